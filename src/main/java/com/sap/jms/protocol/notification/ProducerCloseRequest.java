/*
 * Request to close a producer, identified by session and producer IDs through ProducerBasePacket;
 * the expected reply type is ProducerCloseResponse's.
 */
package com.sap.jms.protocol.notification;

import javax.jms.JMSException;

public class ProducerCloseRequest extends ProducerBasePacket {

	public final static byte TYPE_ID = -39;
		
	public ProducerCloseRequest() {
	}

	public ProducerCloseRequest(int session_id, long producer_id)
			throws JMSException {
		super(TYPE_ID, session_id, producer_id);
	}

	public int getExpectedResponsePacketType() {
		return ProducerCloseResponse.TYPE_ID;
	}
}
