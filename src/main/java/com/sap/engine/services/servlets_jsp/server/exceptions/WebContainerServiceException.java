package com.sap.engine.services.servlets_jsp.server.exceptions;

import com.sap.engine.frame.ServiceException;
import com.sap.localization.LocalizableTextFormatter;
import com.sap.tc.logging.Severity;

/**
 * This exception is thrown when the web container service encounters a problem.
 * The reason might be recognized by the message.
 * 
 */
public class WebContainerServiceException extends ServiceException {
  /**
   * Message keys resolved through WebResourceAccessor; they are non-final and can be reassigned.
   */
  public static String ERROR_WHILE_OPENING_CONNECTION_TO_CONFIGURATION_MANAGER = "servlet_jsp_0206";
  public static String ERROR_WHILE_REGISTERING_WEB_CONTAINER_IN_HTTP = "servlet_jsp_0207";
  public static String CONFIGURATION_MANAGER_IS_NOT_AVAILABLE = "servlet_jsp_0221";
  public static String CANNOT_REGISTER_CONFIGURATION_LISTENER = "servlet_jsp_0257";

  /**
   * Constructor with original key.
   * 
   * @param originalKey 
   */  
  public WebContainerServiceException(String originalKey) {
    // The message is a formatter over the bundle key, so the text is localized when rendered.
    super(new LocalizableTextFormatter(WebResourceAccessor.getResourceAccessor(), originalKey));
    // Logging settings rely on the static category and location set by WebResourceAccessor.init,
    // which are null before that.
    super.setLogSettings(WebResourceAccessor.category, Severity.ERROR, WebResourceAccessor.location);
  }

  /**
   * Constructor with original key and linked exception.
   * 
   * @param originalKey 
   * @param throwable 
   */  
  public WebContainerServiceException(String originalKey, Throwable throwable) {
    super(new LocalizableTextFormatter(WebResourceAccessor.getResourceAccessor(), originalKey), throwable);
    super.setLogSettings(WebResourceAccessor.category, Severity.ERROR, WebResourceAccessor.location);    
  }
  
  /**
   * The serialized form is a plain ServiceException whose message is the printed stack trace, so a
   * receiver only needs the framework class.
   */
  private Object writeReplace(){
    java.io.StringWriter stringWriter = new java.io.StringWriter();
    this.printStackTrace(new java.io.PrintWriter(stringWriter, true));
    return new  com.sap.engine.frame.ServiceException(stringWriter.toString());
  } 

}
