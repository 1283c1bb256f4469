package com.sap.engine.interfaces.messaging.api;

import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.spi.transport.ServerConnection;

/**
 *  Creates and keeps the named connections and server connections, and the message factories of
 *  the protocols.
 */
public interface ConnectionFactory {

    MessageFactory createMessageFactory(String protocol) throws MessagingException;

    Connection createConnection(String name) throws MessagingException;

    Connection createConnection(String name, long timeStamp) throws MessagingException;

    ServerConnection createServerConnection(String name) throws MessagingException;

    ServerConnection createServerConnection(String name, long timeStamp) throws MessagingException;

    ServerConnection getServerConnection(String name);

    Connection getConnection(String name);

    void shutdownServerConnection(String name);

    void shutdownConnection(String name);
}
