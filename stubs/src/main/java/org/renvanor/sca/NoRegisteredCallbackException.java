/*
 * Stand-in for the SCA API's NoRegisteredCallbackException (the SCA API, org.renvanor.sca, is
 * outside code, partly in 001_org; this class is in no part): a callback was called for which the
 * client registered none.
 */
package org.renvanor.sca;

public class NoRegisteredCallbackException extends ServiceRuntimeException {

  private static final long serialVersionUID = 1L;

  public NoRegisteredCallbackException(String message) {
    super(message);
  }
}
