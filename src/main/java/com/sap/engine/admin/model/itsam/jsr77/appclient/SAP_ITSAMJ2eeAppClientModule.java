/*
 * Read-only view of an application client module: its name, deployment descriptor, system and
 * class naming, display texts and a settings object.
 */
package com.sap.engine.admin.model.itsam.jsr77.appclient;

public interface SAP_ITSAMJ2eeAppClientModule {
  public SAP_ITSAMJ2eeAppClientModuleSettings getSettings();
  public String getName();
  public String getDeploymentDescriptor();
  public String getSystemCreationClassName();
  public String getSystemName();
  public String getCreationClassName( );
  public String getCaption();
  public String getDescription();
  public String getElementName();
}
