/*
 * Checked exception that carries any throwable as its cause for pools.
 */
package com.sap.engine.services.ejb3.util.pool;

public final class PoolException extends Exception {

  public PoolException(Throwable t) {
	super(t);
  }

}
