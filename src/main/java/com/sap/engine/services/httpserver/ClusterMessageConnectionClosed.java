/*
 * Carries a connection ID as a cluster message, either built from an int or wrapped around
 * received bytes, with getConnectionID reading it back.
 */
package com.sap.engine.services.httpserver;

public class ClusterMessageConnectionClosed extends ClusterMessage {
  public ClusterMessageConnectionClosed(int tmpID) {
    super(8);
    // Bytes go low first: ID 0x01020304 is stored as 04, 03, 02, 01.
    message[ 0 ] = (byte) tmpID;
    message[ 1 ] = (byte) (tmpID >> 8);
    message[ 2 ] = (byte) (tmpID >> 16);
    message[ 3 ] = (byte) (tmpID >> 24);
  }
  public ClusterMessageConnectionClosed(byte[] buffer, int tmpOffset, int tmpLen) {
    super(buffer, tmpOffset, tmpLen);
  }
  public int getConnectionID() {
    int result = 0;
    if (message == null || message.length < 4 ||
                    offset+length > message.length) return -1;
    // Masking each byte with 0xff stops sign extension, so byte 0x80 adds 128 rather than a
    // negative value.
    result = (message[0+offset] & 0xff) | ((message[1+offset] & 0xff) << 8) |
             ((message[2+offset] & 0xff) << 16) | ((message[3+offset] & 0xff) << 24);
    return result;
  }
}
