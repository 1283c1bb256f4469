/*
 * Concrete destination editor that keeps its working list in the inherited model as ListValues
 * wrappers and publishes it as an array only in commitChange. setDestinations loads an array into
 * the list, and the buttons add, edit in place or remove entries. Changing the selection first
 * runs checkPanel, which offers to save or add whatever is still typed in the fields. Document
 * events only switch the Add and Clear buttons on or off. getDestinations returns the array last
 * set or committed, not the live list.
 */
package com.sap.engine.services.jmsconnector.descriptor.gui;

import com.sap.engine.deploy.tool.ApplicationInformationProvider;
import com.sap.engine.services.deploy.gui.common.ErrorReportObject;
import com.sap.engine.services.jmsconnector.descriptor.DestinationDescriptor;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.Enumeration;

import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.ListSelectionEvent;

public class JMSDestinationsPanelLogical extends JMSDestinationsPanel {

	/**
	 * Holds the array last passed to setDestinations or built by commitChange; edits to the list
	 * do not reach it until commitChange.
	 */
	private DestinationDescriptor[] destinations = null;
	private int lastSelected = -1;
	private int madeFrom = 0;
	private ApplicationInformationProvider appProvider;

	public JMSDestinationsPanelLogical(Frame frame, int madeFromConstant) {
		super();
		this.setFrame(frame);
		this.init(madeFromConstant);
	}
	/**
	 * Replaces the list contents with one ListValues per descriptor, each tagged with byte 0; a
	 * null array leaves the list empty.
	 */
	private void initList(DestinationDescriptor[] values) {
		model.clear();
		lastSelected =-1;
		if (values != null) {
			for(int i = 0; i < values.length; i++) {
				model.addElement(new ListValues(values[i], (byte) 0));
			}
		}
	}
	/**
	 * Matches entries by exact name. An equal descriptor means nothing to do. Same name with other
	 * data asks whether to overwrite, and on yes updates that entry in place. An unknown name is
	 * appended. For example, with "Q1" stored under factory "F1", adding "Q1" with "F2" opens the
	 * dialog instead of creating a duplicate. A null or empty name is ignored.
	 */
	private void addDest(String name, String factory, String user, String password, String description) {
		if (name == null || name.equals("")) return;
		ListValues listValue = null;
		DestinationDescriptor dest = null;
		DestinationDescriptor temp = new DestinationDescriptor(name, factory, user, password, description);
		boolean changed = false;
		int answer = 1;
		Enumeration en = model.elements();
		while (en.hasMoreElements()) {
			listValue = (ListValues)en.nextElement();
			dest = listValue.getDestination();
			if (name.equals(dest.getDestinationName())) {
				if (temp.equals(dest)) { 
					return;
				}
				changed = true; 
				break;
			}
		}
		if (changed) {
			answer = JOptionPane.showConfirmDialog(
				mainFrame, "JMS Destination <"
				+name+"> already exists.\n Would you like to save the changes and modify this Destination?",
				"Warning",
				JOptionPane.YES_NO_OPTION,
				JOptionPane.WARNING_MESSAGE);
			if (answer == JOptionPane.YES_OPTION) {
				modifyDest(listValue, factory, user, password, description);
			}
			// The fields are cleared whether or not the overwrite was accepted.
			clearFields();
			return;
		} 
		model.addElement(new ListValues(temp, (byte) 0));
	}
	/**
	 * Overwrites every value except the name, so the name acts as the key and cannot be changed
	 * through Modify; a null entry, as when nothing is selected, is ignored.
	 */
	private void modifyDest(ListValues dest, String factory, String user, String password, String description) {
		if (dest == null) return;
		dest.getDestination().setConnectionFactory(factory);
		dest.getDestination().setUserName(user);
		dest.getDestination().setPassword(password);
		dest.getDestination().setDescription(description);
	}
	private void removeDest(ListValues dest) {
		if (dest == null) return;
		// removeElement drops the first list element equal to the given entry.
		model.removeElement(dest);
	}
	/**
	 * Clears the fields before reloading, so anything typed but not saved is dropped without a
	 * prompt.
	 */
	public void setDestinations(DestinationDescriptor[] dests){
		destinations = dests;
		clearFields();
		initList(destinations);
	}
	public DestinationDescriptor[] getDestinations() {
		return destinations;
	}
	/**
	 * Entries without a name are not shown, and null values are shown as empty text.
	 */
	private void showDest(ListValues dest) {
		if (dest == null || dest.getDestination() == null 
			|| dest.getDestination().getDestinationName() == null
			|| dest.getDestination().getDestinationName().equals("")) return;
		DestinationDescriptor destination = dest.getDestination(); 
		nameTextField.setText(destination.getDestinationName());
		if (destination.getConnectionFactory() == null)
			((JTextField)factoryCombo.getEditor().getEditorComponent()).setText("");
		else
			((JTextField)factoryCombo.getEditor().getEditorComponent()).setText(destination.getConnectionFactory());
		if (destination.getUserName() == null)
			userTextField.setText("");
		else
			userTextField.setText(destination.getUserName());
		if (destination.getPassword() == null)
			passwordField.setText("");
		else
			passwordField.setText(destination.getPassword());
		if (destination.getDescription() == null)
			descrPanel.setText("");
		else 
			descrPanel.setText(destination.getDescription());
	}
	/**
	 * checkPanel runs first so that unsaved input for the previously shown entry is offered for
	 * saving before clearFields wipes it. Modify and Remove are re-enabled only when an entry is
	 * now selected. An empty model skips all of this.
	 */
	public void valueChanged(ListSelectionEvent e) {
		int selected = -1;
		if (model.isEmpty()) return;
		checkPanel();
		clearFields();
		if (! destinationsList.isSelectionEmpty()) {
			selected = destinationsList.getSelectedIndex();
			showDest((ListValues)model.get(selected));
			modifyButton.setEnabled(true);
			removeButton.setEnabled(true);
		}
		lastSelected = selected;
	}
	/**
	 * Reads the fields as actionPerformed does, with blank input treated as null, and does nothing
	 * without a name. If an entry with this name exists and differs, it asks whether to save the
	 * changes. If the name is new, for example "Q2", it asks whether to add it and on yes passes
	 * it to addDest. Matching stored data passes silently.
	 */
	private void checkPanel() {
		String name = null;
		String factory = null;
		String user = null;
		String password = null;
		String description = null;
		if (! nameTextField.getText().trim().equals(""))
			name = nameTextField.getText().trim();
		if (! ((JTextField)factoryCombo.getEditor().getEditorComponent()).getText().trim().equals(""))
			factory = ((JTextField)factoryCombo.getEditor().getEditorComponent()).getText().trim();
		if (! userTextField.getText().trim().equals(""))
			user = userTextField.getText().trim();
		if (! passwordField.getText().trim().equals(""))
			password = passwordField.getText().trim();
		if (! descrPanel.getText().trim().equals(""))
			description = descrPanel.getText().trim();
		if (name == null) return;
		ListValues listValue = null;
		DestinationDescriptor dest = null;
		DestinationDescriptor temp = new DestinationDescriptor(name, factory, user, password, description);
		boolean changed = false;
		int answer = 1;
		Enumeration en = model.elements();
		while (en.hasMoreElements()) {
			listValue = (ListValues)en.nextElement();
			dest = listValue.getDestination();
			if (name.equals(dest.getDestinationName())) {
				if (temp.equals(dest)) { 
					return;
				}
				changed = true; 
				break;
			}
		}
		if (changed) {
			answer = JOptionPane.showConfirmDialog(
				mainFrame, "Information for JMS Destination <"
				+name+"> was changed.\n Would you like to save the changes and modify this Destination?",
				"Warning",
				JOptionPane.YES_NO_OPTION,
				JOptionPane.WARNING_MESSAGE);
			if (answer == JOptionPane.YES_OPTION) {
				modifyDest(listValue, factory, user, password, description);
			}
			clearFields();
			return;
		} 
		answer = JOptionPane.showConfirmDialog(
			mainFrame, "Would you like to add this JMS Destination?",
			"Warning",
			JOptionPane.YES_NO_OPTION,
			JOptionPane.WARNING_MESSAGE);
		if (answer == JOptionPane.YES_OPTION) {
			addDest(name, factory, user, password, description);
		}
		clearFields();
	}
	public void actionPerformed(ActionEvent e) {
		String name = null;
		String factory = null;
		String user = null;
		String password = null;
		String description = null;
		String cmd = e.getActionCommand();
		if (! nameTextField.getText().trim().equals(""))
			name = nameTextField.getText().trim();
		if (! ((JTextField)factoryCombo.getEditor().getEditorComponent()).getText().trim().equals(""))
			factory = ((JTextField)factoryCombo.getEditor().getEditorComponent()).getText().trim();
		if (! userTextField.getText().trim().equals(""))
			user = userTextField.getText().trim();
		if (! passwordField.getText().trim().equals(""))
			password = passwordField.getText().trim();
		if (! descrPanel.getText().trim().equals(""))
			description = descrPanel.getText().trim();
		// After addDest the fields still hold the added values, so the valueChanged fired by
		// clearSelection finds them equal to the stored entry and checkPanel stays silent.
		if (cmd.equals(ADD_CMD)) {
			addDest(name, factory, user, password, description);
			destinationsList.clearSelection();
			clearFields();
		} else if (cmd.equals(MODIFY_CMD)) {
			modifyDest((ListValues)destinationsList.getSelectedValue(), factory, user, password, description);
			destinationsList.clearSelection();
			clearFields();
		} else if (cmd.equals(REMOVE_CMD)) {
			// The fields are cleared before removal, so any selection event the removal fires
			// reaches checkPanel with no name and no save prompt; the second clear resets the
			// fields and buttons after that event.
			ListValues toRemove = (ListValues)destinationsList.getSelectedValue();
			clearFields();
			removeDest(toRemove);
			clearFields();
		} else if (cmd.equals(CLEAR_CMD)) {
			// The selection is cleared before the fields, so checkPanel still sees edited input
			// and offers to save or add it.
			destinationsList.clearSelection();
			clearFields();
		}
	}
	public void insertUpdate(DocumentEvent e) { processDocumentEvent(); }
	public void changedUpdate(DocumentEvent e) { processDocumentEvent(); }
	public void removeUpdate(DocumentEvent e) { processDocumentEvent(); }
	/**
	 * Clear is enabled when any field has non-blank text or an entry is selected, and Add only
	 * when the name is non-blank; Modify and Remove are left to valueChanged.
	 */
	private void processDocumentEvent() {
		String name = nameTextField.getText().trim();
		String factory = ((JTextField)factoryCombo.getEditor().getEditorComponent()).getText().trim();
		String user = userTextField.getText().trim();
		String password = passwordField.getText().trim();
		String description = descrPanel.getText().trim();
		if (name.equals("") && factory.equals("") && user.equals("")
			&& password.equals("") && description.equals("") && destinationsList.isSelectionEmpty()) 
			clearButton.setEnabled(false);
		else
			clearButton.setEnabled(true);
		if (name.equals(""))
			addButton.setEnabled(false);
		else
			addButton.setEnabled(true);
	}

	public void init(int madeFromConstant) {
		madeFrom = madeFromConstant;
	}

	/**
	 * Empties the list and drops the published array, so getDestinations returns null until the
	 * next commit or set.
	 */
	public void clear() {
		model.clear();
		destinations = null;
		clearFields();
	}

	public int isCorrect() {
		return 0;
	}

	/**
	 * Builds a new array in list order from each entry's descriptor; an empty list yields a
	 * zero-length array, not null.
	 */
	public void commitChange() {
		destinations = new DestinationDescriptor[model.size()];
		for(int i=0;i<model.size();i++) {
		  destinations[i] = ((ListValues)(model.get(i))).getDestination();
		}
	}

	public void setLoader(ClassLoader loader) {
	
	}

	public void setApplicationInformationProvider(
			ApplicationInformationProvider appProvider) {
		this.appProvider = appProvider;
	}

	public void proccessErrors(ErrorReportObject errObj) {
	}

	public ErrorReportObject getErrorObject() {
		// Returns a new, empty report on every call.
		return new ErrorReportObject();
	}

	public ApplicationInformationProvider getApplicationInformationProvider() {
		return appProvider;
	}

}
