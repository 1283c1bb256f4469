package com.sap.ip.mmr.persistence;

import com.sap.exception.BaseException;
import com.sap.exception.BaseRuntimeException;
import com.sap.ip.mmr.IConnection;
import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.IRepositoryServer;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.RepositoryServer;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.AssociationsOfObject;
import com.sap.ip.mmr.foundation.Hierarchy;
import com.sap.ip.mmr.foundation.ListInstanceInfo;
import com.sap.ip.mmr.foundation.MMRResourceAccessor;
import com.sap.ip.mmr.foundation.ObjectInputStreamWithClassLoader;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.fs.RepositoryFS;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m2layer.IModelElement;
import com.sap.ip.mmr.m2layer.model.ModelElementImpl;
import com.sap.ip.mmr.search.AttributesValues;
import com.sap.ip.mmr.search.QueryFilters;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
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
import javax.jmi.model.MofPackage;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.resource.ResourceException;

/**
 * Implements the <code>IPersistence</code> interface for a file system based
 * storage mechanism.
 * 
 */
public class PersistenceFS extends PersistenceDefault {

	/**
	 * Name of the XMI jar file.
	 */
	public static final String XMI_JAR = "mmr_xmi.jar";

	/**
	 * Name of directory containing <code>MMR_M3</code>.
	 */
	public static final String DIR_M3 = "MMR_M3";

	/**
	 * Name of directory containing <code>MMR_M2</code>.
	 */
	public static final String DIR_M2 = "MMR_M2";

	/**
	 * Name of directory containing <code>MMR_M1</code>.
	 */
	public static final String DIR_M1 = "MMR_M1";

	/**
	 * Name of directory containing <code>MMR_M0</code>.
	 */
	public static final String DIR_M0 = "MMR_M0";

	// ////////////////////////////////////// Type information

	protected static final int PATH_I = 1;

	protected static final int PATH_A = 2;

	/**
	 * The path type of the file which flags a deleted instance, i.e. a deleted
	 * instance xxx will have a file xxx_D.xml in the repository.
	 */
	protected static final int PATH_D = 3;

	/**
	 * The suffix (before the last dot) in an XML file which contains an
	 * instance, i.e. an instance with integral reference xxx will be stored in
	 * a file xxx_I.xml in the repository.
	 */
	public static final String SUFFIX_INSTANCE = "_I";

	/**
	 * The suffix (before the last dot) in an XML file which contains an
	 * associations of an object, i.e.an association for an instance with
	 * integral reference xxx will be stored in a file xxx_A.xml.
	 */
	public static final String SUFFIX_ASSOCIATIONS = "_A";

	/**
	 * The suffix (before the last dot) in an XML file which contains information
	 * about a deleted instance, i.e. a deleted instance with integral reference
	 * xxx will have a file xxx_D.xml in the repository.
	 */
	public static final String SUFFIX_DELETED = "_D";

	/**
	 * Name of directory containing hierarchies.
	 */
	public static final String DIR_HIERARCHIES = "hierarchies";

	/**
	 * Name of XML file containing attribute index information.
	 */
	public static final String INDEX_SEARCH = "IndexSearch.xml";

	/**
	 * Name of file containing type index information.
	 */
	public static final String INDEX_TYPE_INFORMATION = "IndexTypeInformation.properties";

	/**
	 * Name of file containing qualified names index information.
	 */
	public static final String INDEX_QUALIFIED_NAMES = "IndexQualifiedName.properties";

	// ////////////////////////////////////// Statistics/measuring

	/**
	 * Reading instances from file system which have been serialized before.
	 */
	private static final String PERF_COUNTER_M1_SELECT_SER = "M1 select, serialized";

	/**
	 * Reading instances from file system (XML format).
	 */
	private static final String PERF_COUNTER_M1_SELECT_XMI = "M1 select, XMI";

	/**
	 * Writing instance to file system.
	 */
	private static final String PERF_COUNTER_M1_INSERT = "M1 insert";

	/**
	 * Deleting instance to file system.
	 */
	private static final String PERF_COUNTER_M1_DELETE = "M1 delete";

	/**
	 * Reading associations of instances which have been serialized before.
	 */
	private static final String PERF_COUNTER_M1_SELECT_ASSOC_SER = "M1 select associations, serialized";

	/**
	 * Reading associations of instances to/from file system (XMI format).
	 */
	private static final String PERF_COUNTER_M1_SELECT_ASSOC_XMI = "M1 select associations, XMI";

	/**
	 * Writing associations of instances to file system (XMI format).
	 */
	private static final String PERF_COUNTER_M1_INSERT_ASSOC = "M1 insert, associations";

	/**
	 * Reading model elements from file system which have been serialized
	 * before.
	 */
	private static final String PERF_COUNTER_M2_SELECT_SER = "M2 select, serialized";

	/**
	 * Reading model elements from file system (XML format).
	 */
	private static final String PERF_COUNTER_M2_SELECT_XMI = "M2 select, XMI";

	/**
	 * Writing model elements to the file system.
	 */
	private static final String PERF_COUNTER_M2_INSERT = "M2 insert";

	/**
	 * Deleting model elements from the file system.
	 */
	private static final String PERF_COUNTER_M2_DELETE = "M2 delete";

	/**
	 * Reading associations of model elements which have been serialized before.
	 */
	private static final String PERF_COUNTER_M2_SELECT_ASSOC_SER = "M2 select associations, serialized";

	/**
	 * Reading associations of model elements to/from file system (XML format).
	 */
	private static final String PERF_COUNTER_M2_SELECT_ASSOC_XMI = "M2 select associations, XMI";

	/**
	 * Writing associations of model elements to file system (XML format).
	 */
	private static final String PERF_COUNTER_M2_INSERT_ASSOC = "M2 insert, associations";

	// ////////////////////////////////////// Protected

	protected Set filesDontUse;

	/**
	 * Storage for paths.
	 */
	protected Set paths = new TreeSet();

	/**
	 * Hierarchies of M0.
	 */
	protected Map hierarchiesM0 = new HashMap();

	/**
	 * Hierarchies of M1.
	 */
	protected Map hierarchiesM1 = new HashMap();

	// ////////////////////////////////////// Caching

	/**
	 * Maps uuid (mofId) to the directory (slash as file separator) the
	 * instances of the type are stored within.
	 */
	protected Properties typeInformationM1;

	/**
	 * Maps uuid (mofId) to the directory (slash as file separator) the
	 * instances of the type are stored within.
	 */
	protected Properties typeInformationM2;

	/**
	 * Flags signalling whether all type information has been collected.
	 */
	private boolean m1Collected = false;

	/**
	 * Flags signalling whether all type information has been collected.
	 */
	private boolean m2Collected = false;

	/**
	 * Maps escaped qualified name back to mofId.
	 */
	protected Properties qualifiedNamesM2;

	/**
	 * Flag signalling collection of Mof2 has started.
	 */
	private boolean collectM2Started = false;

	/**
	 * Map the path (file name) of even modified files to the last change time.
	 */
	protected Properties timestampsNew = new Properties();

	/**
	 * Signals new data has been read and that the information about type should
	 * also be written out.
	 */
	protected boolean mustCommit = false;

	/**
	 * Container of search data of M1.
	 */
	protected AttributesValues attributesValuesM1;

	/**
	 * Container of search data of M2.
	 */
	protected AttributesValues attributesValuesM2;

	/**
	 * Flag which is set as soon as a {@link MofPackage} is inserted.
	 */
	private boolean packageWasInserted = false;

	/**
	 * Workspace for which the PersistenceFS has been instantiated.
	 */
	protected Workspace workspace;

	/**
	 * Stores the description of WorkspaceMetaInformation for a persistence
	 * instance.
	 */
	private WorkspaceMetaInformation wsMetaInf;

	/**
	 * The Class object is loaded lazily by name and kept in classPersistenceFS, so the logging
	 * location is created once per class load.
	 */
	private static final Location location = Utilities.getUtilities().getLocation(PersistenceFS.classPersistenceFS == null ? PersistenceFS.classPersistenceFS = PersistenceFS
			.loadClass("com.sap.ip.mmr.persistence.PersistenceFS")
			: PersistenceFS.classPersistenceFS);

	protected PersistenceFSCache persistenceFSCache;

	/**
	 * Constructor. It will remember repoServer (for the whole lifetime)
	 * 
	 * @param repositoryServer
	 *            of the component calling this one.
	 */
	public PersistenceFS(IRepositoryServer repositoryServer, Workspace ws) {
		super(repositoryServer);
		workspace = ws;
		location.entering("PersistenceFS(IRepositoryServer repositoryServer, Workspace ws)");
		repositoryFS = RepositoryServer.getRepositoryFS();
		typeInformationM1 = new Properties();
		typeInformationM2 = new Properties();
		qualifiedNamesM2 = new Properties();
		filesDontUse = new HashSet();
		// The search index file name is excluded when building the type map. Note that the check
		// in findMofIdsRecursive compares against the derived mofId, not the full file name.
		filesDontUse.add(INDEX_SEARCH);
		initCache();
		location.exiting("PersistenceFS(IRepositoryServer repositoryServer, Workspace ws)");
	}

	protected void initCache() {
		// The cache comes from a static accessor. Without a workspace, its used flag is left as it
		// was.
		persistenceFSCache = PersistenceFSCache.getPersistenceFSCache();
		if (workspace != null) {
			// use cache by default
			Boolean b = (Boolean) workspace
					.getProperties().get("MMR_USE_CACHE");
			// A missing MMR_USE_CACHE property counts as enabled. Only an explicit Boolean.FALSE
			// turns the shared cache off. The cache instance is shared, so this setting affects
			// every user of it.
			if (b == null || b.equals(Boolean.TRUE)) {
				persistenceFSCache.setUsed(true);
			} else {
				persistenceFSCache.setUsed(false);
			}
		}

	}

	/**
	 * @see com.sap.ip.mmr.IPersistence#addLog(com.sap.tc.logging.Log)
	 */
	public void addLog(Log log) {
		location.setEffectiveSeverity(log.getEffectiveSeverity());
	}

	/**
	 * @see com.sap.ip.mmr.IPersistence#removeLog(com.sap.tc.logging.Log)
	 */
	public void removeLog(Log log) {
	}

	/**
	 * @see com.sap.ip.mmr.IPersistence#properties()
	 */
	public Properties getProperties() {
		if (properties == null) {
			properties = new Properties();
		}
		return properties;
	}

	/**
	 * @see com.sap.ip.mmr.IPersistence#getMofPackageNamesResponsible()
	 */
	public List getMofPackageNamesResponsible() {
		List list = new LinkedList();
		list.add("*");
		return list;
	}

	/**
	 * @see com.sap.ip.mmr.IPersistence#transactionBegin(com.sap.ip.mmr.IConnection)
	 */
	public boolean transactionBegin(IConnection connection)
			throws BaseException, BaseRuntimeException {
		return true;
	}

	/**
	 * @see com.sap.ip.mmr.IPersistence#transactionCommit(com.sap.ip.mmr.IConnection)
	 */
	public boolean transactionCommit(IConnection connection)
			throws BaseException, BaseRuntimeException {
		// The indexes are brought up to date before the dirty check, because collecting them can
		// itself set mustCommit. finalizer passes null and therefore only flushes what is already
		// dirty.
		if (connection != null) {
			collectQualifiedNamesM2(connection);
			collectTypeInformationM2(connection);
			collectTypeInformationM1(connection);
		}
		// Index files are written only when something changed and the workspace path is an
		// existing directory. The flag is cleared either way, so a commit against a missing
		// directory discards the pending index updates.
		if (mustCommit) {
			if (workspace != null) {
				File f = new File(workspace.getPath());
				if (f.exists() && f.isDirectory()) {
					// The write order is search data, type information, qualified names, then
					// timestamps. All of them go through persistenceFSCache for this workspace.
					updateSearchData(connection);
					updateTypeInformation(connection);
					updateQualifiedNames(connection);
					updateTimestamps(connection);
					// the index files of the cache go into the workspace too, where a deploy unit made of it is read
					for (int layer = 1; connection != null && layer <= 2; layer++) {
						PersistenceFSCache c = persistenceFSCache;
						c.copy(c.getFilenameTypeInformation(connection, workspace, layer), c.getFilenameTypeInformationOrigin(connection, workspace, layer));
						c.copy(c.getFilenameQualifiedNames(connection, workspace, layer), c.getFilenameQualifiedNamesOrigin(connection, workspace, layer));
						c.copy(c.getFilenameSearch(connection, workspace, layer), c.getFilenameSearchOrigin(connection, workspace, layer));
					}
				}
			}
			mustCommit = false;
		}
		return true;
	}

	/**
	 * @see com.sap.ip.mmr.IPersistence#transactionRollback(com.sap.ip.mmr.IConnection)
	 */
	public boolean transactionRollback(IConnection connection)
			throws BaseException, BaseRuntimeException {
		// A rollback only drops the dirty flag. Files already written by insert or delete calls
		// stay on disk, and the in-memory maps keep their changes.
		mustCommit = false;
		return true;
	}

	/**
	 * @see com.sap.ip.mmr.IPersistence#finalizer()
	 */
	public void finalizer() throws BaseException, BaseRuntimeException {
		super.finalizer();
		// The final flush runs after the superclass has finalized, with a null connection so that
		// no index collection is triggered.
		transactionCommit(null);
	}

	/**
	 * @see com.sap.ip.mmr.persistence.Persistence#connectionClosed(com.sap.ip.mmr.IConnection)
	 */
	public void connectionClosed(IConnection connection)
			throws BaseException, BaseRuntimeException {
		super.connectionClosed(connection);
		// Closing a connection commits pending index changes, using that connection to refresh the
		// indexes first.
		transactionCommit(connection);
	}

	/**
	 * The feature is not supported. @see
	 * com.sap.ip.mmr.IPersistence#selectM3(java.lang.String)
	 */
	public RefObject selectM3(IConnection connection, String mofId)
			throws BaseException, BaseRuntimeException {
		String method = "selectM3(String mofId)";
		RepositoryServer.getCategory().errorT(location, method,
				MMRResourceAccessor.getInstance().getMessageText(connection,
						"0000"));
		return null;
	}

	/**
	 * The feature is not supported. @see
	 * com.sap.ip.mmr.IPersistence#selectM3ByName(java.lang.String)
	 */
	public RefObject selectM3ByName(IConnection connection,
			String qualifiedName) throws BaseException, BaseRuntimeException {
		String method = "selectM3ByName(String qualifiedName)";
		RepositoryServer.getCategory().errorT(location, method,
				MMRResourceAccessor.getInstance().getMessageText(connection,
						"0000"));
		return null;
	}

