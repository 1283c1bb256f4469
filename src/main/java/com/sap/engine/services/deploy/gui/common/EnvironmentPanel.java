/*
 * Builds the Swing editor for environment entries. A split pane holds a titled entry list on the
 * left and, on the right, name, type and value inputs, a description panel and four command
 * buttons. The panel registers itself as the action listener of the buttons, the selection
 * listener of the list and the document listener of the name field and the type combo's editor.
 * Every handler, including the key handlers, is abstract, so a subclass supplies all behaviour. At
 * start only the name field is enabled.
 */
package com.sap.engine.services.deploy.gui.common;

import com.sap.engine.services.deploy.gui.common.additional.GuiSettings;
import com.sap.engine.services.deploy.gui.common.additional.ListRenderer;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.BorderFactory;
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

/**
 * Basic panel for deploy descriptor environment entries
 */ 

public abstract class EnvironmentPanel extends BasicPanelView implements ActionListener, KeyListener, DocumentListener, ListSelectionListener {
    /**
     * Action command strings given to the buttons in jbInit; the subclass's actionPerformed can
     * compare e.getActionCommand() with them.
     */
    public static final String ADD_CMD = "ADD_CMD"; //for the Add button
    public static final String REMOVE_CMD = "REMOVE_CMD"; //for the Remove button
    public static final String CLEAR_CMD = "CLEAR_CMD"; //for the Clear button
    public static final String MODIFY_CMD = "MODIFY_CMD"; //for the Modify button
    
    /**
     * Layout managers installed in jbInit: borderLayout1 on the panel, borderLayout2 on listPanel,
     * flowLayout1 on buttonPanel and gridBagLayout1 on valuesPanel.
     */
    protected FlowLayout flowLayout1 = new FlowLayout();
    protected BorderLayout borderLayout1 = new BorderLayout();
    protected BorderLayout borderLayout2 = new BorderLayout();
    protected GridBagLayout gridBagLayout1 = new GridBagLayout();
    protected JSplitPane mainSplitPane = new JSplitPane();
    protected JPanel listPanel = new JPanel();
    protected JPanel valuesPanel = new JPanel();
    protected JPanel buttonPanel = new JPanel();
    protected DescriptionPanel descrPanel = new DescriptionPanel();
    protected JScrollPane listScrollPane = new JScrollPane();
    protected JList referenceList = new JList();
    protected JLabel nameLabel = new JLabel();
    protected JLabel typeLabel = new JLabel();
    protected JLabel valueLabel = new JLabel();
    protected JTextField nameTextField = new JTextField();
    /**
     * Type choices for typeComboBox, nine in all. Each is a resource string whose fallback is a
     * fully qualified wrapper class name, for example java.lang.Integer. This field must stay
     * declared above typeComboBox, which is built from it.
     */
    protected Object[] obj = {
            GuiSettings.getResourceString("String", "java.lang.String"),
            GuiSettings.getResourceString("Character", "java.lang.Character"),
            GuiSettings.getResourceString("Integer", "java.lang.Integer"),
            GuiSettings.getResourceString("Boolean", "java.lang.Boolean"),
            GuiSettings.getResourceString("Double", "java.lang.Double"),
            GuiSettings.getResourceString("Byte", "java.lang.Byte"),
            GuiSettings.getResourceString("Short", "java.lang.Short"),
            GuiSettings.getResourceString("Long", "java.lang.Long"),
            GuiSettings.getResourceString("Float", "java.lang.Float")};
    /**
     * jbInit never makes this combo editable, so by default the user can only pick one of the nine
     * entries above.
     */
    protected JComboBox typeComboBox = new JComboBox(obj);
    /**
     * jbInit attaches no listener to the value field, so edits here raise none of the handlers
     * unless a subclass registers one.
     */
    protected JTextField valueTextField = new JTextField();
    protected JButton addButton = new JButton();
    protected JButton removeButton = new JButton();
    protected JButton clearButton = new JButton();
    protected JButton modifyButton = new JButton();
    protected Border eatchedBorder = BorderFactory.createEtchedBorder();
    /**
     * Built on eatchedBorder, which must be initialized first; declaration order ensures that.
     */
    protected TitledBorder titledBorder1 = BorderFactory.createTitledBorder(eatchedBorder, GuiSettings.getResourceString("EnvEntry_border", "Environment Entries"));

    /**
     * Creates a basic panel for deploy descriptor environment entries
     */
    public EnvironmentPanel()  {
        // Field initializers have built all components before jbInit runs, but subclass fields
        // still hold default values during it.
        jbInit();
    }

