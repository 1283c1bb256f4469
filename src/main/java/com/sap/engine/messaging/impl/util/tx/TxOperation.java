/*
 * Callbacks that TxController invokes on each queued operation: commit, with a flag telling
 * whether the call comes from the transaction callback, or rollback.
 */
package com.sap.engine.messaging.impl.util.tx;

import com.sap.engine.interfaces.messaging.api.exception.MessagingException;

public interface TxOperation {
  public void commit(boolean txSyncCallback);
  public void rollback();
  public void beforeCompletion() throws MessagingException;
}
