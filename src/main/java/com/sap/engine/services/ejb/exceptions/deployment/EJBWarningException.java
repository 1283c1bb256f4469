/*
 * Localized deployment warning, built like EJBDeploymentException but on WarningException and with
 * the value 400 instead of 500. Each constructor wraps the message ID and optional parameters in a
 * LocalizableTextFormatter bound to EJBResourceAccessor and adds the accessor's category and
 * location. When i_cause is given, it is passed on as the cause.
 */
package com.sap.engine.services.ejb.exceptions.deployment;

import com.sap.engine.services.deploy.container.WarningException;
import com.sap.engine.services.ejb.EJBResourceAccessor;
import com.sap.localization.LocalizableTextFormatter;

import java.io.PrintWriter;
import java.io.StringWriter;

public class EJBWarningException extends WarningException {
  public static final String CANNOT_GET_WORK_DIR = "ejb_2100";

  public final static String WARNINGS_IN = "ejb_2112";
  public final static String CANNOT_ROLLBACK_START = "ejb_2132";
  /**
   * ejb_2133 matches EJBDeploymentException.EJBCONTEXTS_NOT_DESTROYED, while
   * CANNOT_CREATE_BEAN_CONTEXTS below is ejb_2136, not that class's ejb_2122.
   */
  public final static String EJBCONTEXTS_NOT_DESTROYED = "ejb_2133";
  public final static String CANNOT_ROLLBACK_STOP = "ejb_2135";

  public final static String CANNOT_CREATE_BEAN_CONTEXTS = "ejb_2136";
  public final static String APP_NOT_DEPLOYED = "ejb_2137";

  public static final String FAILOVER_AND_PASSIVATION = "ejb_2196";

  public static final String WARNINGS_IN_IIOP_DEPLOY = "ejb_2197";
  public static final String WARNINGS_IN_RUNTIME_UPDATE="ejb_9058";


  public EJBWarningException(String i_messageID) {
    super(new LocalizableTextFormatter(EJBResourceAccessor.getResourceAccessor(), i_messageID), EJBResourceAccessor.category, 400, EJBResourceAccessor.location);
  }

  public EJBWarningException(String i_messageID, Throwable i_cause) {
    super(new LocalizableTextFormatter(EJBResourceAccessor.getResourceAccessor(), i_messageID), i_cause, EJBResourceAccessor.category, 400, EJBResourceAccessor.location);
  }

  public EJBWarningException(String i_messageID, Object[] i_parameters) {
    super(new LocalizableTextFormatter(EJBResourceAccessor.getResourceAccessor(), i_messageID, i_parameters), EJBResourceAccessor.category, 400, EJBResourceAccessor.location);
  }

  public EJBWarningException(String i_messageID, Object[] i_parameters, Throwable i_cause) {
    super(new LocalizableTextFormatter(EJBResourceAccessor.getResourceAccessor(), i_messageID, i_parameters), i_cause, EJBResourceAccessor.category, 400, EJBResourceAccessor.location);
  }

  /**
   * Serialization writes a plain WarningException with the stack trace as its message instead, so
   * the receiver still sees a warning but without the formatter, category or location.
   */
  private Object writeReplace() {
    StringWriter sw = new StringWriter();
    this.printStackTrace(new PrintWriter(sw, true));
    return new WarningException(sw.toString());
  }
}
