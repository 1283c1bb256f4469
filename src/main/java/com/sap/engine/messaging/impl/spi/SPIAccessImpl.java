/*
 * Gives protocol handlers and transports one entry point to the messaging runtime: registration
 * calls are forwarded unchanged to static methods of MessagingSystem, and the factory methods
 * build new implementation objects. The class holds no fields, so any instance behaves the same,
 * and each factory call returns a fresh object rather than a shared one.
 */
package com.sap.engine.messaging.impl.spi;

import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.api.listener.ListenerInfo;
import com.sap.engine.interfaces.messaging.api.listener.ListenerType;
import com.sap.engine.interfaces.messaging.api.listener.MSListener;
import com.sap.engine.interfaces.messaging.spi.EventHandler;
import com.sap.engine.interfaces.messaging.spi.SPIAccess;
import com.sap.engine.interfaces.messaging.spi.transport.ChunkedByteArrayOutputStream;
import com.sap.engine.interfaces.messaging.spi.transport.CredentialAccess;
import com.sap.engine.messaging.impl.api.listener.ListenerInfoImpl;
import com.sap.engine.messaging.impl.spi.transport.CredentialAccessImpl;
import com.sap.engine.messaging.impl.util.io.ChunkedByteArrayOutputStreamImpl;
import com.sap.engine.messaging.runtime.MessagingSystem;

import java.util.List;

/**
 * Default implementation to access SPI provided functionality. Useful for
 * all developers of <code>ProtocolHandler</code> or <code>Transport</code> implementations.
 * 
 */
public class SPIAccessImpl implements SPIAccess {

    /**
     * Handlers are keyed by protocol name, so unregisterEventHandler needs only that name.
     */
    public void registerEventHandler(String protocol, EventHandler handler) {
        MessagingSystem.registerEventHandler(protocol, handler);
    }

    public void unregisterEventHandler(String protocol) {
        MessagingSystem.unregisterEventHandler(protocol);
    }

    /**
     * Same as the two-argument form called with a null listener list.
     */
    public void registerConnection(String connectionDefinition) throws MessagingException {
        MessagingSystem.registerConnection(connectionDefinition, null);
    }

    public void registerConnection(String connectionDefinition, List<ListenerInfo> listenerInfos) throws MessagingException {
        MessagingSystem.registerConnection(connectionDefinition, listenerInfos);
    }

    /**
     * Takes a connection name, while registration takes a connection definition.
     */
    public void unregisterConnection(String connectionName) throws MessagingException {
        MessagingSystem.unregisterConnection(connectionName);
    }

    /**
     * No caching: every call returns a new CredentialAccessImpl.
     */
    public CredentialAccess getCredentialAccess() {
        return new CredentialAccessImpl();
    }

    public ChunkedByteArrayOutputStream createChunkedByteArrayOutputStream() {
        return new ChunkedByteArrayOutputStreamImpl();
    }

    /**
     * The chunk size is passed through without any range check in this method.
     */
    public ChunkedByteArrayOutputStream createChunkedByteArrayOutputStream(int chunkSize) {
        return new ChunkedByteArrayOutputStreamImpl(chunkSize);
    }

    /**
     * Only constructs the object; a list of these can then be passed to
     * registerConnection(connectionDefinition, listenerInfos).
     */
    public ListenerInfo createListenerInfo(String connectionName, ListenerType listenerType, String listenerName, MSListener listenerImpl) throws MessagingException {
        return new ListenerInfoImpl(connectionName, listenerType, listenerName, listenerImpl);
    }

}
