package com.sap.engine.services.ejb3.runtime;

public enum CallbackType {
    
    STATELESS_NEW,              // SessionBean.ejbCreate when instance is created
    STATELESS_DESTROY,          // SessionBean.ejbRemove when instance is destroyed
    /**
     * STATELESS_DISCARD has no comment of its own; STATEFUL_DISCARD below is tied to ejbRollback.
     */
    STATELESS_DISCARD,
    
    STATEFUL_NEW,               // SessionBean.ejbCreate when instance is created
    STATEFUL_PASSIVATE,         // Removes to the disk
    STATEFUL_ACTIVATE,          // Read from the disk
    STATEFUL_DESTROY,           // SessionBean.ejbRemove when instance is destroyed
    STATEFUL_DISCARD;            // SessionSynchronization.ejbRollback
    
    /**
     * MAX is the last constant. Add any new constant before it, or move MAX, so getValue values
     * stay in range.
     */
    public static final CallbackType MAX = STATEFUL_DISCARD;
    
    /**
     * Returns the ordinal, so reordering constants changes every stored value.
     */
    public int getValue() {
        return ordinal();
    }
}
