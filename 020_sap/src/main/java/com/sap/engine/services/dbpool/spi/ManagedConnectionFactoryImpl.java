/*
 * Builds JCA managed connections for one JDBC data source described by a JDBCDescriptor. When the
 * descriptor carries DB connect info, connections come from an OpenSQLDataSource configured with a
 * connection type, name and cluster id. Otherwise a java.sql.Driver connects to the descriptor
 * URL; the driver is loaded in the constructor and loaded again after deserialization, because it
 * is not serialized. On both paths the descriptor's OpenSQL and NativeSQL flags choose the managed
 * connection class, and each new connection takes the next number from a shared counter. Factories
 * are equal when their data source names are equal, and matching reuses only local-transaction
 * connections.
 */
package com.sap.engine.services.dbpool.spi;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.core.load.LoadContext;
import com.sap.engine.frame.core.load.ResourceLoader;
import com.sap.engine.services.dbpool.PoolFrame;
import com.sap.engine.services.dbpool.cci.ConnectionFactoryImpl;
import com.sap.engine.services.dbpool.deploy.ContainerImpl;
import com.sap.engine.services.dbpool.deploy.JDBCDescriptor;
import com.sap.engine.services.dbpool.exceptions.BaseIOException;
import com.sap.engine.services.dbpool.exceptions.BaseInstantiationException;
import com.sap.engine.services.dbpool.exceptions.BaseResourceException;
import com.sap.sql.connect.OpenSQLConnectionFactory;
import com.sap.sql.connect.OpenSQLDataSource;
import com.sap.sql.connect.OpenSQLProperties;
import com.sap.tc.logging.Location;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.io.Serializable;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;

import javax.resource.ResourceException;
import javax.resource.spi.ConnectionManager;
import javax.resource.spi.ConnectionRequestInfo;
import javax.resource.spi.ManagedConnection;
import javax.resource.spi.ManagedConnectionFactory;
import javax.resource.spi.ResourceAdapter;
import javax.security.auth.Subject;

/**
 * Factory for creating ManagedConnections.
 *
 */
public class ManagedConnectionFactoryImpl implements ManagedConnectionFactory, Serializable {

    /**
     * Fixed serial version, so a stream written by this class can still be read by it after the
     * class is recompiled.
     */
    static final long serialVersionUID = 6864912442934384377L;

    private static Location location = Location.getLocation(ManagedConnectionFactoryImpl.class);
    /**
     * Level passed to the debug trace guards and trace calls below; the SQL failure message uses
     * its own level of 500.
     */
    private static final int logDebug = 100;


    /**
     * Serialized with the factory and read by every connection decision, by equals and by
     * hashCode, so it must be set before any of them run.
     */
    private JDBCDescriptor descr;
    /**
     * Set once by the constructor and only returned by getMCFID.
     */
    private long mcfid;

    // long attribute, used for ManagedConnection IDs.
    // Incremented after a new ManagedConnection is created
    // by this ManagedConnectionFactory.
    private long mcid;

    /**
     * Not serialized, so readObject rebuilds it. It stays null when the descriptor has DB connect
     * info, because that path never calls driver.connect.
     */
    private transient Driver driver = null;
    /**
     * Only stored and returned here; no code in this class writes to it.
     */
    private transient PrintWriter logWriter = null;

    /**
     *  Creates the factory for the given descriptor and loads the JDBC driver
     *  when no DB connect info is configured.
     */
    public ManagedConnectionFactoryImpl(ContainerImpl container, JDBCDescriptor descr, long mcfid) throws InstantiationException {
        this.descr = descr;
        this.mcfid = mcfid;
        mcid = 0;
        // The driver is needed only for the direct JDBC path, so a descriptor with DB connect info
        // skips loading entirely.
        if (descr.getDBConnectInfo() == null) {
            try {
                Class cl = null;

                // "SYSTEM_DRIVER" loads the class through Class.forName. Any other driver name is
                // treated as a library, whose loader is looked up under "library:" plus that name.
                if ("SYSTEM_DRIVER".equals(descr.getDriverName())) {
                    cl = Class.forName(descr.getDriverClassName());
                } else {
                    ApplicationServiceContext serviceContext = PoolFrame.getAppContext();
                    LoadContext classLoaderContext = serviceContext.getCoreContext().getLoadContext();
                    ResourceLoader loader = (ResourceLoader)classLoaderContext.getClassLoader("library:" + descr.getDriverName());
                    // The container is handed this loader before the driver class is loaded from
                    // it.
                    container.ensureOpenSqlResForLoader(loader);
                    cl = loader.loadClass(descr.getDriverClassName());
                }
                // Requires a driver class with a public no-argument constructor. Any exception
                // from lookup, cast, loading or instantiation is rethrown as
                // BaseInstantiationException with the original as its cause.
                driver = (Driver) cl.newInstance();
            } catch (Exception ex) {
                throw new BaseInstantiationException("dbpool_0800","ManagedConnectionFactoryImpl", ex);
            }
        }
    }

