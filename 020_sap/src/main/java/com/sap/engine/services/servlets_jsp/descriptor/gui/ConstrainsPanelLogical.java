/*
 * A Swing panel that edits the security constraints of a web deployment descriptor; each
 * constraint is held as a ListValues entry in mainModel, and the panel also manages the role names
 * available to it. setDescriptor loads the descriptor's constraints and roles through firstInit,
 * and it must run before the other methods because firstInit dereferences webDescriptor. When the
 * selection in theList changes, theListValueChanged first writes the form back into the previously
 * shown entry with setValues, and then loads the newly selected entry with viewValues. The
 * lastSelected field links those two steps. commitChanges flushes the current form and then copies
 * only the entries that have a web resource collection into the target descriptor.
 */
package com.sap.engine.services.servlets_jsp.descriptor.gui;

import com.sap.engine.deploy.tool.ApplicationInformationProvider;
import com.sap.engine.services.deploy.ear.common.SecurityRoles;
import com.sap.engine.services.deploy.gui.common.ErrorReportObject;
import com.sap.engine.services.servlets_jsp.descriptor.AuthConstraints;
import com.sap.engine.services.servlets_jsp.descriptor.SecurityConstraints;
import com.sap.engine.services.servlets_jsp.descriptor.UserDataConstraints;
import com.sap.engine.services.servlets_jsp.descriptor.WebDeploymentDescriptor;
import com.sap.engine.services.servlets_jsp.descriptor.WebResourceCollection;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.event.ListSelectionEvent;

public class ConstrainsPanelLogical extends ConstrainsPanel {

  /**
   * Prefix for entry names, followed by an index; for example, index 2 gives "Security Constraint
   * 2".
   */
  String displayName = "Security Constraint ";

  WebDeploymentDescriptor webDescriptor = null;

  SecurityConstraints[] secConstraints = null;

  AuthConstraints authConstraint = null;

  UserDataConstraints userConstraint = null;

  String[] availableRoles = null;

  SecurityRoles[] roles = null;

  /**
   * Index of the entry whose values the form currently shows, or -1 for none; setValues writes the
   * form back into this index.
   */
  int lastSelected = -1;

  private ApplicationInformationProvider appProvider;
  /**
   * A value of 5 disables the editing controls in the constructor and keeps the selection handlers
   * from enabling them again.
   */
  int madeFrom;

  /**
   * madeFrom stays 0 here, so every control remains editable.
   */
  public ConstrainsPanelLogical(Frame mainFrame) {
    super(mainFrame);
    setTabbedPaneEnabled(false);
  }

  public ConstrainsPanelLogical(Frame mainFrame, int _madeFrom) {
    super(mainFrame);
    madeFrom = _madeFrom;
    setTabbedPaneEnabled(false);
    if (_madeFrom == 5) {       // read-only mode
      addButton.setEnabled(false);
      removeButton.setEnabled(false);
      // The constraint list stays usable, so entries can still be browsed.
      jScrollPane1.setEnabled(true);
      theList.setEnabled(true);
      webResourcePanel.setEnabled(false);

      transportComboBox.setEnabled(false);
      userDataDescription.setEnabled(false);
      authDescription.setEnabled(false);

      addButton1.setEnabled(false);
      removeButton1.setEnabled(false);

    }
  }

  // Fills the constraint and role lists from the descriptor
  private void firstInit() {
    // Entries are numbered by their array position; constraint entries are created with kind 6 and
    // role entries with kind 8, as elsewhere in this class.
    ListValues value = null;
    if (secConstraints != null) {
      for (int i = 0; i < secConstraints.length; i++) {
        value = new ListValues(secConstraints[i], 6, displayName + i);
        mainModel.addElement(value);
      }
    }
    // webDescriptor must already be set; setDescriptor assigns it before calling this method.
    SecurityRoles[] secRolesArray = webDescriptor.getSecRoles();
    if (secRolesArray != null) {
      for (int i = 0; i < secRolesArray.length; i++) {
        availableModel.addElement(new ListValues(secRolesArray[i].getRoleName(), 8));
      }
    }
  }

