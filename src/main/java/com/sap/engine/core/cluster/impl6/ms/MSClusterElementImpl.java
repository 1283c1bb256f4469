/*
 * Holds one cluster node as a fixed 120-byte record. Every field is a Com* view bound to its own
 * offset in one shared buffer, so setters write directly into the bytes that Serialize copies out,
 * and deserialize copies a record in and refreshes the views. A local node is built from its name,
 * ids, join port and type, plus the host's address and two modifier bits read from system
 * properties. Remote nodes are rebuilt from received bytes. The nested Sequence records the last
 * sequence number seen from a node to detect duplicate messages across wrap-around.
 */
package com.sap.engine.core.cluster.impl6.ms;

import com.sap.bc.proj.jstartup.JStartupFramework;
import com.sap.engine.core.cluster.impl6.ms.MSConnectionUtil.ComBitMask;
import com.sap.engine.core.cluster.impl6.ms.MSConnectionUtil.ComByte;
import com.sap.engine.core.cluster.impl6.ms.MSConnectionUtil.ComByteArray;
import com.sap.engine.core.cluster.impl6.ms.MSConnectionUtil.ComInt;
import com.sap.engine.core.cluster.impl6.ms.MSConnectionUtil.ComShort;
import com.sap.engine.core.cluster.impl6.ms.MSConnectionUtil.ComString;
import com.sap.engine.frame.cluster.ClusterElement;
import com.sap.engine.frame.cluster.ClusterException;
import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Iterator;
import java.util.Vector;

public class MSClusterElementImpl implements ClusterElement {

  private static final Location location = Location.getLocation(MSClusterElementImpl.class);

  private static final Category category = LoggingHelper.SYS_SERVER;

  private static final String TYPE_DISPATCHER = "DISPATCHER";

  private static final String TYPE_SERVER     = "SERVER";

  private static final String STATE_INITIAL    = "INITIAL";

  private static final String STATE_WAIT_START = "WAIT_START";

  private static final String STATE_STARTING   = "STARTING";

  private static final String STATE_RUNNING    = "RUNNING";

  private static final String STATE_WAIT_STOP  = "WAIT_STOP";

  private static final String STATE_STOPPING   = "STOPPING";

  private static final String STATE_STOPPED    = "STOPPED";

  /**
   * When a new number is more than this far below lastSequence, it is taken as a wrap-around
   * rather than a repeat.
   */
  private static final int SEQUENCE_THRESHOLD = (1 << 29) - 1; // 536870911

  /**
   * Fixed record size, used by Serialize, deserialize and getLength.
   */
  public static final int MS_J2EE_CLUSTERNODE_LN = 120;

  public static final byte MS_J2EE_CLUSTERNODE_VERSION = 1;

  /**
   * The fields below are views over buf in this order; the no-argument constructor assigns their
   * offsets.
   */
  private ComInt clusterId;

  private ComInt groupId;

  private ComInt joinPort;

  private ComString name;

  private ComString host;

  private ComByteArray address;

  private MSConnectionUtil.ComByte nodeType;

  private MSConnectionUtil.ComByte state;

  private ComBitMask serviceMask;

  private ComByte version;

  private ComByte modifiers;

  /**
   * Set from the local host in the full constructor and from the address bytes in deserialize; it
   * is null if that lookup fails.
   */
  private InetAddress ipAddress = null;

  private Sequence sequence = new Sequence();

  private byte[] buf;

  protected boolean isUpdated = true;

  /**
   * Lays the views out back to back in buf, each one starting where the previous one's
   * getMaxLength ends. The strings get size 32, the address 4 and the service mask 32. Changing
   * this order or these sizes changes the record layout that Serialize and deserialize exchange.
   */
  public MSClusterElementImpl() {
    int pos = 0;
    this.buf = new byte[MS_J2EE_CLUSTERNODE_LN];
    this.clusterId = new ComInt(buf, pos);
    pos += this.clusterId.getMaxLength();
    this.groupId = new ComInt(buf, pos);
    pos += this.groupId.getMaxLength();
    this.joinPort = new ComInt(buf, pos);
    pos += this.joinPort.getMaxLength();
    this.name = new ComString(32, buf, pos);
    pos += this.name.getMaxLength();
    this.host = new ComString(32, buf, pos);
    pos += this.host.getMaxLength();
    this.address = new ComByteArray(4, buf, pos);
    pos += this.address.getMaxLength();
    this.nodeType = new ComByte(buf, pos);
    pos += this.nodeType.getMaxLength();
    this.state = new ComByte(buf, pos);
    pos += this.state.getMaxLength();
    this.serviceMask = new ComBitMask(32, buf, pos);
    pos += this.serviceMask.getMaxLength();
    this.version = new ComByte(buf, pos);
    pos += this.version.getMaxLength();
    this.modifiers = new ComByte(buf, pos);
    pos += this.modifiers.getMaxLength();
  }

