/*
 * Edits the change-password pages and JAAS login-module list of an AuthenticationDescriptor on top
 * of the SecurityConfigPanel layout. setAuthenticationDescriptor clears the panel, stores the two
 * page strings and wraps each AppConfigurationEntry into the list model. The user then adds,
 * modifies and removes modules through the buttons, and checkPanel offers to save unsaved field
 * edits whenever the list selection changes. commitChange copies the list model and the trimmed
 * page fields back into modules, loginPage and errorPage, which getAuthenticationDescriptor reads,
 * so edits appear in the returned descriptor only after a commit.
 */
package com.sap.engine.services.servlets_jsp.descriptor.gui;

import com.sap.engine.deploy.tool.ApplicationInformationProvider;
import com.sap.engine.gui.editorproperties.PropertyEditorView;
import com.sap.engine.services.deploy.gui.common.ErrorReportObject;
import com.sap.engine.services.servlets_jsp.descriptor.AuthenticationDescriptor;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Properties;

import javax.security.auth.login.AppConfigurationEntry;
import javax.swing.JOptionPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.ListSelectionEvent;

public class SecurityConfigPanelLogical extends SecurityConfigPanel {

  /**
   * Snapshot read by getAuthenticationDescriptor; it is replaced on load and by commitChange,
   * while the list model holds the working state between commits.
   */
  private AppConfigurationEntryWrapper modules[] = null;
  private String loginPage = null;
  private String errorPage = null;
  private int lastSelected = -1;
  /**
   * Mode passed to the constructor; the value 5 makes enabledFields lock the module controls.
   */
  private int madeFrom = 0;
  private ApplicationInformationProvider appProvider;

  public SecurityConfigPanelLogical(Frame mainFrame, int where) {
    this.madeFrom = where;
    this.setFrame(mainFrame);
    init(madeFrom);
    enabledFields(madeFrom);
  }

  private void enabledFields(int madeFrom) {
    // In this mode every module-editing control, the option editor's table and inputs, and the
    // list are disabled, while both page fields stay editable.
    if(madeFrom == 5) {
      nameTextField.setEnabled(false);
      flagCombo.setEnabled(false);
      ((PropertyEditorView)editor).table.setEnabled(false);
      ((PropertyEditorView)editor).keyTextField.setEnabled(false);
      ((PropertyEditorView)editor).valueTextField.setEnabled(false);
      ((PropertyEditorView)editor).addButton.setEnabled(false);
      ((PropertyEditorView)editor).removeButton.setEnabled(false);
      addButton.setEnabled(false);
      removeButton.setEnabled(false);
      modifyButton.setEnabled(false);
      clearButton.setEnabled(false);
      loginTextField.setEnabled(true);
      errorTextField.setEnabled(true);
      modulesList.setEnabled(false);
    }
  }

  /**
   * Rebuilds the model from scratch, one ListValues per wrapper in array order; a null array
   * leaves the list empty.
   */
  private void initList(AppConfigurationEntryWrapper values[]) {
    model.clear();
    lastSelected = -1;
    if(values != null) {
      for(int i=0; i<values.length; i++) {
        model.addElement(new ListValues(values[i], 12));
      }
    } else {
      return;
    }
  }

