/*
 * Adds a button that unregisters the user store named in selectedStore through the user store
 * factory and then reloads the store list. The button starts disabled, and the action runs only
 * while selectedStore holds a name.
 */
package com.sap.engine.services.security.gui.userstore.stores;

import com.sap.engine.interfaces.security.userstore.config.UserStoreConfiguration;
import com.sap.engine.services.security.gui.ExceptionHandler;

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
    button.setEnabled(false);
  }
  
  public JButton getButton() {
    return button;
  }
  
  public void onSelectionChange(UserStoreConfiguration selection) {
  }

  public void actionPerformed(ActionEvent e) {
    if (selectedStore != null) {
      try {
        control.getControl().getUserStoreFactory().unregisterUserStore(selectedStore);        
        // Reloads the list so the unregistered store no longer appears; if unregistering throws,
        // this reload is skipped.
        control.refreshUserStores();
      } catch (Exception ex) {
        ExceptionHandler.error("Unable to remove user store!", ex);
      }
    }
  }
}
