/*
 * Models a ul element with no attributes or behaviour beyond those inherited from Element.
 */
package org.cyderel.html;

import org.cyderel.Element;
import org.cyderel.annotations.Type;

/**
 * The UnorderedList is the ul element
 */
@Type(tagName="ul")
public class UnorderedList extends Element {

	private static final long serialVersionUID = 4618244356197018777L;

}
