package com.sap.ip.mmr;

import com.sap.ip.mmr.foundation.FilterTypes;
import com.sap.ip.mmr.foundation.HashMapBidirectional;
import com.sap.ip.mmr.foundation.Hierarchy;
import com.sap.ip.mmr.foundation.MMRResourceAccessor;
import com.sap.ip.mmr.foundation.PerformanceData;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.persistence.Workspace;
import com.sap.ip.mmr.search.QueryFilters;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.jmi.model.ModelElement;
import javax.jmi.model.ModelPackage;
import javax.jmi.model.MofPackage;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.xmi.MalformedXMIException;
import javax.resource.NotSupportedException;
import javax.resource.cci.ConnectionMetaData;
import javax.resource.cci.Interaction;
import javax.resource.cci.ResultSetInfo;

/**
 * The Connection class represents the connection to the Model Management Repository (MMR).
 *
 * To get a connection, please call the getConnection() method of the ConnectionFactory instance.
 * After you finishing your use of the connection, close the connection by calling the close()
 * method of the Connection.
 *
 */
public class Connection implements IConnection {
    
    private final static String JARM_COMPONENT = "BI:MMR:Connection";

	/* The Repository instance, 
	 * which manages the access to the repository data and the transaction control.
	 */
	private IRepository repository;
	
	/* The properties for the connection. */
	private ConnectionSpec properties; 

	/* Connection Factory */
	private ConnectionFactory connectionFactory;
	
	/* The connection ID. */
	private String connectionId = null; 
	
	/* Location for logging and tracing.*/
	protected final static Location location = Location.getLocation(Connection.class);

	/* Is the connection open ? */
	private boolean closed = false;

	/* List to keep the created Packages on M1. */
	private Set createdPackgesM1 = null;
    
    /* The storage object for performance data as counters. */
    private PerformanceData performanceData = null;

    /* Attach a console log to the location. */
    static {
        Log logger = Utilities.getUtilities().getConsoleLog();
        // The log and the location both get the same threshold of 400, so messages below it are
        // dropped from this console log.
        logger.setEffectiveSeverity(400);
        location.addLog(logger);
        location.setEffectiveSeverity(400);
    }

	/**
	 * Constructs a connection for the Model Management Repository (MMR).
	 *
	 * Creates a new Repository Object.
	 * 
     * @param connectionFactory This is the factory which creates this connection.
     * @param properties The ConnectionSpec which is used to initialize the connection.
	 */
	public Connection(ConnectionFactory connectionFactory, javax.resource.cci.ConnectionSpec properties) {
		final String method = "Connection(ConnectionFactory connectionFactory, javax.resource.cci.ConnectionSpec properties)";
		this.connectionFactory = connectionFactory;
		location.entering(method);
		this.createdPackgesM1 = new HashSet();
        
        Utilities utils = Utilities.getUtilities();
        this.connectionId = utils.getGUID();
        
		// Check type of properties.
       	if (properties instanceof ConnectionSpec) {
       		this.properties = (ConnectionSpec)properties;
       	} // end if.
       	// Set the database type into the Configuration.
		if (this.properties.getDbType()!=-1) {
			RepositoryServer.getConfiguration().setDatabaseType(this.properties.getDbType());
		}
		// Repository creation is bracketed by the monitor calls so its time is recorded under this
		// component.
		this.startJarmComponent();
		this.repository = Repository.createInstance(this);
		this.endJarmComponent();
		location.exiting(method);
	} // end Connection.
	
    /* JARM request monitor, looked up by reflection; null if not available. */
    private Object jarmMonitor = null; 

    /**
     * The monitor is looked up by reflection, so the class still runs where the monitoring library
     * is absent. Any Exception or Error leaves the field null, and the lookup is tried again on
     * the next call.
     */
    private void createJarmMonitor() {
        if (this.jarmMonitor == null) {
            try {
                Class cTaskMonitor = Class.forName("com.sap.util.monitor.jarm.TaskMonitor");
                if (cTaskMonitor != null) {
                    Method m = cTaskMonitor.getMethod("getRequestMonitor", new Class[]{String.class,String.class});
                    if (m != null) {
                        // The first argument is ignored because getRequestMonitor is static. The
                        // user name and component name identify the request.
                        this.jarmMonitor = m.invoke(cTaskMonitor, new Object[]{this.properties.getUserName(),JARM_COMPONENT});
                    }
                }
            }
            catch (Exception ex) {
                this.jarmMonitor = null;
            }
        
            catch (Error er) {
                this.jarmMonitor = null;
            }
        
        }
        
    }

