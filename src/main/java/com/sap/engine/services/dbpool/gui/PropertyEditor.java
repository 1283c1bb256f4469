/*
 * Edits a set of string properties shown as table rows, with key and value fields for entering
 * rows and Add and Remove buttons. initProperties loads a Properties object into the table model
 * and remembers it. Adding and removing rows change the model and notify the optional
 * ChangeListener. getProps rebuilds a fresh Properties from the rows, and isChanged compares that
 * against the remembered one. A key equal to "password", in any case, masks the value field and
 * sets the flag passed to that row's TableEntry. The base view builds the widgets and registers
 * this object as document listener; initEditor attaches the other listeners.
 */
package com.sap.engine.services.dbpool.gui;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Enumeration;
import java.util.Properties;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.ListSelectionEvent;

public class PropertyEditor extends PropertyEditorView {

  protected PropertiesTableModel tableModel;
  protected Properties props;
  protected ChangeListener listener;

  /**
   * When false, addBtnAction rejects a value that is empty after trimming.
   */
  protected boolean allowEmptyPropertyValue = true;
  /**
   * When false, addBtnAction rejects a value containing '=' or ','.
   */
  protected boolean allowEqualsAndCommaInPropertyValue = true;

  /**
   * Creates a new <code>PropertyEditor</code> instance.
   */
  public PropertyEditor() {
    this.tableModel = new PropertiesTableModel();
    initEditor();
  }
  
  /**
   * Creates a new <code>PropertyEditor</code> instance.
   */
  public PropertyEditor(String keyColumnName, String valueColumnName) {
    // The column names also label the entry fields, so "Name" becomes the label "Name :".
    tableModel = new PropertiesTableModel(keyColumnName, valueColumnName);
    this.keyLabel.setText(new StringBuffer()
      .append(keyColumnName)
      .append(" :")
      .toString());
    this.valueLabel.setText(new StringBuffer()
      .append(valueColumnName)
      .append(" :")
      .toString());
    this.initEditor();
  }    

  /**
   * Implementation of {@link javax.swing.event.DocumentListener#changedUpdate
   * DocumentListener.changedUpdate()} method. Masks the property value field
   * when the key is a password.
   *
   * @param de a <code>DocumentEvent</code> value
   */
  public void changedUpdate(DocumentEvent de) {
    encryptionCheck();
  }

  /**
   * Implementation of {@link javax.swing.event.DocumentListener#insertUpdate
   * DocumentListener.insertUpdate()} method. Masks the property value field
   * when the key is a password.
   *
   * @param de a <code>DocumentEvent</code> value
   */
  public void insertUpdate(DocumentEvent de) {
    encryptionCheck();
  }

  /**
   * Implementation of {@link javax.swing.event.DocumentListener#removeUpdate
   * DocumentListener.removeUpdate()} method. Masks the property value field
   * when the key is a password.
   *
   * @param de a <code>DocumentEvent</code> value
   */
  public void removeUpdate(DocumentEvent de) {
    encryptionCheck();
  }

  /**
   * Runs on every edit of either field's document. A "password" key switches the value field to
   * echo '*'. Any other key restores plain echo (char 0) and clears the value, so text typed while
   * masked is not then shown in plain form. The echo char is compared first, so repeated edits
   * cause no further changes.
   */
  private void encryptionCheck() {
    if ("password".equalsIgnoreCase(keyTextField.getText())) {
      if (valueTextField.getEchoChar() != '*') {
        valueTextField.setEchoChar('*');
        valueTextField.repaint();
      }
    } else {
      if (valueTextField.getEchoChar() != 0) {
        valueTextField.setEchoChar((char)0);
        valueTextField.setText("");
      }
    }
  }

  public void setChangeListener(ChangeListener cl) {
    this.listener = cl;
  }

  /**
   * Needs tableModel to be set already. It binds the model to the table and makes this object
   * handle selection changes, both buttons, and key presses in both fields.
   */
  private void initEditor() {

    this.table.setModel(this.tableModel);

    this.table.getSelectionModel().addListSelectionListener(this);
    this.addButton.addActionListener(this);
    this.removeButton.addActionListener(this);
    this.keyTextField.addKeyListener(this);
    this.valueTextField.addKeyListener(this);
  }
  
  /**
   * Parent for error dialogs. It stays null until setFrame is called.
   */
  private Frame frame;
  public void setFrame(Frame frame) {
    this.frame = frame;
  }
    
  public void actionPerformed(ActionEvent ae) {
    String cmd = ae.getActionCommand();
    // Two separate checks, but the two command strings differ, so at most one action runs.
    if (cmd.equals(ADD_CMD)) {
      this.addBtnAction();
    }
    if (cmd.equals(REMOVE_CMD)) {
      this.removeBtnAction();
    }
  }

