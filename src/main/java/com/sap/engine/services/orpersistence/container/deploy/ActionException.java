/*
 * The exception that deployment actions throw, built on the deploy service's DeploymentException.
 */
package com.sap.engine.services.orpersistence.container.deploy;

import com.sap.engine.services.deploy.container.DeploymentException;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ActionException extends DeploymentException {
  private static final long serialVersionUID = 1L;

  /**
   * The first argument passed to the superclass constructor, with the caller's text wrapped as its
   * single parameter.
   */
  protected static final String MAGIC_STRING = "deploy_5030";

  public ActionException() {
    super();
  }

  public ActionException(String msg) {
    super(MAGIC_STRING, new String[]{msg});
  }

  public ActionException(String msg, Throwable cause) {
    super(MAGIC_STRING, new String[]{msg}, cause);
  }

  /**
   * Renders the full stack trace of th, causes included, as one string; makeUpdate uses it as an
   * exception message.
   */
  public static String getStackTrace(Throwable th) {
    StringWriter sw = new StringWriter();
    PrintWriter pw = new PrintWriter(sw, true);
    th.printStackTrace(pw);
    return sw.toString();
  }
}
