/*
 * Action whose button switches the owning control to the "stores-page" page. The button is created
 * once in the constructor and registered with SecurityControlProtection; changes in the tree
 * selection do not affect it.
 */
package com.sap.engine.services.security.gui.userstore.usermanagement;

import com.sap.engine.services.security.gui.SecurityControlProtection;

import java.awt.event.ActionEvent;

import javax.swing.JButton;

/**
 * Description: Used to provide a link to manage security stores.
 * 
 */
public class ManageStoresAction implements ActionControl {
    
    private JButton button = null;
    private UsersControlPanel control = null;
    
    public ManageStoresAction(UsersControlPanel control) {
        this.control = control;
        button = new JButton("Manage Security Stores");
        button.addActionListener(this);
        SecurityControlProtection.registerComponent(button);
    }

    public JButton getButton() {
        return button;
    }
    
    /**
     * This action does not depend on the selection, so nothing changes here.
     */
    public void onSelectionChange(Object selection) {}

    public void actionPerformed(ActionEvent e) {
        // Switches the page through the panel's control instead of opening a dialog.
        control.getControl().showPage("stores-page");

    }

}