    /**
     * Failures are swallowed, so monitoring can never make a repository operation fail.
     */
    private void startJarmComponent() {
        this.createJarmMonitor();
        if (this.jarmMonitor != null) {
            try {
                Class c = Class.forName("com.sap.util.monitor.jarm.TaskMonitor");
                if (c != null) {
                    Method m = c.getMethod("startComponent", new Class[]{String.class});
                    m.invoke(this.jarmMonitor, new Object[]{JARM_COMPONENT});
                }
            }
            catch (Exception ex) {
                // Do nothing.
            }
            catch (Error er) {
                // Do nothing.
            }
            
        }
    }

    private void endJarmComponent() {
        this.createJarmMonitor();
        if (this.jarmMonitor != null) {
            try {
                Class c = Class.forName("com.sap.util.monitor.jarm.TaskMonitor");
                if (c != null) {
                    Method m = c.getMethod("endComponent", new Class[]{String.class});
                    m.invoke(this.jarmMonitor, new Object[]{JARM_COMPONENT});
                }
            }
            catch (Exception ex) {
                // Do nothing.
            }
            catch (Error er) {
                // Do nothing.
            }
            
        }
        
    }
    
	/* (non-Javadoc)
	 * @see javax.resource.cci.Connection#createInteraction()
	 */
	public Interaction createInteraction()
		throws javax.resource.ResourceException {
		// The CCI operations createInteraction, getMetaData and getResultSetInfo are not supported
		// and always throw, with message text chosen by the connection's locale.
		throw new NotSupportedException(MMRResourceAccessor.getInstance().getMessageText(getConnectionSpec().getLocale(),"0000"));
	}

	/* (non-Javadoc)
	 * @see javax.resource.cci.Connection#getMetaData()
	 */
	public ConnectionMetaData getMetaData()
		throws javax.resource.ResourceException {
		throw new NotSupportedException(MMRResourceAccessor.getInstance().getMessageText(getConnectionSpec().getLocale(),"0000"));
	}

	/* (non-Javadoc)
	 * @see javax.resource.cci.Connection#getResultSetInfo()
	 */
	public ResultSetInfo getResultSetInfo()
		throws javax.resource.ResourceException {
		throw new NotSupportedException(MMRResourceAccessor.getInstance().getMessageText(getConnectionSpec().getLocale(),"0000"));
	}

	/* (non-Javadoc)
	 * @see javax.resource.cci.Connection#getLocalTransaction()
	 * Creates an LocalTransaction instance.
	 */
	public javax.resource.cci.LocalTransaction getLocalTransaction() throws javax.resource.ResourceException {
		return new com.sap.ip.mmr.LocalTransaction(this.repository);
	}

	/**
	 * Close the connection explicitly.
	 * 
	 * @see ConnectionFactory#getConnection()
	 * @see javax.resource.cci.Connection#close()
	 */
	public void close() throws javax.resource.ResourceException {   
        // The factory removes the connection first and may finalize the server when this was the
        // last open one. Only after that is this connection's repository released.
        this.startJarmComponent();
        this.connectionFactory.connectionClose(this);
		this.repository.finalizer();
		// The closed flag is set only after both steps succeed, so if either step throws, the
		// connection still reports itself open.
		this.closed = true;
        this.endJarmComponent();
	} // end close. 

	/* (non-Javadoc)
	 * Do nothing.
	 */
	public void setAutoCommit(boolean flag) {}

	/* (non-Javadoc)
	 * Return false;
	 */
	public boolean getAutoCommit() {return false;}

	/* (non-Javadoc)
	 * @see com.sap.ip.mmr.IConnection#getTopLevelPackageM2()
	 */
	public ModelPackage getTopLevelPackageM2() throws ResourceException {
		return this.repository.getTopLevelPackageM2();
	}

