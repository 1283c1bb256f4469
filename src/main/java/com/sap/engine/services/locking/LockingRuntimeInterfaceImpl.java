package com.sap.engine.services.locking;

import com.sap.engine.frame.core.locking.LockingContext;
import com.sap.engine.frame.state.ManagementListener;

/**
 * The locking service's runtime (its management interface, as the admin console's runtime editor
 * locking.gui.LockingEditorLogical and the web administration's locking pages use it): the node's
 * locking context, handed out as it is (a remote object, as is its administrative locking).
 */
public class LockingRuntimeInterfaceImpl implements LockingRuntimeInterface {

  private final LockingContext lockingContext;

  public LockingRuntimeInterfaceImpl(LockingContext lockingContext) {
    this.lockingContext = lockingContext;
  }

  public LockingContext getLockingContext() {
    return lockingContext;
  }

  /** The runtime sends no notifications. */
  public void registerManagementListener(ManagementListener listener) {
  }
}
