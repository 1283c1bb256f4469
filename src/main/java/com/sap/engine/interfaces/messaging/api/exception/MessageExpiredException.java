package com.sap.engine.interfaces.messaging.api.exception;

import com.sap.engine.interfaces.messaging.api.Message;
import com.sap.engine.interfaces.messaging.api.MessageKey;

/**
 *  General MMS Message Expired Exception
 */

public class MessageExpiredException
	extends MessagingException {
	/** The MMS error code */
	public static final String ERROR_CODE = "MESSAGE_EXPIRED";

	/**
	 * Fixed stream identity for this exception class; changing it breaks reading instances written
	 * with this value.
	 */
	private static final long serialVersionUID = 42L;

	/**
	 * Initialize the exception with an error text
	 */
	public MessageExpiredException(String errorText) {
		// errorCode keeps the base default here, so getErrorCode reports MESSAGE_EXPIRED.
		super(errorText);

	}
	
	/**
	 * Initialize the exception with a nested exception
	 */
	public MessageExpiredException(Exception nestedException) {
		// When the nested exception is a MessagingException, its error code is copied in and
		// replaces the base default.
		super(nestedException);
	}
	
	/**
	 * Initialize the exception with an error text and a nested exception
	 */
	public MessageExpiredException(String errorText, Exception nestedException) {
		super(errorText, nestedException);
	}

	/**
	 * Initialize the exception with an error text and the message that caused
	 * this exception
	 */
	public MessageExpiredException(Message messageInError, String errorText) {
		// The base constructor casts the message to TransportableMessage to get its key, so other
		// Message types fail with ClassCastException.
		super(messageInError, errorText);
	}	

	/**
	 * Initialize the exception with an error text and the message that caused
	 * this exception
	 */
	public MessageExpiredException(MessageKey messageInErrorKey, String errorText) {
		super(messageInErrorKey, errorText);
	}	


	/**
	 * Initialize the exception with the message that caused this exception
	 * and a nested exception
	 */
	public MessageExpiredException(
		Message messageInError,
		Exception nestedException) {
		super(messageInError, nestedException);
	}

	/**
	 * Initialize the exception with the key of the message that caused this
	 * exception and a nested exception
	 */
	public MessageExpiredException(
		MessageKey messageInErrorKey,
		Exception nestedException) {
		super(messageInErrorKey, nestedException);
	}
	
	/**
	 * Returns the error code
	 * 
	 * @return
	 * 		The ERROR_CODE of the MessageExpiredException (if the error code of the
	 * base class has not been set)
	 */
	public String getErrorCode() {
		// Value compare: the base default code, including one restored from a serialized stream,
		// is swapped for this class's code.
		if (MessagingException.ERROR_CODE.equals(errorCode))
			return MessageExpiredException.ERROR_CODE;
		else
			return errorCode;
	}	

}
