/*
 * Holds message-ID strings for deployment-time validation errors, mostly in the ejb_21xx and
 * ejb_22xx ranges. They cover descriptor values such as lock strategy, transaction and isolation
 * attributes and security settings, as well as missing names, jars, data sources or classes.
 * Because this is an interface, a class that implements it can use the constants without
 * qualification.
 */
package com.sap.engine.services.ejb.exceptions.deployment;

public interface DeployExceptionConstants {

  public static final String CANNOT_GET_CLIENT_JAR = "ejb_2101";

  public final static String ILLEGAL_LOCK_STRATEGY = "ejb_2171";
  public final static String ABSTRACT_SCHEMA_NAME_NOT_SET = "ejb_2172";
  public final static String ILLEGAL_TRANS_ATTRIBUTE = "ejb_2173";
  public final static String ILLEGAL_ISOLATION_ATTRIBUTE = "ejb_2174";
  public final static String INVALID_KEY_FLAG = "ejb_2175";
  public final static String INCORRECT_INTEGRITY_VALUE = "ejb_2176";
  public final static String INCORRECT_CONFIDENTIALITY_VALUE = "ejb_2177";
  public final static String INCORRECT_TRUST_TARGET_VALUE = "ejb_2178";
  public final static String INCORRECT_TRUST_CLIENT_VALUE = "ejb_2179";
  public final static String INCORRECT_AUTH_METHOD_VALUE = "ejb_2180";
  public final static String INCORRECT_CALLER_PROPAGATION_VALUE = "ejb_2181";
  public final static String TRANS_ATTRIBUTE_MUST_NOT_BE_SET = "ejb_2182";
  public final static String ILLEGAL_TRANS_ATTRIBUTE_FOR_MDB = "ejb_2183";
  public static final String INVALID_LOCKING_ARGUMENT = "ejb_2186";
  /**
   * INTERNAL_ERROR shares ejb_1025 with EJBFileOperationException.IO_EXCEPTION_OCCURRED, so both
   * resolve to the same message text.
   */
  public final static String INTERNAL_ERROR = "ejb_1025";

  public static final String CLASS_NOT_FOUND = "ejb_2240";
  public static final String WRONG_JARNAME = "ejb_2185";
  public static final String DSNAME_NOT_SPECIFIED = "ejb_2187";

}
