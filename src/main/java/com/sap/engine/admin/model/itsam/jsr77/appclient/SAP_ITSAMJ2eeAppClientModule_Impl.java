/*
 * Implements the module interface with no backing data, so every getter returns null, including
 * getSettings and getName. Anything built on it, such as the adapter's internal name, is null
 * unless a subclass overrides it.
 */
package com.sap.engine.admin.model.itsam.jsr77.appclient;

public class SAP_ITSAMJ2eeAppClientModule_Impl 
  implements SAP_ITSAMJ2eeAppClientModule {
  public SAP_ITSAMJ2eeAppClientModule_Impl() {    
  }
  
  public SAP_ITSAMJ2eeAppClientModuleSettings getSettings() {
    return null;
  }

  public String getName() {
    return null;  
  }

  public String getDeploymentDescriptor() {
    return null;  
  }

  public String getSystemCreationClassName() {
    return null;
  }

  public String getSystemName() {
    return null;
  }

  public String getCreationClassName( ) {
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
