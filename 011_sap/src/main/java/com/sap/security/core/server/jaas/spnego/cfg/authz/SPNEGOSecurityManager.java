/*
 * Reports whether the currently logged-in user holds the SPNEGO administration read or write
 * permission, and logs the decision when debug tracing is on.
 */
package com.sap.security.core.server.jaas.spnego.cfg.authz;

import com.sap.security.api.IUser;
import com.sap.security.api.UMFactory;
import com.sap.tc.logging.Location;

public class SPNEGOSecurityManager
{
    private static final Location LOCATION = Location.getLocation( SPNEGOSecurityManager.class );


    // Check read permission
    public static boolean hasReadPermission()
    {
        boolean result = false;
        IUser user = UMFactory.getAuthenticator().getLoggedInUser();
        // Without a logged-in user the result is false, and hasPermission is never called.
        result = user != null && user.hasPermission( SPNEGOAdministrationPermission.SPNEGO_ADMINISTRATION_PERMISSION_READ );

        // The guard avoids building the message string when debug tracing is off.
        if( LOCATION.beDebug() )
        {
            LOCATION.debugT( "User [" + user + "] hasReadPermission over SPNEGO Administration UI: " + result );
        }

        return result;
    }


    // Check write permission
    public static boolean hasWritePermission()
    {
        boolean result = false;
        IUser user = UMFactory.getAuthenticator().getLoggedInUser();
        result = user != null && user.hasPermission( SPNEGOAdministrationPermission.SPNEGO_ADMINISTRATION_PERMISSION_WRITE );

        if( LOCATION.beDebug() )
        {
            LOCATION.debugT( "User [" + user + "] hasWritePermission over SPNEGO Administration UI: " + result );
        }

        return result;
    }    
}
