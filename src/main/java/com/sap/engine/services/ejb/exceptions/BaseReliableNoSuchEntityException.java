package com.sap.engine.services.ejb.exceptions;

/**
 * A {@link BaseNoSuchEntityException} for an entity that is known for certain not to exist: the
 * transaction attributes of the entity container let it pass without marking the transaction
 * rollback-only.
 */
public class BaseReliableNoSuchEntityException extends BaseNoSuchEntityException {

  private static final long serialVersionUID = 1L;

  /**
   * @param key key of the message in the EJB container's bundle
   * @param args arguments of the message
   */
  public BaseReliableNoSuchEntityException(String key, Object[] args) {
    super(key, args);
  }
}
