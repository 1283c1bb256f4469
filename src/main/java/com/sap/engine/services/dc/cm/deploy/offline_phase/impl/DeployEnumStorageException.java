package com.sap.engine.services.dc.cm.deploy.offline_phase.impl;

/**
 * The internally used runtime exception wrapping a problem occurred
 * with the deployment data storage.
 * 
 */
class DeployEnumStorageException extends RuntimeException {

    /**
	 * Serial Version UID.
	 */
	private static final long serialVersionUID = -8670751895972914501L;

	/**
     * Constructor.
     * @param cause the cause of the exception.
     */
    DeployEnumStorageException(Throwable cause) {
        // Unchecked, so storage failures can pass through the Enumeration methods, which cannot
        // declare checked exceptions.
        super(cause);
    }      
}
