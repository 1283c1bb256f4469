/*
 * Provides a default persistence layer that keeps M2 state only in memory. insertM2 and deleteM2
 * add and remove model elements in a list, insertM2Assoc and deleteM2Assoc add and remove
 * association entries in a map keyed by mofId, and transactionRollback empties both. The select,
 * query, hierarchy and M1 storage methods return null, true or an empty result without reading any
 * store, so selectM2TopLevelPackages, which builds on selectM2AllOfClass, yields an empty list
 * here. A bidirectional map between mofIds and display names is kept through protected helpers.
 */
package com.sap.ip.mmr.persistence;

import com.sap.exception.BaseException;
import com.sap.exception.BaseRuntimeException;
import com.sap.ip.mmr.IConnection;
import com.sap.ip.mmr.IPersistence;
import com.sap.ip.mmr.IRepositoryServer;
import com.sap.ip.mmr.RepositoryServer;
import com.sap.ip.mmr.foundation.AssociationsOfObject;
import com.sap.ip.mmr.foundation.HashMapBidirectional;
import com.sap.ip.mmr.foundation.Hierarchy;
import com.sap.ip.mmr.foundation.ListInstanceInfo;
import com.sap.ip.mmr.foundation.MMRResourceAccessor;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.fs.IRepositoryFS;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.search.QueryFilters;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.jmi.model.ModelElement;
import javax.jmi.model.MofPackage;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefObject;

/**
 * Default persistence that keeps M2 elements and associations only transiently.
 */
public class PersistenceDefault implements IPersistence {

    // map with association informations that have transient storage
    protected Map aoosSerM2 = null;
    // collection with model elements that have transient storage
    protected Collection modelElementsSerM2 = null;

    // store the current properties for the Repository
    protected Properties properties = null;

    /**
     * Set by the constructor, replaceable later through setRepositoryServer and read back through
     * getRepositoryServer.
     */
    protected IRepositoryServer repositoryServer = null;

    /**
     * Taken from RepositoryServer's static accessor in the constructor, not from the server passed
     * in, and never reassigned here.
     */
    protected IRepositoryFS repositoryFS = null;

    /**
     * Field initializers run in textual order, so persistenceDefaultClass is still null here and
     * loadClass supplies and caches it.
     */
    private static final Location location = Utilities.getUtilities().getLocation(
            PersistenceDefault.persistenceDefaultClass == null
                    ? (PersistenceDefault.persistenceDefaultClass = loadClass("com.sap.ip.mmr.persistence.PersistenceDefault"))
                    : PersistenceDefault.persistenceDefaultClass); //$NON-NLS-1$

    static Class persistenceDefaultClass;

    /**
     * Starts with empty transient stores; the insert, delete and rollback methods use these
     * collections without null checks, so they must exist before any of those calls.
     */
    public PersistenceDefault( IRepositoryServer repositoryServer ) {
        this.repositoryServer = repositoryServer;
        this.repositoryFS = RepositoryServer.getRepositoryFS();

        // mapMofIdName is declared further down, but its null initializer runs before this
        // constructor body, so this assignment is the value that stays.
        this.mapMofIdName = new HashMapBidirectional();
        this.aoosSerM2 = new HashMap();
        this.modelElementsSerM2 = new ArrayList();
    }

    /**
     * Logs are attached to the static Location shared by the whole class, so adding one here
     * affects every instance.
     */
    public void addLog( Log log ) {
        location.addLog(log);
    }

    public void removeLog( Log log ) {
        location.removeLog(log);
    }

    /**
     * Builds a new one-element list holding "*" on each call, so callers may modify it freely.
     */
    public List getMofPackageNamesResponsible() {
        List list = new ArrayList();
        list.add("*"); //$NON-NLS-1$
        return list;
    }

    public boolean transactionBegin( IConnection connection ) throws BaseException, BaseRuntimeException {
        return true;
    }

    /**
     * Accepts the change sets without inspecting them and always lets the commit proceed.
     */
    public boolean transactionBeforeCommit( IConnection connection,
            			Collection insertedM2, Map insertedM2Assoc, 
					    Collection deletedM2,  Collection deletedM1,  Map deletedM1Assoc, Collection workspaces) 
    throws BaseException, BaseRuntimeException
    {
        return true;
    }

    /**
     * Commit leaves the transient M2 stores as they are; only transactionRollback empties them.
     */
    public boolean transactionCommit( IConnection connection ) throws BaseException, BaseRuntimeException {
        return true;
    }

    /**
     * Clears all transient M2 elements and associations, not just those added since
     * transactionBegin, because no snapshot is taken at begin or commit.
     */
    public boolean transactionRollback( IConnection connection ) throws BaseException, BaseRuntimeException 
    {
        aoosSerM2.clear();
        modelElementsSerM2.clear();
        
        return true;
    }

