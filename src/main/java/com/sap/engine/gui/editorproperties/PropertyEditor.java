/*
 * Loads key/value pairs into a PropertiesTableModel, from a Properties object or from parallel key
 * and value arrays, and lets the user edit them. Rows are added from the key and value fields by
 * the Add button or by Enter in either field. Remove deletes the selected row, and the selected
 * row is copied back into the fields. getProps builds a fresh Properties from the table rows, or
 * returns the loaded set when Cancel closed the dialog. isChanged compares that result with props,
 * so an initProperties call should come first.
 */
package com.sap.engine.gui.editorproperties;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Enumeration;
import java.util.Properties;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;

public class PropertyEditor extends PropertyEditorView
{
  protected PropertiesTableModel tableModel;
  protected Properties           props;
  
  /**
   * Baseline that getProps returns after Cancel; it stays null until an initProperties call
   * supplies pairs.
   */
  Properties initialProps = null;
  /**
   * Set by the Cancel command, and cleared by OK and at the start of each initProperties call.
   */
  boolean    isCancel = false;

  public PropertyEditor()
  {
    tableModel = new PropertiesTableModel();
    // The model must exist before initEditor, because initEditor installs it into the table.
    initEditor();
  }

  public PropertyEditor(String keyColumnName, String valueColumnName)
  {
    tableModel = new PropertiesTableModel(keyColumnName, valueColumnName);
    // The field labels reuse the column names with a trailing colon, e.g. "Name:".
    keyLabel.setText(keyColumnName + ":");
    valueLabel.setText(valueColumnName + ":");
    initEditor();
  }

  private void initEditor()
  {
    table.setModel(tableModel);
    // The editor itself handles selection, button and key events, through the abstract methods
    // declared by PropertyEditorView.
    table.getSelectionModel().addListSelectionListener(this);
    addButton.addActionListener(this);
    removeButton.addActionListener(this);
    keyTextField.addKeyListener(this);
    valueTextField.addKeyListener(this);
  }

  public void setFrame(Frame frame) { }

  public void actionPerformed(ActionEvent ae)
  {
    String cmd = ae.getActionCommand();

    if (cmd.equals(ADD_CMD))
      addBtnAction();
    else if (cmd.equals(REMOVE_CMD))
      removeBtnAction();
    else if (cmd.equals(CANCEL_CMD)) {
      isCancel = true;
      // parentDialog is set only by setEdditingOnlyMode, the one mode whose button row has OK and
      // Cancel.
      parentDialog.setVisible(false);
    } else if (cmd.equals(OK_CMD)) {
      isCancel = false;
      parentDialog.setVisible(false);
    }
  }

  private void addBtnAction()
  {
    // Keys that are empty or only whitespace are ignored, but a key that passes is stored
    // untrimmed, spaces included.
    if (keyTextField.getText().trim().length() == 0)
      return;
    tableModel.addRow(keyTextField.getText(), valueTextField.getText());
    keyTextField.setText("");
    valueTextField.setText("");
    // The fields are emptied and the key field gets focus, so the next pair can be typed straight
    // away.
    keyTextField.requestFocus();
  }

  private void removeBtnAction()
  {
    int selRow = table.getSelectedRow();
    // Ends any cell edit in progress before the row disappears, so no editor is left on a removed
    // row.
    table.editingStopped(new ChangeEvent(table));
    tableModel.removeRow(selRow);
    // If the last row was removed, the new last row is selected: with 3 rows, removing row 2
    // leaves 2 rows and selects row 1. In every other case the selection is cleared.
    if ((selRow >= table.getRowCount()) && (table.getRowCount() > 0))
      table.setRowSelectionInterval(table.getRowCount() - 1,
        table.getRowCount() - 1);
    else
      table.getSelectionModel().clearSelection();
    // Brings the Remove button and the fields in line with the selection that now holds.
    table_valueChanged();
  }

  public void valueChanged(ListSelectionEvent e)
  {
    // Skips the intermediate events of a drag, so the fields update once per finished selection.
    if ((e == null) || (e.getValueIsAdjusting()))
      return;
    table_valueChanged();
  }

  private void table_valueChanged()
  {
    int row = table.getSelectedRow();

    // getSelectedRow gives -1 when nothing is selected, which disables Remove and leaves the
    // fields as they are.
    if ((row >= table.getRowCount()) || (row < 0))
      removeButton.setEnabled(false);
    else {
      removeButton.setEnabled(true);
      keyTextField.setText((String) tableModel.getValueAt(row, 0));
      valueTextField.setText((String) tableModel.getValueAt(row, 1));
    }
  }

  public void keyPressed(KeyEvent e)
  {
    // Enter in either text field works the same as pressing Add.
    if (e.getKeyCode() == KeyEvent.VK_ENTER)
      addBtnAction();
  }

  public void keyReleased(KeyEvent e) { }

  public void keyTyped(KeyEvent e) { }

  public void initProperties(Properties props)
  {
    isCancel = false;
    tableModel.clearAll();
    keyTextField.setText("");
    valueTextField.setText("");
    table.getSelectionModel().clearSelection();

    // With null, the table stays empty while props and initialProps keep their earlier values.
    if (props == null)
      return;

    this.props = props;

    // The baseline is the caller's own object, so props and initialProps refer to the same
    // Properties.
    initialProps = props;
    String key;
    // The loop body reads the next name into key, and only then does the update clause add that
    // row. propertyNames also yields keys from the defaults.
    for (
      Enumeration propNames = props.propertyNames();
      propNames.hasMoreElements();
      tableModel.addRow(key, props.getProperty(key)))
      key = (String) propNames.nextElement();

  }

  public void initProperties(String keys[], String values[])
  {
    int index;
    if ((keys == null) || (values == null)
      || (keys.length != values.length)) {
      // Null or unequal-length arrays are rejected before any editor state changes.
      throw new IllegalArgumentException();
    }
    isCancel = false;
    tableModel.clearAll();
    keyTextField.setText("");
    valueTextField.setText("");
    table.getSelectionModel().clearSelection();
    // Two separate Properties objects are filled; Properties, being a Hashtable, refuses a null
    // key or value.
    props = new Properties();
    initialProps = new Properties();
    for (index = 0; index < keys.length; index++)
    {
      props.put(keys[index], values[index]);
      initialProps.put(keys[index], values[index]);
      tableModel.addRow(keys[index], values[index]);
    }

  }

  public Properties getProps()
  {
    if (isCancel)
      return initialProps; 
    // Rows are copied in table order, so a key that appears twice ends up with its later value.
    Properties t = new Properties();
    for (int index = 0; index < tableModel.getRowCount(); index++)
    {
      t.setProperty(
        (String) tableModel.getValueAt(index, 0),
        (String) tableModel.getValueAt(index, 1));
    }
    return t;
  }

  public boolean isChanged()
  {
    Properties t = getProps();
    if ((props == null) && (t == null))
      return false;
    // Sets of different size count as changed without an entry-by-entry comparison.
    if ((props != null) && (t != null) && (props.size() == t.size()))
      return !props.equals(t);
    else
      return true;
  }
}
