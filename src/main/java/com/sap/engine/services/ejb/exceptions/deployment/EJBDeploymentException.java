/*
 * Base exception for EJB deployment errors. Each constructor wraps a message ID, and optional
 * parameters, in a LocalizableTextFormatter bound to EJBResourceAccessor's resource accessor. It
 * passes that formatter to DeploymentException together with the accessor's category and location
 * and the value 500. The constants are the IDs used with it, and the subclasses in this package
 * add their own IDs while reusing these constructors. When serialized, the exception is swapped
 * for a plain DeploymentException that carries its stack trace as text.
 */
package com.sap.engine.services.ejb.exceptions.deployment;

import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.ejb.EJBResourceAccessor;
import com.sap.localization.LocalizableTextFormatter;

import java.io.PrintWriter;
import java.io.StringWriter;

public class EJBDeploymentException extends DeploymentException {

  public static final String APP_NOT_CORRECT = "ejb_2016";
  public static final String RO_BEAN_IN_REL = "ejb_2017";

  public static final String JAR_FILES_IGNORED = "ejb_2105";

  public static final String CANNOT_CREATE_PERSISTENCE_MANAGER = "ejb_2115";

  public static final String CANNOT_START_MDB = "ejb_2116";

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


  public final static String EJBCONTEXTS_NOT_DESTROYED = "ejb_2133";
  public final static String CANNOT_PREPARE_STOP = "ejb_2134";
  public final static String CANNOT_REMOVE_STARTED_APP = "ejb_2138";
  public final static String APP_NOT_DEPLOYED_IN_SFU = "ejb_2139";
  public final static String SFU_UNEXPECTED_ERROR = "ejb_2140";
  public final static String NOT_CLASS_FILE_IN_SFU = "ejb_2141";
  public final static String JAR_NOT_FOUND_IN_SFU = "ejb_2142";
  public final static String CMP11_BEAN_CLASS_IN_SFU = "ejb_2143";
  public final static String UPDATE_INTF_IN_SFU = "ejb_2144";

  public final static String GET_APP_NAME_NOT_SUPPORTED = "ejb_2147";

  public final static String CANNOT_FIND_ALT_DD = "ejb_2148";

  public final static String ILLEGAL_VALUE_IN_XML = "ejb_2154";

  public final static String CANNOT_LOAD_LOCAL_INTERFACES = "ejb_2155";
  public final static String CANNOT_LOAD_REMOTE_INTERFACES = "ejb_2156";
  public final static String CANNOT_LOAD_SERVICE_ENDPOINT_INTERFACES = "ejb_3333";
  public final static String CANNOT_LOAD_REMOTE_IMPL = "ejb_2163";
  public final static String CROSS_INTF_NOT_FOUND = "ejb_2164";
  public final static String CANNOT_CREATE_SECURITY_RESOURCE = "ejb_2166";
  public final static String EXCEPTION_CHECKING_FOR_UPDATE = "ejb_2170";
  public final static String MDB_NEEDS_ADDITIONAL_XML = "ejb_2189";


  public static final String CANNOT_CREATE_BEAN_CONTEXT = "ejb_2195";



  public static final String APP_DESCRIPTOR_OR_LOADER_NOT_FOUND = "ejb_2198";

  public static final String CANNOT_LOAD_BEAN_CLASS = "ejb_1055";


  public static final String CANNOT_FIND_CMP_FIELDS = "ejb_2192";

  public static final String WRONG_QUERY = "ejb_2420";
  public static final String DBDEPENDENT_QUERY = "ejb_2421";
  public static final String CANNOT_PARSE_QUERY = "ejb_2422";

  /**
   * CANNOT_LOAD_CLASS and CANNOT_LOAD_BEAN_CLASS are both ejb_1055, so either name yields the same
   * message.
   */
  public static final String CANNOT_LOAD_CLASS = "ejb_1055";
  public static final String INCORRECT_CMP_FIELD = "ejb_2424";
  public static final String NO_CONNECTION = "ejb_2425";

  public static final String NOT_EXISTING_DS = "ejb_2426";
  public static final String WRONG_QUERY_SELECT_OBJ = "ejb_2427";
  public static final String WRONG_QUERY_WRONG_RETURN_TYPE = "ejb_2428";

  public static final String NO_SET_GET_METHOD = "ejb_2441";
  public static final String ERROR_CREATE_STATEMENTS = "ejb_2442";
  public static final String NO_JDBC_TYPE_FOR_DB = "ejb_2443";
  public static final String DBVENDOR_UNKNOWN = "ejb_2444";


  public static final String PM_DS_NOT_CREATED = "ejb_0994";
  public static final String PM_DS_NOT_COMPATIBLE = "ejb_2013";
  public static final String PM_SQLEXC_OPEN = "ejb_2014";
  public static final String PM_SQLEXC_CLOSE = "ejb_0000";


  /**
   * Only the ID goes to the formatter here; the category, the location and the value 500 are the
   * same in all four constructors.
   */
  public EJBDeploymentException(String i_messageID) {
    super(new LocalizableTextFormatter(EJBResourceAccessor.getResourceAccessor(), i_messageID), EJBResourceAccessor.category, 500, EJBResourceAccessor.location);
  }

  /**
   * Same as the ID-only form, but i_cause is kept as the chained cause, placed between the
   * formatter and the category in the super call.
   */
  public EJBDeploymentException(String i_messageID, Throwable i_cause) {
    super(new LocalizableTextFormatter(EJBResourceAccessor.getResourceAccessor(), i_messageID), i_cause, EJBResourceAccessor.category, 500, EJBResourceAccessor.location);
  }

  /**
   * i_parameters are given to the formatter with the ID, so the message text can include them.
   */
  public EJBDeploymentException(String i_messageID, Object[] i_parameters) {
    super(new LocalizableTextFormatter(EJBResourceAccessor.getResourceAccessor(), i_messageID, i_parameters), EJBResourceAccessor.category, 500, EJBResourceAccessor.location);
  }

  /**
   * Combines parameters and cause; the four-argument constructors of the subclasses end here.
   */
  public EJBDeploymentException(String i_messageID, Object[] i_parameters, Throwable i_cause) {
    super(new LocalizableTextFormatter(EJBResourceAccessor.getResourceAccessor(), i_messageID, i_parameters), i_cause, EJBResourceAccessor.category, 500, EJBResourceAccessor.location);
  }

  /**
   * Java serialization calls this before writing, and the stream gets a new DeploymentException
   * built from the printed stack trace instead of this object. The formatter, category and
   * location are therefore not written, and the receiver needs only DeploymentException. This
   * exception's type survives only as text inside that message.
   */
  private Object writeReplace() {
    StringWriter sw = new StringWriter();
    this.printStackTrace(new PrintWriter(sw, true));
    return new DeploymentException(sw.toString());
  }


}
