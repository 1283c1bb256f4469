/*
 * Keeps an in-memory working layer between callers and a repository server connection for two MOF
 * layers: model elements (M2) and instances (M1). Each layer has a live cache, a cache of pending
 * deletions and a map of cloned snapshots used for rollback. Reads try the live cache first, fetch
 * misses from the server, bind results to this repository and refresh their snapshots. Inserts and
 * deletes only change the caches until commit gathers changed entries, deletions, changed
 * association links and changed hierarchies, lets the server veto them, and then deletes, inserts
 * and writes them inside one server transaction before rebuilding the snapshots. Rollback puts
 * deleted entries back and copies snapshot values into the cached objects, while the remaining
 * methods pass queries, association and hierarchy access, M1 proxy creation and workspace
 * synchronization to the server using the same connection.
 */
package com.sap.ip.mmr.dbmemory;

import com.sap.exception.BaseException;
import com.sap.exception.BaseRuntimeException;
import com.sap.ip.mmr.IConnection;
import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.IRepositoryConst;
import com.sap.ip.mmr.IRepositoryServer;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.RepositoryServer;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.applications.IProgressMonitor;
import com.sap.ip.mmr.applications.InstanceAndProperties;
import com.sap.ip.mmr.applications.SynchronizationState;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.AssociationsOfObject;
import com.sap.ip.mmr.foundation.Hierarchy;
import com.sap.ip.mmr.foundation.ListInstanceInfo;
import com.sap.ip.mmr.foundation.MMRResourceAccessor;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.generate.jmi.Generator;
import com.sap.ip.mmr.generate.jmi.GeneratorAssociation;
import com.sap.ip.mmr.generate.jmi.GeneratorClass;
import com.sap.ip.mmr.generate.jmi.GeneratorPackage;
import com.sap.ip.mmr.generate.jmi.GeneratorStructureType;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.Instantiator;
import com.sap.ip.mmr.m1layer.MMRClass;
import com.sap.ip.mmr.m1layer.RefPackageImpl;
import com.sap.ip.mmr.m1layer.TopLevelPackage;
import com.sap.ip.mmr.m2layer.IModelElement;
import com.sap.ip.mmr.m2layer.model.ModelElementImpl;
import com.sap.ip.mmr.m2layer.model.ModelPackageImpl;
import com.sap.ip.mmr.m2layer.model.MofPackageImpl;
import com.sap.ip.mmr.m2layer.model.RefAssociationImpl;
import com.sap.ip.mmr.m3layer.RepositoryDBLayerM3;
import com.sap.ip.mmr.search.AttributesValues;
import com.sap.ip.mmr.search.QueryFilters;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.jmi.model.Association;
import javax.jmi.model.ModelElement;
import javax.jmi.model.MofClass;
import javax.jmi.model.MofPackage;
import javax.jmi.model.NameNotResolvedException;
import javax.jmi.model.Namespace;
import javax.jmi.model.StructureType;
import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.RefStruct;
import javax.jmi.reflect.TypeMismatchException;

/**
 * Owns the caches for one repository and one connection given to the constructor. finalizer
 * reports the connection as closed and nulls the cache fields, so the other methods should not be
 * called on the instance after that.
 */
public class RepositoryDBMemory
{
    //-----------------------------------------------
    private   IRepository             repository          = null;
    /**
     * Server through which persistence calls go. getRepositoryServer replaces it with the global
     * server once it reports itself finalized, so read it through that method rather than through
     * the field; finalizer is the one place that uses the field directly.
     */
    private   IRepositoryServer       repositoryServer    = null;
    /**
     * Connection passed to every server call made for this instance and used to look up message
     * texts. In synchronizeWorkspaces it is the target side, and the other connection is the
     * source.
     */
    private   IConnection             connection          = null;
    /**
     * Live model elements, reachable by mofId through get. Reads and inserts fill it, and commit
     * takes the changed entries it reports as the M2 insert set.
     */
    private   Cache                   cacheM2             = null;
    /**
     * Live M1 instances, reachable by mofId. insertM1, selectM1 and the proxy-creating methods
     * fill it, and commit takes its changed entries as the M1 insert set.
     */
    private   Cache                   cacheM1             = null;
    /**
     * Model elements queued by deleteM2. Commit sends the stored ones to the server delete and
     * then empties it; rollback moves its entries back into cacheM2.
     */
    private   Cache                   cacheM2Deleted      = null;
    /**
     * M1 instances queued by deleteM1. Commit excludes them from the insert set by mofId and sends
     * the stored ones to the server delete; rollback puts them back into cacheM1.
     */
    private   Cache                   cacheM1Deleted      = null;
    /**
     * Memo for isValidQualifiedName, keyed by the qualified-name string the caller passed. The
     * value is either the resolved element or the name itself.
     */
    private   Map                     cacheQualifiedName  = new HashMap();
    /**
     * Changed model elements from the last commit that got past verification. runTask hands this
     * set to tasks under the "collectionM2" key.
     */
    private   Set                 modelElementsForTask    = new HashSet();
    /**
     * Changed M1 instances from the last commit that got past verification, with package and class
     * proxies removed. runTask passes it under "collectionM1".
     */
    private   Set                 objectsForTask          = new HashSet();
    /**
     * Copy of all queued M2 deletions, taken during commit before new elements are filtered out.
     * It is refilled only by a commit that has pending M2 deletions, so a commit without them
     * leaves the earlier content in place.
     */
    private   Set                 modelElementsDeletedForTask = new HashSet();
    /**
     * Copy of all queued M1 deletions, with the same refill rule as the M2 set. runTask passes it
     * under "collectionM1Deleted".
     */
    private   Set                 objectsDeletedForTask       = new HashSet();
    /**
     * Rollback snapshots for M2: mofId mapped to a clone from the server's createCloneM2. Entries
     * are added by insertM2 and selectM2, removed by deleteM2, rebuilt from the whole cache after
     * a commit and cleared by rollback.
     */
    private   Map                 copiesM2                    = null;
    /**
     * Rollback snapshots for M1: mofId mapped to a clone from createCloneM1. It follows the same
     * life cycle as copiesM2, but a post-commit rebuild covers only cache keys that are Strings.
     */
    private   Map                 copiesM1                    = null;
    /**
     * Root M2 package. selectMofPackageRootM2 loads it on the first call that gets a non-null
     * server result and returns the stored reference afterwards.
     */
    private   MofPackage          mofPackageRootM2                = null;
    /**
     * Built in initialize. createHierarchy, getHierarchy and getHierarchyByName register entries
     * by hierarchy mofId, deleteAllM2 and deleteAllM1 clear maps 2 and 1, and commit writes the
     * changed entries.
     */
    private   List                cacheHierarchy;
    /**
     * M3 access object. getRepositoryDBLayerM3 creates and initializes it on the first call that
     * needs it, and it stays null until then.
     */
    private   RepositoryDBLayerM3 repositoryDB_M3;
    /**
     * Guards initialize so that the caches are created once per instance and a second call does
     * not discard their contents.
     */
    private   boolean             initialized                 = false;
    //-----------------------------------------------
    protected static final Location location = Utilities.getUtilities().getLocation(RepositoryDBMemory.class);
    //-----------------------------------------------

    //===================================================
    public RepositoryDBMemory(IRepository repository, IRepositoryServer repositoryServer, IConnection connection)
    //===================================================
    {
        // The caches are built here rather than lazily, so every method can use them right after
        // construction. Nothing is read from the server at this point, the root M2 package
        // included.
        this.repository         = repository;
        this.repositoryServer   = repositoryServer;
        this.connection         = connection;
        //
        initialize();
    }

    //===================================================
    private final void initialize()
    //===================================================
    {
        // Because of the flag, a repeated call keeps the existing caches and everything in them.
        // finalizer does not reset the flag.
        if (!initialized)
        {
            //
            //  instantiate a cache for model elements
            //
            cacheM2         = new Cache();
            cacheM2Deleted  = new Cache(3153600000000L);
            // Each snapshot map is created next to the cache it mirrors, and both are keyed by the
            // same mofIds.
            copiesM2        = new HashMap();
            //
            //  instantiate a cache for objects
            //
            cacheM1         = new Cache();
            cacheM1Deleted  = new Cache(3153600000000L);
            copiesM1        = new HashMap();
            //
            //  maps for hierarchies
            //
            cacheHierarchy = new ArrayList(4);
            // There is one hierarchy map per layer, indexed by layer number 0 to 3. Commit writes
            // only maps 0 and 1.
            for (int i=0; i<4; i++)
            {
                cacheHierarchy.add(new HashMap());
            }
            //
            initialized = true;
        }
    }

    //===================================================
    public void finalizer()
    //===================================================
    {
        // The close is reported through the stored server field rather than getRepositoryServer.
        // Both exception kinds are only logged, so the fields below are still cleared when the
        // report fails.
        try
        {
            repositoryServer.connectionClosed(connection);
        }
        catch (BaseRuntimeException bre1)
        {
            bre1.log();
        }
        catch (BaseException be1)
        {
            be1.log();
        }
        // Nulling the fields releases every cached object and snapshot. repositoryDB_M3 and
        // initialized keep their values.
        repository          = null;
        repositoryServer    = null;
        connection          = null;
        cacheM2             = null;
        cacheM1             = null;
        cacheM2Deleted      = null;
        cacheM1Deleted      = null;
        cacheQualifiedName  = null;
        modelElementsForTask = null;
        objectsForTask       = null;
        modelElementsDeletedForTask = null;
        objectsDeletedForTask       = null;
        copiesM2             = null;
        copiesM1             = null;
        mofPackageRootM2     = null;
        cacheHierarchy       = null;
    }

    //===================================================
    private IRepositoryServer getRepositoryServer()
    //===================================================
    {
        // If the cached server has been finalized, it is replaced by the current global server
        // instance before each use.
        if (repositoryServer.isFinalized())
        {
            repositoryServer = null;
        }
        if (repositoryServer == null)
        {
            repositoryServer = RepositoryServer.getRepositoryServer();
        }
        return repositoryServer;
    }
    
    //===================================================
	public boolean transactionBegin()
	//===================================================
	{
	    // Begin does no work, because changes already live only in the caches until
	    // transactionCommit or transactionRollback is called.
	    return true;
	}

    //===================================================
	public boolean transactionCommit()
	//===================================================
	{
	    boolean success = true;
	    // The result comes from commit(), which gives true only when the full commit returns no
	    // failure collection.
	    success = commit();
	    return success;
	}

    //===================================================
	public boolean transactionRollback()
	//===================================================
	{
	    boolean success = true;
	    // The result comes from rollback(), whose flag is never set to false.
	    success = rollback();
	    return success;
	}

	//===================================================
    public void deleteAllM2()
    //===================================================
    {
        // Local M2 state is cleared before the server is asked to delete everything, and no
        // snapshots remain, so rollback cannot bring the elements back. The root package reference
        // and the qualified-name memo are left as they are.
        cacheM2.clear();
        cacheM2Deleted.clear();
        copiesM2.clear();
        ((HashMap)cacheHierarchy.get(2)).clear();
        getRepositoryServer().deleteM2All(connection);
    }

	//===================================================
    public void deleteAllM1()
    //===================================================
    {
        // Same sequence as deleteAllM2 for the instance layer: clear the live, deleted and
        // snapshot maps, clear hierarchy map 1, then ask the server to delete all M1 data.
        cacheM1.clear();
        cacheM1Deleted.clear();
        copiesM1.clear();
        ((HashMap)cacheHierarchy.get(1)).clear();
        getRepositoryServer().deleteM1All(connection);
    }

	//===================================================
	public Collection commit(Collection collection)
	//===================================================
	{
		// A null input returns null at once, and no server transaction is started.
		if (collection == null)
		{
			return null;
		}
		String                method = "commit(Collection collection)";
		// The input is split by type into M2 and M1 lists. IModelElement is tested first, so an
		// object that implements both interfaces is treated as a model element.
		LinkedList            colM2  = new LinkedList();
		LinkedList            colM1  = new LinkedList();
		Iterator              iter  = collection.iterator();
		while (iter.hasNext())
		{
			Object o = iter.next();
			if (o instanceof IModelElement)
			{
				colM2.add(o);
			}
			else if (o instanceof IMMRObject)
			{
				colM1.add(o);
			}
			else
			{
				// Objects of neither type are logged with their value and left out of the commit.
				// The commit still runs for the others.
				Repository.getCategory().errorT(location,method,
				                                MMRResourceAccessor.getInstance().getMessageText(connection,"2016"),
				                                new Object[]{o});
			}
		}
		// The two lists go to the full commit, which hands each to its cache's getAllChanged to
		// choose what is written. Pending deletions, association changes and hierarchies are
		// committed in full regardless of these lists.
		return commit(colM2,colM1);
	}

	//===================================================
	public boolean isNewInstance(int mofLayer,String mofId)
	//===================================================
	{
	    boolean				  isNew = false;
	    // Layer 3 instances are never new. An unknown layer is treated as new, and an id that is
	    // not cached is treated as not new.
	    switch (mofLayer)
		{
		    case 2:
			{
			    // Only the live cache is consulted. A model element already moved to
			    // cacheM2Deleted is not found and so reports not new.
			    IModelElement me = (IModelElement)cacheM2.get(mofId);
			    if (me != null)
			    {
                        isNew = me.getState() == StateEnum.STATE_NEW;
                    }
				break;
			}
		    case 1:
			{
			    IMMRObject mmro = (IMMRObject)cacheM1.get(mofId);
			    if (mmro != null)
			    {
                        isNew = mmro.get___State() == StateEnum.STATE_NEW;
                    }
				break;
			}
		    case 3:
			{
				isNew = false;
				break;
			}
		    default:
			{
				isNew = true;
				break;
			}
		}
		return isNew;
	}

