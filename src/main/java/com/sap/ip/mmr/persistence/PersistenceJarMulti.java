package com.sap.ip.mmr.persistence;

import com.sap.exception.BaseException;
import com.sap.exception.BaseRuntimeException;
import com.sap.ip.mmr.IConnection;
import com.sap.ip.mmr.IPersistence;
import com.sap.ip.mmr.IRepositoryServer;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.RepositoryServer;
import com.sap.ip.mmr.foundation.AssociationsOfObject;
import com.sap.ip.mmr.foundation.ClassLoaderFactory;
import com.sap.ip.mmr.foundation.Hierarchy;
import com.sap.ip.mmr.foundation.ListInstanceInfo;
import com.sap.ip.mmr.foundation.MMRResourceAccessor;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.search.QueryFilters;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Log;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

import javax.jmi.model.ModelElement;
import javax.jmi.reflect.RefObject;

/**
 * Persistence component for jar files (compacted filesystem content, see PersistenceJar.java).
 * Delegates all calls to one PersistenceJar per known jar file.
 */
public class PersistenceJarMulti extends PersistenceDefault {

	private static final Location location = Utilities.getUtilities().getLocation(PersistenceJarMulti.persistenceJarMultiClass == null ? (persistenceJarMultiClass = classForName("com.sap.ip.mmr.persistence.PersistenceJarMulti")) : PersistenceJarMulti.persistenceJarMultiClass);

    private List pcs = new LinkedList();

	protected Set classPaths = new HashSet();


	public PersistenceJarMulti(IRepositoryServer repositoryServer) {
		super(repositoryServer);
		String method = "PersistenceJarMulti(IRepositoryServer repositoryServer)";
		location.entering(method);

		determinePaths();

		location.exiting(method);
	}

	/**
	 * Every operation gets the same jars whatever the connection or layer. The layer argument,
	 * with 1, 2 or -1 passed by callers, does not narrow the set.
	 */
	private Iterator iteratorForConnection(IConnection con, int mofLayer) {
		return pcs.iterator();
	}

	/**
	 * Determine the location for the jar files.
	 */
	private final void determinePaths() {
		String names[] = {"MMR_M2", "MMR_M2/IndexTypeInformation.properties", "MMR_M1", "MMR_M1/IndexTypeInformation.properties"};
		String method = "determinePaths()";
		location.entering(method);

		// Resources are looked up through the repository server's class loader, so only jars
		// visible to that loader are found.
		ClassLoader cl = ClassLoaderFactory.getClassLoaderFactory().getClassLoader(repositoryServer, null);

		// iterate over known files inside the jar file
		for(int i = 0; i < names.length; i++) {
			// determine the location for this file
			try {
				addPaths(classPaths, cl.getResources(names[i]));
			} catch(IOException e) {
				// A lookup failure for one name is logged and the remaining names are still
				// searched, so construction never fails on an IOException.
				Repository.category.errorT(location, e.toString());
			}

		}


		// One PersistenceJar is created per distinct jar path. The order of pcs follows the
		// HashSet iteration order, which decides which jar answers first in the first-match
		// lookups.
		Iterator iter = classPaths.iterator();
		while(iter.hasNext())
		{
			String jarPath = (String)iter.next();

			PersistenceJar pj = new PersistenceJar(repositoryServer, jarPath);
			pcs.add(pj);
		}

		location.exiting(method);
	}
 

