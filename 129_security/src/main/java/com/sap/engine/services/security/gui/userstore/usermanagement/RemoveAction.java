/*
 * Supplies the Remove button for the user manager and deletes the selected user or group after a
 * confirmation dialog. The panel calls onSelectionChange to enable the button and label it for the
 * kind of item selected. actionPerformed then deletes through the panel's shared static user or
 * group context and refreshes the tree.
 */
package com.sap.engine.services.security.gui.userstore.usermanagement;

import com.sap.engine.services.security.gui.ExceptionHandler;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.JButton;

/**
 * Implements remove operation in user and user group manager.
 */
public class RemoveAction implements ActionControl {

    private UsersControlPanel control = null;
    private JButton button = null;

    /**
     * Creates and initializes remove user action.
     */
    public RemoveAction(UsersControlPanel control) {
        this.control = control;
        button = new JButton("Remove");
        button.addActionListener(this);
        button.setEnabled(false);
	}

	public JButton getButton() {
		return button;
	}

    /**
     * The button is enabled only when the panel reports a selected name. The text is updated only
     * while the button is enabled, so a disabled button keeps its last label.
     */
    public void onSelectionChange(Object root) {
		button.setEnabled(control.getSelectedUser() != null);

		if (button.isEnabled()) {
			button.setText(control.isUserSelected() ? "Remove User" : "Remove Group");
		}
    }

    /**
     * Performs remove user action.
     */
    public void actionPerformed(ActionEvent e) {
        Frame frame = control.getControl().getFrame();

        String account = control.getSelectedUser();
        if (account != null) {
            // RemoveDialog is modal, so setVisible blocks until OK, Cancel, Enter or Escape closes
            // it.
            RemoveDialog dialog = new RemoveDialog(frame, account);
            dialog.setLocationRelativeTo(frame);
            dialog.setVisible(true);

            if (dialog.isConfirmed()) {
                try {
					if (control.isUserSelected()) {
						UsersControlPanel.userContext.deleteUser(account);
					} else {
						UsersControlPanel.groupContext.deleteGroup(account);
					}
                } catch (Exception exception) {
                    ExceptionHandler.error("Unable to remove user/user group!", exception);
                }
            }
        }

        // The tree is refreshed even when nothing was selected, the removal was cancelled or the
        // removal failed.
        control.refreshUsersTree();
    }
}
