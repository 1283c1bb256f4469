package com.sap.engine.services.adminadapter.gui;

import java.awt.Font;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;

import javax.swing.table.AbstractTableModel;

/**
 * This is the <code>TableModel</code> that shows property keys together with 
 * their values from two sets of properties. The values of the first set are 
 * shown in the second column. The values of the second set are shown in the 
 * third column, which is displayed only if <code>isLastColumnVisible</code> 
 * is true.
 */
public class ExtendedPropertiesTableModel extends AbstractTableModel {
  /**
   * The names of the columns of the table. 
   */
  private String[] columnNames;
  /**
   * The first set of properties. 
   */
  private Properties firstProperties;
  /**
   * The second set of properties. 
   */
  private Properties secondProperties;
  /**
   * It is true if the last (third) column should be displayed. 
   */
  private boolean isLastColumnVisible;
  /**
   * The table map of cells. 
   */
  private Map keysToCellsMap;
  /**
   * The set of secured keys for which no actual values should be displayed. 
   */
  private Set securedKeys;

  /**
   * Simple, default, constructor. 
   */
  public ExtendedPropertiesTableModel() {
    this("Key", "Value", "Default Value");
  }
  
  /**
   * Constructor with user defined names for the columns.
   * 
   * @param firstColumnName    the name of the first column (keys)
   * @param secondColumnName   the name of the second column 
   * @param thirdColumnName    the name of the third column (if visible)
   */
  public ExtendedPropertiesTableModel(String firstColumnName,
                                      String secondColumnName, 
                                      String thirdColumnName) {
    initColumns(firstColumnName, secondColumnName, thirdColumnName);
  }

  /**
   * Initializes the columns. 
   * 
   * @param firstColumnName    the name of the first column (keys)
   * @param secondColumnName   the name of the second column 
   * @param thirdColumnName    the name of the third column (if visible)
   */
  private void initColumns(String firstColumnName, 
                           String secondColumnName, 
                           String thirdColumnName) {
    // The array always holds three names; getColumnCount hides the last one rather than shrinking
    // the array.
    columnNames = new String[3];
    columnNames[0] = firstColumnName;
    columnNames[1] = secondColumnName;
    columnNames[2] = thirdColumnName;
    // A TreeMap is required because getKeyAt walks the key set and relies on a stable, sorted
    // order to map a row index to a key.
    keysToCellsMap = new TreeMap();
  }
    
  /**
   * Initializes this model with the properties specified.
   * 
   * @param firstProperties    the first set of properties
   * @param secondProperties   the second set of properties, shown in the 
   *                           last column
   * @param securedKeys        the keys whose values are not displayed
   */
  public void initModel(Properties firstProperties, 
                        Properties secondProperties,
                        Set securedKeys) {
    this.firstProperties = firstProperties;
    this.secondProperties = secondProperties;
    this.securedKeys = securedKeys;
    // clear any existing values
    if (keysToCellsMap.size() > 0) {
      // Clearing reuses the same map, so rows from a previous initModel call never survive into
      // the new one.
      keysToCellsMap.clear();
    }
    // take all of the keys
    Set keysSet = new HashSet();
    // All three inputs must be non-null here, since each keySet or the set itself is added without
    // a check.
    keysSet.addAll(secondProperties.keySet());
    keysSet.addAll(firstProperties.keySet());
    // Secured keys become rows even when neither property set holds them, so a secured key is
    // always listed.
    keysSet.addAll(securedKeys);
    // display them and the values
    for (Iterator iterator = keysSet.iterator(); iterator.hasNext();) {
      String key = (String) iterator.next();
      ExtendedPropertiesTableCell[] cellsRow = 
        new ExtendedPropertiesTableCell[3];
      // add the key to the first column
      cellsRow[0] = new ExtendedPropertiesTableCell(key);
      if (!securedKeys.contains(key)) {
        // the value from the first set
        String firstValue = firstProperties.getProperty(key);
        // the value from the second set, displayed only in the third column 
        String secondValue = secondProperties.getProperty(key);
        // display the first value
        cellsRow[1] = 
          new ExtendedPropertiesTableCell(firstValue != null ? 
                                          firstValue : "");
        // display different font style if the first and the second do not match
        if (secondValue != null && !secondValue.equals(firstValue)) {
          // display the first value (differs from the second value) 
          // with italic font
          cellsRow[1].setFontStyle(Font.ITALIC);
        }
        // display the second value in the last column
        cellsRow[2] = 
          new ExtendedPropertiesTableCell(secondValue != null ? 
                                          secondValue : "", 0, false);
      } else {
        // set the first value to null
        cellsRow[1] = new ExtendedPropertiesTableCell(null);
        // mark it secured
        cellsRow[1].setSecured(true);
        // set the second value to null
        cellsRow[2] = new ExtendedPropertiesTableCell(null, 0, false);
        // mark it secured as well
        cellsRow[2].setSecured(true);
      }
      // The TreeMap keeps rows sorted by key, so row indexes follow key order rather than
      // insertion order; keys must be Strings to compare.
      keysToCellsMap.put(key, cellsRow);
    }
    // update the table
    fireTableDataChanged();
  }

