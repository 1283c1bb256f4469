/*
 * Describes a resource adapter module template: the same attributes as a module plus one creation
 * operation.
 */
package com.sap.engine.admin.model.itsam.jsr77.jca;

public interface SAP_ITSAMJ2eeResourceAdapterModuleTemplate {

   public SAP_ITSAMJ2eeResourceAdapterModuleSettings getSettings();

   public String getName();

   public String getDeploymentDescriptor();

   public String getSystemCreationClassName();

   public String getSystemName();

   public String getCreationClassName();

   public String getCaption();

   public String getDescription();

   public String getElementName();

   /**
    * Takes the new instance's name, adapter settings, one managed connection factory's settings
    * and an array of connection factory settings, and reports the outcome as an action status.
    */
   public SAP_ITSAMJ2eeActionStatus CreateResourceAdapterInstanceFromTemplate(
           String Name,
           SAP_ITSAMJ2eeResourceAdapterSettings Settings,
           SAP_ITSAMJ2eeJCAManagedConnectionFactorySettings ManagedConnectionFactorySettings,
           SAP_ITSAMJ2eeJCAConnectionFactorySettings[] ConnectionFactorySettings);
}
