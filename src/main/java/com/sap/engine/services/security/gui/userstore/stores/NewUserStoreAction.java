/*
 * Opens a dialog for a new user store and registers the configuration it returns with the remote
 * factory, then refreshes the panel's list.
 */
package com.sap.engine.services.security.gui.userstore.stores;

import com.sap.engine.interfaces.security.userstore.config.UserStoreConfiguration;
import com.sap.engine.services.security.gui.ExceptionHandler;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.JButton;

public class NewUserStoreAction implements ActionControl {
    private UserStoresPanel control = null;
    private JButton button = null;

    public NewUserStoreAction(UserStoresPanel control) {
        this.control = control;
        // The button is created disabled here.
        button = new JButton("New User Store");
        button.addActionListener(this);
        button.setEnabled(false);
    }

    public JButton getButton() {
        return button;
    }

    public void onSelectionChange(UserStoreConfiguration selection) {
    }

    public void actionPerformed(ActionEvent e) {
        Frame frame = control.getControl().getFrame();
        NewUserStoreDialog dialog = new NewUserStoreDialog(frame, control);
        dialog.setLocationRelativeTo(frame);
        dialog.setVisible(true);
        // The configuration is read once setVisible returns; a null result skips registration
        // entirely.
        UserStoreConfiguration config = dialog.getUserStoreConfiguration();
        if (config != null) {
            try {
                control.getControl().getUserStoreFactory().registerUserStore(config);
                // Refresh runs only after a successful registration; any exception from either
                // call is reported instead.
                control.refreshUserStores();
            } catch (Exception ex) {
                ExceptionHandler.error("Unable to register user store!", ex);
            }
        }
    }

}
