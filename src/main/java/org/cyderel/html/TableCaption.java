/*
 * Models a caption element for a table, with no attributes of its own.
 */
package org.cyderel.html;

import org.cyderel.Element;
import org.cyderel.annotations.Type;

@Type(tagName="caption")
public class TableCaption extends Element {

	private static final long serialVersionUID = -1620039073611360874L;

}
