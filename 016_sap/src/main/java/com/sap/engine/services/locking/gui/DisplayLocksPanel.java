/*
 * Lets an administrator list the current locks of an AdministrativeLocking service, filtered by
 * name and argument, then inspect one lock or delete several. The constructor builds the filter
 * fields, a sortable table backed by LockEntryTableModel and the action buttons, and registers
 * this panel as the listener for the buttons and for table selection. actionPerformed dispatches
 * on the event source. Refresh queries the service and remembers the filter it used. Testlocks
 * fills in fixed patterns and triggers Refresh. Delete unlocks each selected entry and then
 * reloads with the remembered filter. Show details opens a dialog for the first selected entry.
 * valueChanged keeps the enabled state of the two row buttons in step with the selection.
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
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Simple locking display-gui
 * 
 */
public class DisplayLocksPanel extends BasePanel implements ActionListener, ListSelectionListener {
    /**
     * The service that every action queries or modifies; it is supplied once by the constructor.
     */
    private AdministrativeLocking _locking;
    private JPanel _displayLocksPanel;
    private JTextField _displayLocksForNameField;
    private JTextField _displayLocksForArgumentField;
    private JButton _displayLocksButton;
    private JButton _displayRemainingTestLocksButton;
    private SortTable _displayLocksTable;
    private LockEntryTableModel _displayLocksTableModel;
    private JButton _displayLocksDetailSelectedButton;
    private JButton _displayLocksDeleteSelectedButton;
    /**
     * The name and argument filters of the last successful Refresh, where null means no filter;
     * both stay null until the first refresh. They are reused to reload the table after a delete,
     * so the view keeps the same criteria even if the text fields were edited since.
     */
    private String _lastDisplayLocksName;
    private String _lastDisplayLocksArgument;
    
