package com.sap.jms.protocol.notification;

import com.sap.jms.protocol.PacketWithSessionIDImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.jms.JMSException;

/**
 * Reply that gives, per consumer, a set of pCounter and delay interval pairs.
 */
public class MessageDeliveryFailedResponse extends PacketWithSessionIDImpl {
	public static class DelayedDeliveryInfo {
		public long pCounter;
		public long delayInterval;
	}
	
	// This packet has attribute Delay Info.
	// The packet has follows structure:
	//    Packet Header + session_ID + nconsumers(int)
	//    + Array of consumer ID (long) + Array of pCounters sizes for corresponded consumers (int)
	//    + Array of pCounters and delay intervals for corresponded consumers (both: long) 

	public static final byte TYPE_ID = -10;

	/**
	 * Start position for delay info
	 */
	private final static int POS_DELAY_INFO = 8; // int 
	
	/**
	 * Default constructor
	 */
	public MessageDeliveryFailedResponse()
	{
		super();
	}

	/**
	 * Constructor providing the delay info of each consumer together with the session ID
	 * 
	 * @param sessionID 		Session ID
	 * @param info 				Delay info objects per consumer ID
	 * @throws JMSException 	if the packet cannot be built
	 */
	public MessageDeliveryFailedResponse(int sessionID, Map<Long, Set<DelayedDeliveryInfo>> info)
			throws JMSException 
	{
		// The initial 4-byte body holds only the session ID; allocate below resizes it once the
		// counts are known.
		super(TYPE_ID, 4, sessionID);// initialize 4 byte for session ID

		Set<Long> consumerIds = info.keySet();
		int nconsumers = consumerIds.size(); // how many consumers
		int npcounters = 0;
		// The pair total must be known before allocation, because every pair takes 16 bytes.
		for (Long consumerId: consumerIds)
		{
			npcounters += info.get(consumerId).size();
		}
		
		int pos = POS_DELAY_INFO;

		// Example: with 2 consumers and 3 pairs the size is 8 + 4 + 16 + 8 + 48 = 84 bytes.
		allocate(TYPE_ID, pos + 4  + nconsumers * 8 + nconsumers * 4 + npcounters * 8 * 2);
		
		setPosition(pos);
		writeInt(nconsumers);
		// All three loops walk the same keySet, so the IDs, counts and pairs stay in matching
		// order.
		for (Long consumerId : consumerIds)
		{
			writeLong(consumerId);
		}
		for (Long consumerId : consumerIds)
		{
			Set<DelayedDeliveryInfo> pcounters = info.get(consumerId);
			writeInt(pcounters.size());
		}
		for (Long consumerId : consumerIds)
		{
			Set<DelayedDeliveryInfo> pcounters = info.get(consumerId);
			for (DelayedDeliveryInfo pcounter : pcounters)
			{
				writeLong(pcounter.pCounter);
				writeLong(pcounter.delayInterval);
			}
		}
	}
	
	/**
	 * Deserializes the response and returns the delay intervals grouped by consumer IDs.
	 * 
	 * @return			Map the consumer IDs of messages to their delay intervals.
	 * @throws JMSException If deserialization fails
	 */
	public Map<Long, Set<DelayedDeliveryInfo>> getDelayIntervals()
			throws JMSException 
	{
		final int pos = POS_DELAY_INFO;
		
		setPosition(pos);
		// Reads the consumer count written first by the constructor; the arrays below are located
		// from it.
		final int count = readInt();
		final Map<Long, Set<DelayedDeliveryInfo>> intervals = 
				new HashMap<Long, Set<DelayedDeliveryInfo>>(count);
		
		int pCountersOffset = 0;
		for (int i = 0; i < count; i++) 
		{
			// Consumer IDs form an array of 8-byte entries right after the count.
			setPosition(pos + 4 + i * 8);
			long consumerId = readLong();
			
			// The per-consumer pair counts follow as 4-byte ints, after all consumer IDs.
			setPosition(pos + 4 + count * 8 + i * 4);
			int pCountersCount = readInt();
			
			// pCountersOffset counts longs already read, so multiplying by 8 gives the byte offset
			// of this consumer's pairs.
			setPosition(pos + 4 + count * 8 + count * 4 + pCountersOffset * 8);
			Set<DelayedDeliveryInfo> messages = new HashSet<DelayedDeliveryInfo>(pCountersCount);
			for (long pCounter = 0; pCounter < pCountersCount; pCounter++) 
			{
				DelayedDeliveryInfo tmp = new DelayedDeliveryInfo();
				tmp.pCounter = readLong();
				tmp.delayInterval = readLong(); // 8-byte long
				// DelayedDeliveryInfo uses identity equality, so identical pairs are still kept as
				// separate entries.
				messages.add(tmp);
			}
			intervals.put(consumerId, messages);
			// Each pair is two longs, so the offset advances by twice the pair count.
			pCountersOffset += pCountersCount * 2;
		}
		return intervals;
	}
}
