/*
 * Top-level security administration panel driven by the visual administration framework through
 * VisualRuntimeControl. The framework supplies the remote security service through setRuntime or
 * setGlobalRuntime, after which show stores it and builds five tabs. The child controls are
 * created in the constructor with a reference back to this panel and read that service through
 * getSecurityInterface. setFrame and setEnvironment configure the shared ExceptionHandler, while
 * the runtime button and freeResources connect to the shared read-only switch.
 */
package com.sap.engine.services.security.gui;

import com.sap.engine.frame.state.ManagementInterface;
import com.sap.engine.gui.UserNode;
import com.sap.engine.interfaces.visual_administration.EditorViewManager;
import com.sap.engine.interfaces.visual_administration.VisualRuntimeControl;
import com.sap.engine.services.security.gui.crypt.CryptographyControlProviders;
import com.sap.engine.services.security.gui.domains.ProtectionDomainControl;
import com.sap.engine.services.security.gui.login.LoginControl;
import com.sap.engine.services.security.gui.userstore.UserStoreControl;
import com.sap.engine.services.security.gui.userstore.usermanagement.UMHash;
import com.sap.engine.services.security.remote.RemoteSecurity;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class SecurityControl extends JPanel implements VisualRuntimeControl, ChangeListener {

  private Frame frame = null;
  private JTabbedPane tabs = null;
  /**
   * Null until show runs, so child controls that call the remote service before then get null.
   */
  private RemoteSecurity securityInterface = null;

  private CryptographyControlProviders crypt = null;
  private UserStoreControl users = null;
  private ProtectionDomainControl domains = null;
  private LoginControl login = null;
  private PolicyConfigurationsControl policyConfigurations = null;

  public SecurityControl() {
    users = new UserStoreControl(this);
    crypt = new CryptographyControlProviders(this);
    domains = new ProtectionDomainControl(this);
    login = new LoginControl(this);
    policyConfigurations = new PolicyConfigurationsControl(this);
  }

  private void initialize() {
    try {
      // In its own try block, so a failure here is reported but does not stop the tabs from being
      // built.
      UMHash.clear();
    } catch (Exception e) {
      ExceptionHandler.error("Cannot clear user tree table!", e);
    }
    try {
      setLayout(new BorderLayout());

      // Initialized before being added to the tabs because it loads the configuration list from
      // the service stored in show.
      policyConfigurations.initialize();

      tabs = new JTabbedPane();
      tabs.add("Policy Configurations", policyConfigurations);
      tabs.add("User Management", users);
      tabs.add("Login Sessions", login);
      tabs.add("Protection Domains", domains);
      tabs.add("Cryptography Providers", crypt);

      tabs.addChangeListener(this);
      // The cryptography tab listens to tab switches itself; stateChanged below refreshes the
      // other four.
      tabs.addChangeListener(crypt);
      tabs.setSelectedIndex(0);

      add(tabs, BorderLayout.CENTER);
    } catch (Throwable e) {
      ExceptionHandler.error("Cannot initialize security control!", e);
    }
  }

  public Frame getFrame() {
    return frame;
  }

  public RemoteSecurity getSecurityInterface() {
    return securityInterface;
  }

  public void stateChanged(ChangeEvent e) {
    if (tabs.getSelectedComponent() == login) {
      login.update();
    } else if (tabs.getSelectedComponent() == users) {
      users.update();
    } else if (tabs.getSelectedComponent() == domains) {
      domains.update();
    } else if (tabs.getSelectedComponent() == policyConfigurations) {
      policyConfigurations.update();
    }
  }

  public JComponent getRuntimeControlComponent() {
    return this;
  }

  public JMenu getRuntimeMenu() {
    return null; // not supported
  }

  public JButton[] getRuntimeButtons() {
    // The shared edit/read-only toggle, the same instance on every call until freeResources drops
    // it.
    return new JButton[] { SecurityControlProtection.getButton() };
  }

  public void freeResources() {
    SecurityControlProtection.freeResources();
  }

  public void setFrame(Frame frame) {
    this.frame = frame;
    // The frame also becomes the default parent of each ExceptionHandler dialog opened without an
    // explicit parent.
    ExceptionHandler.setParentComponent(frame);
    domains.setFrame(frame);
    login.setFrame(frame);
    policyConfigurations.setFrame(frame);
  }

  public void setUserTree(UserNode root) {
    // not supported
  }

  public void setTaskManager(EditorViewManager manager) {
    // not supported
  }

  public void setEnvironment(String editorToolName, Object environment) {
    // ExceptionHandler keeps the environment only if it is an EditorViewManager; error stack
    // traces then go to the status bar.
    ExceptionHandler.setViewer(environment);
  }

  public void setRuntime(ManagementInterface service) {
    show(service);
  }

  public void setGlobalRuntime(ManagementInterface service) {
    show(service);
  }

  public void show(ManagementInterface service) {
    try {
      // A service that is not a RemoteSecurity fails this cast and is reported through the catch
      // below.
      securityInterface = (RemoteSecurity) service;
      initialize();
    } catch (Throwable e) {
      ExceptionHandler.error(frame, "Error in visualization", e);
    }
  }

  public String getSelectedUserStore() {
    return users.getSelectedStore();
  }

}
