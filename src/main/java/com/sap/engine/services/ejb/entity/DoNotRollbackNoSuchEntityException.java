package com.sap.engine.services.ejb.entity;

/**
 * The entity a context was to load no longer exists, and the bean said so with a
 * BaseReliableNoSuchEntityException: the failure is reported to the caller but, unlike the other
 * container exceptions, it does not mark the transaction for rollback, and the context is not
 * discarded.
 */
public class DoNotRollbackNoSuchEntityException extends ContainerException {

  private static final long serialVersionUID = 1L;

  /**
   * @param key key of the message in the EJB container's bundle
   * @param cause the bean's no-such-entity exception
   */
  public DoNotRollbackNoSuchEntityException(String key, Throwable cause) {
    super(key, cause);
  }
}
