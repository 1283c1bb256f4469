/*
 * Lets a user maintain a list of authentication mechanisms, each a type, a credential interface
 * and a description, through a form of two combo boxes, a description field, a list and add,
 * modify, remove and clear buttons. setAuthMechanisms loads the list, and the button, list and
 * document callbacks route edits through addAuth, modifyAuth and removeAuth. When the list
 * selection moves, unsaved field contents are offered for saving before the new row is shown.
 * Edits live only in the list model until commitChange copies them, with the reauthentication
 * checkbox, into the fields that getAuthMechanisms and getReauthSupport return.
 */
package com.sap.engine.services.connector.jca.deploy.descriptor.gui.impl0;

import com.sap.engine.services.connector.jca.deploy.descriptor.AuthMechanism;

import java.awt.BorderLayout;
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

public class AuthenticationPanelLogical extends AuthenticationPanel {


  /**
   * Holds the array last passed to setAuthMechanisms or built by commitChange; adding, modifying
   * or removing in the list does not change it until commitChange runs.
   */
  private AuthMechanism[] auths = null;
  private boolean reauth = false;
  /**
   * List row whose values the form fields currently show, or -1; it is updated only at the end of
   * valueChanged, so checkPanel can still see the previous row and detect a real selection change.
   */
  private int lastSelectedMech = -1;
  /**
   * Last valid combo box index, restored when a combo box reports no selection (-1).
   */
  private int lastSelectedAuth = -1;
  private Frame mainFrame = null;

  public AuthenticationPanelLogical() {
  }

  public AuthenticationPanelLogical(Frame mainFrame) {
    setFrame(mainFrame);
  }

  public AuthenticationPanelLogical(AuthMechanism[] mech) {
    setAuthMechanisms(mech);
  }

  public AuthenticationPanelLogical(Frame mainFrame, AuthMechanism[] mech) {
    setFrame(mainFrame);
    setAuthMechanisms(mech);
  }

  public void setFrame(Frame mainFrame) {
    this.mainFrame = mainFrame;
  }

  /**
   * Replaces the list contents and empties the form fields; the same array is kept, so the
   * elements initList adjusts are the caller's objects.
   */
  public void setAuthMechanisms(AuthMechanism[] mech) {
    auths = mech;
    clearFields();
    initList(auths);
  }

  /**
   * Skips null entries and entries with a null or empty type, and overwrites the credential
   * interface of the two recognised types on the passed objects themselves; other types keep their
   * interface unchanged.
   */
  private void initList(AuthMechanism[] values) {
    model.clear();
    lastSelectedAuth = -1;
    if (values != null) {
      for (int i = 0; i < values.length; i ++) {
        if (values[i] != null && values[i].getAuthMechType() != null && !values[i].getAuthMechType().equals("")) {
          // the credential interface is determined by the mechanism type
          if (values[i].getAuthMechType().equals("BasicPassword")) {
            values[i].setCredentialInterface("javax.resource.spi.security.PasswordCredential");
          } else if (values[i].getAuthMechType().equals("Kerbv5")) {
            values[i].setCredentialInterface("javax.resource.spi.security.GenericCredential");
          }
          model.add(new ObjectValues(values[i], (byte) 2));
        }
      }
    }
  }

  /**
   * Two mechanisms match when they are the same object or their type, credential interface and
   * description all agree, with descriptions compared through compareDescrs.
   */
  private boolean compareAuths(AuthMechanism auth1, AuthMechanism auth2) {
    if (auth1 == auth2) {
      return true;
    } else {
      if (!auth1.getAuthMechType().equals(auth2.getAuthMechType())) {
        return false;
      } else {
        if (!auth1.getCredentialInterface().equals(auth2.getCredentialInterface())) {
          return false;
        } else {
          if (!compareDescrs(auth1.getDescription(), auth2.getDescription())) {
            return false;
          } else {
            return true;
          }
        }
      }
    }
  }

  /**
   * Treats null and the empty string as the same description: (null, "") and ("", null) match,
   * ("a", null) does not, and two non-null strings must be equal.
   */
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

