/*
 * Maps the legend tag to an Element with no attributes of its own.
 */
package org.cyderel.html;

import org.cyderel.Element;
import org.cyderel.annotations.Type;

@Type(tagName="legend")
public class Legend extends Element {

    private static final long serialVersionUID = -8600808165637516046L;

}
