/*
 * Builds the key that groups messages into a bulk from the receiving party, receiving service,
 * action name and action type, with both sender fields fixed to "*" so senders never split a bulk.
 * Equality and hashing both come from the bracketed string, which keeps the key usable in hash
 * maps.
 */
package com.sap.engine.messaging.impl.api.collector;

import com.sap.engine.interfaces.messaging.api.Message;

public class BulkKey
{
	private String fromParty = null;
	private String toParty = null;
	private String fromService = null;
	private String toService = null;
	private String interfaceName = null;
	private String interfaceNS = null;
	
	private static final int DEFAULT_PACKET_SIZE = 5;
	
	public BulkKey(String fromParty, String toParty,String fromService, String toService, String interfaceName, String interfaceNS)
	{
		// the sender is not part of the key
		this.fromParty = "*";
		this.toParty = toParty;
		this.fromService = "*";
		this.toService = toService;
		this.interfaceName = interfaceName;
		this.interfaceNS = interfaceNS;
	}
	
	/**
	 * Reads the receiver and action values from the message, so it gives a key equal to the
	 * six-argument constructor called with those same values.
	 */
	public BulkKey(Message message)
	{
		this.fromParty = "*";
		this.toParty = message.getToParty().getName();
		this.fromService = "*";
		this.toService = message.getToService().getName();
		this.interfaceName = message.getAction().getName();
		this.interfaceNS = message.getAction().getType();
	}
	
	public boolean equals(Object obj)
	{
		return this.toString().equals(obj.toString()); // bulks are same only if their string values equal
	}
	
	public int hashCode()
	{
		return this.toString().hashCode();
	}
	
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("[");
		sb.append(this.fromParty);
		sb.append(",");
		sb.append(this.toParty);
		sb.append(",");
		sb.append(this.fromService);
		sb.append(",");
		sb.append(this.toService);
		sb.append(",");
		sb.append(this.interfaceName);
		sb.append(",");
		sb.append(this.interfaceNS);
		sb.append("]");
		return sb.toString();
	}
	
}
