/*
 * Message resource ids shared by the licensing classes, which implement this interface so they can
 * use the constants without qualification. Each id is turned into text by
 * LicensingUtil.getLocalizedMessage for the default locale and then logged with positional
 * arguments.
 */
package com.sap.engine.core.licensing.impl0;

/**
 * This interface defines the message keys used for logging.
 *
 */
interface LoggingKeys {

  /**
   * Logged by init when a required manager cannot be obtained, with the manager name as argument;
   * init then returns false.
   */
  public final static String FATAL_MANAGER                      = "kernel_5000";
  /**
   * Logged by KeySystemImpl when the system id or hardware id property is absent, with the
   * argument naming which one.
   */
  public static final String FATAL_PROP                         = "kernel_5001";
  public static final String FATAL_LICENSE                      = "kernel_5002";
  public static final String ERROR_INSERT_KEY                   = "kernel_5003";
  public static final String ERROR_UPDATE_KEY                   = "kernel_5004";
  public static final String ERROR_DELETE_KEY                   = "kernel_5005";
  public static final String ERROR_GET_KEY                      = "kernel_5006";
  public static final String ERROR_GET_KEYS                     = "kernel_5007";
  public static final String ERROR_GET_ROOTCONFIG               = "kernel_5008";
  public static final String ERROR_CLOSING_CONFIGS              = "kernel_5009";
  public static final String LICENSE_VALID                      = "kernel_5010";
  public static final String ERROR_GET_SWPRODUCTS               = "kernel_5011";
  public static final String ADD_SWPRODUCT                      = "kernel_5012";
  /**
   * Logged when deleteLicense fails, with system id, hardware id and product as arguments.
   */
  public static final String ERROR_DELETE_LICENSE               = "kernel_5013";
  public static final String LICENSE_VALID_LIMIT                = "kernel_5014"; 
  /**
   * Pairs with LICENSE_VALID_LIMIT for checks that include an active-object count; both take the
   * product and the count as text.
   */
  public static final String FATAL_LICENSE_LIMIT                = "kernel_5015";
  public static final String ERROR_GET_SYSTEM_NUMBER            = "kernel_5016";
  public static final String ERROR_GET_INSTALLATION_NUMBER      = "kernel_5017";
  public static final String ERROR_INSTALLING_LICENSE           = "kernel_5018";
  public static final String ERROR_INSTALLING_SUBSEQ_LICENSE    = "kernel_5019";
  public static final String ERROR_GET_ROOTCONF_FOR_MOD         = "kernel_5020";
  /**
   * Logged when LicenseCheckTask's half-hour wait between its two checks is interrupted; the
   * second check still runs.
   */
  public static final String INFO_INTERRUPTED_AFTER_FAILED_FIRST_CHECK = "kernel_5021";
  public static final String ADD_SYSTEM_TYPE                    = "kernel_5022";
  public static final String ERROR_GET_SYSTEM_TYPE              = "kernel_5023";

}
