package com.sap.engine.services.applocking;

import com.sap.engine.interfaces.security.SecuritySession;
import com.sap.engine.interfaces.security.SessionListener;
import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.io.Serializable;

/**
 * This class is a subclass of LifetimeDescription for an "application"-owner
 * whose locks are removed at logout resp. session kill of its user.
 * When the user logs out or the session is locally removed, the onUserLogOut or 
 * onSessionLocallyRemoved method is called and all locks of the owner
 * are removed.
 */
public class LogicalLockingSessionListener extends LifetimeDescription implements SessionListener, Serializable {

    /**
     * Session-bound owner: on logout all of its locks are released through administrative locking.
     */
    private static final Location LOCATION = Location.getLocation(LogicalLockingSessionListener.class);
    private static final Category CATEGORY = LoggingHelper.SYS_SERVER;

    public LogicalLockingSessionListener(
            AbstractBaseLocking locking,
            String owner,
            SecuritySession session) {
        super(locking, owner, session, null, null);
    }

    /**
     * Whenever the session is locally removed the onSessionLocallyRemoved method
     * is called, to remove all locks belonging to the same owner than the current session
     * @see SessionListener#onSessionLocallyRemoved()
     */
    public void onSessionLocallyRemoved() {
        final String METHOD = "onSessionLocallyRemoved()";
        LOCATION.pathT(METHOD, "begin");

        String user = getUser();
        String owner = getOwner();
        // Delegates to this class's onUserLogOut, which does the unlocking; user and owner are
        // read first because the call replaces the user label.
        onUserLogOut(); // set session null

        LOCATION.infoT(METHOD,
                "successfully executed for user={0}, owner={1}",
                new Object[]{
                    user,
                    owner
                });

    }

    /**
     * @see LifetimeDescription#onUserLogOut()
     */
    public void onUserLogOut() {
        final String METHOD = "onUserLogOut()";
        LOCATION.pathT(METHOD, "begin");

        String user = getUser();
        String owner = getOwner();
        super.onUserLogOut(); // set session null

        // A deactivated description skips unlocking, and is also not removed from the locking.
        if (getIsDeactivated()) {
            // deactivated: do not try to unlock at logoff
            return;
        }

        try {
            LOCATION.pathT(METHOD,
                    "user={0}, owner={1}",
                    new Object[]{
                        user,
                        owner
                    });

            // remove all locks previously set now for this owner.
            getLocking().getLockingContext().
                    getAdministrativeLocking().
                    unlockAll(owner, true);

            LOCATION.infoT(METHOD,
                    "successfully removed all locks for user={0}, owner={1}",
                    new Object[]{
                        user,
                        owner
                    });

        } catch (Exception e) {
            CATEGORY.errorT(LOCATION, METHOD,
                    "Failed to remove all locks for user={0}, owner={1}. " +
                    "They must be removed manually by the administrator.",
                    new Object[]{
                        user,
                        owner
                    });
            LoggingHelper.
                    traceThrowable(200, LOCATION, METHOD, e);
        } finally {
            // remove this lifetime description from the locking
            getLocking().removeLifetimeDescription(this);
        }
    }
}
