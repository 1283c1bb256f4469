package com.sap.engine.messaging.impl.core.job.archiving.util;

/**
 * Used to indicate that an archiving run of the 
 * TwoPhaseArchivingTemplate has been unsuccessful.
 */
public class TwoPhaseArchivingException extends Exception{
	
	/**
	 * Keep this value when changing the class so serialized forms stay compatible.
	 */
	private static final long serialVersionUID = 8738617023666503780L;

    /**
     * Creates a new instance of typed TwoPhaseArchivingException
     */
    public TwoPhaseArchivingException(String ex) {
        super(ex);
    }
    
	/**
	 * Creates a new instance of TwoPhaseArchivingException
	 */
	public TwoPhaseArchivingException(Throwable cause) {
		super(cause);
	}
	
	/**
	 * Creates a new instance of TwoPhaseArchivingException
	 */
	public TwoPhaseArchivingException(String message, Throwable cause) {
		super(message, cause);
	}
}
