package com.sap.engine.services.connector.exceptions;

import com.sap.engine.services.connector.ConnectorResourceAccessor;
import com.sap.engine.services.deploy.container.WarningException;
import com.sap.localization.LocalizableTextFormatter;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Basic warning exception. 
 */
public class BaseWarningException extends WarningException {

  /**
   * Class constructor. Creates a BaseWarningException with given 
   * exception text ID <i>exceptionText</i>
   *
   * @param exceptionText
   *        the text ID matching the exception
   */
  public BaseWarningException(String exceptionText) {
    // The cast to Object[] selects the array overload of the formatter with a null array.
    // Category, severity 500 and location match those used by BaseDeploymentException.
    super(new LocalizableTextFormatter(
      ConnectorResourceAccessor.getResourceAccessor(), exceptionText, (Object[]) null), 
      ConnectorResourceAccessor.category, 500, ConnectorResourceAccessor.location);
  }

  /**
   * Class constructor. Creates a BaseWarningException with given 
   * exception text ID <i>exceptionText</i> and
   * parameter for formating the text message.
   *
   * @param exceptionText
   *        the text ID matching the exception
   * @param param
   *        the parameter for formating the text message.
   */
  public BaseWarningException(String exceptionText, Object param) {
    // A single parameter becomes a one element array before the array constructor runs.
    this(exceptionText, new Object[] { param });
  }

  /**
   * Class constructor. Creates a BaseWarningException with given 
   * exception text ID <i>exceptionText</i> and
   * parameters for formating the text message.
   *
   * @param exceptionText
   *        the text ID matching the exception
   * @param params
   *        the parameters for formating the text message.
   */
  public BaseWarningException(String exceptionText, Object[] params) {
    super(new LocalizableTextFormatter(
      ConnectorResourceAccessor.getResourceAccessor(), exceptionText, params), 
      ConnectorResourceAccessor.category, 500, ConnectorResourceAccessor.location);
  }
 
  /**
   * Class constructor. Creates a BaseWarningException with given 
   * exception text ID <i>exceptionText</i> and <i>cause</i>.
   *
   * @param exceptionText
   *        the text ID matching the exception
   * @param cause
   *        can be the {@link java.lang.Throwable Throwable}
   *        caused the exception  
   */
  public BaseWarningException(String exceptionText, Throwable cause) {
    super(new LocalizableTextFormatter(
      ConnectorResourceAccessor.getResourceAccessor(), exceptionText, (Object[]) null),
      cause,
      ConnectorResourceAccessor.category, 500, ConnectorResourceAccessor.location);
  }
  
  /**
   * Class constructor. Creates a BaseWarningException with given 
   * exception text ID <i>exceptionText</i>, parameter for formating the 
   * text message, and <i>cause</i>.
   *
   * @param exceptionText
   *        the text ID matching the exception
   * @param param
   *        the parameter for formating the text message
   * @param cause
   *        can be the {@link java.lang.Throwable Throwable}
   *        caused the exception
   */
  public BaseWarningException(String exceptionText, Object param, Throwable cause) {
    // Delegates, so the single parameter and the array forms carry the same category, severity and
    // location.
    this(exceptionText, new Object[] { param }, cause);
  }

  /**
   * Class constructor. Creates a BaseWarningException with given 
   * exception text ID <i>exceptionText</i>, parameters for formating the 
   * text message, and <i>cause</i>.
   *
   * @param exceptionText
   *        the text ID matching the exception
   * @param params
   *        the parameters for formating the text message
   * @param cause
   *        can be the {@link java.lang.Throwable Throwable}
   *        caused the exception
   */
  public BaseWarningException(String exceptionText, Object[] params, Throwable cause) {
    super(new LocalizableTextFormatter(
      ConnectorResourceAccessor.getResourceAccessor(), exceptionText, params),
      cause,
      ConnectorResourceAccessor.category, 500, ConnectorResourceAccessor.location);
  } 
  
  /**
   * The receiver gets a plain WarningException whose message is the full printed stack trace. Code
   * that checks for BaseWarningException after deserialization will not find it.
   */
  private Object writeReplace() {
    StringWriter sWriter = new StringWriter();
    printStackTrace(new PrintWriter(sWriter, true));
    // make the exception serializable
    return new WarningException(sWriter.toString());
  }
  
}
