/*
 * Models a textarea element whose value is its inner text rather than an attribute: setValue
 * reports the change and stores it through assignText. The other fields are rendered attributes
 * whose setters report a property change before storing.
 */
package org.cyderel.html;

import org.cyderel.Element;
import org.cyderel.annotations.Attribute;
import org.cyderel.annotations.Type;

/**
 * The TextArea with the options rows and cols, its value is the inner text
 */
@Type(tagName = "textarea")
public class TextArea extends Element {

	private static final long serialVersionUID = 8192034695583659741L;
	
	@Attribute
	private Integer cols;

	/**
	 * Gets cols
	 */
	public Integer getCols() {
		return cols;
	}

	/**
	 * Sets cols
	 * @return Reference to this
	 */
	public TextArea setCols(Integer cols) {
		firePropertyChange("cols", this.cols, cols);
		this.cols = cols;
		return this;
	}

	@Attribute(marker=true)
	private boolean disabled = false;

	/**
	 * Gets disabled
	 */
	public boolean isDisabled() {
		return disabled;
	}

	/**
	 * Sets disabled
	 * @return Reference to this
	 */
	public TextArea setDisabled(boolean disabled) {
		firePropertyChange("disabled", this.disabled, disabled);
		this.disabled = disabled;
		return this;
	}

	/**
	 * Rendered under the attribute name readonly.
	 */
	@Attribute(marker=true,name = "readonly")
	private boolean readOnly = false;

	/**
	 * Gets readOnly
	 */
	public boolean isReadOnly() {
		return readOnly;
	}

	/**
	 * Sets readOnly
	 * @return Reference to this
	 */
	public TextArea setReadOnly(boolean readOnly) {
		firePropertyChange("readOnly", this.readOnly, readOnly);
		this.readOnly = readOnly;
		return this;
	}

	@Attribute
	private Integer rows;

	/**
	 * Gets rows
	 */
	public Integer getRows() {
		return rows;
	}

	/**
	 * Sets rows
	 * @return Reference to this
	 */
	public TextArea setRows(Integer rows) {
		firePropertyChange("rows", this.rows, rows);
		this.rows = rows;
		return this;
	}
	
	/**
	 * Assigns the text as value
	 * @return Reference to this
	 */
	public TextArea setValue(String value) {
		// Null text and a null value are both reported as empty strings, so changing null to ""
		// reports two equal values.
		firePropertyChange("value", (getText()==null?"":getText()),(value==null?"":value));
		assignText(value);
		return this;
	}
	
	@Attribute	
	private String name;
	public String getName() {
		return name;
	}
	/**
	 * Sets the name of this textarea
	 * @return Reference to this
	 */	
	public TextArea setName(String name) {
		// A missing name is reported as the element's getFwId value, so events carry a name even
		// while the field itself stays null.
		firePropertyChange("name", (this.name==null?getFwId():this.name),(name==null?getFwId():name));
		this.name = name;
		return this;
	}	
}
