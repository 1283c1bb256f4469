package com.sap.engine.interfaces.messaging.spi.transport;

import java.util.Map;

/**
 *  The headers of a message that travels by JMS: the properties of the JMS message.
 */
public class JMSHeaders extends TransportHeaders {

    private static final long serialVersionUID = 42L;

    public JMSHeaders() {
    }

    public JMSHeaders(Map headers) {
        super(headers);
    }
}
