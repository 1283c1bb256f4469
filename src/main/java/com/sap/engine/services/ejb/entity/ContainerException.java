package com.sap.engine.services.ejb.entity;

import com.sap.engine.services.ejb.exceptions.BaseEJBException;

/**
 * A failure of the entity container while it takes, creates or releases a bean's context
 * (instantiating the bean class, a context removed within the transaction). Its message is the
 * text of a key of the EJB container's bundle with arguments, as its base {@link BaseEJBException}.
 */
public class ContainerException extends BaseEJBException {

  private static final long serialVersionUID = 1L;

  /**
   * @param key key of the message in the EJB container's bundle
   * @param cause the cause
   */
  public ContainerException(String key, Throwable cause) {
    super(key, cause);
  }

  /**
   * @param key key of the message in the EJB container's bundle
   * @param args arguments of the message
   * @param cause the cause
   */
  public ContainerException(String key, Object[] args, Throwable cause) {
    super(key, args, cause);
  }
}
