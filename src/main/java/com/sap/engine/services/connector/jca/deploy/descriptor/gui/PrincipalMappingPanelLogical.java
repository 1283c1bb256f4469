/*
 * Concrete mapping panel that loads an IdentitySubject into the form, edits its caller list and
 * writes a new subject back. setIdentitySubject fills the fields, the select and deselect buttons
 * call addPrincipal and removePrincipal, and commitChange builds an IdentitySubject from what the
 * form holds. The selection and document handlers switch the two buttons and set the enableAdd and
 * enableClear flags that checkEnabling reports. They then pass each event on to the listeners
 * registered on the base panel. setContext switches between picking existing users from the server
 * tree and typing names on the define tab.
 */
package com.sap.engine.services.connector.jca.deploy.descriptor.gui;

import com.sap.engine.deploy.tool.ApplicationInformationProvider;
import com.sap.engine.services.connector.jca.deploy.descriptor.CallerPrincipal;
import com.sap.engine.services.connector.jca.deploy.descriptor.IdentitySubject;
import com.sap.engine.services.connector.jca.deploy.descriptor.ResourcePrincipal;
import com.sap.engine.services.deploy.gui.common.ErrorReportObject;
import com.sap.engine.services.deploy.gui.common.additional.ListValues;
import com.sap.engine.services.security.remote.RemoteGroupInfo;
import com.sap.engine.services.security.remote.RemoteSecurity;
import com.sap.engine.services.security.remote.RemoteUserStoreInfo;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.rmi.RemoteException;
import java.util.HashSet;
import java.util.Iterator;

import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TreeSelectionEvent;

public class PrincipalMappingPanelLogical extends PrincipalMappingPanel {

  /**
   * The subject last loaded or committed; clear sets it to null.
   */
  private IdentitySubject identity = null;

  private int madeFrom = 0;
  /**
   * enableAdd tracks whether a principal name is typed, and enableClear whether any of name,
   * password or caller list has content; actionPerformed and processDocumentEvent set them, and
   * checkEnabling reads them.
   */
  private boolean enableAdd = false;
  private boolean enableClear = false;
  private ApplicationInformationProvider appProvider;

  private RemoteSecurity remoteSecurity = null;


  public PrincipalMappingPanelLogical() {
    this(null, null, 0);
  }

  /**
   * super() builds and wires the widgets first; setIdentitySubject then clears the form and loads
   * ident, and a null ident leaves the form empty.
   */
  public PrincipalMappingPanelLogical(Frame mainFrame, IdentitySubject ident, int madeFromConstant) {
    super();
    setFrame(mainFrame);
    madeFrom = madeFromConstant;
    init(madeFrom);
    setIdentitySubject(ident);
  }

  /**
   * Always clears the form first and stops with empty fields when there is no resource principal
   * user name, so callers stored without a principal name are not shown. A null password is shown
   * as empty, groups are listed before users, and null or empty caller names are skipped.
   */
  public void setIdentitySubject(IdentitySubject ident) {
    identity = ident;
    clearFields();
    if (ident == null || ident.getResourcePrincipal() == null ||
        ident.getResourcePrincipal().getUserName() == null ||
        ident.getResourcePrincipal().getUserName().equals("")) {
      return;
    }

    userTextField.setText(ident.getResourcePrincipal().getUserName());
    String password = ident.getResourcePrincipal().getPassword();
    if (password == null) {
      password = "";
    }
    passwordField.setText(password);
    CallerPrincipal caller = ident.getCallerPrincipal();
    HashSet users = null;
    String user = null;
    ListValues listValue = null;
    if (caller == null) {
      return;
    }
    if (caller.getUserNames() == null && caller.getGroups() == null) {
      return;
    }

    // type 4 marks a group, type 3 a user
    users = caller.getGroups();
    if(users != null) {
      Iterator iter = users.iterator();
      while(iter.hasNext()) {
        user = (String)iter.next();
        if (user != null && !user.equals("")) {
          listValue = new ListValues(user, 4);
          model.addElement(listValue);
        }
      }
    }
    users = caller.getUserNames();
    if(users != null) {
      Iterator iter = users.iterator();
      while(iter.hasNext()) {
        user = (String)iter.next();
        if (user != null && !user.equals("")) {
          listValue = new ListValues(user, 3);
          model.addElement(listValue);
        }
      }
    }
  }

  public IdentitySubject getIdentitySubject() {
    return identity;
  }

