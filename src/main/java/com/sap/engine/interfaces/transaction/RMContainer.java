package com.sap.engine.interfaces.transaction;

import javax.transaction.xa.XAResource;

/**
 * Creates the XAResources of the resource managers of one kind (JDBC data sources, resource
 * adapters) from their {@link RMProps}, so that the transaction manager can recover their
 * transactions.
 */
public interface RMContainer {

  XAResource createXAResource(RMProps rmProps) throws RMUnavailableException;

  void closeXAResource(XAResource xaResource) throws RMUnavailableException;
}
