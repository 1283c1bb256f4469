/*
 * Stand-in for the outside static-check tool's result of a check (not in the tree). What a check
 * found, where, how bad, and the message (key) with its parameters.
 */
package com.sap.tc.jtools.jtci.response;

import com.sap.tc.jtools.jtci.testobject.TestObjectPosition;

import java.util.Properties;

public class Result implements ResultInterface {

  private final String testName;
  private final String testObjectType;
  private final String testObjectID;
  private final TestObjectPosition position;
  private final int priority;
  private final int severity;
  private String errorText;
  private final Properties errorParameters;

  public Result(String testName, String testObjectType, String testObjectID, TestObjectPosition position,
      int priority, int severity, String errorText, Properties errorParameters) {
    this.testName = testName;
    this.testObjectType = testObjectType;
    this.testObjectID = testObjectID;
    this.position = position;
    this.priority = priority;
    this.severity = severity;
    this.errorText = errorText;
    this.errorParameters = errorParameters != null ? errorParameters : new Properties();
  }

  public String getTestName() {
    return testName;
  }

  public String getTestObjectType() {
    return testObjectType;
  }

  public String getTestObjectID() {
    return testObjectID;
  }

  public TestObjectPosition getResultPosition() {
    return position;
  }

  public int getPriority() {
    return priority;
  }

  public int getSeverity() {
    return severity;
  }

  public String getErrorText() {
    return errorText;
  }

  public void setErrorText(String errorText) {
    this.errorText = errorText;
  }

  public Properties getErrorParameters() {
    return errorParameters;
  }

  public String toString() {
    return testName + ": " + errorText + " (" + position + ", severity " + severity + ")";
  }
}
