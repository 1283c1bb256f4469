/*
 * Holds the raw parts of one log call that Logger queues before logging is initialized. Logger
 * later replays each one through its full log method, so placeholders are filled and the stack
 * trace is added only at replay.
 */
package com.sap.engine.bootstrap.logging;

public class LogMessage {
  private int severity;
  private String messageID;
  private String message;
  private Object[] args;
  private Throwable throwable;

  public LogMessage(int severity, String messageID, String message, Object[] args, Throwable throwable) {

    this.severity = severity;
    this.messageID = messageID;
    this.message = message;
    this.args = args;
    this.throwable = throwable;

  }

  public int getSeverity(){
    return severity;
  }

  public String getMessageID(){
    return messageID;
  }

  public String getMessage(){
    return message;
  }

  public Object[] getArgs(){
    return args;
  }

  public Throwable getThrowable(){
    return throwable;
  }

}