    public DisplayLocksPanel(AdministrativeLocking locking) {
        this._locking = locking;

        // create subcomponents
        this._displayLocksForNameField = ComponentFactory.createTextField(15, 30, "The name-filter for which to list the current locks");       
        JPanel displayLocksForName = ComponentFactory.createLabelForComponent("Name:", _displayLocksForNameField); 
        this._displayLocksForArgumentField = ComponentFactory.createTextField(30, 150, "The argument-filter for which to list the current locks");       
        JPanel displayLocksForArgument = ComponentFactory.createLabelForComponent("Argument:", _displayLocksForArgumentField); 
        this._displayLocksButton = ComponentFactory.createButton("Refresh", this, "Refreshes/displays the locks for the specified filter-criteria");
        this._displayRemainingTestLocksButton = ComponentFactory.createButton("Testlocks", this, "Display all locks, which match the filter-criteria for internal tests (typically there are none). Probably those locks were remaining after a previous test-run and can be deleted.");
        JPanel filterPanel = ComponentFactory.createHorizontalPanel(displayLocksForName, displayLocksForArgument, this._displayLocksButton);
        filterPanel.setBorder(ComponentFactory.STANDARD_LINE_BORDER);
        JPanel remainingLocksPanel = ComponentFactory.createHorizontalPanel(null, null, this._displayRemainingTestLocksButton);
        JPanel displayLocksInputPanel = ComponentFactory.createHorizontalPanel(null, filterPanel, remainingLocksPanel);
        this._displayLocksTableModel = new LockEntryTableModel();
        this._displayLocksTable = ComponentFactory.createSortableTable(this._displayLocksTableModel);
        // Registering here is what lets valueChanged enable and disable the detail and delete
        // buttons.
        this._displayLocksTable.getSelectionModel().addListSelectionListener(this);
        this._displayLocksTableModel.setColumnModel(this._displayLocksTable.getColumnModel());
        this._displayLocksTable.getTableHeader().setReorderingAllowed(false);
        // Multiple selection lets one delete act on several rows; the details action still uses
        // only one row.
        this._displayLocksTable.getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        JScrollPane scrollableTable = new JScrollPane(this._displayLocksTable, 
                JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        this._displayLocksDetailSelectedButton = ComponentFactory.createButton("Show details", this, "Show all details for the selected lock");
        // Stays disabled until valueChanged sees exactly one selected row.
        this._displayLocksDetailSelectedButton.setEnabled(false);
        this._displayLocksDeleteSelectedButton = ComponentFactory.createButton("Delete selected locks", this, "Delete the selected lock (deletes all counts)");
        // Stays disabled until valueChanged sees at least one selected row.
        this._displayLocksDeleteSelectedButton.setEnabled(false);
        JPanel buttons = ComponentFactory.createHorizontalGridPanel(new JComponent[] {this._displayLocksDetailSelectedButton, this._displayLocksDeleteSelectedButton});
        this._displayLocksPanel = ComponentFactory.createVerticalPanel(displayLocksInputPanel, scrollableTable, buttons);

        // add subpanels to panel
        setLayout(new BorderLayout());
        add(this._displayLocksPanel, BorderLayout.CENTER);
    }    
    
    /**
     * Returns the lock entries of the currently selected table rows.
     * 
     * @return the selected locks, an empty array if nothing is selected
     */
    private LockEntry[] getSelectedLocks() {
        if (this._displayLocksTable.getSelectedRowCount() == 0) {
            return new LockEntry[0];
        }
        int[] selectedRows = 
            this._displayLocksTable.getSelectedRows();
        LockEntry[] allRows = this._displayLocksTableModel.getValues();
        LockEntry[] result = new LockEntry[selectedRows.length];
        for (int i = 0; i < selectedRows.length; i++) {
            // Selected row numbers refer to the table as displayed, which may be sorted, so
            // getDataIndex turns each one into an index into the model's values array before the
            // entry is looked up.
            result[i] = allRows[this._displayLocksTable.getDataIndex(selectedRows[i])]; 
        }
        return result;
    }

    public void valueChanged(ListSelectionEvent event) {
        // Intermediate events fired while a selection is still being dragged are skipped; buttons
        // update once it settles.
        if (event.getValueIsAdjusting() == true) {
            return;
        }
        if (this._displayLocksTable.getSelectedRowCount() == 0) {
            this._displayLocksDeleteSelectedButton.setEnabled(false);
        } else {
            this._displayLocksDeleteSelectedButton.setEnabled(true);
        }
        
        // Details need exactly one row, so selecting two rows disables the button even though
        // delete stays enabled.
        if (this._displayLocksTable.getSelectedRowCount() != 1) {
            this._displayLocksDetailSelectedButton.setEnabled(false);
        } else {
            this._displayLocksDetailSelectedButton.setEnabled(true);
        }        
    }
    
    public void actionPerformed(ActionEvent event) {
        try {
            Object source = event.getSource();
            if (source == this._displayLocksButton) {
                String name = this._displayLocksForNameField.getText();
                // An empty field becomes null, so the service gets no filter for it rather than an
                // empty pattern.
                if (name != null && name.length() == 0) {
                    name = null;
                }
                String argument = this._displayLocksForArgumentField.getText();
                if (argument != null && argument.length() == 0) {
                    argument = null;
                }
                LockEntry[] lockEntry = this._locking.getLocks(name, argument);
                this._displayLocksTableModel.setValues(lockEntry);                
                // The filter is stored only after getLocks and setValues return; if the query
                // throws, the previously stored filter is kept.
                this._lastDisplayLocksName = name;
                this._lastDisplayLocksArgument = argument;
            } else if (source == this._displayRemainingTestLocksButton) {
                // These fixed patterns replace whatever the user typed. doClick then runs the
                // Refresh branch right away, so the fields, the table and the stored filter all
                // end up with these patterns.
                this._displayLocksForNameField.setText("X$$_TESTNAME_$$*");
                this._displayLocksForArgumentField.setText("$$_TESTARGUMENT_$$*");
                this._displayLocksButton.doClick();
            } else if (source == this._displayLocksDeleteSelectedButton) {
                int result = JOptionPane.showConfirmDialog(this,
                        "You are about to delete the selected locks.\nIf this is done carelessly it can cause inconsistencies.\nDo you really want to proceed?",
                        "Really delete?",
                        JOptionPane.OK_CANCEL_OPTION,
                        JOptionPane.QUESTION_MESSAGE);
                // Cancel, or closing the dialog, returns before any lock is touched and without
                // reloading the table.
                if (result != JOptionPane.OK_OPTION) {
                    return;
                }
                try {
                    LockEntry[] selected = getSelectedLocks();
                    for (int i = 0; i < selected.length; i++) {
                        // Each selected row is unlocked by its owner, name, argument and mode,
                        // which releases all of its cumulative counts. A failure stops the loop,
                        // so later rows stay locked.
                        this._locking.unlockAllCumulativeCounts(selected[i].getOwner(), selected[i].getName(), 
                                selected[i].getArgument(), selected[i].getMode(), false);
                    }
                } finally {
                    // update the lock-display-panel
                    LockEntry[] lockEntry = this._locking.getLocks(this._lastDisplayLocksName, this._lastDisplayLocksArgument);
                    // Running in finally reloads the table even when an unlock throws partway, so
                    // locks already removed leave the view; the exception still reaches
                    // displayException afterwards.
                    this._displayLocksTableModel.setValues(lockEntry);
                }
            } else if (source == this._displayLocksDetailSelectedButton) {
                LockEntry[] selected = getSelectedLocks();
                // A guard for a selection that is empty when the button fires, since
                // getSelectedLocks returns an empty array rather than null.
                if (selected.length == 0) {
                    return;
                }
                // With several rows selected, only the first in the selection order is shown.
                LockEntry lockEntry = selected[0];
                LockEntryInfo lockEntryInfo = this._locking.getLockEntryInfo(lockEntry);
                LockEntryDetailPanel detailPanel = new LockEntryDetailPanel(lockEntry, lockEntryInfo);
                JOptionPane.showMessageDialog(this, detailPanel, "Details", JOptionPane.PLAIN_MESSAGE);
            }
        } catch (Exception e) {
            // Exceptions from the service or from building a dialog in any branch are reported
            // through displayException instead of escaping the event handler.
            displayException(e);
        }        
    }
}
