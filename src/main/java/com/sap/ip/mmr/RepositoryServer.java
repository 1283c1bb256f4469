/*
 * Routes reads and writes of M2-layer model elements, M1-layer objects and their association
 * records to registered persistence components, with a per-workspace cache in front of them.
 * getRepositoryServer builds one shared instance. Its initialize registers a database or
 * file-system component, a jar component and an optionally loaded extra component, and may start a
 * background thread that periodically runs the cache garbage collector. Writes first update the
 * caches of the connection's writable workspaces and record items in the commit/delete lists, then
 * call each writable component and collect failures rather than throwing. Most selects check the
 * caches, ask readable components for the rest, refill the caches and return clones bound to the
 * caller's repository. Transactions go through one TransactionController per connection id, layer
 * 1 before layer 2, and component exceptions are mostly logged and swallowed.
 */
package com.sap.ip.mmr;

import com.sap.exception.BaseException;
import com.sap.exception.BaseRuntimeException;
import com.sap.ip.mmr.dbmemory.Cache;
import com.sap.ip.mmr.dbmodel.Table;
import com.sap.ip.mmr.foundation.Association;
import com.sap.ip.mmr.foundation.AssociationsOfObject;
import com.sap.ip.mmr.foundation.ClassLoaderFactory;
import com.sap.ip.mmr.foundation.FileContent;
import com.sap.ip.mmr.foundation.HashMapBidirectional;
import com.sap.ip.mmr.foundation.Hierarchy;
import com.sap.ip.mmr.foundation.JavaSource;
import com.sap.ip.mmr.foundation.ListInstanceInfo;
import com.sap.ip.mmr.foundation.MMRResourceAccessor;
import com.sap.ip.mmr.foundation.ThreadInformation;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.fs.IRepositoryFS;
import com.sap.ip.mmr.fs.RepositoryFS;
import com.sap.ip.mmr.generate.javamodel.IJavaElement;
import com.sap.ip.mmr.jdo.JDODescriptor;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.Instantiator;
import com.sap.ip.mmr.m1layer.MMRObject;
import com.sap.ip.mmr.m2layer.IModelElement;
import com.sap.ip.mmr.m2layer.model.GeneralizableElementImpl;
import com.sap.ip.mmr.m2layer.model.ModelElementImpl;
import com.sap.ip.mmr.m2layer.model.MofClassImpl;
import com.sap.ip.mmr.m2layer.model.MofPackageImpl;
import com.sap.ip.mmr.persistence.PersistenceFSMultiWS;
import com.sap.ip.mmr.persistence.PersistenceJarMulti;
import com.sap.ip.mmr.persistence.Workspace;
import com.sap.ip.mmr.search.QueryFilters;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;

import javax.jmi.model.ModelElement;
import javax.jmi.model.VisibilityKindEnum;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefObject;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

public class RepositoryServer implements IRepositoryServer {

    /** The Java Trace and Logging Category for this class is set up to 'applications/MMR'. */
    public static final Category category = Category.getCategory(Category.APPLICATIONS, "/MMR");
    /** The Java Trace and Logging Location for this class is set up to 'com.sap.ip.mmr.RepositoryServer'. */
    protected static final Location location = Utilities.getUtilities().getLocation(RepositoryServer.class);

    /**
     * Bit values 1, 2, 4 and 8, each a separate power of two, so any mix of them can be added
     * together without two flags overlapping.
     */
    private static final int USE_PC_FS = 1; 
    private static final int USE_PC_DB = 2;
    private static final int USE_PC_JAR = 4;
    private static final int USE_OPTIONAL = 8;
    /**
     * Sum of the four flags, 1 + 2 + 4 + 8 = 15, a value with every one of the four bits set.
     */
    private static final int USE_PC = USE_PC_FS + USE_PC_DB + USE_PC_JAR + USE_OPTIONAL;

    /**
     * Shared instance handed out by getRepositoryServer; it is replaced by a new instance once its
     * finalized flag is set, and set to null when initialization throws.
     */
    private static IRepositoryServer repositoryServer;
    /**
     * Created on first use by getRepositoryFS from the shared server and the shared configuration;
     * writeJava, writeJDO, runTask and getResourceByName all go through it.
     */
    private static IRepositoryFS repositoryFS;
    /**
     * Created on first use by getConfiguration; its database type decides in getRepositoryDB which
     * database-style component is built and in initialize which cache lifetime is used.
     */
    private static Configuration configuration;

    /**
     * Database type that was in effect when repositoryDB was last built; getRepositoryDB discards
     * repositoryDB whenever the configured type differs from this value, and starts from -1 before
     * the first build.
     */
    private int dbType = -1;
    /**
     * Database, file-system or absent component chosen by getRepositoryDB; several methods compare
     * registered components against it by identity to decide their role.
     */
    private IPersistence repositoryDB;

    /**
     * Maps workspace name to its M2 element cache; getCacheM2 fills it lazily. Element caches
     * receive the timeToLive lifetime, while the two association caches are built without it.
     */
    private Map cacheM2 = new HashMap(); // <class com.sap.ip.mmr.dbmemory.Cache>
    private Map cacheM2Assoc = new HashMap(); // <class com.sap.ip.mmr.dbmemory.Cache>
    private Map cacheM1 = new HashMap(); // <class com.sap.ip.mmr.dbmemory.Cache>
    private Map cacheM1Assoc = new HashMap(); // <class com.sap.ip.mmr.dbmemory.Cache>

    /**
     * Maps an encoded qualified name to the model element resolved for it by
     * resolveQualifiedNameM2. Only resolved names are stored, and only finalizer clears this map;
     * clearCaches leaves it alone.
     */
    private Map qualifiedNamesMap = new HashMap(); // <String, javax.jmi.model.ModelElement>

    // persistence components
    private List pcsM2 = new ArrayList(); // <class com.sap.ip.mmr.RepositoryServer.PersistenceComponent> 
    /**
     * Every registered component is added to pcsM1, and pcsM2 also receives it when it is a
     * file-system, jar or database component. getPCsOfConnection filters pcsM1 by workspace but
     * returns pcsM2 as is.
     */
    private List pcsM1 = new ArrayList(); // <class com.sap.ip.mmr.RepositoryServer.PersistenceComponent>

    // top level package
    private MofPackageImpl topLevelMofPackageM2;

    // the collections used for commit and rollback
    private Collection commitedModelElements = new LinkedList(); // com.sap.ip.mmr.m2layer.IModelElement
    /**
     * The four lists collect what was inserted or deleted since the last transactionCommit. Commit
     * clears all four, deleteM2All and deleteM1All clear their own layer's pair, finalizer clears
     * them all, and rollback leaves them as they are.
     */
    private Collection commitedObjects = new LinkedList();
    private Collection deletedModelElements = new LinkedList(); // com.sap.ip.mmr.m2layer.IModelElement
    private Collection deletedObjects = new LinkedList();

    /**
     * Lifetime passed to each newly built M1 and M2 element cache. initialize replaces it with
     * timeToLiveServer when the configured database type is nonzero; caches created before that
     * keep the old value.
     */
    private long timeToLive = 3153600000000L;
    /**
     * 5 * 60 = 300, the lifetime used instead of timeToLive when a database type is configured.
     */
    private static final long timeToLiveServer = 5 * 60;

    /**
     * Set by initialize and again after each run of the deploy-to-database task; callers read it
     * through getTimeLastDeployment.
     */
    private long timeLastDeployment;

    /**
     * Built lazily by getJndiInitialContext; stays null when creating it throws NamingException,
     * so the next call tries again.
     */
    private Context jndiInitialContext;

    /**
     * Created empty on the first getProperties call and returned thereafter.
     */
    private Properties properties;
    /**
     * Holds the TransactionController of each connection, keyed by connection id; entries are
     * created by getTransactionController and removed in connectionClosed.
     */
    private Map transactionControllers = new HashMap(); // TransactionController by connection id
    /**
     * Time string captured in the constructor and shown formatted by getState.
     */
    private String timeOfCreation;

    /**
     * Static, so every RepositoryServer instance shares it; maps a thread's tuid to its
     * ThreadInformation, and getState lists its values.
     */
    private static Map threads = new HashMap(); // <ThreadInformation>

    /**
     * Set up in initialize; createInstanceM1 rebinds it to each caller's connection before
     * creating an instance.
     */
    private Instantiator instantiatorM1;

    /**
     * Guards initialize so its setup runs once per instance.
     */
    private boolean initialized = false;

    /**
     * Set by finalizer through setFinalized; getRepositoryServer checks it to decide whether to
     * build a new instance.
     */
    private boolean finalized = false;

    /**
     * Background collector started only when the database component is the relational one;
     * finalizer detaches it.
     */
    private ThreadGC threadGC;

    /**
     * Constructor
     */
    protected RepositoryServer() {
        super();
        // The creation time is recorded once so getState can report when this instance was made;
        // construction is protected and normally happens inside getRepositoryServer.
        timeOfCreation = Utilities.getUtilities().getTimeSAPInternalFormat();
    }

    /**
     * Returns the Java Trace and Logging category.
     */
    public static Category getCategory() {
        return category;
    }

    /**
     * Adds a given log to category 'category' as well as to all persistence components which where registered registered at a
     * RepositoryServer instance that is available at the time of calling this method.
     * 
     * @param log
     *            The log to be added.
     */
    public void addLog(Log log) {
        if (log != null) {
            // Removing first keeps the log from being attached twice to the category or to any
            // component when addLog is called repeatedly with the same log.
            removeLog(log);
            getCategory().addLog(log);
            // The category's severity follows the log just added, so when several logs are added
            // the last one decides.
            getCategory().setEffectiveSeverity(log.getEffectiveSeverity());
            // Only components registered at this moment receive the log; components registered
            // later are not given it.
            Iterator iter = pcsM2.iterator();
            while (iter.hasNext()) {
                PersistenceComponent pc = (PersistenceComponent) iter.next();
                pc.getComponent().addLog(log);
            }
            iter = pcsM1.iterator();
            while (iter.hasNext()) {
                PersistenceComponent pc = (PersistenceComponent) iter.next();
                pc.getComponent().addLog(log);
            }
        }
    }

    /**
     * Removes a given log from category 'category' as well as from all persistence components which where registered at this
     * RepositoryServer instance.
     * 
     * @param log
     *            The log to be removed.
     */
    public void removeLog(Log log) {
        String method = "removeLog(Log log)";
        if (log != null) {
            try {
                // A failure to detach from the category is logged but does not stop the log being
                // removed from the persistence components below.
                getCategory().removeLog(log);
            } catch (Exception e) {
                if (e instanceof BaseException)
                    ((BaseException) e).log();
                else {
                    category.error(location, method, MMRResourceAccessor.getInstance().getMessageText("0003"), new Object[] { e
                        .toString()});
                }
            }
            Iterator iter = pcsM2.iterator();
            while (iter.hasNext()) {
                PersistenceComponent pc = (PersistenceComponent) iter.next();
                pc.getComponent().removeLog(log);
            }
            iter = pcsM1.iterator();
            while (iter.hasNext()) {
                PersistenceComponent pc = (PersistenceComponent) iter.next();
                pc.getComponent().removeLog(log);
            }
        }
    }

    /**
     * Writes the exception's summary as one entry and its full stack trace, rendered into an
     * in-memory stream, as a second entry under the same method name.
     */
    private static void writeExceptionToCategory(String method, Exception e) {
    	category.errorT(location,method,e.toString());
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        PrintStream ps = new PrintStream(baos);
        e.printStackTrace(ps);
        category.errorT(location,method,baos.toString());
    }

    /**
     * Same two-entry logging as writeExceptionToCategory, needed separately because Error is not a
     * subclass of Exception.
     */
    private static void writeErrorToCategory(String method, Error e) {
    	category.errorT(location,method,e.toString());
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        PrintStream ps = new PrintStream(baos);
        e.printStackTrace(ps);
        category.errorT(location,method,baos.toString());    	
    }

    /**
     * Builds a method label from the component's full class name, "::" and the given name, e.g.
     * PersistenceJarMulti's full class name followed by "::transactionCommit()".
     */
    private static String getMethodNamePc(PersistenceComponent pc, String method) {
        return (new StringBuffer()).append(pc.getComponent().getClass().getName()).append("::").append(method).toString();
    }
    
    /**
     * Returns the controller stored for the connection's id and creates and stores one on first
     * use. A null connection yields null, so callers here test for null first.
     */
    protected TransactionController getTransactionController(IConnection con) {
    	if (con == null)
    		return null;
    	TransactionController tc = (TransactionController) this.transactionControllers.get(con.getConnectionId());
    	if (tc == null) {
    		tc = new TransactionController(con);
    	    this.transactionControllers.put(con.getConnectionId(),tc);
    	}
    	return tc;
    }

    /**
     * Returns the M2-layer cache. Creates te cache if it did not exist.
     * 
     * @return The M2-layer cache of this instance.
     */
    protected synchronized Cache getCacheM2(String workspace) {
    	// Synchronized together with the other getters, so two threads asking for the same new
    	// workspace cannot each create and store a separate cache.
    	Cache cache = (Cache) cacheM2.get(workspace);
    	if (cache == null) {
    		// 64 * 1024 = 65536 is passed as the first constructor argument, the same for all four
    		// cache kinds; only element caches also get the lifetime.
    		cache = new Cache(64 * 1024, this.timeToLive);
    		this.cacheM2.put(workspace,cache);
    	}
        return cache;
    }

    /**
     * Returns the M2-layer association cache. Creates the cache if it did not exist.
     * 
     * @return The M2-layer association cache of this instance.
     */
    protected synchronized Cache getCacheM2Assoc(String workspace) {
    	Cache cache = (Cache) cacheM2Assoc.get(workspace);
    	if (cache == null) {
    		// Association caches take only the 65536 argument and no lifetime; they are emptied by
    		// garbageCollector, clear calls and workspaceContentHasChanged.
    		cache = new Cache(64 * 1024);
    		this.cacheM2Assoc.put(workspace,cache);
    	}
        return cache;
    }

    /**
     * Returns the M1-layer cache. Creates te cache if it did not exist.
     * 
     * @return The M1-layer cache of this instance.
     */
    protected synchronized Cache getCacheM1(String workspace) {
    	Cache cache = (Cache) cacheM1.get(workspace);
    	if (cache == null) {
    		cache = new Cache(64 * 1024, this.timeToLive);
    		this.cacheM1.put(workspace,cache);
    	}
    	return cache;
    }

    /**
     * Returns the M1-layer association cache. Creates the cache if it did not exist.
     * 
     * @return The M1-layer association cache of this instance.
     */
    protected synchronized Cache getCacheM1Assoc(String workspace) {
    	Cache cache = (Cache) cacheM1Assoc.get(workspace);
    	if (cache == null) {
    		cache = new Cache(64 * 1024);
    		this.cacheM1Assoc.put(workspace,cache);
    	}
        return cache;
    }

    /**
     * Returns the RepositoryServer instance of this host. Creates the RepositoryServer if it did not exist.
     * 
     * @return The RepositoryServer instance of this host.
     */
    public static IRepositoryServer getRepositoryServer() {
        String method = "getRepositoryServer()";
        location.entering(method);
        // A finalized instance is dropped so that the call below builds a fresh server instead of
        // handing out one whose caches and components were shut down.
        if (repositoryServer != null && repositoryServer.isFinalized()) {
            repositoryServer = null;
        }
        if (repositoryServer == null) {
            repositoryServer = new RepositoryServer();
            try {
                // When initialization throws, the exception is logged and null is returned; the
                // next call will try to build the server again.
                repositoryServer.initialize();
            } catch (BaseRuntimeException e) {
                e.log();
                repositoryServer = null;
            } catch (BaseException e) {
                e.log();
                repositoryServer = null;
            }
        }
        location.exiting(method);
        return repositoryServer;
    }

    /**
     * Return's the instances of the configuration as read from the properties.
     * 
     * @return an instance of the configuration of this system.
     */
	public static Configuration getConfiguration() {
		if (RepositoryServer.configuration == null) {
			RepositoryServer.configuration = new Configuration();
		}
		return RepositoryServer.configuration;
	}

    /**
     * Return's the instances of the IRepositoryFS (useful for deployment).
     * 
     * @return an instance of the IRepositoryFS for this system.
     */
	public static IRepositoryFS getRepositoryFS() {
		if (RepositoryServer.repositoryFS == null) {
			// Building the file-system helper calls getRepositoryServer, so the first call here
			// can also trigger server initialization.
			RepositoryServer.repositoryFS = new RepositoryFS(RepositoryServer.getRepositoryServer(), RepositoryServer.getConfiguration());
		}
		return RepositoryServer.repositoryFS;
	}

    public synchronized void finalizer() {
        String method = "finalizer";
        location.entering(method);
        // Gathering both lists into a HashSet means a component registered in both is finalized
        // once, since wrappers compare and hash by their guid.
        Set pcs = new HashSet();
        pcs.addAll(pcsM1);
        pcs.addAll(pcsM2);
        Iterator iter = pcs.iterator();
        while (iter.hasNext()) {
            PersistenceComponent pc = (PersistenceComponent) iter.next();
            try {
                pc.getComponent().finalizer();
            } catch (BaseRuntimeException e) {
                e.log();
            } catch (BaseException e) {
                e.log();
            }
        }
        // Marks the instance held in the static field, which getRepositoryServer then replaces on
        // its next call.
        repositoryServer.setFinalized(true);
        this.cacheM2.clear();
        this.cacheM2Assoc.clear();
        this.cacheM1.clear();
        this.cacheM1Assoc.clear();
        this.qualifiedNamesMap.clear();
        this.commitedModelElements.clear();
        this.commitedObjects.clear();
        this.deletedModelElements.clear();
        this.deletedObjects.clear();
        this.topLevelMofPackageM2 = null;
        // Clearing the collector's server reference makes its run loop end once the current sleep
        // finishes.
        if (this.threadGC != null) {
        	this.threadGC.setRepositoryServer(null);
        	this.threadGC = null;
        }
        location.exiting();
    }

