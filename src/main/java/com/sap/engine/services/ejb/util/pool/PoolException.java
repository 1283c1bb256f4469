package com.sap.engine.services.ejb.util.pool;

import com.sap.engine.services.ejb.EJBResourceAccessor;
import com.sap.exception.BaseException;

/**
 * This class is used in pool operations as checked exception.
 */
public final class PoolException extends BaseException {
	
	/**
	 * Standard constructor
	 * 
	 * @param cause The underlying cause of the pool failure.
	 */
	public PoolException(Throwable cause) {
	  // Messages are resolved through the EJB resource accessor's location.
	  super(EJBResourceAccessor.location, cause);
	}
	
}
