/*
 * Declares the management view of a JMS topic. Its settings are read as one object through
 * getSettings and written back through ApplyChanges. Durable subscribers are listed as objects but
 * created and removed by a name string. Every mutating operation reports its outcome as an
 * SAP_ITSAMJ2eeActionStatus.
 */
package com.sap.engine.admin.model.itsam.jsr77.jms;

import javax.management.ObjectName;

public interface SAP_ITSAMJ2eeJMSTopic {
    
    public SAP_ITSAMJ2eeJMSTopicSettings getSettings();

    public SAP_ITSAMJ2eeJMSDurableSubscriber[] getDurableSubscribers();
    public /*common*/ String getInstanceID();

    public /*common*/ String getName();

    public /*common*/ boolean getShareable();

    public /*common*/ short getImplementationInfo();

    public /*common*/ String getCaption();

    public /*common*/ String getDescription();

    public /*common*/ String getElementName();

    public /*common*/ boolean getGlobal();

    public /*common*/ ObjectName[] getDefiningComponents();
    public SAP_ITSAMJ2eeActionStatus CreateDurableSubscriber(String Subscriber);
    public SAP_ITSAMJ2eeActionStatus RemoveDurableSubscriber(String Subscriber);
    public SAP_ITSAMJ2eeActionStatus ApplyChanges(SAP_ITSAMJ2eeJMSTopicSettings Settings);
}
