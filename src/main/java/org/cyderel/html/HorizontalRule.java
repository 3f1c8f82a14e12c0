/*
 * Maps the hr tag to an Element with no attributes of its own.
 */
package org.cyderel.html;

import org.cyderel.Element;
import org.cyderel.annotations.Type;

@Type(tagName="hr")
public class HorizontalRule extends Element {

    private static final long serialVersionUID = -1395245374025842463L;

}
