/*
 * Enumeration request for a queue browser, which it names by session and browser IDs laid out by
 * QueueBrowserBasePacket. getExpectedResponsePacketType pairs it with
 * QueueBrowserEnumerationResponse.
 */
package com.sap.jms.protocol.notification;

import com.sap.jms.protocol.PacketWithDestinationID;

import javax.jms.JMSException;

public class QueueBrowserEnumerationRequest extends QueueBrowserBasePacket  implements PacketWithDestinationID {

	public final static byte TYPE_ID = -46;


	public QueueBrowserEnumerationRequest() {
	}

	public QueueBrowserEnumerationRequest(int session_id, long browser_id)
			throws JMSException {
		super(TYPE_ID, session_id, browser_id);
	}

	public int getExpectedResponsePacketType() {
		return QueueBrowserEnumerationResponse.TYPE_ID;
	}

}
