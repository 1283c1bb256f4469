/*
 * Contract for an EJB module managed object. It offers identity and descriptive getters, default
 * changeable EJB settings that can be edited and sent back through ApplyChanges, and target
 * lookups for annotated EJB references.
 */
package com.sap.engine.admin.model.itsam.jsr77.ejb;

public interface SAP_ITSAMJ2eeEJBModule {
  
  public SAP_ITSAMJ2eeEJBModuleSettings getSettings();
  
  public String getName();
  
  public String getDeploymentDescriptor();
  
  public String getSystemCreationClassName();
  
  public String getSystemName();
  
  public String getCreationClassName();
  
  public String getCaption();

  public String getDescription();
  
  public String getElementName();

  public SAP_ITSAMJ2eeChangeableEJBSettings[] GetDefaultEJBSettings();
  
  /**
   * Takes the same array type that GetDefaultEJBSettings returns and reports the outcome as an
   * action status.
   */
  public SAP_ITSAMJ2eeActionStatus ApplyChanges(SAP_ITSAMJ2eeChangeableEJBSettings[] changeableEJBSettings);
  
  //annotations
  public SAP_ITSAMJ2eeEJBReferenceTargetSettings[] obtainAllEJBReferenceTargetSettings(SAP_ITSAMJEEAnnotatedEJBReferenceSettings annotatedEJBReferenceSetting);
  
  /**
   * Returns one default target for the annotated reference, where the method above returns every
   * candidate.
   */
  public SAP_ITSAMJ2eeEJBReferenceTargetSettings obtainDefaultEJBReferenceTargetSettings(SAP_ITSAMJEEAnnotatedEJBReferenceSettings annotatedEJBReferenceSetting);

}
