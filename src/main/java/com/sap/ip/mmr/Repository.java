package com.sap.ip.mmr;

import com.sap.exception.BaseException;
import com.sap.ip.mmr.dbmemory.RepositoryDBMemory;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.AssociationsOfObject;
import com.sap.ip.mmr.foundation.FilterTypes;
import com.sap.ip.mmr.foundation.HashMapBidirectional;
import com.sap.ip.mmr.foundation.Hierarchy;
import com.sap.ip.mmr.foundation.MMRResourceAccessor;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.Instantiator;
import com.sap.ip.mmr.m1layer.TopLevelPackage;
import com.sap.ip.mmr.m2layer.Collector;
import com.sap.ip.mmr.m2layer.model.ModelPackageImpl;
import com.sap.ip.mmr.persistence.Workspace;
import com.sap.ip.mmr.search.QueryFilters;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.jmi.model.ModelElement;
import javax.jmi.model.ModelPackage;
import javax.jmi.model.MofPackage;
import javax.jmi.model.NameNotResolvedException;
import javax.jmi.model.Namespace;
import javax.jmi.model.TypedElement;
import javax.jmi.reflect.RefAssociation;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.RefStruct;
import javax.jmi.reflect.TypeMismatchException;
import javax.jmi.xmi.MalformedXMIException;
import javax.jmi.xmi.XmiReader;
import javax.jmi.xmi.XmiWriter;

/**
 * Implements the interface <code>IRepository</code>. Gives access to the
 * objects of the layers M1, M2 and M3.
 */
public class Repository implements IRepository {
	
	// Features of Repository

	// Name of the MOF packages
	public static final String MOF_PACKAGE_M3_ROOT = "MOF_PACKAGE_M3_ROOT";
	public static final String MOF_PACKAGE_M2_ROOT = "MOF_PACKAGE_M2_ROOT";
	public static final String MOF_PACKAGE_M1_ROOT = "MOF_PACKAGE_M1_ROOT";

	// Configuration stuff
	public static final Category category =
		Category.getCategory(Category.APPLICATIONS, "/MMR");
	protected static final Location location =
		Utilities.getUtilities().getLocation(Repository.class);

	/**
	 * Registry of repositories keyed by connection id, shared by all instances; it is filled only
	 * by createInstance for a non-null connection and emptied per entry by finalizer, so a
	 * repository built with a null connection is never registered.
	 */
	private static Map connections = new HashMap();

	private IConnection connection = null;
	private IRepositoryServer repositoryServer = null;
	private RepositoryDBMemory repDBmem = null; // access to the database

	// Top level packages of the layers M1, M2 and M3
	private RefPackage packageTopLevel = null;
	private ModelPackageImpl modelPackageM2 = null;
	private ModelPackageImpl modelPackageM3 = null;

	// IDs of the root packages on layer M2 and M1
	private String mofPackageRootM2ID = null;
	private String mofPackageRootM1ID = null;

	// Content of root package in M2 read?
	private boolean contentsOfRootPackageRead = false;

	// Mapping M1-Objects from MofId to QualifiedName
	private static HashMapBidirectional mofIdsQnM1 =
		new HashMapBidirectional();

	// Association containers of the MOF layers
	private AssociationsContainer associationsContainerM1 = null;
	private AssociationsContainer associationsContainerM2 = null;
	private AssociationsContainer associationsContainerM3 = null;

	/**
	 * The method createInstance creates an instance of <code>Repository</code>.
	 * In the case that a Repository with the specified connection has been
	 * created, the object will be registered and can be requested.
	 *
	 * @param   connection connection to database ; null indicates default connection
	 * @return  new instance of <code>Repository</code>
	 */
	public static IRepository createInstance(IConnection connection) {
		// The constructor only stores the connection and adjusts logging; the database access
		// layer is created lazily on first use.
		IRepository rep = new Repository(connection);
		// Registering replaces any earlier repository with the same connection id, so only the
		// latest one is returned by getInstance.
		if (connection != null) {
			connections.put(connection.getConnectionId(), rep);
		}
		return rep;
	}

	/**
	 * Returns the repository registered for the connection id, or creates and registers one. A
	 * null connection never hits the registry, so every call with null yields a new, unregistered
	 * repository.
	 */
	public static IRepository getInstance(IConnection connection) {
		IRepository rep = null;
		if (connection != null) {
			rep = (IRepository) connections.get(connection.getConnectionId());	
		}
		
		if (rep == null) {
			rep = createInstance(connection);
		}
		return rep;
	}
		
	/**
	 * Provide category for MMR.
	 *
	 * @return Category	Category object for MMR 
	 */
	public static Category getCategory() {
		return category;
	}

	/**
	 * Writes an exception and its stack trace to the MMR category.
	 *
	 * @param method 	Name of the calling method
	 * @param e 		Exception to be written
	 */
	public static void writeExceptionToCategory(
		String method,
		Exception e) {
		// Two entries are written: first the exception text, then the full stack trace captured
		// through an in-memory print stream.
		category.errorT(
			location,
			method,
			e.toString());
		// print stacktrace of exception
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		PrintStream ps = new PrintStream(baos);
		e.printStackTrace(ps);
		category.errorT(
			location,
			method,
			baos.toString());
	}

	/**
	 * Constructor.
	 *
	 * @param connection 	Connection to database
	 */
	private Repository(IConnection connection) {
		final String method = "Repository(IConnection connection)";
		location.entering(method);

		this.connection = connection;

		// Only a real connection reconfigures logging: all logs are removed from the shared
		// category, severity is set to 400 on both category and location, and the connection's own
		// log, if any, becomes the target. Because category and location are static, this affects
		// every repository in the process.
		if (connection != null) {
			category.removeLogs();
			category.setEffectiveSeverity(400);
			location.setEffectiveSeverity(400);
			Log log = connection.getConnectionSpec().getLog();

			if (log != null) {
				getCategory().addLog(log);
			}
		}

		location.exiting(method);
	}

