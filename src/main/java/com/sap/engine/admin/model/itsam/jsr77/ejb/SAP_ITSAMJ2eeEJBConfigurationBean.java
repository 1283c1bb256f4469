package com.sap.engine.admin.model.itsam.jsr77.ejb;

import java.util.Locale;

import javax.management.ObjectName;

/**
 * Both retrieveResources overloads take an array of development component IDs; the second also
 * filters by resource type and localises the result.
 */
public interface SAP_ITSAMJ2eeEJBConfigurationBean {
  /**
   * @param dcId Array of strings with the IDs of the Development components in which the EJBs look for child resources
   */
  public ObjectName[] retrieveResources(String[] dcId);
  public SAP_ITSAMJ2eeEJBConfigurationData[] retrieveResources(String resourceType, String[] dcId, Locale l);
}
