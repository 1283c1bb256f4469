package com.sap.engine.messaging.impl.api.collector;

import com.sap.engine.interfaces.messaging.api.Message;

import java.util.List;

/**
 * Runs either a whole bulk or a single triggering message.
 */
public interface IAggregateExecutor
{
	public BulkResult execute(List messages);

	/**
	 * Processes only the triggering message and return result
	 * 
	 * @return Returns Null in case of no exception else the exception
	 */
	public Exception execute(Message message);
}
