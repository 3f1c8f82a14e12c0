/*
 * Models a table element whose TableRow children are addressed by their position among row
 * elements only, so other children are skipped when counting. getRow, setRow and getCell grow the
 * table with empty rows up to the requested index. Cell access then grows that row with empty
 * cells through TableRow. Column operations run row by row, so rows can hold different numbers of
 * cells, and columns() reports the widest. Attribute setters report a property change before
 * storing.
 */
package org.cyderel.html;

import org.cyderel.Element;
import org.cyderel.annotations.Attribute;
import org.cyderel.annotations.Type;
import org.cyderel.css.Length;

/**
 * The Table is the container for TableRow objects
 */
@Type(tagName="table",isInnerHTML=false)
public class Table extends Element {

	private static final long serialVersionUID = 7758823096765643358L;

	
	
	/**
	 * Frame rule
	 */
	public static enum Frame {
		/**
		 * void_ has a trailing underscore because void is a Java keyword; toString returns the
		 * plain attribute text.
		 */
		void_("void"), above("above"), below("below"), hsides("hsides"), lhs("lhs"), rhs("rhs"), vsides("vsides"), box("box"), border("border");
		
		private String value;
		
		Frame(String value) {
			this.value=value;
		}
		
		@Override
		public String toString() {
			return value;
		}
	}
		
	/**
	 * Rules rule
	 */
	public static enum Rules {
		none, groups, rows, cols, all
	}

	@Attribute
	private Integer border;

	/**
	 * Gets border
	 */
	public Integer getBorder() {
		return border;
	}

	/**
	 * Sets border
	 * 
	 * @return Reference to this
	 */
	public Table setBorder(Integer border) {
		firePropertyChange("border", this.border, border);
		this.border = border;
		return this;
	}

	@Attribute
	private Integer cellpadding;

	/**
	 * Gets cellpadding
	 */
	public Integer getCellpadding() {
		return cellpadding;
	}

	/**
	 * Sets cellpadding
	 * 
	 * @return Reference to this
	 */
	public Table setCellpadding(Integer cellpadding) {
		firePropertyChange("cellpadding", this.cellpadding, cellpadding);
		this.cellpadding = cellpadding;
		return this;
	}

	@Attribute
	private Integer cellspacing;

	/**
	 * Gets cellspacing
	 */
	public Integer getCellspacing() {
		return cellspacing;
	}

	/**
	 * Sets cellspacing
	 * 
	 * @return Reference to this
	 */
	public Table setCellspacing(Integer cellspacing) {
		firePropertyChange("cellspacing", this.cellspacing, cellspacing);
		this.cellspacing = cellspacing;
		return this;
	}

	@Attribute
	private Frame frame;

	/**
	 * Gets frame
	 */
	public Frame getFrame() {
		return frame;
	}

	/**
	 * Sets frame
	 * 
	 * @return Reference to this
	 */
	public Table setFrame(Frame frame) {
		firePropertyChange("frame", this.frame, frame);
		this.frame = frame;
		return this;
	}

	@Attribute
	private Rules rules;

	/**
	 * Gets rules
	 */
	public Rules getRules() {
		return rules;
	}

	/**
	 * Sets rules
	 * 
	 * @return Reference to this
	 */
	public Table setRules(Rules rules) {
		firePropertyChange("rules", this.rules, rules);
		this.rules = rules;
		return this;
	}

	@Attribute
	private Length width;

	/**
	 * Gets width
	 */
	public Length getWidth() {
		return width;
	}

	/**
	 * Sets width
	 * 
	 * @return Reference to this
	 */
	public Table setWidth(Length width) {
		// Old and new widths are reported in their string forms, and null stays null.
		firePropertyChange("width", (this.width == null ? null : this.width.toString()), (width == null ? null : width.toString()));
		this.width = width;
		return this;
	}

	/**
	 * Adds empty rows until index row exists. With 2 rows and row 4, the loop runs 4 - 2 + 1 = 3
	 * times, leaving 5 rows. When row is already below the count, the loop does not run.
	 */
	private void resizeToRow(int row) {
		int numRows = rows();
		for (int i = 0; i < row - numRows + 1; i++) {
			add(new TableRow());
		}
	}

	/**
	 * Get cell at row/column, creates missing rows and columns
	 */
	public TableCell getCell(int row, int column) {
		// getRow adds missing rows first. If it still returns null, for example for a negative
		// index, no cell is looked up and null is returned.
		TableRow tr = getRow(row);
		TableCell tc = null;
		if (tr != null) {
			tc = tr.getCell(column);
		}
		return tc;
	}

	/**
	 * Set cell at row/column, creates missing rows and missing columns, replaces cell
	 * @return Reference to this
	 */
	public Table setCell(int row, int column, TableCell tableCell) {
		// Grows the table to the row like getCell does; the row then grows to the column and
		// replaces the cell there.
		TableRow tr = getRow(row);
		if (tr != null) {
			tr.setCell(column, tableCell);
		}
		return this;
	}

	/**
	 * Creates missing rows, creates missing columns in the row
	 * @return Reference to the new cell
	 */
	public TableCell setCell(int row, int column) {
		TableCell tc = new TableCell();
		setCell(row, column, tc);
		return tc;
	}

