/*
 * A tabbed pane for a keystore view, with its tabs along the bottom. The constructor creates three
 * child panels that share one keystore manager. placeComponents adds the content and properties
 * panels as tabs and then lays out all three children. Both refresh methods are forwarded to the
 * children in the same order, while a registered listener goes only to the content panel.
 */
package com.sap.engine.services.keystore.admin.gui;

import com.sap.engine.services.keystore.interfaces.KeystoreManagerManagement;

import java.awt.Frame;

import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

public class SingleKeystoreViewPanel extends JTabbedPane implements KeystoreGUIComponent {

  private ViewPropertiesPanel propertiesPanel = null;
  private KeystoreContentPanel contentPanel = null;
  /**
   * Built, laid out and refreshed together with the other panels, but never added as a tab in this
   * pane.
   */
  SecurityManagementPanel securityPanel = null;

  KeystoreManagerListener listener = null;

  private Frame frame = null;

  // ------------------------------------ Accessor Methods 
  ViewPropertiesPanel getViewPropertiesPanel() {
    return propertiesPanel;
  }

  KeystoreContentPanel getKeystoreContentPanel() {
    return contentPanel;
  }


// ------------------------------------------ SINGLE KEYSTORE VIEW PANEL CONSTRUCTOR
  public SingleKeystoreViewPanel(KeystoreManagerManagement keystoreManager) {

    propertiesPanel = new ViewPropertiesPanel(keystoreManager);
    contentPanel = new KeystoreContentPanel(keystoreManager);
    securityPanel = new SecurityManagementPanel(keystoreManager);

  }



// --------------------- IMPLEMENTS KEYSTORE GUI COMPONENT INTERFACE

  public void placeComponents() {

    // Tabs are added before the children lay out their own components.
    add("Content", contentPanel);
    add("Properties", propertiesPanel);

    setTabPlacement(SwingConstants.BOTTOM);

    propertiesPanel.placeComponents();
    contentPanel.placeComponents();
    securityPanel.placeComponents();

  }

  
  public void setFrame(Frame frame) {
    this.frame = frame;
  }

  
  public void registerKeystoreManagerListener(KeystoreManagerListener listener) {
    contentPanel.registerKeystoreManagerListener(listener);
  }

  
  /**
   * Synchronized on this pane, so the two refresh methods never run at the same time for one
   * instance.
   */
  public synchronized void refresh() throws Exception {
    propertiesPanel.refresh();
    contentPanel.refresh();
    securityPanel.refresh();
  }

  public synchronized void refresh(Object keystoreViewAlias) throws Exception {
    propertiesPanel.refresh(keystoreViewAlias);
    contentPanel.refresh(keystoreViewAlias);
    securityPanel.refresh(keystoreViewAlias);
  }

  private static final void dump(Object msg) {
    System.out.println("[ SINGLE_KS_PANEL ]: " + msg);
  }

}
