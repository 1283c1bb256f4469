/*
 * Adds a login module to the selected user store. On a click, a modal dialog first asks which
 * options editor to use, then a modal LoginModuleDialog built with that editor collects the
 * module's settings. On OK, the store's module array is copied with the new module appended,
 * wrapped in a RuntimeUserStoreConfiguration and sent to the factory's updateUserStore. The store
 * panel is then told about the new configuration, and any failure is reported through
 * ExceptionHandler.
 */
package com.sap.engine.services.security.gui.userstore.stores;

import com.sap.engine.interfaces.security.userstore.config.LoginModuleConfiguration;
import com.sap.engine.interfaces.security.userstore.config.RuntimeLoginModuleConfiguration;
import com.sap.engine.interfaces.security.userstore.config.UserStoreConfiguration;
import com.sap.engine.services.security.gui.ExceptionHandler;
import com.sap.engine.services.security.gui.SecurityControlProtection;

import java.awt.event.ActionEvent;

import javax.swing.JButton;

public class AddLoginModuleAction implements ActionControl {
  
  private UserStoresPanel control = null;
  private JButton button = null;
  
  /**
   * Stays null until the first selection, and clicks are ignored until then.
   */
  private String selectedStore = null;
  
  public AddLoginModuleAction(UserStoresPanel control) {
    this.control = control;
    button = new JButton("Add Login Module");
    button.addActionListener(this);
    SecurityControlProtection.registerComponent(button);
  }
  
  public JButton getButton() {
    return button;
  }
  
  /**
   * Expects a non-null selection, because its name is read directly.
   */
  public void onSelectionChange(UserStoreConfiguration selection) {
    selectedStore = selection.getName();
  }
  
  public void actionPerformed(ActionEvent e) {
    if (selectedStore != null) {
      try {
        //Open configuration editor choice.
        OptionsEditorDialog optionsEditorDialog = new OptionsEditorDialog(control, "Choose editor for login module options", true);
        optionsEditorDialog.setSize(400, 180);
        optionsEditorDialog.setModal(true);
        optionsEditorDialog.setLocationRelativeTo(control);
        // setVisible blocks until the modal dialog closes, so getEditorClassName below reads the
        // user's choice.
        optionsEditorDialog.setVisible(true);
        
        // The existing modules are read before the editor opens and are left unchanged if the user
        // cancels.
        LoginModuleConfiguration[] loginModules = control.getSelectedConfiguration().getLoginModules();
        LoginModuleDialog editor = new LoginModuleDialog(control, "Add Login Module", true, true, optionsEditorDialog.getEditorClassName());
        editor.setSize(550, 510);
        editor.setModal(true);
        editor.setLocationRelativeTo(control);
        editor.setVisible(true);
        
        if (editor.isOK()) {
          // The new array is one longer; for example, 3 existing modules give an array of 4 with
          // the new module at index 3.
          LoginModuleConfiguration[] newModules = new LoginModuleConfiguration[loginModules.length + 1];          
          // The copy starts from the current selection, and only its module list is replaced
          // below.
          RuntimeUserStoreConfiguration config = new RuntimeUserStoreConfiguration(control.getSelectedConfiguration());
          
          System.arraycopy(loginModules, 0, newModules, 0, loginModules.length);
          newModules[loginModules.length] = new RuntimeLoginModuleConfiguration(
            editor.getName(),
            editor.getDescription(),
            editor.getClassName(),
            editor.getOptions(),
            editor.getSuitableAuth(),
            editor.getNotSuitableAuth(),
            editor.getOptionsEditor());
          
          config.setLoginModules(newModules);
          // The server update comes before the panel is notified, so if it throws, the panel keeps
          // the old configuration and the error is reported.
          control.getControl().getUserStoreFactory().updateUserStore(config);
          
          control.onSelectionChange(config);
        }
      } catch (Exception ex) {
        ExceptionHandler.error("Unable to add login module!", ex);
      }
    }
  }
  
}
