package com.sap.security.core.server.destinations.api;

import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.List;

/**
 * Destination service is the central entry point of the destinations framework and allows the management
 * of destinations.
 * <p>
 * The service gives access to {@link Destination} objects.
 */
public interface DestinationService {
    
    /**
     * The name under which the service is bound and looked up in JNDI.
     */
    final static String JNDI_KEY = "tc~sec~destinations~service";

    /**
     * Returns the destination with the given name of the given destination type.
     */
    public Destination getDestination( final String destinationType, final String name ) throws DestinationException, RemoteException;

    /**
     * The only operation that declares no checked exceptions.
     */
    public List getDestinationTypes();

    /**
     * Every call that touches stored destinations declares RemoteException, so callers must handle
     * it even when the service is used locally.
     */
    public List getDestinationNames( final String destinationType ) throws DestinationException, RemoteException;
    
    /**
     * Creates a destination of the given type; this call alone does not persist it.
     */
    public Destination createDestination( final String destinationType ) throws DestinationException, RemoteException;
    
    public void updateDestination( final String destinationType, final Destination destination ) throws DestinationException, RemoteException;

    public void storeDestination( final String destinationType, final Destination destination ) throws DestinationException, RemoteException;

    public void removeDestination( final String destinationType, final String name ) throws DestinationException, RemoteException;

    public Hashtable getKeystoreViews() throws DestinationException, RemoteException; 
}
