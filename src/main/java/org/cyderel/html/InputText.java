/*
 * Text input adding nullable Integer maxLength and size attributes; setters report the old and new
 * value before storing and return this.
 */
package org.cyderel.html;

import org.cyderel.annotations.Attribute;

public class InputText extends Input {

    private static final long serialVersionUID = -7334002164948473885L;

    @Attribute
    private Integer maxLength;
    @Attribute
    private Integer size;

    /**
     * Always Type.text, so the inherited type field has no say in the result.
     */
    @Override
    public Type getType() {
        return Type.text;
    }

    public Integer getMaxLength() {
        return maxLength;
    }

    public InputText setMaxLength(Integer maxLength) {
        firePropertyChange("maxLength", this.maxLength, maxLength);
        this.maxLength = maxLength;
        return this;
    }

    public Integer getSize() {
        return size;
    }

    public InputText setSize(Integer size) {
        firePropertyChange("size", this.size, size);
        this.size = size;
        return this;
    }
}
