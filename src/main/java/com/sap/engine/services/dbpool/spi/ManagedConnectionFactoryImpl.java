package com.sap.engine.services.dbpool.spi;

import com.sap.engine.services.dbpool.PoolFrame;
import com.sap.engine.services.dbpool.cci.ConnectionFactoryImpl;
import com.sap.engine.services.dbpool.deploy.DSAliasProperties;
import com.sap.engine.services.dbpool.deploy.JDBCDescriptor;
import com.sap.engine.services.dbpool.deploy.XMLUtils;
import com.sap.engine.services.dbpool.exceptions.BaseIOException;
import com.sap.engine.services.dbpool.exceptions.BaseResourceException;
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
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.resource.ResourceException;
import javax.resource.spi.ConnectionManager;
import javax.resource.spi.ConnectionRequestInfo;
import javax.resource.spi.ManagedConnection;
import javax.resource.spi.ManagedConnectionFactory;
import javax.resource.spi.ResourceAdapter;
import javax.security.auth.Subject;
import javax.sql.DataSource;
import javax.sql.XADataSource;

/**
 * A Managed Connection Factory.
 */
public class ManagedConnectionFactoryImpl implements ManagedConnectionFactory, Serializable {
	
	static final long serialVersionUID=6864912442934384377L;
	private static Location location = Location.getLocation(ManagedConnectionFactoryImpl.class);

	private static final int logDebug = 100;

  private JDBCDescriptor descr;
  private long mcfid;
  private long mcid;

  private transient XADataSource xads = null;
  private transient Driver driver = null;
  private transient DataSource ds = null;
  private transient PrintWriter logWriter = null;

  /** connectionsCount is used to limit connections when an alias is configured */ 
  private int connectionsCount = 0;
  transient String toString = null;
  transient int defaultedMaxConnections = 0;
  private String aliasName;

  private DSAliasProperties dsAliasProps;
 
  private boolean systemNativeDs = false;
  
  public ManagedConnectionFactoryImpl(JDBCDescriptor descr, long mcfid)
  	throws Exception {
  	this.descr = descr;
  	this.mcfid = mcfid;
    mcid = 0;

  	String dsName = descr.getDataSourceName();
  	// The system native data source has no connection source of its own. It is served from the
  	// system data source and flagged, so the Common connection types are chosen later.
  	String sysNativeDsName = PoolFrame.getDataSourceManager().getSystemNativeDataSourceDescriptorWithoutExc().getDataSourceName();
	if(dsName.equals(sysNativeDsName)){
		systemNativeDs = true;
		dsName = PoolFrame.getDataSourceManager().getSystemDataSourceDescriptorWithoutExc().getDataSourceName();
	}

  	// The default and plain branches do the same lookup. Only XA descriptors fill xads; every
  	// other descriptor fills ds.
  	if (descr.isDefaultDS())
  	  ds = PoolFrame.getAppContext().getCoreContext().getDatabaseContext().getDataSource(dsName);
  	else if (descr.isXADS())
  	  xads = PoolFrame.getAppContext().getCoreContext().getDatabaseContext().getDataSource(dsName);
  	else
  	  ds = PoolFrame.getAppContext().getCoreContext().getDatabaseContext().getDataSource(dsName);
  }

  public ManagedConnectionFactoryImpl(JDBCDescriptor descr, long mcfid, DSAliasProperties dsAliasProps)
    throws Exception {
	  // The alias properties are set after the base constructor has finished, so that constructor
	  // runs with dsAliasProps still null.
	  this(descr, mcfid);
	  this.dsAliasProps = dsAliasProps;
	 }
	  
  /**
   * Creates a Connection Factory instance.
   *
   * @param cxManager connection manager provided by application server
   * @return          A connection factory instance
   */
  public Object createConnectionFactory(ConnectionManager cxManager) throws ResourceException {
    // The factory is keyed by the descriptor's own name, not by the system name it may be
    // redirected to.
    return new ConnectionFactoryImpl(this, cxManager, descr.getDataSourceName(), systemNativeDs);
  }
  
  /**
   * Creates a Connection Factory instance.
   *
   * @return   A connection factory instance
   */
  public Object createConnectionFactory() throws ResourceException {
    return new ConnectionFactoryImpl(this, null, descr.getDataSourceName(), systemNativeDs);
  }
  