    public boolean isFinalized() {
        return this.finalized;
    }

    public void setFinalized(boolean newValue) {
        this.finalized = newValue;
    }
    
    /**
     * Should be called when a connection is closed. Freeing resources associated with this connection.
     * 
     * @param connection
     *                  The connection which is clsoed.
     */
    public void connectionClosed(IConnection connection) {
        if (connection == null) {
            return;
        }
        // Layer-2 components are told about the closed connection first, then the writable layer-1
        // components; exceptions from one component do not stop the others.
        List l = getPCsOfConnection(2, true, connection);
        if (l == null) {
            return;
        }
        Iterator iter = l.iterator();
        while (iter.hasNext()) {
            PersistenceComponent pc = (PersistenceComponent) iter.next();
            try {
            	pc.getComponent().connectionClosed(connection);
            } catch (BaseRuntimeException e) {
                e.log();
            } catch (BaseException e) {
                e.log();
            }
        }
        iter = getPCsOfConnection(1, true, connection).iterator();
        while (iter.hasNext()) {
            PersistenceComponent pc = (PersistenceComponent) iter.next();
            try {
                pc.getComponent().connectionClosed(connection);
            } catch (BaseRuntimeException e) {
                e.log();
            } catch (BaseException e) {
                e.log();
            }
        }
        // After the components, the connection's class loader and transaction controller are
        // dropped, and a cache collection pass runs.
        ClassLoaderFactory.getClassLoaderFactory().removeClassLoader(connection);
        transactionControllers.remove(connection.getConnectionId());
        this.garbageCollector();
    }

    /**
     * @return the timeToLive
     */
    public long getTimeToLive() {
		return timeToLive;
	}

    /**
     * The garbage collector for the m2-caches and m1-caches. Associations of collected instances are removed from the
     * association caches.
     */
    protected synchronized void garbageCollector() {
    	// For each workspace, the element cache's garbageCollector returns the entries it dropped,
    	// and those same entries are then removed from that workspace's association cache so no
    	// association outlives its instance.
    	Iterator iter = this.cacheM2.keySet().iterator();
    	while (iter.hasNext()) {
    		String workspace = (String) iter.next();
	        // The workspace key was taken from the map, so this getter returns the existing cache;
	        // the association getter below may create an empty one.
	        Cache c = this.getCacheM2(workspace);
	        Collection col = c.garbageCollector();
	        if (col.size() > 0) {
	        	Cache ca = this.getCacheM2Assoc(workspace);
	            ca.remove(col);
	        }
    	}
    	iter = this.cacheM1.keySet().iterator();
    	while (iter.hasNext()) {
    		String workspace = (String) iter.next();
	        Cache c = this.getCacheM1(workspace);
	        Collection col = c.garbageCollector();
	        if (col.size() > 0) {
	        	Cache ca = this.getCacheM1Assoc(workspace);
	        	ca.remove(col);
	        }
    	}
    }

    /**
     * deletes all objects from the caches and the cached assoctionsList, thereby forcing a realod when the objects or the association
     * informations is used next time.
     */
    public synchronized void clearCaches() {
    	// Empties every cache but keeps the per-workspace map entries. The qualified-name map and
    	// the root package are untouched, so they keep serving old values.
    	Iterator iter = this.cacheM2.values().iterator();
    	while (iter.hasNext()) {
    		Cache c = (Cache) iter.next();
    		c.clear();
    	}
    	iter = this.cacheM2Assoc.values().iterator();
    	while (iter.hasNext()) {
    		Cache c = (Cache) iter.next();
    		c.clear();
    	}
    	iter = this.cacheM1.values().iterator();
    	while (iter.hasNext()) {
    		Cache c = (Cache) iter.next();
    		c.clear();
    	}
    	iter = this.cacheM1Assoc.values().iterator();
    	while (iter.hasNext()) {
    		Cache c = (Cache) iter.next();
    		c.clear();
    	}
    }

    /**
     * Signals the RepositoryServer that a new transaction is beign opened and gives the RepositoryServer opportunity to initialize
     * resources for this transaction. A connection must have exactly one transaction opened at a tim.
     * 
     * @param connection
     *            The connection on behalf of which the transaction is beign opened.
     * @return true for success
     */
    public boolean transactionBegin(IConnection connection) {
    	// Starts the transaction on the writable layer-1 components and then on layer 2; a null
    	// connection does nothing and still returns true.
    	if (connection != null) {
    		this.getTransactionController(connection).transactionBegin(1);
    		this.getTransactionController(connection).transactionBegin(2);
    	}
        return true;
    }

    /**
     * Signals the RepositoryServer that all modifications, done by given connection since the beginning of the transaction, should be
     * stored in persistent state. Transaction are still active at the end of this method call. Therefore this method can be used to
     * check transaction constraints.
     * 
     * @param connection
     *            The connection instance which issued this method call.
     * @param modelElementsInsert
     *            The newly created model elements.
     * @param modelElementsAssocInsert
     *            The created model elements associations.
     * @param modelElementsDelete
     *            The deleted model elements.
     * @param objectInsert
     *            The newly created objects.
     * @param objectAssocInsert
     *            The created object associations.
     * @param objectsDelete
     *            The deleted objects.
     * @return true- if commit was successfull false - otherwise
     */
    public boolean transactionBeforeCommit(IConnection connection, Collection modelElementsInsert, Map modelElementsAssocInsert, Collection modelElementsDelete, 
    		Collection objectInsert, Map objectAssocInsert, Collection objectsDelete) throws BaseException, BaseRuntimeException {
    	// Only layer-1 components are asked; the result is true when the connection is null,
    	// otherwise what the controller reports.
    	boolean res = true;
    	if (connection != null) {
    		res = this.getTransactionController(connection).transactionBeforeCommit(
    				1,
    				modelElementsInsert, 
    				modelElementsAssocInsert,
    				modelElementsDelete,
    				objectInsert,
    				objectAssocInsert,
    				objectsDelete);
    	}
        return res;
    }

    /**
     * Signals the RepositoryServer that all modifications, done by given connection since the beginning of the transaction, should be
     * stored in persistent state. Transaction are closed at the end of this methods' call, and can be started again, by calling method
     * transactionBegin.
     * 
     * @param connection
     *            The connection instance which issued this method call.
     * @return true - if commit was successfull false - otherwise
     */
    public boolean transactionCommit(IConnection connection) {
    	// Commits layer 1 then layer 2, then empties the four tracking lists, which happens even
    	// for a null connection; the result is true in every case.
    	if (connection != null) {
    		this.getTransactionController(connection).transactionCommit(1);
    		this.getTransactionController(connection).transactionCommit(2);
    	}
        this.commitedModelElements.clear();
        this.commitedObjects.clear();
        this.deletedModelElements.clear();
        this.deletedObjects.clear();
        return true;
    }

    /**
     * Signals the RepositoryServer that all modifications, done by given connection since the beginning of the transaction, should be
     * ignored. Transaction are closed at the end of this methods' call, and can be started again, by calling method transactionBegin.
     * 
     * @param connection
     *            The connection instance which issued this method call.
     * @return true for success
     */
    public boolean transactionRollback(IConnection connection) {
    	// Rolls back layer 1 then layer 2; the tracking lists are left unchanged.
    	if (connection != null) {
    		this.getTransactionController(connection).transactionRollback(1);
    		this.getTransactionController(connection).transactionRollback(2);
    	}
        return true;
    }

    /**
     * Returns the M3-layer model element identified by given mof-id.
     * 
     * @param connection
     *            The connection used to search.
     * @param mofId
     *            The mof-id of the M3-layer model element to search for.
     * @return The M3-layer model element or null.
     */
    public RefObject selectM3(IConnection connection, String mofId) {
        // Returns null in every case, and so do the other two M3 lookups below.
        return null;
    }

    /**
     * Returns the association identified by given association id. If both mof ids are not null, then only associations between elements
     * identified by these mof ids will be returned. At least one mof id (source id or target id) should be provided.
     * 
     * @param connection
     *            The connection used to search.
     * @param associationId
     *            The associaton id of the M3-layer association to search for.
     * @param mofId
     *                   The mof-id of the object.
     * @return association pairs in nested sets or null
     */
    public AssociationsOfObject selectM3Assoc(IConnection connection, String associationId, String mofId) {
        return null;
    }

    /**
     * Returns the M3-layer model element (class or package) identified by given qualified name.
     * 
     * @param connection
     *            The connection used to search.
     * @param qualifiedName
     *            The qualified name of the element to search for, e.g. 'Rose/UML/Foundation/Core/Class'
     * @return The M3-layer model element identified by given qualified name or null.
     */
    public RefObject selectM3ByName(IConnection connection, String qualifiedName) {
        return null;
    }
    
    /**
     * Deletes a collection of meta model objects from repository.
     * 
     * @param connection
     *            The connection issueing this method call.
     * @param modelElements
     *            Metamodel-objects to be removed.
     * @return Collection <ModelElement> with meta-model elements which failed to be deleted or null.
     */
    public Collection deleteM2(IConnection connection, Collection modelElements) {
        // Stays null unless some component reports failed elements, so a null result means no
        // failure was reported; a null or empty input also yields null.
        Collection colFailed = null;
        if (modelElements != null && modelElements.size() > 0) {
            String method = "deleteM2";
            location.entering(method);
            // cache
            Iterator iWs = connection.getConnectionSpec().getWorkspacesM2().iterator();
            while (iWs.hasNext()) {
	        	Workspace w = (Workspace) iWs.next();
	        	if (w.isReadOnly())
	        		continue;
		        Cache cache = getCacheM2(w.getName());
		        Iterator iter = modelElements.iterator();
		        while (iter.hasNext()) {
		            ModelElement me = (ModelElement) iter.next();
		            cache.remove(me.refMofId());
		        }
            }
            // persistence components
            Iterator iter = getPCsOfConnection(2, true, connection).iterator();
            while (iter.hasNext()) {
                PersistenceComponent pc = (PersistenceComponent) iter.next();
                Collection c = null;
                try {
                    c = pc.getComponent().deleteM2(connection, modelElements);
                } catch (BaseRuntimeException e) {
                    e.log();
                } catch (BaseException e) {
                    e.log();
                }
                if (c != null) {
                    if (colFailed == null) {
                        colFailed = new LinkedList();
                    }
                    colFailed.addAll(c);
                }
            }
            // All requested elements are recorded as deleted even if some component reported them
            // as failed.
            if (modelElements != null) {
                deletedModelElements.addAll(modelElements);
            }
            location.exiting();
            return colFailed;
        }
        return colFailed;
    }

    /**
     * Deletes a collection of meta model associations from repository.
     * 
     * @param connection
     *            The connection issueing this method call.
     * @param mofIds
     *            Mof-ids of the model elements whose associations are to be removed.
     * @return true - if all model assoc were successfully deleted
     */
    public boolean deleteM2Assoc(IConnection connection, Collection mofIds) {
        if (mofIds != null && mofIds.size() > 0) {
            String method = "deleteM2Assoc";
            location.entering(method);
            // cache
            Iterator iWs = connection.getConnectionSpec().getWorkspacesM2().iterator();
            while (iWs.hasNext()) {
	        	Workspace w = (Workspace) iWs.next();
	        	if (w.isReadOnly())
	        		continue;
		        Cache cache = getCacheM2Assoc(w.getName());
		        Iterator iter = mofIds.iterator();
		        while (iter.hasNext()) {
		            String mofId = (String) iter.next();
		            cache.remove(mofId);
		        }
            }
            boolean flag = true;
            Iterator iter = getPCsOfConnection(2, true, connection).iterator();
            // Stops at the first component that returns false. A component that throws leaves flag
            // at its previous value, so the loop goes on; e.g. true, false means the third
            // component is never called.
            while (iter.hasNext() && flag) {
                PersistenceComponent pc = (PersistenceComponent) iter.next();
                try {
                    flag = pc.getComponent().deleteM2Assoc(connection, mofIds);
                } catch (BaseRuntimeException e) {
                    e.log();
                } catch (BaseException e) {
                    e.log();
                }
                if (!flag) {
                    category.errorT(location, method, MMRResourceAccessor.getInstance().getMessageText(connection, "1013"), new Object[] {pc.getComponent()});
                }
            }
            location.exiting();
            return flag;
        }
        return true;
    }

    /**
     * Deletes all metamodels from repository.
     * 
     * @param connection
     *            The connection issueing this method call.
     */
    public void deleteM2All(IConnection connection) {
        // A null connection skips the cache clearing, but the components are still called with
        // that null connection.
        if (connection != null) {
        	Iterator iWs = connection.getConnectionSpec().getWorkspacesM2().iterator();
        	while (iWs.hasNext()) {
	        	Workspace w = (Workspace) iWs.next();
	        	if (w.isReadOnly())
	        		continue;
		        this.getCacheM2(w.getName()).clear();
		        this.getCacheM2Assoc(w.getName()).clear();
        	}
        }
        // Dropping the root package makes selectMofPackageRootM2 build it again on its next call.
        this.topLevelMofPackageM2 = null;
        this.commitedModelElements.clear();
        this.deletedModelElements.clear();
        Iterator iter = this.getPCsOfConnection(2, true, connection).iterator();
        while (iter.hasNext())  {
            PersistenceComponent pc = (PersistenceComponent) iter.next();
            try {
            	pc.getComponent().deleteM2All(connection);
            } catch (BaseRuntimeException e) {
                e.log();
            } catch (BaseException e) {
                e.log();
            }
        }
    }

    /**
     * Deletes all model elements from repository.
     * 
     * @param connection
     *            The connection issueing this method call.
     */
    public void deleteM1All(IConnection connection) {
        if (connection != null) {
        	Iterator iWs = connection.getConnectionSpec().getWorkspacesM1().iterator();
        	while (iWs.hasNext()) {
	        	Workspace w = (Workspace) iWs.next();
	        	if (w.isReadOnly())
	        		continue;
		        getCacheM1(w.getName()).clear();
		        getCacheM1Assoc(w.getName()).clear();
        	}
        }
        this.commitedObjects.clear();
        this.deletedObjects.clear();
        // Writable layer-1 components are each asked to delete everything; their exceptions are
        // logged and the loop continues.
        Iterator iter = this.getPCsOfConnection(1, true, connection).iterator();
        while (iter.hasNext())  {
            PersistenceComponent pc = (PersistenceComponent) iter.next();
            try {
            	pc.getComponent().deleteM1All(connection);
            } catch (BaseRuntimeException e) {
                e.log();
            } catch (BaseException e) {
                e.log();
            }
        }
    }

    /**
     * Inserts a collection of MOF model elements.
     * 
     * @param connection
     *            The connection issueing this method call.
     * @param modelElements
     *            Metamodel-objects to be stored.
     * @return Collection with Metamodel elements which where not inserted or null if no problems occured.
     */
    public Collection insertM2(IConnection connection, Collection modelElements) {
        if (modelElements != null && modelElements.size() > 0) {
            String method = "insertM2(IConnection connection, Collection modelElements)";
            location.entering(method);
            
            // cache
            Iterator iWs = connection.getConnectionSpec().getWorkspacesM2().iterator();
            // Caches of writable workspaces receive every element, including unchanged ones that
            // are not passed on to persistence below.
            while (iWs.hasNext()) {
	        	Workspace w = (Workspace) iWs.next();
	        	if (w.isReadOnly())
	        		continue;
	            getCacheM2(w.getName()).putAll(modelElements);
            }
            
            // handle the newly inserted model elements
            LinkedList mes = new LinkedList();
            // Only elements whose state is not UNCHANGED are stamped with the current time and
            // user and sent on. The creation fields are filled only when createdAt is still null,
            // so re-inserting keeps the original creator.
            Iterator iter = modelElements.iterator();
            while (iter.hasNext()) {
                IModelElement me = (IModelElement) iter.next();
                if (me.getState() != StateEnum.STATE_UNCHANGED) {
	                me.setLastChangedAt(Utilities.getUtilities().getTimeSAPInternalFormat());
	                me.setLastChangedBy(connection.getConnectionSpec().getUserName());
	                if (me.getCreatedAt() == null) {
	                	me.setCreatedAt(Utilities.getUtilities().getTimeSAPInternalFormat());
	                	me.setCreatedBy(connection.getConnectionSpec().getUserName());
	                }
	                mes.add(me);
                }
            }
            // The changed elements are recorded for commit tracking before the read-only test, so
            // a read-only connection still caches and records them but persists nothing and gets
            // null.
            commitedModelElements.addAll(mes);

            if (connection.getConnectionSpec().isReadOnly()) {
                location.exiting();
                return null;
            }

            Collection col = this.insertM2PersistenceOnly(connection,mes);
            location.exiting();
            return col;
        }
        return null;
    }

    /**
     * Inserts a collection of MOF model elements into the persistent store. This method will not change the cache nor the attributes's
     * last changed at and by.
     * 
     * @param connection
     *            The connection issueing this method call.
     * @param modelElements
     *            Collection of models elements to be inserted.
     * @return Collection with Metamodel elements which where not inserted or null if no problems occured.
     */
    private Collection insertM2PersistenceOnly(IConnection connection, Collection modelElements) {
        String method = "insertM2PersistenceOnly(IConnection connection, Collection modelElements)";
        // Returns null for a read-only connection or an empty input, the same value that means no
        // failure.
        if (connection.getConnectionSpec().isReadOnly() || modelElements == null || modelElements.size() < 1)
            return null;
        Collection colFailed = null;
        Iterator iter1 = getPCsOfConnection(2, true, connection).iterator();
        while (iter1.hasNext()) {
            PersistenceComponent pc = (PersistenceComponent) iter1.next();
            Collection c = null;
            try {
                c = pc.getComponent().insertM2(connection, modelElements);
            } catch (BaseRuntimeException e) {
                e.log();
            } catch (BaseException e) {
                e.log();
            }
            // Each component that reports failures adds them to the merged result and gets its own
            // error entry.
            if (c != null) {
                if (colFailed == null) {
                    colFailed = new LinkedList();
                }
                colFailed.addAll(c);
                category.errorT(location, method, MMRResourceAccessor.getInstance().getMessageText(connection, "1013"), new Object[] {pc.getComponent()});
            }
        }
        return colFailed;
    }

