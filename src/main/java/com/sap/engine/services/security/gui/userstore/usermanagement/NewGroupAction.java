/*
 * Supplies a "Create Group" button that opens a NewGroupDialog. When that dialog is confirmed, it
 * applies the choices through the shared static UsersControlPanel.groupContext: it creates the
 * group, links it under each chosen parent, adds each chosen user and links each chosen child
 * group under it. The button is enabled only while that group context is non-null. The users tree
 * is refreshed after every click, whether the dialog was confirmed, cancelled or failed.
 */
package com.sap.engine.services.security.gui.userstore.usermanagement;

import com.sap.engine.services.security.gui.ExceptionHandler;
import com.sap.engine.services.security.gui.SecurityControlProtection;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.JButton;

public class NewGroupAction implements ActionControl {

  private UsersControlPanel control = null;
  private JButton button = null;

  public NewGroupAction(UsersControlPanel control){
    this.control = control;
    button = new JButton("Create Group");
    button.addActionListener(this);
    SecurityControlProtection.registerComponent(button);
  }

  public JButton getButton(){
    return button;
  }

  public void onSelectionChange(Object root) {
    // Only whether the static group context has been set matters here; the root argument is
    // ignored.
    button.setEnabled(UsersControlPanel.groupContext != null);
  }

  public void actionPerformed(ActionEvent e) {
    NewGroupDialog dialog = null;
    Frame frame = control.getControl().getFrame();

    // isOK is read right after setVisible returns, so this relies on the dialog blocking until the
    // user closes it.
    try{
      dialog = new NewGroupDialog(frame);
      dialog.setLocationRelativeTo(frame);
      dialog.setVisible(true);

      if(dialog.isOK()){
        //Add group
        UsersControlPanel.groupContext.createGroup(dialog.getGroupName());

        //Add as child of parent
        String[] parents = dialog.getSelectedParentGrs();
        for(int i = 0; i < parents.length; i++)
          UsersControlPanel.groupContext.addGroupToParent(dialog.getGroupName(), parents[i]);

        //Add users to the group
        String[] childUsers = dialog.getSelectedUsers();
        for(int i = 0; i < childUsers.length; i++)
          UsersControlPanel.groupContext.addUserToGroup(childUsers[i], dialog.getGroupName());

        //Add as parent of child
        String[] childGroups = dialog.getSelectedChildGrs();
        for(int i = 0; i < childGroups.length; i++)
          UsersControlPanel.groupContext.addGroupToParent(childGroups[i], dialog.getGroupName());
      }
    } catch(Exception exception){
      // Nothing done before the failure is undone, so a partly configured group can remain.
      ExceptionHandler.error("Group configuration not complete!", exception);
    }

    // Runs after errors and cancels too, so the tree shows whatever was actually created.
    control.refreshUsersTree();
  }

}
