/*
 * Shows the open lock lifetime descriptions in a sortable table with Refresh and Detail buttons.
 * Refresh fetches the current descriptions from the runtime interface and replaces the model's
 * values. The panel listens to the table's selection and enables Detail only while exactly one row
 * is selected; Detail then opens a dialog with a detail panel for that row. Any exception from
 * either button goes to the inherited error dialog.
 */
package com.sap.engine.services.applocking.gui;

import com.sap.engine.gui.SortTable;
import com.sap.engine.services.applocking.AppLockingRuntimeInterface;
import com.sap.engine.services.applocking.LifetimeDescription;
import com.sap.engine.services.locking.gui.ComponentFactory;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class DisplayLifetimeDescriptionsPanel extends BasePanel implements ActionListener, ListSelectionListener {

  // ////////////////////////// instance variables ////////////////////////////

  private AppLockingRuntimeInterface _runtimeInterface;

  // controls
  private JPanel _lifetimeDescriptionsPanel;
  private SortTable _lifetimeDescriptionsTable;
  private LifetimeDescriptionTableModel _lifetimeDescriptionsTableModel;
  private JButton _lifetimeDescriptionsRefreshButton;
  private JButton _lifetimeDescriptionsDetailButton;

  // ////////////////////////// initialization ////////////////////////////

  public DisplayLifetimeDescriptionsPanel(AppLockingRuntimeInterface runtimeInterface) {
    _runtimeInterface = runtimeInterface;

    // table
    _lifetimeDescriptionsTableModel = new LifetimeDescriptionTableModel();
    _lifetimeDescriptionsTable = ComponentFactory.createSortableTable(_lifetimeDescriptionsTableModel);
    _lifetimeDescriptionsTable.getSelectionModel().addListSelectionListener(this);
    // Has to follow createSortableTable, since the column model exists only once the table has
    // been built.
    _lifetimeDescriptionsTableModel.setColumnModel(_lifetimeDescriptionsTable.getColumnModel());
    // With reordering disabled, the view's column positions stay as the model defines them.
    _lifetimeDescriptionsTable.getTableHeader().setReorderingAllowed(false);
    // Several rows may be selected, but valueChanged keeps Detail enabled only for a single
    // selection.
    _lifetimeDescriptionsTable.getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

    // table in scroll pane
    JScrollPane scrollableTable = new JScrollPane(_lifetimeDescriptionsTable,
        javax.swing.JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
        javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

    // buttons
    _lifetimeDescriptionsRefreshButton = ComponentFactory.createButton("Refresh", this, "Refresh the table");
    _lifetimeDescriptionsDetailButton = ComponentFactory.createButton("Detail", this,
        "Display details for the selected item");

    // initial construction only,
    // so that this is still not enabled
    _lifetimeDescriptionsDetailButton.setEnabled(false);

    // buttons panel
    JPanel buttons = ComponentFactory.createHorizontalGridPanel(new JComponent[] { _lifetimeDescriptionsRefreshButton,
        _lifetimeDescriptionsDetailButton });

    // lifetimeDescriptionsPanel
    _lifetimeDescriptionsPanel = ComponentFactory.createVerticalPanel(null, scrollableTable, buttons);

    // self
    setLayout(new BorderLayout());
    add(_lifetimeDescriptionsPanel, BorderLayout.CENTER);
  }

  // ////////////////////////// private methods ////////////////////////////

  private LifetimeDescription[] getSelectedDescriptions() {
    // An empty selection returns an empty array at once instead of reading the model.
    if (_lifetimeDescriptionsTable.getSelectedRowCount() == 0) {
      return new LifetimeDescription[0];
    }

    int[] selectedRows = _lifetimeDescriptionsTable.getSelectedRows();
    LifetimeDescription[] allRows = _lifetimeDescriptionsTableModel.getValues();

    LifetimeDescription[] result = new LifetimeDescription[selectedRows.length];
    for (int i = 0; i < selectedRows.length; i++) {
      // Selected rows are view indices, and getDataIndex maps each through the current sort to a
      // model index; for example, after sorting, view row 0 may be model row 4, so allRows[4] is
      // returned.
      result[i] = allRows[_lifetimeDescriptionsTable.getDataIndex(selectedRows[i])];
    }

    return result;
  }

  // ////////////////////////// public methods ////////////////////////////

  public void valueChanged(ListSelectionEvent event) {
    // Skips the intermediate events fired while a selection is still changing, so the button
    // updates once per finished change.
    if (event.getValueIsAdjusting()) {
      return;
    }

    // Zero rows or several rows disable Detail.
    if (_lifetimeDescriptionsTable.getSelectedRowCount() != 1) {
      _lifetimeDescriptionsDetailButton.setEnabled(false);
    }
    else {
      _lifetimeDescriptionsDetailButton.setEnabled(true);
    }
  }

  public void actionPerformed(ActionEvent event) {
    try {
      Object source = event.getSource();

      if (source == _lifetimeDescriptionsRefreshButton) {
        LifetimeDescription[] values = _runtimeInterface.getLifetimeDescriptions();
        _lifetimeDescriptionsTableModel.setValues(values);
      }
      else if (source == _lifetimeDescriptionsDetailButton) {
        LifetimeDescription[] selected = getSelectedDescriptions();
        // Guards against the button firing while nothing is selected.
        if (selected.length == 0) {
          return;
        }

        // Only the first selected description is shown; while the button is enabled there is
        // exactly one.
        LifetimeDescription description = selected[0];
        LifetimeDescriptionDetailPanel detailPanel = new LifetimeDescriptionDetailPanel(description);

        JOptionPane.showMessageDialog(this, detailPanel, "Details", JOptionPane.PLAIN_MESSAGE);
      }
    }
    catch (Exception e) {
      // Errors from the runtime call or from building the detail panel go to
      // BasePanel.displayException, which chooses the level of detail by exception type.
      displayException(e);
    }
  }

}