    /**
     * Inserts a collection of MOF model associations.
     * 
     * @param connection
     *            The connection issueing this method call.
     * @param aoos
     *            AssociationsOfObjects referencing the model elements, e.g. pairs: source - target
     * @return true - if all model assoc were successfully inserted
     */
    public boolean insertM2Assoc(IConnection connection, Map aoos) {
        boolean flag = true;
        if (aoos != null && aoos.size() > 0) {
            String method = "insertM2Assoc";
            location.entering(method);
            // populate last changed informations
            Iterator i = aoos.values().iterator();
            // Every record is stamped with the current time and user before caching and
            // persisting.
            while (i.hasNext()) {
            	AssociationsOfObject aoo = (AssociationsOfObject) i.next();
            	aoo.setLastChangedAt(Utilities.getUtilities().getTimeSAPInternalFormat());
            	aoo.setLastChangedBy(connection.getConnectionSpec().getUserName());
            }
            // put to cache
            Map aoosV = new HashMap(aoos.size());
            Iterator iter = aoos.values().iterator();
            while (iter.hasNext()) {
                AssociationsOfObject aoo = (AssociationsOfObject) iter.next();
                aoosV.put(aoo.getMofId(), aoo);
            }
            Iterator iWs = connection.getConnectionSpec().getWorkspacesM2().iterator();
            while (iWs.hasNext()) {
	        	Workspace w = (Workspace) iWs.next();
	        	if (w.isReadOnly())
	        		continue;
	            getCacheM2Assoc(w.getName()).putAll(aoosV);
            }
            if (connection.getConnectionSpec().isReadOnly()) {
                location.exiting();
                return true;
            }
            // persistence
            iter = getPCsOfConnection(2, true, connection).iterator();
            // Stops at the first component that returns false; the read-only test above returns
            // true without touching persistence.
            while (iter.hasNext() && flag) {
                PersistenceComponent pc = (PersistenceComponent) iter.next();
                try {
                    flag = pc.getComponent().insertM2Assoc(connection, aoos);
                } catch (BaseRuntimeException e) {
                    e.log();
                } catch (BaseException e) {
                    e.log();
                }
                if (!flag) {
                    category.errorT(location, method, MMRResourceAccessor.getInstance().getMessageText(connection, "1013"), new Object[] {pc.getComponent()});
                }
            }
            location.exiting();
            return flag;
        }
        return true;
    }

    /**
     * Selects MOF model elements from connected sources.
     * 
     * @param connection
     *            The connection issueing this method call.
     * @param mofIdsOrModelElements
     *            Collection of strings (MOF-ids) or models elements.
     * @return Metamodel model elements.
     */
    public Collection selectM2(IConnection connection, Collection mofIdsOrModelElements, boolean forUpdate) {
    	// A null component means every readable layer-2 component may be asked.
    	return selectM2(connection, mofIdsOrModelElements, forUpdate, null);
    }
    
    /**
     * Selects MOF model elements from connected sources.
     * 
     * @param connection
     *            The connection issueing this method call.
     * @param mofIdsOrModelElements
     *            Collection of strings (MOF-ids) or models elements.
     * @param forUpdate
     *            The elements should be selected for update.
     * @param pC
     *            Persistence component (used internally only).
     * @return Metamodel model elements.
     */
    public Collection selectM2(IConnection connection, Collection mofIdsOrModelElements, boolean forUpdate, PersistenceComponent pC) {
        if (mofIdsOrModelElements != null && mofIdsOrModelElements.size() > 0) {
            String method = "selectM2";
            location.entering(method);
            // cache
            Collection colSelected = new LinkedList();
            // Normalizes the input into a set of mof-id strings: model elements give their ids,
            // duplicates collapse, and entries of any other type are ignored.
            HashSet mofIds = new HashSet(mofIdsOrModelElements.size());
            Iterator iter = mofIdsOrModelElements.iterator();
            while (iter.hasNext()) {
                Object o = iter.next();
                if (o instanceof String) {
                    mofIds.add(o);
                } else if (o instanceof IModelElement) {
                    mofIds.add(((IModelElement) o).refMofId());
                }
            }
            // Each workspace cache is checked in turn. Hits are removed from mofIds, so later
            // workspaces and the components see only the ids still missing.
            Iterator iWs = connection.getConnectionSpec().getWorkspacesM2().iterator();
            while (iWs.hasNext()) {
	        	Workspace w = (Workspace) iWs.next();
		        Cache cache = getCacheM2(w.getName());
		        iter = mofIds.iterator();
		        while (iter.hasNext()) {
		            String mofId = (String) iter.next();
		            // The artificial root id is served by selectMofPackageRootM2 instead of the
		            // cache; if the connection has no M2 workspaces this loop never runs and the
		            // id goes to the components.
		            if (mofId.equals("MOF_PACKAGE_M2_ROOT")) {
		                colSelected.add(this.selectMofPackageRootM2(connection));
		                iter.remove();
		                continue;
		            }
		            IModelElement me = (IModelElement) cache.get(mofId);
		            if (me != null) {
		                colSelected.add(me);
		                iter.remove();
		            }
		        }
            }
		    // persistence components
            if (mofIds.size() > 0) {
	            // Components are asked in list order; a non-null pC limits the search to that one
	            // component, matched by guid.
	            iter = getPCsOfConnection(2, false, connection).iterator();
	            while (iter.hasNext()) {
	                PersistenceComponent pc = (PersistenceComponent) iter.next();
	                if (pC != null && !pC.equals(pc)) {
	                	continue;
	                }
	                Collection col = null;
	                try {
	                    col = pc.getComponent().selectM2(connection, mofIds, forUpdate);
	                } catch (BaseRuntimeException e) {
	                    e.log();
	                } catch (BaseException e) {
	                    e.log();
	                }
	                if (col != null) {
	                    //************* Put In Cache *******************
	                    colSelected.addAll(col);
	                    // Loaded elements are cached in every M2 workspace of the connection,
	                    // read-only ones included, unlike the write paths.
	                    iWs = connection.getConnectionSpec().getWorkspacesM2().iterator();
	                    while (iWs.hasNext()) {
	        	        	Workspace w = (Workspace) iWs.next();
			                Cache cache = getCacheM2(w.getName());
			                cache.putAll(col);
	            		}
	                    // remove found objects
	                    Iterator iterF = col.iterator();
	                    while (iterF.hasNext()) {
	                        IModelElement meF = (IModelElement) iterF.next();
	                        mofIds.remove(meF.refMofId());
	                    }
	                }
	            }
            }
            // clone before returning results
            LinkedList colSelectedClone = new LinkedList();
            // Each shared instance gets the connection's repository and UNCHANGED state, then the
            // caller receives a clone, so changes by the caller do not reach the cached object.
            iter = colSelected.iterator();
            while (iter.hasNext()) {
                ModelElementImpl me = (ModelElementImpl) iter.next();
                me.setRepository(connection.getRepository());
                me.setState(StateEnum.STATE_UNCHANGED);
                IModelElement clone = this.createCloneM2(Repository.getInstance(connection),me);
                clone.setState(StateEnum.STATE_UNCHANGED);
                colSelectedClone.add(clone);
            }
            // ask for further connections
            if (connection.getConnectionSpec().getConnectionsRequired() != null && mofIds.size() > 0) {
                iter = connection.getConnectionSpec().getConnectionsRequired().iterator();
                while (iter.hasNext()) {
                    IConnection cRequ = (IConnection) iter.next();
                    Collection col = this.selectM2(cRequ, mofIds, forUpdate);
                    if (col != null)
                        colSelectedClone.addAll(col);
                }
            }
            location.exiting();
            return colSelectedClone;
        }
        return new LinkedList();
    }

    /**
     * Returns the M2-layer model element associated to given list of entries.
     * 
     * @param connection
     *            The connection used to search.
     * @param qualifiedName
     *            The names of the model element's container.
     * @return Model element identified by given qualified name.
     */
    public ModelElement resolveQualifiedNameM2(IConnection connection, List qualifiedName) {
        String method = "resolveQualifiedNameM2";
        location.entering(method);
        // The name list is encoded into one string that serves as the key of the qualified-name
        // map.
        String qn = Utilities.getUtilities().encodeQualifiedName(qualifiedName);
        ModelElement me = (ModelElement) qualifiedNamesMap.get(qn);
        if (me == null) { // not found in hashtable
            Iterator iter = getPCsOfConnection(2, false, connection).iterator();
            // Components are asked in order until one resolves the name.
            while (iter.hasNext() && me == null) { // not found yet 
                PersistenceComponent pc = (PersistenceComponent) iter.next();
                try {
                    me = pc.getComponent().resolveQualifiedNameM2(connection, qualifiedName);
                } catch (BaseException e1) {
                    e1.log();
                } catch (BaseRuntimeException e1) {
                    e1.log();
                }
            }
            // Required connections are consulted only when no component of this connection
            // resolved the name.
            if (me == null && connection.getConnectionSpec().getConnectionsRequired() != null) {
                iter = connection.getConnectionSpec().getConnectionsRequired().iterator();
                while (iter.hasNext()) {
                    IConnection cRequ = (IConnection) iter.next();
                    me = cRequ.resolveQualifiedNameM2(qualifiedName);
                }
            }
            if (me != null) {
                // Only successful lookups are remembered, so a name that cannot be resolved is
                // looked up again on every call.
                qualifiedNamesMap.put(qn, me);
            }
        }

        ModelElementImpl clone = null;
        // The caller gets a clone bound to its own repository; a result that is not a
        // ModelElementImpl yields null.
        if (me != null && me instanceof ModelElementImpl){
            clone = this.createCloneM2(Repository.getInstance(connection),(ModelElementImpl)me);
            clone.setState(StateEnum.STATE_UNCHANGED);
            clone.setRepository(connection.getRepository());
            me = clone;
        }
        location.exiting();
        return clone;
    }

    /**
     * Selects the instances of a given MOF-class.
     * 
     * @param connection
     *            The connection issueing this method call.
     * @param qualifiedName
     *            The qualified name of the mofClass.
     */
    public Collection selectM2AllOfClass(IConnection connection, List qualifiedName) {
        String method = "selectM2AllOfClass";
        location.entering(method);

        // All connectable repositories should be queried
        Collection colSelected = new LinkedList();
        // Every readable layer-2 component is asked and the results are concatenated, so an
        // element served by two components appears twice.
        Iterator iter = getPCsOfConnection(2, false, connection).iterator();
        while (iter.hasNext()) {
            PersistenceComponent pc = (PersistenceComponent) iter.next();
            Collection col = null;
            try {
                col = pc.getComponent().selectM2AllOfClass(connection, qualifiedName);
            } catch (BaseRuntimeException e) {
                e.log();
            } catch (BaseException e) {
                e.log();
            }
            if (col != null) {
                colSelected.addAll(col);
            }
        }
        //************* Put In Cache *******************
        Iterator iWs = connection.getConnectionSpec().getWorkspacesM2().iterator();
        while (iWs.hasNext()) {
        	Workspace w = (Workspace) iWs.next();
        	getCacheM2(w.getName()).putAll(colSelected);
        }
        // clone before returning results
        LinkedList colFoundClone = new LinkedList();
        iter = colSelected.iterator();
        while (iter.hasNext()) {
            ModelElementImpl me = (ModelElementImpl) iter.next();
            me.setRepository(connection.getRepository());
            me.setState(StateEnum.STATE_UNCHANGED);
            IModelElement clone = this.createCloneM2(Repository.getInstance(connection),me);
            clone.setState(StateEnum.STATE_UNCHANGED);
            colFoundClone.add(clone);
        }
        location.exiting();
        // this query will not ask further repositories
        return colFoundClone;
    }

    /**
     * Selects all purely model classes known by the repository.
     * 
     * @param connection
     *            The connection issueing this method call.
     * @return Collection with classes of modelel elements (Class references).
     */
    public Collection selectM1AllClasses(IConnection connection) throws BaseException, BaseRuntimeException {
        String method = "selectM1AllClasses";
        location.entering(method);

        // All connectable repositories should be queried
        Collection types = new LinkedList();
        // Results of all readable layer-1 components are concatenated; a component that throws is
        // logged and contributes nothing.
        Iterator iter = getPCsOfConnection(1, false, connection).iterator();
        while (iter.hasNext()) {
            PersistenceComponent pc = (PersistenceComponent) iter.next();
            try {
                // get partly loaded information from a persistence component
                Collection col = pc.getComponent().selectM1AllClasses(connection);
                if (col != null && col.size() > 0) {
                    types.addAll(col);
                }
            } catch (BaseRuntimeException e) {
                e.log();
            } catch (BaseException e) {
                e.log();
            }
        }
        // After loading these data, therefore add the repository
        iter = types.iterator();
        // Entries that are IMMRObjects are bound to the caller's repository; other entries are
        // returned as they came.
        while (iter.hasNext()) {
            Object o = iter.next();
            if (o == null) {
            	iter.next();
            } else if (o instanceof IMMRObject) {
            	((IMMRObject)o).set___Repository(connection.getRepository());
            } 
        }
        location.exiting();
        return types;
    }


    /**
     * Returns the artificial MofPackage root instance.
     * 
     * @param connection
     *            The connection used to search.
     */
    public MofPackageImpl selectMofPackageRootM2(IConnection connection) {
        // The root package is built once, with the fixed root id and layer 2, and cached in the
        // connection's M2 workspaces at that time; a null connection here fails on
        // getConnectionSpec.
        if (topLevelMofPackageM2 == null) {
        	topLevelMofPackageM2 = new MofPackageImpl(null,"MOF_PACKAGE_M2_ROOT","Default MOF Package M2-layer", true, false, false, VisibilityKindEnum.PUBLIC_VIS);
        	topLevelMofPackageM2.setMofId("MOF_PACKAGE_M2_ROOT");
        	topLevelMofPackageM2.setMofLayer(2);
        	topLevelMofPackageM2.setRepository(Repository.getInstance(connection));
        	topLevelMofPackageM2.setState(StateEnum.STATE_UNCHANGED);
        	Iterator iWs = connection.getConnectionSpec().getWorkspacesM2().iterator();
        	while (iWs.hasNext()) {
	        	Workspace w = (Workspace) iWs.next();
	        	this.getCacheM2(w.getName()).put(topLevelMofPackageM2);
        	}
        }
        MofPackageImpl clone = null;
        // Each caller receives a fresh clone; a null connection yields null once the root already
        // exists.
        if (connection != null) {
        	clone = (MofPackageImpl) this.createCloneM2(connection.getRepository(),topLevelMofPackageM2);
            clone.setMofId("MOF_PACKAGE_M2_ROOT");
            clone.setMofLayer(2);
            clone.setRepository(Repository.getInstance(connection));
            clone.setState(StateEnum.STATE_UNCHANGED);
        }
        return clone;
    }

    /**
     * Returns the top level packages of the repository.
     * 
     * @param connection
     *            The connection used to search.
     * @return MofPackage instances.
     */
    public Collection selectM2TopLevelPackages(IConnection connection) {
        String method = "selectM2TopLevelPackages";
        location.entering(method);

        // All connectable repositories should be queried
        TreeSet set = new TreeSet();
        Iterator iter = getPCsOfConnection(2, false, connection).iterator();
        while (iter.hasNext()) {
            PersistenceComponent pc = (PersistenceComponent) iter.next();
            Collection c = null;
            try {
                c = pc.getComponent().selectM2TopLevelPackages(connection);
            } catch (BaseRuntimeException e) {
                e.log();
            } catch (BaseException e) {
                e.log();
            }
            if (c != null) {
                set.addAll(c);
            }
        }
        // clone before returning results
        LinkedList colSelectedClone = new LinkedList();
        iter = set.iterator();
        while (iter.hasNext()) {
            // As in selectM2, the shared instance is bound and reset to UNCHANGED before a clone
            // is handed out.
            ModelElementImpl me = (ModelElementImpl) iter.next();
            me.setRepository(connection.getRepository());
            me.setState(StateEnum.STATE_UNCHANGED);
            IModelElement clone = this.createCloneM2(Repository.getInstance(connection),me);
            clone.setState(StateEnum.STATE_UNCHANGED);
            colSelectedClone.add(clone);
        }
        location.exiting();
        return colSelectedClone;
    }