	/**
	 * Provide class RepositoryDBMemory.
	 *
	 * @return RepositoryDBMemory	Return object that handles the database-access
	 */
	private RepositoryDBMemory getRepositoryDBMemory() {

		// Lazily created on first access and reset by finalizer, so a call after finalizer builds
		// a fresh instance with a null connection.
		if (repDBmem == null) {
			repDBmem = new RepositoryDBMemory(this, getRepositoryServer(), connection);
		}
		return repDBmem;
	}

	/**
	 * Deletes all M1 objects from the database.
	 */
	public void deleteAllM1() {
		// The cached M1 top level package and root id are cleared before the rows are deleted, so
		// the next getTopLevelPackageM1 builds a new package.
		packageTopLevel = null;
		mofPackageRootM1ID = null;
		getRepositoryDBMemory().deleteAllM1();
	}

	/**
	 * Deletes all M2 objects from the database.
	 */
	public void deleteAllM2() {
		// Reset class variables
		modelPackageM2 = null;
		// Only the M2 package and root id are reset; modelPackageM3 and the association containers
		// keep their state.
		mofPackageRootM2ID = null;
		getRepositoryDBMemory().deleteAllM2();
	}

	/**
	 * Provides top level package at M2 layer.
	 *
	 * @return ModelPackage	Top level package
	 */
	public ModelPackage getTopLevelPackageM2() {

		// Cached per repository; deleteAllM2 and finalizer reset it so it is rebuilt on the next
		// call.
		if (modelPackageM2 == null) {
			modelPackageM2 = new ModelPackageImpl(this);
		}
		return modelPackageM2;
	}

	/**
	 * Provides top level package at M3 layer.
	 *
	 * @return ModelPackage	Top level package
	 */
	public ModelPackage getTopLevelPackageM3() {
		// Unlike the M2 package, this cache is not reset by deleteAllM2 or finalizer.
		if (modelPackageM3 == null) {
			modelPackageM3 = new com.sap.ip.mmr.m3layer.model.ModelPackageImpl(this);
		}
		return modelPackageM3;
	}

	/**
	 * Returns the object that represents the outermost instance package.
	 *
	 * @return RefPackage	outermost package in M1
	 */
	public RefPackage getTopLevelPackageM1() {

		// The new package is told its repository right after creation so it can reach the database
		// layer from its first use.
		if (packageTopLevel == null) {
			packageTopLevel = new TopLevelPackage(this);
			((TopLevelPackage)packageTopLevel).set___Repository(this);
		}

		return packageTopLevel;
	}

	/**
	 * Provide top level package for MOF at layer M2. selectMofPackageRootM2
	 * reads the instance from the database.
	 *
	 * @return MofPackage	Top level package for MOF
	 */
	public MofPackage getMofPackageRootM2() {
		// Delegates every call to the database layer; no result is cached here.
		return getRepositoryDBMemory().selectMofPackageRootM2();
	}

	/**
	 * Inserts M1 into database.
	 *
	 * @param objects 	Collection of the define Objects that shall be saved in a database
	 * @return Collection	Collection of the objects could not be inserted
	 */
	public Collection insertM1(Collection objects) {

		final String method = "insertM1(Collection objects)";
		Collection colFailed = null; // Collection of objects
		 
		// A null input skips the database call and returns null, which callers cannot tell apart
		// from "nothing failed".
		if (objects != null) {
			colFailed = getRepositoryDBMemory().insertM1(objects);
		}
		// A non-null result means some objects were not inserted; the message carries their count,
		// e.g. 3 failures log 3.
		if (colFailed != null) {
			category.errorT(
				location,
				method,
				MMRResourceAccessor.getInstance().getMessageText(
					connection,
					"0010"),
				new Object[] { new Integer(colFailed.size())});
			return colFailed;
		}

		return colFailed;
	}

	// ------------------------------------------------------
	// Insert M2

	/**
	 * Inserts M2 into database.
	 *
	 * @param modelElements		Collection of the define Objects that shall be saved in a database
	 * @return Collection		Collection of the objects could not be inserted
	 */

	public Collection insertM2(Collection modelElements) {

		final String method = "insertM2(Collection modelElements)";
		Collection colFailed = null;

		// Unlike insertM1, a null collection is passed on to the database layer unchecked.
		colFailed =
			getRepositoryDBMemory().insertM2(modelElements);

		if (colFailed != null) {
			category.errorT(
				location,
				method,
				MMRResourceAccessor.getInstance().getMessageText(
					connection,
					"0011"),
				new Object[] { new Integer(colFailed.size())});
		}
		return colFailed;
	}

	// ------------------------------------------------------

	/**
	 * Adds a model element, its contents and its type to the given set.
	 *
	 * @param modelElement		ModelElement to be added
	 * @param newMEs	Set of the collected ModelElements
	 */

	protected void addContent(ModelElement modelElement, Set newMEs) {

		// The set doubles as a visited marker, so cyclic containment or type references end the
		// recursion instead of looping.
		if (modelElement == null)
			return;
		if (newMEs.contains(modelElement))
			return;
		newMEs.add(modelElement);

		// An element can be both a Namespace and a TypedElement; both its contents and its type
		// are then added.
		if (modelElement instanceof Namespace) {
			Namespace ns = (Namespace) modelElement;

			Iterator iter = ns.getContents().iterator();

			while (iter.hasNext()) {
				ModelElement me = (ModelElement) iter.next();
				addContent(me, newMEs);
			}
		}
		if (modelElement instanceof TypedElement) {
			TypedElement te = (TypedElement) modelElement;
			addContent(te.getType(), newMEs);
		}
		return;
	}