	/**
	 * Converts resource URLs into absolute paths of existing files and adds them to the given set.
	 * An empty enumeration leaves the set unchanged.
	 */
	protected void addPaths(Set set, Enumeration enumeration) {
		String method = "addPaths(Set set, Enumeration enum)";

		final String PREFIX_FILE = "file:";
		while(enumeration.hasMoreElements()) {
			URL url = (URL)enumeration.nextElement(); 
			String url2 = url.getPath();

			// The path is decoded before any file lookup, so escapes such as "%20" become real
			// characters. Without decoding, paths containing spaces would fail the existence
			// check. Backslashes are then turned into '/' so that the '!' and prefix handling
			// works the same on every platform.
			url2 = URLDecoder.decode(url2);

			url2 = url2.replace('\\','/');
			
			if(url2 != null) {
				int idx1 = 0;
				// The "file:" prefix is skipped only when it stands at index 0. Jar URLs carry it
				// inside their path, for example "jar:file:/x/a.jar!/MMR_M2" has the path
				// "file:/x/a.jar!/MMR_M2". Plain file URLs have no prefix, so the start index
				// stays 0.
				if(url2.indexOf(PREFIX_FILE) == 0) {
					idx1 = PREFIX_FILE.length();
				}

				// separate nested jars, only take the outer jar.
				int idx2 = url2.indexOf('!');

				// Everything from the first '!' on is cut away, so "file:/x/a.jar!/MMR_M2" becomes
				// "/x/a.jar". Without the cut, resources inside a jar would never match a file and
				// would all be rejected by the existence check.
				if(idx2 >= 0)
					url2 = url2.substring(idx1, idx2);
				else
					url2 = url2.substring(idx1);

				// sometimes only the part starting at index 1 is a correct file
				File f = new File(url2);
				// If the decoded path does not exist, one leading character is dropped and the
				// check is repeated. This covers URL paths such as "/C:/dir/a.jar", whose Windows
				// form only exists without the leading slash. The path is dropped with a logged
				// error only when neither form exists.
				if(!f.exists()) {
					url2 = url2.substring(1);
				}

				f = new File(url2);
				if(f.exists()) {
					// The absolute path is stored, so one jar found through several resource names
					// or URLs is added to the set only once. This keeps one PersistenceJar per jar
					// file.
					set.add(f.getAbsolutePath());
				} else {
					RepositoryServer.getCategory().errorT(location, method, MMRResourceAccessor.getInstance().getMessageText("3008"), new Object[] {url.getPath()});
				}
			}
		}
	}

	public void addClassPath(IConnection connection, String path) {
		String names[] = {"MMR_M2", "MMR_M2/IndexTypeInformation.properties", "MMR_M1", "MMR_M1/IndexTypeInformation.properties"};
		String method = "addClassPath(IConnection connection, String path";
		// A path already known is ignored, so calling this twice with the same path adds nothing.
		// A path is accepted only if it names an existing jar containing at least one of the
		// marker entries. Missing files, unreadable jars and close failures return silently or
		// after logging, without registering the path.
		if(!classPaths.contains(path)) {
			// check whether the file exists
			File f = new File(path);
			if(!f.exists())
				return;

			JarFile jar = null;
			try {
				jar = new JarFile(f, true);
			} catch(IOException e) {
				RepositoryServer.getCategory().errorT(location, method, e.toString());
				return;
			}
			if(jar == null)
				return;

			boolean found = false;
			for(int i = 0; i < names.length && !found; i++) {
				ZipEntry ze = jar.getEntry(names[i]);
				if(ze != null) {
					found = true;
				}
			}

			// The jar is only opened for probing and is closed before the PersistenceJar is built.
			// A failure to close aborts registration even when an entry was found.
			try {
				jar.close();
			} catch(IOException e) {
				RepositoryServer.getCategory().errorT(location, method, e.toString());
				return;
			}

			if(!found)
				return;

			classPaths.add(path);
			PersistenceJar pj = new PersistenceJar(repositoryServer, path);
			pcs.add(pj);
		}
	}

	/**
	 * Unlike addClassPath, these paths are registered without checking that the file exists or
	 * contains marker entries. Duplicates, both within the list and against known paths, are
	 * skipped.
	 */
	public void addClassPaths(IConnection connection, List paths) {
		// first, determine which paths are not known upto now
		Iterator iter = paths.iterator();
		while(iter.hasNext()) {
			String path = (String)iter.next();

			if(!classPaths.contains(path)) {
				classPaths.add(path);

				PersistenceJar pj = new PersistenceJar(repositoryServer, path);
				pcs.add(pj);
			}
		}
	}

	/**
	 * Adds a log for tracing.
	 * @param log Trace messages are written to this log.
	 */
	public void addLog(com.sap.tc.logging.Log log) {
		location.addLog(log);
		location.setEffectiveSeverity(log.getEffectiveSeverity());

		Iterator i = pcs.iterator();
		while(i.hasNext()) {
			// Every element of pcs is a PersistenceJar, so the cast to PersistenceFS relies on
			// PersistenceJar being assignable to it.
			PersistenceFS pfs = (PersistenceFS)i.next();
			pfs.addLog(log);
		}
	}

