/*
 * Keeps a list of resource environment references, each wrapped in a ListValues entry in the
 * shared list model, and edits them through the form inherited from ResourceEnvReferencePanel.
 * setDescriptor loads an array into the model, and commitChange copies the model back into the
 * array that getEnvReference returns. Typing in the name field runs checkDisabled, which looks the
 * name up and either enables Add or selects the matching entry. Selecting an entry first runs
 * checPanel, which offers to add or modify unsaved form edits, and then copies the entry into the
 * fields. The int passed to the constructor selects which fields and buttons may be enabled. The
 * flags setNameText, inCheckDisabled and modifyAction stop these handlers from retriggering one
 * another.
 */
package com.sap.engine.services.deploy.gui.common;

import com.sap.engine.deploy.tool.ApplicationInformationProvider;
import com.sap.engine.services.deploy.ear.common.ResourceEnvReference;
import com.sap.engine.services.deploy.gui.common.additional.ListValues;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.ListSelectionEvent;

public class ResourceEnvReferencePanelLogical extends ResourceEnvReferencePanel {

	private ResourceEnvReference[] reference = null;
	private int constant; //indicate the panel
	private boolean flag;

	private ApplicationInformationProvider appProvider; // set through setApplicationInformationProvider, may be null

	public ResourceEnvReferencePanelLogical(Frame mainFrame, int constant) {
		super(constant);
		this.constant = constant;
		// The superclass constructor has already registered the listeners, so clearAll runs once
		// constant is set and resets the form for this kind of panel.
		clearAll();
		this.mainFrame = mainFrame;
		flag = false;
	}

	/* enable or disable the fields depending on the panel kind */
	private void disableFields() {

		if (constant == 0) {
			nameTextField.setEnabled(true);
			typeTextField.setEnabled(true);
			jndiTextField.setEnabled(true);
			descrPanel.setEnabled(true);
			clearButton.setEnabled(true);
			modifyButton.setEnabled(true);
		} else if (constant == 3) {
			nameTextField.setEnabled(false);
			typeTextField.setEnabled(false);
			jndiTextField.setEnabled(true);
			descrPanel.setEnabled(false);
			clearButton.setEnabled(false);
			addButton.setEnabled(false);
			modifyButton.setEnabled(false);
			removeButton.setEnabled(false);
		} else if (constant == 1 ||
			constant == 4 ||
			constant == 5 ||
			constant == 6
			) {
			nameTextField.setEnabled(true);
			typeTextField.setEnabled(true);
			jndiTextField.setEnabled(true);
			descrPanel.setEnabled(true);
			clearButton.setEnabled(true);
		} else if (constant == 2 ) {
			nameTextField.setEnabled(false);
			typeTextField.setEnabled(false);
			jndiTextField.setEnabled(false);
			descrPanel.setEnabled(true);
			clearButton.setEnabled(true);
		}
		// Applies to every kind of panel and overrides the branches above, so Remove stays
		// disabled until an entry is selected.
		removeButton.setEnabled(false);
	}


	public void valueChanged(ListSelectionEvent e) {
		if(!inCheckDisabled){
			// Skipped while checkDisabled clears or sets the selection itself; otherwise unsaved
			// form values are offered for saving before the newly selected entry replaces them.
			checPanel();
		}
		if (!resourceList.isSelectionEmpty()) {
			// Kinds 2 and 3 may modify an existing entry but not remove it or change its type.
			if (constant == 3 || constant == 2 ) {
				modifyButton.setEnabled(true);
				clearButton.setEnabled(true);
				removeButton.setEnabled(false);
			} else {
				modifyButton.setEnabled(true);
				clearButton.setEnabled(true);
				removeButton.setEnabled(true);
			}
			addButton.setEnabled(false);
			if (constant == 3 || constant == 2) {
				typeTextField.setEnabled(false);
			} else {
				typeTextField.setEnabled(true);
			}
			jndiTextField.setEnabled(true);
			descrPanel.setEnabled(true);

			show((ListValues)resourceList.getSelectedValue());
		} else {
			clearAll();
		}
	}