    /**
     * Returns the association for a given mof id.
     * 
     * @param connection
     *            The connection used to search.
     * @param associationId
     *                   The id of the association to select, or null
     * @param mofId
     *                   The mof-id of the object.
     * @return All associations of the given mofId for the given association id
     */
    public AssociationsOfObject selectM2Assoc(IConnection connection, String associationId, String mofId) {
    	if (mofId == null)
    		return null;
        String method = "selectM2Assoc";
        location.entering(method);
        AssociationsOfObject aoo = null;
        AssociationsOfObject aooCache = null;
        // A cached record counts as a hit only when an association id was given and the record
        // contains it; aooCache keeps the record of the last workspace checked for the merge
        // further down.
        Iterator iWs = connection.getConnectionSpec().getWorkspacesM2().iterator();
        while (iWs.hasNext()) {
        	Workspace w = (Workspace) iWs.next();
        	Cache cache = getCacheM2Assoc(w.getName());
	        aooCache = (AssociationsOfObject) cache.get(mofId);
	        if (associationId != null && aooCache != null && this.containsAssociationId(aooCache,associationId)) {
	            location.exiting();
	            return aooCache;
	        }
        }
        // The Contains association of the root package is built on the fly: each top-level package
        // becomes a forward link from the root id to the package's mof-id.
        if (mofId != null && mofId.compareTo("MOF_PACKAGE_M2_ROOT") == 0 && "Contains".equals(associationId)) {
            aoo = new AssociationsOfObject(mofId);
            Collection col = this.selectM2TopLevelPackages(connection);
            if (col != null && col.size() > 0) {
                Iterator iter = col.iterator();
                while (iter.hasNext()) {
                    ModelElement me = (ModelElement) iter.next();
                    Association a = new Association(mofId,me.refMofId(),associationId);
                    aoo.getMofIdsForward().add(a);
                }
            }
        } else {
	        Iterator iter = getPCsOfConnection(2, false, connection).iterator();
	        // Components are asked in order until one returns a record.
	        while (iter.hasNext() && aoo == null) {
	            PersistenceComponent pc = (PersistenceComponent) iter.next();
	            AssociationsOfObject aoo_ = null;
	            try {
	            	aoo_ = pc.getComponent().selectM2Assoc(connection,associationId,mofId);
	            } catch (BaseRuntimeException e) {
	                e.log();
	            } catch (BaseException e) {
	                e.log();
	            }
	            if (aoo_ != null) {
	            	if (aoo == null) {
	            		aoo = aoo_;
	            	} else {
	            		aoo.merge(aoo_);
	            	}
	            }
	        }
        }
        // Required connections are asked only when nothing was found here, until one returns a
        // record.
        if (aoo == null && connection.getConnectionSpec().getConnectionsRequired() != null) {
            Iterator iter = connection.getConnectionSpec().getConnectionsRequired().iterator();
            while (iter.hasNext() && aoo == null) {
                IConnection cRequ = (IConnection) iter.next();
                AssociationsOfObject aoo_ = this.selectM2Assoc(cRequ,associationId,mofId);
	            if (aoo_ != null) {
	            	if (aoo == null) {
	            		aoo = aoo_;
	            	} else {
	            		aoo.merge(aoo_);
	            	}
	            }
            }
        }
        // put into cache
        if (aoo != null) {
        	// Without a cached record the result is stored in every M2 association cache;
        	// otherwise it is merged into the record found in the last workspace.
        	if (aooCache == null) {
		        iWs = connection.getConnectionSpec().getWorkspacesM2().iterator();
		        while (iWs.hasNext()) {
		        	Workspace w = (Workspace) iWs.next();
		        	Cache cache = getCacheM2Assoc(w.getName());
		            cache.put(aoo.getMofId(),aoo);
		        }
        	} else {
        		// merge new association informations into cache
        		aooCache.merge(aoo);
        	}
        }
        location.exiting();
        return aoo;
    }


    /**
     * Deletes a collection of model elemnts from repository.
     * 
     * @param connection
     *            The connection issueing this method call.
     * @param objects
     *            Model elements to be removed (RefObjects).
     * @return Collection with Model-elements which failed to be deleted or null.
     */
    public Collection deleteM1(IConnection connection, Collection objects) {
        Collection colFailed = null;
        if (objects != null && objects.size() > 0) {
            String method = "deleteM1";
            location.entering(method);
            // cache
            Iterator iWs = connection.getConnectionSpec().getWorkspacesM1().iterator();
            while (iWs.hasNext()) {
	        	Workspace w = (Workspace) iWs.next();
	        	if (w.isReadOnly())
	        		continue;
	        	Cache cache = getCacheM1(w.getName());
		        Iterator iter = objects.iterator();
		        while (iter.hasNext()) {
		            RefObject ro = (RefObject) iter.next();
		            cache.remove(ro.refMofId());
		        }
            }
            // persistence components
            Iterator iter = getPCsOfConnection(1, true, connection).iterator();
            while (iter.hasNext()) {
                PersistenceComponent pc = (PersistenceComponent) iter.next();
                Collection c = null;
                try {
                    c = pc.getComponent().deleteM1(connection,objects);
                } catch (BaseRuntimeException e) {
                    e.log();
                } catch (BaseException e) {
                    e.log();
                }
                if (c != null) {
                    if (colFailed == null) {
                        colFailed = new LinkedList();
                    }
                    colFailed.addAll(c);
                }
            }
            // All requested objects are recorded as deleted even if some component reported them
            // as failed.
            if (objects != null) {
                this.deletedObjects.addAll(objects);
            }
            location.exiting();
            return colFailed;
        }
        return colFailed;
    }

    /**
     * Deletes a collection of model element associations from repository.
     * 
     * @param connection
     *            The connection issueing this method call.
     * @param mofIds
     *            Mof-ids of the model elements whose associations are to be removed.
     * @return true - if all assoc were successfully deleted
     */
    public boolean deleteM1Assoc(IConnection connection, Collection mofIds) {
        boolean flag = true;
        if (mofIds != null && mofIds.size() > 0) {
            String method = "deleteM1Assoc";
            location.entering(method);
            // cache
            Iterator iWs = connection.getConnectionSpec().getWorkspacesM1().iterator();
            while (iWs.hasNext()) {
	        	Workspace w = (Workspace) iWs.next();
	        	if (w.isReadOnly())
	        		continue;
	            Cache cache = getCacheM1Assoc(w.getName());
		        Iterator iter = mofIds.iterator();
		        while (iter.hasNext()) {
		            String mofId = (String) iter.next();
		            cache.remove(mofId);
		        }
            }
            Iterator iter = getPCsOfConnection(1, true, connection).iterator();
            // Stops at the first component that returns false; a component that throws leaves flag
            // unchanged.
            while (iter.hasNext() && flag) {
                PersistenceComponent pc = (PersistenceComponent) iter.next();
                try {
                    flag = pc.getComponent().deleteM1Assoc(connection, mofIds);
                } catch (BaseRuntimeException e) {
                    e.log();
                } catch (BaseException e) {
                    e.log();
                }
                if (!flag) {
                    category.errorT(location, method, MMRResourceAccessor.getInstance().getMessageText(connection, "1013"), new Object[] {pc.getComponent()});
                }
            }
            location.exiting();
            return flag;
        }
        return flag;
    }

    /**
     * Inserts a collection of model elements. Only objects which implement the IMMRObject interface can be inserted.
     * This method sets the object's last changed at attribute to current time, and set's the object's last changed by
     * attribute to the connection's user.
     * 
     * @param connection
     *            The connection issueing this method call.
     * @param objects
     *            model elements to be stored.
     * @return Collection with model elements which where not inserted (return value null means no problem occured)
     */
    public Collection insertM1(IConnection connection, Collection objects) {
        if (objects == null || objects.size() < 1) {
            return null;
        }
        String method = "insertM1";
        location.entering(method);
        
        // only objects that implement RefObject will be given to persistence components
        LinkedList refObjects = new LinkedList();
        Iterator iter = objects.iterator();
        while (iter.hasNext()) {
            Object o = iter.next();
            if (o instanceof RefObject) {
                refObjects.add(o);
            }
        }
        iter = refObjects.iterator();
        // handle all created objects
        while (iter.hasNext()) {
            Object o = iter.next();
            // IMMRObjects are reset to UNCHANGED and stamped with time and user; the creation
            // fields are set only when createdAt is still null.
            if (o instanceof IMMRObject) {
            	IMMRObject mmro = (IMMRObject) o;
            	mmro.set___State(StateEnum.STATE_UNCHANGED);
	            mmro.set___LastChangedAt(Utilities.getUtilities().getTimeSAPInternalFormat());
	            mmro.set___LastChangedBy(connection.getConnectionSpec().getUserName());
	            if (mmro.get___CreatedAt() == null) {
		            mmro.set___CreatedAt(Utilities.getUtilities().getTimeSAPInternalFormat());
		            mmro.set___CreatedBy(connection.getConnectionSpec().getUserName());
	            }
            }
        }
        // Writable workspaces cache the objects, and they are recorded for commit tracking before
        // the read-only test returns null.
        Iterator iWs = connection.getConnectionSpec().getWorkspacesM1().iterator();
        while (iWs.hasNext()) {
        	Workspace w = (Workspace) iWs.next();
        	if (w.isReadOnly())
        		continue;
            getCacheM1(w.getName()).putAll(refObjects);
        }
        commitedObjects.addAll(refObjects);
        if (connection.getConnectionSpec().isReadOnly()) {
            location.exiting();
            return null;
        }
        Collection colFailed = null;
        // Each writable layer-1 component receives the RefObject subset; reported failures are
        // merged and logged per component.
        Iterator iter1 = getPCsOfConnection(1, true, connection).iterator();
        while (iter1.hasNext()) {
            PersistenceComponent pc = (PersistenceComponent) iter1.next();
            Collection c = null;
            try {
                c = pc.getComponent().insertM1(connection, refObjects);
            } catch (BaseRuntimeException e) {
                e.log();
            } catch (BaseException e) {
                e.log();
            }
            if (c != null) {
                if (colFailed == null) {
                    colFailed = new LinkedList();
                }
                colFailed.addAll(c);
                category.errorT(location, method, MMRResourceAccessor.getInstance().getMessageText(connection, "1013"), new Object[] {pc.getComponent()});
            }
        }
        location.exiting();
        return colFailed;
    }

    /**
     * Inserts a collection of model element associations. Only objects which implement the IMMRObject interface can be insertedm
     * associations besides of that, this method sets the object's last changed at attribute to current time, and set's the object's
     * last changed by attribute to the connection's user.
     * 
     * @param connection
     *            The connection issueing this method call.
     * @param aoos
     *            model element assoccations to be stored.
     * @return true - if all assoc were successfully inserted
     */
    public boolean insertM1Assoc(IConnection connection, Map aoos) {
        boolean flag = true;
        if (aoos != null && aoos.size() > 0) {
            String method = "insertM1Assoc";
            location.entering(method);
            // populate last changed informations
            Iterator i = aoos.values().iterator();
            // Every record is stamped with the current time and user before caching and
            // persisting.
            while (i.hasNext()) {
            	AssociationsOfObject aoo = (AssociationsOfObject) i.next();
            	aoo.setLastChangedAt(Utilities.getUtilities().getTimeSAPInternalFormat());
            	aoo.setLastChangedBy(connection.getConnectionSpec().getUserName());
            }
            // put to cache
            Iterator iWs = connection.getConnectionSpec().getWorkspacesM1().iterator();
            while (iWs.hasNext()) {
	        	Workspace w = (Workspace) iWs.next();
	        	if (w.isReadOnly())
	        		continue;
	            getCacheM1Assoc(w.getName()).putAll(aoos);
            }
            if (connection.getConnectionSpec().isReadOnly()) {
                location.exiting();
                return true;
            }
            // persistence
            Iterator iter = getPCsOfConnection(1, true, connection).iterator();
            // Stops at the first component that returns false; a read-only connection returned
            // true before this loop.
            while (iter.hasNext() && flag) {
                PersistenceComponent pc = (PersistenceComponent) iter.next();
                try {
                    flag = pc.getComponent().insertM1Assoc(connection, aoos);
                } catch (BaseRuntimeException e) {
                    e.log();
                } catch (BaseException e) {
                    e.log();
                }
                if (!flag) {
                    category.errorT(location, method, MMRResourceAccessor.getInstance().getMessageText(connection, "1013"), new Object[] {pc.getComponent()});
                }
            }
            location.exiting();
            return flag;
        }
        return flag;
    }

    /**
     * Selects model elements from connected sources.
     * 
     * @param connection
     *            The connection issueing this method call.
     * @param mofIdsOrObjects
     *            Collection of strings (mof-ids) or model elements.
     * @return Collection with primary elements..
     */
    public Collection selectM1(IConnection connection, Collection mofIdsOrObjects, boolean forUpdate) {
    	// A null component means every readable layer-1 component may be asked.
    	return selectM1(connection,mofIdsOrObjects,forUpdate,null);
    }
    
    /**
     * Selects model elements from connected sources.
     * 
     * @param connection
     *            The connection issueing this method call.
     * @param mofIdsOrObjects
     *            Collection of strings (mof-ids) or model elements. 
     * @param forUpdate
     *            The objects should be selected for update.
     * @param pC
     *            Persistence component (used internally only).
     * @return Collection with primary elements.
     */
    protected Collection selectM1(IConnection connection, Collection mofIdsOrObjects, boolean forUpdate, PersistenceComponent pC) {
        if (mofIdsOrObjects != null && mofIdsOrObjects.size() > 0) {
            String method = "selectM1";
            location.entering(method);
            // cache
            Collection colSelect = new LinkedList(mofIdsOrObjects);
            Collection colSelected = new LinkedList();
            Iterator iWs = connection.getConnectionSpec().getWorkspacesM1().iterator();
            while (iWs.hasNext()) {
	        	Workspace w = (Workspace) iWs.next();
	            Cache cache = getCacheM1(w.getName());
		        Iterator iter = colSelect.iterator();
		        while (iter.hasNext()) {
		            Object o = iter.next();
		            if (o instanceof String) {
		                IMMRObject of = (IMMRObject) cache.get((String) o);
		                if (of != null) {
		                    colSelected.add(of);
		                    iter.remove();
		                }
		            } else if (o instanceof IMMRObject) {
		                IMMRObject of = (IMMRObject) cache.get(((IMMRObject) o).get___MofId());
		                if (of != null) {
		                    colSelected.add(of);
		                    iter.remove();
		                }
		            }
		        }
            }
		    // persistence components
            Iterator iter = getPCsOfConnection(1, false, connection).iterator();
            while (iter.hasNext()) {
                PersistenceComponent pc = (PersistenceComponent) iter.next();
                if (pC != null && !pC.equals(pc)) {
                	continue;
                }
                Collection col = null;
                try {
                    col = pc.getComponent().selectM1(connection, colSelect, forUpdate);
                } catch (BaseRuntimeException e) {
                    e.log();
                } catch (BaseException e) {
                    e.log();
                }
                if (col != null) {
	                Iterator iterV = col.iterator();
	                while (iterV.hasNext()) {
	                    IMMRObject mmro = (IMMRObject) iterV.next();
	                    // Generator versions are compared as strings against "1.1.1": "1.1.0"
	                    // sorts lower and is reported, while "1.10" sorts higher because '0' comes
	                    // after '.'.
	                    if (mmro.get___GeneratorVersion().compareTo("1.1.1") < 0) {
	                        category.errorT(location, method, MMRResourceAccessor.getInstance().getMessageText(connection, "1015"), new Object[] { mmro.get___GeneratorVersion(), "1.1.1", mmro, pc.component});
	                        // version to old...
	                        iter.remove();
	                    }
	                }
	                //************* Put In Cache *******************
	                colSelected.addAll(col);
	                // remove found objects
	                Iterator iterF = col.iterator();
	                // Both the object and its mof-id are removed because the pending collection
	                // may hold either form.
	                while (iterF.hasNext()) {
	                    IMMRObject mmro = (IMMRObject) iterF.next();
	                    colSelect.remove(mmro);
	                    colSelect.remove(mmro.get___MofId());
	                }
                }
            }
            // Everything selected, cache hits included, is put into each M1 workspace cache of the
            // connection.
            iWs = connection.getConnectionSpec().getWorkspacesM1().iterator();
            while (iWs.hasNext()) {
	        	Workspace w = (Workspace) iWs.next();
	            Cache cache = getCacheM1(w.getName());
	            cache.putAll(colSelected);
            }
            // clone before returning results
            LinkedList colSelectedClone = new LinkedList();
            // Shared instances are bound and reset, then cloned; an object that cannot be cloned
            // is logged and left out of the result.
            iter = colSelected.iterator();
            while (iter.hasNext()) {
                IMMRObject o = (IMMRObject) iter.next();
                o.set___State(StateEnum.STATE_UNCHANGED);
                o.set___Repository(connection.getRepository());
                IMMRObject clone = this.createCloneM1(Repository.getInstance(connection),o);
                if (clone == null) {
                    category.errorT(location, method, MMRResourceAccessor.getInstance().getMessageText(connection, "1014"), new Object[] {o});
                } else {
                    clone.set___State(StateEnum.STATE_UNCHANGED);
                    colSelectedClone.add(clone);
                }
            }
            // ask for further connections
            if (connection.getConnectionSpec().getConnectionsRequired() != null && colSelectedClone.size() > 0) {
                iter = connection.getConnectionSpec().getConnectionsRequired().iterator();
                while (iter.hasNext()) {
                    IConnection cRequ = (IConnection) iter.next();
                    Collection col = this.selectM1(cRequ, colSelectedClone, forUpdate);
                    if (col != null) {
                        colSelectedClone.addAll(col);
                    }
                }
            }
            location.exiting();
            return colSelectedClone;
        }
        return new LinkedList();
    }

    /**
     * Selects the model element by its name. The method try's to find model elements which are
     * instances of the given type, which are named by the given list of names.
     * 
     * @param connection
     *            The connection issueing this method call.
     * @param type
     *            The relevant model class.
     * @param args
     *            The names of the object to retrieve.
     * @param instantiators
     *            For implementation of the proxy classes
     * @return The model element identified with given parameters or null.
     */
    public IMMRObject selectM1ByName(IConnection connection, String type, List args, List instantiators, boolean forUpdate) {
        String method = "selectM1ByName";
        location.entering(method);
        IMMRObject oFound = null;
        // Components are asked in order until one returns an object.
        Iterator iter = getPCsOfConnection(1, false, connection).iterator();
        while (iter.hasNext() && oFound == null) {
            PersistenceComponent pc = (PersistenceComponent) iter.next();
            try {
                oFound = pc.getComponent().selectM1ByName(connection, type, args, instantiators, forUpdate);
            } catch (BaseRuntimeException e) {
                e.log();
            } catch (BaseException e) {
                e.log();
            }
            if (oFound != null) {
	            // An object from an older generator ends the search at once with null, without
	            // trying later components or caching anything.
	            if (oFound.get___GeneratorVersion().compareTo("1.1.1") < 0) {
	                 category.errorT(location, method, MMRResourceAccessor.getInstance().getMessageText(connection, "1015"), new Object[] { oFound.get___GeneratorVersion(), "1.1.1", oFound, pc.component});
	                 // version to old...
	                 return null;
	            }
            }
        }
        //************* Put In Cache *******************
        if (oFound != null) {
            oFound.set___Repository(connection.getRepository());
            oFound.set___State(StateEnum.STATE_UNCHANGED);
            Iterator iWs = connection.getConnectionSpec().getWorkspacesM1().iterator();
            while (iWs.hasNext()) {
	        	Workspace w = (Workspace) iWs.next();
	            getCacheM1(w.getName()).put(oFound);
            }
        }
        // create Clone before returning result
        IMMRObject clone = this.createCloneM1(Repository.getInstance(connection),oFound);
        if (clone != null) {
            clone.set___State(StateEnum.STATE_UNCHANGED);
        }
        location.exiting();
        return clone;
    }
    
