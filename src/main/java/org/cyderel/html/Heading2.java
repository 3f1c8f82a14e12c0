/*
 * Maps the h2 tag to an Element with no attributes of its own.
 */
package org.cyderel.html;

import org.cyderel.Element;
import org.cyderel.annotations.Type;

@Type(tagName="h2")
public class Heading2 extends Element {

    private static final long serialVersionUID = 3259311367119710833L;

}
