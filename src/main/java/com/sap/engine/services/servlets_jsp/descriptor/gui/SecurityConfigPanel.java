/*
 * Abstract Swing panel that edits change-password login and error pages and a list of login
 * modules, each with a name, a flag and name/value options. The constructor builds the whole
 * layout through init, which registers this panel as listener on the buttons, the list, the name
 * field's document and the flag combo, then resets the editing fields. Subclasses supply every
 * listener method, so they decide what each button, selection or keystroke does. The list shows
 * the shared model, so adding to or removing from model updates the list directly.
 */
package com.sap.engine.services.servlets_jsp.descriptor.gui;

import com.sap.engine.gui.editorproperties.PropertyEditor;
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
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public abstract class SecurityConfigPanel extends BasicPanelView
							 implements ActionListener, DocumentListener, ListSelectionListener {

	/**
	 * Set as the four buttons' action commands in initListeners, so actionPerformed can tell the
	 * buttons apart by comparing evt.getActionCommand() against these strings.
	 */
	public static final String ADD_CMD = "ADD_CMD";
	public static final String MODIFY_CMD = "MODIFY_CMD";
	public static final String REMOVE_CMD = "REMOVE_CMD";
	public static final String CLEAR_CMD = "CLEAR_CMD";

	/**
	 * Backs flagCombo, so combo indices match these positions; index 0 is an empty entry that
	 * clearFields selects to show that no flag is chosen.
	 */
	protected Object[] flags = {"", "OPTIONAL", "REQUIRED", "REQUISITE", "SUFFICIENT"};
	/**
	 * Shared by modulesList through its constructor, so changes to this model show in the list
	 * without further calls.
	 */
	protected DefaultListModel model = new DefaultListModel();
	/**
	 * Installed as the list's cell renderer in init.
	 */
	protected ListRenderer renderer = new ListRenderer();

	// layout

	protected GridBagLayout gridBagLayout1 = new GridBagLayout();
	protected JPanel pagesPanel = new JPanel();
	protected JLabel loginLabel = new JLabel();
	protected JTextField loginTextField = new JTextField();
	protected JLabel errorLabel = new JLabel();
	protected JTextField errorTextField = new JTextField();
	protected JPanel modulesPanel = new JPanel();
	protected BorderLayout borderLayout1 = new BorderLayout();
	protected JSplitPane splitPane = new JSplitPane();
	protected JPanel listPanel = new JPanel();
	protected BorderLayout borderLayout2 = new BorderLayout();
	protected Border etchedBorder = BorderFactory.createEtchedBorder();
	/**
	 * Frames the list side of the split pane.
	 */
	protected TitledBorder titledBorder = BorderFactory.createTitledBorder(etchedBorder, "Login Modules");
	protected JScrollPane scrollPane = new JScrollPane();
	protected JList modulesList = new JList(model);
	protected JPanel valuesPanel = new JPanel();
	protected GridBagLayout gridBagLayout2 = new GridBagLayout();
	protected JLabel nameLabel = new JLabel();
	protected JTextField nameTextField = new JTextField();
	protected JLabel flagLabel = new JLabel();
	/**
	 * Built over the flags array itself, so selecting "REQUIRED" gives selected index 2.
	 */
	protected JComboBox flagCombo = new JComboBox(flags);
	protected JPanel optionsPanel = new JPanel();
	/**
	 * Option table with "Name" and "Value" columns; clearFields empties it by passing null to
	 * initProperties.
	 */
	protected PropertyEditor editor = new PropertyEditor("Name", "Value");
	protected JPanel buttonsPanel = new JPanel();
	protected JButton addButton = new JButton();
	protected JButton modifyButton = new JButton();
	protected JButton removeButton = new JButton();
	protected JButton clearButton = new JButton();

	// end layout

	/**
	 * Constructs the SecurityConfigPanel.
	 */
	public SecurityConfigPanel() {
		// Because init runs inside this constructor, a subclass override of clearFields is reached
		// before the subclass's own field initializers have run.
		init();
	}

	/**
	 * Initializes the SecurityConfigPanel.
	 */
	private void init() {
		this.setLayout(gridBagLayout1);
		pagesPanel.setLayout(new GridBagLayout());
		pagesPanel.setBorder(BorderFactory.createTitledBorder(
								BorderFactory.createEtchedBorder(), "Password Change"));
		loginLabel.setText("Login Page:");
		errorLabel.setText("Error Page:");
		modulesPanel.setLayout(borderLayout1);
		modulesPanel.add(splitPane, BorderLayout.CENTER);
		// Starts the list side 200 pixels wide; the values form gets the rest.
		splitPane.setDividerLocation(200);
		// JSplitPane takes the string constraints "left" and "right" to place its two sides.
		splitPane.add(listPanel, "left");
		listPanel.setLayout(borderLayout2);
		listPanel.setBorder(titledBorder);
		listPanel.add(scrollPane, BorderLayout.CENTER);
		// Placing the list in the viewport lets a long module list scroll.
		scrollPane.getViewport().add(modulesList, null);
		// At most one module can be selected, so a single selected index or value identifies the
		// module being edited.
		modulesList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		modulesList.setCellRenderer(renderer);
		splitPane.add(valuesPanel, "right");
		valuesPanel.setLayout(gridBagLayout2);
		nameLabel.setText("Name:");
		flagLabel.setText("Flag:");
		optionsPanel.setLayout(new BorderLayout());
		optionsPanel.setBorder(BorderFactory.createTitledBorder(
									BorderFactory.createEtchedBorder(), "Options"));
		optionsPanel.add(editor);
		addButton.setText("Add");
		modifyButton.setText("Modify");
		removeButton.setText("Remove");
		clearButton.setText("Clear");
		buttonsPanel.add(addButton, null);
		buttonsPanel.add(modifyButton, null);
		buttonsPanel.add(removeButton, null);
		buttonsPanel.add(clearButton, null);
		// Values form rows: 0 name, 1 flag, 2 options spanning both columns, 3 buttons. Only the
		// options row has vertical weight, so it takes all extra height.
		valuesPanel.add(nameLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		valuesPanel.add(nameTextField, new GridBagConstraints(1, 0, 1, 1, 0.1, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
		valuesPanel.add(flagLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		valuesPanel.add(flagCombo, new GridBagConstraints(1, 1, 1, 1, 0.1, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
		valuesPanel.add(optionsPanel, new GridBagConstraints(0, 2, 2, 1, 0.1, 0.1
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		valuesPanel.add(buttonsPanel, new GridBagConstraints(0, 3, 2, 1, 0.1, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 10, 5), 0, 0));
		// Two label/field rows; the fields take the horizontal weight and the labels stay
		// right-aligned.
		pagesPanel.add(loginLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		pagesPanel.add(loginTextField, new GridBagConstraints(1, 0, 1, 1, 0.1, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
		pagesPanel.add(errorLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		pagesPanel.add(errorTextField, new GridBagConstraints(1, 1, 1, 1, 0.1, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
		// The pages box has zero vertical weight and keeps its preferred height, while
		// modulesPanel below gets weighty 0.1 and fills the remaining space.
		this.add(pagesPanel, new GridBagConstraints(0, 0, 1, 1, 0.1, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
		this.add(modulesPanel, new GridBagConstraints(0, 1, 1, 1, 0.1, 0.1
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 5, 5, 5), 0, 0));
		// Listeners are wired before clearFields runs, so the panel starts with an empty name, a
		// blank flag, no options and all four buttons disabled.
		initListeners();
		clearFields();
	}

	/**
	 * Clears all fields when new selection is made or new login module is added.
	 */
	protected void clearFields() {
		// Resets only the editing fields, not the list or the page fields; all four buttons end
		// disabled, and re-enabling them is left to the subclass's listener methods.
		nameTextField.setText("");
		flagCombo.setSelectedIndex(0);
		editor.initProperties(null);
		addButton.setEnabled(false);
		modifyButton.setEnabled(false);
		removeButton.setEnabled(false);
		clearButton.setEnabled(false);
	}

	/**
	 * Sets command names and listeners.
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
		modulesList.addListSelectionListener(this);
		nameTextField.getDocument().addDocumentListener(this);
		// The flag combo shares actionPerformed with the buttons, so that method also receives
		// combo events whose command is none of the four button commands.
		flagCombo.addActionListener(this);
	}

	/**
	 * Invoked when an action occurs.
	 * @param evt The ActionEvent.
	 */
	public abstract void actionPerformed(ActionEvent evt);

	/**
	 * Gives notification that there was an update to the document.
	 * @param event The document event.
	 */
	public abstract void changedUpdate(DocumentEvent event);

	/**
	 * Gives notification that there was an update to the document.
	 * @param event The document event.
	 */
	public abstract void removeUpdate(DocumentEvent event);

	/**
	 * Gives notification that there was an update to the document.
	 * @param event The document event.
	 */
	public abstract void insertUpdate(DocumentEvent event);

	/**
	 * Invoked when the list value changes.
	 * @param evt The ListSelectionEvent.
	 */
	public abstract void valueChanged(ListSelectionEvent evt);
}
