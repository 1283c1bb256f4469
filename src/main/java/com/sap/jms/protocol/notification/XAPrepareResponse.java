/*
 * A reply carrying a single four-byte prepare result at offset 0, written by the constructor and
 * read back by getResult.
 */
package com.sap.jms.protocol.notification;

import com.sap.jms.protocol.PacketImpl;

import javax.jms.JMSException;

public class XAPrepareResponse
  extends PacketImpl
{
  public static final byte TYPE_ID = -121;
  private static final int POS_PREPARE_RESULT = 0;
  private static final int SIZE = 4;
  
  public XAPrepareResponse(int result)
    throws JMSException
  {
    super((byte)-121, 4);
    setInt(0, result);
  }
  
  public XAPrepareResponse() {}
  
  public int getResult()
    throws JMSException
  {
    return getInt(0);
  }
}
