/*
 * Checkbox input whose type is fixed by getType and which adds a checked flag.
 */
package org.cyderel.html;

import org.cyderel.annotations.Attribute;

public class CheckBox extends Input {

    private static final long serialVersionUID = -1588521883639630725L;

    @Attribute(marker=true)
    private boolean checked = false;

    @Override
    public Type getType() {
        return Type.checkbox;
    }

    public boolean isChecked() {
        return checked;
    }

    public CheckBox setChecked(boolean checked) {
        firePropertyChange("checked", this.checked, checked);
        this.checked = checked;
        return this;
    }

    /**
     * Changes checked without firing a property change and returns this, unlike setChecked.
     */
    public CheckBox assignChecked(boolean checked)  {
        this.checked = checked;
        return this;
    }
}
