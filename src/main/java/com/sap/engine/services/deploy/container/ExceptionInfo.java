/*
 * Holds a failure report for one operation on one server: the server id, the operation id, the
 * exception message and the printed stack trace. decode() flattens these into newline-separated
 * text, writing the message and the trace each as a line count followed by their non-empty lines.
 * The static encode(String) parses that text back, so the two must keep the same field order.
 * toString() returns the same text as decode().
 */
package com.sap.engine.services.deploy.container;

import com.sap.engine.services.deploy.ear.exceptions.BaseIllegalArgumentException;

import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.util.StringTokenizer;

public class ExceptionInfo implements Serializable, Cloneable {

  private static final long serialVersionUID = 630L;

  /**
   * The only separator in the text form, so a newline inside the message or trace splits it into
   * separately counted lines.
   */
  private static final Character DELIMITER = new Character('\n');

  /**
   * Stays -1 until set, and encode leaves it at -1 when the text has no first token.
   */
  private int serverID = -1;

  private String operationID = null;

  private String stackTrace = null;

  private String message = null;

  public ExceptionInfo() {
  }

  /**
   * The throwable must not be null, since its message is read at once; a throwable with no message
   * leaves message null, which decode writes as zero lines.
   */
  public ExceptionInfo(int serverID, String operationID, Throwable throwable) {
    this.serverID = serverID;
    this.operationID = operationID;
    this.message = throwable.getMessage();
    initStackTrace(throwable);
  }

  /**
   * Captures the full printStackTrace output, causes included, as one multi-line string.
   */
  private void initStackTrace(Throwable throwable) {
    StringWriter strWr = new StringWriter();
    throwable.printStackTrace(new PrintWriter(strWr));
    stackTrace = strWr.toString();
  }

  public int getServerID() {
    return serverID;
  }

  public void setServerID(int serverID) {
    this.serverID = serverID;
  }

  public String getOperationID() {
    return operationID;
  }

  public void setOperationID(String operationID) {
    this.operationID = operationID;
  }

  public String getStackTrace() {
    return stackTrace;
  }

  public void setStackTrace(String stackTrace) {
    this.stackTrace = stackTrace;
  }

  public void setStackTrace(Throwable throwable) {
    initStackTrace(throwable);
  }

  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  /**
   * Rebuilds an instance from decode() output: "5\nop\n2\na\nb\n0\n" gives server 5, operation
   * "op", message "a\nb\n" and an empty trace. Each line read back gets a trailing newline, and
   * blank lines are lost. A missing field does not throw: log() is called on a
   * BaseIllegalArgumentException and parsing goes on with the default value. A non-numeric id or
   * count throws NumberFormatException.
   */
  public static ExceptionInfo encode(String encode) {
    if (encode == null) {
      return null;
    } else {
      ExceptionInfo exceptionInfo = new ExceptionInfo();
      String token = null;
      String temp = null;
      // StringTokenizer skips empty tokens, so blank lines are dropped; an empty operation id line
      // is detected here so that later fields are not shifted.
      int firstEnd = encode.indexOf(DELIMITER.charValue());
      boolean emptyOperationID = firstEnd >= 0 && firstEnd + 1 < encode.length()
          && encode.charAt(firstEnd + 1) == DELIMITER.charValue();
      StringTokenizer tokenizer = new StringTokenizer(encode, DELIMITER.toString(), false);
      if (tokenizer.hasMoreTokens()) {
        exceptionInfo.setServerID(new Integer(tokenizer.nextToken()).intValue());
      } else {
        BaseIllegalArgumentException biae = new BaseIllegalArgumentException("deploy_5098", "ExceptionInfo: wrong String");
        biae.log();
      }
      if (emptyOperationID) {
        exceptionInfo.setOperationID("");
      } else if (tokenizer.hasMoreTokens()) {
        exceptionInfo.setOperationID(tokenizer.nextToken());
      } else {
        BaseIllegalArgumentException biae = new BaseIllegalArgumentException("deploy_5098", "ExceptionInfo: wrong String");
        biae.log();
      }

      temp = "";
      if (tokenizer.hasMoreTokens()) {
        token = tokenizer.nextToken();
        // Reads as many following tokens as the count says; if the text runs out early, each
        // missing line triggers its own log call and the result is shorter.
        for (int i = 0; i < new Integer(token).intValue(); i++) {
          if (tokenizer.hasMoreTokens()) {
            temp = temp + tokenizer.nextToken() + "\n";
          } else {
            BaseIllegalArgumentException biae = new BaseIllegalArgumentException("deploy_5098", "ExceptionInfo: wrong String");
            biae.log();
          }
        }
      } else {
        BaseIllegalArgumentException biae = new BaseIllegalArgumentException("deploy_5098", "ExceptionInfo: wrong String");
        biae.log();
      }
      exceptionInfo.setMessage(temp);

      temp = "";
      if (tokenizer.hasMoreTokens()) {
        token = tokenizer.nextToken();
        for (int i = 0; i < new Integer(token).intValue(); i++) {
          if (tokenizer.hasMoreTokens()) {
            temp = temp + tokenizer.nextToken() + "\n";
          } else {
            BaseIllegalArgumentException biae = new BaseIllegalArgumentException("deploy_5098", "ExceptionInfo: wrong String");
            biae.log();
          }
        }
      } else {
        BaseIllegalArgumentException biae = new BaseIllegalArgumentException("deploy_5098", "ExceptionInfo: wrong String");
        biae.log();
      }
      exceptionInfo.setStackTrace(temp);
      return exceptionInfo;
    }
  }

  /**
   * Writes the server id, the operation id and the two counted line blocks, each line ending in a
   * newline. A null message is replaced by an empty string in the field itself, while a null trace
   * is replaced only in the output.
   */
  public String decode() {
    String decode = "";
    String token = null;
    decode = decode + serverID + DELIMITER.toString();
    decode = decode + (operationID == null ? "" : operationID) + DELIMITER.toString();
    if (message == null) {
      message = "";
    }
    StringTokenizer tokenizer = new StringTokenizer(message, DELIMITER.toString(), false);
    decode = decode + String.valueOf(tokenizer.countTokens()) + DELIMITER.toString();
    while (tokenizer.hasMoreTokens()) {
      token = tokenizer.nextToken();
      decode = decode + (token == null ? "" : token) + DELIMITER.toString();
    }
    tokenizer = new StringTokenizer(stackTrace == null ? "" : stackTrace, DELIMITER.toString(), false);
    decode = decode + String.valueOf(tokenizer.countTokens()) + DELIMITER.toString();
    while (tokenizer.hasMoreTokens()) {
      token = tokenizer.nextToken();
      decode = decode + (token == null ? "" : token) + DELIMITER.toString();
    }
    return decode;
  }

  /**
   * Shallow copy from Object.clone; the fields are an int and immutable strings, so the copy
   * shares no mutable state.
   */
  public Object clone() throws CloneNotSupportedException {
    return super.clone();
  }

  public String toString() {
    return decode();
  }

}