	/**
	 * The feature is not supported. @see
	 * com.sap.ip.mmr.IPersistence#selectM3Assoc(java.lang.String,
	 * java.lang.String)
	 */
	public AssociationsOfObject selectM3Assoc(IConnection connection,
			String associationId, String mofId) throws BaseException,
			BaseRuntimeException {
		String method = "selectM3Assoc(String associationId,String mofId)";
		RepositoryServer.getCategory().errorT(location, method,
				MMRResourceAccessor.getInstance().getMessageText(connection,
						"0000"));
		return null;
	}

	/**
	 * @see com.sap.ip.mmr.IPersistence#insertM2(com.sap.ip.mmr.IConnection,
	 *      java.util.Collection)
	 */
	public Collection insertM2(IConnection connection, Collection modelElements)
			throws BaseException, BaseRuntimeException {
		if (modelElements != null && modelElements.size() > 0) {
			Collection colFailed = null;
			getAttributesValuesM2(connection);
			Iterator iter = modelElements.iterator();
			while (iter.hasNext()) {
				Object o = iter.next();
				if (o instanceof IModelElement) {
					IModelElement me = (IModelElement) o;
					if (!writeModelElement(connection, me)) {
						if (colFailed == null) {
							colFailed = new LinkedList();
						}
						colFailed.add(me);
					} else {
						mustCommit = true;
						connection.incrementCounter(
								getComponentNameMeasurement(workspace),
								PERF_COUNTER_M2_INSERT);
						if (me instanceof MofPackage) {
							packageWasInserted = true;
						}
					}
				}
			}
			getAttributesValuesM2(connection).addInstances(modelElements);
			return colFailed;
		}
		return null;
	}

	public boolean writeModelElement(IConnection connection, IModelElement me) {
		return writeModelElement(connection, me, false);
	}

	public boolean writeModelElement(IConnection connection, IModelElement me,
			boolean serializedOnly) {
		String method = "writeModelElement(IConnection connection, IModelElement me, boolean serializedOnly)";
		location.entering(method);
		// The directory is the workspace, then MMR_M2, then the type path of the element's meta
		// object. For example, a class "Model.Class" gives "<ws>/MMR_M2/Model/Class".
		String nameStorageDir = workspace.getPath() + '/' + PersistenceFS.DIR_M2
				+ '/' + getStorageDir(me);
		// storage file must be writeable
		File f = new File(workspace.getPath());
		if (f.exists() && !f.isDirectory()) {
			// error - workspace path exists but it is not a directory
			return true; // TODO exception
		} else if (f.exists() && !f.canWrite()) {
			RepositoryServer.getCategory().errorT(location, method,
					MMRResourceAccessor.getInstance().getMessageText(connection,
							"2057"),
					new Object[] { f.getAbsolutePath() });
			return false;
		}
		repositoryFS.createDirectory(nameStorageDir);
		byte[] data = null;
		String path = createFileName(nameStorageDir, me.refMofId());
		boolean res = true;
		// update type information and qualified names
		try {
			// Qualified names and type information are collected before the new entries are added.
			// A later first-time collection would otherwise rescan and re-add them. Failures are
			// logged, and writing continues.
			collectQualifiedNamesM2(connection);
			collectTypeInformationM2(connection);
		} catch (BaseRuntimeException e) {
			RepositoryServer.getCategory().errorT(location, method,
					e.toString());
		} catch (BaseException e) {
			RepositoryServer.getCategory().errorT(location, method,
					e.toString());
		}
		// With serializedOnly set, nothing is written to disk and the index maps are left
		// unchanged. Only the cache timestamp and cached instance are refreshed. selectM2 uses
		// this mode after reading a file, so it does not write the file back.
		if (!serializedOnly) {
			// write model element to XML file
			data = encodeObject(connection, me);
			String type = getStorageDir(me).replace(
					'/', '.');
			typeInformationM2.put(me.refMofId(), type);
			// The qualified-name index maps the encoded qualified name to the mofId. A second
			// element with the same qualified name replaces the earlier entry.
			qualifiedNamesM2.put(Utilities.getUtilities().encodeQualifiedName(me
					.getQualifiedName()), me.refMofId());
			// The encoded bytes are turned into a String with the platform default charset, then
			// written as UTF-8. If encodeObject returned null, this line fails.
			res = repositoryFS.writeString(path, new String(data), "utf-8");
		}
		// cleanup cache if necessary and store result
		File fpath = new File(path);
		persistenceFSCache.setTimeStamp(connection, workspace, path,
				fpath.lastModified());
		persistenceFSCache.writeInstance(connection, workspace, me);
		location.exiting();
		return res;
	}

	public boolean writeRefObject(IConnection connection, RefBaseObject ro) {
		return writeRefObject(connection, ro, false);
	}

	public boolean writeRefObject(IConnection connection, RefBaseObject ro,
			boolean serializedOnly) {
		String method = "writeRefObject(IConnection connection, RefBaseObject ro, boolean serializedOnly)";
		String nameStorageDir = workspace.getPath() + '/' + PersistenceFS.DIR_M1
				+ '/' + getStorageDir(ro);
		// In serializedOnly mode, the writeability check and directory creation are skipped,
		// because no file is written.
		if (!serializedOnly) {
			// storage file must be writeable
			File f = new File(workspace.getPath());
			if (f.exists() && !f.isDirectory()) {
				// error - workspace path exists but it is not a directory
				return true; // TODO exception
			} else if (f.exists() && !f.canWrite()) {
				RepositoryServer.getCategory().errorT(location, method,
						MMRResourceAccessor.getInstance().getMessageText(
								connection, "2057"),
						new Object[] { f.getAbsolutePath() });
				return false;
			}
			repositoryFS.createDirectory(nameStorageDir);
		}
		String path = createFileName(nameStorageDir, ro.refMofId());
		boolean res = true;
		// Type information is collected before the new mofId is added, for the same reason as for
		// M2. Unlike M2, no qualified-name index is kept for M1.
		collectTypeInformationM1(connection);
		if (!serializedOnly) {
			// only write if the file does not exist yet or is writeable
			byte[] data = encodeObject(connection, ro);
			File f = new File(path);
			// An existing read-only file is neither overwritten nor re-indexed. res then stays
			// true and the cache is still refreshed.
			if (!f.exists() || f.canWrite()) {
				// update type information
				String type = getStorageDir(ro).replace('/', '.');
				typeInformationM1.put(ro.refMofId(), type);
				res = repositoryFS.writeString(path, new String(data), "utf-8");
			}
		}
		File fpath = new File(path);
		persistenceFSCache.setTimeStamp(connection, workspace, path,
				fpath.lastModified());
		persistenceFSCache.writeInstance(connection, workspace, ro);
		return res;
	}

	protected String createFileName(String dir, String mofId) {
		// The buffer is sized to the exact result length. The 1 is for the slash, the 4 is for
		// ".xml". For example, dir "d" and mofId "x" give "d/x_I.xml", which is 9 chars.
		return new StringBuffer(dir.length() + 1 + mofId.length()
				+ PersistenceFS.SUFFIX_INSTANCE.length() + 4).append(dir)
				.append('/').append(mofId).append(PersistenceFS.SUFFIX_INSTANCE)
				.append(".xml").toString();
	}

	protected String createFileNameAssociations(String dir, String mofId) {
		return new StringBuffer(dir.length() + 1 + mofId.length()
				+ PersistenceFS.SUFFIX_ASSOCIATIONS.length() + 4).append(dir)
				.append('/').append(mofId).append(
						PersistenceFS.SUFFIX_ASSOCIATIONS).append(".xml")
				.toString();
	}

	private String createFileNameDeletion(String dir, String mofId) {
		return new StringBuffer(dir.length() + 1 + mofId.length()
				+ PersistenceFS.SUFFIX_DELETED.length() + 4).append(dir)
				.append('/').append(mofId).append(PersistenceFS.SUFFIX_DELETED)
				.append(".xml").toString();
	}

	/**
	 * @see com.sap.ip.mmr.IPersistence#deleteM2(com.sap.ip.mmr.IConnection,
	 *      java.util.Collection)
	 */
	public Collection deleteM2(IConnection connection, Collection modelElements)
			throws BaseException, BaseRuntimeException {
		if (modelElements != null && modelElements.size() > 0) {
			Collection colFailed = null;
			String method = "deleteM2(IConnection connection,Collection modelElements)";

			if (collectTypeInformationM2(connection) == null) {
				return colFailed;
			}
			// The caller's collection is copied, so mofIds without an indexed file can be dropped
			// without changing the argument.
			Collection objDel = new ArrayList(modelElements.size());
			objDel.addAll(modelElements);
			Iterator iter = objDel.iterator();
			while (iter.hasNext()) {
				// remove all instances which do not have a correspondent
				// xml file because they have not been committed
				ModelElement me = (ModelElement) iter.next();
				// Elements absent from the type map have no file, because they were never
				// committed. They are skipped and are also not removed from the search data.
				if (!typeInformationM2.containsKey(me.refMofId())) {
					iter.remove();
				}
			}
			iter = objDel.iterator();
			while (iter.hasNext()) {
				ModelElement me = (ModelElement) iter.next();
				connection.incrementCounter(getComponentNameMeasurement(workspace),
						PERF_COUNTER_M2_DELETE);
				// mustCommit is set for each element before any file operation, so the indexes are
				// flushed even if a delete fails. The element's entry stays in typeInformationM2.
				mustCommit = true;
				// delete instance file
				String path = getPath(typeInformationM2, workspace.getPath(), me
						.refMofId(), PATH_I);
				if (path != null) {
					File f = new File(path);
					if (f.exists()) {
						// A failed delete reports the element as failed, but the deletion flag
						// file is still created.
						if (!f.delete()) {
							RepositoryServer.getCategory().errorT(location,
									method,
									MMRResourceAccessor.getInstance()
											.getMessageText(connection, "3000"),
									new Object[] { path });
							if (colFailed == null) {
								colFailed = new LinkedList();
							}
							colFailed.add(me);
						}
						// create flag which signals delete
						path = getPath(typeInformationM2, workspace.getPath(), me
								.refMofId(), PATH_D);
						if (path != null) {
							File fdel = new File(path);
							try {
								fdel.createNewFile();
							} catch (IOException e) {
								RepositoryServer.getCategory().errorT(location,
										method,
										MMRResourceAccessor.getInstance()
												.getMessageText(connection, "0003"),
										new Object[] { e.toString() });
							}
						}
					}
				}
				// delete associations
				path = getPath(typeInformationM2, workspace.getPath(), me
						.refMofId(), PATH_A);
				if (path != null) {
					File f = new File(path);
					// A missing associations file is not an error. Only an existing file that
					// cannot be deleted is reported.
					if (f.exists() && !f.delete()) {
						RepositoryServer.getCategory().errorT(location, method,
								MMRResourceAccessor.getInstance().getMessageText(
										connection, "3001"),
								new Object[] { path });
						if (colFailed == null) {
							colFailed = new LinkedList();
						}
						colFailed.add(me);
					}
				}
				// Cache keys are the same paths built without a workspace prefix (getPath with a
				// null workspace path, so they begin with "null/").
				persistenceFSCache.deleteInstance(connection, workspace,
						getPath(typeInformationM2, null, me.refMofId(),
								PATH_I));
				persistenceFSCache.deleteAssoc(connection, workspace,
						getPath(typeInformationM2, null, me.refMofId(),
								PATH_A));
			}
			getAttributesValuesM2(connection).deleteInstances(objDel);
			return colFailed;
		}
		return null;
	}

	/**
	 * @see com.sap.ip.mmr.IPersistence#selectM2(com.sap.ip.mmr.IConnection,
	 *      java.util.Collection, boolean)
	 */
	public Collection selectM2(IConnection connection,
			Collection mofIdsOrModelElements, boolean forUpdate)
			throws BaseException, BaseRuntimeException {
		String method = "selectM2(IConnection connection, Collection mofIdsOrModelElements, boolean forUpdate)";
		location.entering(method);
		Collection colRead = new LinkedList();
		// An empty or null input returns an empty, mutable list and never null. Null entries and
		// entries that are neither ModelElement nor String are skipped.
		if (mofIdsOrModelElements == null || mofIdsOrModelElements.size() <= 0) {
			return colRead;
		}
		if (collectTypeInformationM2(connection) == null) {
			return colRead;// TODO exception?!
		}
		Iterator iter = mofIdsOrModelElements.iterator();
		while (iter.hasNext()) {
			Object o = iter.next();
			if (o == null) {
				continue;
			}
			// determine the mofId of the requested element
			String mofId = null;
			if (o instanceof ModelElement) {
				mofId = ((ModelElement) o).refMofId();
			} else if (o instanceof String) {
				mofId = (String) o;
			}
			if (mofId != null) {
				ModelElement me = null;
				// check whether there is an entry in cache
				String path = getPath(typeInformationM2, workspace.getPath(),
						mofId, PATH_I);
				if (path != null) {
					// The file's current modification time is passed to the cache. A cached object
					// is returned only if it was stored for that timestamp. A missing file gives
					// 0.
					long lchg = getLastModified(path);
					me = persistenceFSCache.readModelElement(connection,
							workspace, mofId, path, lchg);
					if (me != null) {
						// only store if it has been found
						colRead.add(me);
						connection.incrementCounter(
								getComponentNameMeasurement(workspace),
								PERF_COUNTER_M2_SELECT_SER);
					}
				}
				// read from xml file
				if (me == null && path != null) {
					// The XML file may decode into several elements. All of them are returned and
					// cached, not just the requested one.
					Collection col = readModelElement(connection, mofId, path);
					if (col != null) {
						colRead.addAll(col);
						connection.incrementCounter(
								getComponentNameMeasurement(workspace),
								PERF_COUNTER_M2_SELECT_XMI);
						// store each instance in cache
						Iterator i = col.iterator();
						while (i.hasNext()) {
							me = (ModelElement) i.next();
							writeModelElement(connection,
									(IModelElement) me, true);
						}
					}
				}
			}
		}
		// Every returned element, whether from the cache or XML, is re-attached to the
		// connection's repository and marked as an unchanged M2 element.
		IRepository repository = Repository.getInstance(connection);
		iter = colRead.iterator();
		while (iter.hasNext()) {
			ModelElementImpl me = (ModelElementImpl) iter.next();
			me.setRepository(repository);
			me.setMofLayer(2);
			me.setState(StateEnum.STATE_UNCHANGED);
		}
		location.exiting();
		return colRead;
	}

