package com.sap.engine.services.locking.gui;

import com.sap.engine.frame.core.locking.TimeStatisticsEntry;
import com.sap.engine.gui.SortTable;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Simple panel for displaying time-statistic-entries. Actually this is just a UI and does not have access 
 * to the kernel internal The GUI is meant to be combined with an actual AdministrativeLock 
 * (& co.) Service-implementation. 
 * 
 */
public abstract class AbstractDisplayTimeStatisticsPanel extends BasePanel implements ActionListener, ListSelectionListener {

    /**
     * Panel with a sortable table of time-statistics entries plus Refresh and Reset buttons;
     * subclasses supply the data through the two abstract methods.
     */
    private JPanel _timeStatisticsPanel;
    private SortTable _timeStatisticsTable;
    private TimeStatisticsEntryTableModel _timeStatisticsEntryTableModel = new TimeStatisticsEntryTableModel();
    private JButton _timeStatisticsRefreshButton;
    private JButton _timeStatisticsResetButton;
    
    public AbstractDisplayTimeStatisticsPanel() {
        // The model receives the table's column model after the table is built, because it only
        // exists once the sortable table has been created from the model.
        this._timeStatisticsTable = ComponentFactory.createSortableTable(this._timeStatisticsEntryTableModel);
        this._timeStatisticsTable.getSelectionModel().addListSelectionListener(this);
        this._timeStatisticsEntryTableModel.setColumnModel(this._timeStatisticsTable.getColumnModel());
        // Column reordering is turned off so that view columns keep the same positions as the
        // model's columns.
        this._timeStatisticsTable.getTableHeader().setReorderingAllowed(false);
        this._timeStatisticsTable.getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        JScrollPane scrollableTable = new JScrollPane(this._timeStatisticsTable, 
                JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        this._timeStatisticsRefreshButton = ComponentFactory.createButton("Refresh", this, "Refresh the statistics");
        this._timeStatisticsResetButton = ComponentFactory.createButton("Reset", this, "Reset the statistics");
        JPanel buttons = ComponentFactory.createHorizontalGridPanel(new JComponent[] {this._timeStatisticsRefreshButton, this._timeStatisticsResetButton});
        this._timeStatisticsPanel = ComponentFactory.createVerticalPanel(null, scrollableTable, buttons);

        // add subpanels to panel
        setLayout(new BorderLayout());
        add(this._timeStatisticsPanel, BorderLayout.CENTER);
    }    
    
    /**
     * Returns the entries of the currently selected table rows.
     * 
     * @return the selected entries, an empty array if nothing is selected
     */
    private TimeStatisticsEntry[] getSelectedEntries() {
        if (this._timeStatisticsTable.getSelectedRowCount() == 0) {
            return new TimeStatisticsEntry[0];
        }
        int[] selectedRows = 
            this._timeStatisticsTable.getSelectedRows();
        // Selected rows are view indices of a possibly sorted table; getDataIndex maps each one
        // back to its position in the model's values array before the lookup.
        TimeStatisticsEntry[] allRows = this._timeStatisticsEntryTableModel.getValues();
        TimeStatisticsEntry[] result = new TimeStatisticsEntry[selectedRows.length];
        for (int i = 0; i < selectedRows.length; i++) {
            // For example, if view row 0 shows model entry 3 after sorting, result[0] is
            // allRows[3].
            result[i] = allRows[this._timeStatisticsTable.getDataIndex(selectedRows[i])]; 
        }
        return result;
    }

    /**
     * Implementation should contact the locking-service statistics and return a snapshot of the 
     * currently possible entries.
     * 
     * @return the current statistics entries
     */
    public abstract TimeStatisticsEntry[] getTimeStatisticsEntries();
    
    /**
     * Implementation shall reset the statistics in the locking-service.
     */
    public abstract void resetTimeStatistics();
    
    /**
     * The selection does not drive any button state here, so this listener does nothing.
     */
    public void valueChanged(ListSelectionEvent event) {
        // nothing special here
    }
    
    public void actionPerformed(ActionEvent event) {
        try {
            Object source = event.getSource();
            if (source == this._timeStatisticsRefreshButton) {
                TimeStatisticsEntry[] values = getTimeStatisticsEntries();
                this._timeStatisticsEntryTableModel.setValues(values);
            } else if (source == this._timeStatisticsResetButton) {
                // After a reset the table is reloaded at once, so it never shows statistics that
                // have already been reset.
                resetTimeStatistics();
                TimeStatisticsEntry[] values = getTimeStatisticsEntries();
                this._timeStatisticsEntryTableModel.setValues(values);
            }
        } catch (Exception e) {
            displayException(e);
        }        
    }
}
