package com.sap.engine.interfaces.messaging.api.exception;

import com.sap.engine.interfaces.messaging.api.Message;
import com.sap.engine.interfaces.messaging.api.MessageKey;

/**
 *  General MMS Message Format Exception. This Exception is used to signal
 * formatting related problems in a message.
 */

public class MessageFormatException
	extends MessagingException {
	/** The MMS error code */
	public static final String ERROR_CODE = "INVALID_MESSAGE_FORMAT";

	/**
	 * Fixed stream identity; subclasses such as PayloadFormatException declare their own.
	 */
	private static final long serialVersionUID = 42L;

	/**
	 * Initialize the exception with an error text
	 */
	public MessageFormatException(String errorText) {
		// errorCode keeps the base default here, so getErrorCode reports INVALID_MESSAGE_FORMAT.
		super(errorText);

	}
	
	/**
	 * Initialize the exception with a nested exception
	 */
	public MessageFormatException(Exception nestedException) {
		// When the nested exception is a MessagingException, its error code is copied in and
		// replaces the base default.
		super(nestedException);
	}
	
	/**
	 * Initialize the exception with an error text and a nested exception
	 */
	public MessageFormatException(String errorText, Exception nestedException) {
		super(errorText, nestedException);
	}

	/**
	 * Initialize the exception with an error text and the message that caused
	 * this exception
	 */
	public MessageFormatException(Message messageInError, String errorText) {
		// The base constructor casts the message to TransportableMessage to get its key, so other
		// Message types fail with ClassCastException.
		super(messageInError, errorText);
	}	

	/**
	 * Initialize the exception with an error text and the message that caused
	 * this exception
	 */
	public MessageFormatException(MessageKey messageInErrorKey, String errorText) {
		super(messageInErrorKey, errorText);
	}	


	/**
	 * Initialize the exception with the message that caused this exception
	 * and a nested exception
	 */
	public MessageFormatException(
		Message messageInError,
		Exception nestedException) {
		super(messageInError, nestedException);
	}

	/**
	 * Initialize the exception with the key of the message that caused this
	 * exception and a nested exception
	 */
	public MessageFormatException(
		MessageKey messageInErrorKey,
		Exception nestedException) {
		super(messageInErrorKey, nestedException);
	}
		
	/**
	 * Returns the error code
	 * 
	 * @return
	 * 		The ERROR_CODE of the MessageFormatException (if the error code
	 * of the base class has not been set)
	 */
	public String getErrorCode() {
		// Value compare: the base default code, including one restored from a serialized stream,
		// is swapped for this class's code.
		if (MessagingException.ERROR_CODE.equals(errorCode))
			return MessageFormatException.ERROR_CODE;
		else
			return errorCode;
	}	

}
