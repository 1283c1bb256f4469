/*
 * Reply to queue browser creation. It carries the session and browser IDs under type -43, leaves
 * the layout to QueueBrowserBasePacket and is declared a PacketWithDestinationID.
 */
package com.sap.jms.protocol.notification;

import com.sap.jms.protocol.PacketWithDestinationID;

import javax.jms.JMSException;

public class QueueBrowserCreateResponse extends QueueBrowserBasePacket implements PacketWithDestinationID {

	public final static byte TYPE_ID = -43;

	public QueueBrowserCreateResponse() {
	}

	public QueueBrowserCreateResponse(int session_id, long browser_id)
			throws JMSException {
		super(TYPE_ID, session_id, browser_id);
	}


}
