/*
 * Builds a split-pane editor for JMS destinations: a single-selection list on the left, fed by a
 * DefaultListModel and drawn by ListRenderer, and on the right a grid of name, connection factory,
 * user, password and description inputs above Add, Modify, Remove and Clear buttons. The
 * constructor lays out the components, registers this instance as listener on the four buttons,
 * the list selection and all five input documents, then empties the inputs and disables every
 * button. Subclasses implement the abstract handlers and so decide how typing, selection and
 * button presses change the model.
 */
package com.sap.engine.services.jmsconnector.descriptor.gui;

import com.sap.engine.services.deploy.gui.common.BasicPanelView;
import com.sap.engine.services.deploy.gui.common.DescriptionPanel;
import com.sap.engine.services.jmsconnector.JMSConnectorResourceAccessor;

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
import javax.swing.JPasswordField;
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

public abstract class JMSDestinationsPanel extends BasicPanelView implements ActionListener, DocumentListener, 
		ListSelectionListener {

	/**
	 * Action commands given to the four buttons in initListeners; because one listener serves all
	 * buttons, handlers compare getActionCommand() with these strings to tell which button fired.
	 */
	public static final String ADD_CMD = "ADD_CMD";
	public static final String MODIFY_CMD = "MODIFY_CMD";
	public static final String REMOVE_CMD = "REMOVE_CMD";
	public static final String CLEAR_CMD = "CLEAR_CMD";

	/**
	 * The same model backs destinationsList, so subclasses change what the list shows by editing
	 * this model.
	 */
	protected DefaultListModel model = new DefaultListModel();
	protected ListRenderer renderer = new ListRenderer();
	
	protected BorderLayout borderLayout1 = new BorderLayout();
	protected JSplitPane splitPane = new JSplitPane();
	protected JPanel listPanel = new JPanel();
	protected BorderLayout borderLayout2 = new BorderLayout();
	protected Border etchedBorder = BorderFactory.createEtchedBorder();
	protected TitledBorder titledBorder = BorderFactory.createTitledBorder(etchedBorder, "JMS Destinations");
	protected JScrollPane scrollPane = new JScrollPane();
	protected JList destinationsList = new JList(model);
	
	protected JPanel valuesPanel = new JPanel();
	protected GridBagLayout gridBagLayout2 = new GridBagLayout();
	protected JLabel nameLabel = new JLabel();
	protected JTextField nameTextField = new JTextField();
	protected JLabel factoryLabel = new JLabel();
	protected JComboBox factoryCombo = new JComboBox();
	protected JLabel userLabel = new JLabel();
	protected JTextField userTextField = new JTextField();
	protected JLabel passwordLabel = new JLabel();
	protected JPasswordField passwordField = new JPasswordField();
	protected DescriptionPanel descrPanel = new DescriptionPanel();
	
	protected JPanel buttonsPanel = new JPanel();
	protected JButton addButton = new JButton();
	protected JButton modifyButton = new JButton();
	protected JButton removeButton = new JButton();
	protected JButton clearButton = new JButton();

	/**
	 * A failure in init is traced and not rethrown, so construction always completes, possibly
	 * with a partly built panel.
	 */
	public JMSDestinationsPanel() {
		try {
			init();
		} catch(Exception ex) {
			log(ex);
		}
	}

	private void init() throws Exception {
		this.setLayout(borderLayout1);
		this.add(splitPane, BorderLayout.CENTER);
		splitPane.setDividerLocation(200);
		splitPane.add(listPanel, JSplitPane.LEFT);
		listPanel.setLayout(borderLayout2);
		listPanel.setBorder(titledBorder);
		listPanel.add(scrollPane, BorderLayout.CENTER);
		scrollPane.getViewport().add(destinationsList, null);
		
		// Single selection lets handlers treat getSelectedIndex and getSelectedValue as naming at
		// most one entry.
		destinationsList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		destinationsList.setCellRenderer(renderer);
		
		splitPane.add(valuesPanel, JSplitPane.RIGHT);
		valuesPanel.setLayout(gridBagLayout2);
		
		// The combo is editable so a factory name can be typed; its text lives in the editor's
		// JTextField, which is why code reads and writes the factory through
		// getEditor().getEditorComponent().
		factoryCombo.setEditable(true);
		
		nameLabel.setText("Destination Name:");
		factoryLabel.setText("Connection Factory:");
		userLabel.setText("User Name:");
		passwordLabel.setText("Password:");
		addButton.setText("Add");
		modifyButton.setText("Modify");
		removeButton.setText("Remove");
		clearButton.setText("Clear");
		
		buttonsPanel.add(addButton, null);
		buttonsPanel.add(modifyButton, null);
		buttonsPanel.add(removeButton, null);
		buttonsPanel.add(clearButton, null);
		
		// Column 0 holds right-aligned labels, and column 1 holds inputs that stretch horizontally
		// with weightx 0.1; rows 0 to 3 are name, factory, user and password, each with 5-pixel
		// insets.
		valuesPanel.add(nameLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0 
			,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		valuesPanel.add(nameTextField, new GridBagConstraints(1, 0, 1, 1, 0.1, 0.0 
			,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
		valuesPanel.add(factoryLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0 
			,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		valuesPanel.add(factoryCombo, new GridBagConstraints(1, 1, 1, 1, 0.1, 0.0 
			,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
		valuesPanel.add(userLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0 
			,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		valuesPanel.add(userTextField, new GridBagConstraints(1, 2, 1, 1, 0.1, 0.0 
			,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
		valuesPanel.add(passwordLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0 
			,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		valuesPanel.add(passwordField, new GridBagConstraints(1, 3, 1, 1, 0.1, 0.0 
			,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
		// The description spans both columns and fills in both directions, and weighty 0.7 gives
		// it the spare vertical space; the buttons row below also spans both columns.
		valuesPanel.add(descrPanel, new GridBagConstraints(0, 4, 2, 1, 0.1, 0.7 
			,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		valuesPanel.add(buttonsPanel, new GridBagConstraints(0, 5, 2, 1, 0.1, 0.0 
			,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
		
		// Listeners are attached before clearFields, so document events from the reset reach the
		// subclass handlers; these can run while the subclass constructor has not yet finished and
		// its fields still hold default values.
		initListeners();
		clearFields();
	}

	/**
	 * Empties all five inputs and disables all four buttons; the list selection is left as it is,
	 * so subclass handlers must re-enable the buttons that fit the current state.
	 */
	protected void clearFields() {
		nameTextField.setText("");
		((JTextField)factoryCombo.getEditor().getEditorComponent()).setText("");
		userTextField.setText("");
		passwordField.setText("");
		descrPanel.setText("");
		addButton.setEnabled(false);
		modifyButton.setEnabled(false);
		removeButton.setEnabled(false);
		clearButton.setEnabled(false);
	}
	
	/**
	 * Every source reports to this one object; the buttons are distinguished only by the commands
	 * set here.
	 */
	private void initListeners() {
		addButton.setActionCommand(ADD_CMD);
		modifyButton.setActionCommand(MODIFY_CMD);
		removeButton.setActionCommand(REMOVE_CMD);
		clearButton.setActionCommand(CLEAR_CMD);
		
		addButton.addActionListener(this);
		modifyButton.addActionListener(this);
		removeButton.addActionListener(this);
		clearButton.addActionListener(this);
		destinationsList.addListSelectionListener(this);
		nameTextField.getDocument().addDocumentListener(this);
		((JTextField)factoryCombo.getEditor().getEditorComponent()).getDocument().addDocumentListener(this);
		userTextField.getDocument().addDocumentListener(this);
		passwordField.getDocument().addDocumentListener(this);
		descrPanel.getDocument().addDocumentListener(this);
	}

	/**
	 * Sends the throwable to the trace location held by JMSConnectorResourceAccessor, with an
	 * empty message; its only caller is the constructor.
	 */
	private void log(Exception exc) {
		JMSConnectorResourceAccessor.location.traceThrowableT(	        
			500, "", exc);
	}

	/**
	 * The three document methods that follow fire for changes in any of the five inputs, so an
	 * implementation must re-read all fields instead of relying on the event source.
	 */
	public abstract void actionPerformed(ActionEvent e);

	public abstract void changedUpdate(DocumentEvent e);

	public abstract void removeUpdate(DocumentEvent e);

	public abstract void insertUpdate(DocumentEvent e);

	public abstract void valueChanged(ListSelectionEvent e);

}
