/*
 * Handles the "View / Change Properties" button for the login module chosen in the selected user
 * store. onSelectionChange records the store name, and clicks do nothing until a store has been
 * selected. On click, the first selected module name is matched against the store's modules, and a
 * modal LoginModuleDialog opens prefilled with that module's data. If the user confirms, each
 * policy configuration's entry with that module name is replaced with the new class and options.
 * The store is then rebuilt with the edited module, saved through the user store factory, and the
 * panel is refreshed.
 */
package com.sap.engine.services.security.gui.userstore.stores;

import com.sap.engine.interfaces.security.userstore.config.LoginModuleConfiguration;
import com.sap.engine.interfaces.security.userstore.config.UserStoreConfiguration;
import com.sap.engine.services.security.gui.ExceptionHandler;
import com.sap.engine.services.security.remote.RemoteAuthentication;
import com.sap.engine.services.security.remote.RemoteSecurity;
import com.sap.engine.services.security.remote.authentication.RemoteAppConfigurationEntry;

import java.awt.event.ActionEvent;
import java.util.Map;

import javax.security.auth.login.AppConfigurationEntry;
import javax.swing.JButton;
import javax.swing.JScrollPane;

public class PropertiesAction implements ActionControl {

    private UserStoresPanel control = null;
    private JButton button = null;
    /**
     * Stays null until the first selection, which keeps actionPerformed inactive.
     */
    private String selectedStore = null;
    private UserStoreConfigurationPanel userStorePannel = null;

    public PropertiesAction(UserStoresPanel control, UserStoreConfigurationPanel userStorePannel) {
        this.control = control;
        this.userStorePannel = userStorePannel;
        button = new JButton("View / Change Properties");
        button.addActionListener(this);
    }

    public JButton getButton() {
        return button;
    }

    public void onSelectionChange(UserStoreConfiguration selection) {
        // A null selection throws here, because the name is read without a check.
        selectedStore = selection.getName();
    }

    public void actionPerformed(ActionEvent e) {
        if (selectedStore != null) {
            // Goes into the error message; it becomes "edit" once the user confirms, so failures
            // while saving report "Unable to edit Login Module!".
            String action = "show properties of";
            try {
                LoginModuleConfiguration[] loginModules = control.getSelectedConfiguration().getLoginModules();
                // Depends on the panel layout: the current login module panel's first child must
                // be a scroll pane whose view is a DefaultLoginModuleEditor. Any other layout
                // causes a ClassCastException that the catch below reports.
                String[] selectedModules = ((DefaultLoginModuleEditor) ((JScrollPane) userStorePannel.getCurrentLoginModulePannel().getComponent(0)).getViewport().getView()).getSelectedNames();
                // When several modules are selected, only the first selected name is edited.
                if ((selectedModules != null) && (selectedModules.length > 0)) {
                    LoginModuleDialog editor = null;
                    // k is declared outside the loop so that, after the break, it still indexes
                    // the matched module, which is replaced further down.
                    int k = 0;
                    for (; k < loginModules.length; k++) {
                        if (loginModules[k].getName().equals(selectedModules[0])) {
                            editor = new LoginModuleDialog(control, "Edit Login Module", true, false, loginModules[k].getOptionsEditor());
                            editor.setClassName(loginModules[k].getLoginModuleClassName());
                            // Class name and display name are locked, so the later lookup by name
                            // still finds the same module and policy entries.
                            editor.setEditableClassName(false);
                            editor.setDescription(loginModules[k].getDescription());
                            editor.setName(loginModules[k].getName());
                            editor.setEditableDisplayName(false);
                            editor.setOptionsEditor(loginModules[k].getOptionsEditor());
                            editor.setOptions(loginModules[k].getOptions());
                            editor.setSuitableAuth(loginModules[k].getSuitableAuthenticationMechanisms());
                            editor.setNotSuitableAuth(loginModules[k].getNotSuitableAuthenticationMechanisms());
                            editor.setSize(550, 510);
                            editor.setModal(true);
                            editor.setLocationRelativeTo(control);
                            // The dialog is modal, so this call blocks until the user closes the
                            // editor; its results are read afterwards.
                            editor.setVisible(true);
                            
                            break;
                        } 
                    }
                    // editor stays null when no module's name matches the selected name, and then
                    // nothing is saved.
                    if ((editor != null) && (editor.isOK())) {
                        action = "edit";
                        String name = editor.getName();
                        String className = editor.getClassName();
                        Map options = editor.getOptions();
                        RemoteSecurity security = control.getControl().getControl().getSecurityInterface();
                        String[] policyConfigurations = security.listPolicyConfigurations();
                        if(policyConfigurations != null) {
                            for(int i=0; i<policyConfigurations.length; i++){
                                  // Each policy configuration is fetched and updated on its own;
                                  // an exception part way through leaves the earlier ones already
                                  // changed and skips the store update.
                                  RemoteAuthentication authentication = security.getPolicyConfiguration(policyConfigurations[i]).getAuthentication();
                                  RemoteAppConfigurationEntry[] entries = authentication.getLoginModules();
                                  if (entries != null) {
                                      for(int j=0; j<entries.length; j++) {
                                          if(entries[j].getLoginModuleName().equals(name)){
                                             // Replaces only the first entry with this name,
                                             // keeping its control flag and taking the new class
                                             // name and options.
                                             entries[j] = new RemoteAppConfigurationEntry(new AppConfigurationEntry(className, entries[j].getControlFlag(), options), name);
                                             break;
                                          }
                                      }
                                   // Entries are written back for every configuration whose list
                                   // is not null, even when no entry matched.
                                   authentication.setLoginModules(entries);
                                }
                            }   
                        }
                        // Copies the selected store's configuration and then swaps in the module
                        // array with the edited module at index k.
                        RuntimeUserStoreConfiguration config = new RuntimeUserStoreConfiguration(control.getSelectedConfiguration());
                        loginModules[k] = new RuntimeLoginModuleConfiguration(name, editor.getDescription(), className, options, editor.getSuitableAuth(), editor.getNotSuitableAuth(), editor.getOptionsEditor());
                        config.setLoginModules(loginModules);
                        control.getControl().getUserStoreFactory().updateUserStore(config);
                        // Refreshes the panel with the new configuration so the edited values are
                        // shown.
                        control.onSelectionChange(config);
                    }
                            
                }
            } catch (Exception ex) {
                ExceptionHandler.error("Unable to " + action + " Login Module!", ex);
            }
        }
    }
}
