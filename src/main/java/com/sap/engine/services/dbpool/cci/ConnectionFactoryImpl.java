/*
 * Serves as the application-facing `DataSource` that obtains connection handles from a connector
 * `ConnectionManager`. When no manager is supplied, it builds a `DefaultConnectionManagerImpl`
 * from the managed connection factory. The no-argument `getConnection` returns the allocated
 * handle directly for ordinary data sources. For system native data sources it instead returns a
 * dynamic proxy that routes statement creation and metadata through `NativeSQLAccess`, sends
 * read-only and holdability calls to the wrapped native connection, and delegates everything else
 * to the handle. In both `getConnection` forms, a `ResourceException` from allocation becomes a
 * `BaseSQLException` carrying an SQL state.
 */
package com.sap.engine.services.dbpool.cci;

import com.sap.engine.services.dbpool.PoolFrame;
import com.sap.engine.services.dbpool.exceptions.BaseSQLException;
import com.sap.engine.services.dbpool.spi.ConnectionRequestInfoImpl;
import com.sap.engine.services.dbpool.spi.DefaultConnectionManagerImpl;
import com.sap.sql.jdbc.ServiceConnection;
import com.sap.sql.jdbc.ServiceContext;
import com.sap.tc.logging.Location;

import java.io.PrintWriter;
import java.io.Serializable;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.logging.Logger;

import javax.resource.ResourceException;
import javax.resource.spi.ConnectionManager;
import javax.resource.spi.ConnectionRequestInfo;
import javax.resource.spi.ManagedConnectionFactory;
import javax.sql.DataSource;

public class ConnectionFactoryImpl implements DataSource, Serializable {
	static final long serialVersionUID = -3940448231192391010L;

	private static Location location = Location.getLocation(ConnectionFactoryImpl.class);
	/**
	 * The same level is passed to both `beLogged` and `logT`, so the trace strings, including the
	 * stack trace, are only built when that level is enabled.
	 */
	private static final int logDebug = 100;
	
	/**
	 * Never null after construction, because the constructor substitutes a default manager.
	 */
	private ConnectionManager cm;
	private String dsName = null;
	/**
	 * Only stored and returned; neither `getConnection` form passes it to the connection manager.
	 */
	private int loginTime = 0;
	/**
	 * Consulted only by the no-argument `getConnection`; the user/password form always returns the
	 * bare handle.
	 */
	private boolean systemNativeDs = false;

	public ConnectionFactoryImpl(ManagedConnectionFactory mcf, ConnectionManager cm, String _dsName, boolean systemNativeDs) {
        dsName = _dsName;
		// A null manager means no container-supplied manager, so a `DefaultConnectionManagerImpl`
		// is built around `mcf` instead.
		if (cm == null) {
			this.cm = new DefaultConnectionManagerImpl(mcf);
		} else {
			this.cm = cm;
		}
        this.systemNativeDs = systemNativeDs;
	}

