/*
 * Edits the connector authentication settings of a JCDescriptor: the authentication type, the user
 * store and the list of identity subjects. setDescriptor loads the descriptor into the two combo
 * boxes and the list. The user then builds subjects in mappingPanel and moves them into the list
 * through the Add, Modify, Remove and Clear commands or by changing the list selection. List
 * entries are matched by resource principal user name. isCorrect validates the list against the
 * selected authentication type, and commitChange writes the combo values and list back into the
 * same descriptor, so setDescriptor must run first.
 */
package com.sap.engine.services.connector.jca.deploy.descriptor.gui;

import com.sap.engine.deploy.tool.ApplicationInformationProvider;
import com.sap.engine.services.connector.jca.deploy.descriptor.IdentitySubject;
import com.sap.engine.services.connector.jca.deploy.descriptor.JCDescriptor;
import com.sap.engine.services.deploy.gui.common.ErrorReportObject;
import com.sap.engine.services.security.remote.RemoteSecurity;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.Enumeration;

import javax.swing.JOptionPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.ListSelectionEvent;

/**
 * Identity subjects mapping panel.
 */
public class IdentitySubjectsPanelLogical extends IdentitySubjectsPanel {

	/**
	 * Descriptor being edited; set by setDescriptor, nulled by clear, and written to by
	 * commitChange, which assumes it is non-null.
	 */
	private JCDescriptor descriptor = null;
	/**
	 * Kept from the constructor and init; the value is only passed on to mappingPanel.init.
	 */
	private int madeFrom = 0;
	/**
	 * Stored and returned as given; no code here reads it otherwise.
	 */
	private ApplicationInformationProvider appProvider;

	public IdentitySubjectsPanelLogical(Frame mainFrame, int madeFrom) {
		super();
		this.setFrame(mainFrame);
		this.madeFrom = madeFrom;
		// init stores madeFrom again and initialises mappingPanel with it, so the frame and mode
		// are both set before any descriptor is loaded.
		this.init(madeFrom);
	}

	public void setDescriptor(JCDescriptor descr) {
		descriptor = descr;

		clearFields();
		// setEnabled may clear the list model, so it runs before initList; in the other order the
		// freshly loaded subjects would be wiped.
		setEnabled(descriptor.getAuthenticationType(), descriptor.getUserStore());

		// A null value is selected as "" so that the empty-string checks in setEnabled, isCorrect
		// and commitChange treat it as undefined.
		authComboBox.setSelectedItem(descriptor.getAuthenticationType() != null ? descriptor.getAuthenticationType()
				: "");
		storeComboBox.setSelectedItem(descriptor.getUserStore() != null ? descriptor.getUserStore() : "");

		// A null subject array leaves the list empty.
		initList(descriptor.getIdentitySubjects());
	}

	public JCDescriptor getDescriptor() {
		return descriptor;
	}

	private void initList(IdentitySubject[] values) {
		// The model is emptied first, so loading a second descriptor replaces the list instead of
		// appending to it.
		model.clear();
		if (values != null) {
			for (int i = 0; i < values.length; i++) {
				model.addElement(new ListValues(values[i], (byte) 3));
			}
		}
	}

