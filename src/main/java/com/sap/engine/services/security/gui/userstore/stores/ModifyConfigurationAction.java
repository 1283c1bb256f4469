/*
 * Copies the properties shown in the configuration editor into the user store configuration
 * selected in the panel, then sends that configuration to the remote user store factory. The
 * button is built lazily and registered with SecurityControlProtection. Selection changes are
 * ignored, since the selection is read at click time.
 */
package com.sap.engine.services.security.gui.userstore.stores;

import com.sap.engine.interfaces.security.userstore.config.UserStoreConfiguration;
import com.sap.engine.services.security.gui.ExceptionHandler;
import com.sap.engine.services.security.gui.SecurityControlProtection;
import com.sap.engine.services.security.remote.RemoteUserStoreFactory;

import java.awt.event.ActionEvent;
import java.rmi.RemoteException;
import java.util.Properties;

import javax.swing.JButton;

public class ModifyConfigurationAction implements ActionControl {
  JButton button = null;
  private UserStoresPanel panel = null;
  private RemoteUserStoreFactory factory = null;

  public ModifyConfigurationAction(UserStoresPanel control) {
    this.panel = control;
  }

  /**
   * Builds the button only on the first call and returns the same instance afterwards, so the
   * listener and protection registration happen once.
   */
  public JButton getButton() {
    if (button == null) {
      button = new JButton("Change Config Properties");
      button.addActionListener(this);
      SecurityControlProtection.registerComponent(button);
    }
    return button;
  }

  public void onSelectionChange(UserStoreConfiguration selection) {
  }

  public void actionPerformed(ActionEvent event) {
    Properties properties = panel.getUserStoreConfigurationPanel().getConfigurationEditor().getConfiguration();
    try {
      UserStoreConfiguration userStoreConfiguration = panel.getSelectedConfiguration();
      // Clearing before putAll replaces the whole property set, so keys removed in the editor also
      // disappear from the configuration instead of lingering.
      userStoreConfiguration.getUserStoreProperties().clear();
      userStoreConfiguration.getUserStoreProperties().putAll(properties);
      factory = panel.getControl().getUserStoreFactory();
      factory.updateUserStore(userStoreConfiguration);
    } catch (RemoteException rmiEx) {
      // Only a RemoteException from the update is caught and reported here.
      ExceptionHandler.error("Unable to change user store configuration", rmiEx);
    }
  }

}
