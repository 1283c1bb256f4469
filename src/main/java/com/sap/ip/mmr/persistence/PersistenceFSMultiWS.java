/*
 * Presents several file-system workspaces as one persistence layer by keeping one PersistenceFS
 * per registered workspace and forwarding each call to the components a connection selects. The
 * private iteratorForConnection overloads do the routing: layer reads and writes go to the
 * workspaces in the connection spec's M1 or M2 list, with read-only workspaces dropped for writes,
 * while transaction, close and listing calls use both lists, or every component when no spec
 * exists. Collections are concatenated, booleans ANDed, and single lookups take the first non-null
 * answer. The name-keyed pcs map is the state all methods share.
 */
package com.sap.ip.mmr.persistence;

import com.sap.exception.BaseException;
import com.sap.exception.BaseRuntimeException;
import com.sap.ip.mmr.IConnection;
import com.sap.ip.mmr.IPersistence;
import com.sap.ip.mmr.IRepositoryServer;
import com.sap.ip.mmr.RepositoryServer;
import com.sap.ip.mmr.foundation.AssociationsOfObject;
import com.sap.ip.mmr.foundation.Hierarchy;
import com.sap.ip.mmr.foundation.ListInstanceInfo;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.search.QueryFilters;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Log;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.jmi.model.ModelElement;
import javax.jmi.reflect.RefObject;

/**
 * Adds no storage logic of its own: each public method either loops over the components chosen for
 * the connection or over every registered component, then merges what they return.
 */
public class PersistenceFSMultiWS extends PersistenceDefault {

  /**
   * Shared by all instances; addLog attaches logs here as well as to each component.
   */
  private static final Location location = Utilities.getUtilities().getLocation(PersistenceFSMultiWS.class); 
	
  /**
   * Maps a workspace name to the PersistenceFS serving it. Keys come from Workspace.getName(), so
   * a second workspace with an already registered name is refused, and a workspace in a connection
   * spec is matched to its component by name alone.
   */
  private Map pcs = new HashMap();

  /**
   * Registers one workspace for layer M1 and one for M2. Both point at the repository home
   * directory but have distinct names, so each gets its own PersistenceFS. The results of
   * registerWorkspace are not checked: if a component fails to initialize, the instance is built
   * without it and calls for that workspace find no component.
   */
  public PersistenceFSMultiWS(IRepositoryServer repositoryServer) {
		super(repositoryServer);
		
		final String method = "PersistenceFSMultiWS(IRepositoryServer repositoryServer)";
		
		location.entering(method);
		
		// Register Workspaces for M1 and M2 of the default filesystem
		String path = RepositoryServer.getConfiguration().getRepositoryHomeDir();

		Workspace ws = null;
	
		ws = new Workspace("[default]_M1");
		ws.setDescription("Workspace used to read the default filesystem");
		ws.setPath(path);
		
		registerWorkspace(ws, 1);
		
		ws = new Workspace("[default]_M2");
		ws.setDescription("Workspace used to read the default filesystem");
		ws.setPath(path);
		
		registerWorkspace(ws, 2);		
		
		location.exiting(method);
	}
	
	/**
	 * Spec case: the M1 and M2 lists are merged into a set so a workspace listed under both layers
	 * yields its component once, and names with no registered component are skipped. Example: with
	 * A and B registered and spec M1 = {A}, M2 = {A, B, X}, the result holds A's and B's
	 * components and X is ignored. No read-only filtering is done here.
	 */
	private Iterator iteratorForConnection(IConnection con) {
		
		// This function returns the Facades this PersistenceFS uses to implement the
		// PersistenceFSMultiWS Facade. 
		
		// If the connection is null, there is no current connection. In this case, *all*
		// workspaces are used.
		
		List l = new LinkedList();
		Set set = new HashSet();
				
		if ((con != null) && (con.getConnectionSpec() != null)) {
		    if (con.getConnectionSpec().getWorkspacesM1() != null) 
		        set.addAll(con.getConnectionSpec().getWorkspacesM1());
		    if (con.getConnectionSpec().getWorkspacesM2() != null) 
		        set.addAll(con.getConnectionSpec().getWorkspacesM2());

		    for (Iterator i = set.iterator(); i.hasNext(); ) {
	            Workspace w = (Workspace) i.next();
	            if (pcs.containsKey(w.getName())) {
	                l.add(pcs.get(w.getName()));
	            }
	        }		    
		} else {
		    // No connection or no spec: every registered component is returned, each once.
		    for (Iterator i = pcs.values().iterator(); i.hasNext(); ) {
		        PersistenceFS pfs = (PersistenceFS) i.next();
		        set.add(pfs); set.add(pfs);
		    }
		    l.addAll(set);
		}
		
		return l.iterator();
	}
	
