/*
 * Hands out connections without pooling. Each allocateConnection creates a new managed connection
 * from the factory stored at construction, attaches a DefaultConnectionEventListener to it and
 * returns a handle from it.
 */
package com.sap.engine.services.dbpool.spi;

import java.io.Serializable;

import javax.resource.ResourceException;
import javax.resource.spi.ConnectionManager;
import javax.resource.spi.ConnectionRequestInfo;
import javax.resource.spi.ManagedConnection;
import javax.resource.spi.ManagedConnectionFactory;

public class DefaultConnectionManagerImpl implements ConnectionManager, Serializable{

  private ManagedConnectionFactory mcf = null;

  static final long serialVersionUID = -567983334888952476L;
   
  public DefaultConnectionManagerImpl(ManagedConnectionFactory _mcf){
    mcf = _mcf;
  }//end of DefaultConnectionManagerImpl()

  public Object allocateConnection(ManagedConnectionFactory factory, ConnectionRequestInfo request_info) throws ResourceException {    
    // Uses the stored mcf rather than the factory argument, and passes a null Subject to both
    // creation and getConnection.
    ManagedConnection mc = mcf.createManagedConnection(null, request_info);
    mc.addConnectionEventListener(new DefaultConnectionEventListener(mc));
    return mc.getConnection(null, request_info);
  }//end of allocateConnection()

}//end of class DefaultConnectionManagerImpl
