package com.sap.engine.services.security.gui.domains;

import com.sap.engine.services.security.gui.ExceptionHandler;
import com.sap.engine.services.security.gui.SecurityControl;
import com.sap.engine.services.security.remote.domains.RemoteProtectionDomains;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Implements protection domains panel. Contains panel with the names of the
 * protection domains in the current system. When one domain from the list
 * is choosen an event is fired that changes the displayed permissions in 
 * the control panel next to it.
 */
public class ProtectionDomainControl extends JPanel implements TreeSelectionListener{
  // the frame this control belongs to
  public static Frame frame = null;
  // tree of all protection domains
  DomainsTreePanel domains = null;
  // panel with navigated protection domain's permissions
  PermissionControl permissions = null;
  // the remote protection domains manager
  RemoteProtectionDomains service = null;
  // the security control
  SecurityControl security = null;

  /**
   * Construct the panel.
   * @param security  main panel
   */
  public ProtectionDomainControl(SecurityControl security){
    this.security = security;
    this.setLayout(new BorderLayout());
    JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
    JPanel leftPanel = getLeftPanel();
    JPanel rightPanel = getRightPanel();
    splitPane.setLeftComponent(leftPanel);
    splitPane.setRightComponent(rightPanel);
    // The divider starts 200 pixels from the left edge.
    splitPane.setDividerLocation(200);
    this.add(splitPane, BorderLayout.CENTER);

    this.repaint();
  }

  /**
   * Construct the panel.
   * @param security  main panel
   * @param frame the frame for the dialogs
   */
  public ProtectionDomainControl(SecurityControl security, Frame frame) {
    this(security);
    // The frame is static, so every instance shares the last frame set for dialogs.
    setFrame(frame);
  }
  
  /**
   * Fills data from the remote service.
   */
  public void update(){
    // Without a SecurityControl there is no source for the service, so nothing is loaded.
    if (security == null) {
      return;
    }
      
    try {
      // refresh the available protection domains node
      service = security.getSecurityInterface().getProtectionDomains();
      domains.init(service.getDomainsNames());         
      // The service must be handed over before a domain is selected, or selection inits the tree
      // with a null manager.
      permissions.setRemoteProtectionDomainManager(service);
    } catch (Exception ex) {
      ExceptionHandler.error("Unable to visualize protection domain control panel!", ex);
    }
  }
  
  /** 
   * Sets the frame in which dialogs are shown.
   * @param f the frame for the dialogs
   */
  public void setFrame(Frame f) {
    frame = f;
  }
  
  /**
   * Updates th permissions panel when ever a selection is changed.
   */
  public void valueChanged(TreeSelectionEvent event) {
    // A null selected domain empties the permissions tree.
    permissions.setSelectedProtectionDomain(domains.getSelectedDomain());
  }
  
  /**
   * Generates the left panel containing all domains.
   */
  protected JPanel getLeftPanel(){
    domains = new DomainsTreePanel(" Protection Domains ");
    domains.addTreeSelectionListener(this);
    return domains;
  }
  
  /**
   * Generates the right panel containing the selected domain's permissions.
   */
  private JPanel getRightPanel(){
    permissions = new PermissionControl();
    return permissions;
  }
}
