package com.sap.util.cache.exception;

/**
 * Thrown when a cache region cannot be defined or an element cannot be stored.
 */
public class CacheException extends Exception {

  static final long serialVersionUID = 1L;

  public CacheException(String message) {
    super(message);
  }

  public CacheException(String message, Throwable cause) {
    super(message, cause);
  }
}