    /**
     * Removes a log used for tracing.
     * @param log The log to be removed.
     */
	public void removeLog(com.sap.tc.logging.Log log) {
		location.removeLog(log);

		Iterator i = pcs.iterator();
		while(i.hasNext()) {
			PersistenceFS pfs = (PersistenceFS)i.next();
			pfs.removeLog(log);
		}
	}

    /**
     * Notification about closed connection.
     */
	public void connectionClosed(IConnection connection)
	throws BaseException, BaseRuntimeException {
		Iterator i = iteratorForConnection(connection, -1);
		while(i.hasNext()) {
			PersistenceJar pfs = (PersistenceJar)i.next();
			pfs.connectionClosed(connection);
		}
	}


    /**
     * Delete the given objects on layer M1.
     * @param objects Objects for delete.
     * @return Collection of objects for which the delete failed.
     */
	public Collection deleteM1(IConnection connection, Collection objects)
	throws BaseException, BaseRuntimeException {
		Collection colFailed = null;
		Iterator i = iteratorForConnection(connection, 1);
		while(i.hasNext()) {
			PersistenceJar pfs = (PersistenceJar)i.next();

			Collection c = pfs.deleteM1(connection, objects);
			if(c != null && c.size() > 0) {
				if(colFailed == null)
					colFailed = new LinkedList();
				colFailed.addAll(c);
			}
		}
		return colFailed;
	}

    /**
     * Delete all objects on layer M1.
     */
	public void deleteM1All(IConnection connection)
	throws BaseException, BaseRuntimeException 
	{
		Iterator i = iteratorForConnection(connection, 1);
		while(i.hasNext()) {
			PersistenceJar pfs = (PersistenceJar)i.next();
			pfs.deleteM1All(connection);
		}
	}


    /**
     * Delete the associations for the given objects on layer M1.
     */
	public boolean deleteM1Assoc(IConnection connection, Collection mofIds)
	throws BaseException, BaseRuntimeException {

		boolean res = true;
		Iterator i = iteratorForConnection(connection, 1);
		while(i.hasNext()) {
			PersistenceJar pfs = (PersistenceJar)i.next();
			if(!pfs.deleteM1Assoc(connection, mofIds))
				res = false;
		}
		return res;
	}

    /**
     * Delete the given objects on layer M2.
     *
     * @param modelElements Objects for delete.
     * @return Collection of the objects for which the delete failed.
     */
	public Collection deleteM2(IConnection connection, Collection modelElements)
	throws BaseException, BaseRuntimeException {
		Collection colFailed = null;
		Iterator i = iteratorForConnection(connection, 2);
		while(i.hasNext()) {
			PersistenceJar pfs = (PersistenceJar)i.next();

			Collection c = pfs.deleteM2(connection, modelElements);
			if(c != null && c.size() > 0) {
				if(colFailed == null)
					colFailed = new LinkedList();
				colFailed.addAll(c);
			}
		}
		return colFailed;
	}

    /**
     * Delete all objects on layer M2.
     */
	public void deleteM2All(IConnection connection)
	throws BaseException, BaseRuntimeException {
		Iterator i = iteratorForConnection(connection, 2);
		while(i.hasNext()) {
			PersistenceJar pfs = (PersistenceJar)i.next();
			pfs.deleteM2All(connection);
		}
	}

    /**
     * Delete the associations for the given objects on layer M2.
     */
	public boolean deleteM2Assoc(IConnection connection, Collection mofIds)
	throws BaseException, BaseRuntimeException
	{
		boolean res = true;

		Iterator i = iteratorForConnection(connection, 2);
		while(i.hasNext())
		{
			PersistenceJar pfs = (PersistenceJar)i.next();
			if(!pfs.deleteM2Assoc(connection, mofIds))
				res = false;
		}
		return res;
	}

    /**
     * The component can do some finish work.
     */
	public void finalizer()
	throws BaseException, BaseRuntimeException 
	{
		Iterator i = pcs.iterator();
		while(i.hasNext()) {
			PersistenceJar pfs = (PersistenceJar)i.next();
			pfs.finalizer();
		}
	}