    /**
     * Initialize panel 
     */ 
    private void jbInit() {
        // jbInit registers this panel as a key listener on no component, so the abstract key
        // handlers run only if a subclass attaches them itself.
        setLayout(borderLayout1);
        valuesPanel.setLayout(gridBagLayout1);
        listPanel.setLayout(borderLayout2);
        buttonPanel.setLayout(flowLayout1);
        listPanel.setBorder(titledBorder1);
        nameLabel.setText(GuiSettings.getResourceString("EnvEntry_Name", "Entry Name:"));
        typeLabel.setText(GuiSettings.getResourceString("EnvEntry_Type", "Entry Type:"));
        valueLabel.setText(GuiSettings.getResourceString("EnvEntry_Value", "Entry Value:"));
        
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
        
        // The name field and the type combo's editor feed the same document handlers, which can
        // tell them apart through de.getDocument(). The cast assumes the editor component is a
        // JTextField, as with the default Swing combo editor.
        nameTextField.getDocument().addDocumentListener(this);
        ((JTextField)typeComboBox.getEditor().getEditorComponent()).getDocument().addDocumentListener(this);
        
        // Assembly of the layout: the split pane fills the panel, with the scrollable entry list
        // on the left and valuesPanel on the right.
        add(mainSplitPane, BorderLayout.CENTER);
        mainSplitPane.add(listPanel,  JSplitPane.LEFT);
        listPanel.add(listScrollPane, BorderLayout.CENTER);
        listScrollPane.getViewport().add(referenceList, null);
        mainSplitPane.add(valuesPanel,  JSplitPane.RIGHT);
        // Labels sit in column 0, span two columns and are right-aligned in rows 1 to 3. Each
        // input sits in column 2 of the same row and fills horizontally with weightx 0.1, so the
        // inputs absorb the extra width.
        valuesPanel.add(nameLabel,   new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
                ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 5, 5, 5), 0, 0));
        valuesPanel.add(typeLabel,   new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0
                ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        valuesPanel.add(valueLabel,   new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0
                ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        valuesPanel.add(nameTextField,   new GridBagConstraints(2, 1, 1, 1, 0.1, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
        valuesPanel.add(typeComboBox,   new GridBagConstraints(2, 2, 1, 1, 0.1, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
        valuesPanel.add(valueTextField,   new GridBagConstraints(2, 3, 1, 1, 0.1, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
        // The description panel spans three columns in row 4 and alone has vertical weight, so it
        // takes the spare height. The buttons follow in row 5.
        valuesPanel.add(descrPanel,   new GridBagConstraints(0, 4, 3, 1, 0.1, 0.1
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        valuesPanel.add(buttonPanel,   new GridBagConstraints(1, 5, 2, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        buttonPanel.add(addButton, null);
        buttonPanel.add(modifyButton, null);
        buttonPanel.add(removeButton, null);
        buttonPanel.add(clearButton, null);

        // Single selection limits valueChanged to at most one selected entry.
        referenceList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        referenceList.addListSelectionListener(this);
        referenceList.setCellRenderer(new ListRenderer());
        // The divider starts 200 pixels from the left edge, which sets the list's initial width.
        mainSplitPane.setDividerLocation(200);
        
        // Initial state: only the entry name is editable. The type, value, description and all
        // buttons stay disabled until subclass handlers enable them.
        nameTextField.setEnabled(true);
        typeComboBox.setEnabled(false);
        valueTextField.setEnabled(false);
        descrPanel.setEnabled(false);
        addButton.setEnabled(false);
        clearButton.setEnabled(false);
        removeButton.setEnabled(false);
        modifyButton.setEnabled(false);
    }  

    /**
     * Do the main work after any button is pressed
     */ 
    public abstract void actionPerformed(ActionEvent e);

    /**
     * Do the main work after any key released
     */
    public abstract void keyReleased(KeyEvent e);

    /**
     * Do the main work after any key pressed
     */
    public abstract void keyPressed(KeyEvent e);

    /**
     * Do the main work after any key typed
     */
    public abstract void keyTyped(KeyEvent e);

    /**
     * Invoked when existing value is changed in some document
     */
    public abstract void changedUpdate(DocumentEvent de);

    /**
     * Invoked when a value is removed from some document
     */ 
    public abstract void removeUpdate(DocumentEvent de);

    /**
     * Invoked when a new value is inserted into some document
     */
    public abstract void insertUpdate(DocumentEvent de);

    /**
     * Do the main work on list item selecting
     */ 
    public abstract void valueChanged(ListSelectionEvent e);
}
