/*
 * Stub implementation of the stateless session bean interface. Every accessor and the
 * business-method settings action return null, so callers must expect a null settings object, null
 * names and descriptions, and a null action status.
 */
package com.sap.engine.admin.model.itsam.jsr77.ejb;

public class SAP_ITSAMJ2eeStatelessSessionBean_Impl implements SAP_ITSAMJ2eeStatelessSessionBean {


  public com.sap.engine.admin.model.itsam.jsr77.ejb.SAP_ITSAMJ2eeSessionBeanSettings getSettings()
  {
    return null;
  }
  

  
  
  public java.lang.String getName()
  {
    return null;
  }
  
  
  public java.lang.String getSystemCreationClassName()
  {
    return null;
  }
  
  
  public java.lang.String getSystemName()
  {
    return null;
  }
  
  
  public java.lang.String getCreationClassName()
  {
    return null;
  }
  
  
  public java.lang.String getCaption()
  {
    return null;
  }
  
  
  public java.lang.String getDescription()
  {
    return null;
  }
  
  
  public java.lang.String getElementName()
  {
    return null;
  }
  
  
  /**
   * Returns null, so no action status is produced and a caller cannot read a code or message from
   * the result.
   */
  public com.sap.engine.admin.model.itsam.jsr77.ejb.SAP_ITSAMJ2eeBusinessMethodSettingsActionStatus obtainBusinessMethodSettings()
  {
    return null;
  }
  
  
}
