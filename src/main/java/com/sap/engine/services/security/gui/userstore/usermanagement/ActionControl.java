package com.sap.engine.services.security.gui.userstore.usermanagement;

import java.awt.event.ActionListener;

import javax.swing.JButton;

/**
 * Description: Interface which components responsible for proccessing some event in security
 *              gui must implement.
 */

public interface ActionControl extends ActionListener {

    /**
     * Gets the button which will start actions.
     */
    public JButton getButton();

    /**
     * Method invoked when selection in users tree is changed. 
     */
    public void onSelectionChange(Object selection);
}
