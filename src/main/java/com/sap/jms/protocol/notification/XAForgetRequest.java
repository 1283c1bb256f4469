/*
 * An XA forget request that holds only the flags (0) and the Xid header; its expected reply is an
 * XAResponse packet, type -118.
 */
package com.sap.jms.protocol.notification;

import javax.jms.JMSException;
import javax.transaction.xa.Xid;

public class XAForgetRequest
  extends XABasePacket
{
  public static final byte TYPE_ID = -122;
  
  public XAForgetRequest(Xid xid)
    throws JMSException
  {
    super((byte)-122, xid, 0);
  }
  
  public XAForgetRequest() {}
  
  @Override
  public int getExpectedResponsePacketType()
  {
    return -118;
  }
}
