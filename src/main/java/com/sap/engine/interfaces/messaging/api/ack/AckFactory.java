package com.sap.engine.interfaces.messaging.api.ack;

/**
 * Sends acknowledgements of messages. Its users are not in this tree yet, so it has no members.
 */
public interface AckFactory {
}
