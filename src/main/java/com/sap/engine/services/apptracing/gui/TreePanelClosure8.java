/*
 * Shows an information box comparing the apptracing version reported by the server with a fixed
 * client label.
 */
package com.sap.engine.services.apptracing.gui;

import java.awt.event.ActionEvent;
import java.rmi.RemoteException;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

class TreePanelClosure8 extends AbstractAction {

  private final TreePanel treePanel;

  TreePanelClosure8(TreePanel treePanel, String s) {
    super(s);
    this.treePanel = treePanel;
  }

  public void actionPerformed(ActionEvent event) {
    String serverVersion = "???";
    try {
      // Only RemoteException is caught here, so any other failure from the management interface
      // propagates out of the action.
      serverVersion = treePanel.appTracingPanel.getManagementInterface().getAppTracingVersion();
    } catch (RemoteException e) {
      // ok - just show ???
    }
    JOptionPane.showMessageDialog(treePanel, "Server last updated: " + serverVersion
      + "\nClient last updated: " + "12 Dec 2003", "Version information", JOptionPane.INFORMATION_MESSAGE);
  }
}
