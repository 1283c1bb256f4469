package com.sap.ip.bi.sdk.dac.connector.relational;

import com.sap.ip.bi.sdk.dac.connector.IBIRelational;
import com.sap.ip.bi.sdk.dac.connector.IBIRelationalObjectFinder;
import com.sap.ip.bi.sdk.dac.connector.impl.BIConnection;
import com.sap.ip.bi.sdk.dac.connector.impl.BIConnectionConstants;
import com.sap.ip.bi.sdk.dac.connector.impl.BIMDRConnection;
import com.sap.ip.bi.sdk.dac.connector.impl.BIRelational;
import com.sap.ip.bi.sdk.dac.connector.impl.ConnectorConnection;
import com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionDetails;
import com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionInfo;
import com.sap.ip.bi.sdk.dac.relational.query.IBIQuery;
import com.sap.ip.bi.sdk.dac.relational.query.IBIQueryExecute;
import com.sap.ip.bi.sdk.dac.relational.query.impl.BIQuery;
import com.sap.ip.bi.sdk.exception.BICapabilityNotSupportedException;
import com.sap.ip.bi.sdk.exception.BIResourceException;
import com.sap.ip.bi.sdk.exception.BIRuntimeException;
import com.sap.ip.bi.sdk.util.BILoggingSetup;
import com.sap.ip.bi.sdk.util.impl.BILogonLanguage;
import com.sap.ip.bi.sdk.util.impl.BIMonitor;
import com.sap.ip.bi.sdk.util.impl.IBIMonitor;
import com.sap.ip.mmr.IConnection;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.search.QueryFilters;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.torberel.connector.connection.INative;
import com.torberel.connector.metadata.CapabilityNotSupportedException;

import java.sql.ResultSet;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import javax.jmi.reflect.RefPackage;
import javax.resource.ResourceException;
import javax.resource.cci.LocalTransaction;

import org.omg.cwm.objectmodel.core.Classifier;
import org.omg.cwm.resource.relational.Catalog;
import org.omg.cwm.resource.relational.Schema;
import org.omg.cwm.resource.relational.Table;

/**
 * Implementation of the <code>IBIRelational</code> that holds a connection
 * to a data source that is relational. Metadata is accessed through a
 * matching <code>RelationalMDRConnection</code> object. The Connection is
 * also able to directly create a <code>IBIQuery</code> object.
 */