  /**
   * Creates a new physical connection to the
   * underlying data source, the
   * middleware uses the
   * <code>ManagedConnectionFactory</code> instance to set up
   * a new physical connection.
   *
   * @param subject               caller's security information
   * @param info                  additional resource adapter specific connection request information
   * @return                      A new <code>ManagedConnection</code> instance
   * @exception ResourceException Generic exception
   */
  public ManagedConnection createManagedConnection(Subject subject, ConnectionRequestInfo info) throws ResourceException{
    	if (location.beLogged(logDebug)) {
			location.logT(logDebug, "ManagedConnectionFactoryImpl.createManagedConnection(): DataSource name = "+
					descr.getDataSourceName()+". ManagedConnectionFactoryImpl object: "+this);
		}

    // increment connections count upon creating mc and alias defined
    boolean increasedCounter = false;
    try {      
      ConnectionRequestInfoImpl infoImpl;
      infoImpl = null;

      // Counting applies only to alias factories, configured either through alias properties or a
      // plain alias name. Other factories create connections without a limit here.
      if (dsAliasProps != null || aliasName != null) {
        synchronized (this) {
          // Zero means the limit is not computed yet. It is computed once, under the monitor, and
          // cached for later calls and for toString.
          if (defaultedMaxConnections == 0) {
            defaultedMaxConnections = calculateMaxAllowedConnections();
          }
          // The counter is raised before the limit check, so a caller over the limit already holds
          // a slot while it waits; every failure path below must give it back.
          // This marks the increment so the failure handling below knows it must undo it.
          increasedCounter = true;
          if (++connectionsCount > defaultedMaxConnections) {
            try {
              // The wait is bounded by the descriptor's wait time in seconds, for example 5
              // becomes 5000 ms. The monitor is released while waiting, so other threads can
              // enter. A value of 0 means wait(0), which waits with no time limit.
              wait(TimeUnit.SECONDS.toMillis(descr.getMaxTimeToWaitConn()));
            } catch (InterruptedException e) {
              //return back the increased cnt value
              connectionsCount--;
              // The interrupted caller gives its slot back here, so the flag is cleared to keep
              // the SQLException handler from decrementing a second time.
              increasedCounter = false;
              throw new BaseResourceException("getting of connection is interrupted");
            }
            // After the wait the count is checked again. If it is still above the limit, no slot
            // was freed in time: this caller's increment is undone and the request fails.
            if (connectionsCount > defaultedMaxConnections) {
              //return back the increased cnt value
              connectionsCount--;
              increasedCounter = false;
              String dsAliasDetails = getDsAliasToString(defaultedMaxConnections);
              String errorMessage = "Cannot get connection for "+descr.getMaxTimeToWaitConn()+" seconds." + 
              "\n"+ ", Alias: "+dsAliasDetails+""; 
              BaseResourceException brex = new BaseResourceException(errorMessage);
              if (location.beDebug()) {
            	  location.traceThrowableT(logDebug, errorMessage, brex);
              }
			  throw brex;
            }
          }
        }
      }

      // A driver is present only after deserialization on a client, where no application context
      // exists. The physical connection is then opened directly from the descriptor URL.
      if (driver != null) {
        Properties connProps = new Properties();
        // Without request info the descriptor credentials are used. Otherwise the request info
        // must be a ConnectionRequestInfoImpl, or the cast fails.
        if (info == null) {
          connProps.setProperty("user", descr.getUsername());
          connProps.setProperty("password", descr.getPassword());
        }
        else {
          infoImpl = (ConnectionRequestInfoImpl) info;
          connProps.setProperty("user", infoImpl.getUser());
          connProps.setProperty("password", infoImpl.getPassword());
        }
		// Extra descriptor properties are copied after user and password, so a "user" or
		// "password" key there replaces the credentials set above.
		Properties additionalProps = descr.getProps1x();
		if (additionalProps != null) {
		  Enumeration enumeration = additionalProps.keys();
		  while (enumeration.hasMoreElements()) {
			String key = (String) enumeration.nextElement();
		    connProps.setProperty(key, additionalProps.getProperty(key));
		  }
		}
        Connection con = driver.connect(descr.getURL(), connProps);
        // Driver.connect returns null when the driver does not accept the URL, so null is turned
        // into an error here.
        if (con == null) {
          if (increasedCounter) {
            synchronized (this) {
              connectionsCount--;
            }
          }
  	    throw new ResourceException("JDBC driver returned \"null\". Possible reasons: wrong URL specified or wrong "+
  	            "driver for this DB.");
        }
        // nextMcid() gives each managed connection created by this factory its own sequence number.
        return new LocalTXManagedConnectionImpl(this, infoImpl, con, descr.getIsolationLevel(), nextMcid(), descr.getDataSourceName());
      }

      if (info == null) {
        if (descr.isXADS()) {
          // The system native data source and OpenSQL data sources both use the Common connection
          // type, whatever the descriptor's native flag says.
          if (descr.isOpenSQL() || systemNativeDs)
             return new CommonXAManagedConnectionImpl(this, infoImpl, xads.getXAConnection(), descr.getIsolationLevel(),
                                                      nextMcid(),descr.getDataSourceName());
          else {
            if (descr.isNativeSQL())
              return new DirectXAManagedConnectionImpl(this, infoImpl, xads.getXAConnection(), descr.getIsolationLevel(),
                                                       nextMcid(),descr.getDataSourceName());
            else
              return new XAManagedConnectionImpl(this, infoImpl, xads.getXAConnection(), descr.getIsolationLevel(), nextMcid(),descr.getDataSourceName());
          }
        }
        else {
          if (descr.isOpenSQL() || systemNativeDs)
	        return new CommonManagedConnectionImpl(this, infoImpl, ds.getConnection(), descr.getIsolationLevel(), nextMcid(), descr.getDataSourceName());
	      else {
	        if (descr.isNativeSQL())
	          return new DirectManagedConnectionImpl(this, infoImpl, ds.getConnection(), descr.getIsolationLevel(), nextMcid(), descr.getDataSourceName());
	        else
	          return new LocalTXManagedConnectionImpl(this, infoImpl, ds.getConnection(), descr.getIsolationLevel(), nextMcid(), descr.getDataSourceName());
	      }
        }
      }
      else {
        // Request-specific credentials are passed to the data source. The plain getConnection
        // calls above rely on the data source's own configured credentials.
        infoImpl = (ConnectionRequestInfoImpl) info;
        if (descr.isXADS()) {
          if (descr.isOpenSQL() || systemNativeDs)
             return new CommonXAManagedConnectionImpl(this, infoImpl, xads.getXAConnection(infoImpl.getUser(), infoImpl.getPassword()),
                                                       descr.getIsolationLevel(), nextMcid(),descr.getDataSourceName());
          else {
            if (descr.isNativeSQL())
              return new DirectXAManagedConnectionImpl(this, infoImpl, xads.getXAConnection(infoImpl.getUser(), infoImpl.getPassword()),
                                                       descr.getIsolationLevel(), nextMcid(),descr.getDataSourceName());
            else
              return new XAManagedConnectionImpl(this, infoImpl, xads.getXAConnection(infoImpl.getUser(), infoImpl.getPassword()),
                                                 descr.getIsolationLevel(), nextMcid(),descr.getDataSourceName());
          }
        }
        else {
          if (descr.isOpenSQL() || systemNativeDs)
	        return new CommonManagedConnectionImpl(this, infoImpl, ds.getConnection(infoImpl.getUser(), infoImpl.getPassword()),
	                                               descr.getIsolationLevel(), nextMcid(),descr.getDataSourceName());
	      else {
	        if (descr.isNativeSQL())
	          return new DirectManagedConnectionImpl(this, infoImpl, ds.getConnection(infoImpl.getUser(), infoImpl.getPassword()),
	                                               descr.getIsolationLevel(), nextMcid(),descr.getDataSourceName());
	        else
	          return new LocalTXManagedConnectionImpl(this, infoImpl, ds.getConnection(infoImpl.getUser(), infoImpl.getPassword()), descr.getIsolationLevel(), nextMcid(),descr.getDataSourceName());
	      }
        }
      }
    }
    catch (SQLException sex) {
      // Any increment made above and not yet given back is undone here.
      if ((aliasName != null || dsAliasProps != null) && increasedCounter) {
        //return back the increased cnt value
        synchronized (this) {
          connectionsCount--;
        }        
      }    	
    	if (location.beLogged(500)) {
    		location.logT(500, "ManagedConnectionFactoryImpl.createManagedConnection(): SQLException occured while creating ManagedConnection: "+sex.toString());
    	}
		if (location.beLogged(logDebug)) {
			location.traceThrowableT(logDebug, "Full stacktrace:",sex);
		}
		// Every SQLException reaches the caller as a BaseResourceException that keeps the original
		// as its cause.
		throw new BaseResourceException("dbpool_0204",sex.toString(),sex);
    }
  }
  
