package com.sap.engine.admin.model.itsam.jsr77.jms;

import javax.management.ObjectName;

public class SAP_ITSAMJ2eeJMSTopic_Impl implements SAP_ITSAMJ2eeJMSTopic {

    public SAP_ITSAMJ2eeJMSTopic_Impl() {
    }

    public SAP_ITSAMJ2eeJMSTopicSettings getSettings() {
        return null;//TODO: to be implemented
    }
    public SAP_ITSAMJ2eeJMSDurableSubscriber[] getDurableSubscribers() {
        return null;//TODO: to be implemented
    }

    public String getInstanceID() {
        return null;//TODO: to be implemented
    }

    public String getName() {
        return null;//TODO: to be implemented
    }

    public boolean getShareable() {
        return false;//TODO: to be implemented
    }

    public short getImplementationInfo() {
        return 0;//TODO: to be implemented
    }

    public String getCaption() {
        return null;//TODO: to be implemented
    }

    public String getDescription() {
        return null;//TODO: to be implemented
    }

    public String getElementName() {
        return null;//TODO: to be implemented
    }

    public boolean getGlobal() {
        return true;//TODO: to be implemented
    }

    public ObjectName[] getDefiningComponents() {
        return null;//TODO: to be implemented
    }

    public SAP_ITSAMJ2eeActionStatus CreateDurableSubscriber(String Subscriber) {
        return null;//TODO: to be implemented
    }

    public SAP_ITSAMJ2eeActionStatus RemoveDurableSubscriber(String Subscriber) {
        return null;//TODO: to be implemented
    }

    public SAP_ITSAMJ2eeActionStatus ApplyChanges( SAP_ITSAMJ2eeJMSTopicSettings Settings) {
        return null;//TODO: to be implemented
    }
}
