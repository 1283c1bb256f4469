/*
 * The contract for a user store panel action: it supplies its button, is told of each new store
 * selection and handles the button's clicks.
 */
package com.sap.engine.services.security.gui.userstore.stores;

import com.sap.engine.interfaces.security.userstore.config.UserStoreConfiguration;

import java.awt.event.ActionListener;

import javax.swing.JButton;

public interface ActionControl extends ActionListener {
  
  public JButton getButton();

  public void onSelectionChange(UserStoreConfiguration selection);
  
}
