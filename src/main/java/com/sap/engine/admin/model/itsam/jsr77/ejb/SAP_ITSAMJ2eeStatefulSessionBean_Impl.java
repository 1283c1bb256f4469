/*
 * Default implementation of the stateful session bean interface that returns null from every
 * method and 0 for the session timeout; the adapter class extends it and overrides some of these
 * with other values.
 */
package com.sap.engine.admin.model.itsam.jsr77.ejb;

public class SAP_ITSAMJ2eeStatefulSessionBean_Impl implements SAP_ITSAMJ2eeStatefulSessionBean
{
  public SAP_ITSAMJ2eeStatefulSessionBean_Impl()
  {
  }

  public SAP_ITSAMJ2eeSessionBeanSettings getSettings()
  {
    return null;
  }

  public String getName()
  {
    return null;
  }

  public int getSessionTimeout()
  {
    return 0;
  }

  public String getSystemCreationClassName()
  {
    return null;
  }

  public String getSystemName()
  {
    return null;
  }

  public String getCreationClassName()
  {
    return null;
  }

  public String getCaption()
  {
    return null;
  }

  public String getDescription()
  {
    return null;
  }

  public String getElementName()
  {
    return null;
  }

  public SAP_ITSAMJ2eeBusinessMethodSettingsActionStatus obtainBusinessMethodSettings()
  {
    return null;
  }
}