	//===================================================
	public Collection insertM2(Collection modelElements)
	//===================================================
	{
	    // colFailed is never assigned, so the result is null on every path.
	    Collection colFailed = null;
	    //
	    if ((modelElements == null) || (modelElements.size() <= 0))
	    {
	    }
	    else
	    {
            Object o;
            // Each ModelElementImpl is bound to this repository before it is cached. Elements of
            // other types keep the repository they already had.
            Iterator i = modelElements.iterator();
            while (i.hasNext())
            {
                o = i.next();
                if (o instanceof ModelElementImpl)
                {
                    ((ModelElementImpl)o).setRepository(repository);
                }
            }

	        //
	    	//  insert into cache
	    	//
	    	insertM2Cache(modelElements);
	        //
	        //  insert copy
	        //
	        ModelElementImpl me;
			// Inserting an element again replaces its earlier snapshot, since copiesM2 is keyed by
			// mofId. Rollback then restores the values as of the latest insert.
			Iterator 	     iter = modelElements.iterator();
			while (iter.hasNext())
			{
                me = (ModelElementImpl)iter.next();
        	    // A clone is kept for each inserted element as the rollback snapshot. Rollback
        	    // copies its values back into the live instance.
        	    copiesM2.put(me.refMofId(),getRepositoryServer().createCloneM2(repository,me));
			}
        }
        //
	    return colFailed;
	}

	//===================================================
	protected void insertM2Cache(Collection modelElements)
	//===================================================
	{
		// Empty collections are skipped. selectM2 and selectMofPackageRootM2 use this method to
		// cache server results, and selectM2 takes its snapshots in a separate step.
		if (modelElements.size() > 0)
		{
	        cacheM2.putAll(modelElements);
		}
    }

	//===================================================
	public Collection insertM1(Collection objects)
	//===================================================
	{
	    // A null input returns null before anything is bound or cached.
	    if (objects == null) return null;

		Iterator i  = objects.iterator();
        Object   o;

		while (i.hasNext())
		{
			o = i.next();

			if (o instanceof IMMRObject)
			{
				//
				//  after new allocation or deserialization the instances
				//  have in most cases no attached repository -> so we must give them one.
				//
				((IMMRObject)o).set___Repository(repository);
			}
		}

	    // The value returned is whatever the cache reports from putAll; it is passed straight back
	    // to the caller.
	    Collection col = cacheM1.putAll(objects);
		//
		//  insert copy
		//
		IMMRObject mmro;
		// Each object gets a new snapshot keyed by its mofId, replacing any older one, so rollback
		// returns it to the state it had when it was inserted.
		Iterator 	iter = objects.iterator();
		while (iter.hasNext())
		{
            mmro = (IMMRObject)iter.next();
    	    copiesM1.put(mmro.get___MofId(),getRepositoryServer().createCloneM1(repository,mmro));
		}
	    //
	    return col;
	}

	//===================================================
	public Collection deleteM2(Collection modelElements,boolean deleteContainedElements)
	//===================================================
	{
	    // A null input returns null. Otherwise the result is whatever cacheM2.remove reports for
	    // the given elements.
	    if (modelElements == null) return null;

	    Collection colFailed = null;
		//
		//  collect all contained elements
		//
		if (deleteContainedElements)
		{
			// With deleteContainedElements set, every namespace descendant found by
			// getContainedElements joins the input before any cache is touched, so the deleted
			// queue, the removal, the snapshot drop and the link removal below all see the full
			// set.
			Collection contained = getContainedElements(modelElements);
			if (contained != null)
			{
				// The contained elements are appended to the caller's collection. The caller sees
				// the expanded set, and the collection must be mutable.
				modelElements.addAll(contained);
			}
		}
		//
    	cacheM2Deleted.putAll(modelElements);
	    // Deleted elements are queued in the deleted cache so that commit can remove them from the
	    // database and rollback can restore them. Their snapshots are dropped, so rollback
	    // restores them from the deleted cache instead.
	    colFailed = cacheM2.remove(modelElements);
		//
	    ModelElement me;
	    Iterator iter = modelElements.iterator();
	    while (iter.hasNext())
	    {
            me = (ModelElement)iter.next();
            copiesM2.remove(me.refMofId());
        }
        //
        //  delete all associations of this object
        //
	    ModelPackageImpl topLevelPackageM2 = (ModelPackageImpl)(repository.getTopLevelPackageM2());
		// Links that involve the deleted elements are removed from the in-memory association
		// container at once, not at commit.
		topLevelPackageM2.getAssociationsContainer().removeAllLinks(modelElements);
        //
	    return colFailed;
	}

	//===================================================
	protected Collection getContainedElements(Collection modelElements)
	//===================================================
	{
		// A null input returns null, and an empty input returns an empty list because the loop
		// body never runs.
		if (modelElements == null)
			return null;

		// meIn holds the level being walked, meOut collects the next level and meAll the running
		// result. Example: package P holds class C, which holds attribute A; pass one reaches C,
		// pass two reaches A, pass three finds nothing, and the result holds C and A in HashSet
		// order.
		HashSet  meIn  = new HashSet(modelElements);
		HashSet  meOut = new HashSet();
		HashSet  meAll = new HashSet();
		ModelElement me;
		List     list;

		// This is a breadth-first walk of namespace contents, one nesting level per pass. The walk
		// stops when a level yields no further elements. The result holds only the descendants,
		// not the starting elements.
		while (meIn.size() > 0)
		{
			Iterator iter = meIn.iterator();
			while (iter.hasNext())
			{
				me = (ModelElement)iter.next();
				// Only Namespace elements have contents, so other elements end their branch of the
				// walk.
				if (me instanceof Namespace)
				{
					list = ((Namespace)me).getContents();
					Iterator iter1 = list.iterator();
					while (iter1.hasNext())
					{
						ModelElement me_ = (ModelElement)iter1.next();
						meOut.add(me_);
					}
				}
			}
			// meAll is a set, so an element reached by more than one path is reported once.
			meAll.addAll(meOut);
			//
			meIn.clear();
			meIn.addAll(meOut);
			meOut.clear();
		}
		// The set is copied into a LinkedList, which deleteM2 appends to the caller's collection
		// with addAll.
		return new LinkedList(meAll);
	}

	//===================================================
	public Collection deleteM1(Collection objects)
	//===================================================
	{
	    // Unlike deleteM2, contained objects are not added and association links are not removed
	    // here. The objects only move to cacheM1Deleted, leave cacheM1 and lose their snapshots.
	    Collection colFailed = null;
		//
    	cacheM1Deleted.putAll(objects);
    	// The result is what cacheM1.remove reports, passed straight back to the caller.
    	colFailed = cacheM1.remove(objects);
		//
	    RefBaseObject rbo;
	    Iterator   iter = objects.iterator();
	    while (iter.hasNext())
	    {
            rbo = (RefBaseObject)iter.next();
            copiesM1.remove(rbo.refMofId());
        }
        //
	    return colFailed;
	}

	//===================================================
	public boolean containsM2(String mofId)
	//===================================================
	{
	    // A null id is answered false without a cache or server lookup.
	    if (mofId == null) return false;
	    
	    // The check goes through selectM2, so an id missing from the cache causes a server read. A
	    // found element is cached and gets a new snapshot as a side effect.
	    LinkedList list = new LinkedList();
		list.add(mofId);
		Collection col = selectM2(list,false);
		if ((col == null) || (col.size() < 1))
		    return false;
		else
		    return true;
	}
    
	//===================================================
    public Collection selectM2(Collection mofIds,boolean forUpdate)
    //===================================================
	{
	    // The requested ids are collected in a set and used at the end to drop any returned object
	    // whose mofId was not asked for.
	    HashSet   set     = new HashSet(mofIds);
	    // col gathers the cache hits first and the server results after them, so the hits come
	    // before fetched elements in the result.
	    Collection col     = new LinkedList();
	    Collection colNotInCache = new LinkedList();
	    //
	    //  check if model element is cached
	    //
	    String mofId;
	    Object o;
	    Iterator iter = mofIds.iterator();
	    while (iter.hasNext())
	    {
            mofId = (String)iter.next();
            // A cached element is used as it is, without asking the server. forUpdate therefore
            // only affects ids that miss the cache.
            o       = cacheM2.get(mofId);
            if (o == null)
            {
                colNotInCache.add(mofId);
            }
            else
            {
                col.add(o);
            }
        }
        //
	    if (colNotInCache.size() > 0)
	    {
	    	Collection colDb = null;
	        try
	        {
	            // Ids not found in the cache are read from the server in one call. A server
	            // failure is only logged, and the method then returns just the cached hits.
	            colDb = getRepositoryServer().selectM2(connection,colNotInCache,forUpdate);
	        }
			catch (BaseRuntimeException bre1)
			{
			    bre1.log();
			}
			catch (BaseException be1)
			{
			    be1.log();
			}
            if ((colDb != null) && (colDb.size() > 0))
            {
                //
                //  update cache
                //
                insertM2Cache(colDb);
				//
				//  add retrieved objects to selected objects
				//
				col.addAll(colDb);
            }
        }
	    //
	    //  insert copy and set repository
	    //
	    ModelElementImpl me;
		iter = col.iterator();
		while (iter.hasNext())
		{
			me = (ModelElementImpl)iter.next();
            me.setRepository(repository);
    	    // Each select replaces the rollback snapshot with the current state, including for
    	    // cache hits. Any uncommitted change made before the select is then treated as the
    	    // baseline.
    	    copiesM2.put(me.refMofId(),getRepositoryServer().createCloneM2(repository,me));
		}
	    //
		//  check returned objects against requested mofIds
		//
		if ((col != null) && (col.size() > 0))
		{
			// Example: a request for id a, where the server returns elements a and b, leaves only
			// a in the result. b stays in the cache and keeps its new snapshot.
			iter = col.iterator();
			while (iter.hasNext())
			{
                RefBaseObject rbo = (RefBaseObject)iter.next();
				if (!set.contains(rbo.refMofId()))
					iter.remove();
			}
		}
        //
		return col;
	}
    
	//===================================================
    public ModelElement resolveQualifiedNameM2(List qualifiedName)
	//===================================================
	{
	    // Only the server is asked, with no cache or in-memory fallback. Both exception kinds are
	    // logged and give null, so callers cannot tell an unknown name from a server failure.
	    ModelElement me = null;
		try
		{
            me = getRepositoryServer().resolveQualifiedNameM2(connection,qualifiedName);
		}
		catch (BaseRuntimeException bre1)
		{
		    bre1.log();
		}
		catch (BaseException be1)
		{
		    be1.log();
		}
	    return me;
	}

	//===================================================
    public ModelElement resolveQualifiedNameM2UsingCache(List qualifiedName)
	//===================================================
	{
	    ModelElement me = null;
		try
		{
            me = getRepositoryServer().resolveQualifiedNameM2(connection,qualifiedName);
		}
		catch (BaseRuntimeException bre1)
		{
		    bre1.log();
		}
		catch (BaseException be1)
		{
		    be1.log();
		}
		// If the server cannot resolve the name, it is resolved in memory through the root
		// package. This also finds elements that are not yet stored.
		if (me == null)
		{
			// selectMofPackageRootM2 may load the root package on its first use. A name the root
			// cannot resolve gives null instead of passing the exception on.
			try
			{
				me = selectMofPackageRootM2().resolveQualifiedName(qualifiedName);
			}
			catch (NameNotResolvedException nne1)
			{
				me = null;
			}
		}
		return me;
	}
    
	//===================================================
    public ModelElement selectM2ByName(String qualifiedName,boolean forUpdate)
    //===================================================
    {
    	// A null name, or the literal name "ModelPackageMetaObject", maps to the repository's root
    	// M2 package.
    	if ((qualifiedName == null) || (qualifiedName.compareTo("ModelPackageMetaObject")==0))
		{
			return repository.getMofPackageRootM2();
		}
		else
		{
			// Other names go through isValidQualifiedName, which decodes the string, resolves it
			// against the root package in memory and remembers the outcome, including failures.
			return isValidQualifiedName(qualifiedName);
		}
    }
    
	//===================================================
    public Collection selectM2AllOfClass(List qualifiedName)
    //===================================================
	{
    	// A server failure is logged and leaves an empty list, so the result then comes from the
    	// cache alone.
    	Collection col = null;
    	try
    	{
            col = getRepositoryServer().selectM2AllOfClass(connection,qualifiedName);
    	}
    	catch (BaseRuntimeException bre1)
    	{
    	    bre1.log();
    	}
    	catch (BaseException be1)
    	{
    	    be1.log();
    	}
		if (col == null)
		{
			col = new LinkedList();
		}
        //
		//  take care of the resources in cache
        //
		Collection colCached = null;
		// The result is the server's result plus the entire M2 cache, not only cached instances of
		// the given class. Cached elements that the server also returned appear twice.
		colCached = cacheM2.getAll();
		col.addAll(colCached);
        //
	    //  set repository on ModelElements
        //
	    IModelElement me;
		// Every element in the merged list, cache entries included, is bound to this repository.
		// Nothing is snapshotted here.
		Iterator     iter = col.iterator();
		while (iter.hasNext())
		{
			me = (IModelElement)iter.next();
            me.setRepository(repository);
		}
		//
    	return col;
	}

	//===================================================
	public Collection selectM2TopLevelPackages()
	//===================================================
	{
	    // Server pass-through. Either exception kind is logged and gives null rather than an empty
	    // collection.
	    Collection c = null;
		try
		{
            c = getRepositoryServer().selectM2TopLevelPackages(connection);
		}
		catch (BaseRuntimeException bre1)
		{
		    bre1.log();
            c = null;
		}
		catch (BaseException be1)
		{
		    be1.log();
            c = null;
		}
		return c;
	}
    
