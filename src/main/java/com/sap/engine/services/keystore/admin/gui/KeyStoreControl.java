/*
 * Adapts the keystore views admin panel to the visual runtime control contract. The constructor
 * tries to install the keystore provider and the IAIK provider, keeping any Throwable instead of
 * failing, then creates an empty KeystoreManagerPanel. setFrame passes the frame on and reports a
 * failed install in a dialog, since a frame is needed to show it. show hands the management
 * interface to the panel, which builds its subpanels only then, and stateChanged refreshes them.
 */
package com.sap.engine.services.keystore.admin.gui;

import com.sap.engine.frame.state.ManagementInterface;
import com.sap.engine.gui.UserNode;
import com.sap.engine.interfaces.visual_administration.EditorViewManager;
import com.sap.engine.interfaces.visual_administration.VisualRuntimeControl;
import com.sap.engine.services.keystore.interfaces.KeyStoreProvider;
import com.sap.engine.services.keystore.interfaces.KeystoreManagerManagement;

import iaik.security.provider.IAIK;

import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class KeyStoreControl
implements ChangeListener, VisualRuntimeControl {

  private KeyStoreProvider  ksprovider                = null;
  private KeystoreManagerPanel keystoreManager        = null;
  private boolean                isInitialized        = false;
  private Throwable       iaik_install_error        = null;

  public KeyStoreControl() {
    
    // -- install IAIK security provider
    try {
      ksprovider = new KeyStoreProvider();
      ksprovider.install();
      IAIK.addAsJDK14Provider();
    } catch (Throwable err) {
      iaik_install_error = err;
    }
    
    // No management interface exists yet; the panel's subpanels are created when show calls
    // setKeystoreManager.
    keystoreManager = new KeystoreManagerPanel();
  }

  public JComponent getRuntimeControlComponent() {
    return keystoreManager.getPanel();
  }

  public JButton[] getRuntimeButtons() {
    return null;
  }

  public JMenu getRuntimeMenu() {
    return null;
  }

  public synchronized void setFrame(Frame frame) {
    keystoreManager.setFrame(frame);
    // The stored error is shown on every setFrame call, not just once.
    if (iaik_install_error != null) {
      JOptionPane.showMessageDialog(
        frame, iaik_install_error.toString(),
        "IAIK security library not found!",
        JOptionPane.ERROR_MESSAGE
      );
    }
  }

  public void freeResources() {
    // do nothing
  }

  public void setUserTree(UserNode root) {
    // do nothing
  }

  public void setTaskManager(EditorViewManager manager) {
    // do nothing
  }

  public void setEnvironment(String editorToolName, Object environment) {
    // do nothing
  }

  public synchronized void show(ManagementInterface managementInterface) {
    // The interface is cast to KeystoreManagerManagement, so any other ManagementInterface type
    // throws ClassCastException.
    if (!isInitialized) {
      keystoreManager.setKeystoreManager(
        (KeystoreManagerManagement)managementInterface
      );
    }
  }

  public void stateChanged(ChangeEvent e) {
    // KeystoreManagerPanel.refresh wraps failures in a RuntimeException, so an error here
    // propagates to the event source.
    if (keystoreManager != null) {
      keystoreManager.refresh();
    }
  }
}
