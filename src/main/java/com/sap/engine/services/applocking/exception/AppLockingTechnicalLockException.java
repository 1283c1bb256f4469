/*
 * Reports technical failures of the app-locking service as TechnicalLockExceptions whose message
 * text comes from AppLockingResourceAccessor. The string constants are resource IDs passed as
 * resourceID. Each shorter constructor delegates to the three-argument one, filling in null for
 * the missing arguments or cause.
 */
package com.sap.engine.services.applocking.exception;

import com.sap.engine.frame.core.locking.TechnicalLockException;

/**
 * base class for all exceptions that are thrown inside the locking service
 * and that should be reported as technical problems to the caller
 *
 */
public class AppLockingTechnicalLockException extends TechnicalLockException {
	
	public static final String JNDI_UNBIND_FAILED = "applocking_1000";
	public static final String JNDI_BIND_FAILED = "applocking_1001";
	public static final String OBJECT_INVALID = "applocking_1002";
	public static final String NO_USER_LOGGED_IN = "applocking_1003";
	public static final String NO_TRANSACTION_OPEN = "applocking_1004";
	public static final String TRANSACTION_NOT_ACTIVE = "applocking_1005";
	public static final String TRANSACTION_INTERNAL_ERROR = "applocking_1006";
	public static final String CONCATLENGTH_INTERNAL_ERROR = "applocking_1007";
	public static final String TABLE_NOT_IN_CATALOG = "applocking_1008";
	public static final String NO_COMMON_CONNECTION = "applocking_1009";
	public static final String CATALOG_LOOKUP_FAILED = "applocking_1010";
	public static final String NO_CONNECTION_ID_AVAILABLE = "applocking_1011";
	public static final String LOCAL_AND_JTA_TRANSACTION_NOT_OPEN = "applocking_1012";
	public static final String LOCAL_AND_JTA_TRANSACTION_NOT_ACTIVE = "applocking_1013";
	public static final String CONNECTION_NOT_PROVIDED_BY_CONNECTOR = "applocking_1014";
	public static final String USERCONTEXT_INTERNAL_ERROR = "applocking_1015";
	
	/**
	 * All other constructors end here, so every instance uses the same resource accessor.
	 */
	public AppLockingTechnicalLockException(String resourceID, Object[] args, Exception cause) {
		super(AppLockingResourceAccessor.getInstance(), resourceID, args, cause);
	}
	
	public AppLockingTechnicalLockException(String resourceID, Exception cause) {
		this(resourceID, null, cause);
	}
	
	public AppLockingTechnicalLockException(String resourceID, Object[] args) {
		this(resourceID, args, null);
	}
	
	public AppLockingTechnicalLockException(String resourceID) {
		this(resourceID, null, null);
	}
}
