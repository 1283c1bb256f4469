package com.sap.engine.services.connector.resource.impl;

import com.sap.engine.interfaces.resourceset.ResourceSet;
import com.sap.engine.interfaces.resourceset.ResourceSetFactory;
import com.sap.engine.services.connector.jca.ResourceSetContextObject;
import com.sap.tc.logging.Location;

import javax.transaction.RollbackException;
import javax.transaction.SystemException;
import javax.transaction.Transaction;

/**
 *
 * For creation of ResourceSet.
 */
public class ResourceSetFactoryImpl implements ResourceSetFactory {
  private static Location location = 
          Location.getLocation(ResourceSetFactoryImpl.class);
  private static int severityDebug = 100;


  /**
   * Creation of new ResourceSet.
   *
   * @param application_name          name of the application that processes the request
   * @param component_name            name of component that processes the request
   *
   */
  public ResourceSet createResourceSet(String application_name, String component_name) {
    if (location.beLogged(severityDebug)) {
      location.logT(severityDebug, "--> ResourceSetFactoryImpl.createResourceSet( " + 
            application_name + ", " + component_name + ")");
    }
    // The new set is built with false as its third argument, the same flag ResourceContextImpl
    // passes as forbidJndiAccess.
    return new ResourceSetImpl(application_name, component_name, false);
  }

  /**
   * Creation of new ResourceSet with the given isolation level.
   *
   * @param application_name    name of calling system
   * @param component_name      name of component that processes the request
   * @param iso_level           isolation level
   *
   */
  public ResourceSet createResourceSet(String application_name, String component_name, int iso_level) {
    if (location.beLogged(severityDebug)) {
      location.logT(severityDebug, "--> ResourceSetFactoryImpl.createResourceSet( " + 
            application_name + ", " + component_name + ", " + iso_level + ")");
    }
    // No validation happens here. iso_level is handed to the set constructor unchanged.
    return new ResourceSetImpl(application_name, component_name, iso_level);
  }


  /**
   * Creation of new ResourceSet, associated with the specified transaction.
   *
   * @param transaction         transaction to wich to associate the ResourceSet
   * @param application_name    name of the calling system
   * @param component_name      name of the component that processes the request
   *
   * @exception RollbackException
   * @exception SystemException
   *
   */
  public ResourceSet createResourceSet(Transaction transaction, String application_name, String component_name)
                throws RollbackException, SystemException {
    if (location.beLogged(severityDebug)) {
      location.logT(severityDebug, "--> ResourceSetFactoryImpl.createResourceSet( " + 
            transaction + ", " + application_name + ", " + component_name + ")");
    }
    // This can throw RollbackException or SystemException if associating the new set with the
    // transaction fails.
    return new ResourceSetImpl(transaction, application_name, component_name);
  }


  /**
   * Creation of new ResourceSet, associated with the specified transaction.
   *
   * @param transaction         transaction to wich to associate the ResourceSet
   * @param application_name    name of the calling system
   * @param component_name      name of the component that processes the request
   * @param iso_level           isolation level
   *
   * @exception RollbackException
   * @exception SystemException
   *
   */
  public ResourceSet createResourceSet(Transaction transaction, String application_name, String component_name, int iso_level)
                throws RollbackException, SystemException {
    if (location.beLogged(severityDebug)) {
      location.logT(severityDebug, "--> ResourceSetFactoryImpl.createResourceSet( " + 
            transaction + ", " + application_name + ", " + component_name + ", " + iso_level + ")");
    }
    return  new ResourceSetImpl(transaction, application_name, component_name, iso_level);
  }


  /**
   * Get the current ResourceSet
   *
   */
  public ResourceSet getCurrentResourceSet() {
    if (location.beLogged(severityDebug)) {
      location.logT(severityDebug, "--> ResourceSetFactoryImpl.getCurrentResourceSet()");
    }
    // Returns whatever set is current on the calling thread.
    return ResourceSetContextObject.getCurrentResourceSet();
  }


  /**
   * Replaces the current ResourceSet with the given ResourceSet and returns the old ResourceSet.
   *
   */
  public ResourceSet replaceCurrentResourceSet(ResourceSet resource_set) {
    if (location.beLogged(severityDebug)) {
      location.logT(severityDebug, "--> ResourceSetFactoryImpl.replaceCurrentResourceSet(" + resource_set + ")");
    }
    // Only sets of the connector service's own ResourceSet type are accepted here. Any other
    // implementation throws ClassCastException.
    return ResourceSetContextObject.replaceCurrentResourceSet(
              (com.sap.engine.services.connector.resource.ResourceSet) resource_set);
  }

}