    /**
     * The jars are asked in pcs order and the first non-null hierarchy wins. The result is null if
     * no jar has one.
     */
    public Hierarchy getHierarchyM0(IConnection connection, String mofId) throws com.sap.exception.BaseException, com.sap.exception.BaseRuntimeException {
		Hierarchy hier = null;
		Iterator i = iteratorForConnection(connection, 1);
		while(i.hasNext() && hier == null) {
			PersistenceJar pfs = (PersistenceJar)i.next();
			Hierarchy h = pfs.getHierarchyM0(connection, mofId);
			if(h != null)
				hier = h;
		}
		return hier;
    }

    /**
     * Get the repository tree beginning at a level specified by the given name.
     *
     * @return Partial repository hierarchy of the first jar that has one.
     */
	public Hierarchy getHierarchyM0ByName(IConnection connection, String name)
	throws BaseException, BaseRuntimeException {
		Hierarchy hier = null;
		Iterator i = iteratorForConnection(connection, 1);
		while(i.hasNext() && hier == null) {
			PersistenceJar pfs = (PersistenceJar)i.next();
			Hierarchy h = pfs.getHierarchyM0ByName(connection, name);
			if(h != null)
				hier = h;
		}
		return hier;
	}

	public Hierarchy getHierarchyM1(IConnection connection, String mofId)
	throws BaseException, BaseRuntimeException {
		Hierarchy hier = null;
		Iterator i = iteratorForConnection(connection, 1);
		while(i.hasNext() && hier == null) {
			PersistenceJar pfs = (PersistenceJar)i.next();
			Hierarchy h = pfs.getHierarchyM1(connection, mofId);
			if(h != null)
				hier = h;
		}
		return hier;
	}

    /**
     * Get the repository tree beginning at a level specified by the given name.
     *
     * @return Partial repository hierarchy of the first jar that has one.
     */
	public Hierarchy getHierarchyM1ByName(IConnection connection, String name)
	throws BaseException, BaseRuntimeException {
		Hierarchy hier = null;
		Iterator i = iteratorForConnection(connection, 1);
		while(i.hasNext() && hier == null) {
			PersistenceJar pfs = (PersistenceJar)i.next();
			Hierarchy h = pfs.getHierarchyM1ByName(connection, name);
			if(h != null)
				hier = h;
		}
		return hier;
	}

	public Set getWorkspaces() {
		Set set = new HashSet();

		Iterator iter = pcs.iterator();
		while(iter.hasNext()) {
			PersistenceJar p = (PersistenceJar)iter.next();
			Set s = p.getWorkspaces();
			if(s != null) {
				set.addAll(s);
			}
		}

		return set;
	}

	/**
	 * The lists are concatenated with no duplicate removal, so a workspace offered by two jars
	 * appears twice. Sets from getWorkspaces, in contrast, do remove duplicates.
	 */
	public List getWorkspacesAvailableM1(IConnection connection) {
		List list = new LinkedList();
		Iterator i = iteratorForConnection(connection, -1);
		while(i.hasNext()) {
			PersistenceJar p = (PersistenceJar)i.next();
			List l = p.getWorkspacesAvailableM1(connection);
			if(l != null) {
				list.addAll(l);
			}
		}
		return list;
	}

	public List getWorkspacesAvailableM2(IConnection connection) {
		List list = new LinkedList();
		Iterator i = iteratorForConnection(connection, -1);
		while(i.hasNext()) {
			PersistenceJar p = (PersistenceJar)i.next();
			List l = p.getWorkspacesAvailableM2(connection);
			if(l != null) {
				list.addAll(l);
			}
		}
		return list;
	}

    /**
     * Initializes all jar persistences.
     * @return false if any of them failed to initialize.
     */
	public boolean initialize() throws BaseException, BaseRuntimeException {
		boolean flag = true;

		Iterator i = pcs.iterator();
		while(i.hasNext()) {
			PersistenceJar pfs = (PersistenceJar)i.next();
			if(!pfs.initialize()) {
				flag = false;
			}
		}

		return flag;
	}

