/*
 * A button action that notifies the user management panel that the selected store changed, then
 * constructs a WizardPanel for the store panel. The button is created disabled, and selection
 * changes are ignored. No reference to the wizard is kept.
 */
package com.sap.engine.services.security.gui.userstore.stores;

import com.sap.engine.interfaces.security.userstore.config.UserStoreConfiguration;
import com.sap.engine.services.security.gui.userstore.stores.wizard.WizardPanel;

import java.awt.event.ActionEvent;

import javax.swing.JButton;

public class ActiveUserStoreWizard implements ActionControl {
  
  private UserStoresPanel control = null;
  private JButton button = null;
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
  
  public void onSelectionChange(UserStoreConfiguration selection) {}
  
  /**
   * The notification comes before the wizard is constructed.
   */
  public void actionPerformed(ActionEvent e) {
    control.getControl().getUserManagementControl().onSelectedStoreChanged();
    new WizardPanel(control, selectedUserStoreName);
  }
  
}
