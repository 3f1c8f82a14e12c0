/*
 * Maps the dt tag to an Element with no attributes of its own.
 */
package org.cyderel.html;

import org.cyderel.Element;
import org.cyderel.annotations.Type;

@Type(tagName="dt")
public class DefinitionTerm extends Element {

    private static final long serialVersionUID = 8641366651981164974L;

}
