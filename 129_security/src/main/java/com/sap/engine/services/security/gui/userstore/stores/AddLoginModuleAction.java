/*
 * Adds a login module to the selected user store through two modal dialogs. The first picks an
 * options editor class; the second edits the module. On OK, the existing modules and the new one
 * are written back through the user store factory, and the panel is refreshed with the updated
 * configuration.
 */
package com.sap.engine.services.security.gui.userstore.stores;

import com.sap.engine.interfaces.security.userstore.config.LoginModuleConfiguration;
import com.sap.engine.interfaces.security.userstore.config.UserStoreConfiguration;
import com.sap.engine.services.security.gui.ExceptionHandler;

import java.awt.event.ActionEvent;

import javax.swing.JButton;

public class AddLoginModuleAction implements ActionControl {
  private UserStoresPanel control = null;
  private JButton button = null;
  private String selectedStore = null;

  public AddLoginModuleAction(UserStoresPanel control) {
    this.control = control;
    button = new JButton("Add Login Module");
    button.addActionListener(this);
  }

  public JButton getButton() {
    return button;
  }

  public void onSelectionChange(UserStoreConfiguration selection) {
    selectedStore = (selection != null) ? selection.getName() : null;
  }

  public void actionPerformed(ActionEvent ae) {
    // With no store selected, clicking does nothing.
    if (selectedStore == null) {
      return;
    }
    try {
      OptionsEditorDialog optionsEditorDialog = new OptionsEditorDialog(control, "Choose editor for login module options", true);
      optionsEditorDialog.setSize(400, 180);
      optionsEditorDialog.setModal(true);
      optionsEditorDialog.setLocationRelativeTo(control);
      // Since the dialog is modal, this call blocks until it closes, so the chosen editor class
      // name is ready on the next lines.
      optionsEditorDialog.setVisible(true);
      // The module list is read before the editor dialog opens and is reused when the new array is
      // built.
      LoginModuleConfiguration[] lmc = control.getSelectedConfiguration().getLoginModules();
      LoginModuleDialog editor = new LoginModuleDialog(control, "Add Login Module", true, true, optionsEditorDialog.getEditorClassName());
      editor.setSize(550, 510);
      editor.setModal(true);
      editor.setLocationRelativeTo(control);
      editor.setVisible(true);
      if (editor.isOK()) {
        // The new array is one slot longer: with 3 existing modules it holds 4, and the new module
        // goes at index 3.
        LoginModuleConfiguration[] newModules = new LoginModuleConfiguration[lmc.length + 1];
        RuntimeUserStoreConfiguration config = new RuntimeUserStoreConfiguration(control.getSelectedConfiguration());
        System.arraycopy(lmc, 0, newModules, 0, lmc.length);
        newModules[lmc.length] = new RuntimeLoginModuleConfiguration(editor.getName(), editor.getDescription(), editor.getClassName(), editor.getOptions(), editor.getSuitableAuth(), editor.getNotSuitableAuth(), editor.getOptionsEditor());
        config.setLoginModules(newModules);
        control.getControl().getUserStoreFactory().updateUserStore(config);
        // The selection is re-run with the updated configuration so the panel and its actions see
        // the added module.
        control.onSelectionChange(config);
      }
    } catch (Exception e) {
      // If anything fails before updateUserStore, the store stays unchanged and the error is
      // reported.
      ExceptionHandler.error("Unable to add login module!", e);
    }
  }
}
