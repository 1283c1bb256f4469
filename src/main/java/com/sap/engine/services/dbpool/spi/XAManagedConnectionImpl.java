/*
 * Adapts a JDBC XAConnection into a JCA managed connection that is also its own XAResource. Each
 * XA call is forwarded to the driver's XAResource, which the constructor fetches once. The begin,
 * commit and rollback calls for local transactions always throw. Each listener added to the
 * managed connection is wrapped and also registered on the physical XAConnection, and a map keeps
 * the wrapper so that removal can find it. destroy detaches every listener, runs the shared
 * teardown, lowers the allocated count and then closes the XAConnection.
 */
package com.sap.engine.services.dbpool.spi;

import com.sap.engine.services.dbpool.PoolFrame;
import com.sap.engine.services.dbpool.exceptions.BaseResourceException;
import com.sap.tc.logging.Location;

import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Iterator;

import javax.resource.ResourceException;
import javax.resource.spi.ConnectionEventListener;
import javax.resource.spi.ConnectionRequestInfo;
import javax.resource.spi.ManagedConnectionFactory;
import javax.sql.XAConnection;
import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

public class XAManagedConnectionImpl extends LocalTXManagedConnectionImpl implements XAResource{

	private static Location location = Location.getLocation(XAManagedConnectionImpl.class);

  private XAConnection xacon;
  private XAResource xares;
  /**
   * Keyed by the JCA listener, valued by the wrapper registered on xacon, so removal hands xacon
   * the same wrapper object it was given; Hashtable rejects null keys, so a null listener reaching
   * the put throws NullPointerException.
   */
  private Hashtable<ConnectionEventListener, JDBCListenerWrapper> jcaJdbcListenersMapping = new Hashtable<ConnectionEventListener, JDBCListenerWrapper>();

  public XAManagedConnectionImpl(ManagedConnectionFactory mcf,ConnectionRequestInfo cri, XAConnection xacon,
                                 int isolationLevel, long mcid, String _dsName) throws ResourceException {
    super(mcf, cri, xacon, isolationLevel, mcid, _dsName);
    this.xacon = xacon;
    try {
      // Fetched once per managed connection; every XA method below forwards to this instance.
      xares = xacon.getXAResource();
    }
    catch (SQLException ex) {
      throwBaseResourceException(ex);
    }
  }

  public void destroy() throws ResourceException {
	if (location.beLogged(100)) {
		location.logT(100, "--> XAManagedConnectionImpl.destroy(): DataSource name = "+dsName+
								". XAManagedConnectionImpl ID = "+this+". Full stacktrace: "+
								PoolFrame.getMessageAndStackTrace(new Exception()));
	}
    // Once destroyed is true, a later call skips the listener, count and close steps.
    if (destroyed)
    	return;
	if (connectionEventListenerList != null && !connectionEventListenerList.isEmpty()) {
		// Iterates a clone because each removeConnectionEventListener call changes
		// connectionEventListenerList.
		Iterator iter = clone(connectionEventListenerList).iterator();
		ConnectionEventListener element;
		while(iter.hasNext()) {
			element = (ConnectionEventListener)iter.next();
			removeConnectionEventListener(element);
		}
	}
    try {
      commonDestroy();
    } finally {
   	  // The finally lowers the allocated count even when commonDestroy throws; in that case the
   	  // exception propagates afterwards and xacon.close below is never reached.
   	  decreaseAlocatedConnectionCount();
    }
    try {
      xacon.close();
    }
    catch (SQLException ex) {
      throwBaseResourceException(ex);
    }
    if (location.beLogged(100)) {
    	location.logT(100, "<-- XAManagedConnectionImpl.destroy(): DataSource name = "+dsName+
    			". XAManagedConnectionImpl ID = "+this);
    }
  }  

