package com.sap.engine.services.connector.exceptions;

import com.sap.engine.frame.ServiceException;
import com.sap.engine.services.connector.ConnectorResourceAccessor;
import com.sap.localization.LocalizableTextFormatter;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * The base service exception thrown from the Connector Service.
 * 
 */
public class BaseServiceException extends ServiceException {

  /**
   * Class constructor. Creates a <code>BaseServiceException</code> with given 
   * text ID, parameters for formatting the text message, and linked exception.
   * 
   * @param msg 
   *        the text ID of the message
   * @param param
   *        the parameters for formatting the text message
   * @param linkedException
   *        the linked exception
   */  
  public BaseServiceException(String msg, Object[] param, Throwable linkedException) {
    // The linked exception is passed straight to ServiceException. The text ID and the parameters
    // are resolved through the connector resource accessor.
    super(new LocalizableTextFormatter(
      ConnectorResourceAccessor.getResourceAccessor(), msg, param), linkedException);
  }
  
  /**
   * Class constructor. Creates a <code>BaseServiceException</code> with given 
   * text ID, parameter for formatting the text message, and linked exception.
   * 
   * @param msg 
   *        the text ID of the message
   * @param param
   *        the parameter for formatting the text message
   * @param linkedException
   *        the linked exception
   */  
  public BaseServiceException(String msg, Object param, Throwable linkedException) {
    // A single parameter is wrapped in a one element array, so a null param still yields {null}.
    super(new LocalizableTextFormatter(
      ConnectorResourceAccessor.getResourceAccessor(), msg, new Object[] { param }), linkedException);
  }
  
  /**
   * Class constructor. Creates a <code>BaseServiceException</code> with given 
   * text ID and linked exception.
   * 
   * @param msg 
   *        the text ID of the message
   * @param linkedException
   *        the linked exception
   */  
  public BaseServiceException(String msg, Throwable linkedException) {
    // This overload and the text-only one use the formatter without arguments, unlike the sibling
    // classes, which pass a null Object[].
    super(new LocalizableTextFormatter(
      ConnectorResourceAccessor.getResourceAccessor(), msg), linkedException);   
  }
  
  /**
   * Class constructor. Creates a <code>BaseServiceException</code> with given 
   * text ID and parameters for formatting the text message.
   * 
   * @param msg 
   *        the text ID of the message
   * @param param
   *        the parameters for formatting the text message
   */  
  public BaseServiceException(String msg, Object[] param) {
    super(new LocalizableTextFormatter(
      ConnectorResourceAccessor.getResourceAccessor(), msg, param));
  }
  
  /**
   * Class constructor. Creates a <code>BaseServiceException</code> with given 
   * text ID and parameter for formatting the text message.
   * 
   * @param msg 
   *        the text ID of the message
   * @param param
   *        the parameter for formatting the text message
   */  
  public BaseServiceException(String msg, Object param) {
    super(new LocalizableTextFormatter(
      ConnectorResourceAccessor.getResourceAccessor(), msg, new Object[] { param }));
  }
  
  /**
   * Class constructor. Creates a <code>BaseServiceException</code> with given 
   * text ID.
   * 
   * @param msg 
   *        the text ID of the message
   */  
  public BaseServiceException(String msg) {
    super(new LocalizableTextFormatter(ConnectorResourceAccessor.getResourceAccessor(), msg));
  }

  /**
   * Provides a replacement object for serialization.
   */   
  private Object writeReplace() {
    StringWriter sWriter = new StringWriter();
    printStackTrace(new PrintWriter(sWriter, true));  
    // make the exception serializable      
    return new ServiceException(sWriter.toString());
  } 
  
}
