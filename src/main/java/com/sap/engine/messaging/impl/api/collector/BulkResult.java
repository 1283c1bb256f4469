/*
 * Holds the outcome of one bulk run for each message ID: successful IDs go in a list and failed
 * IDs are mapped to their exception. Callers query either side by ID.
 */
package com.sap.engine.messaging.impl.api.collector;

import com.sap.engine.interfaces.messaging.api.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BulkResult
{
	private List<String> succesfulMsgIDs = new ArrayList<String>();
	private Map<String, Exception> errorMsgVsException = new HashMap<String, Exception>();
	/**
	 * Every message gets the same outcome. For three messages and success false, all three IDs map
	 * to the one exception e and the success list stays empty.
	 */
	public BulkResult(List<Message> aggregateMessage, boolean success,
			Exception e)
	{
		Iterator<Message> i = aggregateMessage.iterator();
		while (i.hasNext())
		{
			Message message = i.next();
			if (success) // both success and failure happen for the entire bulk
			{
				succesfulMsgIDs.add(message.getMessageId());
			} else
			{
				this.errorMsgVsException.put(message.getMessageId(), e);
			}
		}
	}
	public BulkResult(List<String> succesfulMsgIDs,
			Map<String, Exception> errorMsgVsException)
	{
		this.succesfulMsgIDs.addAll(succesfulMsgIDs);
		// The map is kept as passed, not copied, so a null map makes both failure lookups return
		// null.
		this.errorMsgVsException = errorMsgVsException;
	}
	public List<String> getSuccessfulMsgIDs()
	{
		return this.succesfulMsgIDs;
	}
	public List<String> getUnSuccessfulMsgIDs()
	{
		if (this.errorMsgVsException != null)
		{
			return new ArrayList<String>(errorMsgVsException.keySet());
		} else
		{
			return null;
		}
	}
	public boolean isMsgSuccesful(String msgID)
	{
		return this.succesfulMsgIDs.contains(msgID);
	}
	public Exception getExceptionForMsg(String msgID)
	{
		if (this.errorMsgVsException != null)
		{
			return this.errorMsgVsException.get(msgID);
		} else
		{
			return null;
		}
	}
}
