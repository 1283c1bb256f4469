package com.sap.engine.interfaces.transaction;

import javax.transaction.SystemException;

/**
 * The resource managers known to the transaction manager, each with an id used in the
 * transaction log.
 */
public interface RMRepository {

  /** Registers the resource manager and returns its id. */
  int addRM(String keyName, RMProps rmProps) throws SystemException;

  /** The id of a registered resource manager. */
  int getRMid(String keyName) throws SystemException;

  void removeRM(String keyName) throws SystemException;
}
