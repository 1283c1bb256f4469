package com.brabelia.api.event;

import java.util.EventObject;

/**
 * An event the client API sends its listeners (about a session).
 */
public class BrabeLiaEvent extends EventObject {

    public BrabeLiaEvent(Object source) {
        super(source);
    }
}
