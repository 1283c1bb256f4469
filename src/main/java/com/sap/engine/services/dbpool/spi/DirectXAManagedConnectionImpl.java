/*
 * XA-capable managed connection over an XAConnection that makes a new DirectConnectionHandle on
 * each getConnection call. It runs the superclass destroyed check and requires matching request
 * info first. Each new handle is recorded through addConnectionHandle.
 */
package com.sap.engine.services.dbpool.spi;

import com.sap.engine.services.dbpool.cci.DirectConnectionHandle;
import com.sap.engine.services.dbpool.exceptions.BaseSecurityException;
import com.sap.tc.logging.Location;

import javax.resource.ResourceException;
import javax.resource.spi.ConnectionRequestInfo;
import javax.resource.spi.ManagedConnectionFactory;
import javax.security.auth.Subject;
import javax.sql.XAConnection;

public class DirectXAManagedConnectionImpl extends XAManagedConnectionImpl {

  private static Location location = Location.getLocation(DirectXAManagedConnectionImpl.class);

  public DirectXAManagedConnectionImpl(ManagedConnectionFactory mcf, ConnectionRequestInfo cri,
                  XAConnection xacon, int isolationLevel, long mcid, String _dsName) throws ResourceException {
    super(mcf, cri, xacon, isolationLevel, mcid, _dsName);
  }//end of DirectXAManagedConnectionImpl()

  /**
   * Creates and returns new connection handle per call.
   */
  public Object getConnection(Subject subject, ConnectionRequestInfo connectionRequestInfo) throws ResourceException {
    if (location.beLogged(100)) {
      location.logT(100, "--> DirectXAManagedConnectionImpl.getConnection(): " +
                                    "DataSource name = " + dsName + ". DirectXAManagedConnectionImpl ID = " + this);
    }

    // Checked before the request test and handle creation, so no handle number is used up on
    // failure.
    checkIfDestroyed();

    // A mismatch, or a null request while a cri is stored, throws BaseSecurityException
    // dbpool_0700; identical or both-null request info passes.
    if ((connectionRequestInfo != null && !connectionRequestInfo.equals(cri)) || (connectionRequestInfo == null && cri != null)) {
      throw new BaseSecurityException("dbpool_0700");
    }

    // Handle ids come from hid++, so consecutive calls on one managed connection get increasing
    // ids.
    DirectConnectionHandle jdbcCon = new DirectConnectionHandle(this, hid++);
    addConnectionHandle(jdbcCon);

    if (location.beLogged(100)) {
      location.logT(100, "<-- DirectXAManagedConnectionImpl.getConnection(): " +
                                    "DataSource name = " + dsName + ". DirectXAManagedConnectionImpl ID = " + this +
                                    ". Returned DirectConnectionHandle object: " + jdbcCon);
    }

    return jdbcCon;
  }//end of getConnection()

}//end of class DirectXAManagedConnectionImpl