	/**
	 * Get row, creates missing rows
	 */
	public TableRow getRow(int row) {
		// Only TableRow children are counted, so row 0 is the first row even if another child
		// comes before it.
		TableRow tr = null;
		resizeToRow(row);
		int r = 0;
		if (getElements() != null) {
			for (Element wo : getElements()) {
				if (wo instanceof TableRow) {
					if (r == row) {
						tr = (TableRow) wo;
						break;
					}
					r++;
				}
			}
		}
		return tr;
	}

	/**
	 * Set row, rows are created if not already there
	 * @return Reference to this
	 */
	public Table setRow(int row, TableRow tr) {
		// replace is given the position i in the whole child list, not the row number, because
		// non-row children may sit before the rows.
		resizeToRow(row);
		int r = 0;
		if (getElements() != null) {
			for (int i = 0; i < getElements().size(); i++) {
				Element wo = getElements().get(i);
				if (wo instanceof TableRow) {
					if (r == row) {
						replace(i, tr);
						break;
					}
					r++;
				}
			}
		}
		return this;
	}

	/**
	 * Add a row to the end
	 */
	public void addRow(TableRow tr) {
		// The row is attached through its own setParent rather than through add.
		tr.setParent(this);
	}

	/**
	 * Add row to the end
	 * @return Reference to the new row
	 */
	public TableRow addRow() {
		return (TableRow) new TableRow().setParent(this);
	}

	/**
	 * Removes the cell at row/column
	 * @return Reference to this
	 */
	public Table removeCell(int row, int column) {
		TableRow tr = getRow(row);
		if (tr != null) {
			tr.removeColumn(column);
		}
		return this;
	}

	/**
	 * Removes all cells with the reference @param tableCell, use removeCell(row, column) for better performance
	 * @return Reference to this
	 */
	public Table removeCell(TableCell tableCell) {
		// Each row removes the given cell reference from its own children; rows without it are
		// unchanged.
		if (getElements() != null) {
			for (Element wo : getElements()) {
				if (wo instanceof TableRow) {
					TableRow tr = (TableRow) wo;
					tr.removeCell(tableCell);
				}
			}
		}
		return this;
	}

	/**
	 * Inserts row at position, following rows are moved
	 * @return The new row
	 */
	public TableRow insertRow(int row) {
		// The new row is appended first, so the count grows by one. Then each position from the
		// last down to row + 1 takes the row before it, and finally tr is placed at row. With 3
		// rows and row 1, the loop runs for i = 3 and i = 2 before tr is set at 1.
		TableRow tr = new TableRow();
		add(tr);
		for (int i = rows() - 1; i > row; i--) {
			if (i > 0) {
				setRow(i, getRow(i - 1));
			}
		}
		setRow(row,tr);
		return tr;
	}

	/**
	 * Inserts column at position, following columns are moved
	 * @return Reference to this
	 */
	public Table insertColumn(int column) {
		if (getElements() != null) {
			for (Element wo : getElements()) {
				if (wo instanceof TableRow) {
					TableRow tr = (TableRow) wo;
					// Each row inserts its own fresh cell at column, shifting its later cells
					// right.
					tr.inserColumn(column, new TableCell());
				}
			}
		}
		return this;
	}

	/**
	 * Removes row, next rows are moved, removing does the same as removeParent on the row
	 * @return Reference to this
	 */
	public Table removeRow(int row) {
		// Only the child counted as row number row is detached; an out-of-range row changes
		// nothing.
		if (getElements() != null) {
			int r = 0;
			for (int i = 0; i < getElements().size(); i++) {
				Element wo = getElements().get(i);
				if (wo instanceof TableRow) {
					if (r == row) {
						wo.removeParent();
						break;
					}
					r++;
				}
			}
		}
		return this;
	}

	/**
	 * Add new column at end, does not resize width
	 * @return Reference to this
	 */
	public Table addColumn() {
		if (getElements() != null) {
			for (Element wo : getElements()) {
				if (wo instanceof TableRow) {
					TableRow tr = (TableRow) wo;
					// Every row, whatever its length, gets exactly one new cell at its end.
					tr.add(new TableCell());
				}
			}
		}
		return this;
	}

	/**
	 * Removes column at position, does not resize width
	 * @return Reference to this
	 */
	public Table removeColumn(int column) {
		if (getElements() != null) {
			for (Element wo : getElements()) {
				if (wo instanceof TableRow) {
					TableRow tr = (TableRow) wo;
					tr.removeColumn(column);
				}
			}
		}
		return this;
	}

	/**
	 * Get number of rows on this Table
	 */
	public int rows() {
		int rows = 0;
		if (getElements() != null) {
			for (Element wo : getElements()) {
				if (wo instanceof TableRow) {
					rows++;
				}
			}
		}
		return rows;
	}

	/**
	 * Get number of columns of the row with the most columns
	 */
	public int columns() {
		// Rows may differ in length, so the widest row decides; a table without rows gives 0.
		int cols = 0;
		if (getElements() != null) {
			for (Element wo : getElements()) {
				if (wo instanceof TableRow) {
					TableRow tr = (TableRow) wo;
					if (tr.columns() > cols) {
						cols = tr.columns();
					}
				}
			}
		}
		return cols;
	}

	/**
	 * Removes all elements of this Table
	 * @return Reference to this
	 */
	public Table clear() {
		clearElements();
		return this;
	}
}
