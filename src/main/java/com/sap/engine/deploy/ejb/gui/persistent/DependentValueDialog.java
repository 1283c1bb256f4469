/*
 * Modal dialog that edits the field mapping of one dependent value through a table model. A caller
 * loads a descriptor, a mapping and a row with setDependentValues, then shows the dialog, and
 * after OK reads the edited copy back through getMapping and getRow. OK, Cancel, Enter and Escape
 * each first close any open cell edit, then confirm or cancel the model and hide the dialog.
 * Listeners added with addActionListener hear the OK button, and mapping panels among them are
 * also updated directly on Enter.
 */
package com.sap.engine.deploy.ejb.gui.persistent;

import com.sap.engine.deploy.ejb.gui.persistent.model.DipendentValueFieldsMapTableModel;
import com.sap.engine.gui.CEscapeDialog;
import com.sap.engine.gui.LocaleSettings;
import com.sap.engine.services.ejb.deploy.descriptors.DependentValueDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.rmap.RDependentValueMap;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ChangeEvent;

/** Modal dialog for editing the field mapping of a dependent value.
 */

public class DependentValueDialog extends CEscapeDialog implements ActionListener {

    /**
     * actionPerformed uses these commands to tell the buttons apart, and a listener on the OK
     * button can compare against OK_CMD.
     */
    public static final String OK_CMD = "OK_CMD";
    public static final String CANCEL_CMD = "CANCEL_CMD";
    private BorderLayout borderLayout1 = new BorderLayout();
    private GridBagLayout layout = new GridBagLayout();
    private JPanel mainPanel = new JPanel();
    private JPanel tablePanel = new JPanel();
    private JScrollPane scrollPane = new JScrollPane();
    private DipendentValueFieldsMapTableModel model = new DipendentValueFieldsMapTableModel();
    private JTable table = new JTable(model);
    private JPanel buttonsPanel = new JPanel();
    private JButton okButton = new JButton();
    private JButton cancelButton = new JButton();
    private boolean okAction = false;
    private RDependentValueMap mapping;
    /**
     * Row index supplied with the current mapping; it stays -1 until setDependentValues runs and
     * is handed back through getRow and used on Enter.
     */
    private int row = -1;
    /**
     * Mapping panels registered through addActionListener, which performEnterAction updates
     * directly.
     */
    private Vector dependentPanels = new Vector();


    /** Constructs a dialog. Parent of the dialog is set to <CODE>frame</CODE>*/
    public DependentValueDialog(Frame frame) {
        super(frame);
        try {
            init();
        } catch (java.lang.Exception ex) {
            JOptionPane.showMessageDialog(this, "Visualization of panels cannot be initialized properly\nReason: " + ex.toString() + "\nRestart of the tool is recommended.\n We are sorry for the inconvenience.", "Error in visualization", JOptionPane.ERROR_MESSAGE);
        }
    }

    private void init() throws Exception {
        scrollPane.getViewport().add(table);
        tablePanel.setLayout(borderLayout1);
        tablePanel.add(scrollPane);
        mainPanel.setLayout(layout);
        // The table area takes all spare space in both directions, while the button row below it
        // stretches only horizontally.
        mainPanel.add(tablePanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));


        buttonsPanel.add(okButton);
        buttonsPanel.add(cancelButton);
        mainPanel.add(buttonsPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
        initListeners();

        this.getContentPane().add(mainPanel);
        // Because the dialog is modal, setVisible(true) blocks the caller until OK or cancel hides
        // it.
        setModal(true);
    }

    private void initListeners() throws Exception {
        okButton.setText(LocaleSettings.getInstance("EJB").getResourceString("OK_Button", "OK"));
        okButton.setActionCommand(OK_CMD);
        okButton.addActionListener(this);

        cancelButton.setText(LocaleSettings.getInstance("EJB").getResourceString("Cancel_Button", "Cancel"));
        cancelButton.setActionCommand(CANCEL_CMD);
        cancelButton.addActionListener(this);

        dependentPanels = new Vector();
    }

    public void actionPerformed(ActionEvent e) {
        // Any command other than OK_CMD is handled as cancel.
        String command = e.getActionCommand();
        if (command.equals(OK_CMD)) okAction();
        else cancelAction();
    }

    private void stopEditingTable() {
        // An open cell editor holds the typed value outside the model, so editing is stopped and
        // reported to the table before the model confirms or cancels; otherwise the last edited
        // cell would be dropped.
        if (table.getCellEditor() != null) {
            table.getCellEditor().stopCellEditing();
            ChangeEvent chan = new ChangeEvent(table);
            table.editingStopped(chan);
        }
    }

    private void okAction() {
        stopEditingTable();
        model.actionConfirmed();
        this.setVisible(false);
    }

    private void cancelAction() {
        stopEditingTable();
        model.actionCanceled();
        this.setVisible(false);
    }

    /** Registers a listener on the OK button. Mapping panels are also updated when Enter is pressed.
    */
    public void addActionListener(ActionListener AL) {
        // The listener hears only the OK button. Mapping panels are also kept for the Enter path,
        // because okAction fires no button event.
        okButton.addActionListener(AL);
        if (AL instanceof DependentValueMappingsPanel)
            dependentPanels.add(AL);
    }

    /** Loads a copy of the given mapping into the dialog and remembers the row it belongs to.
     */
    public void setDependentValues(DependentValueDescriptor descriptor, RDependentValueMap map, int row) {
        okAction = false;
        model.clear();
        // The model edits a clone, so the caller's map object is not the one being edited; the
        // edited copy comes back only through getMapping.
        model.setDependentValue(descriptor, ((RDependentValueMap) map.clone()));
        this.validate();
        this.repaint();
        mapping = map;
        this.row = row;
    }

    /** Returns the mapping edited in the dialog.
     */
    public RDependentValueMap getMapping() {
        return model.getMapping();
    }

    protected void processWindowEvent(WindowEvent e) {
        super.processWindowEvent(e);
        // Closing the window commits an open cell edit but neither confirms nor cancels the model.
        if (e.getID() == WindowEvent.WINDOW_CLOSING && table.getCellEditor() != null) {
            table.getCellEditor().stopCellEditing();
            ChangeEvent chan = new ChangeEvent(table);
            table.editingStopped(chan);
        }
    }

    public int getRow() {
        return row;
    }

    protected void performEnterAction(KeyEvent e) {
        // Enter confirms like OK, then puts the confirmed mapping into each registered panel at
        // the remembered row.
        okAction();
        RDependentValueMap map = model.getMapping();
        for (int i = 0; i < dependentPanels.size(); i++)
            ((DependentValueMappingsPanel) dependentPanels.get(i)).setMapping(row, map);
    }

    protected void performEscapeAction(KeyEvent e) {
        cancelAction();
    }
} // class DependentValueDialog
