package com.sap.engine.services.dbpool.spi;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.core.load.LoadContext;
import com.sap.engine.frame.core.load.ResourceLoader;
import com.sap.engine.services.connector.jca.ValidatingMCF;
import com.sap.engine.services.dbpool.PoolFrame;
import com.sap.engine.services.dbpool.cci.ConnectionFactoryImpl;
import com.sap.engine.services.dbpool.deploy.ContainerImpl;
import com.sap.engine.services.dbpool.deploy.JDBCDescriptor;
import com.sap.engine.services.dbpool.exceptions.BaseIOException;
import com.sap.engine.services.dbpool.exceptions.BaseInstantiationException;
import com.sap.engine.services.dbpool.exceptions.BaseResourceException;
import com.sap.sql.connect.OpenSQLConnectionFactory;
import com.sap.sql.jdbc.ServiceConnection;
import com.sap.tc.logging.Location;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;

import javax.naming.Reference;
import javax.naming.StringRefAddr;
import javax.naming.spi.ObjectFactory;
import javax.resource.ResourceException;
import javax.resource.spi.ConnectionManager;
import javax.resource.spi.ConnectionRequestInfo;
import javax.resource.spi.ManagedConnection;
import javax.resource.spi.ManagedConnectionFactory;
import javax.resource.spi.ResourceAdapter;
import javax.security.auth.Subject;
import javax.sql.ConnectionPoolDataSource;
import javax.sql.PooledConnection;

/**
 * <p>
 * <b>Title: </b>CPManagedConnectionFactoryImpl
 * </p>
 * <p>
 * <b>Description: </b>ManagedConnectionFactory implementation for ConnectionPoolDataSource
 * </p>
 *
 */
public class CPManagedConnectionFactoryImpl implements ManagedConnectionFactory, ValidatingMCF, Serializable {

  // JLocation for logging. Full package and name of current file is always used
  private static Location location = Location.getLocation(CPManagedConnectionFactoryImpl.class);
  
  // Severity used for debug tracing
  private static final int logDebug = 100;

  // DataSource properties
  private JDBCDescriptor descr;

  // ID, serial number, created by the pool
  private long mcfid;

  // ManagedConnection ID, serial number, created by the factory
  private long mcid;

  // ConnectionPoolDataSource - managed by this ManagedConnectionFactory
  private transient ConnectionPoolDataSource cpds;

