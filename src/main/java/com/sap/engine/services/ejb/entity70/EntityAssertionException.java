/*
 * IllegalStateException subtype this package throws when a container invariant breaks, such as a
 * null container or a missing bean constructor.
 */
package com.sap.engine.services.ejb.entity70;

public class EntityAssertionException extends IllegalStateException {

  public EntityAssertionException(String message) {
    super(message);
  }

  public EntityAssertionException(String message, Throwable throwable) {
    super(message, throwable);
  }

}
