/*
 * Maps the ol tag to an Element with no attributes of its own.
 */
package org.cyderel.html;

import org.cyderel.Element;
import org.cyderel.annotations.Type;

@Type(tagName="ol")
public class OrderedList extends Element {

    private static final long serialVersionUID = -86738307673819832L;

}
