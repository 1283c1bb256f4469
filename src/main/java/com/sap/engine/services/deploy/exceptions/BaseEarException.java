package com.sap.engine.services.deploy.exceptions;

/**
 * An application archive (EAR) or one of its descriptors that the deploy service cannot take as
 * it is, for example one that cannot be converted; its message is the deploy service's text for
 * the key.
 */
public class BaseEarException extends DSBaseException {

  private static final long serialVersionUID = 1L;

  public BaseEarException(String key) {
    super(key);
  }

  public BaseEarException(String key, Throwable cause) {
    super(key, cause);
  }

  public BaseEarException(String key, Object[] args) {
    super(key, args);
  }

  public BaseEarException(String key, Object[] args, Throwable cause) {
    super(key, args, cause);
  }
}
