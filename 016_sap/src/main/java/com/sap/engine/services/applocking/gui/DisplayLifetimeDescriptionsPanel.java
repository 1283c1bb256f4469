/*
 * Shows lifetime descriptions from an AppLockingRuntimeInterface in a sortable, multi-select table
 * with Refresh and Detail buttons. The panel listens to its buttons and to the table's selection
 * model. Refresh loads a fresh array into the table model, which stays empty until then. Selection
 * changes decide whether Detail is enabled. Detail shows the selected entry in a modal dialog, and
 * exceptions from either button go to displayException.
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
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class DisplayLifetimeDescriptionsPanel extends BasePanel implements ActionListener, ListSelectionListener {
    /**
     * The data source is queried only when Refresh is pressed, not during construction.
     */
    private AppLockingRuntimeInterface _runtimeInterface;

    private JPanel _lifetimeDescriptionsPanel;

    private SortTable _lifetimeDescriptionsTable;
    private LifetimeDescriptionTableModel _lifetimeDescriptionsTableModel;

    private JButton _lifetimeDescriptionsRefreshButton;
    private JButton _lifetimeDescriptionsDetailButton;

    public DisplayLifetimeDescriptionsPanel(AppLockingRuntimeInterface runtimeInterface) {
        super();
        _runtimeInterface = runtimeInterface;

        _lifetimeDescriptionsTableModel = new LifetimeDescriptionTableModel();
        _lifetimeDescriptionsTable = ComponentFactory.createSortableTable(_lifetimeDescriptionsTableModel);
        // Registering on the selection model is what drives valueChanged and so the Detail
        // button's state.
        _lifetimeDescriptionsTable.getSelectionModel().addListSelectionListener(this);
        _lifetimeDescriptionsTableModel.setColumnModel(_lifetimeDescriptionsTable.getColumnModel());
        _lifetimeDescriptionsTable.getTableHeader().setReorderingAllowed(false);
        _lifetimeDescriptionsTable.getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        JScrollPane scrollableTable = new JScrollPane(_lifetimeDescriptionsTable, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);

        _lifetimeDescriptionsRefreshButton = ComponentFactory.createButton("Refresh", this, "Refresh the table");
        _lifetimeDescriptionsDetailButton = ComponentFactory.createButton("Detail", this, "Display details for the selected item");
        // Starts disabled because nothing is selected yet.
        _lifetimeDescriptionsDetailButton.setEnabled(false);
        JPanel buttons = ComponentFactory.createHorizontalGridPanel(new JComponent[] {
            _lifetimeDescriptionsRefreshButton, _lifetimeDescriptionsDetailButton});

        _lifetimeDescriptionsPanel = ComponentFactory.createVerticalPanel(null, scrollableTable, buttons);
        setLayout(new BorderLayout());
        add(_lifetimeDescriptionsPanel, BorderLayout.CENTER);
    }

    /**
     * Each selected view row is translated with getDataIndex before indexing getValues(), since
     * sorting can show a row at a position other than its model index. Returns an empty array, not
     * null, when nothing is selected.
     */
    private LifetimeDescription[] getSelectedDescriptions() {
        if (_lifetimeDescriptionsTable.getSelectedRowCount() == 0)
            return new LifetimeDescription[0];

        int[] selectedRows = _lifetimeDescriptionsTable.getSelectedRows();
        LifetimeDescription[] allRows = _lifetimeDescriptionsTableModel.getValues();
        LifetimeDescription[] result = new LifetimeDescription[selectedRows.length];
        for(int i = 0; i < selectedRows.length; i++) {
            result[i] = allRows[_lifetimeDescriptionsTable.getDataIndex(selectedRows[i])];
        }
        return result;
    }

    public void valueChanged(ListSelectionEvent event) {
        // Events fired while a selection is still being dragged are ignored, so the button changes
        // once per finished selection.
        if (event.getValueIsAdjusting()) return;

        // Detail is offered only for exactly one row; zero rows, or several rows under the
        // multiple-interval mode, disable it.
        if (_lifetimeDescriptionsTable.getSelectedRowCount() != 1)
            _lifetimeDescriptionsDetailButton.setEnabled(false);
        else
            _lifetimeDescriptionsDetailButton.setEnabled(true);
    }

    public void actionPerformed(ActionEvent event) {

        try {
            Object source = event.getSource();

            if (source == _lifetimeDescriptionsRefreshButton) {

                LifetimeDescription[] values = _runtimeInterface.getLifetimeDescriptions();
                _lifetimeDescriptionsTableModel.setValues(values);

            } else if (source == _lifetimeDescriptionsDetailButton) {

                LifetimeDescription[] selected = getSelectedDescriptions();
                // Guards against a click after the selection was cleared; otherwise only the first
                // selected entry is shown.
                if (selected.length == 0) return;

                LifetimeDescription description = selected[0];
                LifetimeDescriptionDetailPanel detailPanel = new LifetimeDescriptionDetailPanel(description);

                JOptionPane.showMessageDialog(DisplayLifetimeDescriptionsPanel.this, detailPanel,
                    "Details", JOptionPane.PLAIN_MESSAGE);
            }

        } catch(Exception e) {
            // Exceptions from either branch end here instead of propagating to the Swing event
            // thread.
            displayException(e);
        }
    }

}
