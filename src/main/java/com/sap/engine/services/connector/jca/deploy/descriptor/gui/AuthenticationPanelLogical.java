/*
 * Edits an array of AuthMechanism objects plus a reauthentication flag using the controls of
 * AuthenticationPanel. setAuthMechanisms loads the array into the list model, the buttons and
 * dialogs change the model, and commitChange copies the model and check box back into the fields
 * that the getters return. The madeFrom value decides editability: the editor controls and the
 * Add/Modify/Remove buttons are enabled only for 0 and 1. Before another list entry is shown,
 * checkPanel compares the editor contents with the model and offers to save them as a modification
 * or an addition.
 */
package com.sap.engine.services.connector.jca.deploy.descriptor.gui;

import com.sap.engine.deploy.tool.ApplicationInformationProvider;
import com.sap.engine.services.connector.jca.deploy.descriptor.AuthMechanism;
import com.sap.engine.services.deploy.ear.common.MadeFromConstants;
import com.sap.engine.services.deploy.gui.common.ErrorReportObject;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.Enumeration;

import javax.swing.JOptionPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.ListSelectionEvent;

public class AuthenticationPanelLogical extends AuthenticationPanel
		implements MadeFromConstants {

	/**
	 * Holds the array last set or committed; list edits reach it only through commitChange.
	 */
	private AuthMechanism[] auths = null;

	private boolean reauth = false;

	private int lastSelected = -1;

	/**
	 * Only the values 0 and 1 make the panel editable; it is tested in init, valueChanged and
	 * actionPerformed.
	 */
	private int madeFrom = 0;
	
	private ApplicationInformationProvider appProvider;
	
	public AuthenticationPanelLogical(Frame mainFrame, int madeFromConstant) {
		this.setFrame(mainFrame);
		this.madeFrom = madeFromConstant;
		// The superclass constructor has already built the UI, so init here only sets which
		// controls are enabled.
		this.init(madeFrom);
	}

	/**
	 * Fills the model with the non-null entries that have a non-empty type. For the two known
	 * types it overwrites the credential interface on the passed-in object. For example, a
	 * BasicPassword entry holding GenericCredential becomes PasswordCredential, while unknown
	 * types keep their interface.
	 */
	private void initList(AuthMechanism[] values) {
		model.clear();
		lastSelected = -1;
		if (values == null) {
			return;
		}

		for (int i = 0; i < values.length; i++) {
			if (values[i] == null) {
				continue;
			}
			if ((values[i].getAuthMechType() != null)
					&& (!values[i].getAuthMechType().equals(""))) {
				if (values[i].getAuthMechType().equals("BasicPassword")) {
					values[i]
							.setCredentialInterface("javax.resource.spi.security.PasswordCredential");
				} else if (values[i].getAuthMechType().equals("Kerbv5")) {
					values[i]
							.setCredentialInterface("javax.resource.spi.security.GenericCredential");
				}
				model.addElement(new ListValues(values[i], (byte) 1));
			}
		}
	}

	/**
	 * Does nothing for an empty type. Otherwise it looks for the first model entry with the same
	 * type: an identical entry means nothing is added, and a differing one leads to a prompt to
	 * modify it instead. A second entry with the same type is never appended.
	 */
	private void addAuth(final String type, final String interf,
			final String descr) {
		if ((type == null) || (type.equals(""))) {
			return;
		}
		ListValues value = null;
		AuthMechanism auth = null;
		AuthMechanism temp = new AuthMechanism(type, interf, descr);
		boolean changed = false;
		int answer = JOptionPane.NO_OPTION;
		for (Enumeration en = model.elements(); en.hasMoreElements();) {
			value = (ListValues) en.nextElement();
			auth = value.getAuthMechanism();
			if (!type.equals(auth.getAuthMechType())) {
				continue;
			} else {
				if (!compareAuths(temp, auth)) {
					if (interf != null) {
						if (!interf.equals(auth.getCredentialInterface())) {
							changed = true;
						}
					} else if ((auth.getCredentialInterface() != null)
							&& (!auth.getCredentialInterface().equals(""))) {
						changed = true;
					}
					if (descr != null) {
						if (!descr.equals(auth.getDescription())) {
							changed = true;
						}
					} else if ((auth.getDescription() != null)
							&& (!auth.getDescription().equals(""))) {
						changed = true;
					}
					// After the break, value still refers to the matching entry, which is the one
					// modifyAuth will change.
					break;
				} else {
					return;
				}
			}
		}
		if (changed) {
			answer = JOptionPane
					.showConfirmDialog(
							mainFrame,
							"Authentication Mechanism <"
									+ type
									+ "> already exists.\n Would you like to save the changes and modify this Authentication Mechanism?",
							"Warning", JOptionPane.YES_NO_OPTION,
							JOptionPane.WARNING_MESSAGE);
			if (answer == JOptionPane.YES_OPTION) {
				modifyAuth(value, interf, descr);
			}
			clearFields();
			return;
		}
		// Reached only when no entry has this type.
		model.addElement(new ListValues(temp, (byte) 1));
	}

	/**
	 * Type and interface must be equal, while null and empty descriptions count as equal. For
	 * example, description null against "" gives true, but "a" against null gives false.
	 */
	private boolean compareAuths(AuthMechanism auth1, AuthMechanism auth2) {
		if (auth1 == auth2) {
			return true;
		}
		if (!auth1.getAuthMechType().equals(auth2.getAuthMechType())) {
			return false;
		}
		if (!auth1.getCredentialInterface().equals(
				auth2.getCredentialInterface())) {
			return false;
		}
		if (auth1.getDescription() != null) {
			if (auth2.getDescription() != null) {
				if (!auth1.getDescription().equals(auth2.getDescription())) {
					return false;
				}
			} else {
				if (!auth1.getDescription().equals("")) {
					return false;
				}
			}
		} else {
			if ((auth2.getDescription() != null)
					&& (!auth2.getDescription().equals(""))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Refuses with a warning when the interface is empty. Otherwise it changes the interface and
	 * description of the existing object in place; the type itself is never changed here.
	 */
	private void modifyAuth(ListValues auth, final String interf,
			final String descr) {
		if (auth == null) {
			return;
		}
		if ((interf == null) || (interf.equals(""))) {
			JOptionPane
					.showMessageDialog(
							mainFrame,
							"Can not modify Authentication Mechanism because Credential Interface is not specified.",
							"Warning", JOptionPane.WARNING_MESSAGE);
			return;
		}
		auth.getAuthMechanism().setCredentialInterface(interf);
		auth.getAuthMechanism().setDescription(descr);
	}

	private void removeAuth(ListValues auth) {
		if (auth == null) {
			return;
		}
		// Clearing the selection fires valueChanged while the entry is still in the model. If the
		// editor still shows that entry's values, checkPanel finds an identical match and asks
		// nothing.
		authList.clearSelection();
		clearFields();
		model.removeElement(auth);
	}

	/**
	 * Sets the Reauthentication Support flag.
	 * 
	 * @param reauthSupport
	 *            boolean value
	 */
	public void setReauthSupport(boolean reauthSupport) {
		// Updates both the stored flag and the check box, so they agree until the user toggles the
		// box.
		this.reauth = reauthSupport;
		reauthCheckBox.setSelected(reauthSupport);
	}

	/**
	 * Returns the Reauthentication Support flag.
	 * 
	 * @return boolean value
	 */
	public boolean getReauthSupport() {
		return reauth;
	}

	/**
	 * Sets the Authentication Mechanism Elements.
	 * 
	 * @param mech
	 *            AuthMechanism[] - array of Authentication Mechanism Elements
	 * @see AuthMechanism
	 */
	public void setAuthMechanisms(AuthMechanism[] mech) {
		// The editor is emptied before the list is rebuilt from the new array.
		this.auths = mech;
		clearFields();
		initList(auths);
	}

	/**
	 * Returns the Authentication Mechanism Elements.
	 * 
	 * @return AuthMechanism[] - array of Authentication Mechanism Elements
	 * @see AuthMechanism
	 */
	public AuthMechanism[] getAuthMechanisms() {
		return auths;
	}

	/**
	 * Skips entries without a type or interface. Selecting items in the combo boxes fires their
	 * action events, so actionPerformed runs and updates the buttons.
	 */
	private void showAuth(ListValues auth) {
		if ((auth == null) || (auth.getAuthMechanism() == null)
				|| (auth.getAuthMechanism().getAuthMechType() == null)
				|| (auth.getAuthMechanism().getAuthMechType().equals("")) || 
				(auth.getAuthMechanism().getCredentialInterface() == null)
				|| (auth.getAuthMechanism().getCredentialInterface().equals(""))) {
			return;
		}
		AuthMechanism authMech = auth.getAuthMechanism();
		typeComboBox.setSelectedItem(authMech.getAuthMechType());
		interfaceComboBox.setSelectedItem(authMech.getCredentialInterface());
		if (authMech.getDescription() == null) {
			descrPanel.setText("");
		} else {
			descrPanel.setText(authMech.getDescription());
		}
	}

	/**
	 * Nothing happens while the model is empty. Otherwise checkPanel runs first, while the editor
	 * still holds the previously shown values, and only then is the editor replaced by the new
	 * selection.
	 */
	public void valueChanged(ListSelectionEvent e) {
		int selected = -1;
		if (model.isEmpty()) {
			return;
		}
		checkPanel();
		clearFields();
		if (!authList.isSelectionEmpty()) {
			selected = authList.getSelectedIndex();
			showAuth((ListValues) model.get(selected));
			if (madeFrom == 1 || madeFrom == 0) {
				modifyButton.setEnabled(true);
				removeButton.setEnabled(true);
			}
		}

		lastSelected = selected;
	}

	/**
	 * Reads the trimmed editor values, treating empty ones as null, and acts only if both type and
	 * interface are set. For example, suppose the editor holds Kerbv5/GenericCredential/"x" and
	 * the list has a Kerbv5 entry with description "y". The user is then asked to modify that
	 * entry. With no Kerbv5 entry at all, the user is asked to add one instead.
	 */
	private void checkPanel() {
		String type = null;
		String interf = null;
		String descr = null;
		if (!((String) typeComboBox.getSelectedItem()).trim().equals("")) {
			type = ((String) typeComboBox.getSelectedItem()).trim();
		}
		if (!((String) interfaceComboBox.getSelectedItem()).trim().equals("")) {
			interf = ((String) interfaceComboBox.getSelectedItem()).trim();
		}
		if (!descrPanel.getText().trim().equals("")) {
			descr = descrPanel.getText().trim();
		}
		if ((type == null) || (interf == null)) {
			return;
		}
		ListValues value = null;
		AuthMechanism auth = null;
		AuthMechanism temp = new AuthMechanism(type, interf, descr);
		boolean changed = false;
		int answer = JOptionPane.NO_OPTION;
		for (Enumeration en = model.elements(); en.hasMoreElements();) {
			value = (ListValues) en.nextElement();
			auth = value.getAuthMechanism();
			if (!type.equals(auth.getAuthMechType())) {
				continue;
			} else {
				if (!compareAuths(temp, auth)) {
					if (!interf.equals(auth.getCredentialInterface())) {
						changed = true;
					}
					if (descr != null) {
						if (!descr.equals(auth.getDescription())) {
							changed = true;
						}
					} else if ((auth.getDescription() != null)
							&& (!auth.getDescription().equals(""))) {
						changed = true;
					}
					break;
				} else {
					return;
				}
			}
		}
		if (changed) {
			answer = JOptionPane
					.showConfirmDialog(
							mainFrame,
							"Credential Interface or Description of Authentication Mechanism <"
									+ type
									+ "> was changed.\n Would you like to save the changes and modify this Authentication Mechanism?",
							"Warning", JOptionPane.YES_NO_OPTION,
							JOptionPane.WARNING_MESSAGE);
			if (answer == JOptionPane.YES_OPTION) {
				modifyAuth(value, interf, descr);
			}
			clearFields();
			return;
		}
		answer = JOptionPane.showConfirmDialog(mainFrame,
				"Would you like to add this Authentication Mechanism?",
				"Warning", JOptionPane.YES_NO_OPTION,
				JOptionPane.WARNING_MESSAGE);
		if (answer == JOptionPane.YES_OPTION) {
			addAuth(type, interf, descr);
		}
		clearFields();
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.deploy.gui.common.BasicPanelView#commitChange()
	 */
	public void commitChange() {
		// Rebuilds the array in list order. This is the only place where the check box state is
		// copied into reauth.
		auths = new AuthMechanism[model.size()];
		for (int i = 0; i < model.size(); i++) {
			auths[i] = ((ListValues) model.get(i)).getAuthMechanism();
		}
		reauth = reauthCheckBox.isSelected();
	}

	
	public void actionPerformed(ActionEvent e) {
		String cmd = e.getActionCommand();
		String type = (String) typeComboBox.getSelectedItem();
		String interf = (String) interfaceComboBox.getSelectedItem();
		// Editor values are read before dispatch; the type and interface may still be the empty
		// index-0 entry.
		String descr = descrPanel.getText().trim();
		int typeIndex = typeComboBox.getSelectedIndex();
		int interfIndex = interfaceComboBox.getSelectedIndex();
		// This is the default command of JComboBox. Copying the index keeps the pairing of the
		// types and interfaces arrays; for example, choosing Kerbv5 (index 2) selects
		// GenericCredential.
		if (cmd.equals("comboBoxChanged")) {
			Object src = e.getSource();
			if (src.equals(typeComboBox)) {
				interfaceComboBox.setSelectedIndex(typeIndex);
			} else if (src.equals(interfaceComboBox)) {
				typeComboBox.setSelectedIndex(interfIndex);
			}
			typeIndex = typeComboBox.getSelectedIndex();
			// An index above 0 means a real type is chosen. Clear becomes enabled, and Add only
			// when the panel is editable. When no type is chosen, Clear turns off only if the
			// description is also empty and nothing is selected.
			if (typeIndex > 0) {
				if (madeFrom == 1 || madeFrom == 0) {
					addButton.setEnabled(true);
				}
				clearButton.setEnabled(true);
			} else {
				addButton.setEnabled(false);
				if (descr.equals("") && authList.isSelectionEmpty()) {
					clearButton.setEnabled(false);
				}
			}
		} else if (cmd.equals(ADD_CMD)) {
			addAuth(type, interf, descr);
			authList.clearSelection();
			clearFields();
		} else if (cmd.equals(MODIFY_CMD)) {
			// With no selection, getSelectedValue yields null and modifyAuth returns without
			// change.
			modifyAuth(((ListValues) authList.getSelectedValue()), interf,
					descr);
			authList.clearSelection();
			clearFields();
		} else if (cmd.equals(REMOVE_CMD)) {
			removeAuth(((ListValues) authList.getSelectedValue()));
			clearFields();
		} else if (cmd.equals(CLEAR_CMD)) {
			authList.clearSelection();
			clearFields();
		}
	}

	public void insertUpdate(DocumentEvent e) {
		processDocumentEvent();
	}

	public void removeUpdate(DocumentEvent e) {
		processDocumentEvent();
	}

	public void changedUpdate(DocumentEvent e) {
		processDocumentEvent();
	}

	/**
	 * Keeps the Clear button in step with the description text, using the same rule as the combo
	 * box branch. Text enables it, while empty text disables it only when no type is chosen and no
	 * entry is selected.
	 */
	private void processDocumentEvent() {
		if (!(descrPanel.getText().trim()).equals("")) {
			clearButton.setEnabled(true);
		} else if (((typeComboBox.getSelectedItem() == null) || (typeComboBox
				.getSelectedItem().equals("")))
				&& (authList.isSelectionEmpty())) {
			clearButton.setEnabled(false);
		}
	}

	/**
	 * @see com.sap.engine.services.deploy.ear.common.MadeFromConstants
	 */
	public void init(int madeFromConstant) {
		// Switches the editor controls and check box only; the buttons are gated by madeFrom
		// inside the handlers.
		madeFrom = madeFromConstant;
		if ((madeFrom == 1) || (madeFrom == 0)) {
			typeComboBox.setEnabled(true);
			interfaceComboBox.setEnabled(true);
			descrPanel.setEnabled(true);
			reauthCheckBox.setEnabled(true);
		} else {
			typeComboBox.setEnabled(false);
			interfaceComboBox.setEnabled(false);
			descrPanel.setEnabled(false);
			reauthCheckBox.setEnabled(false);
		}

	}
	
	/**
	 * Empties the list, drops the stored array, unticks reauthentication and resets the editor.
	 */
	public void clear() {
		model.clear();
		this.auths = null;
		this.setReauthSupport(false);
		this.clearFields();
	}

	@Override
	public void setLoader(ClassLoader loader) {
		
	}

	@Override
	public void proccessErrors(ErrorReportObject errObj) {
	}
	
	public ApplicationInformationProvider getApplicationInformationProvider() {
		return appProvider;
	}
	
	/**
	 * A new empty report is returned on every call; this panel collects no errors.
	 */
	public ErrorReportObject getErrorObject() {
		return new ErrorReportObject();
	}
	
	public void setApplicationInformationProvider(ApplicationInformationProvider appProvider) {
		this.appProvider = appProvider;
	}

	/**
	 * Returns 0 unconditionally, whatever the panel holds.
	 */
	public int isCorrect() {
		return 0;
	}
}
