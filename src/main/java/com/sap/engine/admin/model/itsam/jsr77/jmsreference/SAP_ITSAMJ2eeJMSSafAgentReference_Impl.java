/*
 * Base implementation of the SAF agent reference operations, in which every method returns null
 * whatever its argument.
 */
package com.sap.engine.admin.model.itsam.jsr77.jmsreference;

public class SAP_ITSAMJ2eeJMSSafAgentReference_Impl implements SAP_ITSAMJ2eeJMSSafAgentReference {

    private java.lang.String Name = null;
    private com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeJMSSafAgentReferenceSettings Settings = null;
    private java.lang.String Caption = null;
    private java.lang.String Description = null;
    private java.lang.String ElementName = null;

  /**
   * The adapter subclass builds both its element name and its internal key from this value.
   */
  public java.lang.String getName(){
      
      return null;
  }

  public com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeJMSSafAgentReferenceSettings getSettings(){
      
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
   * The settings argument is neither stored nor read; callers receive null instead of a status and
   * must check for it before use.
   */
  public com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeActionStatus ApplyChanges(com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeJMSSafAgentReferenceSettings Settings){
      
      return null;
  }

}
