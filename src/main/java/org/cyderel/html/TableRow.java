/*
 * Models a tr element whose TableCell children, header cells included, are addressed by their
 * position among cells. getCell and setCell first pad the row with empty cells up to the requested
 * column, and Table relies on this to grow rows on demand. rowNo finds the row's place among its
 * parent table's rows. Attribute setters report a property change before storing.
 */
package org.cyderel.html;

import org.cyderel.Element;
import org.cyderel.annotations.Attribute;
import org.cyderel.annotations.Type;

/**
 * The TableRow is the container for TableCell objects 
 */
@Type(tagName="tr",isInnerHTML=false)
public class TableRow extends Element {

	private static final long serialVersionUID = 8687914715007405730L;
	
	public static enum Align {left, center, right, justify};
	public static enum VerticalAlign {top, bottom, middle, baseline};

	@Attribute
	private Align align;
	/**
	 * Gets align 
	 */
	public Align getAlign() {
		return align;
	}
	/**
	 * Sets align
	 * @return Reference to this 
	 */
	public TableRow setAlign(Align align) {
		firePropertyChange("align", this.align, align);
		this.align = align;
		return this;
	}

	@Attribute(name = "valign")
	private VerticalAlign verticalAlign;
	/**
	 * Gets vAlign 
	 */
	public VerticalAlign getVerticalAlign() {
		return verticalAlign;
	}
	/**
	 * Sets vAlign 
	 * @return Reference to this
	 */
	public TableRow setVerticalAlign(VerticalAlign verticalAlign) {
		firePropertyChange("vAlign", this.verticalAlign, verticalAlign);
		this.verticalAlign = verticalAlign;
		return this;
	}

	/**
	 * With 1 cell and column 3, the loop adds 3 - 1 + 1 = 3 cells, giving 4. New cells are
	 * attached through setParent.
	 */
	private void resizeToColumn(int column) {
		int numCols = columns();
		for (int i = 0; i < column - numCols + 1; i++) {
			new TableCell().setParent(this);
		}
	}

	/**
	 * Get cell at column, extends row to the required column
	 */
	public TableCell getCell(int column) {
		TableCell tc = null;
		resizeToColumn(column);
		int c = 0;
		// Non-cell children are skipped, so c counts cells only.
		for (Element wo : getElements()) {
			if (!(wo instanceof TableCell)) continue;
			if (c == column) {
				tc = (TableCell) wo;
				break;
			}	
			c++;
		}
		return tc;
	}

	/**
	 * Set TableCell at column, extends row to the required column
	 * @return Reference to this 
	 */
	public TableRow setCell(int column, TableCell tableCell) {
		resizeToColumn(column);
		// replace takes column as a position in the whole child list, so it matches the cell index
		// only when the row holds nothing but cells.
		replace(column, tableCell);
		return this;
	}
	
	/**
	 * Insert TableCell at column, this move all columns at and right to this column to the right.
	 * @return Reference to this
	 */
	public TableRow inserColumn(int column, TableCell tableCell) {
		// A cell is appended so the row gains one slot. Then each index from the last down to
		// column takes the element before it, and finally the given cell goes into column. With 3
		// cells and column 1, the loop covers i = 3, 2 and 1. The i > 0 guard keeps column 0 from
		// reading index -1.
		add(new TableCell());
		for (int i=columns()-1;i>=column;i--) {
			if (i>0) replace(i, getElements().get(i-1));
		}
		replace(column,tableCell);
		return this;
	}

	/** 
	 * Insert column and return TableCell
	 * @return The new cell
	 */
	public TableCell inserColumn(int column) {
		TableCell tc = new TableCell();
		inserColumn(column, tc);
		return tc;
	}
	
	/**
	 * Removes all cells with this reference
	 * @return Reference to this
	 */
	public TableRow removeCell(TableCell tableCell) {
		if (getElements().contains(tableCell)) {
			remove(tableCell);
		}
		return this;
	}

	/**
	 * Remove cell at column
	 * @return Reference to this
	 */
	public TableRow removeColumn(int column) {
		int c = 0;
		if (getElements() != null) {
			for (Element wo : getElements()) {
				if (wo instanceof TableCell) {
					if (c == column) {
						wo.removeParent();
						break;
					}
					c++;
				}
			}
		}
		return this;
	}

    /**
     * Gets the row number if TableRow is part of a Table
     */
    public Integer rowNo() {
        // The parent is cast to Table. The row is matched by identity, and only TableRow siblings
        // are counted.
        Table t = (Table) getParent();
        if (t == null) return null;
        int row = 0;
        for (Element e : t.getElements()) {
            if (e == this) return row;
            if (e instanceof TableRow) {
                row++;
            }
        }
        return row;        
    }
	
	/**
	 * Get number of columns of this TableRow
	 */
	public int columns() {
		// TableHeadCell extends TableCell, so header cells are counted too.
		int c = 0;
		if (getElements() != null) {
			for (Element wo : getElements()) {
				if (wo instanceof TableCell) {
					c++;
				}
			}
		}
		return c;
	}
}
