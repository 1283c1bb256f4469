/*
 * Builds the Swing editor for EJB reference entries. A split pane holds a titled reference list on
 * the left and, on the right, a grid of input fields, a description panel and four command
 * buttons. The constructor flag only chooses remote or local wording for the home and remote
 * labels. The panel registers itself for button actions, list selection, combo item changes and
 * edits to the name field and the four editable combo editors, but every handler is abstract, so a
 * subclass supplies all behaviour. At start only the name field is enabled; the subclass must
 * enable the other inputs and the buttons.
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
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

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
 * Basic panel for EJBase references 
 */

public abstract class EJBeanRefPanel extends BasicPanelView implements ActionListener, DocumentListener, ListSelectionListener, ItemListener {
    /**
     * Action command strings set on the four buttons in jbInit, so the subclass's actionPerformed
     * can tell the buttons apart by comparing e.getActionCommand() with these constants.
     */
    public static final String ADD_CMD = "ADD_CMD"; //for the Add button
    public static final String REMOVE_CMD = "REMOVE_CMD"; //for the Remove button
    public static final String CLEAR_CMD = "CLEAR_CMD"; //for the Clear button
    public static final String MODIFY_CMD = "MODIFY_CMD"; //for the Modify button
    
    /**
     * Layout managers are kept as fields and installed in jbInit: borderLayout1 on the panel
     * itself, borderLayout2 on listPanel, flowLayout1 on buttonPanel and gridBagLayout1 on
     * valuesPanel.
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
    protected JLabel homeLabel = new JLabel();
    protected JLabel remoteLabel = new JLabel();
    protected JLabel ejbNameLabel = new JLabel();
    protected JLabel jndiNameLabel = new JLabel();
    protected JTextField nameTextField = new JTextField();
    protected JComboBox homeComboBox = new JComboBox();
    protected JComboBox remoteComboBox = new JComboBox();
    protected JComboBox ejbNameComboBox = new JComboBox();
    protected JComboBox jndiNameComboBox = new JComboBox();
    /**
     * Items for typeComboBox, read from resource strings with English fallbacks, so the shown text
     * can vary with the resources. This field must stay declared above typeComboBox, whose
     * initializer uses it.
     */
    protected Object[] obj = {GuiSettings.getResourceString("EJBRef_Session", "Session"), GuiSettings.getResourceString("EJBRef_Entity", "Entity")};
    protected JComboBox typeComboBox = new JComboBox(obj);
    protected JButton addButton = new JButton();
    protected JButton removeButton = new JButton();
    protected JButton clearButton = new JButton();
    protected JButton modifyButton = new JButton();
    /**
     * Used as the inner border of titledBorder1, so it must be initialized first; field
     * declaration order guarantees that.
     */
    protected Border eatchedBorder = BorderFactory.createEtchedBorder();
    protected TitledBorder titledBorder1 = BorderFactory.createTitledBorder(eatchedBorder, GuiSettings.getResourceString("EJBs_border", "EJB References"));

    /**
     * Read only by removeJNDIName. It stays 0 unless a subclass assigns it, and 0 leaves the JNDI
     * fields in place.
     */
    protected int constant = 0;

    /**
     * Creates a basic panel for EJBase references
     */ 
    public EJBeanRefPanel(boolean isRemote) {
        // Field initializers have already built every component when jbInit runs. Subclass fields
        // are still at their default values at that point, because the subclass constructor body
        // has not run yet.
        jbInit(isRemote);
    }

