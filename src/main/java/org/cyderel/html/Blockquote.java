/*
 * Maps the blockquote tag to an Element with no attributes of its own.
 */
package org.cyderel.html;

import org.cyderel.Element;
import org.cyderel.annotations.Type;

@Type(tagName="blockquote")
public class Blockquote extends Element {

    private static final long serialVersionUID = 4436950208770561860L;

}
