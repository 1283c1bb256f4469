package com.brabelia.platform.service.api.event;

import java.util.EventObject;

/**
 * An event of a platform service (its source).
 */
public class ServiceEvent extends EventObject {

    public ServiceEvent(Object source) {
        super(source);
    }
}