	//===================================================
    public Collection selectM1(Collection mofIdsOrObjects,boolean forUpdate)
	//===================================================
	{
		// Inputs may be mofId strings or objects. Objects are looked up by their own mofId, and
		// other input types are ignored.
		HashSet 	 set  		   = new HashSet(mofIdsOrObjects.size());
	    // colFound collects cache hits and then server results. colNotFound holds the ids that
	    // miss the cache, which are fetched together in one server call.
	    Collection   colFound      = new LinkedList();
	    Collection   colNotFound   = new LinkedList();
	    if (mofIdsOrObjects != null)
		{
	        String      mofId;
	        Object      o;
	        Iterator    iter        = mofIdsOrObjects.iterator();
	        while (iter.hasNext())
	        {
                mofId = null;
                o = iter.next();
                if (o instanceof String)
                {
                    mofId = (String)o;
                }
                else if (o instanceof RefBaseObject)
                {
                    mofId = ((RefBaseObject)o).refMofId();
                }
				//
                if (mofId != null)
                {
					set.add(mofId);
					// Every requested id goes into the set, which is used at the end to drop
					// returned objects nobody asked for.
					o = cacheM1.get(mofId);
					if (o instanceof RefBaseObject)
					{
					    colFound.add(o);
					}
					// A cache entry that is not a RefBaseObject counts neither as found nor as
					// missing.
					if (o == null)
					{
						colNotFound.add(mofId);
					}
                }
            }
            if (colNotFound.size() > 0)
            {
                Collection colFoundDB = null;

		        try
		        {
	                // A server failure is logged and leaves only the cache hits in the result.
	                colFoundDB = getRepositoryServer().selectM1(connection,colNotFound,forUpdate);
		        }
				catch (BaseRuntimeException bre1)
				{
				    bre1.log();
				}
				catch (BaseException be1)
				{
                    be1.log();
				}
				// Unlike selectM2, an empty but non-null server result also takes this branch.
				// Fetched objects are added to the result and cached without a separate
				// repository-binding step before caching.
				if (colFoundDB != null)
                {
                    colFound.addAll(colFoundDB);
                    //
	    	    	cacheM1.putAll(colFoundDB);
                }
            }
        }
        if ((colFound != null) && (colFound.size() > 0))
        {
            //
            //  insert copy and set repository
            //
            IMMRObject rbo;
			Iterator     iter = colFound.iterator();
			while (iter.hasNext())
			{
                // Each found object, cached or fetched, is bound to this repository and gets a new
                // snapshot. Uncommitted changes on a cache hit therefore become the rollback
                // baseline.
                rbo = (IMMRObject)iter.next();
                rbo.set___Repository(repository);
        	    copiesM1.put(rbo.get___MofId(),getRepositoryServer().createCloneM1(repository,rbo));
			}
			//
			//  check returned objects against requested mofIds
			//
			iter = colFound.iterator();
			// Objects whose mofId was not in the request, such as extras the server returned, are
			// removed from the result but stay in cacheM1.
			while (iter.hasNext())
			{
                RefBaseObject ro = (RefBaseObject)iter.next();
				if (!set.contains(ro.refMofId()))
					iter.remove();
			}
        }
        //
	    return colFound;
	}

	//===================================================
	public IMMRObject selectM1ByName(String type,List args,List instantiators,boolean forUpdate)
	//===================================================
	{
	    IMMRObject mmro = null;
		// A null type returns the repository's M1 top-level package without a server call.
		// Otherwise the server resolves the name, failures are logged as null, and the result is
		// neither cached nor snapshotted.
		if (type == null)
		{
	    	mmro = (IMMRObject)(repository.getTopLevelPackageM1());
		}
		else
		{
			try
			{
				mmro = getRepositoryServer().selectM1ByName(connection,type,args,instantiators,forUpdate);
			}
			catch (BaseRuntimeException bre1)
			{
				bre1.log();
			}
			catch (BaseException be1)
			{
				be1.log();
			}
		}
    	return mmro;
	}
    
	//===================================================
    public Collection selectM1AllOfClass(List qualifiedName)
    //===================================================
	{
    	// A server failure is logged and leaves an empty list, so only cached instances of the
    	// type are returned.
    	Collection col = null;
		try
		{
            col = getRepositoryServer().selectM1AllOfClass(connection,qualifiedName);
		}
		catch (BaseRuntimeException bre1)
		{
		    bre1.log();
		}
		catch (BaseException be1)
		{
		    be1.log();
		}
		if (col == null)
		{
			col = new LinkedList();
		}
        //
		//  take care of the resources in cache
        //
		Collection colCached = null;
		String qNameTypeJava = Generator.correctQualifiedName(qualifiedName);
		// Cached M1 instances of the type are added using the Java-corrected form of the qualified
		// name. Any that the server also returned will appear twice.
		colCached = cacheM1.getAllOfType(qNameTypeJava);
		if ((colCached != null) && (colCached.size() > 0))
		{
			col.addAll(colCached);
		}
	    //
		//  set repository on instances
	    //
	    if (col != null)
        {
		    // Cached and fetched instances alike are bound to this repository. None of them is
		    // snapshotted here.
		    IMMRObject   me;
    		Iterator     iter = col.iterator();
    		while (iter.hasNext())
    		{
    			me = (IMMRObject)iter.next();
                me.set___Repository(repository);
    		}
	    }
		//
    	return col;
	}
    
	//===================================================
    public List queryAssociationsM2(String mofId,String associationType,int depth)
    //===================================================
    {
        // The query is delegated to the M2 top-level package's association handling rather than to
        // the server directly.
        ModelPackageImpl modelPackage = (ModelPackageImpl)repository.getTopLevelPackageM2();
        //
        return modelPackage.queryAssociations(mofId,associationType,depth);
    }
    
	//===================================================
	public boolean commit()
	//===================================================
	{
		Collection col;
		// Null for both lists leaves the choice of changed entries to each cache's getAllChanged.
		col = commit(null,null);
		// A null result from the full commit counts as success. Any failure collection, even an
		// empty one, makes this return false.
		if (col == null)
		    return true;
		else
	    	return false;
	}