	/**
	 * Adding an identity subject to the list.
	 */
	private void addIdentity(IdentitySubject identity) {
		// Adds a subject to the list unless a subject with the same resource principal user name
		// is already there. For example, with "bob" listed and an equal "bob" subject passed,
		// nothing happens; with a different "bob" subject, the user is asked whether to overwrite
		// the entry; with "alice" not listed, a new entry is appended.
		ListValues listValue = null;
		String userName = identity.getResourcePrincipal().getUserName();
		IdentitySubject temp = null;
		boolean changed = false;
		int answer = JOptionPane.NO_OPTION;

		// Check if the identity already exists.
		Enumeration en = model.elements();

		while (en.hasMoreElements()) {
			listValue = (ListValues) en.nextElement();
			temp = listValue.getIdentitySubject();

			// The user name is the list key, so at most one entry per name is expected and the
			// scan stops at the first match.
			if (userName.equals(temp.getResourcePrincipal().getUserName())) {
				// Relies on IdentitySubject.equals to tell an identical entry from a changed one.
				if (identity.equals(temp)) {
					return;
				} else {
					changed = true;
					break;
				}
			}
		}

		if (changed) {
			answer = JOptionPane.showConfirmDialog(mainFrame, "Identity Subject for Resource Principal <" + userName
					+ "> already exists.\n Would you like to save the changes and modify this Identity Subject?",
					"Warning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
			// On NO the listed entry stays unchanged, but the edit fields are still cleared below.
			if (answer == JOptionPane.YES_OPTION) {
				modifyIdentity(listValue, identity);
			}
			clearFields();
			return;
		}

		// Reached only when no entry has this user name.
		model.addElement(new ListValues(identity, (byte) 3));

	}

	/**
	 * Modifying an identity in the list.
	 */
	private void modifyIdentity(ListValues listValue, IdentitySubject identity) {
		// Replaces the subject held by the given list entry, in place, so its list position is
		// kept.
		String userName = identity.getResourcePrincipal().getUserName();
		// Refuses the update when the names differ, so an entry is never renamed here; a renamed
		// subject has to be added as a new entry.
		if (!listValue.getIdentitySubject().getResourcePrincipal().getUserName().equals(userName)) {// different
																									// user
																									// name!
			return;
		}
		listValue.setIdentitySubject(identity);
	}

	/**
	 * Removing an identity from the list.
	 */
	private void removeIdentity(ListValues identity) {
		// Removes by entry identity; a null or unlisted entry leaves the model unchanged.
		model.removeElement(identity);
	}

	// Show the identity
	private void showIdentity(ListValues ident) {

		// Nothing is shown when no entry is given.
		if (ident == null) {
			return;
		}

		mappingPanel.setIdentitySubject(ident.getIdentitySubject());
	}

	/**
	 * Passes the security context straight to mappingPanel.
	 */
	public void setContext(RemoteSecurity node) {
		mappingPanel.setContext(node);
	}

	// If the selection has been changed. Updates the modify and remove buttons.
	public void valueChanged(ListSelectionEvent e) {
		// With an empty model nothing is checked or cleared, so edits in mappingPanel survive
		// selection events.
		if (!model.isEmpty()) {
			// This runs before clearFields because clearing first would discard unsaved edits
			// without asking the user.
			checkPanel();// Check if the values has been changed before the
							// selection.
			clearFields();
			// The selection can already be empty here, for example after clearSelection, in which
			// case only the fields are cleared.
			if (!identitiesList.isSelectionEmpty()) {
				ListValues listValue = (ListValues) model.get(identitiesList.getSelectedIndex());
				showIdentity(listValue);
				modifyButton.setEnabled(true);
				removeButton.setEnabled(true);
			}
		}
	}

	/**
	 * Checks if the edited values has been changed before the selection
	 */
	private void checkPanel() {
		// Offers to store what the user typed in mappingPanel before it is cleared. It returns
		// silently when the panel is empty or not valid, does nothing when an identical subject is
		// listed, asks to overwrite when a subject with the same user name differs, and otherwise
		// asks to add it.
		if (!mappingPanel.isDefined()) {// nothing is defined in the mapping
										// panel
			return;
		}

		// Any non-zero result counts as invalid, and the edits are dropped without a prompt.
		if (mappingPanel.isCorrect() != 0) {// not filled correctly
			return;
		}

		// The panel's fields are committed before the subject is read, so getIdentitySubject
		// reflects the current input.
		mappingPanel.commitChange();
		IdentitySubject temp = mappingPanel.getIdentitySubject();
		if (temp == null) {
			return;
		}

		String name = temp.getResourcePrincipal().getUserName();

		ListValues listValue = null;
		IdentitySubject ident = null;
		boolean changed = false;
		int answer = JOptionPane.NO_OPTION;

		// Checking - does exists such identity
		Enumeration en = model.elements();

		while (en.hasMoreElements()) {
			listValue = (ListValues) en.nextElement();
			ident = listValue.getIdentitySubject();

			// Same matching rule as addIdentity: by resource principal user name, first match
			// wins.
			if (name.equals(ident.getResourcePrincipal().getUserName())) {// there
																			// is
																			// such
																			// Identity
																			// Subject
				if (temp.equals(ident)) {// and the same
					return;
				} else {// not the same
					changed = true;
					break;
				}
			}
		}

		// Identity subject was changed - offer to update or not
		if (changed) {
			answer = JOptionPane.showConfirmDialog(mainFrame, "Information for Identity Subject <" + name
					+ "> was changed.\n Would you like to save the changes and modify this Identity Subject?",
					"Warning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
			if (answer == JOptionPane.YES_OPTION) {
				modifyIdentity(listValue, temp);
			}
			clearFields();
			return;
		}

		// New Identity subject - offer to add to the list
		answer = JOptionPane.showConfirmDialog(mainFrame, "Would you like to add this Identity Subject?", "Warning",
				JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);

		// addIdentity scans the list again; because no name matched above, it appends.
		if (answer == JOptionPane.YES_OPTION) {
			addIdentity(temp);
		}

		clearFields();
	}

	/** Implementation of the ActionListener interface */
	public void actionPerformed(ActionEvent e) {

		Object src = e.getSource();

		// A change of authentication type or store only re-applies the enabling rules, and that
		// can empty the list (see setEnabled).
		if (src.equals(authComboBox) || src.equals(storeComboBox)) {
			setEnabled((String) authComboBox.getSelectedItem(), (String) storeComboBox.getSelectedItem());
		} else {
			String cmd = e.getActionCommand();
			// The select and deselect commands only refresh button states, using the same rules as
			// processDocumentEvent.
			if (cmd.equals("SELECT_CMD") || cmd.equals("DESELECT_CMD")) {
				// Enable the buttons.
				if (mappingPanel.checkEnabling("ADD")) {
					addButton.setEnabled(true);
					if (identitiesList.isSelectionEmpty()) {
						modifyButton.setEnabled(false);
					} else {
						modifyButton.setEnabled(true);
					}
				} else {
					addButton.setEnabled(false);
					modifyButton.setEnabled(false);
				}

				// Clear stays available while a list entry is selected, even with an empty mapping
				// panel.
				if (mappingPanel.checkEnabling("CLEAR") || !identitiesList.isSelectionEmpty()) {
					clearButton.setEnabled(true);
				} else {
					clearButton.setEnabled(false);
				}
			} else {
				IdentitySubject identity = null;
				if (!mappingPanel.isDefined()) {// nothing is defined in the
												// mapping panel
					return;
				}

				// An invalid panel leaves identity null, so Add and Modify then change no entry
				// and only reset the selection and fields.
				if (mappingPanel.isCorrect() == 0) {// filled correctly
					mappingPanel.commitChange();
					identity = mappingPanel.getIdentitySubject();
				}

				// Add goes through addIdentity, so a duplicate user name leads to the overwrite
				// prompt instead of a second entry.
				if (cmd.equals("ADD_CMD")) {
					if (identity != null) {
						addIdentity(identity);
					}
					identitiesList.clearSelection();
					clearFields();
				} else if (cmd.equals("MODIFY_CMD")) {
					if (identity != null) {
						modifyIdentity((ListValues) identitiesList.getSelectedValue(), identity);
					}
					identitiesList.clearSelection();
					clearFields();
				} else if (cmd.equals("REMOVE_CMD")) {
					// The selection is read before clearFields runs.
					ListValues selected = (ListValues) identitiesList.getSelectedValue();
					clearFields();
					removeIdentity(selected);
					clearFields();
				} else if (cmd.equals("CLEAR_CMD")) {
					identitiesList.clearSelection();
					clearFields();
				}
			}
		}
	}

	/** Sets enabling of panels */
	private void setEnabled(String auth, String store) {
		// Builds a bit mask for PrincipalMappingPanel.setEnabled from the selected type and store.
		// For example, "Configured Identity" with no store gives 1|2 = 3, and any other type
		// outside the first three branches gives 1|4 = 5, or 7 with no store.
		int flag = 0;

		// A null, empty or "Caller Impersonation" type clears and disables the store and empties
		// the subject list, with mask 0.
		if (auth == null || auth.equals("") || auth.equals("Caller Impersonation")) {
			storeComboBox.setSelectedItem("");
			storeComboBox.setEnabled(false);
			model.clear();
			((PrincipalMappingPanel) mappingPanel).setEnabled(flag);
		} else {
			// "Credentials Mapping" keeps the store selectable but empties the list, with mask 0.
			if (auth.equals("Credentials Mapping")) {
				storeComboBox.setEnabled(true);
				model.clear();
				((PrincipalMappingPanel) mappingPanel).setEnabled(flag);
			} else {
				if (auth.equals("Configured Identity")) {// Configured Identity
															// allows only
															// resource
															// principal
					storeComboBox.setEnabled(true);
					// Per the comments here, bit 1 is set for the resource principal and bit 2
					// when the store is undefined.
					flag = flag | 1;
					if (store == null || store.equals("")) {// if store is
															// undefined -
															// password can't be
															// empty
						flag = flag | 2;
					}
					((PrincipalMappingPanel) mappingPanel).setEnabled(flag);
				}
				else {// Principal Mapping allows resource and caller
						// principals
					storeComboBox.setEnabled(true);
					// The final else also covers any type string not named above, not only
					// "Principal Mapping".
					flag = flag | 1 | 4;
					if (store == null || store.equals("")) {// if store is
															// undefined -
															// password can't be
															// empty
						flag = flag | 2;
					}
					((PrincipalMappingPanel) mappingPanel).setEnabled(flag);
				}
			}
		}
	}

	/** Updates the buttons if a document is changed */
	public void insertUpdate(DocumentEvent e) {
		// All three document callbacks share the same button refresh.
		processDocumentEvent();
	}

	/** Updates the buttons if a document is changed */
	public void removeUpdate(DocumentEvent e) {
		processDocumentEvent();
	}

	/** Updates the buttons if a document is changed */
	public void changedUpdate(DocumentEvent e) {
		processDocumentEvent();
	}

	/** Updates the buttons if a document is changed */
	private void processDocumentEvent() {
		// Enable the buttons.
		if (mappingPanel.checkEnabling("ADD")) {
			// Modify needs both a valid panel and a selected entry; Add needs only a valid panel.
			addButton.setEnabled(true);
			if (identitiesList.isSelectionEmpty()) {
				modifyButton.setEnabled(false);
			} else {
				modifyButton.setEnabled(true);
			}
		} else {
			addButton.setEnabled(false);
			modifyButton.setEnabled(false);
		}

		if (mappingPanel.checkEnabling("CLEAR") || !identitiesList.isSelectionEmpty()) {
			clearButton.setEnabled(true);
		} else {
			clearButton.setEnabled(false);
		}
	}

	/**
	 * Public, so callers can change the mode later; it also reinitialises mappingPanel.
	 */
	public void init(int madeFrom) {
		this.madeFrom = madeFrom;
		mappingPanel.init(madeFrom);
	}

	/**
	 * Also drops the descriptor, so commitChange must not be called until setDescriptor runs
	 * again.
	 */
	public void clear() {
		model.clear();
		descriptor = null;
		clearFields();
	}

	/**
	 * Returns 0 when the settings may be committed and 2 after showing a warning. An empty type
	 * returns 0 at once, and "Credentials Mapping" needs only a store.
	 */
	public int isCorrect() {
		if (((String) authComboBox.getSelectedItem()).equals("")) {
			return 0;
		}
		// Only "Credentials Mapping" with an empty store fails here; other types go on to their
		// own checks.
		if (((String) authComboBox.getSelectedItem()).equals("Credentials Mapping") && ((String) storeComboBox.getSelectedItem()).equals("")) {// Credentials
			// Mapping
			JOptionPane
					.showMessageDialog(mainFrame,
							"In case of Credentials Mapping authentication user store definition is compulsory.",
							"Warning", JOptionPane.WARNING_MESSAGE);
			return 2;
		}
		if (((String) authComboBox.getSelectedItem()).equals("Configured Identity")) {// Configured
			// Identity
			if (model.isEmpty()) {// undefined Identity subjects table
				JOptionPane
						.showMessageDialog(
								mainFrame,
								"In case of Configured Identity authentication at least one identity subject should be defined.",
								"Warning", JOptionPane.WARNING_MESSAGE);
				return 2;
			}

			boolean storeDefined = false;

			if (!((String) storeComboBox.getSelectedItem()).equals("")) {// get
																			// user
																			// store
				storeDefined = true;
			}

			IdentitySubject temp = null;
			boolean passwordDefined = false;

			// Every subject is checked in list order, and the first failing rule returns 2.
			for (int i = 0; i < model.size(); i++) {
				temp = ((ListValues) model.elementAt(i)).getIdentitySubject();
				passwordDefined = false;

				if (temp != null) {

					if (temp.getResourcePrincipal() != null && temp.getResourcePrincipal().getPassword() != null
							&& !temp.getResourcePrincipal().getPassword().equals("")) {// get
						// password
						passwordDefined = true;
					}

					// The check passes when exactly one of store and password is set. For example,
					// a store with an empty password passes, while a store plus the password "x"
					// shows the warning and returns 2.
					if (!(storeDefined ^ passwordDefined)) {// both are defined
															// or undefined
						JOptionPane
								.showMessageDialog(
										mainFrame,
										"In case of Configured Identity authentication either user store, or principal password for each identity subject should be defined.",
										"Warning", JOptionPane.WARNING_MESSAGE);
						// When both are undefined, the warnings are shown but validation continues
						// and can still return 0.
						if (passwordDefined) {// both are defined
							return 2;
						}// both are undefined - default passwords are set
						else {
							JOptionPane.showMessageDialog(mainFrame, "Default passwords \"\" will be set.",
									"Warning", JOptionPane.WARNING_MESSAGE);
						}
					}

					// For this type, a caller principal with user names or groups fails
					// validation; a caller principal with both null is accepted.
					if (temp.getCallerPrincipal() != null
							&& (temp.getCallerPrincipal().getUserNames() != null || temp.getCallerPrincipal()
									.getGroups() != null)) {
						JOptionPane
								.showMessageDialog(
										mainFrame,
										"In case of Configured Identity authentication no caller principals for identity subjects are allowed.",
										"Warning", JOptionPane.WARNING_MESSAGE);
						return 2;
					}

				}
			}

		}// configure identity end.

		// Same store and password rule as Configured Identity, but here a caller principal is
		// required instead of forbidden.
		if (((String) authComboBox.getSelectedItem()).equals("Principal Mapping")) {// Principal
			// Mapping
			if (model.isEmpty()) {// undefined Identity subjects table
				JOptionPane
						.showMessageDialog(mainFrame,
								"In case of Principal Mapping authentication at least one identity subject should be defined.",
								"Warning", JOptionPane.WARNING_MESSAGE);
				return 2;
			}

			boolean storeDefined = false;

			if (!((String) storeComboBox.getSelectedItem()).equals("")) {// get
																			// user
																			// store
				storeDefined = true;
			}

			IdentitySubject temp = null;
			boolean passwordDefined = false;

			for (int i = 0; i < model.size(); i++) {
				temp = ((ListValues) model.elementAt(i)).getIdentitySubject();
				passwordDefined = false;

				if (temp != null) {

					if (temp.getResourcePrincipal() != null && temp.getResourcePrincipal().getPassword() != null
							&& !temp.getResourcePrincipal().getPassword().equals("")) {// get
						// password
						passwordDefined = true;
					}

					if (!(storeDefined ^ passwordDefined)) {// both are defined
															// or undefined
						JOptionPane
								.showMessageDialog(
										mainFrame,
										"In case of Principal Mapping authentication either user store, or principal password for each identity subject should be defined.",
										"Warning", JOptionPane.WARNING_MESSAGE);
						if (passwordDefined) {// both are defined
							return 2;
						}// both are undefined - default passwords are set
						else {
							JOptionPane.showMessageDialog(mainFrame, "Default passwords \"\" will be set.",
									"Warning", JOptionPane.WARNING_MESSAGE);
						}
					}

					// Fails when the caller principal is missing or has neither user names nor
					// groups.
					if (temp.getCallerPrincipal() == null
							|| (temp.getCallerPrincipal().getUserNames() == null && temp.getCallerPrincipal()
									.getGroups() == null)) {
						JOptionPane
								.showMessageDialog(
										mainFrame,
										"In case of Principal Mapping authentication at least one caller principal for each identity subject should be defined.",
										"Warning", JOptionPane.WARNING_MESSAGE);
						return 2;
					}

				}
			}
		}// principal mapping end

		// Reached after all checks for the selected type pass, or for types without checks, such
		// as "Caller Impersonation".
		return 0;
	}

	public void commitChange() {
		// Subjects are copied in list order, so the descriptor receives them in the order shown.
		IdentitySubject[] identities = new IdentitySubject[model.size()];
		for (int i = 0; i < model.size(); i++) {
			identities[i] = ((ListValues) model.get(i)).getIdentitySubject();
		}
		// An empty selection is stored as null, the reverse of the null-to-"" mapping in
		// setDescriptor.
		if (authComboBox.getSelectedItem() != null && !((String) authComboBox.getSelectedItem()).equals("")) {
			descriptor.setAuthenticationType((String) authComboBox.getSelectedItem());
		} else {
			descriptor.setAuthenticationType(null);
		}
		if (storeComboBox.getSelectedItem() != null && !((String) storeComboBox.getSelectedItem()).equals("")) {
			descriptor.setUserStore((String) storeComboBox.getSelectedItem());
		} else {
			descriptor.setUserStore(null);
		}
		// An empty list is stored as a zero-length array, not null.
		descriptor.setIdentitySubjects(identities);
	}

	public void setLoader(ClassLoader loader) {

	}

	public void setApplicationInformationProvider(ApplicationInformationProvider appProvider) {
		this.appProvider = appProvider;
	}

	public void proccessErrors(ErrorReportObject errObj) {
	}

	/**
	 * A new, empty report object is returned on each call.
	 */
	public ErrorReportObject getErrorObject() {
		return new ErrorReportObject();
	}

	public ApplicationInformationProvider getApplicationInformationProvider() {
		return appProvider;
	}

}