	// ------------------------------------------------------

	/**
	 * Deletes M2 from database.
	 *
	 * @param objects 						Collection of the defined Objects that shall be deleted from a database
	 * @param deleteContainedElements		Delete also the contained elements?
	 * @return Collection					Collection of the objects could not be deleted
	 */
	public Collection deleteM2(
		Collection objects,
		boolean deleteContainedElements) {

		Collection colFailed = null; // Collection of objects
		// A null input returns null without touching the database.
		if (objects != null) {
			colFailed =
				getRepositoryDBMemory().deleteM2(
					objects,
					deleteContainedElements);
		}
		return colFailed;
	}

	/**
	 * Selects M2 from database.
	 *
	 * @param mofId 			Identifies the ModelElement 
	 * @param forUpdate			Attribute forUpdate
	 * @return ModelElement		Selected ModelElement 
	 */
	public ModelElement selectM2(String mofId, boolean forUpdate) {

		ModelElement me =
			null;
		// Wraps the single id in a one-element list to reuse the collection variant.
		Collection mofIds = new ArrayList(1);
		mofIds.add(mofId);
		Collection colFound = selectM2(mofIds, forUpdate);
		if (colFound != null) {
		  Iterator iter = colFound.iterator();
		  // Takes the first non-null element of the result; null elements are skipped and null is
		  // returned if none remain.
		  while (iter.hasNext() && (me == null)) {
			me = (ModelElement) iter.next();
		  }
		}
		return me;
	}

	/**
	 * Selects M2 from database.
	 *
	 * @param mofIds 			Collection of the mofIds to be selected
	 * @param forUpdate			Attribute forUpdate
	 * @return Collection 		Collection of the selected objects
	 */
	public Collection selectM2(Collection mofIds, boolean forUpdate) {

		Collection col =
			null;
		// A null id collection returns null instead of an empty collection.
		if (mofIds == null)
			return null;
		col =
			getRepositoryDBMemory().selectM2(mofIds, forUpdate);
		return col;
	}

	/**
	 * Selects all M2 objects from database of a special class.
	 *
	 * @param qualifiedName	 Qualified name of the desired class
	 * @return Collection	 Objects of the relevant class
	 */
	public Collection selectM2AllOfClass(List qualifiedName) {
		Collection col = null;

		col =
			getRepositoryDBMemory().selectM2AllOfClass(qualifiedName);
		return col;
	}

	/**
	 * Selects M2 from database by name.
	 *
	 * @param mofPackage	MofPackage 
	 * @param name			Name of the Object 
	 * @param forUpdate		ForUpdate flag 
	 * @return ModelElement	ModelElement that was found in the package
	 */
	public ModelElement selectM2(
		MofPackage mofPackage,
		String name,
		boolean forUpdate) {

		final String method =
			"selectM2(MofPackage mofPackage,String name,boolean forUpdate";

		ModelElement me = null;
		try {
			// The mofPackage argument is not used; the name is always resolved from the M2 root
			// package.
			List list = Utilities.getUtilities().decodeQualifiedName(name);
			me = getMofPackageRootM2().resolveQualifiedName(list);
		} catch (NameNotResolvedException e) {

			category.errorT(
				location,
				method,
				MMRResourceAccessor.getInstance().getMessageText(
					connection,
					"0014"),
				new Object[] { name });
			// An unresolved name is logged and reported as null rather than thrown.
			me = null;
		}
		return me;
	}

	// ------------------------------------------------------

	/**
	 * Queries associations of an object defined by it's MofId
	 *
	 * @param mofId			MofId of the object 
	 * @param associationId	Name of the association 
	 * @param depth			Search depth
	 * @return List			List
	 */
	public List queryAssociationsM2(
		String mofId,
		String associationId,
		int depth) {

		// A null id yields an empty list, not null.
		if (mofId == null)
			return new LinkedList();

		// Perform the search on the database layer
		return getRepositoryDBMemory().queryAssociationsM2(
			mofId,
			associationId,
			depth);
	}
	// ------------------------------------------------------

	/**
	 * Reads M2 from XML file.
	 *
	 * @param stream 		Input stream of the file
	 * @param URI			URI of the content
	 * @param extent		Java package 
	 * @return Collection	Collection of the reading objects
	 * @throws IOException	I/O exception
	 * @throws MalformedXMIException	Wrong format
	 */
	public Collection read(
		InputStream stream,
		String URI,
		RefPackage extent)
		throws IOException, MalformedXMIException {
			
		final String method = "read(InputStream stream,String URI,javax.jmi.reflect.RefPackage extent))";
		
		// A null stream is logged and returns null; a null extent also returns null but without a
		// log entry.
		if (stream == null ) {
			category.errorT(location,
				method,
				MMRResourceAccessor.getInstance().getMessageText(connection,"0012"));
			return null;
		}

		// The reader is built before the extent check, so it exists even when no reading happens.
		XmiReader xmiReader = new com.sap.ip.mmr.xmi.XmiReader(this);
		Collection col =
			null;
		if (extent != null) {
			col =
				xmiReader.read(stream, enhanceURI(URI), extent);
		}
		return col;
	}

