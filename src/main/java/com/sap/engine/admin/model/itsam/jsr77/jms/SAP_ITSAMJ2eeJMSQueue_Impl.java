package com.sap.engine.admin.model.itsam.jsr77.jms;

import javax.management.ObjectName;

/**
 * Every method here is a placeholder that returns null, false, 0 or true; subclasses replace these
 * with real values.
 */
public class SAP_ITSAMJ2eeJMSQueue_Impl implements SAP_ITSAMJ2eeJMSQueue {

    public SAP_ITSAMJ2eeJMSQueue_Impl() {
    }

    public SAP_ITSAMJ2eeJMSQueueSettings getSettings() {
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

    /**
     * This is the only method returning true by default, so a queue counts as global unless a
     * subclass overrides it.
     */
    public boolean getGlobal() {
        return true;//TODO: to be implemented
    }

    public ObjectName[] getDefiningComponents() {
        return null;//TODO: to be implemented
    }

    /**
     * Returns null, so callers cannot use the result as an action status.
     */
    public SAP_ITSAMJ2eeActionStatus ApplyChanges( SAP_ITSAMJ2eeJMSQueueSettings Settings) {//TODO: to be implemented
        return null;
    }
}
