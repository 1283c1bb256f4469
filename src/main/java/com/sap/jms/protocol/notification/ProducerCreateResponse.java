/*
 * Reply to producer creation, carrying the session and producer IDs through ProducerBasePacket
 * under type -38.
 */
package com.sap.jms.protocol.notification;

import javax.jms.JMSException;

public class ProducerCreateResponse extends ProducerBasePacket {
	
	public final static byte TYPE_ID = -38;

	public ProducerCreateResponse() {
	}

	public ProducerCreateResponse(int session_id, long producer_id)
			throws JMSException {
		super(TYPE_ID, session_id, producer_id);
	}
}
