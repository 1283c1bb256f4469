/*
 * Builds a Swing editor for response codes: a split pane with a titled list of entries on the
 * left, and on the right a hint, code and description text fields, and Add, Modify, Remove and
 * Clear buttons. The constructor lays out the components, registers the panel itself as the
 * listener for the four buttons, the list selection and both text fields, and then empties the
 * fields and disables every button. The five event handlers are abstract, so a subclass decides
 * what each click, edit or selection change does. It works through the shared list model and the
 * protected component fields.
 */
package com.sap.engine.services.servlets_jsp.descriptor.gui;

import com.sap.engine.services.deploy.gui.common.BasicPanelView;
import com.sap.engine.services.deploy.gui.common.DescriptionPanel;

import java.awt.BorderLayout;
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
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public abstract class ResponseStatusPanel extends BasicPanelView
		implements ActionListener, DocumentListener, ListSelectionListener {
	/**
	 * The action-command strings that actionPerformed receives; initListeners assigns equal
	 * literal values, so a button matches its constant only while the two stay identical.
	 */
	public static final String ADD_CMD = "ADD_CMD";
	public static final String MODIFY_CMD = "MODIFY_CMD";
	public static final String REMOVE_CMD = "REMOVE_CMD";
	public static final String CLEAR_CMD = "CLEAR_CMD";
	/**
	 * Backing store of responseList; any element added or removed here shows in the list at once,
	 * because the list is built over this model.
	 */
	protected DefaultListModel model = new DefaultListModel();
	protected ListRenderer renderer = new ListRenderer();
	protected BorderLayout borderLayout1 = new BorderLayout();
	protected JSplitPane splitPane = new JSplitPane();
	protected JPanel listPanel = new JPanel();
	protected BorderLayout borderLayout2 = new BorderLayout();
	protected JPanel valuesPanel = new JPanel();
	protected GridBagLayout gridBagLayout1 = new GridBagLayout();
	protected JScrollPane scrollPane = new JScrollPane();
	protected JList responseList = new JList(model);
	protected Border etchedBorder = BorderFactory.createEtchedBorder();
	protected TitledBorder titledBorder = BorderFactory.createTitledBorder(etchedBorder, "Response Codes");
	protected DescriptionPanel hintPanel = new DescriptionPanel();
	protected JLabel codeLabel = new JLabel();
	protected JTextField codeTextField = new JTextField();
	protected JLabel descriptionLabel = new JLabel();
	protected JTextField descriptionTextField = new JTextField();
	protected JPanel buttonsPanel = new JPanel();
	protected JButton addButton = new JButton();
	protected JButton modifyButton = new JButton();
	protected JButton removeButton = new JButton();
	protected JButton clearButton = new JButton();

	/**
	 * The whole component tree and all listeners exist before a subclass constructor body runs,
	 * because init runs from this constructor.
	 */
	public ResponseStatusPanel() {
		init();
	}

	private void init() {
		setLayout(borderLayout1);
		add(splitPane, "Center");
		// The "left" and "right" strings are JSplitPane's own constraint values; the divider
		// starts 200 pixels from the left edge.
		splitPane.add(listPanel, "left");
		splitPane.setDividerLocation(200);
		listPanel.setLayout(borderLayout2);
		listPanel.setBorder(titledBorder);
		listPanel.add(scrollPane, "Center");
		scrollPane.getViewport().add(responseList, null);
		responseList.setCellRenderer(renderer);
		// 0 is ListSelectionModel.SINGLE_SELECTION, so at most one entry is selected and
		// getSelectedIndex or getSelectedValue identify it fully.
		responseList.setSelectionMode(0);
		splitPane.add(valuesPanel, "right");
		valuesPanel.setLayout(gridBagLayout1);
		hintPanel.setNewBorder("Values allowed for response codes");
		hintPanel.setEnabled(false);
		hintPanel.setText("  Values for response code should be integers between 101 and 999, inclusive.\n  Values:\n    200, 201, 202, 203, 204, 205, 206,\n    300, 301, 302, 303, 304, 305, 306, 307,\n    400, 401, 402, 403, 404, 405, 406, 407, 408, 409, 410, 411, 412, 413, 414, 415,\n    500, 501, 502, 503, 504, 505\n  are reserved and cannot be used.");
		codeLabel.setText("Code:");
		descriptionLabel.setText("Description:");
		// In these constraints, anchor 10 is CENTER and fill 1 is BOTH, so the hint spans both
		// columns of row 0 and absorbs spare space; anchor 13 (EAST) with fill 0 (NONE)
		// right-aligns the labels in column 0, and fill 2 (HORIZONTAL) stretches the fields and
		// the button row across the width.
		valuesPanel.add(hintPanel, new GridBagConstraints(0, 0, 2, 1, 0.10000000000000001D, 0.10000000000000001D, 10, 1, new Insets(25, 5, 25, 5), 0, 0));
		valuesPanel.add(codeLabel, new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, 13, 0, new Insets(5, 5, 5, 5), 0, 0));
		valuesPanel.add(codeTextField, new GridBagConstraints(1, 1, 1, 1, 0.10000000000000001D, 0.0D, 10, 2, new Insets(5, 5, 5, 5), 0, 0));
		valuesPanel.add(descriptionLabel, new GridBagConstraints(0, 2, 1, 1, 0.0D, 0.0D, 13, 0, new Insets(5, 5, 5, 5), 0, 0));
		valuesPanel.add(descriptionTextField, new GridBagConstraints(1, 2, 1, 1, 0.10000000000000001D, 0.0D, 10, 2, new Insets(5, 5, 5, 5), 0, 0));
		valuesPanel.add(buttonsPanel, new GridBagConstraints(0, 3, 2, 1, 0.10000000000000001D, 0.0D, 10, 2, new Insets(35, 5, 35, 5), 0, 0));
		addButton.setText("Add");
		modifyButton.setText("Modify");
		removeButton.setText("Remove");
		clearButton.setText("Clear");
		buttonsPanel.add(addButton, null);
		buttonsPanel.add(modifyButton, null);
		buttonsPanel.add(removeButton, null);
		buttonsPanel.add(clearButton, null);
		// The buttons start disabled because clearFields runs last; after that only the handlers
		// enable them again.
		initListeners();
		clearFields();
	}

	/**
	 * Resets the form to its idle state with both fields empty and all four buttons disabled; the
	 * selection in the list is left as it is.
	 */
	protected void clearFields() {
		codeTextField.setText("");
		descriptionTextField.setText("");
		addButton.setEnabled(false);
		modifyButton.setEnabled(false);
		removeButton.setEnabled(false);
		clearButton.setEnabled(false);
	}

	/**
	 * The panel is the single listener for every source, so each handler has to tell its events
	 * apart, buttons by their action command.
	 */
	private void initListeners() {
		addButton.setActionCommand("ADD_CMD");
		modifyButton.setActionCommand("MODIFY_CMD");
		removeButton.setActionCommand("REMOVE_CMD");
		clearButton.setActionCommand("CLEAR_CMD");
		addButton.addActionListener(this);
		modifyButton.addActionListener(this);
		removeButton.addActionListener(this);
		clearButton.addActionListener(this);
		responseList.addListSelectionListener(this);
		codeTextField.getDocument().addDocumentListener(this);
		descriptionTextField.getDocument().addDocumentListener(this);
	}

	/**
	 * All five handlers stay abstract, so the layout here has no behaviour until a subclass
	 * supplies them.
	 */
	public abstract void actionPerformed(ActionEvent actionevent);

	public abstract void changedUpdate(DocumentEvent documentevent);

	public abstract void removeUpdate(DocumentEvent documentevent);

	public abstract void insertUpdate(DocumentEvent documentevent);

	public abstract void valueChanged(ListSelectionEvent listselectionevent);
}