    public void finalizer() throws BaseException, BaseRuntimeException{
    }

    /**
     * M3 lookups return null for any mofId; nothing in this class stores M3 elements.
     */
    public RefObject selectM3( IConnection connection, String mofId ) throws BaseException, BaseRuntimeException 
    {
        return null;
    }

    public RefObject selectM3ByName(IConnection connection, String qualifiedName) 
    throws BaseException, BaseRuntimeException 
    {
        return null;
    }
	
    public AssociationsOfObject selectM3Assoc(IConnection connection, String  associationId, String mofId) 
	throws BaseException, BaseRuntimeException 
	{
		return null;
	}


    /**
     * addAll on a list keeps duplicates, so inserting the same element twice stores it twice; a
     * null collection is ignored and the result is always null.
     */
    public Collection insertM2( IConnection connection, Collection modelElements ) 
    throws BaseException, BaseRuntimeException 
    {
        if (modelElements != null) 
        {
            modelElementsSerM2.addAll(modelElements);
        }
        return null;
    }

    /**
     * removeAll drops every occurrence of each given element, matched by the elements' equals;
     * null input is ignored.
     */
    public Collection deleteM2( IConnection connection, Collection modelElements ) 
    throws BaseException, BaseRuntimeException 
    {
        if (modelElements != null) 
        {
            modelElementsSerM2.removeAll(modelElements);
        }
        return null;
    }

    public Collection selectM2( IConnection connection, Collection mofIdsOrModelElements, boolean forUpdate ) 
    throws BaseException, BaseRuntimeException 
    {
        return null;
    }

    /**
     * selectM2TopLevelPackages calls this; the null result here makes that method return an empty
     * list.
     */
    public Collection selectM2AllOfClass( IConnection connection, List qualifiedName ) 
    throws BaseException, BaseRuntimeException 
    {
        return null;
    }

    public MofPackage selectMofPackageRootM2( IConnection connection ) 
    throws BaseException, BaseRuntimeException 
    {
        return null;
    }

    /**
     * putAll overwrites any entry with the same key, so re-inserting the associations of an object
     * replaces the earlier ones; success is always reported.
     */
    public boolean insertM2Assoc( IConnection connection, Map aoos ) 
    throws BaseException, BaseRuntimeException 
    {
        if (aoos != null) 
        {
            aoosSerM2.putAll(aoos);
        }
        return true;
    }

    /**
     * Removes whole entries by mofId; ids that were never inserted are skipped silently and the
     * result is still true.
     */
    public boolean deleteM2Assoc(IConnection connection, Collection mofIds) throws BaseException, BaseRuntimeException 
    {
        if (mofIds != null) 
        {
            Iterator iter = mofIds.iterator();
            while( iter.hasNext()) 
            {
                // Each element must be a String, otherwise the cast throws ClassCastException
                // before the remaining ids are processed.
                String mofId = (String) iter.next();
                aoosSerM2.remove(mofId);
            }
        }

        return true;
    }

    public AssociationsOfObject selectM2Assoc(IConnection connection, String associationId, String mofId) 
    throws BaseException, BaseRuntimeException {
        return null;
    }

    /**
     * M1 objects are not kept: inserts, deletes and selects for M1 return null and store nothing,
     * unlike the M2 methods above.
     */
    public Collection insertM1( IConnection connection, Collection objects ) 
    throws BaseException, BaseRuntimeException 
    {
        return null;
    }

    public Collection deleteM1( IConnection connection, Collection objects ) 
    throws BaseException, BaseRuntimeException 
    {
        return null;
    }

    public Collection selectM1( IConnection connection, Collection mofIdsOrObjects, boolean forUpdate ) 
    throws BaseException, BaseRuntimeException 
    {
        return null;
    }

    public IMMRObject selectM1ByName(IConnection connection, String type, List args, List instantiators, boolean forUpdate) 
    throws BaseException, BaseRuntimeException 
    {
        final String method = "selectM1ByName(IConnection connection,String type,List args,List instantiators,boolean forUpdate)"; //$NON-NLS-1$
        // Logs the message text for resource id "0000", looked up for this connection, at error
        // level under the method signature, then returns null.
        RepositoryServer.getCategory().errorT(location, method, MMRResourceAccessor.getInstance().getMessageText(
                                                                    connection, "0000"));
        return null;
    }

    public Collection selectM1AllOfClass( IConnection connection, List qualifiedName ) 
    throws BaseException, BaseRuntimeException 
    {
        return null;
    }

