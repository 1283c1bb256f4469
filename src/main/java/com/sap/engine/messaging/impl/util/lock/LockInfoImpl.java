package com.sap.engine.messaging.impl.util.lock;

import com.sap.engine.interfaces.messaging.api.lock.LockInfo;
import com.sap.engine.interfaces.messaging.api.lock.LockType;
import com.sap.engine.messaging.impl.util.Trace;

import java.util.Date;

/**
 * The implementation of the LockInfo-interface.
 */
public class LockInfoImpl implements LockInfo {
    
    /**
     * The version identifier
     */
    private final static String VERSION_ID =
        "$Id: //tc/xpi.ms/NW731EXT_06_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/util/lock/LockInfoImpl.java#1 $";
    
    /**
     * Tracing
     */
    private static final Trace TRACE =
        new Trace(VERSION_ID);
    
    
    /**
     * The type of the lock.
     */
    private LockType type;
    
    /**
     * The name of the lock.
     */
    private String name;
    
    /**
     * The user who acquired the lock.
     */
    private String user;
    
    /**
     * The time stamp of the lock creation.
     */
    private Date timestamp;
    
    /**
     * The internal node-id of the node the lock was requested from.
     */
    private int nodeId;
    
    
    /**
     * Constructor.
     * 
     * @param type Denotes the type of the lock.
     * @param name Denotes the name of the lock.
     * @param user The user who acquired the lock.
     * @param timestamp The point in time where the lock was acquired.
     * @param nodeId The cluster node id of the node where the lock was acquired.
     */
    public LockInfoImpl(LockType type, String name, String user, Date timestamp, int nodeId) {
        // Values are stored as given, with no null checks or copying; the Date passed in is kept
        // by reference.
        final String SIGNATURE = "LockInfoImpl(LockType, String, String, Date, int)";
        TRACE.entering(SIGNATURE, type, name, user, timestamp, new Integer(nodeId));
        
        this.type = type;
        this.name = name;
        this.user = user;
        // getTimestamp returns this same Date object, so a caller changing it changes this record.
        this.timestamp = timestamp;
        this.nodeId = nodeId;
        
        TRACE.exiting(SIGNATURE);
    }
    
    
    /*
     * @see com.sap.engine.interfaces.messaging.api.lock.LockInfo#getType()
     */
    public LockType getType() {
        final String SIGNATURE = "getType()";
        TRACE.entering(SIGNATURE);
        
        TRACE.exiting(SIGNATURE, type);
        return type;
    }

    
    /*
     * @see com.sap.engine.interfaces.messaging.api.lock.LockInfo#getName()
     */
    public String getName() {
        final String SIGNATURE = "getName()";
        TRACE.entering(SIGNATURE);

        TRACE.exiting(SIGNATURE, name);
        return name;
    }
    

    /*
     * @see com.sap.engine.interfaces.messaging.api.lock.LockInfo#getUser()
     */
    public String getUser() {
        final String SIGNATURE = "getUser()";
        TRACE.entering(SIGNATURE);

        TRACE.exiting(SIGNATURE, user);
        return user;
    }
    
    
    /*
     * @see com.sap.engine.interfaces.messaging.api.lock.LockInfo#getTimestamp()
     */
    public Date getTimestamp() {
        final String SIGNATURE = "getTimestamp()";
        TRACE.entering(SIGNATURE);

        TRACE.exiting(SIGNATURE, timestamp);
        return timestamp;
    }
       
    
    /*
     * @see com.sap.engine.interfaces.messaging.api.lock.LockInfo#getClusterNodeId()
     */
    public int getClusterNodeId() {
        final String SIGNATURE = "getClusterNodeId()";
        TRACE.entering(SIGNATURE);

        // The int is boxed only because the trace call takes an object.
        TRACE.exiting(SIGNATURE, new Integer(nodeId));
        return nodeId;
    }
    
}
