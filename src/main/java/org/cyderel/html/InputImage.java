/*
 * Image input with src and alt attributes; getType always returns Type.image, and each setter
 * fires a property change before storing.
 */
package org.cyderel.html;

import org.cyderel.annotations.Attribute;

public class InputImage extends Input {

    private static final long serialVersionUID = -8793475670486576778L;

    @Attribute
    private String src;
    @Attribute
    private String alt;

    @Override
    public Type getType() {
        return Type.image;
    }

    public String getSrc() {
        return src;
    }

    /**
     * Returns this typed as InputImage, so chained calls keep access to the subclass setters.
     */
    public InputImage setSrc(String src) {
        firePropertyChange("src", this.src, src);
        this.src = src;
        return this;
    }

    public String getAlt() {
        return alt;
    }

    public InputImage setAlt(String alt) {
        firePropertyChange("alt", this.alt, alt);
        this.alt = alt;
        return this;
    }

}
