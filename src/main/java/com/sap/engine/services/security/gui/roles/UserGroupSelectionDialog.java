/*
 * A modal dialog for picking a user or group from a tree panel built on either a RemoteSecurity
 * core or a RemoteUserStore. The constructor builds the tree, lays it out above an OK/Cancel row
 * and loads it. The caller then shows the dialog, and once the modal call returns it reads isOK
 * and getSelectedUser. OK and Enter confirm, while Cancel and Escape dismiss. refresh keeps one
 * tree root per user store name in UMHash, so the first call for a store builds the tree and later
 * calls reuse it.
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

public class UserGroupSelectionDialog extends CEscapeDialog implements ActionListener {
  
  private JPanel dialogPane = new JPanel(new BorderLayout());
  private JPanel southPane  = new JPanel(new FlowLayout());
  
  private UserTreePanel userPanel = null;
  
  private JButton okButt     = new JButton();
  private JButton cancelButt = new JButton();
  
  /**
   * Set to true only by okAction and to false by cancelAction, so callers should check it before
   * trusting getSelectedUser.
   */
  private boolean isOK = false;
  /**
   * Captured when OK is pressed, so later clicks in the tree do not change it; cancelAction does
   * not clear it.
   */
  private Object  selectedUser = null;
  /**
   * Kept so that setVisible can centre the dialog over this frame each time it opens.
   */
  private Frame frame = null;

  public UserGroupSelectionDialog(RemoteSecurity core, Frame frame) {
    super(frame, "Choose Users or Groups", true);
    this.frame = frame;
    // Setup failures are reported through ExceptionHandler instead of being thrown, so the dialog
    // object is still created but may have no content.
    try {
      userPanel = new UserTreePanel(core);
      // Only this constructor hands the frame to the tree panel.
      userPanel.setFrame(frame);
      init();
      pack();
    } catch (Exception ex) {
      ExceptionHandler.error(frame, "Unable to set up user/group selection panel!", ex);
    }
  }
  
  public UserGroupSelectionDialog(RemoteUserStore userstore, Frame frame) {
    super(frame, "Choose Users or Groups", true);
    this.frame = frame;
    try {
      userPanel = new UserTreePanel(userstore);
      init();
      pack();
    } catch (Exception ex) {
      ExceptionHandler.error(frame, "Unable to set up user/group selection panel!", ex);
    }
  }
    
  /**
   * The action commands set here are the strings that actionPerformed compares against. The tree
   * starts with users hidden, and refresh(null) is the same load call that refresh uses for a
   * store with no cached root.
   */
  void init() throws Exception {
    okButt.setText("  OK  ");
    okButt.setActionCommand("OK_CMD");
    okButt.addActionListener(this);
    
    cancelButt.setText("Cancel");
    cancelButt.setActionCommand("CANCEL_CMD");
    cancelButt.addActionListener(this);
        
    southPane.add(okButt);
    southPane.add(cancelButt);
    
    userPanel.setUsersVisible(false);
    
    dialogPane.add(userPanel, BorderLayout.CENTER);
    dialogPane.add(southPane, BorderLayout.SOUTH);
    
    getContentPane().add(dialogPane);
    userPanel.refresh(null);
  }
  
  /**
   * This setter and setGroupsVisible exclude each other, each showing one kind of entry and hiding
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
   * Enter only confirms when a tree entry is selected; otherwise it is ignored and the dialog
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
   * The selection is stored before hiding, because hiding the modal dialog returns control to the
   * code that showed it.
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
  
  private void cancelAction() {
    isOK = false;
    setVisible(false);
  }
  
  /**
   * Commands other than the two set in init are ignored.
   */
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
   * For example, the first refresh("A") finds no root for "A", loads the tree and caches its root
   * under "A", and a second refresh("A") passes that cached root back to the panel.
   */
  public void refresh(String userStoreName) {
	if (UMHash.getRoot(userStoreName) == null) {
	  userPanel.refresh(null);
	  UMHash.addRoot(userStoreName, userPanel.getRoot());
	} else {
	  userPanel.refresh(UMHash.getRoot(userStoreName));  
	}
  }
  
  public void setVisible(boolean flag) {
    if (flag) {
      setLocationRelativeTo(frame);
    }
    super.setVisible(flag);
  }
  
}
