package com.sap.engine.messaging.impl.core.job.archiving.util;

/**
 * Exception to indicate problems with the ArchivingService.
 */
public class ArchiveServiceException extends Exception {
	/**
	 * Keep this value when changing the class so serialized forms stay compatible.
	 */
	private static final long serialVersionUID = 2386798689514570112L;

    /**
     * Creates a new instance of ArchiveServiceException
     */
    public ArchiveServiceException(String ex) {
        super(ex);
    }
    
	/**
	 * Creates a new instance of ArchiveServiceException
	 */
	public ArchiveServiceException(Throwable cause) {
		super(cause);
	}
	
	/**
	 * Creates a new instance of ArchiveServiceException
	 */
	public ArchiveServiceException(String message, Throwable cause) {
		super(message, cause);
	}
    
}
