/*
 * Reply to an enumeration request under type -47. The session and browser IDs are laid out by
 * QueueBrowserBasePacket, and this class adds no fields of its own.
 */
package com.sap.jms.protocol.notification;

import com.sap.jms.protocol.PacketWithDestinationID;

import javax.jms.JMSException;

public class QueueBrowserEnumerationResponse extends QueueBrowserBasePacket implements PacketWithDestinationID {

	public final static byte TYPE_ID = -47;

	public QueueBrowserEnumerationResponse() {
	}

	public QueueBrowserEnumerationResponse(int session_id, long browser_id)
			throws JMSException {
		super(TYPE_ID, session_id, browser_id);
	}


}
