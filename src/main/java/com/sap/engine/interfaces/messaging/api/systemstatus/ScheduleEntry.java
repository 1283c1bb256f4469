package com.sap.engine.interfaces.messaging.api.systemstatus;

import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.MessageType;
import com.sap.engine.interfaces.messaging.spi.MessagePriority;

import java.io.Serializable;

/**
 * Information about schedule entries gathered from cache.
 *
 *
 */
public interface ScheduleEntry extends Serializable {

    /** Identify individual messages */
    public MessageKey getMessageKey();

    /** Destination connection (may be <code>null</code> if none or not yet known) */
    public String getConnectionName();

    /** Get message type (idoc, rpc, soap) */
    public MessageType getMessageType();

    /** message priority */
    public MessagePriority getMessagePriority();

    /**
     * Get planned schedule time for message. Expressed in milliseconds
     * of old ms time since January 1, 1970 UTC.
     */
    public Long getScheduleTime();
}
