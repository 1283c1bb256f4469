/*
 * Declares what a stateful session bean offers to readers: its settings, name, session timeout,
 * system and creation class names, caption, description, element name and business method
 * settings.
 */
package com.sap.engine.admin.model.itsam.jsr77.ejb;

public interface SAP_ITSAMJ2eeStatefulSessionBean
{
  public SAP_ITSAMJ2eeSessionBeanSettings getSettings();
  public String getName();
  public int getSessionTimeout();
  public String getSystemCreationClassName();
  public String getSystemName();
  public String getCreationClassName();
  public String getCaption();
  public String getDescription();
  public String getElementName();
  public SAP_ITSAMJ2eeBusinessMethodSettingsActionStatus obtainBusinessMethodSettings();
}