  /**
   * Takes the new caller from the define tab when it is selected (index 1), otherwise from the
   * tree selection.
   */
  private void addPrincipal() {
    ListValues listValue = null;
    if (tabbedPane.getSelectedIndex() == 1) {
      String name = definePanel.getName();
      int type = definePanel.isUser() ? 3 : 4;
      if (name == null || name.equals("")) {
        return;
      }
      //check for existence
      for(int i = 0; i < model.size(); i++) {
        listValue = (ListValues)model.get(i);
        // A match needs both name and type, so "admin" as a user and "admin" as a group can both
        // be listed.
        if (listValue.getName().equals(name) && listValue.getType() == type) {
          return;
        }
      }
      listValue = new ListValues(name, type);
      model.addElement(listValue);
      // Clearing the define tab after a successful add leaves it ready for the next name; on a
      // duplicate the typed name is kept.
      definePanel.clear();
      return;
    }
    // From the tree: a group node gives type 4, and any other selected node is read as a user
    // store entry of type 3.
    Object node = availablePanel.getSelectedUser();
    if (node == null) {
      return;
    }
    int type = -1;
    String name = "";
    try {
      if (node instanceof RemoteGroupInfo) {
        type = 4;
        name = ((RemoteGroupInfo)node).getName();
      } else {
        type = 3;
        name = ((RemoteUserStoreInfo)node).getName();
      }
    } catch (RemoteException re) {
      re.printStackTrace();
      return;
    }

    for(int i = 0; i < model.size(); i++) {
      listValue = (ListValues)model.get(i);
      if (listValue.getName().equals(name) && listValue.getType() == type) {
        return;
      }
    }

    if (type == 4) {
      listValue = new ListValues(node.toString(), 4);
    } else if (type == 3) {
      listValue = new ListValues(node.toString(), 3);
    }

    model.addElement(listValue);
  }

  /**
   * Removes the selected caller entry; it does nothing without a selection.
   */
  private void removePrincipal() {
    ListValues listValue = (ListValues)usersList.getSelectedValue();
    if (listValue == null) {
      return;
    }
    model.removeElement(listValue);
  }

  /**
   * A null context disables select and leaves only the define tab usable. A non-null one clears
   * the define tab, enables and selects the existing-users tab and loads the tree. A
   * RemoteException while loading is only printed, and that tab stays enabled.
   */
  public void setContext(RemoteSecurity node) {
    remoteSecurity = node; //no use for now
    if (node == null) {
      selectButton.setEnabled(false);
      tabbedPane.setEnabledAt(0, false);
      tabbedPane.setSelectedIndex(1);
    } else {
      definePanel.clear();
      tabbedPane.setEnabledAt(0, true);
      tabbedPane.setSelectedIndex(0);
      try {
        availablePanel.init(node);
        availablePanel.refresh(null);
      } catch (RemoteException re) {
        re.printStackTrace();
      }
    }
  }

  /**
   * Select needs a tree user selected and a principal name typed; deselect needs a caller entry
   * selected and a name typed. Without a resource principal name, neither button can be used.
   */
  public void valueChanged(ListSelectionEvent e) {
    if (availablePanel.getSelectedUser() != null && !userTextField.getText().equals("")) {
      selectButton.setEnabled(true);
    } else {
      selectButton.setEnabled(false);
    }
    if (usersList.isSelectionEmpty() || userTextField.getText().equals("")) {
      deselectButton.setEnabled(false);
    } else {
      deselectButton.setEnabled(true);
    }
  }

  /**
   * Tree selection only affects the select button; deselect depends on the caller list, which this
   * event does not change.
   */
  public void valueChanged(TreeSelectionEvent e) {
    if (availablePanel.getSelectedUser() != null && !userTextField.getText().equals("")) {
      selectButton.setEnabled(true);
    } else {
      selectButton.setEnabled(false);
    }
  }

  /**
   * Runs the button's command, then recomputes the flags and forwards the event to outside
   * listeners, so they see the updated checkEnabling. Deselect is turned off after a removal
   * because the removed entry was the selection.
   */
  public void actionPerformed(ActionEvent e) {
    String cmd = e.getActionCommand();
    if (cmd.equals(PrincipalMappingPanel.SELECT_CMD)) {
      addPrincipal();
    } else if (cmd.equals(PrincipalMappingPanel.DESELECT_CMD)) {
      removePrincipal();
      deselectButton.setEnabled(false);
    }
    if (!userTextField.getText().equals("")) {
      enableAdd = true;
    } else {
      enableAdd = false;
    }
    if (userTextField.getText().equals("") &&
        getText(passwordField).equals("") && model.isEmpty()) {
      enableClear = false;
    } else {
      enableClear = true;
    }
    fireActionPerformed(e);
  }