	/**
	 * Reads M2 from XML file.
	 *
	 * @param URI			URI of the content
	 * @param extent		Java package 
	 * @return Collection	Collection of the reading objects
	 * @throws IOException	I/O exception
	 * @throws MalformedXMIException	Wrong format
	 */
	public Collection read(String URI, RefPackage extent)
		throws IOException, MalformedXMIException {

		final String method = "read(String URI, javax.jmi.reflect.RefPackage extent)";

		XmiReader xmiReader = new com.sap.ip.mmr.xmi.XmiReader(this);

		// A null URI is logged and returns null; a null extent returns null silently.
		if (URI == null) {
			category.errorT(location,
				method,
				MMRResourceAccessor.getInstance().getMessageText(connection,"0013"));
			return null;
		}
		
		Collection col =
			null;
		if (extent != null) {
			col = xmiReader.read(enhanceURI(URI), extent);
		}
		return col;
	}

	// ------------------------------------------------------

	/**
	 * Writes M2 to a XML file.
	 *
	 * @param stream	Output stream
	 * @param extent	Java package 
	 * @param xmiVersion
	 * @throws IOException
	 */
	public void write(
		OutputStream stream,
		RefPackage extent,
		java.lang.String xmiVersion)
		throws IOException {

		XmiWriter xmiWriter =
			new com.sap.ip.mmr.xmi.XmiWriter(connection); 
		xmiWriter.write(stream, extent, xmiVersion);
	}

	/**
	 * Writes M2 to a XML file.
	 *
	 * @param stream	Output stream
	 * @param objects	Objects to be written 
	 * @param xmiVersion
	 * @throws IOException
	 */
	public void write(
		OutputStream stream,
		Collection objects,
		java.lang.String xmiVersion)
		throws IOException {

		XmiWriter xmiWriter =
			new com.sap.ip.mmr.xmi.XmiWriter(connection); 
		xmiWriter.write(stream, objects, xmiVersion);
	}

	/**
	 * Insert a leading file: before the path of the file describing the
	 * metamodel, unless the URI starts with http or jar.
	 *
	 * @param URI				Content URI
	 * @return String	URI with added file: 
	 */
	private String enhanceURI(String URI) {

		if (URI == null) {
			return null;
		} else {
			String uri = URI;
			// Prefixes "file:" unless the URI starts with http or jar, e.g. "/tmp/m.xmi" becomes
			// "file:/tmp/m.xmi" while "jar:x!/m.xmi" stays as is. The check is on the prefix only,
			// so "https:" and "jarfile" also stay unchanged.
			if (URI.indexOf("http") != 0 && URI.indexOf("jar") != 0)
				uri = "file:" + URI;
			return uri;
		}
	}

	// ------------------------------------------------------

	/**
	 * Create a MOF-ID for a MDD.
	 *
	 * @return String	MOF-ID
	 */
	public static java.lang.String createMofId() {

		// Keeps the first 32 characters of the GUID; the GUID must have at least 32 characters or
		// substring throws.
		return Utilities.getUtilities().getGUID().substring(0, 32);
	}

	// ------------------------------------------------------

	/**
	 * Starts a transaction.
	 *
	 * @param writeAccess	Write access allow
	 * @return boolean	True if the start of the transaction was succesfull
	 */
	public boolean beginTransaction(boolean writeAccess) {

		// Determine the root package of M2
		getMofPackageRootM2();
        
		return getRepositoryDBMemory().transactionBegin();
	}

	/**
	 * Finish a transaction.
	 *
	 * @param rollback	Transaction causes rollback 
	 * @return boolean	True if the finish of the transaction was succesful
	 */
	public boolean endTransaction(boolean rollback) {
		boolean flag = true;
		// The association caches of M1 and M2 follow the database outcome even when that outcome
		// failed; only the database result decides the return value. The M3 container is never
		// committed or rolled back here.
		if (rollback) {
			flag = getRepositoryDBMemory().rollback();
			if (associationsContainerM1 != null)
				associationsContainerM1.rollback();
			if (associationsContainerM2 != null)
				associationsContainerM2.rollback();
		} else {
			flag = getRepositoryDBMemory().commit();
			if (associationsContainerM1 != null)
				associationsContainerM1.commit();
			if (associationsContainerM2 != null)
				associationsContainerM2.commit();
		}

		return flag;
	}
	/**
	 * Finish a transaction with specific ModelElements.
	 *
	 * @param collection	Collection of M2 
	 * @param rollback	Transaction causes rollback 
	 * @return boolean  True if the finish of the transaction was succesful
	 */
	public boolean endTransaction(Collection collection, boolean rollback) {
		boolean flag = true;
		if (rollback) {
			Collection col = getRepositoryDBMemory().rollback(collection);
			// Any non-null collection from the database layer, even an empty one, counts as
			// failure.
			if(col != null)
				flag = false;
			if (associationsContainerM1 != null)
				associationsContainerM1.rollback();
			if (associationsContainerM2 != null)
				associationsContainerM2.rollback();
		} else {
			Collection col = getRepositoryDBMemory().commit(collection);
			if(col != null)
				flag = false;
			if (associationsContainerM1 != null)
				associationsContainerM1.commit();
			if (associationsContainerM2 != null)
				associationsContainerM2.commit();
		}

		return flag;
	}

	// ------------------------------------------------------

