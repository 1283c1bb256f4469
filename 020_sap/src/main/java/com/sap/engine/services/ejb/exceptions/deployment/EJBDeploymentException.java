/*
 * Base exception for EJB deployment errors, built from a message key with optional parameters and
 * cause. Each constructor gives its superclass a LocalizableTextFormatter over
 * EJBResourceAccessor.getResourceAccessor() with that key, plus the accessor's category, the value
 * 500 and the accessor's location. It then builds a BaseExceptionInfo from the same pieces, and
 * trace(Location) takes its severity from that object. Serialization replaces any instance,
 * subclasses included, with a plain DeploymentException. The public constants are keys that
 * subclasses inherit.
 */
package com.sap.engine.services.ejb.exceptions.deployment;

import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.ejb.EJBResourceAccessor;
import com.sap.exception.BaseExceptionInfo;
import com.sap.localization.LocalizableTextFormatter;
import com.sap.tc.logging.Location;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * - These are constants for messages thrown when deploying an application
 */
public class EJBDeploymentException extends DeploymentException {
  // klasa za nereshimi greshki pri deploy/undeploy i management scenata

  private BaseExceptionInfo info = null;

  // constants for messages thrown
  public static final String APP_NOT_CORRECT = "ejb_2016";
  public static final String RO_BEAN_IN_REL = "ejb_2017";

  public static final String JAR_FILES_IGNORED = "ejb_2105";

  
  /**
   * Keys here are not in numeric order and leave gaps such as ejb_2112 and ejb_2132. Some gap
   * values, such as ejb_2117 and ejb_2128, are declared by the subclasses or by
   * DeployExceptionConstants, so a value absent from this class may still be in use.
   */
  public static final String APP_NAME_NOT_GOOD = "ejb_2113";
  public static final String CANNOT_GET_CANONICAL_PATH = "ejb_2114";
  public static final String CANNOT_UNREGISTER_EJBLOADER = "ejb_2115";
  public static final String CANNOT_REGISTER_EJBLOADER = "ejb_2116";
  public static final String CANNOT_LOAD_CONTAINER_BOOT = "ejb_2118";
  public static final String CANNOT_INIT_CONTAINER_BOOT = "ejb_2119";
  public static final String CANNOT_INSTANTIATE_CONTAINER_BOOT = "ejb_2120";
  public static final String CANNOT_ACCESS_CONTAINER_BOOT = "ejb_2121";
  public static final String CANNOT_CREATE_BEAN_CONTEXTS = "ejb_2122";
  public static final String CANNOT_CREATE_APP_CONTEXT = "ejb_2123";
  public static final String CANNOT_CREATE_DS_FOR_PM = "ejb_2124";
  public static final String CANNOT_CREATE_JMS_FACTORY = "ejb_2125";

  public static final String UNEXPECTED_NO_SUCH_ELEMENT = "ejb_2126";
  public static final String CANNOT_BIND_NOT_LINKED_EJB_REF = "ejb_2127";
  public static final String EJBCONTEXTS_NOT_DESTROYED = "ejb_2133";
  public static final String CANNOT_PREPARE_STOP = "ejb_2134";
  public static final String CANNOT_REMOVE_STARTED_APP = "ejb_2138";

  public final static String APP_NOT_DEPLOYED_IN_SFU = "ejb_2139";
  public final static String SFU_UNEXPECTED_ERROR =  "ejb_2140";
  public final static String NOT_CLASS_FILE_IN_SFU =  "ejb_2141";
  public final static String JAR_NOT_FOUND_IN_SFU = "ejb_2142";
  public final static String CMP11_BEAN_CLASS_IN_SFU = "ejb_2143";
  public final static String UPDATE_INTF_IN_SFU = "ejb_2144";
  public static final String GET_APP_NAME_NOT_SUPPORTED = "ejb_2147";

  public final static String CANNOT_FIND_ALT_DD = "ejb_2148";
  public final static String ILLEGAL_VALUE_IN_XML = "ejb_2154";
  public static final String CANNOT_LOAD_LOCAL_INTERFACES = "ejb_2155";
  public static final String CANNOT_LOAD_REMOTE_INTERFACES = "ejb_2156";

  public static final String CANNOT_LOAD_REMOTE_IMPL = "ejb_2163";
  public static final String CROSS_INTF_NOT_FOUND = "ejb_2164";
  public static final String CANNOT_CREATE_SECURITY_RESOURCE = "ejb_2166";

  public static final String EXCEPTION_CHECKING_FOR_UPDATE = "ejb_2170";
  public static final String MDB_NEEDS_ADDITIONAL_XML = "ejb_2189";

  public static final String APP_DESCRIPTOR_OR_LOADER_NOT_FOUND = "ejb_2198";



  public static final String CANNOT_LOAD_BEAN_CLASS = "ejb_2191";
  public static final String CANNOT_FIND_CMP_FIELDS = "ejb_2192";

  //constants for messages thrown when working with EJBQL
  public static final String WRONG_QUERY = "ejb_2420";
  public static final String DBDEPENDENT_QUERY = "ejb_2421";
  public static final String CANNOT_PARSE_QUERY = "ejb_2422";
  public static final String CANNOT_LOAD_PARAM_CLASS = "ejb_2423";
  public static final String INCORRECT_CMP_FIELD = "ejb_2424";
  public static final String NO_CONNECTION = "ejb_2425";
  public static final String NOT_EXISTING_DS = "ejb_2426";
  public static final String WRONG_QUERY_SELECT_OBJ = "ejb_2427";
  public static final String WRONG_QUERY_WRONG_RETURN_TYPE = "ejb_2428";

