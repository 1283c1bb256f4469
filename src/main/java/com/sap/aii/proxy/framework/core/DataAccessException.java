package com.sap.aii.proxy.framework.core;

import com.sap.aii.util.misc.api.BabelMessage;
import com.sap.aii.util.misc.api.BaseRuntimeException;

/**
 * Thrown if data access fails.
 */
public class DataAccessException extends BaseRuntimeException{
  
  /**
   * Shared fixed value; changing it breaks deserialization of previously serialized instances.
   */
  private static final long serialVersionUID = 2009092002L;

  /**
   * Creates a BabelMessage string.
   * 
   * @return a BabelMessage string
   */
  public static String createMsg_IS_FIXED_ATTRIBUTE( ){
    // The returned text is plain English and is not localized.
    return "Cannot set value of fixed-value attribute";
  }

  /**
   * Creates a BabelMessage string.
   * 
   * @return a BabelMessage string
   */
  public static String createMsg_IS_FIXED_ELEMENT( ){
    return "Cannot set value of fixed-value element";
  }

  /**
   * Creates a BabelMessage string.
   * 
   * @param dateTime     Date or time format string as supplied by the client
   * @param expected     Date or time format string as expected
   * @return a BabelMessage string
   */
  public static String createMsg_UNKNOWN_DATE_OR_TIME_FORMAT( String dateTime, String expected ){
    // Example: inputs "31.12.99" and "yyyy-MM-dd" give "Unknown date or time format 31.12.99;
    // expected yyyy-MM-dd".
    return "Unknown date or time format " + dateTime + "; expected " + expected;
  }

  /**
   * Creates a BabelMessage string.
   */
  public static String createMsg_UNKNOWN_DATE_TYPE( ){
    return "Unknown date type";
  }

  /**
   * Creates a BabelMessage string.
   */
  public static String createMsg_UNKNOWN_TIME_TYPE( ){
    return "Unknown time type";
  }

  //---------------------------------------------------------------------------------------------------------------------

  /**
   * Instantiates an empty exception.
   */
  public DataAccessException( ){
    super();
  }

  /**
   * Instantiates a cause-based exception.
   */
  public DataAccessException( Throwable rootCause ){
    super( rootCause );
  }

  /**
   * Instantiates a message-based exception.
   */
  public DataAccessException( String msg ){
    super( msg );
  }

  /**
   * Instantiates a message- and cause-based exception.
   */
  public DataAccessException( String msg, Throwable rootCause ){
    super( msg, rootCause );
  }

  /**
   * Instantiates a BabelMessage-based exception.
   */
  public DataAccessException( BabelMessage babelMessage ){
    super( babelMessage );
  }

  /**
   * Instantiates a BabelMessage- and cause-based exception.
   */
  public DataAccessException( BabelMessage babelMessage, Throwable rootCause ){
    super( babelMessage, rootCause );
  }
}
