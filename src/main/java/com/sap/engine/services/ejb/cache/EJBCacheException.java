/*
 * Unchecked exception for cache failures; it extends EJBException, and each constructor passes its
 * message and cause unchanged to that superclass.
 */
package com.sap.engine.services.ejb.cache;

import javax.ejb.EJBException;

/**
 * Exception occurred during cache operations
 */
public class EJBCacheException extends EJBException{

  public EJBCacheException(Exception t) {
    super(t);
  }

  public EJBCacheException(String message) {
    super(message);
  }

  public EJBCacheException(String message, Exception t) {
    super(message, t);
  }
}