 /**
  * Picks components for one MOF layer only: 1 reads the spec's M1 list, 2 its M2 list, and any
  * other number leaves the iterator null, so an empty iterator comes back. The connection and its
  * spec are read directly, with no fall-back to all components as in the one-argument overload.
  * Order follows the spec list's iteration order, which decides which workspace wins in
  * first-non-null lookups.
  */
 private Iterator iteratorForConnection(IConnection con, int mofLayer, boolean forRead) {
		// This function returns the Facades this PersistenceFS uses to implement the
		// PersistenceFSMultiWS Facade for the given mof layer for connection con
				
		List l = new LinkedList();

		Iterator i = null;
		
		if (mofLayer == 1)
        i = con.getConnectionSpec().getWorkspacesM1().iterator();
    else if (mofLayer == 2)
        i = con.getConnectionSpec().getWorkspacesM2().iterator();
		
		if (i != null)
		    for ( ; i.hasNext(); ) {
		        Workspace w = (Workspace) i.next();
		        // forRead false is the write path: read-only workspaces are skipped before the
		        // name lookup. Example: M1 = {A read-only, B} gives only B's component for a write
		        // and both A's and B's for a read.
		        if (java.lang.Boolean.FALSE.equals(forRead)) {
		            if (w.isReadOnly())
		                continue;
		            if (pcs.containsKey(w.getName()))
		                l.add(pcs.get(w.getName()));
		        } else {
		            if (pcs.containsKey(w.getName()))
		                l.add(pcs.get(w.getName()));		            
		        }
		    } 
		    	
		return l.iterator();
	}
	
	/**
	 * Attaches the log to the shared location, copies its effective severity there, then attaches
	 * it to every registered component, whatever connection they serve.
	 */
	public void addLog(Log log) {
	    location.addLog(log);
	    location.setEffectiveSeverity(log.getEffectiveSeverity());
	    for (Iterator i = pcs.values().iterator(); i.hasNext(); ) {
	        PersistenceFS pfs = (PersistenceFS) i.next();
	        pfs.addLog(log);
	    }
	}
	
	/**
	 * Detaches the log from the location and from every registered component.
	 */
	public void removeLog(Log log) {
	    location.removeLog(log);
	    for (Iterator i = pcs.values().iterator(); i.hasNext(); ) {
	        PersistenceFS pfs = (PersistenceFS) i.next();
	        pfs.removeLog(log);
	    }	    
	}	
	
	/**
	 * Forwards the close to each component named by the connection under either layer, or to all
	 * components when the connection has no spec.
	 */
	public void connectionClosed(IConnection connection) throws BaseException, BaseRuntimeException {
		
		final String method = "connectionClosed(IConnection connection)";
		
		location.entering(method);
		
	  for (Iterator i = iteratorForConnection(connection); i.hasNext(); ) {
	      
	    PersistenceFS pfs = (PersistenceFS) i.next();
	      
	    pfs.connectionClosed(connection);
	  }
					
		location.exiting();
	}
		
	/**
	 * Sends the delete to every writable M1 component. Failed objects from all components are
	 * concatenated; the result is null, not empty, when no component reports a failure, so callers
	 * must check for null. An exception from one component ends the loop and later components are
	 * not called.
	 */
	public Collection deleteM1(IConnection connection, Collection objects)
			throws BaseException, BaseRuntimeException {
    Collection colFailed = null;
		
    for (Iterator i = iteratorForConnection(connection, 1, false); i.hasNext(); ) {
      PersistenceFS pfs = (PersistenceFS) i.next();
      Collection c = pfs.deleteM1(connection, objects);
      // Merge all failed objects, if any
      if (c != null && c.size() > 0) {
        if (colFailed == null) colFailed = new LinkedList();
        colFailed.addAll(c);
      }
    }
    
    return colFailed;
	}

	/**
	 * Each writable M1 component clears its M1 content for the connection; an exception stops the
	 * remaining ones.
	 */
	public void deleteM1All(IConnection connection) throws BaseException, BaseRuntimeException {		
    for (Iterator i = iteratorForConnection(connection, 1, false); i.hasNext(); ) {
      PersistenceFS pfs = (PersistenceFS) i.next();
      pfs.deleteM1All(connection);
    }
	}

