package com.sap.engine.interfaces.messaging.api.exception;

/**
 *  Queue unavailable.
 *
 */

public class QueueUnavailableException extends MessagingException {
	/** The MMS error code */
	public static final String ERROR_CODE = "QUEUE_UNAVAILABLE";

  private static final long serialVersionUID = 42L;

	private String queueName = null;
	
	
	/**
	 * 
	 * @param queueName
	 */
	public QueueUnavailableException(String queueName) {
		// The empty text is unused, because getMessage is overridden to build its text from the
		// queue name.
		super("");
		this.queueName = queueName;
	}

	/**
	 * 
	 * @param nestedException
	 */
	public QueueUnavailableException(Exception nestedException) {
		super(nestedException);
	}
	
	/**
	 * 
	 * @return queueName
	 */
	public String getQueueName() {
		return queueName;
	}	

	
	/**
	 * @see java.lang.Throwable#getMessage()
	 */
	public String getMessage() {
		// A null queue name, as from the nested-exception constructor, comes out as "Queue
		// unavailable: null".
		return "Queue unavailable: " +queueName;
	}
	
	/**
	 * Returns the error code
	 * 
	 * @return
	 * 		The ERROR_CODE of the QueueUnavailableException (if the error code of the
	 * base class has not been set)
	 */
	public String getErrorCode() {
		// Value compare against the base default, so an unchanged code, also one restored from a
		// serialized stream, is reported as QUEUE_UNAVAILABLE.
		if (MessagingException.ERROR_CODE.equals(errorCode))
			return QueueUnavailableException.ERROR_CODE;
		else
			return errorCode;
	}	
	

}
