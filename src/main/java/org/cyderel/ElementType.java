/*
 * Interface whose implementers return a String from getElementType, its only method.
 */
package org.cyderel;

public interface ElementType {

    public String getElementType();

}
