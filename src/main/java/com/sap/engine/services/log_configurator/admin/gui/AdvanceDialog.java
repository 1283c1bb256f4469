/*
 * Modal picker that lists either log destinations (type 0, several rows at once, with an
 * association combo) or formatters (type 1, one row) taken from a LogConfiguration, and lets the
 * user choose entries or create anonymous ones. setDescriptor fills the list. setVisible(true)
 * clears the previous result and preselects the first row, and because the dialog is modal it
 * blocks until Select or Cancel hides it. The caller then reads getDescriptors and
 * getAdditionalInfo. After either button the list is rebuilt from the stored configuration, so an
 * anonymous entry lasts only if it was selected when Select was pressed.
 */
package com.sap.engine.services.log_configurator.admin.gui;

import com.sap.engine.lib.logging.descriptors.LogConfiguration;
import com.sap.engine.services.connector.jca.deploy.descriptor.gui.impl0.SortedListModel;
import com.sap.engine.lib.logging.descriptors.LogDestinationDescriptor;
import com.sap.engine.lib.logging.descriptors.LogFormatterDescriptor;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class AdvanceDialog extends JDialog implements ActionListener, ListSelectionListener {

    private final static String SELECT = "SELECT";
    private final static String CANCEL = "CANCEL";
    private final static String ANONYMOUS = "ANONYMOUS";

    private Frame mainFrame = null;

    private JButton selectButton;
    private JButton cancelButton;
    private JButton anonymousButton;
    /**
     * Starts disabled and is enabled only while the list has a selection; its selected index
     * becomes the association byte.
     */
    private JComboBox associationComboBox = new JComboBox(LogControllerPanel.ASSOCIATION_VALUES);
    /**
     * Index of the association combo when Select was pressed, returned by getAdditionalInfo; for
     * example, choosing the second combo entry stores 1.
     */
    private byte associationType;

    /**
     * List entries captured by Select; null after Cancel, on an empty selection, or each time the
     * dialog is shown again.
     */
    private Object[] value = null;

    private SortedListModel listModel = new SortedListModel();
    private JList theList = new JList(listModel);

    // 0 = destinations, 1 = formatters
    private int type;
    private LogConfiguration logConfig;

    /**
     * t sets the list mode (0 or 1, see type); any other value leaves the title null and sets no
     * selection mode. hasIcons installs ListRenderer on the list.
     */
    public AdvanceDialog(Frame parent, int t, boolean hasIcons) {
        super(parent, true);
        mainFrame = parent;
        type = t;
        setLocationRelativeTo(mainFrame);

        getContentPane().setLayout(new BorderLayout());
        setResizable(true);
        init(hasIcons);
    }

    private void init(boolean hasIcons) {
        String title = null;
        JPanel buttonsPanel = new JPanel();
        JPanel mainPanel = new JPanel();
        JLabel associationLabel = new JLabel("Association :");

        if (type == 0) {
            title = "Add Destination";
            theList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        } else if (type == 1) {
            title = "Add Formatter";
            theList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        }

        if (hasIcons) {
            theList.setCellRenderer(new ListRenderer());
        }
        theList.addListSelectionListener(this);
        JScrollPane listScrollPane = new JScrollPane();
        listScrollPane.getViewport().add(theList, null);
        JPanel listPanel = new JPanel();
        listPanel.setLayout(new GridBagLayout());
        listPanel.add(listScrollPane, new GridBagConstraints(0, 0, 2, 1, 0.1d, 0.1d, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        listPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(), "")); //$NON-NLS-1$
        associationComboBox.setEnabled(false);
        // The association row is laid out only for destinations; for formatters okAction still
        // reads the hidden combo, which valueChanged keeps at index 0.
        if (type == 0) {
            listPanel.add(associationLabel, new GridBagConstraints(0, 1, 1, 1, 0.0d, 0.0d, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
            listPanel.add(associationComboBox, new GridBagConstraints(1, 1, 1, 1, 0.1d, 0.0d, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
        }

        setTitle(title);
        setSize(350, 250);
        buttonsPanel.setLayout(new FlowLayout());
        selectButton = new JButton("Select");
        selectButton.addActionListener(this);
        selectButton.setActionCommand(SELECT);
        // Select stays off until valueChanged sees a selection or setVisible preselects the first
        // row.
        selectButton.setEnabled(false);
        buttonsPanel.add(selectButton, null);
        anonymousButton = new JButton("Anonymous");
        anonymousButton.addActionListener(this);
        anonymousButton.setActionCommand(ANONYMOUS);
        anonymousButton.setEnabled(true);
        buttonsPanel.add(anonymousButton, null);
        cancelButton = new JButton("Cancel");
        cancelButton.addActionListener(this);
        cancelButton.setActionCommand(CANCEL);
        cancelButton.setEnabled(true);
        buttonsPanel.add(cancelButton, null);
        mainPanel.setLayout(new BorderLayout());
        mainPanel.add(listPanel, BorderLayout.CENTER);
        mainPanel.add(buttonsPanel, BorderLayout.SOUTH);
        getContentPane().add(mainPanel, BorderLayout.CENTER);
    }

    public void actionPerformed(ActionEvent e) {
        String cmd = e.getActionCommand();
        // okAction must run before clear, because clear rebuilds the list and drops the selection
        // that okAction copies.
        if (cmd.equals(SELECT)) {
            okAction();
            setVisible(false);
            clear();
        } else if (cmd.equals(CANCEL)) {
            setVisible(false);
            clear();
        } else if (cmd.equals(ANONYMOUS)) {
            // The new anonymous entry is added only to the list model, not to logConfig, so the
            // next clear removes it unless Select returned it.
            if (type == 0) {
                JComboBox types = new JComboBox(new Object[] { "ConsoleLog" });
                types.setEditable(true);
                if (JOptionPane.showConfirmDialog(this, types, "New anonymous destination", JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.OK_OPTION) {
                    String newType = (String) types.getSelectedItem();
                    // The combo is editable, so any typed type name is accepted; a blank or
                    // whitespace-only name is rejected with an error.
                    if (newType == null || newType.trim().equals("")) {
                        JOptionPane.showMessageDialog(this, "Can not create destination without type!", "Error", JOptionPane.ERROR_MESSAGE);
                        return;
                    }

                    LogDestinationDescriptor destination = new LogDestinationDescriptor();
                    destination.setType(newType);
                    ListValues tmp = new ListValues(destination, type);
                    listModel.add(tmp);
                    // Clearing first makes the new entry the only selection even in multi-select
                    // mode, and valueChanged then enables Select.
                    theList.clearSelection();
                    theList.setSelectedValue(tmp, true);
                }
            } else if (type == 1) {
                JComboBox types = new JComboBox(new Object[] { "ListFormatter", "TraceFormatter", "XMLFormatter" });
                types.setEditable(true);
                if (JOptionPane.showConfirmDialog(this, types, "Formatter type", JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.OK_OPTION) {
                    String newType = (String) types.getSelectedItem();
                    // For formatters a blank type is dropped silently, without the error shown for
                    // destinations.
                    if (newType == null || newType.trim().equals("")) {
                        return;
                    }

                    LogFormatterDescriptor formatter = new LogFormatterDescriptor();
                    formatter.setType(newType);
                    // The match ignores case, so a typed "tracFormatter" spelled in any case as
                    // TraceFormatter also gets this default pattern; other types get no pattern
                    // here.
                    if (newType.equalsIgnoreCase("TraceFormatter")) {
                        formatter.setPattern("%24d %-40l [%t] %s: %m");
                    }
                    ListValues tmp = new ListValues(formatter, type);
                    listModel.add(tmp);
                    theList.clearSelection();
                    theList.setSelectedValue(tmp, true);
                }
            }
        }
    }

    private void okAction() {
        // The selected values are the ListValues wrappers, not the descriptors, so callers must
        // unwrap them.
        if (theList.getSelectedValues() == null || theList.getSelectedValues().length == 0) value = null;
        else {
            value = theList.getSelectedValues();
            associationType = (byte) associationComboBox.getSelectedIndex();
        }
    }

    /**
     * Reloads the list from the configuration last passed to setDescriptor, which discards
     * anonymous additions and the selection.
     */
    public void clear() {
        setDescriptor(logConfig);
    }

    public void setFrame(Frame parent) {
        mainFrame = parent;
        setLocationRelativeTo(mainFrame);
    }

    /**
     * A null configuration leaves the list empty. Null array elements are skipped, and every other
     * element is cast to this dialog's descriptor type and wrapped in ListValues.
     */
    public void setDescriptor(LogConfiguration logConfig) {
        this.logConfig = logConfig;
        listModel.clear();
        if (logConfig == null) return;
        Object[] descr = null;
        if (type == 0) {
            descr = logConfig.getLogDestinations();
        } else if (type == 1) {
            descr = logConfig.getLogFormatters();
        }

        if (descr != null) {
            for (int i = 0; i < descr.length; i++) {
                ListValues listValue = null;
                if (descr[i] != null) {
                    if (type == 0) {
                        listValue = new ListValues((LogDestinationDescriptor) descr[i], type);
                    } else if (type == 1) {
                        listValue = new ListValues((LogFormatterDescriptor) descr[i], type);
                    }
                }
                if (listValue != null) listModel.add(listValue);
            }
        }
    }

    public Object[] getDescriptors() {
        return value;
    }

    /**
     * Standalone start in destination mode without icons and without a configuration, so the list
     * opens empty.
     */
    public static void main(String args[]) {
        AdvanceDialog dialog = new AdvanceDialog(new Frame(), 0, false);
        dialog.setVisible(true);
    }

    public void valueChanged(ListSelectionEvent e) {
        // Each selection change resets the association to the first entry, so a value chosen for
        // one selection does not carry over to the next.
        associationComboBox.setSelectedIndex(0);
        if (!theList.isSelectionEmpty()) {
            selectButton.setEnabled(true);
            associationComboBox.setEnabled(true);
        } else {
            selectButton.setEnabled(false);
            associationComboBox.setEnabled(false);
        }
    }

    public byte getAdditionalInfo() {
        return associationType;
    }

    /**
     * The button handlers call this with false as well; value is kept then, so the caller can read
     * it after the modal show returns. With a non-empty list the first row is selected each time,
     * which through valueChanged also resets the association combo.
     */
    public void setVisible (boolean b) {
        if (b) value = null;
        if (listModel.getSize() == 0) {
            selectButton.setEnabled(false);
        } else {
            theList.setSelectedIndex(0);
            selectButton.setEnabled(true);
        }

        // For a modal dialog, super.setVisible(true) returns only after the dialog is hidden
        // again.
        super.setVisible(b);
    }
}
