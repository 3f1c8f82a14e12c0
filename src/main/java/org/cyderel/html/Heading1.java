/*
 * Maps the h1 tag to an Element with no attributes of its own.
 */
package org.cyderel.html;

import org.cyderel.Element;
import org.cyderel.annotations.Type;

@Type(tagName="h1")
public class Heading1 extends Element {

    private static final long serialVersionUID = 3259311367119710833L;

}
