package com.sap.aii.proxy.framework.core;

import com.sap.aii.util.misc.api.BabelMessage;

/**
 * Thrown if date or time data conversion fails.
 */
public class DateTimeAccessException extends DataAccessException{

  /**
   * Creates a BabelMessage string.
   * 
   * @param date     Date format string given by the client
   * @return a BabelMessage string
   */
  public static String createMsg_IS_INCOMPATIBLE_DATE( String date ){
    return "Date data " + date + " has incompatible format";
  }

  /**
   * Creates a BabelMessage string.
   * 
   * @param time     Time format string given by the client
   * @return a BabelMessage string
   */
  public static String createMsg_IS_INCOMPATIBLE_TIME( String time ){
    return "Time data " + time + " has incompatible format";
  }

  /**
   * Creates a BabelMessage string.
   * 
   * @param dateTime     DateTime format string given by the client
   * @return a BabelMessage string
   */
  public static String createMsg_IS_INCOMPATIBLE_DATETIME( String dateTime ){
    return "DateTime data " + dateTime + " has incompatible format";
  }

  /**
   * Creates a BabelMessage string.
   * 
   * @param date         Date format string given by the client
   * @param expected     Date format string expected by the meta data
   * @return a BabelMessage string
   */
  public static String createMsg_IS_INCOMPATIBLE_DATE( String date, String expected ){
    // Example: inputs "2020/01/01" and "yyyy-MM-dd" give "Date data 2020/01/01 has incompatible
    // format; expected yyyy-MM-dd".
    return "Date data " + date + " has incompatible format; expected " + expected;
  }

  /**
   * Creates a BabelMessage string.
   * 
   * @param time         Time format string given by the client
   * @param expected     Time format string expected by the meta data
   * @return a BabelMessage string
   */
  public static String createMsg_IS_INCOMPATIBLE_TIME( String time, String expected ){
    return "Time data " + time + " has incompatible format; expected " + expected;
  }

  /**
   * Creates a BabelMessage string.
   * 
   * @param dateTime     DateTime format string given by the client
   * @param expected     DateTime format string expected by the meta data
   * @return a BabelMessage string
   */
  public static String createMsg_IS_INCOMPATIBLE_DATETIME( String dateTime, String expected ){
    return "DateTime data " + dateTime + " has incompatible format; expected " + expected;
  }

  //---------------------------------------------------------------------------------------------------------------------

  /**
   * Supports Date and Time access
   */
  private String dateTime=null;

  //---------------------------------------------------------------------------------------------------------------------

  public String getDateTime(){return this.dateTime;}

  /**
   * Instantiates an empty exception.
   */
  public DateTimeAccessException(String dateTime){
    super();
    // Keeps the rejected input so that handlers can read it through getDateTime(); it may be null.
    this.dateTime=dateTime;
  }

  /**
   * Instantiates a cause-based exception.
   */
  public DateTimeAccessException(Throwable rootCause,String dateTime){
    // Every constructor takes the offending value last, alongside the usual message and cause
    // variants.
    super(rootCause);
    this.dateTime=dateTime;
  }

  /**
   * Instantiates a message-based exception.
   */
  public DateTimeAccessException(String msg,String dateTime){
    super(msg);
    this.dateTime=dateTime;
  }

  /**
   * Instantiates a message- and cause-based exception.
   */
  public DateTimeAccessException(String msg,Throwable rootCause,String dateTime){
    super(msg,rootCause);
    this.dateTime=dateTime;
  }

  /**
   * Instantiates a BabelMessage-based exception.
   */
  public DateTimeAccessException(BabelMessage babelMessage,String dateTime){
    super(babelMessage);
    this.dateTime=dateTime;
  }

  /**
   * Instantiates a BabelMessage- and cause-based exception.
   */
  public DateTimeAccessException(BabelMessage babelMessage,Throwable rootCause,String dateTime){
    super(babelMessage,rootCause);
    this.dateTime=dateTime;
  }
}