	//===================================================
	public synchronized Collection commit(Collection objectsM2,Collection objectsM1)
	//===================================================
	{
		// Synchronized, so commits on one instance run one after another. The steps run in this
		// order: server begin, collect and check M2, verify, collect and verify M1, copy the
		// deleted sets, collect association changes, server veto, delete, insert, write
		// associations and hierarchies, clear change marks, rebuild snapshots and mark objects
		// unchanged. The server commit runs in the finally block.
		String method = "commit(Collection objectsM2, Collection objectM1)";
		Collection colFailed = null;
		location.debugT(Repository.getCategory(),method,
						MMRResourceAccessor.getInstance().getMessageText(connection,"2000"));
		try
		{
			// The server transaction begins before any cache is read. The finally block commits it
			// on every path out of the try, including the two early returns after the veto.
			getRepositoryServer().transactionBegin(connection);
            //
    		//  collect changed model elements that are not deleted
    		//
    		ModelPackageImpl topLevelPackageM2 = null;
			topLevelPackageM2 = (ModelPackageImpl)(repository.getTopLevelPackageM2());
			// Only changed model elements are committed. Anything queued for deletion is taken
			// out, so one object is never both inserted and deleted in the same commit.
			Collection colM2I = cacheM2.getAllChanged(objectsM2);
    		// Model elements queued for deletion are removed from the insert set by element
    		// equality, not by mofId as the M1 step does further down.
    		if (cacheM2Deleted.size() > 0)
    		{
    			Iterator iter = cacheM2Deleted.getAll().iterator();
    			while (iter.hasNext())
    			{
    				ModelElement me = (ModelElement)iter.next();
    				colM2I.remove(me);
    			}
    		}
			//
			//  check persistence of all contained objects
			//
			if (colM2I.size() > 0)
			{
				location.debugT(Repository.getCategory(), method,
								MMRResourceAccessor.getInstance().getMessageText(connection,
								"2001"));
				List modelElementsObsolete = new ArrayList();
				// checkPersistenceM2 may replace new elements with stored ones. It fills the
				// obsolete list, and those elements must leave both the cache and this commit set.
				checkPersistenceM2(colM2I,modelElementsObsolete);
				//
				cacheM2.remove(modelElementsObsolete);
				// checkPersistenceM2 has already rewritten colM2I in place. Example: a new element
				// N whose qualified name is stored as S leaves S in colM2I and N in the obsolete
				// list, and this loop then finds nothing more to remove.
				if (modelElementsObsolete.size() > 0)
				{
					Iterator iter = modelElementsObsolete.iterator();
					while (iter.hasNext())
					{
						ModelElement me = (ModelElement)iter.next();
						colM2I.remove(me);
					}
				}
				// Pending association changes recorded for obsolete elements are discarded so they
				// are not written under the abandoned mofIds.
				topLevelPackageM2.getAssociationsContainer().clearAssociationsChanged(modelElementsObsolete);
			}
			//
			//  check model constraints on all model elements
			//
			if (colM2I.size() > 0)
			{
    	    	// Verification failures are logged and recorded in colFailed. The elements stay in
    	    	// colM2I and the commit carries on.
    	    	location.debugT(Repository.getCategory(),method,
    		    			    MMRResourceAccessor.getInstance().getMessageText(connection,"2002"));
				//
				colFailed = verifyObjects(colM2I);
				if ((colFailed != null) && (colFailed.size() > 0))
				{
					Repository.getCategory().errorT(location,method,
													MMRResourceAccessor.getInstance().getMessageText(connection,"2003"));
					Iterator i = colFailed.iterator();
					while (i.hasNext())
					{
						Object o = i.next();
						Repository.getCategory().errorT(location,method,
						                                MMRResourceAccessor.getInstance().getMessageText(connection,"2023"),
						                                new Object[]{o.toString()});
					}
				}
			}
            //
            modelElementsForTask.clear();
			// The task set is replaced with the M2 insert set as it stands after the persistence
			// check, so an element matched to a stored one appears as the stored element.
			if (colM2I.size() > 0)
			{
	            modelElementsForTask.addAll(colM2I);
			}
            //
			//  check persistence of objects
			//
			//  remove RefPackage and RefClass instances
			//
			Collection colM1I = cacheM1.getAllChanged(objectsM1);
            if (colM1I.size() > 0)
            {
            	Iterator iter = colM1I.iterator();
            	while (iter.hasNext())
            	{
                    RefBaseObject rbo = (RefBaseObject)iter.next();
            		// Package and class proxy objects are excluded from the insert set. Only plain
            		// instances are verified and written.
            		if ((rbo instanceof RefPackage) || (rbo instanceof RefClass))
            		{
            			iter.remove();
            		}
            	}
            }
			//
			if (cacheM1Deleted.size() > 0)
			{
            	Iterator iter = colM1I.iterator();
            	while (iter.hasNext())
            	{
                    RefBaseObject rbo = (RefBaseObject)iter.next();
					// M1 objects queued for deletion are excluded by mofId, not by identity.
					if (cacheM1Deleted.containsKey(rbo.refMofId()))
					{
						iter.remove();
					}
            	}
			}
            //
			if (colM1I.size() > 0)
			{
    	    	// As in the M2 step, failing objects are only logged and stay in the insert set.
    	    	// colFailed now holds this step's verification result in place of the M2 step's.
    	    	location.debugT(Repository.getCategory(),method,
    		    			    MMRResourceAccessor.getInstance().getMessageText(connection,"2004"));
				//
				colFailed = verifyObjects(colM1I);
				if ((colFailed != null) && (colFailed.size() > 0))
				{
					Repository.getCategory().errorT(location,method,
													MMRResourceAccessor.getInstance().getMessageText(connection,"2005"));
					Iterator i = colFailed.iterator();
					while (i.hasNext())
					{
						Object o = i.next();
						Repository.getCategory().errorT(location,method,
						                                MMRResourceAccessor.getInstance().getMessageText(connection,"2023"),
						                                new Object[]{o.toString()});
					}
				}
			}
            //
            objectsForTask.clear();
			// The M1 task set mirrors the M1 insert set after proxies and queued deletions were
			// removed.
			if (colM1I.size() > 0)
			{
	            objectsForTask.addAll(colM1I);
			}
            //
     	    //  check deleted elements
    	    //
            if (cacheM2Deleted.size() > 0)
            {
	            // The task set takes every queued deletion, including elements that were still new
	            // and are dropped from the server delete just below.
	            modelElementsDeletedForTask.clear();
				if (cacheM2Deleted.size() > 0)
				{
					modelElementsDeletedForTask.addAll(cacheM2Deleted.getAll());
				}
				//
            	Iterator iterD = cacheM2Deleted.values().iterator();
            	// Elements still in the new state were never stored, so they are removed here
            	// through the values() iterator. The server delete and the logged count then cover
            	// only the remainder.
            	while (iterD.hasNext())
            	{
                    IModelElement me = (IModelElement)iterD.next();
            		if (StateEnum.STATE_NEW.equals(me.getState()))
            		{
            			iterD.remove();
            		}
            	}
                //
            	location.debugT(Repository.getCategory(),method,
            	                MMRResourceAccessor.getInstance().getMessageText(connection,"2006"),
            	                new Object[]{new Integer(cacheM2Deleted.size())});
            }
     	    //
     	    //  check deleted objects
     	    //
            if (cacheM1Deleted.size() > 0)
            {
	            objectsDeletedForTask.clear();
				if (cacheM1Deleted.size() > 0)
				{
					objectsDeletedForTask.addAll(cacheM1Deleted.getAll());
				}
            	Iterator iterD = cacheM1Deleted.values().iterator();
            	while (iterD.hasNext())
            	{
                    // Same filtering for M1 objects, using get___State to find instances that were
                    // never stored.
                    IMMRObject mmro = (IMMRObject)iterD.next();
            		if (StateEnum.STATE_NEW.equals(mmro.get___State()))
            		{
            			iterD.remove();
            		}
            	}
                //
            	location.debugT(Repository.getCategory(),method,
            	                MMRResourceAccessor.getInstance().getMessageText(connection,"2007"),
            	                new Object[]{new Integer(cacheM1Deleted.size())});
            }
            //
            //  find associations of all objects that have changed
    		//
            Collection mofIdsM2 = null;
            // mofIdsM2 lists the ids of the M2 insert set. The same list picks the association
            // changes to collect and, after the writes, the change marks to clear.
            if (colM2I != null)
            {
            	mofIdsM2 = new LinkedList();
                ModelElement me;
        		Iterator     iter = colM2I.iterator();
        		while (iter.hasNext())
        		{
                    me = (ModelElement)iter.next();
                    mofIdsM2.add(me.refMofId());
        		}
            }
			//
	    	HashMap aoosM2I = new HashMap();
            // getAssociationsChanged fills aoosM2I with association data for the listed ids.
            // addEmptyAssociations then adds an entry for new elements that have none.
            topLevelPackageM2.getAssociationsContainer().getAssociationsChanged(mofIdsM2,aoosM2I);
			//
			//  add an empty association entry for new objects without one
			//
			addEmptyAssociations(aoosM2I,colM2I);
    		//
            //  find associations of all objects that have changed
    		//
    		Collection mofIdsM1 = null;
			if (colM1I != null)
			{
				mofIdsM1 = new LinkedList();
				RefBaseObject ro;
				Iterator iter = colM1I.iterator();
				while (iter.hasNext())
				{
					ro = (RefBaseObject)iter.next();
					mofIdsM1.add(ro.refMofId());
				}
			}
			TopLevelPackage topLevelPackageM1 = null;
			// M1 association changes come from the M1 top-level package's own container, cast to
			// TopLevelPackage, not from the M2 package used above.
			topLevelPackageM1 = (TopLevelPackage)(repository.getTopLevelPackageM1());
			HashMap aoosM1I = new HashMap();
            aoosM1I.clear();
			topLevelPackageM1.getAssociationsContainer().getAssociationsChanged(mofIdsM1,aoosM1I);
			//
			//  add an empty association entry for new objects without one
			//
            addEmptyAssociations(aoosM1I,colM1I);
            //
            //  transaction before commit
            //
            boolean res = true;
            try
            {
                // This is the last point where the server can veto the commit. On an exception the
                // method returns at once with whatever failures it has collected so far. On a
                // false result every pending M2 and M1 object is reported as failed, and nothing
                // is deleted or inserted. The finally block still issues the server transaction
                // commit in both cases.
                res = getRepositoryServer().transactionBeforeCommit(connection,colM2I,aoosM2I,cacheM2Deleted.values(),colM1I,aoosM1I,cacheM1Deleted.values());
            }
            catch (Exception ex1)
            {
                Repository.getCategory().errorT(location,method,
                                MMRResourceAccessor.getInstance().getMessageText(connection,"2024"),
                                new Object[]{ex1.toString()});
                return colFailed;
            }
            if (res == false)
            {
                Repository.getCategory().errorT(location,method,
                                MMRResourceAccessor.getInstance().getMessageText(connection,"2024"));
                // Example: two pending model elements and one pending object give a failure list
                // of those three. The caches, deleted queues, snapshots and states stay as they
                // were, so rollback can still undo them.
                if (colFailed == null) colFailed = new ArrayList();
                colFailed.addAll(colM2I);
                colFailed.addAll(colM1I);
                return colFailed;
            }
            //
			//  synchronize (delete, insert)
			//
			//  delete
			//
			if (cacheM2Deleted.size() > 0)
			{
				try
				{
        			// Each server step assigns colFailed, so the value returned reflects the last
        			// step that ran, not all steps together.
        			colFailed = getRepositoryServer().deleteM2(connection,cacheM2Deleted.values());
				}
				catch (BaseRuntimeException bre1)
				{
				    bre1.log();
				}
				catch (BaseException be1)
				{
				    be1.log();
				}
			}
			//
			if (cacheM1Deleted.size() > 0)
			{
				try
				{
				        colFailed = getRepositoryServer().deleteM1(connection,cacheM1Deleted.values());
				}
				catch (BaseRuntimeException bre1)
				{
				    bre1.log();
				}
				catch (BaseException be1)
				{
				    be1.log();
				}
			}
			//
			//  insert all changed model elements into database
			//
			if (colM2I.size() > 0)
			{
				location.debugT(Repository.getCategory(),method,
								MMRResourceAccessor.getInstance().getMessageText(connection,"2008"),
								new Object[]{new Integer(colM2I.size())});	
				// Changed elements are all written through insertM2, whether new or updated.
				// checkPersistenceM2 already dropped those in the unchanged state.
				try
				{
		            colFailed = getRepositoryServer().insertM2(connection,colM2I);
				}
				catch (BaseRuntimeException bre1)
				{
				    bre1.log();
				}
				catch (BaseException be1)
				{
				    be1.log();
				}
			}
			//
			if (colM1I.size() > 0)
			{
				location.debugT(Repository.getCategory(),method,
								MMRResourceAccessor.getInstance().getMessageText(connection,"2009"),
								new Object[]{new Integer(colM1I.size())});	
				try
				{
    	            colFailed = getRepositoryServer().insertM1(connection,colM1I);
				}
				catch (BaseRuntimeException bre1)
				{
				    bre1.log();
				}
				catch (BaseException be1)
				{
				    be1.log();
				}
			}
			//
			//  insert association information
			//
			if (aoosM2I.size() > 0)
			{
				location.debugT(Repository.getCategory(),method,
								MMRResourceAccessor.getInstance().getMessageText(connection,"2010"),
								new Object[]{new Integer(aoosM2I.size())});	
				try
				{
                    // On a false result colFailed becomes a new list holding the association
                    // entries that were sent, in place of any earlier failure objects.
                    if (getRepositoryServer().insertM2Assoc(connection,aoosM2I) == false)
					{
					    colFailed = new ArrayList();
					    colFailed.addAll(aoosM2I.values());
					}
				}
				catch (BaseRuntimeException bre1)
				{
				    bre1.log();
				}
				catch (BaseException be1)
				{
				    be1.log();
				}
			}
			//
			if (aoosM1I.size() > 0)
			{
				location.debugT(Repository.getCategory(),method,
								MMRResourceAccessor.getInstance().getMessageText(connection,"2011"),
								new Object[]{new Integer(aoosM1I.size())});	
				try
				{
		            if (getRepositoryServer().insertM1Assoc(connection,aoosM1I) == false)
    				{
    				    colFailed = new ArrayList();
    				    colFailed.addAll(aoosM1I.values());
    				}
				}
				catch (BaseRuntimeException bre1)
				{
				    bre1.log();
				}
				catch (BaseException be1)
				{
				    be1.log();
				}
			}
    		//
			//  write changed hierarchies
    		//
			for (int mofLayer = 0;mofLayer < 3;mofLayer++)
			{
				// The loop covers maps 0 to 2. The switch has no case for 2, so changed M2
				// hierarchies fall through untouched and keep their changed mark.
				HashMap map = (HashMap)cacheHierarchy.get(mofLayer);
				Iterator iter = map.values().iterator();
				while (iter.hasNext())
				{
					Hierarchy h = (Hierarchy)iter.next();
					if (h.isChanged())
					{
						switch (mofLayer)
						{
							case 0:
							{
							    try
                                {
    								if (getRepositoryServer().writeHierarchyM0(connection,h) == false)
    								{
    								    colFailed = new ArrayList();
    								    colFailed.add(h);
    								}
    								else
    								{
    								    // A successful write clears the changed mark so the next
    								    // commit skips this hierarchy. A failed write keeps the
    								    // mark and puts the hierarchy into a new failure list.
    								    h.setChanged(false,true);
    								}
                                }
								catch (BaseRuntimeException bre1)
								{
								    bre1.log();
								}
								catch (BaseException be1)
								{
								    be1.log();
								}
								break;
							}
							case 1:
							{
							    try
                                {
    								if (getRepositoryServer().writeHierarchyM1(connection,h) == false)
    								{
    								    colFailed = new ArrayList();
    								    colFailed.add(h);
    								}
    								else
    								{
    								    h.setChanged(false,true);
    								}
                                }
								catch (BaseRuntimeException bre1)
								{
								    bre1.log();
								}
								catch (BaseException be1)
								{
								    be1.log();
								}
								break;
							}
						}
					}
				}
			}
			//
			location.debugT(Repository.getCategory(),method,
							MMRResourceAccessor.getInstance().getMessageText(connection,"2012"));
			//
			//  Clear changed information from objects
			//
			if (topLevelPackageM2 != null)
			{
				// Change marks are cleared only for the ids written above, so association changes
				// on objects outside this commit stay pending for a later one.
				topLevelPackageM2.getAssociationsContainer().clearAssociationsChanged(mofIdsM2);
			}
			if (topLevelPackageM1 != null)
			{
		        topLevelPackageM1.getAssociationsContainer().clearAssociationsChanged(mofIdsM1);
			}
            //
            //  create a copy for rollback
            //
            copiesM2.clear();
            // Snapshots are rebuilt for every cached element, not only for those written, so the
            // whole cache becomes the new rollback baseline.
            String mofId;
            ModelElementImpl me;
            Iterator iter = cacheM2.keySet().iterator();
            while (iter.hasNext())
            {
                mofId = (String)iter.next();
                me = (ModelElementImpl)cacheM2.get(mofId);
                copiesM2.put(me.refMofId(),
                             getRepositoryServer().createCloneM2(repository,me));
            }
            //
            //  m1repository
            //
            copiesM1.clear();
            iter = cacheM1.keySet().iterator();
            while (iter.hasNext())
            {
                Object o = iter.next();
                if (o != null)
                {
                    // Only String keys are snapshotted in M1. Entries under other key types in the
                    // M1 cache get no rollback copy.
                    if (o instanceof String)
                    {
                        mofId = (String)o;
                        RefBaseObject rbo = (RefBaseObject)cacheM1.get(mofId);
                        copiesM1.put(rbo.refMofId(),
                                     getRepositoryServer().createCloneM1(repository,(IMMRObject)rbo));
                    }
                }
            }
            //
            //  set state of all changed objects to unchanged in m2
            //
            cacheM2Deleted.clear();
            // Once the deleted queues are emptied, a later rollback has nothing from this commit
            // to restore.
            cacheM1Deleted.clear();
            // The state reset comes last, so checkPersistenceM2, addEmptyAssociations and the
            // new-state filtering of the deleted queues still saw which objects were new.
            iter = colM2I.iterator();
            while (iter.hasNext())
            {
                me = (ModelElementImpl)iter.next();
                me.setState(StateEnum.STATE_UNCHANGED);
            }
            //
            //  set state of all changed objects to unchanged in m1
            //
            iter = colM1I.iterator();
            while (iter.hasNext())
            {
                IMMRObject o = (IMMRObject)iter.next();
                o.set___State(StateEnum.STATE_UNCHANGED);
            }
        }
		catch (Exception e1)
		{
		    // Any exception in the try block is logged and swallowed. The method then returns the
		    // colFailed value reached so far, and the caches keep whatever partial changes were
		    // already made.
		    Repository.writeExceptionToCategory("commit(Collection objectsM2, Collection objectM1)",e1);
		}
		finally
		{
			// The server transaction is committed in every case, including after an exception
			// inside the try block.
			try
			{
				getRepositoryServer().transactionCommit(connection);
			}
			catch (Exception e1)
			{
			    Repository.writeExceptionToCategory("commit(Collection objectsM2, Collection objectM1)",e1);
			}
		}
		location.debugT(Repository.getCategory(),method,
						MMRResourceAccessor.getInstance().getMessageText(connection,"2013"));
		return colFailed;
	}

	//===================================================
	private void addEmptyAssociations(Map aoos,Collection objects)
	//===================================================
	{
		// A null collection adds nothing.
		if (objects == null) return;
		String mofId;
		AssociationsOfObject aoo;
		boolean isNew;
		Iterator iter = objects.iterator();
		while (iter.hasNext())
		{
			Object o = iter.next();
			mofId = null;
			// An object that is neither a model element nor an IMMRObject counts as new by
			// default, and one without a mofId is skipped. Example: a new element with mofId m and
			// no entry in aoos gets an empty AssociationsOfObject(m), so the server receives a
			// record for it; an existing entry is left alone.
			isNew = true;
			if (o instanceof IModelElement)
			{
				mofId = ((IModelElement)o).refMofId();
				isNew = ((IModelElement)o).getState() == StateEnum.STATE_NEW;
			}
			else if (o instanceof RefBaseObject)
			{
				mofId = ((RefBaseObject)o).refMofId();
				if (o instanceof IMMRObject)
					isNew = ((IMMRObject)o).get___State() == StateEnum.STATE_NEW;
			}
			//
			if (isNew)
			{
				if (mofId != null)
				{
					if (!aoos.containsKey(mofId))
					{
						aoo = new AssociationsOfObject(mofId);
						aoos.put(mofId,aoo);
					}
				}
			}
		}
	}

