/*
 * Declares what a stateless session bean offers: the same members as the stateful interface except
 * the session timeout, that is settings, names, caption, description and business method settings.
 */
package com.sap.engine.admin.model.itsam.jsr77.ejb;

public interface SAP_ITSAMJ2eeStatelessSessionBean
{
  public SAP_ITSAMJ2eeSessionBeanSettings getSettings();
  public String getName();
  public String getSystemCreationClassName();
  public String getSystemName();
  public String getCreationClassName();
  public String getCaption();
  public String getDescription();
  public String getElementName();
  public SAP_ITSAMJ2eeBusinessMethodSettingsActionStatus obtainBusinessMethodSettings();
}
