/*
 * Releases all locks of one owner when its security session ends by logout or local removal, logs
 * the outcome, and then drops itself from the locking's registered lifetime descriptions. It is
 * the session-based lifetime description, built with the session and no transaction. A locally
 * removed session takes exactly the logout path.
 */
package com.sap.engine.services.applocking;

import com.sap.engine.interfaces.security.SecuritySession;
import com.sap.engine.interfaces.security.SessionListener;
import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.io.Serializable;

/**
 * User session listener releasing all locks belonging to owner if
 * user logs out or else is deactivated.
 */
public class LogicalLockingSessionListener
      extends LifetimeDescription implements SessionListener, Serializable {

  private static final Location LOCATION       = Location.getLocation(LogicalLockingSessionListener.class);
  private static final Category CATEGORY = LoggingHelper.SYS_SERVER;

  public LogicalLockingSessionListener(final AbstractBaseLocking locking,
        final String owner, final SecuritySession session) {
    super(locking, owner, session, null, null);
  }

  public void onSessionLocallyRemoved() {
    final String METHOD = "onSessionLocallyRemoved()";
    LOCATION.pathT(METHOD, "begin");
    // User and owner are read before delegating, so the final info line reports the values from
    // before this description was removed.
    final String user  = getUser();
    final String owner = getOwner();
    onUserLogOut();
    LOCATION.infoT(METHOD, "successfully executed for user={0}, owner={1}",
        new Object[] { user, owner });
  }

  public void onUserLogOut() {
    final String METHOD = "onUserLogOut()";
    LOCATION.pathT(METHOD, "begin");
    final String user  = getUser();
    final String owner = getOwner();
    // Base logout handling runs first; a deactivated listener then returns before the try, so it
    // neither unlocks nor removes itself.
    super.onUserLogOut();
    if (getIsDeactivated()) {
      return;
    }
    try {
        LOCATION.pathT(METHOD, "user={0}, owner={1}",
            new Object[] { user, owner });
        // $JL-EXC$
        getLocking().getLockingContext().getAdministrativeLocking()
            .unlockAll(owner, true);
        LOCATION.infoT(METHOD, "successfully removed all locks for user={0}, owner={1}",
            new Object[] { user, owner });
    } catch (Exception e) {
      // Any exception from the unlock is caught and logged instead of propagated, so logout
      // proceeds while the owner's locks stay held until an administrator removes them.
      CATEGORY.errorT(LOCATION, METHOD,
          "Failed to remove all locks for user={0}, owner={1}. " +
          "They must be removed manually by the administrator.",
          new Object[] { user, owner });
      LoggingHelper.traceThrowable(200, LOCATION, METHOD, e);
    } finally {
      // Runs after success or failure alike, but only once the deactivation check has passed.
      getLocking().removeLifetimeDescription(this);
    }
  }

}
