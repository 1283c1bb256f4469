package com.sap.engine.interfaces.messaging.api.exception;

/**
 * This exception allows to stop the processing of a message / async message list at an adapter.
 * It carries a {@link RetryMode} that controls how the retry should continue, and optional parameters.
 */
public class RetryControlException extends MessagingException {

	private static final long serialVersionUID = 42L;
	public static final String ERROR_CODE = "RETRY_CONTROL";
	/**
	 * Stays null unless a constructor sets it; there is no setter.
	 */
	private RetryMode retryMode = null;
	private Object[] params = null;

	/**
	 * constructor for RetryControlException
	 * @param errorText a text displayed in the log from the adapter
	 * @param retryMode the RetryMode to control the way retry should continue
	 */
	public RetryControlException(String errorText, RetryMode retryMode) {
		// errorCode keeps the base default here, so getErrorCode reports RETRY_CONTROL.
		super(errorText);
		this.retryMode = retryMode; 
	}
		
	/**
	 * constructor for RetryControlException
	 * @param errorText a text displayed in the log from the adapter
	 * @param retryMode the RetryMode to control the way retry should continue
	 * @param params parameters which can be accepted by the retry implementation of an adapter    
	 */
	public RetryControlException(String errorText, RetryMode retryMode, Object[] params) {
		super(errorText);
		this.retryMode = retryMode;
		this.params = params; 
	}

	/**
	 * constructor for RetryControlException
	 * @param errorText a text displayed in the log from the adapter
	 * @param cause the nested exception
	 * @param retryMode the RetryMode to control the way retry should continue
	 */
	public RetryControlException(String errorText, Exception cause, RetryMode retryMode) {
		// A MessagingException cause passes on its own code, which then replaces RETRY_CONTROL.
		super(errorText, cause);
		this.retryMode = retryMode; 
	}

	/**
	 * constructor for RetryControlException
	 * @param errorText a text displayed in the log from the adapter
	 * @param cause the nested exception
	 * @param retryMode the RetryMode to control the way retry should continue
	 * @param params parameters which can be accepted by the retry implementation of an adapter    
	 */
	public RetryControlException(String errorText, Exception cause, RetryMode retryMode, Object[] params) {
		super(errorText, cause);
		this.retryMode = retryMode; 
		this.params = params;
	}

	/**
	 * @return the retryMode given on construction
	 */
	public RetryMode getRetryMode() {
		return retryMode;
	}

	/**
	 * The parameters supplied when creating the RetryControlException
	 * @return the Object array holding the parameters, or null if none were given
	 */
	public Object[] getParams() {
		// The array given on construction is stored as is and handed back unchanged; null when
		// none was given.
		return params;
	}
	

	

	/**
	 * Returns the error code
	 * 
	 * @return
	 * 		The ERROR_CODE of the RetryControlException (if the error code of the
	 * base class has not been set)
	 */
	public String getErrorCode() {
		// Value compare against the base default, so an unchanged code, also one restored from a
		// serialized stream, is reported as RETRY_CONTROL.
		if (MessagingException.ERROR_CODE.equals(errorCode))
			return RetryControlException.ERROR_CODE;
		else
			return errorCode;
	}	
	

}
