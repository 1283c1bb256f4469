/*
 * Controls the table editor. It wires the view's table, buttons and text fields to itself and
 * turns Add, Remove, Enter and selection events into model changes. initProperties loads a
 * Properties object plus a set of secured keys. getProps rebuilds Properties from the rows, or
 * returns the loaded object after Cancel, and isChanged compares the two. Selecting a row copies
 * its key into the key field. The value is copied too, unless the key is secured; then the value
 * field becomes a blank password field.
 */
package com.sap.engine.services.adminadapter.gui.common;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;

public class PropertyEditor extends PropertyEditorView{
  
  protected PropertiesTableModel tableModel;
  
  protected Properties props;
  /**
   * Set to the same object as props, so Cancel returns exactly what was loaded.
   */
  Properties initialProps = null;
  /**
   * Set only by the Cancel command and cleared by initProperties.
   */
  boolean isCancel = false;
  /**
   * Replaced by the set passed to initProperties. Lookups use exact key text.
   */
  private Set securedKeys = new HashSet();
  
  public PropertyEditor(){
    super();
    tableModel = new PropertiesTableModel();
    // The model reports String.class for both columns, so this renderer draws every cell.
    table.setDefaultRenderer(String.class, new PropertiesTableRenderer());
    initEditor();
  }
  
  public PropertyEditor(String keyColumnName, String valueColumnName){
    super();
    tableModel = new PropertiesTableModel(keyColumnName, valueColumnName);
    table.setDefaultRenderer(String.class, new PropertiesTableRenderer());
    keyLabel.setText(new StringBuffer().append(keyColumnName).append(":").toString());
    valueLabel.setText(new StringBuffer().append(valueColumnName).append(":").toString());
    initEditor();
  }
  
  /**
   * Runs once per constructor, after tableModel exists.
   */
  private void initEditor(){
    table.setModel(tableModel);
    table.getSelectionModel().addListSelectionListener(this);
    addButton.addActionListener(this);
    removeButton.addActionListener(this);
    keyTextField.addKeyListener(this);
    valueTextField.addKeyListener(this);
  }
  
  public void setFrame(Frame frame){
  }
  
  /**
   * The OK and Cancel buttons exist only after setEdditingOnlyMode, which also sets parentDialog.
   */
  public void actionPerformed(ActionEvent ae){
    String cmd = ae.getActionCommand();

    if(cmd.equals(ADD_CMD))
      addBtnAction();
    else if(cmd.equals(REMOVE_CMD))
      removeBtnAction();
    else if(cmd.equals(CANCEL_CMD)){
        isCancel = true;
        parentDialog.setVisible(false);
    }else if(cmd.equals(OK_CMD))
        parentDialog.setVisible(false);
  }
  
  /**
   * The secured lookup uses the key text as typed, before addRow trims it.
   */
  private void addBtnAction(){
    if(keyTextField.getText().trim().length() == 0) return;
    tableModel.addRow(keyTextField.getText(), valueTextField.getText(), securedKeys.contains(keyTextField.getText()));
    keyTextField.setText("");
    valueTextField.setText("");
    keyTextField.requestFocus();
  }

  /**
   * Stops any cell editing, then removes the row. If the last row was removed, selection moves to
   * the new last row. Example: with 3 rows, removing row 2 leaves 2 rows; since 2 >= 2, row 1 is
   * selected. Otherwise the selection is cleared, and the fields and Remove button are refreshed.
   */
  private void removeBtnAction(){
    int selRow = table.getSelectedRow();
    table.editingStopped(new ChangeEvent(table));
    tableModel.removeRow(selRow);
    if (selRow >= table.getRowCount() && table.getRowCount() > 0)
      table.setRowSelectionInterval(table.getRowCount() - 1, table.getRowCount() - 1);        
    else
      table.getSelectionModel().clearSelection();
    table_valueChanged();
 }
 
  /**
   * Skips intermediate events while the selection is still adjusting.
   */
  public void valueChanged(ListSelectionEvent e){
    if(e == null || e.getValueIsAdjusting()) return;
    table_valueChanged();
  }
  
  /**
   * No selection (-1) disables Remove. setSecureMode runs before the value field is filled because
   * it can swap which field valueTextField refers to.
   */
  private void table_valueChanged(){
    int row = table.getSelectedRow();
    if (row >= table.getRowCount() || row < 0){
      removeButton.setEnabled(false);
      return;
    }
    removeButton.setEnabled(true);
    String key = tableModel.getKeyAt(row);
    setSecureMode(securedKeys.contains(key));
    PropertiesTableCell keyCell = (PropertiesTableCell) tableModel.getValueAt(row, 0);
    keyTextField.setText(keyCell.getText());
    PropertiesTableCell valueCell;
    if(!isSecureMode()){
        valueCell = (PropertiesTableCell) tableModel.getValueAt(row, 1);
        valueTextField.setText(valueCell.getText());
    }else
        valueTextField.setText("");
  }

  public void keyPressed(KeyEvent e){
    if(e.getKeyCode() == KeyEvent.VK_ENTER)
      addBtnAction();
  }
  public void keyReleased(KeyEvent e){}
  public void keyTyped(KeyEvent e){}

  /**
   * The editor is cleared first, so null input leaves an empty table. In that case props,
   * initialProps and securedKeys keep their earlier values.
   */
  public void initProperties(Properties properties, Set securedKeys){
    isCancel = false;
    tableModel.clearAll();
    keyTextField.setText("");
    valueTextField.setText("");
    table.getSelectionModel().clearSelection();
    if(properties == null) return;
    props = properties;
    this.securedKeys = securedKeys;
    initialProps = properties;
    Enumeration propNames = properties.propertyNames();
    String key;
    while(propNames.hasMoreElements()){
        key = (String) propNames.nextElement();
        tableModel.addRow(key, properties.getProperty(key), securedKeys.contains(key));  
    }
  }
  
  /**
   * After Cancel the loaded object is returned unchanged. Otherwise a fresh Properties is built
   * row by row.
   */
  public Properties getProps(){
    if (isCancel)
        return initialProps;
    Properties properties = new Properties();
    PropertiesTableCell keyCell;
    PropertiesTableCell valueCell;
    for(int i=0; i<tableModel.getRowCount(); i++){
        keyCell = (PropertiesTableCell)tableModel.getValueAt(i, 0);
        valueCell = (PropertiesTableCell)tableModel.getValueAt(i, 1);
        properties.setProperty(keyCell.getText(), valueCell.getText());
    }
    return properties;
  }
  
  /**
   * The size check is a shortcut before the full equals. After Cancel, getProps returns the same
   * object as props, so the result is false.
   */
  public boolean isChanged(){
    Properties properties = getProps(); 
    if (props == null  && properties == null)
      return false;
    if (props == null  || properties == null || props.size() != properties.size())
      return true;
    return !props.equals(properties);
  }

}
