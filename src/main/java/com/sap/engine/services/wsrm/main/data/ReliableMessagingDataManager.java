package com.sap.engine.services.wsrm.main.data;

import com.sap.engine.interfaces.messaging.api.Action;
import com.sap.engine.interfaces.messaging.api.MessageDirection;
import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.MessageStatus;
import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.api.message.ExtendedSequenceInfo;
import com.sap.engine.interfaces.messaging.api.message.MessageDataFilter;
import com.sap.engine.interfaces.messaging.api.message.SequenceInfo;
import com.sap.engine.services.webservices.espbase.server.additions.wsa.EndpointReference;
import com.sap.engine.services.wsrm.common.Trace;
import com.sap.engine.services.wsrm.exceptions.ReliableMessagingException;
import com.sap.engine.services.wsrm.main.RMU;
import com.sap.engine.services.wsrm.main.db.SequenceMonitoringHandler;
import com.sap.engine.services.wsrm.util.AckHandler;
import com.sap.engine.services.wsrm.util.ComponentData;

import java.util.Collection;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

/**
 * This class holds data needed for reliable messaging.
 */
@SuppressWarnings("unchecked")
public class ReliableMessagingDataManager {

	public static final String VERSION_ID = "$Id: //tc/ESPExtensions/NW731EXT_08_REL/src/tc~esi~esp~wsrm~srv/_tc~esi~esp~wsrm~srv/java/com/sap/engine/services/wsrm/main/data/ReliableMessagingDataManager.java#1 $";
	
	private static final Trace TRACE = new Trace(VERSION_ID);
	
	private static ReliableMessagingDataManager SINGLETON = new ReliableMessagingDataManager();
	
	private ReliableMessagingDataManager() {
		;
	}
	
	public static ReliableMessagingDataManager getInstance() {
		return SINGLETON;
	}
	
	/**
	 * Sets the {@code messageNumber} for outbound sequence with ID {@code sequenceID}.
	 * 
	 * @param sequenceID
	 * 				The ID of the outbound sequence
	 * @param messageNumber
	 * 				The number of the last sent message in the sequence, denoted by the sequence ID {@code sequenceID}
	 */
	public void setMessageNumber(String sequenceID, long messageNumber) {
		if (sequenceID != null) {
			RMU.RMDH.messageNumbers.put(sequenceID, Long.valueOf(messageNumber));
		}
	}
	
	/**
	 * Gets the last sent message number (increased by one) for outbound sequence with ID {@code sequenceID}. 
	 * It 0 is returned, some error has occurred in the messaging system!
	 * 
	 * @param sequenceID The ID of the outbound sequence
	 * @return The last sent message number (increased by one), or 0 if some error has occurred
	 */	
	public long incrementMessageNumber(String sequenceID) {
		// Used only to tag the trace entry when the messaging system query fails.
		String SIGNATURE = "incrementMessageNumber(String)";
		long result = 0;
		if (sequenceID != null) {
			synchronized (RMU.RMDH.messageNumbers) {
			// Obtain message numbers counter from cache
			if (!RMU.RMDH.messageNumbers.containsKey(sequenceID)) {
				//If sequence info is still not present in cache or it has been 
				//cleaned up after termination of outbound sequence without acknowledgement,
				//try to obtain sequence info from the MS. This case can be observed if some 
				//outbound sequence has begun and then server has crashed. After restart of the 
				//server, any call to incrementMessageNumber(String) method retrieves information
				//from the MS.
				try {
					MessageDataFilter filter = RMU.MS_API.getMessageAccess().createMessageDataFilter();
					filter.setSequenceIds(new String[] { sequenceID });
					// The count of messages already stored under this sequence ID stands in for
					// the last used number. For example, three stored messages give a count of 3,
					// so the next number becomes 4.
					result = RMU.MS_API.getMessageAccess().getMessageCount(filter);
				} catch (MessagingException mEx) {
					TRACE.catching(SIGNATURE, mEx);
					return 0;
				}
				// Increment the result by one in order to compute the number of the next message!
				result++;
				RMU.RMDH.messageNumbers.put(sequenceID, Long.valueOf(result));
			} else { /* Yes, it is there */
				// Reading the stored value and writing the incremented one are two separate table
				// operations, so the counter advances by one per call. For example, a stored 4
				// yields 5, and 5 is stored back.
				result = RMU.RMDH.messageNumbers.get(sequenceID).longValue() + 1;
				RMU.RMDH.messageNumbers.put(sequenceID, Long.valueOf(result));
			}
			}
		}
		
		return result;
	}
	
