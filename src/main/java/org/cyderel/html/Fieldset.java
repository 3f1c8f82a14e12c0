/*
 * Maps the fieldset tag to an Element with no attributes of its own.
 */
package org.cyderel.html;

import org.cyderel.Element;
import org.cyderel.annotations.Type;

@Type(tagName="fieldset")
public class Fieldset extends Element {

    private static final long serialVersionUID = 3644347699844761232L;

}
