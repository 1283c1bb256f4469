/*
 * Builds a two-part Swing editor for authentication mechanisms. On the left is a single-selection
 * list, and on the right are type and credential-interface combo boxes, a description area,
 * Add/Modify/Remove/Clear buttons and a reauthentication check box. The constructor lays out the
 * components, registers this panel as the only listener on every control, and then empties the
 * editor with all four buttons disabled. The panel reacts to nothing by itself: each button press,
 * combo change, list selection and description edit arrives at one of the five abstract handlers,
 * which a subclass must implement.
 */
package com.sap.engine.services.connector.jca.deploy.descriptor.gui;

import com.sap.engine.services.connector.ConnectorServiceFrame;
import com.sap.engine.services.deploy.gui.common.BasicPanelView;
import com.sap.engine.services.deploy.gui.common.DescriptionPanel;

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
import javax.swing.JCheckBox;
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

public abstract class AuthenticationPanel extends BasicPanelView implements
		ActionListener, ListSelectionListener, DocumentListener {

	/**
	 * Action commands given to the four buttons in initListeners; subclasses compare the event
	 * command against these to tell the buttons apart.
	 */
	public final static String ADD_CMD = "ADD_CMD";

	public final static String MODIFY_CMD = "MODIFY_CMD";

	public final static String REMOVE_CMD = "REMOVE_CMD";

	public final static String CLEAR_CMD = "CLEAR_CMD";

	/**
	 * Entries at the same index in types and interfaces belong together, and index 0 is the empty
	 * "nothing chosen" entry. A subclass can keep the two combo boxes in step simply by copying
	 * the selected index from one to the other.
	 */
	protected Object[] types = new Object[] { "", "BasicPassword", "Kerbv5" };

	protected Object[] interfaces = new Object[] { "",
			"javax.resource.spi.security.PasswordCredential",
			"javax.resource.spi.security.GenericCredential" };

	/**
	 * Backing model of authList; every entry shown in the list lives here.
	 */
	protected DefaultListModel model = new DefaultListModel();

	private ListRenderer renderer = new ListRenderer();

	protected BorderLayout borderLayout1 = new BorderLayout();

	protected JSplitPane splitPane = new JSplitPane();

	protected JPanel listPanel = new JPanel();

	protected BorderLayout borderLayout2 = new BorderLayout();

	protected Border etchedBorder = BorderFactory.createEtchedBorder();

	protected TitledBorder titledBorder1 = BorderFactory.createTitledBorder(
			etchedBorder, "Authentication Mechanisms");

	protected JScrollPane scrollPane = new JScrollPane();

	protected JList authList = new JList(model);

	protected JPanel valuesPanel = new JPanel();

	protected GridBagLayout gridBagLayout1 = new GridBagLayout();

	protected JLabel typeLabel = new JLabel();

	protected JComboBox typeComboBox = new JComboBox(types);

	protected JLabel interfaceLabel = new JLabel();

	protected JComboBox interfaceComboBox = new JComboBox(interfaces);

	protected DescriptionPanel descrPanel = new DescriptionPanel();

	protected JPanel buttonsPanel = new JPanel();

	protected FlowLayout flowLayout1 = new FlowLayout();

	protected JButton addButton = new JButton();

	protected JButton modifyButton = new JButton();

	protected JButton removeButton = new JButton();

	protected JButton clearButton = new JButton();

	protected JPanel reauthPanel = new JPanel();

	protected GridBagLayout gridBagLayout2 = new GridBagLayout();

	protected Border etchedBorder1 = BorderFactory.createEtchedBorder();

	protected JCheckBox reauthCheckBox = new JCheckBox();

	/**
	 * Field initialisers have already created every component by the time init runs. Any exception
	 * from the layout is logged and not passed on, so construction always completes.
	 */
	public AuthenticationPanel() {
		try {
			init();
		} catch (Exception ex) {
			ConnectorServiceFrame.logException(ex);
		}
	}

	private void init() throws Exception {
		this.setLayout(borderLayout1);
		listPanel.setLayout(borderLayout2);
		listPanel.setBorder(titledBorder1);
		listPanel.add(scrollPane, java.awt.BorderLayout.CENTER);
		// The list goes into the scroll pane's viewport so that long lists scroll inside the
		// titled border.
		scrollPane.getViewport().add(authList, null);
		valuesPanel.setLayout(gridBagLayout1);
		typeLabel.setText("Authentication Mechanism Type:");
		interfaceLabel.setText("Credential Interface:");
		// Grid rows of the editor are 0 type, 1 interface, 2 description, 3 buttons and 4
		// reauthentication box. Only the description panel (weights 0.1/0.1, fill BOTH, spanning
		// both columns) takes up extra vertical space.
		valuesPanel.add(typeLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				java.awt.GridBagConstraints.EAST,
				java.awt.GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		valuesPanel.add(typeComboBox, new GridBagConstraints(1, 0, 1, 1, 0.1,
				0.0, java.awt.GridBagConstraints.CENTER,
				java.awt.GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5),
				0, 0));
		valuesPanel.add(interfaceLabel, new GridBagConstraints(0, 1, 1, 1, 0.0,
				0.0, java.awt.GridBagConstraints.EAST,
				java.awt.GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		valuesPanel.add(interfaceComboBox, new GridBagConstraints(1, 1, 1, 1,
				0.1, 0.0, java.awt.GridBagConstraints.CENTER,
				java.awt.GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5),
				0, 0));
		valuesPanel.add(descrPanel, new GridBagConstraints(0, 2, 2, 1, 0.1,
				0.1, java.awt.GridBagConstraints.CENTER,
				java.awt.GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		buttonsPanel.setLayout(flowLayout1);
		addButton.setText("Add");
		modifyButton.setText("Modify");
		removeButton.setText("Remove");
		clearButton.setText("Clear");
		buttonsPanel.add(addButton, null);
		buttonsPanel.add(modifyButton, null);
		buttonsPanel.add(removeButton, null);
		buttonsPanel.add(clearButton, null);
		valuesPanel.add(buttonsPanel, new GridBagConstraints(0, 3, 2, 1, 0.0,
				0.0, java.awt.GridBagConstraints.CENTER,
				java.awt.GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		reauthPanel.setLayout(gridBagLayout2);
		reauthPanel.setBorder(etchedBorder1);
		reauthCheckBox.setText("Reauthentication Support");
		reauthPanel.add(reauthCheckBox, new GridBagConstraints(0, 0, 1, 1, 0.1,
				0.0, java.awt.GridBagConstraints.NORTHWEST,
				java.awt.GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5),
				0, 0));
		valuesPanel.add(reauthPanel, new GridBagConstraints(0, 4, 2, 1, 0.0,
				0.0, java.awt.GridBagConstraints.CENTER,
				java.awt.GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5),
				0, 0));
		// Single selection lets handlers rely on getSelectedIndex and getSelectedValue naming
		// exactly one entry, or none.
		authList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		authList.setCellRenderer(renderer);
		this.add(splitPane, java.awt.BorderLayout.CENTER);
		splitPane.add(listPanel, JSplitPane.LEFT);
		splitPane.add(valuesPanel, JSplitPane.RIGHT);
		// Gives the list side 200 pixels initially; the right side gets the rest.
		splitPane.setDividerLocation(200);
		// Listeners are registered before clearFields, so the reset happens with the handlers
		// already attached.
		this.initListeners();
		this.clearFields();
	}

	/**
	 * Puts both combo boxes back on the empty index-0 entry, empties the description and disables
	 * all four buttons. The list selection and the reauthentication box are left untouched.
	 */
	protected void clearFields() {
		typeComboBox.setSelectedIndex(0);
		interfaceComboBox.setSelectedIndex(0);
		descrPanel.setText("");
		addButton.setEnabled(false);
		modifyButton.setEnabled(false);
		removeButton.setEnabled(false);
		clearButton.setEnabled(false);
	}

	/**
	 * The panel itself is the single listener for all controls. Buttons are told apart by their
	 * commands, while the combo boxes send their default command, which the subclass tests for
	 * separately.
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
		typeComboBox.addActionListener(this);
		interfaceComboBox.addActionListener(this);
		authList.addListSelectionListener(this);
		descrPanel.getDocument().addDocumentListener(this);
	}

	/**
	 * Receives button presses and combo box changes alike; the three DocumentListener methods
	 * below receive every edit of the description text.
	 */
	public abstract void actionPerformed(ActionEvent e);

	public abstract void valueChanged(ListSelectionEvent e);

	public abstract void changedUpdate(DocumentEvent e);

	public abstract void removeUpdate(DocumentEvent e);

	public abstract void insertUpdate(DocumentEvent e);

}
