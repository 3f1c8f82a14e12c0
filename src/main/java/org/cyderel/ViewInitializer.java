/*
 * Interface with one no-argument, void method, draw, for implementers to supply.
 */
package org.cyderel;

public interface ViewInitializer {

	public abstract void draw();

}
