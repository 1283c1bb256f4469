package com.brabelia.common.event;

import com.brabelia.api.exception.BrabeLiaException;

/**
 * An event broker could not be shut down.
 */
public class EventBrokerException extends BrabeLiaException {

    public EventBrokerException() {
        super();
    }
}
