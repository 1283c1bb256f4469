/*
 * Shows key/value pairs in a table and lets the user add a pair from the two text fields, with the
 * Add button or Enter in either field, and remove the selected row. After each add or remove an
 * optional ChangeListener is notified. initProperties loads a Properties object into the table and
 * keeps it as the baseline. getProps rebuilds a fresh Properties from the current rows, and
 * isChanged compares that against the baseline. Selecting a row copies its key and value into the
 * text fields and enables Remove.
 */
package com.sap.engine.services.jmsconnector.gui;

import com.sap.engine.gui.editorproperties.PropertiesTableModel;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Enumeration;
import java.util.Properties;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;

public class PropertyEditor extends PropertyEditorView {

  /**
   * Backs the table with the key in column 0 and the value in column 1, the layout that
   * table_valueChanged and getProps read back.
   */
  protected PropertiesTableModel tableModel;
  /**
   * Baseline for isChanged; only initProperties with a non-null argument sets it, so it stays null
   * until then.
   */
  protected Properties props;
  protected ChangeListener listener;

  public PropertyEditor() {
    tableModel = new PropertiesTableModel();
    initEditor();
  }

  public PropertyEditor(String keyColumnName, String valueColumnName) {
    tableModel = new PropertiesTableModel(keyColumnName, valueColumnName);
    // The labels show the column names plus " :", e.g. "Name" becomes "Name :".
    keyLabel.setText(keyColumnName + " :");
    valueLabel.setText(valueColumnName + " :");
    initEditor();
  }



  public void setChangeListener(ChangeListener cl) {
    listener = cl;
  }


  /**
   * Both constructors call this after tableModel is assigned, since the table needs it; this
   * object receives the selection, button and key events because the view implements those
   * listener interfaces.
   */
  private void initEditor() { 
    table.setModel(tableModel);
    table.getSelectionModel().addListSelectionListener(this);  
    addButton.addActionListener(this);
    removeButton.addActionListener(this);
    keyTextField.addKeyListener(this);
    valueTextField.addKeyListener(this);
  }

  public void setFrame(Frame frame) {}

  public void actionPerformed(ActionEvent ae) {
    String cmd = ae.getActionCommand();
    if (cmd.equals(PropertyEditorView.ADD_CMD)) {
      addBtnAction();
    }
    if (cmd.equals(PropertyEditorView.REMOVE_CMD)) {
      removeBtnAction();
    }
  }

  private void addBtnAction() { 
    // always a new row will be added in the table
    if (keyTextField.getText().trim().length() == 0) {
      return;
    }

    // Key and value are trimmed, so "  host " is stored as "host".
    tableModel.addRow(keyTextField.getText().trim(), valueTextField.getText().trim());
    
    // clear the text fields
    keyTextField.setText("");
    valueTextField.setText("");
    keyTextField.requestFocus();
    
    if (listener != null) {
      // The listener gets null instead of an event object, so it must not dereference its
      // argument.
      listener.stateChanged(null);
    }
  }

  private void removeBtnAction() {
    // remove the selected row in the table
    int selRow = table.getSelectedRow();
    // Ends any active cell edit, saving its value, before rows shift under the editor.
    table.editingStopped(new ChangeEvent(table));
    tableModel.removeRow(selRow);
    
    // If the removed row was the last one, the new last row is selected: removing row 4 of 5
    // leaves 4 rows, 4 >= 4, so row 3 is selected; removing row 1 clears the selection.
    if (selRow >= table.getRowCount() && table.getRowCount() > 0) {
      table.setRowSelectionInterval(table.getRowCount() - 1, table.getRowCount() - 1);
    }
    else {
      table.getSelectionModel().clearSelection();
    }
    
    // Syncs the Remove button and text fields with the selection just set; a cleared selection
    // gives row -1, which disables Remove.
    table_valueChanged();
    if (listener != null) {
      listener.stateChanged(null);
    }
  }
  
  // selection changed event
  public void valueChanged(ListSelectionEvent e) { 
    // Null events and intermediate drag events are skipped, so only the final selection updates
    // the fields.
    if (e == null || e.getValueIsAdjusting()) {
      return;
    }

    table_valueChanged();
  }
  
  private void table_valueChanged() { 
    // this action happens when selection in the table changes
    int row = table.getSelectedRow();
    // getSelectedRow gives -1 when nothing is selected; both bounds disable Remove and leave the
    // text fields as they are.
    if (row >= table.getRowCount() || row < 0) {
      removeButton.setEnabled(false);
      return;
    }

    removeButton.setEnabled(true);

    keyTextField.setText((String)tableModel.getValueAt(row, 0));
    valueTextField.setText((String)tableModel.getValueAt(row, 1));
  }

  // add a new row when Enter is pressed
  public void keyPressed(KeyEvent e) { 
    // Enter in either text field has the same effect as the Add button.
    if (e.getKeyCode() == KeyEvent.VK_ENTER) {
      addBtnAction();
    }
  }
  
  public void keyReleased(KeyEvent e) {}

  public void keyTyped(KeyEvent e) {}

  public void initProperties(Properties properties) {
    // The editor is cleared before the null check, so initProperties(null) empties it but keeps
    // the previous baseline.
    tableModel.clearAll();
    keyTextField.setText("");
    valueTextField.setText("");
    
    table.getSelectionModel().clearSelection();

    if (properties == null) {
      return;
    }

    props = properties;

    // propertyNames also lists keys from the defaults of the Properties object, and getProperty
    // resolves them, so defaults are loaded as ordinary rows.
    Enumeration propNames = properties.propertyNames();
    String key;
    while (propNames.hasMoreElements()) {
      key = (String)propNames.nextElement();
      tableModel.addRow(key, properties.getProperty(key));
    }
  }

  public Properties getProps() {

    // A new object is built on every call; if two rows share a key, setProperty keeps the later
    // row's value.
    Properties properties = new Properties();

    for (int i = 0; i < tableModel.getRowCount(); i++) {
      properties.setProperty((String)tableModel.getValueAt(i, 0), (String)tableModel.getValueAt(i, 1));
    }
    return properties;
  }

  public boolean isChanged() {
    Properties properties = getProps();

    if (props == null && properties == null) {
      return false;
    }

    if (props == null || properties == null || props.size() != properties.size()) {
      return true;
    }

    // Same-sized sets are compared entry by entry with Properties.equals, e.g. baseline {a=1}
    // against table a=2 gives true; a null baseline always counts as changed.
    return !props.equals(properties);
  }
}
