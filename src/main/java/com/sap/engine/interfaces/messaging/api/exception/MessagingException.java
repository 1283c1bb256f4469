package com.sap.engine.interfaces.messaging.api.exception;

import com.sap.engine.interfaces.messaging.api.Message;
import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.spi.TransportableMessage;

import java.io.Serializable;

/**
 *  General MMS Exception
 */

public class MessagingException extends Exception
                                implements Serializable {

  /** The error category of this exception. */
  public static final String ERROR_CATEGORY = "XI_J2EE_MESSAGING_SYSTEM";

  /** The MMS error code */
  public static final String ERROR_CODE = "GENERAL_ERROR";
  
  protected String errorSource = ERROR_CATEGORY;
  protected String errorCategory = ERROR_CATEGORY;
  /**
   * Subclasses compare this field with ERROR_CODE to decide whether to report their own code.
   */
  protected String errorCode = ERROR_CODE;
  protected Message messageInError;
  protected MessageKey messageInErrorKey;
  private static final long serialVersionUID = 42L;

  /**
   * Initialize the exception with an error text
   */
  public MessagingException(String errorText) {
    super(errorText);
  }
  
  /**
   * Initialize the exception with a nested exception
   */
  public MessagingException(Exception nestedException) {
    super(nestedException);
    // A wrapped MessagingException passes on its message, key, source, category and code, so
    // wrapping keeps the original classification.
    if (nestedException instanceof MessagingException) {
    	MessagingException nestedMessagingException = (MessagingException) nestedException;
      
      messageInError = nestedMessagingException.messageInError;
      messageInErrorKey = nestedMessagingException.messageInErrorKey;
      errorSource = nestedMessagingException.errorSource;
      errorCategory = nestedMessagingException.errorCategory;
      // The getter is used rather than the field, so a subclass code such as QUEUE_UNAVAILABLE is
      // carried over, and the copy is no longer the base default.
      errorCode = nestedMessagingException.getErrorCode();
    }
  }
  
  /**
   * Initialize the exception with an error text and a nested exception
   */
  public MessagingException(String errorText, Exception nestedException) {
    super(errorText, nestedException);
    if (nestedException instanceof MessagingException) {
    	MessagingException nestedMessagingException = (MessagingException) nestedException;
      
      messageInError = nestedMessagingException.messageInError;
      messageInErrorKey = nestedMessagingException.messageInErrorKey;
      errorSource = nestedMessagingException.errorSource;
      errorCategory = nestedMessagingException.errorCategory;
      // The getter is used rather than the field, so a subclass code such as QUEUE_UNAVAILABLE is
      // carried over, and the copy is no longer the base default.
      errorCode = nestedMessagingException.getErrorCode();
    }
  }

  /**
   * Initialize the exception with an error text and the message that caused
   * this exception
   */
  public MessagingException(Message messageInError, String errorText) {
    super(errorText);
    this.messageInError = messageInError;
    // The cast needs a TransportableMessage; any other Message type throws ClassCastException.
    this.messageInErrorKey = ((TransportableMessage) messageInError).getMessageKey();
  }

  /**
   * Initialize the exception with a nested exception and the message that
   * caused this exception
   */
  public MessagingException(Message messageInError, Exception nestedException) {
    // The delegation comes first, so the message given here overrides one copied from a nested
    // MessagingException.
    this(nestedException);
    this.messageInError = messageInError;
    this.messageInErrorKey = ((TransportableMessage) messageInError).getMessageKey();
  }

  /**
   * Initialize the exception with an error text and the key of the message
   * that caused this exception
   */
  public MessagingException(MessageKey messageInErrorKey, String errorText) {
    super(errorText);
    this.messageInErrorKey = messageInErrorKey;
  }  

  /**
   * Initialize the exception with a nested exception and the key of the
   * message that caused this exception
   */
  public MessagingException(MessageKey messageInErrorKey, Exception nestedException) {
    // The key given here overrides one copied from a nested MessagingException; messageInError
    // keeps the copied value.
    this(nestedException);
    this.messageInErrorKey = messageInErrorKey;
  }


  /**
   *  Create MessagingException from another Throwable 
   * 
   *@param  cause                        The Throwable that caused this exception
   */
  public MessagingException(Throwable cause) {
  	// Unlike the Exception constructors, this one copies no fields from a Throwable cause.
  	super(cause);
  }

  /**
   *  Create MessagingException from a message and another Throwable
   * 
   *@param  message                      The String as a message of the exception
   *@param  cause                        The Throwable that caused this exception
   */
  public MessagingException(String message, Throwable cause) {
    super(message, cause);
  }

  /**
   * gets the unique message identification of the message the was handled
   * during the occurence of this exception
   * 
   *@return        The message Id, or null if no message key is set
   */
  public String getMessageInErrorId() {
  	String messageInErrorId = null;
  	// Exceptions built without a key give null rather than throwing.
  	if (messageInErrorKey != null) 
  		messageInErrorId = messageInErrorKey.getMessageId();

    return (messageInErrorId);
  }
  
  /**
   * gets the unique message key of the message the was handled
   * during the occurence of this exception
   * 
   *@return        The message key
   */
  public MessageKey getMessageInErrorKey() {
    return (messageInErrorKey);
  }


  /**
   *  gets the nested exception that caused this exception 
   * 
   *@return        The nested exception
   */
  public Exception getNestedException() {
  	// The cast throws ClassCastException when the cause is an Error, which is possible through the
  	// Throwable constructors.
  	return (Exception) getCause();
  }
  
  
  /**
   *  sets the nested exception that caused this exception 
   * @param ex Exception
   */
  public void setNestedException(Exception ex) {
  	// initCause throws IllegalStateException when a cause is already set, as it is after any
  	// nested-exception constructor.
  	initCause(ex);
  }  

  /**
   *  String representation of the Exception
   * 
   */
  public String toString() {
      return super.toString();
  }


  /**
   * @return Returns the errorCategory. The Error Category represents the
   * subsystem within the engine that detected this error.
   */
  public String getErrorCategory() {
    return errorCategory;
  }

  /**
   * @return Returns the errorCode. The Error Code represents the class of
   * errors that this exception refers to.
   */
  public String getErrorCode() {
    return errorCode;
  }

  /**
   * @return Returns the errorSource. The Error Source represents the name of
   * the software component that detected this error.
   */
  public String getErrorSource() {
    return errorSource;
  }
  /**
   * @param string
   * 			The errorCategory to set. The Error Category represents the subsystem
   * within the engine that detected this error.
   * 
   */
  public void setErrorCategory(String string) {
    errorCategory = string;
  }

  /**
   * @param string
   * 			The errorCode to set. The Error Code represents the class of errors that
   * this exception refers to.
   * 
   */
  public void setErrorCode(String string) {
    errorCode = string;
  }


  /**
   * @param source
   * 			The errorSource to set. The Error Source represents the name of the
   * software component that detected this error.
   * 
   */
  public void setErrorSource(String source) {
    errorSource = source;
  }

}
