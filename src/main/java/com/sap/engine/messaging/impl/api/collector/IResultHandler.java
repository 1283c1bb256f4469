package com.sap.engine.messaging.impl.api.collector;

/**
 * Bulk mode is set per message ID before results are handed over.
 */
public interface IResultHandler
{
	public void setBulkModeOn(String msgID); // set the flag from outside

	public boolean isBulkModeOn(String msgID); // check within the handler

	public void handleResults(BulkResult results); //do the handling from outside
}
