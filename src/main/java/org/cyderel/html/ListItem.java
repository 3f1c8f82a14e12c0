/*
 * Maps the li tag to an Element with no attributes of its own.
 */
package org.cyderel.html;

import org.cyderel.Element;
import org.cyderel.annotations.Type;

@Type(tagName="li")
public class ListItem extends Element {

    private static final long serialVersionUID = 3287629283501849808L;

}
