/*
 * An editor for connector configuration properties, kept in a four-column table model of key,
 * type, value and description. initProperties loads a ConfigProperty array into the model. The
 * user adds a row from the text fields and type combo box with the Add button or Enter, and
 * removes the selected row with Remove. Selecting a row copies its cells back into the fields.
 * Edits to the key field switch the value field into masked input whenever the key reads
 * "password". getProps and getProperties read the model back out, and the optional change listener
 * is told after every add or remove.
 */
package com.sap.engine.services.connector.jca15.gui;

import com.sap.engine.services.connector.jca.deploy.descriptor.ConfigProperty;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Properties;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.ListSelectionEvent;

public class PropertyEditor extends PropertyEditorView {

  /**
   * The column order here, key, type, value, description, is the same order that getProperties
   * reads as data[0] to data[3] and that table_valueChanged reads as columns 0 to 3.
   */
  protected AdvancedPropertiesTableModel tableModel = new AdvancedPropertiesTableModel(new String[] { "Key", "Type", "Value", "Description"});
  /**
   * Holds the last non-null array passed to initProperties; a null call leaves the previous array
   * in place.
   */
  protected ConfigProperty[] props;

  /**
   * May be null. When set, it receives stateChanged(null) after each successful add or remove.
   */
  protected ChangeListener listener;

  public PropertyEditor(ActionListener saveButtonListener) {
    initEditor(saveButtonListener);
  }

  public void setChangeListener(ChangeListener cl) {
    listener = cl;
  }

  private void initEditor(ActionListener saveButtonListener) {
    table.setModel(tableModel);
    table.getSelectionModel().addListSelectionListener(this);
    addButton.addActionListener(this);
    removeButton.addActionListener(this);
    // The key field gets both a key listener and a document listener. Enter adds a row, and any
    // text change re-evaluates the password masking.
    keyTextField.addKeyListener(this);
    keyTextField.getDocument().addDocumentListener(this);
    valueTextField.addKeyListener(this);
  }

  public void setFrame(Frame frame) {

  }

  public void actionPerformed(ActionEvent ae) {    
    Object source = ae.getSource(); 
    
    if (source == addButton) {
      addBtnAction();
    } else if (source == removeButton) {
      removeBtnAction();
    }  
  }

  private void addBtnAction() {
    // A key that is blank after trimming adds nothing. The fields stay as they are and the
    // listener is not told.
    if (keyTextField.getText().trim().length() == 0) {
      return ;
    }
    
    // Key, value and description are trimmed, and the type is taken as selected. For example, the
    // key " user " is stored as "user".
    tableModel.addRow(keyTextField.getText().trim(), (String)typeComboBox.getSelectedItem(), valueTextField.getText().trim(), descriptionTextField.getText().trim());
    
    // Clearing the key fires document events, so propertyTypeChanged runs. If the masked
    // "password" key was just added, masking turns off and the value field is cleared again.
    keyTextField.setText("");
    valueTextField.setText("");
    descriptionTextField.setText("");
    keyTextField.requestFocus();
    
    if (listener != null) {
      listener.stateChanged(null);
    }
  }

  private void removeBtnAction() {
    int selRow = table.getSelectedRow();
    // Any cell edit in progress is committed to the model before the row goes, so the edit does
    // not land on a shifted row.
    table.editingStopped(new ChangeEvent(table));
    tableModel.removeRow(selRow);
    // If the old index now lies past the end and rows remain, the last row is selected; otherwise
    // the selection is cleared. With three rows, removing row 2 selects row 1, but removing row 0
    // clears the selection.
    if (selRow >= table.getRowCount() && table.getRowCount() > 0) {
      table.setRowSelectionInterval(table.getRowCount() - 1, table.getRowCount() - 1);
    } else {
      table.getSelectionModel().clearSelection();
    }
    // Called directly so the fields and the Remove button reflect the selection just set or
    // cleared.
    table_valueChanged();
    
    if (listener != null) {
      listener.stateChanged(null);
    }
  }



  public void valueChanged(ListSelectionEvent e) {
    // Null and still-adjusting events are skipped, so the fields update once per finished
    // selection.
    if (e == null || e.getValueIsAdjusting()) return;
    
    table_valueChanged();
  }

