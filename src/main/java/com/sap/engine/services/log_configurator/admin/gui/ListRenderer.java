/*
 * Renders each list entry with the default label look plus an icon chosen by the entry's type, so
 * log destinations and log formatters can be told apart at a glance.
 */
package com.sap.engine.services.log_configurator.admin.gui;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JList;

/**
 * Custom ListCellRenderer that shows an icon for the Log Destinations
 * and Log Formatters held in a list.
 */
public final class ListRenderer extends DefaultListCellRenderer {
  private static final Icon iconLogDestination = ImageHolder.logDestination;
  private static final Icon iconLogFormatter   = ImageHolder.logFormatter;

  /**
   * Every value in the list must be a ListValues, since it is cast without a check.
   */
  public Component getListCellRendererComponent(
    JList list,
    Object value,
    int index,
    boolean isSelected,
    boolean cellHasFocus) {
    // The superclass sets the text from the value's toString, which for ListValues is its name,
    // applies selection and focus colours, and clears the icon, so a type matching neither case
    // shows no icon.
    super.getListCellRendererComponent(
          list,
          value,
          index,
          isSelected,
          cellHasFocus);
    ListValues info = (ListValues) value;
    switch (info.getType()) {
      case ListValues.LOG_DESTINATION :
        this.setIcon(iconLogDestination);
        break;
      case ListValues.LOG_FORMATTER :
        this.setIcon(iconLogFormatter);
        break;
    }
    // The same component is returned for every cell, and the list paints it once per row.
    return this;
  }
}