	/**
	 * Checks whether message identified by sequence ID {@code sequenceID}, messessage direction 
	 * {@code direction} (inbound or outbound) and message number {@code msgNumber} has been 
	 * acknowledged by the provider. 
	 * 
	 * @param sequenceID
	 * 				The message sequence ID
	 * @param direction
	 * 				The message direction: inbound or outbound
	 * @param msgNumber
	 * 				The number of the checked message.
	 * @return {@code true} in case the message has been acknowledged. {@code false} - otherwise.
	 */
	public boolean isMessageAcknowledged(String sequenceID, MessageDirection direction, 
										 long msgNumber) {
		boolean result = false;
		
		// Obtain the outbound sequence acknowledgements
		synchronized(RMU.SYNC_OBJ_ACKS) {
			// Check the sequence ID parameter for appropriateness
			if (sequenceID != null) {
				// Check if message direction is outbound
				if (direction == MessageDirection.OUTBOUND) {
					// Check if there are acknowledgements for the outbound
					// messages on that sequence
					if (RMU.RMDH.seqAckedOutboundMessages.containsKey(sequenceID)) {
						// Obtain the sequence AH instance by its sequence ID
						AckHandler seqAckHandler = (AckHandler) RMU.RMDH.seqAckedOutboundMessages.get(sequenceID);
						// Check if AckHandler instance contains information for the acknowledged message number(s)
						if (seqAckHandler != null) {
							// Check if the concrete message number {@code  msgNumber} has been acknowledged
							result = seqAckHandler.isAcknowledged(msgNumber);
						}
					}
				} // Check if message direction is inbound
				  else if (direction == MessageDirection.INBOUND) {
					  // Check if there are acknowledgements for the inbound
					  // messages on that sequence
					  if (RMU.RMDH.seqAckedInboundMessages.containsKey(sequenceID)) {
						  // Obtain the sequence AH instance by its sequence ID
						  AckHandler seqAckHandler = (AckHandler) RMU.RMDH.seqAckedInboundMessages.get(sequenceID);
						  // Check if AckHandler instance contains information for the acknowledged message number(s)
						  if (seqAckHandler != null) {
							// Check if the concrete message number {@code  msgNumber} has been acknowledged
							  result = seqAckHandler.isAcknowledged(msgNumber);
						  }
					  }
				  }
			}
		}
		
		return result;
	}
	

	
	/**
	 * Applies {@code AcknowledgementRange} received by endpoint or provider to the {@code AckHandler}
	 * of the sequence {@code sequenceID} according to its direction {@code Direction}.
	 * 
	 * @param sequenceID
	 * 				The message sequence ID
	 * @param direction
	 * 				The message direction: inbound or outbound
	 * @param lower
	 * 				The lower value of the {@code acknowledgementRange}.
	 * @param upper 
	 * 				The upper value of the {@code acknowledgementRange}.
	 */
	public Vector applyAcknowledgedRange(String sequenceID, MessageDirection direction, 
									   long lower, long upper) {
		// This stays null for a null sequence ID or a direction that is neither OUTBOUND nor
		// INBOUND.
		Vector result = null;
		
		// Obtain the sequence acknowledgements
		synchronized(RMU.SYNC_OBJ_ACKS) {
			// Check the sequence ID parameter for appropriateness
			if (sequenceID != null) {
				// Check if message direction is outbound
				if (direction == MessageDirection.OUTBOUND) {
					// Check if there are acknowledgements for the outbound
					// messages on that sequence
					if (RMU.RMDH.seqAckedOutboundMessages.containsKey(sequenceID)) {
						// Obtain the sequence AH instance by its sequence ID
						AckHandler seqAckHandler = (AckHandler) RMU.RMDH.seqAckedOutboundMessages.get(sequenceID);
						// Apply acknowledgements to AckHandler instance
						result = seqAckHandler.applyAckRange(lower, upper);
					}
					else {
						// Create new AckHandler instance and insert it into the additional data manager hash table
						AckHandler seqAckHandler = new AckHandler(lower, upper);
						RMU.RMDH.seqAckedOutboundMessages.put(sequenceID, seqAckHandler);
						// Obtain the acknowledged message numbers from the {@code AckHandler} instance
						result = seqAckHandler.getAckRanges();
					}
				} // Check if message direction is inbound
				  else if (direction == MessageDirection.INBOUND) {
					  // Check if there are acknowledgements for the inbound
					  // messages on that sequence
					  if (RMU.RMDH.seqAckedInboundMessages.containsKey(sequenceID)) {
						  // Obtain the sequence AH instance by its sequence ID
						  AckHandler seqAckHandler = (AckHandler) RMU.RMDH.seqAckedInboundMessages.get(sequenceID);
						  // Apply acknowledgements to AckHandler instance
						  result = seqAckHandler.applyAckRange(lower, upper);
					  } else {
						  // Create new AckHandler instance and insert it into the 
						  // additional data manager hash table
						  AckHandler seqAckHandler = new AckHandler(lower, upper);
						  RMU.RMDH.seqAckedInboundMessages.put(sequenceID, seqAckHandler);
						  // Obtain the acknowledged message numbers from the {@code AckHandler} instance
						  result = seqAckHandler.getAckRanges();
					  }
				  }
			}
		} // End of synchronized(SYNC_OBJ_ACKS)
		
		return result;
	}

