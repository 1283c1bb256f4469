/*
 * Local-transaction managed connection that makes a new DirectConnectionHandle on each
 * getConnection call. It runs the superclass destroyed check and requires matching request info
 * before creating the handle. The handle is registered through addConnectionHandle.
 */
package com.sap.engine.services.dbpool.spi;

import com.sap.engine.services.dbpool.cci.DirectConnectionHandle;
import com.sap.engine.services.dbpool.exceptions.BaseSecurityException;
import com.sap.tc.logging.Location;

import java.sql.Connection;

import javax.resource.ResourceException;
import javax.resource.spi.ConnectionRequestInfo;
import javax.resource.spi.ManagedConnectionFactory;
import javax.security.auth.Subject;

public class DirectManagedConnectionImpl extends LocalTXManagedConnectionImpl {

  private static Location location = Location.getLocation(DirectManagedConnectionImpl.class);

  public DirectManagedConnectionImpl(ManagedConnectionFactory mcf, ConnectionRequestInfo cri,
                  Connection con, int isolationLevel, long mcid, String _dsName) throws ResourceException {
    super(mcf, cri, con, isolationLevel, mcid, _dsName);
  }//end of DirectManagedConnectionImpl()

  /**
   * Creates and returns new connection handle per call.
   */
  public Object getConnection(Subject subject, ConnectionRequestInfo connectionRequestInfo) throws ResourceException {
    if (location.beLogged(100)) {
      location.logT(100, "--> DirectManagedConnectionImpl.getConnection(): " +
                                    "DataSource name = " + dsName + ". DirectManagedConnectionImpl ID = " + this);
    }

    // Done first, so a failing connection produces no handle and leaves hid unchanged.
    checkIfDestroyed();
    // && binds tighter than ||, so this is the same test as the parenthesized form: a non-null
    // request must equal cri, and a null request needs a null cri.
    if (connectionRequestInfo != null && !connectionRequestInfo.equals(cri) || connectionRequestInfo == null && cri != null) {
      throw new BaseSecurityException("dbpool_0700");
    }

    // Numbers each handle from the hid counter, which is advanced after use.
    DirectConnectionHandle jdbcCon = new DirectConnectionHandle(this, hid++);
    addConnectionHandle(jdbcCon);

    if (location.beLogged(100)) {
      location.logT(100, "<-- DirectManagedConnectionImpl.getConnection(): " +
                                    "DataSource name = " + dsName + ". DirectManagedConnectionImpl ID = " + this +
                                    ". Returned DirectConnectionHandle object: " + jdbcCon);
    }
    return jdbcCon;
  }//end of getConnection()

}//end of class DirectManagedConnectionImpl
