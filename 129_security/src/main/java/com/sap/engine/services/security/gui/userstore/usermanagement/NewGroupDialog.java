/*
 * Modal dialog for defining a new group: a name field sits above three trees. The trees are built
 * from the static contexts of UsersControlPanel and filled from the UMHash root for the selected
 * store. Two trees list only groups, one for parents and one for children, and the third lists
 * only users. OK validates the name, converts each tree's selected nodes into an array of names
 * and hides the dialog; Cancel or Escape hides it with isOK false. The caller checks isOK and then
 * reads the name and the three arrays through getters that never return a null array.
 */
package com.sap.engine.services.security.gui.userstore.usermanagement;

import com.sap.engine.gui.CEscapeDialog;
import com.sap.engine.services.security.gui.ExceptionHandler;
import com.sap.engine.services.security.gui.userstore.usermanagement.tree.UserTreePanel;
import com.sap.engine.services.security.remote.RemoteGroupInfo;
import com.sap.engine.services.security.remote.RemoteUserStoreInfo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * Title:        NewGroupDialog
 * Description:  Represents dialog that enables user to configure a new user group.
 *               User enters the group name, selects the parent groups into which this group should be added,
 *               selects the child groups that should be added to this new group and the users united by
 *               the group.
 *
 */

public class NewGroupDialog extends CEscapeDialog implements ActionListener {