	/**
	 * Every writable M1 component is called even after one returns false; the result is true only
	 * if all return true, and true when there are no components.
	 */
	public boolean deleteM1Assoc(IConnection connection, Collection mofIds) throws BaseException, BaseRuntimeException {
		boolean res = true;
		
    for (Iterator i = iteratorForConnection(connection, 1, false); i.hasNext(); ) {
      PersistenceFS pfs = (PersistenceFS) i.next();
      if (!pfs.deleteM1Assoc(connection, mofIds))
        res = false;
    }
    
    return res;
	}

	/**
	 * Same merge as deleteM1 over the writable M2 components: failures concatenated, null when
	 * none.
	 */
	public Collection deleteM2(IConnection connection, Collection modelElements) throws BaseException, BaseRuntimeException {
    Collection colFailed = null;
		
    for (Iterator i = iteratorForConnection(connection, 2, false); i.hasNext(); ) {
      PersistenceFS pfs = (PersistenceFS) i.next();
      Collection c = pfs.deleteM2(connection, modelElements);
      // Merge all failed objects, if any
      if (c != null && c.size() > 0) {
        if (colFailed == null) colFailed = new LinkedList();
        colFailed.addAll(c);
      }
    }
    
    return colFailed;
	}

	/**
	 * Clears M2 content on each writable M2 component in turn.
	 */
	public void deleteM2All(IConnection connection) throws BaseException, BaseRuntimeException {
		
    for (Iterator i = iteratorForConnection(connection, 2, false); i.hasNext(); ) {
      PersistenceFS pfs = (PersistenceFS) i.next();
      pfs.deleteM2All(connection);
    }
		
	}

	/**
	 * All writable M2 components are called; any false makes the result false.
	 */
	public boolean deleteM2Assoc(IConnection connection, Collection mofIds) throws BaseException, BaseRuntimeException {
		boolean res = true;
		
    for (Iterator i = iteratorForConnection(connection, 2, false); i.hasNext(); ) {
      PersistenceFS pfs = (PersistenceFS) i.next();
      if (!pfs.deleteM2Assoc(connection, mofIds))
        res = false;
    }
    
    return res;
	}
	
	/**
	 * Returns whether a component was registered under the workspace name. Only the map entry is
	 * removed; no call is made on the component.
	 */
	public boolean deregisterWorkspace(Workspace workspace, int mofLayer) {
	    boolean res = false;
	    if (pcs.containsKey(workspace.getName())) {
	        pcs.remove(workspace.getName());
	        res = true;
	    }
	    return res;
	}

	/**
	 * Finalizes every registered component, regardless of any connection.
	 */
	public void finalizer() throws BaseException, BaseRuntimeException {
    for (Iterator i = pcs.values().iterator(); i.hasNext(); ) {
      PersistenceFS pfs = (PersistenceFS) i.next();
      pfs.finalizer();
    }		
	}

	/**
	 * Asks readable M1 components in the order of the spec's M1 list; the loop condition tests
	 * hier, so no component is queried after one answers. Returns null when none has the
	 * hierarchy.
	 */
	public Hierarchy getHierarchyM0(IConnection connection, String mofId) throws BaseException, BaseRuntimeException {
		Hierarchy hier = null;
		for (Iterator i = iteratorForConnection(connection, 1, true); i.hasNext() && (hier == null); ) {
		  PersistenceFS pfs = (PersistenceFS) i.next(); 
		  Hierarchy h = pfs.getHierarchyM0(connection, mofId);
		  if (h != null) hier = h;
		}
		return hier;
	}

	/**
	 * Same first-non-null search as getHierarchyM0, keyed by name instead of mofId.
	 */
	public Hierarchy getHierarchyM0ByName(IConnection connection, String name) throws BaseException, BaseRuntimeException {
    Hierarchy hier = null;
    for (Iterator i = iteratorForConnection(connection, 1, true); i.hasNext() && (hier == null); ) {
      PersistenceFS pfs = (PersistenceFS) i.next(); 
      Hierarchy h = pfs.getHierarchyM0ByName(connection, name);
      if (h != null) hier = h;
    }
    return hier;
	}

	/**
	 * @see IPersistence#getHierarchyM1(IConnection,String)
	 */
	public Hierarchy getHierarchyM1(IConnection connection, String mofId) throws BaseException, BaseRuntimeException {
    // Searches the readable M1 components of the connection in spec order.
    Hierarchy hier = null;
    for (Iterator i = iteratorForConnection(connection, 1, true); i.hasNext() && (hier == null); ) {
      PersistenceFS pfs = (PersistenceFS) i.next();
      Hierarchy h = pfs.getHierarchyM1(connection, mofId);
      // Take first non null result
      if (h != null) hier = h;
    }
    return hier;
	}

