/*
 * Splits the views list (left) from the single-view panel (right), connecting both through one
 * KeystoreManagerListenerImpl that receives this panel. setKeystoreManager, or the argument
 * constructor, builds the subpanels and wires them. getPanel wraps this pane and the security
 * panel in bottom tabs.
 */
package com.sap.engine.services.keystore.admin.gui;

import com.sap.engine.services.keystore.interfaces.KeystoreManagerManagement;

import java.awt.Frame;

import javax.swing.JComponent;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;

/**
 * Runtime management panel for keystore views.
 */
public class KeystoreManagerPanel extends JSplitPane {
  private ViewsPanel keystores                      = null;
  private SingleKeystoreViewPanel singleKeystorePanel   = null;
  private KeystoreManagerListenerImpl keystoreListener  = null;
  private Frame frame                                   = null;
  
  SingleKeystoreViewPanel getSingleKeystoreViewPanel() {
    return singleKeystorePanel;
  }
  
  ViewsPanel getViewsPanel() {
    return keystores;
  }
  
  /**
   * Leaves every subpanel null; setKeystoreManager must run before getPanel, placeComponents or
   * refresh.
   */
  public KeystoreManagerPanel() {
  }
  
  public KeystoreManagerPanel(KeystoreManagerManagement keystoreManager) {
    keystores = new ViewsPanel(keystoreManager);
    singleKeystorePanel = new SingleKeystoreViewPanel(keystoreManager);
    // The listener is registered on both subpanels before layout, and the views are refreshed
    // last, once everything is connected.
    keystoreListener = new KeystoreManagerListenerImpl(keystoreManager, this);
    keystores.registerKeystoreManagerListener(keystoreListener);
    singleKeystorePanel.registerKeystoreManagerListener(keystoreListener);
    placeComponents();
    keystores.refresh();
    if (frame != null) {
      setFrame(frame);
    }
  }
  
  void placeComponents() {
    singleKeystorePanel.placeComponents();
    keystores.placeComponents();
    setRightComponent(singleKeystorePanel);
    setLeftComponent(keystores);
  }
  
  public JComponent getPanel() {
    JTabbedPane runtime = new JTabbedPane();
    runtime.add("Data", this);
    // Needs singleKeystorePanel to exist already, so this fails before a manager has been set.
    runtime.add("Security", singleKeystorePanel.securityPanel);
    runtime.setTabPlacement(JTabbedPane.BOTTOM);
    return runtime;
  }
  
  public final String getTitle() {
    return "Keystore views admin";
  }
  
  public void setFrame(Frame frame) {
    // Before a manager is set there is no listener, so the frame is kept in the field and
    // re-applied at the end of setKeystoreManager.
    if (keystoreListener != null) {
      keystoreListener.setFrame(frame);
      singleKeystorePanel.getViewPropertiesPanel().setFrame(frame);
    } else {
      this.frame = frame;
    }
  }
  
  /**
   * Each call replaces all subpanels and the listener with new instances built for the given
   * manager.
   */
  public void setKeystoreManager(KeystoreManagerManagement keystoreManager) {
    keystores = new ViewsPanel(keystoreManager);
    singleKeystorePanel = new SingleKeystoreViewPanel(keystoreManager);
    keystoreListener = new KeystoreManagerListenerImpl(keystoreManager, this);
    keystores.registerKeystoreManagerListener(keystoreListener);
    singleKeystorePanel.registerKeystoreManagerListener(keystoreListener);
    placeComponents();
    keystores.refresh();
    if (frame != null) {
      setFrame(frame);
    }    
  }
  
  public void refresh() {
    try {
      getSingleKeystoreViewPanel().refresh();
      getViewsPanel().refresh();
    } catch (Exception e) {
      // Checked exceptions become a RuntimeException carrying only the message text, so callers
      // such as stateChanged need no throws clause.
      throw new RuntimeException(e.toString());
    }
  }
}