  /**
   * Builds the local node's record. The host name and address come from the SAPLOCALHOST startup
   * parameter when it is set, and from the local host lookup otherwise; if resolution fails, a
   * ClusterException kernel_2300 is thrown.
   */
  public MSClusterElementImpl(String elementname, int clusterid,
                           int groupid, int joinport, byte type)
    throws ClusterException {
    this();
    this.name.setString(elementname);
    this.clusterId.setInt(clusterid);
    this.groupId.setInt(groupid);
    this.joinPort.setInt(joinport);
    this.nodeType.setByte(type);
    this.version.setByte(MS_J2EE_CLUSTERNODE_VERSION);
    try {
      String localHost = JStartupFramework.getParam("SAPLOCALHOST");
      if (localHost != null) {
        ipAddress = InetAddress.getByName(localHost);
      } else {
        ipAddress = InetAddress.getLocalHost();
      }
      this.host.setString(ipAddress.getHostName());
      this.address.setByteArray(ipAddress.getAddress());
    } catch (UnknownHostException e) {
      throw new ClusterException("kernel_2300", new Object[] { "invalid network configuration, cannot get localhost" });
    }
    // modifier bit 1: load balancing restricted
    clearModifier((byte) 1);
    // "yes" in any letter case sets the bit, while any other value or a missing property leaves it
    // cleared; the debuggable bit below follows the same pattern.
    String lbRestrictedStr = System.getProperty("LoadBalanceRestricted");
    if (lbRestrictedStr != null && lbRestrictedStr.compareToIgnoreCase("yes") == 0) {
      setModifier((byte) 1);
    }
    // modifier bit 2: server is debuggable
    clearModifier((byte) 2);
    String debuggable = System.getProperty("jstartup.debuggable");
    if (debuggable != null && debuggable.equalsIgnoreCase("yes")) {
      setModifier((byte) 2);
    }
  }

  /**
   * Rebuilds a received node from MS_J2EE_CLUSTERNODE_LN bytes starting at pos.
   */
  public MSClusterElementImpl(byte[] buf, int pos) {
    this();
    deserialize(buf, pos);
  }

  /**
   * Copies the raw record and returns the position just past it; for example, pos 40 returns 160.
   */
  public int Serialize(byte[] buf, int pos) {
    System.arraycopy(this.buf, 0, buf, pos, MS_J2EE_CLUSTERNODE_LN);
    return pos + MS_J2EE_CLUSTERNODE_LN;
  }

  /**
   * Only clusterId, groupId, joinPort, name and host get Deserialize calls here; the address bytes
   * are then read through getByteArray.
   */
  public int deserialize(byte[] buf, int pos) {
    String method = "deserialize(byte[],int)";
    System.arraycopy(buf, pos, this.buf, 0, MS_J2EE_CLUSTERNODE_LN);
    this.clusterId.Deserialize();
    this.groupId.Deserialize();
    this.joinPort.Deserialize();
    this.name.Deserialize();
    this.host.Deserialize();

    // only IPv4 addresses are handled: each address byte is widened to a short
    byte[] addressBuf = this.address.getByteArray();
    byte[] shortBuf = new byte[8]; // four shorts, one per IPv4 byte
    shortBuf[0] = 0;
    shortBuf[1] = addressBuf[0]; // first byte in IPV4 address
    shortBuf[2] = 0;
    shortBuf[3] = addressBuf[1]; // second byte in IPV4 address
    shortBuf[4] = 0;
    shortBuf[5] = addressBuf[2]; // third byte in IPV4 address
    shortBuf[6] = 0;
    shortBuf[7] = addressBuf[3]; // fourth byte in IPV4 address

    String addressString = new String(ComShort.get(shortBuf,0) + "." +
                                      ComShort.get(shortBuf,2) + "." +
                                      ComShort.get(shortBuf,4) + "." +
                                      ComShort.get(shortBuf,6));

    // The string is a numeric IPv4 literal, so getByName parses it instead of looking up a name.
    // If that fails, the address stays null and kernel_2215 is logged with the string and the
    // cluster id.
    try {
      this.ipAddress = InetAddress.getByName(addressString);
    } catch (UnknownHostException e) {
      this.ipAddress = null;
      category.fatalT(location, method, MSUtil.getLocalizedMessage("kernel_2215"), new Object[] { addressString, new Integer(clusterId.getInt()) });
    }
    // Returns only the record length, unlike Serialize, which returns pos plus the length, so
    // callers must advance their own position.
    return MS_J2EE_CLUSTERNODE_LN;
  }

