/*
 * Maps the HTML address tag to an Element with no attributes of its own.
 */
package org.cyderel.html;

import org.cyderel.Element;
import org.cyderel.annotations.Type;

@Type(tagName="address")
public class Address extends Element {

    private static final long serialVersionUID = 1170874208991518281L;

}
