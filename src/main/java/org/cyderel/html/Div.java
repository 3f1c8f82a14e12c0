/*
 * Maps the div tag to an Element with no attributes of its own.
 */
package org.cyderel.html;

import org.cyderel.Element;
import org.cyderel.annotations.Type;

@Type(tagName="div")
public class Div extends Element {

    private static final long serialVersionUID = -3096598081104542854L;

}