    /* (non-Javadoc)
     * @see com.sap.ip.mmr.IConnection#collectM2(java.util.Collection, java.lang.String, com.sap.ip.mmr.foundation.FilterTypes, int, boolean, java.util.Set)
     */
    public List collectM2(Collection elementSearch, String associationId, FilterTypes filterTypes, int searchDepth, boolean sortResult, Set treeResult) throws ResourceException {
        return this.repository.queryElementsM2(elementSearch,associationId,filterTypes,searchDepth,sortResult,treeResult);
    }
    
	/* (non-Javadoc)
	 * @see com.sap.ip.mmr.IConnection#read(java.io.InputStream,java.lang.String,javax.jmi.reflect.RefPackage)
	 */
	public Collection read(InputStream stream,String URI,RefPackage extent) throws IOException, MalformedXMIException {
		final String method = "read(InputStream stream,String URI,javax.jmi.reflect.RefPackage extent))";
		// The elapsed time is logged in seconds, for example 2500 ms is logged as 2.5 along with
		// the number of objects read. A null result counts as 0.
		Repository.getCategory().infoT(location,method,MMRResourceAccessor.getInstance().getMessageText(this,"2100"));
		long time = System.currentTimeMillis();
		Collection col = this.repository.read(stream,URI,extent);
		int n=0;
		if (col!=null) {
			n=col.size();
		}
		time = System.currentTimeMillis()-time;
		Repository.getCategory().infoT(location,method,MMRResourceAccessor.getInstance().getMessageText(this,"2101"),new Object[]{new Integer(n),new Float(time/1000.0)});
		return col;
	} // end read.

	/* (non-Javadoc)
	 * @see com.sap.ip.mmr.IConnection#read(java.lang.String,javax.jmi.reflect.RefPackage)
	 */
	public Collection read(String URI, RefPackage extent) throws IOException, MalformedXMIException {
		final String method = "read(String URI, javax.jmi.reflect.RefPackage extent)";
		Repository.getCategory().infoT(location,method,MMRResourceAccessor.getInstance().getMessageText(this,"2100"));
		long time = System.currentTimeMillis(); 
		Collection col = this.repository.read(URI, extent);
		int n = 0;
		if (col!=null) {
			n = col.size();
		}
		time = System.currentTimeMillis()-time;
		Repository.getCategory().infoT(location,method,MMRResourceAccessor.getInstance().getMessageText(this,"2101"),new Object[]{new Integer(n),new Float(time/1000.0)});
		return col;
	} // end read.

	/* (non-Javadoc)
	 * @see com.sap.ip.mmr.IConnection#write(java.io.OutputStream,javax.jmi.reflect.RefPackage,java.lang.String)
	 */
	public void write(OutputStream stream, RefPackage extent, String xmiVersion) throws IOException {
		this.repository.write(stream,extent,xmiVersion);
	} // end write.
	
	/* (non-Javadoc)
	 * @see com.sap.ip.mmr.IConnection#write(java.io.OutputStream,java.util.Collection,java.lang.String)
	 */
	public void write(OutputStream stream, Collection objects, String xmiVersion) throws IOException {
		this.repository.write(stream,objects,xmiVersion);
	} // end write.	
	
	/* (non-Javadoc)
	 * @see com.sap.ip.mmr.IConnection#getTopLevelPackageM1()
	 */
	public RefPackage getTopLevelPackageM1() throws ResourceException {
        return this.repository.getTopLevelPackageM1();
	} // end getTopLevelPackageM1.

	/* (non-Javadoc)
	 * @see com.sap.ip.mmr.IConnection#getMofPackageRootM2()
	 */
	public MofPackage getMofPackageRootM2() throws ResourceException {
		return this.repository.getMofPackageRootM2();
	} // end getMofPackageRootM2.

	/* (non-Javadoc)
	 * @see com.sap.ip.mmr.IConnection#getConnectionSpec()
	 */
	public ConnectionSpec getConnectionSpec() {
		return this.properties;
	} // end getConnectionSpec.
	
	/* (non-Javadoc)
     * @see com.sap.ip.mmr.IConnection#queryM1(java.util.List, com.sap.ip.mmr.search.QueryFilters, boolean)
     */
    public List queryM1(List qualifiedNameOfType, QueryFilters filters, boolean includeSubTypes) throws ResourceException {
        return this.repository.queryM1(qualifiedNameOfType, filters, includeSubTypes);
    } 
	
