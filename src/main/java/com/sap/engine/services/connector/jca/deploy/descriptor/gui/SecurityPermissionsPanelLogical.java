/*
 * Concrete editor for a list of security permissions. setSecurityPermissions loads an array into
 * the list model, wrapping each entry with a 1-based position number; the user adds, modifies and
 * removes entries through the inherited text panels and buttons; commitChange writes the model
 * back into the array that getSecurityPermissions returns. Only a madeFrom value of 0 or 1 enables
 * the text panels and the Add, Modify and Remove buttons. Each list selection change first runs
 * checkPanel to offer to keep text still typed in the panels, and each text edit reruns
 * processDocumentEvent to keep the buttons in step.
 */
package com.sap.engine.services.connector.jca.deploy.descriptor.gui;

import com.sap.engine.deploy.tool.ApplicationInformationProvider;
import com.sap.engine.services.connector.jca.deploy.descriptor.SecurityPermission;
import com.sap.engine.services.deploy.ear.common.MadeFromConstants;
import com.sap.engine.services.deploy.gui.common.ErrorReportObject;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.Enumeration;

import javax.swing.JOptionPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.ListSelectionEvent;

public class SecurityPermissionsPanelLogical extends SecurityPermissionsPanel implements MadeFromConstants {

  /**
   * Array last loaded or committed; it changes only in setSecurityPermissions, commitChange and
   * clear, not while the user edits the list.
   */
  private SecurityPermission[] secPermissions = null;
  private int madeFrom = 0;
  private int lastSelected = -1;
  private ApplicationInformationProvider appProvider;

  public SecurityPermissionsPanelLogical(Frame mainFrame, int madeFromConstant) {
    setFrame(mainFrame);
    madeFrom = madeFromConstant;
    init(madeFrom);
  }

  /**
   * Rebuilds the model from the array, numbering entries from 1; for example, three permissions
   * become entries 1, 2 and 3. A null array leaves the model empty.
   */
  private void initList(SecurityPermission[] values) {
    model.clear();
    lastSelected = -1;

    if (values != null) {
      for (int i = 0; i < values.length; i++) {
        model.addElement(new ListValues(wrapPermission((i + 1), values[i]), (byte) 0));
      }
    } else {
      return;
    }
  }

  /**
   * Returns null for a null permission or an index below 1, so callers get a wrapper only for a
   * real entry with a 1-based number.
   */
  private SecurityPermissionWrapper wrapPermission(int index, SecurityPermission perm) {
    SecurityPermissionWrapper wrapped = null;

    if ((perm != null) && (index > 0)) {
      wrapped = new SecurityPermissionWrapper(index, perm);
    }

    return wrapped;
  }

  private SecurityPermission unwrapPermission(SecurityPermissionWrapper perm) {
    SecurityPermission unwrapped = null;

    if (perm != null) {
      unwrapped = perm.getSecurityPermission();
    }

    return unwrapped;
  }

  /**
   * Rejects an empty specification, then scans the model for an entry with the same specification.
   * The same specification and description means nothing to add. The same specification with a
   * different description asks whether to overwrite that entry instead. Only a specification not
   * yet in the list appends a new entry, numbered model.size() + 1; with two entries the new one
   * gets 3.
   */
  private void addPermission(String spec, String descr) {
    if (spec == null || spec.equals("")) return;

    ListValues value = null;
    SecurityPermission perm = null;
    boolean changed = false;
    int answer = JOptionPane.NO_OPTION;

    for (Enumeration en = model.elements(); en.hasMoreElements();) {
      value = (ListValues)en.nextElement();
      perm = value.getSecurityPermission().getSecurityPermission();

      if (spec.equals(perm.getSecurityPermissionSpec())) {
        if (descr != null && !descr.equals("")) {
          if (descr.equals(perm.getDescription())) {
            permissionsList.clearSelection();
            return;
          } else {
            changed = true;
          }
        } else {
          // A null or empty description matches an existing empty or null one, so nothing is added.
          if ((perm.getDescription() == null) || perm.getDescription().equals("")) return;
          else changed = true;
        }

        // Specifications are treated as unique, so the scan stops at the first match and value
        // keeps pointing at it for modifyPermission.
        break;
      }
    }

    if (changed) {
      answer = JOptionPane.showConfirmDialog(mainFrame, "Security Permission <" + spec + "> already exists." +
        "\n Would you like to save the changes and modify this Security Permission?", "Warning",
        JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);

      // Whether the user answers yes or no, the fields are cleared and no new entry is appended
      // for a duplicate specification.
      if (answer == JOptionPane.YES_OPTION) modifyPermission(value, spec, descr);
      clearFields();
      return;
    }

    SecurityPermissionWrapper wrap = new SecurityPermissionWrapper((model.size() + 1),
      new com.sap.engine.services.connector.jca.deploy.descriptor.SecurityPermission(spec, descr));
    model.addElement(new ListValues(wrap, (byte) 0));
  }

