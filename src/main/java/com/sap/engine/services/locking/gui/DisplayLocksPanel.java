/*
 * Lists the current locks that match a name and argument filter in a sortable table, and lets the
 * user inspect one lock or delete several. Refresh reads both text fields and turns empty text
 * into null. It then asks the AdministrativeLocking for matching locks and stores the filter in
 * _lastDisplayLocksName and _lastDisplayLocksArgument. A delete reuses that stored filter to
 * reload the table, so the reload follows the last refresh rather than whatever is typed now.
 * valueChanged enables the two action buttons by selection count, and getSelectedLocks turns table
 * rows back into LockEntry objects from the model's array.
 */
package com.sap.engine.services.locking.gui;

import com.sap.engine.frame.core.locking.AdministrativeLocking;
import com.sap.engine.frame.core.locking.LockEntry;
import com.sap.engine.frame.core.locking.LockEntryInfo;
import com.sap.engine.gui.SortTable;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Provides the gui to display the current locks
 */
public class DisplayLocksPanel extends BasePanel implements ActionListener, ListSelectionListener {

  private AdministrativeLocking _locking;
  
  private JPanel _displayLocksPanel;
  private JTextField _displayLocksForNameField; 
  private JTextField _displayLocksForArgumentField; 
  private JButton _displayLocksButton;
  private JButton _displayRemainingTestLocksButton;
  
  private SortTable _displayLocksTable;
  /**
   * Holds the entries the table shows; getSelectedLocks indexes its array directly.
   */
  private LockEntryTableModel _displayLocksTableModel;

  private JButton _displayLocksDetailSelectedButton;
  private JButton _displayLocksDeleteSelectedButton;

  /**
   * Filter of the last Refresh whose request returned, reused after deletions; both stay null
   * until the first Refresh.
   */
  private String _lastDisplayLocksName; 
  private String _lastDisplayLocksArgument;
  