	/**
	 * Queries M2 ModelElements for selected objects by an association.
	 *
	 * @param elementSearch	 List of the searched objects 
	 * @param associationId	 Name of the association 
	 * @param filterTypes	 Type filters
	 * @param searchDepth	 Number of steps in the graph 
	 * @param sortResult	 Sort result flag 
	 * @param treeResult	 Tree result
	 * @return List			 List List of the Refs to the associated objects
	 */
	public List queryElementsM2(
		Collection elementSearch,
		String associationId,
		FilterTypes filterTypes,
		int searchDepth,
		boolean sortResult,
		Set treeResult) {

		Collector collector = new Collector(this);

		// The root package contents are loaded only on the first query of this repository; the
		// flag is never reset, not even by deleteAllM2 or finalizer.
		if (contentsOfRootPackageRead == false) {
			// The contents of the root package is read once with this method
			getMofPackageRootM2().getContents();
			contentsOfRootPackageRead = true;
		}

		return collector.queryElements(
			elementSearch,
			associationId,
			filterTypes,
			searchDepth,
			sortResult,
			treeResult);
	}

	/**
	 * Deletes M1 objects from database.
	 *
	 * @param objects 			Collection of the objects that shall be deleted
	 * @return Collection		Collection of the objects could not be deleted
	 */
	public Collection deleteM1(Collection objects) {

		Collection colFailed = null; // Collection of objects

		// A null input returns null without touching the database.
		if (objects != null) {
			colFailed = getRepositoryDBMemory().deleteM1(objects);
		}
		return colFailed;
	}

	/**
	 * Selects M1 objects from database.
	 *
	 * @param mofIdsOrObjects	Collection of M1 objects to be selected
	 * @param forUpdate			ForUpdate flag 
	 * @return Collection		Collection of the selected objects
	 */
	public Collection selectM1(Collection mofIdsOrObjects, boolean forUpdate) {

		Collection col =
			null;

		col = getRepositoryDBMemory().selectM1(mofIdsOrObjects, forUpdate);
		return col;
	}

	/**
	 * Selects M1 from database by MofId.
	 *
	 * @param mofId				Identifies the M1 object 
	 * @param forUpdate			ForUpdate flag 
	 * @return RefBaseObject	Selected Object
	 */
	public RefBaseObject selectM1(String mofId, boolean forUpdate) {

		// Wraps the single id in a one-element list to reuse the collection variant.
		List mofIds = new ArrayList(1);
		mofIds.add(mofId);
		Collection col = selectM1(mofIds, forUpdate);
		RefBaseObject ro = null;
		if (col != null) {
		  Iterator iter = col.iterator();
		  while (iter.hasNext() && (ro == null)) {
			// Every element is cast to RefObject, so a result of another RefBaseObject type would
			// throw ClassCastException.
			ro = (RefObject) iter.next();
		  }
		}
		return ro;
	}

	/**
	 * Selects M1 from database by name.
	 *
	 * @param type 				Type of the searched M1 object 
	 * @param args				Arguments of the type
	 * @param instantiators		Instantiators
	 * @param forUpdate			ForUpdate flag 
	 * @return IMMRObject		Selected M1 Object
	 */
	public IMMRObject selectM1ByName(
		java.lang.String type,
		java.util.List args,
		java.util.List instantiators,
		boolean forUpdate) {
		return getRepositoryDBMemory().selectM1ByName(
			type,
			args,
			instantiators,
			forUpdate);

	}

	/**
	 * Selects all M1 objects from database of a special class.
	 *
	 * @param qualifiedName	 Qualified name of the desired class
	 * @return Collection	 Objects of the relevant class
	 */
	public Collection selectM1AllOfClass(List qualifiedName) {

		Collection col =
			null;

		col =
			getRepositoryDBMemory().selectM1AllOfClass(qualifiedName);
		return col;
	}

	/**
	 * Selects an object of the given layer from database by MofId.
	 *
	 * @param mofLayer		Selected layer 
	 * @param mofId			Identifies the object 
	 * @param forUpdate		ForUpdate flag 
	 * @return RefBaseObject	Selected Object
	 */
	public RefBaseObject select(
		int mofLayer,
		String mofId,
		boolean forUpdate) {

		RefBaseObject ro = null;

		// Layer 0 gives null; any value other than 0, 1 or 2 is treated as M3.
		switch (mofLayer) {
		case 0 :
			break;
		case 1 :
			ro = selectM1(mofId, forUpdate);
			break;
		case 2 :
			ro = selectM2(mofId, forUpdate);
			break;
		default :
			ro = selectM3(mofId);
			break;
		}
		return ro;
	}
	/**
	 * Creates an instance of a concrete Java-Proxy-Class and sets its
	 * creation and change data.
	 *
	 * @param nameClass        qualified name of class
	 * @param args             arguments
	 * @param noMessage        passed on to the instantiator
	 * @return Object created interface
	 */
	public Object createInstanceM1(
		String nameClass,
		List args,
		boolean noMessage) {
		IMMRObject o = (IMMRObject) Instantiator.getInstantiator().createInstance(
			this,
			nameClass,
			args,
			noMessage);
		// The creator and last changer are both set to the connection user, and both times are
		// read separately, so they can differ slightly. A null connection throws
		// NullPointerException here.
		o.set___CreatedBy(getConnection().getConnectionSpec().getUserName());
		o.set___CreatedAt(
			Utilities.getUtilities().getTimeSAPInternalFormat());
		o.set___LastChangedBy(getConnection().getConnectionSpec().getUserName());
		o.set___LastChangedAt(
			Utilities.getUtilities().getTimeSAPInternalFormat());
		o.set___Repository(this);
		// New objects start in STATE_NEW and bound to this repository.
		o.set___State(StateEnum.STATE_NEW);
		return o;
	}


