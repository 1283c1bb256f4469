/*
 * Builds an XA end request that holds a session id after the flags (always 0) and Xid header. The
 * id is read back by recomputing its offset from the stored Xid.
 */
package com.sap.jms.protocol.notification;

import com.sap.jms.protocol.BufferOverflowException;
import com.sap.jms.protocol.BufferUnderflowException;
import com.sap.jms.protocol.PacketWithSessionID;

import javax.jms.JMSException;
import javax.transaction.xa.Xid;

public class XAEndRequest
  extends XABasePacket
  implements PacketWithSessionID
{
  public static final byte TYPE_ID = -114;
  
  public XAEndRequest(Xid xid, int sessionId)
    throws JMSException
  {
    super((byte)-114, xid, 0);
    
    // pos is the first byte after the header, which holds the flags, the two length-prefixed id
    // arrays and the format id.
    int pos = 4;
    pos += 4 + xid.getGlobalTransactionId().length;
    pos += 4 + xid.getBranchQualifier().length;
    pos += 4;
    allocate((byte)-114, pos + 8);
    setPosition(pos);
    
    writeInt(sessionId);
  }
  
  public XAEndRequest() {}
  
  @Override
  public int getExpectedResponsePacketType()
  {
    // The expected reply is an XAResponse packet, whose type id is -118.
    return -118;
  }
  
  public int getSessionID()
    throws BufferUnderflowException, BufferOverflowException
  {
    Xid xid = getXID();
    int pos = 4;
    pos += 4 + xid.getGlobalTransactionId().length;
    pos += 4 + xid.getBranchQualifier().length;
    pos += 4;setPosition(pos);
    
    return readInt();
  }
  
  public void setSessionID(int session_id)
    throws BufferOverflowException, BufferUnderflowException
  {
    // Always throws, so the session id stays the one given at construction.
    throw new BufferOverflowException("Not allowed. Use the constructor to set the sessionId.");
  }
}