  /**
   * The getters and setters lock this element, while Sequence uses its own separate lock.
   */
  public synchronized int getClusterId() {
    return this.clusterId.getInt();
  }

  public synchronized String getName() {
    return this.name.getString();
  }

  public synchronized byte getType() {
    return this.nodeType.getByte();
  }

  public synchronized byte getState() {
    byte retval = this.state.getByte();
    // state 10 is reported as running (3)
    if (retval == 10) {
      return 3;
    }
    return retval;
  }

  /**
   * Returns the raw byte, including the 10 that getState maps to 3.
   */
  public synchronized byte getRealState() {
    return this.state.getByte();
  }

  public synchronized byte getModifiers() {
    return this.modifiers.getByte();
  }

  /**
   * ORs the mask into modifiers and returns the new byte; for example, 0x02 with mask 0x01 becomes
   * 0x03. clearModifier ANDs with the complement, so clearing 0x01 from 0x03 gives 0x02.
   */
  public synchronized byte setModifier(byte modifierMask) {
    byte modByte = this.modifiers.getByte();
    modByte |= modifierMask;
    this.modifiers.setByte(modByte);
    return modByte;
  }

  public synchronized byte clearModifier(byte modifierMask) {
    byte modByte = this.modifiers.getByte();
    modByte &= ~modifierMask;
    this.modifiers.setByte(modByte);
    return modByte;
  }

  public synchronized byte getVersion() {
    return this.version.getByte();
  }

  public synchronized InetAddress getAddress() {
    return this.ipAddress;
  }

  public synchronized int getJoinPort() {
    return this.joinPort.getInt();
  }

  public synchronized int getGroupId() {
    return this.groupId.getInt();
  }

  public synchronized byte testServiceBit(int bitNum) {
    return this.serviceMask.testBit(bitNum);
  }

  protected synchronized void setServiceBit(int bitNum) {
    this.serviceMask.setBit(bitNum);
  }

  protected synchronized void clearServiceBit(int bitNum) {
    this.serviceMask.clearBit(bitNum);
  }

  protected synchronized void setState(byte state) {
    this.state.setByte(state);
  }

  /**
   * Takes no lock itself; setState acquires it.
   */
  public void setNodeState(byte newState) {
    setState(newState);
  }

  /**
   * Each getter locks separately, so the fields in one string can come from different moments.
   */
  public String toString() {
    return new String("|" + getClusterId() + "|" +
                      getGroupId() + "|" +
                      getName() + "|" +
                      getAddress() + "|" +
                      getTypeString(getType()) + "|" +
                      getStateString(getState()));
  }

  /**
   * Two elements are equal when their cluster ids match, whatever their other fields hold.
   */
  public boolean equals(Object obj) {
    MSClusterElementImpl clusterElementObj = (MSClusterElementImpl)obj;
    if (this.clusterId.getInt() == (clusterElementObj).clusterId.getInt()) {
      return true;
    }
    return false;
  }

  public int getLength() {
    return MS_J2EE_CLUSTERNODE_LN;
  }

  /**
   * Goes through getState, so a raw state of 10 is shown as RUNNING.
   */
  public String getStateString() {
    return getStateString(getState());
  }

  /**
   * Maps 0 to 6 onto names; any other byte, including a raw 10 passed in directly, gives UNKNOWN.
   */
  public static final String getStateString(byte state) {
    switch (state) {
      case 0:
        return STATE_INITIAL;
      case 1:
        return STATE_WAIT_START;
      case 2:
        return STATE_STARTING;
      case 3:
        return STATE_RUNNING;
      case 4:
        return STATE_WAIT_STOP;
      case 5:
        return STATE_STOPPING;
      case 6:
        return STATE_STOPPED;
    }

    return "UNKNOWN";
  }

  public static final String getTypeString(byte type) {
    switch (type) {
      case 1:
        return TYPE_DISPATCHER;
      case 2:
        return TYPE_SERVER;
    }

    return "UNKNOWN";
  }

