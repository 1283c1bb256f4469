/*
 * Backs a Swing panel that edits the security constraints of a web deployment descriptor.
 * setDescriptor fills mainModel with one entry per constraint and availableModel with the role
 * names. When the selection in theList changes, the form is written back into the entry at
 * lastSelected through setValues, and the newly selected entry is shown through viewValues.
 * commitChanges puts into the descriptor only the entries that have a web resource collection.
 * When madeFrom is 5, the listeners and setTabbedPaneEnabled keep the editing controls disabled.
 */
package com.sap.engine.services.servlets_jsp.descriptor.gui;

import com.sap.engine.deploy.tool.ApplicationInformationProvider;
import com.sap.engine.services.deploy.ear.common.SecurityRoles;
import com.sap.engine.services.deploy.gui.common.BasicPanelView;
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
   * Prefix for entry names, followed by a number, as in "Security Constraint 0".
   */
  String displayName = "Security Constraint ";
  WebDeploymentDescriptor webDescriptor = null;
  SecurityConstraints[] secConstraints = null;
  AuthConstraints authConstraint = null;
  UserDataConstraints userConstraint = null;
  String[] availableRoles = null;
  SecurityRoles[] roles = null;
  /**
   * Index in mainModel whose values the form shows, or -1 when there is none; setValues writes the
   * form back to this index before another entry is shown.
   */
  int lastSelected = -1;
  private ApplicationInformationProvider appProvider;
  /**
   * The value 5 marks read-only mode; the listeners check it before enabling a button.
   */
  int madeFrom;

  public ConstrainsPanelLogical(Frame mainFrame) {
    super(mainFrame);
    // lastSelected is still -1 here, so disabling the tabs saves nothing and only clears the web
    // resource panel.
    setTabbedPaneEnabled(false);
  }

  public ConstrainsPanelLogical(Frame mainFrame, int _madeFrom) {
    super(mainFrame);
    madeFrom = _madeFrom;
    setTabbedPaneEnabled(false);
    // madeFrom 5: read-only mode, editing controls are disabled
    if (_madeFrom == 5) {
      super.addButton.setEnabled(false);
      super.removeButton.setEnabled(false);
      super.jScrollPane1.setEnabled(true);
      super.theList.setEnabled(true);
      super.webResourcePanel.setEnabled(false);
      super.transportComboBox.setEnabled(false);
      super.userDataDescription.setEnabled(false);
      super.authDescription.setEnabled(false);
      super.addButton1.setEnabled(false);
      super.removeButton1.setEnabled(false);
    }
  }

  /**
   * Only setDescriptor calls this, right after it assigns webDescriptor and secConstraints.
   * Constraints get the code 6 and role names the code 8, matching the codes used elsewhere in
   * this class.
   */
  private void firstInit() {
    ListValues value = null;
    if (secConstraints != null) {
      for (int i = 0; i < secConstraints.length; i++) {
        value = new ListValues(secConstraints[i], 6,
            displayName + i);
        super.mainModel.addElement(value);
      }
    }
    SecurityRoles[] secRolesArray = webDescriptor.getSecRoles();
    if (secRolesArray != null) {
      for (int i = 0; i < secRolesArray.length; i++) {
        super.availableModel.addElement(new ListValues(secRolesArray[i].getRoleName(),
            8));
      }
    }
  }

  /**
   * Replaces the available roles with the names from the vector, whose elements must be
   * SecurityRoles, then strips unknown roles from every constraint. A null vector leaves the
   * available list empty and the constraints unchanged.
   */
  public void initSecurityRoles(Vector roles) {
    super.theList.clearSelection();
    super.availableModel.removeAllElements();
    if (roles != null) {
      for (int j = 0; j < roles.size(); j++) {
        super.availableModel.addElement(new ListValues(((SecurityRoles)roles.elementAt(j)).getRoleName(), 8));
      }
    }
    if (roles != null) {
      checkRemovedRoles(roles);
    }
  }

  /**
   * Loads the transport, both descriptions, the role list and the web resource collections of the
   * entry at index into the form. It appends to rolesModel, so each caller clears that model
   * first. It does nothing when theList has no selection.
   */
  private void viewValues(int index) {
    ListValues value = null;
    SecurityConstraints secConstr = new SecurityConstraints();
    WebResourceCollection[] webCollection = null;
    AuthConstraints authConstraint = null;

    if (!super.theList.isSelectionEmpty()) {
      value = (ListValues)super.mainModel.getElementAt(index);
      secConstr = value.getSecurityConstraint();
      authConstraint = secConstr.getAuthConstraints();
      // Sets the userConstraint field, while authConstraint is a local that hides the field of the
      // same name.
      userConstraint = secConstr.getUserConstr();
      webCollection = secConstr.getWebResourceCollections();
      super.transportComboBox.setSelectedItem(userConstraint.getTransport());
      super.userDataDescription.setText(userConstraint.getDescription());
      if (authConstraint != null && authConstraint.getRoleNames() != null) {
        for (int i = 0; i < authConstraint.getRoleNames().length; i++) {
          super.rolesModel.addElement(new ListValues(authConstraint.getRoleNames()[i],
              8));
        }
      }
      if (authConstraint != null) {
        super.authDescription.setText(authConstraint.getDescription());
      }
      super.webResourcePanel.firstInit(webCollection);
    }
  }

  /**
   * Dispatches on the command string; unknown commands are ignored.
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

  /**
   * Names the new entry after the length of secConstraints, which only grows. With 3 constraints
   * loaded, the new entry is "Security Constraint 3", and it stays so even after removals.
   */
  private void addButtonAction() {
    clearAllFields();

    int size = 0;
    if (secConstraints != null) {
      size = secConstraints.length;
    }

    String name = "";
    name = displayName + size;
    ListValues newElement = new ListValues(name, 6);
    SecurityConstraints constr = new SecurityConstraints();
    newElement.setSecurityConstraint(constr);
    super.mainModel.addElement(newElement);
    super.theList.setSelectedValue(newElement, true);
    super.rolesModel.removeAllElements();
    viewValues(lastSelected);
    // Track the new constraint in the local array
    addSecConstraint(constr);

    // Starts the new entry with no web resource collections in the panel.
    super.webResourcePanel.clearAll();
  }

  /**
   * Writes the form into the constraint at the index. An index out of range is ignored, which
   * covers a stale lastSelected. A null transport leaves the existing user data constraint in
   * place.
   */
  private void setValues(int lastSelectedIndex) {
    if (lastSelectedIndex < 0 || lastSelectedIndex > super.mainModel.size() - 1) {
      return;
    }
    ListValues value = (ListValues)super.mainModel.getElementAt(lastSelectedIndex);
    SecurityConstraints constr = value.getSecurityConstraint();
    // userconstraints
    String transport = (String)super.transportComboBox.getSelectedItem();
    if (transport != null && transport.trim() != null) {
      UserDataConstraints userConstraint = new UserDataConstraints(transport.trim());
      if (!super.userDataDescription.getText().trim().equals("")) {
        userConstraint.setDescription(super.userDataDescription.getText().trim());
      }
      constr.setUserDataConstraints(userConstraint);
    }
    // authconstraint
    AuthConstraints auth = constr.getAuthConstraints();
    if (auth == null) {
      auth = new AuthConstraints();
    }
    String[] roleNames = null;
    // When no roles are listed, roleNames stays null, so the auth constraint is given null rather
    // than an empty array.
    if (super.rolesModel.size() > 0) {
      roleNames = new String[super.rolesModel.size()];
    }
    for (int i = 0; i < super.rolesModel.size(); i++) {
      roleNames[i] = ((ListValues)super.rolesModel.getElementAt(i)).getRoleName();
    }
    auth.setRoleName(roleNames);
    // A blank description is stored as null, so clearing the field also clears the stored value.
    if (super.authDescription.getText() != null &&
        !super.authDescription.getText().trim().equals("")) {
      auth.setDescription(super.authDescription.getText().trim());
    } else {
      auth.setDescription(null);
    }

    constr.setAuthorityConstraints(auth);
    // The collections come from the web resource panel, so that panel must still hold this entry's
    // data when setValues runs.
    WebResourceCollection[] collections = super.webResourcePanel.commitChanges();
    constr.setWebCollections(collections);
    value.setSecurityConstraint(constr);
    super.mainModel.setElementAt(value, lastSelectedIndex);
  }

  /**
   * True only for a non-empty array whose first element is non-null; for example [null, c] gives
   * false.
   */
  private boolean isWebResourceCorrect(WebResourceCollection[] webResourceCollections) {
    if (webResourceCollections != null && webResourceCollections.length > 0 &&
        webResourceCollections[0] != null) {
      return true;
    }
    return false;
  }

  private void clearAllFields() {
    // Resets the transport to the first item, so the combo box must hold at least one item.
    super.transportComboBox.setSelectedIndex(0);
    super.userDataDescription.setText("");
    super.authDescription.setText("");
    super.descriptionTextArea.setText("");
    super.rolesModel.removeAllElements();
  }

  /**
   * Copies the selected available role into the constraint's role list. A name already listed
   * causes an early return, which also leaves both selections as they were.
   */
  private void addButton1Action() {
    int index = -1;
    if (!super.availableList.isSelectionEmpty()) {
      index = super.availableList.getSelectedIndex();
      String value = ( (ListValues) super.availableModel.getElementAt(index)).getRoleName();
      for (int i = 0; i < super.rolesModel.size(); i++) {
        if ( ( (ListValues) super.rolesModel.getElementAt(i)).getName().equals(value)) {
          return;
        }
      }
      super.rolesModel.addElement(new ListValues(value, 8));
    }
    super.rolesList.clearSelection();
    super.availableList.clearSelection();

  }

  private void removeAction() {
    if (!super.theList.isSelectionEmpty()) {
      // The removed entry's fields are not saved back. lastSelected is reset before the removal,
      // so the selection listener and setTabbedPaneEnabled do not call setValues on an index that
      // has shifted.
      lastSelected = -1;
      super.mainModel.removeElementAt(super.theList.getSelectedIndex());
      super.theList.clearSelection();
      super.webResourcePanel.clearAll();
      super.removeButton.setEnabled(false);
      setTabbedPaneEnabled(false);
    }
  }

  /**
   * Removes the selected role from the form only; the constraint is updated when setValues runs
   * later.
   */
  private void remove1Action() {
    if (!super.rolesList.isSelectionEmpty()) {
      super.rolesModel.removeElementAt(super.rolesList.getSelectedIndex());
    }
    super.rolesList.clearSelection();
  }

  /**
   * The remove button is enabled only when a role is selected and the panel is not read-only.
   */
  public void rolesListValueChanged() {
    if (!super.rolesList.isSelectionEmpty()) {
      if (madeFrom != 5) {
        super.removeButton1.setEnabled(true);
      }
    } else {
      super.removeButton1.setEnabled(false);
    }
  }

  /**
   * Order matters here: the previous entry is saved before the roles are cleared and the new entry
   * is shown. For example, moving from 0 to 1 runs setValues(0) and then viewValues(1), and leaves
   * lastID at 0 and lastSelected at 1.
   */
  public void theListValueChanged() {
    if (!super.theList.isSelectionEmpty()) {
      if (madeFrom != 5) {
        super.removeButton.setEnabled(true);
      }
      setTabbedPaneEnabled(true);
    } else {
      super.removeButton.setEnabled(false);
      setTabbedPaneEnabled(false);
    }
    int lastID = -1;
    if (!super.theList.isSelectionEmpty()) {
      if (lastSelected == -1) {
        super.rolesModel.removeAllElements();
        viewValues(super.theList.getSelectedIndex());
      } else {
        setValues(lastSelected);
        super.rolesModel.removeAllElements();
        viewValues(super.theList.getSelectedIndex());
      }
      lastID = lastSelected;
      lastSelected = super.theList.getSelectedIndex();
    } else if (lastSelected != -1) {
      setValues(lastSelected);
      lastID = lastSelected;
      // The selection is empty here, so getSelectedIndex returns -1 and no entry is marked as
      // shown.
      lastSelected = super.theList.getSelectedIndex();
      super.rolesModel.removeAllElements();
    } else {
      super.rolesModel.removeAllElements();
    }

    // Checks the entry that was just left and warns if it has no web resource collection. Such an
    // entry is later dropped by commitChanges.
    if (lastID > -1 && lastID < super.mainModel.size()) {
      ListValues value = (ListValues)super.mainModel.elementAt(lastID);
      if (value != null && value.getSecurityConstraint() != null &&
          !isWebResourceCorrect(value.getSecurityConstraint().getWebResourceCollections())) {
        JOptionPane.showMessageDialog(
            super.mainFrame,
            ((ListValues)super.mainModel.elementAt(lastID)).getName() +
            " must contain at least one web resource collection or it will not be saved."
            , "Warning", JOptionPane.WARNING_MESSAGE);
      }
    }

  }

  /**
   * Routes each selection event by its source. A selection in the available list enables the add
   * button, which this class does not disable again.
   */
  public void valueChanged(ListSelectionEvent e) {
    if (e.getSource() == super.rolesList) {
      rolesListValueChanged();
    } else if (e.getSource() == super.theList) {
      theListValueChanged();
    } else if (e.getSource() == super.availableList) {
      if (madeFrom != 5) {
        super.addButton1.setEnabled(true);
      }
    }
  }

  /**
   * Grows the array by one through a copy; for example, length 2 becomes 3 with the new constraint
   * at index 2. After loading, the array only affects the numbering of new entries.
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

  /**
   * Runs the selection handler first so that the entry shown in the form is saved through
   * setValues(lastSelected), which may also show the warning. Entries without a web resource
   * collection are left out, and the descriptor gets null when none remain. The local array hides
   * the field, so the field stays unchanged.
   */
  public void commitChanges(WebDeploymentDescriptor descriptor) {
    theListValueChanged();
    rolesListValueChanged();
    if (descriptor != null) {
      if (super.mainModel.size() > 0) {
        Vector secTemp = new Vector();
        SecurityConstraints secConstr = null;
        SecurityConstraints[] secConstraints = null;
        for (int i = 0; i < super.mainModel.size(); i++) {
          secConstr = ((ListValues)super.mainModel.elementAt(i)). getSecurityConstraint();
          if (secConstr != null && isWebResourceCorrect(secConstr.getWebResourceCollections())) {
            secTemp.add(secConstr);
          }
        }
        if (secTemp.size() != 0) {
          secConstraints = new SecurityConstraints[secTemp.size()];
          secTemp.copyInto(secConstraints);
          descriptor.setSecConstraints(secConstraints);
        } else {
          descriptor.setSecConstraints(null);
        }
      } else {
        descriptor.setSecConstraints(null);
      }
    }
  }

  /**
   * Always reports 0.
   */
  public int isCorrect() {
    return 0;
  }

  public void commitChange() {

  }

  public void clear() {
  }

  /**
   * Requires a non-null descriptor. lastSelected is reset before the models and fields are
   * cleared, so any setValues call made during the clearing returns at once instead of writing the
   * old form into the new list.
   */
  public void setDescriptor(WebDeploymentDescriptor descr) {
    this.webDescriptor = descr;
    secConstraints = webDescriptor.getSecConstraints();
    authConstraint = null;
    userConstraint = null;
    availableRoles = null;
    roles = null;
    lastSelected = -1;
    super.mainModel.removeAllElements();
    super.availableModel.removeAllElements();
    super.webResourcePanel.clearAll();
    clearAllFields();
    firstInit();
  }

  /**
   * For each constraint, removes every role name that matches no getName value in the vector. For
   * example, with a vector holding only admin, the roles [admin, guest] become [admin]; an empty
   * vector removes them all. Each entry must carry a constraint.
   */
  private void checkRemovedRoles(Vector roles) {
    ListValues value = null;
    SecurityConstraints secConstr = new SecurityConstraints();
    AuthConstraints authConstraint = null;
    boolean found = false;

    for (int j = 0; j < super.mainModel.size(); j++) {
      value = (ListValues)super.mainModel.getElementAt(j);
      secConstr = value.getSecurityConstraint();
      authConstraint = secConstr.getAuthConstraints();
      if (authConstraint != null && authConstraint.getRoleNames() != null) {
        // Role names are read again on every pass while roles are removed; after a removal the
        // next name has shifted to index i, so i is stepped back.
        for (int i = 0; i < authConstraint.getRoleNames().length; i++) {
          found = false;
          for (int k = 0; k < roles.size(); k++) {
            if (authConstraint.getRoleNames()[i].equals( ( (SecurityRoles) roles.elementAt(k)).
                getName())) {
              found = true;
              break;
            }
          }
          if (!found) {
            authConstraint.removeRole(authConstraint.getRoleNames()[i]);
            i--;
          }
        }
      }
    }
  }

  public void setLoader(ClassLoader loader) {
  }

  public void setApplicationInformationProvider(ApplicationInformationProvider
      appProvider) {
    this.appProvider = appProvider;
  }

  public void proccessErrors(ErrorReportObject errObj) {

  }

  /**
   * Returns a new report each time, so nothing is kept between calls.
   */
  public ErrorReportObject getErrorObject() {
    return new ErrorReportObject();
  }

  public void init(int madeFromConstant) {
  }

  public ApplicationInformationProvider getApplicationInformationProvider() {
    return appProvider;
  }

  /**
   * Always returns to the first tab. In read-only mode the web resource panel stays disabled even
   * when b is true.
   */
  private void setTabbedPaneEnabled(boolean b) {
    super.theTabbedPane.setEnabled(b);
    super.theTabbedPane.setSelectedIndex(0);
    if (madeFrom != 5) {
      super.webResourcePanel.setEnabled(b);
    } else {
      super.webResourcePanel.setEnabled(false);
    }

    // The form is saved before the panel is cleared, because setValues reads the collections from
    // the panel; clearing it first would lose them.
    if (!b) {
      if (lastSelected != -1) {
        setValues(lastSelected);
      }
      super.webResourcePanel.clear();
    }
  }

}