  public XAResource getXAResource() throws ResourceException {
	if (location.beLogged(100)) {
		location.logT(100, "--> XAManagedConnectionImpl.getXAResource(): DataSource name = "+dsName+
				". XAManagedConnectionImpl ID = "+this);
	}
	super.checkIfDestroyed();
    // Fails with dbpool_0205 when a local transaction was already taken on this connection;
    // otherwise gotXAResource records that XA use has begun.
    if (gotLocalTX)
      throw new BaseResourceException("dbpool_0205");
    gotXAResource = true;
    		
	if (location.beLogged(100)) {
		location.logT(100, "<-- XAManagedConnectionImpl.getXAResource(): DataSource name = "+dsName+
				". XAManagedConnectionImpl ID = "+this);
	}
    
    // Hands out this wrapper rather than xares, so the transaction manager's XA calls pass through
    // the forwarding methods and isSameRM can unwrap.
    return this;
  }
  
  public void addConnectionEventListener(ConnectionEventListener listener) {
	if (location.beLogged(100)) {
		location.logT(100, "--> XAManagedConnectionImpl.addConnectionEventListener(): DataSource name = "+dsName+
				". XAManagedConnectionImpl ID = "+this+
				". ConnectionEventListener object: "+listener);
	}
    super.addConnectionEventListener(listener);
    JDBCListenerWrapper jdbcListener = new JDBCListenerWrapper(listener, this);
    jcaJdbcListenersMapping.put(listener, jdbcListener);
    xacon.addConnectionEventListener(jdbcListener);
    
    if (location.beLogged(100)) {
    	location.logT(100, "<-- XAManagedConnectionImpl.addConnectionEventListener(): DataSource name = "+dsName+
    			". XAManagedConnectionImpl ID = "+this);
    }
  }  

  public void removeConnectionEventListener(ConnectionEventListener listener) {
	if (location.beLogged(100)) {
		location.logT(100, "--> XAManagedConnectionImpl.removeConnectionEventListener(): DataSource name = "+dsName+
				". XAManagedConnectionImpl ID = "+this+
				". ConnectionEventListener object: "+listener);
	  }	
    if (listener == null)
      return;
    
    try {
      // Hashtable.remove both drops the mapping and returns the wrapper that xacon knows; for a
      // listener never added it returns null, and that null is what xacon receives.
      xacon.removeConnectionEventListener(jcaJdbcListenersMapping.remove(listener));
    }
    finally {
    	
      // The finally still removes the listener from the superclass list if xacon throws.
      super.removeConnectionEventListener(listener);
    }
	if (location.beLogged(100)) {
		location.logT(100, "<-- XAManagedConnectionImpl.removeConnectionEventListener(): DataSource name = "+dsName+
				". XAManagedConnectionImpl ID = "+this);
	}    
  }

  /**
   * The three local-transaction entry points all fail with dbpool_0206; transaction work on this
   * connection goes only through the XA methods.
   */
  public void begin() throws ResourceException {
    throw new BaseResourceException("dbpool_0206");
  }

  public void commit() throws ResourceException {
    throw new BaseResourceException("dbpool_0206");
  }

  public void rollback() throws ResourceException {
    throw new BaseResourceException("dbpool_0206");
  }

  public void commit(Xid xid, boolean onePhase) throws XAException {
    xares.commit(xid, onePhase);
  }

  public void end(Xid xid, int flags) throws XAException {
    xares.end(xid, flags);
  }

  public void forget(Xid xid) throws XAException {
    xares.forget(xid);
  }

  public int getTransactionTimeout() throws XAException {
    return xares.getTransactionTimeout();
  }

  public boolean isSameRM(XAResource otherResource) throws XAException {
    // Another instance of this class is replaced by its inner XAResource, so the driver compares
    // two of its own resources instead of its resource against this wrapper.
    if (otherResource instanceof XAManagedConnectionImpl) {
      otherResource = ((XAManagedConnectionImpl) otherResource).xares;
    }
    return xares.isSameRM(otherResource);
  }

  public int prepare(Xid xid) throws XAException {
    return xares.prepare(xid);
  }

  public Xid[] recover(int flag) throws XAException {
    return xares.recover(flag);
  }
  
  public void rollback(Xid xid) throws XAException {
    xares.rollback(xid);
  }

  public boolean setTransactionTimeout(int seconds) throws XAException {
    return xares.setTransactionTimeout(seconds);
  }

  public void start(Xid xid, int flags) throws XAException {
    xares.start(xid, flags);
  }
}
