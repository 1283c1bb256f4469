/*
 * Builds the layout for editing URL-pattern mappings that point to either a servlet or a filter. A
 * mapping list sits on the left; radio buttons, an editable name combo box, a URL field and four
 * buttons sit on the right. All the buttons, the radios, the list and both text documents report
 * to this same object, and the four listener methods are abstract, so a subclass supplies every
 * reaction. The action-command constants let one actionPerformed tell the six sources apart.
 */
package com.sap.engine.services.servlets_jsp.descriptor.gui;

import com.sap.engine.services.deploy.gui.common.BasicPanelView;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public abstract class URLMappingsPanel extends BasicPanelView implements ActionListener, ListSelectionListener, DocumentListener {

	/**
	 * Action commands of the two radio buttons, distinct from the four button commands handled by
	 * the same actionPerformed.
	 */
	public static final String SERVLET = "SERVLET";
	public static final String FILTER = "FILTER";
	
	public static final String ADD_CMD = "ADD_CMD";
	public static final String REMOVE_CMD = "REMOVE_CMD";
	public static final String CLEAR_CMD = "CLEAR_CMD";
	public static final String MODIFY_CMD = "MODIFY_CMD";

	protected JPanel listPanel = new JPanel();
	protected JSplitPane splitPane = new JSplitPane();
	protected JScrollPane scrollPane = new JScrollPane();
	protected JScrollPane rightScrollPane = new JScrollPane();
	/**
	 * Adding to or removing from this model updates mappingsList directly, with no need to reset
	 * the list data.
	 */
	protected DefaultListModel model = new DefaultListModel();
	protected JList mappingsList =  new JList(model);
	
	protected JPanel valuesPanel = new JPanel();
	protected JPanel radioPanel = new JPanel();
	protected ButtonGroup buttonGroup = new ButtonGroup();
	protected JRadioButton servletRadio = new JRadioButton();
	protected JRadioButton filterRadio = new JRadioButton();
	protected JLabel nameLabel = new JLabel();
	protected JComboBox nameComboBox = new JComboBox();
	/**
	 * The cast succeeds only if the combo box's editor component is a JTextField; otherwise
	 * construction fails with a ClassCastException.
	 */
	protected JTextField nameTextField = (JTextField)nameComboBox.getEditor().getEditorComponent();
	protected JLabel urlLabel = new JLabel();
	protected JTextField urlTextField = new JTextField();
	protected JPanel buttonsPanel = new JPanel();
	protected JButton addButton = new JButton();
	protected JButton modifyButton = new JButton();
	protected JButton removeButton = new JButton();
	protected JButton clearButton = new JButton();
	
	/**
	 * init runs during the superclass constructor, before any subclass field initializers, so a
	 * listener callback fired during it would see subclass fields unset.
	 */
	public URLMappingsPanel() {
		init();
	}
	
	private void init() {
		this.setLayout(new BorderLayout());
		this.add(splitPane, BorderLayout.CENTER);
		splitPane.add(listPanel,JSplitPane.LEFT);
		listPanel.setLayout(new BorderLayout());
		listPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),"Mappings"));
		listPanel.add(scrollPane, BorderLayout.CENTER);
		scrollPane.getViewport().add(mappingsList, null);
		mappingsList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		mappingsList.setCellRenderer(new ListRenderer());
		splitPane.add(rightScrollPane, JSplitPane.RIGHT);
		rightScrollPane.getViewport().add(valuesPanel, null);
		valuesPanel.setLayout(new GridBagLayout());
		
		buttonGroup.add(servletRadio);
		buttonGroup.add(filterRadio);
		servletRadio.setText("Servlet");
		// Servlet is preselected, matching the "Servlet:" name label set below.
		servletRadio.setSelected(true);
		filterRadio.setText("Filter");
		nameLabel.setText("Servlet:");
		urlLabel.setText("URL Pattern:");
		buttonsPanel.setLayout(new FlowLayout());
		addButton.setText("Add");
		modifyButton.setText("Modify");
		removeButton.setText("Remove");
		clearButton.setText("Clear");
		buttonsPanel.add(addButton, null);
		buttonsPanel.add(modifyButton, null);
		buttonsPanel.add(removeButton, null);
		buttonsPanel.add(clearButton, null);
		
		radioPanel.setLayout(new GridBagLayout());
		radioPanel.setBorder(BorderFactory.createEtchedBorder());
		
		radioPanel.add(servletRadio, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));
		radioPanel.add(filterRadio, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));
		
		// Labels sit in column 0 and inputs in column 1; weightx 0.1 lets the combo box, URL field
		// and button row take the extra width, and the button row spans both columns.
		valuesPanel.add(radioPanel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		
		valuesPanel.add(nameLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		valuesPanel.add(nameComboBox, new GridBagConstraints(1, 1, 1, 1, 0.1, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
		valuesPanel.add(urlLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		valuesPanel.add(urlTextField, new GridBagConstraints(1, 2, 1, 1, 0.1, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
		valuesPanel.add(buttonsPanel, new GridBagConstraints(0, 3, 2, 1, 0.1, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
		
		splitPane.setDividerLocation(200);
		
		initListeners();
		// Runs after the listeners are registered and leaves all four buttons disabled until a
		// subclass enables them.
		clearFields();
	}
	
	/**
	 * Clears only the URL text; the name combo box, the radio choice and the list selection are
	 * left unchanged.
	 */
	protected void clearFields() {
		urlTextField.setText("");
		addButton.setEnabled(false);
		modifyButton.setEnabled(false);
		removeButton.setEnabled(false);
		clearButton.setEnabled(false);
	}
	
	 /**
	  * All sources share this one listener, so the action commands set first are what distinguish
	  * them in actionPerformed.
	  */
	 private void initListeners() {
	 	addButton.setActionCommand(ADD_CMD);
	 	modifyButton.setActionCommand(MODIFY_CMD);
	 	removeButton.setActionCommand(REMOVE_CMD);
	 	clearButton.setActionCommand(CLEAR_CMD);
	 	servletRadio.setActionCommand(SERVLET);
		filterRadio.setActionCommand(FILTER);
		
	 	addButton.addActionListener(this);
		modifyButton.addActionListener(this);
		removeButton.addActionListener(this);
		clearButton.addActionListener(this);
		servletRadio.addActionListener(this);
   		filterRadio.addActionListener(this);
   		// The name combo's editor document and the URL field's document both report to the same
   		// three document methods.
   		mappingsList.addListSelectionListener(this);
   		((JTextField)nameComboBox.getEditor().getEditorComponent()).getDocument().addDocumentListener(this);
   		urlTextField.getDocument().addDocumentListener(this);
    }

	/**
	 * Receives all four button commands and both radio commands.
	 */
	public abstract void actionPerformed(ActionEvent e);

 	public abstract void valueChanged(ListSelectionEvent e);

	/**
	 * Called for edits in either the name editor or the URL field; DocumentEvent.getDocument()
	 * tells which field changed.
	 */
	public abstract void changedUpdate(DocumentEvent e);
	public abstract void removeUpdate(DocumentEvent e);
	public abstract void insertUpdate(DocumentEvent e);
}