  /**
   * Constructor that takes a 'JDBCDescriptor' and a 'long' for input parameters.
   *
   * @param container Container used to prepare the driver library loader.
   * @param descr Contains the properties of the DataSource.
   * @param mcfid Is used as an ID of the ManagedConnectionFactory.
   * @exception InstantiationException If database driver cannot be instantiated.
   */
  public CPManagedConnectionFactoryImpl(ContainerImpl container, JDBCDescriptor descr, long mcfid) throws InstantiationException {
    // The constructor builds the ConnectionPoolDataSource one of two ways: through a configured
    // JNDI ObjectFactory fed with the descriptor properties, or by instantiating the CPDS class
    // directly and calling its setters. Any failure is rethrown as BaseInstantiationException
    // "dbpool_0800".
    this.descr = descr;
    this.mcfid = mcfid;
    // Connection IDs handed to created ManagedConnections start at 0 for each factory instance and
    // are never reset.
    mcid = 0;

    String objectFactoryName = descr.getObjectFactory();
    Properties props = descr.getProps20();
    ApplicationServiceContext serviceContext = PoolFrame.getAppContext();
    LoadContext classLoaderContext = serviceContext.getCoreContext().getLoadContext();
    Class driverClass;
    // An empty object factory name counts as absent, so the direct CPDS path is taken.
    if ((objectFactoryName != null) && !"".equals(objectFactoryName)) {
      Reference ref = new Reference(descr.getCPDSClassName(), objectFactoryName, "");

      // Every descriptor property is passed as a string address, so the ObjectFactory receives all
      // values as text with no integer conversion.
      for (Enumeration enumeration = props.propertyNames(); enumeration.hasMoreElements();) {
        String propName = (String) enumeration.nextElement();

        ref.add(new StringRefAddr(propName, props.getProperty(propName)));
      }

      try {
        // "SYSTEM_DRIVER" loads through the caller's class loader. Any other driver name selects
        // the "library:"-prefixed loader for that driver.
        if ("SYSTEM_DRIVER".equals(descr.getDriverName())) {
        	 driverClass = Class.forName(objectFactoryName);
        } else {
        	 ResourceLoader loader = (ResourceLoader)classLoaderContext.getClassLoader("library:" + descr.getDriverName());
        	 // The loader is prepared before the driver class is loaded from it.
        	 container.ensureOpenSqlResForLoader(loader);
        	 driverClass = loader.loadClass(objectFactoryName);
        }

        Object ofObj = driverClass.newInstance();

        // The check comes before the cast so a wrong type yields "dbpool_0805" with both class
        // names, not a bare ClassCastException. The later catch still wraps it as "dbpool_0800".
        if (!(ofObj instanceof ObjectFactory)) {
          throw new BaseInstantiationException("dbpool_0805", new Object[] {ofObj.getClass(), ObjectFactory.class});
        }

        ObjectFactory objectFactory = (ObjectFactory) ofObj;

        // The returned object is cast without a check, so a factory producing another type fails
        // here and is wrapped as "dbpool_0800".
        cpds = (ConnectionPoolDataSource) objectFactory.getObjectInstance(ref, null, null, null);
      } catch (Exception ex) {
        throw new BaseInstantiationException("dbpool_0800", "CPManagedConnectionFactoryImpl", ex);
      }
    } else {
      try {
        if ("SYSTEM_DRIVER".equals(descr.getDriverName())) {
      	  driverClass = Class.forName(descr.getCPDSClassName());
        } else {
        	ResourceLoader loader = (ResourceLoader)classLoaderContext.getClassLoader("library:" + descr.getDriverName());
          container.ensureOpenSqlResForLoader(loader);
        	driverClass = loader.loadClass(descr.getCPDSClassName());
        }

        Object cpdsObj = driverClass.newInstance();

        if (!(cpdsObj instanceof ConnectionPoolDataSource)) {
          throw new BaseInstantiationException("dbpool_0805", new Object[] {cpdsObj.getClass(), ConnectionPoolDataSource.class});
        }

        cpds = (ConnectionPoolDataSource) cpdsObj;

        Method[] methods = driverClass.getMethods();

        for (Enumeration enumeration = props.propertyNames(); enumeration.hasMoreElements();) {
          String propName = (String) enumeration.nextElement();
          // The setter name is "set" plus the property name with its first letter upper-cased,
          // e.g. "portNumber" maps to setPortNumber. An empty property name would throw here and
          // abort construction.
          String mthName = "set".concat(propName.substring(0, 1).toUpperCase().concat(propName.substring(1)));

          for (int i = 0; i < methods.length; i++) {
            Method method = methods[i];

            // Only the first public one-argument method with that name is called, so with
            // overloads the choice depends on getMethods() order. Properties with no matching
            // setter are silently skipped.
            if (method.getName().equals(mthName) && (method.getParameterTypes().length == 1)) {
              method.invoke(cpds, new Object[] {
                  (method.getParameterTypes()[0] == String.class) ? props.getProperty(propName) : getValue(props.getProperty(propName))
              });

              break;
            }
          }
        }
      } catch (Exception ex) {
        throw new BaseInstantiationException("dbpool_0800", "CPManagedConnectionFactoryImpl", ex);
      }
    }
  }

  /**
   * Creates a Connection Factory instance.
   * @param cxManager ConnectionManager to be associated with created EIS connection factory instance.
   * @return Generic Connection Factory instance.
   * @throws ResourceException Generic exception if operation fails.
   */
  public Object createConnectionFactory(ConnectionManager cxManager) throws ResourceException {
    return new ConnectionFactoryImpl(this, cxManager);
  }

  /**
   * Creates a Connection Factory instance.
   * @return Generic Connection Factory instance.
   * @throws ResourceException Generic exception if operation fails.
   */
  public Object createConnectionFactory() throws ResourceException {
    return new ConnectionFactoryImpl(this, null);
  }

