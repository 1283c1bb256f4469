/*
 * Button action that creates a group from the choices made in a modal NewGroupDialog. After OK it
 * creates the group through the shared static groupContext and links it under each chosen parent.
 * It then adds each chosen user to the group and adds each chosen child group under it. The users
 * tree is refreshed in every case.
 */
package com.sap.engine.services.security.gui.userstore.usermanagement;

import com.sap.engine.services.security.gui.ExceptionHandler;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.JButton;

/**
 * Title:        NewGroupAction
 * Description:  Represents action that creates new group object an maps the new group to
 *               selected parent groups;
 *
 */

public class NewGroupAction implements ActionControl {

  private UsersControlPanel control = null;
  private JButton button = null;

  public NewGroupAction(UsersControlPanel control) {
    this.control = control;
    button = new JButton("Create Group");
    button.addActionListener(this);
  }

  public JButton getButton() {
    return button;
  }

  public void onSelectionChange(Object root) {
    // Creating groups needs a group context, so the button's enabled state follows whether one is
    // present.
    button.setEnabled(UsersControlPanel.groupContext != null);
  }

  public void actionPerformed(ActionEvent e) {
    Frame frame = control.getControl().getFrame();
    try {
      NewGroupDialog dialog = new NewGroupDialog(frame);
      dialog.setLocationRelativeTo(frame);
      dialog.setVisible(true);
      if (dialog.isOK()) {
        // The group must exist before the membership calls below. If any call throws, the
        // remaining links are skipped, and no earlier step is undone here.
        UsersControlPanel.groupContext.createGroup(dialog.getGroupName());
        String[] parents = dialog.getSelectedParentGrs();
        for (int i = 0; i < parents.length; i++) {
          UsersControlPanel.groupContext.addGroupToParent(dialog.getGroupName(), parents[i]);
        }
        String[] childUsers = dialog.getSelectedUsers();
        for (int i = 0; i < childUsers.length; i++) {
          UsersControlPanel.groupContext.addUserToGroup(childUsers[i], dialog.getGroupName());
        }
        String[] childGroups = dialog.getSelectedChildGrs();
        for (int i = 0; i < childGroups.length; i++) {
          UsersControlPanel.groupContext.addGroupToParent(childGroups[i], dialog.getGroupName());
        }
      }
    } catch(Exception ex) {
      ExceptionHandler.error("Group configuration not complete!", ex);
    }
    control.refreshUsersTree();
  }

}
