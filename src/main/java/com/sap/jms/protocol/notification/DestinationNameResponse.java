package com.sap.jms.protocol.notification;

import com.sap.jms.protocol.BufferUnderflowException;
import com.sap.jms.protocol.PacketImpl;

import javax.jms.JMSException;

/**
 * Response that holds only a destination name, stored as UTF-8 starting at position 0.
 */
public class DestinationNameResponse extends PacketImpl {

	public static final byte TYPE_ID = -102;
	
	// This packet has attribute: name (String)
	// In this packet, there is no main part, only optional data 
	public static final int POS_NAME = 0; // String

	
	
	public DestinationNameResponse() throws JMSException {
		super();
	}

	public DestinationNameResponse(String name) throws JMSException {
		// The buffer is sized to the UTF-8 byte length of the name, which may differ from its
		// character count.
		super(TYPE_ID, strlenUTF8(name));
		this.setUTF8(POS_NAME, name);
	}
	
	/**
	 * Returns name of destination from the buffer
	 * @return name of the destination
	 */
	public String getName() throws BufferUnderflowException {
		return this.getString(POS_NAME);
	}
}