	/**
	 * @see IPersistence#getHierarchyM1ByName(IConnection,String)
	 */
	public Hierarchy getHierarchyM1ByName(IConnection connection, String name) throws BaseException, BaseRuntimeException {
    Hierarchy hier = null;
    for (Iterator i = iteratorForConnection(connection, 1, true); i.hasNext() && (hier == null); ) {
      PersistenceFS pfs = (PersistenceFS) i.next();
      Hierarchy h = pfs.getHierarchyM1ByName(connection, name);
      // Take first non null result
      if (h != null) hier = h;
    }
    
    return hier;
	}

	/**
	 * Union of the workspace sets reported by all registered components, independent of any
	 * connection; a component returning null adds nothing.
	 */
	public Set getWorkspaces() {
	
		final String method = "getWorkspaces()";
		
		location.entering(method);
		
		Set set = new HashSet();
		
    Iterator iter = pcs.values().iterator();
    
    while (iter.hasNext()) {
      PersistenceFS p = (PersistenceFS) iter.next();
      Set s  = p.getWorkspaces();
      if (s != null) set.addAll(s);
    }
    
		location.exiting();
		
		return set;
	}	
	
	/**
	 * Concatenates the M1 workspace lists of the connection's components, or of all components
	 * when there is no spec. No de-duplication is done, and the result is never null.
	 */
	public List getWorkspacesAvailableM1(IConnection connection) {

		final String method = "getWorkspacesAvailableM1(IConnection connection)";
		
		location.entering(method);
			
		List list = new LinkedList();
		
    for (Iterator i = iteratorForConnection(connection); i.hasNext(); ) {
      
      PersistenceFS p = (PersistenceFS) i.next();
      List l = p.getWorkspacesAvailableM1(connection); 
      if (l != null) list.addAll(l);
    }
    
		location.exiting();
		
		return list;
	}
	
	/**
	 * Same as the M1 variant, collecting each component's M2 workspace list.
	 */
	public List getWorkspacesAvailableM2(IConnection connection) {
		final String method = "getWorkspacesAvailableM2(IConnection connection)";
		
		location.entering(method);

		List list = new LinkedList();
		
    for (Iterator i = iteratorForConnection(connection); i.hasNext(); ) {
      
      PersistenceFS p = (PersistenceFS) i.next();
      List l = p.getWorkspacesAvailableM2(connection); 
      if (l != null) list.addAll(l);
    }		
    
		location.exiting();
		
		return list;		
	}

	/**
	 * Calls initialize on every registered component even after a false and returns true only if
	 * all succeed. Each component was already initialized once in registerWorkspace.
	 */
	public boolean initialize() throws BaseException, BaseRuntimeException {
	  boolean flag = true;
    for (Iterator i = pcs.values().iterator(); i.hasNext(); ) {
      PersistenceFS pfs = (PersistenceFS) i.next();
      if (!pfs.initialize())
        flag = false;
    }
    return flag;
	}

	/**
	 * The same objects collection is passed to each writable M1 component. Failed objects are
	 * concatenated; null means no component reported a failure.
	 */
	public Collection insertM1(IConnection connection, Collection objects)
			throws BaseException, BaseRuntimeException {
		
    Collection colFailed = null;
		
    for (Iterator i = iteratorForConnection(connection, 1, false); i.hasNext(); ) {
      PersistenceFS pfs = (PersistenceFS) i.next();
      Collection c = pfs.insertM1(connection, objects);
      // Merge all failed objects, if any
      if (c != null && c.size() > 0) {
        if (colFailed == null) colFailed = new LinkedList();
        colFailed.addAll(c);
      }
    }
    
    return colFailed;
  }

	/**
	 * The whole association map goes to every writable M1 component; any false makes the result
	 * false, but all are still called.
	 */
	public boolean insertM1Assoc(IConnection connection, java.util.Map aoos)
			throws BaseException, BaseRuntimeException {

		boolean res = true;
		
    for (Iterator i = iteratorForConnection(connection, 1, false); i.hasNext(); ) {
      PersistenceFS pfs = (PersistenceFS) i.next();
      if (!pfs.insertM1Assoc(connection, aoos))
        res = false;
    }
    
    return res;
	}

