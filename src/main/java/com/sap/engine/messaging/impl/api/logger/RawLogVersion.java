/*
 * Bundles one message's log info, protocol name, transport headers and transport body into a
 * single value that is built once and then read through getters, since nothing in the class
 * changes the fields after construction.
 */
package com.sap.engine.messaging.impl.api.logger;

import com.sap.engine.interfaces.messaging.api.logger.MessageLogInfo;
import com.sap.engine.interfaces.messaging.spi.transport.TransportBody;
import com.sap.engine.interfaces.messaging.spi.transport.TransportHeaders;

public class RawLogVersion {
    private MessageLogInfo messageLogInfo;
    private String messageProtocol;
    private TransportHeaders transportHeaders;
    private TransportBody transportBody;
    
    /**
     * Stores each argument exactly as passed, with no null or format checks, so any getter may
     * return null.
     */
    public RawLogVersion(MessageLogInfo messageLogInfo, String msgProtocol, 
            TransportHeaders transportHeaders, TransportBody transportBody) {
        this.messageLogInfo = messageLogInfo;
        this.messageProtocol = msgProtocol;
        this.transportHeaders = transportHeaders;
        this.transportBody = transportBody;
    }

    public MessageLogInfo getMessageLogInfo() {
        return messageLogInfo;
    }

    public String getMessageProtocol() {
        return messageProtocol;
    }

    public TransportHeaders getTransportHeaders() {
        return transportHeaders;
    }

    public TransportBody getTransportBody() {
        return transportBody;
    }
}
