/*
 * Placeholder implementation: both retrieveResources overloads ignore their arguments and return
 * null instead of an array.
 */
package com.sap.engine.admin.model.itsam.jsr77.ejb;

import java.util.Locale;

import javax.management.ObjectName;

public class SAP_ITSAMJ2eeEJBConfigurationBean_Impl implements SAP_ITSAMJ2eeEJBConfigurationBean {
  public ObjectName[] retrieveResources(String[] dcId) {
    return null;
  }
  
  public SAP_ITSAMJ2eeEJBConfigurationData[] retrieveResources(String resourceType, String[] dcId, Locale l) {
    return null;
  }
}
