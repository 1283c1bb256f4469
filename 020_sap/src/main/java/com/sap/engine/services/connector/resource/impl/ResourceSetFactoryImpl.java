/*
 * Hands out resource sets for the connector service. Each of the four createResourceSet overloads
 * builds a new ResourceSetImpl from an application name and a component name, optionally adding a
 * transaction and an isolation level. getCurrentResourceSet and replaceCurrentResourceSet pass
 * straight through to ResourceSetContextObject. Every public method first writes an entry trace at
 * severity 100 when the location is enabled for that severity; the trace does not change the
 * result.
 */
package com.sap.engine.services.connector.resource.impl;

import com.sap.engine.interfaces.resourceset.ResourceSet;
import com.sap.engine.interfaces.resourceset.ResourceSetFactory;
import com.sap.engine.services.connector.jca.ResourceSetContextObject;
import com.sap.tc.logging.Location;

import javax.transaction.RollbackException;
import javax.transaction.SystemException;
import javax.transaction.Transaction;

/**
 *  A class for instanciation of a resources sets, that group transactional
 *  resources for effective work and usage with XA-compliant transactions
 *  management.
 *
 */
public class ResourceSetFactoryImpl implements ResourceSetFactory {

    //location for logging and tracing
    private static Location location = Location.getLocation(ResourceSetFactoryImpl.class);
    //severity for logging and tracing
    private static int severityDebug = 100;


    /**
     * Holds no state, so each method below works only on its arguments and the static location.
     */
    public ResourceSetFactoryImpl(){
    }

    public ResourceSet createResourceSet(String application_name, String component_name) {
        // The check skips building the trace string from the arguments when debug tracing is off.
        if (location.beLogged(severityDebug)) {
            location.logT(100, "--> ResourceSetFactoryImpl.createResourceSet( " + application_name + ", " + component_name + ")");
        }
        return new ResourceSetImpl(application_name,component_name);
    }

    public ResourceSet createResourceSet(String application_name, String component_name, int iso_level) {
        if (location.beLogged(severityDebug)) {
            location.logT(100, "--> ResourceSetFactoryImpl.createResourceSet( " + application_name + ", " + component_name + ", " + iso_level + ")");
        }
        // The isolation level is handed to ResourceSetImpl unchanged, with no range check here.
        return new ResourceSetImpl(application_name,component_name,iso_level);
    }

    public ResourceSet createResourceSet(Transaction transaction, String application_name, String component_name) throws RollbackException, SystemException {
        if (location.beLogged(severityDebug)) {
            location.logT(100, "--> ResourceSetFactoryImpl.createResourceSet( " + transaction + ", " + application_name + ", " + component_name + ")");
        }
        // RollbackException and SystemException come from the ResourceSetImpl constructor that
        // takes the transaction, and they reach the caller unhandled.
        return new ResourceSetImpl(transaction,application_name,component_name);
    }

    public ResourceSet createResourceSet(Transaction transaction, String application_name, String component_name, int iso_level) throws RollbackException, SystemException {
        if (location.beLogged(severityDebug)) {
            location.logT(100, "--> ResourceSetFactoryImpl.createResourceSet( " + transaction + ", " + application_name + ", " + component_name + ", " + iso_level + ")");
        }
        return new ResourceSetImpl(transaction,application_name,component_name,iso_level);
    }

    public ResourceSet getCurrentResourceSet() {
        if (location.beLogged(severityDebug)) {
            location.logT(100, "--> ResourceSetFactoryImpl.getCurrentResourceSet()");
        }
        return ResourceSetContextObject.getCurrentResourceSet();
    }

    public ResourceSet replaceCurrentResourceSet(ResourceSet resource_set) {
        if (location.beLogged(severityDebug)) {
            location.logT(100, "--> ResourceSetFactoryImpl.replaceCurrentResourceSet(" + resource_set + ")");
        }
        // The argument must be the connector service's own ResourceSet type. Any other
        // implementation of the interface makes this cast throw ClassCastException before
        // ResourceSetContextObject is called.
        return ResourceSetContextObject.replaceCurrentResourceSet((com.sap.engine.services.connector.resource.ResourceSet) resource_set);
    }

}