	/**
	 * Closes the repository
	 *
	 */
	public void finalizer() {

		final String method = "finalizer()";
		
		// Remove the log of the connection from the category
		if (connection != null) {

			// A failure while removing the connection log is logged but does not stop the
			// shutdown.
			try {
				category.removeLog(connection.getConnectionSpec().getLog());	
			} catch (Exception e) {
				if (e instanceof BaseException)
					((BaseException) e).log();
				else
				category.error(
					location,
					method,
					MMRResourceAccessor.getInstance().getMessageText(
						"0003"),
					new Object[] { e.toString()});
			}

		}		

		// The database layer is finalized before the registry entry is removed and the connection
		// reference dropped.
		getRepositoryDBMemory().finalizer();
		if (connection != null && connections.get(connection.getConnectionId()) == this) {
			connections.remove(connection.getConnectionId());
		}
		connection = null;
		// set the rest to null
		repositoryServer = null;
		repDBmem = null;
		packageTopLevel = null;
		modelPackageM2 = null;
		mofPackageRootM2ID = null;
		// modelPackageM3, the association containers and contentsOfRootPackageRead are not reset
		// here.
		mofPackageRootM1ID = null;

		// Mapping M1-Objects from MofId to QualifiedName
		mofIdsQnM1.clear();

	}

	/**
	 * Selects M3 object from database by MofId.
	 *
	 * @param mofId			Identifies the model 
	 * @return RefObject	Selected M3 object
	 */
	public RefObject selectM3(String mofId) {
		return getRepositoryDBMemory().selectM3(mofId);
	}

	/**
	 * Selects the associated objects by mofId.
	 *
	 * @param mofLayer			Selected layer 
	 * @param associationId		Identifies the association 
	 * @param mofId				Identifies the mof object 
	 * @return AssociationsOfObject		Returns the Set of the AssociationInfo
	 */
	public AssociationsOfObject selectAssoc(
		int mofLayer,
		String associationId,
		String mofId) {
		final String method =
			"AssociationsOfObject selectAssoc(int mofLayer,String associationId,String mofId)";

		AssociationsOfObject aoo = null;

		// Unlike select and selectByName, only 1, 2 and 3 are valid here; anything else is logged
		// and returns null.
		switch (mofLayer) {
		case 1 :
			aoo = selectM1Assoc(associationId, mofId);
			break;
		case 2 :
			aoo = selectM2Assoc(associationId, mofId);
			break;
		case 3 :
			aoo = selectM3Assoc(associationId, mofId);
			break;
		default :
			{
				category.errorT(location,
					method,
					MMRResourceAccessor.getInstance().getMessageText(connection,"0020"),
					new Object[] { new Integer(mofLayer)});
			};
		}
		return aoo;

	}

	/**
	 * Returns the objects that are associated with the object at the other end of the association
	 *
	 * @param associationId		Identifies the association 
	 * @param mofId				Identifies the M3 object 
	 * @return AssociationsOfObject 
	 */
	public AssociationsOfObject selectM3Assoc(
		String associationId,
		String mofId) {
		return getRepositoryDBMemory().selectM3Assoc(associationId, mofId);
	}

	/**
	 * Here the objects that are associated with the object at the other end of the association. 
	 *
	 * @param associationId		Identifies the association 
	 * @param mofId				Identifies the M2 object 
	 * @return AssociationsOfObject
	 */
	public AssociationsOfObject selectM2Assoc(
		String associationId,
		String mofId) {

		return getRepositoryDBMemory().selectM2Assoc(associationId, mofId);
	}

	/**
	 * Here the objects that are associated with the object at the other end of the association. 
	 * 
	 * @param associationId		Identifies the association 
	 * @param mofId				Identifies the M1 object 
	 * @return AssociationsOfObject
	 */
	public AssociationsOfObject selectM1Assoc(
		String associationId,
		String mofId) {
		return getRepositoryDBMemory().selectM1Assoc(associationId, mofId);
	}

	/**
	 * Here some information about a specific object is returned.
	 *
	 * @param mofLayer				Selected layer 
	 * @param qualifiedName			Qualified name of the object 
	 * @param forUpdate				ForUpdate flag 
	 * @return RefBaseObject		Selected object
	 */
	public RefBaseObject selectByName(
		int mofLayer,
		String qualifiedName,
		boolean forUpdate) {

		final String method =
			"selectByName(int mofLayer,String qualifiedName,boolean forUpdate)";

		RefBaseObject ro = null;

		// Lookup by name is not supported on M1: layer 1 logs a message and returns null. Layer 0
		// gives null and any value above 2 is treated as M3.
		switch (mofLayer) {
		case 0 :
			break;
		case 1 :
			{
				category.errorT(
					location,
					method,
					MMRResourceAccessor.getInstance().getMessageText(
						connection,
						"0001"));
				ro = null;
				break;
			}
		case 2 :
			ro = selectM2ByName(qualifiedName, forUpdate);
			break;
		case 3 :
			ro = selectM3ByName(qualifiedName);
			break;
		default :
			ro = selectM3ByName(qualifiedName);
			break;
		}
		return ro;
	}

	/**
	 * Here some information about a specific object is returned.
	 *
	 * @param qualifiedName			Qualified name of the object 
	 * @param forUpdate				ForUpdate flag 
	 * @return ModelElement		Selected ModelElement
	 */
	public ModelElement selectM2ByName(
		String qualifiedName,
		boolean forUpdate) {

		ModelElement me = getRepositoryDBMemory().selectM2ByName(qualifiedName, forUpdate);

		return me;
	}

	/**
	 * Here some information about a specific object is returned.
	 *
	 * @param qualifiedName			Qualified name of the object 
	 * @return RefObject		Selected Object
	 */
	public RefObject selectM3ByName(String qualifiedName) {

		return getRepositoryDBMemory().selectM3ByName(qualifiedName);
	}