  /**
   * An empty type is ignored; otherwise the form values are checked against the first listed entry
   * with the same type. An identical entry is only selected, a differing one is modified in place
   * after the user confirms, and with no type match a new entry is appended and selected.
   */
  private void addAuth(String type, String interf, String descr) {
    if (type == null || type.equals("")) {
      return;
    }
    ObjectValues value = null;
    AuthMechanism auth = null;
    AuthMechanism temp = new AuthMechanism(type, interf, descr);
    boolean changed = false;
    int answer = JOptionPane.NO_OPTION;
    Iterator iter = model.getData().iterator();
    while (iter.hasNext()) {
      value = (ObjectValues)iter.next();
      auth = (AuthMechanism)value.getAuthMechanism();
      if (type.equals(auth.getAuthMechType())) {
        if (compareAuths(temp, auth)) {
          int index = model.getData().indexOf(value);
          if (index != lastSelectedMech) {
            addButton.setEnabled(false);
            authList.setSelectedIndex(index);
            scrollToSelected(index);
          }
          return;
        } else {
          if (interf != null) {
            if (!interf.equals(auth.getCredentialInterface())) {
              changed = true;
            }
          } else {
            if (auth.getCredentialInterface() != null && !auth.getCredentialInterface().equals("")) {
              changed = true;
            }
          }
          if (!compareDescrs(auth.getDescription(), descr)) {
            changed = true;
          }
          // Stops at the first entry of this type, so at most one existing entry is ever compared
          // or modified per call.
          break;
        }
      }
    }
    if (changed) {
      answer = JOptionPane.showConfirmDialog(mainFrame, "Authentication Mechanism <" + type + "> already exists.\n Would you like to save the changes and modify this Authentication Mechanism?", "Warning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
      if (answer == JOptionPane.YES_OPTION) {
        modifyAuth(value, interf, descr);
        int index = model.getData().indexOf(value);
        authList.setSelectedIndex(index);
        scrollToSelected(index);
      }
    } else {
      ObjectValues added = new ObjectValues(temp, (byte) 2);
      model.add(added);
      int index = model.getData().indexOf(added);
      authList.setSelectedIndex(index);
      scrollToSelected(index);
    }
  }

  /**
   * Changes only the interface and description of the listed object; the type stays as it was, and
   * an empty interface is refused with a warning and leaves the entry untouched.
   */
  private void modifyAuth(ObjectValues auth, String interf, String descr) {
    if (auth == null) {
      return;
    }
    if (interf == null || interf.equals("")) {
      JOptionPane.showMessageDialog(mainFrame, "Can not modify Authentication Mechanism because Credential Interface is not specified.", "Warning", JOptionPane.WARNING_MESSAGE);
    } else {
      auth.getAuthMechanism().setCredentialInterface(interf);
      auth.getAuthMechanism().setDescription(descr);
      modifyButton.setEnabled(false);
    }
  }

  /**
   * Moves the selection to the previous row if there is one, else to the next, else clears it; for
   * example removing row 0 of three selects row 1 first. The selection moves before the removal,
   * so valueChanged still finds the entry in the model.
   */
  private void removeAuth(ObjectValues auth) {
    if (auth == null) {
      return;
    }
    int index = model.getData().indexOf(auth);
    if (index - 1 >= 0) {
      lastSelectedMech = index - 1;
      authList.setSelectedIndex(lastSelectedMech);
      scrollToSelected(lastSelectedMech);
    } else if (index < model.size() - 1) {
      lastSelectedMech = index + 1;
      authList.setSelectedIndex(lastSelectedMech);
      scrollToSelected(lastSelectedMech);
    } else {
      lastSelectedMech = -1;
      authList.clearSelection();
      clearFields();
    }
    // The index is looked up again rather than reusing the one above, because the selection change
    // can run checkPanel, which may add to or modify the model.
    model.remove(model.getData().indexOf(auth));
  }

  /**
   * Assumes every row is as tall as row 0: with rows 18 pixels high, index 5 scrolls a rectangle
   * at y = 90 into view.
   */
  private void scrollToSelected(int selectedIndex) {
    Rectangle rec = authList.getCellBounds(0, 0);
    rec.y = selectedIndex * rec.height;
    authList.scrollRectToVisible(rec);
  }

  /**
   * Sets both the stored flag and the checkbox; commitChange later reads the flag back from the
   * checkbox.
   */
  public void setReauthSupport(boolean reauthSupport) {
    reauth = reauthSupport;
    reauthCheckBox.setSelected(reauthSupport);
  }

  public boolean getReauthSupport() {
    return reauth;
  }

  private void showAuth(ObjectValues auth) {
    if (auth == null || auth.getAuthMechanism() == null || auth.getAuthMechanism().getAuthMechType() == null || auth.getAuthMechanism().getAuthMechType().equals("") || auth.getAuthMechanism().getCredentialInterface() == null || auth.getAuthMechanism().getCredentialInterface().equals("")) {
      return;
    }
    AuthMechanism authMech = auth.getAuthMechanism();
    typeComboBox.setSelectedItem(authMech.getAuthMechType());
    interfaceComboBox.setSelectedItem(authMech.getCredentialInterface());
    if (authMech.getDescription() == null) {
      descrPanel.setText("");
    } else {
      descrPanel.setText(authMech.getDescription());
    }
  }

  /**
   * An empty selection just resets the form. Otherwise the fields left over from the previous row
   * are checked before being cleared and replaced by the new row's values.
   */
  public void valueChanged(ListSelectionEvent e) {
    int selected = -1;
    if (authList.getSelectedIndex() == -1) {
      lastSelectedMech = -1;
      clearFields();
      return;
    }
    if (!model.getData().isEmpty()) {
      // Has to run before clearFields, since it reads the unsaved type, interface and description
      // still held in the fields.
      checkPanel();
      clearFields();
      selected = authList.getSelectedIndex();
      showAuth((ObjectValues)model.get(selected));
      removeButton.setEnabled(true);
    } else {
      clearFields();
    }
    lastSelectedMech = selected;
  }

  /**
   * Does nothing when the selection did not really move, or when the type or the interface field
   * is blank after trimming; a blank description becomes null.
   */
  private void checkPanel() {
    int answer = JOptionPane.NO_OPTION;
    String type = null;
    String interf = null;
    String descr = null;
    if (authList.getSelectedIndex() == lastSelectedMech) {
      return;
    }
    if (!((String)typeComboBox.getSelectedItem()).trim().equals("")) {
      type = ((String)typeComboBox.getSelectedItem()).trim();
    }
    if (!((String)interfaceComboBox.getSelectedItem()).trim().equals("")) {
      interf = ((String)interfaceComboBox.getSelectedItem()).trim();
    }
    if (!descrPanel.getText().trim().equals("")) {
      descr = descrPanel.getText().trim();
    }
    if (type == null || interf == null) {
      return;
    }
    ObjectValues value = null;
    AuthMechanism auth = null;
    AuthMechanism temp = new AuthMechanism(type, interf, descr);
    boolean changed = false;
    Iterator iter = model.getData().iterator();
    while (iter.hasNext()) {
      value = (ObjectValues)iter.next();
      auth = (AuthMechanism)value.getAuthMechanism();
      if (type.equals(auth.getAuthMechType())) {
        if (compareAuths(temp, auth)) {
          int index = model.getData().indexOf(value);
          if (index != lastSelectedMech) {
            addButton.setEnabled(false);
            authList.setSelectedIndex(index);
            scrollToSelected(index);
          }
          return;
        } else {
          if (!interf.equals(auth.getCredentialInterface())) {
            changed = true;
          }
          if (!compareDescrs(auth.getDescription(), descr)) {
            changed = true;
          }
          break;
        }
      }
    }
    if (changed) {
      answer = JOptionPane.showConfirmDialog(mainFrame, "Credential Interface or Description of Authentication Mechanism <" + type + "> was changed.\n Would you like to save the changes and modify this Authentication Mechanism?", "Warning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
      if (answer == JOptionPane.YES_OPTION) {
        modifyAuth(value, interf ,descr);
        int index = model.getData().indexOf(value);
        authList.setSelectedIndex(index);
        scrollToSelected(index);
      }
    } else {
      // No listed entry has this type, so the field values form a new mechanism and the user is
      // asked whether to add it.
      answer = JOptionPane.showConfirmDialog(mainFrame, "Would you like to add this Authentication Mechanism?", "Warning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
      if (answer == JOptionPane.YES_OPTION) {
        addAuth(type, interf, descr);
      }
    }
    clearFields();
  }

  /**
   * Handles combo box changes by keeping both combo boxes on the same index and updating button
   * states; the other commands forward the current field values to addAuth, modifyAuth or
   * removeAuth, or clear the selection and fields.
   */
  public void actionPerformed(ActionEvent e) {
    String cmd = e.getActionCommand();
    String type = (String)typeComboBox.getSelectedItem();
    String interf = (String)interfaceComboBox.getSelectedItem();
    String descr = descrPanel.getText().trim();
    int typeIndex = typeComboBox.getSelectedIndex();
    int interfIndex = interfaceComboBox.getSelectedIndex();
    if (cmd.equals("comboBoxChanged")) {
      // keep the type and interface combo boxes on the same index
      Object src = e.getSource();
      if (src.equals(typeComboBox)) {
        // Restores the last valid index rather than leaving the combo boxes with no selection.
        if (typeComboBox.getSelectedIndex() == -1) {
          typeComboBox.setSelectedIndex(lastSelectedAuth);
          return;
        }
        lastSelectedAuth = typeIndex;
        interfaceComboBox.setSelectedIndex(typeIndex);
        lastSelectedAuth = typeIndex;
      } else if (src.equals(interfaceComboBox)) {
        if (interfaceComboBox.getSelectedIndex() == -1) {
          interfaceComboBox.setSelectedIndex(lastSelectedAuth);
          return;
        }
        lastSelectedAuth = interfIndex;
        typeComboBox.setSelectedIndex(interfIndex);
        lastSelectedAuth = interfIndex;
      }
      type = (String)typeComboBox.getSelectedItem();
      interf = (String)interfaceComboBox.getSelectedItem();
      descr = descrPanel.getText().trim();
      typeIndex = typeComboBox.getSelectedIndex();
      interfIndex = interfaceComboBox.getSelectedIndex();
      // With a row selected, a blank type or the row's own type disables add, and modify is
      // enabled only if the description differs; a different type enables add and disables modify.
      if (authList.getSelectedIndex() != -1) {
        AuthMechanism auth = ((ObjectValues)authList.getSelectedValue()).getAuthMechanism();
        if (type.equals("") || type.equals(auth.getAuthMechType())) {
          addButton.setEnabled(false);
          if (!compareDescrs(auth.getDescription(), descr)) {
            modifyButton.setEnabled(true);
          }
        } else {
          addButton.setEnabled(true);
          modifyButton.setEnabled(false);
        }
      } else {
        modifyButton.setEnabled(false);
        if (type.equals("")) {
          addButton.setEnabled(false);
        } else {
          addButton.setEnabled(true);
        }
      }
      // Clear is enabled only while the type or the description holds text.
      if ((type == null || type.equals("")) && (descr == null || descr.equals(""))) {
        clearButton.setEnabled(false);
      } else {
        clearButton.setEnabled(true);
      }
    } else if (cmd.equals("ADD_CMD")) {
      addAuth(type, interf, descr);
    } else if (cmd.equals("MODIFY_CMD")) {
      modifyAuth((ObjectValues)authList.getSelectedValue(), interf, descr);
    } else if (cmd.equals("REMOVE_CMD")) {
      removeAuth((ObjectValues)authList.getSelectedValue());
    } else if (cmd.equals("CLEAR_CMD")) {
      authList.clearSelection();
      clearFields();
    }
  }


  public void insertUpdate(DocumentEvent e) {
    processDocumentEvent(e);
  }

  public void removeUpdate(DocumentEvent e) {
    processDocumentEvent(e);
  }

  public void changedUpdate(DocumentEvent e) {
    processDocumentEvent(e);
  }

  /**
   * Modify is enabled only when a row is selected, the type combo box shows that row's type and
   * the description field differs from the row's description; clear follows the same rule as in
   * actionPerformed.
   */
  private void processDocumentEvent(DocumentEvent de) {
    String descr = descrPanel.getText().trim();
    if (authList.getSelectedValue() == null || typeComboBox.getSelectedItem().equals("")) {
      modifyButton.setEnabled(false);
    } else {
      AuthMechanism auth = ((ObjectValues)authList.getSelectedValue()).getAuthMechanism();
      if (!auth.getAuthMechType().equals(typeComboBox.getSelectedItem()) || compareDescrs(auth.getDescription(), descr)) {
        modifyButton.setEnabled(false);
      } else {
        modifyButton.setEnabled(true);
      }
    }
    if (descrPanel.getText().trim().equals("") && ((String)typeComboBox.getSelectedItem()).equals("")) {
      clearButton.setEnabled(false);
    } else {
      clearButton.setEnabled(true);
    }
  }

  /**
   * Always true: no validation is done here.
   */
  public boolean isCorrect() {
    return true;
  }
  
  /**
   * The array is rebuilt from the list model in display order, so entries removed from the list
   * are absent from the result.
   */
  public void commitChange () {
    auths = new AuthMechanism[model.size()];
    for (int i = 0; i < model.size(); i ++) {
      auths[i] = ((ObjectValues)model.get(i)).getAuthMechanism();
    }
    reauth = reauthCheckBox.isSelected();
  }

  public AuthMechanism[] getAuthMechanisms() {
    return auths;
  }
  
  
  /**
   * Unlike setAuthMechanisms(null), this also drops the committed array and switches
   * reauthentication support off.
   */
  public void clear() {
    model.clear();
    auths = null;
    setReauthSupport(false);
    clearFields();
  }

  /**
   * Shows the panel alone in an 800 by 600 window; closing the window ends the JVM.
   */
  public static void main(String[] args) {
    JFrame frame = new JFrame("myFrame");
    frame.getContentPane().setLayout(new BorderLayout());
    frame.addWindowListener(
      new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
          System.exit(0);
        }
      }
    );
    AuthenticationPanelLogical gp = new AuthenticationPanelLogical(frame);
    frame.getContentPane().add(gp, "Center");
    frame.setSize(800, 600);
    frame.setVisible(true);
  }

}
