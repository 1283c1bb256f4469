package com.sap.engine.gui.table;

import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

/**
 * This is the object which manages the header of a sortable table.  It is
 * the object that renders the headers of the columns, resizes them, and reorders them.
 *
 */
public class SortTableHeader extends JTableHeader {
  
  /**
   * Creates a <code>SortTableHeader</code> with a default <code>TableColumnModel</code>.
   */
  public SortTableHeader() {
    super();
  }

  /**
   * Creates a <code>SortTableHeader</code> with <code>cm</code > as the column model.
   *
   * @param cm the <code>TableColumnModel</code> for the table
   */
  public SortTableHeader(TableColumnModel cm) {
    super(cm);
  }

  /**
   * Sets the default renderer to be used when no <code>headerRenderer</code> is defined by
   * the <code>TableColumn</code>.
   *
   * @return the default renderer
   */
  protected TableCellRenderer createDefaultRenderer() {
    // Used for columns that have no header renderer of their own, so a plain TableColumn also gets
    // sort icons in this header.
    return new SortTableHeaderCellRenderer();
  }

}
