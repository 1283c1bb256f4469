package com.sap.engine.interfaces.messaging.api.event;

/**
 * The EventCallback is the front end for the event based messaging interface.
 * A callback implementation is used to register a custom class
 * which implements one ore more of the methods by implementing 
 * the callback interfaces in order to get notified about specific 
 * system events.
 *
 * @see com.sap.engine.interfaces.messaging.api.MessageAccessFactory#createEventAccess
 */

public interface EventCallback {

}
