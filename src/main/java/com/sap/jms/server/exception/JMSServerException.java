package com.sap.jms.server.exception;

import com.sap.exception.BaseExceptionInfo;
import com.sap.exception.IBaseException;
import com.sap.localization.LocalizableText;
import com.sap.localization.LocalizableTextFormatter;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.jms.JMSException;

/**
 * <CODE>JMSServerException</CODE> classes implement
 * <CODE><B>IBaseException</B></CODE>.
 * <CODE>JMSServerException</CODE> is thrown when any error should occur
 * in the JMS Server
 */

public class JMSServerException extends JMSException implements IBaseException {

  //
  // Private properties
  //

  private BaseExceptionInfo info = null;

  /**
   * Creates an exception with no message parameters and no cause.
   */
  public JMSServerException(JMSExceptionEnum errorCode) {
    this(errorCode, (Object[]) null, (Throwable) null);
  }
  
  /**
   * Constructor
   * @param errorCode            the id of the localizable text
   */
  public JMSServerException(JMSExceptionEnum errorCode, Throwable linkedException) {
    // The code name is passed both as the plain JMS reason and as the key for the localized text.
    this(errorCode.getName(), errorCode.getName(), null, linkedException);
  }

  /**
   * Constructor
   * @param errorCode            the id of the localizable text
   * @param parameters           parameters to the localizable text
   */
  public JMSServerException(JMSExceptionEnum errorCode, Object[] parameters) {
    this(errorCode.getName(), errorCode.getName(), parameters, null);
  }

  /**
   * Constructor
   * @param errorCode            the id of the localizable text
   * @param parameter            a parameter to the localizable text
   * @param linkedException      another exception taken as cause
   */
  public JMSServerException(JMSExceptionEnum errorCode, int parameter, Throwable linkedException) {
    // Wraps the int in an Integer so the message text can format it as its single parameter.
    this(errorCode.getName(), errorCode.getName(), new Object[] {new Integer(parameter)}, linkedException);
  }

  /**
   * Constructor
   * @param errorCode            the id of the localizable text
   * @param parameter            a parameter to the localizable text
   * @param linkedException      another exception taken as cause
   */
  public JMSServerException(JMSExceptionEnum errorCode, long parameter, Throwable linkedException) {
    // Wraps the long in a Long so the message text can format it as its single parameter.
    this(errorCode.getName(), errorCode.getName(), new Object[] {new Long(parameter)}, linkedException);
  }

  /**
   * Constructor
   * @param errorCode            the id of the localizable text
   * @param parameters           parameters to the localizable text
   * @param linkedException      another exception taken as cause
   */
  public JMSServerException(JMSExceptionEnum errorCode, Object[] parameters, Throwable linkedException) {
    this(errorCode.getName(), errorCode.getName(), parameters, linkedException);
  }

  /**
   * Constructor
   * @param reason               description
   * @param errorCode            the id of the localizable text
   * @param parameters           parameters to the localizable text
   * @param linked_exception     another exception taken as cause
   */
  protected JMSServerException(String reason, String errorCode, Object[] parameters, Throwable linked_exception) {

    // Sets the reason and the error code on JMSException before the localization data is built.
    super(reason, errorCode);

    //
    // Prepare the BaseExceptionInfo
    //
    info = new BaseExceptionInfo(
      JMSResourceAccessor.logger
      , 500
      , JMSResourceAccessor.tracer
      ,  new LocalizableTextFormatter(JMSResourceAccessor.getResourceAccessor(), errorCode, parameters)
      , this
      , linked_exception
    );
     
  }
  
  /**
   * Stores the linked exception on JMSException and records it as the cause, so both getters
   * return the same object.
   */
  public void setLinkedException(Exception linkedException) {
  	  super.setLinkedException(linkedException);
  	  
  	  // Calls the override below, which sets the linked exception a second time and stores the
  	  // cause in info.
  	  this.initCause(linkedException);
  }
  
  /**
   * A cause that is an Exception is also set as the JMS linked exception; any other Throwable is
   * stored only in info.
   */
  public Throwable initCause(Throwable cause) {
  	  if(cause instanceof Exception) {
  		  super.setLinkedException((Exception)cause);
  	  }
	  // The cause is kept in info, not in Throwable's own field, and getCause reads it from there.
	  return info.initCause(cause);
  }
  
