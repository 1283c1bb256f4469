/*
 * Button action that opens a modal ChangePasswordDialog for the user selected in the owning panel
 * and, after OK, writes the new password into that user's remote info as a char array. The button
 * is created lazily by getButton, so getButton must be called before onSelectionChange uses it.
 */
package com.sap.engine.services.security.gui.userstore.usermanagement;

import com.sap.engine.services.security.gui.ExceptionHandler;
import com.sap.engine.services.security.remote.RemoteUserStoreInfo;

import java.awt.event.ActionEvent;

import javax.swing.JButton;

/**
 * Description: Activates a dialog to change user password.
 *
 */

public class ChangePasswordAction implements ActionControl {

    JButton button = null;
    UsersControlPanel control = null;

    public ChangePasswordAction(UsersControlPanel control) {
        this.control = control;
    }

    public JButton getButton() {
        // Created on the first call and reused, so the listener is attached only once.
        if (button == null) {
            button = new JButton(" change password ");
            button.addActionListener(this);
        }
        return button;
    }

    public void onSelectionChange(Object selection) {
        button.setEnabled(control.isUserSelected());
    }

    public void actionPerformed(ActionEvent event) {
        String user = control.getSelectedUser();
        ChangePasswordDialog dialog = new ChangePasswordDialog(control.frame, "", true, null, user);
        dialog.show();

        // If the two password fields differ, getPass throws; the exception is reported below and
        // the stored password stays unchanged.
        if (dialog.isOK()) {
            try {
                RemoteUserStoreInfo userInfo = UsersControlPanel.userContext.getUserInfo(user);
                userInfo.writeUserProperty(9, dialog.getPass().toCharArray());
            } catch (Exception e) {
                ExceptionHandler.error("Unable to change password of user!", e);
            }
        }
    }

}