	private void show(ListValues listValue) {
		// While checkDisabled runs inside the name field's own document event, the name is
		// rewritten only if it differs from the typed trimmed text, because Swing documents reject
		// edits made during their own change notification.
		if( !inCheckDisabled || !nameTextField.getText().trim().equals(listValue.getResourceEnvReference().getName())){
			setNameText = true;
			nameTextField.setText(listValue.getResourceEnvReference().getName());
			setNameText = false;
		}
		typeTextField.setText(listValue.getResourceEnvReference().getType().trim());
		String jndiName = listValue.getResourceEnvReference().getJndiName();

		if (jndiName == null)  {
			jndiTextField.setText("");
		} else {
			jndiTextField.setText(jndiName.trim());
		}
		String description = listValue.getResourceEnvReference().getDescription();
		if (description == null) {
			descrPanel.setText("");
		} else {
			descrPanel.setText(description.trim());
		}
	}

	private ResourceEnvReference getValueAt(int index) {
		Vector currentValues = new Vector();
		ResourceEnvReference value = null;
		int size = model.getSize();
		for (int i = 0; i < size; i++) {
			currentValues.addElement(model.getElementAt(i));
		}
		// An empty model or an index outside the range gives null; for example, index 2 with two
		// entries returns null.
		if (currentValues.size() == 0 || index <= -1 || index >= currentValues.size()) {
			return value;
		}
		value = ((ListValues)currentValues.elementAt(index)).getResourceEnvReference();
		return value;
	}

	public void actionPerformed(ActionEvent e) {
		String cmd = e.getActionCommand();
		if (cmd.equals(ADD_CMD)) {
			addActionPerformed();
		} else if (cmd.equals(MODIFY_CMD)) {
			modifyActionPerformed();
		} else if (cmd.equals(REMOVE_CMD)) {
			removeActionPerformed();
		} else {
			// Any command other than add, modify or remove, including CLEAR_CMD, clears the form.
			clearActionPerformed();
		}
	}

	private void initList(Vector references) {
		if (references == null || references.size()==0) return;
		for (int i = 0; i < references.size(); i++) {
			// Every loaded reference is wrapped with the same second argument, 15, as in
			// addActionPerformed and setDescriptor.
			model.addElement(new ListValues((ResourceEnvReference)references.elementAt(i), 15));
		}
	}

	private void initList(ResourceEnvReference[] references) {
	}

