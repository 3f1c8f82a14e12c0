/*
 * Interface with one no-argument, void method, drawAttributes, for implementers to supply.
 */
package org.cyderel;

public interface AttributeInitializer {

    public abstract void drawAttributes();
}
