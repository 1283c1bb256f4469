/*
 * Swing form for editing one side of a relationship between beans: a role name, a ONE or MANY
 * multiplicity, a delete flag, a source picked from a supplied list of names, and a field picked
 * from a second list or typed in. Callers first load the choice lists with setSource(Vector) and
 * setField(Vector), then select values with the String overloads, which only pick names found in
 * the last loaded list. The getters read straight from the Swing controls, so the panel keeps no
 * separate model. Listeners registered through the add methods let the owner react to
 * multiplicity, source and field changes.
 */
package com.sap.engine.deploy.ejb.gui.logic;

import com.sap.engine.deploy.tool.ApplicationInformationProvider;
import com.sap.engine.services.deploy.gui.common.BasicPanelView;
import com.sap.engine.services.deploy.gui.common.ErrorReportObject;
import com.sap.engine.services.deploy.gui.common.additional.GuiSettings;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentListener;

/**
 * The check and commit methods required by BasicPanelView do nothing here: isCorrect always
 * returns 0 and getErrorObject returns null, so this panel adds no validation of its own.
 */
public class RelationshipRolePanel extends BasicPanelView {
	public final static String SELECT_CMD = "SELECT_CMD";
	protected GridBagLayout gridBagLayout = new GridBagLayout();
	protected JLabel nameLabel = new JLabel();
	protected JLabel multiplicityLabel = new JLabel();
	protected JLabel delLabel = new JLabel();
	protected JLabel sourceLabel = new JLabel();
	protected JLabel fieldLabel = new JLabel();
	protected JTextField nameTextField = new JTextField();
	/**
	 * ONE_INDEX and MANY_INDEX match the positions of ONE and MANY in mult, which lets
	 * setMultiplicity pass them straight to setSelectedIndex.
	 */
	public final static String ONE = "ONE";
	public final static int ONE_INDEX = 0;
	public final static String MANY = "MANY";
	public final static int MANY_INDEX = 1;
	private Object[] mult = { RelationshipRolePanel.ONE, RelationshipRolePanel.MANY };
	protected JComboBox multiplicityComboBox = new JComboBox(mult);
	protected JCheckBox deleteCheckBox = new JCheckBox(GuiSettings.getResourceString("RelationshipRole_Delete",
			"Delete"), false);
	protected JComboBox sourceComboBox = new JComboBox();
	protected JComboBox fieldComboBox = new JComboBox();
	protected Border eatchedBorder = BorderFactory.createEtchedBorder();
	protected TitledBorder titledBorder1 = BorderFactory.createTitledBorder(eatchedBorder, GuiSettings
			.getResourceString("RelationshipRole_Role", "Role"));
	private int madeFrom;
	private ApplicationInformationProvider appProvider;
	/**
	 * The list last passed to setSource(Vector). While it is null, setSource(String) ignores every
	 * call.
	 */
	private Vector ejbNames = null;
	/**
	 * The list last passed to setField(Vector). While it is null, setField(String) ignores every
	 * call.
	 */
	private Vector fieldNames = null;

	// Constructors

	public RelationshipRolePanel(Frame frame, int madeFrom, String titleName) {
		mainFrame = frame;
		this.madeFrom = madeFrom;
		titledBorder1.setTitle(titleName);
		// If init fails, the error is shown in a dialog and construction still completes, leaving
		// a partly built form.
		try {
			init();
		} catch (Exception ex) {
			JOptionPane.showMessageDialog(RelationshipRolePanel.this,
					"Visualization of panels cannot be initialized properly\n" + "Reason: " + ex.toString() + "\n"
							+ "Restart of the tool is recommended.\n" + " We are sorry for the inconvenience.",
					"Error in visualization", JOptionPane.ERROR_MESSAGE);
		}
	}
 
