package com.sap.engine.services.connector.exceptions;

import com.sap.engine.services.connector.ConnectorResourceAccessor;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.localization.LocalizableTextFormatter;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Basic deployment exception. The message parameters can be retrieved. 
 */
public class BaseDeploymentException extends DeploymentException {

  
  /**
   * Both fields are transient and are never set by the constructors, so they are null until their
   * setters run and are not kept through serialization.
   */
  private transient String msg;
  private transient String[] params;
  
  /**
   * @return the message parameters
   */
  public String[] getMsgParameters() {
    return this.params;
  }
  
  /**
   * Sets the message parameters.
   * 
   * @param params 
   *        the message parameters
   */
  public void setMsgParameters(String[] params) {
    this.params = params;
  }

  /**
   * Asks whether the <b>BaseDeploymentException</b> has a message constant.
   * 
   * @return 
   *        the message constant, or <code>null</code> if it is not set
   * 
   * @see #setMsgConstant
   */  
  public String getMsgConstant() {
    return this.msg;
  }
  
  /**
   * Sets a message constant.
   * 
   * @param msg
   *        the message from the message pool
   * 
   * @see #getMsgConstant()
   */
  public void setMsgConstant(String msg) {
    this.msg = msg;
  }
  
  /**
   * Class constructor. Creates a BaseDeploymentException with given 
   * exception text ID <i>exceptionText</i>
   *
   * @param exceptionText
   *        the text ID matching the exception
   */
  public BaseDeploymentException(String exceptionText) {
    // The null message arguments are cast to Object[] so the formatter is given a null array and
    // not a single null argument. Category, severity 500 and location are the same in every
    // constructor of this class.
    super(new LocalizableTextFormatter(
      ConnectorResourceAccessor.getResourceAccessor(), exceptionText, (Object[]) null), 
      ConnectorResourceAccessor.category, 500, ConnectorResourceAccessor.location);
  }

  /**
   * Class constructor. Creates a BaseDeploymentException with given 
   * exception text ID <i>exceptionText</i> and
   * parameter for formating the text message.
   *
   * @param exceptionText
   *        the text ID matching the exception
   * @param param
   *        the parameter for formating the text message.
   */
  public BaseDeploymentException(String exceptionText, Object param) {
    // A single parameter is wrapped in a one element array, so a null param becomes {null} and not
    // a null array.
    this(exceptionText, new Object[] { param });
  }

  /**
   * Class constructor. Creates a BaseDeploymentException with given 
   * exception text ID <i>exceptionText</i> and
   * parameters for formating the text message.
   *
   * @param exceptionText
   *        the text ID matching the exception
   * @param params
   *        the parameters for formating the text message.
   */
  public BaseDeploymentException(String exceptionText, Object[] params) {
    super(new LocalizableTextFormatter(
      ConnectorResourceAccessor.getResourceAccessor(), exceptionText, params), 
      ConnectorResourceAccessor.category, 500, ConnectorResourceAccessor.location);
  }
  
  /**
   * Class constructor. Creates a BaseDeploymentException with given 
   * exception text ID <i>exceptionText</i> and <i>cause</i>.
   *
   * @param exceptionText
   *        the text ID matching the exception
   * @param cause
   *        can be the {@link java.lang.Throwable Throwable}
   *        caused the exception
   */
  public BaseDeploymentException(String exceptionText, Throwable cause) {
    super(new LocalizableTextFormatter(
      ConnectorResourceAccessor.getResourceAccessor(), exceptionText, (Object[]) null),
      cause,
      ConnectorResourceAccessor.category, 500, ConnectorResourceAccessor.location);
  }

  /**
   * Class constructor. Creates a BaseDeploymentException with given 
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
  public BaseDeploymentException(String exceptionText, Object param, Throwable cause) {
    // Delegates to the array and cause constructor, so the single parameter and the array forms
    // build the same message.
    this(exceptionText, new Object[] { param }, cause);
  }

  /**
   * Class constructor. Creates a BaseDeploymentException with given 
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
  public BaseDeploymentException(String exceptionText, Object[] params, Throwable cause) {
    super(new LocalizableTextFormatter(
      ConnectorResourceAccessor.getResourceAccessor(), exceptionText, params),
      cause,
      ConnectorResourceAccessor.category, 500, ConnectorResourceAccessor.location);
  }
  
  /**
   * Serialization writes a plain DeploymentException that holds the printed stack trace as its
   * message. The receiver therefore gets neither this subclass, nor the text ID, nor the message
   * parameters, nor a cause object.
   */
  private Object writeReplace() {
    StringWriter sWriter = new StringWriter();
    // The autoflush PrintWriter pushes every printed line into the StringWriter before toString
    // reads it.
    printStackTrace(new PrintWriter(sWriter, true));
    // make the exception serializable
    return new DeploymentException(sWriter.toString());
  } 

}
