package com.sap.engine.services.servlets_jsp.server;

import com.sap.engine.frame.core.locking.LockException;
import com.sap.engine.frame.core.locking.LockingConstants;
import com.sap.engine.frame.core.locking.ServerInternalLocking;
import com.sap.engine.frame.core.locking.TechnicalLockException;

/**
 * The web container's locks in the enqueue server, one per key (for example the key of the JSP
 * classes in the database). A lock is exclusive and not cumulative: while it is held, another
 * lock of the same key fails with a LockException at once, and the caller may try again later.
 */
public class ServletAndJspLock {

  /** The name under which the web container's keys are locked. */
  private static final String LOCK_NAME = "$service.servlet_jsp";

  private final ServerInternalLocking locking;

  public ServletAndJspLock(ServerInternalLocking locking) {
    this.locking = locking;
  }

  public void lock(String key) throws LockException, TechnicalLockException {
    locking.lock(LOCK_NAME, key, LockingConstants.MODE_EXCLUSIVE_NONCUMULATIVE);
  }

  public void unlock(String key) throws TechnicalLockException {
    locking.unlock(LOCK_NAME, key, LockingConstants.MODE_EXCLUSIVE_NONCUMULATIVE);
  }
}
