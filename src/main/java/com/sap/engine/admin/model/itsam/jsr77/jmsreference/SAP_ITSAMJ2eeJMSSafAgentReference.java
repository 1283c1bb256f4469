/*
 * Operations of a SAF agent reference: read its name, settings and labels, and apply a new
 * settings object, which yields an action status.
 */
package com.sap.engine.admin.model.itsam.jsr77.jmsreference;

public interface SAP_ITSAMJ2eeJMSSafAgentReference {
  
//Methods
 public java.lang.String getName();
  public com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeJMSSafAgentReferenceSettings getSettings();
  public java.lang.String getCaption();   
  public java.lang.String getDescription();   
  public java.lang.String getElementName();   
  /**
   * Takes a whole settings object at once, so changes are passed as one
   * SAP_ITSAMJ2eeJMSSafAgentReferenceSettings rather than field by field.
   */
  public com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeActionStatus ApplyChanges(com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeJMSSafAgentReferenceSettings Settings);

}
