/*
 * Releases all locks of one owner when afterCompletion is called at transaction end, whatever the
 * completion status, and then removes itself from the locking's lifetime descriptions. It is the
 * transaction-based lifetime description, built with the transaction and no session.
 */
package com.sap.engine.services.applocking;

import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.io.Serializable;

import javax.transaction.Synchronization;
import javax.transaction.Transaction;

/**
 * Transaction synchronisation object which does the lock release at
 * transaction end.
 */
public class LogicalLockingSynchronization
      extends LifetimeDescription implements Synchronization, Serializable {

  private static final Location LOCATION = Location.getLocation(LogicalLockingSynchronization.class);
  private static final Category CATEGORY = LoggingHelper.SYS_SERVER;

  public LogicalLockingSynchronization(final AbstractBaseLocking locking,
        final String owner, final Transaction ta) {
    super(locking, owner, null, ta, null);
  }

  /**
   * Nothing is released before completion; all work happens in afterCompletion.
   */
  public void beforeCompletion() {
    // no operation here
  }

  public void afterCompletion(final int status) {
    final String METHOD = "afterCompletion(status)";
    LOCATION.pathT(METHOD, "begin");
    final String user  = getUser();
    final String owner = getOwner();
    // A deactivated synchronization returns before the try, skipping both the unlock and the
    // removal in the finally block.
    if (getIsDeactivated()) {
      return;
    }
    try {
      // The status is only traced: commit and rollback release the owner's locks the same way.
      LOCATION.pathT(METHOD, "status={0}", new Object[] { new Integer(status) });
      LOCATION.pathT(METHOD, "user={0}, owner={1}", new Object[] { user, owner });
      getLocking().getLockingContext().getAdministrativeLocking().unlockAll(owner, true);
      LOCATION.infoT(METHOD, "successfully removed all locks for user={0}, owner={1}",
          new Object[] { user, owner });
    } catch (Exception e) {
      // Failures are logged, not rethrown, so transaction completion is not disturbed and the
      // locks remain held.
      CATEGORY.errorT(LOCATION, METHOD,
          "Failed to remove all locks for user={0}, owner={1}. " +
          "They must be removed manually by the administrator.",
          new Object[] { user, owner });
      LoggingHelper.traceThrowable(200, LOCATION, METHOD, e);
    } finally {
      // Removal runs whether the unlock succeeded or failed.
      getLocking().removeLifetimeDescription(this);
    }
  }

}
