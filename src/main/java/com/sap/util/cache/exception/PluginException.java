package com.sap.util.cache.exception;

/**
 * Thrown when a pluggable (storage or eviction) cannot be initialized.
 */
public class PluginException extends CacheException {

  static final long serialVersionUID = 1L;

  public PluginException(String message) {
    super(message);
  }
}
