package com.sap.engine.interfaces.messaging.api.lock;

import java.io.InvalidObjectException;
import java.io.ObjectStreamException;
import java.io.Serializable;

/**
 * Enumeration of lock types with a separate short code for database storage.
 */
public class LockType implements Serializable {

    public static final String VERSION_ID = 
        "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_interface/pifce/api/com/sap/engine/interfaces/messaging/api/lock/LockType.java#1 $";
    private static final String _MESSAGE_VERSION     = "MessageVersion";
    
    // default lock types
    public static final LockType MESSAGE_VERSION     = new LockType(_MESSAGE_VERSION);
    
    private static final LockType[] lockTypes = { MESSAGE_VERSION };
    
    private String value;
    private static final long serialVersionUID = 42L;
    
    /**
     * generate a lock type value
     * @param value The lock type value which should be generated
     */
    protected LockType(String value) {
        this.value = value;
    }
    
    /**
     * Return the string value of the lock type
     * @return The value of the lock type
     */
    @Override
    public String toString() {
        return(value);
    }    
    
    /**
     * Return the string value of the lock type corresponding to the respective lock types, DB enumeration
     * @return The value of the lock type
     */
    public String toDBConstant() {
        String dbConst = null;
        // Only the message version type has a database code; any other value yields null.
        if (value.equals(_MESSAGE_VERSION)) { 
            dbConst = "MV";
        }
        return(dbConst);
    }

    /**
     * Returns the value object for a given string.
     * @param s The String for which the lock type should be returned
     * @return The lock type for the given string s
     */
    public static LockType valueOf(String s) {
        if (s == null) {
            NullPointerException e = new NullPointerException("LockType is <null>.");
            throw(e);
        }
        
        LockType x = null;
        // Accepts both the database code and the full name, ignoring case, so toDBConstant and
        // toString output both map back.
        if (s.equalsIgnoreCase("MV") || s.equalsIgnoreCase(_MESSAGE_VERSION)) {
            x = MESSAGE_VERSION;
        }
        else {
            IllegalArgumentException e = new IllegalArgumentException("Unknown LockType: " + s);
            throw(e);
        }
        
        return(x);
    }

    /**
     * Method for usage within the deserialization process
     * @return x Returns a deserialized instance of the LockType
     */
    protected Object readResolve() throws ObjectStreamException {
        try {
            Object x = valueOf(value);
            return (x);
        }
        catch (Exception e) {
            ObjectStreamException ee = new InvalidObjectException("Invalid value " + value);
            throw ee;
        }
    }
    
    /**
     * Returns the internal array itself, so callers must not change it.
     */
    public static LockType[] getLockTypes() { return(lockTypes); }
}
