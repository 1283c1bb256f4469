/*
 * Serializable front for a ConnectionManagerImpl that forwards allocation and lazy association to
 * the real manager. The constructor copies the lookup keys because the real manager field is
 * transient and is null after deserialization. Every call runs validate first. validate fetches a
 * manager from the adapter cache when the field is missing or marked invalid; otherwise it
 * installs InvalidConnectionManager, so calls fail with a resource exception that names the
 * adapter.
 */
package com.sap.engine.services.connector.jca;

import com.sap.engine.services.connector.ResourceObjectFactory;
import com.sap.engine.services.connector.exceptions.BaseResourceException;

import java.io.Serializable;

import javax.resource.ResourceException;
import javax.resource.spi.ConnectionManager;
import javax.resource.spi.ConnectionRequestInfo;
import javax.resource.spi.LazyAssociatableConnectionManager;
import javax.resource.spi.ManagedConnectionFactory;

public class ShareableConnectionManager implements ConnectionManager, LazyAssociatableConnectionManager, Serializable{

  private boolean isGlobalResource;
  private boolean sharing_scope;
  private boolean authorization;
  private int tr_support;
  private String adapterName;
  private String appName;

  private boolean isInvalid = false;
  private transient ConnectionManager realConMan = null;

  public ShareableConnectionManager(ConnectionManagerImpl conMan){
      realConMan = conMan;
      appName = conMan.appName;
      adapterName = conMan.mcfJNDIName;
      isGlobalResource = conMan.isGlobalResource();
      sharing_scope = conMan.getSharingScope();
      authorization = conMan.getAuthorization();
      tr_support = conMan.getTransactionSupport();
  }

  public Object allocateConnection(ManagedConnectionFactory  managedConnectionFactory, ConnectionRequestInfo  connectionRequestInfo) throws ResourceException{
    validate();
    return realConMan.allocateConnection(managedConnectionFactory, connectionRequestInfo);

  }

  public void associateConnection(Object o, ManagedConnectionFactory managedConnectionFactory, ConnectionRequestInfo connectionRequestInfo) throws ResourceException{
    // The cast holds for ConnectionManagerImpl only if it implements
    // LazyAssociatableConnectionManager; InvalidConnectionManager does implement it.
    validate();
    ((LazyAssociatableConnectionManager) realConMan).associateConnection(o, managedConnectionFactory, connectionRequestInfo);
  }

  // Re-resolves the real connection manager after deserialization or invalidation
  private void validate() throws ResourceException {
    // A healthy, already-resolved manager skips the cache lookup entirely; an invalid one triggers
    // a new lookup on every call.
    if(realConMan == null || isInvalid){
      AdapterCache ac = ResourceObjectFactory.getAdapterCache(appName, adapterName, isGlobalResource);
      if(ac != null){
        // Any nonzero transaction support counts as transactional; for example, 0 looks up the
        // non-transactional manager and 1 or 2 the transactional one.
        ConnectionManagerImpl cm = ac.getConnectionManagerImpl((tr_support != 0), sharing_scope, authorization);
        if(cm != null){
          validate(cm);
        } else if(!isInvalid || realConMan == null){
          invalidate();
        }
      }else if(!isInvalid || realConMan == null){
        invalidate();
      }
    }
  }

  /**
   * Public, so owners can rebind this front to a replacement manager; it also clears the invalid
   * flag.
   */
  public void validate(ConnectionManagerImpl cm){
    realConMan = cm;
    isInvalid = false;
  }
  
  /**
   * Every later call retries the cache lookup in validate until a manager is found again.
   */
  public void invalidate(){
    isInvalid = true;
      realConMan = new InvalidConnectionManager(adapterName);
  }

  private class InvalidConnectionManager implements ConnectionManager, LazyAssociatableConnectionManager, Serializable{
    private String adapterName;

    public InvalidConnectionManager(String _adapterName){
      adapterName = _adapterName;
    }

    public Object allocateConnection(ManagedConnectionFactory  managedConnectionFactory, ConnectionRequestInfo  connectionRequestInfo) throws ResourceException{
      throw new BaseResourceException("connector_0519", adapterName);
    }

    public void associateConnection(Object o, ManagedConnectionFactory managedConnectionFactory, ConnectionRequestInfo connectionRequestInfo) throws ResourceException{
     throw new BaseResourceException("connector_0519", adapterName);
    }    
  }
  
  public String toString() {
    return super.toString() + "\n" + ", Real ConnectionManager -> " + realConMan;
  }
  
}
