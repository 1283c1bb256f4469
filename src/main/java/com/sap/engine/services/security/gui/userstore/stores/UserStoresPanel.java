/*
 * Builds the user store screen: the store list on the west, the configuration panel in the center
 * and a column of action buttons on the east. It holds the selected UserStoreConfiguration, which
 * the child panels and actions read through getSelectedConfiguration. onSelectionChange stores the
 * selection first and then forwards it to the configuration panel and five of the eight actions.
 * update hands the remote factory to the list, which loads the store names.
 */
package com.sap.engine.services.security.gui.userstore.stores;

import com.sap.engine.interfaces.security.userstore.config.UserStoreConfiguration;
import com.sap.engine.services.security.gui.ExceptionHandler;
import com.sap.engine.services.security.gui.userstore.UserStoreControl;
import com.sap.engine.services.security.remote.RemoteUserStoreFactory;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

public class UserStoresPanel extends JPanel {
  
  private RemoteUserStoreFactory runtime = null;
  private UserStoreControl control = null;
  
  /**
   * Shared selection state; it stays null until the list or an action calls onSelectionChange.
   */
  private UserStoreConfiguration selectedConfiguration = null;
  
  private UserStoreConfigurationPanel configuration = null;
  private UserStoresList list = null;
  
  private ActiveUserStoreWizard activeStoreWizard = null;
  private RemoveUserStoreAction removeAction = null;
  private AddLoginModuleAction addLoginModuleAction = null;
  private RemoveLoginModuleAction removeLoginModuleAction = null;
  private PropertiesAction propertiesAction = null;
  private ModifyConfigurationAction configurationAction = null;
  
  
  public UserStoresPanel(UserStoreControl control) {
    try {
      this.control = control;
      setLayout(new BorderLayout());
      
      // Created before the actions because two of them receive it; the owner has no selection yet,
      // so it shows the placeholder description.
      configuration = new UserStoreConfigurationPanel(this);
      
      
      // This action and the new-store action are kept only as locals, so, like
      // configurationAction, they never get onSelectionChange calls.
      GoToActiveStoreAction activeStoreAction = new GoToActiveStoreAction(this);
      NewUserStoreAction userStoreAction = new NewUserStoreAction(this);
      activeStoreWizard = new ActiveUserStoreWizard(this);
      removeAction = new RemoveUserStoreAction(this);
      addLoginModuleAction = new AddLoginModuleAction(this);
      removeLoginModuleAction = new RemoveLoginModuleAction(this, configuration);
      propertiesAction = new PropertiesAction(this, configuration);
      configurationAction = new ModifyConfigurationAction(this);
      
      JPanel pane = new JPanel(new GridBagLayout());
      pane.add(userStoreAction.getButton(), new GridBagConstraints(0, 0, 1, 1, 0, 0,
      GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
      
      pane.add(removeAction.getButton(), new GridBagConstraints(0, 1, 1, 1, 0, 0,
      GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
      
      pane.add(activeStoreWizard.getButton(), new GridBagConstraints(0, 2, 1, 1, 0, 0,
      GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
      
      pane.add(configurationAction.getButton(), new GridBagConstraints(0, 3, 1, 1, 0, 0,
      GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
      
      pane.add(activeStoreAction.getButton(), new GridBagConstraints(0, 4, 1, 1, 0, 0,
      GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
      
      // The weight of 1 with the SOUTH anchor on this row takes up the extra height, pushing the
      // three login module buttons to the bottom of the column.
      pane.add(addLoginModuleAction.getButton(), new GridBagConstraints(0, 5, 1, 1, 0,
              1, GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL,
              new Insets(5, 5, 5, 5), 0, 0));
      
      pane.add(removeLoginModuleAction.getButton(), new GridBagConstraints(0, 6, 1, 1, 0,
              0, GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL,
              new Insets(5, 5, 5, 5), 0, 0));
      
      pane.add(propertiesAction.getButton(), new GridBagConstraints(0, 7, 1, 1, 0,
              0, GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL,
              new Insets(5, 5, 5, 5), 0, 0));
      
      // Built without a factory, so the list is empty until update is called.
      list = new UserStoresList(this);
      add(list, BorderLayout.WEST);
      
      add(configuration, BorderLayout.CENTER);
      
      add(pane, BorderLayout.EAST);
    } catch (Exception e) {
      // The error is reported and the constructor returns, keeping only the parts built before the
      // failure.
      ExceptionHandler.error("Unable to initialize user stores panel!", e);
    }
  }
  
  public UserStoreControl getControl() {
    return control;
  }
  
 
  public void update(RemoteUserStoreFactory service) {
    try {
      this.runtime = service;
      // The constructor already built the list's JList, so init only reloads it, and only when the
      // factory reports an active store.
      list.init(runtime);
    } catch (Exception e) {
      ExceptionHandler.error("Unable to update user stores panel!", e);
    }
  }
  
  public UserStoreConfiguration getSelectedConfiguration() {
    return selectedConfiguration;
  }
  
   
  public void onSelectionChange(UserStoreConfiguration selection) {    
    // Must be set before the configuration panel is notified, because that panel reads the
    // selection back through getSelectedConfiguration.
    selectedConfiguration = selection;
    configuration.onSelectionChange(selection);
    activeStoreWizard.onSelectionChange(selection);
    removeAction.onSelectionChange(selection);
    addLoginModuleAction.onSelectionChange(selection);
    removeLoginModuleAction.onSelectionChange(selection);
    propertiesAction.onSelectionChange(selection);
  }
  
  public void refreshUserStores() {
    list.refresh();
  }
  
  /**
   * get the instance of <code>UserStoreConfigurationPanel</code>
   * @return the user store configuration panel
   */
  public UserStoreConfigurationPanel getUserStoreConfigurationPanel(){
    return configuration;
  }

}