	//===================================================
    public void checkPersistenceM2(Collection modelElements,Collection modelElementsObsolete)
	//===================================================
    {
		// Both collections must be non-null, or the method does nothing. modelElements is
		// rewritten in place to the elements to insert, and modelElementsObsolete receives new
		// elements that duplicate stored ones.
		if ((modelElements == null) || (modelElementsObsolete == null)) return;

    	String method = "checkPersistenceM2(Collection modelElements,Collection modelElementsObsolete)";
		LinkedList listInsert = new LinkedList();
		// colCopy holds pairs of a stored element and its new duplicate. Their values are merged
		// only after every name has been resolved.
		LinkedList colCopy    = new LinkedList();
		// mapMofIds maps each duplicate's mofId to a MyRefObject for the stored element. It is
		// handed to the M2 association container at the end.
		HashMap    mapMofIds  = new HashMap();
		//
		//	clear qualified name cache
    	cacheQualifiedName.clear();
		{
			//
			//  decide if objects are new or already stored
			//
			HashMap colToCheck = new HashMap();
	        IModelElement me;
	        Iterator iter = modelElements.iterator();
			while (iter.hasNext())
			{
                me = (IModelElement)iter.next();
                // Null entries are dropped, so they do not reach the rewritten collection.
                if (me == null)
                {
                }
                else
                {
                    // Elements not in the new state skip name resolution and go straight to the
                    // insert list. New ones are keyed by mofId, so one element listed twice is
                    // checked once.
                    if (me.getState().equals(StateEnum.STATE_NEW))
                    {
                        colToCheck.put(me.refMofId(),me);
                    }
                    else
                    {
                        listInsert.add(me);
                    }
                }
            }
			//
			MofPackageImpl root = (MofPackageImpl)selectMofPackageRootM2();
			//
			//  resolve qualified names of new model elements
			//
		    if (colToCheck.size() > 0)
		    {
		        LinkedList list = new LinkedList();
				iter = colToCheck.values().iterator();
				while (iter.hasNext())
				{
				    ModelElementImpl me_ = (ModelElementImpl)iter.next();
					ModelElementQualifiedName meqn = new ModelElementQualifiedName(me_);
					list.add(meqn);
				}
				colToCheck = null;
				//
				Collections.sort(list);
				// Sorting by name depth puts containers before their contents. Example: a package
				// with a one-segment name is resolved before a class with a two-segment name
				// inside it.
				ModelElementImpl           meResolved;

				iter = list.iterator();
				while (iter.hasNext())
				{
				    ModelElementQualifiedName meqn = (ModelElementQualifiedName)iter.next();
					//
					//  try to resolve qualified name of element from database
					//
					meResolved = (ModelElementImpl)resolveQualifiedNameM2(meqn.qualifiedName);
					// Resolution asks the server only. Two new elements in one commit with the
					// same qualified name are both missed here and both go to the insert list.
					if (meResolved != null)
					{
						// A stored element with the same qualified name but a different identity
						// makes the new in-memory element a duplicate. Its values are copied into
						// the stored element, and the new one is marked obsolete.
						if (!meResolved.equals(meqn.modelElement))
						{
							colCopy.add(new ModelElemenPairCopy(meResolved,meqn.modelElement));
							//
							mapMofIds.put(meqn.modelElement.refMofId(),
							              new AssociationsContainer.MyRefObject(meResolved.refMofId(),true,meResolved));
						}
						else
						{
							// The server returned this very element, so it is inserted as the
							// stored instance.
							listInsert.add(meResolved);
						}
					}
					else
					{
						//  new object
						listInsert.add(meqn.modelElement);
					}
				}
                //
                //  copy values between stored objects and modelElements
                //
                ModelElemenPairCopy pair;
                iter = colCopy.iterator();
                while (iter.hasNext())
                {
                    pair = (ModelElemenPairCopy)iter.next();
                    if ((pair.me1 instanceof ModelElementImpl) && (pair.me2 instanceof ModelElementImpl))
                    {
                        ((ModelElementImpl)pair.me1).copy(((ModelElementImpl)pair.me2));
                    }
                    else
                    {
						// A pair whose members are not ModelElementImpl is logged without a copy.
						// The new one is still marked obsolete and the stored one still inserted.
						Repository.getCategory().errorT(location,method,
														MMRResourceAccessor.getInstance().getMessageText(connection,"2017"),
														new Object[]{pair.me1});
                    }
                    //
                    modelElementsObsolete.add(pair.me2);
					listInsert.add(pair.me1);
                }
				//
				//  register top-level packages in the root package
				//
                iter = list.iterator();
                // The root package was loaded before resolution started. Each new package whose
                // qualified name has a single segment is added to its contents here.
                while (iter.hasNext())
                {
                    ModelElementQualifiedName meqn = (ModelElementQualifiedName)iter.next();
                    if (meqn.modelElement instanceof MofPackage)
                    {
                        if (meqn.modelElement.getQualifiedName().size() == 1)
                        {
                            root.getContents().add(meqn.modelElement);
                        }
                    }
                }
                //
				ModelPackageImpl topLevelPackageM2 = (ModelPackageImpl)(repository.getTopLevelPackageM2());
				// The M2 association container receives the duplicate-to-stored mapping, so links
				// recorded under a duplicate's mofId can be tied to the stored element.
				topLevelPackageM2.getAssociationsContainer().replace(mapMofIds);
		    }
			//
			//  remove unchanged model elements from listInsert
			//
			iter = listInsert.iterator();
			// Elements in the unchanged state need no write. This can also drop stored elements
			// that the server resolved and that carry no changes.
			while (iter.hasNext())
			{
                ModelElementImpl me_ = (ModelElementImpl)iter.next();
                if (me_.getState() == StateEnum.STATE_UNCHANGED)
                {
                    iter.remove();
                }
            }
			//
			//  check for 'root' instances
			//
			iter = listInsert.iterator();
			// Any remaining package without a container is added to the root's contents, whether
			// it is new or already stored.
			while (iter.hasNext())
			{
                me = (IModelElement)iter.next();
                if (me instanceof MofPackage)
                {
    			    MofPackage p = (MofPackage)me;
					if (p.getContainer() == null)
					{
						root.getContents().add(p);
					}
                }
            }
			//
			//  copy elements to be inserted into original list
			//
	        modelElements.clear();
			// The caller's collection is cleared and refilled, so it must be mutable. Commit
			// relies on this to narrow its own insert set.
			modelElements.addAll(listInsert);
		}
    }

	//===================================================
	public boolean rollback()
	//===================================================
	{
		String method = "rollback()";
		// flag is never reassigned, so the method returns true unless an exception escapes.
		boolean flag = true;
        //
        //  m2 repository
        //
        String mofId;
        ModelElementImpl me_c;
        ModelElementImpl me;
        // Deleted elements are put back into the live cache before the snapshots are applied, so
        // restored objects also get their saved values back.
        Iterator iter = cacheM2Deleted.keySet().iterator();
        // Deleted entries are put back into cacheM2 under their mofId key, and a null value is
        // skipped. Deleting and restoring the same element leaves it cached once.
        while (iter.hasNext())
        {
            mofId = (String)iter.next();
            me = (ModelElementImpl)cacheM2Deleted.get(mofId);
            if (me != null)
            {
                cacheM2.put(me);
            }
        }
        cacheM2Deleted.clear();
        //
        iter = copiesM2.keySet().iterator();
        // A snapshot whose id is no longer in cacheM2 is ignored, and a cached element without a
        // snapshot keeps its current values.
        while (iter.hasNext())
        {
            mofId = (String)iter.next();
            me_c = (ModelElementImpl)copiesM2.get(mofId);
            me   = (ModelElementImpl)cacheM2.get(mofId);
            if ((me != null) && (me_c != null))
            {
                // Values are copied into the live instance rather than replacing it, so references
                // held by callers stay valid.
                me.copy(me_c);
            }
        }
        // Snapshots are discarded after use, so a second rollback before the next insert, select
        // or commit changes nothing.
        copiesM2.clear();
        //
        //  m1 repository
        //
        IMMRObject mmri_c;
        IMMRObject mmri;
        // The M1 layer follows the same order: restore the deleted objects, apply the snapshots
        // with ___copy, then drop the snapshots.
        iter = cacheM1Deleted.keySet().iterator();
        while (iter.hasNext())
        {
            mofId = (String)iter.next();
            IMMRObject o = (IMMRObject)cacheM1Deleted.get(mofId);
            if (o != null)
            {
                cacheM1.put(o);
            }
        }
        cacheM1Deleted.clear();
        //
        iter = copiesM1.keySet().iterator();
        while (iter.hasNext())
        {
            mofId = (String)iter.next();
            mmri_c  = (IMMRObject)copiesM1.get(mofId);
            mmri    = (IMMRObject)cacheM1.get(mofId);
            if ((mmri != null) && (mmri_c != null))
            {
                mmri.___copy(mmri_c);
            }
        }
        copiesM1.clear();
        //
        location.debugT(Repository.getCategory(),method,
                        MMRResourceAccessor.getInstance().getMessageText(connection,"2014"));
        location.debugT(Repository.getCategory(),method,
                        MMRResourceAccessor.getInstance().getMessageText(connection,"2015"));
		return flag;
	}

	//===================================================
	public Collection rollback(Collection modelElements)
	//===================================================
	{
		// Only the given elements are reverted. Their snapshots stay in copiesM2, so a later full
		// rollback can apply them again, and the method returns null.
		String method = "rollback(Collection modelElements)";
        //
        //  m2 repository
        //
        ModelElementImpl me2;
        ModelElementImpl me2_c;
        Iterator iter = modelElements.iterator();
        while (iter.hasNext())
        {
    	    me2    = (ModelElementImpl)iter.next();
    	    // Only elements that have a snapshot are reverted. Elements inserted since the last
    	    // commit have none and keep their current values.
    	    me2_c  = (ModelElementImpl)copiesM2.get(me2.refMofId());
            if ((me2 != null) && (me2_c != null))
            {
                me2.copy(me2_c);
            }
        }
        //
        ModelElement me;
        iter = modelElements.iterator();
        while (iter.hasNext())
        {
    	    me    = (ModelElement)iter.next();
    	    // This looks in the deleted cache using the element object as the key.
    	    me    = (ModelElement)cacheM2Deleted.get(me);
    	    if (me != null)
    	    {
    	        cacheM2.put(me);
    	    }
        }
        //
        location.debugT(Repository.getCategory(),method,
                        MMRResourceAccessor.getInstance().getMessageText(connection,"2015"));
		return null;
	}

	//===================================================
	public boolean insertM2Assoc(Map aoos)
	//===================================================
	{
    	// Direct server write outside commit, with no cache or change-mark handling. false comes
    	// either from the server or from a logged exception.
    	boolean flag = true;
    	try
    	{
            flag = getRepositoryServer().insertM2Assoc(connection,aoos);
    	}
		catch (BaseRuntimeException bre1)
		{
		    bre1.log();
            flag = false;
		}
		catch (BaseException be1)
		{
		    be1.log();
            flag = false;
		}
        return flag;
	}

	//===================================================
	public boolean deleteM2Assoc(Collection mofIds)
	//===================================================
	{
		// Direct server delete of association data for the given ids. A logged exception yields
		// false.
		boolean flag = true;
		try
		{
            flag = getRepositoryServer().deleteM2Assoc(connection,mofIds);
		}
		catch (BaseRuntimeException bre1)
		{
		    bre1.log();
            flag = false;
		}
		catch (BaseException be1)
		{
		    be1.log();
            flag = false;
		}
        return flag;
	}

	//===================================================
	public AssociationsOfObject selectM2Assoc(String associationId,String mofId)
	//===================================================
	{
		// Reads association data straight from the server. Failures are logged and give null, and
		// the result is not cached.
		AssociationsOfObject aoo = null;
		try
		{
            aoo = getRepositoryServer().selectM2Assoc(connection,associationId,mofId);
		}
		catch (BaseRuntimeException bre1)
		{
		    bre1.log();
            aoo = null;
		}
		catch (BaseException be1)
		{
		    be1.log();
            aoo = null;
		}
        return aoo;
	}

	//===================================================
	public boolean insertM1Assoc(Map aoos)
	//===================================================
	{
		// M1 counterpart of insertM2Assoc, with the same false-on-exception rule.
		boolean flag = true;
		try
		{
            flag = getRepositoryServer().insertM1Assoc(connection,aoos);
		}
		catch (BaseRuntimeException bre1)
		{
		    bre1.log();
            flag = false;
		}
		catch (BaseException be1)
		{
		    be1.log();
            flag = false;
		}
        return flag;
	}

	//===================================================
	public boolean deleteM1Assoc(Collection mofIds)
	//===================================================
	{
		// M1 counterpart of deleteM2Assoc, with the same false-on-exception rule.
		boolean flag = true;
		try
		{
            flag = getRepositoryServer().deleteM1Assoc(connection,mofIds);
		}
		catch (BaseRuntimeException bre1)
		{
		    bre1.log();
            flag = false;
		}
		catch (BaseException be1)
		{
		    be1.log();
            flag = false;
		}
        return flag;
	}

	//===================================================
	public AssociationsOfObject selectM1Assoc(String associationId,String mofId)
	//===================================================
	{
		// M1 counterpart of selectM2Assoc. synchronizeWorkspaces reads through the server directly
		// instead of this method.
		AssociationsOfObject aoo = null;
		try
		{
            aoo = getRepositoryServer().selectM1Assoc(connection,associationId,mofId);
		}
		catch (BaseRuntimeException bre1)
		{
		    bre1.log();
            aoo = null;
		}
		catch (BaseException be1)
		{
		    be1.log();
            aoo = null;
		}
        return aoo;
	}

	//===================================================
	public RepositoryDBLayerM3 getRepositoryDBLayerM3()
	//===================================================
	{
		// Created on the first call and kept for later calls. initialize runs once, right after
		// construction.
		if (repositoryDB_M3 == null)
		{
			repositoryDB_M3 = new RepositoryDBLayerM3(repository);
			repositoryDB_M3.initialize();
		}
		return repositoryDB_M3;
	}

	//===================================================
    public RefObject selectM3(String mofId)
	//===================================================
    {
        // M3 reads go through the M3 layer object and bypass the M2 and M1 caches and snapshots. A
        // found element is cast to IModelElement and bound to this repository.
        RefObject o = getRepositoryDBLayerM3().selectM3(connection,mofId);
        if (o != null)
        {
            ((IModelElement)o).setRepository(repository);
        }
        return o;
    }

	//===================================================
    public RefObject selectM3ByName(String qualifiedName)
	//===================================================
    {
    	// A null name returns null without creating the M3 layer object.
    	if (qualifiedName == null)
		{
			return null;
		}
		else
		{
	        RefObject o = getRepositoryDBLayerM3().selectM3ByName(connection,qualifiedName);
	        if (o != null)
	        {
	            ((IModelElement)o).setRepository(repository);
	        }
	        return o;
		}
    }

	//===================================================
	public AssociationsOfObject selectM3Assoc(String associationId,String mofId)
	//===================================================
	{
	    // Passes the request straight to the M3 layer with this connection.
	    return getRepositoryDBLayerM3().selectM3Assoc(connection,associationId,mofId);
	}

	//===================================================
	public Collection verifyObjects(Collection objects)
	//===================================================
	{
		// Returns null when nothing fails, otherwise the objects with at least one constraint
		// error. Entries that are not RefBaseObject are skipped.
		String method = "verifyObjects(Collection objects)";
		Collection colFailed = null;
		if (objects != null)
		{
			Iterator iter = objects.iterator();
			while (iter.hasNext())
			{
				Object o = iter.next();
				if (o instanceof RefBaseObject)
				{
					RefBaseObject ro = (RefBaseObject) o;
					// In JMI, false asks for a shallow check of this object only, and the result
					// is null or a collection of JmiException errors, which the loop below reads.
					Collection col = ro.refVerifyConstraints(false);
					if (col!=null && col.size()>0)
					{
						if (colFailed == null)
							colFailed = new LinkedList();
						colFailed.add(o);
						Iterator iterErrors = col.iterator();
						while (iterErrors.hasNext())
						{
							JmiException e = (JmiException) iterErrors.next();
							RefObject e_ro = e.getElementInError();
							Object   e_o   = e.getObjectInError();
							// Each error is logged once, with its element in error and object in
							// error appended when present. Example: an error with an element but
							// no object adds only the element part.
							String   str   = "";
							if (e_ro != null)
								str += " " + MMRResourceAccessor.getInstance().getMessageText(
										"2605",new Object[]{e_ro.toString()});
							if (e_o != null)
								str += " " + MMRResourceAccessor.getInstance().getMessageText(
										"2606",new Object[]{e_o});
							Repository.getCategory().errorT(location,method,
															MMRResourceAccessor.getInstance().getMessageText(connection,"0003"),
															new Object[]{e.toString()+", "+str});
						}
					}
				}
			}
		}
		return colFailed;
	}

