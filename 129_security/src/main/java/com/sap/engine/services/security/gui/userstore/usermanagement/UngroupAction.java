/*
 * Supplies the Ungroup button, which detaches the selected user or group from its parent group
 * through the panel's shared group context. onSelectionChange enables it only when a group context
 * exists, something is selected and that item has a parent. actionPerformed re-reads the
 * selection, removes the membership and refreshes the tree.
 */
package com.sap.engine.services.security.gui.userstore.usermanagement;

import com.sap.engine.services.security.gui.ExceptionHandler;

import java.awt.event.ActionEvent;

import javax.swing.JButton;

/**
 * Implements ungroup operation in user and user group manager.
 */
public class UngroupAction implements ActionControl {

    private UsersControlPanel control = null;
    private JButton button = null;

    /**
     * Creates and initializes ungroup user action.
     */
    public UngroupAction(UsersControlPanel control) {
		this.control = control;

        button = new JButton("Ungroup");
        button.addActionListener(this);
        button.setEnabled(false);
    }

	public JButton getButton() {
		return button;
	}

    public void onSelectionChange(Object root) {
		button.setEnabled(UsersControlPanel.groupContext != null
			&& control.getSelectedUser() != null && control.hasSelectedUserParent());
    }

    /**
     * Performs ungroup user action.
     */
    public void actionPerformed(ActionEvent e) {
		try {
			String name = control.getSelectedUser();
			String parent = control.getSelectedUserParent();

			// With no parent, nothing is removed and the tree is not refreshed. A failed removal
			// also skips the refresh, because the exception leaves the try block first.
			if (parent != null) {
				if (control.isUserSelected()) {
					UsersControlPanel.groupContext.removeUserFromGroup(name, parent);
				} else {
					UsersControlPanel.groupContext.removeGroupFromParent(name, parent);
				}
				control.refreshUsersTree();
			}
		} catch (Exception exception) {
			ExceptionHandler.error("Unable to ungroup user/user group!", exception);
		}
    }
}
