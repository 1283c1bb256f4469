package com.sap.engine.interfaces.messaging.spi.transport;

import com.sap.engine.interfaces.messaging.api.exception.MessagingException;

/**
 *  A server connection of the messaging system: the receiving end of a transport, through which
 *  messages come in (receive) or requests wait for their response (request), for the protocol or
 *  profile named.
 */
public interface ServerConnection {

    void destroy();

    String getConnectionName();

    void receive(String profile, TransportPackage pkg, Endpoint endpoint, Credential credential) throws MessagingException;

    void receive(final String protocol, final TransportPackage pkg, final Endpoint endpoint, final Credential credential, final boolean propagatePrincipal) throws MessagingException;

    TransportPackage request(String profile, TransportPackage pkg, Endpoint endpoint, Credential credential) throws MessagingException;

    TransportPackage request(final String protocol, final TransportPackage pkg, final Endpoint endpoint, final Credential credential, final boolean propagatePrincipal) throws MessagingException;

    void start() throws MessagingException;

    void stop();

    boolean isStarted();
}
