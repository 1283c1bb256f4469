/*
 * Carries a read-only snapshot of one blocking configuration lock, filled once by the constructor
 * and exposed by getters. writeToStream writes one lock as a record: the path, four ints, the
 * owner transaction ID and then the owner cluster ID. readAllFromStream reads such records back in
 * that same order until the stream ends, so the two methods must be changed together. Several
 * locks can be written one after another to one stream and read back as one array.
 */
package com.sap.engine.frame.core.configuration.admin;

import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;

/**
 * This class encapsulates a blocking configuration lock for use
 * within the cluster.
 * 
 */
public class BlockingLockImpl implements BlockingLock, Serializable {
    private String m_path;
    private int m_accessMode;
    private int m_clusterNode;
    private int m_blockingTime;
    private String m_lockOwnerID;
    /**
     * Cluster ID of the lock owner, written last in each stream record and shown by toString,
     * though BlockingLock itself does not declare a getter for it.
     */
    private int m_lockOwnerClusterID;
    private int m_waiters;
    
    public BlockingLockImpl(String path, int accessMode, int clusterNode, int blockTime, int waiters, String lockOwnerId, int lockOwnerClusterID)  {
        m_path = path;
        m_accessMode = accessMode;
        m_clusterNode = clusterNode;
        m_blockingTime = blockTime;
        m_waiters = waiters;
        m_lockOwnerID = lockOwnerId;
        m_lockOwnerClusterID = lockOwnerClusterID;
    }

    public String getBlockedConfigurationPath() {
        return m_path;
    }

    public int getAccessMode() {
        return m_accessMode;
    }

    public int getClusterNodeID() {
        return m_clusterNode;
    }

    public int getBlockingTime() {
        return m_blockingTime;
    }

    public int getNumberOfWaiters() {
        return m_waiters;
     }
    
    public String getLockOwnerTransactionID() {
        return m_lockOwnerID;
    }
    
    public int getLockOwnerClusterID() {
        return m_lockOwnerClusterID;
    }
    
    /**
     * Only the path and the owner's two IDs appear here; access mode, cluster node, blocking time
     * and waiters are left out.
     */
    public String toString()  {
        return "Locked path:" +m_path+", lock owner:"+m_lockOwnerID+", owner cluster ID:"+m_lockOwnerClusterID;
    }

    /**
     * Reads locks written by {@link #writeToStream(ObjectOutputStream)} until the end of the stream.
     */
    public static BlockingLockImpl[] readAllFromStream(ObjectInputStream ois) throws Exception {
        boolean eof = false;
        Vector v = new Vector();
        String path;
        int accessMode, clusterNode, waiters, blockTime, ownerhost;
        String ownerid;
        
        // The loop ends only on EOFException. A record cut off partway is dropped because
        // addElement is not reached, while any other read failure propagates and the locks read so
        // far are lost.
        while(eof == false) {
            try {
                path = (String) ois.readObject();
                
                accessMode = ois.readInt();  
                clusterNode = ois.readInt();  
                blockTime = ois.readInt();  
                waiters = ois.readInt();
                ownerid =  (String) ois.readObject();
                ownerhost = ois.readInt();
                
                v.addElement(new BlockingLockImpl(path, accessMode, clusterNode, blockTime, waiters, ownerid, ownerhost));
            } catch(EOFException eofe) {
                eof = true;
            }
        }
        return (BlockingLockImpl[]) v.toArray(new BlockingLockImpl[0]);
    }

    public void writeToStream(ObjectOutputStream oos) throws IOException {
      oos.writeObject(m_path);
      oos.writeInt(m_accessMode);
      oos.writeInt(m_clusterNode);
      oos.writeInt(m_blockingTime);
      oos.writeInt(m_waiters);
      oos.writeObject(m_lockOwnerID);
      oos.writeInt(m_lockOwnerClusterID);
    }
    
}
