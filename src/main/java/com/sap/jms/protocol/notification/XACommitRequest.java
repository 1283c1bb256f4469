/*
 * Builds and parses a commit request. After the flags and Xid header it carries a local
 * transaction id, the session id and, for each consumer, the counters of the messages it consumed.
 * The constructor writes these fields in a fixed order. Each getter recomputes its field's offset
 * from the stored Xid's array lengths, so reads do not depend on an earlier read's position. The
 * flags value is 1 for a one-phase commit and 0 otherwise.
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

public class XACommitRequest
  extends XABasePacket
  implements PacketWithSessionID
{
  public static final byte TYPE_ID = -115;
  
  public XACommitRequest() {}
  
  public XACommitRequest(Xid xid, long txid, boolean onePhase, Map<Long, Set<Long>> consumedMessages, int sessionId)
    throws JMSException
  {
    super((byte)-115, xid, onePhase ? 1 : 0);
    
    // The key set is walked three times and must yield the same order on each pass, so that ids,
    // counts and counters line up by index.
    Set<Long> consumerIds = consumedMessages.keySet();
    int nconsumers = consumerIds.size();
    
    int npcounters = 0;
    Iterator<Long> consumerIdsIterator = consumerIds.iterator();
    while (consumerIdsIterator.hasNext())
    {
      Long consumerId = consumerIdsIterator.next();
      npcounters += consumedMessages.get(consumerId).size();
    }
    // pos skips the header: the flags, the two length-prefixed id arrays and the format id.
    int pos = 4;
    pos += 4 + xid.getGlobalTransactionId().length;
    pos += 4 + xid.getBranchQualifier().length;
    pos += 4;
    allocate((byte)-115, pos + 8 + 2 * nconsumers * 8 + npcounters * 8 + 8 + 4);
    setPosition(pos);
    
    writeLong(txid);
    
    writeInt(sessionId);
    
    writeInt(nconsumers);
    consumerIdsIterator = consumerIds.iterator();
    Long consumerId;
    while (consumerIdsIterator.hasNext())
    {
      consumerId = consumerIdsIterator.next();
      writeLong(consumerId.longValue());
    }
    writeInt(nconsumers);
    consumerIdsIterator = consumerIds.iterator();
    while (consumerIdsIterator.hasNext())
    {
      consumerId = consumerIdsIterator.next();
      writeInt(consumedMessages.get(consumerId).size());
    }
    consumerIdsIterator = consumerIds.iterator();
    while (consumerIdsIterator.hasNext())
    {
      consumerId = consumerIdsIterator.next();
      Set<Long> pcounters = consumedMessages.get(consumerId);
      Iterator<Long> pcountersIterator = pcounters.iterator();
      while (pcountersIterator.hasNext())
      {
        Long pcounter = pcountersIterator.next();
        // A zero counter is rejected with a JMSException, which stops the packet from being built.
        if (pcounter.longValue() == 0L) {
          throw new JMSException("invalid pcounter found while trying to serialise XAEndRequest");
        }
        writeLong(pcounter.longValue());
      }
    }
  }
  
  public long getTxid()
    throws JMSException
  {
    Xid xid = getXID();
    // The transaction id sits directly after the Xid header.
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
    int count = readInt();
    
    // From pos the layout is: count, consumer ids, a second count, each consumer's counter count,
    // then all counters. With two consumers holding one and two counters, the ids sit at pos+4 and
    // pos+12, the counts at pos+24 and pos+28, and the counters at pos+32, pos+40 and pos+48.
    Map<Long, List<Long>> msgsPerConsumerIds = new HashMap<>(count);
    
    int pCountersOffset = 0;
    for (int i = 0; i < count; i++)
    {
      setPosition(pos + 4 + i * 8);
      long consumerId = readLong();
      
      setPosition(pos + 8 + count * 8 + i * 4);
      int pCountersCount = readInt();
      
      // pCountersOffset sums the earlier consumers' counts, so each consumer's counters start
      // after those already read.
      setPosition(pos + 8 + count * 8 + count * 4 + pCountersOffset * 8);
      List<Long> pCounters = new ArrayList<>();
      for (long pCounter = 0L; pCounter < pCountersCount; pCounter += 1L) {
        pCounters.add(Long.valueOf(readLong()));
      }
      msgsPerConsumerIds.put(Long.valueOf(consumerId), pCounters);
      pCountersOffset += pCountersCount;
    }
    return msgsPerConsumerIds;
  }
  
  public boolean isOnePhase()
    throws BufferUnderflowException
  {
    // Matches the flag value the constructor writes when onePhase is true.
    return getFlags() == 1;
  }
  
  @Override
  public int getExpectedResponsePacketType()
  {
    return -118;
  }
  
  public int getSessionID()
    throws BufferUnderflowException, BufferOverflowException
  {
    Xid xid = getXID();
    int pos = 4;
    pos += 4 + xid.getGlobalTransactionId().length;
    pos += 4 + xid.getBranchQualifier().length;
    pos += 4;
    // Skips the eight-byte transaction id that is written before the session id.
    pos += 8;
    setPosition(pos);
    
    return readInt();
  }
  
  public void setSessionID(int session_id)
    throws BufferOverflowException, BufferUnderflowException
  {
    // Always throws, so the session id can only be set through the constructor.
    throw new BufferOverflowException("Not allowed. Use the constructor to set the sessionId.");
  }
}