	private void init() throws Exception {
		this.setBorder(titledBorder1);
		// Only the field combo is editable, so a field name outside the loaded list can be typed;
		// the source has to be one of the loaded entries.
		fieldComboBox.setEditable(true);
		// labels
		nameLabel.setText(GuiSettings.getResourceString("RelationshipRole_Name", "Name:"));
		multiplicityLabel.setText(GuiSettings.getResourceString("RelationshipRole_Multiplicity", "Multiplicity:"));
		delLabel.setText(GuiSettings.getResourceString("RelationshipRole_Delete", "Delete"));
		sourceLabel.setText(GuiSettings.getResourceString("RelationshipRole_Soirce", "Source:"));
		fieldLabel.setText(GuiSettings.getResourceString("RelationshipRole_Field", "Field:"));
		// Labels go in column 0 and controls in column 2, one row each for name, multiplicity,
		// delete, source and field (rows 1 to 5). Row 3 has no label because the check box carries
		// its own text.
		this.setLayout(gridBagLayout);
		// labels
		this.add(nameLabel, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.EAST,
				GridBagConstraints.NONE, new Insets(0, 5, 5, 5), 0, 0));
		this.add(multiplicityLabel, new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.EAST,
				GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		this.add(sourceLabel, new GridBagConstraints(0, 4, 1, 1, 0, 0, GridBagConstraints.EAST,
				GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		this.add(fieldLabel, new GridBagConstraints(0, 5, 1, 1, 0, 0, GridBagConstraints.EAST,
				GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		// fields
		this.add(nameTextField, new GridBagConstraints(2, 1, 1, 1, 0.1, 0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
		this.add(multiplicityComboBox, new GridBagConstraints(2, 2, 1, 1, 0.1, 0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));

		this.add(deleteCheckBox, new GridBagConstraints(2, 3, 1, 1, 0.1, 0, GridBagConstraints.EAST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
		this.add(sourceComboBox, new GridBagConstraints(2, 4, 1, 1, 0.1, 0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
		this.add(fieldComboBox, new GridBagConstraints(2, 5, 1, 1, 0.1, 0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));

	}

	/**
	 * Only records the value; the layout and the controls are not changed.
	 */
	public void init(int madeFromConstant) {
		this.madeFrom = madeFromConstant;
	}

	public void clear() {
		nameTextField.setText(null);
		// Index 0 is ONE.
		multiplicityComboBox.setSelectedIndex(0);
		deleteCheckBox.setSelected(false);
		// setSelectedIndex(0) throws when the source list is empty, for example before
		// setSource(Vector) or after setSource(null). The catch then adds a blank entry and
		// selects it instead.
		try {
			sourceComboBox.setSelectedIndex(0);
		} catch (Throwable t) {
			sourceComboBox.addItem("");
			sourceComboBox.setSelectedItem("");
		}

		// The field list is emptied, so its names have to be loaded again with setField(Vector).
		fieldComboBox.removeAllItems();
		fieldComboBox.setSelectedItem(null);
	}

	public int isCorrect() {
		return 0;
	}

	public void commitChange() {
	}

	public void setLoader(ClassLoader loader) {
	}

	public ErrorReportObject getErrorObject() {
		return null;
	}

	public void proccessErrors(ErrorReportObject errObj) {
	}

	public void setApplicationInformationProvider(ApplicationInformationProvider appProvider) {
		this.appProvider = appProvider;
	}

	public ApplicationInformationProvider getApplicationInformationProvider() {
		return appProvider;
	}

	public void setRoleName(String name) {
		nameTextField.setText(name);
	}

	public String getRoleName() {
		return nameTextField.getText();
	}

	public void setMultiplicity(int mult) {
		multiplicityComboBox.setSelectedIndex(mult);
	}

	public int getMultiplicity() {
		// Decides by the selected text rather than the index: only ONE maps to ONE_INDEX, and any
		// other text counts as MANY_INDEX.
		String mult = (String) multiplicityComboBox.getSelectedItem();
		if (mult.equals(ONE)) {
			return ONE_INDEX;
		}
		return MANY_INDEX;
	}

	public void setDelete(boolean flag) {
		deleteCheckBox.setSelected(flag);
	}

	public boolean getDelete() {
		// getSelectedObjects returns null for an unchecked box and an array holding the label for
		// a checked one, so this is true exactly when the box is ticked.
		return (deleteCheckBox.getSelectedObjects() != null);
	}

	public void setSource(String source) {
		if (ejbNames != null) {
			// contains checks the raw list, including any null or blank entries that
			// setSource(Vector) skipped when filling the combo.
			if (ejbNames.contains(source)) {
				sourceComboBox.setSelectedItem(source);
			} else {
				// The blank entry is put back at the front, so it can be selected on a
				// non-editable combo as well.
				sourceComboBox.removeItem(""); // force remove
				sourceComboBox.insertItemAt("", 0);
				sourceComboBox.setSelectedItem("");
			}
		}
	}

	public void setSource(Vector source) {
		// The vector is kept by reference for later lookups by setSource(String).
		this.ejbNames = source;
		sourceComboBox.removeAllItems();
		sourceComboBox.setSelectedItem(null);

		// With null, the combo stays empty and ejbNames becomes null, which turns
		// setSource(String) into a no-op.
		if (source == null) {
			return;
		}
		int index;
		String temp = null;
		int lim = source.size();
		// A blank entry always comes first, so "nothing selected" stays choosable.
		sourceComboBox.removeItem(""); // force remove
		sourceComboBox.addItem("");
		for (index = 0; index < lim; index++) {
			temp = (String) source.elementAt(index);
			// Null and whitespace-only names are skipped.
			if (temp == null || temp.trim().equals("")) {
				continue;
			}
			// Removing before adding keeps each name once, and a repeat moves to the end. For the
			// list [A, B, A] the combo ends as ["", B, A].
			sourceComboBox.removeItem(temp); // force remove
			sourceComboBox.addItem(temp);
		}
	}

	public String getSource() {
		return (String) sourceComboBox.getSelectedItem();
	}

	public void setField(String field) {
		if (fieldNames != null) {
			if (fieldNames.contains(field)) {
				fieldComboBox.setSelectedItem(field);
			} else {
				// For a name not in the list, the editable combo's editor is set to empty text;
				// the blank entry is first taken out of the list.
				fieldComboBox.removeItem("");// force remove
				fieldComboBox.setSelectedItem("");
			}
		}
	}

	/**
	 * Works like setSource(Vector): it stores the list, puts a blank entry first, then adds each
	 * non-blank name once, with repeats moved to the end.
	 */
	public void setField(Vector field) {
		this.fieldNames = field;
		fieldComboBox.removeAllItems();
		fieldComboBox.setSelectedItem(null);

		if (field == null) {
			return;
		}
		int index;
		String temp = null;
		int lim = field.size();
		fieldComboBox.removeItem(""); // force remove
		fieldComboBox.addItem("");
		for (index = 0; index < lim; index++) {
			temp = (String) field.elementAt(index);
			if (temp == null || temp.trim().equals("")) {
				continue;
			}
			fieldComboBox.removeItem(temp);// force remove
			fieldComboBox.addItem(temp);
		}
	}

	public String getField() {
		// Because the combo is editable, this can return typed text that is not in the loaded
		// list, or null when nothing is selected.
		return (String) fieldComboBox.getSelectedItem();
	}

	/**
	 * Toggles only the child controls. super.setEnabled is not called, so the panel's own enabled
	 * state stays as it was.
	 */
	public void setEnabled(boolean flag) {
		nameTextField.setEnabled(flag);
		multiplicityComboBox.setEnabled(flag);
		deleteCheckBox.setEnabled(flag);
		sourceComboBox.setEnabled(flag);
		fieldComboBox.setEnabled(flag);
	}

	public void addActionListener(ActionListener lis) {
		multiplicityComboBox.addActionListener(lis);
		// Every listener added here receives SELECT_CMD as the action command, because the command
		// is set on the combo itself.
		multiplicityComboBox.setActionCommand(RelationshipRolePanel.SELECT_CMD);
	}

	public void addActionListenerToSource(ActionListener lis, String CMD) {
		sourceComboBox.addActionListener(lis);
		// The combo holds a single action command, so the CMD of the latest call applies to all of
		// its listeners.
		sourceComboBox.setActionCommand(CMD);
	}

	/**
	 * The casts rely on each combo editor's component being a JTextField, as with Swing's default
	 * editor. Text typed into the editable field combo reaches d on every change.
	 */
	public void addDocumentListener(DocumentListener d) {
		((JTextField) sourceComboBox.getEditor().getEditorComponent()).getDocument().addDocumentListener(d);
		((JTextField) fieldComboBox.getEditor().getEditorComponent()).getDocument().addDocumentListener(d);
	}
	
	public void addItemListener(ItemListener il) {
		// One listener receives the selection changes of both source and field.
		sourceComboBox.addItemListener(il); 
		fieldComboBox.addItemListener(il); 
	}

	public void setDeleteEnabled(boolean b) {
		// Affects only the check box, independently of setEnabled.
		deleteCheckBox.setEnabled(b);
	}
}
