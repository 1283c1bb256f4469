/*
 * Builds the shared screen for editing server component references. It is a split pane with a
 * titled list of references on the left. On the right are a name field, a type combo, an editable
 * JNDI combo, a description panel and a row of Add, Modify, Remove and Clear buttons. The
 * constructor arranges the components, sets their texts and then registers the panel itself as
 * listener for the buttons, the list selection and the name field's document. Every reaction to
 * those events is left to subclasses through the abstract listener methods, and the protected
 * components and flags are the state they work on.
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

/**
 * Base panel for editing server component references: a list of the
 * references on the left and the fields of the selected one on the right.
 * Subclasses handle the button, list and text field events.
 */
public abstract class ComponentReferencePanel extends BasicPanelView implements ActionListener, ListSelectionListener, DocumentListener{
  
  /**
   * Action commands set on the four buttons; a subclass tells the pressed button apart by
   * comparing the event's command string with these.
   */
  public static final String ADD_CMD = "ADD_CMD";
  public static final String REMOVE_CMD = "REMOVE_CMD";
  public static final String CLEAR_CMD = "CLEAR_CMD";
  public static final String MODIFY_CMD = "MODIFY_CMD";
  
  /**
   * Items of typeCombo, so the selected index doubles as the reference type: index 0 is Service
   * and index 1 is Interface.
   */
  Object[] types = new String[]{"Service","Interface"};
  
  protected FlowLayout    flowLayout1       = new FlowLayout();
  protected BorderLayout  borderLayout1     = new BorderLayout();
  protected BorderLayout  borderLayout2     = new BorderLayout();
  protected GridBagLayout gridBagLayout1    = new GridBagLayout();
  
  protected JPanel        listPanel         = new JPanel();
  protected JPanel        valuesPanel       = new JPanel();
  protected JPanel        buttonPanel       = new JPanel();
  protected DescriptionPanel        descrPanel        = new DescriptionPanel();

  protected JSplitPane    mainSplitPane     = new JSplitPane();
  protected JScrollPane   listScrollPane    = new JScrollPane();
  
  /**
   * Model behind referencesList; subclasses add and remove the entries here, and ListRenderer
   * draws them.
   */
  protected DefaultListModel model = new DefaultListModel();
  protected JList         referencesList    = new JList(model);
  
  protected JLabel compName     = new JLabel();
	protected JLabel compType     = new JLabel();
	protected JLabel jndiName     = new JLabel();
  
  protected JTextField nameTextField = new JTextField();

	protected JComboBox typeCombo = new JComboBox(types);
	protected JComboBox jndiCombo = new JComboBox();
		
	protected JButton addButton    = new JButton();
	protected JButton removeButton = new JButton();
	protected JButton clearButton = new JButton();
	protected JButton modifyButton = new JButton();

  protected Border eatchedBorder = BorderFactory.createEtchedBorder();
  protected TitledBorder titledBorder1 = BorderFactory.createTitledBorder(eatchedBorder,GuiSettings.getResourceString("CompRef_border", "Server Component References"));

  /**
   * Flags shared with subclasses. inCheckDisabled marks that an edit of the name field is being
   * handled. setNameText marks a change of the name text made by code, so document events can be
   * ignored. modifyAction lets a modify empty the name field even while inCheckDisabled is set.
   */
  protected boolean inCheckDisabled = false;
  protected boolean setNameText = false;
  protected boolean modifyAction = false;

  private int madeFrom;
  
  
  /**
   * Creates the panel, lays out its components, sets their texts
   * and registers the listeners.
   */
  public ComponentReferencePanel(int madeFrom) {
    this.madeFrom = madeFrom;
    init();
  }

  /**
   * Layout and texts come first, and the listeners are attached last, once every component is
   * placed and labeled.
   */
  private void init() {
    initArrangePanel();
    initSetText();
    initLiseners();
  }

