/*
 * Shows the blocking locks reported by the configuration controller in a sortable table with
 * multiple selection, and lets the user reload the list, view one lock's details or remove the
 * selected locks. The constructor only builds the table and three buttons, so the table stays
 * empty until Refresh is pressed. Selection changes go to valueChanged, which enables or disables
 * the two selection buttons. Button clicks go to actionPerformed, which works through the
 * controller of the context given to the constructor. Every removal ends with a programmatic
 * Refresh, so the table is reloaded from the controller after any change.
 */
package com.sap.engine.services.configuration.gui;

import com.sap.engine.frame.core.configuration.ConfigurationContext;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.frame.core.configuration.admin.BlockingLock;
import com.sap.engine.gui.SortTable;
import com.sap.engine.services.locking.gui.ComponentFactory;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class DisplayBlockingLocksPanel extends BasePanel implements ActionListener, ListSelectionListener {

  private static final Icon ICON_SHOW_DETAILS = new ImageIcon(
    DisplayBlockingLocksPanel.class.getResource("images/icon_show_details.gif"));
  private static final Icon ICON_REFRESH = new ImageIcon(
    DisplayBlockingLocksPanel.class.getResource("images/icon_refresh.gif"));
  private static final Icon ICON_REMOVE_LOCK = new ImageIcon(
    DisplayBlockingLocksPanel.class.getResource("images/icon_remove_lock.gif"));


//==============================================================================
// ATTRIBUTES
//==============================================================================

  private ConfigurationHandlerFactory _factory;
  private JPanel                      _blockingLocksPanel;

  private SortTable                      _blockingLocksTable;
  private BlockingLockTableModel         _blockingLocksTableModel;

  private JButton                     _blockingLocksRefreshButton;
  private JButton                     _blockingLocksDetailSelectedButton;
  private JButton                     _blockingLocksDeleteSelectedButton;


//==============================================================================
// CONSTRUCTORS
//==============================================================================

  /**
   * Creates the panel displaying the blocking locks.
   *
   * @param configurationContext the configuration context
   */
  public DisplayBlockingLocksPanel(ConfigurationContext configurationContext) {
    // The context is kept as a ConfigurationHandlerFactory, and each action asks it for the
    // configuration controller again on every click instead of caching the controller.
    _factory = configurationContext;

    // the table
    _blockingLocksTableModel = new BlockingLockTableModel();
    _blockingLocksTable = ComponentFactory.createSortableTable(_blockingLocksTableModel);
    // Registering this panel as the selection listener is what keeps the enabled state of the
    // detail and remove buttons in step with the selection.
    _blockingLocksTable.getSelectionModel().addListSelectionListener(this);
    _blockingLocksTableModel.setColumnModel(_blockingLocksTable.getColumnModel());
    _blockingLocksTable.getTableHeader().setReorderingAllowed(false);
    // Multiple-interval selection lets the user pick rows that are not next to each other and
    // remove them all in one action.
    _blockingLocksTable.getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    JScrollPane scrollableTable = new JScrollPane(_blockingLocksTable, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

    // the buttons

    _blockingLocksRefreshButton = ComponentFactory.createButton("Refresh", ICON_REFRESH, this, "Refresh the display");

    _blockingLocksDetailSelectedButton = ComponentFactory.createButton(
      "Show details",
      ICON_SHOW_DETAILS,
      this,
      "Show all details for the selected blocking lock");
    // Both selection buttons start disabled because the table starts with no rows and no
    // selection; valueChanged enables them later.
    _blockingLocksDetailSelectedButton.setEnabled(false);

    _blockingLocksDeleteSelectedButton = ComponentFactory.createButton(
      "Remove selected blocking locks",
      ICON_REMOVE_LOCK,
      this,
      "Remove the selected blocking locks");
    _blockingLocksDeleteSelectedButton.setEnabled(false);

    JPanel buttons = ComponentFactory.createHorizontalGridPanel(new JComponent[]
      { _blockingLocksRefreshButton, _blockingLocksDetailSelectedButton, _blockingLocksDeleteSelectedButton });

    // the main panel
    _blockingLocksPanel = ComponentFactory.createVerticalPanel(null, scrollableTable, buttons);

    // add to the panel
    this.setLayout(new BorderLayout());
    this.add(_blockingLocksPanel, BorderLayout.CENTER);

  }

//==============================================================================
// METHOD
//==============================================================================

  /**
   * Returns the BlockingLocks currently selected within the table.
   */
  private BlockingLock[] getSelectedConfigurations() {
    // Returns an empty array rather than null when nothing is selected, so callers can loop or
    // check the length without a null test.
    if( _blockingLocksTable.getSelectedRowCount() == 0 )
      return new BlockingLock[0];

    int[] selectedRows = _blockingLocksTable.getSelectedRows();

    BlockingLock[] allRows = _blockingLocksTableModel.getValues();
    BlockingLock[] result = new BlockingLock[selectedRows.length];

    // Each selected view row goes through getDataIndex before it indexes the model's array, so the
    // lookup follows the model's order and not the order the sortable table shows on screen.
    for( int i = 0; i < selectedRows.length; i++ )
      result[i] = allRows[_blockingLocksTable.getDataIndex(selectedRows[i])];

    return result;
  }


//==============================================================================
// IMPLEMENTATIONS
//==============================================================================

  /**
   * Method of the interface <code>ListSelectionListener</code>.
   */
  public void valueChanged(ListSelectionEvent event) {
    // Skips the intermediate events fired while the mouse drags, so the buttons are updated once,
    // after the selection settles.
    if( event.getValueIsAdjusting() )
      return;

    // Removal works on one or more selected rows.
    if( _blockingLocksTable.getSelectedRowCount() == 0 ) {
      _blockingLocksDeleteSelectedButton.setEnabled(false);
    } else {
      _blockingLocksDeleteSelectedButton.setEnabled(true);
    }

    // Details are shown for a single lock, so this button is enabled only when exactly one row is
    // selected; with three rows selected it stays disabled.
    if( _blockingLocksTable.getSelectedRowCount() != 1) {
      _blockingLocksDetailSelectedButton.setEnabled(false);
    } else {
      _blockingLocksDetailSelectedButton.setEnabled(true);
    }
  }

  /**
   * Method of the interface <code>ActionListener</code>.
   */
  public void actionPerformed(ActionEvent event) {
    try {
      Object source = event.getSource();

      // Refresh replaces the whole content of the model with a new snapshot from the controller.
      if( source == _blockingLocksRefreshButton ) {
        BlockingLock[] values = _factory.getConfigurationController().getBlockingLockInfo();
        _blockingLocksTableModel.setValues(values);
      } else if( source == _blockingLocksDeleteSelectedButton ) {
        int result = JOptionPane.showConfirmDialog(
          this,
          "You are about to delete the selected blocking lock.\n" +
            "If this is done carelessly it can cause inconsistencies.\n" +
            "Do you really want to proceed?",
          "Really delete?",
          JOptionPane.OK_CANCEL_OPTION,
          JOptionPane.QUESTION_MESSAGE);
        // Cancel, or closing the dialog, returns without touching any lock.
        if( result != JOptionPane.OK_OPTION )
          return;
        try {
          BlockingLock[] selected = getSelectedConfigurations();
          // Locks are removed one at a time; if one removal throws, the remaining locks are
          // skipped and the exception reaches the outer catch.
          for( int i = 0; i < selected.length; i++ ) {
            _factory.getConfigurationController().removeBlockingLock(selected[i]);
          }
        } finally {
          // This runs in finally, so the table is reloaded even after a failed removal and shows
          // which locks are really gone; doClick re-enters actionPerformed through the refresh
          // branch, which has its own catch.
          _blockingLocksRefreshButton.doClick();
        }
      } else if( source == _blockingLocksDetailSelectedButton ) {
        BlockingLock[] selected = getSelectedConfigurations();
        // Guards against an empty selection; otherwise only the first selected lock is shown.
        if( selected.length == 0 )
          return;

        BlockingLock blockingLock = selected[0];
        BlockingLockDetailPanel detailPanel = new BlockingLockDetailPanel(blockingLock);
        JOptionPane.showMessageDialog(this, detailPanel, "Details", JOptionPane.PLAIN_MESSAGE);
      }
    } catch( Exception e ) {
      // Any failure from the controller or the dialogs is reported through displayException
      // instead of escaping the Swing event handler.
      displayException(e);
    }
  }

}
