package com.sap.engine.interfaces.webservices.server.deploy;

import java.util.Vector;

/**
 * Carries the warnings collected while web services or web service clients are deployed,
 * started or stopped; the operation itself went on.
 */
public class WSWarningException extends Exception {

  private Vector warnings = new Vector();

  public WSWarningException() {
  }

  public WSWarningException(Throwable cause) {
    super(cause);
    if (cause != null) {
      warnings.add(cause.toString());
    }
  }

  public WSWarningException(String warning) {
    super(warning);
    warnings.add(warning);
  }

  public void addWarning(String warning) {
    warnings.add(warning);
  }

  public void addWarnings(Vector warnings) {
    if (warnings != null) {
      this.warnings.addAll(warnings);
    }
  }

  public void setWarning(String[] warnings) {
    this.warnings = new Vector();
    if (warnings != null) {
      for (int i = 0; i < warnings.length; i++) {
        this.warnings.add(warnings[i]);
      }
    }
  }

  public Vector getWarningsVector() {
    return warnings;
  }

  public String[] getWarnings() {
    String[] result = new String[warnings.size()];
    for (int i = 0; i < result.length; i++) {
      result[i] = String.valueOf(warnings.get(i));
    }
    return result;
  }

  public String getMessage() {
    String message = super.getMessage();
    if (warnings.isEmpty()) {
      return message;
    }
    StringBuilder b = new StringBuilder();
    for (int i = 0; i < warnings.size(); i++) {
      if (i > 0) {
        b.append(System.getProperty("line.separator"));
      }
      b.append(warnings.get(i));
    }
    return b.toString();
  }
}