  /**
   * @see javax.swing.table.TableModel#getColumnCount
   */
  public int getColumnCount() {
    // return appropriate column count
    return (isLastColumnVisible ? 
              columnNames.length : columnNames.length - 1);
  }

  /**
   * @see javax.swing.table.TableModel#getRowCount
   */
  public int getRowCount() {
    return keysToCellsMap.size();
  }

  /**
   * @see javax.swing.table.TableModel#getValueAt
   */
  public Object getValueAt(int rowIndex, int columnIndex) {
    // Cells are returned as ExtendedPropertiesTableCell objects although getColumnClass reports
    // String, so the renderer must handle cell objects.
    return getCellAt(rowIndex, columnIndex);
  }
  
  /**
   * Utility method that returns the cell at specified row and column 
   * or null if there is no row at the given index.
   * 
   * @param rowIndex    the row of the value of the property
   * @param columnIndex the column of the value of the property
   */
  private ExtendedPropertiesTableCell getCellAt(int rowIndex, int columnIndex) {
    ExtendedPropertiesTableCell[] cellsRow = 
      (ExtendedPropertiesTableCell[]) getValueAt(rowIndex);
      
    // Rows past the end yield null instead of an exception, because getKeyAt returns null and the
    // map has no null-keyed entry.
    return cellsRow != null ? cellsRow[columnIndex] : null;
  }
  
  /**
   * @see javax.swing.table.TableModel#getColumnName
   */
  public String getColumnName(int i) {
    return columnNames[i];
  }

  /**
   * @see javax.swing.table.TableModel#getColumnClass
   */
  public Class getColumnClass(int i) {
    return String.class;
  }

  /**
   * @see javax.swing.table.TableModel#isCellEditable
   */
  public boolean isCellEditable(int rowIndex, int columnIndex) {
    // cells are not edited in place
    return (false);
  }

  /**
   * Sets the new value in the first set of properties.
   * 
   * @param key          the key of the property
   * @param newValue     the new value of the property
   */
  public void changeValue(String key, String newValue) {
    // update the cell
    ExtendedPropertiesTableCell[] cellsRow = 
      (ExtendedPropertiesTableCell[]) keysToCellsMap.get(key);
    if (cellsRow == null) {
      return;
    }
    // update the value in the properties
    firstProperties.setProperty(key, newValue);
    // change the displayed value
    cellsRow[1].setText(newValue);
    // and mark it if the new value differs from the second value
    if (!securedKeys.contains(key)) {
      // see if the second value coincides with the first value
      if (!firstProperties.getProperty(key).equals(
            secondProperties.getProperty(key))) {
        // the values differ
        cellsRow[1].setFontStyle(Font.ITALIC);
      } else {
        // the same value
        cellsRow[1].setFontStyle(Font.PLAIN);
      }
    }
    // update the table
    fireTableDataChanged();
  }
  
