/*
 * Models an optgroup element with a label and a disabled flag; setters fire a property change with
 * the old and new value before storing it, and return this.
 */
package org.cyderel.html;

import org.cyderel.Element;
import org.cyderel.annotations.Attribute;
import org.cyderel.annotations.Type;

/**
 * Declared with isClose and isInnerHTML false, the same flags used for img, input and br.
 */
@Type(tagName="optgroup", isClose=false, isInnerHTML=false)
public class OptionGroup extends Element {

    private static final long serialVersionUID = 1336665316059270410L;

    @Attribute
    private String label;
    @Attribute(marker=true)
    private boolean disabled;

    public OptionGroup() {
    }

    /**
     * Assigns label directly, so construction fires no property change.
     */
    public OptionGroup(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public OptionGroup setLabel(String label) {
        firePropertyChange("label", this.label, label);
        this.label = label;
        return this;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public OptionGroup setDisabled(boolean disabled) {
        firePropertyChange("disabled", this.disabled, disabled);
        this.disabled = disabled;
        return this;
    }

}
