/*
 * Subclass of EJBDeploymentException that adds three keys and forwards each constructor's
 * arguments unchanged. Message building, info, tracing and serialization to a plain
 * DeploymentException are all inherited, so only the thrown type differs.
 */
package com.sap.engine.services.ejb.exceptions.deployment;

public class EJBFileGenerationException extends EJBDeploymentException {

  public static final String CANNOT_GET_COMPILER = "ejb_2157";
  public static final String EXCEPTION_DURING_GENERATION = "ejb_2162";

  public static final String GENERATE_SUPPORT_FAILED = "ejb_2165";

  public EJBFileGenerationException(String errorKey) {
    super(errorKey);
  }

  public EJBFileGenerationException(String errorKey, Throwable throwable) {
    super(errorKey, throwable);
  }

  public EJBFileGenerationException(String errorKey, Object[] parameters) {
    super(errorKey, parameters);
  }

  public EJBFileGenerationException(String errorKey, Object[] parameters, Throwable throwable) {
    super(errorKey, parameters, throwable);
  }

}
