/*
 * A reply packet of type -118 with a zero-size body; the XA commit, end and forget requests name
 * it as their expected reply.
 */
package com.sap.jms.protocol.notification;

import com.sap.jms.protocol.PacketImpl;

import javax.jms.JMSException;

public class XAResponse
  extends PacketImpl
{
  public static final byte TYPE_ID = -118;
  static final int SIZE = 0;
  
  public XAResponse()
    throws JMSException
  {
    super((byte)-118, 0);
  }
}