	//===================================================
	public MofPackage selectMofPackageRootM2()
	//===================================================
	{
		// The root is fetched until a call gets a non-null result. A null server result is not
		// stored, so the next call asks the server again.
		if (mofPackageRootM2 == null)
		{
			mofPackageRootM2 = getRepositoryServer().selectMofPackageRootM2(connection);
			if (mofPackageRootM2 != null)
			{
				((IModelElement)mofPackageRootM2).setRepository(repository);
				// The root goes into cacheM2 without a snapshot, so rollback leaves it alone until
				// a select or a commit snapshots it.
				List list = new LinkedList();
				list.add(mofPackageRootM2);
				insertM2Cache(list);
			}
		}
		return mofPackageRootM2;
	}

	//===================================================
	public Collection resolveFilesM2(ModelElement modelElement)
	//===================================================
	{
	    // Server pass-through. Either exception kind is logged and gives null.
	    Collection c = null;
		try
		{
            c = getRepositoryServer().resolveFilesM2(connection,modelElement);
		}
		catch (BaseRuntimeException bre1)
		{
		    bre1.log();
            c = null;
		}
		catch (BaseException be1)
		{
		    be1.log();
            c = null;
		}
		return c;
	}

	//===================================================
	public Collection resolveFilesM1(RefObject ro)
	//===================================================
	{
		// M1 counterpart of resolveFilesM2, with the same null-on-failure rule.
		Collection c = null;
		try
		{
			c = getRepositoryServer().resolveFilesM1(connection,ro);
		}
		catch (BaseRuntimeException bre1)
		{
			bre1.log();
            c = null;
		}
		catch (BaseException be1)
		{
			be1.log();
            c = null;
		}
		return c;
	}

	//===================================================
	public List queryM2(List qualifiedNameOfType,QueryFilters filters,boolean includeSubTypes)
	//===================================================
	{
		// A server failure is logged and leaves only the cache matches added by queryM2Memory.
		List l = null;
		try
		{
            l = getRepositoryServer().queryM2(connection,qualifiedNameOfType,filters,includeSubTypes);
		}
		catch (BaseRuntimeException bre1)
		{
		    bre1.log();
		    l = null;
		}
		catch (BaseException be1)
		{
		    be1.log();
		    l = null;
		}
		List found = new LinkedList();
		if ((l!=null) && (l.size()>0))
		{
			String mofId;
			Collection col;
			LinkedList mofIds =new LinkedList();
			Iterator iter1 = l.iterator();
			while (iter1.hasNext())
			{
				// a database gives ids, the file system persistence the objects of a whole extent
				Object item = iter1.next();
				mofId = item instanceof RefBaseObject ? ((RefBaseObject)item).refMofId() : (String)item;
				mofIds.clear();
				mofIds.add(mofId);
				// Each id returned by the server is loaded separately through selectM2, which
				// refreshes the cache and the rollback snapshots for that element.
				col = selectM2(mofIds,false);
				// An id whose select finds nothing adds nothing, since selectM2 returns an empty
				// list in that case.
				found.addAll(col);
			}
		}
		// The query is merged with matches from the cache. Entries are keyed by mofId, so objects
		// found in both places appear once, and the cached version wins. The merge goes through a
		// HashMap, so the result order is not kept.
		queryM2Memory(qualifiedNameOfType,filters,includeSubTypes,found);
		//
		//  remove RefClass and RefPackage instances
		//
		if (found != null)
		{
			Object o;
			Iterator iter = found.iterator();
			while (iter.hasNext())
			{
				o = iter.next();
				// Package and class proxies are never returned by queries.
				if ((o instanceof RefClass) || (o instanceof RefPackage))
				{
					iter.remove();
				}
			}
		}
		return found;
	}

	//===================================================
	public List queryM1(List qualifiedNameOfType,QueryFilters filters,boolean includeSubTypes)
	//===================================================
	{
		// Same flow as queryM2 for instances: server results are reduced to mofIds and reloaded
		// one by one through selectM1, merged with cacheM1 matches, and proxies are removed.
		List l = null;
		try
		{
            l = getRepositoryServer().queryM1(connection,qualifiedNameOfType,filters,includeSubTypes);
		}
		catch (BaseRuntimeException bre1)
		{
		    bre1.log();
		    l = null;
		}
		catch (BaseException be1)
		{
		    be1.log();
		    l = null;
		}
		List found = new LinkedList();
		if ((l != null) && (l.size() > 0))
		{
			String mofId;
			Collection col1;
			LinkedList mofids = new LinkedList();
			Iterator iter = l.iterator();
			while (iter.hasNext())
			{
				Object item = iter.next();
				// A result item is either an object, whose own mofId is used, or a mofId string.
				mofId = item instanceof RefBaseObject ? ((RefBaseObject)item).refMofId() : (String)item;
				mofids.clear();
				mofids.add(mofId);
				col1 = selectM1(mofids,false);
				if ((col1 != null) && (col1.size() > 0))
				{
					found.addAll(col1);
				}
			}
		}
		queryM1Memory(qualifiedNameOfType,filters,includeSubTypes,found);
		//
		//  remove RefClass and RefPackage instances
		//
		if (found != null)
		{
			Object o;
			Iterator iter = found.iterator();
			while (iter.hasNext())
			{
				o = iter.next();
				if ((o instanceof RefClass) || (o instanceof RefPackage))
				{
					iter.remove();
				}
			}
		}
		return found;
	}

	//===================================================
	private void queryM1Memory(List qualifiedNameOfType,QueryFilters filters,boolean includeSubTypes,List found)
	//===================================================
	{
		// The map starts with the server results, and cache matches are put after them, so a cache
		// match replaces a server result with the same mofId.
		Map map = new HashMap();
		Object o;
		Iterator iter = found.iterator();
		while (iter.hasNext())
		{
			o = iter.next();
			if (o instanceof RefObject)
			{
				// Only RefObject entries survive the rebuild. Anything else already in found is
				// discarded.
				map.put(((RefObject)o).refMofId(),o);
			}
		}
		//
		Collection c = AttributesValues.queryCollection(cacheM1.values(),qualifiedNameOfType,filters);
		// queryCollection selects the cached M1 values that match the type and filters. A null
		// result adds nothing.
		if (c != null)
		{
			IMMRObject mmri;
			iter = c.iterator();
			while (iter.hasNext())
			{
				mmri = (IMMRObject)iter.next();
				map.put(mmri.get___MofId(),mmri);
			}
		}
		//
		found.clear();
		found.addAll(map.values());
	}

	//===================================================
	private void queryM2Memory(List qualifiedNameOfType,QueryFilters filters,boolean includeSubTypes,List found)
	//===================================================
	{
		// Same merge as queryM1Memory, for model elements. Entries in found that are not
		// ModelElement are dropped in the rebuild.
		Map map = new HashMap();
		Object o;
		Iterator iter = found.iterator();
		while (iter.hasNext())
		{
			o = iter.next();
			if (o instanceof ModelElement)
			{
				map.put(((ModelElement)o).refMofId(),o);
			}
		}
		//
		Collection c = AttributesValues.queryCollection(cacheM2.values(),qualifiedNameOfType,filters);
		if (c != null)
		{
			ModelElement me;
			iter = c.iterator();
			while (iter.hasNext())
			{
				me = (ModelElement)iter.next();
				map.put(me.refMofId(),me);
			}
		}
		//
		found.clear();
		found.addAll(map.values());
	}

	//===================================================
	public Hierarchy createHierarchy(int mofLayer,String name)
	//===================================================
	{
		// getHierarchyByName asks the server for layers 0 and 1 only, so for any other layer a new
		// hierarchy is created. mofLayer must be 0 to 3, the index range of cacheHierarchy, or
		// registration throws IndexOutOfBoundsException.
		Hierarchy h = getHierarchyByName(mofLayer,name);
		if (h == null)
		{
			// A hierarchy is created only when none with that name exists in the database. It is
			// then registered in the layer's map, so commit will write it if it changes.
			h = new Hierarchy(null,mofLayer,name);
		}
		//
		if (h != null)
		{
			((HashMap)cacheHierarchy.get(mofLayer)).put(h.getMofId(),h);
		}
		return h;
	}

	//===================================================
	public Hierarchy getHierarchy(int mofLayer,String mofId)
	//===================================================
	{
	    // Failures are logged and give null, and a null result is not registered. A found
	    // hierarchy replaces any registered one with the same mofId.
	    Hierarchy h = null;
		try
		{
    		// Only layers 0 and 1 have server-side hierarchies. Any other layer yields null.
    		switch (mofLayer)
    		{
    			case 0:
    			{
    				h = getRepositoryServer().getHierarchyM0(connection,mofId);
    				break;
    			}
    			case 1:
    			{
    				h = getRepositoryServer().getHierarchyM1(connection,mofId);
    				break;
    			}
    			default:
    			{
    				h = null;
    				break;
    			}
    		}
		}
		catch (BaseRuntimeException bre1)
		{
		    bre1.log();
		}
		catch (BaseException be1)
		{
		    be1.log();
		}
		//
		if (h != null)
		{
			((HashMap)cacheHierarchy.get(mofLayer)).put(h.getMofId(),h);
            // A hierarchy that was just loaded is marked unchanged, so commit does not write it
            // back unless it is modified.
            h.setChanged(false,true);
		}
		return h;
	}

	//===================================================
	public Hierarchy getHierarchyByName(int mofLayer,String name)
	//===================================================
	{
	    // Same as getHierarchy but looked up by name. A found hierarchy is registered by its mofId
	    // and marked unchanged.
	    Hierarchy h = null;
		try
		{
    		switch (mofLayer)
    		{
    			case 0:
    			{
    				h = getRepositoryServer().getHierarchyM0ByName(connection,name);
    				break;
    			}
    			case 1:
    			{
    				h = getRepositoryServer().getHierarchyM1ByName(connection,name);
    				break;
    			}
    			default:
    			{
    				h = null;
    				break;
    			}
    		}
		}
		catch (BaseRuntimeException bre1)
		{
		    bre1.log();
		}
		catch (BaseException be1)
		{
		    be1.log();
		}
		//
		if (h != null)
		{
			((HashMap)cacheHierarchy.get(mofLayer)).put(h.getMofId(),h);
            h.setChanged(false,true);
		}
		return h;
	}

	//===================================================
	public boolean runTask(String classNameOfTask,Map properties)
	//===================================================
	{
	    // The sets collected by the last commit are handed to the task under fixed property keys.
	    // If the caller already supplied a collection under a key, the sets are appended to it.
	    // Otherwise the live set itself is stored, so a later commit that clears it also changes
	    // the map.
	    if ((modelElementsForTask != null) && (modelElementsForTask.size() > 0))
	    {
    		// properties must be non-null when any set is non-empty. A value already under one of
    		// these keys must be a mutable Collection, since the set is added to it.
    		if (properties.containsKey("collectionM2"))
    		{
    		    Collection col = (Collection)properties.get("collectionM2");
    		    col.addAll(modelElementsForTask);
    		}
    		else
    		{
        		properties.put("collectionM2",modelElementsForTask);
    		}
	    }
	    if ((objectsForTask != null) && (objectsForTask.size() > 0))
	    {
    		if (properties.containsKey("collectionM1"))
    		{
    		    Collection col = (Collection)properties.get("collectionM1");
    		    col.addAll(objectsForTask);
    		}
    		else
    		{
        		properties.put("collectionM1",objectsForTask);
    		}
	    }
	    if ((modelElementsDeletedForTask != null) && (modelElementsDeletedForTask.size() > 0))
	    {
    		if (properties.containsKey("collectionM2Deleted"))
    		{
    		    Collection col = (Collection)properties.get("collectionM2Deleted");
    		    col.addAll(modelElementsDeletedForTask);
    		}
    		else
    		{
        		properties.put("collectionM2Deleted",modelElementsDeletedForTask);
    		}
	    }
	    if ((objectsDeletedForTask != null) && (objectsDeletedForTask.size() > 0))
	    {
    		if (properties.containsKey("collectionM1Deleted"))
    		{
    		    Collection col = (Collection)properties.get("collectionM1Deleted");
    		    col.addAll(objectsDeletedForTask);
    		}
    		else
    		{
        		properties.put("collectionM1Deleted",objectsDeletedForTask);
    		}
	    }
	    //
	    return getRepositoryServer().runTask(connection,classNameOfTask,properties);
	}

	//===================================================
	private ModelElement isValidQualifiedName(String qualifiedName)
	//===================================================
	{
		// Failed lookups are cached too, with the name itself stored as the value, so a String
		// value in this map means "known not to resolve". The map is cleared on every
		// checkPersistenceM2 call.
		Object me = cacheQualifiedName.get(qualifiedName);
		if (me == null)
		{
			try
			{
				List qn = Utilities.getUtilities().decodeQualifiedName(qualifiedName);
				me = selectMofPackageRootM2().resolveQualifiedName(qn);
				if (me == null)
				{
					cacheQualifiedName.put(qualifiedName,qualifiedName);
				}
				else
				{
					cacheQualifiedName.put(qualifiedName,me);
				}
			}
			catch (NameNotResolvedException nnre1)
			{
				cacheQualifiedName.put(qualifiedName,qualifiedName);
			}
		}
		else
		{
			// The String value that marks a failed lookup is turned back into null for the caller.
			if (me instanceof String)
			{
				me = null;
			}
		}
		return (ModelElement)me;
	}