  /**
   * Returns a matched ManagedConnection from the candidate set of ManagedConnection.
   *
   * @param connectionSet         candidate connection set
   * @param subject               caller's security information
   * @param info                  additional resource adapter specific connection request information
   * @return                      the ManagedConnection which is found as a match
   * @exception ResourceException Generic exception
   */
  public ManagedConnection matchManagedConnections(Set connectionSet, Subject subject, ConnectionRequestInfo info) throws ResourceException{
    // Returning null means no pooled connection is ever matched here, so the caller creates a new
    // one.
    return null;
  }
  
  /**
   * Sets the log writer for this ManagedConnectionFactory instance.
   * 
   * @param out        an PrintWriter - an out stream for error logging and tracing
   * @see #getLogWriter
   */
  public void setLogWriter(PrintWriter out) throws ResourceException{
    logWriter = out;
  }
  
  /**
   * Gets the log writer for this ManagedConnectionFactory instance.
   * 
   * @return    a PrintWriter object associated with this ManagedConnectionFactory instance
   * @see #setLogWriter
   */
  public PrintWriter getLogWriter() throws ResourceException{
    return logWriter;
  }
  
  /**
   * Returns true if other ManagedConnectionFactory is considered the same
   * as this ManagedConnectionFactory.
   *
   * @param obj The reference to ManagedConnectionFactory 
   * @return the equality of 2 ManagedConnectionFactory instances
   * @see #hashCode
   */
  public boolean equals(Object obj) {
    // Equality and hash code depend only on the data source name, so two factories for the same
    // name are interchangeable in sets and maps.
    if ((obj == null) || !(obj instanceof ManagedConnectionFactoryImpl))
      return false;
    String objDSName = ((ManagedConnectionFactoryImpl) obj).descr.getDataSourceName();
    return descr.getDataSourceName().equals(objDSName);
  }
  