	public Connection getConnection() throws SQLException {
		if (location.beLogged(logDebug)) {
			// A new `Exception` is created only to capture the caller's stack trace for the entry
			// trace.
			location.logT(logDebug,"--> ConnectionFactoryImpl.getConnection(): DataSource name = " + dsName + ". ConnectionFactoryImpl object: " + this + ". Full stacktrace: " + 
					PoolFrame.getMessageAndStackTrace(new Exception()));
		}
		try {
			// No `ConnectionRequestInfo` is given here, unlike the user/password variant.
			ConnectionHandle handle = (ConnectionHandle)cm.allocateConnection(null, null);
			// The handle is told which manager issued it before it is returned on either path.
			handle.setConnectionManager(cm);
			// Ordinary data sources return here, so the exit trace below is written only for the
			// native path.
			if (!systemNativeDs) { // Not System Native
				return handle;
			}
			
			if (location.beLogged(logDebug)) {
				location.logT(logDebug,"<-- ConnectionFactoryImpl.getConnection(): DataSource name = " + dsName + ". ConnectionFactoryImpl object: " + this );
			}
			
			// Assumes the physical connection is a `ServiceConnection` whose service context is a
			// `ServiceContext`; otherwise these casts throw `ClassCastException`, which is not
			// caught here.
			ServiceConnection servConn = (ServiceConnection)handle.getPhysicalConnection();
			ServiceContext servContext = (ServiceContext)servConn.getServiceContext();
			Connection nativeConn = servContext.getWrappedConnection();
			
			// Wrap to Interface
			Object handleNativeProxy =  java.lang.reflect.Proxy.newProxyInstance(this.getClass().getClassLoader(),
			                      new Class[] { java.sql.Connection.class,com.sap.sql.jdbc.ServiceConnection.class },
			                      new java.lang.reflect.InvocationHandler() {
					                      // Dispatches by method name only, telling overloads
					                      // apart by argument count. For example,
					                      // `prepareStatement(sql)` has one argument and goes to
					                      // `prepareNativeStatement(handle, sql)`, while
					                      // `prepareStatement(sql, type, concurrency)` has three.
					                      // Any other count, such as the two-argument
					                      // key-generation form, falls through to the handle.
					                      public Object invoke(Object proxy, java.lang.reflect.Method method, Object[] args) throws Throwable {
					                    	  
					
					                      if ((method.getName().equals("prepareStatement")))
					                      {
											  if (args != null) {
												String sql = (String)args[0];
									                        
				                        	  if (args.length == 1) {
												// Native statements are still created against the
												// pooled handle, not against `nativeConn`.
												return com.sap.sql.NativeSQLAccess.prepareNativeStatement(handle,sql);
				                        	  } else if (args.length == 3) {
				                        		  int resultSetType = (Integer)args[1];
				                        		  int resultSetConcurrency = (Integer)args[2];
												return com.sap.sql.NativeSQLAccess.prepareNativeStatement(handle,sql, resultSetType, resultSetConcurrency);
				                        	  }
				                          }
			                          } else if ((method.getName().equals("prepareCall"))) {
			                        	  if (args != null) {
												String sql = (String)args[0];
		                                	   if (args.length == 1) {
		                                		   return com.sap.sql.NativeSQLAccess.prepareNativeCall(handle,sql);
		                                	   } else if (args.length == 3) {
		                                		   int resultSetType = (Integer)args[1];
		                                		   int resultSetConcurrency = (Integer)args[2];
												   return com.sap.sql.NativeSQLAccess.prepareNativeCall(handle,sql, resultSetType, resultSetConcurrency);
		                                	   }
			                        	  }
			                          } else if ((method.getName().equals("createStatement"))) {
		                          		   // `Proxy` passes `args` as null for a method with no
		                          		   // parameters, which is how the no-argument
		                          		   // `createStatement` is recognised.
		                          		   if (args == null) {
		                          			   return com.sap.sql.NativeSQLAccess.createNativeStatement(handle);
		                          		   } else if (args.length == 2) {
		                          			   int resultSetType = (Integer)args[0];
		                          			   int resultSetConcurrency = (Integer)args[1];
		                          			   return com.sap.sql.NativeSQLAccess.createNativeStatement(handle, resultSetType, resultSetConcurrency);
		                          		   }
			                          } else if ((method.getName().equals("getMetaData"))) {
			                        	   return com.sap.sql.NativeSQLAccess.getNativeMetaData(handle);
			                          } else if ((method.getName().equals("setReadOnly"))) {
			                        		  boolean readOnly = (Boolean)args[0];
  				        	              // Read-only and holdability settings go directly to the
  				        	              // native connection and bypass the handle.
  				        	              nativeConn.setReadOnly(readOnly);
  				        	              return null; // void return
			                          } else if ((method.getName().equals("isReadOnly"))) {
			                        	      return nativeConn.isReadOnly(); 
			                          } else if ((method.getName().equals("setHoldability"))) {
			                        		  int holdability = (Integer)args[0];
  				        	              nativeConn.setHoldability(holdability);
  				        	              return null; // void return
			                          } else if ((method.getName().equals("getHoldability"))) {
			                        	      return nativeConn.getHoldability(); 
			                          } else if ((method.getName().equals("toString"))) {
							              // Builds an identity string from the proxy class and
							              // identity hash, followed by the handle's own
							              // `toString`.
							              return proxy.getClass().getName() + "@" +
						                          System.identityHashCode(proxy) + "-> DirectConnectionHandleProxy -> " + handle.toString(); 			                        	  
			                          }
			                          
			                          
			                          // Every other call, including equals and hashCode, is
			                          // delegated to the handle; exceptions it throws are
			                          // unwrapped from InvocationTargetException and rethrown.
			                          try {
			                              return method.invoke(handle, args);
			                          } catch (java.lang.reflect.InvocationTargetException ite) {
			                              // Unwrapping the `InvocationTargetException` lets
			                              // callers see the handle's original `SQLException`
			                              // rather than a reflection wrapper.
			                              throw ite.getCause();
			                          }
			                      } // invoke
			                   }  // InvocationHandler
			            );
			
			// The proxy implements only `Connection` and `ServiceConnection`, so a caller cannot
			// cast it back to `ConnectionHandle`.
			return (java.sql.Connection)handleNativeProxy;
		} catch (ResourceException ex) {
			BaseSQLException bsex = new BaseSQLException("dbpool_0300", new Object[]{ "ResourceException", "ConnectionFactoryImpl.getConnection()", ex.toString()}, ex);
			
			//SQL State
			Throwable nestedException = bsex.getCause();
			// The SQL state is copied from the cause when that cause is an `SQLException`.
			if (nestedException != null && (nestedException instanceof SQLException)) { // cause
				bsex.setSQLState(((SQLException) nestedException).getSQLState());
			} else { // default
				// Otherwise it falls back to `08003`, the standard SQLSTATE for a connection that
				// does not exist.
				bsex.setSQLState("08003");
			}

			throw bsex;
		}
	}

