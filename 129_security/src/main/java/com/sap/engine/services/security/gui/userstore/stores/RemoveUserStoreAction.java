/*
 * Drives a "Remove User Store" button for the user stores panel. onSelectionChange remembers the
 * selected store's name and enables the button unless that store is the active one. A click
 * unregisters the remembered store through the panel's user store factory and then refreshes the
 * panel's list.
 */
package com.sap.engine.services.security.gui.userstore.stores;

import com.sap.engine.interfaces.security.userstore.config.UserStoreConfiguration;
import com.sap.engine.services.security.gui.ExceptionHandler;
import com.sap.engine.services.security.remote.RemoteUserStore;

import java.awt.event.ActionEvent;

import javax.swing.JButton;

public class RemoveUserStoreAction implements ActionControl {
  private UserStoresPanel control = null;
  private JButton button = null;
  private String selectedStore = null;
  
  public RemoveUserStoreAction(UserStoresPanel control) {
    this.control = control;
    
    button = new JButton("Remove User Store");
    button.addActionListener(this);
  }
  
  public JButton getButton() {
    return button;
  }
  
  /**
   * A null selection disables the button but keeps the previously remembered name. If the remote
   * lookup of the active store throws, the exception is only logged and the button keeps its prior
   * state.
   */
  public void onSelectionChange(UserStoreConfiguration selection) {
    try {
      if (selection != null) {
        RemoteUserStore activeUserStore = control.getControl().getUserStoreFactory().getActiveUserStore();
        String activeUserStoreName = activeUserStore.getConfiguration().getName();
        
        selectedStore = selection.getName();
        button.setEnabled(!selectedStore.equals(activeUserStoreName));
      } else {
        button.setEnabled(false);
      }  
    } catch(Exception e) {
      ExceptionHandler.debug("Unable to process selection change!", e);
    }
  }

  /**
   * Nothing happens until a name has been remembered. If unregistering throws, the refresh is
   * skipped and the error is reported.
   */
  public void actionPerformed(ActionEvent e) {
    if (selectedStore != null) {
      try {
        control.getControl().getUserStoreFactory().unregisterUserStore(selectedStore);
        control.refreshUserStores();
      } catch(Exception ex) {
        ExceptionHandler.error("Unable to remove user store!", ex);
      }
    }
  }
}