	/**
	 * Writable M2 components each receive the full collection; failures are concatenated, null
	 * when none.
	 */
	public Collection insertM2(IConnection connection, Collection modelElements)
											 throws BaseException, BaseRuntimeException {
		
		final String method = "insertM2(IConnection connection, Collection modelElements)";
		
		location.entering(method);

		Collection colFailed = null;
		
    for (Iterator i = iteratorForConnection(connection, 2, false); i.hasNext(); ) {
      PersistenceFS pfs = (PersistenceFS) i.next();
      Collection c = pfs.insertM2(connection, modelElements);
      // Merge all failed objects, if any
      if (c != null && c.size() > 0) {
        if (colFailed == null) colFailed = new LinkedList();
        colFailed.addAll(c);
      }
    }
		
		location.exiting();
		
		return colFailed;
  }

  /**
   * Every writable M2 component is called; the result is true only if all return true.
   */
  public boolean insertM2Assoc(IConnection connection, Map aoos) throws BaseException, BaseRuntimeException {
	
		final String method = "insertM2Assoc(IConnection connection, Map aoos)";
		
		location.entering(method);
		
 		boolean res = true;
		
    for (Iterator i = iteratorForConnection(connection, 2, false); i.hasNext(); ) {
      PersistenceFS pfs = (PersistenceFS) i.next();
      
      if (!pfs.insertM2Assoc(connection, aoos))
        res = false;
    }
    
		location.exiting();
		
    return res;
  }

	/**
	 * Concatenates the hits of every readable M1 component; null rather than empty when nothing
	 * matched. No de-duplication is done across workspaces.
	 */
	public List queryM1(final IConnection connection, final List qualifiedNameOfType,
											final QueryFilters filters, final boolean includeSubTypes) throws BaseException, BaseRuntimeException {
		final String method = "queryM1(IConnection connection, List qualifiedNameOfType, QueryFilters filters, boolean includeSubTypes)";
		
		location.entering(method);
		
		List list = null;
		
    for (Iterator i = iteratorForConnection(connection, 1, true); i.hasNext(); ) {
      PersistenceFS pfs = (PersistenceFS) i.next();
      List l = pfs.queryM1(connection, qualifiedNameOfType, filters, includeSubTypes);
      // Merge all query results
      if (l != null && l.size() > 0) {
        if (list == null) list = new LinkedList();
        list.addAll(l);
      }
    }		
		
		location.exiting();
		
		return list;
  }

  /**
   * Same merge as queryM1 over the readable M2 components.
   */
  public List queryM2(IConnection connection, List qualifiedNameOfType, QueryFilters filters, boolean includeSubTypes)
			throws BaseException, BaseRuntimeException {
		final String method = "queryM2(IConnection connection, List qualifiedNameOfType, QueryFilters filters, boolean includeSubTypes)";
		
		location.entering(method);
		
		List list = null;
		
    for (Iterator i = iteratorForConnection(connection, 2, true); i.hasNext(); ) {
      PersistenceFS pfs = (PersistenceFS) i.next();
      List l = pfs.queryM2(connection, qualifiedNameOfType, filters, includeSubTypes);
      // Merge all query results
      if (l != null && l.size() > 0) {
        if (list == null) list = new LinkedList();
        list.addAll(l);
      }
    }

		location.exiting();
		
		return list;
  }

	/**
	 * Builds a PersistenceFS for the workspace and keeps it only if initialize returns true
	 * without throwing; exceptions are logged and swallowed. Returns false when the name is
	 * already registered, leaving the existing component in place, or when initialization fails.
	 */
	public boolean registerWorkspace(Workspace workspace, int mofLayer) {
	  boolean res = false;
	  if (!pcs.containsKey(workspace.getName())) {
	    PersistenceFS pfs = new PersistenceFS(repositoryServer, workspace);
	    try {
	      if (!pfs.initialize())
	        pfs = null;
	    } catch (BaseRuntimeException e) {
	      e.log();
	      pfs = null;
	    } catch (BaseException e) {
	      e.log();
	      pfs = null;
	    }
	    if (pfs != null) {
	      pcs.put(workspace.getName(), pfs);
	      res = true;
	    }
	  }
	  
	  return res;
	}
	
	/**
	 * Concatenates the ids from every readable M1 component; null when none reports any.
	 */
	public Collection resolveFilesM1(IConnection connection, RefObject rbo) throws BaseException, BaseRuntimeException {
		Collection col = null;
    for (Iterator i = iteratorForConnection(connection, 1, true); i.hasNext(); ) {
      PersistenceFS pfs = (PersistenceFS) i.next();
      Collection c = pfs.resolveFilesM1(connection, rbo);
      // Merge all object ids that are affected by resolveFiles
      if (c != null && c.size() > 0) {
        if (col == null) col = new LinkedList();
        col.addAll(c);
      }
    }		
		return col;
	}