  /**
   * State is recomputed before forwarding, so outside listeners that call checkEnabling see the
   * result of this edit.
   */
  public void insertUpdate(DocumentEvent e) {
    processDocumentEvent();
    fireInsertUpdate(e);
  }

  public void removeUpdate(DocumentEvent e) {
    processDocumentEvent();
    fireRemoveUpdate(e);
  }

  public void changedUpdate(DocumentEvent e) {
    processDocumentEvent();
    fireChangedUpdate(e);
  }

  /**
   * With a name, deselect follows the caller selection, and select is on if a tree user is
   * selected or a name is typed on the define tab; both flags become true. Without a name, both
   * buttons go off, enableAdd is false and enableClear depends on the password and the caller
   * list. For example, an empty name with password "x" gives enableClear = true.
   */
  private void processDocumentEvent() {
    if (!userTextField.getText().equals("")) {
      if (!usersList.isSelectionEmpty()) {
        deselectButton.setEnabled(true);
      } else {
        deselectButton.setEnabled(false);
      }
      if (availablePanel.getSelectedUser() != null ||
          (definePanel.getName() != null && !definePanel.getName().equals("")) ) {
        selectButton.setEnabled(true);
      } else {
        selectButton.setEnabled(false);
      }

      enableAdd = true;
      enableClear = true;
    } else {
      selectButton.setEnabled(false);
      deselectButton.setEnabled(false);
      if (getText(passwordField).equals("") && model.isEmpty()) {
        enableClear = false;
      } else {
        enableClear = true;
      }
      enableAdd = false;
    }
  }

  /**
   * "ADD" and "MODIFY" both follow enableAdd, "CLEAR" follows enableClear; null or any other
   * string gives false.
   */
  public boolean checkEnabling(String button) {
    if (button == null) {
      return false;
    }
    if (button.equals("ADD")) {
      return enableAdd;
    } else if (button.equals("MODIFY")) {
      return enableAdd;
    } else if (button.equals("CLEAR")) {
      return enableClear;
    }
    return false;
  }

  public void init(int madeFromConstant) {
    madeFrom = madeFromConstant;
  }

  public void clear() {
    identity = null;
    clearFields();
  }

  /**
   * Only the principal name counts; a password or callers alone do not make the subject defined.
   */
  public boolean isDefined() {
    if (userTextField.getText().equals("")) {
      return false;
    } else {
      return true;
    }
  }

  /**
   * Returns 2 after showing a modal warning when no name is typed, otherwise 0; the caller gets
   * the code only after the dialog is closed.
   */
  public int isCorrect() {
    if (userTextField.getText().equals("")) {
      JOptionPane.showMessageDialog(mainFrame, "User name is not specified for this Identity Subject.", "Warning", JOptionPane.WARNING_MESSAGE);
      return 2;
    } else {
      return 0;
    }
  }

  /**
   * Builds a new subject only when a name is typed; otherwise identity keeps its previous value.
   * The caller principal stays null when the list is empty. Entries of type 4 become groups,
   * entries of type 3 become user names, and other types are not written.
   */
  public void commitChange() {
    String user = null;
    String password = null;
    CallerPrincipal caller = null;
    ListValues listValue = null;

    if (!userTextField.getText().equals("")) {
      user = userTextField.getText();
    }
    password = getText(passwordField);
    if (!model.isEmpty()) {
      caller = new CallerPrincipal();
      for (int i = 0; i < model.size(); i++) {
        listValue = (ListValues)model.get(i);
        if (listValue.getType() == 4) {
          caller.addGroup(listValue.getName());
        } else if (listValue.getType() == 3) {
          caller.addUserName(listValue.getName());
        }
      }
    }

    // identity is replaced with a new object, so the subject passed to setIdentitySubject is not
    // modified.
    if (user != null) {
      identity = new IdentitySubject();
      identity.setResourcePrincipal(new ResourcePrincipal(user, password));
      identity.setCallerPrincipal(caller);
    }
  }

  public void setLoader(ClassLoader loader) {
    //not used
  }

  public void setApplicationInformationProvider(ApplicationInformationProvider appProvider) {
    this.appProvider = appProvider;
  }

  public void proccessErrors(ErrorReportObject errObj) {
    //not used
  }

  /**
   * Returns a new empty report on each call.
   */
  public ErrorReportObject getErrorObject() {
    return new ErrorReportObject();
  }

  public ApplicationInformationProvider getApplicationInformationProvider() {
    return appProvider;
  }

  /**
   * Trims the password, so a password of only spaces counts as empty in the flag checks and is
   * stored trimmed by commitChange.
   */
  private String getText(JPasswordField pwdField) {
    return String.valueOf(pwdField.getPassword()).trim();
  }

}
