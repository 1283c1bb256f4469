/*
 * Hosts one IdentityMapPanelLogical. It is created on the first update() call, added to the
 * center, and then given the name of the component selected in the policy configurations control.
 * setFrame and onComponentChange only forward to it and do nothing before the first update.
 */
package com.sap.engine.services.security.gui.roles;

import com.sap.engine.services.security.gui.ComponentChangeListener;
import com.sap.engine.services.security.gui.PolicyConfigurationsControl;
import com.sap.engine.services.security.gui.SecurityControl;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JPanel;

public class RolePanel extends JPanel implements ComponentChangeListener {

  private IdentityMapPanelLogical mappingPanel = null;
  private SecurityControl security = null;
  private PolicyConfigurationsControl policyConfigurations = null;
  /**
   * Stays -1 until a caller sets an index; classes in the package read and write it through the
   * protected accessors.
   */
  private int selectedRoleIndex = -1;

  public RolePanel(SecurityControl security, PolicyConfigurationsControl policyConfigurations) {
    this.security = security;
    this.policyConfigurations = policyConfigurations;

    setLayout(new BorderLayout());
  }

  public void setFrame(Frame frame) {
    if (mappingPanel != null) {
      mappingPanel.setFrame(frame);
    }
  }

  public void onComponentChange(String policyConfigurationId) {
    if (mappingPanel != null) {
      mappingPanel.onComponentChange(policyConfigurationId);
    }
  }

  public void update() {
    if (mappingPanel == null) {
      mappingPanel = new IdentityMapPanelLogical(security, this);
      add(mappingPanel, BorderLayout.CENTER);
    }

    String componentName = policyConfigurations.getSelectedComponentName();

    onComponentChange(componentName);
  }

  protected int getSelectedRoleIndex() {
    return selectedRoleIndex;
  }

  protected void setSelectedRoleIndex(int selectedRoleIndex) {
    this.selectedRoleIndex = selectedRoleIndex;
  }
}
