/*
 * Carries one locking operation from the request handler to the handler class named by
 * getEventHandlerMapping. The type code selects the operation. Single-lock operations use the
 * owner, area, key and type fields, while the cumulative-count unlock reads the entry array.
 */
package com.sap.engine.webadmin.handler.locking;

import com.sap.engine.webadmin.control.EventBase;

public class LockingEvent extends EventBase {
    public static final int LOCK = 0;
    public static final int UNLOCK = 1;
    public static final int UNLOCK_ALL = 2;
    public static final int UNLOCK_MULTIPLE = 3;
    public static final int UNLOCK_ALL_GENERIC = 4;
    private String owner = null;
    private String area = null;
    private String key = null;
    private char lockingType;
    private LockEntryModel[] lockEntrires;
    
    public LockingEvent(int type, String owner, String area, String key, char lockingType) {
        super(type);
        
        // The single-lock fields are also wrapped as a one-element entry array with count 0, so a
        // type later switched to UNLOCK_MULTIPLE still has an entry to process.
        lockEntrires = new LockEntryModel[1];
        
        lockEntrires[0] = new LockEntryModel(owner, area, key, 0, lockingType);
        
        this.owner = owner;
        this.area = area;
        this.key = key;
        this.lockingType = lockingType;
    }
    
    /**
     * Only the entry array is set here, so owner, area and key stay null and the locking type
     * stays the zero char.
     */
    public LockingEvent(int type, LockEntryModel[] entries) {
        super(type);
        
        lockEntrires = entries;
    }

    public String getArea() {
        return area;
    }
    
    public String getKey() {
        return key;
    }
    
    public char getLockingType() {
        return lockingType;
    }
    
    public String getOwner() {
        return owner;
    }
    
    /**
     * The returned class name decides which handler processes this event.
     */
    public String getEventHandlerMapping() {
        return "com.sap.engine.webadmin.handler.locking.LockingEventHandler";
    }

    public LockEntryModel[] getLockEntrires() {
        return lockEntrires;
    }
    
}
