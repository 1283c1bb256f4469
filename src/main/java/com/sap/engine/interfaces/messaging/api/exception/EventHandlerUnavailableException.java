package com.sap.engine.interfaces.messaging.api.exception;

/**
 *  EventHandler unavailable.
 *
 */

public class EventHandlerUnavailableException extends MessagingException {
	/** The MMS error code */
	public static final String ERROR_CODE = "EVENT_HANDLER_UNAVAILABLE";

    private static final long serialVersionUID = 42L;

	private String protocol = null;
	
	
	/**
	 * 
	 * @param protocol
	 */
	public EventHandlerUnavailableException(String protocol) {
		// The empty text is unused, because getMessage is overridden to build its text from the
		// protocol.
		super("");
		this.protocol = protocol;
	}

	/**
	 * 
	 * @param nestedException
	 */
	public EventHandlerUnavailableException(Exception nestedException) {
		super(nestedException);
	}
	
	/**
	 * 
	 * @return protocol
	 */
	public String getProtocol() {
		return protocol;
	}	

	
	/**
	 * @see java.lang.Throwable#getMessage()
	 */
	public String getMessage() {
		// A null protocol, as from the nested-exception constructor, comes out as "Protocol:
		// null".
		return "EventHander unavailable. Protocol: " +protocol;
	}
	
	/**
	 * Returns the error code
	 * 
	 * @return
	 * 		The ERROR_CODE of the EventHandlerUnavailableException (if the error code of the
	 * base class has not been set)
	 */
	public String getErrorCode() {
		// Value compare against the base default, so an unchanged code, also one restored from a
		// serialized stream, is reported as EVENT_HANDLER_UNAVAILABLE.
		if (MessagingException.ERROR_CODE.equals(errorCode))
			return EventHandlerUnavailableException.ERROR_CODE;
		else
			return errorCode;
	}	
	

}