    /**
     *  Creates a ConnectionFactory bound to the given ConnectionManager
     */
    public Object createConnectionFactory(ConnectionManager cxManager)
            throws ResourceException {
        // The returned factory keeps a reference to this managed factory and to the given manager.
        return new ConnectionFactoryImpl(this,cxManager);
    }

    /**
     *  Creates a ConnectionFactory
     */
    public Object createConnectionFactory()
            throws ResourceException {
        // Same as the managed variant, but it passes a null ConnectionManager to
        // ConnectionFactoryImpl.
        return new ConnectionFactoryImpl(this,null);
    }

    /**
     * Creates a new physical connection to the underlying EIS
     * resource manager.
     */
    public ManagedConnection createManagedConnection(Subject subject, ConnectionRequestInfo info) throws ResourceException {
        // The guard keeps the message string from being built when debug tracing is off.
        if (location.beLogged(logDebug)) {
            location.logT(logDebug, "ManagedConnectionFactoryImpl.createManagedConnection(): " + "DataSource name = "
                    + descr.getDataSourceName() + ". " + "ManagedConnectionFactoryImpl object: " + this);
        }
        try {
            Properties connProps = new Properties();
            Connection con = null;
            ConnectionRequestInfoImpl infoImpl = null;
            if (descr.getDBConnectInfo() != null) {
                OpenSQLDataSource openSQLds = OpenSQLDataSource.newInstance();
                // OpenSQL is checked first, so a descriptor that reports both OpenSQL and
                // NativeSQL gets type 1.
                int connType;
                // 1 = Open SQL, 2 = Native SQL, 3 = any other connection type
                if (descr.isOpenSQL()) {
                    connType = 1;
                } else if (descr.isNativeSQL()) {
                    connType = 2;
                } else {
                    connType = 3;
                }
                
                openSQLds.setConnectionType(connType);
                // The DB connect info becomes the OpenSQL data source name, while the descriptor's
                // own data source name becomes the connection name below.
                openSQLds.setDataSourceName(descr.getDBConnectInfo());

                OpenSQLProperties props = openSQLds.getOpenSQLProperties();
                props.setConnectionName(descr.getDataSourceName());
                // The VM id is the current cluster participant's id written as a decimal string.
                props.setVmId(Integer.toString(PoolFrame.getAppContext().getClusterContext().getClusterMonitor().getCurrentParticipant().getClusterId()));
                props.setSystemDataSource(descr.isDefaultDS());

                // Without request info the data source's configured credentials are used. infoImpl
                // stays null, and matchManagedConnections compares against that null later.
                if (info == null) {
                    if (descr.isOpenSQL()) {
                        // mcid++ hands out the current value and then increments it, so the first
                        // connection gets 0, the next 1, and so on.
                        return new CommonManagedConnectionImpl(this, infoImpl, openSQLds.getPooledConnection(), descr.getIsolationLevel(), mcid++);
                    } else if (descr.isNativeSQL()) {
                        return new DirectManagedConnectionImpl(this, infoImpl, openSQLds.getPooledConnection(), descr.getIsolationLevel(), mcid++);
                    } else {
                        // Connections of any other type get a plain Connection rather than a
                        // pooled one.
                        return new LocalTXManagedConnectionImpl(this, infoImpl, openSQLds.getConnection(), descr.getIsolationLevel(), mcid++);
                    }
                } else {
                    // Request info must be a ConnectionRequestInfoImpl. Any other type throws
                    // ClassCastException, which the SQLException handler below does not catch.
                    infoImpl = (ConnectionRequestInfoImpl) info;
                    if (descr.isOpenSQL()) {
                        return new CommonManagedConnectionImpl(this, infoImpl, openSQLds.getPooledConnection(infoImpl.getUser(), infoImpl.getPassword()), descr.getIsolationLevel(), mcid++);
                    } else if (descr.isNativeSQL()) {
                        return new DirectManagedConnectionImpl(this, infoImpl, openSQLds.getPooledConnection(infoImpl.getUser(), infoImpl.getPassword()), descr.getIsolationLevel(), mcid++);
                    } else {
                        return new LocalTXManagedConnectionImpl(this, infoImpl, openSQLds.getConnection(infoImpl.getUser(), infoImpl.getPassword()), descr.getIsolationLevel(), mcid++);
                    }
                }
            } else {
                // On the driver path, credentials come from the descriptor, or from the request
                // info when one is given.
                if (info == null) {
                    connProps.setProperty("user", descr.getUsername());
                    connProps.setProperty("password", descr.getPassword());
                } else {
                    infoImpl = (ConnectionRequestInfoImpl) info;
                    connProps.setProperty("user", infoImpl.getUser());
                    connProps.setProperty("password", infoImpl.getPassword());
                }
                // copies the additional driver properties of the descriptor
                Properties props1x = descr.getProps1x();
                // These properties are copied after user and password, so a "user" or "password"
                // key here replaces the value set above. Each key must be a String, or the cast
                // throws.
                if (props1x != null) {
                    Enumeration enumeration = props1x.keys();
                    while (enumeration.hasMoreElements()) {
                        String key = (String)enumeration.nextElement();
                        connProps.setProperty(key, props1x.getProperty(key));
                    }
                }
                // A JDBC driver returns null when it does not accept the URL, and that case is
                // reported as dbpool_0210.
                con = driver.connect(descr.getURL(), connProps);
                if (con == null) {
                    throw new BaseResourceException("dbpool_0210");
                }
                // The clone carries user, password and driver properties into the pooled
                // connection settings, and the keys added next go only into the clone.
                Properties dbiProps = (Properties)connProps.clone();
                // add other properties
                dbiProps.setProperty("jndiName", descr.getDataSourceName());
                dbiProps.setProperty("systemDataSource", new Boolean(descr.isDefaultDS()).toString());
                // With no application context, such as outside the server, the cluster id is
                // recorded as -1.
                if (PoolFrame.getAppContext() == null) {
                    dbiProps.setProperty("clusterId", Integer.toString(-1));
                } else {
                    dbiProps.setProperty("clusterId", Integer.toString(PoolFrame.getAppContext().getClusterContext().getClusterMonitor().getCurrentParticipant().getClusterId()));
                }
    
                // The same type choice as on the OpenSQL path, here wrapping the raw driver
                // connection in a pooled connection.
                if (descr.isOpenSQL()) {
                    return new CommonManagedConnectionImpl(this, infoImpl, OpenSQLConnectionFactory.createCommonPooledConnection(con, dbiProps), descr.getIsolationLevel(), mcid++);
                } else if (descr.isNativeSQL()) {
                    return new DirectManagedConnectionImpl(this, infoImpl, OpenSQLConnectionFactory.createDirectPooledConnection(con, dbiProps), descr.getIsolationLevel(), mcid++);
                } else {
                    // The local-transaction type takes the raw driver connection unwrapped.
                    return new LocalTXManagedConnectionImpl(this, infoImpl, con, descr.getIsolationLevel(), mcid++);
                }
            }
        } catch(SQLException sex) {
            // SQL failures from either path are logged, with the full stack trace only at debug
            // level, and rethrown as BaseResourceException with the message and cause.
            if (location.beLogged(500)) {
                location.logT(500, "ManagedConnectionFactoryImpl.createManagedConnection(): " + "SQLException occured while creating ManagedConnection: " + sex.toString());
            }
            if (location.beLogged(logDebug)) {
                location.traceThrowableT(logDebug, "Full stacktrace:", sex);
            }
            throw new BaseResourceException("dbpool_0204", sex.toString(), sex);
        }
    }

