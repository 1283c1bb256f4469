/*
 * A modal dialog that collects a new group's name plus the parent groups, child groups and users
 * selected in three tree panels, each built on UsersControlPanel's static contexts and filled from
 * the selected store's root. OK checks the name, copies the names of the selected items into
 * arrays and hides the dialog with isOK set. Cancel or ESC hides it with isOK false. After the
 * dialog closes, the caller reads the results through the getters, and the array getters return
 * empty arrays instead of null when OK never completed.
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
  Border border = BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134));
  /**
   * Guards okAction against re-entry while it runs; its finally block always clears it.
   */
  private boolean processing = false;
  /**
   * Becomes true only after a non-empty name and all three selections have been read.
   */
  private boolean isOK = false;
  private String groupName = null;
  /**
   * These stay null until okAction reaches them; the getters turn null into an empty array.
   */
  private String[] selectedParentGrs = null;
  private String[] selectedChildGrs = null;
  private String[] selectedUsers = null;

  public NewGroupDialog(Frame frame) {
    super(frame, "Create New Group", true);
    this.frame = frame;
    // If a tree panel cannot be built or filled, the error is reported and the constructor still
    // returns, leaving the dialog partly set up.
    try{
      parentTree = new UserTreePanel(UsersControlPanel.userContext, UsersControlPanel.groupContext);
      parentTree.setFrame(frame);
      childTree = new UserTreePanel(UsersControlPanel.userContext, UsersControlPanel.groupContext);
      childTree.setFrame(frame);
      userTree = new UserTreePanel(UsersControlPanel.userContext, UsersControlPanel.groupContext);
      userTree.setFrame(frame);
      init();
      pack();
    } catch(Exception ex){
      ExceptionHandler.error("Unable to set up group creation dialog!", ex);
    }

  }

  void init() throws Exception{
    // Resets the result so each init starts unconfirmed with no name.
    groupName    = null;
    isOK         = false;

    okButt.setText("  OK  ");
    cancelButt.setText("Cancel");
    okButt.setActionCommand("OK_CMD");
    okButt.addActionListener(this);
    cancelButt.setActionCommand("CANCEL_CMD");
    cancelButt.addActionListener(this);
    southPane.add(okButt);
    southPane.add(cancelButt);

    //north pane(with group name)
    northPane.add(new JLabel("Group name: "), new GridBagConstraints(
               1, 1, 1, 1, 0, 0, GridBagConstraints.EAST,
               GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
    northPane.add(grTxt, new GridBagConstraints(
               2, 1, 1, 1, 0.1, 0, GridBagConstraints.CENTER,
               GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));

    //center pane
    //parent group tree
    parentTree.setUsersVisible(false);
    // All three trees are filled from the same store root; the parent and child trees show only
    // groups, and the user tree further down shows only users.
    parentTree.refresh(UMHash.getRoot(UsersControlPanel.selectedStore));
    parentTree.setBorder(new TitledBorder(border, "Parent groups "));
    // Grid columns 0, 1 and 2 put the parent, child and user trees side by side, each with weightx
    // 0.1, so they share the width equally.
    centerPane.add(parentTree,
                    new GridBagConstraints(0, 0, 1, 1, 0.1, 1, GridBagConstraints.CENTER,
                    GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
    //child group tree
    childTree.setUsersVisible(false);
    childTree.refresh(UMHash.getRoot(UsersControlPanel.selectedStore));
    childTree.setBorder(new TitledBorder(border, "Child groups "));
    centerPane.add(childTree,
                   new GridBagConstraints(1, 0, 1, 1, 0.1, 1, GridBagConstraints.CENTER,
                    GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
    //user tree
    userTree.setUsersVisible(true);
    userTree.setGroupsVisible(false);
    userTree.refresh(UMHash.getRoot(UsersControlPanel.selectedStore));
    userTree.setBorder(new TitledBorder(border, "Users "));
    centerPane.add(userTree,
               new GridBagConstraints(2, 0, 1, 1, 0.1, 1, GridBagConstraints.CENTER,
                                      GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));

    dialogPane.add(northPane, BorderLayout.NORTH);
    dialogPane.add(centerPane, BorderLayout.CENTER);
    dialogPane.add(southPane, BorderLayout.SOUTH);
    getContentPane().add(dialogPane);
  }

  protected void performEscapeAction(KeyEvent e) {
    // close on ESC
    cancelAction();
  }


  private void okAction(){
    //to avoid double pressing
    if(processing)
      return;

    // Set before any check, so a second OK event during this call returns at once.
    processing = true;

    try{
      //check name
      if(grTxt.getText() == null || grTxt.getText().equals("")){
        grTxt.requestFocus();
        ExceptionHandler.error("Group name may not be empty!", null);
        return;
      }
      //get name
      Object[] o = null;
      groupName = grTxt.getText();
      //get parent groups
      o = parentTree.getSelectedUsers();
      selectedParentGrs = new String[o.length];
      for(int i = 0; i < o.length; i++)
        selectedParentGrs[i] = ((RemoteGroupInfo)o[i]).getName();
      //get child groups
      o = childTree.getSelectedUsers();
      selectedChildGrs = new String[o.length];
      for(int i = 0; i < o.length; i++)
        selectedChildGrs[i] = ((RemoteGroupInfo)o[i]).getName();
      //get users
      o = userTree.getSelectedUsers();
      selectedUsers = new String[o.length];
      for(int i = 0; i < o.length; i++)
        selectedUsers[i] = ((RemoteUserStoreInfo)o[i]).getName();

      // Reached only when all three arrays are filled; a failed cast or remote call above is
      // caught below, leaving isOK false and the dialog open.
      isOK = true;

      setVisible(false);

    } catch(Exception e){
      ExceptionHandler.error("Unable to create the group!", e);
    } finally{
      processing = false;
    }
  }

  private void cancelAction(){
    // Arrays from an earlier OK are left in place, so callers must check isOK before reading them.
    isOK = false;
    setVisible(false);
  }

  public void actionPerformed(ActionEvent e){
    // Dispatches on the command strings set in init; any other command is ignored.
    if(e.getActionCommand().equals("OK_CMD"))
      okAction();
    else if(e.getActionCommand().equals("CANCEL_CMD"))
      cancelAction();
  }

  public boolean isOK(){
    return isOK;
  }

  public String getGroupName(){
    return groupName;
  }

  public String[] getSelectedParentGrs(){
    // Returns an empty array instead of null when OK never got this far, so callers can loop
    // without a null check.
    if(selectedParentGrs == null)
      return new String[0];
    else return selectedParentGrs;
  }

  public String[] getSelectedChildGrs(){
    if(selectedChildGrs == null)
      return new String[0];
    else return selectedChildGrs;
  }

  public String[] getSelectedUsers(){
    if(selectedUsers == null)
      return new String[0];
    else return selectedUsers;
  }
}
