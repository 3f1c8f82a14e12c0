/*
 * Maps the h3 tag to an Element with no attributes of its own.
 */
package org.cyderel.html;

import org.cyderel.Element;
import org.cyderel.annotations.Type;

@Type(tagName="h3")
public class Heading3 extends Element {

    private static final long serialVersionUID = 3259311367119710833L;

}
