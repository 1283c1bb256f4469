package com.sap.engine.interfaces.messaging.api.message;

/**
 * The data of a message together with its payload.
 */
public interface MessageDataWithPayload extends MessageData {
}
