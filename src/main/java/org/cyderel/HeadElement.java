package org.cyderel;

import java.io.Serializable;

/**
 * This interface represents an HTMLElement that can be into the <head/> element
 */
public interface HeadElement extends Serializable {

    /**
     * Give the name of the type
     * @return the name of the type
     */
    String getTypeName();

    /**
     * Draw the equivalent code in HTML
     * @return a String builder containing the generated HTML code of the element
     */
    StringBuilder drawHTML();
}
