/*
 * Records who holds a session-bound or transaction-associated lock, for which lifetime, and when
 * the lock was created and last changed. If no session is passed in, the constructor takes it from
 * the current thread's security context object. It names the user after the session principal,
 * with a placeholder when there is none. Lifetime 2 is chosen when neither a transaction nor a
 * managed connection is given, and 1 otherwise. The session-listener callbacks drop the session
 * and mark the user as logged out. The locking, session, transaction and connection fields are
 * transient, so after serialization only owner, user, lifetime, timestamps and the deactivated
 * flag remain.
 */
package com.sap.engine.services.applocking;

import com.sap.engine.frame.core.locking.LockingConstants;
import com.sap.engine.frame.core.thread.ClientThreadContext;
import com.sap.engine.frame.core.thread.ThreadContext;
import com.sap.engine.interfaces.security.SecurityContextObject;
import com.sap.engine.interfaces.security.SecuritySession;
import com.sap.engine.interfaces.security.SessionListener;

import java.io.Serializable;

import javax.resource.spi.ManagedConnection;
import javax.transaction.Transaction;

/**
 *
 * The description object for a session-bound or transaction-associated lock.
 *
 */
public class LifetimeDescription
  implements
    SessionListener,
    LockingConstants,
    Serializable {

  private transient AbstractBaseLocking      _locking        = null;
  private transient SecuritySession    _session        = null;
  private transient Transaction        _transaction    = null;
  private transient ManagedConnection  _managedConnection = null;

  private          boolean             _isDeactivated  = false;

  private          String              _owner          = null;
  private          String              _user           = null;
  private          int                 _lifetime;

  private          long                _creationTime   = 0;
  private          long                _lastChangeTime = 0;

  public LifetimeDescription(
    AbstractBaseLocking locking,
    String                                      owner,
    SecuritySession session,
    Transaction transaction,
    ManagedConnection managedConnection)
  {

    _locking = locking;
    _owner = owner;
    _session = session;
    _transaction = transaction;
    _managedConnection = managedConnection;

    // This fallback dereferences the locking, so it must not be null when no session is passed. It
    // also assumes the thread context is a ClientThreadContext that holds a "security" context
    // object.
    if (_session == null) {
      ThreadContext currentThreadContext =
        _locking.getThreadSystem()
          .getThreadContext();
      if (currentThreadContext != null)
        _session =
          ((SecurityContextObject) ((ClientThreadContext) currentThreadContext)
            .getContextObject("security")).getSession();
    }

    // The user name is fixed here and does not follow later principal changes; only a logout
    // callback replaces it.
    if (_session != null && _session.getPrincipal() != null)
      _user = _session.getPrincipal().getName();
    else
      _user = "<app-system>" ;

    // without transaction and connection the lock lives for the session
    if (_transaction == null && _managedConnection == null)
      _lifetime = 2;
    else
      _lifetime = 1;

    // Both timestamps start equal, and only modifyLastChangeTime moves the last-change time
    // forward.
    _creationTime = System.currentTimeMillis();
    _lastChangeTime = _creationTime;
  }

  // --------------------------------------------------------------

  protected final void modifyLastChangeTime() {
    _lastChangeTime = System.currentTimeMillis();
  }

  // --------------------------------------------------------------

  protected final AbstractBaseLocking getLocking() {
    return _locking;
  }

  protected final SecuritySession getSecuritySession() {
    return _session;
  }

  protected final Transaction getTransaction() {
    return _transaction;
  }

  protected final ManagedConnection getManagedConnection() {
    return _managedConnection;
  }

  // --------------------------------------------------------------

  protected void setIsDeactivated(boolean isDeactivated) {
    _isDeactivated = isDeactivated;
  }

  protected boolean getIsDeactivated() {
    return _isDeactivated;
  }


  // --------------------------------------------------------------

  public void onSessionLocallyRemoved() {
    // A session removed locally is handled exactly like a user logout.
    onUserLogOut();
  }

  public void onUserLogOut() {
    // After logout getSecuritySession returns null. The lifetime, owner and timestamps stay
    // unchanged.
    _session = null;
    _user = "<logged out>";
  }

  // --------------------------------------------------------------

  public final long getCreationTime() {
    return _creationTime;
  }
  
  
  public final long getLastChangeTime() {
    return _lastChangeTime;
  }

  public final String getUser() {
    return _user;
  }

  public final String getOwner() {
    return _owner;
  }

  public final int getLifetime() {
    return _lifetime;
  }

}
