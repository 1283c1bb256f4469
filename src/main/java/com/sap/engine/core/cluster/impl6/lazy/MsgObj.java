package com.sap.engine.core.cluster.impl6.lazy;

import com.sap.engine.core.cluster.MessageObject;
import com.sap.engine.core.pool.PoolManager;
import com.sap.engine.frame.core.pool.PoolContext;
import com.sap.engine.lib.lang.Convert;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class MsgObj implements MessageObject {
  
  private static final int HEADER_SIZE = 18;
  
  int channelId;
  int msgType;
  int msgId;
  byte[] body;
  int offset;
  int length;
  boolean request;
  boolean remoteExc;
  int senderId;
  
  MsgObj next = null;
  
  private int _off;
  private int _bytesRead;
  private int _len;
  private byte[] _header = new byte[HEADER_SIZE];
  
  
  private MsgObj() {
  }
    
  public MsgObj(int channelId, int msgType, int msgId, byte[] body, int offset, int length, 
    boolean request, boolean remoteExc) 
  {
    this();
    reuse(channelId, msgType, msgId, body, offset, length, request, remoteExc);
  }
  
  public MsgObj(InputStream in, PoolManager poolManager) throws IOException {
    this();
    reuse(in, poolManager);
  }
  
  public void reuse(int channelId, int msgType, int msgId, byte[] body, int offset, int length, 
    boolean request, boolean remoteExc) 
  {
    this.channelId = channelId;
    this.msgType = msgType;
    this.msgId = msgId;
    this.body = body;
    this.offset = offset;
    this.length = length;
    this.request = request;
    this.remoteExc = remoteExc;
  }
  
  public void reuse(InputStream in, PoolManager poolManager) throws IOException {
    read(in, poolManager);
  }
  
  public void write(OutputStream out) throws IOException
  {
    _len = HEADER_SIZE;
    Convert.writeIntToByteArr(_header, 0, channelId);
    Convert.writeIntToByteArr(_header, 4, msgType);
    Convert.writeIntToByteArr(_header, 8, msgId);
    _header[12] = (request) ? (byte)1 : (byte)0;
    _header[13] = (remoteExc) ? (byte)1 : (byte)0;
    Convert.writeIntToByteArr(_header, 14, length);
    
    synchronized (out) {
      out.write(_header, 0, _len);
      out.write(body, offset, length);
      out.flush();
    }
  }
  
  public void read(InputStream in, PoolManager poolManager) throws IOException 
  {
    _off = 0;
    _len = HEADER_SIZE;
    while (_off < HEADER_SIZE) {
      _bytesRead = in.read(_header, _off, _len - _off);
      if (_bytesRead == -1) {
        throw new IOException("End of stream is reached. ");
      } else {
        _off += _bytesRead;
      }
    }
    channelId = Convert.byteArrToInt(_header, 0);
    msgType = Convert.byteArrToInt(_header, 4);
    msgId = Convert.byteArrToInt(_header, 8);
    request = (_header[12] == 1) ? true : false;
    remoteExc = (_header[13] == 1) ? true : false;
    offset = 0;
    length = Convert.byteArrToInt(_header, 14);
    if (length < 0) {
      throw new IOException("Invalid message length: " + length);
    }
    
    _off = 0;
    body = ((PoolContext) poolManager).get(length);
    while (_off < length) {
      _bytesRead = in.read(body, _off, length - _off);
      if (_bytesRead == -1) {
        throw new IOException("End of stream is reached. ");
      } else {
        _off += _bytesRead;
      }
    }
  }
  
  
  /**
   * Returns the type of the message.
   *
   * @return    the type of the message.
   */
  public int getMessageType() {
    return msgType;
  }
  
  /**
   * Returns the body of the message.
   *
   * @return    the body of the message.
   */
  public byte[] getBody() {
    return body;
  }
    
    /**
     * Returns the index of the first byte of the message.
     *
     * @return    the index of the first byte of the message.
     */
    public int getOffset() {
      return offset;
    }
    
    /**
     * Returns the length of the message.
     *
     * @return    the length of the message.
     */
    public int getLength() {
      return length;
    }
    
    /**
     * Gets whether this message object is a request from sender.
     *
     * @return    <code>true</code> is this is request from sender.
     *        <code>false</code> in all other cases.
     */
    public boolean isRequest() {
      return request;
    }
    
    /**
     * Returns <code>true</code> if this message object is from
     * a lazy connection.
     *
     * @return    <code>true</code> is this message is from lazy connection.
     *        <code>false</code> in all other cases.
     */
    public boolean isLazy() {
      return true;
    }
    
    /**
     * Denotes whether this message is threw as an exception on remote node.
     *
     * @return    <code>true</code> if this message was exception on the remote node.
     *        <code>false</code> if this message is not threw's an exception.
     */
  public boolean isRemoteException() {
    return remoteExc;
  }
  
  public void setRemoteException(boolean isRemoteException) {
    remoteExc = isRemoteException;
  }
  
  public String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append("MsgObj[senderId=").append(senderId); 
    sb.append(", channelId=").append(channelId);
    sb.append(", msgType=").append(msgType);
    sb.append(", msgId=").append(msgId);
    sb.append(", length=").append(length);
    sb.append(", request=").append(request);
    sb.append(", remoteExc=").append(remoteExc);
    sb.append("]");
    return sb.toString();
  }
  
}
