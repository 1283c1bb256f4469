package com.sap.engine.interfaces.messaging.api.message;

import com.sap.engine.interfaces.messaging.api.MessageKey;

/**
 * Is thrown in case of a message cannot be deleted.
 * The error code will be stored in {@link MessageAccessException#errorCode}
 */
public class MessageDeleteException extends MessageAccessException {

	/**
	 * Fixed serial version so that serialized instances stay compatible as long as the fields of
	 * this class do not change.
	 */
	private static final long serialVersionUID = 4264949820163372763L;

	/** Message is not in a final status. */
	public static final String ERROR_CODE_NOT_FINAL = "MESSAGE_STATUS_NOT_FINAL";
	
	/** Message cannot be deleted as it still within its retention time. */
	public static final String ERROR_CODE_NOT_EXPIRED = "MESSAGE_RETENTION_NOT_EXPIRED";

	/** Message belongs to a sub-sequence of EOIO message */
	public static final String ERROR_CODE_SUBSEQUENCE_EXISTS = "EOIO_SUBSEQUENCE_EXISTS";

	/** Message cannot be found. */
	public static final String ERROR_CODE_MESSAGE_NOT_FOUND = "MESSAGE_NOT_FOUND";
	

	/**
	 * Creates new message delete exception with a given detail exception and message text.
	 * 
	 * @param errorText the error text.
	 * @param nestedException the detail exception (chaining).
	 */
	public MessageDeleteException(String errorText, Exception nestedException) {
		// Keeps the nested exception as the cause so that its stack trace is preserved in the
		// error chain.
		super(errorText, nestedException);
	}

	/**
	 * Creates new message delete exception with a given message text.
	 * 
	 * @param errorText the error text.
	 */
	public MessageDeleteException(String errorText) {
		// Leaves the error code unset; callers that read errorCode must therefore handle the case
		// where no code was given.
		super(errorText);
	}

	/**
	 * Created new delete exception with a given message ID and number and a given error code (logic part of the error message).
	 *
	 * @param msgKey message ID + number which should be deleted
	 * @param errorCode logic part of the error message
	 */
	public MessageDeleteException(final MessageKey msgKey, String errorCode){
		// The key and the code are embedded in the text so the log shows which message failed and
		// why. A null key or null code is still accepted and appears in the text as "null".
		super("Cannot delete message with key " + msgKey + ". Error code: " + errorCode);
		// Also stored as a separate field so that callers can compare against the ERROR_CODE
		// constants instead of parsing the message text.
		this.errorCode = errorCode;
	}
	
}
