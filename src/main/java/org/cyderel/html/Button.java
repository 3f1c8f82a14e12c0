/*
 * Models an HTML button with value, name, disabled and type attributes, each with a chained setter
 * that reports changes through firePropertyChange.
 */
package org.cyderel.html;

import org.cyderel.Element;
import org.cyderel.annotations.Attribute;

@org.cyderel.annotations.Type(tagName="button")
public class Button extends Element {
    /**
     * This nested Type hides the annotation type, which is why the class annotation is written
     * with its fully qualified name.
     */
    public static enum Type {
        button,
        reset,
        submit
    }

    private static final long serialVersionUID = -3143737275515789042L;

    @Attribute
    private String value;
    @Attribute
    private String name;
    @Attribute(marker=true)
    private boolean disabled = false;
    @Attribute
    private Type type = Type.button;

    /**
     * Stores value without firing a property change, unlike setValue, and returns void rather than
     * this.
     */
    public void assignValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public Button setValue(String value) {
        // Null on either side is reported as an empty string, so clearing an unset value fires
        // with both sides equal.
        firePropertyChange("value", this.value==null ? "" : this.value, value==null ? "" : value);
        this.value = value;
        return this;
    }

    public String getName() {
        return name;
    }

    public Button setName(String name) {
        firePropertyChange("name", this.name==null ? "" : this.name, name==null ? "" : name);
        this.name = name;
        return this;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public Button setDisabled(boolean disabled) {
        firePropertyChange("disabled", this.disabled, disabled);
        this.disabled = disabled;
        return this;
    }

    public Type getType() {
        return type;
    }

    public Button setType(Type type) {
        // Null is reported as Type.button, the field's default, although the field itself is then
        // set to null.
        firePropertyChange("type", this.type==null ? Type.button : this.type, type==null ? Type.button : type);
        this.type = type;
        return this;
    }

}