	/**
	 * The credentials travel to the manager inside a `ConnectionRequestInfoImpl`, and the handle
	 * is returned without the native proxy even for system native data sources.
	 */
	public Connection getConnection(String user, String password) throws SQLException {
		if (location.beLogged(logDebug)) {
			// The password is never written to the trace; a fixed mask stands in its place.
			location.logT(logDebug,"--> ConnectionFactoryImpl.getConnection(" + user + ", **********): " + "DataSource name = " + dsName + ". ConnectionFactoryImpl object: " + this + ". Full stacktrace: " + 
					PoolFrame.getMessageAndStackTrace(new Exception()));
		}
		try {
			ConnectionRequestInfo info = new ConnectionRequestInfoImpl(user, password);
			ConnectionHandle handle = (ConnectionHandle)cm.allocateConnection(null, info);
			handle.setConnectionManager(cm);
			
			if (location.beLogged(logDebug)) {
				location.logT(logDebug,"<-- ConnectionFactoryImpl.getConnection(" + user + ", **********): " + "DataSource name = " + dsName + ". ConnectionFactoryImpl object: " + this);
			}
			
			return handle;
		} catch (ResourceException ex) {
			BaseSQLException bsex = new BaseSQLException("dbpool_0300", new Object[]{ "ResourceException", "ConnectionFactoryImpl.getConnection()", ex.toString()}, ex);
			
			//SQL State
			Throwable nestedException = bsex.getCause();
			if (nestedException != null && (nestedException instanceof SQLException)) { // cause
				bsex.setSQLState(((SQLException) nestedException).getSQLState());
			} else { // default
				bsex.setSQLState("08003");
			}

			throw bsex;
		}
	}

	public int getLoginTimeout() throws SQLException {
		return loginTime;
	}

	/**
	 * The value is kept only for `getLoginTimeout` and does not affect allocation.
	 */
	public void setLoginTimeout(int seconds) throws SQLException {
		loginTime = seconds;
	}

	/**
	 * No log writer is kept: the getter always returns null and the setter discards its argument.
	 */
	public PrintWriter getLogWriter() throws SQLException {
		return null;
	}

	public void setLogWriter(PrintWriter out) throws SQLException {
	}
	
   /**
    * Wrapper queries are rejected with `SQLFeatureNotSupportedException` rather than answering
    * false.
    */
   public boolean isWrapperFor(Class<?> iface) throws SQLException {
      throw new SQLFeatureNotSupportedException("The Application Server does not support this method.");
   }

   public <T> T unwrap(Class<T> iface) throws SQLException {
      throw new SQLFeatureNotSupportedException("The Application Server does not support this method.");
   }

   public Logger getParentLogger() throws SQLFeatureNotSupportedException {
      throw new SQLFeatureNotSupportedException("The Application Server does not support method getParentLogger()");
   }
   

	/**
	 * Appends the data source name and the connection manager to the default object string, each
	 * on its own line.
	 */
	public String toString() {
		return super.toString() + 
		"\n" +
			    ", Connector -> " + dsName + 	
			    "\n" +
			    ", ConnManager -> " + cm;
	}
}
