/*
 * Reply to closing a queue browser. It carries the session and browser IDs under type -45, leaves
 * the layout to QueueBrowserBasePacket and is declared a PacketWithDestinationID.
 */
package com.sap.jms.protocol.notification;

import com.sap.jms.protocol.PacketWithDestinationID;

import javax.jms.JMSException;

public class QueueBrowserCloseResponse extends QueueBrowserBasePacket implements PacketWithDestinationID {
	
	public final static byte TYPE_ID = -45;

	public QueueBrowserCloseResponse() {
	}

	public QueueBrowserCloseResponse(int session_id, long browser_id)
			throws JMSException {
		super(TYPE_ID, session_id, browser_id);
	}

}
