package com.brabelia.api.event;

/**
 * Told the client API's events it registered for.
 */
public interface BrabeLiaEventListener {

    void processEvent(BrabeLiaEvent event);
}
