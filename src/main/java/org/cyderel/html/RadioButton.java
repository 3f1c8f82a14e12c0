/*
 * Models a radio input with a checked flag. setChecked changes the flag and reports a property
 * change, while assignChecked changes it without any notification.
 */
package org.cyderel.html;

import org.cyderel.annotations.Attribute;

/**
 * Radiobuttons can be grouped with same name attribute
 */
public class RadioButton extends Input {

	private static final long serialVersionUID = 5166149335071305523L;
	
	@Override
	public Type getType() {
		return Type.radio;
	}
	
	@Attribute(marker=true)
	private boolean checked=false;

	/**
	 * Gets checked
	 */
	public boolean isChecked() {
		return checked;
	}

	/**
	 * Sets checked
	 * @return Reference to this
	 */
	public RadioButton setChecked(boolean checked) {
		// The event is fired before the field is assigned, so the old value is still there to
		// report.
		firePropertyChange("checked", this.checked, checked);
		this.checked = checked;
		return this;
	}
	
	/**
	 * Sets checked without firing a property change
	 * @return Reference to this
	 */
	public RadioButton assignChecked(boolean checked) {
		this.checked = checked;
		return this;
	}
}
