/*
 * Adds a button that removes the login modules selected in the login module editor from the
 * currently selected user store, after the user confirms. Each selected name is handled on its
 * own. The module is looked up in the store's configuration. Removal is refused if a policy
 * configuration without a template refers to the module's name. It is also refused if the module
 * is the only one in the store with its class and a policy configuration refers to that class.
 * Otherwise a shortened login module array is saved through the user store factory, and the new
 * configuration is sent back to the owning panel as the selection.
 */
package com.sap.engine.services.security.gui.userstore.stores;

import com.sap.engine.interfaces.security.userstore.config.LoginModuleConfiguration;
import com.sap.engine.interfaces.security.userstore.config.UserStoreConfiguration;
import com.sap.engine.services.security.gui.ExceptionHandler;
import com.sap.engine.services.security.gui.SecurityControlProtection;
import com.sap.engine.services.security.remote.RemoteAuthentication;
import com.sap.engine.services.security.remote.RemotePolicyConfiguration;
import com.sap.engine.services.security.remote.RemoteSecurity;
import com.sap.engine.services.security.remote.authentication.RemoteAppConfigurationEntry;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

public class RemoveLoginModuleAction implements ActionControl {
  
  private UserStoresPanel control = null;
  private UserStoreConfigurationPanel userStorePannel = null;

  private JButton button = null;
  /**
   * Name of the last store passed to onSelectionChange; while it is null, actionPerformed does
   * nothing.
   */
  private String selectedStore = null;

  public RemoveLoginModuleAction(UserStoresPanel control,
                                 UserStoreConfigurationPanel userStorePannel) {
    this.control = control;
    this.userStorePannel = userStorePannel;
    
    button = new JButton("Remove Login Module");
    button.addActionListener(this);
    SecurityControlProtection.registerComponent(button);
  }
  
  public JButton getButton() {
    return button;
  }
  
  public void onSelectionChange(UserStoreConfiguration selection) {
    // A null selection throws NullPointerException here.
    selectedStore = selection.getName();
  }

