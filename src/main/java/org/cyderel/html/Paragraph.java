/*
 * Maps the p tag to an Element with no attributes of its own.
 */
package org.cyderel.html;

import org.cyderel.Element;
import org.cyderel.annotations.Type;

@Type(tagName="p")
public class Paragraph extends Element {

    private static final long serialVersionUID = -8155986376317692899L;

}
