package com.sap.engine.services.security.gui.userstore.usermanagement;

import java.awt.event.ActionEvent;

import javax.swing.JButton;

/**
 * Title:        ManageStoresAction
 * Description:  Represents action that shows 'stores-page', which contains
 *               management options for security stores that the current user has enough
 *               privileges to access;
 *
 */

public class ManageStoresAction implements ActionControl {

  private UsersControlPanel control = null;
  private JButton button = null;

  /**
   * Always enabled; onSelectionChange leaves the button state alone.
   */
  public ManageStoresAction(UsersControlPanel control) {
    this.control = control;
    button = new JButton("Manage Security Stores");
    button.addActionListener(this);
  }

  public JButton getButton() {
    return button;
  }

  public void onSelectionChange(Object root) {
  }

  /**
   * Switches the parent view to the page registered as "stores-page"; that name must match the
   * registration.
   */
  public void actionPerformed(ActionEvent e) {
    control.getControl().showPage("stores-page");
  }

}