public abstract class CommonConnection extends BIRelational 
	implements 
		IBIRelational, 
		IBIConnectionDetails,
		IBIQueryExecute,
        ConnectorConnection {
	
    private static final boolean tracePrivateMethods = false;

	// Tracer initialization
    private static final Location loggingLoc = Location.getLocation(CommonConnection.class.getName());
    private static final Category loggingCat = BILoggingSetup.CONNECTION.getCategory();

    protected IBIMonitor monitorConnection = null;
    protected IBIMonitor monitorMetadata = null;
    protected IBIMonitor monitorQuery = null;
    
    /**
     * This is the decoded qualified name of the CWM Table class, wrapped as read-only so callers
     * cannot change the shared list.
     */
    public final static List QUALIFIED_TABLE_NAME = 
		Collections.unmodifiableList(
			Utilities.getUtilities().decodeQualifiedName("org.omg.cwm.resource.relational.Table")
		);
 
    // Connection attributes; each getter delegates to the implementing connection
    public class Attributes {
        private String EISProductName;
        private String EISProductVersion;
        private String userName;
        protected Attributes() {
        }
        public String getEISProductName() {
            return getAttributeEISProductName();
        }
        public String getEISProductVersion() {
            return getAttributeEISProductVersion();
        }
        public String getUserName() {
            return getAttributeUserName();
        }
    }
    private Attributes attributes = null;

    // The metadata connection object that can access the repository
    protected RelationalMDRConnection mdr = null;
	
    // JMI holder object interface for mdr object
    protected RefPackage outerMost = null;
	
    // Local transaction, rolled back on close
    protected LocalTransaction trans = null;

    // Properties holding connection parameters
    protected Properties properties = new Properties();

	// Connector glue code/objects
	protected BIConnection biConnection_;
	private IBIRelationalObjectFinder objectFinder = null;
	
	/**
	 * Creates the connection with an empty set of properties.
	 */
	protected CommonConnection() {
		super();
		// The following sets up the connection stats and statics object
		connectionInfo = new ConnectionInfo();
		// The monitors are created after connectionInfo, because each monitor is built from it.
		setupMonitor();
	}

	/**
	 * Allows the connector to initialize the connection with the provided
	 * set of Properties at creation.
	 */
	protected CommonConnection(Properties props) {
		super();
		// The properties are assigned before ConnectionInfo is built, because its constructor
		// reads the user name and language from them.
		this.properties = props;
		// The following sets up the connection stats and statics object
		connectionInfo = new ConnectionInfo();
		setupMonitor();
	}
	
	/**
	 * Inner class Representing the connection details for the instance.
	 **/
	protected class ConnectionInfo implements IBIConnectionInfo {
		Locale locale = null;
		String user = null;
		protected ConnectionInfo() {
			// User and locale are read once, at construction; later setProperty calls do not
			// change them.
			user = properties.getProperty(BIConnectionConstants.USERNAME.toString());
			locale =  BILogonLanguage.getLocale(
				properties.getProperty(BIConnectionConstants.LANGUAGE.toString())
			);
		}
		public String getUser() {
			// While the database is not alive, an empty user name is returned instead of the
			// stored one.
			return (isAliveDB() ? user : "");
		}
		public Locale getLocale() {
			// While the database is not alive, the JVM default locale is used instead of the logon
			// language.
			return ( isAliveDB() ? locale : Locale.getDefault());
		}
	}

    /**
     * Retrieves the connection information object for this connection.
     * 
     * @return The connection information details.
     * 
     * @throws BIResourceException
     * 		 The connection information is <code>IBIConnectionInfo.DEFAULT</code>
     */
    public IBIConnectionInfo getConnectionInfo() throws BIResourceException {
        // close() replaces connectionInfo with the DEFAULT marker, so this check makes every later
        // request for connection details fail after close.
        if (connectionInfo == IBIConnectionInfo.DEFAULT) {
            /*Throw an appropriate error */
            throw new BIResourceException(Locale.getDefault(), "sdk.dac.connector_1101");
        }
        return connectionInfo;
    }
    
	/**
	 * Closes the connection and cleans up the MDR level data
	 * connection as well.
	 * @see javax.resource.cci.Connection#close()
     * 
     * @throws BIResourceException
     * 		 There is a resource problem
     */
	public void close() throws BIResourceException {
		final String method = "close()"; 
		loggingLoc.entering(method);
		try {
			// Marking the connection info as DEFAULT comes first, so a failure in closeDB or in
			// the repository cleanup below still leaves the connection reported as closed.
			connectionInfo = IBIConnectionInfo.DEFAULT;
			// Repository cleanup runs in the finally block, so the transaction and the metadata
			// connection are released even when closeDB throws.
			try {
                closeDB();
            }
            finally {
                try {
					if (mdr != null) {
						// The local transaction is rolled back only when a repository connection
						// exists; with mdr null, trans is left as it is.
						try {
							if (trans != null) {
								trans.rollback();
								trans = null;
							}
						} finally {
							((BIMDRConnection)mdr).close();
							mdr = null;
						}
					}
				} catch (ResourceException e) {
					// By this point connectionInfo is already DEFAULT, so the locale comes from
					// the DEFAULT info rather than from the logon language.
					throw new BIRuntimeException(connectionInfo.getLocale(), "sdk.dac.connector_2003", e);
				} 
            }
		} finally {
			loggingLoc.exiting();
		}
	}
	
	/**
	 * Reads one property.
	 * @see com.sap.ip.bi.sdk.dac.connector.IBIRelational#getProperty(java.lang.String)
	 */
	public String getProperty(String key) {
		final String method = "getProperty(String)"; 
		loggingLoc.entering(method);
		try {
			return properties.getProperty(key);
		} finally {
			loggingLoc.exiting();
		}
	}
	
	/**
	 * Sets one property.
	 * @see com.sap.ip.bi.sdk.dac.connector.IBIRelational#setProperty(java.lang.String, java.lang.String)
	 */
	public void setProperty(String key, String value) {
		final String method = "setProperty(String, String)"; 
		loggingLoc.entering(method);
		try {
			properties.setProperty(key, value);
		} finally {
			loggingLoc.exiting();
		}
	}
	
	/**
	 * Reads the property collection.
	 * @see com.sap.ip.bi.sdk.dac.connector.IBIRelational#getProperties()
	 */
	public Properties getProperties() {
		final String method = "getProperties()"; 
		loggingLoc.entering(method);
		try {
			// The live Properties object is returned, so changes made by the caller act on this
			// connection directly.
			return properties;
		} finally {
			loggingLoc.exiting();
		}
	}

    /**
     * This method always throws a <code>CapabilityNotSupportedException</code>.
     * Use the <code>getNativeRepresentation(IBIQuery)</code>
     * method for native representation access.
     * 
     * @return A native implemenation of the connection.
     * @throws CapabilityNotSupportedException Retrieving the native
     * connection is not supported.
     * @see getNativeRepresentation(IBIQuery)
     */
    public INative retrieveNative() throws CapabilityNotSupportedException {
		// This always throws; native access goes through getNativeRepresentation(IBIQuery)
		// instead.
		throw new BICapabilityNotSupportedException(
				connectionInfo.getLocale(), "sdk_1000"
				);
    }

    /**
     * Execute the provided query and return a resultset.
     * @param query
     * @throws BIResourceException
     * 		 There is a resource problem
     */
    public ResultSet getResultSet(IBIQuery query) throws BIResourceException {
        final String method = "getResultSet(IBIQuery)";
		loggingLoc.entering(method,
			new Object[] {
				query
			}
		);
        // The monitor request is opened only when none is already running, so a call nested inside
        // another query request adds a component without closing the outer request early.
        boolean needToEndRequest = (monitorQuery.getCurrentRequest() == null);
        try {
            if (needToEndRequest) {
                monitorQuery.startRequest(IBIMonitor.Request.QUERY); 
            }
            monitorQuery.startComponent(this.getClass(), method);
            // The query monitor component is ended in finally, so it is closed even when execute
            // throws.
            return execute(query);
		} finally {
            monitorQuery.endComponent(this.getClass(), method);
            if (needToEndRequest) {
                monitorQuery.endRequest(IBIMonitor.Request.QUERY);
            }
			loggingLoc.exiting();
		}
    }
    
    /**
     * Execute the provided query and return a resultset.
     * @param query
     * @throws BIResourceException
     * 		 There is a resource problem
     */
    public abstract ResultSet execute(IBIQuery query) 
    throws BIResourceException;
    
    /**
     * Execute the provided query as a native object and return a 
     * resultset. The native object may be a string (SQL statement)
     * or another object used by the connector.
     * @param nativeQuery
     * @return
     * @throws BIResourceException
     */
    public ResultSet getResultSet(Object nativeQuery) throws BIResourceException {
    	final String method = "getResultSet(Object)";
		loggingLoc.entering(method,
			new Object[] {
				nativeQuery
			}
		);
        // The same nesting rule applies as for getResultSet(IBIQuery): only the outermost call
        // opens and closes the query request.
        boolean needToEndRequest = (monitorQuery.getCurrentRequest() == null);
        try {
            if (needToEndRequest) {
                monitorQuery.startRequest(IBIMonitor.Request.QUERY); 
            }
	        monitorQuery.startComponent(this.getClass(), method);
            return execute(nativeQuery);
		} finally {
            monitorQuery.endComponent(this.getClass(), method);
            if (needToEndRequest) {
                monitorQuery.endRequest(IBIMonitor.Request.QUERY);
            }
			loggingLoc.exiting();
		}    		
    }
    
    /**
     * Execute the provided query as a native object and return a 
     * resultset. The native object may be a string (SQL statement)
     * or another object used by the connector.
     * @param nativeQuery
     * @return
     * @throws BIResourceException
     */
    public abstract ResultSet execute(Object nativeQuery) 
    throws BIResourceException;

    /**
     * The <code>getNativeRepresentation(IBIQuery)</code> method returns
     * the native representation of a relational connection query.
     * For example, a relational connection may return an instance 
     * of java.sql.Statement.
     * @param query A connective query to generate the native represenation.
     * @return The native query.
     * @throws BIResourceException As a resource or MMR execption has occurred 
     * or the native query could not be instantiated.
     */
    public abstract Object getNativeRepresentation(IBIQuery query) 
    throws BIResourceException;

    /**
     * Used to determine if a connection supports a given feature.
     * @param what
     * @return true if supported, false otherwise.
     */
    public abstract Boolean supports(Supports what);

    /**
     * Tests the connection for connectivity.
     * @return True if the connection can accept and yield data.
     */
    public abstract boolean isAlive() throws BIResourceException;

    /**
     * Returns the attribute collection.
     * @return
     */
    public Attributes getAttributes() {
        final String method = "getAttributes()";
		loggingLoc.entering(method);
		try {
            // Created once and reused
            if (attributes == null)
                attributes = new Attributes();
            return attributes;
        } finally {
            loggingLoc.exiting();
        }
    }

    /**
     * Returns a list of catalogs. 
     * @return
     * @throws BIResourceException
     * 		 There is a resource problem
     */
    public List getCatalog() throws BIResourceException {
    	final String method = "getCatalog()";
		loggingLoc.entering(method);
        // The metadata request is opened only when none is active, so nested metadata calls share
        // one request.
        boolean needToEndRequest = (monitorMetadata.getCurrentRequest() == null);
        try {
            if (needToEndRequest) {
                monitorMetadata.startRequest(IBIMonitor.Request.METADATA);
            }
            monitorMetadata.startComponent(this.getClass(), method);
    		// The repository is connected on first use, so metadata calls may open it lazily.
    		assertConnectedToMDR();
    		return mdr.getCatalog();
        } finally {
            monitorMetadata.endComponent(this.getClass(), method);
            if (needToEndRequest) {
                monitorMetadata.endRequest(IBIMonitor.Request.METADATA);
            }
			loggingLoc.exiting();
		}
    }

    /**
     * Sets the current catalog.
     * @param catalog
     * @throws BIResourceException
     * 		 There is a resource problem
     */
    public void setCurrentCatalog(Catalog catalog)
    throws BIResourceException {
    	final String method = "setCurrentCatalog(Catalog)";
		loggingLoc.entering(method);
		try {
			assertConnectedToMDR();
	        mdr.setCurrentCatalog(catalog);
		} finally {
			loggingLoc.exiting();
		}    	
    }

    /**
     * Returns the current Catalog.
     *  @throws BIResourceException
     * 		    There is a resource problem
     */
    public Catalog getCurrentCatalog() throws BIResourceException {
    	final String method = "getCurrentCatalog()";
		loggingLoc.entering(method);
		try {
			assertConnectedToMDR();
	        return mdr.getCurrentCatalog();
		} finally {
			loggingLoc.exiting();
		}
    }

    /**
     * Returns the schema objects for the current catalog. 
     * @return
     * @throws BIResourceException
     * 		 There is a resource problem
     */
    public List getSchema() throws BIResourceException {
    	final String method = "getSchema()";
		loggingLoc.entering(method);
        boolean needToEndRequest = (monitorMetadata.getCurrentRequest() == null);
        try {
            if (needToEndRequest) {
                monitorMetadata.startRequest(IBIMonitor.Request.METADATA);
            }
            monitorMetadata.startComponent(this.getClass(), method);        
			assertConnectedToMDR();
			return mdr.getSchema();
        } finally {
            monitorMetadata.endComponent(this.getClass(), method);
            if (needToEndRequest) {
                monitorMetadata.endRequest(IBIMonitor.Request.METADATA);
            }
			loggingLoc.exiting();
		}
    }

    /**
     * Set the current schema object for the current catalog
     * @param schema
     * @throws BIResourceException
     * 		 There is a resource problem
     */
    public void setCurrentSchema(Schema schema)
    throws BIResourceException {
    	final String method = "setCurrentSchema(Schema)";
		loggingLoc.entering(method);
		try {
			assertConnectedToMDR();
	        mdr.setCurrentSchema(schema);
		} finally {
			loggingLoc.exiting();
		}
    }

    /**
     * Get the current schema for the current catalog
     * @return
     * @throws BIResourceException
     * 		 There is a resource problem
     */
    public Schema getCurrentSchema() throws BIResourceException {
    	final String method = "getCurrentSchema()";
		loggingLoc.entering(method);
		try {
			assertConnectedToMDR();
			return mdr.getCurrentSchema();
		} finally {
			loggingLoc.exiting();
		}
    }

    /**
     * Returns the current tables for the schema.
     * @return
     * @throws BIResourceException
     * 		 There is a resource problem
     */
    public List getTable() throws BIResourceException {
    	final String method = "getTable()";
		loggingLoc.entering(method);
        boolean needToEndRequest = (monitorMetadata.getCurrentRequest() == null);
        try {
            if (needToEndRequest) {
                monitorMetadata.startRequest(IBIMonitor.Request.METADATA);
            }
            monitorMetadata.startComponent(this.getClass(), method);        

			assertConnectedToMDR();
			return mdr.getTable();
		} finally {
            monitorMetadata.endComponent(this.getClass(), method);
            if (needToEndRequest) {
                monitorMetadata.endRequest(IBIMonitor.Request.METADATA);
            }
			loggingLoc.exiting();
		}
    }

    /**
     * Returns the table types supported for this schema
     * @return
     * @throws BIResourceException
     * 		 There is a resource problem
     */
    public List getTableTypes() throws BIResourceException {
    	final String method = "getTableTypes()";
		loggingLoc.entering(method);
		try {
			assertConnectedToMDR();
			return mdr.getTableTypes();
		} finally {
			loggingLoc.exiting();
		}
    }
	
	/**
	 * Private implementation of the find by qualified name API. 
	 * The qualified name and the <code>QueryFilters</code> are passed
	 * directly to the repository connection.
	 */
	private List findTableInternal(List qualifiedName, QueryFilters filters) 
	throws BIResourceException {
		final String method = "findTableInternal(List, QueryFilters)";
        boolean needToEndRequest = (monitorMetadata.getCurrentRequest() == null);
        try {
            if (needToEndRequest) {
                monitorMetadata.startRequest(IBIMonitor.Request.METADATA);
            }
            monitorMetadata.startComponent(this.getClass(), method);        

			// Use the underlying connection to the repository
			assertConnectedToMDR();
			// The raw repository connection is needed to run a qualified-name query that
			// RelationalMDRConnection does not expose.
			IConnection c = ((BIMDRConnection)mdr).getConnection();
			if (c == null) {
				// A missing repository connection is reported as a runtime error, not as a
				// BIResourceException.
				throw new BIRuntimeException(connectionInfo.getLocale(), "sdk.dac.connector.mmr_1001");
			}
			try {
				// The final false argument is passed unchanged to queryM1 for every lookup made
				// through this finder.
				return c.queryM1(qualifiedName, filters, false);
			} catch (ResourceException e) {
				// Repository failures are wrapped in BIResourceException so callers see a single
				// checked exception type.
				throw new BIResourceException(connectionInfo.getLocale(), "sdk.dac.connector.rel_2000", e);
			}
		} finally {
            monitorMetadata.endComponent(this.getClass(), method);
            if (needToEndRequest) {
                monitorMetadata.endRequest(IBIMonitor.Request.METADATA);
            }
		}
	}
	
	/**
	 * Default <code>RelationalObjectFinder</code> implementation.
	 */
	private class ObjectFinder extends RelationalObjectFinder
		implements IBIRelationalObjectFinder {
			private ObjectFinder() {
				final String method = "ObjectFinder()";
			}
			protected List findTable(List qualifiedName, QueryFilters filters)
			throws BIResourceException {
				final String method = "findTable(List, QueryFilters)";
				loggingLoc.entering(method);
				try {
					// The finder delegates to the enclosing connection, so it uses that
					// connection's repository and monitors.
					return findTableInternal(qualifiedName, filters);
				} finally {
					loggingLoc.exiting();
				}    		
			}
	}

	/**
	 * Retrieves the object finder functor. 
	 * @return Returns the object finder <code>IBIRelationalObjectFinder</code>.
	 * @throws BIResourceException
	 */
	public IBIRelationalObjectFinder getObjectFinder() throws BIResourceException {
		final String method = "getObjectFinder()";
		loggingLoc.entering(method);
		try {
			// One finder is created per connection and reused on later calls.
			if (objectFinder == null) {
				objectFinder = new ObjectFinder();
			}
			return objectFinder;
		} finally {
			loggingLoc.exiting();
		}	
	}

	/**
	 * Creates a new query object.
	 * @throws BIResourceException
	 */
	public IBIQuery createQuery() throws BIResourceException {
		/* Call the query constructor with this connection */
		/* pass in the connectionInfo*/
		final String method = "createQuery()";
		loggingLoc.entering(method);
		try {
			// The query holds this connection and its current connectionInfo; a query created
			// after close gets the DEFAULT info.
			return new BIQuery(this, connectionInfo);
		} finally {
			loggingLoc.exiting();
		}	
	}

	/**
	 * Fetches the column(s) for an given table.
	 * @param table
	 * @return List a list of columns (which are features of classifier),
	 * 			or an empty list if the table is null
	 * @throws BIResourceException
	 * @see org.omg.cwm.objectmodel.core.Classifier
	 */
	public List getColumn(Table table) throws BIResourceException {
		final String method = "getColumn(Table)";
		loggingLoc.entering(method);
        boolean needToEndRequest = (monitorMetadata.getCurrentRequest() == null);
        try {
            if (needToEndRequest) {
                monitorMetadata.startRequest(IBIMonitor.Request.METADATA);
            }
            monitorMetadata.startComponent(this.getClass(), method);
            // A null table gives the shared immutable empty list, not an exception.
            if (table == null) return Collections.EMPTY_LIST;
            // The columns are the features of the table seen as a CWM Classifier; the list comes
            // straight from the model.
            return ((Classifier)table).getFeature();
        } finally {
            monitorMetadata.endComponent(this.getClass(), method);
            if (needToEndRequest) {
                monitorMetadata.endRequest(IBIMonitor.Request.METADATA);
            }
			loggingLoc.exiting();
		}
	}
	
	/**
	 * Returns the top level package that holds the root
	 * <code>Catalog</code> object, connecting to the repository first
	 * if necessary.
	 * @return RefPackage Object implementing the top level root
	 * @throws BIResourceException
	 */
	public RefPackage getRefPackage() throws BIResourceException {
		final String method = "getRefPackage()";
		loggingLoc.entering(method);
		try {
			// outerMost is expected to be set by connectMDR; this method connects first, so
			// callers do not have to.
			assertConnectedToMDR();
			return outerMost;
		} finally {
			loggingLoc.exiting();
		}	
	}

	private void setupMonitor() {
		// Three separate monitors keep connection, metadata and query requests apart, so nesting
		// one kind of request does not end another.
		monitorConnection = BIMonitor.createMonitor(connectionInfo);
        monitorMetadata = BIMonitor.createMonitor(connectionInfo);
        monitorQuery = BIMonitor.createMonitor(connectionInfo);
    }

	/**
	 * Ensures a connection to the repository interface exists,
	 * connecting to it if there is none yet.
	 * @throws BIResourceException
	 */
	protected void assertConnectedToMDR() throws BIResourceException {
		// connectMDR runs only while mdr is null, so a connection closed by close() reconnects on
		// the next metadata call.
		if (mdr == null) {
			connectMDR();
		}
	}
	
	public void invalidate() throws BIResourceException {
		// invalidate closes only the database side; the repository connection and transaction stay
		// open, and the adapter is refreshed if one is set.
		closeDB();		
		if(biConnection_ != null) {
			biConnection_.refresh();
		}
	}

	/**
	 * Sets the BIConnection adapter that controls the connector connection
	 *
	 */
	public void setBIConnection(BIConnection biConnection) {
		biConnection_ = biConnection;
	}
	
	protected abstract void connectMDR() throws BIResourceException;
	
	protected abstract void connectDB() throws BIResourceException;

	protected abstract void closeDB() throws BIResourceException;
	
	protected abstract boolean isAliveDB();
	
	protected abstract String getAttributeEISProductName();
	protected abstract String getAttributeEISProductVersion();
	protected abstract String getAttributeUserName();
}