  /**
   * Edits the wrapped permission in place, so the list entry keeps its position and number; an
   * empty specification is refused with a warning dialog.
   */
  private void modifyPermission(ListValues perm, String spec, String descr) {
    if (perm == null) return;

    if (spec == null || spec.equals("")) {
      JOptionPane.showMessageDialog(mainFrame,
        "Can not modify Security Permission because Security Permission Specification is not specified.",
        "Warning", JOptionPane.WARNING_MESSAGE);
      return;
    } else {
      perm.getSecurityPermission().getSecurityPermission().setSecurityPermissionSpec(spec);
      perm.getSecurityPermission().getSecurityPermission().setDescription(descr);
    }
  }

  /**
   * Selection is cleared before removal so no listener sees a selection pointing at the removed
   * row.
   */
  private void removePermission(ListValues perm) {
    if (perm == null) return;

    permissionsList.clearSelection();
    clearFields();
    model.removeElement(perm);
  }

  /**
   * Fields are cleared before the list is rebuilt so stale text from the previous array is not
   * offered by checkPanel on the next selection.
   */
  public void setSecurityPermissions(SecurityPermission[] sPermissions) {
    secPermissions = sPermissions;
    clearFields();
    initList(secPermissions);
  }

  public SecurityPermission[] getSecurityPermissions() {
    return secPermissions;
  }

  /**
   * Shows nothing if any link from entry to specification is missing or the specification is
   * empty; a null description is shown as an empty field.
   */
  private void showPermission(ListValues perm) {
    if ((perm == null) || (perm.getSecurityPermission() == null) ||
      (perm.getSecurityPermission().getSecurityPermission() == null) ||
      (perm.getSecurityPermission().getSecurityPermission().getSecurityPermissionSpec() == null) ||
      (perm.getSecurityPermission().getSecurityPermission().getSecurityPermissionSpec().equals("")))
      return;

    SecurityPermission secPerm =
      perm.getSecurityPermission().getSecurityPermission();
    specPanel.setText(secPerm.getSecurityPermissionSpec());

    if (secPerm.getDescription() == null) {
      descrPanel.setText("");
    } else {
      descrPanel.setText(secPerm.getDescription());
    }
  }

  /**
   * checkPanel must run before clearFields, because it reads the text still in the panels and may
   * prompt to add or save it; afterwards the newly selected entry is loaded. With an empty model,
   * only the button refresh at the end runs.
   */
  public void valueChanged(ListSelectionEvent lse) {
    int selected = -1;

    if (!model.isEmpty()) {
      checkPanel();
      clearFields();

      if (!permissionsList.isSelectionEmpty()) {
        selected = permissionsList.getSelectedIndex();
        showPermission((ListValues)model.get(selected));

        // Only madeFrom 0 or 1 enables editing buttons; other values leave the panel read-only.
        if ((madeFrom == 1) || (madeFrom == 0)) {
          addButton.setEnabled(true);
          modifyButton.setEnabled(true);
          removeButton.setEnabled(true);
        }
      }

      lastSelected = selected;
    }

    processDocumentEvent();
  }

