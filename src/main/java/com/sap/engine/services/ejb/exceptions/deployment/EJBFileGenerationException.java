/*
 * Deployment exception for errors while generating files, with three message IDs; its constructors
 * pass everything through to EJBDeploymentException.
 */
package com.sap.engine.services.ejb.exceptions.deployment;

import com.sap.engine.services.deploy.container.DeploymentException;

import java.io.PrintWriter;
import java.io.StringWriter;

public class EJBFileGenerationException extends EJBDeploymentException {
  public static final String INTERNAL_DEPLOY_ERROR = "ejb_2157";
  public static final String EXCEPTION_DURING_GENERATION = "ejb_2162";
  public static final String GENERATE_SUPPORT_FAILED = "ejb_2165";

  public EJBFileGenerationException(String i_messageID) {
    super(i_messageID);
  }

  public EJBFileGenerationException(String i_messageID, Throwable i_cause) {
    super(i_messageID, i_cause);
  }

  public EJBFileGenerationException(String i_messageID, Object[] i_parameters) {
    super(i_messageID, i_parameters);
  }

  public EJBFileGenerationException(String i_messageID, Object[] i_parameters, Throwable i_cause) {
    super(i_messageID, i_parameters, i_cause);
  }


  /**
   * Replaces this object in a serialization stream with a DeploymentException whose message is the
   * printed stack trace; it is declared again here because a private writeReplace in a superclass
   * is not applied to subclass instances.
   */
  private Object writeReplace() {
    StringWriter sw = new StringWriter();
    this.printStackTrace(new PrintWriter(sw, true));
    return new DeploymentException(sw.toString());
  }
}