	/**
	 * Sets the message {@code messageNumber} for sequence ID {@code sequenceID}
	 *  It can be regarded as successfully delivered (either to 
	 * the service endpoint by the provider, or to the provider by the service endpoint).
	 * 
	 * @param sequenceID 
	 * 				The message sequence ID
	 * @param direction
	 * 				The message direction: inbound or outbound
	 * @param messageNumber 
	 * 				The number of the successfully delivered message
	 */
	public void setDeliveredMessage(String sequenceID, MessageDirection direction,
			long messageNumber) {
		
		// A null ID or an unknown direction records nothing.
		if (sequenceID == null) {
			return;
		}
		
		// Check if message direction is outbound
		if (direction == MessageDirection.OUTBOUND) {
			updateDeliveredOutboundMessagesCache(sequenceID, messageNumber);
		} else if (direction == MessageDirection.INBOUND) { // Check if message direction is inbound
			updateDeliveredInboundMessagesCache(sequenceID, messageNumber);
		} 
	}
	
	
	private void updateDeliveredInboundMessagesCache(String sequenceID, long messageNumber) {
		AckHandler seqAckHandler;
		// Synchronize on the hash table of inbound delivered messages
		synchronized(RMU.RMDH.deliveredInboundMessages) {
			// Obtain the AckHandler instance for the given sequence ID
			// from the hash table of inbound delivered messages
			seqAckHandler = getDeliveredMessagesFromCache(sequenceID,
					RMU.RMDH.deliveredInboundMessages);
			// A new handler starts as the one-element range [messageNumber, messageNumber].
			if (seqAckHandler == null) {
				// If there is no such AckHandler instance then add new one,
				// initializing it with the received message number
				insertAckHandlerInCache(sequenceID, 
										new AckHandler(messageNumber, messageNumber),
										RMU.RMDH.deliveredInboundMessages);
			} else {
				updateCachedAckHandler(messageNumber, seqAckHandler);
			}
		}
	}
	
	private void insertAckHandlerInCache(String sequenceID, AckHandler ackHandler, 
										 Hashtable<String, AckHandler> cache) {
		cache.put(sequenceID, ackHandler);
	}
	
	private void updateCachedAckHandler(long messageNumber, AckHandler seqAckHandler) {
		seqAckHandler.addSingleElementAckRange(messageNumber);
	}	
	
	private void updateDeliveredOutboundMessagesCache(String sequenceID, long messageNumber) {
		AckHandler seqAckHandler;
		// Synchronize on the hash table of outbound delivered messages
		synchronized(RMU.RMDH.deliveredOutboundMessages) {
			// Obtain the AckHandler instance for the given sequence ID
			// from the hash table of outbound delivered messages
			seqAckHandler = getDeliveredMessagesFromCache(sequenceID,
					RMU.RMDH.deliveredOutboundMessages);
			if (seqAckHandler == null) {
				// If there is no such AckHandler instance then add new one,
				// initializing it with the sent message number
				insertAckHandlerInCache(sequenceID, 
										new AckHandler(messageNumber, messageNumber),
										RMU.RMDH.deliveredOutboundMessages);
			} else {
				updateCachedAckHandler(messageNumber, seqAckHandler);
			}
		}
	}	
	
