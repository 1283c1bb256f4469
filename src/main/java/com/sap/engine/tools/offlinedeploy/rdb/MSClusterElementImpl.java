package com.sap.engine.tools.offlinedeploy.rdb;

import java.io.IOException;
import java.net.InetAddress;

public class MSClusterElementImpl {

  public static final int MS_J2EE_CLUSTERNODE_LN = 120;

  private MSConnectionUtil.ComInt clusterId;
  private MSConnectionUtil.ComInt groupId;
  private MSConnectionUtil.ComInt joinPort;
  private MSConnectionUtil.ComString name;
  private MSConnectionUtil.ComString host;
  private MSConnectionUtil.ComByteArray address;
  private MSConnectionUtil.ComByte nodeType;
  private MSConnectionUtil.ComByte state;
  public MSConnectionUtil.ComBitMask serviceMask;
  private InetAddress ipAddress = null;
  private byte[] buf;
  protected boolean isUpdated = true;

  /**
   * Creates an empty cluster element whose fields are laid out over an internal
   * buffer of MS_J2EE_CLUSTERNODE_LN bytes.
   */
  public MSClusterElementImpl() {
    int pos = 0;

    buf = new byte[MS_J2EE_CLUSTERNODE_LN];

    clusterId = new MSConnectionUtil.ComInt(buf, pos);
    pos += clusterId.getMaxLength();

    groupId = new MSConnectionUtil.ComInt(buf, pos);
    pos += groupId.getMaxLength();

    joinPort = new MSConnectionUtil.ComInt(buf, pos);
    pos += joinPort.getMaxLength();

    name = new MSConnectionUtil.ComString(32, buf, pos);
    pos += name.getMaxLength();

    host = new MSConnectionUtil.ComString(32, buf, pos);
    pos += host.getMaxLength();

    address = new MSConnectionUtil.ComByteArray(4, buf, pos);
    pos += address.getMaxLength();

    nodeType = new MSConnectionUtil.ComByte(buf, pos);
    pos += nodeType.getMaxLength();

    state = new MSConnectionUtil.ComByte(buf, pos);
    pos += state.getMaxLength();

    serviceMask = new MSConnectionUtil.ComBitMask(32, buf, pos);
    pos += serviceMask.getMaxLength(); // It's redundant, but left to maintain symmetry
  }

  /**
   * Creates ClusterElementImpl read from byte buffer.
   *
   * @param buf    buffer to deserialize cluster element from
   * @param offset offset in buf where serialized cluster element begin.
   */
  public MSClusterElementImpl(byte[] buf, int offset) throws IOException {
    this();
    deserialize(buf, offset);
  }

  /**
   * Serialize class instance to byte array.
   *
   * @param buffer byte array for serialization.
   * @param offset offset in buffer where to serialize.
   * @return new offset in buf. It is old offset + MS_J2EE_CLUSTERNODE_LN.
   */
  public int Serialize(byte[] buffer, int offset) {
    System.arraycopy(buf, 0, buffer, offset, MS_J2EE_CLUSTERNODE_LN);

    return offset + MS_J2EE_CLUSTERNODE_LN;
  }

  /**
   * Deserialize data from byte array to class internal structure.
   *
   * @param buffer byte array with data.
   * @param offset offset in buffer where data begins
   * @return number of bytes read, which is MS_J2EE_CLUSTERNODE_LN.
   */
  public int deserialize(byte[] buffer, int offset) throws IOException {
    System.arraycopy(buffer, offset, buf, 0, MS_J2EE_CLUSTERNODE_LN);
    clusterId.Deserialize();
    groupId.Deserialize();
    joinPort.Deserialize();
    name.Deserialize();
    host.Deserialize();
    byte[] abuf = address.getByteArray();
    byte[] tbuf = new byte[8];

    // widen each address byte to an unsigned short for the dotted form
    tbuf[0] = 0;
    tbuf[1] = abuf[0];
    tbuf[2] = 0;
    tbuf[3] = abuf[1];
    tbuf[4] = 0;
    tbuf[5] = abuf[2];
    tbuf[6] = 0;
    tbuf[7] = abuf[3];
    String addr = new String(MSConnectionUtil.ComShort.get(tbuf, 0) + "." +
            MSConnectionUtil.ComShort.get(tbuf, 2) + "." +
            MSConnectionUtil.ComShort.get(tbuf, 4) + "." +
            MSConnectionUtil.ComShort.get(tbuf, 6));
    ipAddress = InetAddress.getByName(addr);

    return MS_J2EE_CLUSTERNODE_LN;
  }

  /**
   * Gives the cluster ID of this cluster element.
   *
   * @return Cluster ID of this cluster element.
   */
  public int getClusterId() {
    return clusterId.getInt();
  }

  /**
   * Gives the UDP name of this cluster element.
   *
   * @return UDP name of this cluster element.
   */
  public String getName() {
    return name.getString();
  }


  /**
   * Gives the type of this cluster element.
   *
   * @return The type of this cluster element.
   */
  public byte getType() {
    return nodeType.getByte();
  }

  /**
   * Gives the state of this cluster element.
   *
   * @return The current cluster element state.
   */
  public synchronized byte getState() {
    return state.getByte();
  }

  /**
   * Gives the IP address of this cluster element.
   *
   * @return The IP address of this cluster element.
   */
  public InetAddress getAddress() {
    return ipAddress;
  }

  /**
   * Gives the join port of this cluster element.
   *
   * @return Join port of this cluster element.
   */
  public int getJoinPort() {
    return joinPort.getInt();
  }

  /**
   * Gives Group ID of this cluster element.
   *
   * @return Group ID of this cluster element.
   */
  public int getGroupId() {
    return groupId.getInt();
  }


  /**
   * Returns value of the bit on specified position.
   *
   * @param bitNum Position of bit to check.
   * @return One bit containing the value on given position.
   */
  protected synchronized byte testServiceBit(int bitNum) {
    return serviceMask.testBit(bitNum);
  }

  /**
   * Sets value of the bit on specified position.
   *
   * @param bitNum Position of bit to set.
   */
  protected synchronized void setServiceBit(int bitNum) {
    serviceMask.setBit(bitNum);
  }

  /**
   * Clears value of the bit on specified position.
   *
   * @param bitNum Position of bit to clear.
   */
  protected synchronized void clearServiceBit(int bitNum) {
    serviceMask.clearBit(bitNum);
  }

  /**
   * Sets value of the state flag.
   *
   * @param state State to be set.
   */
  protected synchronized void setState(byte state) {
    this.state.setByte(state);
  }

  /**
   * Gives textual information about this cluster element.
   *
   * @return Textual information about this cluster element.
   */
  public String toString() {
    return new String("|" + getClusterId() + "|" + getGroupId() + "|"
            + getName() + "|" + getAddress() + "|" + getType() + "|" + getState());
  }

  public boolean equals(Object obj) {
    if (!(obj instanceof MSClusterElementImpl)) {
      return false;
    }
    MSClusterElementImpl clusterElementObj = (MSClusterElementImpl) obj;
    if (clusterId.getInt() == clusterElementObj.clusterId.getInt()) {
      return true;
    }
    return false;
  }

  public int hashCode() {
    return clusterId.getInt();
  }

  /**
   * Returns length of MSClusterElementImpl when serialized as byte array
   */
  public int getLength() {
    return MS_J2EE_CLUSTERNODE_LN;
  }

}