    public Collection selectM1AllClasses(IConnection connection) 
    throws BaseException, BaseRuntimeException 
    {
        return null;
    }

    public boolean insertM1Assoc( IConnection connection, Map aoos ) 
    throws BaseException, BaseRuntimeException 
    {
        return true;
    }

    public boolean deleteM1Assoc(IConnection connection, Collection mofIds) 
    throws BaseException, BaseRuntimeException {
        return true;
    }

    public AssociationsOfObject selectM1Assoc( IConnection connection, String associationId, String mofId ) 
    throws BaseException, BaseRuntimeException {
        return null;
    }

    /**
     * mapMofIdName an instance containing the (bidirectional) mapping between the
     * mofId as used by JMI and the name as displayed to the MDR-API user
     */
    protected HashMapBidirectional mapMofIdName = null;

    /**
     * Store a mapping in the mapMofIdName.
     * @param mofId
     * @param name
     * @return the previously mapped name
     */
    protected String putMappingMofIdName( String mofId, String name) throws BaseException, BaseRuntimeException {
        // Entries stored here are read back by getMappingMofId through getForward with the mofId
        // and by getMappingName through getBackward with the name.
        return (String) mapMofIdName.put(mofId, name);
    }

    /**
     * Get the name mapped to a mofId from mapMofIdName.
     * @param mofId
     * @return the name
     */
    protected String getMappingMofId( String mofId ) throws BaseException, BaseRuntimeException {
        return (String)mapMofIdName.getForward(mofId);
    }

    /**
     * Get the mofId mapped to a name from mapMofIdName.
     * @param name
     * @return the mofId
     */
    protected String getMappingName( String name ) throws BaseException, BaseRuntimeException{
        return (String)mapMofIdName.getBackward(name);
    }

    /**
     * Removes a mapping from the mapMofIdName.
     * @param mofId
     * @param name
     */
    protected void removeMappingMofIdName( String mofId, String name) throws BaseException, BaseRuntimeException {
        mapMofIdName.remove(mofId, name);
    }

    public Collection createStorage(Collection modelElements, boolean immediate)
    throws BaseException, BaseRuntimeException {
        return null;
    }

    public Collection deleteStorage(Collection modelElements, boolean immediate) 
    throws BaseException, BaseRuntimeException {
        return null;
    }

    public int getSIDForValue(String cacheName, String value) 
    throws BaseException, BaseRuntimeException {
        // Returns 0 for every cache and value, and getValueBySID returns null, so no SID is
        // resolved here.
        return 0;
    }

    public String getValueBySID(String cacheName, int sid) 
    throws BaseException, BaseRuntimeException {
        return null;
    }

    public boolean initialize()
    throws BaseException, BaseRuntimeException {
        return true;
    }

    public void deleteM2All(IConnection connection) 
    throws BaseException, BaseRuntimeException {
    }

    public void deleteM1All(IConnection connection) 
    throws BaseException, BaseRuntimeException {
    }

    /**
     * @param server
     */
    public void setRepositoryServer( IRepositoryServer server ) {
        // Replaces the server given to the constructor; repositoryFS keeps the value obtained at
        // construction.
        repositoryServer = server;
    }

    /**
     * @return the repository server
     */
    protected IRepositoryServer getRepositoryServer() {
        return repositoryServer;
    }

    /**
     * Returns null when the connection or its spec is missing, an empty list when the spec has no
     * M1 workspaces, and otherwise a new LinkedList copying them, so changes to the result do not
     * reach the spec's collection.
     */
    public List getWorkspacesAvailableM1(IConnection connection) {
        if (connection != null && connection.getConnectionSpec() != null) {
            List list = new LinkedList();
            if (connection.getConnectionSpec().getWorkspacesM1() != null)
                list.addAll(connection.getConnectionSpec().getWorkspacesM1());
            return list;
        }
        return null;
    }

    /**
     * Same contract as getWorkspacesAvailableM1, applied to the spec's M2 workspaces.
     */
    public List getWorkspacesAvailableM2(IConnection connection) {
        if (connection != null && connection.getConnectionSpec() != null) {
            List list = new LinkedList();
            if (connection.getConnectionSpec().getWorkspacesM2() != null)
                list.addAll(connection.getConnectionSpec().getWorkspacesM2());
            return list;
        }
        return null;
    }

    public List queryM2(IConnection connection, List qualifiedNameOfType, QueryFilters filters, boolean includeSubTypes) 
    throws BaseException, BaseRuntimeException
    {
        return null;
    }

    public List queryM1(IConnection connection, List qualifiedNameOfType, QueryFilters filters, boolean includeSubTypes) 
    throws BaseException, BaseRuntimeException
    {
        return null;
    }