	/**
	 * Same merge as resolveFilesM1 over the readable M2 components.
	 */
	public Collection resolveFilesM2(IConnection connection, ModelElement modelElement) throws BaseException, BaseRuntimeException {
		final String method = "resolveFilesM2(IConnection connection, ModelElement modelElement)";
		
		location.entering(method);
		
		Collection col = null;
	
    for (Iterator i = iteratorForConnection(connection, 2, true); i.hasNext(); ) {
      PersistenceFS pfs = (PersistenceFS) i.next();
      Collection c = pfs.resolveFilesM2(connection, modelElement);
      // Merge all object ids that are affected by resolveFiles
      if (c != null && c.size() > 0) {
        if (col == null) 
          col = new LinkedList();
        col.addAll(c);
      }
    }
		
		location.exiting();
		
		return col;
	}

	/**
	 * Returns the first non-null element found across readable M2 components, in spec order.
	 */
	public ModelElement resolveQualifiedNameM2(IConnection connection, List qualifiedName) throws BaseException, BaseRuntimeException {
		
		final String method = "resolveQualifiedNameM2(IConnection connection, List qualifiedName)";
		
		location.entering(method);
		
		ModelElement me = null;
		
		for (Iterator i = iteratorForConnection(connection, 2, true); i.hasNext() && (me == null); ) {
		  PersistenceFS pfs = (PersistenceFS) i.next();
		  ModelElement me_;
		  // An exception from a component counts as not found and the search moves on to the next
		  // one, so a miss everywhere gives null instead of an exception.
		  try {
		    me_  = pfs.resolveQualifiedNameM2(connection, qualifiedName);
		    if (me_ != null)
		      me = me_;
		  } catch (BaseException e) {
		    me = null;
		  } catch (BaseRuntimeException e) {
		    me = null;
		  }
		}
		
		location.exiting();
		
		return me;
	}

	/**
	 * forUpdate is passed unchanged to each readable M1 component; results are concatenated, null
	 * when empty.
	 */
	public Collection selectM1(IConnection connection, Collection mofIdsOrObjects,
														 boolean forUpdate) throws BaseException, BaseRuntimeException {
		Collection col = null;

    for (Iterator i = iteratorForConnection(connection, 1, true); i.hasNext(); ) {
      PersistenceFS pfs = (PersistenceFS) i.next();
      Collection c = pfs.selectM1(connection, mofIdsOrObjects, forUpdate);
      // Merge all query results
      if (c != null && c.size() > 0) {
        if (col == null) col = new LinkedList();
        col.addAll(c);
      }
    }
		
    return col;
	}

	/**
	 * Concatenates each readable M1 component's instances of the class; null when none.
	 */
	public Collection selectM1AllOfClass(IConnection connection, List qualifiedName) throws BaseException, BaseRuntimeException {
		Collection col = null;
		
    for (Iterator i = iteratorForConnection(connection, 1, true); i.hasNext(); ) {
      PersistenceFS pfs = (PersistenceFS) i.next();
      Collection c = pfs.selectM1AllOfClass(connection, qualifiedName);
      // Merge all query results
      if (c != null && c.size() > 0) {
        if (col == null) col = new LinkedList();
        col.addAll(c);
      }
    }
		
		return col;
	}

	/**
	 * Unlike the other selects, this never returns null: the ListInstanceInfo is created up front
	 * and stays empty when no component matches.
	 */
	public ListInstanceInfo selectM1InstanceInfos(IConnection connection, List qualifiedName, String pattern)
			throws BaseException, BaseRuntimeException {
	    ListInstanceInfo col = new ListInstanceInfo();
	    
	    for (Iterator i = iteratorForConnection(connection, 1, true); i.hasNext(); ) {
	      PersistenceFS pfs = (PersistenceFS) i.next();
	      Collection c = pfs.selectM1InstanceInfos(connection, qualifiedName, pattern);
	      // Merge all query results
	      if (c != null && c.size() > 0) 
	        col.addAll(c);
	    }
	    
	    return col;
	}

	/**
	 * Concatenates every readable M1 component's full content; null when all are empty.
	 */
	public Collection selectM1All(IConnection connection) throws BaseException, BaseRuntimeException {
		Collection col = null;
    for (Iterator i = iteratorForConnection(connection, 1, true); i.hasNext(); ) {
      PersistenceFS pfs = (PersistenceFS) i.next();
      Collection c = pfs.selectM1All(connection);
      // Merge all query results
      if (c != null && c.size() > 0) {
        if (col == null) col = new LinkedList();
        col.addAll(c);
      }
    }		
		return col;
	}