  /**
   * Falls back to the JMS linked exception when info holds no cause.
   */
  public Throwable getCause() {
	  Throwable cause = info.getCause();
	  if (cause == null) {
		  cause = getLinkedException();
	  }
	  return cause;
  }
  
  public String getNestedLocalizedMessage() {
      return info.getNestedLocalizedMessage();
  }
  
  public String getNestedLocalizedMessage(Locale locale) {
	  return info.getNestedLocalizedMessage(locale);
  }
  
  public String getNestedLocalizedMessage(TimeZone time_zone) {
	  return info.getNestedLocalizedMessage(time_zone);
  }
  
  public String getNestedLocalizedMessage(Locale locale, TimeZone time_zone) {
	  return info.getNestedLocalizedMessage(locale, time_zone);
  }
  
  public LocalizableText getLocalizableMessage() {
      return info.getLocalizableMessage();
  }
  
  public String getLocalizedMessage(Locale locale) {
	  return info.getLocalizedMessage(locale);
  }
  
  public String getLocalizedMessage(Locale locale, TimeZone time_zone) {
	  return info.getLocalizedMessage(locale, time_zone);
  }
  
  public String getLocalizedMessage(TimeZone time_zone) {
	  return info.getLocalizedMessage(time_zone);
  }
  
  public void finallyLocalize() {
      info.finallyLocalize();
  }
  
  public void finallyLocalize(Locale locale) {
	  info.finallyLocalize(locale);
  }
  
  public void finallyLocalize(TimeZone time_zone) {
	  info.finallyLocalize(time_zone);
  }
  
  public void finallyLocalize(Locale loc, TimeZone time_zone) {
	  info.finallyLocalize(loc, time_zone);
  }
  
  /**
   * Returns the stack trace text built by info.
   */
  public String getStackTraceString() {
	  return info.getStackTraceString();
  }
  
  /**
   * Writes the localized message and the info object to standard output before info prints its
   * trace.
   */
  public void printStackTrace() {
	  System.out.println("\n JMSServerException.printStackTrace "+info.getLocalizedMessage());   
	  System.out.println("JMSServerException.printStackTrace info "+info);
      info.printStackTrace();
  }
  
  public void printStackTrace(PrintStream print_stream) {
	  info.printStackTrace(print_stream);
  }
  
  public void printStackTrace(PrintWriter print_writer) {
	  info.printStackTrace(print_writer);
  }
  
  public void setLogSettings(Category logger, int severity, Location tracer) {
	  info.setLogSettings(logger, severity, tracer);
  }
  
  public void log() {
      info.log();
  } 
  
  public String getNestedStackTraceString() {
	  return info.getNestedStackTraceString();
  }
  
  /**
   * Uses the plain Throwable trace from the superclass and does not go through info.
   */
  public String getSystemStackTraceString() {
      StringWriter s = new StringWriter();
      super.printStackTrace(new PrintWriter(s));
      return s.toString();
  }
  
  /**
   * Reads the raw pattern straight from the accessor's resource bundle with the default locale; an
   * unknown key throws MissingResourceException.
   */
  private static String getMessageString(String messageKey) {
    String bundle_name = JMSResourceAccessor.getResourceAccessor().getResourceBundleName();
    ResourceBundle jms_resources = ResourceBundle.getBundle(bundle_name);
    return jms_resources.getString(messageKey);
  }
  
  /**
   * Formats with no arguments, so any placeholder in the pattern is printed as written.
   */
  public static String formatMessage(String messageKey) {
     MessageFormat mf = new MessageFormat(getMessageString(messageKey));
     return mf.format(new Object[0]);
  }
  
  /**
   * Fills placeholder {0} with the given parameter.
   */
  public static String formatMessage(String messageKey, Object param) {
     MessageFormat mf = new MessageFormat(getMessageString(messageKey));
     Object[] args = new Object[1];
     args[0] = param;
     return mf.format(args);
  }
  
 /**
  * Fills placeholders {0} and {1} in that order.
  */
 public static String formatMessage(String messageKey, Object param_1, Object param_2) {
     MessageFormat mf = new MessageFormat(getMessageString(messageKey));
     Object[] args = new Object[2];
     args[0] = param_1;
     args[1] = param_2;
     return mf.format(args);
  }

  public String getLocalizedMessage() {
     return info.getLocalizedMessage();
  }
  
  /**
   * Returns the localized text from info, so getMessage and getLocalizedMessage always give the
   * same result.
   */
  public String getMessage() {
    return getLocalizedMessage();
  }
}
