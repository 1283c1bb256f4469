package com.sap.engine.interfaces.messaging.api.systemstatus;

import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.MessageStatus;

/**
 * EOIO monitoring.
 *
 *
 */
public interface EOIOMonitorEntry {

	/**
	 * Gets the message identifier
	 * and the context information.
	 *
	 * @return message key
	 */
	MessageKey getMessageKey();

	/**
	 * Gets the message status.
	 *
	 * @return message status
	 */
	MessageStatus getMessageStatus();

	/**
	 * Gets the serialization context value.
	 *
	 * @return context value
	 */
	String getSerializationContextValue();

	/**
	 * Gets the sequence number
	 *
	 * @return sequence number
	 */
	long getSequenceNumber();

}
