/*
 * Button action that puts the selected user or group into parent groups chosen in a modal
 * GroupsSelectionPanel. Each chosen parent is applied through the shared static groupContext. It
 * uses addUserToGroup when a user is selected and addGroupToParent otherwise. The users tree is
 * refreshed afterwards whether or not an error occurred.
 */
package com.sap.engine.services.security.gui.userstore.usermanagement;

import com.sap.engine.services.security.gui.ExceptionHandler;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.JButton;

/**
 * Title:        GroupAction
 * Description:  Represents action that adds selected user/group to selected parent groups;
 *
 */

public class GroupAction implements ActionControl {

  private UsersControlPanel control = null;
  private JButton button = null;

  public GroupAction(UsersControlPanel control) {
    this.control = control;
    button = new JButton("Group");
    button.addActionListener(this);
    // Starts disabled until onSelectionChange sees both a group context and a selection.
    button.setEnabled(false);
  }

  public JButton getButton() {
    return button;
  }

  public void onSelectionChange(Object root) {
    button.setEnabled(UsersControlPanel.groupContext != null && control.getSelectedUser() != null);
  }

  public void actionPerformed(ActionEvent e) {
    Frame frame = control.getControl().getFrame();
    try {
      String[] parents = null;
      String name = control.getSelectedUser();
      GroupsSelectionPanel dialog = new GroupsSelectionPanel(frame);
      dialog.setLocationRelativeTo(frame);
      dialog.setVisible(true);
      // Read without checking isOK; a fresh dialog returns an empty array after Cancel, so the
      // loop then adds nothing.
      parents = dialog.getSelectedParents();
      for (int i = 0; i < parents.length; i++) {
        if (control.isUserSelected())
          UsersControlPanel.groupContext.addUserToGroup(name, parents[i]);
        else
          UsersControlPanel.groupContext.addGroupToParent(name, parents[i]);
      }
    } catch(Exception ex) {
      ExceptionHandler.error("Unable to group user/user group!", ex);
    }
    control.refreshUsersTree();
  }

}