  Frame frame = null;
  JPanel dialogPane = new JPanel(new BorderLayout());
  JPanel northPane = new JPanel(new GridBagLayout());
  JPanel centerPane = new JPanel(new GridBagLayout());
  JPanel southPane = new JPanel(new FlowLayout());
  UserTreePanel parentTree = null;
  UserTreePanel childTree = null;
  UserTreePanel userTree = null;
  JTextField grTxt = new JTextField("", 10);
  JButton okButt = new JButton();
  JButton cancelButt = new JButton();
  /**
   * A single etched border, reused inside each tree's titled border.
   */
  Border border = BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134));

  /**
   * Guards okAction against being entered again while it is still running.
   */
  private boolean processing = false;
  private boolean isOK;
  private String groupName = null;
  private String[] selectedParentGrs = null;
  private String[] selectedChildGrs = null;
  /**
   * Each array stays null until a successful OK, and the getters turn null into an empty array.
   */
  private String[] selectedUsers = null;

  /**Constructs a modal dialog for creating a new group with its
   * parent groups, child groups and users */
  public NewGroupDialog(Frame frame) {
    super(frame, "Create New Group", true);
    this.frame = frame;
    // All three trees are created before init, which configures and fills them. A failure anywhere
    // is reported and swallowed, leaving a dialog whose isOK is false.
    try {
      this.parentTree = new UserTreePanel(UsersControlPanel.userContext, UsersControlPanel.groupContext);
      parentTree.setFrame(frame);
      this.childTree = new UserTreePanel(UsersControlPanel.userContext, UsersControlPanel.groupContext);
      childTree.setFrame(frame);
      this.userTree = new UserTreePanel(UsersControlPanel.userContext, UsersControlPanel.groupContext);
      userTree.setFrame(frame);
      init();
      this.pack();
    } catch (Exception ex) {
      ExceptionHandler.error("Unable to set up group creation dialog!", ex);
    }
  }

  void init() throws Exception {
    // Resets the result fields so the dialog never starts out reporting success.
    groupName = null;
    isOK = false;
    //Button configuration
    okButt.setText("  OK  ");
    cancelButt.setText("Cancel");
    okButt.setActionCommand("OK_CMD");
    okButt.addActionListener(this);
    cancelButt.setActionCommand("CANCEL_CMD");
    cancelButt.addActionListener(this);
    southPane.add(okButt);
    southPane.add(cancelButt);

    // Columns 1 and 2 of row 1 hold the name label and field; the field's weightx lets it widen
    // with the dialog.
    northPane.add(new JLabel("Group name: "), new GridBagConstraints(1, 1, 1, 1, 0, 0,
        GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
    northPane.add(grTxt, new GridBagConstraints(2, 1, 1, 1, 0.1, 0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));

    parentTree.setUsersVisible(false);
    parentTree.refresh(UMHash.getRoot(UsersControlPanel.selectedStore));
    parentTree.setBorder(new TitledBorder(border, "Parent groups "));
    // The three trees share row 0 in columns 0 to 2 with equal weights, so they split extra width
    // evenly and take all extra height.
    centerPane.add(parentTree, new GridBagConstraints(0, 0, 1, 1, 0.1, 1,
                    GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0 , 0));
    childTree.setUsersVisible(false);
    childTree.refresh(UMHash.getRoot(UsersControlPanel.selectedStore));
    childTree.setBorder(new TitledBorder(border, "Child groups "));
    centerPane.add(childTree, new GridBagConstraints(1, 0, 1, 1, 0.1, 1,
                    GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0 , 0));
    userTree.setUsersVisible(true);
    // This tree shows users with groups hidden, so okAction casts its nodes to
    // RemoteUserStoreInfo; the other two hide users and are cast to RemoteGroupInfo.
    userTree.setGroupsVisible(false);
    userTree.refresh(UMHash.getRoot(UsersControlPanel.selectedStore));
    userTree.setBorder(new TitledBorder(border, "Users "));
    centerPane.add(userTree, new GridBagConstraints(2, 0, 1, 1, 0.1, 1,
                    GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0 , 0));

    dialogPane.add(northPane, BorderLayout.NORTH);
    dialogPane.add(centerPane, BorderLayout.CENTER);
    dialogPane.add(southPane, BorderLayout.SOUTH);
    getContentPane().add(dialogPane);
  }

  protected void performEscapeAction(KeyEvent e) {
    cancelAction();
  }

  private void okAction() {
    if (!processing) {
      processing = true;
      try {
        // An empty name keeps the dialog open with focus on the field; the finally block still
        // clears processing after this return.
        if (grTxt.getText() == null || grTxt.getText().equals("")) {
          grTxt.requestFocus();
          ExceptionHandler.error("Group name may not be empty!", null);
          return;
        }
        Object[] o = null;
        // The name is taken as typed, without trimming, so a name with surrounding spaces differs
        // from the same name without them.
        groupName = grTxt.getText();
        o = parentTree.getSelectedUsers();
        // For two selected parent groups this yields an array of their two names; no selection
        // gives an empty array.
        selectedParentGrs = new String[o.length];
        for (int i = 0; i < o.length; i++) {
          selectedParentGrs[i] = ((RemoteGroupInfo)o[i]).getName();
        }
        o = childTree.getSelectedUsers();
        selectedChildGrs = new String[o.length];
        for (int i = 0; i < o.length; i++) {
          selectedChildGrs[i] = ((RemoteGroupInfo)o[i]).getName();
        }
        o = userTree.getSelectedUsers();
        selectedUsers = new String[o.length];
        for (int i = 0; i < o.length; i++) {
          selectedUsers[i] = ((RemoteUserStoreInfo)o[i]).getName();
        }
        // Set only after all three arrays are built, which is what lets NewGroupAction rely on the
        // getters once isOK is true.
        isOK = true;
        setVisible(false);
      } catch (Exception ex) {
        // On failure the dialog stays open and isOK stays false; the error is reported to the
        // user.
        ExceptionHandler.error("Unable to create the group!", ex);
      } finally {
        // Cleared on every path, including the empty-name return and errors, so OK can be pressed
        // again.
        processing = false;
      }
    }
  }

  private void cancelAction() {
    isOK = false;
    setVisible(false);
  }

  public void actionPerformed(ActionEvent e) {
    if (e.getActionCommand().equals("OK_CMD"))
      okAction();
    else if (e.getActionCommand().equals("CANCEL_CMD"))
      cancelAction();
  }

  public boolean isOK() {
    return isOK;
  }

  public String getGroupName() {
    return groupName;
  }

  public String[] getSelectedParentGrs() {
    // Null before a successful OK; returning an empty array lets NewGroupAction loop without
    // checks.
    if (selectedParentGrs == null)
      return new String[0];
    return selectedParentGrs;
  }

  public String[] getSelectedChildGrs() {
    if (selectedChildGrs == null)
      return new String[0];
    return selectedChildGrs;
  }

  public String[] getSelectedUsers() {
    if (selectedUsers == null)
      return new String[0];
    return selectedUsers;
  }

}
