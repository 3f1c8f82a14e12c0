/*
 * Maps the dd tag to an Element with no attributes of its own.
 */
package org.cyderel.html;

import org.cyderel.Element;
import org.cyderel.annotations.Type;

@Type(tagName="dd")
public class DefinitionDescription extends Element {

    private static final long serialVersionUID = 4115694939402303637L;

}
