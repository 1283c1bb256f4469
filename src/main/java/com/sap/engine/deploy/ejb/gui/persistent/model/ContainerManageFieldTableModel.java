/*
 * Table model for the CMP fields tab, with one row per bean field: column 0 is the name and column
 * 1 a Boolean "stored" flag. initModel fills parallel per-row arrays from the full field list, the
 * stored fields and the primary key fields. Primary key fields are forced to stored, and their
 * checkbox is read-only. setTable must run before selection events arrive, because valueChanged
 * uses the table to move description text between the per-row array and the shared
 * DescriptionPanel.
 */
package com.sap.engine.deploy.ejb.gui.persistent.model;

import com.sap.engine.gui.LocaleSettings;
import com.sap.engine.services.deploy.gui.common.DescriptionPanel;
import com.sap.engine.services.ejb.deploy.descriptors.PersistentField;

import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

public class ContainerManageFieldTableModel extends AbstractTableModel implements ListSelectionListener {

  private String[] colnames = new String[] { LocaleSettings.getInstance("EJB").getResourceString("Storage_EJBField", "EJB Field"),
                                             LocaleSettings.getInstance("EJB").getResourceString("Container_managed", "Container-Managed")};
  /**
   * fieldNames, descriptions, isStored and isPrimaryKey are parallel arrays indexed by row, all of
   * the same length after initModel.
   */
  private String[] fieldNames;
  private String[] descriptions;
  private Boolean[] isStored; 
  private Boolean[] isPrimaryKey;
  /**
   * Row whose description is currently shown in descrPanel, or -1 for none; its text is saved back
   * when the selection moves.
   */
  private int lastSelectedIndex = -1;
  private CMPTableCellRenderer renderer;
  private DescriptionPanel descrPanel = new DescriptionPanel();
  public JTable table;
  
  /**
   * Lazily filled class caches shared by all instances through classForName.
   */
  static Class booleanClass;
  static Class stringClass;
 
  /**
   * allFields must not be null. Descriptions are copied only for fields found among storedFields,
   * and the other rows keep a null description.
   */
  public void initModel(String[] allFields, PersistentField[] storedFields, PersistentField[] primaryKeyFields) {
    lastSelectedIndex = -1;
    String cmpDescription = null;
    this.fieldNames = allFields;
    int size = fieldNames.length;
    isStored = new Boolean[size];
    isPrimaryKey = new Boolean[size];
    descriptions = new String[size];
     
    for (int i = 0; i < size; i++) {
      isStored [i] = findField(fieldNames[i], storedFields);
      if ((isStored[i]).booleanValue()) {
        cmpDescription = findDescription(fieldNames[i], storedFields);
        if (cmpDescription != null) {
          descriptions[i] = cmpDescription;
        }
      }
      // Primary key membership overrides the stored lookup: a key field missing from storedFields
      // still becomes stored, but without a description.
      if( findField(fieldNames[i], primaryKeyFields) ) {
        isStored[i] = new Boolean(true);
        isPrimaryKey[i] = new Boolean(true);
      } else {
        isPrimaryKey[i] = new Boolean(false);
      }
    }
    this.fireTableDataChanged();
  }  
 
  /**
   * Saves the panel text into the previously selected row, then loads the new lead row. For
   * example, with rows 0 and 1 stored, selecting 0, typing "x" and selecting 1 leaves
   * descriptions[0] = "x" and shows descriptions[1].
   */
  public void valueChanged(ListSelectionEvent e) {

    if (descriptions == null) {
      return;
    }
   
    // getLeadSelectionIndex returns -1 when nothing is selected, which skips the load below and
    // later stops any save into a stale row.
    int index = table.getSelectionModel().getLeadSelectionIndex();

    if (lastSelectedIndex > -1 && !table.getSelectionModel().isSelectionEmpty()){
      if (descriptions[lastSelectedIndex] != null  &&
          descriptions[lastSelectedIndex].equals(descrPanel.getText())) {
        descriptions[lastSelectedIndex] = descrPanel.getText();
      }else { 
        descriptions[lastSelectedIndex] = descrPanel.getText();
      }       
    }  

    lastSelectedIndex = index; 

    if(index > -1 ) {
      if(((Boolean)getValueAt(index, 1)).booleanValue()) {
          descrPanel.setEnabled(true);
          if (descriptions[index] != null) {
            descrPanel.setText(descriptions[index]);
          } else {
            descrPanel.setText("");
          }
      }else {
        // An unstored row cannot have a description, so its stored text is wiped and the panel is
        // disabled.
        descrPanel.setText("");
        descrPanel.setEnabled(false);
        descriptions[index] = "";
      }
    }

    if(table.getSelectionModel().isSelectionEmpty()) {
      descrPanel.setText("");
      descrPanel.setEnabled(false);
    }
  }

