package com.sap.engine.core.cache.gui.gui.propertieseditor;

import com.sap.engine.frame.core.configuration.addons.PropertyEntry;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Properties cells renderer, which ships string representation of the underlying
 * instanceof <code>PropertyEntry</code> as a value in the properties table instead
 * of the core logic object instance implementation. Entries with a custom value
 * are shown in bold.
 */
public final class PropertiesTableCellRenderer extends DefaultTableCellRenderer {

  /*
   * (non-Javadoc)
   * 
   * @see javax.swing.table.DefaultTableCellRenderer#getTableCellRendererComponent(javax.swing.JTable,
   *      java.lang.Object, boolean, boolean, int, int)
   */
  public Component getTableCellRendererComponent(
    JTable table,
    Object value,
    boolean isSelected,
    boolean hasFocus,
    int row,
    int column) {
    Component result = super.getTableCellRendererComponent(
      table,
      value,
      isSelected,
      hasFocus,
      row,
      column);

    // Null values fall back to the default rendering, showing an empty cell.
    if (result instanceof JLabel && value != null) {
      JLabel label = (JLabel) result;
      PropertyEntry valueEntry = ((PropertyEntry) value);
      String stringValue = propertyEntryToString(valueEntry);
      label.setText(stringValue);
      // Bold marks an entry whose custom value overrides its default.
      if (valueEntry.getCustomDBValue() != null)
        label.setFont(result.getFont().deriveFont(Font.BOLD));
    }

	return result;
  }
  
  /**
   * Returns the value of this property entry, which is displayed in the table
   * when the default renderer for this cell is used.
   * 
   * @param entry the entry to process
   * @return the string representation of this entry
   */
  public static final String propertyEntryToString(PropertyEntry entry) {
    // Returns null for a null entry; otherwise the custom value, falling back to the default.
    String result = null;
    if (entry != null) {
      result = (String) entry.getCustomDBValue();
      if (result == null)
        result = (String) entry.getDefaultDBValue();
    }
    return result;
  }
}
