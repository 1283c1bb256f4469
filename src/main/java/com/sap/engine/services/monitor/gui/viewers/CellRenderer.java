package com.sap.engine.services.monitor.gui.viewers;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.TableCellRenderer;

/**
 * Renders table cells as wrapping text areas and grows the row height to fit.
 */
public class CellRenderer implements TableCellRenderer {

  /**
   * Row of the last rendered cell, used to track the tallest cell in that row.
   */
  private int currentRow = -1;

  private int currentMaxHeight = 0;

  JTextArea textArea;

  public CellRenderer() {

    textArea = new JTextArea();
    textArea.setLineWrap(true);
    textArea.setWrapStyleWord(true);

  }

  /**
   * @param table
   * @param value
   * @param isSelected
   * @param hasFocus
   * @param row
   * @param column
   *
   * @return the text area showing the cell value
   */
  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
    boolean hasFocus, int row, int column) {

    int width = table.getColumnModel().getColumn(column).getWidth();

    if (value == null) {
      textArea.setText("");
    } else {
      textArea.setText(value.toString());
    }

    // A fixed width with a large height lets the text area wrap its text, so the preferred height
    // gives the height the wrapped text needs.
    textArea.setSize(width, 1000);

    textArea.validate();

    int height = (int) textArea.getPreferredSize().getHeight();

    if (row != currentRow) {
      currentRow = row;
      currentMaxHeight = height;
    } else {
      currentMaxHeight = Math.max(currentMaxHeight, height);
    }

    // Rows only grow and are never shrunk, so a row stays tall after its text gets shorter.
    if (height > 0 && height > table.getRowHeight(row)) {
      table.setRowHeight(row, height);
    }
    
    // Stops the column from being resized, because a narrower column would need taller rows than
    // those already set.
    table.getColumnModel().getColumn(column).setResizable(false);

    return (textArea);
  }
}
