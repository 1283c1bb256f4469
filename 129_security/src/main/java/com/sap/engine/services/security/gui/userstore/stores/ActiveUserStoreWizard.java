/*
 * Controls an "Activate User Store" button. The button is enabled only when the selected user
 * store is not the active one. Clicking it notifies the user management control and opens a
 * WizardPanel for the last selected store name.
 */
package com.sap.engine.services.security.gui.userstore.stores;

import com.sap.engine.interfaces.security.userstore.config.UserStoreConfiguration;
import com.sap.engine.services.security.gui.ExceptionHandler;
import com.sap.engine.services.security.gui.userstore.stores.wizard.WizardPanel;
import com.sap.engine.services.security.remote.RemoteUserStore;

import java.awt.event.ActionEvent;

import javax.swing.JButton;

public class ActiveUserStoreWizard implements ActionControl {
  private UserStoresPanel control = null;
  private JButton button = null;
  /**
   * This is updated only by a non-null selection; a null selection disables the button but keeps
   * the old name.
   */
  private String selectedUserStoreName = null;


  public ActiveUserStoreWizard(UserStoresPanel control) {
    this.control = control;
    button = new JButton("Activate User Store");
    button.addActionListener(this);
    button.setEnabled(false);
  }

  public JButton getButton() {
    return button;
  }

  /**
   * Enablement comes from comparing names: if the selection is "X" and the active store is "X",
   * the button is disabled. Exceptions are only logged at debug level and leave the button as it
   * was.
   */
  public void onSelectionChange(UserStoreConfiguration selection) {
    try {
      if (selection != null) {
        RemoteUserStore us = control.getControl().getUserStoreFactory().getActiveUserStore();
        String activeUserStoreName = us.getConfiguration().getName();

        selectedUserStoreName = selection.getName();
        button.setEnabled(!selectedUserStoreName.equals(activeUserStoreName));
      } else {
        button.setEnabled(false);
      }
    } catch (Exception e) {
      ExceptionHandler.debug("Unable to process selection change in ActiveUserSToreWizard", e);
    }
  }

  public void actionPerformed(ActionEvent ae) {
    control.getControl().getUserManagementControl().onSelectedStoreChanged();
    new WizardPanel(control, selectedUserStoreName);
  }
}