	/**
	 * Takes the first non-null association set from the readable M1 components; later ones are not
	 * asked.
	 */
	public AssociationsOfObject selectM1Assoc(IConnection connection, String associationId, String mofId)
			throws BaseException, BaseRuntimeException {
		AssociationsOfObject aoo = null;
    for (Iterator i = iteratorForConnection(connection, 1, true); i.hasNext() && (aoo == null); ) {
      PersistenceFS pfs = (PersistenceFS) i.next();
      AssociationsOfObject a = pfs.selectM1Assoc(connection, associationId, mofId);
      // Take first non null result
      if (a != null)
        aoo = a;
    }		
		return aoo;
	}

	/**
	 * forUpdate is passed through to each readable M2 component; results concatenated, null when
	 * empty.
	 */
	public Collection selectM2(IConnection connection, Collection mofIdsOrModelElements, boolean forUpdate)
			throws BaseException, BaseRuntimeException {
		
		final String method = "selectM2(IConnection connection, Collection mofIdsOrModelElements, boolean forUpdate)";
		
		location.entering(method);
		
		Collection col = null;
		
    for (Iterator i = iteratorForConnection(connection, 2, true); i.hasNext(); ) {
      PersistenceFS pfs = (PersistenceFS) i.next();
      Collection c = pfs.selectM2(connection, mofIdsOrModelElements, forUpdate);
      // Merge all query results
      if (c != null && c.size() > 0) {
        if (col == null) col = new LinkedList();
        col.addAll(c);
      }
    }		
		
 		location.exiting();
 
		return col;
	}

	/**
	 * Concatenates each readable M2 component's elements of the class; null when none.
	 */
	public Collection selectM2AllOfClass(IConnection connection, List qualifiedName) throws BaseException, BaseRuntimeException {
		
		final String method = "selectM2AllOfClass(IConnection connection, List qualifiedName)";
		
		location.entering(method);
		
		Collection col = null;
		
    for (Iterator i = iteratorForConnection(connection, 2, true); i.hasNext(); ) {
      PersistenceFS pfs = (PersistenceFS) i.next();
      Collection c = pfs.selectM2AllOfClass(connection, qualifiedName);
      // Merge all query results
      if (c != null && c.size() > 0) {
        if (col == null) col = new LinkedList();
        col.addAll(c);
      }
    }		
		
	  location.exiting();
	  
	  return col;
	}

	/**
	 * Concatenates every readable M2 component's full content; null when all are empty.
	 */
	public Collection selectM2All(IConnection connection) throws BaseException, BaseRuntimeException {
		final String method = "selectM2All(IConnection connection)";
		
		location.entering(method);
		
		Collection col = null;
	
    for (Iterator i = iteratorForConnection(connection, 2, true); i.hasNext(); ) {
      PersistenceFS pfs = (PersistenceFS) i.next();
      Collection c = pfs.selectM2All(connection);
      // Merge all query results
      if (c != null && c.size() > 0) {
        if (col == null) col = new LinkedList();
        col.addAll(c);
      }
    }
		
		location.exiting();
		
		return col;
	}

	/**
	 * First non-null association set from the readable M2 components wins.
	 */
	public AssociationsOfObject selectM2Assoc(IConnection connection, String associationId, String mofId)
			throws BaseException, BaseRuntimeException {
		
		final String method = "selectM2Assoc(IConnection connection, String associationId, String mofId)";
		
		location.entering(method);
		
		AssociationsOfObject aoo = null;
		
    for (Iterator i = iteratorForConnection(connection, 2, true); i.hasNext() && (aoo == null); ) {
      PersistenceFS pfs = (PersistenceFS) i.next();
      AssociationsOfObject a = pfs.selectM2Assoc(connection, associationId, mofId);
      // Take first non null result
      if (a != null) aoo = a;
    }		
		
    location.exiting();
    
		return aoo;
	}

	/**
	 * Concatenates the top-level packages of all readable M2 components, so packages from several
	 * workspaces end up in one collection; null when none.
	 */
	public Collection selectM2TopLevelPackages(IConnection connection) throws BaseException, BaseRuntimeException {
		final String method = "selectM2TopLevelPackages(IConnection connection)";
		
		location.entering(method);
		
		Collection col = null;
		
    for (Iterator i = iteratorForConnection(connection, 2, true); i.hasNext(); ) {
      PersistenceFS pfs = (PersistenceFS) i.next();
      Collection c = pfs.selectM2TopLevelPackages(connection);
      // Merge all query results
      if (c != null && c.size() > 0) {
        if (col == null) col = new LinkedList();
        col.addAll(c);
      }
    }		
		
    location.exiting();
    
		return col;
	}

