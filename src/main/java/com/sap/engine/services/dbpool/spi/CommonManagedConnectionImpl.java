/*
 * Local-transaction managed connection that makes a new CommonConnectionHandle on each
 * getConnection call. It first runs the superclass destroyed check and requires the caller's
 * request info to match the info this connection was created with. Each handle is registered with
 * the superclass through addConnectionHandle.
 */
package com.sap.engine.services.dbpool.spi;

import com.sap.engine.services.dbpool.cci.CommonConnectionHandle;
import com.sap.engine.services.dbpool.exceptions.BaseSecurityException;
import com.sap.tc.logging.Location;

import java.sql.Connection;

import javax.resource.ResourceException;
import javax.resource.spi.ConnectionRequestInfo;
import javax.resource.spi.ManagedConnectionFactory;
import javax.security.auth.Subject;

public class CommonManagedConnectionImpl extends LocalTXManagedConnectionImpl {

  private static Location location = Location.getLocation(CommonManagedConnectionImpl.class);

  public CommonManagedConnectionImpl(ManagedConnectionFactory mcf, ConnectionRequestInfo cri,
                                     Connection con, int isolationLevel, long mcid, String _dsName)
                                                                                throws ResourceException {
    super(mcf, cri, con, isolationLevel, mcid, _dsName);
  }//end of CommonManagedConnectionImpl()

  /**
   * Creates and returns new connection handle per call.
   */
  public Object getConnection(Subject subject, ConnectionRequestInfo connectionRequestInfo)
                                                                                throws ResourceException {
    // The guard skips building the trace string unless level 100 is enabled.
    if (location.beLogged(100)) {
      location.logT(100, "--> CommonManagedConnectionImpl.getConnection(): " +
                                    "DataSource name = " + dsName + ". CommonManagedConnectionImpl ID = " + this);
    }

    // Runs before anything else, so no handle is made or counted on a connection that fails this
    // check.
    checkIfDestroyed();
    // Both null passes, and a non-null request passes only if it equals the stored cri; a null
    // request against a non-null stored cri is rejected, as is any mismatch.
    if ((connectionRequestInfo != null && !connectionRequestInfo.equals(cri)) || (connectionRequestInfo == null && cri != null)) {
      throw new BaseSecurityException("dbpool_0700");
    }

    // hid++ gives each handle the next number from the shared counter field, so handles from one
    // managed connection get distinct ids.
    CommonConnectionHandle jdbcCon = new CommonConnectionHandle(this, hid++);
    addConnectionHandle(jdbcCon);

    if (location.beLogged(100)) {
      location.logT(100, "<-- CommonManagedConnectionImpl.getConnection(): " +
                                    "DataSource name = " + dsName + ". CommonManagedConnectionImpl ID = " + this +
                                    ". Returned CommonConnectionHandle object: " + jdbcCon);
    }

    return jdbcCon;
  }//end of getConnection()

}//end of class CommonManagedConnectionImpl
