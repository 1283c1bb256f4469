package com.sap.engine.interfaces.messaging.api.exception;

import com.sap.engine.interfaces.messaging.api.Message;
import com.sap.engine.interfaces.messaging.api.MessageKey;

/**
 *  General MMS Payload Format Exception This Exception is used to
 * signal any formatting related problems in the payload part of a message.
 */

public class PayloadFormatException
	extends MessageFormatException {
	/** The MMS error code */
	public static final String ERROR_CODE = "INVALID_PAYLOAD_FORMAT";

	/**
	 * Fixed stream identity for this exception class; changing it breaks reading instances written
	 * with this value.
	 */
	private static final long serialVersionUID = 42L;

	/**
	 * Initialize the exception with an error text
	 */
	public PayloadFormatException(String errorText) {
		// errorCode keeps the base default, and this class's override wins over the
		// MessageFormatException one.
		super(errorText);

	}
	
	/**
	 * Initialize the exception with a nested exception
	 */
	public PayloadFormatException(Exception nestedException) {
		// When the nested exception is a MessagingException, its error code is copied in and
		// replaces the base default.
		super(nestedException);
	}
	
	/**
	 * Initialize the exception with an error text and a nested exception
	 */
	public PayloadFormatException(String errorText, Exception nestedException) {
		super(errorText, nestedException);
	}

	/**
	 * Initialize the exception with an error text and the message that caused
	 * this exception
	 */
	public PayloadFormatException(Message messageInError, String errorText) {
		// The base constructor casts the message to TransportableMessage to get its key, so other
		// Message types fail with ClassCastException.
		super(messageInError, errorText);
	}	

	/**
	 * Initialize the exception with an error text and the message that caused
	 * this exception
	 */
	public PayloadFormatException(MessageKey messageInErrorKey, String errorText) {
		super(messageInErrorKey, errorText);
	}	


	/**
	 * Initialize the exception with the message that caused this exception
	 * and a nested exception
	 */
	public PayloadFormatException(
		Message messageInError,
		Exception nestedException) {
		super(messageInError, nestedException);
	}

	/**
	 * Initialize the exception with the key of the message that caused this
	 * exception and a nested exception
	 */
	public PayloadFormatException(
		MessageKey messageInErrorKey,
		Exception nestedException) {
		super(messageInErrorKey, nestedException);
	}

	/**
	 * Returns the error code
	 * 
	 * @return
	 * 		The ERROR_CODE of the PayloadFormatException (if the error
	 * code of the base class has not been set)
	 */
	public String getErrorCode() {
		// Value compare: only the base default, including one restored from a serialized stream,
		// is reported as INVALID_PAYLOAD_FORMAT, not as the parent's code.
		if (MessagingException.ERROR_CODE.equals(errorCode))
			return PayloadFormatException.ERROR_CODE;
		else
			return errorCode;
	}	

}
