/*
 * Models access as a bare name whose equality, hash and implication all ignore letter case, so two
 * instances with names differing only in case are interchangeable. The shared write and read
 * constants are the names callers check against.
 */
package com.sap.security.core.server.jaas.spnego.cfg.authz;

import com.sap.tc.logging.Location;

import java.security.Permission;

/**
 * A name-only permission: actions are ignored, and implies holds only for a permission of this
 * class with the same name ignoring case.
 */
public class SPNEGOAdministrationPermission extends Permission
{
    private static final long serialVersionUID = 1L;

    static final Location LOCATION = Location.getLocation( SPNEGOAdministrationPermission.class );

    /**
     * Holding write does not grant read or the reverse, because implies reduces to name equality.
     */
    public final static SPNEGOAdministrationPermission  SPNEGO_ADMINISTRATION_PERMISSION_WRITE  = new SPNEGOAdministrationPermission( "write" );
    public final static SPNEGOAdministrationPermission  SPNEGO_ADMINISTRATION_PERMISSION_READ   = new SPNEGOAdministrationPermission( "read" );

    public SPNEGOAdministrationPermission( String name )
    {
        super( name );
    }

    /**
     * actions is accepted but discarded.
     */
    public SPNEGOAdministrationPermission( String name, String actions )
    {
        super( name );
    }

    @Override
    public boolean equals( Object permission )
    {
        boolean result = false;

        if( this == permission )
        {
            result = true;
        }
        else if( permission instanceof SPNEGOAdministrationPermission )
        {
            // just compare the names
            result = getName().equalsIgnoreCase( ( (SPNEGOAdministrationPermission) permission ).getName() );
        }
        else
        {
            result = false;
        }

        // The guard skips building the message string when debug output is off.
        if( LOCATION.beDebug() )
        {
            LOCATION.debugT( "equals: " + result );
        }
        return result;
    }


    @Override
    public String getActions()
    {
        // Actions are never stored, so there is nothing to report.
        return null;
    }


    @Override
    public int hashCode()
    {
        // Hashes the name ignoring case, the same way equals compares it.
        String name = getName();
        int h = 0;
        for( int i = 0; i < name.length(); i++ )
        {
            // Folding each character to upper then lower case mirrors equalsIgnoreCase, so "Write"
            // and "WRITE" give the same hash, as equal objects must.
            h = 31 * h + Character.toLowerCase( Character.toUpperCase( name.charAt( i ) ) );
        }
        return h;
    }


    @Override
    public boolean implies( Permission permission )
    {
        if( LOCATION.beDebug() )
        {
            LOCATION.debugT( "implies..." );
            LOCATION.debugT( "  this: " + this );
            LOCATION.debugT( "  to  : " + permission );
        }

        // There is no wildcard or hierarchy: "read" implies only another "read", in any case.
        return this.equals( permission );
    }

}
