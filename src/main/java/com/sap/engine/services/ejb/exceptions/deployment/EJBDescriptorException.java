/*
 * Deployment exception for failures to load an application or read its ejb-jar descriptor; its two
 * IDs and four constructors simply feed EJBDeploymentException. It declares its own private
 * writeReplace because serialization does not use an inherited private one. That method
 * substitutes a plain DeploymentException that holds the stack trace text.
 */
package com.sap.engine.services.ejb.exceptions.deployment;

import com.sap.engine.services.deploy.container.DeploymentException;

import java.io.PrintWriter;
import java.io.StringWriter;

public class EJBDescriptorException extends EJBDeploymentException {
  public static final String CANNOT_LOAD_APP = "ejb_2117";
  public static final String WRONG_EJBJAR_DESCRIPTOR = "ejb_2267";

  public EJBDescriptorException(String i_messageID) {
    super(i_messageID);
  }

  public EJBDescriptorException(String i_messageID, Throwable i_cause) {
    super(i_messageID, i_cause);
  }

  public EJBDescriptorException(String i_messageID, Object[] i_parameters) {
    super(i_messageID, i_parameters);
  }

  public EJBDescriptorException(String i_messageID, Object[] i_parameters, Throwable i_cause) {
    super(i_messageID, i_parameters, i_cause);
  }

  private Object writeReplace() {
    StringWriter sw = new StringWriter();
    this.printStackTrace(new PrintWriter(sw, true));
    return new DeploymentException(sw.toString());
  }


}
