/*
 * Subclass of EJBDeploymentException that adds two keys and four constructors forwarding their
 * arguments unchanged. It also inherits the parent's keys, and any key may be passed.
 */
package com.sap.engine.services.ejb.exceptions.deployment;

public class EJBDescriptorException extends EJBDeploymentException {

  public static final String CANNOT_LOAD_APP = "ejb_2117";
  public static final String WRONG_EJBJAR_DESCRIPTOR = "ejb_2267";

  public EJBDescriptorException(String errorKey) {
    super(errorKey);
  }

  public EJBDescriptorException(String errorKey, Throwable throwable) {
    super(errorKey, throwable);
  }

  public EJBDescriptorException(String errorKey, Object[] parameters) {
    super(errorKey, parameters);
  }

  public EJBDescriptorException(String errorKey, Object[] parameters, Throwable throwable) {
    super(errorKey, parameters, throwable);
  }

}
