package com.sap.engine.services.ts.jts.ots.CosTransactions.impl;

import org.omg.CORBA.LocalObject;
import org.omg.CosTransactions.HeuristicCommit;
import org.omg.CosTransactions.HeuristicHazard;
import org.omg.CosTransactions.HeuristicMixed;
import org.omg.CosTransactions.HeuristicRollback;
import org.omg.CosTransactions.NotPrepared;
import org.omg.CosTransactions.Resource;
import org.omg.CosTransactions.Vote;

/**
 * An OMG resource enlisted in a transaction's control (ControlImpl.getOMGResources): the
 * transaction drives the resource registered with it through this object.
 */
public class ResourceImpl extends LocalObject implements Resource {

  private final Resource resource;

  public ResourceImpl(Resource resource) {
    this.resource = resource;
  }

  public Vote prepare() throws HeuristicMixed, HeuristicHazard {
    return resource.prepare();
  }

  public void rollback() throws HeuristicCommit, HeuristicMixed, HeuristicHazard {
    resource.rollback();
  }

  public void commit() throws NotPrepared, HeuristicRollback, HeuristicMixed, HeuristicHazard {
    resource.commit();
  }

  public void commit_one_phase() throws HeuristicHazard {
    resource.commit_one_phase();
  }

  public void forget() {
    resource.forget();
  }
}
