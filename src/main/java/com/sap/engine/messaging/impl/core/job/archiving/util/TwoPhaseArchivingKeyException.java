package com.sap.engine.messaging.impl.core.job.archiving.util;

/**
 * Used to signal that something unexpected has happened when accessing the 
 * class implementing TwoPhaseArchivingKeyStore.
 */
public class TwoPhaseArchivingKeyException extends Exception {
	/**
	 * Keep this value when changing the class so serialized forms stay compatible.
	 */
	private static final long serialVersionUID = -5571310312683167264L;

    /**
     * Creates a new instance of typed TwoPhaseArchivingKeyException
     */
    public TwoPhaseArchivingKeyException(String ex) {
        super(ex);
    }
    
	/**
	 * Creates a new instance of TwoPhaseArchivingKeyException
	 */
	public TwoPhaseArchivingKeyException(Throwable cause) {
		super(cause);
	}
	
	/**
	 * Creates a new instance of TwoPhaseArchivingKeyException
	 */
	public TwoPhaseArchivingKeyException(String message, Throwable cause) {
		super(message, cause);
	}
}
