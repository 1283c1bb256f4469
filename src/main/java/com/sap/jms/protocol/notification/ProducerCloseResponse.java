/*
 * Reply to a producer close, carrying the session and producer IDs through ProducerBasePacket
 * under type -40.
 */
package com.sap.jms.protocol.notification;

import javax.jms.JMSException;

public class ProducerCloseResponse extends ProducerBasePacket {

	public final static byte TYPE_ID = -40;
	
	public ProducerCloseResponse() {
	}

	public ProducerCloseResponse(int session_id, long producer_id)
			throws JMSException {
		super(TYPE_ID, session_id, producer_id);

	}

}
