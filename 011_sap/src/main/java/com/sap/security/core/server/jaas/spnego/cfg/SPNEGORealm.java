package com.sap.security.core.server.jaas.spnego.cfg;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings of one Kerberos realm for the SPNEGO login, as SPNEGOUtil reads them from and writes
 * them to the configuration: description, service principal, whether the realm is enabled, the
 * user mapping, the default roles and groups given to users of the realm, and its keys, one per
 * encryption type.
 */
public class SPNEGORealm
{
    private String name;
    private String description;
    private String principal;
    private boolean enabled = false;
    private SPNEGOUserMapping userMapping = new SPNEGOUserMapping();
    private List<String> defaultRoles = new ArrayList<String>();
    private List<String> defaultGroups = new ArrayList<String>();
    private List<SPNEGOKey> keys = new ArrayList<SPNEGOKey>();

    public String getName()
    {
        return name;
    }

    public void setName( String name )
    {
        this.name = name;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription( String description )
    {
        this.description = description;
    }

    public String getPrincipal()
    {
        return principal;
    }

    public void setPrincipal( String principal )
    {
        this.principal = principal;
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    public void setEnabled( boolean enabled )
    {
        this.enabled = enabled;
    }

    public SPNEGOUserMapping getUserMapping()
    {
        return userMapping;
    }

    public void setUserMapping( SPNEGOUserMapping userMapping )
    {
        this.userMapping = userMapping;
    }

    public List<String> getDefaultRoles()
    {
        return defaultRoles;
    }

    public List<String> getDefaultGroups()
    {
        return defaultGroups;
    }

    public List<SPNEGOKey> getKeys()
    {
        return keys;
    }

    /**
     * A key of an encryption type already present replaces the old one.
     */
    public void addKey( SPNEGOKey key )
    {
        SPNEGOKey old = getKey( key.getCode() );
        if ( old != null )
        {
            keys.remove( old );
        }
        keys.add( key );
    }

    /**
     * The key of the given encryption type, or null when the realm has none.
     */
    public SPNEGOKey getKey( int etype )
    {
        for ( SPNEGOKey key : keys )
        {
            if ( key.getCode() == etype )
            {
                return key;
            }
        }
        return null;
    }

    public byte[] getKeyBytes( int etype )
    {
        SPNEGOKey key = getKey( etype );
        return key == null ? null : key.getBytes();
    }

    public String toString()
    {
        return "SPNEGORealm " + name;
    }
}
