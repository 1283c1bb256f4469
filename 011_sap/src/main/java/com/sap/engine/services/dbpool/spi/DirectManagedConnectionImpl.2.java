package com.sap.engine.services.dbpool.spi;

import com.sap.engine.services.dbpool.cci.DirectConnectionHandle;
import com.sap.engine.services.dbpool.exceptions.BaseSecurityException;
import com.sap.tc.logging.Location;

import java.sql.Connection;

import javax.resource.ResourceException;
import javax.resource.spi.ConnectionRequestInfo;
import javax.resource.spi.ManagedConnectionFactory;
import javax.security.auth.Subject;

/**
 * This class represents a DirectManagedConnectionImpl.
 */
public class DirectManagedConnectionImpl extends LocalTXManagedConnectionImpl
{
  private static Location location = Location.getLocation(DirectManagedConnectionImpl.class);


  /**
   * Creates a ManagedConnection object and stores all associated objects.
   *
   * @param mcf a reference to the factory which creates this object.
   * @param cri the ConnectionRequestInfo is used to retrieve additional connection information. If not null must be UserNamePassword
   * @param con a java.sql.Connection object.
   * @param isolationLevel a JDBC isolationLevel. If the object must have no isolationLevel, specify -1.
   * @param mcid must be set to the currently supported MCID. Each MCF must have an unique ID. The MCID is used by the pool.
   * The pool maintains a separate pool for each type of ManagedConnection.
   * @throws ResourceException ResourceException
   */
  public DirectManagedConnectionImpl(ManagedConnectionFactory mcf, ConnectionRequestInfo cri, Connection con, int isolationLevel, long mcid, String _dsName) throws ResourceException
  {
    super(mcf, cri, con, isolationLevel, mcid, _dsName);
  }


  /**
   * Returns a DirectConnectionHandle object.
   *
   * @param subject not used
   * @param connectionRequestInfo if passed, must be an instance of UserNamePassword and its user and pass fields cannot be null
   * @return JDBC DirectConnectionHandle object that represents the physical connection. The returned DirectConnectionHandle is "attached" to this Managed Connection
   * @throws ResourceException ResourceException
   */
  @Override
  public Object getConnection(Subject subject, ConnectionRequestInfo connectionRequestInfo) throws ResourceException
  {
    // The level check skips building the trace string when tracing at 100 is off.
    if (location.beLogged(100))
      location.logT(100, "--> DirectManagedConnectionImpl.getConnection(): DataSource name = " + dsName + ". DirectManagedConnectionImpl ID = " + this);

    // Runs before the request info check, so a destroyed connection always fails first.
    checkIfDestroyed();

    // && binds tighter than ||: rejects a given info not equal to cri, or a null info when cri is
    // set. Null with null cri passes; a match uses the request info's equals.
    if ((connectionRequestInfo != null) && (!connectionRequestInfo.equals(cri)) || (connectionRequestInfo == null && cri != null))
    { // the request info must match the one this connection was created with
      throw new BaseSecurityException("dbpool_0700");
    }

    // Post-increment numbers handles per managed connection; the first handle takes hid's current
    // value, and each call moves hid up by one.
    DirectConnectionHandle jdbcCon = new DirectConnectionHandle(this, hid++);
    // Registers the handle with this managed connection so its set of handles, used by the event
    // wrappers, includes it.
    addConnectionHandle(jdbcCon);
    if (location.beLogged(100))
      location.logT(100, "<-- DirectManagedConnectionImpl.getConnection(): DataSource name = " + dsName + ". DirectManagedConnectionImpl ID = " + this + ". Returned DirectConnectionHandle object: " + jdbcCon);
    return jdbcCon;
  }
}