    /**
     * Selects the instances of a given MOF-class.
     * 
     * @param connection
     *            The connection issueing this method call.
     * @param qualifiedName
     *            The qualified name of the mofClass.
     */
    public Collection selectM1AllOfClass(IConnection connection, List qualifiedName) {
        String method = "selectM1AllOfClass";
        location.entering(method);

        // All connectable repositories should be queried
        Collection colSelected = new LinkedList();
        // Every readable layer-1 component is asked; results are concatenated after the
        // generator-version check.
        Iterator iter = getPCsOfConnection(1, false, connection).iterator();
        while (iter.hasNext()) {
            PersistenceComponent pc = (PersistenceComponent) iter.next();
            Collection col = null;
            try {
                col = pc.getComponent().selectM1AllOfClass(connection, qualifiedName);
            } catch (BaseRuntimeException e) {
                e.log();
            } catch (BaseException e) {
                e.log();
            }
            if (col != null) {
                Iterator iterV = col.iterator();
                while (iterV.hasNext()) {
                    IMMRObject mmro = (IMMRObject) iterV.next();
                    if (mmro.get___GeneratorVersion().compareTo("1.1.1") < 0) {
                        category.errorT(location, method, MMRResourceAccessor.getInstance().getMessageText(connection, "1015"), new Object[] { mmro.get___GeneratorVersion(), "1.1.1", mmro , pc.component});
                        // version to old...
                        iter.remove();
                    }
                }
                //************* Put In Cache *******************
                colSelected.addAll(col);
            }
        }
        // Results are cached in every M1 workspace, then cloned; objects that cannot be cloned are
        // logged and skipped.
        Iterator iWs = connection.getConnectionSpec().getWorkspacesM1().iterator();
        while (iWs.hasNext()) {
        	Workspace w = (Workspace) iWs.next();
            getCacheM1(w.getName()).putAll(colSelected);
        }
        // clone before returning results
        LinkedList colFoundClone = new LinkedList();
        iter = colSelected.iterator();
        while (iter.hasNext()) {
            IMMRObject o = (IMMRObject) iter.next();
            o.set___Repository(connection.getRepository());
            o.set___State(StateEnum.STATE_UNCHANGED);
            IMMRObject clone = this.createCloneM1(Repository.getInstance(connection),o);
            if (clone == null) {
                category.errorT(location, method, MMRResourceAccessor.getInstance().getMessageText(connection, "1014"), new Object[] {o});
            } else {
                clone.set___State(StateEnum.STATE_UNCHANGED);
                colFoundClone.add(clone);
            }
        }
        location.exiting();
        // this query will not ask further repositories
        return colFoundClone;
    }

    /**
     * Selects the model element compound informations by the qualified name of its type and a name pattern.
     * 
     * @param connection
     *            The connection issueing this method call.
     * @param qualifiedName
     *            The qualified name of the type.
     * @param pattern
     *            The pattern the names of the objects have to match.
     * @return a list with all found names, or a empty list but never null
     */
    public ListInstanceInfo selectM1InstanceInfos(IConnection connection, List qualifiedName, String pattern) {
        String method = "selectM1InstanceInfos";
        location.entering(method);

        // The list is created up front, so the caller gets an empty list rather than null when
        // nothing matches.
        ListInstanceInfo lii = new ListInstanceInfo();
        Iterator iter = getPCsOfConnection(1, false, connection).iterator();
        while (iter.hasNext()) {
            PersistenceComponent pc = (PersistenceComponent) iter.next();
            Collection col = null;
            try {
                col = pc.getComponent().selectM1InstanceInfos(connection,qualifiedName,pattern);
            } catch (BaseRuntimeException e) {
                e.log();
            } catch (BaseException e) {
                e.log();
            }
            if (col != null) {
                lii.addAll(col);
            }
        }
        location.exiting();
        // this query will not ask further repositories
        return lii;
    }

    /**
     *  get qualified name of an object.
     * 
     * @param connection
     *            The connection issueing this method call.
     * @param rbo
     *            the object
     * @return a qualified name (package names separated by '/') of the given object
     */
    public String getQualifiedNameM1(IConnection connection, RefBaseObject rbo) throws BaseException, BaseRuntimeException {
    	String qn = null;
    	// Components are asked in order until one returns a non-null name; exceptions are logged
    	// and the next component is tried.
    	Iterator iter = this.getPCsOfConnection(1, false, connection).iterator();
    	while (iter.hasNext() && qn == null) {
    		PersistenceComponent pc = (PersistenceComponent) iter.next();
    		String s = null;
    		try {
    			s = pc.getComponent().getQualifiedNameM1(connection,rbo);
    		} catch (BaseRuntimeException e) {
    			e.log();
    		} catch (BaseException e) {
    			e.log();
    		}
    		if (s != null) {
    			qn = s;
    		}
    	}
    	return qn;
    }
   
    /**
     * A null association id yields false, so a cache lookup without an id is treated as a miss.
     */
    private boolean containsAssociationId(AssociationsOfObject aoo, String associationId) {
    	boolean res = false;
    	if (associationId == null)
    		return res;
    	// Forward links are scanned first, then backward links, stopping at the first link whose
    	// association id matches.
    	Iterator iter = aoo.getMofIdsForward().iterator();
    	while (iter.hasNext() && !res) {
    		Association a = (Association) iter.next();
    		if (associationId.equals(a.getAssociationId()))
    			res = true;
    	}
        iter = aoo.getMofIdsBackward().iterator();
        while (iter.hasNext() && !res) {
        	Association a = (Association) iter.next();
            if (a.getAssociationId().compareTo(associationId) == 0)
                res = true;
        }
    	return res;
    }

    /**
     * Returns the model element given by mof-id and association id.
     * 
     * @param connection
     *            The connection used to search.
     * @param associationId
     *                   The id of the association to select.
     * @param mofId
     *                   The mof-id of the object.
     * @return The object with the specified mof-id.
     */
    public AssociationsOfObject selectM1Assoc(IConnection connection, String associationId, String mofId) {
    	if (mofId == null)
    		return null;
        String method = "selectM1Assoc";
        location.entering(method);
        AssociationsOfObject aoo = null;
        // Unlike selectM2Assoc, a cached record is returned from any workspace as soon as it holds
        // the requested id.
        Iterator iWs = connection.getConnectionSpec().getWorkspacesM1().iterator();
        while (iWs.hasNext()) {
        	Workspace w = (Workspace) iWs.next();
        	Cache cache = getCacheM1Assoc(w.getName());
	        AssociationsOfObject aooCache = (AssociationsOfObject) cache.get(mofId);
	        if (aooCache != null && this.containsAssociationId(aooCache,associationId)) {
	            location.exiting();
	            return aooCache;
	        }
        }
        // Readable components are asked in order until one returns a record; required connections
        // are tried only when none did.
        Iterator iter = getPCsOfConnection(1, false, connection).iterator();
        while (iter.hasNext() && aoo == null) {
            PersistenceComponent pc = (PersistenceComponent) iter.next();
            AssociationsOfObject aoo_ = null;
            try {
            	aoo_ = pc.getComponent().selectM1Assoc(connection,associationId,mofId);
            } catch (BaseRuntimeException e) {
                e.log();
            } catch (BaseException e) {
                e.log();
            }
            if (aoo_ != null) {
            	if (aoo == null) {
            		aoo = aoo_;
            	} else {
            		aoo.merge(aoo_);
            	}
            }
        }
        if (aoo == null && connection.getConnectionSpec().getConnectionsRequired() != null) {
            iter = connection.getConnectionSpec().getConnectionsRequired().iterator();
            while (iter.hasNext() && aoo == null) {
                IConnection cRequ = (IConnection) iter.next();
                AssociationsOfObject aoo_ = this.selectM1Assoc(cRequ,associationId,mofId);
	            if (aoo_ != null) {
	            	if (aoo == null) {
	            		aoo = aoo_;
	            	} else {
	            		aoo.merge(aoo_);
	            	}
	            }
            }
        }
        // Each workspace's cache either stores the new record or merges it into the record it
        // already holds for that mof-id.
        if (aoo != null) {
	        iWs = connection.getConnectionSpec().getWorkspacesM1().iterator();
	        while (iWs.hasNext()) {
	        	Workspace w = (Workspace) iWs.next();
	        	Cache cache = getCacheM1Assoc(w.getName());
		        AssociationsOfObject aooCache = (AssociationsOfObject) cache.get(mofId);
		        if (aooCache == null) {
		            cache.put(aoo.getMofId(),aoo);
		        } else {
		        	aooCache.merge(aoo);
		        }
	        }
        }
        location.exiting();
        return aoo;
    }

    /**
     * Layer 1 builds a filtered copy of pcsM1, layer 2 returns pcsM2 itself without filtering, and
     * other layers give null.
     */
    private List getPCsOfConnection(int mofLayer, boolean forWrite, IConnection connection) {
        List list = null;
        switch (mofLayer) {
	        case 1: {
	        	list = new LinkedList();
		        Iterator iter = pcsM1.iterator();
		        while (iter.hasNext()) {
		            PersistenceComponent pc = (PersistenceComponent) iter.next();
		            boolean flag = false;
		            List lw = pc.getWorkspacesAvailableM1();
		            // A component that reported no workspace list at registration is used for
		            // every connection, for reading and writing.
		            if (lw == null) {
		                list.add(pc);
		                continue;
		            }
		            Iterator iter1 = lw.iterator();
		            while (iter1.hasNext() && !flag) {
		            	Workspace w = (Workspace) iter1.next();
		                // For writing, a component qualifies only if one of its workspaces equals
		                // a writable workspace of the connection. For reading, any workspace the
		                // connection lists is enough: with component workspaces A and B and a
		                // connection holding read-only B, reads include it and writes do not.
		                if (forWrite) {
		                	if (connection.getConnectionSpec().getWorkspacesM1() == null)
		                		continue;
		                	Iterator iter2 = connection.getConnectionSpec().getWorkspacesM1().iterator();
		                	while (iter2.hasNext() && !flag) {
		        	        	Workspace w_ = (Workspace) iter2.next();
		        	        	if (w_.isReadOnly())
		        	        		continue;
		        	            if (w_.equals(w))
		        	                flag = true;
		                	}
		                } else if (connection.getConnectionSpec().getWorkspacesM1() != null && connection.getConnectionSpec().getWorkspacesM1().contains(w))
		                    flag = true;
		            }
		            if (flag)
		                list.add(pc);
		        }
	        	break;
	        }
	        case 2: {
	        	list = this.pcsM2;
	        	break;
	        }
	        default:
	        	list = null;
        }
        return list;
    }
    
    /**
     * Tries to create the persistence components dependant on the persistence description.
     * 
     * @param desc
     *            The persistence description used to create the remote persistence component.
     * @return The created persistence component or null.
     */
    protected IPersistence getPCDynamic(PersistenceDescription desc) {
        IPersistence p = null;
        Class cl = null;
        try {
            // Loads the named class through this class's own loader and looks for a public
            // constructor that takes an IRepositoryServer.
            cl = this.getClass().getClassLoader().loadClass(desc.getClassName());
            if (cl != null) {
                Class[] parameterTypes = new Class[1];
                parameterTypes[0] = IRepositoryServer.class;
                Constructor con = null;
                try {
                    con = cl.getConstructor(parameterTypes);
                    // The argument array holds this server first and then the description's init
                    // arguments, so two init arguments give an array of three.
                    int n = 1;
                    if (desc.getInitArgs() != null)
                    	n += desc.getInitArgs().length;
                    Object[] initargs = new Object[n];
                    initargs[0] = this;
                    if (desc.getInitArgs() != null) {
	                	Object[] o = desc.getInitArgs();
	                	for (int i = 0;i < o.length;i++) {
	                		initargs[i + 1] = o[i];
	                	}
                    }
                    Object o =  con.newInstance(initargs);
                    p = (IPersistence) o;
                } catch (NoClassDefFoundError e1) {
                    p = null;
                } catch (IllegalAccessException e2) {
                    p = null;
                } catch (InstantiationException e3) {
                    p = null;
                } catch (InvocationTargetException e4) {
                	e4.printStackTrace(System.err);
                    p = null;
                }
            }
        } catch (NoSuchMethodException e) {
            p = null;
        } catch (ClassNotFoundException e) {
            p = null;
        }
        return p;
    }
    
    /**
     * Initializes this instance of RepositoryServer.
     *
     * @return true - if initialization was successfull
     */
    public boolean initialize() {
        String method = "initialize()";
        location.entering(method);
        boolean res = true;
        if (!this.initialized) {
			category.logT(300, location, method, "Initializing ...");
            // The flag is set before the work, so a call made during initialization returns at
            // once instead of repeating setup.
            this.initialized = true;
            // A nonzero database type switches the lifetime for caches created from here on to
            // 300.
            if (RepositoryServer.getConfiguration().getDatabaseType() != 0) {
                this.timeToLive = timeToLiveServer;
            }
            this.instantiatorM1 = Instantiator.getInstantiator(this);
            getJndiInitialContext();
            category.logT(300, location, method, "JNDI context: " + this.jndiInitialContext);            
            // always register the database persistence component 
            repositoryDB = getRepositoryDB();
			category.logT(300, location, method, "repositoryDB: " + repositoryDB);            
        	// The jar component is added when there is no database component or only the
        	// file-system one.
        	if (repositoryDB == null || (repositoryDB instanceof PersistenceFSMultiWS)) {
                PersistenceJarMulti pcj = new PersistenceJarMulti(this);
                this.registerPersistenceComponent(pcj);
				category.logT(300, location, method, "Jar based persistence: " + pcj.toString());            
        	}
            // The background collector runs only when the database component is the relational
            // class, loaded by its name.
            if (this.repositoryDB != null && this.repositoryDB.getClass().getName().compareTo("com.sap.ip.mmr.db.RepositoryDB") == 0) {
            	this.threadGC = new ThreadGC(this,this);
            	this.threadGC.setPriority(Thread.MIN_PRIORITY);
            	// the collector keeps no program running (a tool's JVM ends when its main does)
            	this.threadGC.setDaemon(true);
            	this.threadGC.start();
            }
            // An optional extra component is loaded by class name; when that class is absent
            // getPCDynamic gives null and it is skipped.
            PersistenceDescription pd = new PersistenceDescription("com.sap.ip.mmr.persistence.PersistenceJCOMultiWS",null);
            IPersistence p = this.getPCDynamic(pd);
            if (p != null) {
                this.registerPersistenceComponent(p);
				category.logT(300, location, method, "other persistence: " + p.toString());            
            }
            this.timeLastDeployment = Utilities.getUtilities().getTime();
        }
        location.exiting(method);
        // The result is true in every path of this method.
        return res; 
    }

    /**
     * Deregisters a given persistence component from this instance.
     * 
     * @param persistenceComponent
     *            The persistence component to deregister.
     * @return true - if deregistation was successfull false - otherwise
     */
    public boolean deregisterPersistenceComponent(IPersistence persistenceComponent) {
        String method = "deregisterPersistenceComponent(IPersistence persistenceComponent)";
        boolean flag = false;
        
        // Only pcsM1 is searched; the first entry whose wrapped component equals the argument is
        // removed, and the info entry is written whether or not one was found.
        Iterator iter = pcsM1.iterator();
        while (iter.hasNext() && !flag) {
            PersistenceComponent component = (PersistenceComponent) iter.next();
            if (component.getComponent().equals(persistenceComponent)) {
            	iter.remove();
            	flag = true;
            }
        }
        location.infoT(
        		RepositoryServer.category, 
                method,
                "Deregistered persistence component '{0}'",
                new Object[] { persistenceComponent.getClass().getName()});
        return flag;
    }

    /**
     * Registers a given persistence component at this instance.
     * 
     * @param persistenceComponent
     *            The persistence component to register.
     * @return Collection of metapackage-informations which whre inconsistent with the reped (therfore not accepted).
     */
    public Collection registerPersistenceComponent(IPersistence persistenceComponent) {
        String method = "registerPersistenceComponent(IPersistence persistenceComponent)";
        location.entering(method);
        Collection mpFailed = null;

        // check if persistence component is already registered
        boolean flag = false;
        // A component already present in pcsM1, compared with equals, is not wrapped or
        // initialized again.
        Iterator iter = pcsM1.iterator();
        while (iter.hasNext() && !flag) {
            PersistenceComponent pc = (PersistenceComponent) iter.next();
            if (pc.getComponent().equals(persistenceComponent)) {
            	flag = true;
            }
        }
        if (flag) {
            return mpFailed;
        }
        
        // Package paths are turned into dotted names, e.g. "a/b\c" becomes "a.b.c".
        List list = persistenceComponent.getMofPackageNamesResponsible();
        List ownedMofPackages = null;
 
        // convert mof-packages to namespace
        if (list != null) {
        	ownedMofPackages = new LinkedList();
            Iterator iter1 = list.iterator();
            while (iter1.hasNext()) {
                String path = (String) iter1.next();
                path = path.replace('/', '.');
                path = path.replace('\\', '.');
                ownedMofPackages.add(path);
            }
        }
        location.infoT(category, method, MMRResourceAccessor.getInstance().getMessageText("1006"), new Object[] {persistenceComponent.getClass().getName()});
        // The converted names are passed as the wrapper's filters; its owned-package list starts
        // empty.
        PersistenceComponent pc = new PersistenceComponent(persistenceComponent, ownedMofPackages);
        pcsM1.add(pc);
        // Besides pcsM1, the wrapper joins pcsM2 when it is a file-system, jar or database
        // component.
        if (persistenceComponent instanceof PersistenceFSMultiWS
                || persistenceComponent instanceof PersistenceJarMulti
                || persistenceComponent == this.getRepositoryDB()) {
            pcsM2.add(pc);
        }
        // The component is registered before its initialize runs, and stays registered if
        // initialize throws; the returned collection is null here.
        persistenceComponent.setRepositoryServer(this);
        try {
            persistenceComponent.initialize();
        } catch (BaseRuntimeException e) {
            e.log();
        } catch (BaseException e) {
            e.log();
        }
        location.exiting(method);
        return mpFailed;
   }

