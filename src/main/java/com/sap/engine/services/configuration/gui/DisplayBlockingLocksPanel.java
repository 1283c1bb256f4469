/*
 * A Swing panel that lists blocking locks from the configuration controller in a sortable table,
 * with buttons to refresh the list, show one lock in a detail dialog, and remove the selected
 * locks. The constructor only builds the table and the three buttons and loads no data, so rows
 * appear once Refresh runs. Selection changes go to valueChanged, which enables or disables the
 * detail and remove buttons. Button clicks go to actionPerformed, which reaches the controller
 * through the stored factory. After a removal the panel clicks its own Refresh button to reload
 * the table.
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
  
  ///////////////////////////////////////////
  // Constants
  ///////////////////////////////////////////
  
  private static final Icon ICON_SHOW_DETAILS       = new ImageIcon(DisplayBlockingLocksPanel.class.getResource("images/icon_show_details.gif"));
  private static final Icon ICON_REFRESH            = new ImageIcon(DisplayBlockingLocksPanel.class.getResource("images/icon_refresh.gif"));
  private static final Icon ICON_REMOVE_LOCK        = new ImageIcon(DisplayBlockingLocksPanel.class.getResource("images/icon_remove_lock.gif"));
  
  ///////////////////////////////////////////
  // Instance variables
  ///////////////////////////////////////////
  
  private ConfigurationHandlerFactory _factory;
  
  private JPanel _blockingLocksPanel;
  private SortTable _blockingLocksTable;
  private BlockingLockTableModel _blockingLocksTableModel;
  private JButton _blockingLocksRefreshButton;
  private JButton _blockingLocksDetailSelectedButton;
  private JButton _blockingLocksDeleteSelectedButton;
  
  ///////////////////////////////////////////
  // Constructors
  ///////////////////////////////////////////
  
  public DisplayBlockingLocksPanel(ConfigurationContext configurationContext) {
    // The context is kept as its ConfigurationHandlerFactory supertype. Every controller call in
    // actionPerformed goes through this field.
    _factory = configurationContext;
    
    // create the top level container panel
    setLayout(new BorderLayout());
    
    // create the table
    _blockingLocksTableModel = new BlockingLockTableModel();
    _blockingLocksTable = ComponentFactory.createSortableTable(_blockingLocksTableModel);
    // Registering this panel as the selection listener lets valueChanged keep the detail and
    // remove buttons in step with the selected rows.
    _blockingLocksTable.getSelectionModel().addListSelectionListener(this);
    _blockingLocksTableModel.setColumnModel(_blockingLocksTable.getColumnModel());
    _blockingLocksTable.getTableHeader().setReorderingAllowed(false);
    // Several separate ranges of rows may be selected for one removal, but the detail button still
    // requires exactly one selected row.
    _blockingLocksTable.getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    JScrollPane scrollableTable = new JScrollPane(_blockingLocksTable,
                                                  JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                                                  JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    
    // the buttons beneath the table
    _blockingLocksRefreshButton = ComponentFactory.createButton("Refresh",
                                                                ICON_REFRESH,
                                                                this,
                                                                "Refresh the display");
    _blockingLocksDetailSelectedButton = ComponentFactory.createButton("Show details",
                                                                       ICON_SHOW_DETAILS,
                                                                       this,
                                                                       "Show all details for the selected blocking lock");
    _blockingLocksDetailSelectedButton.setEnabled(false); // disabled until a blocking lock is selected
    _blockingLocksDeleteSelectedButton = ComponentFactory.createButton("Remove selected blocking locks",
                                                                       ICON_REMOVE_LOCK,
                                                                       this,
                                                                       "Remove the selected blocking locks");
    _blockingLocksDeleteSelectedButton.setEnabled(false); // disabled until a blocking lock is selected
    
    JPanel buttons = ComponentFactory.createHorizontalGridPanel(
      new JComponent[] { _blockingLocksRefreshButton, 
                         _blockingLocksDetailSelectedButton,
                         _blockingLocksDeleteSelectedButton });
    
    // create and initialize the panel
    _blockingLocksPanel = ComponentFactory.createVerticalPanel(null,
                                                               scrollableTable,
                                                               buttons);
    
    add(_blockingLocksPanel, BorderLayout.CENTER);
  }
  
  ///////////////////////////////////////////
  // Helper methods
  ///////////////////////////////////////////
  
  private BlockingLock[] getSelectedConfigurations() {
    // An empty selection yields an empty array rather than null, so callers can loop over the
    // result or check its length without a null test.
    if (_blockingLocksTable.getSelectedRowCount() == 0) {
      return new BlockingLock[0];
    } else {
      int[] selectedRows = _blockingLocksTable.getSelectedRows();
      BlockingLock[] allRows = _blockingLocksTableModel.getValues();
      BlockingLock[] result = new BlockingLock[selectedRows.length];
      
      for (int i = 0; i < selectedRows.length; i++) { 
        // Each selected row number is passed through the table's getDataIndex before it indexes
        // the array from getValues, so the result follows the rows as the table shows them.
        result[i] = allRows[_blockingLocksTable.getDataIndex(selectedRows[i])];
      }
      
      return result;      
    }
  }
  
  ///////////////////////////////////////////
  // SelectionListener implementation
  ///////////////////////////////////////////
  
  public void valueChanged(ListSelectionEvent event) {
    // Events fired while a selection is still being adjusted are ignored, so the buttons are
    // updated only once the selection settles.
    if (!event.getValueIsAdjusting()) {
      // Removing needs at least one selected row and showing details needs exactly one. For
      // example, with three rows selected, remove is enabled and details is disabled.
      if (_blockingLocksTable.getSelectedRowCount() == 0) {
        _blockingLocksDeleteSelectedButton.setEnabled(false);
      } else {
        _blockingLocksDeleteSelectedButton.setEnabled(true);
      }
      if (_blockingLocksTable.getSelectedRowCount() != 1) {
        _blockingLocksDetailSelectedButton.setEnabled(false);
      } else {
        _blockingLocksDetailSelectedButton.setEnabled(true);
      }
    }
  }
  
  ///////////////////////////////////////////
  // ActionListener implementation
  ///////////////////////////////////////////
  
  public void actionPerformed(ActionEvent event) {
    try {
      Object source = event.getSource();
      
      if (source == _blockingLocksRefreshButton) {
        // Refresh replaces the model's whole value array with a fresh one from the controller
        // instead of merging it with the old rows.
        BlockingLock[] values = _factory.getConfigurationController().getBlockingLockInfo();
        _blockingLocksTableModel.setValues(values);
      } else if (source == _blockingLocksDeleteSelectedButton) {
        // really delete?
        int result = JOptionPane.showConfirmDialog(this, 
                                                   "You are about to delete the selected blocking lock.\nIf this is done carelessly it can cause inconsistencies.\nDo you really want to proceed?", 
                                                   "Really delete?", 
                                                   JOptionPane.OK_CANCEL_OPTION, 
                                                   JOptionPane.QUESTION_MESSAGE);
        // Any answer other than OK, including closing the dialog, returns before anything is
        // removed.
        if (result != JOptionPane.OK_OPTION) {
          return;
        }
        
        try {
          // Locks are removed one controller call at a time. If one call throws, the loop stops,
          // the later selected locks stay in place, and the exception reaches the outer catch once
          // the finally block has run.
          BlockingLock[] selected = getSelectedConfigurations();

          for (int i = 0; i < selected.length; i++) {
            _factory.getConfigurationController().removeBlockingLock(selected[i]);
          }

        } finally {
          // The finally block reloads the table whether or not a removal failed. doClick re-enters
          // actionPerformed with the refresh button as the source, so any error during that reload
          // is caught and shown inside the nested call.
          _blockingLocksRefreshButton.doClick();
        }
      } else if (source == _blockingLocksDetailSelectedButton) {
        BlockingLock[] selected = getSelectedConfigurations();
        
        // This guard covers an empty selection even though the button is normally disabled in that
        // state.
        if (selected.length == 0) {
          return;
        }
        
        // Only the first lock is shown, because valueChanged enables this button only when exactly
        // one row is selected.
        BlockingLock blockingLock = selected[0];
        BlockingLockDetailPanel detailPanel = new BlockingLockDetailPanel(blockingLock);
        JOptionPane.showMessageDialog(this, detailPanel,
                                      "Details",
                                      JOptionPane.PLAIN_MESSAGE);
      }
    } catch (Exception e) {
      // Any exception from the controller or the dialogs is handed to displayException from
      // BasePanel, so no button action throws back into Swing.
      displayException(e);
    }
  }
}