  private void initArrangePanel()
  {
    setLayout(borderLayout1);
    listPanel.setLayout(borderLayout2);
    valuesPanel.setLayout(gridBagLayout1);
    buttonPanel.setLayout(flowLayout1);

	listPanel.setBorder(titledBorder1);
    this.add(mainSplitPane, BorderLayout.CENTER);
    mainSplitPane.add(listPanel, JSplitPane.LEFT);
    listPanel.add(listScrollPane, BorderLayout.CENTER);
    listScrollPane.getViewport().add(referencesList, null);
    mainSplitPane.add(valuesPanel, JSplitPane.RIGHT);
    // Column 0 holds the labels, anchored east with no stretch. Column 1 holds the inputs, which
    // fill horizontally and take the extra width through weightx 0.1. Rows 0 to 2 are name, type
    // and JNDI.
    valuesPanel.add(compName          , new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    valuesPanel.add(nameTextField      , new GridBagConstraints(1, 0, 1, 1, 0.1, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    valuesPanel.add(compType           , new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    valuesPanel.add(typeCombo        , new GridBagConstraints(1, 1, 1, 1, 0.1, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    valuesPanel.add(jndiName           , new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    valuesPanel.add(jndiCombo        , new GridBagConstraints(1, 2, 1, 1, 0.1, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));				
    // The description spans three columns and takes the spare height through weighty 0.5; the
    // button row below keeps its preferred size.
    valuesPanel.add(descrPanel       , new GridBagConstraints(0, 3, 3, 1, 0.0, 0.5
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 0, 5), 0, 0));	
    valuesPanel.add(buttonPanel      , new GridBagConstraints(0, 4, 3, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));        
    buttonPanel.add(addButton, null);
    buttonPanel.add(modifyButton, null);
    buttonPanel.add(removeButton, null);
    buttonPanel.add(clearButton, null);
		
		// Editable so a JNDI name can be typed; subclasses read and write the value through the
		// combo's editor component, cast to JTextField.
		jndiCombo.setEditable(true);

    // With single selection, getSelectedValue identifies the one reference being edited.
    referencesList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		referencesList.setCellRenderer(new ListRenderer());
    mainSplitPane.setDividerLocation(200);
  }
    
  private void initLiseners()
  {    
    // Only the name field's document gets a listener, so typing a name is what drives the
    // subclass's lookup of a matching reference; the type, JNDI and description inputs have no
    // listener registered here.
    nameTextField.getDocument().addDocumentListener(this);
    
    // Every button gets its own command but the same listener, this panel, so one actionPerformed
    // dispatches all four.
    addButton.setActionCommand(ADD_CMD);
		addButton.addActionListener(this);
    
		modifyButton.setActionCommand(MODIFY_CMD);
		modifyButton.addActionListener(this);
		
		removeButton.setActionCommand(REMOVE_CMD);
		removeButton.addActionListener(this);
		
		clearButton.setActionCommand(CLEAR_CMD);
		clearButton.addActionListener(this);
		
		referencesList.addListSelectionListener(this);
  }
  
  private void initSetText()
  {
    // Each text is fetched through GuiSettings by resource key, with the English wording passed as
    // the second argument.
    compName.setText(GuiSettings.getResourceString("CompRef_Name", "Name:"));
    compType.setText(GuiSettings.getResourceString("CompRef_Type", "Type:"));
    jndiName.setText(GuiSettings.getResourceString("CompRef_JndiName", "Jndi Name:"));
		
		addButton.setText(GuiSettings.getResourceString("Add_Button", "Add"));
    modifyButton.setText(GuiSettings.getResourceString("Modify_Button", "Modify"));
    clearButton.setText(GuiSettings.getResourceString("Clear_Button", "Clear"));
    removeButton.setText(GuiSettings.getResourceString("Remove_Button", "Remove"));
  }
  
  /**
   * Depending on the JButton which is pressed
   * we fire the proper action.
   *
   * @param e The event that invoke the method
   */
  public abstract void actionPerformed(ActionEvent e);

  
 /**
   * Depending on the List what is selected
   * we fire an action.
   *
   * @param e The event that invoke the method
   */
  public abstract void valueChanged(ListSelectionEvent e);  
    
  /**
   * When the value of the textfield has been changed
   * we check if the component is disabled or not.
   *
   * @param e      The event that invoke the method
   */
  public abstract void changedUpdate(DocumentEvent e);    
  
  /**
   * Called when text is removed from the name field; with insertUpdate and changedUpdate it covers
   * every kind of document change.
   */
  public abstract void removeUpdate(DocumentEvent e);
  
  public abstract void insertUpdate(DocumentEvent e);

}
