/*
 * Request that reports messages whose delivery failed, grouped by consumer ID.
 * RequestWithMessageID encodes the session ID and the message-ID map. The expected reply is
 * MessageDeliveryFailedResponse, and toString adds a readable dump after the superclass output.
 */
package com.sap.jms.protocol.notification;

import java.io.PrintWriter;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.jms.JMSException;

public class MessageDeliveryFailedRequest extends RequestWithMessageID {

	// This packet has Delivery.
	// For more information, see RequestWithMessageID class. 

	public static final byte TYPE_ID = -9;
	
	public MessageDeliveryFailedRequest()
	{
		super();
	}
	
	public MessageDeliveryFailedRequest(int sessionID, Map<Long, Set<Long>> msgIdsPerConsumer)
			throws JMSException
	{
		super(TYPE_ID, sessionID, msgIdsPerConsumer);
	}

	public int getExpectedResponsePacketType() {
		return MessageDeliveryFailedResponse.TYPE_ID;
	}
	
	/**
	 * Prints each consumer ID followed by its message IDs, with labels right-aligned to 30
	 * characters. If the map has no consumers, only the header line is printed.
	 */
	@Override
	protected void toString(PrintWriter out) throws Exception{
		super.toString(out);
		Map<Long, List<Long>> msgIdsPerConsumer = this.getDeliveredMessages();
		out.println("------------------------------ MessageDeliveryFailedRequest ----------------------------------");

		Set<Long> consumerIds = msgIdsPerConsumer.keySet();
		for (Long consumerId : consumerIds){
			out.printf("%30s %d\n", "ConsumerID:", consumerId);
			List<Long> msgIds = msgIdsPerConsumer.get(consumerId);
			for (Long msgId : msgIds){
				out.printf("%30s %d\n", "MessageID:", msgId);
			}
		}
	}
}
