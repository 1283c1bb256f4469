/*
 * Builds and reads the rollback packet for an XA branch, using the shared layout: flags and Xid
 * from the superclass, then the txid, the session id, consumer ids, per-consumer counts and
 * pcounters. The constructor sizes and fills the buffer in one pass order. The txid, session id
 * and consumer readers decode the Xid first to locate its end and then seek to fixed offsets from
 * there. isOnePhase reads back the flag the constructor set.
 */
package com.sap.jms.protocol.notification;

import com.sap.jms.protocol.BufferOverflowException;
import com.sap.jms.protocol.BufferUnderflowException;
import com.sap.jms.protocol.PacketWithSessionID;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.jms.JMSException;
import javax.transaction.xa.Xid;

/**
 * Same layout as XACommitRequest; flag 1 means one-phase.
 */
public class XARollbackRequest
  extends XABasePacket
  implements PacketWithSessionID
{
  public static final byte TYPE_ID = -116;
  
  public XARollbackRequest(Xid xid, long txid, boolean onePhase, Map<Long, Set<Long>> consumedMessages, int sessionId)
    throws JMSException
  {
    // The flag is 1 for one-phase and 0 otherwise, and isOnePhase tests for exactly 1.
    super((byte)-116, xid, onePhase ? 1 : 0);
    
    // The key set is iterated four times (for sizing, ids, counts and pcounters), so each pass
    // must see the same keys in the same order.
    Set<Long> consumerIds = consumedMessages.keySet();
    int nconsumers = consumerIds.size();
    
    int npcounters = 0;
    Iterator<Long> consumerIdsIterator = consumerIds.iterator();
    while (consumerIdsIterator.hasNext())
    {
      Long consumerId = consumerIdsIterator.next();
      npcounters += consumedMessages.get(consumerId).size();
    }
    // Xid end offset; with a 16-byte gtrid and an empty bqual it is 4+20+4+4 = 32.
    int pos = 4;
    pos += 4 + xid.getGlobalTransactionId().length;
    pos += 4 + xid.getBranchQualifier().length;
    pos += 4;
    // Buffer reallocated to hold the consumer and pcounter sections after the Xid.
    allocate((byte)-116, pos + 8 + 2 * nconsumers * 8 + npcounters * 8 + 8 + 4);
    // Writing starts at the Xid end, so the flags and Xid written by the superclass stay
    // untouched.
    setPosition(pos);
    
    writeLong(txid);
    
    writeInt(sessionId);
    
    // The first consumer count, which the reader uses to size its map and loop.
    writeInt(nconsumers);
    consumerIdsIterator = consumerIds.iterator();
    Long consumerId;
    while (consumerIdsIterator.hasNext())
    {
      consumerId = consumerIdsIterator.next();
      writeLong(consumerId.longValue());
    }
    // A repeated count; the reader steps over it using fixed offsets.
    writeInt(nconsumers);
    consumerIdsIterator = consumerIds.iterator();
    while (consumerIdsIterator.hasNext())
    {
      consumerId = consumerIdsIterator.next();
      writeInt(consumedMessages.get(consumerId).size());
    }
    // Pcounters written in the same key-set order as the ids and counts so the reader pairs them
    // correctly.
    consumerIdsIterator = consumerIds.iterator();
    while (consumerIdsIterator.hasNext())
    {
      consumerId = consumerIdsIterator.next();
      Set<Long> pcounters = consumedMessages.get(consumerId);
      Iterator<Long> pcountersIterator = pcounters.iterator();
      while (pcountersIterator.hasNext())
      {
        Long pcounter = pcountersIterator.next();
        // Zero pcounters abort construction with a JMSException.
        if (pcounter.longValue() == 0L) {
          throw new JMSException("invalid pcounter found while trying to serialise XAEndRequest");
        }
        writeLong(pcounter.longValue());
      }
    }
  }
  
  public XARollbackRequest() {}
  
  /**
   * Seeks to the Xid end and reads the txid written first by the constructor.
   */
  public long getTxid()
    throws JMSException
  {
    Xid xid = getXID();
    int pos = 4;
    pos += 4 + xid.getGlobalTransactionId().length;
    pos += 4 + xid.getBranchQualifier().length;
    pos += 4;
    setPosition(pos);
    
    return readLong();
  }
  
  public Map<Long, List<Long>> getMsgsPerConsumerIds()
    throws JMSException
  {
    Xid xid = getXID();
    int pos = 4;
    pos += 4 + xid.getGlobalTransactionId().length;
    pos += 4 + xid.getBranchQualifier().length;
    pos += 4;
    pos += 8;
    pos += 4;
    
    setPosition(pos);
    // With count 0 the method returns an empty map.
    int count = readInt();
    
    Map<Long, List<Long>> msgsPerConsumerIds = new HashMap<>(count);
    
    int pCountersOffset = 0;
    // Example: 3 consumers with counts 2, 0, 1 read pcounter slots 0 to 1, none, then slot 2, with
    // the offset growing 0, 2, 2, 3.
    for (int i = 0; i < count; i++)
    {
      setPosition(pos + 4 + i * 8);
      long consumerId = readLong();
      
      setPosition(pos + 8 + count * 8 + i * 4);
      int pCountersCount = readInt();
      
      // Seek to this consumer's slice of the flat pcounter section.
      setPosition(pos + 8 + count * 8 + count * 4 + pCountersOffset * 8);
      List<Long> pCounters = new ArrayList<>();
      for (long pCounter = 0L; pCounter < pCountersCount; pCounter += 1L) {
        pCounters.add(Long.valueOf(readLong()));
      }
      // An empty list is stored for a consumer whose count is 0.
      msgsPerConsumerIds.put(Long.valueOf(consumerId), pCounters);
      pCountersOffset += pCountersCount;
    }
    return msgsPerConsumerIds;
  }
  
  /**
   * The session id is read 8 bytes past the Xid end, after the txid.
   */
  public int getSessionID()
    throws BufferUnderflowException, BufferOverflowException
  {
    Xid xid = getXID();
    int pos = 4;
    pos += 4 + xid.getGlobalTransactionId().length;
    pos += 4 + xid.getBranchQualifier().length;
    pos += 4;
    pos += 8;
    setPosition(pos);
    
    return readInt();
  }
  
  /**
   * Any flag value other than 1 counts as not one-phase.
   */
  public boolean isOnePhase()
    throws BufferUnderflowException
  {
    return getFlags() == 1;
  }
  
  public void setSessionID(int session_id)
    throws BufferOverflowException, BufferUnderflowException
  {
    // Session id is part of the fixed layout and cannot be reset after construction.
    throw new BufferOverflowException("Not allowed. Use the constructor to set the sessionId.");
  }
  
  @Override
  public int getExpectedResponsePacketType()
  {
    return -118;
  }
}
