/*
 * XA-capable managed connection over an XAConnection that makes a new CommonConnectionHandle on
 * each getConnection call. It runs the superclass destroyed check and compares request info before
 * creating a handle. The handle is registered through addConnectionHandle.
 */
package com.sap.engine.services.dbpool.spi;

import com.sap.engine.services.dbpool.cci.CommonConnectionHandle;
import com.sap.engine.services.dbpool.exceptions.BaseSecurityException;
import com.sap.tc.logging.Location;

import javax.resource.ResourceException;
import javax.resource.spi.ConnectionRequestInfo;
import javax.resource.spi.ManagedConnectionFactory;
import javax.security.auth.Subject;
import javax.sql.XAConnection;

public class CommonXAManagedConnectionImpl extends XAManagedConnectionImpl {

  private static Location location = Location.getLocation(CommonXAManagedConnectionImpl.class);

  public CommonXAManagedConnectionImpl(ManagedConnectionFactory mcf, ConnectionRequestInfo cri, XAConnection xacon, int isolationLevel, long mcid, String _dsName) throws ResourceException {
    super(mcf, cri, xacon, isolationLevel, mcid, _dsName);
  }//end of CommonXAManagedConnectionImpl()

  /**
   * Creates and returns new connection handle per call.
   */
  public Object getConnection(Subject subject, ConnectionRequestInfo connectionRequestInfo) throws ResourceException {
    if (location.beLogged(100)) {
      location.logT(100, "--> CommonXAManagedConnectionImpl.getConnection(): " +
                                    "DataSource name = " + dsName + ". CommonXAManagedConnectionImpl ID = " + this);
    }

    // Checked first so that a rejected connection neither makes a handle nor advances the handle
    // counter.
    checkIfDestroyed();

    // Requests are matched by equals on the stored cri; a null request is accepted only when the
    // stored cri is null too, otherwise the call fails with dbpool_0700.
    if ((connectionRequestInfo != null && !connectionRequestInfo.equals(cri)) || (connectionRequestInfo == null && cri != null)) {
      throw new BaseSecurityException("dbpool_0700");
    }
    
    // The post-increment hands out the current hid value and then advances it, giving each handle
    // its own number.
    CommonConnectionHandle jdbcCon = new CommonConnectionHandle(this, hid++);
    addConnectionHandle(jdbcCon);

    if (location.beLogged(100)) {
      location.logT(100, "<-- CommonXAManagedConnectionImpl.getConnection(): " +
                                    "DataSource name = " + dsName + ". CommonXAManagedConnectionImpl ID = " + this +
                                    ". Returned CommonConnectionHandle object: " + jdbcCon);
    }

    return jdbcCon;
  }//end of getConnection()

}//end of class CommonXAManagedConnectionImpl