    public InputStream getResourceByName(String path) {
        // The second argument to the repository file system is false for every resource read
        // through this method.
        return RepositoryServer.getRepositoryFS().getResourceAsStream(path,false);
    }

    /**
     * Returns a list of names of the meta packages handled by this persistence component.
     * 
     * @return List of mof package names - import for performance reasons for persistence components relying on DBs! Null - if any
     *         name will be passed to persistence component.
     */
    public List getMofPackageNamesResponsible() {
    	return null;
    }

    /**
     * Sets the instances of RepositoryServer that uses this IPersistence.
     * 
     * @param repositoryServer
     *            The instance of RepositoryServer which uses this IPersistence.
     */
    public void setRepositoryServer(IRepositoryServer repositoryServer) {
    }

    public IPersistence getRepositoryDB() {
        String method = "getRepositoryDB()";
        location.entering(method);
        // A changed configured type discards the cached component so a new one matching the type
        // is built.
        int newDbType = RepositoryServer.getConfiguration().getDatabaseType(); 
        if (newDbType != this.dbType)
        	this.repositoryDB = null;
        if (this.repositoryDB != null) {
            return this.repositoryDB;
        }
        // Type 0 means no database persistence; any other type tries the relational class and
        // otherwise falls back to the file-system component.
        switch (newDbType) {
	        case 0: {
	            category.logT(300, location, method, "no database persistence will be used");
	        	break;
	        }
	        default: {
	            Class cl;
	            try {
	                cl = this.getClass().getClassLoader().loadClass("com.sap.ip.mmr.db.RepositoryDB");
	            } catch (ClassNotFoundException e) {
	                cl = null;
	            }
	            if (cl != null) {
	                try {
	                    repositoryDB = (IRepositoryDB) cl.newInstance();
	                } catch (InstantiationException e) {
	                    repositoryDB = null;
	                } catch (IllegalAccessException e) {
	                    repositoryDB = null;
	                }
	                if (this.repositoryDB != null) {
	                    this.repositoryDB.setRepositoryServer(this);
	                }
	            }
	            // The file-system component is used when the relational class cannot be loaded or
	            // created, or has no data source.
	            if (repositoryDB == null || ((IRepositoryDB)repositoryDB).getDataSource() == null) {
	                repositoryDB = new PersistenceFSMultiWS(this);
	            }
	        }
        }
        // A component whose initialize returns false is discarded; when initialize throws, the
        // exception is logged and the component is kept.
        if (repositoryDB != null) {
            try {
                if (!repositoryDB.initialize()) {
                    repositoryDB = null;
                }
            } catch (BaseRuntimeException e) {
                e.log();
            } catch (BaseException e) {
                e.log();
            }
        }
        if (this.repositoryDB != null){
            this.registerPersistenceComponent(repositoryDB);
        }
        // The type is stored only after the component was registered, so later calls with the same
        // type return the cached component.
        this.dbType = newDbType;
        location.exiting(method);
        return this.repositoryDB;
    }

    public List getWorkspacesAvailableM1(IConnection connection) {
        String method = "getWorkspacesAvailableM1(IConnection connection)";
        location.entering(method);
        List workspaces = new LinkedList();
        // A set keeps a component that sits in both lists from being asked twice.
        Set set = new HashSet();
        set.addAll(pcsM1);
        set.addAll(pcsM2);
        Iterator iter = set.iterator();
        while (iter.hasNext()) {
            PersistenceComponent pc = (PersistenceComponent) iter.next();
            Collection c = pc.getComponent().getWorkspacesAvailableM1(connection);
            if (c != null && c.size() > 0) {
                workspaces.addAll(c);
            }
        }
        // When no component offers a workspace, a single workspace named "[default]" is returned
        // so the list is never empty.
        if (workspaces.size() <= 0) {
        	Workspace w = new Workspace("[default]");
        	workspaces.add(w);
        }
        location.exiting(method);
        return workspaces;
    }

    public List getWorkspacesAvailableM2(IConnection connection) {
        String method = "getWorkspacesAvailableM2(IConnection connection)";
        location.entering(method);
        List workspaces = new LinkedList();
        Set set = new HashSet();
        set.addAll(pcsM1);
        set.addAll(pcsM2);
        Iterator iter = set.iterator();
        while (iter.hasNext()) {
            PersistenceComponent pc = (PersistenceComponent) iter.next();
            Collection c = pc.getComponent().getWorkspacesAvailableM2(connection);
            if (c != null && c.size() > 0) {
                workspaces.addAll(c);
            }
        }
        if (workspaces.size() <= 0) {
        	Workspace w = new Workspace("[default]");
        	workspaces.add(w);
        }
        location.exiting(method);
        return workspaces;
    }

    public boolean writeJava(IConnection connection, String directory, IJavaElement javaElement) {
        boolean flag = false;
        // The Java source is stored at mof layer 0 with the element's string form as its code; a
        // missing element or qualified name gives false.
        if (javaElement != null && javaElement.getQualifiedName() != null) {
        	JavaSource js = new JavaSource(javaElement.getQualifiedName());
        	js.setLayerMof(0);
        	js.setSourceCode(javaElement.toString());
            flag = RepositoryServer.getRepositoryFS().writeJavaSource(directory,js);
        }
        return flag;
    }

    public boolean writeJDO(IConnection connection, String directory, JDODescriptor jdoDescriptor) {
        // Writes the descriptor file and then the mapper file; layer 0 is set only on the
        // descriptor content, and the method returns true without checking either write.
        FileContent fc = jdoDescriptor.getFileContentJDODescriptor(directory);
        fc.setMofLayer(0);
        RepositoryServer.getRepositoryFS().writeFileContent(fc,false);
        fc = jdoDescriptor.getFileContentJDOMapper(directory);
        RepositoryServer.getRepositoryFS().writeFileContent(fc,false);
        return true;
    }

    public boolean writeDDIC(IConnection connection, String directory, Table table) {
        String method = "writeDDIC(IConnection connection,String directory,Table table)";
        // Logs an error and returns false without writing anything.
        category.errorT(location, method, MMRResourceAccessor.getInstance().getMessageText(connection, "0000"));
        return false;
    }

    /**
     * Queries for model objects based on the given filters.
     * 
     * @param connection
     *            Connection to use for this query
     * @param qualifiedNameOfType
     *            qualified name of class to query for
     * @param filters
     *            the filters describing the set of object to search for
     * @param includeSubTypes
     *            true, if subtypes should be queriedalso
     */
    public List queryM2(IConnection connection, List qualifiedNameOfType, QueryFilters filters, boolean includeSubTypes) {
        String method = "queryM2";
        location.entering(method);

        List types = new LinkedList();
        // The requested type always comes first in the list, followed by any subtypes.
        types.add(qualifiedNameOfType);
        if (qualifiedNameOfType != null && includeSubTypes) {
        	// Subtypes are found through an M3 lookup using the last segment of the qualified
        	// name, e.g. ["Model","Class"] looks up "Class".
        	RefObject ro = connection.getRepository().selectM3ByName((String) qualifiedNameOfType.get(qualifiedNameOfType.size() - 1));
        	if (ro != null && ro instanceof GeneralizableElementImpl) {
    	        Collection subt = ((GeneralizableElementImpl) ro).allSubtypes();
    	        if (subt != null) {
    	            Iterator i = subt.iterator();
    	            while (i.hasNext()) {
    	                ModelElement mesubt = (ModelElement) i.next();
    	                types.add(mesubt.getQualifiedName());
    	            }
    	        }
        	}
        }

        List found = new LinkedList();

        Iterator iterTypes = types.iterator();
        // Each type is queried separately with includeSubTypes false, since subtypes were already
        // listed; results are concatenated without caching or cloning.
        while (iterTypes.hasNext()) {
        	List qnof = (List) iterTypes.next();
	        // All connectable repositories should be queried
	        Iterator iter = getPCsOfConnection(2, false, connection).iterator();
	        while (iter.hasNext()) {
	            PersistenceComponent pc = (PersistenceComponent) iter.next();
	            List l = null;
	            try {
	                l = pc.getComponent().queryM2(connection,qnof,filters,false);
	            } catch (BaseRuntimeException e) {
	                e.log();
	            } catch (BaseException e) {
	                e.log();
	            }
	            if (l != null) {
	                found.addAll(l);
	            }
	        }
        }
        location.exiting();
        // this query should not ask further repositories
        return found;
    }

    /**
     * Queries for model objects based on the given filters.
     * 
     * @param qualifiedNameOfType
     *            qualified name of class to query for
     * @param filters
     *            the filters describing the set of object to search for
     * @param includeSubTypes
     *            true, if subtypes should be queriedalso
     */
    public List queryM1(IConnection connection, List qualifiedNameOfType, QueryFilters filters, boolean includeSubTypes) {
        String method = "queryM1";
        location.entering(method);
        Iterator iter;

        List types = new LinkedList();
        types.add(qualifiedNameOfType);
        if (qualifiedNameOfType != null && includeSubTypes) {
        	// Subtypes are found by resolving the type on the M2 layer and asking the resulting
        	// MofClassImpl for all its subtypes.
        	ModelElement me = this.resolveQualifiedNameM2(connection, qualifiedNameOfType);
        	if (me instanceof MofClassImpl) {
        		MofClassImpl mc = (MofClassImpl) me;
    	        Collection subt = mc.allSubtypes();
    	        if (subt != null) {
    	            Iterator i = subt.iterator();
    	            while (i.hasNext()) {
    	                ModelElement mesubt = (ModelElement) i.next();
    	                types.add(mesubt.getQualifiedName());
    	            }
    	        }
        	}
        }

        // The component list is computed once and reused for every type queried.
        List pcs = this.getPCsOfConnection(1, false, connection);

        List found = new LinkedList();
        Iterator iterTypes = types.iterator();
        while (iterTypes.hasNext()) {
        	List qnof = (List) iterTypes.next();
	        iter = pcs.iterator();
	        while (iter.hasNext()) {
	            // All connectable repositories should be queried
	            PersistenceComponent pc = (PersistenceComponent) iter.next();
	            List l = null;
	            try {
	                l = pc.getComponent().queryM1(connection,qnof,filters,false);
	            } catch (BaseRuntimeException e) {
	                e.log();
	            } catch (BaseException e) {
	                e.log();
	            }
	            if (l != null) {
	                found.addAll(l);
	            }
	        }
        }
        location.exiting();
        // this query should not ask further repositories
        return found;
    }

    public Hierarchy getHierarchyM1(IConnection connection, String mofId) {
    	Hierarchy h = null;
        Iterator iter = getPCsOfConnection(1, false, connection).iterator();
        // Components are asked in order until one returns a hierarchy.
        while (iter.hasNext() && h == null) {
            PersistenceComponent pc = (PersistenceComponent) iter.next();
            try {
                h = pc.getComponent().getHierarchyM1(connection,mofId);
            } catch (BaseRuntimeException e) {
                e.log();
            } catch (BaseException e) {
                e.log();
            }
        }
    	return h;
    }
    
    public Hierarchy getHierarchyM1ByName(IConnection connection, String name) {
    	Hierarchy h = null;
        Iterator iter = getPCsOfConnection(1, false, connection).iterator();
        while (iter.hasNext() && h == null) {
            PersistenceComponent pc = (PersistenceComponent) iter.next();
            try {
                h = pc.getComponent().getHierarchyM1ByName(connection,name);
            } catch (BaseRuntimeException e) {
                e.log();
            } catch (BaseException e) {
                e.log();
            }
        }
    	return h;
    }
    
    public boolean writeHierarchyM1(IConnection connection, Hierarchy hierarchy) {
    	boolean res = true;
    	
    	// The hierarchy is stamped before any component writes it; the loop stops at the first
    	// false, and true is returned when no component writes.
    	hierarchy.setLastChanged(Utilities.getUtilities().getTimeSAPInternalFormat());
        Iterator iter = getPCsOfConnection(1, true, connection).iterator();
        while (iter.hasNext() && res) {
            PersistenceComponent pc = (PersistenceComponent) iter.next();
            try {
                res = pc.getComponent().writeHierarchyM1(connection,hierarchy);
            } catch (BaseRuntimeException e) {
                e.log();
            } catch (BaseException e) {
                e.log();
            }
        }
    	
    	return res;
    }

    public Hierarchy getHierarchyM0(IConnection connection, String mofId) {
    	Hierarchy h = null;
        Iterator iter = getPCsOfConnection(0, false, connection).iterator();
        while (iter.hasNext() && h == null) {
            PersistenceComponent pc = (PersistenceComponent) iter.next();
            try {
                h = pc.getComponent().getHierarchyM0(connection,mofId);
            } catch (BaseRuntimeException e) {
                e.log();
            } catch (BaseException e) {
                e.log();
            }
        }
    	return h;
    }
    
    public Hierarchy getHierarchyM0ByName(IConnection connection, String name) {
    	Hierarchy h = null;
        Iterator iter = getPCsOfConnection(0, false, connection).iterator();
        while (iter.hasNext() && h == null) {
            PersistenceComponent pc = (PersistenceComponent) iter.next();
            try {
                h = pc.getComponent().getHierarchyM0ByName(connection,name);
            } catch (BaseRuntimeException e) {
                e.log();
            } catch (BaseException e) {
                e.log();
            }
        }
    	return h;
    }
    
    public boolean writeHierarchyM0(IConnection connection, Hierarchy hierarchy) {
    	boolean res = true;
    	
    	// The last-changed stamp is set on the hierarchy before any component writes it.
    	hierarchy.setLastChanged(Utilities.getUtilities().getTimeSAPInternalFormat());
        Iterator iter = getPCsOfConnection(0, true, connection).iterator();
        while (iter.hasNext() && res) {
            PersistenceComponent pc = (PersistenceComponent) iter.next();
            try {
                res = pc.getComponent().writeHierarchyM0(connection,hierarchy);
            } catch (BaseRuntimeException e) {
                e.log();
            } catch (BaseException e) {
                e.log();
            }
        }
    	
    	return res;
    }
    
    public ModelElementImpl createCloneM2(IRepository repository, ModelElementImpl me) {
        String method = "createCloneM2(IRepository repository, ModelElementImpl me)";
        ModelElementImpl clone = null;
        try {
            // Cloning needs a public constructor on the element's class that takes an IRepository;
            // any reflective failure is logged and the method gives null.
            Constructor cn = me.getClass().getConstructor(IRepository.class);
            try {
                Object[] objects = {repository};
                clone = (ModelElementImpl)cn.newInstance(objects);
            } catch (NoClassDefFoundError e0) {
                writeErrorToCategory(method,e0);
            } catch (InstantiationException e1) {
                writeExceptionToCategory(method,e1);
            } catch (IllegalArgumentException e2) {
                writeExceptionToCategory(method,e2);
            } catch (IllegalAccessException e3) {
                writeExceptionToCategory(method,e3);
            } catch (InvocationTargetException e4) {
                writeExceptionToCategory(method, e4);
            } catch (ExceptionInInitializerError e5) {
                writeErrorToCategory(method, e5);
            }
            // The new instance copies the original's state and keeps its mof-id, so clone and
            // original stand for the same element.
            if (clone != null) {
            	clone.setRepository(repository);
                clone.copy(me);
                clone.setMofId(me.refMofId());
            }
        } catch (Exception e) {
            writeExceptionToCategory(method,e);
            clone = null;
        }
        return clone;
    }

    public RefBaseObject createInstanceM1(IConnection connection, String nameClass, List args, boolean noMessage) {
    	RefBaseObject o = null;
    	IRepository repository = Repository.getInstance(connection);
    	// The shared instantiator is rebound to this caller's connection before it creates the
    	// instance.
    	instantiatorM1.setConnection(connection);
    	try {
    		o = (RefBaseObject) instantiatorM1.createInstanceByJavaClassName(repository,nameClass,args,false);
			// An unknown class gives a generic MMRObject instead of null; an exception gives null.
			if (o == null) {
    	    	o = new MMRObject();
			}
		} catch (Exception e) {
	        o = null;
		}
		return o;
    }
    
    public IMMRObject createCloneM1(IRepository repository, IMMRObject ro) {
        String method = "createCloneM1(IRepository repository, IMMRObject ro)";
        IMMRObject clone = null;
        // A null object gives null, which lets callers pass the result of a failed search straight
        // in.
        if (ro == null) {
        	return clone;
        }
        try {
            Constructor cn = ro.getClass().getConstructor(IRepository.class);
            try {
                Object[] objects = {repository};
                clone = (IMMRObject)cn.newInstance(objects);
            } catch (NoClassDefFoundError e0) {
                writeErrorToCategory(method,e0);
            } catch (InstantiationException e1) {
                writeExceptionToCategory(method,e1);
            } catch (IllegalArgumentException e2) {
                writeExceptionToCategory(method,e2);
            } catch (IllegalAccessException e3) {
                writeExceptionToCategory(method,e3);
            } catch (InvocationTargetException e4) {
                writeExceptionToCategory(method, e4);
            } catch (ExceptionInInitializerError e5) {
                writeErrorToCategory(method, e5);
            }
			// When the object's own class cannot be constructed, its state is copied into a
			// generic MMRObject instead.
			if (clone == null) {
    	        // if not accessible clone
    	    	clone = new MMRObject();
			}
            clone.set___Repository(repository);
            clone.___copy(ro);
            clone.set___MofId(ro.get___MofId());
        } catch (Exception e) {
            writeExceptionToCategory(method,e);
            clone = null;
        }
        return clone;
    }

