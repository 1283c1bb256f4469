package com.sap.engine.services.ts.jta.impl;

import java.util.ArrayList;
import java.util.List;

import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

/**
 * The XA resources of one resource manager in a transaction, which work on one branch: its Xid.
 * The branch is prepared, committed, rolled back and forgotten through the resource that opened
 * it; once one of these has run the list is marked, and resources can no longer be delisted from it.
 */
public class ResourceList {

  private final Xid xid;
  private final List<XAResource> resources = new ArrayList<XAResource>();
  /**
   * The resource the branch was started with; it stands for the resource manager.
   */
  private XAResource rmResource;
  private boolean marked = false;

  public ResourceList(Xid xid) {
    this.xid = xid;
  }

  public Xid getXid() {
    return xid;
  }

  public void add(Object xaRes) {
    if (rmResource == null) {
      rmResource = (XAResource) xaRes;
    }
    resources.add((XAResource) xaRes);
  }

  public int xaCount() {
    return resources.size();
  }

  public XAResource getResource(int index) {
    return resources.get(index);
  }

  public void deleteResource(int index) {
    resources.remove(index);
  }

  public boolean isMarked() {
    return marked;
  }

  /**
   * Whether the given resource belongs to this list's resource manager.
   */
  public boolean isSameRM(XAResource xaRes) throws XAException {
    return rmResource.isSameRM(xaRes);
  }

  /**
   * The resource manager's vote: XAResource.XA_OK or XA_RDONLY.
   */
  public int prepare() throws XAException {
    marked = true;
    return rmResource.prepare(xid);
  }

  public void commitTwoPhase() throws XAException {
    marked = true;
    rmResource.commit(xid, false);
  }

  public void rollback() throws XAException {
    marked = true;
    rmResource.rollback(xid);
  }

  public void forget() throws XAException {
    marked = true;
    rmResource.forget(xid);
  }
}