	// Transaction begin
	 public boolean transactionBegin(IConnection connection) throws BaseException, BaseRuntimeException {
		  // Begins on every component named by the connection under either layer, read-only ones
		  // included; all are called even after a false.
		  boolean flag = true;
		  for (Iterator i = iteratorForConnection(connection); i.hasNext(); ) {
		    PersistenceFS pfs = (PersistenceFS) i.next();
		    if (!pfs.transactionBegin(connection))
		      flag = false;
		  }
		  return flag;
	 }
	 
	 // Phase 1 of commit: stops at the first component that does not return true
	 public boolean transactionBeforeCommit(IConnection connection,
	       Collection modelElementsInsert, Map modelElementsAssocInsert, Collection modelElementsDelete,
	       Collection objectInsert, Map objectAssocInsert, Collection objectsDelete)
	 throws BaseException, BaseRuntimeException {
	   // Every component receives the same full change sets, both the M1 and the M2 ones, rather
	   // than a share split by layer.
	   boolean flag = true;
	   for (Iterator i = iteratorForConnection(connection); i.hasNext() && (flag == true); ) {
	     PersistenceFS pfs = (PersistenceFS) i.next();
	     if (!pfs.transactionBeforeCommit(connection, 
	             modelElementsInsert, modelElementsAssocInsert, modelElementsDelete, 
	             objectInsert, objectAssocInsert, objectsDelete))
	       flag = false;
 	}
	  return flag;
	 }
	 
	 // Phase 2 of commit
	 public boolean transactionCommit(IConnection connection) throws BaseException, BaseRuntimeException {
	   // Unlike phase 1, every component is committed even after one returns false; the result is
	   // true only if all succeed.
	   boolean flag = true;
	   for (Iterator i = iteratorForConnection(connection); i.hasNext(); ) {
	     PersistenceFS pfs = (PersistenceFS) i.next();
	     if (!pfs.transactionCommit(connection))
	       flag = false;
 	}
	  return flag;
	 }
	 
	 // Rollback a transaction
	 public boolean transactionRollback(IConnection connection) throws BaseException, BaseRuntimeException {
	   // Every component is rolled back even after an earlier one returns false.
	   boolean flag = true;
	   for (Iterator i = iteratorForConnection(connection); i.hasNext(); ) {
	     PersistenceFS pfs = (PersistenceFS) i.next();
	     if (!pfs.transactionRollback(connection))
	       flag = false;
	 }
	   return flag;
	 }

	/**
	 * Writes to every writable M1 component; true only if each returns true.
	 */
	public boolean writeHierarchyM0(IConnection connection, Hierarchy hierarchy) throws BaseException, BaseRuntimeException {
		
    boolean res = true;
    
    for (Iterator i = iteratorForConnection(connection, 1, false); i.hasNext(); ) {
      PersistenceFS pfs = (PersistenceFS) i.next();
      if (!pfs.writeHierarchyM0(connection, hierarchy))
        res = false;
    }		
    
    return res;
	}

	/**
	 * Read-only M1 workspaces are skipped by the write-path routing, so only writable ones receive
	 * the hierarchy.
	 */
	public boolean writeHierarchyM1(IConnection connection, Hierarchy hierarchy) throws BaseException, BaseRuntimeException {
    boolean res = true;
    // Write hierarchy to all underlying PCs
    for (Iterator i = iteratorForConnection(connection, 1, false); i.hasNext(); ) {
      PersistenceFS pfs = (PersistenceFS) i.next();
      if (!pfs.writeHierarchyM1(connection, hierarchy))
        res = false;
    }
    return res;
	}

  public Collection getWorkspaceAttributeDescriptions() {
    // Collect workspace attribute descriptions from all persistence components
    Collection col = new LinkedList();
    for (Iterator i = pcs.values().iterator(); i.hasNext(); ) {
      // Components are used through IPersistence; the result is a list, never null, with
      // duplicates kept.
      IPersistence pc = (IPersistence) i.next();
      Collection c = pc.getWorkspaceAttributeDescriptions();
      if (c != null && c.size() > 0)
        col.addAll(c);
    }
    return col;
  }

  public void workspaceContentHasChanged(IConnection connection, Workspace workspace) {
    // Forward workspace has changed to all underlying persistence components
    for (Iterator i = pcs.values().iterator(); i.hasNext(); ) {
      // Every registered component is notified, not only those named by the connection or the one
      // serving this workspace.
      IPersistence pc = (IPersistence) i.next();
      pc.workspaceContentHasChanged(connection, workspace);
    }
  }

}
