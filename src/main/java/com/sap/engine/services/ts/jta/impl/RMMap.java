/*
 * Keeps an ordered list of ResourceList entries, one per resource manager, each with its own Xid.
 * Branch qualifiers come from a per-map counter that starts at 0 and is incremented before use.
 * The value is written as 8 big-endian bytes, so the first branch is 00…01. Both the tid-based
 * addNewResourceManager and getNewXID consume that counter. The list index follows insertion
 * order, which JCATransaction loops over in prepare and commit.
 */
package com.sap.engine.services.ts.jta.impl;

import com.sap.engine.lib.util.LinkedList;

import javax.transaction.xa.Xid;

public class RMMap {
  
  private LinkedList rm = null;
  
  private long branchQualifier = 0L;
  
  public RMMap() {
    rm = new LinkedList();
  }
  
  /**
   * The index must be between 0 and getRMCount() minus 1.
   */
  public ResourceList getResources(int rmIndex) {
    return (ResourceList) rm.get(rmIndex);
  }

  public ResourceList getFirst() {
    return (ResourceList) rm.getFirst();
  }
  
  public int getRMCount() {
    return rm.size();
  }
  
  public void addNewResourceManager(Object xaRes, byte[] tidBytes) {
    // For example, a third branch request moves the counter from 2 to 3 and yields bytes 00 00 00
    // 00 00 00 00 03.
    branchQualifier++;
    byte[] newBranch = new byte[8];
    newBranch[0] = (byte)(branchQualifier >> 56);
    newBranch[1] = (byte)(branchQualifier >> 48);
    newBranch[2] = (byte)(branchQualifier >> 40);
    newBranch[3] = (byte)(branchQualifier >> 32);
    newBranch[4] = (byte)(branchQualifier >> 24);
    newBranch[5] = (byte)(branchQualifier >> 16);
    newBranch[6] = (byte)(branchQualifier >> 8);
    newBranch[7] = (byte)(branchQualifier);
    ResourceList newXAList = new ResourceList(new XidImpl(tidBytes, newBranch));
    newXAList.add(xaRes);
    rm.add(newXAList);
  }
  
  public Xid getNewXID(byte[] tidBytes) {
    branchQualifier++;
    byte[] newBranch = new byte[8];
    newBranch[0] = (byte)(branchQualifier >> 56);
    newBranch[1] = (byte)(branchQualifier >> 48);
    newBranch[2] = (byte)(branchQualifier >> 40);
    newBranch[3] = (byte)(branchQualifier >> 32);
    newBranch[4] = (byte)(branchQualifier >> 24);
    newBranch[5] = (byte)(branchQualifier >> 16);
    newBranch[6] = (byte)(branchQualifier >> 8);
    newBranch[7] = (byte)(branchQualifier);
    return new XidImpl(tidBytes, newBranch);
  }  

  /**
   * Uses the caller's Xid as given and leaves the branch counter unchanged.
   */
  public void addNewResourceManager(Object xaRes, Xid xid) {
    ResourceList newXAList = new ResourceList(xid);
    newXAList.add(xaRes);
    rm.add(newXAList);
  }
}
