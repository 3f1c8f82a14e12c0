/*
 * Models the img element, declared with isClose and isInnerHTML both false. It keeps alt and src
 * as strings and height and width as css Length values. Each setter fires a property change with
 * the old and new value before storing it and returns this.
 */
package org.cyderel.html;

import org.cyderel.Element;
import org.cyderel.annotations.Attribute;
import org.cyderel.annotations.Type;
import org.cyderel.css.Length;

@Type(tagName="img", isClose=false, isInnerHTML=false)
public class Image extends Element {

    private static final long serialVersionUID = -7050821683892262232L;

    @Attribute
    private String alt;
    @Attribute
    private String src;
    @Attribute
    private Length height;
    @Attribute
    private Length width;

    public String getAlt() {
        return alt;
    }

    public Image setAlt(String alt) {
        firePropertyChange("alt", this.alt, alt);
        this.alt = alt;
        return this;
    }

    public Length getHeight() {
        return height;
    }

    /**
     * The Length objects themselves are passed to firePropertyChange, not a string form of them.
     */
    public Image setHeight(Length height) {
        firePropertyChange("height", this.height, height);
        this.height = height;
        return this;
    }

    public String getSrc() {
        return src;
    }

    public Image setSrc(String src) {
        firePropertyChange("src", this.src, src);
        this.src = src;
        return this;
    }

    public Length getWidth() {
        return width;
    }

    public Image setWidth(Length width) {
        firePropertyChange("width", this.width, width);
        this.width = width;
        return this;
    }

}
