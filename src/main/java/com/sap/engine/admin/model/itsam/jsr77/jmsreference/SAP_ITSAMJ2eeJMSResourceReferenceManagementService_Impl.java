/*
 * Base implementation of the management service operations. It reads name, caption, description
 * and element name, and creates or removes destination, SAF agent and connection factory
 * references for a named application. Every method here returns null whatever its arguments.
 * Callers, including the adapter subclass for any method it does not override, therefore receive
 * null instead of a value or an action status.
 */
package com.sap.engine.admin.model.itsam.jsr77.jmsreference;

public class SAP_ITSAMJ2eeJMSResourceReferenceManagementService_Impl implements SAP_ITSAMJ2eeJMSResourceReferenceManagementService {

  public java.lang.String getName(){
      
      return null;
  }

  public java.lang.String getCaption(){
      
      return null;
  }

  public java.lang.String getDescription(){
      
      return null;
  }

  public java.lang.String getElementName(){
      
      return null;
  }

  /**
   * The application name and settings are not read; the returned status is null, so a caller must
   * check for null before reading it.
   */
  public com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeActionStatus CreateJMSDestinationReference(java.lang.String ApplicationName, com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeJMSDestinationReferenceSettings Settings){
      
      return null;
  }

  public com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeActionStatus CreateJMSSafAgentReference(java.lang.String ApplicationName, com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeJMSSafAgentReferenceSettings Settings){
      
      return null;
  }

  public com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeActionStatus CreateJMSFactoryReference(java.lang.String ApplicationName, com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeJMSConnectionFactoryReferenceSettings Settings){
      
      return null;
  }

  /**
   * Removal is keyed by application name plus the referenced destination name; like the create
   * operations it returns null.
   */
  public com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeActionStatus RemoveJMSDestinationReference(java.lang.String ApplicationName, java.lang.String DestinationName){
      
      return null;
  }

  public com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeActionStatus RemoveJMSSafAgentReference(java.lang.String ApplicationName, java.lang.String SafAgentName){
      
      return null;
  }

  public com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeActionStatus RemoveJMSConnectionFactoryReference(java.lang.String ApplicationName, java.lang.String ConnectionFactoryName){
      
      return null;
  }

  /**
   * Takes only the application name, with no reference name, and returns null like the other
   * operations.
   */
  public com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeActionStatus RemoveCustomSettings(java.lang.String ApplicationName){
      
      return null;
  }

}
