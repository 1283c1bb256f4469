package com.brabelia.common.event;

import java.util.EventListener;
import java.util.EventObject;

/**
 * Told the events an event broker delivers to it.
 */
public interface EventObjectListener extends EventListener {

    void processEvent(EventObject obj);
}