  private void table_valueChanged() {
    int row = table.getSelectedRow();    
    // With no valid selected row, only the Remove button changes; the fields keep their text.
    if (row >= table.getRowCount() || row < 0) {
      removeButton.setEnabled(false);
      return;
    } 

    removeButton.setEnabled(true);
    
    // The key is set first because its document events run propertyTypeChanged, which may clear
    // the value field. Setting the value afterwards keeps the loaded value.
    keyTextField.setText((String) tableModel.getValueAt(row, 0)); 
    typeComboBox.setSelectedItem(tableModel.getValueAt(row, 1));
    valueTextField.setText((String) tableModel.getValueAt(row, 2));
    descriptionTextField.setText((String) tableModel.getValueAt(row, 3));    
  }


  public void keyPressed(KeyEvent e) {
    // Enter in either the key or the value field acts like the Add button.
    if (e.getKeyCode() == KeyEvent.VK_ENTER) {
      addBtnAction();
    }
  }
  public void keyReleased(KeyEvent e) { }
  public void keyTyped(KeyEvent e) { }

  public void changedUpdate(DocumentEvent de) {
    // Only changes to the key field's document matter; other documents reaching this listener are
    // ignored.
    if (de.getDocument() == keyTextField.getDocument()) {
      propertyTypeChanged();
    }
  }
  public void insertUpdate(DocumentEvent de) {
    if (de.getDocument() == keyTextField.getDocument()) {
      propertyTypeChanged();
    }
  }
  public void removeUpdate(DocumentEvent de) {
    if (de.getDocument() == keyTextField.getDocument()) {
      propertyTypeChanged();
    }
  }

  public void propertyTypeChanged() {
    // The trimmed key is compared without case, so "Password" also turns masking on. The
    // echoCharIsSet checks make the value field clear only when the mode flips, not on every
    // keystroke. For example, typing the final "d" of "password" masks the field and clears it.
    if (keyTextField.getText().trim().equalsIgnoreCase("password")) {
      if (!valueTextField.echoCharIsSet()) {
        valueTextField.setText("");
        valueTextField.setEchoChar('*');
      }
    } else {
      if (valueTextField.echoCharIsSet()) {
        valueTextField.setText("");
        valueTextField.setEchoChar((char)0);
      }
    }
  }


  public void initProperties(ConfigProperty[] properties) {
    // The model, fields and selection are reset before the null check, so a null argument leaves
    // an empty table.
    tableModel.clearAll();
    keyTextField.setText("");
    valueTextField.setText("");
    descriptionTextField.setText("");
    table.getSelectionModel().clearSelection();

    if (properties == null) {
      return;
    }

    props = properties;

    for (int i = 0; i < properties.length; i++) {
      ConfigProperty prop = properties[i];
      tableModel.addRow(prop.getConfigPropertyName(), prop.getConfigPropertyType(), prop.getConfigPropertyValue(), prop.getDescription());
    }
  }


  public Properties getProps() {
    // A later row with the same key replaces the earlier one, because setProperty overwrites. Type
    // and description are not carried over.
    Properties properties = new Properties();

    for (int i = 0; i < tableModel.getRowCount(); i++) {
      // This maps each key to column 2, which is the value.
      properties.setProperty((String)tableModel.getValueAt(i, 0), (String)tableModel.getValueAt(i, 2));
    }
    return properties;
  }


  /**
   * A new ConfigProperty is built for every model row, read straight from the model's column
   * lists. Unlike getProps, it keeps type and description, and it keeps duplicate keys as separate
   * entries.
   */
  public ConfigProperty[] getProperties() {
    int size = tableModel.getRowCount();
    ConfigProperty[] all = new ConfigProperty[size];
    for (int i = 0; i < size; i++) {
      ConfigProperty prop = new ConfigProperty();
      prop.setConfigPropertyName((String) tableModel.data[0].get(i));
      prop.setConfigPropertyType((String) tableModel.data[1].get(i));
      prop.setConfigPropertyValue((String) tableModel.data[2].get(i));
      prop.setDescription((String) tableModel.data[3].get(i));
      all[i] = prop;
    }

    return all;
  }

}