	/**
	 * @see com.sap.ip.mmr.IPersistence#resolveQualifiedNameM2(com.sap.ip.mmr.IConnection,
	 *      java.util.List)
	 */
	public ModelElement resolveQualifiedNameM2(IConnection connection,
			List qualifiedName) throws BaseException, BaseRuntimeException {
		ModelElement me = null;

		collectQualifiedNamesM2(connection);
		// The lookup uses the same encoding as writeModelElement. A name that is not indexed
		// yields null without touching the file system.
		String mofId = qualifiedNamesM2.getProperty(Utilities.getUtilities().encodeQualifiedName(qualifiedName));
		if (mofId != null) {
			List l = new LinkedList();
			l.add(mofId);
			Collection c = selectM2(connection, l, false);
			if (c != null && c.size() > 0) {
				me = (ModelElement) c.iterator().next();
			}
		}
		return me;
	}

	/**
	 * @see com.sap.ip.mmr.IPersistence#selectM2AllOfClass(com.sap.ip.mmr.IConnection,
	 *      java.util.List)
	 */
	public Collection selectM2AllOfClass(IConnection connection,
			List qualifiedName) throws BaseException, BaseRuntimeException {
		List mofIds = selectM2AllOfClassMofIds(connection, qualifiedName);
		return selectM2(connection, mofIds, false);
	}

	/**
	 * @see com.sap.ip.mmr.IPersistence#selectM2AllOfClassMofIds(com.sap.ip.mmr.IConnection,
	 *      java.util.List)
	 */
	protected List selectM2AllOfClassMofIds(IConnection connection,
			List qualifiedName) throws BaseException, BaseRuntimeException {
		LinkedList mofIds = new LinkedList();
		// The class's encoded qualified name becomes a directory path under MMR_M2. Only file
		// names with ".xml" and "_I" after position 0 are returned, cut at the first "_I".
		String path = workspace.getPath() + '/' + PersistenceFS.DIR_M2 + '/'
				+ Utilities.getUtilities().encodeQualifiedName(qualifiedName)
						.replace('.', '/');
		File dir = new File(path);
		if (dir.exists() && dir.isDirectory()) {
			File[] files = dir.listFiles();
			for (int i = 0; i < files.length; i++) {
				int idx = files[i].getName().indexOf(".xml");
				if (idx > 0) {
					String mofId = files[i].getName().substring(0, idx);
					idx = mofId.indexOf(PersistenceFS.SUFFIX_INSTANCE);
					if (idx > 0) {
						mofIds.add(mofId.substring(0, idx));
					}
				}
			}
		}
		return mofIds;
	}

	/**
	 * Finds all top level packages of the M2 repository, i.e. packages without
	 * container or contained in the M2 root package.
	 * 
	 * @param connection
	 *            Connection instance.
	 * 
	 * @return Collection of top level {@link MofPackage} instances, empty
	 *         collection if there are none, <code>null</code> if
	 *         <code>connection</code> is <code>null</code>.
	 * 
	 * @throws BaseRuntimeException
	 *             Unexpected error.
	 * @throws BaseException
	 *             Major error.
	 */
	public Collection selectM2TopLevelPackages(IConnection connection)
			throws BaseException, BaseRuntimeException {
		if (connection == null) {
			return null;
		}
		List qn = new ArrayList(2);
		qn.add("Model");
		qn.add("Package");
		Collection c = selectM2AllOfClass(connection, qn);
		Collection colFound = new ArrayList(c.size());
		Iterator i = c.iterator();
		while (i.hasNext()) {
			MofPackage mp = (MofPackage) i.next();
			MofPackage pc = (MofPackage) mp.getContainer();
			// Top-level packages have no container, or are contained in the M2 root package.
			if (pc == null || pc.refMofId().compareTo("MOF_PACKAGE_M2_ROOT") == 0) {
				colFound.add(mp);
			}
		}
		return colFound;
	}

	/**
	 * @see com.sap.ip.mmr.IPersistence#selectM2All(com.sap.ip.mmr.IConnection)
	 */
	public Collection selectM2All(IConnection connection)
			throws BaseException, BaseRuntimeException {
		// Passing null existing ids and null timestamps skips all filtering. Every instance file
		// under MMR_M2 is read.
		return selectM2(connection, null, null);
	}

	/**
	 * Selects all model elements from the file systems which mof ids are
	 * (probably) contained in mofIdExisting (MOF ids not found in this set are
	 * added). Files which have been changed/added are also considered.
	 * 
	 * @param connection
	 *            Current connection.
	 * @param mofIdsExisting
	 *            Set of mof ids. If <code>null</code>, all model element files
	 *            in the MMR_M2 directory are considered.
	 * @param timestamps
	 *            Map linking path of a file to the last modified time of that
	 *            file. If a mofId is not (or not with this timestamp) an index,
	 *            it will always be contained in the selected collection (= can
	 *            be ignored)
	 * @return Collection of instances which have changed or are new.
	 * @throws BaseRuntimeException
	 *             Unexpected error.
	 * @throws BaseException
	 *             Major error.
	 */
	protected Collection selectM2(IConnection connection, Set mofIdsExisting,
			Properties timestamps) throws BaseException, BaseRuntimeException {
		String path = workspace.getPath() + '/' + PersistenceFS.DIR_M2
				+ '/';

		Set mofIdsUpdate = new HashSet();
		Set allMofIds = new HashSet();
		findMofIdsRecursive(workspace, path, typeInformationM2, mofIdsUpdate,
				allMofIds, timestamps);

		// The three passes below turn the scan result into the set to load. First, every mofId
		// found on disk but not yet known is added. Next, known ids absent from disk are dropped.
		// Last, any id already known is removed. In effect only ids not in mofIdsExisting are
		// loaded, even when their files are newer.
		if (mofIdsExisting != null) {
			// update mof ids which have not been in the repository before
			Iterator iter = allMofIds.iterator();
			while (iter.hasNext()) {
				String mofId = (String) iter.next();
				if (!mofIdsExisting.contains(mofId)) {
					mofIdsUpdate.add(mofId);
				}
			}
		}
		if (mofIdsExisting != null) {
			// remove mof ids which have not been in memory before but do not
			// exist on file systems. This can happen if (a) the mof id has been
			// deleted (b) the mof id is not an index mof id
			Iterator iter = mofIdsExisting.iterator();
			while (iter.hasNext()) {
				String mofId = (String) iter.next();
				if (!allMofIds.contains(mofId)) {
					mofIdsUpdate.remove(mofId);
				}
			}
		}
		if (mofIdsExisting != null) {
			// remove all existing mof ids from map
			Iterator iter = mofIdsUpdate.iterator();
			while (iter.hasNext()) {
				String mofId = (String) iter.next();
				if (mofIdsExisting.contains(mofId)) {
					iter.remove();
				}
			}
		}
		// Any failure while loading is swallowed and reported as null. Callers such as
		// collectQualifiedNamesM2 and the attribute getters must tolerate a null collection.
		Collection c = null;
		try {
			c = selectM2(connection, mofIdsUpdate, false);
		} catch (Exception e) {
			c = null;
		}
		return c;
	}

	/**
	 * Retrieves the file content of a file.
	 * 
	 * @param connection
	 *            Current connection.
	 * @param path
	 *            Path of the file which content will be read.
	 * @return Raw data in file, <code>null</code> if file does not exist.
	 */
	protected byte[] getFileContent(IConnection connection, String path) {
		File f = new File(path);
		if (!f.exists()) {
			return null;
		}
		// read file content
		return repositoryFS.readFileContent(path);
	}

	/**
	 * Reads model element(s) from file (assumes the model element is written in
	 * XML format). After successful reading, all read model elements will be
	 * set to unmodified.
	 * 
	 * @param connection
	 *            Current connection.
	 * @param mofId
	 *            ModelElement.refMofId() of the model element the file path
	 *            belongs to (there also might be additional ones).
	 * @param path
	 *            Path of the file to read the model element(s) from.
	 * @return Collection of model elements which have been found in file at
	 *         specified path.
	 */
	protected Collection readModelElement(IConnection connection, String mofId,
			String path) {
		byte[] data = getFileContent(connection, path);
		// decode file content
		Collection col = decodeObject(connection, 2, data);
		if (col != null) {
			Iterator iter = col.iterator();
			while (iter.hasNext()) {
				ModelElementImpl me = (ModelElementImpl) iter.next();
				// set mofId
				if (mofId != null) {
					me.setMofId(mofId);
				}
				me.setState(StateEnum.STATE_UNCHANGED);
			}
		}
		return col;
	}

	/**
	 * Reads one model element from file access. It is expected that all fields
	 * are in correct state because the persisted object has been serialized as
	 * a whole. The method does not anything else then reading. The MOF id is
	 * set if the mofId passed to the method is not <code>null</code>.
	 * 
	 * @param connection
	 *            Current connection.
	 * @param mofId
	 *            ModelElement.refMofId() of the model element the file path
	 *            belongs to (there also might be additional ones).
	 * @param path
	 *            Path of the file to read the model element(s) from.
	 * @return Model element which is possibly set everything to
	 *         ModelElementImpl.state.UNCHANGED its mofId is set if it can be
	 *         found or <code>null</code> if no content can be found for the
	 *         mofId specified.
	 */
	protected ModelElementImpl readModelElementSerialized(IConnection connection,
			String mofId, String path) {
		Object o = null;
		ModelElementImpl me = null;

		byte[] data = getFileContent(connection, path);
		if (data == null) {
			return me;
		}

		o = decodeObjectSer(connection, data);

		// Anything that is not a ModelElementImpl gives null, including a stream that could not be
		// decoded.
		if (o != null && o instanceof ModelElementImpl) {
			me = (ModelElementImpl) o;
			// set mofId
			if (mofId != null) {
				me.setMofId(mofId);
			}
			me.setRepository(connection.getRepository());
			me.setMofLayer(2);
			me.setState(StateEnum.STATE_UNCHANGED);
		}
		return me;
	}

	/**
	 * Reads reference object instances from file (in xml format). After
	 * successful reading, all read reference objects will be set to unmodified
	 * state and set their connections repository.
	 * 
	 * @param connection
	 *            Current connection.
	 * @param mofId
	 *            ModelElement.refMofId() of the model element the file path
	 *            belongs to (there also might be additional ones).
	 * @param path
	 *            Path of the file to read the model element(s) from.
	 * @return Collection of model elements which have been found in file at
	 *         specified path.
	 */
	protected Collection readRefObject(IConnection connection, String mofId,
			String path) {
		byte[] data = getFileContent(connection, path);
		Collection col = decodeObject(connection, 1, data);
		// use information shared by all model elements
		if (col != null) {
			Iterator iter = col.iterator();
			while (iter.hasNext()) {
				RefObject ro = (RefObject) iter.next();
				// set mofId
				if (ro instanceof IMMRObject) {
					IMMRObject mdro = (IMMRObject) ro;
					if (mofId != null) {
						mdro.set___MofId(mofId);
					}
					mdro.set___Repository(connection.getRepository());
					mdro.set___State(StateEnum.STATE_UNCHANGED);
				}
			}
		}
		return col;
	}

	/**
	 * Reads a reference object from file (in binary format). After successful
	 * reading, the reference object will be set to unmodified state.
	 * 
	 * @param connection
	 *            Current connection.
	 * @param mofId
	 *            ModelElement.refMofId() of the model element the file path
	 *            belongs to (there also might be additional ones).
	 * @param path
	 *            Path of the file to read the reference object from.
	 * @return Reference object found in file at specified path,
	 *         <code>null</code> if none could be read.
	 */
	protected RefObject readRefObjectSerialized(IConnection connection,
			String mofId, String path) {
		RefObject ro = null;

		byte[] data = getFileContent(connection, path);
		if (data == null) {
			return ro;
		}

		Object o = decodeObjectSer(connection, data);
		// use information shared by all model elements
		if (o != null && o instanceof RefObject) {
			ro = (RefObject) o;
			if (ro instanceof IMMRObject) {
				IMMRObject mdro = (IMMRObject) ro;
				if (mofId != null) {
					mdro.set___MofId(mofId);
				}
				mdro.set___State(StateEnum.STATE_UNCHANGED);
			}
		}
		return ro;
	}

	/**
	 * Writes collection of associations to M2 in the FS.
	 * 
	 * @param connection
	 *            Current connection.
	 * @param aoos
	 *            Collection of AssociationsOfObject instances representing
	 *            details about the associations of a specified object.
	 * @return <code>false</code> if at least one of the elements could not be
	 *         written to persistence access, <code>true</code> otherwise.
	 */
	public boolean insertM2Assoc(IConnection connection, Map aoos)
			throws BaseException, BaseRuntimeException {
		if (aoos == null || aoos.size() <= 0) {
			return true;
		}
		boolean flag = true;
		File f = new File(workspace.getPath());
		if (f.exists() && !f.isDirectory()) {
			// error - workspace path exists but it is not a directory
			return true; // TODO exception
		}
		Iterator iter = aoos.values().iterator();
		while (iter.hasNext()) {
			AssociationsOfObject aoo = (AssociationsOfObject) iter.next();
			// store associations in the file system
			if (aoo != null && aoo.getMofId() != null
					&& aoo.getMofId().compareTo("MOF_PACKAGE_M2_ROOT") != 0) {
				// we have to find the type of the object
				Collection c = new LinkedList();
				c.add(aoo.getMofId());
				try {
					// The element is looked up through the repository server to find its type
					// directory. If the lookup throws, the single-id list remains, so size() is 1
					// and the cast to ModelElement fails.
					c = repositoryServer.selectM2(connection, c, false);
				} catch (BaseRuntimeException e) {
					e.log();
				} catch (BaseException e) {
					e.log();
				}
				if (c.size() >= 1) {
					ModelElement me = (ModelElement) c.iterator().next();
					String nameStorageDir = workspace.getPath() + '/'
							+ PersistenceFS.DIR_M2 + '/' + getStorageDir(me);
					String path = createFileNameAssociations(nameStorageDir, aoo
							.getMofId());
					if (!repositoryFS.writeString(path, aoo
							.encodeAssocXML(connection), "utf-8")) {
						flag = false;
					}
					File fpath = new File(path);
					persistenceFSCache.setTimeStamp(connection, workspace,
							path, fpath.lastModified());
					// The cache key is relative to MMR_M2 (type dir plus file name), not the
					// absolute path used for the timestamp.
					persistenceFSCache.writeAoo(connection, workspace,
							createFileNameAssociations(getStorageDir(me), aoo
									.getMofId()), aoo);
				}
				connection.incrementCounter(getComponentNameMeasurement(workspace),
						PERF_COUNTER_M2_INSERT_ASSOC);
			}
		}
		return flag;
	}

