/*
 * Models a td cell of a TableRow, holding span, alignment and width attributes whose setters
 * report a property change before storing. Its position is worked out on demand from the parent
 * row. columnNo counts the TableCell siblings before it, and rowNo asks the row for its place in
 * the table.
 */
package org.cyderel.html;

import org.cyderel.Element;
import org.cyderel.annotations.Attribute;
import org.cyderel.annotations.Type;
import org.cyderel.css.Length;

/**
 * A cell of a row
 * InnerHTML is written into cell
 */
@Type(tagName="td")
public class TableCell extends Element {

	private static final long serialVersionUID = 1105719087168731480L;

	/**
	 * The align of a cell content
	 */
	public static enum Align {
		left, center, right
	}

	/**
	 * The vAlign of a cell content
	 */
	public static enum VerticalAlign {
		top, bottom, middle, baseline
	}

    /** 
     * Detects the column index, 0 is the first, null if TableCell is not connected
     */
    public Integer columnNo() {
        // The parent is cast to TableRow, so a cell attached to any other kind of parent throws
        // ClassCastException.
        TableRow tr = (TableRow) getParent();
        if (tr == null) return null;
        // Only TableCell siblings are counted, so for cells A, B, C this returns 2 for C. If the
        // cell is not found among the siblings, the total cell count is returned.
        int col = 0;
        for (Element e : tr.getElements()) {
            if (e.equals(this)) return col;
            if (e instanceof TableCell) {
                col++;
            }
        }
        return col;
    }
    
    /**
     *  Detects the row index, 0 is the first, null if TableCell is not connected
     */
    public Integer rowNo() {
        TableRow tr = (TableRow) getParent();
        if (tr == null) return null;
        // The row itself returns null when it has no parent table.
        return tr.rowNo();
    }	
	
	@Attribute(name = "colspan")
	private Integer colSpan;

	/**
	 * Gets colSpan
	 */
	public Integer getColSpan() {
		return colSpan;
	}

	/**
	 * Sets colSpan
	 * @param colSpan
	 * @return Reference to this
	 */
	public TableCell setColSpan(Integer colSpan) {
		firePropertyChange("colSpan", this.colSpan, colSpan);
		this.colSpan = colSpan;
		return this;
	}

	@Attribute(name = "rowspan")
	private Integer rowSpan;

	/**
	 * Gets rowSpan
	 */
	public Integer getRowSpan() {
		return rowSpan;
	}

	/**
	 * Sets rowSpan
	 * @param rowSpan
	 * @return Reference to this
	 */
	public TableCell setRowSpan(Integer rowSpan) {
		firePropertyChange("rowSpan", this.rowSpan, rowSpan);
		this.rowSpan = rowSpan;
		return this;
	}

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
	 * @param align
	 * @return Reference to this
	 */
	public TableCell setAlign(Align align) {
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
	 * @param verticalAlign
	 * @return Reference to this
	 */
	public TableCell setVerticalAlign(VerticalAlign verticalAlign) {
		// Listeners see this change under the name vAlign, not verticalAlign.
		firePropertyChange("vAlign", this.verticalAlign, verticalAlign);
		this.verticalAlign = verticalAlign;
		return this;
	}

	/** The width of the cell */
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
	 * @param width
	 * @return Reference to this
	 */
	public TableCell setWidth(Length width) {
		// Unlike Table.setWidth, this passes the Length objects themselves as the old and new
		// values.
		firePropertyChange("width", this.width, width);
		this.width = width;
		return this;
	}
}
