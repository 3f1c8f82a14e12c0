/*
 * Password input adding maxLength and size, both nullable Integer attributes with chained setters
 * that fire a property change first.
 */
package org.cyderel.html;

import org.cyderel.annotations.Attribute;

public class InputPassword extends Input {
    private static final long serialVersionUID = -6821831129090751640L;

    @Attribute
    private Integer maxLength;
    @Attribute
    private Integer size;

    /**
     * Always Type.password, whatever the inherited type field holds.
     */
    @Override
    public Type getType() {
        return Type.password;
    }

    public Integer getMaxLength() {
        return maxLength;
    }

    public InputPassword setMaxLength(Integer maxLength) {
        firePropertyChange("maxLength", this.maxLength, maxLength);
        this.maxLength = maxLength;
        return this;
    }

    public Integer getSize() {
        return size;
    }

    public InputPassword setSize(Integer size) {
        firePropertyChange("size", this.size, size);
        this.size = size;
        return this;
    }

}
