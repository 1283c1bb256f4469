package com.sap.engine.interfaces.messaging.api.auditlog;

import com.sap.engine.interfaces.messaging.api.MessageKey;

/**
 * Interface for adding entries to the end-to-end audit log.
 * An instance of the AuditAccess can be retrieved by using
 * {@link com.sap.engine.interfaces.messaging.api.MessageAccessFactory#createAuditAccess() MessageAccessFactory.createAuditAccess()}.
 * 
 * @see com.sap.engine.interfaces.messaging.api.MessageAccessFactory#createAuditAccess
 */
public interface AuditAccess {
    
    /**
     * Version control keyword string. It is a constant field of the interface and is not read by
     * any method shown.
     */
    static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_08_REL/src/_interface/pifce/api/com/sap/engine/interfaces/messaging/api/auditlog/AuditAccess.java#1 $"; //$NON-NLS-1$

    /**
     * Adds an end-to-end audit log entry to an internal buffer.
     * The buffered entries can be flushed to the database with {@link #flushAuditLogEntries(MessageKey) flushAuditLogEntries}.
     * All audit log entries for the message defined by the object identifier must be flushed in 
     * one transaction prior to calling add for the same object.
     * For more details see {@link #flushAuditLogEntries(MessageKey) flushAuditLogEntries}.
     * 
     * @param messageKey for the message for the audit log is added. The parameter must not be <null>. 
     * @param status for the audit log. The parameter must not be <null>. 
     * @param textKey for the audit log. The textKey identifies a language string to be shown in the end-to-end monitoring.
     * @param params an array of values for the occurrence data. The parameter must not be <null> and not contain <null> values.  
     */
    void addAuditLogEntry(MessageKey messageKey, AuditLogStatus status, String textKey, Object[] params);

    /**
     * Adds an end-to-end audit log entry to an internal buffer.
     * The buffered entries can be flushed to the database with {@link #flushAuditLogEntries(MessageKey) flushAuditLogEntries}.
     * All audit log entries for the message defined by the object identifier must be flushed in 
     * one transaction prior to calling add for the same object.
     * For more details see {@link #flushAuditLogEntries(MessageKey) flushAuditLogEntries}.
     * 
     * @param messageKey for the message for the audit log is added. The parameter must not be <null>. 
     * @param status for the audit log. The parameter must not be <null>. 
     * @param textKey for the audit log. The textKey identifies a language string to be shown in the end-to-end monitoring.
     */
    void addAuditLogEntry(MessageKey messageKey, AuditLogStatus status, String textKey);


    /**
     * Flushes from the internal buffer the related the audit log entries to the database.
     * This must be done in one transaction together with the respective actions for the processed message, 
     * e.g. storing of the message in the history or forwarding it to receiver.
     * 
     * @param messageKey for which the actual buffer for the audit log entries is flushed to the database.
     */
    void flushAuditLogEntries(MessageKey messageKey);

}
