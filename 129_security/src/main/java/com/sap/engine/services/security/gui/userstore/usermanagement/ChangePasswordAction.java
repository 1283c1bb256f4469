/*
 * Turns a button click into a password change for the user selected in the users panel. A modal
 * ChangePasswordDialog collects the new password twice. Once the user confirms, the value is
 * written through the shared static userContext. A mismatch or a remote error ends in an
 * ExceptionHandler message.
 */
package com.sap.engine.services.security.gui.userstore.usermanagement;

import com.sap.engine.services.security.gui.ExceptionHandler;
import com.sap.engine.services.security.remote.RemoteUserStoreInfo;

import java.awt.event.ActionEvent;

import javax.swing.JButton;

/**
 * Title:        ChangePasswordAction
 * Description:  Represents action that changes the password of selected user.
 *
 */

public class ChangePasswordAction implements ActionControl {

  JButton button = null;
  UsersControlPanel control = null;

  public ChangePasswordAction(UsersControlPanel control) {
    this.control = control;
  }

  public JButton getButton() {
    if (button == null) {
      button = new JButton(" change password ");
      // The listener is registered once, because the button is created on first request and reused
      // afterwards.
      button.addActionListener(this);
    }
    return button;
  }

  public void onSelectionChange(Object root) {
    button.setEnabled(control.isUserSelected());
  }

  public void actionPerformed(ActionEvent e) {
    String user = control.getSelectedUser();
    ChangePasswordDialog dialog = new ChangePasswordDialog(control.frame, "", true, null, user);
    dialog.show();
    // The dialog is modal, so this check runs only after the user has closed it with OK or Cancel.
    if (dialog.isOK()) {
      try {
        RemoteUserStoreInfo userInfo = UsersControlPanel.userContext.getUserInfo(user);
        // property 9 holds the user's password
        userInfo.writeUserProperty(9, dialog.getPass().toCharArray());
      } catch (Exception ex) {
        ExceptionHandler.error("Unable to change password of user!", ex);
      }
    }
  }
}