    /**
     * Initialize panel 
     */ 
    private void jbInit(boolean isRemote) {
        setLayout(borderLayout1);
        valuesPanel.setLayout(gridBagLayout1);
        listPanel.setLayout(borderLayout2);
        buttonPanel.setLayout(flowLayout1);
        listPanel.setBorder(titledBorder1);
        
        nameLabel.setText(GuiSettings.getResourceString("EJBRef_RefName", "Reference Name:"));
        typeLabel.setText(GuiSettings.getResourceString("EJBRef_BeanType", "Bean Type:"));
        // The flag changes only the label texts; the same homeComboBox and remoteComboBox are used
        // for both the remote and local cases.
        if(isRemote) {
            homeLabel.setText(GuiSettings.getResourceString("EJBRef_Remote_Home", "Remote Home:"));
            remoteLabel.setText(GuiSettings.getResourceString("EJBRef_Remote", "Remote:"));
        }
        else {
            homeLabel.setText(GuiSettings.getResourceString("EJBRef_Local_Home", "Local Home:"));
            remoteLabel.setText(GuiSettings.getResourceString("EJBRef_Local", "Local:"));
        }
        ((JTextField)homeComboBox.getEditor().getEditorComponent()).getDocument().addDocumentListener(this);
        ((JTextField)remoteComboBox.getEditor().getEditorComponent()).getDocument().addDocumentListener(this);
        ((JTextField)ejbNameComboBox.getEditor().getEditorComponent()).getDocument().addDocumentListener(this);
        ((JTextField)jndiNameComboBox.getEditor().getEditorComponent()).getDocument().addDocumentListener(this);
        // Picking an entry from a drop-down arrives through itemStateChanged, while typing into
        // the editor arrives through the document handlers registered just above. The casts above
        // assume each combo editor component is a JTextField, as with the default Swing combo
        // editor.
        homeComboBox.addItemListener(this);
        remoteComboBox.addItemListener(this);
        ejbNameComboBox.addItemListener(this);
        jndiNameComboBox.addItemListener(this);
        ejbNameLabel.setText(GuiSettings.getResourceString("EJBRef_EJBName", "EJB Name:"));
        jndiNameLabel.setText(GuiSettings.getResourceString("EJBRef_JNDIName", "JNDI Name:"));
        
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
        
        // Making the four combos editable lets the user type values that are not in their item
        // lists. Their typed text reaches the document listeners attached to each editor.
        homeComboBox.setEditable(true);
        remoteComboBox.setEditable(true);
        ejbNameComboBox.setEditable(true);
        jndiNameComboBox.setEditable(true);
        
        // The name field shares the document handlers with the four combo editors. A handler must
        // check de.getDocument() to know which field changed.
        nameTextField.getDocument().addDocumentListener(this);

        // Assembly of the layout: the split pane fills the panel, with the scrollable reference
        // list on the left and valuesPanel on the right.
        add(mainSplitPane, BorderLayout.CENTER);
        mainSplitPane.add(listPanel,  JSplitPane.LEFT);
        listPanel.add(listScrollPane, BorderLayout.CENTER);
        listScrollPane.getViewport().add(referenceList, null);
        mainSplitPane.add(valuesPanel,  JSplitPane.RIGHT);
        // Grid layout for valuesPanel: each label sits in column 0, spans two columns and is
        // right-aligned. Each input sits in column 2 and fills horizontally with weightx 0.1, so
        // the inputs take the extra width. The rows run 1 to 6 from name down to JNDI name.
        valuesPanel.add(nameLabel,   new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
                ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 5, 5, 5), 0, 0));
        valuesPanel.add(typeLabel,   new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0
                ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        valuesPanel.add(homeLabel,   new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0
                ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        valuesPanel.add(remoteLabel,   new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0
                ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        valuesPanel.add(ejbNameLabel,   new GridBagConstraints(0, 5, 2, 1, 0.0, 0.0
                ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        valuesPanel.add(jndiNameLabel,   new GridBagConstraints(0, 6, 2, 1, 0.0, 0.0
                ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        // Unlike the other inputs, the name field spans rows 0 and 1 (gridheight 2), while its
        // label occupies row 1 only.
        valuesPanel.add(nameTextField,   new GridBagConstraints(2, 0, 1, 2, 0.1, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
        valuesPanel.add(typeComboBox,   new GridBagConstraints(2, 2, 1, 1, 0.1, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
        valuesPanel.add(homeComboBox,   new GridBagConstraints(2, 3, 1, 1, 0.1, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
        valuesPanel.add(remoteComboBox,   new GridBagConstraints(2, 4, 1, 1, 0.1, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
        valuesPanel.add(ejbNameComboBox,   new GridBagConstraints(2, 5, 1, 1, 0.1, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
        valuesPanel.add(jndiNameComboBox,   new GridBagConstraints(2, 6, 1, 1, 0.1, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
        // The description panel spans all three columns in row 7. It is the only cell with
        // vertical weight (0.1), so it takes any extra height.
        valuesPanel.add(descrPanel,   new GridBagConstraints(0, 7, 3, 1, 0.1, 0.1
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        // The buttons sit in row 8 starting at column 1, without fill. Their order, Add, Modify,
        // Remove, Clear, is set by the adds below.
        valuesPanel.add(buttonPanel,   new GridBagConstraints(1, 8, 2, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        buttonPanel.add(addButton, null);
        buttonPanel.add(modifyButton, null);
        buttonPanel.add(removeButton, null);
        buttonPanel.add(clearButton, null);

        // Single selection means valueChanged deals with at most one selected reference at a time.
        referenceList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        referenceList.addListSelectionListener(this);
        referenceList.setCellRenderer(new ListRenderer());    
        // The divider starts 200 pixels from the left, which gives the reference list its initial
        // width.
        mainSplitPane.setDividerLocation(200);

        // Initial state: only the reference name can be entered. Every other input and all four
        // buttons stay disabled until subclass handlers enable them.
        nameTextField.setEnabled(true);
        homeComboBox.setEnabled(false);
        remoteComboBox.setEnabled(false);
        ejbNameComboBox.setEnabled(false);
        jndiNameComboBox.setEnabled(false);
        typeComboBox.setEnabled(false);
        descrPanel.setEnabled(false);
        addButton.setEnabled(false);
        clearButton.setEnabled(false);
        removeButton.setEnabled(false);
        modifyButton.setEnabled(false);
    }

    /** 
     * Removes JNDI name fields
     */ 
    public void removeJNDIName() {
        // Removes the JNDI name label and combo from valuesPanel only when constant is 1, 2 or 6;
        // any other value, including the default 0, leaves them in place. The removed components
        // keep their listeners, and calling this again does nothing further, because they are no
        // longer children.
        if(constant == 1 || constant == 6 || constant == 2) {
            valuesPanel.remove(jndiNameLabel);
            valuesPanel.remove(jndiNameComboBox);
        }
    }

    /** 
     * Do the main work after any button is pressed
     */ 
    public abstract void actionPerformed(ActionEvent e);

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

    /**
     * Invoked when some item are selected or unselected
     */ 
    public abstract void itemStateChanged(ItemEvent ie);
}
