/*
 * Messaging exception for collector errors, carrying a text and optionally the exception that
 * caused it.
 */
package com.sap.engine.messaging.impl.api.collector;

import com.sap.engine.interfaces.messaging.api.exception.MessagingException;

public class MessageCollectorException extends MessagingException {
	public MessageCollectorException(String messageInError,
			Exception nestedException) {
		super(messageInError, nestedException);
	}

	public MessageCollectorException(String messageInError) {
		super(messageInError);
	}
}
