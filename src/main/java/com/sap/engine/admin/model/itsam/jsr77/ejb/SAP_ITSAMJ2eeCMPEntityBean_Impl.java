/*
 * Every getter returns null, so a bare instance reports no settings, names or captions. The
 * adapter subclass overrides the description, element name and both creation class name getters.
 */
package com.sap.engine.admin.model.itsam.jsr77.ejb;

public class SAP_ITSAMJ2eeCMPEntityBean_Impl implements SAP_ITSAMJ2eeCMPEntityBean {
  public SAP_ITSAMJ2eeCMPEntityBeanSettings getSettings() {
    return null;
  }
  
  public String getName() {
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
}
