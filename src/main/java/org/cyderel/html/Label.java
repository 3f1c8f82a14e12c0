/*
 * Models a label whose for attribute points at another Element; getForElementValue turns that
 * element into its getFwId string, or null when unset.
 */
package org.cyderel.html;

import org.cyderel.Element;
import org.cyderel.annotations.Attribute;
import org.cyderel.annotations.Type;

@Type(tagName="label")
public class Label extends Element {

    private static final long serialVersionUID = 5546815969763874846L;

    @Attribute(name="for")
    private Element forElement;

    public Label() {
    }

    /**
     * Goes through setForElement, so, unlike the other constructors here, setting the target fires
     * a property change.
     */
    public Label(Element forElement, String text) {
        setForElement(forElement);
        setText(text);
    }

    public Element getForElement() {
        return forElement;
    }

    public String getForElementValue() {
        return forElement==null ? null : forElement.getFwId();
    }

    /**
     * Fired as htmlFor with the fwIds of the old and new elements, null standing for no element.
     */
    public Label setForElement(Element forElement) {
        firePropertyChange("htmlFor", this.forElement==null ? null : this.forElement.getFwId(),
                                      forElement==null ? null : forElement.getFwId());
        this.forElement = forElement;
        return this;
    }
}
