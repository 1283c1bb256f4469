package com.sap.engine.services.locking;

import com.sap.engine.frame.core.locking.LockingContext;
import com.sap.engine.frame.state.ManagementInterface;

import java.rmi.Remote;

/**
 * The locking service's runtime, as the web administration's locking pages use it: the node's
 * locking context, whose administrative locking lists, sets and removes locks and shows the
 * locking manager's described files.
 */
public interface LockingRuntimeInterface extends ManagementInterface, Remote {

  public LockingContext getLockingContext();

}