    /**
     *  checks if existing ManagedConnection is suitable for reuse
     */
    public ManagedConnection matchManagedConnections(Set connectionSet, Subject subject, ConnectionRequestInfo info) throws ResourceException {
        if (location.beLogged(logDebug)) {
            location.logT(logDebug, "--> ManagedConnectionFactoryImpl.matchManagedConnections(): " + "DataSource name = "
                    + descr.getDataSourceName() + ". " + "ManagedConnectionFactoryImpl object: " + this);
        }

        try {
            // A linear scan that returns the first suitable connection, so iteration order decides
            // among several candidates.
            Iterator it = connectionSet.iterator();
            while (it.hasNext()) {
                Object obj = it.next();
                // Only local-transaction connections are considered, so Common and Direct
                // connections in the set are never reused here.
                if (obj instanceof LocalTXManagedConnectionImpl) {
                    LocalTXManagedConnectionImpl mc = (LocalTXManagedConnectionImpl) obj;
                    ManagedConnectionFactory mcf = mc.getManagedConnectionFactory();
                    // The owning factory must have the same data source name, and the request
                    // infos must be both null or equal. For example, a connection created without
                    // info never matches a request that carries info.
                    if (mcf.equals(this) &&
                        ((info == null &&
                          mc.getConnectionRequestInfo() == null) ||
                         (info != null &&
                          info.equals(mc.getConnectionRequestInfo())))) {
                        if (location.beLogged(logDebug)) {
                            location.logT(logDebug, "<-- ManagedConnectionFactoryImpl.matchManagedConnections(): " + "DataSource name = "
                                    + descr.getDataSourceName() + ". " + "ManagedConnectionFactoryImpl object: "
                                    + this + ". Matched ManagedConnection ID = " + mc);
                        }
                        return mc;
                    }
                }
            }
            if (location.beLogged(logDebug)) {
                location.logT(logDebug, "<-- ManagedConnectionFactoryImpl.matchManagedConnections(): " + "DataSource name = "
                        + descr.getDataSourceName() + ". " + "ManagedConnectionFactoryImpl object: "
                        + this + ". Match not found.");
            }
            return null;
        } catch (Exception e) {
            // Any exception during the scan is traced at debug level and reported as no match.
            if (location.beLogged(logDebug)) {
                location.traceThrowableT(logDebug, "ManagedConnectionFactoryImpl.matchManagedConnections(): "
                         + "Exception occured while matching connections. Full stacktrace:", e);
            }
            return null;
        }
    }

