/*
 * Declares one operation: send a transport package to an endpoint, optionally with a credential,
 * and return the response package, with failures reported as MessagingException.
 */
package com.sap.engine.messaging.impl.core.transport;

import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.spi.transport.Credential;
import com.sap.engine.interfaces.messaging.spi.transport.Endpoint;
import com.sap.engine.interfaces.messaging.spi.transport.TransportPackage;

public interface Transmitter {


    public TransportPackage transmit(
            TransportPackage transportPackage,
            Endpoint endpoint,
            Credential credential) throws MessagingException;

}