    /**
     * Returns a collection with full path names of all files containing the serialization of the string describe by modelElemnt.
     * 
     * @param connection
     *            Connetion to use for this request.
     * @param modelElement
     *            Model element of interest.
     * @return Full path names of all files relevant for the modelElement.
     */
    public Collection resolveFilesM2(IConnection connection, ModelElement modelElement) {
        Collection col = null;
        // Files are resolved only through the database component; without one the result is null.
        if (this.getRepositoryDB() != null) {
            try {
                col = this.getRepositoryDB().resolveFilesM2(connection,modelElement);
            } catch (BaseRuntimeException e) {
                e.log();
            } catch (BaseException e) {
                e.log();
            }
        }
        return col;
    }

    /**
     * Returns a collection with full path names of all files containing the serialization of the given object.
     * 
     * @param connection
     *            Connection to use for this request.
     * @param ro
     *            The object of interest.
     * @return Full path names of all files relevant for the object.
     */
    public Collection resolveFilesM1(IConnection connection, RefObject ro) {
        Collection col = null;
        if (this.getRepositoryDB() != null) {
            try {
                col = this.getRepositoryDB().resolveFilesM1(connection,ro);
            } catch (BaseRuntimeException e) {
                e.log();
            } catch (BaseException e) {
                e.log();
            }
        }
        return col;
    }

    public Context getJndiInitialContext() {
        String method = "getJndiInitialContext()";
        location.entering(method);
        if (this.jndiInitialContext == null) {
            try {
                this.jndiInitialContext = new InitialContext();
                location.infoT(category, method, MMRResourceAccessor.getInstance().getMessageText("2021"), new Object[]{jndiInitialContext});
            } catch (NamingException e) {
                location.infoT(category, method, MMRResourceAccessor.getInstance().getMessageText("2022"));
                this.jndiInitialContext = null;
            }
        }
        location.exiting(method);
        return this.jndiInitialContext;
    }


    // tasks 

    public boolean runTask(IConnection connection, String classNameOfTask, Map properties) {
        String method = "runTask(IConnection connection,String classNameOfTask,Map properties))";
        ITask task = null;
        try {
            // The task class must be loadable, have an accessible no-argument constructor and
            // implement ITask; each failure is logged and returns false.
            Class cl = Class.forName(classNameOfTask);
            Object o;
            try {
                o = cl.newInstance();
                if (!(o instanceof ITask)) {
                    category.errorT(location, method, MMRResourceAccessor.getInstance().getMessageText(connection, "1000"), new Object[] {classNameOfTask});
                    return false;
                }
                task = (ITask)o;
            } catch (InstantiationException e1) {
                category.errorT(location, method, MMRResourceAccessor.getInstance().getMessageText(connection, "1001"), new Object[] {classNameOfTask, e1});
                return false;
            } catch (IllegalAccessException e1) {
                category.errorT(location, method, MMRResourceAccessor.getInstance().getMessageText(connection, "1001"), new Object[] {classNameOfTask, e1});
                return false;
            }
        } catch (ClassNotFoundException e) {
            category.errorT(location, method, MMRResourceAccessor.getInstance().getMessageText(connection, "1002"), new Object[] {classNameOfTask, e});
            return false;
        }
        if (task == null) {
            category.errorT(location, method, MMRResourceAccessor.getInstance().getMessageText(connection, "1003"), new Object[] {classNameOfTask});
            return false;
        }
        category.infoT(location, method, MMRResourceAccessor.getInstance().getMessageText(connection, "1007"), new Object[] {classNameOfTask});
        Set wsBackupM1 = null;
        Set wsBackupM2 = null;
        // For every task except deploy-to-database, the connection's workspaces are replaced by
        // clones for the run and restored afterwards, so changes the task makes to them affect
        // only the copies; a workspace that cannot be cloned is left out for the run.
        if (task.getClass().getName().compareTo("com.sap.ip.mmr.db.tasks.TaskDeployToDB")!=0) {
        	// replace the workspaces of the connection by clones
        	wsBackupM1 = new HashSet();
        	wsBackupM1.addAll(connection.getConnectionSpec().getWorkspacesM1());
        	connection.getConnectionSpec().getWorkspacesM1().clear();
        	Iterator i = wsBackupM1.iterator();
        	while (i.hasNext()) {
	        	Workspace w = (Workspace) i.next();
		        try {
					connection.getConnectionSpec().getWorkspacesM1().add(w.clone());
				} catch (CloneNotSupportedException e) {
					Repository.category.errorT(location,e.toString());
				}
        	}
        	wsBackupM2 = new HashSet();
        	wsBackupM2.addAll(connection.getConnectionSpec().getWorkspacesM2());
        	connection.getConnectionSpec().getWorkspacesM2().clear();
        	i = wsBackupM2.iterator();
        	while (i.hasNext()) {
	        	Workspace w = (Workspace) i.next();
		        try {
					connection.getConnectionSpec().getWorkspacesM2().add(w.clone());
				} catch (CloneNotSupportedException e) {
					Repository.category.errorT(location,e.toString());
				}
        	}
        }
        Collection modelElements = null;
        Collection objects = null;
        // populate properties for default path and classpath
        if (task.getClass().getName().compareTo("com.sap.ip.mmr.db.tasks.TaskDeployToDB")!=0) {
	        // Without "srcpath" the element and object collections come straight from the
	        // "collectionM2" and "collectionM1" properties.
	        String sourcePath = (String) properties.get("srcpath");
	        category.infoT(location, method, MMRResourceAccessor.getInstance().getMessageText(connection, "1008"), new Object[] {classNameOfTask, sourcePath});
	        if (sourcePath == null) {
	            modelElements = (Collection)properties.get("collectionM2");
	            objects = (Collection)properties.get("collectionM1");
	        } else {
		        // Every classpath entry is added to the connection's class loader, but only
		        // entries containing ".jar" reach the jar component; entries a.jar and classes
		        // give the loader both and the jar component only a.jar.
		        String paths = (String) properties.get("classpath");
		        if (paths != null) {
		            List list = Utilities.getUtilities().splitClassPath(paths);
		            Iterator iter = list.iterator();
		            while (iter.hasNext()) {
		                String path = (String) iter.next();
		                ClassLoaderFactory.getClassLoaderFactory().getClassLoader(this,connection).addClassPath(path);
		                // only jar files are passed to the jar persistence
		                if (path.indexOf(".jar") < 0) {
		                    iter.remove();
		                }
		            }
		            PersistenceJarMulti pJar = this.getPersistenceJarMulti();
		            if (pJar != null) {
		            	pJar.addClassPaths(connection,list);
		            }
		        }
		        // Each source path entry is checked: a missing one is logged and skipped, and a
		        // directory is read through the file-system component when that is the database
		        // component.
		        List l = Utilities.getUtilities().splitClassPath(sourcePath);
		        Iterator iter = l.iterator();
		        while (iter.hasNext()) {
		        	String path = (String)iter.next();
		            File file = new File(path);
		            if (!file.exists()) {
		                category.errorT(location, method, MMRResourceAccessor.getInstance().getMessageText(connection, "1004"), new Object[] {path, classNameOfTask});
		                continue;
		            }
		            if (file.isDirectory()) {
		                // if FS persistency
		                if (this.getRepositoryDB() instanceof PersistenceFSMultiWS) {
		                	PersistenceFSMultiWS p = (PersistenceFSMultiWS) this.getRepositoryDB();
		                    try {
		                    	// All elements and objects of the file-system component are
		                    	// loaded, collected and cached in the connection's workspaces.
		                    	Collection c = p.selectM2All(connection);
		                        if (c != null && c.size() > 0) {
		                            if (modelElements == null) {
		                                modelElements = new ArrayList();
		                            }
		                            modelElements.addAll(c);
		            	            Iterator iterW = connection.getConnectionSpec().getWorkspacesM2().iterator();
		            	            while (iterW.hasNext()) {
		            		        	Workspace w = (Workspace) iterW.next();
		            		            this.getCacheM2(w.getName()).putAll(modelElements);
		            	            }
		                        }
		                    } catch (BaseRuntimeException e) {
		                        e.log();
		                    } catch (BaseException e) {
		                        e.log();
		                    }
		                    try {
		                    	Collection c = p.selectM1All(connection);
		                        if (c != null && c.size() > 0) {
		                            if (objects == null) {
		                                objects = new ArrayList();
		                            }
		                            objects.addAll(c);
		            	            Iterator iterW = connection.getConnectionSpec().getWorkspacesM1().iterator();
		            	            while (iterW.hasNext()) {
		            		        	Workspace w = (Workspace) iterW.next();
		            		            this.getCacheM1(w.getName()).putAll(objects);
		            	            }
		                        }
		                    } catch (BaseRuntimeException e) {
		                        e.log();
		                    } catch (BaseException e) {
		                        e.log();
		                    }
		                }
		                continue;
		            }
		            // if jar file
		            ClassLoaderFactory.getClassLoaderFactory().getClassLoader(this,connection).addClassPath(sourcePath);
		            // The extension is taken from the last '.' of the whole source path; none at
		            // all aborts the task with false.
		            int idx = sourcePath.lastIndexOf('.');
		            if (idx < 0) {
		                category.errorT(location, method, MMRResourceAccessor.getInstance().getMessageText(connection, "1005"), new Object[] {sourcePath, classNameOfTask});
		                return false;
		            }
		            // A ".jar" source is added to the jar component, whose elements and objects
		            // become the task's input.
		            if (sourcePath.substring(idx).compareTo(".jar") == 0) {
		                PersistenceJarMulti pJar = this.getPersistenceJarMulti();
		                if (pJar != null) {
		                    pJar.addClassPath(connection,sourcePath);
		                    try {
		                    	Collection c = pJar.selectM2All(connection);
		                        if (c != null && c.size() > 0) {
		                            if (modelElements == null) {
		                                modelElements = new ArrayList();
		                            }
		                            modelElements.addAll(c);
		                        }
		                    } catch (BaseRuntimeException e) {
		                        e.log();
		                    } catch (BaseException e) {
		                        e.log();
		                    }
		                    try {
		                    	Collection c = pJar.selectM1All(connection);
		                        if (c != null && c.size() > 0) {
		                            if (objects == null) {
		                                objects = new ArrayList();
		                            }
		                            objects.addAll(c);
		                        }
		                    } catch (BaseRuntimeException e) {
		                        e.log();
		                    } catch (BaseException e) {
		                        e.log();
		                    }
		                }
		                continue;
		            }
		            // Any other file type falls back to the collections given in the properties.
		            modelElements = (Collection)properties.get("collectionM2");
		            objects = (Collection)properties.get("collectionM1");
		        }
	        }
        }
        // A missing "dstpath" defaults to the repository's temporary directory and is written back
        // into the caller's properties map.
        String destPath = (String) properties.get("dstpath");
        if (destPath == null) {
            destPath = RepositoryServer.getRepositoryFS().getDirTempFiles();
            properties.put("dstpath",destPath);
        }
        Collection modelElementsDeleted = (Collection)properties.get("collectionM2Deleted");
        Collection objectsDeleted = (Collection)properties.get("collectionM1Deleted");
        // do the work
        boolean res = false;
        // A StackOverflowError from the task is printed to standard error and leaves the result
        // false.
        try {
        	res = task.runTask(this,connection,modelElements,objects,modelElementsDeleted,objectsDeleted,properties);
        } catch (StackOverflowError e) {
        	e.printStackTrace(System.err);
        }
        // reset workspaces to what they where...
        if (wsBackupM1 != null) {
        	connection.getConnectionSpec().getWorkspacesM1().clear();
        	connection.getConnectionSpec().getWorkspacesM1().addAll(wsBackupM1);
        }
        if (wsBackupM2 != null) {
        	connection.getConnectionSpec().getWorkspacesM2().clear();
        	connection.getConnectionSpec().getWorkspacesM2().addAll(wsBackupM2);
        }
        // populate informations about redeployment
        if (classNameOfTask.compareTo("com.sap.ip.mmr.db.tasks.TaskDeployToDB") == 0) {
        	this.timeLastDeployment = Utilities.getUtilities().getTime();
            this.clearCaches();
        }
        return res;
    }
    
    protected PersistenceJarMulti getPersistenceJarMulti() {
        PersistenceJarMulti pJar = null;
        // Returns the first jar component found in pcsM2, or null if none is registered.
        Iterator iter = this.pcsM2.iterator();
        while (iter.hasNext() && pJar == null) {
        	PersistenceComponent pc = (PersistenceComponent)iter.next();
            if (pc.getComponent() instanceof PersistenceJarMulti) {
                pJar = (PersistenceJarMulti) pc.getComponent();
            }
        }
        return pJar;
    }

    public Properties getProperties() {
    	if (this.properties == null) {
    		this.properties = new Properties();
    	}
    	return this.properties;
    }
    
    /**
     * Matches the exact class name in both lists; a HashSet of components keeps one that appears
     * in both from being added twice.
     */
    public Set getPersistenceComponent(String className) {
    	Set s = new HashSet();
    	Iterator iter = this.pcsM1.iterator();
    	while (iter.hasNext()) {
    		PersistenceComponent pc = (PersistenceComponent) iter.next();
    		if (pc.getComponent().getClass().getName().compareTo(className) == 0) {
    			s.add(pc.getComponent());
    		}
    	}
    	iter = this.pcsM2.iterator();
    	while (iter.hasNext()) {
    		PersistenceComponent pc = (PersistenceComponent) iter.next();
    		if (pc.getComponent().getClass().getName().compareTo(className) == 0) {
    			s.add(pc.getComponent());
    		}
    	}
    	return s;
    }
    
    public HashMapBidirectional createHashMapBidirectional() {
    	return new HashMapBidirectional();
    }
    
    public String createMofId() {
    	return Repository.createMofId();
    }

    public byte[] loadJavaClass(String className) {
    	byte[] data = null;
        IPersistence rdb = this.getRepositoryDB();
        // Class bytes come only from the database component; without one the result is null.
        if (rdb != null) {
        	data = rdb.loadJavaClass(className);
        }
        return data;
    }

    public byte[] loadJavaClass(String className, Set workspaces) {
    	byte[] data = null;
        IPersistence rdb = this.getRepositoryDB();
        if (rdb != null) {
        	data = rdb.loadJavaClass(className,workspaces);
        }
        return data;
    }
   
    public Set getWorkspaces() {
    	return null;
    }

    public String getMMRDBInformation(IConnection connection) {
    	IPersistence rdb = this.getRepositoryDB();
    	// Only a relational database component can describe itself; otherwise a fixed text is
    	// returned.
    	if (rdb != null && rdb instanceof IRepositoryDB) {
    		return ((IRepositoryDB)rdb).getMMRDBInformation(connection);
    	}
    	return "No relational database available.";
    }
    
    public String getState() {
        // Builds an HTML fragment: instance and creation time, registered components per layer,
        // cache sizes per workspace, active connections and known threads.
        StringBuffer state = new StringBuffer();
        
        // *************** General informations *******************
        state.append("<p class=\"p.subhead-two\">"); 
        state.append("RepositoryServer instance: " + this.toString()); 
        state.append("</p>"); 
        state.append("<p>Instances was created at: "); 
        state.append(Utilities.getUtilities().getTimeFormated(this.timeOfCreation));
        state.append("</p>"); 
        
        // persistence components
        state.append("<p class=\"p.subhead-two\">Persistence Components Registered for Metadata (M1 layer)</p>"); 
        state.append("<table cellspacing=\"0\" cellpadding=\"5\" width=\"100%\">"); 
        // meta data
        Iterator iter = pcsM1.iterator();
        while (iter.hasNext()) {
            PersistenceComponent pc = (PersistenceComponent) iter.next();
            state.append("<tr>"); 
            state.append("<td>"); 
            state.append(pc.getComponent().toString());
            state.append("</td>");
            state.append("<td>");
            state.append(pc.getGuid());
            state.append("</td>");
            state.append("<td>");
            state.append(pc.getFilters());
            state.append("</td>");
            state.append("</tr>");
        }
        state.append("</table>");
        // meta models
        state.append("<p class=\"p.subhead-two\">Persistence Components registered for Metamodels (M2 layer)</p>");
        state.append("<table cellspacing=\"0\" cellpadding=\"5\" width=\"100%\">");
        iter = pcsM2.iterator();
    	while (iter.hasNext()) {
	        PersistenceComponent pc = (PersistenceComponent) iter.next();
	        state.append("<tr>"); 
	        state.append("<td>"); 
	        state.append(pc.getComponent().toString());
	        state.append("</td>");
            state.append("<td>");
            state.append(pc.getGuid());
            state.append("</td>");
	        state.append("<td>");
	        state.append(pc.getFilters());
	        state.append("</td>");
	        state.append("</tr>");
    	}
    	state.append("</table>");
    	// caches
    	state.append("<p class=\"p.subhead-two\">Caches</p>");
    	state.append("<p>Cached instances lifetime: "); 
    	state.append(Utilities.getUtilities().getTimeFormated(this.timeToLive)); 
    	state.append("</p>"); 
        // Workspace names are gathered from all four cache maps so every workspace seen in any map
        // gets a row.
        Set s = new HashSet();
        s.addAll(this.cacheM2.keySet());
        s.addAll(this.cacheM2Assoc.keySet());
        s.addAll(this.cacheM1.keySet());
        s.addAll(this.cacheM1Assoc.keySet());
        if (s.size() == 0) {
            state.append("<p>Caches are still empty.</p>"); 
        } else {
	        state.append("<table cellspacing=\"0\" cellpadding=\"5\" width=\"100%\">");
	        iter = s.iterator();
	        while (iter.hasNext()) {
	        	String wsName = (String) iter.next();
	        	int size = 0;
		    	state.append("<tr>"); 
		    	state.append("<td>" + wsName + "</td>");
		    	state.append("<td>M2-layer instances:</td>"); 
		    	// The getters create a missing cache as a side effect, so reporting a workspace
		    	// known to only some maps adds empty caches for it.
		    	if (this.getCacheM2(wsName) != null) {
		    		size = this.getCacheM2(wsName).size();
		    	} else {
		    		size = 0;
		    	}
		    	state.append("<td>" + size + "</td>"); 
		    	state.append("</tr>"); 
		    	state.append("<tr>"); 
		    	state.append("<td>" + wsName + "</td>");
		    	state.append("<td>M2-layer associations of instances:</td>"); 
		    	if (this.getCacheM2Assoc(wsName) != null) {
		    		size = this.getCacheM2Assoc(wsName).size();
		    	} else {
		    		size = 0;
		    	}
		    	state.append("<td>" + size + "</td>");
		    	state.append("</tr>"); 
		    	state.append("<tr>"); 
		    	state.append("<td>" + wsName + "</td>");
		    	state.append("<td>M1-layer instances:</td>"); 
		    	if (this.getCacheM1(wsName) != null) {
		    		size = this.getCacheM1(wsName).size();
		    	} else {
		    		size = 0;
		    	}
		    	state.append("<td>" + size + "</td>");
		    	state.append("</tr>"); 
		    	state.append("<tr>"); 
		    	state.append("<td>" + wsName + "</td>");
		    	state.append("<td>M1-layer associations of instances:</td>"); 
		    	if (this.getCacheM1Assoc(wsName) != null) {
		    		size = this.getCacheM1Assoc(wsName).size();
		    	} else {
		    		size = 0;
		    	}
		    	state.append("<td>" + size + "</td>");
		    	state.append("</tr>"); 
	        }
	        state.append("</table>"); 
        }
        // connections
        state.append("<p class=\"p.subhead-two\">Active connections to RepositoryServer</p>");
        state.append(ConnectionFactory.getConnectionsDescription());
        // state of threads
        state.append("<p class=\"p.subhead-two\">Threads</p>"); 
        state.append("<table cellspacing=\"0\" cellpadding=\"5\" width=\"100%\">"); 
        state.append("	<tr align=\"left\">"); 
        state.append("		<th>"); state.append("			Status"); state.append("		</th>"); 
        state.append("		<th>"); state.append("			ID"); state.append("		</th>"); 
        state.append("		<th>"); state.append("			Description"); state.append("		</th>"); 
        state.append("	</tr>"); 
        // The static thread map is listed here, so threads registered through any instance appear.
        iter = threads.values().iterator();
        while (iter.hasNext()) {
            ThreadInformation ti = (ThreadInformation) iter.next();
            state.append("	<tr>"); 
            state.append("		<td>"); state.append("		    " + ti.getStatus()); state.append("		</td>"); 
            state.append("		<td>"); state.append("		   " + ti.getTuid()); state.append("		</td>"); 
            state.append("		<td>"); state.append("		   " + ti.getDescription()); state.append("		</td>"); 
            state.append("	</tr>"); 
        }
        state.append("</table>");

        return state.toString();
    }