  /**
   * Creates a new physical connection to the underlying EIS resource manager.
   * @param subject Caller's security information.
   * @param info ConnectionRequestInfo which may be created as a result of
   * the invocation <code>getConnection(user, password)</code> on the
   * <code>ConnectionFactory</code> instance.
   * @return ManagedConnection instance.
   * @throws ResourceException Generic exception if operation fails.
   */
  public ManagedConnection createManagedConnection(Subject subject, ConnectionRequestInfo info) throws ResourceException {
    if (location.beLogged(logDebug)) {
      location.logT(logDebug, "CPManagedConnectionFactoryImpl.createManagedConnection(): DataSource name = " + descr.getDataSourceName() + ". " + "CPManagedConnectionFactoryImpl object: " + this);
    }

    try {
      PooledConnection pooledCon = null;
      ConnectionRequestInfoImpl infoImpl = null;
      // set the needed connection properties
      /* we always work with user and password through properties */
      Properties dbiProps = new Properties();
      String user = null;
      String passwd = null;
      // Without request info, credentials come from the descriptor properties. With request info,
      // the cast assumes it is a ConnectionRequestInfoImpl.
      if (info == null) {
        pooledCon = cpds.getPooledConnection();

        Properties props = descr.getProps20();

        user = props.getProperty("user");
        passwd = props.getProperty("password");
      } else {
        infoImpl = (ConnectionRequestInfoImpl) info;

        user = infoImpl.getUser();
        passwd = infoImpl.getPassword();
        pooledCon = cpds.getPooledConnection(infoImpl.getUser(), infoImpl.getPassword());
      }
      // Absent credentials are left out of dbiProps rather than stored, since Properties rejects
      // null values.
      if(user != null){
        dbiProps.setProperty("user",user);
      }
      if(passwd != null){
        dbiProps.setProperty("password",passwd);
      }
      dbiProps.setProperty("jndiName", descr.getDataSourceName());
      dbiProps.setProperty("systemDataSource", new Boolean(descr.isDefaultDS()).toString());
      // With no application context, -1 stands in for the cluster ID.
      if(PoolFrame.getAppContext() == null){
        dbiProps.setProperty("clusterId", Integer.toString(-1));
      }else{
        dbiProps.setProperty("clusterId", Integer.toString(PoolFrame.getAppContext().getClusterContext().getClusterMonitor().getCurrentParticipant().getClusterId()));
      }

	  // The OpenSQL and native SQL flags choose a wrapping connection type, with OpenSQL checked
	  // first. Only the plain CPManagedConnectionImpl passes true for the last constructor
	  // argument.
	  try {
	  if (descr.isOpenSQL()) {
		// nextMcid() gives each new connection the next ID under the factory's lock.
		return new CommonManagedConnectionImpl(this, infoImpl, OpenSQLConnectionFactory.createCommonPooledConnection(pooledCon, dbiProps), descr.getIsolationLevel(), nextMcid(), false);
          } else if
		(descr.isNativeSQL()) {
		return new DirectManagedConnectionImpl(this, infoImpl, OpenSQLConnectionFactory.createDirectPooledConnection(pooledCon, dbiProps), descr.getIsolationLevel(), nextMcid(), false);
      } else {
		return new CPManagedConnectionImpl(this, infoImpl, pooledCon, descr.getIsolationLevel(), nextMcid(), true);
	      }
	  } catch (SQLException wex) {
	    try {
	      pooledCon.close();
	    } catch (SQLException cex) {
	      // the original exception is reported below
	    }
	    throw wex;
	  }
    } catch (SQLException sex) {
      if (location.beLogged(500)) {
        location.logT(500, "CPManagedConnectionFactoryImpl.createManagedConnection(): SQLException occured while creating CPManagedConnection: " + sex.toString());
      }

      if (location.beLogged(logDebug)) {
        location.traceThrowableT(logDebug, "Full stacktrace:", sex);
      }

      throw new BaseResourceException("dbpool_0204", sex.toString(), sex);
    }
  }

  /**
   * Returns a 'ManagedConnection' instance that is matched for use by the EIS.
   * In other words returns the first object of 'CPManagedConnectionImpl' from the Set
   * of ManagedConnection with which corresponds to the ManagedConnectionFactory and
   * to the ConnectionRequestInfo. This ManagedConnection will be used by the DataSource.
   *
   * @param connectionSet Set of ManagedConnection instances in the ConnectionPool.
   * @param subject Caller's security information.
   * @param info Caller-dependent connection request information.
   * @return The matched ManagedConnection, or null if none matches.
   * @throws ResourceException Generic exception if operation fails.
   */
  public ManagedConnection matchManagedConnections(Set connectionSet, Subject subject, ConnectionRequestInfo info) throws ResourceException {
    if (location.beLogged(logDebug)) {
      location.logT(logDebug, "--> CPManagedConnectionFactoryImpl.matchManagedConnections(): DataSource name = " + descr.getDataSourceName() + ". " + "CPManagedConnectionFactoryImpl object: " + this);
    }

    for (Iterator it = connectionSet.iterator(); it.hasNext();){
      Object obj = it.next();

      if (obj instanceof CPManagedConnectionImpl) {
        CPManagedConnectionImpl mc = (CPManagedConnectionImpl) obj;
        ManagedConnectionFactory mcf = mc.getManagedConnectionFactory();

        // Only CPManagedConnectionImpl instances can match, so the Common and Direct connections
        // created above are never reused through this method. The factory must be equal by data
        // source name, and the request info must be null on both sides or equal.
        if (mcf.equals(this) && ((((info == null) && (mc.getConnectionRequestInfo() == null))) || ((info != null) && info.equals(mc.getConnectionRequestInfo())))) {
          if (location.beLogged(logDebug)) {
            location.logT(logDebug, "<-- CPManagedConnectionFactoryImpl.matchManagedConnections(): DataSource name = " + descr.getDataSourceName() + ". " + "CPManagedConnectionFactoryImpl object: " + this + ". " + "Matched ManagedConnection ID = " + mc);
          }

          return mc;
        }
      }
    }

    if (location.beLogged(logDebug)) {
      location.logT(logDebug, "<-- CPManagedConnectionFactoryImpl.matchManagedConnections(): DataSource name = " + descr.getDataSourceName() + ". " + "CPManagedConnectionFactoryImpl object: " + this + ". " + "Match not found.");
    }

    return null;
  }