    /**
     * Insert the given objects on layer M1.
     */
	public Collection insertM1(IConnection connection, Collection objects)
	throws BaseException, BaseRuntimeException {
		Collection colFailed = null;
		Iterator i = iteratorForConnection(connection, 1);
		while(i.hasNext()) {
			PersistenceJar pfs = (PersistenceJar)i.next();

			Collection c = pfs.insertM1(connection, objects);
			if(c != null && c.size() > 0) {
				if(colFailed == null)
					colFailed = new LinkedList();
				colFailed.addAll(c);
			}
		}
		return colFailed;
	}

    /**
     * Insert the given associations for objects on layer M1.
     */
	public boolean insertM1Assoc(IConnection connection, Map aoos)
	throws BaseException, BaseRuntimeException {
		boolean res = true;

		Iterator i = iteratorForConnection(connection, 1);
		while(i.hasNext()) {
			PersistenceJar pfs = (PersistenceJar)i.next();
			if(!pfs.insertM1Assoc(connection, aoos))
				res = false;
		}
		return res;
	}

    /**
     * Insert the given objects on layer M2.
     */
	public Collection insertM2(IConnection connection, Collection modelElements)
	throws BaseException, BaseRuntimeException {
		Collection colFailed = null;
		Iterator i = iteratorForConnection(connection, 2);
		while(i.hasNext()) {
			PersistenceJar pfs = (PersistenceJar)i.next();

			Collection c = pfs.insertM2(connection, modelElements);
			if(c != null && c.size() > 0) {
				if(colFailed == null)
					colFailed = new LinkedList();
				colFailed.addAll(c);
			}
		}
		return colFailed;
	}

    /**
     * Insert the given associations for objects on layer M2.
     */
	public boolean insertM2Assoc(IConnection connection, Map aoos)
	throws BaseException, BaseRuntimeException {
		boolean res = true;

		Iterator i = iteratorForConnection(connection, 2);
		while(i.hasNext()) {
			PersistenceJar pfs = (PersistenceJar)i.next();
			if(!pfs.insertM2Assoc(connection, aoos))
				res = false;
		}
		return res;
	}

    /**
     * Process a object query for layer M1.
     * @param qualifiedNameOfType Qualified name of the type objects of which are searched.
     * @param filters Query filters.
     * @param includeSubTypes Subtypes are also be searched.
     * @return List of objects which fulfill the queries, or null if none.
     */
	public List queryM1(IConnection connection, List qualifiedNameOfType, QueryFilters filters, boolean includeSubTypes)
	throws BaseException, BaseRuntimeException {
		List list = null;
		Iterator i = iteratorForConnection(connection, 1);
		while(i.hasNext()) {
			PersistenceJar pfs = (PersistenceJar)i.next();

			List l = pfs.queryM1(connection, qualifiedNameOfType, filters, includeSubTypes);
			if(l != null && l.size() > 0) {
				if(list == null)
					list = new LinkedList();
				list.addAll(l);
			}
		}
		return list;
	}

    /**
     * Process a object query for layer M2.
     * @param qualifiedNameOfType Qualified name of the type objects of which are searched.
     * @param filters Query filters.
     * @param includeSubTypes Subtypes are also be searched.
     * @return List of objects which fulfill the queries, or null if none.
     */
	public List queryM2(IConnection connection, List qualifiedNameOfType, QueryFilters filters, boolean includeSubTypes)
	throws BaseException, BaseRuntimeException {
		List list = null;
		Iterator i = iteratorForConnection(connection, 2);
		while(i.hasNext()) {
			PersistenceJar pfs = (PersistenceJar)i.next();

			List l = pfs.queryM2(connection, qualifiedNameOfType, filters, includeSubTypes);
			if(l != null && l.size() > 0) {
				if(list == null)
					list = new LinkedList();
				list.addAll(l);
			}
		}
		return list;
	}

    /**
     * Retrieve the files containing the implementation information for the given M1 object.
     *
     * @param rbo The given M1 object.
     */
	public Collection resolveFilesM1(IConnection connection, RefObject rbo)
	throws BaseException, BaseRuntimeException {
		Collection col = null;
		Iterator i = iteratorForConnection(connection, 1);
		while(i.hasNext()) {
			PersistenceJar pfs = (PersistenceJar)i.next();

			Collection c = pfs.resolveFilesM1(connection, rbo);
			if(c != null && c.size() > 0) {
				if(col == null)
					col = new LinkedList();
				col.addAll(c);
			}
		}
		return col;
	}

