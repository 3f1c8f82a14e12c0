/*
 * Abstract base for input elements: each subclass fixes its type by overriding getType and may add
 * its own attributes. It holds the shared value, name, disabled, placeholder and readonly
 * attributes, whose chained setters fire a property change before storing the new value.
 */
package org.cyderel.html;

import org.cyderel.Element;
import org.cyderel.annotations.Attribute;

@org.cyderel.annotations.Type(tagName="input", isClose=false, isInnerHTML=false)
public abstract class Input extends Element {
    /**
     * Type is also the simple name of the annotation, hence the fully qualified annotation on the
     * class.
     */
    public static enum Type {
        button,
        checkbox,
        file,
        image,
        password,
        radio,
        text,
        submit
    }

    private static final long serialVersionUID = -6890594816667372599L;

    @Attribute
    private String value;
    @Attribute
    private String name;
    @Attribute(marker=true)
    private boolean disabled = false;
    @Attribute
    private String placeholder;
    /**
     * The field is readOnly but the attribute name is readonly, while setReadOnly still fires its
     * change under readOnly.
     */
    @Attribute(name="readonly", marker=true)
    private boolean readOnly = false;

    @Attribute
    private Type type;

    public abstract Type getType();

    /**
     * Stores value without firing a property change, unlike setValue.
     */
    public Input assignValue(String value) {
        this.value = value;
        return this;
    }

    public String getValue() {
        return value;
    }

    public Input setValue(String value) {
        // Null on either side is reported as an empty string.
        firePropertyChange("value", this.value==null ? "" : this.value, value==null ? "" : value);
        this.value = value;
        return this;
    }

    public String getName() {
        return name;
    }

    public Input setName(String name) {
        firePropertyChange("name", this.name==null ? "" : this.name, name==null ? "" : name);
        this.name = name;
        return this;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public Input setDisabled(boolean disabled) {
        firePropertyChange("disabled", this.disabled, disabled);
        this.disabled = disabled;
        return this;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public Input setPlaceholder(String placeholder) {
        firePropertyChange("placeholder", this.placeholder, placeholder);
        this.placeholder = placeholder;
        return this;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public Input setReadOnly(boolean readOnly) {
        firePropertyChange("readOnly", this.readOnly, readOnly);
        this.readOnly = readOnly;
        return this;
    }
}
