/*
 * Declares the management view of a JMS virtual provider. It creates connection factories, queues
 * and topics by name, and one RemoveDestination call serves for both queues and topics. Its
 * settings object is read through getSettings and pushed back through ApplyChanges, and each
 * change returns an SAP_ITSAMJ2eeActionStatus.
 */
package com.sap.engine.admin.model.itsam.jsr77.jms;

import javax.management.ObjectName;

public interface SAP_ITSAMJ2eeJMSVirtualProvider {

    public String getName();
    public SAP_ITSAMJ2eeJMSVirtualProviderSettings getSettings();
    public String getCaption();
    public String getDescription();
    public String getElementName();
    public boolean getGlobal();
    public ObjectName[] getDefiningComponents();
    public SAP_ITSAMJ2eeActionStatus CreateConnectionFactory(String Name, byte ProviderId);
    public SAP_ITSAMJ2eeActionStatus RemoveConnectionFactory(String Name);
    public SAP_ITSAMJ2eeActionStatus CreateQueue(String Name, boolean IsTemporary);
    public SAP_ITSAMJ2eeActionStatus CreateTopic(String Name, boolean IsTemporary);
    public SAP_ITSAMJ2eeActionStatus RemoveDestination(String Name);
    public SAP_ITSAMJ2eeActionStatus ApplyChanges( SAP_ITSAMJ2eeJMSVirtualProviderSettings Settings);
}
