package com.sap.security.core.server.destinations.api;

/**
 * Implemented by the destination service, which hands itself to
 * DestinationServiceLocator.setDestinationServiceLocatorImpl when it starts.
 */
public interface DestinationServiceLocatorI {

    /**
     * @return the destination service for callers with full rights
     */
    public DestinationService getPrivilegedInstance() throws DestinationException;

    /**
     * @return the destination service, checking the caller's rights
     */
    public DestinationService getInstance() throws DestinationException;
}
