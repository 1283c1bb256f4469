package com.brabelia.common.event;

import com.brabelia.api.exception.BrabeLiaException;

/**
 * Listeners could not be added to or removed from an event broker.
 */
public class EventSourceException extends BrabeLiaException {

    public EventSourceException() {
        super();
    }
}