	/*			ACTIONS			*/
	private void modifyActionPerformed() {
		// The entry is found by the trimmed text in the name field, so the name itself cannot be
		// changed through Modify.
		ListValues value = findResEnvRef(nameTextField.getText().trim());
		if (!typeTextField.getText().trim().equals("")) {
			ResourceEnvReference rr = value.getResourceEnvReference();

			modifyActionPerformed(rr, typeTextField.getText().trim(),
				jndiTextField.getText().trim(), descrPanel.getText().trim());
		} else {
			JOptionPane.showMessageDialog(mainFrame, "The Resource Environment Reference type is missing.", "Error", JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * The changes are made on the reference taken from the list entry, not by replacing a model
	 * element, and empty JNDI or description strings are stored as null. modifyAction makes
	 * clearAll blank the name field even when called during checkDisabled.
	 */
	private void modifyActionPerformed(ResourceEnvReference ref, String type, String jndi, String descr) {
		ref.setType(type);
		if (!descr.equals("")) {
			ref.setDescription(descr);
		} else {
			ref.setDescription(null);
		}
		if (!jndi.equals("")) {
			ref.setJndiName(jndi);
		} else {
			ref.setJndiName(null);
		}
		modifyAction = true;
		// Clearing the selection fires valueChanged and then checPanel, which finds the stored
		// values now equal to the fields and returns without asking.
		clearActionPerformed();
		modifyAction = false;
	}

	private void addActionPerformed() {
		if (typeTextField.getText().trim().equals("")) {
			JOptionPane.showMessageDialog(mainFrame, "The Resource Environment Reference type is missing.", "Error", JOptionPane.ERROR_MESSAGE);
		} else {
			ResourceEnvReference ref = new ResourceEnvReference();
			ref.setName(nameTextField.getText().trim());
			ref.setType(typeTextField.getText().trim());
			ref.setJndiName(jndiTextField.getText().trim().equals("") ? null : jndiTextField.getText().trim());
			// Unlike the other fields, the description is stored untrimmed; only an exactly empty
			// text becomes null.
			ref.setDescription(descrPanel.getText().equals("") ? null : descrPanel.getText());
			model.addElement(new ListValues(ref, 15));
			clearActionPerformed();
		}
	}

	public void removeActionPerformed() {
		// The entry is looked up before clearing, because clearActionPerformed empties the name
		// field the lookup depends on.
		ListValues value =  findResEnvRef(nameTextField.getText().trim());
		clearActionPerformed();
		model.removeElement(value);
	}

	public void clearActionPerformed() {
		if(!resourceList.isSelectionEmpty() ){
			resourceList.clearSelection();
		}
		clearAll();
	}

	private ListValues findResEnvRef(String name) {
		int size = model.size();
		for (int i=0; i<size; i++) {
			// A linear scan that returns the first entry whose trimmed name exactly matches,
			// case-sensitive, or null if none matches.
			if (name.equals(((ListValues)model.get(i)).getName().trim())) return ((ListValues)model.get(i));
		}
		return null;
	}

	private void checPanel() {
		String type, name, description, jndi;
		name = nameTextField.getText().trim();
		// An empty name or type means there is nothing to save, so no dialog appears.
		if(name.equals("")) {
			return;
		}
		type = typeTextField.getText().trim();
		if(type.equals("")) {
			return;
		}
		description = descrPanel.getText().trim();
		jndi = jndiTextField.getText().trim();
		ListValues ref = findResEnvRef(name);
		int b = JOptionPane.NO_OPTION;
		if (ref != null) {
			ResourceEnvReference resEnvRef = ref.getResourceEnvReference();
			// Stored null values count as empty strings. For example, typed JNDI "" against a
			// stored null JNDI counts as unchanged, while an edited description leads to the
			// modify prompt.
			if (description.equals(resEnvRef.getDescription()==null ? "" : resEnvRef.getDescription()) &&
			type.equals(resEnvRef.getType()==null ? "" : resEnvRef.getType()) &&
			jndi.equals(resEnvRef.getJndiName()==null ? "" : resEnvRef.getJndiName()) )
				return;
			b = JOptionPane.showConfirmDialog(mainFrame, "The ResourceEnvReference <"+name+
				">" + " has changed description.\n Would you like " + "to modify it?", "Warning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
			if (b == JOptionPane.YES_OPTION) {
				modifyActionPerformed(ref.getResourceEnvReference(), type, jndi, description);
			} else {
				clearAll();
			}
		} else {
			b = JOptionPane.showConfirmDialog(mainFrame, "There is new ResourceEnvReference <"+name+
				">" + " described.\n Would you like " + "to add it?", "Warning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
			if (b == JOptionPane.YES_OPTION) {
				addActionPerformed();
			} else {
				clearAll();
			}
		}
		return;
	}

	private void checkDisabled() {
		// Makes valueChanged skip checPanel, and makes clearAll keep the name being typed, while
		// the selection is cleared and reselected below.
		inCheckDisabled = true;
		if(!resourceList.isSelectionEmpty() ){
			resourceList.clearSelection();
		}
		String refName = nameTextField.getText().trim();
		// An empty name returns early after resetting the fields and inCheckDisabled.
		if( refName.equals("")){
			clearAll();
			inCheckDisabled = false;
			return;
		}
		ListValues value =  findResEnvRef(refName);
		// Resets the enabled states for this kind of panel; the branches below then adjust Add,
		// Modify and Remove depending on whether the typed name already exists.
		init(constant);
		clearButton.setEnabled(true);
		if(constant == 1
			|| constant == 4
			|| constant == 5
			|| constant == 6 ) {
			if(value == null){
				addButton.setEnabled(true);
				modifyButton.setEnabled(false);
				removeButton.setEnabled(false);
				descrPanel.setEnabled(true);
			}else{
				// Selecting the match fires valueChanged, which fills type, JNDI and description
				// from the stored reference.
				resourceList.setSelectedValue(value,true);
				addButton.setEnabled(false);
				modifyButton.setEnabled(true);
				if(constant != 3 && constant != 2 )
					removeButton.setEnabled(true);

			}
		}else{
			disableFields();
		}
		inCheckDisabled = false;
	}

	public void changedUpdate(DocumentEvent e) {
		// Programmatic setText calls on the name field set setNameText, so only user typing
		// reaches checkDisabled.
		if(!setNameText){
			checkDisabled();
		}
	}

	public void insertUpdate(DocumentEvent e) {
		if(!setNameText){
			checkDisabled();
		}
	}

	public void removeUpdate(DocumentEvent e) {
		if(!setNameText){
			checkDisabled();
		}
	}


	public void setDescriptor(ResourceEnvReference[] descriptors) {
		// Empties both the form and the model before loading, so a null or empty array leaves an
		// empty list.
		clear();
		flag = false;
		disableFields();
		clearAll();
		reference = descriptors;
		int size = -1;
		if (reference == null || (size = reference.length) == 0) {
			return;
		}
		for (int i=0; i<size; i++) {
			model.addElement(new ListValues(reference[i], 15));
		}
	}

	public void commitChange() {
		// The array is rebuilt in list order from the model, so entries added, modified or removed
		// in the form reach getEnvReference only after this call.
		reference = new ResourceEnvReference[model.getSize()];
		Enumeration enumeration = model.elements();
		if (enumeration == null) {reference = null; return;}
		int size = 0;
		while (enumeration.hasMoreElements()) {
			reference[size] = ((ListValues)enumeration.nextElement()).getResourceEnvReference();
			size++;
		}
	}

	public int isCorrect() {
		return 0;
	}

	public void init(int constant) {
		this.constant = constant;
		// Kinds 0, 1, 4, 5 and 6 can edit every field; kinds 2 and 3 may only change the
		// description of an existing entry.
		if (constant == 0 ||
			constant == 1 ||
			constant == 4 ||
			constant == 5 ||
			constant == 6
			) {
			this.nameTextField.setEnabled(true);
			this.typeTextField.setEnabled(true);
			this.jndiTextField.setEnabled(true);
			removeButton.setEnabled(true);
		} else if (constant == 3 || constant == 2) {
			this.nameTextField.setEnabled(false);
			this.typeTextField.setEnabled(false);
			this.jndiTextField.setEnabled(false);
			this.addButton.setEnabled(false);
			descrPanel.setEnabled(true);
			clearButton.setEnabled(true);
			modifyButton.setEnabled(true);
			removeButton.setEnabled(false);
		}
	}

	public void clear() {
		clearAll();
		model.removeAllElements();
	}
	public void updateLook_Feel() {
		SwingUtilities.updateComponentTreeUI(this);
		descrPanel.updateLook_Feel();
	}
	public void setLoader(ClassLoader loader) {
	}

	public ResourceEnvReference[] getEnvReference() {
        // An empty array is reported as null.
        if (reference != null && reference.length ==0)
            return null;
		return reference;
	}

	public void setEnvReference(ResourceEnvReference[] reference) {
		 this.reference = reference;
	}

	public void setApplicationInformationProvider(ApplicationInformationProvider appProvider) {
		this.appProvider = appProvider;
	}

	public void proccessErrors(ErrorReportObject errObj) {
	}

	public ErrorReportObject getErrorObject() {
		return new ErrorReportObject();
	}

	public ApplicationInformationProvider getApplicationInformationProvider() {
		return appProvider;
	}

	/**
	*	Call this method to clear all fields and disable the buttons.
	*/
	protected void clearAll() {
		// During checkDisabled the typed name is kept unless a modify is finishing; setNameText
		// stops the resulting document event from starting checkDisabled again.
		if( !inCheckDisabled || modifyAction ){
			setNameText = true;
			nameTextField.setText("");
			setNameText = false;
		}
		typeTextField.setText("");
		jndiTextField.setText("");
		descrPanel.setText("");
		if (constant == 0 ||
			constant == 1 ||
			constant == 4 ||
			constant == 5 ||
			constant == 6 ) {
			nameTextField.setEnabled(true);
		}else if (constant == 3 || constant == 2){
			nameTextField.setEnabled(false);
		}
		// Type, JNDI, description and all buttons stay disabled until typing a name or selecting
		// an entry enables them again.
		typeTextField.setEnabled(false);
		jndiTextField.setEnabled(false);
		descrPanel.setEnabled(false);
		clearButton.setEnabled(false);
		modifyButton.setEnabled(false);
		addButton.setEnabled(false);
		removeButton.setEnabled(false);
	}

}