	/**
	 * For FS name, no deletion happens when calling this method! Association
	 * file is deleted when assoc end is deleted, not before.
	 * 
	 * @see com.sap.ip.mmr.IPersistence#deleteM2Assoc(com.sap.ip.mmr.IConnection,Collection)
	 */
	public boolean deleteM2Assoc(IConnection connection, Collection mofIds)
			throws BaseException, BaseRuntimeException {
		// Association files are removed by deleteM2 together with the instance, so this is a
		// no-op.
		return true;
	}

	/**
	 * @see com.sap.ip.mmr.IPersistence#selectM2Assoc(com.sap.ip.mmr.IConnection,
	 *      java.lang.String, java.lang.String)
	 */
	public AssociationsOfObject selectM2Assoc(IConnection connection,
			String associationId, String mofId) throws BaseException,
			BaseRuntimeException {
		String method = "selectM2Assoc(IConnection connection, String associationId, String mofId)";
		location.entering(method);
		AssociationsOfObject aoo = null;
		if (collectTypeInformationM2(connection) == null) {
			return aoo;// TODO exception?!
		}
		String path = getPath(typeInformationM2, workspace.getPath(), mofId, PATH_A);
		if (path == null) {
			return aoo;
		}
		// For a missing file, lchg is 0. The cache is consulted, then decoding of null content is
		// attempted and its result cached under timestamp 0.
		long lchg = getLastModified(path);
		aoo = persistenceFSCache
				.readAoo(connection, workspace, path, lchg);
		if (aoo == null) {
			connection.incrementCounter(getComponentNameMeasurement(workspace),
					PERF_COUNTER_M2_SELECT_ASSOC_XMI);
			// check whether xmi file for associations of object exists
			aoo = AssociationsOfObject.decodeAssocXML(connection, getFileContent(
					connection, path));
			// set the time stamp for the file
			persistenceFSCache.setTimeStamp(connection, workspace, path, lchg);
			// store the result
			persistenceFSCache.writeAoo(connection, workspace, path, aoo);
		} else {
			connection.incrementCounter(getComponentNameMeasurement(workspace),
					PERF_COUNTER_M2_SELECT_ASSOC_SER);
		}
		location.exiting();
		return aoo;
	}

	/**
	 * @see com.sap.ip.mmr.IPersistence#insertM1(com.sap.ip.mmr.IConnection,
	 *      java.util.Collection)
	 */
	public Collection insertM1(IConnection connection, Collection objects)
			throws BaseException, BaseRuntimeException {
		if (objects != null && objects.size() > 0) {
			// The attribute index is loaded before writing, so the new instances are added to a
			// filled index rather than triggering a full reload afterwards.
			getAttributesValuesM1(connection);
			Collection colFailed = null;
			Iterator iter = objects.iterator();
			while (iter.hasNext()) {
				Object o = iter.next();

				// attributes objects can be a MOF object
				if (o instanceof RefObject) {
					RefObject ro = (RefObject) o;
					if (!writeRefObject(connection, ro)) {
						if (colFailed == null) {
							colFailed = new LinkedList();
						}
						colFailed.add(ro);
					} else {
						mustCommit = true;
						connection.incrementCounter(
								getComponentNameMeasurement(workspace),
								PERF_COUNTER_M1_INSERT);
					}
				}
			}
			// All given objects go to the search index, including those that failed to write and
			// those that are not RefObjects.
			getAttributesValuesM1(connection).addInstances(objects);
			return colFailed;
		}
		return null;
	}

	/**
	 * @see com.sap.ip.mmr.IPersistence#deleteM1(com.sap.ip.mmr.IConnection,
	 *      java.util.Collection)
	 */
	public Collection deleteM1(IConnection connection, Collection objects)
			throws BaseException, BaseRuntimeException {
		if (objects != null && objects.size() > 0) {
			String method = "deleteM1(IConnection connection, Collection objects)";
			Collection colFailed = null;

			if (collectTypeInformationM1(connection) == null) {
				return colFailed;
			}
			Collection objDel = new ArrayList(objects.size());
			objDel.addAll(objects);
			Iterator iter = objDel.iterator();
			while (iter.hasNext()) {
				// remove all instances which do not have a correspondent xml
				// file because they have not been committed
				RefObject ro = (RefObject) iter.next();
				if (!typeInformationM1.containsKey(ro.refMofId())) {
					iter.remove();
				}
			}
			iter = objDel.iterator();
			while (iter.hasNext()) {
				RefObject ro = (RefObject) iter.next();
				connection.incrementCounter(getComponentNameMeasurement(workspace),
						PERF_COUNTER_M1_DELETE);
				mustCommit = true;
				// delete instance file
				String path = getPath(typeInformationM1, workspace.getPath(), ro
						.refMofId(), PATH_I);
				if (path != null) {
					File f = new File(path);
					if (f.exists() && !f.delete()) {
						RepositoryServer.getCategory().errorT(location, method,
								MMRResourceAccessor.getInstance().getMessageText(
										connection, "3002"),
								new Object[] { path });
						if (colFailed == null) {
							colFailed = new LinkedList();
						}
						colFailed.add(ro);
					}
				}
				// create flag which signals delete
				path = getPath(typeInformationM1, workspace.getPath(), ro
						.refMofId(), PATH_D);
				// The deletion flag is created even when the instance file was missing or could
				// not be deleted.
				if (path != null) {
					File fdel = new File(path);
					try {
						fdel.createNewFile();
					} catch (IOException e) {
						RepositoryServer.getCategory().errorT(location, method,
								MMRResourceAccessor.getInstance().getMessageText(
										connection, "0003"),
								new Object[] { e.toString() });
					}
				}
				// delete associations
				path = getPath(typeInformationM1, workspace.getPath(), ro
						.refMofId(), PATH_A);
				if (path != null) {
					File f = new File(path);
					if (f.exists() && !f.delete()) {
						RepositoryServer.getCategory().errorT(location, method,
								MMRResourceAccessor.getInstance().getMessageText(
										connection, "3003"),
								new Object[] { path });
						if (colFailed == null) {
							colFailed = new LinkedList();
						}
						colFailed.add(ro);
					}
				}
				persistenceFSCache.deleteInstance(connection, workspace,
						getPath(typeInformationM1, null, ro.refMofId(),
								PATH_I));
				persistenceFSCache.deleteAssoc(connection, workspace,
						getPath(typeInformationM1, null, ro.refMofId(),
								PATH_A));
			}
			getAttributesValuesM1(connection).deleteInstances(objDel);
			return colFailed;
		}
		return null;
	}

	/**
	 * @see com.sap.ip.mmr.IPersistence#selectM1(com.sap.ip.mmr.IConnection,
	 *      java.util.Collection, boolean)
	 */
	public Collection selectM1(IConnection connection,
			Collection mofIdsOrObjects, boolean forUpdate) throws BaseException,
			BaseRuntimeException {
		Collection colRead = new LinkedList();
		if (mofIdsOrObjects == null || mofIdsOrObjects.size() <= 0) {
			return colRead;
		}
		if (collectTypeInformationM1(connection) == null) {
			return colRead;// TODO exception?!
		}
		Iterator iter = mofIdsOrObjects.iterator();
		while (iter.hasNext()) {
			Object o = iter.next();
			if (o == null) {
				continue;
			}
			// determine the mofId of the requested object
			String mofId = null;
			if (o instanceof RefObject) {
				mofId = ((RefObject) o).refMofId();
			} else if (o instanceof String) {
				mofId = (String) o;
			}
			if (mofId != null) {
				RefObject ro = null;
				// check whether there is an entry in cache
				String path = getPath(typeInformationM1, workspace.getPath(),
						mofId, PATH_I);
				if (path != null) {
					// The path is rebuilt here from the same map and id, so it equals path above.
					long lchg = getLastModified(getPath(typeInformationM1,
							workspace.getPath(), mofId, PATH_I));
					ro = persistenceFSCache.readRefObject(
							connection, workspace, mofId, path, lchg);
					if (ro != null) {
						// only store if it has been found
						colRead.add(ro);
						connection.incrementCounter(
								getComponentNameMeasurement(workspace),
								PERF_COUNTER_M1_SELECT_SER);
					}
				}
				if (ro == null) {
					path = getPath(typeInformationM1, workspace.getPath(), mofId,
							PATH_I);
					if (path != null) {
						Collection col = readRefObject(connection, mofId, path);
						if (col != null) {
							colRead.addAll(col);
							connection.incrementCounter(
									getComponentNameMeasurement(workspace),
									PERF_COUNTER_M1_SELECT_XMI);
							// store each instance in cache
							Iterator i = col.iterator();
							while (i.hasNext()) {
								RefBaseObject rbo = (RefBaseObject) i.next();
								// The decoded objects are stored only in the cache
								// (serializedOnly), so the file is not rewritten.
								writeRefObject(connection, rbo, true);
							}
						}
					}
				}
			}
		}
		IRepository repository = Repository.getInstance(connection);
		iter = colRead.iterator();
		while (iter.hasNext()) {
			Object oo = iter.next();
			// Every result is cast to IMMRObject. Any other RefObject in colRead causes a
			// ClassCastException.
			IMMRObject o = (IMMRObject) oo;
			o.set___Repository(repository);
			o.set___State(StateEnum.STATE_UNCHANGED);
		}
		return colRead;
	}

	/**
	 * @see com.sap.ip.mmr.IPersistence#selectM1AllOfClass(com.sap.ip.mmr.IConnection,
	 *      java.util.List)
	 */
	public Collection selectM1AllOfClass(IConnection connection,
			List qualifiedName) throws BaseException, BaseRuntimeException {
		List mofIds = selectM1AllOfClassMofIds(connection, qualifiedName);
		return selectM1(connection, mofIds, false);
	}

	/**
	 * @see com.sap.ip.mmr.IPersistence#selectM1AllOfClassMofIds(com.sap.ip.mmr.IConnection,
	 *      java.util.List)
	 */
	public List selectM1AllOfClassMofIds(IConnection connection,
			List qualifiedName) throws BaseException, BaseRuntimeException {
		LinkedList mofIds = new LinkedList();
		String path = workspace.getPath() + '/' + PersistenceFS.DIR_M1 + '/'
				+ Utilities.getUtilities().encodeQualifiedName(qualifiedName)
						.replace('.', '/');
		File dir = new File(path);
		if (dir.exists() && dir.isDirectory()) {
			File[] files = dir.listFiles();
			for (int i = 0; i < files.length; i++) {
				int idx = files[i].getName().indexOf(".xml");
				if (idx > 0) {
					// filter out file names which are not specifying a mof id
					// - only instance files are accepted
					String mofId = files[i].getName().substring(0, idx);
					idx = mofId.indexOf(PersistenceFS.SUFFIX_INSTANCE);
					if (idx > 0) {
						mofIds.add(mofId.substring(0, idx));
					}
				}
			}
		}
		return mofIds;
	}

	/**
	 * @see com.sap.ip.mmr.IPersistence#selectM1InstanceInfos(com.sap.ip.mmr.IConnection,
	 *      java.util.List, java.lang.String)
	 */
	public ListInstanceInfo selectM1InstanceInfos(IConnection connection,
			List qualifiedName, String pattern) throws BaseException,
			BaseRuntimeException {
		Collection col = selectM1AllOfClass(connection, qualifiedName);
		ListInstanceInfo lli = new ListInstanceInfo();
		if (col != null) {
			String type = Utilities.getUtilities().encodeQualifiedName(qualifiedName);
			Iterator i = col.iterator();
			while (i.hasNext()) {
				RefBaseObject rbo = (RefBaseObject) i.next();
				// Objects that are not IMMRObject get an empty last-changed value rather than
				// null.
				String lastChangedAt = "";
				if (rbo instanceof IMMRObject) {
					lastChangedAt = ((IMMRObject) rbo).get___LastChangedAt();
				}
				ListInstanceInfo.InstanceInfo ii = new ListInstanceInfo.InstanceInfo(
						rbo.refMofId(), type, null, lastChangedAt, rbo);
				lli.add(ii);
			}
		}
		return lli;
	}

	/**
	 * @see com.sap.ip.mmr.IPersistence#selectM1All(com.sap.ip.mmr.IConnection)
	 */
	public Collection selectM1All(IConnection connection)
			throws BaseException, BaseRuntimeException {
		// Passing null existing ids and null timestamps skips all filtering. Every instance file
		// under MMR_M1 is read.
		return selectM1(connection, null, null);
	}

	/**
	 * Selects all instances from the file systems which mof ids are (probably)
	 * contained in mofIdExisting (MOF ids not found in this set are added).
	 * Files which have been changed/added are also considered.
	 * 
	 * @param connection
	 *            Current connection.
	 * @param mofIdsExisting
	 *            Set of mof ids. If <code>null</code>, all instance files in
	 *            the MMR_M1 directory are considered.
	 * @param timestamps
	 *            Map linking path of a file to the last modified time of that
	 *            file. If a mofId is not (or not with this timestamp) an index,
	 *            it will always be contained in the selected collection (= can
	 *            be ignored)
	 * @return Collection of instances which have changed or are new.
	 */
	protected Collection selectM1(IConnection connection, Set mofIdsExisting,
			Properties timestamps) {
		String path = workspace.getPath() + '/' + PersistenceFS.DIR_M1 + '/';
		Set mofIdsUpdate = new HashSet();
		Set allMofIds = new HashSet();
		findMofIdsRecursive(workspace, path, typeInformationM1, mofIdsUpdate,
				allMofIds, timestamps);
		// The filtering here is the same as in the M2 variant. Only mofIds on disk that are not in
		// mofIdsExisting survive, and errors become a null result.
		if (mofIdsExisting != null) {
			// update mof ids which have not been in the repository before
			Iterator iter = allMofIds.iterator();
			while (iter.hasNext()) {
				String mofId = (String) iter.next();
				if (!mofIdsExisting.contains(mofId)) {
					mofIdsUpdate.add(mofId);
				}
			}
		}
		if (mofIdsExisting != null) {
			// remove mof ids which have not been in memory before but do not
			// exist on file systems. This can happen if (a) the mof id has been
			// deleted (b) the mof id is not an index mof id
			Iterator iter = mofIdsExisting.iterator();
			while (iter.hasNext()) {
				String mofId = (String) iter.next();
				if (!allMofIds.contains(mofId)) {
					mofIdsUpdate.remove(mofId);
				}
			}
		}
		if (mofIdsExisting != null) {
			// remove all existing mof ids from map
			Iterator iter = mofIdsUpdate.iterator();
			while (iter.hasNext()) {
				String mofId = (String) iter.next();
				if (mofIdsExisting.contains(mofId)) {
					iter.remove();
				}
			}
		}
		Collection c = null;
		try {
			c = selectM1(connection, mofIdsUpdate, false);
		} catch (Exception e) {
			c = null;
		}
		return c;
	}

