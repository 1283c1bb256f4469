package com.sap.engine.services.connector.exceptions;

import com.sap.engine.services.connector.ConnectorResourceAccessor;
import com.sap.exception.BaseException;
import com.sap.localization.LocalizableTextFormatter;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * The basic connector exception thrown from Connector. 
 */
public class ConnectorException extends BaseException {

  /**
   * A fixed serialVersionUID keeps the stream compatible across changes to this class, although
   * writeReplace writes a new instance anyway.
   */
  private static final long serialVersionUID = -8798418748280473599L;
  

  /**
   * Transient and never set by any constructor, so these stay null until the setters are called,
   * and they are lost on serialization.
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
   *        the parameters to set
   */
  public void setMsgParameters(String[] params) {
    this.params = params;
  }

  /**
   * Asks whether the <b>ConnectorException</b> has a message constant.
   * 
   * @return 
   *        the message constant, or <code>null</code> if it is not set
   * 
   * @see #setMsgConstant(String) 
   */ 
  public String getMsgConstant() {
    return this.msg;
  }
  
  /**
   * Sets a message constant.
   * 
   * @param msg
   *        the message constant to set
   *        
   * @see #getMsgConstant()
   */
  public void setMsgConstant(String msg) {
    this.msg = msg;
  }

  /**
   * Class constructor. Creates a <code>ConnectorException</code> 
   * with given text ID.
   *
   * @param msg
   *        the text ID matching the exception
   */
  public ConnectorException(String msg) {
    // The cause argument is null, so no cause is attached.
    super(ConnectorResourceAccessor.location, new LocalizableTextFormatter(
      ConnectorResourceAccessor.getResourceAccessor(), msg), null);
  }

  /**
   * Class constructor. Creates a <code>ConnectorException</code> 
   * with given text ID and parameter for formatting the text message.
   *
   * @param msg
   *        the text ID matching the exception
   * @param parameter
   *        the parameter for formatting the text message
   */
  public ConnectorException(String msg, Object parameter) {
    // The single parameter is wrapped in a one element array, and a null parameter still yields
    // {null}.
    super(ConnectorResourceAccessor.location, new LocalizableTextFormatter(
      ConnectorResourceAccessor.getResourceAccessor(), msg, new Object[] { parameter }), null);
  }

  /**
   * Class constructor. Creates a <code>ConnectorException</code> 
   * with given text ID, parameter for formatting the 
   * text message, and <i>cause</i>.
   *
   * @param msg
   *        the text ID matching the exception
   * @param parameter
   *        the parameter for formatting the text message
   * @param cause
   *        can be the {@link java.lang.Throwable Throwable}
   *        caused the exception
   */
  public ConnectorException(String msg, Object parameter, Throwable cause) {
    super(ConnectorResourceAccessor.location, new LocalizableTextFormatter(
      ConnectorResourceAccessor.getResourceAccessor(), msg, new Object[] { parameter }), cause);
  }

  /**
   * Class constructor. Creates a <code>ConnectorException</code> 
   * with given text ID and parameters for formatting the text message.
   *
   * @param msg
   *        the text ID matching the exception
   * @param parameters
   *        the parameters for formatting the text message
   */
  public ConnectorException(String msg, Object[] parameters) {
    super(ConnectorResourceAccessor.location, new LocalizableTextFormatter(
      ConnectorResourceAccessor.getResourceAccessor(), msg, parameters), null);
  }
  
  /**
   * Class constructor. Creates a <code>ConnectorException</code> 
   * with given text ID and <i>cause</i>.
   *
   * @param msg
   *        the text ID matching the exception
   * @param cause
   *        can be the {@link java.lang.Throwable Throwable}
   *        caused the exception  
   */
  public ConnectorException(
    String msg,
    Throwable cause)
  {
    super(ConnectorResourceAccessor.location, new LocalizableTextFormatter(
      ConnectorResourceAccessor.getResourceAccessor(), msg), cause);
  }

  /**
   * Class constructor. Creates a <code>ConnectorException</code> 
   * with given text ID, parameters for formatting the 
   * text message, and <i>cause</i>.
   *
   * @param msg
   *        the text ID matching the exception
   * @param parameters
   *        the parameters for formatting the text message
   * @param cause
   *        can be the {@link java.lang.Throwable Throwable}
   *        caused the exception
   */
  public ConnectorException(String msg, Object[] parameters, Throwable cause) {
    super(ConnectorResourceAccessor.location, new LocalizableTextFormatter(
      ConnectorResourceAccessor.getResourceAccessor(), msg, parameters), cause);
  }
  
  /**
   * Provides a replacement object for serialization.
   */   
  private Object writeReplace() {
    StringWriter sWriter = new StringWriter();
    // The autoflush PrintWriter makes sure every line of the trace reaches sWriter before its text
    // is read.
    printStackTrace(new PrintWriter(sWriter, true));
    // make the exception serializable
    return new ConnectorException(sWriter.toString());
  }  
  
}
