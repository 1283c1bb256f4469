/*
 * A button action that switches the user store control to the users page, which through showPage
 * also notifies the user management panel that the store changed. Selection changes are ignored,
 * and nothing here disables the button.
 */
package com.sap.engine.services.security.gui.userstore.stores;

import com.sap.engine.interfaces.security.userstore.config.UserStoreConfiguration;
import com.sap.engine.services.security.gui.userstore.UserStoreControl;

import java.awt.event.ActionEvent;

import javax.swing.JButton;

public class GoToActiveStoreAction implements ActionControl {
  
  private UserStoresPanel control = null;
  private JButton button = null;
  
  public GoToActiveStoreAction(UserStoresPanel control) {
    this.control = control;
    button = new JButton("Browse Security Store");
    button.addActionListener(this);
  }
  
  public JButton getButton() {
    return button;
  }
  
  public void onSelectionChange(UserStoreConfiguration selection) {}
  
  public void actionPerformed(ActionEvent e) {
    control.getControl().showPage(UserStoreControl.USERS_PAGE);
  }
  
}