  /**
   * Validates the trimmed key and value, showing an error dialog and stopping at the first
   * failure. Only then does it add a row.
   */
  private void addBtnAction() {
    String key = this.keyTextField.getText().trim();
    if (key.length() == 0) {
      ErrorDialog.showErrorDialog(
        this.frame, "Enter key for the property!", "");
      return;
    }
    String value = new String(this.valueTextField.getPassword()).trim();
    if (!this.allowEmptyPropertyValue && value.length() == 0) {
      ErrorDialog.showErrorDialog(
        this.frame, new StringBuffer()
        .append("Enter value for property ")
        .append(key)
        .append("!")
        .toString(), "");
      return;
    }
    if (!this.allowEqualsAndCommaInPropertyValue &&
      (value.indexOf('=') > -1 || value.indexOf(',') > -1)) {
      ErrorDialog.showErrorDialog(
        this.frame, new StringBuffer()
        .append("',' and '=' characters are not allowed for property values.\n Enter valid value for property ")
        .append(key)
        .append("!")
        .toString(), "");
      return;
    }
    // The row stores the untrimmed password text. The trimmed copy is used only for the checks
    // above.
    this.tableModel.addRow(
      key,
      new TableEntry(
        new String(this.valueTextField.getPassword()),
        "password".equalsIgnoreCase(key)
      )
    );
    // Clearing the key fires encryptionCheck, which unmasks and clears the value field, before the
    // value is cleared here.
    this.keyTextField.setText("");
    this.valueTextField.setText("");
    this.keyTextField.requestFocus();
    if (listener != null) {
      // The listener always receives a null event, so it can only learn that something changed.
      listener.stateChanged(null);
    }
  }

  /**
   * Removes the selected row and moves the selection to a valid row. For example, removing row 2
   * of 3 leaves 2 rows; 2 >= 2, so row 1 is selected. Removing row 0 of 3 clears the selection.
   */
  private void removeBtnAction() {
    int selRow = this.table.getSelectedRow();
    // Commits any cell edit in progress before the row indices shift.
    this.table.editingStopped(new ChangeEvent(this.table));
    this.tableModel.removeRow(selRow);
    if (selRow >= this.table.getRowCount() &&
        this.table.getRowCount() > 0) {
      this.table.setRowSelectionInterval(
        this.table.getRowCount() - 1,
        this.table.getRowCount() - 1);
    } else {
      this.table.getSelectionModel().clearSelection();
    }
    // Updates the Remove button and the fields from the selection; with nothing selected, Remove
    // is disabled.
    this.table_valueChanged();
    if (listener != null) {
      listener.stateChanged(null);
    }
  }

  public void valueChanged(ListSelectionEvent e) {
    // Ignores the intermediate events fired while a selection is still being dragged.
    if (e != null && !e.getValueIsAdjusting()) {
      this.table_valueChanged();
    }
  }

  /**
   * Copies the selected row into the entry fields, or disables Remove when no row is selected. The
   * key is set before the value. Setting the key fires encryptionCheck, which masks or clears the
   * value field first. If the order were reversed, moving from a password row to another row would
   * wipe the value just loaded.
   */
  private void table_valueChanged() {
    int row = this.table.getSelectedRow();
    if (row >= this.table.getRowCount() || row < 0) {
      this.removeButton.setEnabled(false);
    } else {
      this.removeButton.setEnabled(true);

      this.keyTextField.setText((String)this.tableModel.getValueAt(row, 0));

      this.valueTextField.setText(((TableEntry)this.tableModel.getValueAt(row, 1)).getText());
    }
  }

  // KeyListener
  public void keyPressed(KeyEvent e) {
    // Enter in either field works like the Add button.
    if (e.getKeyCode() == KeyEvent.VK_ENTER) {
      this.addBtnAction();
    }
  }

  public void keyReleased(KeyEvent e) {
  }

  public void keyTyped(KeyEvent e) {
  }

  /**
   * Clears the table, the fields and the selection before loading. On null it returns before
   * storing, so props keeps whatever it held before. Rows are added in the enumeration order of
   * propertyNames, which includes default properties.
   */
  public void initProperties(Properties props) {
    tableModel.clearAll();
    keyTextField.setText("");
    valueTextField.setText("");
    table.getSelectionModel().clearSelection();
    if (props == null) {
      return;
    }
    this.props = props;
    Enumeration propNames = props.propertyNames();
    String key;
    while (propNames.hasMoreElements()) {
      key = (String)propNames.nextElement();
      tableModel.addRow(key, new TableEntry(
        props.getProperty(key), "password".equalsIgnoreCase(key)));
    }
  }

  /**
   * Builds a new Properties on each call. If two rows share a key, the later row's value wins.
   */
  public Properties getProps() {
    Properties props = new Properties();
    for (int i = 0; i < this.tableModel.getRowCount(); i++) {
      props.setProperty(
        (String)this.tableModel.getValueAt(i, 0),
        ((TableEntry)this.tableModel.getValueAt(i, 1)).getText());
    }
    return props;
  }

  /**
   * getProps never returns null. So when nothing has been loaded, the result is always true. For
   * example, loaded {a=1} with row b=2 added gives sizes 1 and 2, so true.
   */
  public boolean isChanged() {
    Properties newProps = this.getProps();
    if (props == null && newProps == null) {
      return false;
    }
    if (props == null || newProps == null) {
      return true;
    }
    if (props.size() != newProps.size()) {
      return true;
    }
    return !props.equals(newProps);
  }
  
  public void setAllowedEmptyPropertyValye(boolean allowed) {
    this.allowEmptyPropertyValue = allowed;
  }
  
  public void setAllowedEqualsAndCommaInPropertyValue(boolean allowed) {
    this.allowEqualsAndCommaInPropertyValue = allowed;
  }
      
}
