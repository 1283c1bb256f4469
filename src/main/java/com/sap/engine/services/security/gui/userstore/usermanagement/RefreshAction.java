package com.sap.engine.services.security.gui.userstore.usermanagement;

import java.awt.event.ActionEvent;

import javax.swing.JButton;

/**
 * Implements the refresh operation in user and user group manager: rebuilds the user tree of the
 * selected user store.
 */
public class RefreshAction implements ActionControl {

    private UsersControlPanel control = null;
    private JButton button = null;

    /**
     * Creates and initializes refresh action.
     */
    public RefreshAction(UsersControlPanel control) {
        this.control = control;
        button = new JButton("Refresh");
        button.addActionListener(this);
    }

    public JButton getButton() {
        return button;
    }

    public void onSelectionChange(Object root) {
    }

    /**
     * Performs refresh action.
     */
    public void actionPerformed(ActionEvent e) {
        control.refreshUsersTree();
    }
}
