/*
 * Acknowledgement request packet. The constructor passes the session ID and the per-consumer sets
 * of message IDs to RequestWithMessageID for encoding, and getExpectedResponsePacketType pairs it
 * with MessageAcknowledgeResponse.
 */
package com.sap.jms.protocol.notification;

import java.util.Map;
import java.util.Set;

import javax.jms.JMSException;

public class MessageAcknowledgeRequest extends RequestWithMessageID {
	
	// This packet has Acceptance.
	// For more information, see RequestWithMessageID class. 

	public static final byte TYPE_ID = -80;
	

	public MessageAcknowledgeRequest() {
		super();
	}

	public MessageAcknowledgeRequest(int session_id, Map<Long, Set<Long>> msgIdsPerConsumer)
			throws JMSException
	{
		super(TYPE_ID, session_id, msgIdsPerConsumer);
	}

	public int getExpectedResponsePacketType() {
		return MessageAcknowledgeResponse.TYPE_ID;
	}
	
}