  /**
   * Replaces the available roles with the given vector, then strips from every constraint any role
   * name that is no longer in it.
   */
  public void initSecurityRoles(Vector roles) {
    theList.clearSelection();
    availableModel.removeAllElements();
    if (roles != null) {
      for (int j = 0; j < roles.size(); j++) {
        availableModel.addElement(new ListValues(((SecurityRoles)roles.elementAt(j)).getRoleName(), 8));
      }
    }
    if (roles != null) {
      checkRemovedRoles(roles);
    }
  }

  /**
   * Copies the entry at index into the form. Role names are appended to rolesModel without
   * clearing it first, so callers clear rolesModel beforehand.
   */
  private void viewValues(int index) {
    ListValues value = null;
    SecurityConstraints secConstr = new SecurityConstraints();
    WebResourceCollection[] webCollection = null;
    AuthConstraints authConstraint = null;
    if (!theList.isSelectionEmpty()) {
      value = (ListValues) mainModel.getElementAt(index);
      secConstr = value.getSecurityConstraint();
      authConstraint = secConstr.getAuthConstraints();
      // This assigns the userConstraint field, while authConstraint above is a local that hides
      // the field.
      userConstraint = secConstr.getUserConstr();

      webCollection = secConstr.getWebResourceCollections();

      transportComboBox.setSelectedItem(userConstraint.getTransport());
      userDataDescription.setText(userConstraint.getDescription());

      if (authConstraint != null) {
        if (authConstraint.getRoleNames() != null) {
          for (int i = 0; i < authConstraint.getRoleNames().length; i++) {
            rolesModel.addElement(new ListValues(authConstraint.getRoleNames()[i], 8));
          }
        }
        authDescription.setText(authConstraint.getDescription());
      }
      // Hands the entry's collections to the web resource sub-panel, which later returns them
      // through commitChanges in setValues.
      webResourcePanel.firstInit(webCollection);
    }
  }

  /**
   * Routes button commands to their handlers; any other command is ignored.
   */
  public void actionPerformed(ActionEvent e) {
    String cmd = e.getActionCommand();
    if (cmd.equals("ADD_CMD")) {
      addButtonAction();
    } else if (cmd.equals("ADD1_CMD")) {
      addButton1Action();
    } else if (cmd.equals("REMOVE_CMD")) {
      removeAction();
    } else if (cmd.equals("REMOVE1_CMD")) {
      remove1Action();
    }
  }

  private void addButtonAction() {
    clearAllFields();
    int size = 0;
    if (secConstraints != null) {
      size = secConstraints.length;
    }
    String name = "";
    // The name comes from the secConstraints length, not the list size. removeAction never shrinks
    // that array, so numbers are not reused: with 3 constraints loaded and one removed, the next
    // new entry is still "Security Constraint 3".
    name = displayName + size;
    ListValues newElement = new ListValues(name, 6);
    SecurityConstraints constr = new SecurityConstraints();
    newElement.setSecurityConstraint(constr);
    mainModel.addElement(newElement);
    theList.setSelectedValue(newElement, true);

    rolesModel.removeAllElements();

    viewValues(lastSelected);

    // Growing secConstraints here raises the number used for the next new entry's name.
    addSecConstraint(constr);
    webResourcePanel.clearAll();

  }