	/**
	 * @param connection
	 *            Current connection.
	 * @param aoos
	 *            Map with mofIds as keys and values of
	 *            AssociationsOfObject instances denoting the associations of
	 *            that object.
	 * @return <code>false</code> if at least one of the elements could not be
	 *         written to persistence access, <code>true</code> otherwise.
	 */
	public boolean insertM1Assoc(IConnection connection, Map aoos)
			throws BaseException, BaseRuntimeException {
		if (aoos == null || aoos.size() <= 0) {
			return true;
		}
		boolean flag = true;
		File f = new File(workspace.getPath());
		if (f.exists() && !f.isDirectory()) {
			// error - workspace path exists but it is not a directory
			return true; // TODO exception
		}
		Iterator iter = aoos.values().iterator();
		while (iter.hasNext()) {
			AssociationsOfObject aoo = (AssociationsOfObject) iter.next();
			// store associations in the file system
			if (aoo.getMofId().compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
				// we have to find the type of the object
				Collection c = new LinkedList();
				c.add(aoo.getMofId());
				try {
					c = repositoryServer.selectM1(connection, c, false);
				} catch (BaseRuntimeException e) {
					e.log();
				} catch (BaseException e) {
					e.log();
				}
				if (c.size() >= 1) {
					RefObject ro = (RefObject) c.iterator().next();
					String nameStorageDir = workspace.getPath() + '/'
							+ PersistenceFS.DIR_M1 + '/' + getStorageDir(ro);
					String path = createFileNameAssociations(nameStorageDir, aoo
							.getMofId());
					if (!repositoryFS.writeString(path, aoo
							.encodeAssocXML(connection), "utf-8")) {
						flag = false;
					}
					File fpath = new File(path);
					persistenceFSCache.setTimeStamp(connection, workspace,
							path, fpath.lastModified());
					persistenceFSCache.writeAoo(connection, workspace,
							createFileNameAssociations(getStorageDir(ro), aoo
									.getMofId()), aoo);
				}
				connection.incrementCounter(getComponentNameMeasurement(workspace),
						PERF_COUNTER_M1_INSERT_ASSOC);
			}
		}
		return flag;
	}

	/**
	 * For FS name, no deletion happens when calling this method! Association
	 * file is deleted when assoc end is deleted, not before.
	 * 
	 * @see com.sap.ip.mmr.IPersistence#deleteM1Assoc(com.sap.ip.mmr.IConnection,
	 *      java.util.Collection)
	 */
	public boolean deleteM1Assoc(IConnection connection, Collection mofIds)
			throws BaseException, BaseRuntimeException {
		// Association files are removed by deleteM1 together with the instance, so this is a
		// no-op.
		return true;
	}

	/**
	 * @see com.sap.ip.mmr.IPersistence#selectM1Assoc(com.sap.ip.mmr.IConnection,
	 *      java.lang.String,java.lang.String)
	 */
	public AssociationsOfObject selectM1Assoc(IConnection connection,
			String associationId, String mofId) throws BaseException,
			BaseRuntimeException {
		AssociationsOfObject aoo = null;
		if (collectTypeInformationM1(connection) == null) {
			return aoo;// TODO exception?!
		}
		String path = getPath(typeInformationM1, workspace.getPath(), mofId, PATH_A);
		if (path == null) {
			return aoo;
		}
		long lchg = getLastModified(path);
		aoo = persistenceFSCache
				.readAoo(connection, workspace, path, lchg);
		if (aoo == null) {
			connection.incrementCounter(getComponentNameMeasurement(workspace),
					PERF_COUNTER_M1_SELECT_ASSOC_XMI);
			// check whether xmi file for associations of object exists
			aoo = AssociationsOfObject.decodeAssocXML(connection, getFileContent(
					connection, path));
			// set the time stamp for the file
			persistenceFSCache.setTimeStamp(connection, workspace, path, lchg);
			// store the result
			persistenceFSCache.writeAoo(connection, workspace, path, aoo);
		} else {
			connection.incrementCounter(getComponentNameMeasurement(workspace),
					PERF_COUNTER_M1_SELECT_ASSOC_SER);
		}
		return aoo;
	}

	/**
	 * FIXME this method deletes everything, even f.e. hierarchies
	 * @see com.sap.ip.mmr.IPersistence#deleteM2All(com.sap.ip.mmr.IConnection)
	 */
	public void deleteM2All(IConnection connection) throws BaseException,
			BaseRuntimeException {
		if (connection == null || workspace.getPath() == null) {
			// TODO delete all instances in workspace
		} else {
			// Everything under MMR_M2 is removed, including its hierarchies directory. Without a
			// connection or path, nothing on disk is touched, but the cache and the in-memory
			// indexes are still cleared.
			repositoryFS.deleteDirectoryContent(workspace.getPath() + '/'
					+ PersistenceFS.DIR_M2, true);
		}
		// The whole workspace cache is dropped, including the other layer's entries.
		persistenceFSCache.deleteWorkspace(connection, workspace);
		if (attributesValuesM2 != null) {
			attributesValuesM2.clear();
		}
		typeInformationM2.clear();
		qualifiedNamesM2.clear();
	}

	/**
	 * FIXME this method deletes everything, even f.e. hierarchies
	 * @see com.sap.ip.mmr.IPersistence#deleteM1All(com.sap.ip.mmr.IConnection)
	 */
	public void deleteM1All(IConnection connection) throws BaseException,
			BaseRuntimeException {
		if (connection == null || workspace.getPath() == null) {
			// TODO delete all instances in workspace
		} else {
			repositoryFS.deleteDirectoryContent(workspace.getPath() + '/'
					+ PersistenceFS.DIR_M1, true);
		}
		persistenceFSCache.deleteWorkspace(connection, workspace);
		if (attributesValuesM1 != null) {
			attributesValuesM1.clear();
		}
		typeInformationM1.clear();
		// The in-memory M1 hierarchies are cleared along with the files. The M0 hierarchies are
		// kept.
		hierarchiesM1.clear();
	}

