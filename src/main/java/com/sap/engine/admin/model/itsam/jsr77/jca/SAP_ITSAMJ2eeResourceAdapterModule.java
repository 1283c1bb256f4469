/*
 * Declares the read-only attributes of a deployed resource adapter module, including its
 * deployment descriptor and a settings object; it has no operations.
 */
package com.sap.engine.admin.model.itsam.jsr77.jca;

public interface SAP_ITSAMJ2eeResourceAdapterModule {

   public SAP_ITSAMJ2eeResourceAdapterModuleSettings getSettings();

   public String getName();
 
   public String getDeploymentDescriptor();

   public String getSystemCreationClassName();

   public String getSystemName();

   public String getCreationClassName();

   public String getCaption();

   public String getDescription();

   public String getElementName();

}
