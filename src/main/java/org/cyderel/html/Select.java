/*
 * Models a select element whose Option children are found through findViewElements and addressed
 * by their position in that list. Selection is stored twice: once in each Option's selected flag
 * and once in selectedIndex. assignValue rewrites both from a JSON array of indices after
 * switching every option off. The set methods report a property change before storing, while the
 * assign methods store silently.
 */
package org.cyderel.html;

import java.util.ArrayList;
import java.util.List;

import org.cyderel.Element;
import org.cyderel.annotations.Attribute;
import org.cyderel.annotations.Type;
import org.json.JSONArray;

/**
 * The Select is the Combo-Box
 */
@Type(tagName="select", isInnerHTML=false)
public class Select extends Element {

	private static final long serialVersionUID = -7414208757397555450L;

	/**
	 * The position counts only Option elements, in findViewElements order, and options are matched
	 * with equals. Returns -1 when the option is absent.
	 */
	public int getIndexOfOption(Option option) {
		int i = 0;
		List<Option> l = findViewElements(Option.class);
		for (Option o : l) {
			if (o.equals(option)) {
				return i;
			}
			i++;
		}
		return -1;
	}

	/**
	 * Walks the option list up to the given position, so a negative or too-large index returns
	 * null.
	 */
	public Option getOptionAtIndex(int index) {
		int i = 0;
		List<Option> l = findViewElements(Option.class);
		for (Option option : l) {
			if (i == index) {
				return option;
			}
			i++;
		}
		return null;
	}

	/**
	 * The value argument must be non-null because equals is called on it. The first option
	 * carrying that value wins.
	 */
	public Option findOptionByValue(String value) {
		List<Option> l = findViewElements(Option.class);
		for (Option option : l) {
			if (value.equals(option.getValue())) {
				return option;
			}
		}
		return null;
	}

	/**
	 * Returns the first selected option, or null when none is selected.
	 */
	public Option getSelectedOption() {
		List<Option> l = findViewElements(Option.class);
		for (Option option : l) {
			if (option.isSelected()) {
				return option;
			}
		}
		return null;
	}

	public List<Option> getSelectedOptions() {
		List<Option> l = findViewElements(Option.class);
		List<Option> res = new ArrayList<Option>();
		for (Option option : l) {
			if (option.isSelected()) {
				res.add(option);
			}
		}
		return res;
	}

	public Select offAllOptions() {
		List<Option> l = findViewElements(Option.class);
		for (Option option : l) {
			option.select(false);
		}
		return this;
	}

	/**
	 * Each array entry is an option index read with optInt, so non-numeric entries become 0. For a
	 * multiple select, [0, 2] selects options 0 and 2 and sets selectedIndex to -1. Otherwise only
	 * the first entry counts: [2, 0] selects option 2 and sets selectedIndex to 2. Indices with no
	 * matching option are skipped. An empty array leaves all options off and selectedIndex
	 * unchanged.
	 */
	public Select assignValue(JSONArray value) {
		offAllOptions();
		if (value.length() < 1) {
			return this;
		}
		if (multiple) {
			this.selectedIndex = -1;
			for (int i = 0; i < value.length(); i++) {
				Option o = getOptionAtIndex(value.optInt(i));
				if (o != null) {
					o.select(true);
				}
			}
		} else {
			selectedIndex = value.optInt(0);
			Option o = getOptionAtIndex(value.optInt(0));
			if (o != null) {
				o.select(true);
			}
		}

		return this;
	}

	@Attribute(marker = true)
	private boolean disabled = false;

	/**
	 * Gets disabled
	 */
	public boolean isDisabled() {
		return disabled;
	}

	/**
	 * Sets disabled
	 * 
	 * @return Reference to this
	 */
	public Select setDisabled(boolean disabled) {
		firePropertyChange("disabled", this.disabled, disabled);
		this.disabled = disabled;
		return this;
	}
	
	@Attribute(marker = true)
	private boolean multiple = false;

	/**
	 * Gets multiple
	 */
	public boolean isMultiple() {
		return multiple;
	}

	/**
	 * Sets multiple
	 * 
	 * @return Reference to this
	 */
	public Select setMultiple(boolean multiple) {
		firePropertyChange("multiple", this.multiple, multiple);
		this.multiple = multiple;
		return this;
	}

	@Attribute
	private int size = 1;

	/**
	 * Gets size
	 */
	public int getSize() {
		return size;
	}

	/**
	 * Sets size
	 * 
	 * @return Reference to this
	 */
	public Select setSize(int size) {
		firePropertyChange("size", this.size, size);
		this.size = size;
		return this;
	}

	@Attribute
	private Integer selectedIndex = -1;

	/**
	 * Gets selectedIndex
	 */
	public Integer getSelectedIndex() {
		return selectedIndex;
	}

	/**
	 * Sets selectedIndex
	 * 
	 * @return Reference to this
	 */
	public Select setSelectedIndex(Integer selectedIndex) {
		firePropertyChange("selectedIndex", this.selectedIndex, selectedIndex);
		this.selectedIndex = selectedIndex;
		return this;
	}

	/**
	 * Sets selectedIndex without firing a property change
	 * 
	 * @return Reference to this
	 */
	public Select assignSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
		return this;
	}

	@Attribute
	private String name;

	/**
	 * Gets name
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets name
	 */
	public Select setName(String name) {
		// A null name is reported as an empty string, so going from null to "" reports two equal
		// values.
		firePropertyChange("name", this.name == null ? "" : this.name, name == null ? "" : name);
		this.name = name;
		return this;
	}
}