	/**
	 * Gets the messages that can be regarded as successfully delivered (either to 
	 * the service endpoint by the provider, or to the provider by the service endpoint)
	 * based on message direction.
	 * 
	 * @param sequenceID 
	 * 				The message sequence ID
	 * @param direction
	 * 				The message direction: inbound or outbound
	 * 
	 * @return The delivered messages
	 * @throws ReliableMessagingException 
	 * 			In case obtaining delivered messages from MS failed
	 */
    public AckHandler getDeliveredMessages(String sequenceID, MessageDirection direction) 
    	throws ReliableMessagingException {
    	AckHandler result = null;
    	
    	if (sequenceID == null) {
    		return null;
    	}
    	
		// Check if message direction is outbound
		if (direction == MessageDirection.OUTBOUND) {
			result = getDeliveredOutboundMessages(sequenceID);
		} else { // Check if message direction is inbound
			result = getDeliveredInboundMessages(sequenceID);
		}
		
		return result;
    	
    }
    
	private AckHandler getDeliveredOutboundMessages(String sequenceID) 
		throws ReliableMessagingException {
		AckHandler result = null;
		
		// Synchronize on the hash table of delivered outbound messages
		synchronized(RMU.RMDH.deliveredOutboundMessages) {
			// Try to get the cached list of delivered outbound messages for the
			// given sequence ID
			result = getDeliveredMessagesFromCache(sequenceID, RMU.RMDH.deliveredOutboundMessages);
			// Was there any cached list of messages for this sequenceID
			if (result == null) { /* No */
				// On a cache miss, the messaging system's view is loaded and cached while the
				// table lock is held. Concurrent readers of the same direction therefore wait for
				// one load instead of each querying.
				result = updateDelieveredMessagesCacheFromMS(sequenceID, 
															 MessageDirection.OUTBOUND, 
															 RMU.RMDH.deliveredOutboundMessages);
			}
		}
		
		return result;
	}
	
	private AckHandler getDeliveredInboundMessages(String sequenceID) 	
		throws ReliableMessagingException {
		AckHandler result = null;
		
		// Synchronize on the hash table of delivered inbound messages
		synchronized(RMU.RMDH.deliveredInboundMessages) {
			// Try to get the cached list of delivered inbound messages for the
			// given sequence ID
			result = getDeliveredMessagesFromCache(sequenceID, RMU.RMDH.deliveredInboundMessages);
			// Was there any cached list of messages for this sequenceID
			if (result == null) { /* No */
				result = updateDelieveredMessagesCacheFromMS(sequenceID, 
															 MessageDirection.INBOUND, 
															 RMU.RMDH.deliveredInboundMessages);
			}
		}
		
		return result;
	}
	
	private AckHandler updateDelieveredMessagesCacheFromMS(String sequenceID, 
			MessageDirection messageDirection, Hashtable<String, AckHandler> cache) 
			throws ReliableMessagingException {
		AckHandler result = getDeliveredMessagesFromMS(sequenceID, messageDirection);
		cache.put(sequenceID, result);
		return result;
	}

	private AckHandler getDeliveredMessagesFromCache(String sequenceID, 
													 Hashtable<String, AckHandler> cache) {
		return cache.get(sequenceID);
	}	
    
	/**
	 * Collects the numbers of the messages of the sequence that the MS reports as delivered.
	 */
	private AckHandler getDeliveredMessagesFromMS(String sequenceID, MessageDirection direction) 
		throws ReliableMessagingException {
		
        String SIGNATURE = "getDeliveredMessagesFromMS(String, MessageDirection)";
        AckHandler result = new AckHandler();
        
        try {
			Map<MessageKey, SequenceInfo> mapStatus = RMU.MS_API.getMessageAccess().
				getSequenceInfoMap(sequenceID, direction);
			
			for (Map.Entry<MessageKey, SequenceInfo> entry : mapStatus.entrySet()) {
				// Only entries with status DELIVERED count. Their sequence numbers are added one
				// at a time as single-element ranges.
				if (MessageStatus.DELIVERED.equals(entry.getValue().getMessageStatus())) {
					result.addSingleElementAckRange(entry.getValue().getSequenceNumber());
				}
			}

			return result;
			
		} catch (MessagingException ex) {
			// Messaging failures are wrapped so callers of getDeliveredMessages see a
			// ReliableMessagingException.
			throw new ReliableMessagingException(
					"Obtaining delivered messages from MS failed", ex);
		}
    }
	
