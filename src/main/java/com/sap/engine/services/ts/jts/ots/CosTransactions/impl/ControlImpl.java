package com.sap.engine.services.ts.jts.ots.CosTransactions.impl;

import com.sap.engine.lib.util.LinkedList;
import com.sap.engine.services.ts.jta.impl.TransactionImpl;

import org.omg.CORBA.LocalObject;
import org.omg.CosTransactions.Control;
import org.omg.CosTransactions.Coordinator;
import org.omg.CosTransactions.Terminator;
import org.omg.CosTransactions.Unavailable;

/**
 * The OTS control of a JTA transaction: it keeps the OMG resources (ResourceImpl) that take part
 * in the transaction, which the transaction prepares, commits and rolls back after its XA
 * resources. It is a local object: its coordinator and terminator are not made available to
 * other participants.
 */
public class ControlImpl extends LocalObject implements Control {

  private final TransactionImpl transaction;
  private final LinkedList omgResources = new LinkedList();

  public ControlImpl(TransactionImpl transaction) {
    this.transaction = transaction;
  }

  public LinkedList getOMGResources() {
    return omgResources;
  }

  /**
   * A local object is never connected to an ORB, so there is nothing to disconnect.
   */
  public void disconnectFromORB() {
  }

  public Terminator get_terminator() throws Unavailable {
    throw new Unavailable();
  }

  public Coordinator get_coordinator() throws Unavailable {
    throw new Unavailable();
  }
}
