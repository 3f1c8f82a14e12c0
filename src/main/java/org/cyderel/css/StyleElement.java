package org.cyderel.css;

import java.io.Serializable;

/*
* the interface describes the attribute element
*/
public interface StyleElement extends Serializable
{
    /**
     * Returns only the CSS value text, without the property name.
     */
    public String draw();

}
