package com.sap.engine.services.cfs.container.deployer.impl;

import com.sap.engine.services.cfs.container.CFSException;

/**
 * This class describes exceptions which can be thrown during validation of a
 * file system deployment descriptor.
 * 
 * 
 */
class CFSDDValidationException extends CFSException {

	/**
	 * Key-based constructors; the key and arguments are passed unchanged to CFSException for
	 * message lookup.
	 */
	public CFSDDValidationException(String key) {
		super(key);
	}

	public CFSDDValidationException(String key, Object[] arguments) {
		super(key, arguments);
	}

	public CFSDDValidationException(String key, Object[] arguments,
			Throwable cause) {
		super(key, arguments, cause);
	}

}