  public void actionPerformed(ActionEvent e) {
    if (selectedStore != null) {
      String lmName = null;
      try {
        // Relies on the login module panel's first child being a JScrollPane whose view is a
        // DefaultLoginModuleEditor, as UserStoreConfigurationPanel builds it; a failed cast or a
        // null view in this chain ends in the catch below.
        String[] selectedModules = ((DefaultLoginModuleEditor) ((JScrollPane) userStorePannel.getCurrentLoginModulePannel().getComponent(0)).getViewport().getView()).getSelectedNames();
        if (selectedModules != null) {
          String message = "Are you sure that you want to remove selected Login Modules?";
          int result = JOptionPane.showConfirmDialog(control, message, "Removing", 
                                                     JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
          if (result == JOptionPane.YES_OPTION) {
            // Each removal rereads the selected configuration, and each save replaces it, so later
            // names are removed from the already shortened list; the first failure stops the loop
            // and keeps earlier removals.
            for (int i = 0; i < selectedModules.length; i++) {
              lmName = selectedModules[i];
              removeLoginModule(lmName);
            }
          }
        }
      } catch (Exception ex) {
        // Still null when the failure came before the loop, so the message then ends with an empty
        // name.
        if (lmName == null) {
          lmName = "";
        }
        ExceptionHandler.error("Unable to remove Login Module:" + lmName, ex);
      }
    }
  }
  
  private void removeLoginModule(String name) throws Exception {
    LoginModuleConfiguration[] loginModuleConfigurations = control.getSelectedConfiguration().getLoginModules();
    
    String displayName = null;
    String className = null;
    int positionToRemove = -1;    
    // The first module whose name matches is taken.
    for (int i = 0; i < loginModuleConfigurations.length; i++) {      
      if (loginModuleConfigurations[i].getName().equals(name)) {
        displayName = loginModuleConfigurations[i].getName();
        className = loginModuleConfigurations[i].getLoginModuleClassName();
        positionToRemove = i;
        break;
      }
    }
    
    if (displayName == null || className == null) {
      throw new Exception("Login Module:" + name + " not found!");
    }
    
    List lstDisplayNameUsed = getDisplayNameUsed(displayName);
    if (lstDisplayNameUsed.size() > 0) {
      throw new Exception("Can not remove Login Module: " + name + ". It is in use by the following policy configurations: " + 
                          lstDisplayNameUsed);
    }
    
    // The count includes the module being removed; for example, two modules with the same class
    // give a count of 2.
    int classNameCounter = 0;
    for (int i = 0; i < loginModuleConfigurations.length; i++) {
      if (loginModuleConfigurations[i].getLoginModuleClassName().equals(className)) {
        classNameCounter++;
      }
    }
    
    // The class-name check runs only when no other module in the store shares the class, because
    // otherwise that class stays configured after the removal.
    if (!(classNameCounter >= 2)) {
      if (isClassNameUsed(className)) {
        throw new Exception("Login Module:" + name + " is in use!");
      }    
    }
    
    // Reaching here means a match was found, so positionToRemove is a valid index and the new
    // array is exactly one entry shorter.
    LoginModuleConfiguration[] newLoginModuleConfigurations =
      new LoginModuleConfiguration[loginModuleConfigurations.length - 1];
    int newLMIndex = 0;
    for (int i = 0; i < loginModuleConfigurations.length; i++) {      
      if (i != positionToRemove) {
        newLoginModuleConfigurations[newLMIndex++] = loginModuleConfigurations[i];
      }
    }
    
    saveLoginModulesToUserstore(newLoginModuleConfigurations);    
  }
  
  private void saveLoginModulesToUserstore(LoginModuleConfiguration[] newLoginModuleConfigurations) throws Exception {
    RuntimeUserStoreConfiguration config = new RuntimeUserStoreConfiguration(control.getSelectedConfiguration());
    config.setLoginModules(newLoginModuleConfigurations);
    control.getControl().getUserStoreFactory().updateUserStore(config);
    // Pushes the new configuration to the selection state, the panels and the actions, so the
    // editors show the shortened list.
    control.onSelectionChange(config);    
  }
  
  /**
   * Returns true at the first policy configuration with a null or empty template that lists a
   * login module named className; configurations returned as null are skipped.
   */
  private boolean isClassNameUsed(String className) throws Exception {
    RemoteSecurity security = control.getControl().getControl().getSecurityInterface();
    String[] policyConfigurationNames = security.listPolicyConfigurations();        
    for (int i = 0; i < policyConfigurationNames.length; i++) {
      RemotePolicyConfiguration policyConfiguration = security.getPolicyConfiguration(policyConfigurationNames[i]);
      if (policyConfiguration != null) {
        RemoteAuthentication authentication = policyConfiguration.getAuthentication();
        String template = authentication.getTemplate();
        if (template == null || template.length() == 0) {    
          RemoteAppConfigurationEntry[] loginModules = authentication.getLoginModules();
          for (int lmIndex = 0; lmIndex < loginModules.length; lmIndex++) {
            if (loginModules[lmIndex].getLoginModuleName().equals(className)) {
              return true;
            }
          }
        }
      }
    }
    return false;
  }
  
  /**
   * Collects the names of policy configurations with a null or empty template that list a login
   * module named displayName; each configuration is added at most once, because of the break.
   */
  private List getDisplayNameUsed(String displayName) throws Exception {
    List lst = new ArrayList();
    RemoteSecurity security = control.getControl().getControl().getSecurityInterface();
    String[] policyConfigurationNames = security.listPolicyConfigurations();    
    for (int i = 0; i < policyConfigurationNames.length; i++) {
      RemotePolicyConfiguration policyConfiguration = security.getPolicyConfiguration(policyConfigurationNames[i]);
      if (policyConfiguration != null) {
        RemoteAuthentication authentication = policyConfiguration.getAuthentication();
        String template = authentication.getTemplate();
        if (template == null || template.length() == 0) {          
          RemoteAppConfigurationEntry[] loginModules = authentication.getLoginModules();
          for (int lmIndex = 0; lmIndex < loginModules.length; lmIndex++) {
            if (loginModules[lmIndex].getLoginModuleName().equals(displayName)) {
              lst.add(policyConfigurationNames[i]);
              break;
            }
          }
        }
      }
    }
    return lst;
  }
}
