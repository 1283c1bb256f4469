package com.sap.engine.interfaces.messaging.api.logger;

import com.sap.engine.interfaces.messaging.api.MessageKey;

import java.io.Serializable;

/**
 * Provides the content of a message log entry
 */
public interface MessageLogInfo extends Serializable {

	/**
	 * Returns the message key.
	 * 
	 * @return the message key.
	 */
	public MessageKey getMessageKey();

	/**
	 * Returns the location.
	 * 
	 * @return the location.
	 */
	public String getLocation();

	/**
	 * Returns the log time.
	 * 
	 * @return the log time.
	 */
	public long getLogTime();

	/**
	 * Returns the log number.
	 * 
	 * @return the log number.
	 */
	public int getLogNumber();

	/**
	 * Returns the processing state that is logged with the message.
	 * 
	 * @return the processing state.
	 */
	public ProcessingState getProcessingState();

	/**
	 * Returns if a payload is available.
	 * 
	 * @return true if the payload is part of the logs.
	 */
	public boolean isLoggedWithPayload();

}
