/*
 * Base for XA packets whose body starts with a four-byte flags value followed by a transaction id.
 * Subclasses pass their type id and flags to the constructor. The getters read the flags back and
 * rebuild a JMSXid from the stored global id, branch qualifier and format id.
 */
package com.sap.jms.protocol.notification;

import com.sap.jms.client.xa.JMSXid;
import com.sap.jms.protocol.BufferOverflowException;
import com.sap.jms.protocol.BufferUnderflowException;
import com.sap.jms.protocol.PacketImpl;
import com.sap.jms.protocol.PacketWithXID;

import javax.jms.JMSException;
import javax.transaction.xa.Xid;

class XABasePacket
  extends PacketImpl
  implements PacketWithXID
{
  protected static final int POS_FLAGS = 0;
  protected static final int POS_XID = 4;
  
  protected XABasePacket() {}
  
  protected XABasePacket(byte typeID, Xid xid, int flags)
    throws JMSException
  {
    // The size covers the flags, the two id arrays with a four-byte length each, and the format
    // id. For example, an 8-byte global id and a 4-byte branch qualifier give 4+4+8+4+4+4 = 28
    // bytes.
    super(typeID, 4 + xid
      .getBranchQualifier().length + 
      
      xid
      .getGlobalTransactionId().length + 
      
      12);
    
    setInt(0, flags);
    setXID(4, xid);
  }
  
  protected void setXID(int pos, Xid xid)
    throws BufferOverflowException
  {
    setByteArray(pos, xid.getGlobalTransactionId());
    // Each array takes a four-byte length plus its bytes, so the branch qualifier starts right
    // after the global id.
    pos += 4 + xid.getGlobalTransactionId().length;
    
    setByteArray(pos, xid.getBranchQualifier());
    pos += 4 + xid.getBranchQualifier().length;
    
    setInt(pos, xid.getFormatId());
  }
  
  public Xid getXID()
    throws BufferUnderflowException
  {
    return getXID(4);
  }
  
  public int getFlags()
    throws BufferUnderflowException
  {
    return getFlags(0);
  }
  
  protected int getFlags(int pos)
    throws BufferUnderflowException
  {
    return getInt(pos);
  }
  
  protected Xid getXID(int pos)
    throws BufferUnderflowException
  {
    byte[] globalTransactionId = getByteArray(pos);
    pos += 4 + globalTransactionId.length;
    
    byte[] branchQualifier = getByteArray(pos);
    pos += 4 + branchQualifier.length;
    int formatId = getInt(pos);
    
    return new JMSXid(formatId, branchQualifier, globalTransactionId);
  }
}
