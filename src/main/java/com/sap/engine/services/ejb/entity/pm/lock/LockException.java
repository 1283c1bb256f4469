package com.sap.engine.services.ejb.entity.pm.lock;

import com.sap.engine.services.ejb.exceptions.BaseEJBException;

/**
 * A lock of an entity bean's data was refused (the locking service's LockException is the cause);
 * its message is the text of the key in the EJB container's bundle (see LockExceptionConstants).
 * Unchecked, so the lock systems throw it without declaring it.
 */
public class LockException extends BaseEJBException {

  private static final long serialVersionUID = 1L;

  public LockException(String key, Throwable cause) {
    super(key, cause);
  }

}
