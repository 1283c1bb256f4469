/*
 * Builds the shared Swing layout for editing resource environment references: a split pane with a
 * titled list on the left and a form on the right holding name and type fields, an optional JNDI
 * row, a description panel and Add, Modify, Remove and Clear buttons. The constructor arranges the
 * components, sets their localized texts and then registers this panel as the listener for the
 * name field's document, all four buttons and the list selection. Every callback is abstract, so a
 * subclass decides what the buttons, list selection and typing in the name field do. The layout
 * and listeners are fixed once, at construction.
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

public abstract class ResourceEnvReferencePanel extends BasicPanelView implements ActionListener, ListSelectionListener, DocumentListener {

	/**
	 * Action commands that tell the four buttons apart in the shared actionPerformed callback;
	 * each button gets its own value in initLiseners.
	 */
	public static final String ADD_CMD = "ADD_CMD";
	public static final String REMOVE_CMD = "REMOVE_CMD";
	public static final String CLEAR_CMD = "CLEAR_CMD";
	public static final String MODIFY_CMD = "MODIFY_CMD";

	protected FlowLayout flowLayout1 = new FlowLayout();
	protected BorderLayout borderLayout1 = new BorderLayout();
	protected BorderLayout borderLayout2 = new BorderLayout();
	protected GridBagLayout gridBagLayout1 = new GridBagLayout();

	protected JPanel	 	 listPanel		= new JPanel();
	protected JPanel         valuesPanel	= new JPanel();
	protected JPanel         buttonPanel	= new JPanel();
	protected DescriptionPanel descrPanel	= new DescriptionPanel();

	protected JSplitPane     mainSplitPane  = new JSplitPane();
	protected JScrollPane    listScrollPane = new JScrollPane();

	protected DefaultListModel   model 	             = new DefaultListModel();
	protected JList  	   		 resourceList        = new JList(model);
	protected JLabel       		 resEnvRefName 		 = new JLabel();
	protected JLabel             resEnvRefType		 = new JLabel();
	protected JLabel             resEnvRefJndiName   = new JLabel();

	protected JTextField   		 nameTextField       = new JTextField();
	protected JTextField         typeTextField       = new JTextField();
	protected JTextField         jndiTextField       = new JTextField();

	protected JButton       	addButton            = new JButton();
	protected JButton       	removeButton         = new JButton();
	protected JButton       	clearButton          = new JButton();
	protected JButton       	modifyButton         = new JButton();

	protected Border          eatchedBorder         = BorderFactory.createEtchedBorder();
	protected TitledBorder    titledBorder1         = BorderFactory.createTitledBorder(eatchedBorder,
                                                         GuiSettings.getResourceString("ResEnvRef_border", "Resource Environment References"));

    /**
     * Flags read and written only by subclasses: they guard the name field against reentrant
     * updates while a subclass reacts to its own document or list events.
     */
    protected boolean    inCheckDisabled = false;
	protected boolean    setNameText = false;
	protected boolean    modifyAction = false;
	/**
	 * Decides only whether the JNDI label and field are laid out and labelled; it is read during
	 * construction and never again here.
	 */
	private int madeFrom;

	public ResourceEnvReferencePanel(int madeFrom) {
		this.madeFrom = madeFrom;
		// Runs inside the superclass constructor, before any subclass field initializers or
		// constructor body, so init only builds and wires components and must not rely on subclass
		// state.
		init();
	}

	private void init() {
		initArrangePanel();
		initSetText();
		initLiseners();
	}

	private void initArrangePanel() {
		this.setLayout(borderLayout1);
		listPanel.setLayout(borderLayout2);
		valuesPanel.setLayout(gridBagLayout1);
		buttonPanel.setLayout(flowLayout1);

		listPanel.setBorder(titledBorder1);

		add(mainSplitPane, BorderLayout.CENTER);

		mainSplitPane.add(listPanel,   JSplitPane.LEFT);
		listPanel.add(listScrollPane,  BorderLayout.CENTER);
		listScrollPane.getViewport().add(resourceList, null);

		mainSplitPane.add(valuesPanel,    JSplitPane.RIGHT);
		valuesPanel.add(resEnvRefName,    		new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		// A weightx of 0.1 for the text fields and 0.0 for the labels makes the field column take
		// all extra width while the labels keep their preferred size.
		valuesPanel.add(nameTextField, 			new GridBagConstraints(1, 0, 1, 1, 0.1, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));

		valuesPanel.add(resEnvRefType, 			new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
			,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		valuesPanel.add(typeTextField, 			new GridBagConstraints(1, 1, 1, 1, 0.1, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
		// the JNDI name row is only shown for panels made with constant 3 or 4
		if (madeFrom == 3 || madeFrom == 4) {
			valuesPanel.add(resEnvRefJndiName,    		new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
				,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
			valuesPanel.add(jndiTextField, new GridBagConstraints(1, 2, 1, 1, 0.1, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
		}

		// The description panel spans the whole width and is the only cell with vertical weight
		// (0.5), so it grows when the form is taller; when the JNDI row is absent, GridBagLayout
		// gives the empty row 2 no height.
		valuesPanel.add(descrPanel,		new GridBagConstraints(0, 3, 3, 1, 0.0, 0.50
           ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 0, 5), 0, 0));

		valuesPanel.add(buttonPanel,	new GridBagConstraints(0, 4, 3, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		buttonPanel.add(addButton, 		null);
		buttonPanel.add(modifyButton, null);
		buttonPanel.add(removeButton, null);
		buttonPanel.add(clearButton, null);

		// Single selection lets subclasses treat getSelectedValue as the one entry being edited.
		resourceList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		resourceList.setCellRenderer(new ListRenderer());
		// Gives the reference list an initial width of 200 pixels before the form pane.
		mainSplitPane.setDividerLocation(200);
	}

	private void initLiseners() {
		// Only the name field reports text changes; edits to type, JNDI or description fire no
		// callback.
		nameTextField.getDocument().addDocumentListener(this);
		addButton.setActionCommand(ADD_CMD);
		addButton.addActionListener(this);
		modifyButton.setActionCommand(MODIFY_CMD);
		modifyButton.addActionListener(this);
		removeButton.setActionCommand(REMOVE_CMD);
		removeButton.addActionListener(this);
		clearButton.setActionCommand(CLEAR_CMD);
		clearButton.addActionListener(this);
		resourceList.addListSelectionListener(this);
	}

	private void initSetText() {
		resEnvRefName.setText(GuiSettings.getResourceString("ResEnvRef_ResName", "Name:"));
		resEnvRefType.setText(GuiSettings.getResourceString("ResEnvRef_ResType", "Type:"));
		if (madeFrom == 3 || madeFrom == 4) {
			resEnvRefJndiName.setText(GuiSettings.getResourceString("ResEnvRef_JndiName", "Jndi Name:"));
		}
		addButton.setText(GuiSettings.getResourceString("Add_Button", "Add"));
		modifyButton.setText(GuiSettings.getResourceString("Modify_Button", "Modify"));
		clearButton.setText(GuiSettings.getResourceString("Clear_Button", "Clear"));
		removeButton.setText(GuiSettings.getResourceString("Remove_Button", "Remove"));
	}

	/**
	 * The callbacks are left abstract, so every button press, selection change and name edit is
	 * handled by the concrete subclass.
	 */
	public abstract void actionPerformed(ActionEvent e);
	public abstract void valueChanged(ListSelectionEvent e);
	public abstract void changedUpdate(DocumentEvent e);
	public abstract void removeUpdate(DocumentEvent e);
	public abstract void insertUpdate(DocumentEvent e);
}
