/*
 * Builds an abstract Swing form for pairing a component, chosen in a combo box, with containers
 * typed into a text field, above a single-selection table and a row of four buttons. The
 * constructor lays out the widgets once and then registers the panel with LookAndFeelHandler. The
 * panel listens to the combo box and the text field's document, and every listener method is
 * abstract, so subclasses decide when the disabled buttons turn on and what each command does.
 * Buttons carry action commands, but no action, key or table-selection listener is attached in
 * this class.
 */
package com.sap.engine.services.deploy.gui.ear;

import com.sap.engine.gui.LookAndFeelHandler;
import com.sap.engine.services.deploy.gui.common.BasicPanelView;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public abstract class ComponentToContainerPanel extends BasicPanelView implements ActionListener, KeyListener, ListSelectionListener, DocumentListener, ItemListener {
	/**
	 * Action command strings set on the four buttons, so an actionPerformed implementation can
	 * tell the buttons apart by comparing e.getActionCommand() with these values.
	 */
	public static final String ADD_CMD = "ADD_CMD";
	public static final String MODIFY_CMD = "MODIFY_CMD";
	public static final String REMOVE_CMD = "REMOVE_CMD";
	public static final String CLEAR_CMD = "CLEAR_CMD";
	/**
	 * Preferred size in pixels, applied at the end of initPanel.
	 */
	public static final int INIT_WIDTH = 450;
	public static final int INIT_HEIGHT = 300;


	public JTable table = new JTable();
	public JLabel componentLabel = new JLabel("Component:");
	public JLabel containerLabel = new JLabel("Containers:");
	public JComboBox componentComboBox = new JComboBox();
	public JTextField containerTextField = new JTextField();
  public JPanel buttonPanel = new JPanel();
	public JButton addButton = new JButton("Add");
	public JButton modifyButton = new JButton("Modify");
	public JButton removeButton = new JButton("Remove");
	public JButton clearButton = new JButton("Clear");

	/**
	 * Layout is finished before the panel is handed to LookAndFeelHandler, so the registered
	 * object is already fully built.
	 */
	public ComponentToContainerPanel() {
		initPanel();							 
    LookAndFeelHandler.add(this);                   
  }   
           
	private void initPanel() {
		this.setLayout(new GridBagLayout());

		// Single selection means at most one table row is selected at a time, so handlers can work
		// with one selected index.
		table.getSelectionModel().setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);

		buttonPanel.setLayout(new FlowLayout());

		// All four buttons start disabled; only subclass listener code can enable them.
		addButton.setActionCommand(ADD_CMD);
		addButton.setEnabled(false);
		buttonPanel.add(addButton, null);
		modifyButton.setActionCommand(MODIFY_CMD);
		modifyButton.setEnabled(false);
		buttonPanel.add(modifyButton, null);
		removeButton.setActionCommand(REMOVE_CMD);
		removeButton.setEnabled(false);
		buttonPanel.add(removeButton, null);
		clearButton.setActionCommand(CLEAR_CMD);
		clearButton.setEnabled(false);
		buttonPanel.add(clearButton, null);

		// Combo changes reach itemStateChanged, and text edits reach insertUpdate, removeUpdate or
		// changedUpdate.
		componentComboBox.addItemListener(this);

		containerTextField.getDocument().addDocumentListener(this);

		// Row 0 holds the table across all three columns with weight 0.5 both ways, so it alone
		// takes any extra space; rows 1 and 2 put a right-aligned label in column 0 and a
		// horizontally filled input across columns 1 and 2; row 3 puts the buttons in column 2.
		this.add(new JScrollPane(table), new GridBagConstraints(0, 0, 3, 1, 0.5, 0.5
			,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		this.add(componentLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
			,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		this.add(componentComboBox, new GridBagConstraints(1, 1, 2, 1, 0.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
		this.add(containerLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
			,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		this.add(containerTextField, new GridBagConstraints(1, 2, 2, 1, 0.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
		this.add(buttonPanel, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
	
		this.setPreferredSize(new Dimension(INIT_WIDTH, INIT_HEIGHT));  
    
	}                   

	/**
	 * Every listener method is left abstract, so subclasses must implement each of them, including
	 * the key handlers.
	 */
	public abstract void actionPerformed(ActionEvent e);

	public abstract void keyReleased(KeyEvent e);

	public abstract void keyPressed(KeyEvent e);

	public abstract void keyTyped(KeyEvent e);

	public abstract void valueChanged(ListSelectionEvent e);

	public abstract void changedUpdate(DocumentEvent e);

	public abstract void removeUpdate(DocumentEvent e);

	public abstract void insertUpdate(DocumentEvent e);

	public abstract void itemStateChanged(ItemEvent e);
}
