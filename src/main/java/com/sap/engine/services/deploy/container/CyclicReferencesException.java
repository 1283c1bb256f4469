package com.sap.engine.services.deploy.container;

/**
 * A reference between applications that would close a cycle of references; the cycle found in
 * the graph of references is its cause.
 */
public class CyclicReferencesException extends DeploymentException {

  private static final long serialVersionUID = 1L;

  public CyclicReferencesException(Throwable cause) {
    super(cause.getMessage(), cause);
  }
}
