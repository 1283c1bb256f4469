package com.sap.engine.interfaces.transaction;

import javax.transaction.SystemException;

/**
 * Implemented by a connection whose running statement the transaction manager can cancel (for
 * instance when the transaction times out).
 */
public interface ExecutionControl {

  void cancelExecution() throws SystemException;
}
