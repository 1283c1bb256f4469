/*
 * Holds a description of one lock that blocks a configuration path: the access mode, node,
 * blocking time, waiters, and owner transaction and cluster IDs. writeToStream emits the fields in
 * a fixed order of writeObject and writeInt calls. readAllFromStream reads records back in that
 * same order until the stream ends, so the two methods must change together.
 */
package com.sap.engine.frame.core.configuration.admin;

import com.sap.engine.lib.util.ValidatingObjectInputStream;

import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;

public class BlockingLockImpl implements BlockingLock, Serializable {

  private String m_path;
  private int m_accessMode;
  private int m_clusterNode;
  private int m_blockingTime;
  private String m_lockOwnerID;
  private int m_lockOwnerClusterID;
  private int m_waiters;

  public BlockingLockImpl(String path, int accessMode, int clusterNode, int blockTime, int waiters, String lockOwnerId, int lockOwnerClusterID) {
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
   * Shows only the path and owner identity, leaving out the access mode, node, time and waiters.
   */
  public String toString() {
	  return "Locked path:"+m_path+", lock owner:"+m_lockOwnerID+", owner cluster ID:"+ m_lockOwnerClusterID;
  }

  /**
   * Reads records until an EOFException. A record cut off partway also ends the loop, and its
   * fields are dropped before addElement. Other exceptions propagate, and an empty stream yields
   * an empty array.
   */
  public static BlockingLockImpl[] readAllFromStream(ValidatingObjectInputStream vin) throws Exception {
    boolean eof = false;
    Vector v = new Vector();
    while (!eof) {
      try {
        String path = (String) vin.readObject();
        int accessMode = vin.readInt();
        int clusterNode = vin.readInt();
        int blockTime = vin.readInt();
        int waiters = vin.readInt();
        String ownerid = (String) vin.readObject();
        // The value read here is stored as the lock owner's cluster ID.
        int ownerhost = vin.readInt();
        v.addElement(new BlockingLockImpl(path, accessMode, clusterNode, blockTime, waiters, ownerid, ownerhost));
      } catch (EOFException e) {
        eof = true;
      }
    }
    // Passing a typed empty array makes toArray return a BlockingLockImpl[], so the cast holds.
    return (BlockingLockImpl[]) v.toArray(new BlockingLockImpl[0]);
  }


  public void writeToStream(ObjectOutputStream out) throws IOException {
    out.writeObject(m_path);
    out.writeInt(m_accessMode);
    out.writeInt(m_clusterNode);
    out.writeInt(m_blockingTime);
    out.writeInt(m_waiters);
    out.writeObject(m_lockOwnerID);
    out.writeInt(m_lockOwnerClusterID);
  }
}
