/*
 * Implements the module interface with every getter and operation returning null. It keeps no
 * state, reads no settings and applies no changes, and the adapter subclass overrides several of
 * these methods.
 */
package com.sap.engine.admin.model.itsam.jsr77.ejb;

public class SAP_ITSAMJ2eeEJBModule_Impl implements SAP_ITSAMJ2eeEJBModule {

  public SAP_ITSAMJ2eeEJBModuleSettings getSettings() {
    return null;
  }

  /**
   * The adapter derives its element name, caption and description from this value, so they are
   * null unless a further subclass supplies a name.
   */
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

  public SAP_ITSAMJ2eeChangeableEJBSettings[] GetDefaultEJBSettings() {
    return null;
  }

  public SAP_ITSAMJ2eeActionStatus ApplyChanges(SAP_ITSAMJ2eeChangeableEJBSettings[] EJBSettings) {
    return null;
  }

  public SAP_ITSAMJ2eeEJBReferenceTargetSettings[] obtainAllEJBReferenceTargetSettings(
    SAP_ITSAMJEEAnnotatedEJBReferenceSettings refSettings) {
    return null;
  }

  public SAP_ITSAMJ2eeEJBReferenceTargetSettings obtainDefaultEJBReferenceTargetSettings(
    SAP_ITSAMJEEAnnotatedEJBReferenceSettings refSettings) {
    return null;
  }

}
