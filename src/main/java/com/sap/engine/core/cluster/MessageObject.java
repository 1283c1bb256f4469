package com.sap.engine.core.cluster;

/**
 * Message that is send throw cluster manager.
 * 'Request' is abstration over message, and 'Message' is physical wrapper of bytes.
 */
public interface MessageObject {

  /**
   * Body bytes of interest are body[offset, offset+length); the rest of the array may hold other
   * data.
   */
  public int getMessageType();

  public byte[] getBody();

  public int getOffset();

  public int getLength();

  /**
   * @return true if there is a response on that message
   */
  public boolean isRequest();
  
  public boolean isLazy();

  /**
   * True when the body carries an exception raised remotely rather than a normal reply.
   */
  public boolean isRemoteException();

  /**
   * @param b set it to true to declare this message as remote exception
   */
  public void setRemoteException(boolean b);
}
