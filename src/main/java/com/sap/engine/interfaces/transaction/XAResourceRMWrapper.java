package com.sap.engine.interfaces.transaction;

import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

/**
 * An XAResource that carries the id of its resource manager, so that the transaction manager
 * logs it under that id. All work is handed on to the wrapped XAResource.
 */
public class XAResourceRMWrapper implements XAResource {

  private final XAResource xaResource;
  private final int rmID;

  public XAResourceRMWrapper(XAResource xaResource, int rmID) {
    this.xaResource = xaResource;
    this.rmID = rmID;
  }

  public XAResource getXAResource() {
    return xaResource;
  }

  public int getRMID() {
    return rmID;
  }

  public void commit(Xid xid, boolean onePhase) throws XAException {
    xaResource.commit(xid, onePhase);
  }

  public void end(Xid xid, int flags) throws XAException {
    xaResource.end(xid, flags);
  }

  public void forget(Xid xid) throws XAException {
    xaResource.forget(xid);
  }

  public int getTransactionTimeout() throws XAException {
    return xaResource.getTransactionTimeout();
  }

  public boolean isSameRM(XAResource other) throws XAException {
    return xaResource.isSameRM(other instanceof XAResourceRMWrapper ? ((XAResourceRMWrapper) other).xaResource : other);
  }

  public int prepare(Xid xid) throws XAException {
    return xaResource.prepare(xid);
  }

  public Xid[] recover(int flag) throws XAException {
    return xaResource.recover(flag);
  }

  public void rollback(Xid xid) throws XAException {
    xaResource.rollback(xid);
  }

  public boolean setTransactionTimeout(int seconds) throws XAException {
    return xaResource.setTransactionTimeout(seconds);
  }

  public void start(Xid xid, int flags) throws XAException {
    xaResource.start(xid, flags);
  }
}