	/**
	 * Provides Repository-Methods.
	 * 
	 * @return IRepositoryServer		Methods of IRepositoryServer
	 */
	public IRepositoryServer getRepositoryServer() {
		// Fetched once from the process-wide server and then cached until finalizer.
		if (repositoryServer == null ) {
		     repositoryServer =
			 RepositoryServer.getRepositoryServer();
		}
		return repositoryServer;
	}

	// ------------------------------------------------------

	/**
	 * Gets all the Workspaces available for M1 to which I have access.
	 *
	 * @return List 					List of all the available Workspaces
	 */
	public List getWorkspacesAvailableM1() {
		return getRepositoryServer().getWorkspacesAvailableM1(connection);
	}

	/**
	 * Returns all the Workspaces available for M2 to which I have access.
	 *
	 * @return List 					List of all the available Workspaces
	 */
	public List getWorkspacesAvailableM2() {
		return getRepositoryServer().getWorkspacesAvailableM2(connection);
	}

	// ------------------------------------------------------

	/**
	 * Queries M2 ModelElements for a selected objects and filters of types or subtypes.
	 *
	 * @param qualifiedNameOfType	Qualified name of the searched type
	 * @param filters				Filters		
	 * @param includeSubTypes		Include subtypes flag
	 * @return List					List of the objects found by filter
	 */
	public List queryM2(
		List qualifiedNameOfType,
		QueryFilters filters,
		boolean includeSubTypes) {
		List l;
		l =
			getRepositoryDBMemory().queryM2(
				qualifiedNameOfType,
				filters,
				includeSubTypes);
		return l;
	}

	/**
	 * Queries M1 for a selected objects.
	 *
	 * @param qualifiedNameOfType	Qualified name of the searched type
	 * @param filters				Filters		
	 * @param includeSubTypes		Include subtypes flag
	 * @return List					List of the objects found by filter
	 */
	public List queryM1(
		List qualifiedNameOfType,
		QueryFilters filters,
		boolean includeSubTypes) {
		List l;
		l =
			getRepositoryDBMemory().queryM1(
				qualifiedNameOfType,
				filters,
				includeSubTypes);
		return l;
	}

	// ------------------------------------------------------

	/**
	 * Creates a new Hierarchy.
	 *
	 * @param  mofLayer 				MOF layer
	 * @param name						Name of the Hierarchy
	 * @return Hierarchy				Created Hierarchy or null
	 */
	public Hierarchy createHierarchy(int mofLayer, String name) {
		Hierarchy h;
		h = getRepositoryDBMemory().createHierarchy(mofLayer, name);
		// The hierarchy from the database layer is bound to this repository before it is returned;
		// null is passed through.
		if (h != null)
			h.setRepository(this);
		return h;
	}

	/**
	 * Returns the Hierarchy with the given MofId.
	 *
	 * @param mofLayer					MOF layer
	 * @param mofId						MOF Id of the Hierarchy
	 * @return Hierarchy				Hierarchy found or null
	 */
	public Hierarchy getHierarchy(int mofLayer, String mofId) {
		Hierarchy h;

		h = getRepositoryDBMemory().getHierarchy(mofLayer, mofId);
		if (h != null)
			h.setRepository(this);
		return h;
	}

	/**
	 * Returns the Hierarchy with the given name.
	 *
	 * @param  mofLayer					MOF layer               
	 * @param  name						Title of the hierarchy
	 * @return Hierarchy				Hierarchy found or null
	 */
	public Hierarchy getHierarchyByName(int mofLayer, String name) {
		Hierarchy h;
		h = getRepositoryDBMemory().getHierarchyByName(mofLayer, name);
		if (h != null)
			h.setRepository(this);
		return h;
	}

	/** 
	 * Find out the files of a ModelElement in M2. 
	 * @param modelElement    ModelElement, for which the files
	 * should be searched.    
	 * @return Collection     Collection of the files
	 */
	public Collection resolveFilesM2(ModelElement modelElement) {
		return getRepositoryDBMemory().resolveFilesM2(modelElement);
	}

	// ------------------------------------------------------

	/** 
	 * Like resolveFilesM2, but for objects in M1.
	 *
	 * @param ro	  				User Object, for which the files should be searched
	 * @return Collection			Collection of the files
	 */
	public Collection resolveFilesM1(RefObject ro) {
		return getRepositoryDBMemory().resolveFilesM1(ro);
	}

	/**
	 * Provide connection open to database.
	 *
	 * @return IConnection				Connection to database
	 */
	public IConnection getConnection() {

		return connection;
	}

	// ----------------------------------------------------------

	/**
	 * Resolves a qualified name on layer M2.
	 *
	 * @param qualifiedName	  	 Qualified name of the model element
	 * @return ModelElement		 Selected model element
	 */

	public ModelElement resolveQualifiedNameM2(List qualifiedName) {
		return getRepositoryDBMemory().resolveQualifiedNameM2(qualifiedName);
	}

	/**
	 * Selects the top level packages of layer M2.
	 *
	 * @return Collection		 Package of the top level packages
	 */
	public Collection selectM2TopLevelPackages()	{

		Collection col =
			null;

		col = getRepositoryDBMemory().selectM2TopLevelPackages();
		return col;
	}

	// -------------------------------------------------------------

	/**
	 * Runs a task.
	 *
	 * @param classNameOfTask	Class name of the task to run
	 * @param properties 		Properties value of the task
	 * @return boolean	 		Success status of the operation
	 */

	public boolean runTask(String classNameOfTask, Map properties)	{
		return getRepositoryDBMemory().runTask(classNameOfTask, properties);
	}

	// ------------------------------------------------------

