/*
 * Models a span element with no attributes of its own.
 */
package org.cyderel.html;

import org.cyderel.Element;
import org.cyderel.annotations.Type;

@Type(tagName="span")
public class Span extends Element {

	private static final long serialVersionUID = -8113596752081917117L;

}
