/*
 * Action behind the "Group" button. It opens a modal GroupsSelectionPanel and adds the entry
 * selected in the owning panel to each chosen parent group, as a user when a user is selected and
 * otherwise as a group. The button starts disabled and is registered with
 * SecurityControlProtection.
 */
package com.sap.engine.services.security.gui.userstore.usermanagement;

import com.sap.engine.services.security.gui.ExceptionHandler;
import com.sap.engine.services.security.gui.SecurityControlProtection;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.JButton;

/**
 * Description: Action responsible to put a user or group in another group.
 * 
 */

public class GroupAction implements ActionControl {

    private UsersControlPanel control = null;
    private JButton button = null;

    public GroupAction(UsersControlPanel control) {
        this.control = control;
        button = new JButton("Group");
        button.addActionListener(this);
        button.setEnabled(false);
        SecurityControlProtection.registerComponent(button);
    }

    public JButton getButton() {
        return button;
    }

    public void onSelectionChange(Object selection) {
        // Enabled only when a group context exists and the panel has a selected entry.
        button.setEnabled((UsersControlPanel.groupContext != null) && (control.getSelectedUser() != null));
    }

    public void actionPerformed(ActionEvent e) {
        Frame frame = control.getControl().getFrame();
        try {
            String[] parents = null;
            String name = control.getSelectedUser();
            GroupsSelectionPanel dialog = new GroupsSelectionPanel(frame);
            dialog.setLocationRelativeTo(frame);
            // The panel is modal, so this returns after OK or Cancel; Cancel leaves an empty
            // parents array and the loop does not run.
            dialog.setVisible(true);

            parents = dialog.getSelectedParents();
            // Add to selected groups
            for (int i = 0; i < parents.length; i++) {
                // Checked in each pass to choose between addUserToGroup and addGroupToParent; a
                // failure stops the remaining groups, and groups added earlier stay.
                if (control.isUserSelected()) {
                    UsersControlPanel.groupContext.addUserToGroup(name, parents[i]);
                } else {
                    UsersControlPanel.groupContext.addGroupToParent(name, parents[i]);
                }
            }
        } catch (Exception exception) {
            ExceptionHandler.error("Unable to group user/user group!", exception);
        }
        // Runs whether or not the grouping succeeded, so the tree shows the current state.
        control.refreshUsersTree();
    }

}