  /**
   * Writes the form back into the entry at lastSelectedIndex; an index outside the model is
   * ignored.
   */
  private void setValues(int lastSelectedIndex) {
    if (lastSelectedIndex < 0 || lastSelectedIndex > mainModel.size() - 1) {
      return;
    }

    ListValues value = (ListValues) mainModel.getElementAt(lastSelectedIndex);
    SecurityConstraints constr = value.getSecurityConstraint();

    String transport = (String) transportComboBox.getSelectedItem();
    if (transport != null && transport.trim() != null) {
      // A new UserDataConstraints replaces the old one, and its description is set only when the
      // text is not blank.
      UserDataConstraints userConstraint = new UserDataConstraints(transport.trim());
      if (!userDataDescription.getText().trim().equals("")) {
        userConstraint.setDescription(userDataDescription.getText().trim());
      }
      constr.setUserDataConstraints(userConstraint);
    }

    // Reuses the entry's existing AuthConstraints so that any of its other settings survive; a new
    // one is created only when none exists.
    AuthConstraints auth = constr.getAuthConstraints();
    if (auth == null) {
      auth = new AuthConstraints();
    }

    // An empty roles list is stored as null, not as a zero-length array.
    String[] roleNames = null;
    if (rolesModel.size() > 0) {
      roleNames = new String[rolesModel.size()];
    }
    for (int i = 0; i < rolesModel.size(); i++) {
      roleNames[i] = ((ListValues) rolesModel.getElementAt(i)).getRoleName();
    }
    auth.setRoleName(roleNames);


    // Blank or missing description text clears the stored description to null.
    if ((authDescription.getText() != null && !authDescription.getText().trim().equals(""))) {
      auth.setDescription(authDescription.getText().trim());
    } else {
      auth.setDescription(null);
    }
    constr.setAuthorityConstraints(auth);
    WebResourceCollection[] cc = webResourcePanel.commitChanges();

    constr.setWebCollections(cc);
    value.setSecurityConstraint(constr);

    mainModel.setElementAt(value, lastSelectedIndex);
  }

  private boolean isWebResourceCorrect(WebResourceCollection[] wr) {
      // True only for a non-null, non-empty array whose first element is non-null; for example,
      // {null, x} gives false.
      return !((wr == null)||(wr.length <= 0)||(wr[0] == null));
  }

  /**
   * Resets the form: the first transport option, empty texts and no roles.
   */
  private void clearAllFields() {
    transportComboBox.setSelectedIndex(0);
    userDataDescription.setText("");
    authDescription.setText("");
    descriptionTextArea.setText("");
    rolesModel.removeAllElements();
  }

  /**
   * Copies the selected available role into the current constraint's roles. If a role with that
   * name is already listed, the method returns early, which also leaves both selections in place.
   */
  private void addButton1Action() {
    int index = -1;
    if (!availableList.isSelectionEmpty()) {
      index = availableList.getSelectedIndex();
      String value = ((ListValues) availableModel.getElementAt(index)).getRoleName();

      for (int i = 0; i < rolesModel.size(); i++) {
        if (((ListValues) rolesModel.getElementAt(i)).getName().equals(value)) {
          return;
        }
      }
      rolesModel.addElement(new ListValues(value, 8));
    }
    rolesList.clearSelection();
    availableList.clearSelection();
  }

  private void removeAction() {
    if (!theList.isSelectionEmpty()) {
      // Reset before removing the entry so the handler does not write the fields into an index
      // that no longer holds the removed entry.
      lastSelected = -1;
      mainModel.removeElementAt(theList.getSelectedIndex());
      theList.clearSelection();
      webResourcePanel.clearAll();
      removeButton.setEnabled(false);
      setTabbedPaneEnabled(false);
    }
  }

  /**
   * The removal reaches the stored constraint only when setValues next reads rolesModel.
   */
  private void remove1Action() {
    if (!rolesList.isSelectionEmpty()) {
      rolesModel.removeElementAt(rolesList.getSelectedIndex());
    }
    rolesList.clearSelection();
  }

  /**
   * The remove-role button is enabled only with a selection outside mode 5, and disabled whenever
   * the selection is empty.
   */
  public void rolesListValueChanged() {
    if (!rolesList.isSelectionEmpty()) {
      if (madeFrom != 5) {
        removeButton1.setEnabled(true);
      }
    } else {
      removeButton1.setEnabled(false);
    }
  }

