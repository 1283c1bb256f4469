/*
 * Gives the permission editor its behaviour over an array of SecurityPermission objects.
 * setSecurityPermissions loads the array into the list model, wrapping each element with a 1-based
 * running number; the text fields and buttons then add, modify or remove entries in that model
 * only. The array field is rebuilt from the model in list order only by commitChange, and replaced
 * by setSecurityPermissions or clear. lastSelected records which entry the fields currently show,
 * so that when the selection moves, checkPanel can offer to save or add unsaved text before the
 * fields are overwritten. processDocumentEvent recomputes which buttons are enabled after every
 * edit.
 */
package com.sap.engine.services.connector.jca.deploy.descriptor.gui.impl0;

import com.sap.engine.services.connector.jca.deploy.descriptor.SecurityPermission;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Iterator;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.ListSelectionEvent;

public class SecurityPermissionsPanelLogical extends SecurityPermissionsPanel {
  /**
   * The array last loaded or committed; getSecurityPermissions returns it, so it does not show
   * list edits made since the last commitChange.
   */
  private SecurityPermission[] secPermissions = null;
  /**
   * Index of the entry whose values are in the fields, or -1 for none; checkPanel compares it with
   * the current selection to tell whether the selection really moved.
   */
  private int lastSelected = -1;
  /**
   * Parent component for the confirmation and warning dialogs; it stays null when a constructor
   * without a frame is used.
   */
  private Frame mainFrame = null;
//-------------------------------------------------
  public SecurityPermissionsPanelLogical() {
    super();
  }
//-------------------------------------------------
  public SecurityPermissionsPanelLogical(Frame mainFrame) {
    setFrame(mainFrame);
  }
//-------------------------------------------------
  public SecurityPermissionsPanelLogical(SecurityPermission[] secPermissions) {
    // The implicit super() call builds the widgets first, so the model exists when
    // setSecurityPermissions fills it.
    setSecurityPermissions(secPermissions);
  }
//-------------------------------------------------
  public SecurityPermissionsPanelLogical(Frame mainFrame, SecurityPermission[] secPermissions) {
    setFrame(mainFrame);
    setSecurityPermissions(secPermissions);
  }
//-------------------------------------------------
  public void setFrame(Frame mainFrame) {
    this.mainFrame = mainFrame;
  }
//-------------------------------------------------
  public void setSecurityPermissions(SecurityPermission[] sPermissions) {
    secPermissions = sPermissions;

    clearFields();
    initList(secPermissions);
  }
//-------------------------------------------------
  private void initList(SecurityPermission[] values) {
    model.clear();
    // The list is rebuilt, so no entry is selected and the previous selection index would be
    // meaningless.
    lastSelected = -1;

    if (values != null) {
      for (int i = 0; i < values.length; i++) {
        // Entries are numbered from 1: element 0 gets number 1. A null element makes
        // wrapPermission return null, so that entry carries no wrapper.
        model.add(new ObjectValues(wrapPermission(i + 1, values[i]), (byte) 1));
      }
    }
  }
//-------------------------------------------------
  private SecurityPermissionWrapper wrapPermission(int index, SecurityPermission perm) {
    SecurityPermissionWrapper wrapped = null;

    // Returns null for a null permission or for a number below 1, so only numbers 1 and up are
    // ever wrapped.
    if (perm != null && index > 0) {
      wrapped = new SecurityPermissionWrapper(index, perm);
    }

    return wrapped;
  }
//-------------------------------------------------
  private SecurityPermission unwrapPermission(SecurityPermissionWrapper perm) {
    SecurityPermission unwrapped = null;

    if (perm != null) {
      unwrapped = (SecurityPermission)perm.getSecurityPermission();
    }

    return unwrapped;
  }
//-------------------------------------------------
  private void addPermission(String spec, String descr) {
    // A blank specification is ignored. Otherwise the model is searched for an entry with the same
    // specification: an identical description, or both descriptions empty, just selects that
    // entry; a different description asks whether to overwrite it; no match appends a new entry.
    if (spec == null || spec.equals("")) {
      return;
    }

    Iterator iter = model.getData().iterator();
    ObjectValues value = null;
    SecurityPermission perm = null;
    int answer = JOptionPane.NO_OPTION;
    int index;

    while (iter.hasNext()) {
      value = (ObjectValues)iter.next();
      perm = (SecurityPermission)value.getSecurityPermission().getSecurityPermission();

      if (spec.equals(perm.getSecurityPermissionSpec())) {
        // An empty description counts as none, so it matches an existing entry whose description
        // is null or empty.
        if (descr != null && !descr.equals("")) {
          if (descr.equals(perm.getDescription())) {
            addButton.setEnabled(false);
            index = model.getData().indexOf(value);

            // Selecting only when the index differs from lastSelected avoids re-firing selection
            // handling for the entry already shown.
            if (index != lastSelected) {
              permissionsList.setSelectedIndex(index);
              scrollToSelected(index);
            }
            return;
          }
        } else {
          if (perm.getDescription() == null || perm.getDescription().equals("")) {
            addButton.setEnabled(false);
            index = model.getData().indexOf(value);

            if (index != lastSelected) {
              permissionsList.setSelectedIndex(index);
              scrollToSelected(index);
            }
            return;
          }
        }

        // Reached when the specification matches but the description differs; a No answer leaves
        // the model unchanged.
        answer = JOptionPane.showConfirmDialog(mainFrame, "Security Permission <" + spec + "> already exists.\n Would you like to save the changes and modify this Security Permission?", "Warning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
        if (answer == JOptionPane.YES_OPTION) {
          modifyPermission(value, spec, descr);
          index = model.getData().indexOf(value);
          permissionsList.setSelectedIndex(index);
          scrollToSelected(index);
        }
        return;
      }
    }
    // A new entry is numbered one past the current count: with 2 entries it becomes number 3. Its
    // position is then looked up with indexOf rather than assumed to be the end.
    SecurityPermissionWrapper wrap = new SecurityPermissionWrapper(model.size() + 1, new SecurityPermission(spec, descr));
    value = new ObjectValues(wrap, (byte) 1);
    model.add(value);
    index = model.getData().indexOf(value);
    permissionsList.setSelectedIndex(index);
    scrollToSelected(index);
  }

//-------------------------------------------------
  private void modifyPermission(ObjectValues perm, String spec, String descr) {
    if (perm == null) {
      return;
    }

    if (spec == null || spec.equals("")) {
      JOptionPane.showMessageDialog(mainFrame, "Can not modify Security Permission because Security Permission Specification is not specified.", "Warning", JOptionPane.WARNING_MESSAGE);
      return;
    }

    ((SecurityPermission)perm.getSecurityPermission().getSecurityPermission()).setSecurityPermissionSpec(spec);
    ((SecurityPermission)perm.getSecurityPermission().getSecurityPermission()).setDescription(descr);
    modifyButton.setEnabled(false);
  }
//-------------------------------------------------
  private void removePermission(ObjectValues perm) {
    if (perm == null) {
      return;
    }

    int index = model.getData().indexOf(perm);

    // The selection moves before the entry is removed: to the previous entry if there is one, else
    // to the next, else it is cleared. Setting lastSelected first makes the resulting valueChanged
    // see an unchanged selection, so checkPanel returns early and raises no save prompt.
    if (index - 1 >= 0) {
      lastSelected = index - 1;
      permissionsList.setSelectedIndex(lastSelected);
      scrollToSelected(lastSelected);
    } else if (index < model.size() - 1) {
      lastSelected = index + 1;
      permissionsList.setSelectedIndex(lastSelected);
      scrollToSelected(lastSelected);
    } else {
      permissionsList.clearSelection();
      clearFields();
      lastSelected = -1;
    }

    // The index is looked up again instead of reusing the earlier value.
    model.remove(model.getData().indexOf(perm));
  }
//-------------------------------------------------
  private void scrollToSelected(int selectedIndex) {
    // Assumes all rows share the first row's height: with rows 16 pixels high, index 5 gives a
    // rectangle at y 80. Callers only invoke it once the list has at least one row, since
    // getCellBounds returns null for an empty list.
    Rectangle rec = permissionsList.getCellBounds(0, 0);
    rec.y = selectedIndex * rec.height;
    permissionsList.scrollRectToVisible(rec);
  }
//-------------------------------------------------
  public SecurityPermission[] getSecurityPermissions() {
    return secPermissions;
  }
//-------------------------------------------------
  private void showPermission(ObjectValues perm)  {
    // Fills the fields only when the entry, its wrapper, its permission and a non-empty
    // specification are all present; otherwise the fields stay as they are.
    if (perm != null && perm.getSecurityPermission() != null && perm.getSecurityPermission().getSecurityPermission() != null 
        && perm.getSecurityPermission().getSecurityPermission().getSecurityPermissionSpec() != null && !perm.getSecurityPermission().getSecurityPermission().getSecurityPermissionSpec().equals("")) {

      SecurityPermission secPerm = perm.getSecurityPermission().getSecurityPermission();

      specPanel.setText(secPerm.getSecurityPermissionSpec());

      if (secPerm.getDescription() == null) {
        descrPanel.setText("");
      } else {
        descrPanel.setText(secPerm.getDescription());
      }
    }
  }
//-------------------------------------------------
  public void valueChanged(ListSelectionEvent e) {
    int selected = -1;

    // An index of -1 means the selection was cleared, for example by Clear or by removing the last
    // entry, so the fields are reset and nothing is shown.
    if (permissionsList.getSelectedIndex() == -1)  {
      lastSelected = -1;
      clearFields();
      return;
    }

    if (!model.getData().isEmpty()) {
      // checkPanel runs before the fields are cleared and refilled, so text typed for the previous
      // entry can still be saved or added.
      checkPanel();
      clearFields();

      selected = permissionsList.getSelectedIndex();
      showPermission((ObjectValues)model.get(selected));
      removeButton.setEnabled(true);
    } else {
      clearFields();
    }

    // Recording the new index lets the next checkPanel call skip its prompt if the selection does
    // not actually change.
    lastSelected = selected;
  }
//-------------------------------------------------
  private void checkPanel() {
    String spec = null;
    String descr = null;

    if (permissionsList.getSelectedIndex() == lastSelected) {
      return;
    }

    // Trimmed empty text is turned into null, so an empty description is compared as absent.
    if (!specPanel.getText().trim().equals("")) {
      spec = specPanel.getText().trim();
    }

    if (!descrPanel.getText().trim().equals("")) {
      descr = descrPanel.getText().trim();
    }

    ObjectValues value = null;
    SecurityPermission perm = null;
    boolean changed = false;
    int index;
    int answer = JOptionPane.NO_OPTION;

    if (spec == null) {
      return;
    }

    Iterator iter = model.getData().iterator();

    while (iter.hasNext()) {
      value = (ObjectValues)iter.next();
      perm = (SecurityPermission)value.getSecurityPermission().getSecurityPermission();

      if (spec.equals(perm.getSecurityPermissionSpec())) {
        if (descr != null) {
          if (descr.equals(perm.getDescription())) {
            addButton.setEnabled(false);
            index = model.getData().indexOf(value);

            if (index != lastSelected) {
              permissionsList.setSelectedIndex(index);
              scrollToSelected(index);
            }
            return;
          } else {
            changed = true;
            break;
          }
        } else {
          if (perm.getDescription() == null || perm.getDescription().equals("")) {
            addButton.setEnabled(false);
            index = model.getData().indexOf(value);

            if (index != lastSelected) {
              permissionsList.setSelectedIndex(index);
              scrollToSelected(index);
            }
            return;
          } else {
            changed = true;
            break;
          }
        }
      }
    }

    if (changed) {
      answer = JOptionPane.showConfirmDialog(mainFrame, "Description of Security Permission <" + spec + "> was changed.\n Would you like to save the changes and modify this Security Permission?", "Warning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
      if (answer == JOptionPane.YES_OPTION) {
        modifyPermission(value, spec, descr);
      }
      clearFields();
      return;
    }

    answer = JOptionPane.showConfirmDialog(mainFrame, "Would you like to add this Security Permission?", "Warning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
    if (answer == JOptionPane.YES_OPTION) {
      addPermission(spec, descr);
    }
    clearFields();
  }
//-------------------------------------------------
  public void actionPerformed(ActionEvent e) {
    // Text is trimmed once here, so all four commands see the fields without leading or trailing
    // spaces.
    String cmd = e.getActionCommand();
    String spec = specPanel.getText().trim();
    String descr = descrPanel.getText().trim();

    if (cmd.equals(SecurityPermissionsPanel.ADD_CMD)) {
      addPermission(spec, descr);
    } else if (cmd.equals(SecurityPermissionsPanel.MODIFY_CMD)) {
      modifyPermission((ObjectValues)permissionsList.getSelectedValue(), spec, descr);
    } else if (cmd.equals(SecurityPermissionsPanel.REMOVE_CMD)) {
      // The index is captured before removal; afterwards every entry from that position on is
      // renumbered to its position plus one, keeping numbers contiguous from 1. Removing index 1
      // of 4 leaves entries at indexes 1 and 2 renumbered to 2 and 3.
      int index = permissionsList.getSelectedIndex();
      removePermission((ObjectValues)permissionsList.getSelectedValue());

      for (int i = index; i < model.size(); i++) {
        ((ObjectValues)model.get(i)).changeIndex(i + 1);
      }
    } else if (cmd.equals(SecurityPermissionsPanel.CLEAR_CMD)) {
      lastSelected = -1;
      // Clearing the selection fires valueChanged with index -1, which also resets the fields; the
      // explicit clearFields covers the case where nothing was selected.
      permissionsList.clearSelection();
      clearFields();
    }
  }
//-------------------------------------------------
  public void insertUpdate(DocumentEvent e) {
    processDocumentEvent(e);
  }
//-------------------------------------------------
  public void removeUpdate(DocumentEvent e) {
    processDocumentEvent(e);
  }
//-------------------------------------------------
  public void changedUpdate(DocumentEvent e) {
    processDocumentEvent(e);
  }
//-------------------------------------------------
  private void processDocumentEvent(DocumentEvent e) {
    String spec = specPanel.getText().trim();
    String descr = descrPanel.getText().trim();

    if (spec.equals("") && descr.equals("")) {
      clearButton.setEnabled(false);
    } else {
      clearButton.setEnabled(true);
    }

    if (!spec.equals("")) {
      if (!permissionsList.isSelectionEmpty()) {
        ObjectValues value = (ObjectValues)permissionsList.getSelectedValue();

        if (spec.equals(value.getSecurityPermission().getSecurityPermission().getSecurityPermissionSpec())) {
          addButton.setEnabled(false);
        } else {
          addButton.setEnabled(true);
        }
      } else {
        addButton.setEnabled(true);
      }
    } else {
      addButton.setEnabled(false);
    }

    if (!permissionsList.isSelectionEmpty()) {
      ObjectValues value = (ObjectValues)permissionsList.getSelectedValue();

      if (!compareDescrs(value.getSecurityPermission().getSecurityPermission().getDescription(), descr)) {
        if (!addButton.isEnabled()) {
          modifyButton.setEnabled(true);
        }
      } else {
        modifyButton.setEnabled(false);
      }
    } else {
      modifyButton.setEnabled(false);
    }

    if (!permissionsList.isSelectionEmpty()) {
      removeButton.setEnabled(true);
    } else {
      removeButton.setEnabled(false);
    }
  }
//-------------------------------------------------
  private boolean compareDescrs(String currentDescr, String newDescr) {
    if (currentDescr != null) {
      if (newDescr != null) {
        if (!currentDescr.equals(newDescr)) {
          return false;
        }
      } else {
        if (!currentDescr.equals("")) {
          return false;
        }
      }
    } else {
      if (newDescr != null && !newDescr.equals("")) {
        return false;
      }
    }

    return true;
  }

//-------------------------------------------------
  public boolean isCorrect() {
    return true;
  }
//-------------------------------------------------
  public void commitChange() {
    if (model.size() != 0) {
      secPermissions = new SecurityPermission[model.size()];

      for (int i = 0; i < model.size(); i++) {
        secPermissions[i] = unwrapPermission(((ObjectValues)model.get(i)).getSecurityPermission());
      }
    } else {
      secPermissions = null;
    }
  }
//-------------------------------------------------
  public void clear() {
    // Empties the list and drops the array, so getSecurityPermissions returns null until new data
    // is set or committed.
    model.clear();
    secPermissions = null;
    clearFields();
  }
//-------------------------------------------------
  public static void main( String[] args ) {
    JFrame frame = new JFrame( "myFrame" );
    frame.getContentPane().setLayout( new BorderLayout() );
    frame.addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
            System.exit(0);
        }
    });
    SecurityPermissionsPanelLogical gp = new SecurityPermissionsPanelLogical(frame);
    frame.getContentPane().add( gp, BorderLayout.CENTER);
    frame.setSize( new Dimension( 600, 500 ) );
    frame.setVisible( true );
  }
}
