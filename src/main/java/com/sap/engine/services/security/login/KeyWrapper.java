package com.sap.engine.services.security.login;

import java.util.Arrays;

/**
 * Cache key for a security session ticket: two wrappers are equal when their ticket bytes are
 * equal, so a fresh array with the same bytes finds the cached session.
 */
class KeyWrapper {

  private byte[] key = null;
  private int hash = 0;

  KeyWrapper(byte[] key) {
    this.key = key;
    this.hash = Arrays.hashCode(key);
  }

  public int hashCode() {
    return hash;
  }

  public boolean equals(Object object) {
    return (object instanceof KeyWrapper) && Arrays.equals(key, ((KeyWrapper) object).key);
  }
}
