package com.sap.engine.interfaces.messaging.api.auditlog;

import com.sap.engine.interfaces.messaging.api.MessageKey;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * This interface provides methods for accessing the logging entries from 
 * MessageAuditLog table.
 */
public interface AuditLogEntry extends Serializable {

    /** Maximal number of allowed parameters. */
    public static final int MAX_PARAMS = 5;
    
    /** Maximal length of one parameter. */
    public static final int MAX_PARAM_LENGTH = 750;

    /**
     * Returns MessageKey of the message for which the logging entry is defined.
     * @return MessageKey
     */
    public abstract MessageKey getMsgKey();

    /**
     * Returns time for logging entry as String.
     * @return logging time as String.
     */
    public abstract String getTimestampAsString();

    /**
     * Returns time for logging entry as Timestamp.
     * @return logging time as Timestamp.
     */
    public abstract Timestamp getTimestamp();

    /**
     * Returns status for logging entry.
     * @return AuditLogStatus for logging entry.
     */
    public abstract AuditLogStatus getStatus();

    /**
     * Returns the textKey for occured log.
     * @return String text key.
     */
    public abstract String getTextKey();

    /**
     * Returns parameters for logging entry;
     * @return String[] with parameters - always not null, but may be empty.
     */
    public abstract String[] getParams();

}
