/*
 * Deployment exception for object-relational mapping verification; its three constructors forward
 * the message ID, the optional arguments and the optional cause unchanged to
 * EJBDeploymentException.
 */
package com.sap.engine.services.ejb.exceptions.deployment;

public class ORMappingVerificationException
                  extends EJBDeploymentException {

  public ORMappingVerificationException(String messageID) {
    super(messageID);
  }

  public ORMappingVerificationException(String messageID, Object[] arguments) {
    super(messageID, arguments);
	}

  public ORMappingVerificationException(String messageID, Object[] arguments, Throwable cause) {
    super(messageID, arguments, cause);  
  }
}
