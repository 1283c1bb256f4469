/*
 * Modal dialog that shows the group tree of the currently selected store, with users hidden, and
 * turns the selected nodes into a list of group names. The tree is built from the static contexts
 * of UsersControlPanel and filled from the UMHash root for selectedStore during init. OK collects
 * the selection into selectedParents, while Cancel or Escape only hides the dialog.
 * getSelectedParents reports the result, giving an empty array when nothing was collected.
 */
package com.sap.engine.services.security.gui.userstore.usermanagement;

import com.sap.engine.gui.CEscapeDialog;
import com.sap.engine.services.security.gui.ExceptionHandler;
import com.sap.engine.services.security.gui.userstore.usermanagement.tree.UserTreePanel;
import com.sap.engine.services.security.remote.RemoteGroupInfo;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Title:        GroupsSelectionPanel
 * Description:  Represents panel that shows tree of groups (no users).
 *               The panel is used by GroupAction class for grouping selected user/group into
 *               selected parent group/s;
 *
 */

public class GroupsSelectionPanel extends CEscapeDialog implements ActionListener {
  JPanel dialogPane = new JPanel(new BorderLayout());
  JPanel southPane = new JPanel(new FlowLayout());
  UserTreePanel userTree = null;
  JLabel itemLbl = new JLabel();
  JButton okButt = new JButton();
  JButton cancelButt = new JButton();
  private boolean                      isOK         = false;
  private String[]                     selectedParents = null;
  private Frame frame = null;

  /**Constructs a modal dialog with a tree of the groups of the selected store*/
  public GroupsSelectionPanel(Frame frame) {
    super(frame, "Choose parent groups", true);
    // A failure while building the tree or the layout is reported against the owner frame and
    // swallowed, so the caller still gets a dialog object.
    try {
      this.userTree = new UserTreePanel(UsersControlPanel.userContext, UsersControlPanel.groupContext);
      userTree.setFrame(frame);
      init();
      this.pack();
    } catch (Exception ex) {
      ExceptionHandler.error(frame, "Unable to set up group selection panel!", ex);
    }
  }

  void init() throws Exception {
    //Button configuration
    okButt.setText("  OK  ");
    okButt.setActionCommand("OK_CMD");
    okButt.addActionListener(this);
    cancelButt.setText("Cancel");
    cancelButt.setActionCommand("CANCEL_CMD");
    cancelButt.addActionListener(this);
    //Adding buttons to southPane;
    southPane.add(okButt);
    southPane.add(cancelButt);
    // Users are hidden, so each selected node is expected to be a RemoteGroupInfo, which okAction
    // relies on when casting.
    userTree.setUsersVisible(false);
    userTree.refresh(UMHash.getRoot(UsersControlPanel.selectedStore));
    dialogPane.add(userTree, BorderLayout.CENTER);
    dialogPane.add(southPane, BorderLayout.SOUTH);
    getContentPane().add(dialogPane);
  }

  protected void performEscapeAction(KeyEvent e) {
    cancelAction();
  }

  private void okAction() {
    try {
      isOK = true;
      Object[] o = userTree.getSelectedUsers();
      // One name per selected node, in the order the tree reports them; an empty selection yields
      // an empty array, not null.
      selectedParents = new String[o.length];
      for (int i = 0; i < o.length; i++) {
        selectedParents[i] = ((RemoteGroupInfo)o[i]).getName();
      }
      setVisible(false);
    } catch (Exception ex) {
      // On an error setVisible is not reached, so the dialog stays open for another attempt.
      ExceptionHandler.error("Unable to set up group selection panel!", ex);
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

  public String[] getSelectedParents() {
    // Null until OK fills it, so after Cancel callers get an empty array and can loop without a
    // null check.
    if (selectedParents == null)
      return new String[0];
    return selectedParents;
  }

}
