/*
 * Models an option element whose selection is kept in line with an enclosing Select, found through
 * findParent. select and the three-argument constructor set selected directly, while setSelected
 * first adjusts the Select and then fires the change.
 */
package org.cyderel.html;

import org.cyderel.Element;
import org.cyderel.annotations.Attribute;
import org.cyderel.annotations.Type;

@Type(tagName="option")
public class Option extends Element {

    private static final long serialVersionUID = -3035359432080638152L;

    @Attribute
    private String value;

    @Attribute(marker=true)
    private boolean selected = false;
    @Attribute(marker=true)
    private boolean disabled = false;

    public Option() {
    }

    public Option(String value, String text) {
        this.value = value;
        setText(text);
    }

    public Option(String value, String text, boolean selected) {
        this.value = value;
        setText(text);
        this.selected = selected;
    }

    public Option select(boolean select) {
        this.selected = select;
        return this;
    }

    public Select getSelect()
    {
        return findParent(Select.class);
    }

    public boolean isDisabled() {
        return disabled;
    }

    public Option setDisabled(boolean disabled) {
        firePropertyChange("disabled", this.disabled, disabled);
        this.disabled = disabled;
        return this;
    }

    public boolean isSelected() {
        return selected;
    }

    public Option setSelected(boolean selected) {
        // With no enclosing Select, only the property change and the flag are handled. The old
        // flag is kept for the change, since offAllOptions clears it.
        boolean old = this.selected;
        Select s = getSelect();
        if (s != null)
        {
            // For a single-choice Select, offAllOptions runs first, even when deselecting, and
            // before this option's own flag is updated.
            if (!s.isMultiple())
                s.offAllOptions();

            // A multiple Select keeps no single selected index, so any index is reset to -1;
            // otherwise, and only when selecting, the index becomes this option's position.
            if (s.isMultiple()) {
                if (s.getSelectedIndex() != -1) {
                    s.assignSelectedIndex(-1);
                }
            } else if (selected)
                s.assignSelectedIndex(s.getIndexOfOption(this));
        }

        firePropertyChange("selected", old, selected);
        this.selected = selected;
        return this;
    }

    public String getValue() {
        return value;
    }

    public Option setValue(String value) {
        firePropertyChange("value", this.value==null ? "" : this.value, value==null ? "" : value);
        this.value = value;
        return this;
    }

}