	//===================================================
	public RefPackage refPackageM1(String packageName)
	//===================================================
	{
    	// Only a name that resolves to a MofPackage yields a proxy. Anything else, including an
    	// unresolvable name, returns null.
    	ModelElement me = isValidQualifiedName(packageName);
    	if ((me != null) && (me instanceof MofPackage))
    	{
    		RefPackage rp 		   = null;
			String  javaName = null;
    		try
    		{
				// The generated interface name of the package is passed to the instantiator. Any
				// exception is caught and leads to the RefPackageImpl fallback below.
				javaName = GeneratorPackage.getJavaInterfaceNameQualified((MofPackage)me);
    			rp = (RefPackage)Instantiator.getInstantiator().createInstance(repository,
    			                                                               javaName,
    			                                                               null,
    			                                                               true);
    		}
    		catch (Exception e)
    		{
    			rp = null;
    		}
    		// If no generated interface can be instantiated, a generic package implementation is
    		// used instead.
    		if (rp == null)
    		{
				//
				//  create default instance of RefPackage
				//
				rp = new RefPackageImpl(repository);
    		}
			if (rp != null)
			{
				if (rp instanceof IMMRObject)
				{
					try
					{
						// The package is resolved again from the root by its decoded name, to
						// reach its container.
						MofPackage mp = (MofPackage)(selectMofPackageRootM2().resolveQualifiedName(Utilities.getUtilities().decodeQualifiedName(packageName)));
						Namespace  container = mp.getContainer();
						//
						RefPackage ip = null;
						// The immediate package is built recursively from the container's
						// qualified name. Elements directly under the root package have none.
						if ((container != null) && (!container.equals(selectMofPackageRootM2())))
						{
							String immediatePackage = Utilities.getUtilities().encodeQualifiedName(container.getQualifiedName());
							// The recursion builds one new proxy per enclosing package, down to
							// but not including the root. Example: for segments A, B, C, the call
							// for C creates B's proxy, and that call creates A's.
							ip = refPackageM1(immediatePackage);
						}
						else
						{
							ip = null;
						}
						((IMMRObject)rp).set___QualifiedName(packageName);
						((IMMRObject)rp).set___ImmediatePackage(ip);
					}
					catch (NameNotResolvedException nnre1)
					{
						// An unresolvable name is logged. The proxy is still cached, without a
						// qualified name or an immediate package.
						Repository.category.errorT(location,nnre1.toString());
					}
				}
                List l = new LinkedList();
                l.add(rp);
	            // The new proxy is registered through insertM1, so it gets a rollback snapshot and
	            // is cached by mofId.
	            insertM1(l);
			}
    		return rp;
    	}
    	else
    	{
       		return null;
    	}
	}

	//===================================================
	public void refDeleteM1(RefPackage refPackage)
	//===================================================
	{
		// Instances of each class are deleted through the class proxy, and nested packages recurse
		// with their own deleteM1 batch. The class and association proxies and this package then
		// go to deleteM1 together, which only queues them until commit.
		RefClass rc;
		Collection colDelete = new LinkedList();
		Iterator ic = refPackage.refAllClasses().iterator();
		while (ic.hasNext())
		{
			rc = (RefClass)ic.next();
			((IRefClass)rc).deleteInstances();
			colDelete.add(rc);
		}
		RefAssociation ra;
		Iterator ia = refPackage.refAllAssociations().iterator();
		while (ia.hasNext())
		{
			ra = (RefAssociation)ia.next();
			colDelete.add(ra);
		}
		RefPackage rp;
		Iterator ip = refPackage.refAllPackages().iterator();
		while (ip.hasNext())
		{
			rp = (RefPackage)ip.next();
			refDeleteM1(rp);
		}
		colDelete.add(refPackage);
		deleteM1(colDelete);
	}

	//===================================================
	public RefAssociation refAssociationM1(String associationName)
	//===================================================
	{
    	// Same pattern as refPackageM1 for associations. A null instance falls back to
    	// RefAssociationImpl on layer 1, but an exception gives null for a valid name.
    	// Registration goes through repository.insertM1.
    	RefAssociation ra = null;
    	ModelElement      me = isValidQualifiedName(associationName);
    	if ((me != null) && (me instanceof Association))
    	{
    		try
    		{
				String  javaName = GeneratorAssociation.getJavaInterfaceNameQualified((Association)me);
    			ra = (RefAssociation)Instantiator.getInstantiator().createInstance(repository,
													javaName,
    								                null,
    						                        true);
				if (ra == null)
				{
					ra = new RefAssociationImpl(repository);
					((RefAssociationImpl)ra).setMofLayer(1);
				}
    		}
    		catch (Exception e)
    		{
    			e.printStackTrace(System.err);
    			ra = null;
     		}
			if (ra != null)
			{
				if (ra instanceof IMMRObject)
				{
					try
					{
						Association assoc = (Association)(selectMofPackageRootM2().resolveQualifiedName(Utilities.getUtilities().decodeQualifiedName(associationName)));
						Namespace 	 container = assoc.getContainer();
						//
						RefPackage ip = null;
						if ((container != null) && (!container.equals(selectMofPackageRootM2())))
						{
							String immediatePackage = Utilities.getUtilities().encodeQualifiedName(container.getQualifiedName());
							ip = refPackageM1(immediatePackage);
						}
						else
						{
							ip = null;
						}
						((IMMRObject)ra).set___QualifiedName(associationName);
						((IMMRObject)ra).set___ImmediatePackage(ip);
					}
					catch (NameNotResolvedException nnre1)
					{
						Repository.category.errorT(location,nnre1.toString());
					}
				}
                List l = new LinkedList();
                l.add(ra);
				repository.insertM1(l);
			}
    		return ra;
    	}
    	else
    	{
    		return null;
    	}
	}

	//===================================================
	public RefClass refClassM1(String typeName)
	//===================================================
	{
    	// Same pattern as refAssociationM1 for classes. A null instance falls back to MMRClass
    	// with the given name, and an exception gives null.
    	RefClass rc = null;
    	ModelElement      me = isValidQualifiedName(typeName);
    	if ((me != null) && (me instanceof MofClass))
    	{
    		try
    		{
				String  javaName = GeneratorClass.getJavaInterfaceNameQualified((MofClass)me);
    			rc = (RefClass)Instantiator.getInstantiator().createInstance(repository,
													javaName,
    								                null,
    						                        true);
				if (rc == null)
				{
					rc = new MMRClass(repository,typeName);
				}
    		}
    		catch (Exception e)
    		{
    			rc = null;
    		}
			if (rc != null)
			{
				if (rc instanceof IMMRObject)
				{
					try
					{
						MofClass assoc = (MofClass)(selectMofPackageRootM2().resolveQualifiedName(Utilities.getUtilities().decodeQualifiedName(typeName)));
						Namespace     container = assoc.getContainer();
						//
						RefPackage ip = null;
						if ((container != null) && (!container.equals(selectMofPackageRootM2())))
						{
							String immediatePackage = Utilities.getUtilities().encodeQualifiedName(container.getQualifiedName());
							ip = refPackageM1(immediatePackage);
						}
						else
						{
							ip = null;
						}
						((IMMRObject)rc).set___QualifiedName(typeName);
						((IMMRObject)rc).set___ImmediatePackage(ip);
					}
					catch (NameNotResolvedException nnre1)
					{
						Repository.category.errorT(location,nnre1.toString());
					}
				}
                List l = new LinkedList();
                l.add(rc);
				repository.insertM1(l);
			}
    		return rc;
    	}
    	else
    	{
    		return null;
    	}
	}

	//===================================================
	public RefStruct refCreateStructM1(String structName,List params)
	                 throws TypeMismatchException
	//===================================================
	{
		// Resolution goes through isValidQualifiedName, so that method's remembered outcomes apply
		// here too.
		ModelElement meStruct = isValidQualifiedName(structName);
		RefStruct   rs        = null;
		String      javaName  = null;

		try
		{
			// A name the repository cannot resolve is turned straight into a Java name and tried
			// as a generated type.
			if (meStruct == null)
			{
				// not resolvable in the repository: derive the java name directly
				javaName = Generator.correctQualifiedName(structName);
			}
			else
			{
				// structname is repository internal qualified name
				javaName = GeneratorStructureType.getJavaInterfaceNameQualified((StructureType)meStruct);
			}
			// params goes to the instantiator as constructor input. Any exception, including a
			// cast failure when the name resolves to something other than a StructureType, leaves
			// rs null.
			rs = (RefStruct)Instantiator.getInstantiator().createInstance(repository,
																		  javaName,
																		  params,
																		  true);
		}
		catch (Exception e)
		{
			rs = null;
		}
		if (rs == null)
		{
			//  try to find structure type embedded in a class
			//
			int n = structName.lastIndexOf('.');
			// A name without a dot, or with its only dot at the start, skips this retry. Example:
			// for P.C.S where P.C resolves to a MofClass, the retry is made with P.S, moving the
			// struct from the class to the class's package.
			if (n > 0)
			{
				String clName = structName.substring(0,n);
				List   qn     = Utilities.getUtilities().decodeQualifiedName(clName);
				try
				{
					ModelElement me = selectMofPackageRootM2().resolveQualifiedName(qn);
					if (me instanceof MofClass)
					{
						int n1 = clName.lastIndexOf('.');
						String sName = clName;
						if (n1 > 0)
						{
							sName = clName.substring(0,n1)+'.'+structName.substring(n+1);
						}
						rs = refCreateStructM1(sName,params);
						if (rs != null)
							return rs;
					}
					
				}
				catch (NameNotResolvedException nnre1)
				{
					rs = null;
				}
			}
		}
		if (rs == null)
		{
			//  describe the parameters
			String s = "[";
			Iterator iter = params.iterator();
			while (iter.hasNext())
			{
				Object o = iter.next();
				if (o != null)
				{
					s += "(";
					s += o.getClass().getName();
					s += ")";
					s += o.toString();
				}
				else
					s += "null";
				if (iter.hasNext())
					s += ",";
			}
			s += "]";
			// The parameter description built above is not included in the exception; only the
			// struct name is passed.
			throw new TypeMismatchException(null,
										    structName,
										    null);
		}
		else
		{
            List l = new LinkedList();
            l.add(rs);
			// A created struct is registered through repository.insertM1 before it is returned.
			repository.insertM1(l);
		}
		return rs;
	}

	//===================================================
	public byte[] loadJavaClass(String className)
	//===================================================
	{
		// Returns the server's bytes for the named class. Exceptions are not caught here.
		return getRepositoryServer().loadJavaClass(className);
	}

	//===================================================
	public byte[] loadJavaClass(String className,Set workspaces)
	//===================================================
	{
		// Variant that also passes the given workspace set to the server.
		return getRepositoryServer().loadJavaClass(className,workspaces);
	}

