package com.sap.engine.interfaces.messaging.api;

import com.sap.engine.interfaces.messaging.api.exception.MessagingException;

/**
 *  A connection of an application to the messaging system, by name: it sends messages
 *  (asynchronously) or calls (synchronously), and acknowledges received ones.
 */
public interface Connection {

    void destroy();

    String getName();

    MessageFactory createMessageFactory(String protocol) throws MessagingException;

    void send(Message msg, MessageProcessingFeatures mpfs) throws MessagingException;

    void send(Message msg, long timeToLive, boolean propagatePrincipal) throws MessagingException;

    void send(Message msg, long timeToLive) throws MessagingException;

    void send(Message msg, boolean propagatePrincipal) throws MessagingException;

    void send(Message msg) throws MessagingException;

    Message call(Message msg, long timeout, MessageProcessingFeatures mpfs) throws MessagingException;

    Message call(Message msg, long timeout, boolean propagatePrincipal) throws MessagingException;

    Message call(Message msg, long timeout) throws MessagingException;

    void applicationAck(MessageKey messageKey) throws MessagingException;

    void applicationErrorAck(MessageKey messageKey, Exception error) throws MessagingException;

    void deliveryAck(MessageKey messageKey) throws MessagingException;

    void deliveryErrorAck(MessageKey messageKey, Exception error) throws MessagingException;

    void ackNotSupported(MessageKey messageKey, AckType[] acksNotSupported) throws MessagingException;

    void start() throws MessagingException;

    boolean isStarted();

    void stop();
}
