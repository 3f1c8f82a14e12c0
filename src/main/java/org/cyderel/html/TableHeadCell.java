/*
 * A th header cell that inherits every attribute and position method from TableCell.
 */
package org.cyderel.html;

import org.cyderel.annotations.Type;

/**
 * TableHeadCell is a header cell in a TableRow
 */
@Type(tagName="th")
public class TableHeadCell extends TableCell {

	private static final long serialVersionUID = 1308388445206352729L;

}
