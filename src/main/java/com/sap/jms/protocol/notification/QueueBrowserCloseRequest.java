/*
 * Request to close a queue browser, built from session and browser IDs by QueueBrowserBasePacket
 * and declared a PacketWithDestinationID. getExpectedResponsePacketType returns the fixed packet
 * type -36.
 */
package com.sap.jms.protocol.notification;

import com.sap.jms.protocol.PacketWithDestinationID;

import javax.jms.JMSException;

public class QueueBrowserCloseRequest extends QueueBrowserBasePacket implements PacketWithDestinationID {
	
	public final static byte TYPE_ID = -44;

	public QueueBrowserCloseRequest() {
	}

	public QueueBrowserCloseRequest(int session_id, long browser_id)
			throws JMSException {
		super(TYPE_ID, session_id, browser_id);
	}

	public int getExpectedResponsePacketType() {
		return -36;
	}


}
