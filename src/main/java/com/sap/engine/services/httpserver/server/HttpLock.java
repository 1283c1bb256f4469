package com.sap.engine.services.httpserver.server;

import com.sap.engine.frame.core.locking.LockException;
import com.sap.engine.frame.core.locking.ServerInternalLocking;
import com.sap.engine.frame.core.locking.TechnicalLockException;

/**
 * The cluster-wide locks of the HTTP provider: a lock area (such as the zones' settings) is held
 * by one server node at a time while it writes them.
 */
public class HttpLock {
  /** The area of the zones' settings in the configuration. */
  public static final String ZONES_LOCK = "HttpZones";

  private final ServerInternalLocking locking;

  public HttpLock(ServerInternalLocking locking) {
    this.locking = locking;
  }

  public void enterLockArea(String area) throws LockException, TechnicalLockException {
    locking.lock(locking.getUniqueOwner(), area, ServerInternalLocking.MODE_EXCLUSIVE_NONCUMULATIVE);
  }

  public void leaveLockArea(String area) throws TechnicalLockException {
    locking.unlock(locking.getUniqueOwner(), area, ServerInternalLocking.MODE_EXCLUSIVE_NONCUMULATIVE);
  }
}
