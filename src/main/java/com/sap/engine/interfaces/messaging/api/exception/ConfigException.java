package com.sap.engine.interfaces.messaging.api.exception;

import com.sap.engine.interfaces.messaging.api.Message;
import com.sap.engine.interfaces.messaging.api.MessageKey;

/**
 *  General MMS Configuration Exception
 */

public class ConfigException
	extends MessagingException {
	/** The MMS error code */
	public static final String ERROR_CODE = "CONFIGURATION_ERROR";

	/**
	 * Fixed stream identity for this exception class; changing it breaks reading instances written
	 * with this value.
	 */
	private static final long serialVersionUID = 42L;

	/**
	 * Initialize the exception with an error text
	 */
	public ConfigException(String errorText) {
		// errorCode keeps the base default here, so getErrorCode reports CONFIGURATION_ERROR.
		super(errorText);

	}
	
	/**
	 * Initialize the exception with a nested exception
	 */
	public ConfigException(Exception nestedException) {
		// When the nested exception is a MessagingException, its error code is copied in and
		// replaces the base default.
		super(nestedException);
	}
	
	/**
	 * Initialize the exception with an error text and a nested exception
	 */
	public ConfigException(String errorText, Exception nestedException) {
		super(errorText, nestedException);
	}

	/**
	 * Initialize the exception with an error text and the message that caused
	 * this exception
	 */
	public ConfigException(Message messageInError, String errorText) {
		super(messageInError, errorText);
	}

	/**
	 * Initialize the exception with an error text and the message that caused
	 * this exception
	 */
	public ConfigException(MessageKey messageInErrorKey, String errorText) {
		super(messageInErrorKey, errorText);
	}


	/**
	 * Initialize the exception with the message that caused this exception
	 * and a nested exception
	 */
	public ConfigException(Message messageInError, Exception nestedException) {
		super(messageInError, nestedException);
	}

	/**
	 * Initialize the exception with the key of the message that caused this
	 * exception and a nested exception
	 */
	public ConfigException(
		MessageKey messageInErrorKey,
		Exception nestedException) {
		super(messageInErrorKey, nestedException);
	}
	
	
	/**
	 * Returns the error code
	 * 
	 * @return
	 * 		The ERROR_CODE of the ConfigException (if the error code of the
	 * base class has not been set)
	 */
	public String getErrorCode() {
		// Value compare: the base default code, including one restored from a serialized stream,
		// is swapped for this class's code.
		if (MessagingException.ERROR_CODE.equals(errorCode))
			return ConfigException.ERROR_CODE;
		else
			return errorCode;
	}

}
