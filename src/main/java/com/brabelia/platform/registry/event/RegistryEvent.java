package com.brabelia.platform.registry.event;

import com.brabelia.platform.vm.controller.VMControllerID;

import java.util.EventObject;

/**
 * This event carries the Registry change/event information.
 */
public class RegistryEvent extends EventObject {
    /**
     * Meant to hold one of the REGISTRY_*_EVENT constants below, but the constructors accept any
     * int without checking.
     */
    private int eventType;
    /**
     * Stays null when the three-argument constructor is used, so readers must handle null.
     */
    private Object eventObj;

    private VMControllerID id;

    /**
     * Registry event types
     */
    public final static int REGISTRY_ALIVE_EVENT  = 0;
    public final static int REGISTRY_STATE_EVENT = 1;
    public final static int REGISTRY_SERVICE_FAILED_EVENT = 2;
    public final static int REGISTRY_VMCONTROLLER_REMOVED_EVENT = 3;

    /**
     * Constructor for bound registry event (entry changed). This will contain the
     * ID of the entity that is changing and the entity object that is changing.
     * For example, the changed object could be VMController that is loaded of type
     * <code>VMController</code>, etc.
     * @param source the source of this event
     * @param eventType type of event
     * @param id identifier of the object changing
     * @param eventObj changing object
     */
    public RegistryEvent( Object source, int eventType, VMControllerID id, Object eventObj ) {
        // Source, type and id are set in the other constructor; only the bound object is added
        // here.
        this(source, eventType, id);
        this.eventObj = eventObj;
    }

    /**
     * Constructor for an unbound registry event (entry removed). This will only contain
     * the ID of the entity that has been removed.
     * @param source the source of this event
     * @param eventType type of event
     * @param id identifier of the object changing
    */
    public RegistryEvent( Object source, int eventType, VMControllerID id ) {
        // EventObject throws IllegalArgumentException for a null source, so every registry event
        // needs a source.
        super( source );
        this.eventType = eventType;
        this.id = id;
    }

    /**
     * Return type of event.
     * @return event type
     */
    public int getEventType() {
        return this.eventType;
    }

    /**
     * If this is a bound event, this method returns the bound object.
     * @return bound object or <code>null</code> if object is unbound
     */
    public Object getEventObject() {
        return this.eventObj;
    }


    /**
     * Returns the id of the object.
     * @return object id
     */
    public VMControllerID getID() {
        return this.id;
    }

}