    public Hierarchy getHierarchyM1(IConnection connection, String mofId) 
    throws BaseException, BaseRuntimeException{
        return null;
    }

    public Hierarchy getHierarchyM1ByName(IConnection connection, String name) 
    throws BaseException, BaseRuntimeException
    {
        return null;
    }

    public boolean writeHierarchyM1(IConnection connection, Hierarchy hierarchy) 
    throws BaseException, BaseRuntimeException
    {
        return true;
    }

    
    public Hierarchy getHierarchyM0(IConnection connection, String mofId)
    throws BaseException, BaseRuntimeException
    {
        return null;
    }

    public Hierarchy getHierarchyM0ByName(IConnection connection, String name) 
    throws BaseException, BaseRuntimeException
    {
        return null;
    }

    public boolean writeHierarchyM0(IConnection connection, Hierarchy hierarchy) 
    throws BaseException, BaseRuntimeException
    {
    	return true;
    }
    
    /**
     * Returns the MofPackages whose container is the M2 root package.
     */
    public Collection selectM2TopLevelPackages(IConnection connection)
    throws BaseException, BaseRuntimeException
    {
        Collection col = new LinkedList();
        // Qualified name of the MofPackage metaclass as the two-element list "Model", "MofPackage"
        // that selectM2AllOfClass expects.
        List l = new LinkedList();
        l.add("Model");
        l.add("MofPackage");
        Collection colPack = selectM2AllOfClass(connection, l);
        // A null result from selectM2AllOfClass, as in this class, leaves col empty instead of
        // returning null.
        if(colPack != null) 
        {
            MofPackage mp;
            Iterator iter = colPack.iterator();
            while (iter.hasNext()) 
            {
                // Each element must be a MofPackage or the cast throws ClassCastException.
                mp = (MofPackage)iter.next();
                // Packages with no container are skipped; the container's mofId must match the
                // root id exactly, which compareTo signals by returning 0.
                if (mp.getContainer() != null) {
                    if ( mp.getContainer().refMofId().compareTo("MOF_PACKAGE_M2_ROOT") == 0) 
                    {
                        col.add(mp);
                    }
                }
            }
        }
        // A new list is returned on each call, never null.
        return col;
    }

    public Collection resolveFilesM2(IConnection connection, ModelElement modelElement)
    throws BaseException, BaseRuntimeException
    {
        return null;
    }

    public Collection resolveFilesM1(IConnection connection, RefObject rbo)
    throws BaseException, BaseRuntimeException
    {
        return null;
    }
    
    public void connectionClosed(IConnection connection) 
    throws BaseException, BaseRuntimeException
    {        
    }
    
    public ModelElement resolveQualifiedNameM2(IConnection connection, List qualifiedName)
    throws BaseException, BaseRuntimeException
    {
        return null;
    }
    
    /**
     * Lazily creates the Properties on first call and then returns the same instance, so callers'
     * changes stay visible to later calls.
     */
    public Properties getProperties()
    {
        if(properties == null) 
            properties = new Properties();
        return properties;
    }

    public byte[] loadJavaClass(String className)
    {
        return null;
    }
    
    public byte[] loadJavaClass(String className, Set workspaces) {
        return null;
    }

    public Set getWorkspaces() {
        return null;
    }
    
    public boolean deregisterWorkspace(Workspace workspace, int mofLayer )
    {
        return true;
    }
    
    /**
     * Returns false and stores nothing; getWorkspaces correspondingly returns null.
     */
    public boolean registerWorkspace(Workspace workspace, int mofLayer) {
        return false;
    }

    public Collection getWorkspaceAttributeDescriptions() {
        return null;
    }

    public ListInstanceInfo selectM1InstanceInfos(IConnection connection, List qualifiedName, String pattern) 
    throws BaseException, BaseRuntimeException
    {
        return null;
    }
    
    public String getQualifiedNameM1(IConnection connection, RefBaseObject rbo) 
    throws BaseException, BaseRuntimeException
    {
        return null;
    }

    public void workspaceContentHasChanged(IConnection connection, Workspace workspace) 
    {
        return;
    }

    public boolean checkPersistence(IConnection connection) 
    {
        return true;
    }
 
    /**
     * Delegates to checkPersistence, so an override of checkPersistence changes the outcome here
     * too; in this class both return true.
     */
    public boolean repairPersistence(IConnection connection) {
        if(checkPersistence(connection))
            return true;
        else
            return false;
    }

    /**
     * Wraps ClassNotFoundException as NoClassDefFoundError because the static field initializer
     * calling this cannot throw checked exceptions.
     */
    static Class loadClass( String className ) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        } 
    } 

}
