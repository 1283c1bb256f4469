/*
 * Button action that takes the selected user or group out of its parent group through the shared
 * static group context, then rebuilds the user tree. The button is enabled only while a group
 * context exists and the selection has both a name and a parent.
 */
package com.sap.engine.services.security.gui.userstore.usermanagement;

import com.sap.engine.services.security.gui.ExceptionHandler;
import com.sap.engine.services.security.gui.SecurityControlProtection;

import java.awt.event.ActionEvent;

import javax.swing.JButton;

public class UngroupAction implements ActionControl {

	private UsersControlPanel control = null;
	private JButton button = null;

	public UngroupAction(UsersControlPanel control) {
		this.control = control;
		this.button = new JButton("Ungroup");
		this.button.addActionListener(this);
		// The button starts disabled until the first selection change.
		this.button.setEnabled(false);
		SecurityControlProtection.registerComponent(this.button);
	}

	public JButton getButton() {
		return this.button;
	}

	public void onSelectionChange(Object root) {
		// The root argument is ignored; the enabled state comes only from the shared group context
		// and the panel's current selection.
		this.button.setEnabled(UsersControlPanel.groupContext != null
				&& this.control.getSelectedUser() != null
				&& this.control.hasSelectedUserParent());
	}

	public void actionPerformed(ActionEvent e) {
		try {
			String name = this.control.getSelectedUser();
			String parent = this.control.getSelectedUserParent();
			// With no parent group, the click does nothing.
			if (parent != null) {
				// A user is removed with removeUserFromGroup, and a group with
				// removeGroupFromParent.
				if (this.control.isUserSelected()) {
					UsersControlPanel.groupContext.removeUserFromGroup(name, parent);
				} else {
					UsersControlPanel.groupContext.removeGroupFromParent(name, parent);
				}
				// The tree is refreshed only after a successful removal; on failure the error is
				// reported and the tree is left unchanged.
				this.control.refreshUsersTree();
			}
		} catch (Exception exception) {
			ExceptionHandler.error("Unable to ungroup user/user group!", exception);
		}
	}

}
