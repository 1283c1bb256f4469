/*
 * A static access point to the destination service: a DestinationServiceLocatorI implementation is
 * installed through setDestinationServiceLocatorImpl, and getInstance and getPrivilegedInstance
 * delegate to it. Until that setter has run with a non-null value, both getters throw a
 * DestinationException built from ID1000_INSTANCE_NOT_INITIALIZED_ERROR. Each getter brackets its
 * work with entering and exiting trace calls on LOCATION.
 */
package com.sap.security.core.server.destinations.api;

import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

public class DestinationServiceLocator {

    /**
     * Both getters share this field. It is null until the setter runs, and setting null again puts
     * the class back into the failing state.
     */
    private static DestinationServiceLocatorI dstServiceLocatorImpl = null;
    
    /**
     * Standard location for tracing and logging 
     */
    private static final Location LOCATION = Location.getLocation(DestinationServiceLocator.class);
    
    /**
     * Standard category for tracing and logging 
     */
    private static final Category CATEGORY = Category.getCategory(Category.SYS_SECURITY, "destinations");


    /**
     * Get a privileged destination service for creating destinations.
     * @throws DestinationException
     * @return DestinationService
     */
    
    public static DestinationService getPrivilegedInstance() throws DestinationException {
        String method = "getPrivilegedInstance";

        LOCATION.entering(method);

        // The finally block makes the exiting trace run on both the return path and the throw
        // path, so it stays paired with entering.
        try {
        
            if (dstServiceLocatorImpl == null) {
                DestinationException e =
                    new DestinationException(
                        DestinationServiceLocatorMessage.ID1000_INSTANCE_NOT_INITIALIZED_ERROR.create(),
                        null);

                // The exception is traced before it is thrown, so it shows up in the trace even if
                // a caller swallows it.
                LOCATION.throwing(e);
                throw e;
            }

            return dstServiceLocatorImpl.getPrivilegedInstance();
        }
        finally{
            LOCATION.exiting();
        }
    }

    /**
     * Get a destination service for creating destinations.
     * @throws DestinationException
     * @return DestinationService
     */
    public static DestinationService getInstance() throws DestinationException {
        String method = "getInstance";

        LOCATION.entering(method);

        try {
        
            if (dstServiceLocatorImpl == null) {
                DestinationException e =
                    new DestinationException(
                        DestinationServiceLocatorMessage.ID1000_INSTANCE_NOT_INITIALIZED_ERROR.create(),
                        null);

                LOCATION.throwing(e);
                throw e;
            }

            return dstServiceLocatorImpl.getInstance();
        }
        finally{
            LOCATION.exiting();
        }
    }
    
    public static void setDestinationServiceLocatorImpl(DestinationServiceLocatorI destinationServiceLocatorImpl) {
        dstServiceLocatorImpl = destinationServiceLocatorImpl;
    }
}
