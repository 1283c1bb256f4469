/*
 * Stand-in for the outside static-check tool's result of a check (not in the tree). Severity 1 is
 * an error, 2 a warning.
 */
package com.sap.tc.jtools.jtci.response;

import com.sap.tc.jtools.jtci.testobject.TestObjectPosition;

import java.util.Properties;

public interface ResultInterface extends java.io.Serializable {

  String getTestName();

  String getTestObjectType();

  String getTestObjectID();

  TestObjectPosition getResultPosition();

  int getPriority();

  int getSeverity();

  /** The message, or its key until the result is localized. */
  String getErrorText();

  void setErrorText(String text);

  Properties getErrorParameters();
}