    /**
     * Retrieve the files containing the implementation information for the given M2 element.
     *
     * @param modelElement The given M2 element.
     */
	public Collection resolveFilesM2(IConnection connection, ModelElement modelElement)
	throws BaseException, BaseRuntimeException {
		Collection col = null;
		Iterator i = iteratorForConnection(connection, 2);
		while(i.hasNext()) {
			PersistenceJar pfs = (PersistenceJar)i.next();

			Collection c = pfs.resolveFilesM2(connection, modelElement);
			if(c != null && c.size() > 0) {
				if(col == null)
					col = new LinkedList();
				col.addAll(c);
			}
		}
		return col;
	}

    /**
     * Returns the M2 element with the given qualified name.
     * @param qualifiedName Qualified name of the element.
     */
	public ModelElement resolveQualifiedNameM2(IConnection connection, List qualifiedName) throws BaseException, BaseRuntimeException 
	{
		ModelElement me = null;
		Iterator i = iteratorForConnection(connection, 2);
		while(i.hasNext() && me == null)
		{
			PersistenceJar pfs = (PersistenceJar)i.next();

			// An exception from one jar is swallowed and the search moves on to the next jar. The
			// method therefore returns null instead of throwing when no jar resolves the name.
			try
			{
				ModelElement me_ = pfs.resolveQualifiedNameM2(connection, qualifiedName);
				if(me_ != null)
					me = me_;
			}
			catch(BaseException e)
			{
				me = null;
			}
			catch(BaseRuntimeException e)
			{
				me = null;
			}
		}
		return me;
	}

    /**
     * Read the attributes of the given objects on layer M1.
     * @param mofIdsOrObjects Objects or MOFIDs, which attributes are to be read.
     */
	public Collection selectM1(IConnection connection, Collection mofIdsOrObjects, boolean forUpdate)
	throws BaseException, BaseRuntimeException {
		Collection col = null;
		Iterator i = iteratorForConnection(connection, 1);
		while(i.hasNext()) {
			PersistenceJar pfs = (PersistenceJar)i.next();

			Collection c = pfs.selectM1(connection, mofIdsOrObjects, forUpdate);
			if(c != null && c.size() > 0) {
				if(col == null)
					col = new LinkedList();
				col.addAll(c);
			}
		}
		return col;
	}

    /**
     * Read the attributes of all the objects of the given classifier on layer M1.
     * @param qualifiedName Qualified name of the classifier.
     */
	public Collection selectM1AllOfClass(IConnection connection, List qualifiedName)
	throws BaseException, BaseRuntimeException {
		Collection col = null;
		Iterator i = iteratorForConnection(connection, 1);
		while(i.hasNext()) {
			PersistenceJar pfs = (PersistenceJar)i.next();

			Collection c = pfs.selectM1AllOfClass(connection, qualifiedName);
			if(c != null && c.size() > 0) {
				if(col == null)
					col = new LinkedList();
				col.addAll(c);
			}
		}
		return col;
	}

    /**
     * Read the instance infos of all the instances of the given M1 type.
     * @param qualifiedName Qualified name of the classifier.
     * @param pattern Object name pattern.
     * @return Collected instance infos of all jars.
     */
	public ListInstanceInfo selectM1InstanceInfos(IConnection connection, List qualifiedName, String pattern)
	throws BaseException, BaseRuntimeException 
	{
		// Unlike the other selects, this always returns a non-null, possibly empty,
		// ListInstanceInfo.
		ListInstanceInfo col = new ListInstanceInfo();
		Iterator i = iteratorForConnection(connection, 1);
		while(i.hasNext()) 
		{
			PersistenceJar pfs = (PersistenceJar)i.next();
			
			Collection c = pfs.selectM1InstanceInfos(connection, qualifiedName, pattern);
			if(c != null && c.size() > 0) 
			{
				col.addAll(c);
			}
		}
		return col;
	}

