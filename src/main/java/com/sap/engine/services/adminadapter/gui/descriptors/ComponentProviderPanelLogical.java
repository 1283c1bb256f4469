/*
 * Fills the ComponentProviderPanel fields from a ComponentDescriptor. The panel can be built empty
 * and filled later with init, or filled at once through the two-argument constructor.
 */
package com.sap.engine.services.adminadapter.gui.descriptors;

import com.sap.engine.services.adminadapter.descriptor.ComponentDescriptor;

public class ComponentProviderPanelLogical extends ComponentProviderPanel {
  
  public ComponentProviderPanelLogical(int type) {
    super(type);
  }

  public ComponentProviderPanelLogical(int type, ComponentDescriptor componentDescriptor) {
    super(type);
    init(componentDescriptor);
  }

  /**
   * Each call overwrites all four text fields, the reference table, the description and the JAR
   * list, so the panel can be refilled without clearing it first.
   */
  public void init(ComponentDescriptor componentDescriptor) {
    componentNameTextField.setText(componentDescriptor.getName());
    displayNameTextField.setText(componentDescriptor.getDisplayName());
    versionTextField.setText(
        makeVersion(
            componentDescriptor.getMajorVersion(), 
            componentDescriptor.getMinorVersion(),
            componentDescriptor.getMicroVersion()));
    providerNameTextField.setText(componentDescriptor.getProviderName());
    referencePanel.initReferences(componentDescriptor.getReferences());
    descriptionArea.setText(componentDescriptor.getDescription());
    jarsList.setListData(componentDescriptor.getJars());
  }

  /**
   * Joins the parts with dots; for example, "6", "40" and "2" give "6.40.2".
   */
  private String makeVersion(String majorVersion, String minorVersion, String microVersion) {
    return majorVersion + "." + minorVersion + "." + microVersion;
  }

}