	/**
	 * isNewInstance:
	 * Performance Tuning, to minimize Database access. 
	 *
	 * @param mofLayer		MOF Layer
	 * @param mofId			MOF object Id
	 * @return status		Returns Flag true if the state of the object is new
	 */
	public boolean isNewInstance(int mofLayer, String mofId) {
		return getRepositoryDBMemory().isNewInstance(mofLayer, mofId);
	}

	// ------------------------------------------------------

	/**
	 * Returns the RefPackage-Object, which is represented by the Qualified Name 
	 * specified.
	 *
	 * @param packageName	  	 Qualified name of the stored package
	 * @return RefPackage		 Package found 
	 */
	public RefPackage refPackageM1(String packageName) {
		return getRepositoryDBMemory().refPackageM1(packageName);
	}

	/**
	 * Returns the RefAssociation-Object, which is represented by the Qualified Name 
	 * specified.
	 *
	 * @param associationName	 Qualified name of the stored association
	 * @return RefAssociation	 Association found 
	 */
	public RefAssociation refAssociationM1(String associationName) {
		return getRepositoryDBMemory().refAssociationM1(associationName);
	}	
	
	
	/**
	 * Returns the RefClass-Object, which is represented by the Qualified Name 
	 * specified.
	 *
	 * @param typeName	  	 Qualified name of the stored class
	 * @return RefClass		 Class found 
	 */
	public RefClass refClassM1(String typeName) {
		return getRepositoryDBMemory().refClassM1(typeName);
	}	
	
	
	/**
	 * Create structure instance. The type of the structure is specified by
	 * the structure name and the fields of the structure are given in a list.
	 * 
	 * @param structureName
	 * @param args
	 * @return
	 */	
	
	public RefStruct refCreateStructM1(
		String structureName,
		List args) throws TypeMismatchException{
		return getRepositoryDBMemory().refCreateStructM1(structureName, args);	
	} 
		
	
	
	
	/**
	 * Deletes the given package on layer M1.
	 * 
	 * @param refPackage	
	 */	
	public void refDeleteM1(RefPackage refPackage) {
		getRepositoryDBMemory().refDeleteM1(refPackage);
	} 

	// ------------------------------------------------------

	
	/**
	 * Loads the classes which are needed for the instantiation of objects at the M1-Layer.
	 *
	 * @param className					Class name specifies the class
	 * @return byte[]					Array of bytes
	 */		
	public byte[] loadJavaClass(String className) {
		return getRepositoryDBMemory().loadJavaClass(className);
	}
	
	/**
	 * Loads the classes which are needed for the instantiation of objects at the M1-Layer.
	 *
	 * @param className					Class name specifies the class
	 * @param workspaces				Workspaces where to search class
	 * @return byte[]					Array of bytes
	 */	
	public byte[] loadJavaClass(String className, Set workspaces) {
		return getRepositoryDBMemory().loadJavaClass(className, workspaces);
	}

	// ------------------------------------------------------

	/**
	 * Returns set of available workspaces. Delivers workspaces contained within 
	 * user`s connection.
	 *
	 * @return Set				Set of Workspaces
	 */	
	public Set getWorkspaces() {
		// Throws NullPointerException when the repository has no connection, for example after
		// finalizer.
		return connection.getConnectionSpec().getWorkspacesM1();
	}

	/**
	 * Synchronize Workspaces. The workspace of the specified connection
	 * is compared with the workspace of the connection that is used for this repository.
	 *
	 * @param conSource			the source connection 
	 * @param mode			   	specifies the mode of the synchronization
	 * @return Collection		result of the synchronization
	 */	
	public Collection synchronizeWorkspaces(IConnection conSource, IRepositoryConst.SynchronizationMode mode) {
		return getRepositoryDBMemory().synchronizeWorkspaces(conSource,mode);
	}

	// ------------------------------------------------------

	/**
	 * Removes all links. 
	 *
	 * @param refObject					RefObject							
	 */
	public void removeAllLinksM1(RefObject refObject) {
		((IMMRObject)getTopLevelPackageM1()).get___AssociationsContainer().removeAllLinks(refObject);		
	}
	
	/**
	 * Get mapping of Mof ID - Qualified Name. 
	 *
	 *
	 * @return HashMapBidirectional		Mapping Mof Id Qualified Name				
	 */
	public HashMapBidirectional getMappingMofIdsQnM1() {
		return mofIdsQnM1;
	}

	/**
	 * Provides Associations-Container. 
	 *
	 * @return AssociationsContainer				
	 */
	public AssociationsContainer getAssociationsContainer(int mofLayer) {
		AssociationsContainer ac = null;
		// Layer 0 has no container. Containers for 1 and 2 are created on first use, and any other
		// value shares the single M3 container. Each one is told its layer right after creation.
		switch (mofLayer) {
		case 0:
			ac = null;
		break;
		case 1 :
			if (associationsContainerM1 == null) {
				associationsContainerM1 = new AssociationsContainer(this);
				associationsContainerM1.setMofLayer(mofLayer);
			}
			ac = associationsContainerM1;
			break;
		case 2 :
			if (associationsContainerM2 == null) {
				associationsContainerM2 = new AssociationsContainer(this);
				associationsContainerM2.setMofLayer(mofLayer);
			}
			ac = associationsContainerM2;
			break;
		default :
			if (associationsContainerM3 == null) {
				associationsContainerM3 = new AssociationsContainer(this);
				associationsContainerM3.setMofLayer(mofLayer);
			}
			ac = associationsContainerM3;
			break;
		}
		return ac;
	}	

	public long getTimeLastDeployment()	{
		return getRepositoryServer().getTimeLastDeployment();	
	}

	public void workspaceContentHasChanged(Workspace workspace) {
		getRepositoryServer().workspaceContentHasChanged(connection, workspace);
	}

}
