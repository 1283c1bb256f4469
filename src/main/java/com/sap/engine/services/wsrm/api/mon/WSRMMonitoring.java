package com.sap.engine.services.wsrm.api.mon;

import com.sap.engine.services.wsrm.main.db.MessageMonitoringHandler;
import com.sap.engine.services.wsrm.main.db.SequenceMonitoringHandler;

/**
 * The Class WSRMMonitoring.
 */
public class WSRMMonitoring {

    /**
     * The Class SingletonHolder.
     */
    private static class SingletonHolder {
        
        /** The msg mon handler. */
        private static final WSRMMonitoring msgMonHandler = new WSRMMonitoring();
    }

    /**
     * Kept protected so a subclass can still be created; the shared instance is built lazily by
     * the holder class on the first getInstance call.
     */
    protected WSRMMonitoring() {
    }

    /**
     * Gets the singleton instance.
     *
     * @return the instance
     */
    public static WSRMMonitoring getInstance() {
        return SingletonHolder.msgMonHandler;
    }

    /**
     * Gets the technical sequence id.
     *
     * @param logicalSeqId the logical seq id
     * @return the technical sequence id
     */
    public synchronized String getTechnicalSequenceID(String logicalSeqId) {
        // A null logical ID gives null without touching the database.
        String result = null;
        if (logicalSeqId != null) {
            result = SequenceMonitoringHandler.selectTechnicalSequenceId(logicalSeqId);
        }
        return result;
    }

    /**
     * Gets the logical sequence id.
     *
     * @param technicalSeqId the technical seq id
     * @return the logical sequence id
     */
    public synchronized String getLogicalSequenceID(String technicalSeqId) {
        // A null technical ID gives null without touching the database.
        String result = null;
        if (technicalSeqId != null) {
            result = SequenceMonitoringHandler.selectLogicalSequenceId(technicalSeqId);
        }
        return result;
    }

    /**
     * Gets the persist message id.
     *
     * @param monitoringMsgID the monitoring msg id
     * @return the persist message id
     */
    public String getPersistMessageID(String monitoringMsgID) {
        // Unlike the sequence lookups, this is not synchronized and passes a null ID straight to
        // the handler.
        return MessageMonitoringHandler.selectPersistMessageID(monitoringMsgID);
    }

    /**
     * Gets the monitoring message id.
     *
     * @param persistMsgID the persist msg id
     * @return the monitoring message id
     */
    public String getMonitoringMessageID(String persistMsgID) {
        return MessageMonitoringHandler.selectMonitoringMessageID(persistMsgID);
    }

}
