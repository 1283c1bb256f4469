/*
 * Lays out an abstract reference editor: a list of entries in a scroll pane on the left of a split
 * pane, and on the right two text fields, two combo boxes and four buttons. The panel registers
 * itself as the action listener of every button, the document listener of both text fields and the
 * selection listener of the list. All five listener methods are abstract, so a subclass supplies
 * the behavior and tells the buttons apart by the command constants. Construction builds and wires
 * the components and leaves both combo boxes and all buttons disabled.
 */
package com.sap.engine.services.deploy.gui.ear;

import com.sap.engine.services.deploy.gui.common.BasicPanelView;
import com.sap.engine.services.deploy.gui.common.additional.GuiSettings;
import com.sap.engine.services.deploy.gui.common.additional.ListRenderer;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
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
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public abstract class AppReferencePanel extends BasicPanelView implements ActionListener, DocumentListener, ListSelectionListener {

    /**
     * Action commands set on the four buttons; actionPerformed compares e.getActionCommand()
     * against these to learn which button fired.
     */
    public static final String ADD_CMD = "ADD_CMD";
    public static final String REMOVE_CMD = "REMOVE_CMD";
    public static final String CLEAR_CMD = "CLEAR_CMD";
    public static final String MODIFY_CMD = "MODIFY_CMD";

    protected FlowLayout flowLayout1 = new FlowLayout();
    protected BorderLayout borderLayout1 = new BorderLayout();
    protected BorderLayout borderLayout2 = new BorderLayout();
    protected GridBagLayout gridBagLayout1 = new GridBagLayout();

    protected JSplitPane mainSplitPane = new JSplitPane();

    protected JPanel listPanel = new JPanel();
    protected JPanel valuesPanel = new JPanel();
    protected JPanel buttonPanel = new JPanel();

    protected JScrollPane listScrollPane = new JScrollPane();

    /**
     * Backing store of the list; the list shows whatever this model holds, so entries are added
     * and removed here rather than on the JList.
     */
    protected DefaultListModel referenceModel = new DefaultListModel();
    protected JList referenceList = new JList(referenceModel);

    protected JLabel typeLabel = new JLabel();
    protected JLabel targetTypeLabel = new JLabel();
    protected JLabel targetLabel = new JLabel();
    protected JLabel providerLable = new JLabel();

    /**
     * Reference-type choices, with the hard entry at index 0; both combo boxes hold the looked-up
     * label strings, so their selected item is a String.
     */
    protected JComboBox typeComboBox = new JComboBox(new Object[]{GuiSettings.getResourceString("hard", "hard"),
            GuiSettings.getResourceString("weak", "weak")});
    /**
     * Target-type choices in display order; index 0, the application entry, is what a reset
     * through setSelectedIndex(0) picks.
     */
    protected Object[] obj = new Object[]{GuiSettings.getResourceString("application", "application"),
            GuiSettings.getResourceString("library", "library"), GuiSettings.getResourceString("service", "service"),
            GuiSettings.getResourceString("interface", "interface")
    };
    protected JComboBox targetTypeComboBox = new JComboBox(obj);
    protected JTextField targetTextField = new JTextField();
    protected JTextField targetProviderName = new JTextField();

    protected JButton addButton = new JButton();
    protected JButton removeButton = new JButton();
    protected JButton clearButton = new JButton();
    protected JButton modifyButton = new JButton();

    protected Border eatchedBorder = BorderFactory.createEtchedBorder();
    protected TitledBorder titledBorder1 = BorderFactory.createTitledBorder(eatchedBorder, GuiSettings.getResourceString("AppReference_border", "Reference"));

    public AppReferencePanel() {
        // Runs inside the superclass constructor, before any subclass field initializer or
        // constructor body, so subclass fields still hold default values while the components are
        // wired.
        jbInit();
    }

    private void jbInit() {
        this.setLayout(borderLayout1);
        valuesPanel.setLayout(gridBagLayout1);
        listPanel.setLayout(borderLayout2);
        buttonPanel.setLayout(flowLayout1);
        listPanel.setBorder(titledBorder1);

        typeLabel.setText(GuiSettings.getResourceString("AppReference_Type", "Type:"));
        targetTypeLabel.setText(GuiSettings.getResourceString("AppReference_TargetType", "Target Type:"));
        targetLabel.setText(GuiSettings.getResourceString("AppReference_Target", "Target:"));
        providerLable.setText(GuiSettings.getResourceString("AppReference_provider", "Provider:"));

        addButton.setText(GuiSettings.getResourceString("Add_Button", "Add"));
        addButton.addActionListener(this);
        addButton.setActionCommand(ADD_CMD);

        removeButton.setText(GuiSettings.getResourceString("Remove_Button", "Remove"));
        removeButton.addActionListener(this);
        removeButton.setActionCommand(REMOVE_CMD);

        clearButton.setText(GuiSettings.getResourceString("Clear_Button", "Clear"));
        clearButton.addActionListener(this);
        clearButton.setActionCommand(CLEAR_CMD);

        modifyButton.setText(GuiSettings.getResourceString("Modify_Button", "Modify"));
        modifyButton.addActionListener(this);
        modifyButton.setActionCommand(MODIFY_CMD);

        // Any insert, removal or attribute change in either text field calls the document listener
        // methods declared below.
        targetTextField.getDocument().addDocumentListener(this);
        targetProviderName.getDocument().addDocumentListener(this);

        this.add(mainSplitPane, BorderLayout.CENTER);
        // "left" and "right" are the JSplitPane.LEFT and JSplitPane.RIGHT constraint values,
        // placing the list panel and the values panel on either side of the divider.
        mainSplitPane.add(listPanel, "left");
        listPanel.add(listScrollPane, BorderLayout.CENTER);
        // Makes the list the scroll pane's view, so a long list scrolls instead of growing the
        // panel.
        listScrollPane.getViewport().add(referenceList, null);
        mainSplitPane.add(valuesPanel, "right");
        // Labels span columns 0 and 1 of rows 1 to 4 and are anchored east, so each sits
        // right-aligned against its input in column 2 of the same row; row 0 stays empty.
        valuesPanel.add(targetLabel, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 5, 5, 5), 0, 0));
        valuesPanel.add(providerLable, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 5, 5, 5), 0, 0));
        valuesPanel.add(targetTypeLabel, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        valuesPanel.add(typeLabel, new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

        // The inputs carry the only nonzero weightx in this grid, so extra width goes to column 2
        // and the fields stretch while the labels keep their size.
        valuesPanel.add(targetTextField, new GridBagConstraints(2, 1, 1, 1, 0.1, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
        valuesPanel.add(targetProviderName, new GridBagConstraints(2, 2, 1, 1, 0.1, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
        valuesPanel.add(targetTypeComboBox, new GridBagConstraints(2, 3, 1, 1, 0.1, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));

        valuesPanel.add(typeComboBox, new GridBagConstraints(2, 4, 1, 1, 0.1, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
        // The button row spans columns 1 and 2 of row 5, centered below the inputs.
        valuesPanel.add(buttonPanel, new GridBagConstraints(1, 5, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        buttonPanel.add(addButton, null);
        buttonPanel.add(modifyButton, null);
        buttonPanel.add(removeButton, null);
        buttonPanel.add(clearButton, null);
        // Single selection lets listener code treat getSelectedValue and getSelectedIndex as the
        // one current entry.
        referenceList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        referenceList.addListSelectionListener(this);
        referenceList.setCellRenderer(new ListRenderer());
        // Divider position in pixels from the left edge, giving the list about 200 pixels of width
        // at first.
        mainSplitPane.setDividerLocation(200);

        // Starting state: only the text fields take input; the combo boxes and every button stay
        // disabled until the subclass enables them in response to typing or selection.
        typeComboBox.setEnabled(false);
        targetTypeComboBox.setEnabled(false);
        targetTextField.setEnabled(true);
        targetProviderName.setEditable(true);
        addButton.setEnabled(false);
        clearButton.setEnabled(false);
        removeButton.setEnabled(false);
        modifyButton.setEnabled(false);
    }

    /**
     * Receives clicks from all four buttons; an implementation branches on the action command.
     */
    public abstract void actionPerformed(ActionEvent e);

    /**
     * The document methods run synchronously while a text field's document is changing, and Swing
     * does not allow that same document to be changed from inside the callback.
     */
    public abstract void changedUpdate(DocumentEvent documentEvent);

    public abstract void removeUpdate(DocumentEvent documentEvent);

    public abstract void insertUpdate(DocumentEvent documentEvent);

    /**
     * Called for every selection change in the list, including programmatic selection and
     * clearing.
     */
    public abstract void valueChanged(ListSelectionEvent e);

}
