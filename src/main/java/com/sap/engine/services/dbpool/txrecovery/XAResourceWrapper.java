package com.sap.engine.services.dbpool.txrecovery;

import com.sap.engine.frame.core.database.DataSourceAdministrator;
import com.sap.engine.interfaces.transaction.RMUnavailableException;
import com.sap.engine.services.dbpool.deploy.ContainerImpl;
import com.sap.engine.services.dbpool.deploy.JDBCDescriptor;

import java.sql.SQLException;

import javax.sql.XAConnection;
import javax.sql.XADataSource;
import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

/**
 * The XAResource the transaction recovery works with: the XAResource of one XA connection of a
 * data source, to which every call is handed on. When the data source was created only for the
 * recovery, closing the resource also closes that temporary data source and releases its porting
 * loader.
 */
public class XAResourceWrapper implements XAResource {

  private XAConnection xaConnection;
  private XAResource xaResource;
  private String dsName;
  private DataSourceAdministrator dsAdmin;
  private JDBCDescriptor jdbcDescr;
  private ContainerImpl containerImpl;

  /**
   * The resource of a connection of a registered data source.
   */
  public XAResourceWrapper(XAConnection xaConnection, String dsName) throws SQLException {
    this.xaConnection = xaConnection;
    this.xaResource = xaConnection.getXAResource();
    this.dsName = dsName;
  }

  /**
   * The resource of a connection of a data source registered for the recovery only, which close
   * removes again.
   */
  public XAResourceWrapper(XADataSource xaDS, DataSourceAdministrator dsAdmin, String tempDSName,
      JDBCDescriptor jdbcDescr, ContainerImpl containerImpl) throws RMUnavailableException {
    this.dsAdmin = dsAdmin;
    this.dsName = tempDSName;
    this.jdbcDescr = jdbcDescr;
    this.containerImpl = containerImpl;
    try {
      this.xaConnection = xaDS.getXAConnection();
      this.xaResource = xaConnection.getXAResource();
    } catch (SQLException e) {
      close();
      throw new RMUnavailableException("Resource manager(DataSource) " + tempDSName
          + " is unavailable because of unexpected exception", e, 2);
    }
  }

  /**
   * Closes the XA connection and, for a temporary data source, the data source and its porting
   * loader.
   */
  public void close() throws RMUnavailableException {
    Exception failure = null;
    try {
      if (xaConnection != null) {
        xaConnection.close();
      }
    } catch (SQLException e) {
      failure = e;
    }
    if (dsAdmin != null) {
      try {
        dsAdmin.closeDataSource(dsName);
      } catch (Exception e) {
        failure = e;
      }
      containerImpl.checkAndUnregisterPortingLoaderDuringDSStop(jdbcDescr);
    }
    if (failure != null) {
      throw new RMUnavailableException("Resource manager(DataSource) " + dsName
          + " cannot be closed because of " + failure.toString() + " .", failure, 5);
    }
  }

  public void commit(Xid xid, boolean onePhase) throws XAException {
    xaResource.commit(xid, onePhase);
  }

  public void end(Xid xid, int flags) throws XAException {
    xaResource.end(xid, flags);
  }

  public void forget(Xid xid) throws XAException {
    xaResource.forget(xid);
  }

  public int getTransactionTimeout() throws XAException {
    return xaResource.getTransactionTimeout();
  }

  public boolean isSameRM(XAResource xares) throws XAException {
    return xaResource.isSameRM(xares instanceof XAResourceWrapper ? ((XAResourceWrapper) xares).xaResource : xares);
  }

  public int prepare(Xid xid) throws XAException {
    return xaResource.prepare(xid);
  }

  public Xid[] recover(int flag) throws XAException {
    return xaResource.recover(flag);
  }

  public void rollback(Xid xid) throws XAException {
    xaResource.rollback(xid);
  }

  public boolean setTransactionTimeout(int seconds) throws XAException {
    return xaResource.setTransactionTimeout(seconds);
  }

  public void start(Xid xid, int flags) throws XAException {
    xaResource.start(xid, flags);
  }
}
