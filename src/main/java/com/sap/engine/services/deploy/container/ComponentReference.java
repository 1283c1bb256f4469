/*
 * Enumerates four component kinds: application, library, interface and service.
 */
package com.sap.engine.services.deploy.container;

public enum ComponentReference
{
    APPLICATION, 
    LIBRARY, 
    INTERFACE, 
    SERVICE;
}
