/*
 * Records who holds a lock and for which lifetime. The constructor keeps the locking object, an
 * optional transaction and an optional managed connection, then builds one LifetimeData with the
 * owner, the user, the lifetime kind and the timestamps. Later changes, such as a new last change
 * time or a logout marker, go through that LifetimeData, whose mutable fields are synchronized.
 * The locking, transaction and connection fields are transient, so serialization keeps only the
 * deactivation flag and the lifetime data.
 */
package com.sap.engine.services.applocking;

import com.sap.engine.frame.core.locking.LockingConstants;
import com.sap.engine.interfaces.security.SessionListener;
import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.engine.session.usr.UserContext;
import com.sap.tc.logging.Location;

import java.io.Serializable;
import java.util.Properties;

import javax.resource.spi.ManagedConnection;
import javax.transaction.Transaction;

/**
 * Describes the lifetime of a lock: the locking object, the transaction or
 * managed connection it belongs to, and its lifetime data.
 */     
public class LifetimeDescription implements SessionListener, LockingConstants, Serializable
{
    private final static Location LOCATION = Location.getLocation(LifetimeDescription.class);
    
    private transient AbstractBaseLocking _locking; 
    private transient Transaction _transaction;
    private transient ManagedConnection _managedConnection;
    
    private boolean _isDeactivated = false;
    private LifetimeData lifetimeData;
    
    
    public LifetimeDescription(AbstractBaseLocking locking, String owner, Transaction transaction, ManagedConnection managedConnection)
    {
        final String METHOD = "<init>";
        
        this._locking = locking;

        this._transaction = transaction;
        this._managedConnection = managedConnection;       
                
        UserContext userContext = null;
        
        // If getCurrentUserContext throws IllegalStateException, it is only traced at level 100
        // and userContext stays null. The user then falls back to "<app-system>".
        try 
        {
            userContext = UserContext.getCurrentUserContext();
        } 
        catch (IllegalStateException ise) 
        {
            LoggingHelper.traceThrowable(100, 
                                         LOCATION, 
                                         METHOD,
                                         ise);
        }

        final String _user;
                
        if (userContext != null) 
        {
            _user = userContext.getUser();
        } 
        else 
        {
            _user = "<app-system>";
        }
                
        // For example, AppLockingUserContextCallback passes null for both the transaction and the
        // connection, so its lifetime is always 2.
        final int _lifetime;
        
        if (_transaction == null && _managedConnection == null) 
        {
            // no transaction so the lifetime is the session live time
            _lifetime = 2;
        } 
        else 
        {
            // there is a transaction or managed connection so the lifetime is the transaction live time
            _lifetime = 1;
        }
        
        final long _creationTime;
        final long _lastChangeTime;
        
        // Creation and last change start equal, and modifyLastChangeTime moves only the latter. A
        // description created at t and touched again at t+500 reports creation t and last change
        // t+500.
        _creationTime = System.currentTimeMillis();
        _lastChangeTime = _creationTime;
                
        //finally set the created snapshot
        this.lifetimeData = new LifetimeData(owner, _user, _lifetime, _creationTime, _lastChangeTime);
    }
    
    protected final void modifyLastChangeTime()
    {
        lifetimeData.set_lastChangeTime(System.currentTimeMillis());
    }
    
    protected final AbstractBaseLocking getLocking() 
    {
        return _locking;
    }
    
    protected final Transaction getTransaction() 
    {
        return _transaction;
    }
    
    protected final ManagedConnection getManagedConnection() 
    {
        return _managedConnection;
    }

    protected void setIsDeactivated(boolean _isDeactivated)
    {
        this._isDeactivated = _isDeactivated;
    }
    
    protected boolean getIsDeactivated()
    {
        return _isDeactivated;
    }
    
    /**
     * A session removed locally is treated exactly like a user logout.
     */
    @Override
    public void onSessionLocallyRemoved()
    {
        onUserLogOut();
    }
    
    /**
     * Only the user changes; the owner, the lifetime and the timestamps stay as they were.
     */
    @Override
    public void onUserLogOut()
    {
        //handle user logout by "marking" this lifetime description
        //as belonging to a logged-out user.
        lifetimeData.set_user("<logged out>");
    }
    
    public final long getCreationTime()
    {
        return lifetimeData.get_creationTime();
    }
    
    public final long getLastChangeTime()
    {
        return lifetimeData.get_lastChangeTime();
    }
    
    /**
     * User and last change time are read through synchronized getters, so another thread's logout
     * or touch is visible here.
     */
    public final String getUser()
    {
        return lifetimeData.get_user();
    }
    
    public final String getOwner()
    {
        return lifetimeData.get_owner();
    }
    
    public final int getLifetime()
    {
        return lifetimeData.get_lifetime();
    }
    
    /**
     * Each call builds a new Properties object, so callers can change it without affecting this
     * description.
     */
    public final Properties getLifetimeDataSnapshot()
    {
        return lifetimeData.getSnapshotAsProperties();
    }
}
