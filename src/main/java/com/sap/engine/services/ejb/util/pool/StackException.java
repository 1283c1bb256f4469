/*
 * Unchecked pool failure whose getTarget() returns the underlying cause passed at construction.
 */
package com.sap.engine.services.ejb.util.pool;

public final class StackException extends RuntimeException {

  private Throwable target;
  
  protected StackException(String _msg, Object[] _args, Throwable _target) {
    super(_msg);
    target = _target;
  }
  
  public Throwable getTarget() {
    return target;
  }
}
