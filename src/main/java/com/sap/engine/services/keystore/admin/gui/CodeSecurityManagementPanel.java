/*
 * Swing panel that lists the domains already granted for the current selection on the left and
 * every application domain name from the security connector on the right, and grants or clears
 * code permissions through that connector. setParams builds the params path from the selected
 * command, view, entry or property and reloads the granted list. valueChanged records each list's
 * selection and recomputes the button states. actionPerformed sends a grant or clear call for the
 * chosen domain and then reloads the list. Selection events read params, so setParams has to run
 * before them.
 */
package com.sap.engine.services.keystore.admin.gui;

import com.sap.engine.services.keystore.interfaces.KeystoreManagerManagement;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.rmi.RemoteException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The panel that performs grant and clear operations.
 */
public class CodeSecurityManagementPanel extends JPanel implements ActionListener, ListSelectionListener {

  private KeystoreManagerManagement keystoreManager = null;
  private JList grantedDomains = null;
  private JList aviableDomains = null;
  private JButton grantButton = null;
  private JButton clearButton = null;
  /**
   * The last selection in each list, kept so that button clicks and button enabling can read them
   * without querying the lists again.
   */
  private String selectedGrantedDomain = null;
  private String selectedAviableDomain = null;
  /**
   * Path sent with every connector call; its last element is the entry or property that decides
   * whether anything can be granted.
   */
  private String[] params = null;
  
  public CodeSecurityManagementPanel(KeystoreManagerManagement keystoreManager) throws RemoteException {
    this.keystoreManager = keystoreManager;
    grantedDomains = new JList();
    // The full domain list is read once here, so later changes on the server are not shown; a
    // RemoteException aborts construction.
    aviableDomains = new JList(keystoreManager.getSecurityConnector().getApplicationDomainNames());
    grantedDomains.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    aviableDomains.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    grantedDomains.addListSelectionListener(this);
    aviableDomains.addListSelectionListener(this);
    grantButton = new JButton("Grant");
    clearButton = new JButton("Clear");
    grantButton.setActionCommand("Grant");
    grantButton.setEnabled(false);
    clearButton.setEnabled(false);
    clearButton.setActionCommand("Clear");
    grantButton.addActionListener(this);
    clearButton.addActionListener(this);
    
    JSplitPane listsPane = new JSplitPane();
    JScrollPane srollableGrantedDomains = new JScrollPane(grantedDomains);
    JScrollPane srollableAviableDomains = new JScrollPane(aviableDomains);
    srollableGrantedDomains.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), 
                                                                                        " Granted Domains "));
    srollableAviableDomains.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), 
                                                                                        " All Domains "));
    listsPane.setLeftComponent(srollableGrantedDomains);
    listsPane.setRightComponent(srollableAviableDomains);
    
    JPanel buttonsPanel = new JPanel();
    buttonsPanel.setLayout(new GridBagLayout());
    buttonsPanel.add(grantButton,   new GridBagConstraints(0, 0, 1, 1, 0.1, 0.1, GridBagConstraints.EAST, 
                                    GridBagConstraints.NONE, new Insets(3,3,3,3), 0, 0));
    buttonsPanel.add(clearButton,   new GridBagConstraints(1, 0, 1, 1, 0.1, 0.1, GridBagConstraints.WEST, 
                                    GridBagConstraints.NONE, new Insets(3,3,3,3), 0, 0));
    setLayout(new BorderLayout());
    add(listsPane,      BorderLayout.CENTER);
    add(buttonsPanel,   BorderLayout.SOUTH);
  }
  
  public void setParams(String selectedCommand, String selectedView, String selectedEntry, String selectedProperty) throws RemoteException {
    try {
      // The command type decides how many of the four inputs go into params. For example, type 3
      // with entry "k1" gives {command, view, "k1"} and enables both buttons, while type 4 uses
      // the property in place of the entry. Types 1 and 2 leave the button states as they were.
      int commandType = SecurityManagementPanel.getCommandType(selectedCommand);
      switch(commandType) {
        case 0:
          params = null;
          grantButton.setEnabled(false);
          clearButton.setEnabled(false);
          break;
        case 1:
          params = new String[] {selectedCommand};
          break;
        case 2:
          params = new String[] {selectedCommand, selectedView};
          break;
        case 3:
          params = new String[] {selectedCommand, selectedView, selectedEntry};
          grantButton.setEnabled(selectedEntry != null);
          clearButton.setEnabled(selectedEntry != null);
          break;
        case 4:
          params = new String[] {selectedCommand, selectedView, selectedProperty};
          grantButton.setEnabled(selectedProperty != null);
          clearButton.setEnabled(selectedProperty != null);
          break;
      }
      grantedDomains.removeAll();
      grantedDomains.setListData(getGrantedDomains(params));
      // The first granted domain is selected automatically, so Clear has a target without any user
      // click.
      if(grantedDomains.getModel().getSize() > 0) {
        grantedDomains.setSelectedIndex(0);
        selectedGrantedDomain = (String)grantedDomains.getSelectedValue();
      }
      // Runs after the switch, so it overrides the Clear state set there: Clear is enabled exactly
      // when at least one domain is granted.
      clearButton.setEnabled(grantedDomains.getModel().getSize() > 0);
    } catch(Exception e) {
      e.printStackTrace(System.err);
    }
  }
  
  /**
   * Returns an empty array without a remote call when the last params element is null, meaning no
   * entry or property is chosen. It also returns an empty array after printing a RemoteException.
   */
  private String[] getGrantedDomains(String[] params) {
    if(params[params.length - 1] == null) {
      return new String[0];
    }
    try {
      return keystoreManager.getSecurityConnector().getGrantedDomains(params);
    } catch(RemoteException e) {
      e.printStackTrace();
    }
    return new String[0];
  }

  /**
   * A click from the grant button grants the domain selected in the right list; a click from any
   * other source clears the domain selected in the left list. The granted list is then reloaded so
   * that it shows the result.
   */
  public void actionPerformed(ActionEvent e) {
    try {
      if(e.getSource() == grantButton) {
        keystoreManager.getSecurityConnector().grantCodePermission(selectedAviableDomain, params);
      } else {
        keystoreManager.getSecurityConnector().clearCodePermission(selectedGrantedDomain, params);
      }
      grantedDomains.removeAll();
      grantedDomains.setListData(getGrantedDomains(params));
    } catch(Exception e1) {
      e1.printStackTrace(System.err);
    }
  }

  public void valueChanged(ListSelectionEvent e) {
    try {
      Object source = e.getSource();
      if(source == grantedDomains) {
        selectedGrantedDomain = (String)grantedDomains.getSelectedValue();
      } else {
        selectedAviableDomain = (String)aviableDomains.getSelectedValue();
      }
      // Each button depends on its own list's selection. Grant is also disabled when the same
      // domain is selected in both lists; for example, "appA" selected on both sides disables it.
      grantButton.setEnabled(selectedAviableDomain != null);
      clearButton.setEnabled(selectedGrantedDomain != null);
      if(selectedGrantedDomain != null && selectedAviableDomain != null) {
        grantButton.setEnabled(!selectedAviableDomain.equals(selectedGrantedDomain));
      }
      // With no entry or property at the end of the path, Grant stays off whatever is selected.
      if(params[params.length - 1] == null) {
        grantButton.setEnabled(false);
      }
    } catch(Exception e1) {
      e1.printStackTrace(System.err);
    }
  }
}
