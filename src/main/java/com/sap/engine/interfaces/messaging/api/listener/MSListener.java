package com.sap.engine.interfaces.messaging.api.listener;

/**
 * A listener of a connection of the messaging system (for messages, exceptions or
 * acknowledgements).
 */
public interface MSListener {
}