	/* (non-Javadoc)
	 * @see com.sap.ip.mmr.IConnection#queryM2(java.util.List, com.sap.ip.mmr.search.QueryFilters, boolean)
	 */
	public List queryM2(List qualifiedNameOfType, QueryFilters filters, boolean includeSubTypes) throws ResourceException {
		return this.repository.queryM2(qualifiedNameOfType, filters, includeSubTypes);
	} // end queryM2.

	/* (non-Javadoc)
	 * @see com.sap.ip.mmr.IConnection#createHierarchyM1(java.lang.String)
	 */
	public Hierarchy createHierarchyM1(String name) {
		// The leading 1 selects the M1 level.
		return this.repository.createHierarchy(1,name);
	} // end createHierarchyM1.

	/* (non-Javadoc)
	 * @see com.sap.ip.mmr.IConnection#getHierarchyM1(java.lang.String)
	 */
	public Hierarchy getHierarchyM1(String mofId) {
		return this.repository.getHierarchy(1,mofId);
	}
    
    /* (non-Javadoc)
     * @see com.sap.ip.mmr.IConnection#getHierarchyM1ByName(java.lang.String)
     */
    public Hierarchy getHierarchyM1ByName(String name) {
        // This calls the same lookup as getHierarchyM1, passing a name where that method passes a
        // MOF id.
        return this.repository.getHierarchy(1,name);
    }
	
	/* (non-Javadoc)
	 * @see com.sap.ip.mmr.IRepository#getWorkspacesAvailableM1()
	 */
	public List getWorkspacesAvailableM1() {
		return this.repository.getWorkspacesAvailableM1();
	}
	
	/* (non-Javadoc)
	 * @see com.sap.ip.mmr.IRepository#getWorkspacesAvailableM2()
	 */
	public List getWorkspacesAvailableM2() {
		return this.repository.getWorkspacesAvailableM2();
	}
    
    /* (non-Javadoc)
     * @see com.sap.ip.mmr.IConnection#getConnectionId()
     */
    public String getConnectionId() {
        return this.connectionId;
    }
    
    /* (non-Javadoc)
     * @see com.sap.ip.mmr.IConnection#resolveFilesM2(javax.jmi.model.ModelElement)
     */
    public Collection resolveFilesM2(ModelElement modelElement) {
    	return this.repository.resolveFilesM2(modelElement);
    }
    
    /* (non-Javadoc)
     * @see com.sap.ip.mmr.IConnection#resolveFilesM1(javax.jmi.reflect.RefObject)
     */
    public Collection resolveFilesM1(RefObject rbo) {
        return this.repository.resolveFilesM1(rbo);
    }
    
    /* (non-Javadoc)
     * @see com.sap.ip.mmr.IConnection#resolveQualifiedNameM2(java.util.List)
     */
    public ModelElement resolveQualifiedNameM2(List qualifiedName) {
    	return this.repository.resolveQualifiedNameM2(qualifiedName);
    }
    
    /* (non-Javadoc)
     * @see com.sap.ip.mmr.IConnection#runTask(java.lang.String, java.util.Map)
     */
    public boolean runTask(String classNameOfTask, Map properties) {
    	return this.repository.runTask(classNameOfTask, properties);
    }
    
