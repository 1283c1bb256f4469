/*
 * Acknowledgement reply packet. One constructor builds a packet tagged -81 with only the type, and
 * the other wraps received bytes from offset onward.
 */
package com.sap.jms.protocol.notification;

import com.sap.jms.protocol.PacketImpl;

public class MessageAcknowledgeResponse extends PacketImpl {
	
	public static final byte TYPE_ID = -81;
	
	public MessageAcknowledgeResponse() {
		super(TYPE_ID);
	}
	
	public MessageAcknowledgeResponse(byte[] buffer, final int offset, int size) {
		super(buffer, offset, size);
	}
}
