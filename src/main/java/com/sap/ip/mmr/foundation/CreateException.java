package com.sap.ip.mmr.foundation;

/**
 * Exception signalling that a repository structure or instance could
 * not be created.
 */
public class CreateException extends JmiException {

	/**
	 * Message id used when reflective structures cannot be generated.
	 */
    public final static String CREATE_STRUCTURE_ERROR = "2600";

	/**
	 * Message id used when an instance cannot be generated.
	 */
    public final static String CREATE_INSTANCE_ERROR = "2601";

	
	/**
	 * messageID is a message id such as CREATE_STRUCTURE_ERROR.
	 */
	public CreateException(String messageID) {
		super(messageID);
	}

	/**
	 * args fill the placeholders of the message text.
	 */
	public CreateException(String msgID, Object[] args) {
		super(msgID, args);
	}

}
