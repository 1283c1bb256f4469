/*
 * Subtype of DCLockException that RemoteLockManager.unlock declares; both constructors pass the
 * message, and optionally a cause, straight to the superclass.
 */
package com.sap.engine.services.dc.cm.lock;

public class DCLockNotFoundException extends DCLockException {

  private static final long serialVersionUID = 1344625476262247665L;

  public DCLockNotFoundException(String errMessage) {
    super(errMessage);
  }

  public DCLockNotFoundException(String errMessage, Throwable e) {
    super(errMessage, e);
  }
}