	/**
	 * Gets the WS-Addressing {@link EndpointReference} instance of the sender's {@code acksTo}
	 * property, corresponding to sequence {@code sequenceID}. 
	 * 
	 * @param sequenceID
	 * 				The ID of the sequence for which was requested the {@code acksTo} informaton
	 * @return The WS-Addressing {@link EndpointReference} instance of the {@code acksTo}
	 * 			property.
	 */
	public EndpointReference getAcksTo(String sequenceID) {
		if (sequenceID == null) {
			return null;
		}
		return RMU.RMDH.seqAcksTo.get(sequenceID);
	}
	
	/**
	 * Sets the WS-Addressing {@link EndpointReference} instance of the sender's {@code acksTo}
	 * property, corresponding to outbound sequence {@code sequenceID}. 
	 * 
	 * @param sequenceID
	 * 				The outbound sequence ID for which is set the {@code acksTo} informaton
	 * @param acksTo
	 * 				The sender's {@code acksTo} information
	 */
	public void setAcksTo(String sequenceID, EndpointReference acksTo) {
		// A null acksTo is ignored, so an earlier value stays in place.
		if (acksTo != null) {
			RMU.RMDH.seqAcksTo.put(sequenceID, acksTo);
		}
	}
	
	/**
	 * Gets the URL of the terminationTo property of the outbound sequence identified by the
	 * given ID. {@code null} is returned in case the ID is unknown to the Reliable
	 * Messaging service. If the URL is not found in the cache, the MS is queried
	 * to find out if there is some outbound message with the given sequence ID.
	 * 
	 * @param sequenceID
	 *            The ID of the sequence for which the terminationTo URL should be found.
	 * @return The URL of the {@code terminationTo} property, or {@code null}     
	 */
	public String getTermTo(String sequenceID) {
		
		String SIGNATURE = "getTermTo(String)";
		String termTo = null;
		
		if (sequenceID == null) {
			return null;
		}
		
		// The lock covers both the cache miss and the refill, so concurrent callers for a missing
		// entry query the messaging system one after another.
		synchronized (RMU.RMDH.seqTermTo) {
			// Obtain the terminationTo URL from the cache using the sequence ID provided
			termTo = RMU.RMDH.seqTermTo.get(sequenceID);
			
			// If the cache does not contain information for
			// given sequence, then try to obtain this information from the MS
			if (termTo == null) {
				
				try {
					Map<MessageKey, ExtendedSequenceInfo> tmp = 
						RMU.MS_API.getMessageAccess().getExtendedSequenceInfoMap(
							"WS-RM", MessageDirection.OUTBOUND, sequenceID);
					Iterator<Map.Entry<MessageKey, ExtendedSequenceInfo>> entries = tmp.entrySet().iterator();
					// Only the first outbound message found is used. Its endpoint address is taken
					// as the terminationTo URL.
					Map.Entry<MessageKey, ExtendedSequenceInfo> entry = entries.hasNext() ? entries.next() : null;
					if (entry != null) {
						termTo = entry.getValue().
							getMessageProperties().endpoint.getAddress();
						setTermTo(sequenceID, termTo);
					}
					
				} catch (MessagingException mEx) {
					// On failure, null is returned and nothing is cached, so the next call queries
					// again.
					TRACE.catching(SIGNATURE, mEx);
				}
				
			}
		}
		
		return termTo;
		
	}	
	
	public void setTermTo(String sequenceID, String termTo) {
		RMU.RMDH.seqTermTo.put(sequenceID, termTo);
	}
	
	/**
	 * Gets the the sequence duration property for the given sequence ID. If 0 is returned the sequence 
	 * duration is not set (infinity).
	 * 
	 * @param sequenceID
	 *            The ID of the sequence for which duration time should be found.
	 * @return The duration time in milliseconds, or 0 in case no duration is present for the sequence
	 *            with the given ID.
	 */
	public Long getExpiration(String sequenceID) {

		// Both a null ID and an unknown ID give 0, which means no expiration.
		if (sequenceID == null)
			return 0L;

		Long expiration = RMU.RMDH.seqExpires.get(sequenceID);
		if (expiration == null) {
			return 0L;
		}

		return expiration;
	}
	
