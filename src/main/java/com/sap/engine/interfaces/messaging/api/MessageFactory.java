package com.sap.engine.interfaces.messaging.api;

import com.sap.engine.interfaces.messaging.api.exception.MessagingException;

/**
 *  Creates the messages of a protocol.
 */
public interface MessageFactory {

    Message createMessage(Party from, Party to, Service fromService, Service toService, Action action) throws MessagingException;

    Message createMessage(Party from, Party to, Service fromService, Service toService, Action action, String messageId) throws MessagingException;
}