  public int getColumnCount() { return 2;}
  
  public int getRowCount() { 
    if (fieldNames != null) {
      return fieldNames.length;
    } else {
      return 0;
    }
  }
  
  public Object getValueAt(int row, int col) {
    switch(col) {
      case(0): {return fieldNames[row];}
      case(1): {return isStored[row];}
      default: {return null;}
    }
  }
  
  public String getColumnName(int column) {
    return colnames[column];
  }
  
  /**
   * JTable picks renderers and editors by this class, so column 1 uses the Boolean renderer
   * installed in setTable and all other columns use the String one.
   */
  public Class getColumnClass(int col) {
    if (col == 1) return ( (booleanClass == null) ?
                      (booleanClass = classForName("java.lang.Boolean")) :
                      booleanClass);
    return ( (stringClass == null) ?
                      (stringClass = classForName("java.lang.String")) :
                      stringClass);
  }
  
  public boolean isCellEditable(int row, int col) {
    if(col == 0) {return false;}
    // Needs initModel to have run; primary key rows cannot be unchecked.
    if(col == 1 && isPrimaryKey[row] ) {return false;}
    return true;
  }
  
  public void setValueAt(Object aValue, int row, int column) {
    if (aValue == null) {
      return;
    }
    
    switch(column) {
      case(1): { 
        isStored[row] = (Boolean)aValue;
        // fireTableDataChanged makes JTable clear its selection, so the row is reselected. This
        // fires valueChanged, which enables or clears the description panel to match the new
        // stored state.
        this.fireTableDataChanged();
        table.getSelectionModel().setSelectionInterval(row, row);
        break;
      }
      default: {}
    }
  }

  public void setTable(JTable table) {
    this.table = table;
    table.setDefaultRenderer(stringClass == null ? 
                            ( stringClass = classForName("java.lang.String")) :
                            stringClass, new CMPTableCellRenderer());

    table.setDefaultRenderer(booleanClass == null ? 
                            ( booleanClass = classForName("java.lang.Boolean")) :
                            booleanClass, new CMPBooleanRenderer());

    table.getSelectionModel().addListSelectionListener(this);   
 
  }
  
  public void setDescriptionAt(String descr, int row) {
    descriptions[row] = descr;
  }  
  
  public String getDescriptionAt(int row) {
    return descriptions[row];
  }
 
  private Boolean findField(String f, PersistentField[] fields) {
    if (fields == null || f == null) {
      return new Boolean(false);
    }
    for (int i = 0; i < fields.length; i++) {
      if (f != null && fields[i] != null && f.equals(fields[i].getFieldName())) {
        return new Boolean(true);
      }
    }
    return new Boolean(false);
  }

  private String findDescription(String f, PersistentField[] fields) {
    if (fields == null || f == null) {
      return null;
    }
    for (int i = 0; i < fields.length; i++) {
      if (f != null && f != null && fields[i] != null &&
            f.equals(fields[i].getFieldName()) &&
            fields[i].getDescription() != null)
        {
          return fields[i].getDescription();
        }
    }
    return null;
  }

  public Boolean[] getStored() {
    return isStored;

  }
  
  public void clear() {
  }

  public CMPTableCellRenderer getRenderer() {
    return renderer;
  }

  public void setRenderer(CMPTableCellRenderer renderer) {
    this.renderer = renderer;
  }

  public DescriptionPanel getDescrPanel() {
    return descrPanel;
  }

  public void setDescrPanel(DescriptionPanel descrPanel) {
    this.descrPanel = descrPanel;
  }

  /**
   * Wraps the checked ClassNotFoundException in NoClassDefFoundError, so the lookup can be used
   * inline in the conditional expressions above.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    }catch(ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