  /**
   * @param out - the PrintWriter to which this DataSource should log. The PrintStream types is
   * deprecated and should no longer be used
   * @throws ResourceException
   */
  public void setLogWriter(PrintWriter out) throws ResourceException {
    try {
      cpds.setLogWriter(out);
    } catch (SQLException ex) {
      throw new BaseResourceException("dbpool_0204", ex.toString(), ex);
    }
  }

  /**
   * @return - the PrintWriter to which this DataSource is logging
   * @throws ResourceException
   */
  public PrintWriter getLogWriter() throws ResourceException {
    try {
      return cpds.getLogWriter();
    } catch (SQLException ex) {
      throw new BaseResourceException("dbpool_0204", ex.toString(), ex);
    }
  }

  /**
   * Compares <code>obj</code> with this <code>ManagedConnectionFactory</code>.
   * <code>obj</code> equals this <code>ManagedConnectionFactory</code> if both are
   * instances of class <code>CPManagedConnectionFactoryImpl</code> and have the same data source
   * name.
   *
   * @param obj Object to be compared with this <code>ManagedConnectionFactory</code>.
   * @return true if <code>obj</code> equals this <code>ManagedConnectionFactory</code>.
   * false otherwise.
   */
  public boolean equals(Object obj) {
    // Equality depends only on the data source name, so factories with different mcfid values for
    // the same name are equal. hashCode uses the same name to stay consistent.
    if ((obj == null) || !(obj instanceof CPManagedConnectionFactoryImpl)) {
      return false;
    }

    String objDSName = ((CPManagedConnectionFactoryImpl) obj).descr.getDataSourceName();

    return descr.getDataSourceName().equals(objDSName);
  }

  /**
   * @return - hash code
   */
  public int hashCode() {
    return descr.getDataSourceName().hashCode();
  }

  /**
   * @return ID of the ManagedConnectionFactory. Each factory instance has different ID and
   * the ID can not be changed.
   */
  public long getMCFID() {
    return mcfid;
  }

  private synchronized long nextMcid() {
    return mcid++;
  }

  /** returns the corresponding object constructed from the input String:
   * 
   * @param propValue
   * @return an Integer if the value consists only of digits, otherwise the value itself
   */
  private Object getValue(String propValue) {
    // An empty string is returned as is, because new Integer("") would throw.
    if (propValue.length() == 0) {
      return propValue;
    }

    // Only ASCII digits count, so "-5" and "1.0" stay strings. An all-digit value above
    // Integer.MAX_VALUE makes new Integer throw NumberFormatException.
    for (int i = 0; i < propValue.length(); i++) {
      if ((propValue.charAt(i) < '0') || (propValue.charAt(i) > '9')) {
        return propValue;
      }
    }

    return new Integer(propValue);
  }


  /**
   * (helper method) from set of physicalConnections, retrieve the connections, which are invalid.
   * 
   * @param connectionSet - Set of CMC supported.
   * @return Subset of cons, containing only invalid Managed Connections.
   */
  public Set getInvalidConnections(Set connectionSet) throws ResourceException {
    Set invalidConnections = new HashSet();
    Iterator iter = connectionSet.iterator();
    while(iter.hasNext()) {
    	Object mcObj = iter.next();
      	// Only Common and Direct connections are checked for liveness. Every other object in the
      	// set, including CPManagedConnectionImpl, is always reported as invalid.
      	if (mcObj instanceof CommonManagedConnectionImpl || mcObj instanceof DirectManagedConnectionImpl) {
        	LocalTXManagedConnectionImpl mc = (LocalTXManagedConnectionImpl) mcObj;
          	if( ((ServiceConnection)mc.getPhysicalConnection()).isAlive()) {
              	continue;
          	}
        }
    	invalidConnections.add(mcObj);
    }
    return invalidConnections;
  }

