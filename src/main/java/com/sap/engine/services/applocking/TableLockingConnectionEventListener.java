/*
 * Releases a lock owner's locks when a managed connection's local transaction ends. When the
 * transaction commits or rolls back, the listener asks the administrative locking to unlock
 * everything held by its owner. It then detaches itself from the connection and from the locking's
 * list of lifetime descriptions. Close, start and error events do nothing, and the overriding
 * members only delegate to LifetimeDescription.
 */
package com.sap.engine.services.applocking;

import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import javax.resource.spi.ConnectionEvent;
import javax.resource.spi.ConnectionEventListener;
import javax.resource.spi.ManagedConnection;

public class TableLockingConnectionEventListener extends LifetimeDescription implements ConnectionEventListener {

  private final static Location LOCATION = Location.getLocation(TableLockingConnectionEventListener.class);
  private final static Category CATEGORY = LoggingHelper.SYS_SERVER;

  /**
   * Keeps the managed connection so that the commit and rollback handlers can deregister this
   * listener from it. The two middle superclass arguments are passed as null.
   */
  TableLockingConnectionEventListener(AbstractBaseLocking baseLocking, String owner, ManagedConnection managedConnection) {
    super(baseLocking, owner, null, null, managedConnection);
  }

  public void connectionClosed(ConnectionEvent event) {
  }

  public void localTransactionStarted(ConnectionEvent event) {
  }

  public void localTransactionCommitted(ConnectionEvent connectionEvent) {
    final String METHOD = "localTransactionCommitted(ConnectionEvent)";
    LOCATION.pathT(METHOD, "begin");
    String user = getUser();
    String owner = getOwner();
    // This check sits before the try, so a deactivated listener returns without unlocking and
    // without removing itself from the connection or the locking.
    if (getIsDeactivated()) {
      return;
    }
    try {
      LOCATION.pathT(METHOD, "status={0}", new Object[] { new Integer(connectionEvent.getId()) });
      LOCATION.pathT(METHOD, "user={0}, owner={1}", new Object[] { user, owner });
      // Unlocks through the administrative locking by owner, so every lock held by this listener's
      // owner is released in one call.
      getLocking().getLockingContext().getAdministrativeLocking().unlockAll(owner, true);
      LOCATION.infoT(METHOD, "successfully removed all locks for user={0}, owner={1}", new Object[] { user, owner });
    } catch (Exception e) {
      // On failure the locks stay in place and only the log reports it. The return still runs the
      // finally block below.
      CATEGORY.errorT(LOCATION, METHOD, "Failed to remove all locks for user={0}, owner={1}. They must be removed manually by the administrator.", new Object[] { user, owner });
      LoggingHelper.traceThrowable(200, LOCATION, METHOD, e);
      return;
    } finally {
      // The finally block runs on success and on failure, so the listener is detached after the
      // first commit or rollback. Later transaction events on this connection no longer reach it.
      getManagedConnection().removeConnectionEventListener(this);
      getLocking().removeLifetimeDescription(this);
    }
  }

  /**
   * Same sequence as localTransactionCommitted: unlock by owner, log the outcome, then detach in
   * finally.
   */
  public void localTransactionRolledback(ConnectionEvent connectionEvent) {
    final String METHOD = "localTransactionRolledback(ConnectionEvent)";
    LOCATION.pathT(METHOD, "begin");
    String user = getUser();
    String owner = getOwner();
    if (getIsDeactivated()) {
      return;
    }
    try {
      LOCATION.pathT(METHOD, "status={0}", new Object[] { new Integer(connectionEvent.getId()) });
      LOCATION.pathT(METHOD, "user={0}, owner={1}", new Object[] { user, owner });
      getLocking().getLockingContext().getAdministrativeLocking().unlockAll(owner, true);
      LOCATION.infoT(METHOD, "successfully removed all locks for user{0}, owner {1}", new Object[] { user, owner });
    } catch (Exception e) {
      CATEGORY.errorT(LOCATION, METHOD, "Failed to remove all locks for user={0}, owner={1}. They must be removed manually by the administrator.", new Object[] { user, owner });
      LoggingHelper.traceThrowable(200, LOCATION, METHOD, e);
      return;
    } finally {
      getManagedConnection().removeConnectionEventListener(this);
      getLocking().removeLifetimeDescription(this);
    }
  }

  public void connectionErrorOccurred(ConnectionEvent event) {
  }

  protected boolean getIsDeactivated() {
    return super.getIsDeactivated();
  }

  public void onSessionLocallyRemoved() {
    super.onSessionLocallyRemoved();
  }

  public void onUserLogOut() {
    super.onUserLogOut();
  }

  protected void setIsDeactivated(boolean isDeactivated) {
    super.setIsDeactivated(isDeactivated);
  }

  /**
   * Loads a class by name and rethrows ClassNotFoundException as NoClassDefFoundError, an
   * unchecked error.
   */
  static Class class$(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
}