  /**
   * Removes the property at the specified row from the model and from both 
   * property sets.
   * 
   * @param rowIndex    the index of the property to remove
   */
  public void removeRow(int rowIndex) {
    // update the cells
    Object key = getKeyAt(rowIndex);
    // Precondition: rowIndex must name an existing row; an out-of-range index gives a null key and
    // then a NullPointerException on the row array.
    ExtendedPropertiesTableCell[] cellsRow = 
      (ExtendedPropertiesTableCell[]) keysToCellsMap.get(key);
    // The row array is cleared before removal so no cell is reachable through an array still held
    // elsewhere.
    for (int i = 0; i < columnNames.length; i++) {
      cellsRow[i] = null;
    }
    // remove the values from the map  
    keysToCellsMap.remove(key);
    // Removal also deletes the key from both property sets, so the change reaches the caller's
    // Properties objects, not just the view.
    firstProperties.remove(key);
    secondProperties.remove(key);
    // update the table
    fireTableDataChanged();
  }

  /**
   * Gets the visibility of the last column that exposes the values of the 
   * second set of properties.
   * 
   * @return    true if the last column is visible 
   */
  public boolean isLastColumnVisible() {
    return isLastColumnVisible; 
  }

  /**
   * This method sets the visibility of the last column that exposes 
   * the values of the second set of properties.
   * 
   * @param isVisible    true if the last column is visible
   */
  public void setLastColumnVisible(boolean isVisible) {
    // Column count changes with this flag, so a structure event is fired rather than a data event.
    this.isLastColumnVisible = isVisible;
    // notify for new structure
    fireTableStructureChanged();
  }

  /**
   * Utility method that clear the cells in the map that is used to contain 
   * the values to display. 
   */
  private void clearMap() {
    // Removal goes through iterator.remove, because removing through the map while iterating its
    // key set would fail.
    for (Iterator iterator = keysToCellsMap.keySet().iterator(); 
         iterator.hasNext();) {
      String key = (String) iterator.next();
      // Unlike removeRow, this leaves both property sets untouched; only the displayed rows are
      // dropped.
      ExtendedPropertiesTableCell[] cellsRow = 
        (ExtendedPropertiesTableCell[]) keysToCellsMap.get(key);
      // update the cells
      for (int i = 0; i < columnNames.length; i++) {
        cellsRow[i] = null;
      }
      // remove the values from the map  
      iterator.remove();
    }
  }

  /**
   * This method is used as convenient operation to clear everything in 
   * the table model.
   */
  public void clearAll() {
    clearMap();
    fireTableDataChanged();
  }

  /**
   * Gets the array of both property sets that are currently mapped 
   * and exposed in the two last columns of the table.
   * 
   * @return    an array of both property sets 
   *
   */
  public Properties[] getProperties() {
    return new Properties[] {firstProperties, 
                             secondProperties}; 
  }
  
  /**
   * Gets the first set of properties.
   * 
   * @return                the first set of properties
   */
  public Properties getFirstProperties() {
    return firstProperties;
  }
  
  /**
   * Gets the second set of properties.
   * 
   * @return                the second set of properties
   */
  public Properties getSecondProperties() {
    return secondProperties;
  }
  
  
  /**
   * Utility method that allows to retrieve a key by its index, using the 
   * keys to cells map.
   *
   * @param index    the index of the key
   * @return         the key at this index or null if there is none
   */
  private Object getKeyAt(int index) {
    // Lookup is linear in the row index, so every getValueAt call costs O(n) over the sorted keys.
    Object obtainedObject = null;
    int counter = 0;
    Iterator iterator = keysToCellsMap.keySet().iterator(); 
    while (iterator.hasNext()) {
      obtainedObject = iterator.next();
      if (counter++ == index) {
        return (obtainedObject);
      }
    }
    
	return (null);
  }
  
  /**
   * Utility method that allows to retrieve a value by its index, using the 
   * keys to cells map.
   *
   * @param index    the index of the value
   * @return         the value at this index
   */
  private Object getValueAt(int index) {
    return keysToCellsMap.get(getKeyAt(index));
  }

  /**
   * Return true if the property is secured and not shown to the administrator.
   * 
   * @param     rowIndex    the row of the property
   * @return    true if the key at this row is secured
   */
  public boolean isKeySecured(int rowIndex) {
	// An out-of-range row gives a null key, and TreeMap-independent Set.contains(null) then
	// decides the result.
	return securedKeys.contains(getKeyAt(rowIndex));
  }

}
