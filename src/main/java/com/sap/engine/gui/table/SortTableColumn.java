package com.sap.engine.gui.table;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * A <code>TableColumn</code> whose default header renderer is a
 * <code>SortTableHeaderCellRenderer</code>.
 *
 * @see         TableColumn
 * @see         javax.swing.table.DefaultTableColumnModel
 *
 */
public class SortTableColumn extends TableColumn {

  /**
   * Creates a column with the given model index and preferred width; the header renderer still
   * comes from createDefaultHeaderRenderer.
   */
  public SortTableColumn(int modelIndex, int width) {
  	super(modelIndex, width);
  }
  /**
   * Creates a <code>TableColumn</code> with <code>modelIndex</code> 0.
   */
  public SortTableColumn() {
    super();
  }

  /**
   * Creates a <code>TableColumn</code> <code>modelIndex</code>.
   *
   * @param modelIndex the column's index in the <code>TableModel</code> where it's
   *              stored
   */
  public SortTableColumn(int modelIndex) {
    super(modelIndex);
  }

  /**
   * Creates a <code>TableColumn</code> with <code>modelIndex</code>, <code>width</code>,
   * <code>cellRenderer</code> and <code>cellEditor</code>.
   *
   * @param modelIndex the column's index in the <code>TableModel</code> where it's
   *              stored
   * @param width the preferred width of the column
   * @param cellRenderer the <code>TableCellRenderer</code> used to draw the cells of this column
   * @param cellEditor the <code>TableCellEditor</code> used to edit the cells of this column
   * @see javax.swing.table.TableColumnModel#addColumn
   */
  public SortTableColumn(int modelIndex, int width,
		                 TableCellRenderer cellRenderer,
		                 TableCellEditor cellEditor) {
	super(modelIndex, width, cellRenderer, cellEditor);
  }

  /**
   * Every column built by these constructors gets a sort-aware header renderer unless a header
   * renderer is set explicitly.
   */
  protected TableCellRenderer createDefaultHeaderRenderer() {
  	return new SortTableHeaderCellRenderer();
  }

}
