/*
 * Deployment exception for failures that read, write, create or delete configurations and the
 * files and indexes stored in them. The constants are message IDs. Each constructor hands its ID,
 * optional parameters and cause unchanged to EJBDeploymentException, which builds the localized
 * message. On serialization, writeReplace swaps the object for a plain DeploymentException that
 * holds the printed stack trace.
 */
package com.sap.engine.services.ejb.exceptions.deployment;

import com.sap.engine.services.deploy.container.DeploymentException;

import java.io.PrintWriter;
import java.io.StringWriter;

public class EJBConfigurationException extends EJBDeploymentException {
  public static final String CANNOT_GET_SUBCONFIGURATION = "ejb_2104";
  public static final String CANNOT_GET_CREATE_DELETE_SUBCONFIGURATION = "ejb_2106";
  public static final String EXCEPTION_UPDATE_FILES = "ejb_2107";
  public static final String EXCEPTION_STORING_CRC_INDEX = "ejb_2109";
  public static final String EXCEPTION_DELETING_JARINDEX = "ejb_2110";
  public static final String EXCEPTION_STORING_JARINDEX = "ejb_2111";

  public static final String CANNOT_CREATE_SUBCONFIGURATION = "ejb_2128";
  public final static String EXCEPTION_ADD_FILES = "ejb_2129";
  public final static String EXCEPTION_READING_TARGETSQL = "ejb_2114";
  public final static String EXCEPTION_READING_JARINDEX = "ejb_2131";

  public final static String CANNOT_UPDATE_FILE_BY_KEY = "ejb_2146";


  public static final String CANNOT_DELETE_SUBCONFIGURATION = "ejb_2167";

  public final static String CANNOT_WRITE_640_DEPLOYMENT_ENTRY = "ejb_2199";
  public final static String SUBST_VAR_NOT_FOUND = "ejb_2190";
  public final static String SUBST_VAR_CFG_EXCEPTION = "ejb_2191";


  public final static String CANNOT_CLOSE_ALL_CONFIGURATIONS = "ejb_2113";

  public final static String EXCEPTION_GET_FILES="ejb_9029";


  public EJBConfigurationException(String i_messageID) {
    super(i_messageID);
  }

  public EJBConfigurationException(String i_messageID, Throwable i_cause) {
    super(i_messageID, i_cause);
  }

  public EJBConfigurationException(String i_messageID, Object[] i_parameters) {
    super(i_messageID, i_parameters);
  }

  public EJBConfigurationException(String i_messageID, Object[] i_parameters, Throwable i_cause) {
    super(i_messageID, i_parameters, i_cause);
  }

  /**
   * Java serialization uses a private writeReplace only if it is declared in the object's own
   * class, so this copy is what makes instances of this subclass get replaced; without it the
   * subclass itself would be written, and the reader would need this class.
   */
  private Object writeReplace() {
    StringWriter sw = new StringWriter();
    this.printStackTrace(new PrintWriter(sw, true));
    return new DeploymentException(sw.toString());
  }
}
