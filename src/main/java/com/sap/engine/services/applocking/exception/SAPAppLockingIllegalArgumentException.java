/*
 * Defines the illegal-argument exception for the applocking service, whose message is resolved by
 * resource ID through the applocking resource accessor singleton. The constants are the IDs that
 * callers pass. Each shorter constructor fills the missing parameters or nested cause with null
 * and delegates to the three-argument one.
 */
package com.sap.engine.services.applocking.exception;

import com.sap.exception.standard.SAPIllegalArgumentException;

/**
 * Illegal argument exception of the applocking.
 */
public class SAPAppLockingIllegalArgumentException extends SAPIllegalArgumentException {

  /**
   * These keys use the 1100 range, separate from the 1000-range keys of the applocking technical
   * lock exception.
   */
  public static final String INCONSISTENT_NUMBER_OF_PRIMARYKEYS = "applocking_1100";
  public static final String COLUMN_NOT_STRING = "applocking_1101";
  public static final String COLUMN_NOT_IN_CATALOG = "applocking_1102";
  public static final String COLUMN_NOT_PRIMARYKEY = "applocking_1103";
  public static final String COLUMN_WRONG_TABLE = "applocking_1104";
	public static final String INCONSISTENT_PRIMARYKEY_NUMBERING = "applocking_1105";
	public static final String PRIMARYKEY_NULL = "applocking_1106";
	public static final String TYPE_NOT_SUPPORTED = "applocking_1107";



  public SAPAppLockingIllegalArgumentException(String resourceId, Object[] parameters, Exception nested) {
    super(AppLockingResourceAccessor.getInstance(), resourceId, parameters, nested);
  }

  public SAPAppLockingIllegalArgumentException(String resourceId, Exception nested) {
    this(resourceId, null, nested);
  }

  public SAPAppLockingIllegalArgumentException(String resourceId, Object[] parameters) {
    this(resourceId, parameters, null);
  }

  public SAPAppLockingIllegalArgumentException(String resourceId) {
    this(resourceId, null, null);
  }

}