    /* (non-Javadoc)
     * @see com.sap.ip.mmr.IConnection#selectM1(java.util.Collection, boolean)
     */
    public Collection selectM1(Collection mofIds, boolean forUpdate) {
    	return this.repository.selectM1(mofIds, forUpdate);
    }

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object obj) {
		boolean res = false;
		if (obj instanceof IConnection) {
			IConnection c = (IConnection)obj;
			// Equality and hashCode depend only on the connection ID, a GUID set in the
			// constructor, so two distinct instances are equal only if they share an ID. A
			// non-connection argument gives false.
			if (this.getConnectionId().compareTo(c.getConnectionId()) == 0)  {
				res = true;
			} else {
				res = false;
			}
		} // end if.
		return res;
	}

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        return this.getConnectionId().hashCode();
    }

	/* (non-Javadoc)
     * @see com.sap.ip.mmr.IConnection#getRepository()
     */
    public IRepository getRepository() {
        return repository;
    } 
    
    /* (non-Javadoc)
     * @see com.sap.ip.mmr.IConnection#isClosed()
     */
    public boolean isClosed() {
		return closed;
    } 
    
    /* (non-Javadoc)
     * @see com.sap.ip.mmr.IConnection#getMofPackageRootM3()
     */
    public MofPackage getMofPackageRootM3() throws ResourceException {
        // The M3 root is looked up under a fixed key and cast. The cast throws ClassCastException
        // if another type is stored under that key.
        return (MofPackage)this.repository.selectM3("MOF_PACKAGE_M3_ROOT");
    } 
    
    /* (non-Javadoc)
     * @see com.sap.ip.mmr.IConnection#createRefPackageM1(java.util.List)
     */
    public RefPackage createRefPackageM1(List qualifiedName) throws ResourceException {
		RefPackage topRefPck = this.getTopLevelPackageM1();
		String packageName = Utilities.getUtilities().encodeQualifiedName(qualifiedName);
		RefPackage refPck = topRefPck.refPackage(packageName);
		// The first request for a package name in this connection returns the package itself.
		// Every later request for the same name returns a new clone from the server.
		if (this.createdPackgesM1.contains(packageName)) {
			refPck = (RefPackage)RepositoryServer.getRepositoryServer().createCloneM1(this.repository, (IMMRObject)refPck);
		} else {
			this.createdPackgesM1.add(packageName);
		} // end if.
		return refPck;
    } 
    
    /* (non-Javadoc)
     * @see com.sap.ip.mmr.IConnection#getMofIdForQualifiedNameM1(java.lang.String)
     */
    public String getMofIdForQualifiedNameM1(String qualifiedName) {
        HashMapBidirectional map = this.repository.getMappingMofIdsQnM1();
        // An unknown qualified name gets a fresh GUID, which is stored in the repository's two-way
        // map. Later calls with that name then return the same id.
        String mofId = (String)map.getBackward(qualifiedName);
        if (mofId==null) {
            mofId = Utilities.getUtilities().getGUID();
            this.putMofIdAndQualifiedName(mofId,qualifiedName);
        }
        return mofId;
    } // end getMofIdForQualifiedNameM1. 
    
    /* (non-Javadoc)
     * @see com.sap.ip.mmr.IConnection#getQualifiedNameForMofIdM1(java.lang.String)
     */
    public String getQualifiedNameForMofIdM1(String mofId) {
        HashMapBidirectional map = this.repository.getMappingMofIdsQnM1();
        return (String)map.getForward(mofId);
    }
    
    /* (non-Javadoc)
     * @see com.sap.ip.mmr.IConnection#putMofIdAndQualifiedName(java.lang.String, java.lang.String)
     */
    public void putMofIdAndQualifiedName(String mofId, String qualifiedName) {
        HashMapBidirectional map = this.repository.getMappingMofIdsQnM1();
        map.put(mofId,qualifiedName);
    } // end putMofIdAndQualifiedName.  
    
    /* (non-Javadoc)
     * @see com.sap.ip.mmr.IConnection#incrementCounter(java.lang.String, java.lang.String)
     */
    public void incrementCounter(String nameOfComponent, String nameOfCounter) {
        // Counting is skipped while no PerformanceData is set.
        if (this.performanceData != null) {
            this.performanceData.incrementCounter(nameOfComponent, nameOfCounter);
        } // end if.
    }

	/* (non-Javadoc)
	 * @see com.sap.ip.mmr.IConnection#getPerformanceData()
	 */
	public PerformanceData getPerformanceData() {
		return performanceData;
	}

	/* (non-Javadoc)
	 * @see com.sap.ip.mmr.IConnection#setPerformanceData(com.sap.ip.mmr.foundation.PerformanceData)
	 */
	public void setPerformanceData(PerformanceData performanceData) {
		this.performanceData = performanceData;
	}
	
	/* (non-Javadoc)
	 * @see com.sap.ip.mmr.IConnection#getTimeLastDeployment()
	 */
	public long getTimeLastDeployment() {
		return this.repository.getTimeLastDeployment();
	}

	/* (non-Javadoc)
	 * @see com.sap.ip.mmr.IConnection#workspaceContentHasChanged(com.sap.ip.mmr.persistence.Workspace)
	 */
	public void workspaceContentHasChanged(Workspace workspace) {
		this.repository.workspaceContentHasChanged(workspace);
	}

}