	/**
	 * Writes model element/reference object to {@link java.io.ByteArrayOutputStream}
	 * and returns data.
	 * 
	 * @param connection
	 *            Current connection.
	 * @param o
	 *            Object to encode (currently {@link java.util.Collection} or
	 *            {@link ModelElement}).
	 * @return Encoded object data.
	 */
	protected byte[] encodeObject(IConnection connection, Object o) {
		byte[] bytes = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);
		LinkedList objects = new LinkedList();
		objects.add(o);
		try {
			// The single object is wrapped in a list, because the repository writer takes a
			// collection. "SAP_1.0" selects the output format. On IOException the result is null.
			connection.getRepository().write(baos, objects, "SAP_1.0");
			bytes = baos.toByteArray();
		} catch (IOException e) {
			bytes = null;
		} finally {
			try {
				if (baos != null) {
					baos.close();
				}
			} catch (IOException e) {
				RepositoryServer.category.errorT(location, e.toString());
			}
		}
		return bytes;
	}

	/**
	 * Decodes data into a {@link java.util.Collection} of M2/M1 instances. A
	 * default repository is fetched from {@link IConnection#getRepository()}. A
	 * null value is returned (if data cannot be parsed) or a
	 * {@link java.util.Collection} of M1/M2 instances which corresponds to the
	 * {@link RefPackage} of <code>connection::getTopLevelPackageM1/M2</code>.
	 * 
	 * @param connection
	 *            Current connection.
	 * @param layer
	 *            Requested MOF layer for the decoded instances.
	 * @param data
	 *            Data which have to be decoded into instances (e.g. XML file
	 *            content containing JMI/M2 classes of the model).
	 * 
	 * @return <code>null</code> if the data is not in the correct format or
	 *         it could not be read; a Collection of reference objects otherwise.
	 */
	protected Collection decodeObject(IConnection connection, int layer,
			byte[] data) {
		String method = "decodeObject(IConnection connection, int layer, byte[] data)";
		Collection col = null;
		// Null or empty data returns null without consulting the connection.
		if (data == null || data.length < 1) {
			return col;
		}
		RefPackage rp = null;
		try {
			switch (layer) {
				case 1:
					rp = connection.getTopLevelPackageM1();
					break;
				case 2:
					rp = connection.getTopLevelPackageM2();
					break;
				// Only layers 1 and 2 can be decoded. Any other layer returns null.
				default:
					return null;
			}
		} catch (ResourceException e) {
			RepositoryServer
					.getCategory()
					.errorT(
							location,
							method,
							MMRResourceAccessor.getInstance().getMessageText(
									connection, "0003"),
							new Object[] { e.toString() });
		}
		try {
			ByteArrayInputStream bais = new ByteArrayInputStream(data);
			col = connection.getRepository()
					.read(bais, null, rp);
			bais.close();
		} catch (Exception e) {
			RepositoryServer
					.getCategory()
					.errorT(
							location,
							method,
							MMRResourceAccessor.getInstance().getMessageText(
									connection, "0003"),
							new Object[] { e.toString() });
			return null;
		}
		return col;
	}

	/**
	 * Returns the directory a model element shall be stored in.
	 * 
	 * @param me
	 *            Model element.
	 * 
	 * @return The path to the directory element to store in.
	 */
	protected String getStorageDir(IModelElement me) {
		// An object without a ModelElementImpl meta object is stored under "default".
		String name = "default";
		RefObject ro = me.refMetaObject();
		if (ro != null && ro instanceof ModelElementImpl) {
			name = Utilities.getUtilities().encodeQualifiedName(
					((ModelElementImpl) ro).getQualifiedName()).replace('.',
					'/');
		}
		return name;
	}

	/**
	 * Returns the directory a reference object shall be stored in.
	 * 
	 * @param ro
	 *            Reference object.
	 * 
	 * @return The path to the directory element should be store in.
	 */
	protected String getStorageDir(RefBaseObject ro) {
		String name = "default";
		RefObject rom = ro.refMetaObject();
		if (rom != null && rom instanceof ModelElementImpl) {
			name = Utilities.getUtilities().encodeQualifiedName(
					((ModelElementImpl) rom).getQualifiedName()).replace('.',
					'/');
		}
		return name;
	}

	/**
	 * Fetches type and timestamp information from the file system.
	 * 
	 * @param connection
	 *            Current connection.
	 * @return Map holding all type information of M2 store in the repository.
	 * 
	 */
	protected Map collectTypeInformationM2(IConnection connection) {
		// The flag is set before scanning, so the cached index plus one directory walk is done at
		// most once per instance. workspaceContentHasChanged clears the map but does not reset
		// this flag.
		if (!m2Collected) {
			m2Collected = true;
			// The cache fills typeInformationM2 from its persisted index and returns the file
			// timestamps it stored. The walk then adds or overwrites entries for every instance
			// file currently on disk.
			Properties timestamps = persistenceFSCache
					.getTypeInformationM2(connection, workspace,
							typeInformationM2);
			findMofIdsRecursive(workspace, workspace.getPath() + '/'
					+ PersistenceFS.DIR_M2, typeInformationM2, null, null,
					timestamps);
		}
		return typeInformationM2;
	}

	/**
	 * Fetches type and timestamp information from the file system.
	 * 
	 * @param connection
	 *            Current connection.
	 * @return Map holding all type information of M1 store in the repository.
	 * 
	 */
	protected Map collectTypeInformationM1(IConnection connection) {
		if (!m1Collected) {
			m1Collected = true;
			Properties timestamps = persistenceFSCache
					.getTypeInformationM1(connection, workspace,
							typeInformationM1);
			findMofIdsRecursive(workspace, workspace.getPath() + '/'
					+ PersistenceFS.DIR_M1, typeInformationM1, null, null,
					timestamps);
		}
		return typeInformationM1;
	}

	/**
	 * Collects all qualified names of M2 instances which where stored with
	 * PersistenceFS in the workspace.
	 * 
	 * @param connection
	 *            Current connection.
	 * @throws BaseRuntimeException
	 * @throws BaseException
	 */
	protected void collectQualifiedNamesM2(IConnection connection)
			throws BaseException, BaseRuntimeException {
		// The guard uses both an empty map and the started flag. The flag stops re-entry, because
		// selectM2 below calls writeModelElement, which calls back into this method before the map
		// has any entries.
		if (qualifiedNamesM2.size() <= 0 && !collectM2Started) {
			collectM2Started = true;
			Properties timestamps = persistenceFSCache
					.getQualifiedNamesM2(connection, workspace,
							qualifiedNamesM2);
			// select all m2 for now
			Set mofIdsExisting = new HashSet();
			mofIdsExisting.addAll(qualifiedNamesM2.values());
			// Only model elements that are new on disk, or whose files are newer than the stored
			// timestamps, are read. Their qualified names are merged into the names loaded from
			// the cache.
			Collection mes = selectM2(connection, mofIdsExisting, timestamps);
			if (mes != null) {
				Iterator iter = mes.iterator();
				while (iter.hasNext()) {
					ModelElement me = (ModelElement) iter.next();
					qualifiedNamesM2.put(Utilities.getUtilities().encodeQualifiedName(me
							.getQualifiedName()), me.refMofId());
					mustCommit = true;
				}
			}
		}
	}

	/**
	 * Loops through directory and searches (recursively) for mof ids, includes
	 * them into mapping: mofId->package and optionally into mofIds if the file
	 * is newer as the one read in the map.
	 * 
	 * @param workspace
	 *            Workspace this method is called from.
	 * @param dir
	 *            Directory from which recursively search is started from/into.
	 * @param map
	 *            Map where discovered mof ids shall be included (with type as
	 *            value).
	 * @param mofIds
	 *            Set where newer mof ids shall be added. If
	 *            <code>null</code> time stamps are not considered and mof ids
	 *            are not added here.
	 * @param allMofIds
	 *            Set where all discovered mof ids shall be added. If
	 *            <code>null</code> mof ids are not collected.
	 * @param timestamps
	 *            File timestamps. Only mof ids stored in files which are newer
	 *            as the timestamp (if available) are included in the mofIds
	 *            collection.
	 */
	protected void findMofIdsRecursive(Workspace workspace, String dir, Map map,
			Set mofIds, Set allMofIds, Properties timestamps) {
		// Which layer directory to look for is chosen by comparing the map reference with
		// typeInformationM1. Any other map, including null or typeInformationM2, is treated as M2.
		String dirSearch = PersistenceFS.DIR_M2;
		if (map == typeInformationM1) {
			dirSearch = PersistenceFS.DIR_M1;
		}
		File f = new File(dir);
		if (f.exists() && f.isDirectory()) {
			// search in directory
			File[] files = f.listFiles();
			for (int i = 0; i < files.length; i++) {
				if (files[i].isDirectory()) {
					findMofIdsRecursive(workspace, files[i].getAbsolutePath(),
							map, mofIds, allMofIds, timestamps);
				} else {
					long timestampIdx = 0;
					// for performance reason we try not to use
					// File.getCanonicalPath() here because it should be '/' as
					// separator between dir and sub dir/ file anyway
					String pathTs = files[i].getAbsolutePath().replace('\\',
							'/');
					// Each scanned file's current modification time is recorded in timestampsNew,
					// whether or not it is an instance file. updateTimestamps persists these on
					// commit, and they become the baseline for the next newer-than check.
					if (timestamps != null) {
						String s = timestamps.getProperty(pathTs);
						if (s != null) {
							timestampIdx = Long.parseLong(s);
						}
						// TODO only store new date if the file has this
						// timestamp as key
						timestampsNew.put(pathTs, String.valueOf(files[i]
								.lastModified()));
					} // else no timstamps wanted/needed/given
					String name = files[i].getName();
					// check suffix (must be xml)
					int n = name.lastIndexOf(".xml");
					if (n <= 0) {
						continue;
					}
					// check suffix (make sure we are working on indices)
					n = name.lastIndexOf(PersistenceFS.SUFFIX_INSTANCE);
					if (n <= 0) {
						continue;
					}
					String path = files[i].getAbsolutePath().replace('\\', '/');
					String mofId = name.substring(0, n);
					// The search segment is found by indexOf over the whole absolute path. If a
					// parent directory of the workspace also contains "MMR_M1" or "MMR_M2", the
					// first match is taken and the type is cut from that point.
					if (path.indexOf(dirSearch) < 0) {
						// file is not within MMR_M1/2 - not a data file,
						// should not have happened anyway
						continue;
					}
					// The type is the directory path between the MMR_M1 or MMR_M2 segment and the
					// file name, with slashes turned into dots. For example,
					// ".../MMR_M2/Model/Class/abc_I.xml" gives idx1 just after "MMR_M2/" and idx2
					// at the slash before "abc_I.xml", so the type is "Model.Class". A file
					// directly inside MMR_M2 gives idx1 >= idx2 and is skipped.
					int idx1 = path.indexOf(dirSearch) + dirSearch.length() + 1;
					int idx2 = path.lastIndexOf(name) - 1;
					if (idx1 >= 0 && idx2 >= 0 && idx1 < idx2
							&& !filesDontUse.contains(mofId)) {
						// the type is the directory path below MMR_M1/2
						String type = path.substring(idx1, idx2).replace('/',
								'.');
						if (map != null) {
							map.put(mofId, type);
						}
						if (allMofIds != null) {
							allMofIds.add(mofId);
						}
						// Finding any instance file marks the indexes dirty, so the next
						// transactionCommit writes them back even if nothing else changed.
						mustCommit = true;
						// collect all mof ids belonging to xml files which are
						// newer as the last timestamp
						if (mofIds != null) {
							// A missing timestamp leaves timestampIdx at 0, so every existing file
							// counts as newer and its mofId is reported for reloading.
							if (timestampIdx < files[i].lastModified()) {
								mofIds.add(mofId);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Constructs from data contained within the various parameters the fully
	 * qualified file name (with path) an instance is stored within.
	 * 
	 * @param map
	 *            Holds mapping mofId->package for which typ information file is
	 *            considered.
	 * @param workspacePath
	 *            Path of the workspace (e.g. a directory) an instance is stored
	 *            within.
	 * @param mofId
	 *            ModelElement.refMofId() of the model element the file path
	 *            belongs to (there also might be additional ones).
	 * @param pathType
	 *            Type of path, for instance instance (PATH_I) or associations
	 *            (PATH_A).
	 * @return Full path of the file an instance with mofId can be found in,
	 *         <code>null</code> if it cannot be found.
	 */
	protected String getPath(Map map, String workspacePath, String mofId,
			int pathType) {
		String dir = null;
		if (map == typeInformationM2) {
			dir = PersistenceFS.DIR_M2;
		} else if (map == typeInformationM1) {
			dir = PersistenceFS.DIR_M1;
		} else {
			return null;
		}
		// A mofId absent from the map yields null, so callers treat an unindexed id as "no file".
		// Maps other than the two type maps also give null.
		String ti = (String) map.get(mofId);
		if (ti == null) {
			return null;
		}
		String suffix = null;
		String suffixType = ".xml";
		switch (pathType) {
			case PATH_I:
				suffix = PersistenceFS.SUFFIX_INSTANCE;
				break;
			case PATH_A:
				suffix = PersistenceFS.SUFFIX_ASSOCIATIONS;
				break;
			case PATH_D:
				suffix = PersistenceFS.SUFFIX_DELETED;
				break;
			default:
				// shouldn't happen anyway
				suffix = PersistenceFS.SUFFIX_INSTANCE;
		}
		// For example, type "Model.Class", mofId "abc", PATH_A and workspace "/ws" give
		// "/ws/MMR_M2/Model/Class/abc_A.xml". A null workspace path produces the text "null" as
		// the first segment.
		return new StringBuffer().append(workspacePath).append("/")
				.append(dir).append("/").append(ti.replace('.', '/')).append(
						"/").append(mofId)
				.append(suffix).append(suffixType).toString();
	}

	/**
	 * @see com.sap.ip.mmr.persistence.PersistenceDefault#queryM2(com.sap.ip.mmr.IConnection,
	 *      java.util.List, com.sap.ip.mmr.search.QueryFilters, boolean)
	 */
	public List queryM2(IConnection connection, List qualifiedNameOfType,
			QueryFilters filters, boolean includeSubTypes) throws BaseException,
			BaseRuntimeException {
		// Without filters, a null type means all elements, returned as objects. A given type
		// returns mofIds only. includeSubTypes is not used.
		if (filters == null) {
			// filters are not specified, no sub types: supported for complete
			// extent of one type or - if this is a null value -
			// the complete extent of the repository
			if (qualifiedNameOfType == null) {
				List list = new ArrayList();
				list.addAll(selectM2All(connection));
				return list;
			}
			return selectM2AllOfClassMofIds(connection, qualifiedNameOfType);
		}
		if (getAttributesValuesM2(connection) == null) {
			return null;
		}
		return getAttributesValuesM2(connection).query(qualifiedNameOfType, filters);
	}

	/**
	 * @see com.sap.ip.mmr.persistence.PersistenceDefault#queryM1(com.sap.ip.mmr.IConnection,
	 *      java.util.List, com.sap.ip.mmr.search.QueryFilters, boolean)
	 */
	public List queryM1(IConnection connection, List qualifiedNameOfType,
			QueryFilters filters, boolean includeSubTypes) throws BaseException,
			BaseRuntimeException {
		if (filters == null) {
			// filters are not specified, no sub types: supported for complete
			// extent of one type or - if this is a null value -
			// the complete extent of the repository
			if (qualifiedNameOfType == null) {
				List list = new ArrayList();
				list.addAll(selectM1All(connection));
				return list;
			}
			return selectM1AllOfClassMofIds(connection, qualifiedNameOfType);
		}
		if (getAttributesValuesM1(connection) == null) {
			return null;
		}
		return getAttributesValuesM1(connection).query(qualifiedNameOfType, filters);
	}

	/**
	 * Contains the search data for M1 instances.
	 * 
	 * @param connection
	 *            Current connection.
	 * @return Container holding search data for M1 instances.
	 */
	protected AttributesValues getAttributesValuesM1(IConnection connection)
			throws BaseException, BaseRuntimeException {
		// An empty index counts as not loaded. Each call with zero indexed instances reloads it
		// from the cache and disk and then rewrites the search data.
		if (attributesValuesM1 == null || attributesValuesM1.size() <= 0) {
			attributesValuesM1 = new AttributesValues();
			Properties timestamps = persistenceFSCache
					.getAttributesValuesM1(connection, workspace,
							attributesValuesM1);
			// Only instances not already in the cached index are read. A null result from selectM1
			// is passed on to addInstances as is.
			Collection c = selectM1(connection, attributesValuesM1
					.getMofIds(), timestamps);
			attributesValuesM1.addInstances(c);
			updateSearchData(connection);
		}
		return attributesValuesM1;
	}

	/**
	 * Contains the search data for M2 instances.
	 * 
	 * @param connection
	 *            Current connection.
	 * @return Container holding search data for M2 instances.
	 */
	protected AttributesValues getAttributesValuesM2(IConnection connection)
			throws BaseException, BaseRuntimeException {
		if (attributesValuesM2 == null || attributesValuesM2.size() <= 0) {
			attributesValuesM2 = new AttributesValues();
			Properties timestamps = persistenceFSCache
					.getAttributesValuesM2(connection, workspace,
							attributesValuesM2);
			Collection c = selectM2(connection, attributesValuesM2
					.getMofIds(), timestamps);
			attributesValuesM2.addInstances(c);
			updateSearchData(connection);
		}
		return attributesValuesM2;
	}

	/**
	 * Constructs complete path for hierarchy specified for e.g. writing.
	 * 
	 * @param connection
	 *            Current connection.
	 * @param mofLayer
	 *            MOF layer the hierarchy is for.
	 * @param name
	 *            File name (without suffix) of the hierarchy.
	 * @return Complete path of the hierarchy file for specified mof layer
	 *         (file separator is '/').
	 */
	protected String getPathHierarchy(IConnection connection, int mofLayer,
			String name) {
		String path = getPathHierarchyDirectory(connection, mofLayer);
		if (path != null) {
			// For example, layer 1 and name "h1" give "<ws>/MMR_M1/hierarchies/h1.xml".
			path = path + '/' + name + ".xml";
		}
		return path;
	}

	/**
	 * Constructs complete path for hierarchy directory.
	 * 
	 * @param connection
	 *            Current connection.
	 * @param mofLayer
	 *            MOF layer the hierarchy is for.
	 * @return Complete path of the hierarchy directory for specified mof layer
	 *         (file separator is '/').
	 */
	protected String getPathHierarchyDirectory(IConnection connection, int mofLayer) {
		String dir = null;
		switch (mofLayer) {
			case 0:
				dir = PersistenceFS.DIR_M0;
				break;
			case 1:
				dir = PersistenceFS.DIR_M1;
				break;
			case 2:
				dir = PersistenceFS.DIR_M2;
				break;
			case 3:
				dir = PersistenceFS.DIR_M3;
				break;
			default:
				dir = null;
		}
		if (dir != null) {
			// make sure this is a directory
			File fDir = new File(workspace.getPath());
			if (fDir.exists() && !fDir.isDirectory()) {
				return null;
			}
			String path = workspace.getPath() + '/' + dir + '/'
					+ PersistenceFS.DIR_HIERARCHIES;
			// Building the path also creates the hierarchies directory, so read-only lookups
			// create it too. If the workspace path is a file, null is returned.
			repositoryFS.createDirectory(path);
			return path;
		}
		return null;
	}

	/**
	 * Returns the hierarchy specified.
	 * 
	 * @return The hierarchy for that mofID, <code>null</code> if unknown.
	 * 
	 * @see com.sap.ip.mmr.IPersistence#getHierarchyM1(java.lang.String)
	 */
	public Hierarchy getHierarchyM1(IConnection connection, String mofId)
			throws BaseException, BaseRuntimeException {
		// Hits are served from memory once loaded or written. A missing hierarchy is not
		// remembered, so each lookup of it hits the disk.
		if (hierarchiesM1.containsKey(mofId)) {
			return (Hierarchy) hierarchiesM1.get(mofId);
		}
		Hierarchy h = getHierarchy(connection, 1, mofId);
		if (h != null) {
			hierarchiesM1.put(mofId, h);
		}
		return h;
	}

	/**
	 * @see com.sap.ip.mmr.IPersistence#getHierarchyM1ByName()
	 */
	public Hierarchy getHierarchyM1ByName(IConnection connection, String name)
			throws BaseException, BaseRuntimeException {
		Hierarchy h = null;
		Iterator iter = hierarchiesM1.values().iterator();
		while (iter.hasNext() && h == null) {
			Hierarchy h_ = (Hierarchy) iter.next();
			// Names are compared exactly and case-sensitively. The first cached match wins before
			// the disk is searched.
			if (h_.getName().compareTo(name) == 0) {
				h = h_;
			}
		}
		if (h == null) {
			h = getHierarchyByName(connection, 1, name);
			if (h != null) {
				hierarchiesM1.put(h.getMofId(), h);
			}
		}

		return h;
	}

	/**
	 * Writes the hierarchy for MOF layer M1.
	 * 
	 * @return <code>true</code> if writing was performed successfully,
	 *         <code>false</code> otherwise.
	 * 
	 * @see com.sap.ip.mmr.IPersistence#writeHierarchyM1(Hierarchy)
	 */
	public boolean writeHierarchyM1(IConnection connection, Hierarchy hierarchy)
			throws BaseException, BaseRuntimeException {
		hierarchiesM1.put(hierarchy.getMofId(), hierarchy);
		return writeHierarchy(connection, 1, hierarchy);
	}

	/**
	 * Returns the hierarchy specified.
	 * 
	 * @return The hierarchy for that mofID, <code>null</code> if unknown.
	 * 
	 * @see com.sap.ip.mmr.IPersistence#getHierarchyM0(java.lang.String)
	 */
	public Hierarchy getHierarchyM0(IConnection connection, String mofId)
			throws BaseException, BaseRuntimeException {
		if (hierarchiesM0.containsKey(mofId)) {
			return (Hierarchy) hierarchiesM0.get(mofId);
		}
		Hierarchy h = getHierarchy(connection, 0, mofId);
		if (h != null) {
			hierarchiesM0.put(mofId, h);
		}
		return h;
	}

	/**
	 * @see com.sap.ip.mmr.IPersistence#getHierarchyM0ByName()
	 */
	public Hierarchy getHierarchyM0ByName(IConnection connection, String name)
			throws BaseException, BaseRuntimeException {
		Hierarchy h = null;
		Iterator iter = hierarchiesM0.values().iterator();
		while (iter.hasNext() && h == null) {
			Hierarchy h_ = (Hierarchy) iter.next();
			if (h_.getName().compareTo(name) == 0) {
				h = h_;
			}
		}
		if (h == null) {
			h = getHierarchyByName(connection, 0, name);
			if (h != null) {
				hierarchiesM0.put(h.getMofId(), h);
			}
		}
		return h;
	}

	/**
	 * Writes the hierarchy for MOF layer M0.
	 * 
	 * @return <code>true</code> if writing was performed successfully,
	 *         <code>false</code> otherwise.
	 * 
	 * @see com.sap.ip.mmr.IPersistence#writeHierarchyM0(Hierarchy)
	 */
	public boolean writeHierarchyM0(IConnection connection, Hierarchy hierarchy)
			throws BaseException, BaseRuntimeException {
		hierarchiesM0.put(hierarchy.getMofId(), hierarchy);
		return writeHierarchy(connection, 0, hierarchy);
	}

	/**
	 * Returns the hierarchy specified.
	 * 
	 * @return The hierarchy for that mofID, <code>null</code> if unknown.
	 * 
	 */
	protected Hierarchy getHierarchy(IConnection connection, int mofLayer,
			String mofId) {
		Hierarchy h = null;
		// getPathHierarchy returns null for an unknown layer, and new File(null) then throws.
		File f = new File(getPathHierarchy(connection, mofLayer, mofId));
		// only return hierarchy if it exists on persistence access
		if (f.exists()) {
			// load from file system
			byte[] xml = repositoryFS.readFileContent(f
					.getAbsolutePath());
			if (xml != null) {
				// Hierarchies are parsed without a connection.
				h = Hierarchy.readXML(null, xml);
			}
		}
		return h;
	}

	/**
	 * Returns the hierarchy specified.
	 * 
	 * @return The hierarchy for that name.
	 * 
	 */
	protected Hierarchy getHierarchyByName(IConnection connection, int mofLayer,
			String name) {
		Hierarchy h = null;
		String pathDir = getPathHierarchyDirectory(connection, mofLayer);
		File dir = new File(pathDir);
		// assume all files are hierarchies
		if (dir.exists() && dir.isDirectory()) {
			FilenameFilter filter = new FilenameFilterXml();
			File[] f = dir.listFiles(filter);
			byte[] xml = null;
			// The scan stops at the first file whose hierarchy name matches. The order of
			// listFiles is not defined.
			for (int i = 0; i < f.length && h == null; i++) {
				xml = repositoryFS.readFileContent(f[i]
						.getAbsolutePath());
				if (xml != null) {
					Hierarchy h_ = Hierarchy.readXML(null, xml);
					if (h_.getName().compareTo(name) == 0) {
						h = h_;
					}
				}
			}
		}
		return h;
	}

	/**
	 * Writes hierarchy XML data into the file system.
	 * 
	 * @param connection
	 *            Current connection.
	 * @param mofLayer
	 *            MOF layer <code>hierarchy</code> is for.
	 * @param hierarchy
	 *            Hierarchy to write.
	 * 
	 * @return <code>true</code> if writing was successful.
	 */
	protected boolean writeHierarchy(IConnection connection, int mofLayer,
			Hierarchy hierarchy) {
		return repositoryFS.writeString(getPathHierarchy(connection, mofLayer,
				hierarchy.getMofId()), hierarchy.writeXML(), "utf-8");
	}

	/**
	 * @see com.sap.ip.mmr.IPersistence#resolveFilesM2(com.sap.ip.mmr.IConnection,
	 *      javax.jmi.model.ModelElement)
	 */
	public Collection resolveFilesM2(IConnection connection,
			ModelElement modelElement) throws BaseException, BaseRuntimeException {
		LinkedList l = new LinkedList();
		String nameStorageDir = workspace.getPath() + '/' + PersistenceFS.DIR_M2
				+ '/' + getStorageDir(modelElement);
		String path = createFileName(nameStorageDir, modelElement.refMofId());
		l.add(path);
		return l;
	}

	/**
	 * @see com.sap.ip.mmr.IPersistence#resolveFilesM1(com.sap.ip.mmr.IConnection,
	 *      javax.jmi.reflect.RefObject)
	 */
	public Collection resolveFilesM1(IConnection connection, RefObject rbo)
			throws BaseException, BaseRuntimeException {
		LinkedList l = new LinkedList();
		String nameStorageDir = workspace.getPath() + '/' + PersistenceFS.DIR_M1
				+ '/' + getStorageDir(rbo);
		String path = createFileName(nameStorageDir, rbo.refMofId());
		l.add(path);
		return l;
	}

	protected void updateSearchData(IConnection connection)
			throws BaseException, BaseRuntimeException {
		persistenceFSCache.updateSearchData(connection, workspace,
				attributesValuesM1, attributesValuesM2);
	}

	protected void updateTypeInformation(IConnection connection) {
		persistenceFSCache.updateTypeInformation(connection, workspace,
				typeInformationM1, typeInformationM2);
	}

	protected void updateQualifiedNames(IConnection connection) {
		persistenceFSCache.updateQualifiedNames(connection, workspace,
				qualifiedNamesM2);
	}

	protected void updateTimestamps(IConnection connection) {
		persistenceFSCache.updateTimestamps(connection, workspace,
				timestampsNew);
	}

	/**
	 * Decodes binary encoded data (e.g. model elements) into an object.
	 * 
	 * @param connection
	 *            Current connection.
	 * @param data
	 *            Data to decode.
	 * 
	 * @return Object contained within the supplied <code>data</code> or
	 *         <code>null</code> if stream cannot be decoded.
	 */
	protected Object decodeObjectSer(IConnection connection, byte[] data) {
		String method = "decodeObjectSer(IConnection connection, byte data[])";
		location.entering(method);
		Object o = null;
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		try {
			// The stream resolves classes through the repository server and connection. Read and
			// class-loading errors both yield null.
			ObjectInputStream ois = new ObjectInputStreamWithClassLoader(bais,
					repositoryServer, connection);
			o = ois.readObject();
			ois.close();
			bais.close();
		} catch (IOException e) {
			// TODO start reading XML format, try again
			o = null;
		} catch (ClassNotFoundException e) {
			// TODO start reading XML format, try again
			o = null;
		}
		location.exiting();
		return o;
	}

	/**
	 * Serializes an object to binary form.
	 * 
	 * @param connection
	 *            Current connection.
	 * @param o
	 *            Object to serialize.
	 * 
	 * @return Data belonging to serialized <code>o</code>.
	 */
	protected byte[] encodeObjectSer(IConnection connection, Object o) {
		String method = "encodeObjectSer(IConnection connection, Object o)";
		location.entering(method);
		byte[] res = null;
		if (o instanceof Serializable) {
			Serializable oser = (Serializable) o;
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			try {
				ObjectOutputStream os = new ObjectOutputStream(baos);
				os.writeObject(oser);
				os.close();
				baos.close();
			} catch (IOException e) {
				RepositoryServer
						.getCategory()
						.errorT(
								location,
								method,
								MMRResourceAccessor.getInstance().getMessageText(
										"0003"), new Object[] { e.toString() });
			}
			// The buffer contents are returned even after an IOException, so a failed write can
			// give partial bytes. Non-serializable objects give null.
			res = baos.toByteArray();
		} else {
			res = null;
		}
		location.exiting();
		return res;
	}

	/**
	 * @see com.sap.ip.mmr.IPersistence#getWorkspacesAvailableM1(IConnection)
	 */
	public List getWorkspacesAvailableM1(IConnection connection) {
		return getWorkspacesAvailable(connection);
	}

	/**
	 * @see com.sap.ip.mmr.IPersistence#getWorkspacesAvailableM2(IConnection)
	 */
	public List getWorkspacesAvailableM2(IConnection connection) {
		return getWorkspacesAvailable(connection);
	}

	/**
	 * Returns list of workspaces: Only contains the workspace PersistenceFS has
	 * been started for.
	 * 
	 * @see com.sap.ip.mmr.IPersistence#getWorkspacesAvailableM1(IConnection)
	 * @see com.sap.ip.mmr.IPersistence#getWorkspacesAvailableM2(IConnection)
	 */
	private List getWorkspacesAvailable(IConnection connection) {
		List l = new LinkedList();
		// The list always holds just this instance's workspace, for both layers.
		l.add(workspace);
		return l;
	}

	/**
	 * Does nothing and returns <code>true</code>.
	 * 
	 * @see com.sap.ip.mmr.persistence.PersistenceDefault#deregisterWorkspace(com.sap.ip.mmr.workspace.Workspace,
	 *      int)
	 */
	public boolean deregisterWorkspace(Workspace workspace, int mofLayer) {
		return true;
	}

	/**
	 * Does nothing and returns <code>false</code>.
	 * 
	 * @see com.sap.ip.mmr.persistence.PersistenceDefault#registerWorkspace(com.sap.ip.mmr.workspace.Workspace,
	 *      int)
	 */
	public boolean registerWorkspace(Workspace workspace, int mofLayer) {

		return false;
	}

	/**
	 * Returns a collection of WorkspaceMetaInformation instances. This method
	 * handles the creation and setting of the WorkspaceMetaInformation for
	 * myself.
	 * 
	 * @return It always returns a WorkspaceMetaInformation instance set with
	 *         metadata of persistance FS.
	 * 
	 * @see com.sap.ip.mmr.IPersistence#getWorkspaceAttributeDescriptions()
	 */
	public Collection getWorkspaceAttributeDescriptions() {

		// The meta information is built once and reused. The same instance goes into each returned
		// list.
		if (wsMetaInf == null) {
			wsMetaInf = new WorkspaceMetaInformation(getClass().getName());

			// set here my WorkspaceMetaInformation
			wsMetaInf.setPrefix("");
			// TODO use resource accessor
			wsMetaInf.setDescription("Filesystem based persistence.");
			wsMetaInf.getAttributesAndDescriptions().put("path",
					"Filesystem path to directory containing MMR_M1 and MMR_M2 directories.");

		}
		LinkedList l = new LinkedList();
		l.add(wsMetaInf);

		return l;
	}

	/**
	 * @see com.sap.ip.mmr.persistence.Persistence#checkPersistence(com.sap.ip.mmr.IConnection)
	 */
	public boolean checkPersistence(IConnection connection) {
		String method = "checkPersistence()";
		boolean flag = true;
		File f = new File(workspace.getPath());
		if (!f.exists()) {
			RepositoryServer.getCategory().errorT(
					location,
					method,
					MMRResourceAccessor.getInstance().getMessageText(
							connection, "1005"),
					new Object[] { workspace.getPath(), method });
			return false;
		}
		boolean hasM2Content = false;
		File f_ = new File(workspace.getPath() + '/' + PersistenceFS.DIR_M2);
		if (f_.exists() && f.isDirectory()) {
			hasM2Content = true;
		}
		boolean hasM1Content = false;
		f_ = new File(workspace.getPath() + '/' + PersistenceFS.DIR_M1);
		if (f_.exists() && f.isDirectory()) {
			hasM1Content = true;
		}
		// Collection errors are logged but do not fail the check. The index consistency tests
		// below still run.
		try {
			collectQualifiedNamesM2(connection);
			collectTypeInformationM1(connection);
			collectTypeInformationM2(connection);
			getAttributesValuesM1(connection);
			getAttributesValuesM2(connection);
		} catch (Exception e) {
			RepositoryServer.getCategory().errorT(
					location,
					method,
					MMRResourceAccessor.getInstance().getMessageText(
							connection, "0003"),
					new Object[] { e.toString() });
		}
		if (hasM1Content) {
			if (typeInformationM1 == null) {
				RepositoryServer
						.getCategory()
						.errorT(
								location,
								method,
								MMRResourceAccessor.getInstance()
										.getMessageText(connection, "0003"),
								new Object[] { "indexM1TypeInformation is missing" });
				flag = false;
			}
			if (attributesValuesM1 == null) {
				RepositoryServer
						.getCategory()
						.errorT(
								location,
								method,
								MMRResourceAccessor.getInstance()
										.getMessageText(connection, "0003"),
								new Object[] { "avM1 is missing" });
				flag = false;
			}
			Set set = new HashSet();
			String path = workspace.getPath() + '/' + PersistenceFS.DIR_M1
					+ '/';
			// Scanning with null timestamps treats every file as new, so the set holds every
			// instance mofId on disk.
			findMofIdsRecursive(workspace, path, typeInformationM1, set, null,
					null);
			Iterator i = set.iterator();
			while (i.hasNext()) {
				String mofId = (String) i.next();
				if (!typeInformationM1.containsKey(mofId)) {
					RepositoryServer
							.getCategory()
							.errorT(
									location,
									method,
									MMRResourceAccessor.getInstance()
											.getMessageText(connection, "0003"),
									new Object[] { "mofId " + mofId
											+ " missing in indexM1TypeInformation" });
					flag = false;
				}
			}
		}
		if (hasM2Content) {
			if (typeInformationM2 == null) {
				RepositoryServer
						.getCategory()
						.errorT(
								location,
								method,
								MMRResourceAccessor.getInstance()
										.getMessageText(connection, "0003"),
								new Object[] { "indexM2TypeInformation is missing" });
				flag = false;
			}
			if (qualifiedNamesM2 == null) {
				RepositoryServer
						.getCategory()
						.errorT(
								location,
								method,
								MMRResourceAccessor.getInstance()
										.getMessageText(connection, "0003"),
								new Object[] { "indexM2QualifiedName is missing" });
				flag = false;
			}
			if (attributesValuesM2 == null) {
				RepositoryServer
						.getCategory()
						.errorT(
								location,
								method,
								MMRResourceAccessor.getInstance()
										.getMessageText(connection, "0003"),
								new Object[] { "avM2 is missing" });
				flag = false;
			}
			// The qualified-name index is inverted to mofId to name. Every type-information entry
			// must remove one, and any left over have no type entry.
			Map map = new HashMap();
			Iterator i = qualifiedNamesM2.keySet().iterator();
			String qn;
			String mofId;
			while (i.hasNext()) {
				qn = (String) i.next();
				mofId = (String) qualifiedNamesM2.get(qn);
				map.put(mofId, qn);
			}
			// qualifiedNames and typeInformation must have same number of
			// elements
			i = typeInformationM2.keySet().iterator();
			while (i.hasNext()) {
				mofId = (String) i.next();
				if (map.containsKey(mofId)) {
					map.remove(mofId);
				} else {
					RepositoryServer
							.getCategory()
							.errorT(
									location,
									method,
									MMRResourceAccessor.getInstance()
											.getMessageText(connection, "0003"),
									new Object[] { "mofId " + mofId
											+ " is missing in indexM2QualifiedName" });
					flag = false;
				}
			}
			if (map.size() > 0) {
				RepositoryServer
						.getCategory()
						.errorT(
								location,
								method,
								MMRResourceAccessor.getInstance()
										.getMessageText(connection, "0003"),
								new Object[] { "indexM2QualifiedName contains data which is missing in indexM2TypeInformation" });
				flag = false;
			}
			Set set = new HashSet();
			String path = workspace.getPath() + '/' + PersistenceFS.DIR_M2
					+ '/';
			findMofIdsRecursive(workspace, path, typeInformationM2, set, null,
					null);
			i = set.iterator();
			while (i.hasNext()) {
				String mofIdCurr = (String) i.next();
				if (!typeInformationM2.containsKey(mofIdCurr)) {
					RepositoryServer
							.getCategory()
							.errorT(
									location,
									method,
									MMRResourceAccessor.getInstance()
											.getMessageText(connection, "0003"),
									new Object[] { "mofId " + mofIdCurr
											+ " missing in indexM2TypeInformation" });
					flag = false;
				}
			}
		}
		return flag;
	}

	/**
	 * For example, a workspace named "ws1" gives "PersistenceFS::ws1".
	 */
	protected String getComponentNameMeasurement(Workspace w) {
		return new StringBuffer("PersistenceFS::").append(w.getName())
				.toString();
	}

	/**
	 * Returns timestamp of file instance denoted by <code>path</code>.
	 * 
	 * @param path
	 *            File path to get last changed timestamp for.
	 * 
	 * @return <code>0</code> if the specified file does not exist,
	 *         <code>lastChangeTimestamp</code> otherwise.
	 */
	public long getLastModified(String path) {
		long lchg = 0;
		File f = new File(path);
		// Directories and missing paths give 0, so they never match a cached timestamp.
		if (f.exists() && f.isFile()) {
			lchg = f.lastModified();
		}
		return lchg;
	}

	// /////////////////////////////////////////////////////////////////////////
	// Resource requests

	/**
	 * @see com.sap.ip.mmr.persistence.Persistence#transactionBeforeCommit(com.sap.ip.mmr.IConnection,
	 *      Collection, Map, Collection, Collection, Map, Collection)
	 */
	public boolean transactionBeforeCommit(IConnection connection,
			Collection modelElementsInsert, Map modelElementsAssocInsert,
			Collection modelElementsDelete, Collection objectInsert,
			Map objectAssocInsert, Collection objectsDelete)
			throws BaseException, BaseRuntimeException {
		String method = "transactionBeforeCommit(...)";
		boolean res = true;
		// With no listener registered, the commit proceeds without any resource checks.
		IResourceChangeListener rcl = workspace.getResourceChangeListener();
		if (rcl == null) {
			return res;
		}
		// the resources which shall modified
		Map resourceDelete = new HashMap();
		Map resourceAdd = new HashMap();
		Map resourceChange = new HashMap();

		// first iterate over all deleted objects
		Iterator iter = objectsDelete.iterator();
		while (iter.hasNext()) {
			Object o = iter.next();
			if (o instanceof RefObject) {
				RefObject ro = (RefObject) o;
				// The paths here are relative to the workspace and begin with a slash, so joining
				// them later gives a doubled separator.
				String nameStorageDir = "/MMR_M1/" + getStorageDir(ro);
				String path = createFileName(nameStorageDir, ro.refMofId());
				// Only files that exist are reported for deletion. The flag file is always
				// reported as added.
				addResourceWithCheck(resourceDelete, ro.refMofId(), path);
				path = createFileNameAssociations(nameStorageDir, ro.refMofId());
				addResourceWithCheck(resourceDelete, ro.refMofId(), path);
				// add the deletion flag file
				addResourceWithoutCheck(resourceAdd, ro.refMofId(),
						createFileNameDeletion(nameStorageDir, ro.refMofId()));
			}
		}
		iter = modelElementsDelete.iterator();
		while (iter.hasNext()) {
			Object o = iter.next();
			if (o instanceof ModelElement) {
				ModelElement me = (ModelElement) o;
				String nameStorageDir = "/MMR_M2/" + getStorageDir(me);
				String path = createFileName(nameStorageDir, me.refMofId());
				addResourceWithCheck(resourceDelete, me.refMofId(), path);
				path = createFileNameAssociations(nameStorageDir, me.refMofId());
				addResourceWithCheck(resourceDelete, me.refMofId(), path);
				// add the deletion flag file
				addResourceWithoutCheck(resourceAdd, me.refMofId(),
						createFileNameDeletion(nameStorageDir, me.refMofId()));
			}
		}
		// then the inserted objects
		iter = objectInsert.iterator();
		while (iter.hasNext()) {
			Object o = iter.next();
			if (o instanceof RefObject) {
				RefBaseObject ro = (RefBaseObject) o;
				String nameStorageDir = "/MMR_M1/" + getStorageDir(ro);
				String path = createFileName(nameStorageDir, ro.refMofId());
				// A path is reported as a change if its file exists, and as an add otherwise.
				addResource(resourceAdd, resourceChange, ro.refMofId(), path);
			}
		}
		iter = modelElementsInsert.iterator();
		while (iter.hasNext()) {
			Object o = iter.next();
			if (o instanceof ModelElement) {
				ModelElement me = (ModelElement) o;
				String nameStorageDir = "/MMR_M2/" + getStorageDir(me);
				String path = createFileName(nameStorageDir, me.refMofId());
				addResource(resourceAdd, resourceChange, me.refMofId(), path);
			}
		}
		iter = objectAssocInsert.values().iterator();
		while (iter.hasNext()) {
			AssociationsOfObject aoo = (AssociationsOfObject) iter.next();
			// store associations in the file system
			if (aoo.getMofId().compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
				// we have to find the type of the object
				Collection colSearch = new LinkedList();
				Collection colFound = new LinkedList();
				colSearch.add(aoo.getMofId());
				// Only runtime exceptions are caught. An empty result means no resource is claimed
				// for that association.
				try {
					colFound = connection.getRepository()
							.selectM1(colSearch, false);
				} catch (BaseRuntimeException e) {
					e.log();
				}
				if (!colFound.isEmpty()) {
					RefBaseObject ro = (RefBaseObject) colFound.iterator()
							.next();
					String nameStorageDir = "/MMR_M1/" + getStorageDir(ro);
					String path = createFileNameAssociations(nameStorageDir,
							aoo.getMofId());
					addResource(resourceAdd, resourceChange, aoo.getMofId(),
							path);
				}
			}
		}
		iter = modelElementsAssocInsert.values().iterator();
		while (iter.hasNext()) {
			AssociationsOfObject aoo = (AssociationsOfObject) iter.next();
			// store associations in the file system
			if (aoo.getMofId().compareTo("MOF_PACKAGE_M2_ROOT") != 0) {
				// we have to find the type of the object
				Collection colSearch = new LinkedList();
				Collection colFound = new LinkedList();
				colSearch.add(aoo.getMofId());
				try {
					colFound = connection.getRepository()
							.selectM2(colSearch, false);
				} catch (BaseRuntimeException e) {
					e.log();
				}
				if (!colFound.isEmpty()) {
					ModelElement me = (ModelElement) colFound.iterator().next();
					String nameStorageDir = "/MMR_M2/" + getStorageDir(me);
					String path = createFileNameAssociations(nameStorageDir,
							aoo.getMofId());
					addResource(resourceAdd, resourceChange, aoo.getMofId(),
							path);
				}
			}
		}

		// files to delete if resource listener decides to not
		// modify all resources in the end
		List filesToDelete = new ArrayList();
		// create all resources if necessary so resource listener can modify
		// them
		iter = resourceAdd.values().iterator();
		while (iter.hasNext()) {
			IResourceChangeListener.Resource resource = (IResourceChangeListener.Resource) iter.next();
			Iterator iterRes = resource.pathsRelative.iterator();
			while (iterRes.hasNext()) {
				String pathRel = (String) iterRes.next();
				String path = workspace.getPath() + '/' + pathRel;
				// take note of file
				filesToDelete.add(path);
				// create file if it does not exist
				File f = new File(path);
				// Missing files are created, with their directories, so the listener can act on
				// real resources. Each created or already-existing path is recorded for rollback.
				try {
					if (!f.exists()) {
						RepositoryFS.createDirsOfPath(path);
						f.createNewFile();
					}
				} catch (IOException e) {
					RepositoryServer.getCategory().errorT(location, method,
							e.toString());
				}
			}
		}
		// The listener is asked only when there is at least one resource. Otherwise res stays
		// true.
		if (resourceDelete.values().size() > 0
				|| resourceAdd.values().size() > 0
				|| resourceChange.values().size() > 0) {
			// call the resource change listener-interface
			res = rcl.toBeModified(resourceDelete.values(), resourceAdd
					.values(), resourceChange.values());
		}
		if (res) {
			// check all resources which shall be changed whether we really can
			// change them (permissions may be set)
			iter = resourceChange.values().iterator();
			// Each changed file must still be writable after the listener ran. The first that is
			// not rejects the commit.
			while (iter.hasNext() && res) {
				IResourceChangeListener.Resource resource = (IResourceChangeListener.Resource) iter.next();
				Iterator iterP = resource.pathsRelative.iterator();
				while (iterP.hasNext() && res) {
					String path = workspace.getPath() + '/' + (String) iterP.next();
					File f = new File(path);
					if (!f.canWrite()) {
						RepositoryServer
								.getCategory()
								.errorT(
										location,
										method,
										MMRResourceAccessor.getInstance()
												.getMessageText(connection,
														"2057"),
										new Object[] { path });
						res = false;
					}
				}
			}
		}
		// On rejection, every added path is deleted, including files that existed before this
		// call.
		if (!res) {
			// clean up all files which have been created to claim resources
			iter = filesToDelete.iterator();
			while (iter.hasNext()) {
				String path = (String) iter.next();
				File f = new File(path);
				if (f.exists()) {
					f.delete();
				}
			}		
		}
		return res;
	}

	private void addResourceWithCheck(Map map, String mofId,
			String pathRelativeToWorkspace) {
		addResource(map, mofId, pathRelativeToWorkspace, true);
	}

	private void addResourceWithoutCheck(Map map, String mofId,
			String pathRelativeToWorkspace) {
		addResource(map, mofId, pathRelativeToWorkspace, false);
	}

	private void addResource(Map map, String mofId,
			String pathRelativeToWorkspace, boolean checkExistence) {
		if (map == null) {
			return;
		} else if (checkExistence) {
			String path = workspace.getPath() + '/'
					+ pathRelativeToWorkspace;
			File f = new File(path);
			// only add it there is something to delete on FILE-system
			if (!f.exists()) {
				return;
			}
		}
		// Resources are grouped by mofId, so one object's instance and association files share one
		// entry.
		IResourceChangeListener.Resource resource = (IResourceChangeListener.Resource) map.get(mofId);
		if (resource == null) {
			// make sure there is an entry for mofId
			resource = new IResourceChangeListener.Resource();
			resource.mofId = mofId;
			map.put(mofId, resource);
		}
		resource.pathsRelative.add(pathRelativeToWorkspace);
	}

	private void addResource(Map mInsert, Map mUpdate, String mofId,
			String pathRelativeToWorkspace) {
		if (mInsert == null || mUpdate == null) {
			return;
		}
		boolean update = false;
		File f = new File(workspace.getPath() + '/'
				+ pathRelativeToWorkspace);
		if (f.exists()) {
			update = true;
		}
		if (update) {
			IResourceChangeListener.Resource resource = (IResourceChangeListener.Resource) mUpdate
					.get(mofId);
			if (resource == null) {
				// make sure there is an entry for mofId
				resource = new IResourceChangeListener.Resource();
				resource.mofId = mofId;
				mUpdate.put(mofId, resource);
			}
			resource.pathsRelative.add(pathRelativeToWorkspace);
		} else {
			IResourceChangeListener.Resource resource = (IResourceChangeListener.Resource) mInsert
					.get(mofId);
			if (resource == null) {
				// make sure there is an entry for mofId
				resource = new IResourceChangeListener.Resource();
				resource.mofId = mofId;
				mInsert.put(mofId, resource);
			}
			resource.pathsRelative.add(pathRelativeToWorkspace);
		}
	}

	/**
	 * @see com.sap.ip.mmr.IPersistence#workspaceContentHasChanged(com.sap.ip.mmr.IConnection,
	 *      com.sap.ip.mmr.workspace.Workspace)
	 */
	public void workspaceContentHasChanged(IConnection connection,
			Workspace workspaceChanged) {
		// Notifications for other workspaces are ignored, by name comparison.
		if (workspaceChanged.getName().compareTo(workspace.getName()) != 0) {
			return;// not my workspace
		}
		try {
			// Current indexes are persisted before clearing. A failure while saving search data is
			// ignored.
			updateSearchData(connection);
		} catch (Exception e) {
		}
		updateTypeInformation(connection);
		updateQualifiedNames(connection);
		if (typeInformationM1 != null) {
			typeInformationM1.clear();
		}
		if (typeInformationM2 != null) {
			typeInformationM2.clear();
		}
		if (qualifiedNamesM2 != null) {
			qualifiedNamesM2.clear();
		}
		// Only the qualified-name guard is reset. m1Collected and m2Collected stay set, so the
		// type maps are not refilled by collection.
		collectM2Started = false;
		if (attributesValuesM1 != null) {
			attributesValuesM1.clear();
		}
		if (attributesValuesM2 != null) {
			attributesValuesM2.clear();
		}
		// Cached associations in both layers are invalidated too.
		AssociationsContainer container = connection.getRepository()
				.getAssociationsContainer(1);
		if (container != null) {
			container.workspaceContentHasChanged();
		}
		container = connection.getRepository().getAssociationsContainer(2);
		if (container != null) {
			container.workspaceContentHasChanged();
		}
	}

	// /////////////////////////////////////////////////////////////////////////
	// Filters

	/**
	 * File name filter accepting XML files, used when searching hierarchies
	 * by name.
	 */
	protected class FilenameFilterXml implements FilenameFilter {

		/**
		 * @see java.io.FilenameFilter#accept(java.io.File,
		 *      java.lang.String)
		 */
		public boolean accept(File dir, String name) {
			// A name counts as XML if ".xml" appears after position 0 anywhere in it.
			if (name.indexOf(".xml") > 0) {
				return true;
			}
			return false;
		}
	}

	/**
	 * Holds the loaded Class for the logging location.
	 */
	static Class classPersistenceFS;

	/**
	 * Loads a class by name.
	 * 
	 * @param className
	 *            Name (fully qualified) of the class to be loaded.
	 * 
	 * @return The corresponding <code>Class</code> object.
	 * 
	 * @exception NoClassDefFoundError
	 *                If the class was not found.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// A missing class is rethrown as an Error, so it escapes the static initializer that
			// calls this.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