	public Collection selectM1All(IConnection connection)
	throws BaseException, BaseRuntimeException {
		Collection col = null;
		Iterator i = iteratorForConnection(connection, 1);
		while(i.hasNext()) {
			PersistenceJar pfs = (PersistenceJar)i.next();

			Collection c = pfs.selectM1All(connection);
			if(c != null && c.size() > 0) {
				if(col == null)
					col = new LinkedList();
				col.addAll(c);
			}
		}
		return col;
	}

    /**
     * Read the association information of the given start object on layer M1.
     * @param associationId Id of the start association.
     * @param mofId Id of the given object.
     */
	public AssociationsOfObject selectM1Assoc(IConnection connection, String associationId, String mofId)
	throws BaseException, BaseRuntimeException {
		AssociationsOfObject aoo = null;
		Iterator i = iteratorForConnection(connection, 1);
		while(i.hasNext() && aoo == null) {
			PersistenceJar pfs = (PersistenceJar)i.next();

			AssociationsOfObject a = pfs.selectM1Assoc(connection, associationId, mofId);
			if(a != null)
				aoo = a;
		}
		return aoo;
	}

    /**
     * Read the attributes of the given objects on layer M2.
     *
     * @param mofIdsOrModelElements Model elements or MOFIDs, which attributes are to be read.
     */
	public Collection selectM2(IConnection connection, Collection mofIdsOrModelElements, boolean forUpdate)
	throws BaseException, BaseRuntimeException {
		Collection col = null;
		Iterator i = iteratorForConnection(connection, 2);
		while(i.hasNext()) {
			PersistenceJar pfs = (PersistenceJar)i.next();

			Collection c = pfs.selectM2(connection, mofIdsOrModelElements, forUpdate);
			if(c != null && c.size() > 0) {
				if(col == null)
					col = new LinkedList();
				col.addAll(c);
			}
		}
		return col;
	}

    /**
     * Read the attributes of all the objects of the given classifier on layer M2.
     * @param qualifiedName Qualified name of the classifier.
     */
	public Collection selectM2AllOfClass(IConnection connection, List qualifiedName)
	throws BaseException, BaseRuntimeException 
	{
		Collection col = null;
		Iterator i = iteratorForConnection(connection, 2);
		while(i.hasNext()) 
		{
			PersistenceJar pfs = (PersistenceJar)i.next();

			Collection c = pfs.selectM2AllOfClass(connection, qualifiedName);
			if(c != null && c.size() > 0) 
			{
				if(col == null)
					col = new LinkedList();
				col.addAll(c);
			}
		}
		return col;
	}

	public Collection selectM2All(IConnection connection)
	throws BaseException, BaseRuntimeException {
		Collection col = null;
		Iterator i = iteratorForConnection(connection, 2);
		while(i.hasNext()) {
			PersistenceJar pfs = (PersistenceJar)i.next();

			Collection c = pfs.selectM2All(connection);
			if(c != null && c.size() > 0) {
				if(col == null)
					col = new LinkedList();
				col.addAll(c);
			}
		}
		return col;
	}

    /**
     * Read the association information of the given start object on layer M2.
     * @param associationId Id of the start association.
     * @param mofId Id of the given object.
     */
	public AssociationsOfObject selectM2Assoc(IConnection connection, String associationId, String mofId)
	throws BaseException, BaseRuntimeException {
		AssociationsOfObject aoo = null;
		Iterator i = iteratorForConnection(connection, 2);
		while(i.hasNext() && aoo == null) {
			PersistenceJar pfs = (PersistenceJar)i.next();

			AssociationsOfObject a = pfs.selectM2Assoc(connection, associationId, mofId);
			if(a != null)
				aoo = a;
		}
		return aoo;
	}

    /**
     * Returns the top level packages for layer M2.
     */
	public Collection selectM2TopLevelPackages(IConnection connection)
	throws BaseException, BaseRuntimeException {
		Collection col = null;
		Iterator i = iteratorForConnection(connection, 2);
		while(i.hasNext()) {
			PersistenceJar pfs = (PersistenceJar)i.next();

			Collection c = pfs.selectM2TopLevelPackages(connection);
			if(c != null && c.size() > 0) {
				if(col == null)
					col = new LinkedList();
				col.addAll(c);
			}
		}
		return col;
	}

