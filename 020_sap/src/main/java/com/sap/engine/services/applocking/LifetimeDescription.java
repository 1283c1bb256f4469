/*
 * Records one lock owner's lifetime: the owner string, a user name taken from the security
 * session, a lifetime kind chosen from whether a transaction or managed connection was given, and
 * creation and last-change times. The session comes from the caller or, if absent, from the
 * current thread's security context. As a SessionListener it drops the session on logout or local
 * removal. The locking, session, transaction and connection references are transient, so only
 * owner, user, lifetime, times and the deactivated flag are serialized.
 */
package com.sap.engine.services.applocking;

import com.sap.engine.frame.core.locking.LockingConstants;
import com.sap.engine.frame.core.thread.ThreadContext;
import com.sap.engine.interfaces.security.SecurityContextObject;
import com.sap.engine.interfaces.security.SecuritySession;
import com.sap.engine.interfaces.security.SessionListener;

import java.io.Serializable;

import javax.resource.spi.ManagedConnection;
import javax.transaction.Transaction;

public class LifetimeDescription implements SessionListener, LockingConstants,Serializable {
    private transient AbstractBaseLocking _locking;
    private transient SecuritySession _session;
    private transient Transaction _transaction;
    private transient ManagedConnection _managedConnection;
    private boolean _isDeactivated = false;
    private String _owner;
    private String _user;
    private int _lifetime;
    private long _creationTime;
    private long _lastChangeTime;

    public LifetimeDescription(
            AbstractBaseLocking locking, 
            String owner, 
            SecuritySession session, 
            Transaction transaction,
            ManagedConnection managedConnection) {
        _locking = locking;
        _owner = owner;
        _session = session;
        _transaction = transaction;
        _managedConnection = managedConnection;
        // if session is not set, we try to get from the current thread
        if (_session == null) {
            // When no session was passed, the current thread's security context is used; if the
            // thread has no context, the session stays null and the user becomes "<app-system>".
            ThreadContext currentThreadContext = _locking.getThreadSystem().getThreadContext();
            if (currentThreadContext != null) {
                _session =
                        ((SecurityContextObject) currentThreadContext.getContextObject("security")).getSession();
            }
        }
        if (_session != null && _session.getPrincipal() != null) {
            _user = _session.getPrincipal().getName();
        } else {
            _user = "<app-system>";
        }
        // Lifetime 2 is chosen only when both transaction and managed connection are null; either
        // one alone gives 1. For example, a connection with no transaction still yields lifetime
        // 1.
        if (_transaction == null && _managedConnection == null) {
            _lifetime = 2;
        } else {
            _lifetime = 1;
        }
        // Both timestamps start equal; only modifyLastChangeTime advances the last-change time
        // afterwards.
        _creationTime = System.currentTimeMillis();
        _lastChangeTime = _creationTime;
    }

    /**
     *  Updates the last change time with the current time
     */
    protected final void modifyLastChangeTime() {
        _lastChangeTime = System.currentTimeMillis();
    }
    
    /**
     * Gets the locking instance to which this lifetime description belongs
     */
    protected final AbstractBaseLocking getLocking() {
        return _locking;
    }
    
    /**
     * Returns the associated security session (or null if none)
     */
    protected final SecuritySession getSecuritySession() {
        return _session;
    }
    
    /**
     * Return the associated transaction (or null if none)
     */
    protected final Transaction getTransaction() {
        return _transaction;
    }
    /**
     * Return the associated managed connection (or null if none)
     */
    protected final ManagedConnection getManagedConnection() {
        return _managedConnection;
    }
    
    /**
     * The session-listener subclass reads this flag during logout and skips removing the owner's
     * locks when it is true.
     */
    protected void setIsDeactivated(boolean isDeactivated) {
        _isDeactivated = isDeactivated;
    }

    protected boolean getIsDeactivated() {
        return _isDeactivated;
    }
    
    /**
     * @see com.sap.engine.interfaces.security.SessionListener#onSessionLocallyRemoved()
     */
    public void onSessionLocallyRemoved() {
        onUserLogOut();
    }
    
    /**
     * @see com.sap.engine.interfaces.security.SessionListener#onUserLogOut()
     */
    public void onUserLogOut() {
        // After logout the description no longer holds the session, and getUser reports "<logged
        // out>" instead of the principal name.
        _session = null;
        _user = "<logged out>";
    }
    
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