    /**
     *  Sets the default log Writer
     */
    public void setLogWriter(java.io.PrintWriter out)
            throws ResourceException {
        // The writer is only stored; this class never writes to it.
        this.logWriter = out;
    }

    /**
     *  Returns the log writer
     */
    public PrintWriter getLogWriter()
            throws ResourceException {
        return logWriter;
    }

     /**
      * Compares by data source name only, so two factories with different mcfid values but the
      * same name are equal.
      */
     public boolean equals(Object obj) {
      if(obj != null && obj instanceof ManagedConnectionFactoryImpl) {
        String objDSName = (((ManagedConnectionFactoryImpl) obj).descr).getDataSourceName();
        return (descr.getDataSourceName()).equals(objDSName);
      }
      else {
        return false;
      }
    }

  public int hashCode() {
    // Uses the same key as equals, so factories that are equal also have equal hash codes.
    return descr.getDataSourceName().hashCode();
  }
    /**
     *  Returns the ManagedConnectionFactory ID.
     */
    public long getMCFID() {
        return mcfid;
    }


  private void writeObject(ObjectOutputStream stream) throws IOException {
    // Default serialization writes descr, mcfid and mcid; driver and logWriter are transient and
    // skipped.
    stream.defaultWriteObject();
  }


  private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
    stream.defaultReadObject();
    // The driver is rebuilt only for descriptors without DB connect info, matching the
    // constructor.
    if (descr.getDBConnectInfo() == null) {
      // try to get the JDBC driver from the context
      ApplicationServiceContext serviceContext = PoolFrame.getAppContext();
      Class cl = null;
      // With a service context, the server side, the driver name is resolved as in the constructor
      // but without the container call. Without one, the client side, Class.forName is used
      // whatever the driver name. ClassNotFoundException propagates directly, while instantiation
      // failures become BaseIOException tagged with the side.
      if (serviceContext != null) {
        if ("SYSTEM_DRIVER".equals(descr.getDriverName())) {
          cl = Class.forName(descr.getDriverClassName());
        } else {
          LoadContext classLoaderContext = serviceContext.getCoreContext().getLoadContext();
          cl = classLoaderContext.getClassLoader("library:" + descr.getDriverName()).loadClass(descr.getDriverClassName());
        }

        try {
          driver = (Driver) cl.newInstance();
        } catch (Exception ex) {
          throw new BaseIOException("dbpool_0502", "at the server side ", ex);
        }
      } else {
        cl = Class.forName(descr.getDriverClassName());

        try {
          driver = (Driver) cl.newInstance();
        } catch (Exception ex) {
          throw new BaseIOException("dbpool_0502", "at the client side ", ex);
        }
      }

    }
  }

     public ResourceAdapter getResourceAdapter() {
       // No resource adapter is associated with this factory.
       return null;
     }

     /**
      * The adapter argument is ignored.
      */
     public void setResourceAdapter(ResourceAdapter arg0) throws ResourceException {
     }

  public JDBCDescriptor getJDBCDescriptor() {
    // Returns the descriptor object itself, not a copy.
    return descr;
  }

}
