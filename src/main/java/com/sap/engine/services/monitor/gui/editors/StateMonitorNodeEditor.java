/*
 * Editor for a state monitor node with two tabs: general info, and a three-column table of red,
 * yellow and green state names. saveMonitor saves the general info first and then the states. The
 * states are collected from the table as a rows-by-3 string array and sent with the node's
 * configuration group to the runtime interface, followed by reloadNode. Edit mode switches the
 * general panel, the table and the add button together. reactOnRestore asks for confirmation, then
 * resets the group to its defaults.
 */
package com.sap.engine.services.monitor.gui.editors;

import com.sap.engine.library.monitor.IMonitorNode;
import com.sap.engine.library.monitor.IStateMonitorNode;
import com.sap.engine.services.monitor.gui.MonitorPanelLogical;
import com.sap.engine.services.monitor.gui.MonitorUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class StateMonitorNodeEditor extends MonitorNodeEditor {

  /**
   * Preferred visible size of the table viewport, 300 by 200 pixels.
   */
  static Dimension TABLE_DIMENSION = new Dimension(300, 200);

  /**
   * The column indexes are fixed: red is 0, yellow is 1 and green is 2, as used by
   * createColorStatesPanel and saveStates.
   */
  static String[] COLUMN_NAMES = { "red states", "yellow states", "greenStates" };

  static String TITLE_COLOR_STATES = "States";

  
  JButton addBtn = new JButton("Add states");

  Frame mainFrame;

  /**
   * Shared by the table, the add button listener and saveStates.
   */
  DefaultTableModel tableModel = new DefaultTableModel();

  JTable table = new JTable();

  GeneralInfoPanel generalInfoPanel = null;

  JPanel colorStatesPanel = null;

  IStateMonitorNode i_monitorNode = null;

  MonitorPanelLogical mPanel = null;

  public StateMonitorNodeEditor(Frame mainFrame,
      IStateMonitorNode i_monitorNode, MonitorPanelLogical mPanel) {
    this.mainFrame = mainFrame;
    this.i_monitorNode = i_monitorNode;
    this.mPanel = mPanel;
    // The fields are assigned first because createPanels reads the node and panel.
    createPanels();
  }

  protected void createPanels() {
    generalInfoPanel = new GeneralInfoPanel(i_monitorNode, mPanel);
    colorStatesPanel = createColorStatesPanel();

    JTabbedPane tabPane = new JTabbedPane();
    tabPane.add(TITLE_GENERAL_INFO, generalInfoPanel);
    tabPane.add(TITLE_COLOR_STATES, colorStatesPanel);
    tabPane.setSelectedIndex(0);

    setLayout(new GridBagLayout());
    add(new JLabel("Properties of: "
        + ((IMonitorNode) i_monitorNode).getPath()), new GridBagConstraints(0,
        0, 1, 1, 0.1, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
        MonitorUtils.INSETS, 0, 0));
    add(tabPane, new GridBagConstraints(0, 1, 1, 1, 0.1, 0.0,
        GridBagConstraints.NORTH, GridBagConstraints.NONE,
        MonitorUtils.INSETS, 0, 0));
    add(getButtonsPanel(), new GridBagConstraints(0, 2, 1, 1, 0.1, 0.0,
        GridBagConstraints.SOUTH, GridBagConstraints.NONE,
        MonitorUtils.INSETS_LARGE, 0, 0));

    validate();
  }

  /**
   * The general info is saved before the states; a later failure in saveStates leaves that save in
   * place.
   */
  public void saveMonitor() {
    generalInfoPanel.saveData();
    saveStates();
  }

  public void switchToEditMode(boolean mode) {
    generalInfoPanel.switchToEditMode(mode);
    addBtn.setEnabled(mode);
    table.setEnabled(mode);
    if(mode) {
      table.setBackground(Color.white);
    } else {
      table.setBackground(MonitorUtils.TABLE_COLOR_NOT_EDITABLE);
    }

  }

  public JPanel createColorStatesPanel() {
    JPanel colorPanel = new JPanel();
    colorPanel.setLayout(new BorderLayout());
    tableModel.setColumnIdentifiers(COLUMN_NAMES);
    table.setModel(tableModel);
    table.setBackground(MonitorUtils.TABLE_COLOR_NOT_EDITABLE);
    table.setPreferredScrollableViewportSize(TABLE_DIMENSION);
    table.setEnabled(false);
    // Row count is the longest of the three lists, so shorter columns keep null cells at the end;
    // for example 3 red, 1 yellow and 2 green states give 3 rows, with yellow rows 1 and 2 empty.
    int numberOfRows = 0;
    int numberOfRedStates = i_monitorNode.getRedStates().length;
    int numberOfYellowStates = i_monitorNode.getYellowStates().length;
    int numberOfGreenStates = i_monitorNode.getGreenStates().length;
    numberOfRows = Math.max(numberOfRedStates, numberOfYellowStates);
    numberOfRows = Math.max(numberOfRows, numberOfGreenStates);
    tableModel.setRowCount(numberOfRows);

    for (int i = 0; i < numberOfRedStates; i++) {
      tableModel.setValueAt(i_monitorNode.getRedStates()[i], i, 0);
    }
    for (int i = 0; i < numberOfYellowStates; i++) {
      tableModel.setValueAt(i_monitorNode.getYellowStates()[i], i, 1);
    }
    for (int i = 0; i < numberOfGreenStates; i++) {
      tableModel.setValueAt(i_monitorNode.getGreenStates()[i], i, 2);
    }

    colorPanel.add(new JScrollPane(table), BorderLayout.CENTER);
    colorPanel.add(addBtn, BorderLayout.SOUTH);
    // Each press appends one empty row. The button can only fire in edit mode, since
    // switchToEditMode controls it.
    addBtn.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        tableModel.setRowCount(tableModel.getRowCount() + 1);
      }
    });

    return colorPanel;
  }

  /**
   * Rolls out the changes in general info panel
   */
  public void reactOnCancel() {
    generalInfoPanel.fillComponents();
  }

  private void saveStates() {

    int rows = tableModel.getRowCount();
    // Committing an edit in progress puts the typed text into the model; otherwise the value of
    // the cell still being edited would be missing from the array.
    if(table.isEditing()) {
      table.getCellEditor().stopCellEditing();
    }
    String[][] states = new String[rows][3];
    for (int i = 0; i < rows; i++) {
      // Cells that were never filled are sent as null entries.
      states[i][0] = (String) table.getValueAt(i, 0);
      states[i][1] = (String) table.getValueAt(i, 1);
      states[i][2] = (String) table.getValueAt(i, 2);
    }

    boolean result = false;
    try {
      // Any exception is treated like a false result, so each failure produces a single error
      // dialog. reloadNode runs whenever setStates returns, even if it returned false.
      result = mPanel.getRuntimeInterface().setStates(
          ((IMonitorNode) i_monitorNode).getConfigurationGroup(), states);
      mPanel.reloadNode();
    } catch (Exception e) {
      result = false;
      e.printStackTrace();
    }
    if (!result) {
      JOptionPane.showMessageDialog(this,
          "Cannon set the states", "Cannon set the states",
          JOptionPane.ERROR_MESSAGE);
    }

  }

  /**
   * Restores the group to its defaults after an OK; on an exception the message is shown once.
   */
  public void reactOnRestore() {
    boolean isPerformed = false;
    int result = JOptionPane.showConfirmDialog(this,
        "You are about to restore properties of this group to default.\n"
            + " If the group is saved in data base,"
            + "current action will delete it.", "Restore action",
        JOptionPane.OK_CANCEL_OPTION);
    // Only OK proceeds; Cancel or closing the dialog leaves the group unchanged.
    if (result == JOptionPane.OK_OPTION) {
      try {
        mPanel.getRuntimeInterface().restoreGroupToDefault(
            ((IMonitorNode) i_monitorNode).getConfigurationGroup());
        mPanel.reloadNode();
        isPerformed = true;
      } catch (Exception e) {
        e.printStackTrace();
        showMessage();
        return;
      }

      if (!isPerformed) {
        showMessage();
      }
    } else {
      return;
    }
  }

}
