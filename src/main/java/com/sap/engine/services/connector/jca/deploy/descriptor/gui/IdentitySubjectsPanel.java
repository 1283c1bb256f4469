/*
 * Builds an abstract Swing panel for editing identity subjects. A "Resource Settings" row holds
 * auth type and user store combo boxes. Below it, a split pane puts a single-selection list on the
 * left and, on the right, a principal mapping editor with Add, Modify, Remove and Clear buttons.
 * The constructor lays everything out, registers this panel as the listener for every control, and
 * then disables all four buttons. Subclasses must supply every event handler, so all editing
 * behavior lives there.
 */
package com.sap.engine.services.connector.jca.deploy.descriptor.gui;

import com.sap.engine.services.connector.ConnectorServiceFrame;
import com.sap.engine.services.deploy.gui.common.BasicPanelView;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The <code>IdentitySubjectsPanel</code> is used to manage the identity subjects of
 * the deployment descriptor.
 */

public abstract class IdentitySubjectsPanel extends BasicPanelView implements ActionListener,
        ListSelectionListener, DocumentListener {
    /** a command for adding principal mappings */
    public static final String ADD_CMD = "ADD_CMD";

    /** a command for modifying principal mappings */
    public static final String MODIFY_CMD = "MODIFY_CMD";

    /** a command for removing principal mappings */
    public static final String REMOVE_CMD = "REMOVE_CMD";

    /** a command for clearing principal mappings */
    public static final String CLEAR_CMD = "CLEAR_CMD";
    /**
     * Index 0 is an empty string, so the combo box built from this array can show a blank choice;
     * init selects it as the starting value.
     */
    protected Object[] types = {"","Caller Impersonation", "Credentials Mapping", "Configured Identity", "Principal Mapping"};
    /**
     * Like types, this starts with an empty entry that init selects by default.
     */
    protected Object[] stores = {"", "Active", "System"};

    /**
     * Backs identitiesList, so items that subclasses add to or remove from this model appear in
     * the list directly.
     */
    protected DefaultListModel model = new DefaultListModel();
    protected ListRenderer renderer = new ListRenderer();
    protected JPanel mainPanel = new JPanel();
    protected BorderLayout borderLayout1 = new BorderLayout();
    protected JSplitPane splitPane = new JSplitPane();
    protected JPanel listPanel = new JPanel();
    protected BorderLayout borderLayout2 = new BorderLayout();
    protected Border etchedBorder = BorderFactory.createEtchedBorder();
    protected TitledBorder titledBorder = BorderFactory.createTitledBorder(etchedBorder,
            "Identity Subjects");
    protected JScrollPane scrollPane = new JScrollPane();
    protected JList identitiesList = new JList(model);
    protected JPanel valuesPanel = new JPanel();
    protected GridBagLayout gridBagLayout1 = new GridBagLayout();
    /**
     * Field initializers run only after super() returns. If the superclass constructor called the
     * overridable clearFields, this field would still be null there, which the null check in
     * clearFields allows for.
     */
    protected PrincipalMappingPanelLogical mappingPanel = new PrincipalMappingPanelLogical();
    protected JPanel buttonsPanel = new JPanel();
    protected JButton addButton = new JButton();
    protected JButton modifyButton = new JButton();
    protected JButton removeButton = new JButton();
    protected JButton clearButton = new JButton();
    protected JPanel connectorResSettingsPanel = new JPanel();
    protected JLabel authLabel = new JLabel();
    /**
     * Stays null until init builds it from types, so initListeners must run after that step or
     * adding the listener would throw.
     */
    protected JComboBox authComboBox = null;
    protected JLabel storeLabel = new JLabel();
    /**
     * init replaces this instance with one built from stores; the listener is attached only to
     * that replacement.
     */
    protected JComboBox storeComboBox = new JComboBox();

    /**
     * The constructor of the class <code>IdentitySubjectsPanel</code>.
     * 
     */
    public IdentitySubjectsPanel() {
        super();
        try {
            // Any exception from building the layout is logged and swallowed, so construction
            // still succeeds, possibly with a partly built panel.
            init();
        } catch (Exception exc) {
            ConnectorServiceFrame.logException(exc);
        }
    }

    private void init() throws Exception {
        // Row 0 holds the settings strip, which fills only horizontally and gets no extra height.
        // Row 1 holds the main panel, whose weighty of 0.1 makes it take the spare vertical space.
        setLayout(new GridBagLayout());
        add(connectorResSettingsPanel, new GridBagConstraints(0, 0, 1, 1, 0.1, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0,
                0));
        add(mainPanel, new GridBagConstraints(0, 1, 1, 1, 0.1, 0.1, GridBagConstraints.CENTER,
                GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        mainPanel.setLayout(borderLayout1);
        mainPanel.add(splitPane, BorderLayout.CENTER);
        listPanel.setLayout(borderLayout2);
        listPanel.setBorder(titledBorder);
        listPanel.add(scrollPane, BorderLayout.CENTER);
        scrollPane.getViewport().add(identitiesList, null);
        // Single selection means valueChanged handlers only ever deal with one selected identity
        // at a time.
        identitiesList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        identitiesList.setCellRenderer(renderer);
        splitPane.add(listPanel, JSplitPane.LEFT);
        addButton.setText("Add");
        modifyButton.setText("Modify");
        removeButton.setText("Remove");
        clearButton.setText("Clear");
        buttonsPanel.add(addButton, null);
        buttonsPanel.add(modifyButton, null);
        buttonsPanel.add(removeButton, null);
        buttonsPanel.add(clearButton, null);
        valuesPanel.setLayout(gridBagLayout1);
        // The mapping panel and buttons sit in rows 2 and 3 and span two columns. Rows 0 and 1 of
        // valuesPanel are left empty.
        valuesPanel.add(mappingPanel, new GridBagConstraints(0, 2, 2, 1, 0.1, 0.1,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        valuesPanel.add(buttonsPanel, new GridBagConstraints(0, 3, 2, 1, 0.1, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0,
                0));
        authLabel.setText("Auth Type:");
        authComboBox = new JComboBox(types);
        authComboBox.setSelectedItem("");
        storeLabel.setText("User Store:");
        storeComboBox = new JComboBox(stores);
        storeComboBox.setSelectedItem("");
        connectorResSettingsPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory
                .createEtchedBorder(), "Resource Settings"));
        connectorResSettingsPanel.setLayout(new GridBagLayout());
        // A fill value of 0 is GridBagConstraints.NONE, so the label keeps its natural size and is
        // anchored to the right of its cell, next to its combo box.
        connectorResSettingsPanel.add(authLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.EAST, 0, new Insets(5, 5, 5, 5), 0, 0));
        connectorResSettingsPanel.add(authComboBox, new GridBagConstraints(1, 0, 1, 1, 0.1, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0,
                0));
        connectorResSettingsPanel.add(storeLabel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.EAST, 0, new Insets(5, 5, 5, 5), 0, 0));
        connectorResSettingsPanel.add(storeComboBox, new GridBagConstraints(3, 0, 1, 1, 0.1, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0,
                0));
        splitPane.add(valuesPanel, JSplitPane.RIGHT);
        // Sets the list side of the split to 150 pixels wide; the values side gets the rest.
        splitPane.setDividerLocation(150);
        // Must come after both combo boxes are created above, because it attaches listeners to
        // them.
        initListeners();
        // All four buttons start disabled; only subclass handlers can enable them.
        clearFields();
    }

    /**
     * Clears all controls.
     * 
     */
    protected void clearFields() {
        if (mappingPanel != null)
            mappingPanel.clear();
        // Buttons are re-disabled on every clear, so a subclass must enable them again after
        // calling this.
        addButton.setEnabled(false);
        modifyButton.setEnabled(false);
        removeButton.setEnabled(false);
        clearButton.setEnabled(false);
    }

    private void initListeners() {
        addButton.setActionCommand(ADD_CMD);
        modifyButton.setActionCommand(MODIFY_CMD);
        removeButton.setActionCommand(REMOVE_CMD);
        clearButton.setActionCommand(CLEAR_CMD);
        addButton.addActionListener(this);
        modifyButton.addActionListener(this);
        removeButton.addActionListener(this);
        clearButton.addActionListener(this);
        identitiesList.addListSelectionListener(this);
        // Text edits in the mapping fields reach insertUpdate, removeUpdate and changedUpdate,
        // where subclasses can react to each edit.
        mappingPanel.addDocumentListener(this);
        mappingPanel.addActionListener(this);
        // The combo boxes share actionPerformed with the buttons. The buttons carry the four
        // command constants set above, while the combo boxes keep Swing's default
        // "comboBoxChanged" command unless a subclass changes it.
        authComboBox.addActionListener(this);
        storeComboBox.addActionListener(this);
    }

    /**
     * This method is called when an action has occurred.
     * 
     * @param evt
     *          the event object, describing the occurred action
     */
    public abstract void actionPerformed(ActionEvent evt);

    /**
     * This method is called when selection has been changed in the identities list.
     * 
     * @param lse
     *          the event object, describing the change in the selection
     */
    public abstract void valueChanged(ListSelectionEvent lse);

    /**
     * Gives notification that an attribute or set of attributes changed.
     * 
     * @param documentEvent
     *          the event object, describing the change in the texts of mapping fields
     */
    public abstract void changedUpdate(DocumentEvent documentEvent);

    /**
     * Gives notification that a portion of the document has been removed.
     * 
     * @param documentEvent
     *          the event object, describing the change in the texts of mapping fields
     */
    public abstract void removeUpdate(DocumentEvent documentEvent);

    /**
     * Gives notification that there was an insert into the document.
     * 
     * @param documentEvent
     *          the event object, describing the change in the texts of mapping fields
     */
    public abstract void insertUpdate(DocumentEvent documentEvent);
}
