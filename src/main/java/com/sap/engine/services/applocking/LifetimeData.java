package com.sap.engine.services.applocking;

import java.io.Serializable;
import java.util.Properties;

/**
 * POJO-class to store the lifetime information of a lock:
 * owner, user, lifetime, creation and last change time.
 */
public class LifetimeData implements Serializable 
{   
    private String _owner;
    private String _user;
    /**
     * 1 means transaction lifetime and 2 means session lifetime, as set by LifetimeDescription.
     */
    private int _lifetime;
    private long _creationTime;
    private long _lastChangeTime;
    
    LifetimeData(String owner, String user, int lifetime, long creationTime, long lastChangetime)
    {
        this._owner = owner;
        this._user = user;
        this._lifetime = lifetime;
        this._creationTime = creationTime;
        this._lastChangeTime = lastChangetime;
    }
    
    /**
     * @return Returns the _creationTime.
     */
    public long get_creationTime() 
    {
        return _creationTime;
    }
    
    /**
     * @return Returns the _lifetime.
     */
    public int get_lifetime() 
    {
        return _lifetime;
    }
        
    /**
     * @return Returns the owner
     */
    public String get_owner() 
    {
        return _owner;
    }
    
    /**
     * @return Returns the _lastChangeTime.
     */
    public synchronized long get_lastChangeTime() 
    {
        return _lastChangeTime;
    }
    
    /**
     * @return Returns the user.
     */
    public synchronized String get_user() 
    {
        return _user;
    }
    
    /**
     * @param lastChangeTime The _lastChangeTime to set.
     */
    public synchronized void set_lastChangeTime(long lastChangeTime) 
    {
        this._lastChangeTime = lastChangeTime;
    }

    /**
     * @param user
     *          The user to set.
     */
    public synchronized void set_user(String user) 
    {
        this._user = user;
    }
              
    /**
     * Returns the lifetime data as properties object.
     *
     * @return the snapshot of the lifetime data          
     */
    protected synchronized Properties getSnapshotAsProperties() 
    {
        final Properties result = new Properties();
        
        result.setProperty("type", "LD");
        result.setProperty("lifetime", String.valueOf(_lifetime));
        result.setProperty("owner", new String(_owner));
        result.setProperty("user", new String(_user));      
        result.setProperty("creationtime", String.valueOf(_creationTime));
        result.setProperty("changetime", String.valueOf(_lastChangeTime));
        
        return result;
    }
    
}
