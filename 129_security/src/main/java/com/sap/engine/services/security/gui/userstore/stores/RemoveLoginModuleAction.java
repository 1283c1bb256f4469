/*
 * Handles the "Remove Login Module" button, which removes the selected login modules from the
 * selected user store. It reads the selected names from the login module editor and keeps every
 * module whose name is not among them. The result is saved through the user store factory, and the
 * panel is refreshed with the new configuration.
 */
package com.sap.engine.services.security.gui.userstore.stores;

import com.sap.engine.interfaces.security.userstore.config.LoginModuleConfiguration;
import com.sap.engine.interfaces.security.userstore.config.UserStoreConfiguration;
import com.sap.engine.services.security.gui.ExceptionHandler;

import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JScrollPane;

public class RemoveLoginModuleAction implements ActionControl {
    private UserStoresPanel control = null;
    private UserStoreConfigurationPanel userStorePannel = null;
    private JButton button = null;
    /**
     * Null until onSelectionChange runs, which keeps actionPerformed inactive.
     */
    private String selectedStore = null;

    public RemoveLoginModuleAction(UserStoresPanel control, UserStoreConfigurationPanel userStorePannel) {
        this.control = control;
        this.userStorePannel = userStorePannel;
        button = new JButton("Remove Login Module");
        button.addActionListener(this);
    }

    public JButton getButton() {
        return button;
    }

    public void onSelectionChange(UserStoreConfiguration selection) {
        selectedStore = selection.getName();
    }

    public void actionPerformed(ActionEvent e) {
        if (selectedStore != null) {
            try {
                LoginModuleConfiguration[] loginModules = control.getSelectedConfiguration().getLoginModules();
                // Relies on the same layout as the properties action: the panel's first child is a
                // scroll pane whose view is a DefaultLoginModuleEditor.
                String[] selectedModules = ((DefaultLoginModuleEditor)((JScrollPane) userStorePannel.getCurrentLoginModulePannel().getComponent(0)).getViewport().getView()).getSelectedNames();
                // An empty selection still goes on and saves the store with all of its modules.
                if (selectedModules != null) {
                    // The new array's size relies on each selected name matching exactly one
                    // module; for example, 5 modules with 2 selected gives 3 slots.
                    LoginModuleConfiguration[] newModules = new LoginModuleConfiguration[loginModules.length - selectedModules.length];
                    RuntimeUserStoreConfiguration config = new RuntimeUserStoreConfiguration(control.getSelectedConfiguration());
                    int j=0;
                    for (int i=0; i<loginModules.length; i++) {                            
                        int k=0;
                        // If no selected name matches, k ends at selectedModules.length, which
                        // marks the module to be kept.
                        for (; k<selectedModules.length; k++) {
                            if (loginModules[i].getName().equals(selectedModules[k])) {
                                break;
                            }                                
                        }    
                        if (k >= selectedModules.length) {
                            newModules[j] = loginModules[i];
                            j++;
                        }                            
                    }
                    config.setLoginModules(newModules);
                    control.getControl().getUserStoreFactory().updateUserStore(config);
                    // Refreshes the panel so the removed modules disappear from the view.
                    control.onSelectionChange(config);
                }
            } catch (Exception ex) {
                ExceptionHandler.error("Unable to remove Login Module!", ex);
            }
        }
    }


}
