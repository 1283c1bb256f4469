/*
 * Resource set for contexts that may not hold connections. Enlisting, delisting and both clears
 * are overridden as no-ops, isEmpty always reports true, and every request for a shared event
 * handler fails. The restricted constructor of ResourceContextImpl uses it, so on that stateless
 * path entering and leaving methods changes thread state but enlists nothing in a transaction.
 */
package com.sap.engine.services.connector.resource.impl;

import com.sap.engine.services.connector.exceptions.BaseResourceException;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;
import com.sap.tc.logging.SimpleLogger;

import javax.resource.ResourceException;
import javax.resource.spi.ConnectionRequestInfo;
import javax.resource.spi.ManagedConnectionFactory;
import javax.security.auth.Subject;
import javax.transaction.RollbackException;
import javax.transaction.SystemException;
import javax.transaction.Transaction;

/**
 * Resource set that holds no connections: enlisting, delisting and clearing do nothing
 * and shared event handlers are refused.
 *
 */
public class RestrictedResourceSetImpl
       extends ResourceSetImpl {

  private static Location location = Location.getLocation(RestrictedResourceSetImpl.class);

  /**
   * Passes additionalInfo on unchanged to the ResourceSetImpl constructor that takes an Object.
   */
  public RestrictedResourceSetImpl(String application_name, String component_name, Object additionalInfo) {
    super(application_name, component_name, additionalInfo);
  }
  
  public RestrictedResourceSetImpl(String application_name, String component_name, int iso_level) {
    super(application_name, component_name, iso_level);
  }

  /**
   * Throws connector_0505 naming the component and application on every call; the error trace is
   * written only when level 100 is logged.
   */
  public MCEventHandler getSharedEventHandler(ManagedConnectionFactory mcf, 
                                              Subject subject, 
                                              ConnectionRequestInfo cRequestInfo, 
                                              int tr_support)
         throws ResourceException {
    BaseResourceException brExc = new BaseResourceException("connector_0505", new String[]{componentName, applicationName});
    if(location.beLogged (100)){
      location.logT (100, "--> " + this + ".getSharedEventHandler(" + 
                          mcf + ", " + 
                          subject + ", " + 
                          cRequestInfo + ", " + 
                          tr_support + ")");
      SimpleLogger.traceThrowable(Severity.ERROR, location, brExc, "ASJ.conn.000213", "");
    }
    throw brExc;
  }

  /**
   * Do nothing here.
   */
  public void enlistAll(Transaction newTx) 
         throws RollbackException, SystemException {
  }

  /**
   * Do nothing here.
   */
  public void delistAll(int flag) 
         throws SystemException {
  }

  /**
   * Empty
   */
  public boolean isEmpty(){
    // Reports empty regardless of any state inherited from ResourceSetImpl.
    return true;
  }

  /**
   * Do nothing here.
   */
  public void clearStateless() throws ResourceException{
  }
  
  /**
   * Do nothing here.
   */
  public void clearStatefull() throws ResourceException {
  }
  
}
