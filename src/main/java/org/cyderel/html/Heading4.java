/*
 * Maps the h4 tag to an Element with no attributes of its own.
 */
package org.cyderel.html;

import org.cyderel.Element;
import org.cyderel.annotations.Type;

@Type(tagName="h4")
public class Heading4 extends Element {

    private static final long serialVersionUID = 3259311367119710833L;

}
