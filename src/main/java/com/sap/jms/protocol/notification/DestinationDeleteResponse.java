/*
 * Builds and reads a fixed 12-byte notification packet that holds a connection ID followed by a
 * destination ID. The full constructor writes both values, and getDestinationID reads the int back
 * from offset 8. The no-argument constructor does no setup of its own.
 */
package com.sap.jms.protocol.notification;

import com.sap.jms.protocol.BufferUnderflowException;
import com.sap.jms.protocol.PacketWithConnectionIDImpl;
import com.sap.jms.protocol.PacketWithDestinationID;

import javax.jms.JMSException;

public class DestinationDeleteResponse extends PacketWithConnectionIDImpl implements PacketWithDestinationID {

	public static final byte TYPE_ID = -100;

	/**
	 * The destination ID follows the 8-byte connection ID and fills bytes 8 to 11, so SIZE must
	 * remain POS_DESTINATION_ID + 4.
	 */
	static final protected int POS_DESTINATION_ID = 8; // int (32 bits)
	static final protected int SIZE = 12;  // long (8 bytes) + int (4 bytes)


	public DestinationDeleteResponse() {
	}

	public DestinationDeleteResponse(long client_id, int destination_id)
			throws JMSException {
		super(TYPE_ID, SIZE, client_id);
		setInt(POS_DESTINATION_ID, destination_id);
	}


	public int getDestinationID() throws BufferUnderflowException {
		return getInt(POS_DESTINATION_ID);
	}
	
}
