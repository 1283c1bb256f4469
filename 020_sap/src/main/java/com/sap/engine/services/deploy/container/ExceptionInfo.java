/*
 * Holds a failure's server id, operation id, message and stack trace text, and turns them to and
 * from one newline-separated string. decode writes the fields in a fixed order, with a line count
 * before the message and another before the trace. encode parses that same layout back into a new
 * instance through the setters. StringTokenizer drops empty lines, so blank lines in the message
 * or trace are lost, and every restored line ends with a newline: a message of "a\nb" comes back
 * as "a\nb\n".
 */
package com.sap.engine.services.deploy.container;

import com.sap.engine.services.deploy.ear.exceptions.BaseIllegalArgumentException;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.StringTokenizer;

public class ExceptionInfo {

  /**
   * Used both to split incoming text and to end every written line, so the whole format is
   * line-based.
   */
  private static final Character DELIMITER = new Character('\n');
  /**
   * Stays -1 unless a constructor argument or setter supplies an id.
   */
  private int serverID = -1;
  private String operationID = null;
  private String stackTrace = null;
  private String message = null;
  private StringWriter strWr = null;
  /**
   * Reused by decode for each tokenizing pass; encode uses its own local tokenizer instead.
   */
  StringTokenizer tokenizer = null;

  /**
   * Leaves every field at its default; encode starts from this and fills the fields in order.
   */
  public ExceptionInfo() {
  }


  /**
   * Copies the message and the printed trace at construction, so later changes to the throwable
   * are not seen; a null throwable fails at getMessage with a NullPointerException.
   */
  public ExceptionInfo(int serverID, String operationID, Throwable exception) {
    this.serverID = serverID;
    this.operationID = operationID;
    this.message = exception.getMessage();
    initStackTrace(exception);
  }

  private void initStackTrace(Throwable exception) {
    strWr = new StringWriter();
    exception.printStackTrace(new PrintWriter(strWr));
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

  /**
   * Replaces only the trace text from the throwable; the message stays as it was.
   */
  public void setStackTrace(Throwable exception) {
    initStackTrace(exception);
  }

  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  /**
   * Parses the layout that decode produces. A missing part does not throw: a
   * BaseIllegalArgumentException is built, its log method is called, and parsing goes on, so the
   * result may hold defaults or partial text. An id or count that is not a number makes new
   * Integer throw NumberFormatException.
   */
  public static ExceptionInfo encode(String input) {
    ExceptionInfo exceptionInfo = new ExceptionInfo();

    String token = null;
    String temp = null;

    StringTokenizer tokenizer = new StringTokenizer(input, DELIMITER.toString(), false);
    // An empty operation id line directly after the server id line is not returned by the tokenizer.
    int firstEnd = input.indexOf(DELIMITER.charValue());
    // Example: for "5\n\n1\nboom\n0\n" the first newline is at index 1 and index 2 is also a
    // newline, so the operation id becomes "" and the tokenizer, which skipped that line, is not
    // advanced for it; the message becomes "boom\n" and the trace "".
    boolean emptyOperationID = firstEnd >= 0 && input.startsWith(DELIMITER.toString(), firstEnd + 1);

    if (tokenizer.hasMoreTokens()) {
      exceptionInfo.setServerID(new Integer(tokenizer.nextToken()));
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
      // The count is parsed again on each pass, and that many following tokens are appended, each
      // with a newline.
      for (int i = 0; i < new Integer(token).intValue(); i++) {
        if (tokenizer.hasMoreTokens()) {
          temp += tokenizer.nextToken() + DELIMITER.toString();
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
      // Same counted read as for the message, this time filling the stack trace.
      for (int i = 0; i < new Integer(token).intValue(); i++) {
        if (tokenizer.hasMoreTokens()) {
          temp += tokenizer.nextToken() + DELIMITER.toString();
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

  /**
   * Output layout: id, operation id, message line count, message lines, trace line count, trace
   * lines, each ended by a newline. A null operation id is written as an empty line, which encode
   * reads back as an empty operation id.
   */
  public String decode() {
    String input = "";
    String token = null;

    input += serverID + DELIMITER.toString();
    input += (operationID == null ? "" : operationID) + DELIMITER.toString();
    // Writes the empty string back into the field, so after decode a null message reads as ""
    // through getMessage.
    message = (message == null ? "" : message);
    tokenizer = new StringTokenizer(message, DELIMITER.toString(), false);
    // countTokens counts only non-empty lines, which matches how many lines the loop writes and
    // how many encode will read back.
    input += tokenizer.countTokens() + DELIMITER.toString();
    while (tokenizer.hasMoreTokens()) {
      token = tokenizer.nextToken();
      input += (token == null ? "" : token) + DELIMITER.toString();
    }
    // A null trace is written as a count of 0, but unlike the message the field itself is left
    // null.
    tokenizer = new StringTokenizer(stackTrace == null ? "" : stackTrace, DELIMITER.toString(), false);
    input += tokenizer.countTokens() + DELIMITER.toString();
    while (tokenizer.hasMoreTokens()) {
      token = tokenizer.nextToken();
      input += (token == null ? "" : token) + DELIMITER.toString();
    }
    return input;
  }

}
