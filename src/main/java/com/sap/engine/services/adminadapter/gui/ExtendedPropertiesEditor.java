/*
 * Edits two parallel property sets, a value column and a default-value column, using the key and
 * value fields, Set button and table inherited from PropertyEditorView. Selecting a row copies its
 * key and value into the fields, and Set or Enter writes the value back through
 * ExtendedPropertiesTableModel. initProperties keeps clones of the starting sets, and the *Changed
 * methods compare them with the model's current properties. Secured keys switch the view into
 * secured mode and leave the value field empty.
 */
package com.sap.engine.services.adminadapter.gui;

import com.sap.engine.interfaces.visual_administration.UnsupportedEditorException;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Properties;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;

public class ExtendedPropertiesEditor extends PropertyEditorView implements PropertiesEditor {
  
  private ExtendedPropertiesTableModel tableModel;
  private Properties properties1;
  private Properties properties2;
  private Frame frame;

  public ExtendedPropertiesEditor() {
    this("Key", "Value", "Default Value");
  }
  
  public ExtendedPropertiesEditor(String keyColumnName, String value1ColumnName, String value2ColumnName) {
    keyLabel.setText(keyColumnName + ":");
    valueLabel.setText(value1ColumnName + ":");
    initEditor(keyColumnName, value1ColumnName, value2ColumnName);
  }

  private void initEditor(String keyColumnName, String value1ColumnName, String value2ColumnName) {
    tableModel = new ExtendedPropertiesTableModel(keyColumnName, value1ColumnName, value2ColumnName);
    table.setModel(tableModel);
    // String-class cells are drawn by ExtendedPropertiesTableCellRenderer; the Class object is
    // loaded once and cached in stringClass.
    table.setDefaultRenderer(stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass, new ExtendedPropertiesTableCellRenderer());
    table.getSelectionModel().addListSelectionListener(this);
    setButton.addActionListener(this);
    keyTextField.addKeyListener(this);
    valueTextField.addKeyListener(this);
  }
  
  public void actionPerformed(ActionEvent ae) {
    String cmd = ae.getActionCommand();
    // Only "SET_CMD" is handled; any other action command is ignored.
    if (cmd.equals("SET_CMD")) {
      setBtnAction();      
    }
  }

  private void setBtnAction() {
    // A blank or whitespace-only key does nothing; a non-blank key is passed on untrimmed.
    if (keyTextField.getText().trim().length() == 0) {
      return;
    }

    String key = keyTextField.getText();
    tableModel.changeValue(key, valueTextField.getText());      
    keyTextField.setText("");
    valueTextField.setText("");
    keyTextField.requestFocus();
  }

  /**
   * Stops any cell edit in progress before the row is removed, then selects the new last row when
   * the removed row was past the end, e.g. removing row 4 of 5 selects row 3; otherwise it clears
   * the selection.
   */
  private void removeBtnAction() {
    int selRow = table.getSelectedRow();
    table.editingStopped(new ChangeEvent(table));
    
    tableModel.removeRow(selRow);    
    if (selRow >= table.getRowCount() && table.getRowCount() > 0) {
      table.setRowSelectionInterval(table.getRowCount() - 1, table.getRowCount() - 1);
    } else {        
      table.getSelectionModel().clearSelection();
    }
    tableValueChanged();
  }

  public void valueChanged(ListSelectionEvent e) {
    // Skips intermediate events fired while a selection drag is still adjusting.
    if ((e == null) || (e.getValueIsAdjusting())) {
      return;
    }

    if (table.getSelectedRow() == -1) {
      keyTextField.setText("");
      valueTextField.setText("");
      valueTextField.setEditable(false);
      setButton.setEnabled(false);
    } else {
      valueTextField.setEditable(true);
      setButton.setEnabled(true);
      tableValueChanged();
    }
  }  

  private void tableValueChanged() {
    int row = table.getSelectedRow();
    if (row < 0) {
      return;
    }
    // Secured rows leave the value field empty, so a secured value is never copied into the
    // editor.
    setSecuredMode(tableModel.isKeySecured(row));
    keyTextField.setText(((ExtendedPropertiesTableCell) tableModel.getValueAt(row, 0)).getText());
    if (isSecuredMode()) {
      valueTextField.setText("");
    } else {
      valueTextField.setText(((ExtendedPropertiesTableCell) tableModel.getValueAt(row, 1)).getText());
    }
  }

  public void keyPressed(KeyEvent e) {
    if (e.getKeyCode() == KeyEvent.VK_ENTER) {
      setBtnAction();
    }
  }  

  public void keyReleased(KeyEvent e) {
  }
  
  public void keyTyped(KeyEvent e) {
  }  

  public boolean propertiesChanged() {
    Properties[] propertiesArray = getProperties();
    // Reports a change when no baseline has been stored yet; otherwise both current sets are
    // compared with the stored clones by entry equality.
    return ((properties1 == null) || (properties2 == null) || !properties1.equals(propertiesArray[0]) || !properties2.equals(propertiesArray[1]));
  }

  public boolean customPropertiesChanged() {
    Properties props1 = getProperties()[0];
    return ((properties1 == null) || !properties1.equals(props1));
  }

  public boolean defaultPropertiesChanged() {
    Properties props2 = getProperties()[1];
    return ((properties1 == null) || !properties2.equals(props2));
  }
  
  public void setLastColumnVisible(boolean isLastColumnVisible) {
    tableModel.setLastColumnVisible(isLastColumnVisible);
  }
  
  public boolean isLastColumnVisible() {
    return tableModel.isLastColumnVisible();
  }
  
  public void initProperties(Properties properties1, Properties properties2, Set securedKeys) {
    keyTextField.setText("");
    valueTextField.setText("");
    table.getSelectionModel().clearSelection();
    valueTextField.setEditable(false);
    setButton.setEnabled(false);
    
    // With a null argument the fields are reset, but the model and the stored baselines keep their
    // earlier contents.
    if ((properties1 == null) || (properties2 == null)) {
      return;
    }

    // The baselines and the model get separate clones, so edits in the model leave the baselines
    // used by the *Changed methods unchanged.
    this.properties1 = (Properties) properties1.clone();
    this.properties2 = (Properties) properties2.clone();

    tableModel.initModel((Properties) properties1.clone(), (Properties) properties2.clone(), securedKeys);
  }

  public void setEnvironment(String editorToolName, Object environment) throws UnsupportedEditorException {
    // Any tool name other than this one is rejected with UnsupportedEditorException("admin_0").
    if (!editorToolName.equals("SAPJ2EEEngineVisualAdministrator")) {
      throw new UnsupportedEditorException("admin_0");
    }
  }
  
  public Properties getFirstProperties() {
    return tableModel.getFirstProperties();
  }
  
  public Properties getSecondProperties() {
    return tableModel.getSecondProperties();
  }
  
  public Properties[] getProperties() {
    return tableModel.getProperties();
  }
  
  public JComponent getEditorComponent() {
    return this;
  }
  
  public JButton[] getEditorButtons() {
    return null;
  }

  public void setFrame(Frame frame) {
    this.frame = frame;
  }

  static Class stringClass;

  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException cnf) {
      throw new NoClassDefFoundError(cnf.getMessage());
    }
  }

}
