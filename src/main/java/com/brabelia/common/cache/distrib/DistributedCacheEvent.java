package com.brabelia.common.cache.distrib;

import com.brabelia.common.event.TargetableEvent;
import com.brabelia.common.properties.TextManager;

/**
 * Describes a cache event in the context of a distributed cache.  A distributed 
 * cache event may originate in multiple cache instances and it may be dispatched 
 * to multiple cache instances.<p>
 */

public class DistributedCacheEvent extends TargetableEvent {
    
    /* Type of removal event */
    public static final int REMOVE_EVENT = 0;

    /* Type of add event */
    public static final int ADD_EVENT = 1;
    
    /* Type of clear event */
    public static final int CLEAR_EVENT = 2;

    /**
     * Null for clear events, which affect the whole cache rather than one entry.
     */
    private Object key;      // key of the cached object affected
    private int type;       // type of event

    /**
     * Construct a new event.<p>
     *
     * @param source    the source causing the event to be created
     * @param key       key used to identify the object this event 
     * affects in the cache
     * @param target    an object that uniquely identifies the cache instance 
     * that should receive the event; may be null
     * @param type      type of the event 
     **/
    public DistributedCacheEvent(Object source, Object key, Object target, int type) {
        // The target may be null; remove and clear events are always built without one.
        super(source, target);

        this.key = key;
        // Relies on the type constants being contiguous from REMOVE_EVENT to CLEAR_EVENT; a new
        // event type must widen this bound or every event of that type is rejected here.
        if (type < REMOVE_EVENT || type > CLEAR_EVENT) {
            throw new IllegalArgumentException(TextManager.INSTANCE.getText(
                    "ERR.003.008.0006", type));      //$NON-NLS-1$
        }
        this.type = type;
    }

//////////////////////////////////////////////////////////////////////////////
//                   DISTRIBUTEDCACHEEVENT METHODS                          //
//////////////////////////////////////////////////////////////////////////////

    /**
     * Returns key defined by this event
     * @return the key for this event.
     */
    public Object getKey() {
        return key;
    }
    
    /**
     * Returns type of this event (ADD_EVENT or REMOVE_EVENT, etc).<p>
     *
     * @return  type of this event 
     */
    public int getEventType() {
        return type;
    }

}
