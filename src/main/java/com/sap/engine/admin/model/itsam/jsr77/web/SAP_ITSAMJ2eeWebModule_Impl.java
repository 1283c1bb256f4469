/*
 * Implements SAP_ITSAMJ2eeWebModule with every method returning null,
 * SAP_ITSAMJ2eeWebModule_Adapter extends it and overrides several of these methods.
 */
package com.sap.engine.admin.model.itsam.jsr77.web;

public class SAP_ITSAMJ2eeWebModule_Impl implements SAP_ITSAMJ2eeWebModule {
  public SAP_ITSAMJ2eeWebModuleSettings getGlobalSettings() {
    return null;
  }

  public SAP_ITSAMJ2eeWebModuleSettings getLocalSettings() {
    return null;
  }

  public String getName() {
    return null;
  }

  public String getDeploymentDescriptor() {
    return null;
  }

  public String getSystemCreationClassName() {
    return null;
  }

  public String getSystemName() {
    return null;
  }

  public String getCreationClassName() {
    return null;
  }

  public String getCaption() {
    return null;
  }

  public String getDescription() {
    return null;
  }

  public String getElementName() {
    return null;
  }

  /**
   * Ignores the settings argument and returns null instead of an action status, so callers receive
   * null here.
   */
  public SAP_ITSAMJ2eeActionStatus ApplyChanges(SAP_ITSAMJ2eeWebModuleSettings settings) {
    return null;
  }
}
