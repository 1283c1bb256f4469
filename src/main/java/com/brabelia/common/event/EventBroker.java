package com.brabelia.common.event;

import java.util.EventObject;
import java.util.List;

/**
 * Delivers events to the listeners registered with it: those registered for an event type get
 * the events of that type (and its subtypes), those registered without a type get every event.
 */
public interface EventBroker {

    void addListener(Class eventType, EventObjectListener listener) throws EventSourceException;

    void addListener(EventObjectListener listener) throws EventSourceException;

    void removeListener(Class eventType, EventObjectListener listener) throws EventSourceException;

    /** Removes the listener wherever it is registered. */
    void removeListener(EventObjectListener listener) throws EventSourceException;

    void removeAllListeners() throws EventSourceException;

    /** The listeners registered for the event type. */
    List getListeners(Class eventType);

    /** The listeners registered for every event. */
    List getListeners();

    /** Every registered listener, for every event or for a type. */
    List getAllListeners();

    void processEvent(EventObject obj);

    boolean shutdown() throws EventBrokerException;

    boolean isShutdown();
}
