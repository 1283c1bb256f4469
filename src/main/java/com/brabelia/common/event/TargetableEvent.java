package com.brabelia.common.event;

import java.util.EventObject;

/**
 * An event from a source that may be meant for one target only (null: for every listener).
 */
public class TargetableEvent extends EventObject {

    private Object target;

    public TargetableEvent(Object source, Object target) {
        super(source);
        this.target = target;
    }
}