  public static final String NO_JDBC_TYPE = "ejb_2440";
  public static final String NO_SET_GET_METHOD = "ejb_2441";
  public static final String ERROR_CREATE_STATEMENTS = "ejb_2442";
  public static final String NO_JDBC_TYPE_FOR_DB = "ejb_2443";
  public static final String DBVENDOR_UNKNOWN = "ejb_2444";


  /**
   * The leading zero in ejb_0994 is part of the key, so only the exact string matches, and it
   * cannot be rebuilt from the number 994.
   */
  public static final String PM_DS_NOT_CREATED = "ejb_0994";
  public static final String PM_OPEN_SQL = "ejb_2013";
  public static final String PM_SQLEXC_OPEN = "ejb_2014";
  public static final String PM_SQLEXC_CLOSE = "ejb_2015";

  /**
   * This key-only form gives the superclass a two-argument formatter, while info gets the
   * three-argument one with null parameters. Because super(...) must run first, info is still null
   * during that call and is assigned only after it returns.
   */
  public EJBDeploymentException(String errorKey) {
    super(new LocalizableTextFormatter(EJBResourceAccessor.getResourceAccessor(), errorKey),
          EJBResourceAccessor.category,
          500,
          EJBResourceAccessor.location);

    // info repeats the category, 500 and location handed to the superclass and passes this, with
    // null in the slot where the cause-taking forms pass throwable. trace(Location) reads its log
    // severity from this object.
    info = new BaseExceptionInfo(EJBResourceAccessor.category,
                                 500,
                                 EJBResourceAccessor.location,
                                 new LocalizableTextFormatter(EJBResourceAccessor.getResourceAccessor(), errorKey, null),
                                 this,
                                 null);
  }

  /**
   * The cause goes both to the superclass, right after the formatter, and to info as its last
   * argument, so both hold it.
   */
  public EJBDeploymentException(String errorKey, Throwable throwable) {
    super(new LocalizableTextFormatter(EJBResourceAccessor.getResourceAccessor(), errorKey),
          throwable,
          EJBResourceAccessor.category,
          500,
          EJBResourceAccessor.location);

    info = new BaseExceptionInfo(EJBResourceAccessor.category,
                                 500,
                                 EJBResourceAccessor.location,
                                 new LocalizableTextFormatter(EJBResourceAccessor.getResourceAccessor(), errorKey, null),
                                 this,
                                 throwable);
  }

  /**
   * The parameters array is passed to both formatters. With null it matches what the key-only form
   * passes to info.
   */
  public EJBDeploymentException(String errorKey, Object[] parameters) {
    super(new LocalizableTextFormatter(EJBResourceAccessor.getResourceAccessor(), errorKey, parameters),
          EJBResourceAccessor.category,
          500,
          EJBResourceAccessor.location);

    info = new BaseExceptionInfo(EJBResourceAccessor.category,
                                 500,
                                 EJBResourceAccessor.location,
                                 new LocalizableTextFormatter(EJBResourceAccessor.getResourceAccessor(), errorKey, parameters),
                                 this,
                                 null);

  }

  /**
   * The other three constructors equal this one with null parameters, a null cause or both. The
   * one difference is that the key-only form's superclass call uses the two-argument formatter.
   */
  public EJBDeploymentException(String errorKey, Object[] parameters, Throwable throwable) {
    super(new LocalizableTextFormatter(EJBResourceAccessor.getResourceAccessor(), errorKey, parameters),
          throwable,
          EJBResourceAccessor.category,
          500,
          EJBResourceAccessor.location);

    info = new BaseExceptionInfo(EJBResourceAccessor.category,
                                 500,
                                 EJBResourceAccessor.location,
                                 new LocalizableTextFormatter(EJBResourceAccessor.getResourceAccessor(), errorKey, parameters),
                                 this,
                                 throwable);
  }

  /**
   * Serialization swaps this object for a plain DeploymentException that holds the full printed
   * stack trace as its message. The receiver then needs no EJB or localization classes; the key,
   * the parameters and info do not travel. Protected, so that the subclasses are swapped too.
   */
  protected Object writeReplace() {
    StringWriter s = new StringWriter();
    super.printStackTrace(new PrintWriter(s, true));
    // The receiver gets a DeploymentException, not this class or a subclass, so a catch clause or
    // an instanceof test for EJBDeploymentException there does not match.
    return new DeploymentException(s.toString());
  }

  /**
   * Traces at the severity held in info with a null message. Every constructor assigns info, so it
   * is non-null on any instance built here.
   */
  public void trace(Location location) {
    location.traceThrowableT(info.getLogSeverity(), null, this);
  }

  /**
   * Uses the caller's severity and does not read info. The message stays null.
   */
  public void trace(Location location, int severity) {
    location.traceThrowableT(severity, null, this);
  }

  /**
   * Adds the caller's message to the trace entry. Like the overload above, it ignores info's
   * severity.
   */
  public void trace(Location location, String message, int severity) {
    location.traceThrowableT(severity, message, this);
  }

}
