package com.sap.engine.core.cache.gui.gui.propertieseditor;

import com.sap.engine.frame.core.configuration.addons.PropertyEntry;

import java.util.TreeMap;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;

/**
 * Table which displays the properties attached to a cache container.
 */
public final class PropertiesTable extends JTable {

  /**
   * Holds the same map passed to updateView; edits change that map in place.
   */
  private PropertiesTableModel model;

  /**
   * Creates a new empty properties table, which displays nothing.
   * */
  public PropertiesTable() {
    // Single selection, so the editor always fills its fields from one row.
    getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // Cells of class PropertyEntry are shown as text instead of the object's toString.
    setDefaultRenderer(PropertyEntry.class, new PropertiesTableCellRenderer());
    model = new PropertiesTableModel();
    setModel(model);
  }

  /**
   * Updates the content of this properties table.
   * 
   * @param properties the whole content of the table
   */
  public void updateView(TreeMap properties) {
    model.setProperties(properties);
  }

  /**
   * Returns the properties held by this properties table.
   * 
   * @return the properties held by this properties table.
   */
  public TreeMap getProperties() {
    return model.getProperties();
  }

  /**
   * @param row the row index
   * @return the key at the specified row
   * @see com.sap.engine.core.cache.gui.gui.propertieseditor.PropertiesTableModel#getKeyAt(int)
   */
  public String getKeyAt(int row) {
    // Assumes the model keys are Strings.
    return (String) model.getKeyAt(row);
  }

  /**
   * @param row the row index
   * @return the string value at the specified row
   * @see com.sap.engine.core.cache.gui.gui.propertieseditor.PropertiesTableModel#getValueAt(int)
   */
  public String getValueAt(int row) {
    return model.getValueAt(row);
  }

  /**
   * @param key the property key
   * @return the entry for the specified key
   * @see com.sap.engine.core.cache.gui.gui.propertieseditor.PropertiesTableModel#getValue(java.lang.String)
   */
  public PropertyEntry getValue(String key) {
    return model.getValue(key);
  }

  /**
   * @param key the property key
   * @see com.sap.engine.core.cache.gui.gui.propertieseditor.PropertiesTableModel#remove(java.lang.String)
   */
  public void remove(String key) {
    model.remove(key);
  }

  /**
   * @param key the property key
   * @param value the property value
   * @see com.sap.engine.core.cache.gui.gui.propertieseditor.PropertiesTableModel#add(java.lang.String,
   *      java.lang.String)
   */
  public void add(String key, String value) {
    model.add(key, value);
  }
}
