/*
 * Maps the br tag, declared with isClose and isInnerHTML both false.
 */
package org.cyderel.html;

import org.cyderel.Element;
import org.cyderel.annotations.Type;

@Type(tagName="br", isClose=false, isInnerHTML=false)
public class LineBreak extends Element {

    private static final long serialVersionUID = -2172847778869310697L;

}