	/**
	 * Stores the sequence duration property for the given sequence ID.
	 * @param sequenceID ID of the sequence for which the duration is sought.
	 * @param expDuration The value in milliseconds
	 */
	public void setExpiration(String sequenceID, long expDuration) {
		// Negative durations are stored as 0, that is, as no expiration. For example, -5 is stored
		// as 0.
		RMU.RMDH.seqExpires.put(sequenceID, Math.max(expDuration, 0L));
	}
	
	/**
	 * Gets the id of the billateral sequence for the outbound sequence identified by the parameter
	 * in outSequenceID. In case the outbound sequence ID is unknown {@code null} is returned.
	 */
	public String getInboundSequenceId(String outSequenceID) {
		if (outSequenceID == null) {
			return null;
		}
		
		return RMU.RMDH.inSequences.get(outSequenceID);
	}	
	
	/**
	 * Maps the outbound sequence ID to its inbound counterpart.
	 *
	 * @param inSequenceID
	 * @param outSequenceID
	 */
	public void setInboundOutboundSequenceId(String inSequenceID, String outSequenceID) {
		// The key is the outbound ID and the value the inbound ID, the reverse of the parameter
		// order.
		RMU.RMDH.inSequences.put(outSequenceID, inSequenceID);
	}
	
	/**
	 * Gets the number of the last received message in the inbound sequence with
	 * the given ID. In case that number is undefined or the sequence ID was not
	 * recognized by the Reliable Messaging service, 0 is returned.
	 * 
	 * @param sequenceID
	 *            The ID of the inbound sequence.
	 * @return The number of the last received message, or 0 in case the
	 *            sequence ID is not recognized by the Reliable Messaging
	 *            service.
	 */
	public Long getLastMessageNumberInbound(String sequenceID) {

		// An unknown or null ID gives 0.
		Long result = RMU.RMDH.inboundSequence2LastMsgNumber.get(sequenceID);

		if (result == null) {
			result = 0L;
		}

		return result;
	}
	
	/**
	 * Updates the number of the last received message in the inbound sequence
	 * with the given ID.
	 * 
	 * @param sequenceID
	 *            The ID of the inbound sequence.
	 * @param messageNumber
	 *            The number of the last received message.
	 */
	public void updateLastMessageNumberInbound(String sequenceID, Long messageNumber) {
		RMU.RMDH.inboundSequence2LastMsgNumber.put(sequenceID, messageNumber);
	}
	
	/**
	 * Gets the number of the last known message in outbound sequence.
	 * This is the number of the last message in the sequence, or 0 
	 * in case the sequence ID is unknown to the MS. If the number is not in the hashtable,
	 * the data source (MS) is queried to find out the last number.
	 * 
	 * @param sequenceID
	 *            The ID of the sequence.
	 * @return The number of the last message, or 0 in case the sequence ID is
	 *            unknown to the MS.
	 */
	public Long getLastMessageNumberOutbound(final String sequenceID) {

		String SIGNATURE = "getLastMessage(String)";

		if (sequenceID == null) {
			return 0L;
		}

		Long result = 0L;

		// The cache miss and the refill run under one lock, so only one caller queries the
		// messaging system for a given miss at a time.
		synchronized (RMU.RMDH.outboundSequence2LastMsgNumber) {

			// First, obtain the number of the last message from the cache
			result = RMU.RMDH.outboundSequence2LastMsgNumber.get(sequenceID);

			// If the cache does not contain information for the last message and the given sequence, then
			// try to obtain this information from the MS
			if (result == null) {
				TRACE
						.debugT(SIGNATURE, new StringBuilder().append(
								"Last message number for sequence ID ").append(
								sequenceID).append(
								" not found in hashtables.").append(
								" This could happen due to engine crash or the messaging system reassigned a"
										+ " message to a different server node.").append(
								" Will try to find the last message number in the messaging system.").toString());

				try {
					result = getLastMessageNumberOutboundFromMS(sequenceID);
				} catch (MessagingException mEx) {
					TRACE.catching(SIGNATURE, mEx);
				}
				
				// If the lookup failed or found no LastMessage, 0 is cached. Later calls then
				// return 0 without querying again until the entry is updated.
				if (result == null) {
					result = 0L;
				}

				// Update last message number outbound
				updateLastMessageNumberOutbound(sequenceID, result);
			}
		}

		return result;
	}