	//========================================================
	public Collection synchronizeWorkspaces(IConnection         conSource,
											IRepositoryConst.SynchronizationMode   mode)
	//========================================================
	{
		// While copying into the target, the connection is committed after every 10 instances, and
		// once more after each type.
		final int COMMIT_AT = 10;//[instances]

		// colCopied gets one InstanceAndProperties in STATE_EQUAL per instance written, in either
		// direction.
		Collection colCopied = new LinkedList();
		try
		{
			// Transactions start on both connections. A failure is logged and the synchronization
			// still runs.
			getRepositoryServer().transactionBegin(conSource);
			getRepositoryServer().transactionBegin(connection);
		}
		catch (BaseRuntimeException bre1)
		{
		    bre1.log();
		}
		catch (BaseException be1)
		{
		    be1.log();
		}
		//
		//  clear target if mode == MODE_COPY
		//
		if (mode == IRepositoryConst.SynchronizationMode.MODE_COPY)
		{
			// Copy mode deletes all M1 data in the target and commits that before copying, so the
			// deletion is kept even if later steps fail.
			getRepositoryServer().deleteM1All(connection);
			//
			try
			{
				getRepositoryServer().transactionCommit(connection);
			}
			catch (BaseRuntimeException bre1)
			{
			    bre1.log();
			}
			catch (BaseException be1)
			{
			    be1.log();
			}
		}
		//
		//  Synchronize workspace
		//
		Collection types = null;
		try
		{
			// The type list comes from the source only, so types present only in the target are
			// not visited.
			types = getRepositoryServer().selectM1AllClasses(conSource);
		}
		catch (BaseRuntimeException bre1)
		{
		    bre1.log();
		}
		catch (BaseException be1)
		{
		    be1.log();
		}
		//
		if (types != null)
		{
			//
			//   loop types
			//
			IProgressMonitor pmOverall = conSource.getConnectionSpec().getPmOverall();
			// The overall monitor counts types. The detail monitor used below counts instances
			// within one type.
			if (pmOverall != null)
			{
				pmOverall.setMinimum(0);
				pmOverall.setMaximum(types.size());
			}
			//
			int nTypes = 0;
			Iterator iter = types.iterator();
			while (iter.hasNext())
			{
				String type = (String)iter.next();
				//
				List listUpdateSource = new ArrayList();
				List listUpdateTarget = new ArrayList();
				List mofIds = new LinkedList();
				//
				if (pmOverall != null)
				{
					nTypes++;
					pmOverall.setProgress(nTypes);
				}
				// Copy mode takes every source instance of the type, while the other modes compare
				// instance infos from both sides.
				if (mode == IRepositoryConst.SynchronizationMode.MODE_COPY)
				{
					//
					//   select all instances and copy them to target
					//
					if (pmOverall != null)
					{
						pmOverall.setNote("Select all instances of: "+type);
					}
					//
					try
					{
						Collection col = getRepositoryServer().selectM1AllOfClass(conSource,
						                                         Utilities.getUtilities().decodeQualifiedName(type));
						if (col != null)
						{
							listUpdateTarget.addAll(col);
						}
					}
					catch (BaseRuntimeException bre1)
					{
					    bre1.log();
					}
					catch (BaseException be1)
					{
					    be1.log();
					}
				}
				else
				{
					try
					{
						if (pmOverall != null)
						{
							pmOverall.setNote("Get list of instances in target of: "+type);
						}
						//
						//   get and sort instance information of target workspace
						//
						ListInstanceInfo liiTarget = getRepositoryServer().selectM1InstanceInfos(connection,
						                                                                         Utilities.getUtilities().decodeQualifiedName(type),
						                                                                         "*");
						//
						Iterator i = liiTarget.iterator();
						// For target entries that carry an instance, the qualified name is looked
						// up through the source connection. When found, it is stored on the entry
						// and in the source connection's cache of mofIds and names.
						while (i.hasNext())
						{
							ListInstanceInfo.InstanceInfo ii = (ListInstanceInfo.InstanceInfo)i.next();
							if (ii.getInstance() != null)
							{
								String qn = getRepositoryServer().getQualifiedNameM1(conSource,ii.getInstance());
								if (qn != null)
								{
									ii.setQualifiedName(qn);
									//
									//	put mofId and qualifiedName into cache of source connection
									//
									conSource.putMofIdAndQualifiedName(ii.getMofId(),
									                                   ii.getQualifiedName());
								}
							}
						}
						//
						if (pmOverall != null)
						{
							pmOverall.setNote("Get list of instances in source: "+type);
						}
						//
						//   get and sort instance information of source workspace
						//
						ListInstanceInfo liiSource = getRepositoryServer().selectM1InstanceInfos(conSource,
						                                                                         Utilities.getUtilities().decodeQualifiedName(type),
						                                                                         "*");
						if (pmOverall != null)
						{
							pmOverall.setNote("Determine differences source -> target: "+type);
						}
						//
						IProgressMonitor pm = conSource.getConnectionSpec().getPmDetail();
						if (pm != null)
						{
							pm.setMinimum(0);
							pm.setMaximum(liiSource.size());
						}
						//
						//   loop
						//
						Comparator comparator = ListInstanceInfo.getInstanceInfoComparator();
						// Both lists are sorted with the same comparator, so binarySearch can find
						// matching instances. A negative index means the instance is absent on the
						// other side.
						Collections.sort(liiSource,comparator);
						Collections.sort(liiTarget,comparator);
						//
						int n = 0;
						//
						Iterator i1 = liiSource.iterator();
						while (i1.hasNext())
						{
							ListInstanceInfo.InstanceInfo iiSource = (ListInstanceInfo.InstanceInfo)i1.next();
							//
							if (pm != null)
							{
								n++;
								pm.setNote("Process instance "+n+" of "+liiSource.size()+
								           ": "+type);
								pm.setProgress(n);
							}
							//
							int index = Collections.binarySearch(liiTarget,iiSource,comparator);
							if (index < 0)
							{
								//
								//   new in source
								//
								if (iiSource.getInstance() != null)
								{
									listUpdateTarget.add(iiSource.getInstance());
								}
								else
								{
									// Infos without an instance are read from the source by mofId,
									// one select per id.
									mofIds.clear();
									mofIds.add(iiSource.getMofId());
									Collection col = getRepositoryServer().selectM1(conSource,mofIds,false);
									if (col != null)
									{
										listUpdateTarget.addAll(col);
									}
								}
							}
							else
							{
								//
								//   instance exists in source and in target
								//
								String tsSource = iiSource.getLastChangedAt();
								// The source copy is queued only when its last-changed string
								// sorts after the target's. Equal values queue nothing.
								ListInstanceInfo.InstanceInfo iiTarget = (ListInstanceInfo.InstanceInfo)liiTarget.get(index);
								String tsTarget = iiTarget.getLastChangedAt();
								//
								if (tsSource.compareTo(tsTarget) > 0)
								{
									if (iiSource.getInstance() != null)
									{
										listUpdateTarget.add(iiSource.getInstance());
									}
									else
									{
										mofIds.clear();
										mofIds.add(iiSource.getMofId());
										Collection col = getRepositoryServer().selectM1(conSource,mofIds,false);
										if (col != null)
										{
											listUpdateTarget.addAll(col);
										}
									}
								}
							}
						}
						// The reverse pass from target to source runs only in synchronize and
						// compare modes. In compare mode differences are computed but nothing is
						// written.
						if ((mode == IRepositoryConst.SynchronizationMode.MODE_SYNCHRONIZE) ||
							(mode == IRepositoryConst.SynchronizationMode.MODE_COMPARE))
						{
							if (pmOverall != null)
							{
								pmOverall.setNote("Determine differences target -> source: "+type);
							}
							if (pm != null)
							{
								pm.setMinimum(0);
								pm.setMaximum(liiTarget.size());
							}
							n = 0;
							i1 = liiTarget.iterator();
							while (i1.hasNext())
							{
								ListInstanceInfo.InstanceInfo iiTarget = (ListInstanceInfo.InstanceInfo)i1.next();
								if (pm != null)
								{
									n++;
									pm.setNote("Process instance "+n+" of "+liiTarget.size()+
									           ": "+type);
									pm.setProgress(n);
								}
								int index = Collections.binarySearch(liiSource,iiTarget,comparator);
								// A target instance missing from the source is queued for writing
								// into the source. Infos without an instance are read from the
								// target connection.
								if (index < 0)
								{
									//
									//   new in target
									//
									if (iiTarget.getInstance() != null)
									{
										listUpdateSource.add(iiTarget.getInstance());
									}
									else
									{
										mofIds.clear();
										mofIds.add(iiTarget.getMofId());
										Collection col = getRepositoryServer().selectM1(connection,mofIds,false);
										if (col != null)
										{
											listUpdateSource.addAll(col);
										}
									}
								}
								else
								{
									//
									//   instance exists in target and in source
									//
									String tsSource = iiTarget.getLastChangedAt();
									ListInstanceInfo.InstanceInfo iiSource = (ListInstanceInfo.InstanceInfo)liiSource.get(index);
									String tsTarget = iiSource.getLastChangedAt();
									//
									if (tsTarget.compareTo(tsSource) > 0)
									{
										if (iiTarget.getInstance() != null)
										{
											listUpdateSource.add(iiTarget.getInstance());
										}
										else
										{
											mofIds.clear();
											mofIds.add(iiTarget.getMofId());
											Collection col = getRepositoryServer().selectM1(connection,mofIds,false);
											if (col != null)
											{
												listUpdateSource.addAll(col);
											}
										}
									}
								}
							}
						}
					}
					catch (BaseRuntimeException bre1)
					{
					    bre1.log();
					}
					catch (BaseException be1)
					{
					    be1.log();
					}
				}
				// Compare mode stops here. Its lists are built but not written, and colCopied
				// gains nothing for that type.
				if (mode != IRepositoryConst.SynchronizationMode.MODE_COMPARE)
				{
					//
					//   update target
					//
					if (listUpdateTarget.size() > 0)
					{
						if (pmOverall != null)
						{
							pmOverall.setNote("Read Associations & write into target workspace: "+type);
						}
						IProgressMonitor pm = conSource.getConnectionSpec().getPmDetail();
						if (pm != null)
						{
							pm.setMinimum(0);
							pm.setMaximum(listUpdateTarget.size());
						}
						// aoos and list are reused as one-entry containers for each instance that
						// is written.
						AssociationsOfObject aoo = null;
						Map                  aoos = new HashMap();
						List                 list = new LinkedList();
						//
						int         n = 0;
						String      mofId;
						RefObject   ro;
						//
						Iterator i = listUpdateTarget.iterator();
						while (i.hasNext())
						{
							ro = (RefObject)i.next();
							mofId = ro.refMofId();
							//
							if (pm != null)
							{
								n++;
								pm.setNote("Process instance "+n+" of "+listUpdateTarget.size()+
								           ": "+type);
								pm.setProgress(n);
							}
							//
							//   read AssociationsOfObject from source
							//
							try
							{
								// A source association read that fails leaves aoo holding the
								// previous instance's value, which is then written for this
								// instance.
								aoo = getRepositoryServer().selectM1Assoc(conSource,null,mofId);
							}
							catch (BaseRuntimeException bre1)
							{
							    bre1.log();
							}
							catch (BaseException be1)
							{
							    be1.log();
							}
							//
							//   update instance in target
							//
							list.clear();
							list.add(ro);
							try
							{
	    						getRepositoryServer().insertM1(connection,list);
							}
							catch (BaseRuntimeException bre1)
							{
							    bre1.log();
							}
							catch (BaseException be1)
							{
							    be1.log();
							}
							//
							aoos.clear();
							if (aoo != null)
							{
								// The association record is keyed by its own mofId in the map sent
								// to the target.
								aoos.put(aoo.getMofId(),aoo);
								try
								{
									getRepositoryServer().insertM1Assoc(connection,aoos);
								}
								catch (BaseRuntimeException bre1)
								{
								    bre1.log();
								}
								catch (BaseException be1)
								{
								    be1.log();
								}
							}
							//
							if ((n % COMMIT_AT) == 0)
							{
								try
								{
									getRepositoryServer().transactionCommit(connection);
								}
								catch (BaseRuntimeException bre1)
								{
								    bre1.log();
								}
								catch (BaseException be1)
								{
								    be1.log();
								}
							}
							//
							InstanceAndProperties iap = new InstanceAndProperties(
																	ro.refMofId(),
																	null,
																	null,
																	SynchronizationState.STATE_EQUAL,
																	ro);
							// The last-changed stamp is copied onto the result entry only for
							// IMMRObject instances.
							if (ro instanceof IMMRObject)
							{
								iap.setLastChanged(((IMMRObject)ro).get___LastChangedAt());
							}
							colCopied.add(iap);
						}
					}
					//
					try
					{
						// The target is committed once more after each type, including types with
						// nothing to copy.
						getRepositoryServer().transactionCommit(connection);
					}
					catch (BaseRuntimeException bre1)
					{
					    bre1.log();
					}
					catch (BaseException be1)
					{
					    be1.log();
					}
					//
					if (listUpdateSource.size() > 0)
					{
						if (pmOverall != null)
						{
							pmOverall.setNote("Read Associations & write into source workspace: "+type);
						}
						// The reverse write uses the detail monitor of the target connection.
						IProgressMonitor pm = connection.getConnectionSpec().getPmDetail();
						if (pm != null)
						{
							pm.setMinimum(0);
							pm.setMaximum(listUpdateSource.size());
						}
						//
						int n = 0;
						//
						AssociationsOfObject aoo = null;
						Map                  aoos = new HashMap();
						RefObject            ro;
						String               mofId;
						Iterator i = listUpdateSource.iterator();
						while (i.hasNext())
						{
							ro = (RefObject)i.next();
							mofId = ro.refMofId();
							//
							if (pm != null)
							{
								n++;
								pm.setNote("Process instance "+n+" of "+listUpdateSource.size()+
								           ": "+type);
								pm.setProgress(n);
							}
							//
							//   update AssociationsOfObject in source
							//
							try
							{
								// Associations are read from the target and written to the source
								// under the instance's mofId.
								aoo = getRepositoryServer().selectM1Assoc(connection,null,mofId);
							}
							catch (BaseRuntimeException bre1)
							{
							    bre1.log();
							}
							catch (BaseException be1)
							{
							    be1.log();
							}
							//
							aoos.clear();
							if (aoo != null)
							{
								aoos.put(mofId,aoo);
								try
								{
									getRepositoryServer().insertM1Assoc(conSource,aoos);
								}
								catch (BaseRuntimeException bre1)
								{
								    bre1.log();
								}
								catch (BaseException be1)
								{
								    be1.log();
								}
							}
							//
							//   update instances in source
							//
							try
							{
								getRepositoryServer().insertM1(conSource,listUpdateSource);
							}
							catch (BaseRuntimeException bre1)
							{
							    bre1.log();
							}
							catch (BaseException be1)
							{
							    be1.log();
							}
							//
							if ((n % COMMIT_AT) == 0)
							{
								try
								{
									getRepositoryServer().transactionCommit(conSource);
								}
								catch (BaseRuntimeException bre1)
								{
								    bre1.log();
								}
								catch (BaseException be1)
								{
								    be1.log();
								}
							}
							//
							InstanceAndProperties iap = new InstanceAndProperties(
																	ro.refMofId(),
																	null,
																	null,
																	SynchronizationState.STATE_EQUAL,
																	ro);
							if (ro instanceof IMMRObject)
							{
								iap.setLastChanged(((IMMRObject)ro).get___LastChangedAt());
							}
							colCopied.add(iap);
						}
					}
				}
			}
			//
		}
		try
		{
			// Both connections are committed at the end. An exception on the target commit is
			// logged and skips the source commit.
			getRepositoryServer().transactionCommit(connection);
			getRepositoryServer().transactionCommit(conSource);
		}
		catch (BaseRuntimeException bre1)
		{
		    bre1.log();
		}
		catch (BaseException be1)
		{
		    be1.log();
		}
		return colCopied;
	}

	//***************************************************
	private class ModelElemenPairCopy
	//***************************************************
	{
		/**
		 * me1 is the stored element that receives the values, and me2 is the new duplicate that
		 * becomes obsolete.
		 */
		public IModelElement me1;
		public IModelElement me2;

		//===================================================
		public ModelElemenPairCopy(IModelElement me1,IModelElement me2)
		//===================================================
		{
			this.me1 = me1;
			this.me2 = me2;
		}
	}

	//===================================================
	protected class ModelElementQualifiedName implements Comparable
	//===================================================
	{
		public List         qualifiedName;
		public String       qualifiedNameString;
		public ModelElementImpl modelElement;

		//===================================================
		public ModelElementQualifiedName(ModelElementImpl modelElement)
		//===================================================
		{
			this.modelElement   = modelElement;

			initialize();
		}

		//===================================================
		private void initialize()
		//===================================================
		{
			// Both forms are captured once, so a later change to the element's name does not
			// change its position in a list already sorted.
			qualifiedName = modelElement.getQualifiedName();
			qualifiedNameString = Utilities.getUtilities().encodeQualifiedName(qualifiedName);
		}

		//===================================================
		public String getQualifiedName()
		//===================================================
		{
			return qualifiedNameString;
		}

		//===================================================
		public int getQualifiedNameLength()
		//===================================================
		{
			return qualifiedName.size();
		}

		//===================================================
	    public int compareTo(Object o)
		//===================================================
	    {
	        // The ordering is by the number of name segments, then by the encoded name string. The
	        // string step keeps the sort total and repeatable among elements at the same depth.
	        int res = 0;
	        // Against an object of another type the result is 0, so it sorts as equal.
	        if (o instanceof ModelElementQualifiedName)
	        {
	            //
	            //  compare length of qualified name
	            //
	            int l1 = getQualifiedNameLength();
	            int l2 = ((ModelElementQualifiedName)o).getQualifiedNameLength();
				//
				if (l1 < l2)
					res = -1;
				else if (l1 > l2)
					res = 1;
				else
				{
		            res = getQualifiedName().compareTo(((ModelElementQualifiedName)o).getQualifiedName());
				}
	        }
	        return res;
	    }
	}

	//===================================================
	protected class ObjectWithQualifiedName implements Comparable
	//===================================================
	{
		/**
		 * Ordered by qualifiedName alone. A null qualifiedName on either side makes compareTo
		 * throw NullPointerException.
		 */
		public String qualifiedName;
		public Object object;

		//===================================================
	    public int compareTo(Object o)
		//===================================================
	    {
	        int res = 0;
	        if (o instanceof ObjectWithQualifiedName)
	        {
	            res = qualifiedName.compareTo(((ObjectWithQualifiedName)o).qualifiedName);
	        }
	        return res;
	    }
	}
}
