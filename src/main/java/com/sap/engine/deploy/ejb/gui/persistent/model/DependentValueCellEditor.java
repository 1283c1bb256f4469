package com.sap.engine.deploy.ejb.gui.persistent.model;

import com.sap.engine.deploy.ejb.gui.persistent.DependentValueMappingsPanel;

import java.awt.Component;
import java.awt.Frame;

import javax.swing.AbstractCellEditor;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * Edits a field's dependent value mapping cell with the given component (the panel whose button
 * opens the mapping dialog), told which row it edits.
 */
public class DependentValueCellEditor extends AbstractCellEditor implements TableCellEditor {
  private Frame frame;
  private JComponent editorComponent;

  public DependentValueCellEditor(Frame frame) {
    this.frame = frame;
  }

  public void setEditorComponent(JComponent editorComponent) {
    this.editorComponent = editorComponent;
  }

  public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
    if (editorComponent instanceof DependentValueMappingsPanel) {
      ((DependentValueMappingsPanel) editorComponent).setRow(row);
    }
    return editorComponent;
  }

  public Object getCellEditorValue() {
    return null;
  }
}