	/**
	 * Looks up the number of the LastMessage of the outbound sequence in the MS.
	 *
	 * @return the sequence number, or {@code null} if the MS has no such message
	 */
	private Long getLastMessageNumberOutboundFromMS(String sequenceID) throws MessagingException {
		
		// Try to get last message by Action
		Map<MessageKey, ExtendedSequenceInfo> sequenceInfoMap = RMU.MS_API.getMessageAccess()
			.getExtendedSequenceInfoMapForAction(
				"WS-RM", 
				MessageDirection.OUTBOUND, 
				sequenceID,
				new Action("http://schemas.xmlsoap.org/ws/2005/02/rm/LastMessage"));
		
		Iterator<Map.Entry<MessageKey, ExtendedSequenceInfo>> iterator = sequenceInfoMap.entrySet().iterator();
		// Only the first matching LastMessage entry is used.
		if (iterator.hasNext()) {
			Map.Entry<MessageKey, ExtendedSequenceInfo> entry = iterator.next();
			return entry.getValue().getSequenceNumber();
		} 
		
		return null;
	}
	
	/**
	 * Updates the number of the last sent message in outbound sequence with ID
	 * sequenceID.
	 * 
	 * @param sequenceID
	 *            The ID of the sequence.
	 * @param number
	 *            The number of the last message.
	 */
	public void updateLastMessageNumberOutbound(String sequenceID, Long number) {
		RMU.RMDH.outboundSequence2LastMsgNumber.put(sequenceID, number);
	}
	
	/**
	 * Gets the time of creation of the sequence with the given ID. In case the
	 * sequence ID is unknown the method returns <code>null</code>.
	 * 
	 * @param sequenceID
	 *            The ID of the sequence.
	 * @return The sequence's time of creation, or <code>null</code> in case
	 *            sequence ID is unknown.
	 */
	public Long getSequenceStartTime(String sequenceID) {
		if (sequenceID == null) {
			return null;
		}
		
		return RMU.RMDH.seqStart.get(sequenceID);
	}
	
    /**
     * Removes all stored build-in endpoint related keys.
     */
    public void removeAllBuildInEndpointKeys() {
    	RMU.RMDH.buildInKeys.clear();
    	RMU.RMDH.subNames.clear();
    }
    
	/**
	 * 
	 * Returns build in endpoint related keys
	 * @param name
	 * @return
	 */
	public HashSet<String> getBuildInEndpointKeys(String name) {
		return RMU.RMDH.buildInKeys.get(name);
	}

	/**
	 * 
	 * Removes build in endpoint related keys
	 * @param name
	 * @return
	 */
	public HashSet<String> removeBuildInEndpointKeys(String name) {
		// Recursive calls pass only non-null sub names, so this check only rejects a null from the
		// outside caller.
		if (name == null) {
			throw new IllegalArgumentException("Name parameter is null");
		}

		// The keys of this name are taken out first. Then each sub name is removed recursively and
		// its keys are merged in. This way a whole application, web service and binding chain is
		// cleared by removing its top name.
		HashSet<String> result = RMU.RMDH.buildInKeys.remove(name);
		// The sub-name links of this name are left in the table. Only the keys along the chain are
		// removed.
		HashSet<String> subNames = RMU.RMDH.subNames.get(name);
		if (subNames != null) {
			for (Iterator<String> iter = subNames.iterator(); iter.hasNext();) {
				String subName = iter.next();
				// The last level of the chain stores a null sub name, and that null entry ends the
				// recursion.
				if (subName != null) {
					// When this name had no keys of its own, the first non-null sub result becomes
					// the result set. Later sub results are merged into it.
					if (result != null) {
						HashSet<String> toAdd = removeBuildInEndpointKeys(subName);
						if (toAdd != null){
							result.addAll(toAdd);
						}
					} else {
						result = removeBuildInEndpointKeys(subName);
					}
				}
			}
		} 
		return result;
	}

