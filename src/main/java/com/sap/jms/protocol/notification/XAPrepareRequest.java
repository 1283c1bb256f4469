/*
 * Builds and reads the prepare packet for an XA branch. The superclass constructor writes the
 * flags and Xid, then this constructor reallocates the buffer and appends the txid, the session
 * id, the consumer ids, the per-consumer counts and the pcounters, taken from a map of consumer id
 * to pcounter set. The txid, session id and consumer readers each decode the stored Xid first to
 * find where it ends, then seek to fixed offsets past that point. The session id can only be set
 * through the constructor.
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
 * Same layout as XACommitRequest except flags are always 0; the reply is an XAPrepareResponse
 * carrying the vote.
 */
public class XAPrepareRequest
  extends XABasePacket
  implements PacketWithSessionID
{
  public static final byte TYPE_ID = -117;
  
  /**
   * Each key's set is sized with get(...).size(), so every key needs a non-null set; an empty map
   * writes two zero counts and no pcounters.
   */
  public XAPrepareRequest(Xid xid, long txid, Map<Long, Set<Long>> consumedMessages, int sessionId)
    throws JMSException
  {
    super((byte)-117, xid, 0);
    
    Set<Long> consumerIds = consumedMessages.keySet();
    int nconsumers = consumerIds.size();
    
    // Totals the set sizes so the buffer can be sized up front; sets of sizes 2 and 1 give 3.
    int npcounters = 0;
    Iterator<Long> consumerIdsIterator = consumerIds.iterator();
    while (consumerIdsIterator.hasNext())
    {
      Long consumerId = consumerIdsIterator.next();
      npcounters += consumedMessages.get(consumerId).size();
    }
    // Offset where the Xid ends: 4 for flags, length-prefixed gtrid and bqual, then 4 for the
    // format id; an 8-byte gtrid and 4-byte bqual give 4+12+8+4 = 28.
    int pos = 4;
    pos += 4 + xid.getGlobalTransactionId().length;
    pos += 4 + xid.getBranchQualifier().length;
    pos += 4;
    // Full-size reallocation: Xid end + txid + ids and counts + pcounters + extra 12 bytes.
    allocate((byte)-117, pos + 8 + 2 * nconsumers * 8 + npcounters * 8 + 8 + 4);
    // The write calls that follow are relative and advance the position, so their order fixes the
    // layout.
    setPosition(pos);
    
    writeLong(txid);
    
    // The session id sits 8 bytes past the Xid end, behind the txid, which is where getSessionID
    // seeks.
    writeInt(sessionId);
    
    writeInt(nconsumers);
    consumerIdsIterator = consumerIds.iterator();
    Long consumerId;
    while (consumerIdsIterator.hasNext())
    {
      consumerId = consumerIdsIterator.next();
      writeLong(consumerId.longValue());
    }
    // getMsgsPerConsumerIds reads only the first count and steps over this second one.
    writeInt(nconsumers);
    consumerIdsIterator = consumerIds.iterator();
    while (consumerIdsIterator.hasNext())
    {
      consumerId = consumerIdsIterator.next();
      writeInt(consumedMessages.get(consumerId).size());
    }
    // Pcounters for all consumers follow each other with no separators; readers locate them by
    // summing the per-consumer counts.
    consumerIdsIterator = consumerIds.iterator();
    while (consumerIdsIterator.hasNext())
    {
      consumerId = consumerIdsIterator.next();
      Set<Long> pcounters = consumedMessages.get(consumerId);
      Iterator<Long> pcountersIterator = pcounters.iterator();
      while (pcountersIterator.hasNext())
      {
        Long pcounter = pcountersIterator.next();
        // Zero is not accepted as a pcounter value; the whole serialization fails.
        if (pcounter.longValue() == 0L) {
          throw new JMSException("invalid pcounter found while trying to serialise XAEndRequest");
        }
        writeLong(pcounter.longValue());
      }
    }
  }
  
  /**
   * Recomputes the Xid end from the stored Xid lengths, then reads the 8-byte txid there.
   */
  public long getTxid()
    throws JMSException
  {
    Xid xid = getXID();
    int pos = 4;
    pos += 4 + xid.getGlobalTransactionId().length;
    pos += 4 + xid.getBranchQualifier().length;
    pos += 4;setPosition(pos);
    
    return readLong();
  }
  
  /**
   * Reads sections by absolute offsets, so these offsets must match the constructor's write order.
   */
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
    // A count of 0 skips the loop and returns an empty map.
    int count = readInt();
    
    Map<Long, List<Long>> msgsPerConsumerIds = new HashMap<>(count);
    
    int pCountersOffset = 0;
    // With count 2 and the first count at P, the ids are at P+4 and P+12, the second count is at
    // P+20, the counts are at P+24 and P+28, and the pcounters start at P+32.
    for (int i = 0; i < count; i++)
    {
      setPosition(pos + 4 + i * 8);
      long consumerId = readLong();
      
      setPosition(pos + 8 + count * 8 + i * 4);
      int pCountersCount = readInt();
      
      // pCountersOffset counts pcounters of earlier consumers, each taking 8 bytes.
      setPosition(pos + 8 + count * 8 + count * 4 + pCountersOffset * 8);
      List<Long> pCounters = new ArrayList<>();
      for (long pCounter = 0L; pCounter < pCountersCount; pCounter += 1L) {
        pCounters.add(Long.valueOf(readLong()));
      }
      // Lists keep the stored order; the writer took the ids from map keys, so each id appears
      // once.
      msgsPerConsumerIds.put(Long.valueOf(consumerId), pCounters);
      pCountersOffset += pCountersCount;
    }
    return msgsPerConsumerIds;
  }
  
  public XAPrepareRequest() {}
  
  @Override
  public int getExpectedResponsePacketType()
  {
    return -121;
  }
  
  /**
   * Skips the Xid and the 8-byte txid to reach the session id int.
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
   * Always throws, whatever the argument.
   */
  public void setSessionID(int session_id)
    throws BufferOverflowException, BufferUnderflowException
  {
    throw new BufferOverflowException("Not allowed. Use the constructor to set the sessionId.");
  }
}
