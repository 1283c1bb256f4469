package com.sap.engine.services.dbpool.spi;

import java.io.Serializable;

import javax.resource.ResourceException;
import javax.resource.spi.ConnectionManager;
import javax.resource.spi.ConnectionRequestInfo;
import javax.resource.spi.ManagedConnection;
import javax.resource.spi.ManagedConnectionFactory;

/**
 * This is a SPI implementation of the Connection Manager interface.
 */

public class DefaultConnectionManagerImpl implements ConnectionManager, Serializable {
  private ManagedConnectionFactory mcf = null;
  static final long serialVersionUID = -567983334888952476L;

  public DefaultConnectionManagerImpl(ManagedConnectionFactory _mcf) {
    mcf = _mcf;
  }


  /**
   * Creates a new ManagedConnection for the given ConnectionRequestInfo and returns
   * a connection handle obtained from it. The ManagedConnection is destroyed when
   * the handle is closed or an error occurs.
   *
   *_mcf is ignored.
   */
  public Object allocateConnection(ManagedConnectionFactory _mcf, ConnectionRequestInfo reqInfo) throws ResourceException {
    ManagedConnection mc=null;
    // Always uses the factory given to the constructor, not the argument, and builds a new managed
    // connection per call with a null Subject.
    mc = mcf.createManagedConnection(null, reqInfo);
    // Attached before the handle is returned so closing that handle or an error destroys the
    // managed connection.
    mc.addConnectionEventListener(new DefaultConnectionEventListener(mc));
    return mc.getConnection(null, reqInfo);
  }
}