	/**
	 * 
	 * Adds build in endpoint related keys
	 * @param appName
	 * @param wsName
	 * @param bdName
	 * @param keys
	 */
	public void addBuildInEndpointKeys(String appName, String wsName, String bdName, HashSet<String> keys) { //NOPMD
		// This builds a three-level chain of names by concatenation. With app "A", service "W" and
		// binding "B", the names are "A", "AW" and "AWB". Each level stores the same keys and
		// links to the next level; "AWB" links to null.
		addBuildInEndpointKeys(appName, appName + wsName, keys);
		addBuildInEndpointKeys(appName + wsName, appName + wsName + bdName, keys);
		addBuildInEndpointKeys(appName + wsName + bdName, null, keys);
	}
	
	protected void addBuildInEndpointKeys(String name, String subName, HashSet<String> keys) {
		// get stores keys for name
		HashSet<String> storedKeys = RMU.RMDH.buildInKeys.get(name);
		if (storedKeys == null){
			// no stored keys for name, so create
			RMU.RMDH.buildInKeys.put(name, (HashSet<String>) keys.clone());
		} else { /* Good, stored keys ans new ones should be united */
			// The keys of an existing name are merged with the new ones, never replaced.
			storedKeys.addAll(keys);
		}
		
		// important - now set the relationship between the KEYS
		HashSet<String> subNames = RMU.RMDH.subNames.get(name);
		if (subNames == null){
			subNames = new HashSet<String>();
			subNames.add(subName);
			RMU.RMDH.subNames.put(name, subNames);
		} else {
			subNames.add(subName);
		}
	}

	public ComponentData getComponentData(String applicationName) {
		return (ComponentData) RMU.RMDH.applicationData.get(applicationName);
	}
	
	public void setComponentData(String applicationName, String applicationComponentName, String softwareComponentName) {
		RMU.RMDH.applicationData.put(applicationName, new ComponentData(applicationComponentName, softwareComponentName));
	}
	
	public void removeComponentData(String applicationName) {
		RMU.RMDH.applicationData.remove(applicationName);
	}
	
	public String getTechnicalSequenceID(String logicalSequenceID) {
		String technicalSequenceID = RMU.RMDH.apiSequenceID.get(logicalSequenceID);
		if (technicalSequenceID == null) {
			// Try to restore mapping from DB
			technicalSequenceID = SequenceMonitoringHandler.selectTechnicalSequenceId(logicalSequenceID);
			// The database may also hold the "N/A" marker. Only a real technical ID is cached, in
			// both directions, so the two maps stay inverse to each other. A null or "N/A" result
			// is still returned to the caller as it is.
			if (technicalSequenceID != null && !technicalSequenceID.equals("N/A")) {
				RMU.RMDH.apiSequenceID.put(logicalSequenceID, technicalSequenceID);
				RMU.RMDH.wsrmSequenceID.put(technicalSequenceID, logicalSequenceID);
			}
		}
		return technicalSequenceID;
	}
	
	public void initConsumerSequence(String logicalSeqID) {
		// "N/A" marks a sequence whose technical ID is not yet known. getTechnicalSequenceID never
		// caches this marker, and updateSequenceMapping replaces it.
		RMU.RMDH.apiSequenceID.put(logicalSeqID, "N/A");
		updateLastMessageNumberOutbound(logicalSeqID, 0L);
		// An empty terminationTo URL is cached so that getTermTo returns it directly instead of
		// querying the messaging system.
		setTermTo(logicalSeqID, "");
		// Starting the counter at 0 makes the first incrementMessageNumber call hand out message
		// number 1.
		setMessageNumber(logicalSeqID, 0L);
	}
	
	public void initProviderSequence(String sequenceID) {
		updateLastMessageNumberInbound(sequenceID, 0L);
	}
	
	public void updateSequenceMapping(String logicalSeqID, String technicalSeqID) {
		// The mapping is persisted before the caches are updated, so getTechnicalSequenceID can
		// restore it after the caches are lost.
		SequenceMonitoringHandler.insertMapping(logicalSeqID, technicalSeqID);
		RMU.RMDH.apiSequenceID.put(logicalSeqID, technicalSeqID);
		RMU.RMDH.wsrmSequenceID.put(technicalSeqID, logicalSeqID);
	}

	public Collection<String> getMSSequencesPendingTermination() {
		return RMU.RMDH.msSequencesPendingTermination;
	}

	public void queueMSSequenceForTermination(String sequenceID) {
		RMU.RMDH.msSequencesPendingTermination.offer(sequenceID);
	}

	
}
