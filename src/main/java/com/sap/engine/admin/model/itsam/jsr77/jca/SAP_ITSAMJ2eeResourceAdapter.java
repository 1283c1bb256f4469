/*
 * Declares the attributes a resource adapter exposes and ApplyChanges, which takes a whole
 * settings object and reports the outcome as an action status.
 */
package com.sap.engine.admin.model.itsam.jsr77.jca;

public interface SAP_ITSAMJ2eeResourceAdapter {

   public SAP_ITSAMJ2eeResourceAdapterSettings getSettings();

   public String getName();

   public String getSystemCreationClassName();

   public String getSystemName();

   public String getCreationClassName();

   public String getCaption();

   public String getDescription();

   public String getElementName();

   public SAP_ITSAMJ2eeActionStatus ApplyChanges(SAP_ITSAMJ2eeResourceAdapterSettings Settings);
}
