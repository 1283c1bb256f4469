/*
 * Declares what a JCA resource exposes: read-only attributes, its settings object, and two
 * operations that add or remove a connection factory and report the outcome as an action status.
 */
package com.sap.engine.admin.model.itsam.jsr77.jca;

import javax.management.ObjectName;

public interface SAP_ITSAMJ2eeJCAResource {

   public SAP_ITSAMJ2eeJCAResourceSettings getSettings();

   public String getInstanceID();

   public String getName();

   public boolean getShareable();

   public short getImplementationInfo();

   public String getCaption();

   public String getDescription();

   public String getElementName();

   public SAP_ITSAMJ2eeActionStatus AddConnectionFactory( SAP_ITSAMJ2eeJCAConnectionFactorySettings Settings, String ManagedConnectionFactoryClass);

   public SAP_ITSAMJ2eeActionStatus RemoveConnectionFactory(ObjectName Name);
}