  /**
   * Standard constructor
   * @param locking the AdministrativeLocking
   */
  public DisplayLocksPanel(AdministrativeLocking locking) {
    _locking = locking;

    _displayLocksForNameField = ComponentFactory.createTextField(15, 30, "The name-filter for which to list the current locks");
    JPanel displayLocksForName = ComponentFactory.createLabelForComponent("Name:", _displayLocksForNameField);
    _displayLocksForArgumentField = ComponentFactory.createTextField(30, 150, "The argument-filter for which to list the current locks");
    JPanel displayLocksForArgument = ComponentFactory.createLabelForComponent("Argument:", _displayLocksForArgumentField);
    _displayLocksButton = ComponentFactory.createButton("Refresh", this, "Refreshes/displays the locks for the specified filter-criteria");
    _displayRemainingTestLocksButton = ComponentFactory.createButton("Testlocks", this, "Display all locks, which match the filter-criteria for internal tests (typically there are none). Probably those locks were remaining after a previous test-run and can be deleted.");
    
    JPanel filterPanel = ComponentFactory.createHorizontalPanel(displayLocksForName, displayLocksForArgument, _displayLocksButton);
    filterPanel.setBorder(ComponentFactory.STANDARD_LINE_BORDER);
    JPanel remainingLocksPanel = ComponentFactory.createHorizontalPanel(null, null, _displayRemainingTestLocksButton);
    JPanel displayLocksInputPanel = ComponentFactory.createHorizontalPanel(null, filterPanel, remainingLocksPanel);
    
    _displayLocksTableModel = new LockEntryTableModel();

    _displayLocksTable = ComponentFactory.createSortableTable(_displayLocksTableModel);
    ((JTable) _displayLocksTable).getSelectionModel().addListSelectionListener(this);    
    // Needs the table's column model, so it can only run after the table has been created from the
    // model.
    _displayLocksTableModel.setColumnModel(((JTable) _displayLocksTable).getColumnModel());
    
    ((JTable) _displayLocksTable).getTableHeader().setReorderingAllowed(false);
    ((JTable) _displayLocksTable).getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    
    JScrollPane scrollableTable = new JScrollPane(_displayLocksTable, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
   
    _displayLocksDetailSelectedButton = ComponentFactory.createButton("Show details", this, "Show all details for the selected lock");
    _displayLocksDetailSelectedButton.setEnabled(false);
    
    _displayLocksDeleteSelectedButton = ComponentFactory.createButton("Delete selected locks", this, "Delete the selected lock (deletes all counts)");
    _displayLocksDeleteSelectedButton.setEnabled(false);
    
    JPanel buttons = ComponentFactory.createHorizontalGridPanel(new JComponent[] {
        _displayLocksDetailSelectedButton,
        _displayLocksDeleteSelectedButton
    });
    
    _displayLocksPanel = ComponentFactory.createVerticalPanel(displayLocksInputPanel, scrollableTable, buttons);
    
    
    this.setLayout(new BorderLayout());
    
    this.add(_displayLocksPanel, BorderLayout.CENTER);
  }
  
  
  /**
   * @return  all selected locks in the table or an 
   *          empty array if nothing is selected
   */
  private LockEntry[] getSelectedLocks() {
    if (((JTable) _displayLocksTable).getSelectedRowCount() == 0) return new LockEntry[0];
    
    int[] selectedRows = (((JTable) _displayLocksTable).getSelectedRows());
    LockEntry[] allRows = _displayLocksTableModel.getValues();
    
    LockEntry[] result = new LockEntry[selectedRows.length];
    for (int i = 0; i < selectedRows.length; i++) {
      // Rows are mapped through getDataIndex before indexing the model array, because the sortable
      // table's row order can differ from the array's order.
      result[i] = allRows[_displayLocksTable.getDataIndex(selectedRows[i])];
    }
    
    return result;
  }

  /**
   * Reacts on list-selection-events of the table
   */
  public void valueChanged(ListSelectionEvent event) {
    // Skips intermediate events while a selection is still changing; the final event sets the
    // buttons.
    if (event.getValueIsAdjusting()) return;
    
    // Delete works on any number of selected rows and details only on exactly one. For example,
    // selecting three rows enables delete and disables details.
    if (((JTable) _displayLocksTable).getSelectedRowCount() == 0) {
      _displayLocksDeleteSelectedButton.setEnabled(false);
    } else {
      _displayLocksDeleteSelectedButton.setEnabled(true);
    }
    
    if (((JTable) _displayLocksTable).getSelectedRowCount() != 1) {
      _displayLocksDetailSelectedButton.setEnabled(false);
    } else {
      _displayLocksDetailSelectedButton.setEnabled(true);
    }
  }
  
  /**
   * Reacts on action-events  
   */
  public void actionPerformed(ActionEvent event) {
    try {
      Object source = event.getSource();
      if (source == _displayLocksButton) {
        String name = _displayLocksForNameField.getText();
        // The null check guards getText; an empty field is passed to getLocks as null, not as an
        // empty string.
        if (name != null && name.length() == 0) name = null;
        String argument = _displayLocksForArgumentField.getText();
        if (argument != null && argument.length() == 0) argument = null;
        LockEntry[] lockEntry = _locking.getLocks(name, argument);
        _displayLocksTableModel.setValues(lockEntry);
        // Stored only after getLocks has returned, so a failed request keeps the previous filter
        // for later reloads.
        _lastDisplayLocksName = name;
        _lastDisplayLocksArgument = argument;
        
      } else if (source == _displayRemainingTestLocksButton) {
        // Fills the filters with the test patterns and triggers Refresh, so the same branch loads
        // the table and records the filter.
        _displayLocksForNameField.setText("X$$_TESTNAME_$$*");
        _displayLocksForArgumentField.setText("$$_TESTARGUMENT_$$*");
        _displayLocksButton.doClick();
        
      } else if (source == _displayLocksDeleteSelectedButton) {
        int result = JOptionPane.showConfirmDialog(this, "You are about to delete the selected locks.\nIf this is done carelessly it can cause inconsistencies.\nDo you really want to proceed?", "Really delete?", JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
        // Cancelling or closing the dialog leaves all locks untouched.
        if (result != JOptionPane.OK_OPTION) return;
        
        try { 
          LockEntry[] selected = getSelectedLocks();
          for (int i = 0; i < selected.length; i++) {
            // Removes each lock by owner, name, argument and mode. A failure stops the loop, and
            // the remaining selected locks stay in place.
            _locking.unlockAllCumulativeCounts(selected[i].getOwner(), selected[i].getName(), selected[i].getArgument(), selected[i].getMode(), false);
          }
        } finally {
          // Runs even when an unlock fails, so the table shows what was actually removed; the
          // exception then reaches the outer catch.
          LockEntry[] lockEntry = _locking.getLocks(_lastDisplayLocksName, _lastDisplayLocksArgument);
          _displayLocksTableModel.setValues(lockEntry);
        }
        
      } else if (source == _displayLocksDetailSelectedButton) {
        // The button is enabled only for a single selection, so index 0 is that lock; the empty
        // check covers a selection cleared in between.
        LockEntry[] selected = getSelectedLocks();
        if (selected.length == 0) return;
        LockEntry lockEntry = selected[0];
        LockEntryInfo lockEntryInfo = _locking.getLockEntryInfo(lockEntry);
        // Extra data such as the namespace comes from a separate server call; both objects then go
        // into a modal dialog.
        LockEntryDetailPanel detailPanel = new LockEntryDetailPanel(lockEntry, lockEntryInfo);
        
        JOptionPane.showMessageDialog(this, detailPanel, "Details", JOptionPane.PLAIN_MESSAGE);
      }
    } catch (Exception e) {
      displayException(e);
    }
  }
}
