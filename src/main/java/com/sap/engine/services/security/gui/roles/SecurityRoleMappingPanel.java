/*
 * Edits the users and groups mapped to the parent's selected plain security role.
 * valueChanged(SecurityRole) loads the two lists and enables the Add buttons, and selecting a list
 * item enables its Remove button. Add picks a user or group through the parent's shared selection
 * dialog. Add and Remove both change the role object, push it with modifySecurityRole and reload
 * the parent with updateView(false).
 */
package com.sap.engine.services.security.gui.roles;

import com.sap.engine.interfaces.security.SecurityRole;
import com.sap.engine.services.security.gui.ExceptionHandler;
import com.sap.engine.services.security.gui.SecurityControlProtection;
import com.sap.engine.services.security.gui.util.SortedList;
import com.sap.engine.services.security.remote.RemoteGroupInfo;
import com.sap.engine.services.security.remote.RemoteUserStoreInfo;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class SecurityRoleMappingPanel extends JPanel implements ActionListener, ListSelectionListener {

  public static final String ADD_USER_CMD = "ADD_USER_CMD";
  public static final String REMOVE_USER_CMD = "REMOVE_USER_CMD";
  public static final String ADD_GROUP_CMD = "ADD_GROUP_CMD";
  public static final String REMOVE_GROUP_CMD = "REMOVE_GROUP_CMD";

  private JButton addUserButton = new JButton();
  private JButton removeUserButton = new JButton();
  private JButton addGroupButton = new JButton();
  private JButton removeGroupButton = new JButton();

  private SortedList usersList = new SortedList();
  private SortedList groupsList = new SortedList();

  private IdentityMapPanelLogical parent = null;

  public SecurityRoleMappingPanel(IdentityMapPanelLogical mapPanel) {
    parent = mapPanel;
    init();
  }

  private void init() {
    addUserButton.setText("Add");
    addUserButton.setActionCommand(ADD_USER_CMD);
    addUserButton.addActionListener(this);
    // All four buttons start disabled until a role is loaded.
    addUserButton.setEnabled(false);
    SecurityControlProtection.registerComponent(addUserButton);

    removeUserButton.setText("Remove");
    removeUserButton.setActionCommand(REMOVE_USER_CMD);
    removeUserButton.addActionListener(this);
    removeUserButton.setEnabled(false);
    SecurityControlProtection.registerComponent(removeUserButton);

    addGroupButton.setText("Add");
    addGroupButton.setActionCommand(ADD_GROUP_CMD);
    addGroupButton.addActionListener(this);
    addGroupButton.setEnabled(false);
    SecurityControlProtection.registerComponent(addGroupButton);

    removeGroupButton.setText("Remove");
    removeGroupButton.setActionCommand(REMOVE_GROUP_CMD);
    removeGroupButton.addActionListener(this);
    removeGroupButton.setEnabled(false);
    SecurityControlProtection.registerComponent(removeGroupButton);

    usersList.addListSelectionListener(this);
    // Single selection keeps getSelectedValue on the one item a Remove applies to.
    usersList.setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION);

    groupsList.addListSelectionListener(this);
    groupsList.setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION);

    JScrollPane usersPane = new JScrollPane(usersList);
    usersPane.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), " Users "));
    JScrollPane groupsPane = new JScrollPane(groupsList);
    groupsPane.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), " Groups "));

    setLayout(new GridBagLayout());
    // Each list spans two columns and four rows. Its buttons sit in column 2 on the middle two
    // rows, anchored southeast and northeast, so each Add and Remove pair meets near the middle of
    // its list.
    add(usersPane, new GridBagConstraints(0, 0, 2, 4, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5,
        5, 5, 5), 0, 0));
    add(addUserButton, new GridBagConstraints(2, 1, 1, 1, 0.1, 0.1, GridBagConstraints.SOUTHEAST, GridBagConstraints.HORIZONTAL,
        new Insets(5, 5, 5, 5), 0, 0));
    add(removeUserButton, new GridBagConstraints(2, 2, 1, 1, 0.1, 0.1, GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL,
        new Insets(5, 5, 5, 5), 0, 0));
    add(groupsPane, new GridBagConstraints(0, 4, 2, 4, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
        new Insets(5, 5, 5, 5), 0, 0));
    add(addGroupButton, new GridBagConstraints(2, 5, 1, 1, 0.1, 0.1, GridBagConstraints.SOUTHEAST, GridBagConstraints.HORIZONTAL,
        new Insets(5, 5, 5, 5), 0, 0));
    add(removeGroupButton, new GridBagConstraints(2, 6, 1, 1, 0.1, 0.1, GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL,
        new Insets(5, 5, 5, 5), 0, 0));
  }

  public void actionPerformed(ActionEvent e) {
    String cmd = e.getActionCommand();

    if (cmd.equals(ADD_USER_CMD)) {
      addAction(ADD_USER_CMD);
    } else if (cmd.equals(REMOVE_USER_CMD)) {
      removeAction(REMOVE_USER_CMD);
    } else if (cmd.equals(ADD_GROUP_CMD)) {
      addAction(ADD_GROUP_CMD);
    } else if (cmd.equals(REMOVE_GROUP_CMD)) {
      removeAction(REMOVE_GROUP_CMD);
    }
  }

  /**
   * The command picks the dialog mode: ADD_USER_CMD shows users and any other value shows groups.
   */
  public void addAction(String cmd) {
    try {
      UserGroupSelectionDialog selectionDialog = parent.getUserGroupSelectionDialog();

      if (cmd.equals(ADD_USER_CMD)) {
        selectionDialog.setUsersVisible();
      } else {
        selectionDialog.setGroupsVisible();
      }

      // Reading isOK right after setVisible(true) relies on the call blocking until the dialog
      // closes, as a modal dialog does. On a cancel the method returns before updateView, so the
      // view is not reloaded.
      selectionDialog.setVisible(true);

      if (selectionDialog.isOK() == false) {
        return;
      }

      // The runtime type of the result picks the branch: user info adds a user, group info adds a
      // group, and anything else changes nothing.
      Object info = selectionDialog.getSelectedUser();
      SecurityRole role = parent.getSelectedRole();

      if (info instanceof RemoteUserStoreInfo) {
        String userName = ((RemoteUserStoreInfo) info).getName();
        // The role is changed in place and then sent whole to the parent to store.
        role.addUser(userName);
        parent.modifySecurityRole(role);
      } else if (info instanceof RemoteGroupInfo) {
        String groupName = ((RemoteGroupInfo) info).getName();
        role.addGroup(groupName);
        parent.modifySecurityRole(role);
      }
    } catch (Exception e) {
      ExceptionHandler.error("Unable to add user / user group to role!", e);
    }

    // Runs after both a success and a reported failure, so the lists are reloaded from the
    // parent's state.
    parent.updateView(false);
  }

  /**
   * Removes the selected user or group named by the command. With nothing selected in the matching
   * list no change is made, but the view is still reloaded.
   */
  public void removeAction(String cmd) {
    try {
      SecurityRole role = parent.getSelectedRole();

      if (cmd.equals(REMOVE_USER_CMD) && (usersList.isSelectionEmpty() == false)) {
        String userName = (String) usersList.getSelectedValue();
        role.removeUser(userName);
        parent.modifySecurityRole(role);
      } else if (cmd.equals(REMOVE_GROUP_CMD) && (groupsList.isSelectionEmpty() == false)) {
        String groupName = (String) groupsList.getSelectedValue();
        role.removeGroup(groupName);
        parent.modifySecurityRole(role);
      }
    } catch (Exception e) {
      ExceptionHandler.error("Unable to remove user / user group from role!", e);
    }
    parent.updateView(false);
  }

  /**
   * Keeps each Remove button enabled exactly while its list has a selection.
   */
  public void valueChanged(ListSelectionEvent e) {
    Object src = e.getSource();

    if (src == usersList) {
      if (usersList.isSelectionEmpty()) {
        removeUserButton.setEnabled(false);
      } else {
        removeUserButton.setEnabled(true);
      }
    } else if (src == groupsList) {
      if (groupsList.isSelectionEmpty()) {
        removeGroupButton.setEnabled(false);
      } else {
        removeGroupButton.setEnabled(true);
      }
    }
  }

  /**
   * Loading a role enables both Add buttons and leaves the Remove buttons to the selection
   * listener. A null role clears both lists and disables all four buttons.
   */
  public void valueChanged(SecurityRole role) {
    if (role != null) {
      usersList.setListData(role.getUsers());
      groupsList.setListData(role.getGroups());

      addUserButton.setEnabled(true);
      addGroupButton.setEnabled(true);
    } else {
      usersList.setListData(new Object[0]);
      groupsList.setListData(new Object[0]);

      addUserButton.setEnabled(false);
      removeUserButton.setEnabled(false);
      addGroupButton.setEnabled(false);
      removeGroupButton.setEnabled(false);
    }
  }
}