    /**
     * The method can be used to start a transaction.
     */
	public boolean transactionBegin(IConnection connection)
	throws BaseException, BaseRuntimeException {
		boolean flag = true;
		Iterator i = iteratorForConnection(connection, -1);
		while(i.hasNext()) {
			PersistenceJar pfs = (PersistenceJar)i.next();

			if(!pfs.transactionBegin(connection)) {
				flag = false;
			}
		}
		return flag;
	}

    /**
     * The method can be used to commit a transaction.
     */
	public boolean transactionCommit(IConnection connection)
	throws BaseException, BaseRuntimeException {
		boolean flag = true;
		Iterator i = iteratorForConnection(connection, -1);
		while(i.hasNext()) {
			PersistenceJar pfs = (PersistenceJar)i.next();

			if(!pfs.transactionCommit(connection)) {
				flag = false;
			}
		}
		return flag;
	}

    /**
     * The method can be used to abort a transaction.
     */
	public boolean transactionRollback(IConnection connection)
	throws BaseException, BaseRuntimeException {
		boolean flag = true;
		Iterator i = iteratorForConnection(connection, -1);
		while(i.hasNext()) {
			PersistenceJar pfs = (PersistenceJar)i.next();

			if(!pfs.transactionRollback(connection)) {
				flag = false;
			}
		}
		return flag;
	}

	public boolean writeHierarchyM0(IConnection connection, Hierarchy hierarchy)
	throws BaseException, BaseRuntimeException {
		boolean res = true;
		Iterator i = iteratorForConnection(connection, 1);
		while(i.hasNext()) {
			PersistenceJar pfs = (PersistenceJar)i.next();

			if(!pfs.writeHierarchyM0(connection, hierarchy))
				res = false;
		}
		return res;
	}

	public boolean writeHierarchyM1(IConnection connection, Hierarchy hierarchy)
	throws BaseException, BaseRuntimeException {
		boolean res = true;
		Iterator i = iteratorForConnection(connection, 1);
		while(i.hasNext()) {
			PersistenceJar pfs = (PersistenceJar)i.next();
			if(!pfs.writeHierarchyM1(connection, hierarchy))
				res = false;
		}
		return res;
	}

	/**
	 * Returns the workspace attribute descriptions of all jar persistences.
	 */
	public Collection getWorkspaceAttributeDescriptions() {
		Collection col = new LinkedList();
		Iterator i = pcs.iterator();
		while(i.hasNext()) {
			IPersistence pc = (IPersistence)i.next();
			Collection c = pc.getWorkspaceAttributeDescriptions();
			if(c != null && c.size() > 0) {
				col.addAll(c);
			}
		}
		return col;
	}

	public boolean checkPersistence(IConnection connection) {
		boolean flag = true;
		Iterator i = pcs.iterator();
		// The loop stops at the first jar that fails the check, so later jars are not checked.
		// repairPersistence stops in the same way. An empty jar list yields true.
		while(i.hasNext() && flag) {
			IPersistence pc = (IPersistence)i.next();
			flag = pc.checkPersistence(connection);
		}
		return flag;
	}

	public boolean repairPersistence(IConnection connection) {
		boolean flag = true;
		Iterator i = pcs.iterator();
		while(i.hasNext() && flag) {
			IPersistence pc = (IPersistence)i.next();
			flag = pc.repairPersistence(connection);
		}
		return flag;
	}
 
	public boolean registerWorkspace(Workspace workspace, int mofLayer) {
		String path = workspace.getPath();
		// The path is not added to classPaths, so registering the same workspace again creates
		// another PersistenceJar for it. The result is always true.
		if(path != null && !classPaths.contains(path))
		{
			PersistenceJar pj = new PersistenceJar(repositoryServer, workspace.getPath());
			pcs.add(pj);
		}
		return true;
	}

	public void workspaceContentHasChanged(IConnection connection, Workspace workspace) {
		Iterator i = pcs.iterator();
		while(i.hasNext()) {
			IPersistence pc = (IPersistence)i.next();
			pc.workspaceContentHasChanged(connection, workspace);
		}
	}

	static Class persistenceJarMultiClass;
	/**
	 * Resolves the class for the static Location. A missing class is turned into
	 * NoClassDefFoundError, which makes class initialisation fail.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch(ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