    public boolean deregisterWorkspace(Workspace workspace, int mofLayer) {
        boolean done = false;
        // Layer 1 uses the first pcsM1 component that accepts the removal; layer 2 asks only the
        // database component; other layers give false.
        switch (mofLayer) {
	        case 1: {
		        Iterator iter = this.pcsM1.iterator();
		        while (iter.hasNext() && !done) {
		            PersistenceComponent pc = (PersistenceComponent)iter.next();
		            if (pc.getComponent().deregisterWorkspace(workspace,mofLayer)) {
		            	done = true;
		            }
		        }
		    	break;
	        }
	        case 2: {
		        Iterator iter = this.pcsM2.iterator();
		        while (iter.hasNext() && !done) {
		            PersistenceComponent pc = (PersistenceComponent)iter.next();
		            if (pc.getComponent() == this.getRepositoryDB()) {
			            if (pc.getComponent().deregisterWorkspace(workspace,mofLayer)) {
			            	done = true;
			            }
		            }
		        }
		    	break;
	        }
		}
        return done;
    }
    
    public boolean registerWorkspace(Workspace workspace, int mofLayer) {
        String method = "registerWorkspace(Workspace workspace, int mofLayer)";
        location.entering(method);
        boolean done = false;
        switch (mofLayer) {
	        case 1: {
		        Iterator iter = this.pcsM1.iterator();
		        while (iter.hasNext() && !done) {
		            PersistenceComponent pc = (PersistenceComponent)iter.next();
		            // a file system database persistence needs a workspace path
		            if (pc.getComponent() == this.getRepositoryDB() && pc.getComponent() instanceof PersistenceFSMultiWS
		            		&& (workspace.getPath() == null || workspace.getPath().length() < 1)) {
		            	continue;
		            }
		            // On success the workspace is added to the wrapper's list, which
		            // getPCsOfConnection reads, so the component then serves connections using
		            // that workspace.
		            if (pc.getComponent().registerWorkspace(workspace,mofLayer)) {
		            	pc.getWorkspacesAvailableM1().add(workspace);
		            	done = true;
		            }
		        }
		    	break;
	        }
	        case 2: {
		        Iterator iter = this.pcsM2.iterator();
		        while (iter.hasNext() && !done) {
		            PersistenceComponent pc = (PersistenceComponent)iter.next();
		            // a file system database persistence needs a workspace path
		            if (pc.getComponent() == this.getRepositoryDB() && pc.getComponent() instanceof PersistenceFSMultiWS
		            		&& (workspace.getPath() == null || workspace.getPath().length() < 1)) {
		            	continue;
		            }
		            if (pc.getComponent().registerWorkspace(workspace,mofLayer)) {
		            	pc.getWorkspacesAvailableM2().add(workspace);
		            	done = true;
		            }
		        }
		    	break;
	        }
		}
        location.exiting(method);
        return done;
    }

    public Collection getWorkspaceAttributeDescriptions() {
        Collection col = new LinkedList();
        // Descriptions from pcsM1 and then pcsM2 are concatenated; a component present in both
        // lists is asked twice.
        Iterator i = this.pcsM1.iterator();
        while (i.hasNext()) {
            PersistenceComponent pc = (PersistenceComponent) i.next();
            Collection c = pc.getComponent().getWorkspaceAttributeDescriptions();
            if (c != null && c.size() > 0) {
                col.addAll(c);
            }
        }
        i = this.pcsM2.iterator();
        while (i.hasNext()) {
            PersistenceComponent pc = (PersistenceComponent) i.next();
            Collection c = pc.getComponent().getWorkspaceAttributeDescriptions();
            if (c != null && c.size() > 0) {
                col.addAll(c);
            }
        }
        return col;
    }

    public void addThreadInformation(ThreadInformation threadInformation) {
        // Keyed by tuid, so adding a second entry with the same tuid replaces the first.
        threads.put(threadInformation.getTuid(),threadInformation);
    }
    public ThreadInformation getThreadInformation(String tuid) {
        return (ThreadInformation) threads.get(tuid);
    }
    public ThreadInformation removeThreadInformation(String tuid) {
        return (ThreadInformation) threads.remove(tuid);
    }
    public Collection getThreadInformations() {
        // Returns a copy, so callers can change the list without touching the shared map.
        List l = new LinkedList();
        l.addAll(threads.values());
        return l;
    }
    
    /**
     * checks if the persistent content for a workspace is consistent or not. If a workspace is given only that workspace is
     * checked, otherwise all workspaces.
     * 
     * @return true if the persistence is ok false otherwise.
     */
    public boolean checkPersistence(IConnection connection) {
    	boolean flag = true;
        // Layer-2 components are asked in order until one reports false, then the layer-1
        // components are asked.
        Iterator iter = this.pcsM2.iterator();
        while (iter.hasNext() && flag) {
            PersistenceComponent pc = (PersistenceComponent) iter.next();
            flag = pc.getComponent().checkPersistence(connection);
        }
        iter = this.pcsM1.iterator();
        while (iter.hasNext()) {
            PersistenceComponent pc = (PersistenceComponent) iter.next();
            flag = pc.getComponent().checkPersistence(connection);
        }
    	return flag;
    }
    
    /**
     * Check's the persistent content for a workspace, and try's to repair the persistence.
     * 
     * @return true if the persistence is ok or could be repaired. False otherwise.
     */
    public boolean repairPersistence(IConnection connection) {
    	boolean flag = true;
        // Layer-2 components are asked to repair in order until one reports false, then the
        // layer-1 components are asked.
        Iterator iter = this.pcsM2.iterator();
        while (iter.hasNext() && flag) {
            PersistenceComponent pc = (PersistenceComponent) iter.next();
            flag = pc.getComponent().repairPersistence(connection);
        }
        iter = this.pcsM1.iterator();
        while (iter.hasNext()) {
            PersistenceComponent pc = (PersistenceComponent) iter.next();
            flag = pc.getComponent().repairPersistence(connection);
        }
    	return flag;
    }

	/**
	 * @return the timeLastDeployment
	 */
	public long getTimeLastDeployment() {
		return timeLastDeployment;
	}

    /**
     * @param connection
     * @param workspace
     * @see com.sap.ip.mmr.IRepositoryServer#workspaceContentHasChanged(IConnection, Workspace)
     */
    public void workspaceContentHasChanged(IConnection connection, Workspace workspace) {
        // Association caches are cleared first so stale links are reloaded, then each component is
        // told once, since a set removes duplicates across the two lists.
        clearAssociationCache(connection);
        Set set = new HashSet();
        set.addAll(pcsM1);
        set.addAll(pcsM2);
        Iterator iter = set.iterator();
        while (iter.hasNext()) {
            PersistenceComponent pc = (PersistenceComponent) iter.next();
            pc.getComponent().workspaceContentHasChanged(connection, workspace);
        }
    }
    
    /**
     * Clears the cached informations about associations lying within workspaces of the connection.
     * @param connection connection, giving the list of accessible workspaces
     */
    private void clearAssociationCache(IConnection connection) {
        // Uses the workspaces the connection reports as available rather than those in its spec,
        // creating caches for them when missing.
        Collection col = connection.getWorkspacesAvailableM1();
        for (Iterator it = col.iterator(); it.hasNext();) {
            Workspace ws = (Workspace) it.next();
            Cache cache = getCacheM1Assoc(ws.getName());
            cache.clear();
        }
        col = connection.getWorkspacesAvailableM2();
        for (Iterator it = col.iterator(); it.hasNext();) {
            Workspace ws = (Workspace) it.next();
            Cache cache = getCacheM2Assoc(ws.getName());
            cache.clear();
        }        
    }

    /**
     * Encapsulates a persistence component, controlling the use by filtering by meta package names.
     */
    protected class PersistenceComponent {
        
        /**
         * The wrapped component; wrappers are compared by their own guid, not by this reference.
         */
        IPersistence component;
        /**
         * Holds the converted package names handed in at registration; getState shows them.
         */
        List filters;
        /**
         * Starts as an empty list and is only exposed through its getter.
         */
        List ownedMofPackages;
        /**
         * Taken from the component with a null connection at wrapping time; a null list makes
         * getPCsOfConnection use the component for every connection.
         */
        List workspacesAvailableM1;
        List workspacesAvailableM2;
        /**
         * Fresh for each wrapper, so two wrappers around the same component are not equal.
         */
        String guid;
        
        public PersistenceComponent(IPersistence component, Collection filters) {
            super();
            this.component = component;
            // The filters are copied, so later changes to the caller's collection do not reach the
            // wrapper.
            if (filters != null) {
                this.filters = new LinkedList(filters);
            } else {
                this.filters = new LinkedList();
            }
            this.ownedMofPackages = new LinkedList();
            guid = Utilities.getUtilities().getGUID();
            // Workspace lists are asked for once, here; registerWorkspace adds to them later.
            this.workspacesAvailableM1 = component.getWorkspacesAvailableM1(null);
            this.workspacesAvailableM2 = component.getWorkspacesAvailableM2(null);
        }

        public IPersistence getComponent() {
            return component;
        }

        public List getOwnedMofPackages() {
            return ownedMofPackages;
        }

        public List getFilters() {
            return filters;
        }
        
        public String getGuid() {
            return guid;
        }

        public String toString() {
            StringBuffer sb = new StringBuffer(1024);
            // Shows only the wrapped class name followed by the system line separator.
            sb.append("Persistence Component: " + component.getClass().getName());
            sb.append(Utilities.SystemLineSeparator);
            return sb.toString();
        }
        
        public List getWorkspacesAvailableM1() {
            return this.workspacesAvailableM1;
        }

        public List getWorkspacesAvailableM2() {
            return this.workspacesAvailableM2;
        }
        
        /**
         * Another wrapper matches when its guid is the same; a String matches when it equals the
         * full class name of the wrapped component.
         */
        public boolean equals(Object arg0) {
            boolean flag = false;
            if (arg0 instanceof PersistenceComponent) {
                if (((PersistenceComponent)arg0).getGuid().compareTo(this.getGuid()) == 0)
                    flag =  true;
            } else if (arg0 instanceof String) {
                if (component.getClass().getName().compareTo((String)arg0) ==0) 
                    flag = true;
            }
            return flag;
        }
        
	    /**
	     * Hashes the guid, consistent with wrapper-to-wrapper equality, so HashSets of wrappers
	     * drop duplicates correctly.
	     */
	    public int hashCode() {
	    	return this.getGuid().hashCode();
	    }

    }

    protected static class ThreadGC extends Thread {

        /**
         * The owner of the ThreadGC instance.
         */
        private final RepositoryServer owner;
        
        /**
         * The server whose caches are collected; setting it to null ends the run loop.
         */
        private RepositoryServer repositoryServer;
        
        public ThreadGC(RepositoryServer owner,RepositoryServer rs) {
            super();
            this.owner = owner;
            this.repositoryServer = rs;
        }
        
        public void run() {
            while (repositoryServer != null) {
	            try {
					// Waits 5000 milliseconds between passes; an interrupt during the wait ends
					// the loop.
					Thread.sleep(5000);
				} catch (InterruptedException e) {
					break; 
				}
	            if (this.isInterrupted()) {
	            	break;
	            }
	            if (this.repositoryServer != null) {
	                this.repositoryServer.garbageCollector();
	            }
            }
        }

		/**
		 * Clears the server reference so the loop stops after its current sleep.
		 */
		public void destroy() {
			this.repositoryServer = null;
		}
		public void interrupt() {
			// Clears the server reference and interrupts, so a sleeping thread wakes and exits at
			// once.
			this.repositoryServer = null;
			super.interrupt();
		}
		public boolean isInterrupted() {
			this.repositoryServer = null;
			return super.isInterrupted();
		}
		
		/**
	     * @return Returns the repository server whose caches are collected.
	     */
	    public RepositoryServer getRepositoryServer() {
	        return this.repositoryServer;
	    }
	
	    /**
	     * @param server The repository server whose caches are collected.
	     */
	    public void setRepositoryServer(RepositoryServer server) {
	        // Passing null stops the loop, which is how finalizer detaches the collector.
	        this.repositoryServer = server;
	    }
	
    }
	
    /**
     * Runs transaction steps for one connection on one layer at a time, asking the writable
     * components returned by getPCsOfConnection.
     */
    protected class TransactionController {
    	
    	private IConnection connection = null;
    	
    	public TransactionController(IConnection con) {
    		super();
    		this.connection = con;
    	}
        
        public void transactionBegin(int mofLayer) {
            String method = "transactionBegin()";
            location.entering(method);
            location.logT(100, method, MMRResourceAccessor.getInstance().getMessageText(connection, "1050"), new Object[] {connection, new Integer(0)});
            // Begins the transaction on each writable component of the layer; exceptions are
            // logged and the others still begin.
            Iterator iter = getPCsOfConnection(mofLayer, true, connection).iterator();
            while (iter.hasNext()) {
                PersistenceComponent pc = (PersistenceComponent) iter.next();
                try {
                    pc.getComponent().transactionBegin(connection);
                } catch (BaseRuntimeException e) {
                    e.log();
                } catch (BaseException e) {
                    e.log();
                }
            }
            location.exiting();
        }

    	public boolean transactionBeforeCommit(int mofLayer, Collection modelElementsInsert, Map modelElementsAssocInsert, Collection modelElementsDelete, 
    			Collection objectInsert, Map objectAssocInsert, Collection objectsDelete) {
            String method = "transactionCommit()";
            location.entering(method);
            boolean res = true;
            // Stops at the first component that returns false; any exception is logged under the
            // component's class name and leaves res unchanged.
            Iterator iter = getPCsOfConnection(mofLayer, true, connection).iterator();
            while (iter.hasNext() && res) {
                PersistenceComponent pc = (PersistenceComponent) iter.next();
                try {
                    res = pc.getComponent().transactionBeforeCommit(
                    		connection, 
                    		modelElementsInsert, 
                    		modelElementsAssocInsert,
                    		modelElementsDelete,
                    		objectInsert,
                    		objectAssocInsert,
                    		objectsDelete);
                } catch (Exception e) {
                    writeExceptionToCategory(getMethodNamePc(pc,"transactionCommit()"),e);
                }
            }
            location.exiting();
        	return res;
    	}

        public void transactionCommit(int mofLayer) {
            String method = "transactionCommit()";
            location.entering(method);
            location.logT(100, method, MMRResourceAccessor.getInstance().getMessageText(connection, "1053"), new Object[] {connection, new Integer(0)});
            // Commits each writable component of the layer; one component's exception does not
            // stop the rest.
            Iterator iter = getPCsOfConnection(mofLayer, true, connection).iterator();
            while (iter.hasNext()) {
                PersistenceComponent pc = (PersistenceComponent) iter.next();
                try {
                    pc.getComponent().transactionCommit(connection);
                } catch (BaseRuntimeException e) {
                    e.log();
                } catch (BaseException e) {
                    e.log();
                }
            }
            location.exiting();
        }
        
        public void transactionRollback(int mofLayer) {
            String method = "transactionRollback()";
            location.entering(method);
            location.logT(100, method, MMRResourceAccessor.getInstance().getMessageText(connection, "1053"), new Object[] {connection, new Integer(0)});
            // Rolls back each writable component of the layer; one component's exception does not
            // stop the rest.
            Iterator iter = getPCsOfConnection(mofLayer, true, connection).iterator();
            while (iter.hasNext()) {
                PersistenceComponent pc = (PersistenceComponent) iter.next();
                try {
                    pc.getComponent().transactionRollback(connection);
                } catch (BaseRuntimeException e) {
                    e.log();
                } catch (BaseException e) {
                    e.log();
                }
            }
            location.exiting();
        }
    	
    }

}
