package com.sap.engine.services.adminadapter.gui.node;

import java.util.List;

import javax.management.MBeanNotificationInfo;
import javax.swing.table.AbstractTableModel;

/**
 * This class is linked to the JTable with the notifications
 * emitted by the MBean: one row per MBeanNotificationInfo of the list,
 * showing its name and description.
 */
public class NotificationsTableModel extends AbstractTableModel {

  private static final String[] COLUMN_NAMES = {"Name", "Description"};

  /**
   * The data of the table; MBeanNotificationInfo objects.
   */
  private List tableData;

  /**
   * Constructs a NotificationsTableModel.
   * @param tableData the data of the table, read each time the table asks
   */
  public NotificationsTableModel(List tableData) {
    this.tableData = tableData;
  }

  /**
   * The notification info of the given row.
   */
  public MBeanNotificationInfo getElementAt(int row) {
    return (MBeanNotificationInfo) tableData.get(row);
  }

  public int getRowCount() {
    return tableData.size();
  }

  public int getColumnCount() {
    return COLUMN_NAMES.length;
  }

  public String getColumnName(int column) {
    return COLUMN_NAMES[column];
  }

  public Object getValueAt(int row, int column) {
    MBeanNotificationInfo info = getElementAt(row);
    return (column == 0) ? info.getName() : info.getDescription();
  }
}
