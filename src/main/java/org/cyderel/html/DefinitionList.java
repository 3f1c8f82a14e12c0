/*
 * Maps the dl tag to an Element with no attributes of its own.
 */
package org.cyderel.html;

import org.cyderel.Element;
import org.cyderel.annotations.Type;

@Type(tagName="dl")
public class DefinitionList extends Element {

    private static final long serialVersionUID = 3601634618515604218L;

}
