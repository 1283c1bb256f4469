/*
 * Shows an MBean's notifications in a single-selection table, with a list below it that holds the
 * notification type strings of the selected row. init stores the array and appends each entry to
 * tableData, the list handed to the table model. Selecting a row refills listData from that
 * entry's getNotifTypes. reset drops the array and empties both lists, so entries from earlier
 * init calls pile up in the table until reset is called.
 */
package com.sap.engine.services.adminadapter.gui.node;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.management.MBeanNotificationInfo;
import javax.swing.BorderFactory;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class MBeanNotificationsPanel extends JPanel implements ListSelectionListener { 

  private JTable   notificationsTable;
  private MBeanNotificationInfo[] mBeanNotifications;
  private NotificationsTableModel tableModel;
  private JList    notificationsList;
  private OperationsListModel listModel;
  /**
   * tableData and listData are the lists given to the table and list models when they are built,
   * so the panel changes them in place rather than passing new data to the models.
   */
  private List     tableData,
                   listData;
  private JScrollPane tableScrollPane;
  private JScrollPane listScrollPane;
  private JPanel   tablePanel,
                   listPanel;    


  public MBeanNotificationsPanel() {

    initDefaultView();
  }


  
  private void initDefaultView() {
    tableData = new ArrayList();
    tableModel = new NotificationsTableModel(tableData);
    notificationsTable = new JTable(tableModel);
    // With single selection, getSelectedRow in valueChanged names the one row whose types are
    // shown.
    notificationsTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);    
    notificationsTable.getSelectionModel().addListSelectionListener(this);
    tableScrollPane = new JScrollPane(notificationsTable);
    tablePanel = new JPanel();
    tablePanel.setPreferredSize(new Dimension(500, 200));
    tablePanel.setLayout(new BorderLayout());
    tablePanel.add(tableScrollPane, BorderLayout.CENTER);
    tablePanel.setBorder(BorderFactory.createTitledBorder("Emitted Notifications")); 

    listData = new ArrayList();
    listModel =  new OperationsListModel(listData);
    notificationsList = new JList(listModel);
    listScrollPane = new JScrollPane(notificationsList);
    listPanel = new JPanel();
    listPanel.setLayout(new BorderLayout());
    listPanel.add(listScrollPane, BorderLayout.CENTER);
    listPanel.setBorder(BorderFactory.createTitledBorder("Notification Types"));

    setLayout(new BorderLayout());
    add(tablePanel, BorderLayout.CENTER);
    add(listPanel, BorderLayout.SOUTH);
  }
    

  public void init(MBeanNotificationInfo[] mBeanNotifications) {
    this.mBeanNotifications = mBeanNotifications;
    initPanelsView();
  }


  private void initPanelsView() {

    // The array must not be null, since its length is read directly; an empty array adds no rows.
    for(int i = 0; i < mBeanNotifications.length; i++) {
      tableData.add(mBeanNotifications[i]);
    }

    int selectedRow = notificationsTable.getSelectedRow();
  }


  /**
   * Both backing lists are cleared, so a later init starts from an empty table instead of adding
   * to the old rows.
   */
  public void reset() {
    mBeanNotifications = null;
    tableData.clear();
    listData.clear();
  }


  /**
   * getSelectedRow() is -1 when the selection is cleared, and the types list is then emptied.
   */
  public void valueChanged(ListSelectionEvent e) {
    int selectedIndex = notificationsTable.getSelectedRow();
    if (selectedIndex < 0) {
      listData.clear();
      listModel.init();
      return;
    }
    // selectedIndex is a view row index and is used as the model index, so both orders are assumed
    // to match.
    MBeanNotificationInfo notificationInfo = tableModel.getElementAt(selectedIndex);
    String[] notificationTypes = notificationInfo.getNotifTypes();
    
    // The old types are removed before the new ones are added, so the list never mixes types from
    // two rows; listModel.init() runs only after the list has been refilled.
    listData.clear();
    for(int i = 0; i < notificationTypes.length; i++)
      listData.add(notificationTypes[i]);

    listModel.init();
  }


}