  /**
   * Adds a module unless its name is null or blank. The scan looks for an entry with the same
   * name: an equal entry means nothing to do, while a differing one becomes a confirm-to-modify
   * prompt instead of a duplicate, so this path never adds a second entry with the same name.
   */
  private void addModule(String name, byte flag, Properties options) {
    if((name == null) || (name.equals("")))
      return;

    ListValues listValue = null;
    AppConfigurationEntryWrapper entry = null;
    AppConfigurationEntryWrapper temp = new AppConfigurationEntryWrapper(name, flag, options);
    boolean changed = false;
    int answer = JOptionPane.NO_OPTION;
    //check whether there is a module with this name
    for(Enumeration en = model.elements(); en.hasMoreElements(); ) {
      listValue = (ListValues)en.nextElement();
      entry = listValue.getLoginModule();
      // On a match the loop breaks with listValue still pointing at that entry, which modifyModule
      // then updates.
      if(name.equals(entry.getName())) {
        if(temp.equals(entry))
          return;
        changed = true;
        break;
      }
    }
    if(changed) {
      answer = JOptionPane.showConfirmDialog(mainFrame,  "Login Module <" + name + "> already exists." + "\n Would you like to save the changes and modify this Login Module?",
                                             "Warning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
      if(answer == JOptionPane.YES_OPTION)
        modifyModule(listValue, flag, options);
      // Fields are cleared whatever the answer, and this branch never adds a new element.
      clearFields();
      return;
    }
    //check option values
    if(options != null) {
      String key = null;
      for(Enumeration en = options.propertyNames(); en.hasMoreElements(); ) {
        key = (String)(en.nextElement());
        if((options.getProperty(key) == null) || (options.getProperty(key).equals(""))) {
           JOptionPane.showMessageDialog(mainFrame, "Value for property < " + key + " > not specified.\n" +
                                                    "If value is missing, the property will not be saved in xml file.", "Warning",
                                                   JOptionPane.WARNING_MESSAGE);
         }
      }
    }
    model.addElement(new ListValues(temp, 12));
  }

  /**
   * Rewrites the flag and options of the wrapper held by the given list item; the name is never
   * changed. A flag outside 0..3, such as -1 from the blank combo entry, is rejected with a
   * warning and nothing changes.
   */
  private void modifyModule(ListValues module, byte flag, Properties options) {
    if(module == null) {
      return;
    }
    if((flag < 0) || (flag > 3)) {
      JOptionPane.showMessageDialog(mainFrame, "Flag for Login Module < " + module.getLoginModule().getName() + " > is not specified.",
                                    "Warning", JOptionPane.WARNING_MESSAGE);
      return;
    }

    //check option values
    if(options != null) {
      String key = null;
      for(Enumeration en = options.propertyNames(); en.hasMoreElements(); ) {
        key = (String)(en.nextElement());
        if((options.getProperty(key) == null) || (options.getProperty(key).equals(""))) {
          JOptionPane.showMessageDialog(mainFrame, "Value for Property < " + key + " > not specified.\n" +
                                        "If value is missing, the property will not be saved in xml file.", "Warning",
                                       JOptionPane.WARNING_MESSAGE);
        }
      }
    }
    module.getLoginModule().setFlag(flag);
    module.getLoginModule().setOptions(options);
  }

  private void removeModule(ListValues module) {
    if(module == null) {
      return;
    }
    model.removeElement(module);
  }

  /**
   * Replaces the snapshot, resets the editing fields and repopulates the list from the same
   * wrappers.
   */
  private void setModules(AppConfigurationEntryWrapper mod[]) {
    modules = mod;
    clearFields();
    initList(modules);
  }

  private void setLoginModules(AppConfigurationEntry[] loginModules) {
    if(loginModules == null) {
      setModules(null);
      return;
    }
    AppConfigurationEntryWrapper temp[] = new AppConfigurationEntryWrapper[loginModules.length];
    for(int i=0; i<loginModules.length; i++) {
      temp[i] = new AppConfigurationEntryWrapper(loginModules[i]);
    }
    setModules(temp);
  }

  public void setAuthenticationDescriptor(AuthenticationDescriptor desc) {
    // clear runs first so nothing from a previously shown descriptor survives; a null descriptor
    // leaves the panel blank.
    clear();
    if(desc == null) {
      setLoginPage(null);
      setErrorPage(null);
      setModules(null);
    } else {
      setLoginPage(desc.getChangePasswordPage());
      setErrorPage(desc.getChangePasswordErrorPage());
      setLoginModules(desc.getLoginModules());
    }
  }

  public AuthenticationDescriptor getAuthenticationDescriptor() {
    // Null is returned only when both pages and the module list are absent; getLoginModules
    // reports a zero-length array as null, so an empty list counts as absent.
    if((loginPage == null) && (errorPage == null) && (getLoginModules() == null)) {
      return null;
    } else {
      AuthenticationDescriptor auth = new AuthenticationDescriptor();
      auth.setChangePasswordPage(loginPage);
      auth.setChangePasswordErrorPage(errorPage);
      auth.setLoginModules(getLoginModules());
      return auth;
    }
  }

  private AppConfigurationEntryWrapper[] getModules() {
    return modules;
  }

  private AppConfigurationEntry[] getLoginModules() {
    if((modules == null) || (modules.length == 0))
      return null;
    AppConfigurationEntry[] temp = new AppConfigurationEntry[modules.length];
    for(int i=0; i<modules.length; i++) {
      temp[i] = modules[i].getEntry();
    }
    return temp;
  }

  /**
   * A null page is shown as an empty field; commitChange turns a blank field back into null.
   */
  private void setLoginPage(String login) {
    loginPage = login;
    if(loginPage == null)
      loginTextField.setText("");
    else
      loginTextField.setText(loginPage);
  }

  private String getLoginPage() {
    return loginPage;
  }


  private void setErrorPage(String error) {
    errorPage = error;
    if(errorPage == null)
      errorTextField.setText("");
    else
      errorTextField.setText(errorPage);
  }

  private String getErrorPage() {
    return errorPage;
  }

  /**
   * Loads a module into the editing fields, skipping entries with a missing or blank name or a
   * flag outside 0..3. The combo index is the flag plus one, inverting the index-minus-one rule,
   * so flag 2 selects index 3, REQUISITE.
   */
  private void showProp(ListValues module) {
    if((module == null) || (module.getLoginModule()== null) || (module.getLoginModule().getName() == null) || (module.getLoginModule().getName().equals("")))
       return;
   if((module.getLoginModule().getFlag() < 0) || (module.getLoginModule().getFlag() > 3))
     return;
   AppConfigurationEntryWrapper wrapped = module.getLoginModule();
   nameTextField.setText(wrapped.getName());
   flagCombo.setSelectedIndex(wrapped.getFlag() + 1);
   editor.initProperties((Properties)wrapped.getOptions());
  }

  /**
   * Ignored when the list is empty. checkPanel runs before clearFields because the fields still
   * hold the previously shown or typed module, which gives the user a chance to save it before the
   * new selection overwrites them.
   */
  public void valueChanged(ListSelectionEvent e) {
    int selected = -1;
    if(!model.isEmpty()) {
      checkPanel();
      clearFields();
      if(!modulesList.isSelectionEmpty()) {
        selected = modulesList.getSelectedIndex();
        showProp((ListValues)(model.get(selected)));
        // clearFields disabled Modify and Remove, so they come back only while a row is selected.
        modifyButton.setEnabled(true);
        removeButton.setEnabled(true);
      }
      lastSelected = selected;
    }
  }

  /**
   * Acts only when the trimmed name is non-blank and a real flag is chosen (combo index above 0).
   * A same-named entry that differs leads to a modify prompt, an equal one needs nothing, and an
   * unknown name leads to an add prompt.
   */
  private void checkPanel() {
    String name = null;
    byte flag = -1;
    Properties options = null;
   //check whether changes are made and ask for save
    if(!nameTextField.getText().trim().equals(""))
      name = nameTextField.getText().trim();
    flag = (byte)(flagCombo.getSelectedIndex() - 1);
    if((name != null) && (flag != -1)) {
      ListValues listValue = null;
      AppConfigurationEntryWrapper entry = null;
      options = editor.getProps();
      AppConfigurationEntryWrapper temp = new AppConfigurationEntryWrapper(name, flag, options);
      boolean changed = false;
      int answer = JOptionPane.NO_OPTION;
      //check whether there is a module with this name
      for(Enumeration en = model.elements(); en.hasMoreElements(); ) {
        listValue = (ListValues)en.nextElement();
        entry = listValue.getLoginModule();
        if(name.equals(entry.getName())) {
          if(temp.equals(entry))
            return;
          changed = true;
          break;
        }
      }
      if(changed) {
        answer = JOptionPane.showConfirmDialog(mainFrame, "Information for Login Module <" + name + "> changed." + "\n Would you like to save the changes and modify this Login Module?",
                                               "Warning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
        if(answer == JOptionPane.YES_OPTION)
          modifyModule(listValue, flag, options);
        clearFields();
        return;
      }
      answer = JOptionPane.showConfirmDialog(mainFrame, "Would you like to add this Login Module?",
                                             "Warning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
      if(answer == JOptionPane.YES_OPTION) {
        if((flag < 0) || (flag > 3)) {
          JOptionPane.showMessageDialog(mainFrame, "Flag for Login Module < " + name + " > is not specified.",
                                        "Warning", JOptionPane.WARNING_MESSAGE);
          return;
        }
        addModule(name, flag, options);
      }
      clearFields();
      return;
    }
  }

  public void actionPerformed(ActionEvent e) {
    // Flag-combo events refresh the Add and Clear buttons; the combo's action command matches none
    // of the four button commands, so the branches below then do nothing.
    if(e.getSource().equals(flagCombo))
      processDocumentEvent();

    String name = null;
    byte flag = -1;
    Properties options = null;
    String cmd = e.getActionCommand();
    if(!nameTextField.getText().trim().equals(""))
      name = nameTextField.getText().trim();
    flag = (byte)(flagCombo.getSelectedIndex() - 1);
    options = editor.getProps();
    if(cmd.equals(ADD_CMD)) {
      // Add requires a flag: the blank combo entry gives -1 and is refused here before addModule
      // is reached.
      if((flag < 0) || (flag > 3)) {
        JOptionPane.showMessageDialog(mainFrame, "Flag for Login Module < " + name + " > is not specified.",
                                       "Warning", JOptionPane.WARNING_MESSAGE);
        return;
      }
      addModule(name, flag, options);
      // Clearing the selection can fire valueChanged, which runs checkPanel against the current
      // field contents before clearFields empties them.
      modulesList.clearSelection();
      clearFields();
    } else if(cmd.equals(MODIFY_CMD)) {
      // With no selection getSelectedValue is null and modifyModule returns without change.
      modifyModule((ListValues)(modulesList.getSelectedValue()), flag, options);
      modulesList.clearSelection();
      clearFields();
    } else if(cmd.equals(REMOVE_CMD)) {
      removeModule((ListValues)(modulesList.getSelectedValue()));
      clearFields();
    } else if(cmd.equals(CLEAR_CMD)) {
      modulesList.clearSelection();
      clearFields();
    }
  }

  public void insertUpdate(DocumentEvent e) {
    processDocumentEvent();
  }

  public void changedUpdate(DocumentEvent e) {
    processDocumentEvent();
  }

  public void removeUpdate(DocumentEvent e) {
    processDocumentEvent();
  }

  /**
   * Shared by document and combo events. Clear stays enabled while any name, flag, option or
   * selection exists, and Add is enabled exactly when the trimmed name is non-blank; Modify and
   * Remove are left to valueChanged.
   */
  private void processDocumentEvent() {
    String name = nameTextField.getText().trim();
    byte flag =(byte)(flagCombo.getSelectedIndex() - 1);
    Properties options = editor.getProps();
    if((name.equals("")) && (flag == -1) && ((options == null) || (options.isEmpty())) && (modulesList.isSelectionEmpty()))
      clearButton.setEnabled(false);
    else
      clearButton.setEnabled(true);
    if(!name.equals(""))
      addButton.setEnabled(true);
    else
      addButton.setEnabled(false);
  }

  public void setLoader(ClassLoader loader) {
  }

  public void setApplicationInformationProvider(ApplicationInformationProvider app) {
    this.appProvider = app;
  }

  public void init(int where) {
    madeFrom = where;
  }

  /**
   * Resets the list, the snapshot, both pages and the editing fields; setAuthenticationDescriptor
   * calls it before loading.
   */
  public void clear() {
    model.clear();
    modules = null;
    setLoginPage(null);
    setErrorPage(null);
    clearFields();
  }

  public int isCorrect() {
    return 0;
  }

  /**
   * Rebuilds the snapshot from the model in display order, so additions, removals and
   * modifications reach getAuthenticationDescriptor. Page fields are trimmed and blanks become
   * null: "  " gives null and " /pw.jsp " gives "/pw.jsp".
   */
  public void commitChange() {
    modules = new AppConfigurationEntryWrapper[model.size()];
    for(int i=0; i<model.size(); i++) {
      modules[i] = ((ListValues)(model.get(i))).getLoginModule();
    }
    if(loginTextField.getText().trim().equals("")) {
      loginPage = null;
    } else {
      loginPage = loginTextField.getText().trim();
    }
    if(errorTextField.getText().trim().equals("")) {
      errorPage = null;
    } else {
      errorPage = errorTextField.getText().trim();
    }
  }

  public void proccessErrors(ErrorReportObject obj) {

  }

  public ErrorReportObject getErrorObject() {
    return new ErrorReportObject();
  }

  public ApplicationInformationProvider getApplicationInformationProvider() {
    return appProvider;
  }
}