  /**
   * Delegates to the current Sequence; setSequence(Sequence) can replace that object and with it
   * all of this node's duplicate state.
   */
  public boolean isDuplicatedMessage(int seqno) {
    return this.sequence.isDuplicatedMessage(seqno);
  }

  public Sequence getSequence() {
    return sequence;
  }

  public void setSequence(Sequence sequence) {
    this.sequence = sequence;
  }

  /**
   * Records a completed message number, which also removes it from the open fragment list.
   */
  public void setSequence(int seqno) {
    this.sequence.setSequence(seqno);
  }

  /**
   * Marks a number whose fragments are still arriving, so repeats of it are not rejected as
   * duplicates.
   */
  public void putSequenceForFragmentedMessage(int sequence) {
    this.sequence.putSequenceForFragementedMessageInOpenList(sequence);
  }

  /**
   * Duplicate filter for one node's sequence numbers; every access to lastSequence and the open
   * list happens under lock.
   */
  public static class Sequence {

    volatile int lastSequence;

    /**
     * Numbers of fragmented messages still in progress. The same number can be added twice, and
     * each remove drops only one copy.
     */
    volatile Vector sequencesForOpenFragmentedMessages = new Vector();

    /**
     * Private monitor for this Sequence; toString also synchronizes on the Sequence object itself.
     */
    volatile Object lock = new int[0];

    public Sequence() {
      this.lastSequence = 0;
   }

    public long getSequence() {
      synchronized (this.lock) {
        return this.lastSequence;
      }
    }

    /**
     * Negative numbers are never duplicates. A number at or below lastSequence is a duplicate
     * unless it is still open in the fragment list or lies more than SEQUENCE_THRESHOLD below. For
     * example, with last at 100, 90 is a duplicate and 150 is new; with last at 600000000, the
     * number 5 is 599999995 below, which exceeds the threshold, so it is new.
     */
    public boolean isDuplicatedMessage(int seqno) {
      synchronized (this.lock) {
        if (seqno >= 0) {
          if (seqno <= this.lastSequence) {
            if (this.isInOpenList(seqno)) {
              return false;
            } else {
              // a large gap means the sequence number wrapped around
              if (((this.lastSequence - seqno) > SEQUENCE_THRESHOLD)) {
                return false;
              }
              return true;
            }
          }
        }
        return false;
      }
    }

    /**
     * Closes the number in the open list, then moves lastSequence to it if it is higher or far
     * enough below to mean wrap-around. With last at 600000000, seqno 3 sets last to 3, while
     * 599999000 is only 1000 below and leaves it unchanged.
     */
    public void setSequence(int seqno) {
      synchronized (this.lock) {
        if (seqno >= 0) {
          removeSequenceForFragementedMessageInOpenList(seqno);
          if ((this.lastSequence) < seqno || ((this.lastSequence - seqno) > SEQUENCE_THRESHOLD)) {
            this.lastSequence = seqno;
          }
        }
      }
    }

    /**
     * Appends the boxed number even if it is already in the list.
     */
    public void putSequenceForFragementedMessageInOpenList(int sequence) {
      synchronized (this.lock) {
        Integer sequenceAsInteger = new Integer(sequence);
        this.sequencesForOpenFragmentedMessages.add(sequenceAsInteger);
      }
    }

    public synchronized String toString() {
      StringBuffer result = new StringBuffer();
      synchronized(this.lock) {
        result.append("SEQUENCE: lastSequence: ");
        result.append(this.lastSequence);
        result.append(", open fragmented messages: ");
        for (Iterator iterator = this.sequencesForOpenFragmentedMessages.iterator(); iterator.hasNext();) {
          result.append(iterator.next());
          result.append(", ");
        }
      }
      return result.toString();
    }

    /**
     * Matches by Integer value equality through Vector.contains.
     */
    private boolean isInOpenList(int sequence) {
      synchronized (this.lock) {
        Integer sequenceAsInteger = new Integer(sequence);
        return this.sequencesForOpenFragmentedMessages.contains(sequenceAsInteger);
      }
    }

    private void removeSequenceForFragementedMessageInOpenList(int sequence) {
      synchronized (this.lock) {
        Integer sequenceAsInteger = new Integer(sequence);
        this.sequencesForOpenFragmentedMessages.remove(sequenceAsInteger);
      }
    }
  }
}
