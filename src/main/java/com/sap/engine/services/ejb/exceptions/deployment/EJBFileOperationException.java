/*
 * Deployment exception for file and archive operations: work directories, copying files and jars,
 * reading and writing descriptor XML, building zip files and client jars, and CRC indexes. Its
 * constructors delegate to EJBDeploymentException, which builds the localized message from the ID
 * and parameters. Serialization replaces the object with a DeploymentException that carries its
 * stack trace as text.
 */
package com.sap.engine.services.ejb.exceptions.deployment;

import com.sap.engine.services.deploy.container.DeploymentException;

import java.io.PrintWriter;
import java.io.StringWriter;

public class EJBFileOperationException extends EJBDeploymentException {
  /**
   * ejb_2100 is also EJBWarningException.CANNOT_GET_WORK_DIR, so the error form and the warning
   * form share one message text.
   */
  public static final String CANNOT_GET_WORK_DIR = "ejb_2100";
  public static final String IO_EXCEPTION_COPYING_FILES = "ejb_2103";
  public static final String EXCEPTION_WRITING_CRC_INDEX = "ejb_2108";
  public static final String CANNOT_READ_ALTDD_XML = "ejb_2130";

  public static final String IO_EXCEPTION_COPYING_FILE_IN_SFU = "ejb_2145";
  public final static String CANNOT_WRITE_ALTDD_XML = "ejb_2149";

  public final static String CANNOT_CREATE_ZIP_FILE = "ejb_2150";
  public final static String CANNOT_FIND_EJB_JAR_XML = "ejb_2151";
  public final static String CANNOT_PARSE_XML = "ejb_2152";
  public final static String CANNOT_FIND_PERSISTENT_XML = "ejb_2153";

  public final static String CANNOT_COPY_FILES = "ejb_2158";
  public final static String CANNOT_COPY_JAR_FILES = "ejb_2159";
  public final static String CANNOT_MAKE_CLIENT_JAR = "ejb_2160";
  public final static String CANNOT_BUILD_JAR = "ejb_2161";
  public final static String CANNOT_REPLACE_CLASSES = "ejb_2169";


  public final static String CANNOT_CLOSE_ZIP_FILE = "ejb_9998";
  public final static String SUPERCLASS_MISSING = "ejb_2193";
  public final static String CANNOT_FIND_BEAN_CLASS_FILE = "ejb_2194";
  /**
   * IO_EXCEPTION_OCCURRED reuses ejb_1025, the ID of DeployExceptionConstants.INTERNAL_ERROR.
   */
  public final static String IO_EXCEPTION_OCCURRED = "ejb_1025";


  public final static String NO_PERSISTENT_XML = "ejb_2400";
  public final static String NO_APP_XML = "ejb_2401";
  public final static String IO_EXCEPTION_READ_FILE = "ejb_2301";
  

  public final static String IO_EXCEPTION_WRITING_TO_FILES="ejb_9030";
  
  public final static String IO_EXCEPTION_READING_OR_WRITING_TO_FILES="ejb_9031";
  


  public EJBFileOperationException(String i_messageID) {
    super(i_messageID);
  }

  public EJBFileOperationException(String i_messageID, Throwable i_cause) {
    super(i_messageID, i_cause);
  }

  public EJBFileOperationException(String i_messageID, Object[] i_parameters) {
    super(i_messageID, i_parameters);
  }

  public EJBFileOperationException(String i_messageID, Object[] i_parameters, Throwable i_cause) {
    super(i_messageID, i_parameters, i_cause);
  }

  /**
   * This must be declared in this class itself, because serialization ignores a private
   * writeReplace inherited from EJBDeploymentException.
   */
  private Object writeReplace() {
    StringWriter sw = new StringWriter();
    this.printStackTrace(new PrintWriter(sw, true));
    return new DeploymentException(sw.toString());
  }
}