  // for serialization
  private void writeObject(ObjectOutputStream stream) throws IOException {
    stream.defaultWriteObject();
  }

  /**
   * The ConnectionPoolDataSource is transient, so it is rebuilt from the deserialized descriptor.
   * A null application context means the object is read at the client side, where only the
   * caller's class loader is used.
   */
  private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
    stream.defaultReadObject();
    ApplicationServiceContext serviceContext = PoolFrame.getAppContext();
    Reference ref = new Reference(descr.getCPDSClassName(), descr.getObjectFactory(), "");
    Properties props = descr.getProps20();
    String objectFactoryName = descr.getObjectFactory();
    Class driverClass;
    String errorMessage = "";

    if ((objectFactoryName != null) && !"".equals(objectFactoryName)) {
      for (Enumeration enumeration = props.propertyNames(); enumeration.hasMoreElements();) {
        String propName = (String) enumeration.nextElement();

        ref.add(new StringRefAddr(propName, props.getProperty(propName)));
      }

      // Class loading in this branch sits outside the try, so ClassNotFoundException propagates
      // unwrapped instead of becoming BaseIOException.
      if (serviceContext != null) {
        errorMessage = "at the server side ";

        if ("SYSTEM_DRIVER".equals(descr.getDriverName())) {
    	  driverClass = Class.forName(descr.getObjectFactory());
        } else {
	      LoadContext classLoaderContext = serviceContext.getCoreContext().getLoadContext();
    	  
    	  driverClass = classLoaderContext.getClassLoader("library:" + descr.getDriverName()).loadClass(descr.getObjectFactory());
        }
      } else {
        errorMessage = "at the client side ";
        driverClass = Class.forName(descr.getObjectFactory());
      }

      try {
        // Unlike the constructor, the type is not checked first, so a wrong type surfaces as a
        // ClassCastException wrapped in "dbpool_0502".
        ObjectFactory objectFactory = (ObjectFactory) driverClass.newInstance();

        cpds = (ConnectionPoolDataSource) objectFactory.getObjectInstance(ref, null, null, null);
      } catch (Exception ex) {
        throw new BaseIOException("dbpool_0502", errorMessage, ex);
      }
    } else {
      try {
        if (serviceContext != null) {
          errorMessage = "at the server side ";

          if ("SYSTEM_DRIVER".equals(descr.getDriverName())) {
      	    driverClass = Class.forName(descr.getCPDSClassName());
          } else {
      	    LoadContext classLoaderContext = serviceContext.getCoreContext().getLoadContext();
            driverClass = classLoaderContext.getClassLoader("library:" + descr.getDriverName()).loadClass(descr.getCPDSClassName());
          }
        } else {
          errorMessage = "at the client side ";
          driverClass = Class.forName(descr.getCPDSClassName());
        }

        cpds = (ConnectionPoolDataSource) driverClass.newInstance();

        Method[] methods = driverClass.getMethods();

        for (Enumeration enumeration = props.propertyNames(); enumeration.hasMoreElements();) {
          String propName = (String) enumeration.nextElement();
          String mthName = "set".concat(propName.substring(0, 1).toUpperCase().concat(propName.substring(1)));

          for (int i = 0; i < methods.length; i++) {
            Method method = methods[i];

            if (method.getName().equals(mthName) && (method.getParameterTypes().length == 1)) {
              method.invoke(cpds, new Object[] {
                  (method.getParameterTypes()[0] == String.class) ? props.getProperty(propName) : getValue(props.getProperty(propName))
              });

              break;
            }
          }
        }
      } catch (Exception ex) {
        throw new BaseIOException("dbpool_0502", errorMessage, ex);
      }
    }
  }

  /**
   * Returns always null because the infrastructure of connector adapters is not supported.
   * The behavior is automatical (set by default) by the DataSource and it cannot be changed.
   *
   * @return current resource adapter.
   */
  public ResourceAdapter getResourceAdapter() {
    return null;
  }

  /**
   * The infrastructure of connector adapters is not supported.
   *
   * @param ra ResourceAdapter instance.
   * @throws ResourceException Generic exception if operation fails.
   */
  public void setResourceAdapter(ResourceAdapter ra) throws ResourceException {
  }

  /**
   * returns private field
   * 
   * @return JDBCDescriptor containing the essential parameters of this MCF
   */
  public JDBCDescriptor getJDBCDescriptor() {
    return descr;
  } //method
} //class
