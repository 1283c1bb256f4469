package com.sap.engine.interfaces.messaging.api.exception;

import com.sap.engine.interfaces.messaging.api.Message;
import com.sap.engine.interfaces.messaging.api.MessageKey;

/**
 *  General MMS Invalid Parameter Exception
 */
public class InvalidParamException extends MessagingException {
  
  /** The MMS error code */
  public static final String ERROR_CODE = "INVALID_PARAMETER";
  /**
   * Fixed stream identity for this exception class; changing it breaks reading instances written
   * with this value.
   */
  private static final long serialVersionUID = 42L;

  /**
   * Initialize the exception with an error text
   */
 public InvalidParamException(String errorText) {
    // errorCode keeps the base default here, so getErrorCode reports INVALID_PARAMETER.
    super(errorText);    
  }
  
  /**
   * Initialize the exception with a nested exception
   */
  public InvalidParamException(Exception nestedException) {
    // When the nested exception is a MessagingException, its error code is copied in and replaces
    // the base default.
    super(nestedException);
  }
  
  /**
   * Initialize the exception with an error text and the message that caused
   * this exception
   */
  public InvalidParamException(Message messageInError, String errorText) {
    // The base constructor casts the message to TransportableMessage to get its key, so other
    // Message types fail with ClassCastException.
    super(messageInError, errorText);
  }
  
  /**
   * Initialize the exception with an error text and the message that caused
   * this exception
   */
  public InvalidParamException(MessageKey messageInErrorKey, String errorText) {
    super(messageInErrorKey, errorText);
  }


  /**
   * Initialize the exception with the message that caused this exception
   * and a nested exception
   */
  public InvalidParamException(
      Message messageInError,
      Exception nestedException) {
    super(messageInError, nestedException);
  }


  /**
   * Initialize the exception with the key of the message that caused this
   * exception and a nested exception
   */
  public InvalidParamException(
    MessageKey messageInErrorKey,
    Exception nestedException) {
  super(messageInErrorKey, nestedException);
}




  /**
   * Initialize the exception with an error text and a nested exception
   */
 public InvalidParamException(String errorText, Exception nestedException) {
    super(errorText, nestedException);
  }  



  /**
   * Returns the error code
   * 
   * @return
   * 		The ERROR_CODE of the InvalidParamException (if the error code of the
   * base class has not been set)
   */
  public String getErrorCode() {
    // Value compare: the base default code, including one restored from a serialized stream, is
    // swapped for this class's code.
    if (MessagingException.ERROR_CODE.equals(errorCode))
      return InvalidParamException.ERROR_CODE;
    else
      return errorCode;
  }

}