  /**
   * Returns hash code for this ManagedConnectionFactory
   * @return hash code for this ManagedConnectionFactory 
   * @see #equals
   */
  public int hashCode() {
    return descr.getDataSourceName().hashCode();
  }

  public long getMCFID() {
  	return mcfid;
  }

  private synchronized long nextMcid() {
    return mcid++;
  }

  /**
   * Transient connection sources and the log writer are not serialized. readObject rebuilds them.
   */
  private void writeObject(ObjectOutputStream stream) throws IOException {
    stream.defaultWriteObject();
  }

  private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
    stream.defaultReadObject();
    // A null application context means the object was deserialized outside the server. Only plain
    // JDBC drivers can be rebuilt there; the other data source kinds are rejected.
    if (PoolFrame.getAppContext() == null) {
      if (descr.isOpenSQL())
        throw new IOException("OpenSQL DataSource access from a remote client is not supported.");
      if (descr.isNativeSQL())
        throw new IOException("NativeSQL DataSource access from a remote client is not supported.");
      if (descr.isNewDriver())
        throw new IOException("XADataSource access from a remote client is not supported.");
      // The driver is loaded by class name and created through its no-argument constructor.
      Class cl = Class.forName(descr.getDriverClassName());
      try {
        driver = (Driver) cl.newInstance();
      }
      catch (Exception ex) {
        throw new BaseIOException("dbpool_0502", "at the client side ", ex);
      }
    }
    else {
      try {
      	// On the server, the same lookup as the constructor is repeated, because the transient
      	// fields arrive as null.
      	String dsName = descr.getDataSourceName();
      	String sysNativeDsName = PoolFrame.getDataSourceManager().getSystemNativeDataSourceDescriptorWithoutExc().getDataSourceName();
      	if(dsName.equals(sysNativeDsName)){
      		systemNativeDs = true;
      		dsName = PoolFrame.getDataSourceManager().getSystemDataSourceDescriptorWithoutExc().getDataSourceName();
      	}
       	if (descr.isDefaultDS())
          ds = PoolFrame.getAppContext().getCoreContext().getDatabaseContext().getDataSource(dsName);
        else if (descr.isXADS())
          xads = PoolFrame.getAppContext().getCoreContext().getDatabaseContext().getDataSource(dsName);
        else
          ds = PoolFrame.getAppContext().getCoreContext().getDatabaseContext().getDataSource(dsName);
      }
      catch (Exception ex) {
        throw new BaseIOException("dbpool_0502", "at the server side ", ex);
      }
    }
  }
  
  /**
   * Returns the configured <code>ResourceAdapter</code>
   * instance on this <code>ManagedConnectionFactory.</code>
   *
   * @return        A resource adapter
   */
  public ResourceAdapter getResourceAdapter() {
    return null;
  }
  
  /**
   * Sets the <code>ResourceAdapter</code> instance
   * on the <code>ManagedConnectionFactory.ManagedConnectionFactory</code>
   * should obtain the configured <code>ResourceAdapter
   * </code> instance and use the properties and intent defined
   * in that <code>ResourceAdapter</code> instance when creating
   * <code>ManagedConnection</code> instances.
   *
   * @param ra    A resource adapter instance
   * @exception ResourceException Generic exception
   */
  public void setResourceAdapter(ResourceAdapter ra) throws ResourceException {
   
  }

  public JDBCDescriptor getJDBCDescriptor() {
    return descr;
  }

  /**
   * Returns the current connections count.
   *
   * @return An integer number.
   */
  public int getConnectionsCount() {
    return connectionsCount;
  }

  /**
   * Set the connections count to desired value.
   *
   * @param connectionsCount the new connections count.
   */
  public void setConnectionsCount(int connectionsCount) {
    // This replaces the count without taking the monitor used by createManagedConnection.
    this.connectionsCount = connectionsCount;
  }

  /**
   * Return the aliasName if exists or null if not.
   *
   * @return The alias name or null.
   */
  public String isAlias() {
	// Alias properties take precedence over the plain alias name. Null means the factory is not an
	// alias.
	return dsAliasProps != null ? dsAliasProps.getAliasName() : aliasName;
  }

  /**
   * Supplies detailed information about the alias.
   *
   * @return alias details.
   */
  public String toString() {
	// A failed calculation is only traced, so the text is built with the limit left at 0.
	if (defaultedMaxConnections == 0) {
		try {
			defaultedMaxConnections = calculateMaxAllowedConnections();
		} catch (Exception exc) {
			location.traceThrowableT(500, "Cannot calculate maximum connections for MCF: "+
			super.toString(), exc);
		}
	}
	return getDsAliasToString(defaultedMaxConnections);
  }

  /**
   * Supplies detailed information about the alias, cached after the first call.
   *
   * @param defaultedMaxConnections
   * @return alias details.
   */
  private String getDsAliasToString(int defaultedMaxConnections) {
	// The text is built once and cached. Later changes to the limit do not show up in it.
	if (toString != null) {
		return toString;
	}
	String dsAliasDetails = null;
	if (dsAliasProps != null) {
		dsAliasDetails = dsAliasProps.toString();
		dsAliasDetails = dsAliasDetails + "\n" + "Defaulted max connections: "+
		defaultedMaxConnections;
	} else {
		dsAliasDetails = simpleAliasToString();
	}
	toString = dsAliasDetails;
    return dsAliasDetails;
  }

  /**
   * Supplies simple alias info.
   *
   * @return simple alias details.
   */
  private String simpleAliasToString() {
    StringBuffer buff = new StringBuffer();
    buff.append("Alias Properties(simple):\n");
    buff.append(" , Alias name -> "+aliasName+"\n");
    buff.append(" , Datasource name -> "+descr.getDataSourceName() + "\n");
    if (descr.getIsolationLevel() != -1)
    buff.append(" , Isolation level  ->  "+XMLUtils.getIsolationLevel(descr.getIsolationLevel())+ "\n");
    else
    buff.append(" , Isolation level  -> driver default\n");
    buff.append(" , Max allowed connections(defaulted by % or value)  ->  "+ defaultedMaxConnections+"\n");
    buff.append(" , Deployer -> unknown\n");

    return buff.toString();
  }
  
  
  /**
   * Calculates max allowed alias connections
   *
   * @return max allowed alias connections
   */
  private int calculateMaxAllowedConnections() throws ResourceException {
	int defaultedMaxConnections = -1;
	 
	JDBCDescriptor sysNativeDsDescr = PoolFrame.getDataSourceManager().getSystemNativeDataSourceDescriptorWithoutExc();
   	// Only aliases of the system native data source get a percentage-based limit. Every other
   	// factory uses the pool maximum.
   	if ((dsAliasProps != null && dsAliasProps.getDsName().equals(sysNativeDsDescr.getDataSourceName()) ||
		(sysNativeDsDescr.getDataSourceName().equals(descr.getDataSourceName())))) {

		if (dsAliasProps != null) {
			defaultedMaxConnections = dsAliasProps.getMaxConnections();
		}
		// -1 means undefined: fall back to a percentage of the pool's max connections
		if (defaultedMaxConnections == -1) {
			// Integer percentage. For example a maximum of 20 at 10 percent gives 2, and a maximum
			// of 5 at 10 percent gives 0.
			defaultedMaxConnections = descr.getMaxConnections() * PoolFrame.getSystemNativeDSMaxConnsPerAliasInPercents()/100;
			// A positive percentage of a positive pool never yields 0, so 5 at 10 percent is
			// raised to 1.
			if (defaultedMaxConnections == 0 && PoolFrame.getSystemNativeDSMaxConnsPerAliasInPercents() > 0 && descr.getMaxConnections() > 0) {
				defaultedMaxConnections = 1; 
			}
		}
	} else {
		defaultedMaxConnections = descr.getMaxConnections();
	}
	return defaultedMaxConnections;
  }
}