  /**
   * Selection handler for the constraint list. The order matters: setValues reads rolesModel and
   * the other fields, so the previous entry is saved before rolesModel is cleared and the new
   * entry is loaded.
   */
  public void theListValueChanged() {
    if (!theList.isSelectionEmpty()) {
      if (madeFrom != 5) {
        removeButton.setEnabled(true);
      }
      setTabbedPaneEnabled(true);
    } else {
      removeButton.setEnabled(false);
      setTabbedPaneEnabled(false);
    }

    // lastID records the entry that was just saved, so that it can be checked below.
    int lastID= -1;
    if (!theList.isSelectionEmpty()) {
      // When nothing was shown before, there is nothing to save. For example, switching from entry
      // 0 to entry 2 calls setValues(0), loads entry 2, and leaves lastID = 0 and lastSelected =
      // 2.
      if (lastSelected == -1) {
        rolesModel.removeAllElements();
        viewValues(theList.getSelectedIndex());
      } else {
        setValues(lastSelected);
        rolesModel.removeAllElements();
        viewValues(theList.getSelectedIndex());
      }
      lastID = lastSelected;
      lastSelected = theList.getSelectedIndex();
    } else if (lastSelected != -1) {
      setValues(lastSelected);
      lastID = lastSelected;
      lastSelected = theList.getSelectedIndex();
      rolesModel.removeAllElements();
    } else {
      rolesModel.removeAllElements();
    }

    // The bounds check keeps elementAt inside the model. The warning only informs the user,
    // because commitChanges drops such entries.
    if ((lastID > -1)&&(lastID < mainModel.size())){
      ListValues value = (ListValues) mainModel.elementAt(lastID);
      if (value != null) {
        if (value.getSecurityConstraint() != null) {
          if (!isWebResourceCorrect(value.getSecurityConstraint().getWebResourceCollections())){
            JOptionPane.showMessageDialog(mainFrame, ((ListValues) mainModel.elementAt(lastID)).getName()+" must contain at least one web resource collection or it will not be saved.", "Warning", JOptionPane.WARNING_MESSAGE);
          }
        }
      }
    }
  }

  public void valueChanged(ListSelectionEvent e) {
    if (e.getSource() == rolesList) {
      rolesListValueChanged();
    } else if (e.getSource() == theList) {
      theListValueChanged();
    } else if (e.getSource() == availableList) {
      // Selecting an available role enables the add-role button outside mode 5; this method never
      // disables it again.
      if (madeFrom != 5) {
        addButton1.setEnabled(true);
      }
    }
  }

  /**
   * Appends one constraint by copying into an array one longer. For example, length 2 becomes 3
   * with the new item at index 2, and a null array becomes length 1.
   */
  private void addSecConstraint(SecurityConstraints constraints) {
    int size = 0;
    SecurityConstraints[] newConstraints = null;
    if (secConstraints != null) {
      size = secConstraints.length;

      newConstraints = new SecurityConstraints[size + 1];
      System.arraycopy(secConstraints, 0, newConstraints, 0, size);
      newConstraints[size] = constraints;
      secConstraints = newConstraints;
    } else {
      secConstraints = new SecurityConstraints[1];
      secConstraints[0] = constraints;
    }

  }


  public void init(int madeFromConstant) {
  }

  public void setDescriptor(WebDeploymentDescriptor descr) {
    webDescriptor = descr;
    // The panel keeps the descriptor's array; addSecConstraint replaces this field with new arrays
    // rather than writing into it.
    secConstraints = webDescriptor.getSecConstraints();
    authConstraint = null;
    userConstraint = null;
    availableRoles = null;
    roles = null;
    // lastSelected is reset before the models and fields are cleared, so that no stale form data
    // is written into an entry.
    lastSelected = -1;

    mainModel.removeAllElements();
    availableModel.removeAllElements();

    webResourcePanel.clearAll();
    clearAllFields();

    firstInit();
  }

  public void setLoader(ClassLoader loader) {
  }

  public void setApplicationInformationProvider(ApplicationInformationProvider appProvider) {
    this.appProvider = appProvider;
  }

