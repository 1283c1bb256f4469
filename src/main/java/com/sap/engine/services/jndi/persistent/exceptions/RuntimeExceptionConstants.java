package com.sap.engine.services.jndi.persistent.exceptions;

/**
 * This class stores the identifiers for runtime exceptions that are logged in JNDI.
 */
public class RuntimeExceptionConstants {

  /**
   * Log identifiers; changing the strings breaks any lookup keyed on them.
   */
  public static String FAIL_TO_GET_POLICY_CONFIGURATION = "jndi_registry_0162";
  public static String POLICY_CONFIGURATION_IS_NULL = "jndi_registry_0163";
  public static String FAIL_TO_START_NAMING = "jndi_registry_0164";

}
