/*
 * Defines the technical lock exception for the applocking service, whose message text is looked up
 * by resource ID through the applocking resource accessor singleton. The constants are those
 * resource IDs, and callers pass one of them, optionally with message parameters and a nested
 * cause. Each shorter constructor fills what it omits with null and delegates to the
 * three-argument one, so every instance resolves its text through the same accessor.
 */
package com.sap.engine.services.applocking.exception;

import com.sap.engine.frame.core.locking.TechnicalLockException;

public class AppLockingTechnicalLockException extends TechnicalLockException {
	
	/**
	 * Each constant's value is a key into the applocking resource bundle, not display text; these
	 * keys use the 1000 range.
	 */
	public static final String JNDI_UNBIND_FAILED                     = "applocking_1000";
  public static final String JNDI_BIND_FAILED                       = "applocking_1001";

	public static final String OBJECT_INVALID													= "applocking_1002";
	public static final String NO_USER_LOGGED_IN											= "applocking_1003";
	public static final String NO_TRANSACTION_OPEN										= "applocking_1004";
	public static final String TRANSACTION_NOT_ACTIVE							= "applocking_1005";
	public static final String TRANSACTION_INTERNAL_ERROR							= "applocking_1006";
	public static final String CONCATLENGTH_INTERNAL_ERROR							= "applocking_1007";
	public static final String TABLE_NOT_IN_CATALOG											= "applocking_1008";
	public static final String NO_COMMON_CONNECTION											= "applocking_1009";
	public static final String CATALOG_LOOKUP_FAILED									= "applocking_1010";
	public static final String NO_CONNECTION_ID_AVAILABLE							= "applocking_1011";
	public static final String LOCAL_AND_JTA_TRANSACTION_NOT_OPEN = "applocking_1012";
	public static final String LOCAL_AND_JTA_TRANSACTION_NOT_ACTIVE = "applocking_1013";
	public static final String CONNECTION_NOT_PROVIDED_BY_CONNECTOR = "applocking1014";


	public AppLockingTechnicalLockException(String resourceId, Object[] parameters, Exception nested) {
		// Hands the applocking accessor to the superclass, which is what ties the resource ID to
		// the applocking bundle.
		super(AppLockingResourceAccessor.getInstance(), resourceId, parameters, nested);
	}

	public AppLockingTechnicalLockException(String resourceId, Exception nested) {
		this(resourceId, null, nested);
	}

	public AppLockingTechnicalLockException(String resourceId, Object[] parameters) {
		this(resourceId, parameters, null);
	}

	public AppLockingTechnicalLockException(String resourceId) {
		this(resourceId, null, null);
	}

}