  /**
   * Reads the trimmed panel text, turning blanks into null, and returns quietly when there is no
   * specification or when the text matches an existing entry exactly. A known specification with a
   * different description prompts to modify that entry; an unknown one prompts to add it.
   */
  private void checkPanel() {
    String spec = null;
    String descr = null;

    if (!specPanel.getText().trim().equals("")) {
      spec = specPanel.getText().trim();
    }

    if (!descrPanel.getText().trim().equals("")) {
      descr = descrPanel.getText().trim();
    }

    ListValues value = null;
    SecurityPermission perm = null;
    boolean changed = false;
    int answer = JOptionPane.NO_OPTION;

    if (spec == null) return;

    for (Enumeration en = model.elements(); en.hasMoreElements();) {
      value = (ListValues)en.nextElement();
      perm = value.getSecurityPermission().getSecurityPermission();

      if (spec.equals(perm.getSecurityPermissionSpec())) {
        if (descr != null) { 
          if (descr.equals(perm.getDescription())) {
            return;
          } else changed = true;
        } else {
          if ((perm.getDescription() == null) || perm.getDescription().equals("")) return;
          else changed = true;
        }

        break;
      }
    }

    if (changed) {
      answer = JOptionPane.showConfirmDialog(mainFrame, "Description of Security Permission <" + spec + "> was changed." +
        "\n Would you like to save the changes and modify this Security Permission?", "Warning",
        JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);

      if (answer == JOptionPane.YES_OPTION) modifyPermission(value, spec, descr);
      clearFields();
      return;
    }

    answer = JOptionPane.showConfirmDialog(mainFrame, "Would you like to add this Security Permission?",
      "Warning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);

    if (answer == JOptionPane.YES_OPTION) addPermission(spec, descr);
    clearFields();
  }

  /**
   * All commands read the trimmed panel text first, so leading or trailing spaces never reach a
   * stored permission.
   */
  public void actionPerformed(ActionEvent ae) {
    String cmd = ae.getActionCommand();
    String spec = specPanel.getText().trim();
    String descr = descrPanel.getText().trim();

    if (cmd.equals(ADD_CMD)) {
      addPermission(spec, descr);
      clearFields();
    } else if (cmd.equals(MODIFY_CMD)) {
      // The selected entry is only a fallback: if the typed specification matches an entry, that
      // entry is modified instead. For example, with "B" selected and "A" typed, entry "A"
      // receives the new description.
      ListValues target = (ListValues)permissionsList.getSelectedValue();

      for (Enumeration en = model.elements(); en.hasMoreElements();) {
        ListValues value = (ListValues)en.nextElement();

        if (spec.equals(value.getSecurityPermission().getSecurityPermission().getSecurityPermissionSpec())) {
          target = value;
          break;
        }
      }

      modifyPermission(target, spec, descr);
      permissionsList.clearSelection();
      clearFields();
    } else if (cmd.equals(REMOVE_CMD)) {
      // The index is taken before removal, because removePermission clears the selection.
      int index = permissionsList.getSelectedIndex();
      removePermission((ListValues)permissionsList.getSelectedValue());

      // Renumbers entries that shifted up so numbers stay contiguous from 1; removing the 2nd of 3
      // moves the old 3rd to index 1 and sets its number to 2.
      for (int i = index; i < model.size(); i++) {
        ((ListValues)model.get(i)).changeIndex(i + 1);
      }

      clearFields();
    } else if (cmd.equals(CLEAR_CMD)) {
      permissionsList.clearSelection();
      clearFields();
    }
  }

  public void insertUpdate(DocumentEvent de) {
    processDocumentEvent();
  }

  public void removeUpdate(DocumentEvent de) {
    processDocumentEvent();
  }

  public void changedUpdate(DocumentEvent de) {
    processDocumentEvent();
  }

  /**
   * Clear is enabled when a row is selected or either field has text. In editable modes Add is
   * enabled only for a non-blank specification not yet in the list, Modify only for one already in
   * it, and Remove only while a row is selected.
   */
  private void processDocumentEvent() {
    String spec = specPanel.getText().trim();
    String descr = descrPanel.getText().trim();

    if (permissionsList.isSelectionEmpty() && spec.equals("") && descr.equals("")) {
      clearButton.setEnabled(false);
    } else {
      clearButton.setEnabled(true);
    }

    if ((madeFrom == 1) || (madeFrom == 0)) {
      if (!spec.equals("")) {
        boolean exist = false;
        com.sap.engine.services.connector.jca.deploy.descriptor.SecurityPermission perm = null;
        ListValues value = null;

        for (Enumeration en = model.elements(); en.hasMoreElements();) {
          value = (ListValues)en.nextElement();
          perm = value.getSecurityPermission().getSecurityPermission();

          if (spec.equals(perm.getSecurityPermissionSpec())) {
            exist = true;
          }
        }

        if (exist) {
          addButton.setEnabled(false);
          modifyButton.setEnabled(true);
        } else {
          addButton.setEnabled(true);
          modifyButton.setEnabled(false);
        }
      } else {
        addButton.setEnabled(false);
        modifyButton.setEnabled(false);
      }

      if (!permissionsList.isSelectionEmpty()) {
        removeButton.setEnabled(true);
      } else {
        removeButton.setEnabled(false);
      }
    }
  }

  /**
   * Enables both text panels only for madeFrom 0 or 1 and disables them for any other value.
   */
  public void init(int madeFromConstant) {
    madeFrom = madeFromConstant;

    if ((madeFrom != 0) && (madeFrom != 1)) {
      specPanel.setEnabled(false);
      descrPanel.setEnabled(false);
    } else {
      specPanel.setEnabled(true);
      descrPanel.setEnabled(true);
    }
  }

  public int isCorrect() {
    return 0;
  }

  /**
   * Copies the model, in list order, into a fresh array of bare permissions; an empty list is
   * stored as null, not as an empty array.
   */
  public void commitChange() {
    if (model.size() != 0) {
      secPermissions = new SecurityPermission[model.size()];

      for (int i = 0; i < model.size(); i++) {
        secPermissions[i] = unwrapPermission(((ListValues)model.get(i)).getSecurityPermission());
      }
    } else {
        secPermissions = null;
    }
  }

  /**
   * Resets both the model and the stored array, so a following getSecurityPermissions returns
   * null.
   */
  public void clear() {
    model.clear();
    secPermissions = null;
    clearFields();
  }

  public void setLoader(ClassLoader loader){}

  public void setApplicationInformationProvider(ApplicationInformationProvider appProvider){
    this.appProvider = appProvider;
  }

  public void proccessErrors(ErrorReportObject errObj){
  }

  public ErrorReportObject getErrorObject(){
    return new ErrorReportObject();
  }

  public ApplicationInformationProvider getApplicationInformationProvider(){
    return this.appProvider;
  }
}
