/*
 * Shows a modal dialog where the user picks a user or group from a UserTreePanel. The OK and
 * Cancel buttons, or the Enter and Escape keys, record whether the choice was accepted and hide
 * the dialog. Because the dialog is modal, a caller reads isOK() and getSelectedUser() after
 * setVisible(true) returns. refresh() caches each user store's tree root in UMHash, so only the
 * first refresh of a store builds its tree from scratch.
 */
package com.sap.engine.services.security.gui.roles;

import com.sap.engine.gui.CEscapeDialog;
import com.sap.engine.services.security.gui.ExceptionHandler;
import com.sap.engine.services.security.gui.userstore.usermanagement.UMHash;
import com.sap.engine.services.security.gui.userstore.usermanagement.tree.UserTreePanel;
import com.sap.engine.services.security.remote.RemoteSecurity;
import com.sap.engine.services.security.remote.RemoteUserStore;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JPanel;

public class UserGroupSelectionDialog
    extends CEscapeDialog
    implements ActionListener {
  private JPanel dialogPane = new JPanel(new BorderLayout());
  private JPanel southPane = new JPanel(new FlowLayout());
  private UserTreePanel userPanel = null;

  private JButton okButt = new JButton();
  private JButton cancelButt = new JButton();
  /**
   * Only okAction and cancelAction set these two fields, and callers read them once the modal
   * dialog has closed.
   */
  private boolean isOK = false;
  private Object selectedUser = null;
  private Frame frame = null;

  /**
   * If setup fails, the error goes to ExceptionHandler instead of being thrown, so the caller
   * still gets a dialog object. Only this constructor passes the frame on to the tree panel.
   */
  public UserGroupSelectionDialog(RemoteSecurity security, Frame frame) {
    super(frame, "Choose Users or Groups", true);
    this.frame = frame;
    try {
      userPanel = new UserTreePanel(security);
      userPanel.setFrame(frame);
      init();
      pack();
    } catch (Exception ex) {
      ExceptionHandler.error(frame, "Unable to set up user/group selection panel!", ex);
    }
  }

  public UserGroupSelectionDialog(RemoteUserStore us, Frame frame) {
    super(frame, "Choose Users or Groups", true);
    this.frame = frame;
    try {
      userPanel = new UserTreePanel(us);
      init();
      pack();
    } catch (Exception ex) {
      ExceptionHandler.error(frame, "Unable to set up user/group selection panel!", ex);
    }
  }

  /**
   * Both buttons report to this dialog, and actionPerformed tells them apart by these command
   * strings. The panel starts with users hidden. refresh(null) loads the tree without a cached
   * root.
   */
  void init() throws Exception {
    this.okButt.setText("  OK  ");
    this.okButt.setActionCommand("OK_CMD");
    this.okButt.addActionListener(this);
    this.cancelButt.setText("Cancel");
    this.cancelButt.setActionCommand("CANCEL_CMD");
    this.cancelButt.addActionListener(this);

    this.southPane.add(okButt);
    this.southPane.add(cancelButt);

    userPanel.setUsersVisible(false);
    dialogPane.add(userPanel, BorderLayout.CENTER);
    dialogPane.add(southPane, BorderLayout.SOUTH);
    getContentPane().add(dialogPane);
    userPanel.refresh(null);
  }

  /**
   * The two setters are mutually exclusive: each one shows one kind of entry in the tree and hides
   * the other.
   */
  public void setUsersVisible() {
    userPanel.setUsersVisible(true);
    userPanel.setGroupsVisible(false);
  }

  public void setGroupsVisible() {
    userPanel.setUsersVisible(false);
    userPanel.setGroupsVisible(true);
  }

  /**
   * Enter accepts only when the tree has a selection; otherwise the key is ignored and the dialog
   * stays open.
   */
  protected void performEnterAction(KeyEvent e) {
    if (userPanel.getSelectedUser() != null) {
      okAction();
    }
  }

  protected void performEscapeAction(KeyEvent e) {
    cancelAction();
  }

  /**
   * The selection is copied before the dialog hides, so getSelectedUser keeps returning it after
   * the tree changes.
   */
  private void okAction() {
    try {
      isOK = true;
      selectedUser = userPanel.getSelectedUser();
      setVisible(false);
    } catch (Exception e) {
      ExceptionHandler.error("Unable to set up group selection panel!", e);
    }
  }

  /**
   * selectedUser is not cleared here, so a value from an earlier OK stays readable; isOK is what
   * tells the caller that this round was cancelled.
   */
  private void cancelAction() {
    isOK = false;
    setVisible(false);
  }

  public void actionPerformed(ActionEvent e) {
    if (e.getActionCommand().equals("OK_CMD")) {
      okAction();
    } else if (e.getActionCommand().equals("CANCEL_CMD")) {
      cancelAction();
    }
  }

  public boolean isOK() {
    return isOK;
  }

  public Object getSelectedUser() {
    return selectedUser;
  }

  /**
   * On the first call for a store name, the tree loads fresh and its root is stored in UMHash.
   * Later calls hand that cached root back to the panel. For example, refresh("A") twice builds
   * the tree once and then reuses it.
   */
  public void refresh(String userStoreName) {
    if (UMHash.getRoot(userStoreName) == null) {
      userPanel.refresh(null);
      UMHash.addRoot(userStoreName, userPanel.getRoot());
    } else {
      userPanel.refresh(UMHash.getRoot(userStoreName));
    }
  }

  /**
   * Each time the dialog is shown, it is centred on its owner frame; hiding it skips the
   * repositioning.
   */
  public void setVisible(boolean flag) {
    if (flag) {
      setLocationRelativeTo(frame);
    }
    super.setVisible(flag);
  }

}