  public void proccessErrors(ErrorReportObject errObj) {
  }

  /**
   * Returns a new, empty report on each call.
   */
  public ErrorReportObject getErrorObject() {
    return new ErrorReportObject();
  }

  public ApplicationInformationProvider getApplicationInformationProvider() {
    return appProvider;
  }

  public void commitChange() {
  }

  /**
   * Always returns to the first tab. In mode 5 the web resource sub-panel stays disabled whatever
   * b is.
   */
  private void setTabbedPaneEnabled(boolean b) {
    theTabbedPane.setEnabled(b);
    theTabbedPane.setSelectedIndex(0);
    if (madeFrom != 5) { // editable only outside read-only mode
      webResourcePanel.setEnabled(b);
    } else {
      webResourcePanel.setEnabled(false);
    }
    // When disabling, the current entry is saved before the web resource sub-panel is cleared; in
    // the other order, the saved collections would come from an empty panel.
    if (!b) {
      if (lastSelected != -1) {
        setValues(lastSelected);
      }
      webResourcePanel.clear();
    }
  }

  public void clear() {
  }

  /**
   * Calls both selection handlers so the current form is flushed into its entry before the entries
   * are read; this can also show the missing-collection warning.
   */
  public void commitChanges(WebDeploymentDescriptor ww) {
    theListValueChanged();
    rolesListValueChanged();

    // With a null target, the flush above still happens, but nothing is written.
    if (ww == null) {
      return;
    }
    if (mainModel.size() > 0) {
      Vector secTemp = new Vector();
      SecurityConstraints secConstr = null;
      SecurityConstraints[] secConstraints = null;
      for (int i = 0; i < mainModel.size(); i++) {
        secConstr = ((ListValues) mainModel.elementAt(i)).getSecurityConstraint();
        // Entries without a valid web resource collection are skipped. For example, 3 entries with
        // one lacking collections produce an array of 2.
        if (secConstr != null && isWebResourceCorrect(secConstr.getWebResourceCollections())){
              secTemp.add(secConstr);
        }
      }
      // When no entry qualifies, or the list is empty, the descriptor's constraints are set to
      // null.
      if(secTemp.size() != 0){
          secConstraints = new SecurityConstraints[secTemp.size()];
          secTemp.copyInto(secConstraints);

          ww.setSecConstraints(secConstraints);
      }else{
          ww.setSecConstraints(null);
      }
    } else {
      ww.setSecConstraints(null);
    }
  }

  public int isCorrect() {
    // Always reports 0.
    return 0;
  }


  /**
   * Removes roles configured in the authorization constraints which are not in the given list of available roles.
   * @param roles the available security roles
   */

  private void checkRemovedRoles(Vector roles){
      ListValues value = null;
    SecurityConstraints secConstr = new SecurityConstraints();
    AuthConstraints authConstraint = null;
    boolean found = false;
    // Each role name of each entry's auth constraints is checked against the names in roles; an
    // empty vector removes every role.
    for (int j = 0; j < mainModel.size(); j++) {
        value = (ListValues) mainModel.getElementAt(j);
        secConstr = value.getSecurityConstraint();
        authConstraint = secConstr.getAuthConstraints();
        if (authConstraint != null) {
          if (authConstraint.getRoleNames() != null) {
              for (int i = 0; i < authConstraint.getRoleNames().length; i++) {
                  found = false;
                  for (int k = 0; k< roles.size();k++){
                      if(authConstraint.getRoleNames()[i].equals(((SecurityRoles)roles.elementAt(k)).getName())){
                          found = true;
                          break;
                      }
                  }
                  if(found == false){
                      authConstraint.removeRole(authConstraint.getRoleNames()[i]);
                      // getRoleNames is read again on each pass, and i steps back after a removal
                      // so the name that moved into that position is checked. For example, with
                      // roles {a, b, c} and available roles {a, c}, b is removed and c is checked
                      // next.
                      i--;
                  }
              }
          }
        }
    }
  }
}
