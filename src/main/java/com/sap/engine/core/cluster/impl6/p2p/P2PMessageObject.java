/*
 * Holds an immutable message sent over a P2P socket: a 24-byte header of six ints (total length,
 * service id, sender cluster id, message type, channel id, internal type) followed by the body.
 * One constructor builds a message from fields for sending, and encode serializes it; the other
 * rebuilds a message from a received header and body. isOneWay, isRequest and isResponse classify
 * it by internalType, which P2PListener uses to dispatch it.
 */
package com.sap.engine.core.cluster.impl6.p2p;

import com.sap.engine.core.cluster.MessageObject;
import com.sap.engine.lib.lang.Convert;

/**
 * || length | serviceId | ownClusterId | messageType | channelId | internalType || body ||
 */
class P2PMessageObject implements MessageObject {
  /**
   * Six 4-byte ints.
   */
  protected static final int HEADER_SIZE = 24;

  protected final int serviceId;
  protected final int clusterId;
  protected final int messageType;
  protected final int channelId;
  protected final int internalType;

  protected int offset;

  // Members representing the values of the main header.
  protected final int length;

  /**
   * Kept by reference, not copied.
   */
  protected final byte[] body;

  public P2PMessageObject(int serviceId, int clusterId, int messageType, int channelId, int internalType, byte[] body) {
    // 0
    this.serviceId = serviceId;
    // 1
    this.clusterId = clusterId;
    // 2
    this.messageType = messageType;
    // 3
    this.channelId = channelId;
    // 4
    this.internalType = internalType;
    // 5
    this.body = body;
        
    // length counts the header as well; a 10-byte body gives 34.
    this.length = HEADER_SIZE + (body.length);
  }

  public P2PMessageObject(byte[] initialValues, byte[] body) {
    int offset = 0;
    // offset += 4 advances before each read, giving positions 0, 4, 8, 12, 16 and 20 in header
    // order.
    this.length = Convert.byteArrToInt(initialValues, offset);
    this.serviceId = Convert.byteArrToInt(initialValues, offset += 4);
    this.clusterId = Convert.byteArrToInt(initialValues, offset += 4);
    this.messageType = Convert.byteArrToInt(initialValues, offset += 4);
    this.channelId = Convert.byteArrToInt(initialValues, offset += 4);
    this.internalType = Convert.byteArrToInt(initialValues, offset += 4);
    // length is taken from the header and is not compared with body.length here; P2PListener reads
    // exactly length minus 24 body bytes.
    this.body = body;
  }

  public boolean isOneWay() {
    // The byte constants widen to int for the comparison.
    if (this.internalType == P2PConnection.InternalMessageTypes.ONE_WAY) {
      return true;
    } else {
      return false;
    }
  }

  public boolean isRequest() {
    if (this.internalType == P2PConnection.InternalMessageTypes.REQUEST) {
      return true;
    } else {
      return false;
    }
  }

  public boolean isResponse() {
    if (this.internalType == P2PConnection.InternalMessageTypes.RESPONSE) {
      return true;
    } else {
      return false;
    }
  }
  
  byte[] encode() {
    int offset = 0;
    // The array is sized from length, so the body lands at offset 24, right after the six header
    // ints.
    byte[] section = new byte[this.length];
    Convert.writeIntToByteArr(section, offset, this.length);
    Convert.writeIntToByteArr(section, offset += 4, this.serviceId);
    Convert.writeIntToByteArr(section, offset += 4, this.clusterId);
    Convert.writeIntToByteArr(section, offset += 4, this.messageType);
    Convert.writeIntToByteArr(section, offset += 4, this.channelId);
    Convert.writeIntToByteArr(section, offset += 4, this.internalType);
    System.arraycopy(this.body, 0, section, offset += 4, this.body.length);

    return section;
  }

  public byte[] getBody() {
    return this.body;
  }

  public int getClusterId() {
    return this.clusterId;
  }

  public int getChannelId() {
    return this.channelId;
  }
  
  public int getInternalType() {
    return this.internalType;
  }
  
  public int getLength() {
    return this.length;
  }

  public int getMessageType() {
    return this.messageType;
  }

  public int getOffset() {
    return 0; // Unused.
  }

  public int getServiceId() {
    return this.serviceId;
  }

  public boolean isLazy() {
    return false; // Unused
  }

  public String toString() {
    return "P2PMessageObject: " + "length: " + this.length + ", serviceId: " + this.serviceId + ", clusterId: " + this .clusterId + ", messageType: " + this.messageType + ", channelId: " + this.channelId + ", internalType: " + this.internalType;
  }

  public boolean isRemoteException() {
    return false;
  }

  public void setRemoteException(boolean isRemoteException) {
    // we don't have isRemoteException
  }
}
