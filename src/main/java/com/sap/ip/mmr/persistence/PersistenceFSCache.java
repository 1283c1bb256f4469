/*
 * Keeps a disk cache of serialized repository objects, association sets, index property files and
 * search data under a per-connection temp directory, split into one subdirectory per workspace.
 * Callers get the single shared instance, which checks the connection property MMR_USE_CACHE
 * before most reads and writes and turns a repository-relative path into a cache path with
 * completePath. Reads compare a per-workspace timestamp table, loaded lazily from
 * timestamps.properties into memory, with the caller's last-modified time and return null when the
 * cached copy is older. Index getters first copy the workspace's own index files into the cache
 * when those are newer, then load them.
 */
package com.sap.ip.mmr.persistence;

import com.sap.ip.mmr.IConnection;
import com.sap.ip.mmr.RepositoryServer;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsOfObject;
import com.sap.ip.mmr.foundation.FileContent;
import com.sap.ip.mmr.foundation.MMRResourceAccessor;
import com.sap.ip.mmr.foundation.ObjectInputStreamWithClassLoader;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.fs.IRepositoryFS;
import com.sap.ip.mmr.fs.RepositoryFS;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m2layer.model.ModelElementImpl;
import com.sap.ip.mmr.search.AttributesValues;
import com.sap.tc.logging.Location;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.jmi.model.ModelElement;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefObject;

public class PersistenceFSCache {

	/**
	 * Name of the cache root appended to the connection's tempDir property; every workspace gets
	 * its own subdirectory below it.
	 */
	public static final String DIR_CACHE = "MMRCache";
	/**
	 * File holding the path-to-timestamp table of one workspace, stored directly in that
	 * workspace's cache directory.
	 */
	public static final String INDEX_TIMESTAMPS = "timestamps.properties";
	/**
	 * Suffix of every cached serialized file; completePath swaps the .xml suffix below for this
	 * one.
	 */
	private static final String FILE_TYPE_SER = ".ser";
	private static final String FILE_TYPE_XML = ".xml";

	
	/**
	 * Logger for this class, resolved through class$, which loads the class by name once and
	 * caches it in persistenceFSCacheClass.
	 */
	private static final Location location = Utilities.getUtilities().getLocation(
			PersistenceFSCache.persistenceFSCacheClass == null
					? (PersistenceFSCache.persistenceFSCacheClass = class$("com.sap.ip.mmr.persistence.PersistenceFSCache"))
							: PersistenceFSCache.persistenceFSCacheClass);


	/**
	 * Single shared instance, created on the first call to getPersistenceFSCache.
	 */
	private static PersistenceFSCache persistenceFSCache = null;

	/**
	 * File-system helper captured by the constructor; copy uses this field, while the other
	 * methods ask RepositoryServer for it on each call.
	 */
	private static IRepositoryFS repositoryFS = null;

	/**
	 * In-memory timestamp tables keyed by the Workspace object; each entry is loaded once by
	 * getTimeStamps and later changed in place by setTimeStamp and updateTimestamps.
	 */
	private Map timestampsLoaded = new HashMap();

	/**
	 * Fallback flag for cache use, read by isUsed(IConnection) only when no connection is given;
	 * setUsed(IConnection) refreshes it from each non-null connection.
	 */
	private boolean used = true;

	private PersistenceFSCache() {
		super();
		// The file-system helper is stored in a static field, so each construction replaces the
		// value copy relies on.
		repositoryFS = RepositoryServer.getRepositoryFS();
	}

	public static final synchronized PersistenceFSCache getPersistenceFSCache() {
		// Lazy creation; the method is synchronised, so concurrent first calls share one
		// instance.
		if (PersistenceFSCache.persistenceFSCache == null) {
			PersistenceFSCache.persistenceFSCache = new PersistenceFSCache();
		}
		return persistenceFSCache;
	}

	/**
	 * Builds the cache root from the connection's tempDir property, turning backslashes into
	 * slashes and adding one separator if missing; for example "D:\temp" becomes
	 * "D:/temp/MMRCache". A null connection yields null.
	 */
	private String getTempDir(IConnection connection) {
		if (connection == null) {
			return null;
		}
		String tempDir = (connection.getConnectionSpec().getProperties().getProperty(
				"tempDir")).replace('\\', '/');
		if (tempDir.charAt(tempDir.length() - 1) != '/') {
			tempDir = tempDir + '/';
		}
		return tempDir + DIR_CACHE;
	}
	
	/**
	 * Cache directory of one workspace: the cache root plus the workspace hash, for example
	 * ".../MMRCache/h3804".
	 */
	private String getTempDir(IConnection connection, Workspace workspace) {
		String hashCode = getHashCodeFromWorkspace(workspace);
		return getTempDir(connection) + '/' + hashCode;
	}
		
	/**
	 * Delete the complete caching directory and create it again empty.
	 * @param connection
	 */
	public final void clear(IConnection connection) {
		// Works on the cache root, so the cached data of every workspace of this connection is
		// removed.
		String tempDir = getTempDir(connection);
		RepositoryServer.getRepositoryFS().deleteDirectory(tempDir);
		File f = new File(tempDir);
		if (!f.exists()) {
			// mkdir creates only the last path element, so the parent of the cache root has to
			// exist already.
			f.mkdir();
		}
	}

	/** create the filename of the given instance */
	protected String createFileNameInstanceSer(String dir, String mofId) {
		// Instance files are named after the MOF id plus "_I.ser", for example "abc" in dir "d"
		// gives "d/abc_I.ser".
		return dir + '/' + mofId + "_I" + PersistenceFSCache.FILE_TYPE_SER;
	}

	
	/**
	 * Removes the cached file for a repository path. Returns true when the cache is off or no file
	 * exists, false for a null path or a failed delete.
	 */
	public boolean deleteInstance(IConnection connection, Workspace workspace, String path) {
 		// Refreshes the shared flag from the connection before the check, so a null connection
 		// falls back to the flag left by the last connection seen.
 		setUsed(connection);
		if (!isUsed(connection)) {
			return true;
		}
		boolean res = true;
		path = completePath(connection, workspace, path);
		if (path == null) {
			return false;
		}
		File f = new File(path);
		if (f.exists()) {
			res = f.delete();
		}
		return res;
	}
	/** Write a instance to file */
	public boolean writeInstance(IConnection connection, Workspace workspace, RefBaseObject rbo) {
		boolean res = true;
 		setUsed(connection);
		if (!isUsed(connection)) {
			return true;
		}
		String nameStorageDir = getStorageDir(connection, workspace, rbo);

		File f = new File(nameStorageDir);
		if (!f.exists()) {
			RepositoryServer.getRepositoryFS().createDirectory(nameStorageDir);
		}
		String path = createFileNameInstanceSer(nameStorageDir, rbo.refMofId());

		f = new File(path);
		// An existing read-only file is left alone and counts as success; only a failed
		// writeBinary makes the result false.
		if (!f.exists() || f.canWrite()) {
			if (!RepositoryServer.getRepositoryFS().writeBinary(path, encodeObjectSer(connection, rbo))) {
				res = false;
			}
		}
		return res;
	}

	/** Serialize an object (if possible) and convert it into a byte-array */
	protected byte[] encodeObjectSer(IConnection connection, Object o) {
		String method = "encodeObjectSer(IConnection connection, Object o)";
		location.entering(method);
		byte[] res = null;
		if (o instanceof Serializable) {
			Serializable oser = (Serializable) o;
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream os = null;
			try {
				os = new ObjectOutputStream(baos);
				os.writeObject(oser);
			} catch (IOException e) {
				RepositoryServer.getCategory().errorT(location, method,
						MMRResourceAccessor.getInstance().getMessageText("0003"),
						new Object[] { e.toString() });
			} finally {
				try {
					baos.close();
				} catch (IOException e) {
					RepositoryServer.category.errorT(location, e.toString());
				}
				try {
					if (os != null) {
						os.close();
					}
				} catch (IOException e) {
					RepositoryServer.category.errorT(location, e.toString());
				}
			}
			// The buffer is read only after both streams are closed, so the bytes flushed on close
			// are included.
			res = baos.toByteArray();
		} else {
			res = null;
		}
		location.exiting();
		return res;

	}

	/**
	 * Convert a byte-array into a serializable object and de-serialize it (if
	 * possible). Objects created by a generator version older than 1.1.1 are
	 * discarded.
	 */
	protected Object decodeObjectSer(IConnection connection, byte[] data) {
		String method = "decodeObjectSer(IConnection connection, byte data[])";
		location.entering(method);
		Object o = null;
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		try {
			ObjectInputStream ois = new ObjectInputStreamWithClassLoader(bais,
					RepositoryServer.getRepositoryServer(),connection);
			o = ois.readObject();
			ois.close();
			bais.close();
		} catch (IOException e) {
			o = null;
		} catch (ClassNotFoundException e) {
			o = null;
		}
		if (o instanceof IMMRObject) {
			String version = ((IMMRObject) o).get___GeneratorVersion();
			// The generator version is compared as a string, character by character: "1.1.0" is
			// older and is discarded, while "1.10.0" counts as newer because '0' sorts after '.'.
			if (version.compareTo("1.1.1") < 0) {
				o = null;
			}
		}
		
		location.exiting();
		return o;

	}

	/**
	 * Returns a cached model element only if its recorded timestamp is at least lastModified;
	 * otherwise, when the cache is off or when no file or no readable object is found, it returns
	 * null.
	 */
	public ModelElement readModelElement(IConnection connection, Workspace workspace, String mofId, String path,
			long lastModified) {
		ModelElement me = null;
		setUsed(connection);
		if (!isUsed(connection)) {
			return me;
		}		
		long lchg = getTimeStamp(connection, workspace, path);
		// Example: the table records 1000 for the path and the source reports 2000, so the cached
		// copy is stale and null is returned; an unknown path records 0, so any positive
		// lastModified counts as stale.
		if (lchg < lastModified) {
			return null;
		}
		byte[] data = getFileContent(connection, completePath(connection, workspace, path));
		if (data == null) {
			return me;
		}

		// The cast fails with ClassCastException if the file holds some other non-null object.
		me = (ModelElement) decodeObjectSer(connection, data);
		if (me != null && me instanceof ModelElementImpl) {
			ModelElementImpl mei = (ModelElementImpl) me;
			if (mofId != null) {
				mei.setMofId(mofId);
			}
			// A fresh deserialized element is bound to the connection's repository, placed on MOF
			// layer 2 and marked unchanged; a non-null mofId overrides the id stored in the file.
			mei.setRepository(connection.getRepository());
			mei.setMofLayer(2);
			mei.setState(StateEnum.STATE_UNCHANGED);
		}

		return me;
	}

	/**
	 * Works like readModelElement for M1 objects: the same staleness check, then a non-null mofId
	 * overrides the stored id and the object is marked unchanged.
	 */
	public RefObject readRefObject(IConnection connection, Workspace workspace, String mofId, String path, long lastModified) {
		RefObject ro = null;
		setUsed(connection);
		if (!isUsed(connection)) {
			return ro;
		}		
		long lchg = getTimeStamp(connection, workspace, path);
		if (lchg < lastModified) {
			return null;
		}
		byte[] data = getFileContent(connection, completePath(connection, workspace, path));
		if (data == null) {
			return ro;
		}

		ro = (RefObject) decodeObjectSer(connection, data);
		if (ro != null && ro instanceof IMMRObject) {
			IMMRObject mdro = (IMMRObject) ro;
			if (mofId != null) {
				mdro.set___MofId(mofId);
			}
			mdro.set___State(StateEnum.STATE_UNCHANGED);
		}
		return ro;
	}

	/**
	 * Returns the cached associations of an object, or null when the cache is off, the entry is
	 * stale, the file is missing or the file holds an object of another type.
	 */
	public AssociationsOfObject readAoo(IConnection connection, Workspace workspace, String path, long lastModified) {
		AssociationsOfObject aoo = null;
		setUsed(connection);
		if (!isUsed(connection)) {
			return aoo;
		}		
		long lchg = getTimeStamp(connection, workspace, path);
		if (lchg < lastModified) {
			return null;
		}
		byte[] data = getFileContent(connection, completePath(connection, workspace, path));
		if (data == null) {
			return aoo;
		}
		Object o = decodeObjectSer(connection, data);
		if (o instanceof AssociationsOfObject) {
			aoo = (AssociationsOfObject) o;
		}
		return aoo;
	}

	/**
	 * Same logic as deleteInstance, used for association files.
	 */
	public boolean deleteAssoc(IConnection connection, Workspace workspace, String path) {
		setUsed(connection);
		if (!isUsed(connection)) {
			return true;
		}
		boolean res = true;
		path = completePath(connection, workspace, path);
		if (path == null) {
			return false;
		}
		File f = new File(path);
		if (f.exists()) {
			res = f.delete();
		}
		return res;
	}



	/**
	 * Writes an association set to the cache path derived from dir. A null set gives false, a
	 * disabled cache gives true. Unlike writeInstance, no directory is created here.
	 */
	public boolean writeAoo(IConnection connection, Workspace workspace, String dir, AssociationsOfObject aoo) {
		if (aoo == null) {
			return false;
		}
		setUsed(connection);
		if (!isUsed(connection)) {
			return true;
		}
		boolean res = true;
		
		String path = completePath(connection, workspace, dir);
		File f = new File(path);
		if (!f.exists() || f.canWrite()) {
			if (!RepositoryServer.getRepositoryFS().writeBinary(path, encodeObjectSer(connection, aoo))) {
				res = false;
			}
		}

		return res;
	}

	/**
	 * Returns null for a missing file rather than passing the path to the file-system helper.
	 */
	protected byte[] getFileContent(IConnection connection, String path) {
		File f = new File(path);
		if (!f.exists()) {
			return null;
		}
		return RepositoryServer.getRepositoryFS().readFileContent(path);
	}

	/**
	 * Directory for an object's cache file: workspace directory plus the encoded qualified name of
	 * its meta object with dots turned into slashes, so an encoded name "a.b.C" gives
	 * ".../h3804/a/b/C"; objects whose meta object is not a ModelElement go to "default".
	 */
	protected String getStorageDir(IConnection connection, Workspace workspace, RefBaseObject ro) {
		String name = "default";
		RefObject rom = ro.refMetaObject();
		if (rom != null && rom instanceof ModelElement) {
			name = Utilities.getUtilities().encodeQualifiedName(((ModelElement) rom).getQualifiedName()).replace(
					'.', '/');
		}
		String hashCode = getHashCodeFromWorkspace(workspace);
		return getTempDir(connection) + '/' + hashCode + '/' + name;
	}

	/**
	 * Return a hash code that represents the given workspace. The hash code may
	 * be a directory in a path.
	 * 
	 * @param workspace
	 * @return the hash code
	 */
	public static String getHashCodeFromWorkspace(Workspace workspace) {
		// The value is the String hash of the workspace name with an "h" prefix and may be
		// negative; for example a workspace named "ws" hashes to 119*31+115 = 3804 and gives
		// "h3804".
		return "h" + workspace.getName().hashCode();
	}

	/**
	 * Return the complete path within the cache for the given relative path of a
	 * resource.
	 * 
	 * Everything up to and including MMR_M2 or MMR_M1 is cut off, the file type
	 * .xml is replaced by .ser and the rest is appended to the cache directory
	 * of the workspace.
	 * 
	 * @param connection
	 * @param workspace
	 * @param path
	 * @return the path within the cache, or null if path is null
	 */
	private String completePath(IConnection connection, Workspace workspace, String path) {
		if (path == null) {
			return null;
		}
		String p = path;
		// Strips an M2 prefix first, then an M1 prefix from what is left, so only the part after
		// the last marker found remains.
		int n = p.indexOf("MMR_M2");
		if (n >= 0) {
			p = p.substring(n + "MMR_M2".length());

		}
		n = p.indexOf("MMR_M1");
		if (n >= 0) {
			p = p.substring(n + "MMR_M1".length());
		}
		// lastIndexOf replaces only the final ".xml", for example "/a/b.xml" becomes "/a/b.ser".
		n = p.lastIndexOf(FILE_TYPE_XML);
		if (n >= 0) {
			p = p.substring(0, n) + FILE_TYPE_SER;
		}
	
		// The leading slash is removed so the join below does not produce a double slash. Full
		// trace: "ws/MMR_M1/a/b.xml" becomes "a/b.ser" and then "<cache root>/h3804/a/b.ser".
		if (p.length() > 0 && p.charAt(0) == '/') {
			p = p.substring(1);

		}
		// Repeats the prefix rule of getHashCodeFromWorkspace inline; both must stay the same or
		// cache paths and workspace directories diverge.
		StringBuffer sb = new StringBuffer(120).append(getTempDir(connection)).append("/h").append(
				String.valueOf(workspace.getName().hashCode())).append('/').append(p);
		
		return sb.toString();
	}

	/**
	 * Removes the whole cache directory of the workspace; returns true without deleting anything
	 * when the cache is off. The in-memory timestamp table of the workspace stays in
	 * timestampsLoaded.
	 */
	public boolean deleteWorkspace(IConnection connection, Workspace workspace) {
		setUsed(connection);
		if (!isUsed(connection)) {
			return true;
		}		
		String hashCode = getHashCodeFromWorkspace(workspace);
		String dir = getTempDir(connection) + '/' + hashCode;
		return RepositoryServer.getRepositoryFS().deleteDirectory(dir);

	}


	/**
	 * Get type-informations
	 * 
	 * @param connection
	 */
	public Properties getTypeInformationM1(IConnection connection, Workspace workspace, Properties typeInformationM1) {
         // Brings the workspace's M1 type index into the cache when it is newer, then loads the
         // cached copy into the given Properties. The result is the workspace timestamp table, not
         // the loaded index. The cache flag is refreshed but not checked here.
         copy(getFilenameTypeInformationOrigin(connection, workspace, 1),
				getFilenameTypeInformation(connection, workspace, 1));

		File f = new File(getFilenameTypeInformation(connection, workspace, 1));
		setUsed(connection);
		if (f.exists()) {
			FileInputStream fis = null;
			BufferedInputStream bis = null;
			try {
				fis = new FileInputStream(f);
				bis = new BufferedInputStream(fis);
				// load adds entries to the caller's Properties without clearing it, so existing
				// keys are kept unless the file overrides them.
				typeInformationM1.load(bis);
			} catch (Exception e) {
				RepositoryServer.category.errorT(location, e.toString());
			} finally {
				try {
					if (bis != null) {
						bis.close();
					}
					if (fis != null) {
						fis.close();
					}
				} catch (IOException e) {
					RepositoryServer.category.errorT(location, e.toString());
				}
			}
		}
		return getTimeStamps(connection, workspace);
	}
	

	/**
	 * Get type-informations
	 * 
	 * @param connection
	 */
	public Properties getTypeInformationM2(IConnection connection, Workspace workspace, Properties typeInformationM2) {
         // Same steps as getTypeInformationM1 for the M2 type index.
         copy(getFilenameTypeInformationOrigin(connection, workspace, 2),
				getFilenameTypeInformation(connection, workspace, 2));

		File f = new File(getFilenameTypeInformation(connection, workspace, 2));
		setUsed(connection);
		if (f.exists()) {
			FileInputStream fis = null;
			BufferedInputStream bis = null;
			try {
				fis = new FileInputStream(f);
				bis = new BufferedInputStream(fis);
				typeInformationM2.load(bis);
			} catch (Exception e) {
				RepositoryServer.category.errorT(location, e.toString());
			} finally {
				try {
					if (bis != null) {
						bis.close();
					}
					if (fis != null) {
						fis.close();
					}
				} catch (IOException e) {
					RepositoryServer.category.errorT(location, e.toString());
				}
			}
		}


		return getTimeStamps(connection, workspace);
	}

	/** get the full-path of the type-information-file for meta-model M1 or M2 */
	protected String getFilenameTypeInformation(IConnection connection, Workspace workspace, int layer) {
		String fname = getDirectoryMMR(connection, workspace, layer);
		if (fname == null) {
			return null;
		}
		return fname + '/' + "IndexTypeInformation.properties";
	}
	/** get the full-path of the type-information-file for meta-model M1 or M2 in the workspace */
	protected String getFilenameTypeInformationOrigin(IConnection connection, Workspace workspace, int layer) {
		String fname = getDirectoryMMROrigin(connection, workspace, layer);
		if (fname == null) {
			return null;
		}
		return fname + '/' + "IndexTypeInformation.properties";
	}

	/** get the directory for the meta-model M1 or M2 */
	protected String getDirectoryMMR(IConnection connection, Workspace workspace, int layer) {
		// Only layers 1 and 2 map to a directory; any other layer returns null, which makes every
		// derived file name null as well.
		String dir = getTempDir(connection, workspace).replace('\\', '/');
		if (!dir.endsWith("/")) {
			dir = dir + '/';
		}
		switch (layer) {
			case 1:
				dir = dir + "MMR_M1";
				break;
			case 2:
				dir = dir + "MMR_M2";
				break;
			default:
				return null;
		}
		return dir;
	}

	/** get the directory for the meta-model M1 or M2 within the path of the workspace */
	protected String getDirectoryMMROrigin(IConnection connection, Workspace workspace, int layer) {
		// Same layer rule as getDirectoryMMR, but rooted at the workspace path rather than the
		// cache.
		String dir = workspace.getPath().replace('\\', '/');
		if (!dir.endsWith("/")) {
			dir = dir + '/';
		}
		switch (layer) {
			case 1:
				dir = dir + "MMR_M1";
				break;
			case 2:
				dir = dir + "MMR_M2";
				break;
			default:
				return null;
		}
		return dir;
	}

	/**
	 * Update type-informations
	 * 
	 * @param connection
	 */

	public void updateTypeInformation(IConnection connection, Workspace workspace, Properties typeInformationM1, Properties typeInformationM2) {
		// Writes the M1 and then the M2 type index into the cache. A layer is skipped when its
		// Properties is null or empty, and an existing read-only file is left unchanged.
		setUsed(connection);
		String method = "updateTypeInformation(IConnection connection, String sourceDir, String destDir)";

		String fn = null; // file-name
		String dn = null; // directory-name

		// type information for meta-model M1
		fn = getFilenameTypeInformation(connection, workspace, 1);
		dn = getDirectoryMMR(connection, workspace, 1);
		if (fn != null && typeInformationM1 != null && typeInformationM1.size() > 0) {
			File f = new File(dn);
			// A plain file where the M1 directory should be ends the whole method, so the M2 index
			// is then not written either.
			if (f.exists() && !f.isDirectory()) {
				return;
			}
			f = new File(fn);
			if (!f.exists() || f.canWrite()) {
				// Ggf. Verzeichnis anlegen
				RepositoryServer.getRepositoryFS().createDirectory(dn);

				OutputStream out = null;
				try {
					// false truncates the file, so the stored index holds exactly the current
					// entries.
					out = new FileOutputStream(fn, false);
					typeInformationM1.store(out, "TypeInformation");
				} catch (Exception e) {
					RepositoryServer.getCategory().errorT(location, method,
							MMRResourceAccessor.getInstance().getMessageText(connection, "0003"),
							new Object[] { e.toString() });
				} finally {
					try {
						if (out != null) {
							out.close();
						}
					} catch (IOException e) {
						RepositoryServer.category.errorT(location, e.toString());
					}
				}
			}
		}
	
		// type information for meta-model M2
		fn = getFilenameTypeInformation(connection, workspace, 2);
		dn = getDirectoryMMR(connection, workspace, 2);
		// Same guards as for M1; a non-directory at the M2 path only skips this last step.
		if (fn != null && typeInformationM2 != null && typeInformationM2.size() > 0) {
			File f = new File(dn);
			if (f.exists() && !f.isDirectory()) {
				return;
			}
			f = new File(fn);
			if (!f.exists() || f.canWrite()) {
				// Ggf. Verzeichnis anlegen
				RepositoryServer.getRepositoryFS().createDirectory(dn);

				OutputStream out = null;
				try {
					out = new FileOutputStream(fn, false);
					typeInformationM2.store(out, "TypeInformation");
				} catch (Exception e) {
					RepositoryServer.getCategory().errorT(location, method,
							MMRResourceAccessor.getInstance().getMessageText(connection, "0003"),
							new Object[] { e.toString() });
				} finally {
					try {
						if (out != null) {
							out.close();
						}
					} catch (IOException e) {
						RepositoryServer.category.errorT(location, e.toString());
					}
				}
			}
		}

	}

	/**
	 * Same steps as getTypeInformationM2, for the M2 qualified-name index.
	 */
	public Properties getQualifiedNamesM2(IConnection connection, Workspace workspace, Properties qualifiedNamesM2) {
         copy(getFilenameQualifiedNamesOrigin(connection, workspace, 2),
				getFilenameQualifiedNames(connection, workspace, 2));

		File f = new File(getFilenameQualifiedNames(connection, workspace, 2));
		setUsed(connection);
		if (f.exists()) {
			FileInputStream fis = null;
			BufferedInputStream bis = null;
			try {
				fis = new FileInputStream(f);
				bis = new BufferedInputStream(fis);
				qualifiedNamesM2.load(bis);
			} catch (Exception e) {
				RepositoryServer.category.errorT(location, e.toString());
			} finally {
				try {
					if (bis != null) {
						bis.close();
					}
					if (fis != null) {
						fis.close();
					}
				} catch (IOException e) {
					RepositoryServer.category.errorT(location, e.toString());
				}
			}
		}


		return getTimeStamps(connection, workspace);
	}
	
	/**
	 * Same steps as getTypeInformationM1, for the M1 qualified-name index.
	 */
	public Properties getQualifiedNamesM1(IConnection connection, Workspace workspace, Properties qualifiedNamesM1) {
         copy(getFilenameQualifiedNamesOrigin(connection, workspace, 1),
				getFilenameQualifiedNames(connection, workspace, 1));

		File f = new File(getFilenameQualifiedNames(connection, workspace, 1));
		setUsed(connection);
		if (f.exists()) {
			FileInputStream fis = null;
			BufferedInputStream bis = null;
			try {
				fis = new FileInputStream(f);
				bis = new BufferedInputStream(fis);
				qualifiedNamesM1.load(bis);
			} catch (Exception e) {
				RepositoryServer.category.errorT(location, e.toString());
			} finally {
				try {
					if (bis != null) {
						bis.close();
					}
					if (fis != null) {
						fis.close();
					}
				} catch (IOException e) {
					RepositoryServer.category.errorT(location, e.toString());
				}
			}
		}


		return getTimeStamps(connection, workspace);
	}


	/** get the full-path of the qualified-name-file for meta-model M1 or M2 */
	protected String getFilenameQualifiedNames(IConnection connection, Workspace workspace, int layer) {
		// Path of the cached qualified-name index, for example
		// ".../h3804/MMR_M2/IndexQualifiedName.properties".
		String fname = getDirectoryMMR(connection, workspace, layer);
		if (fname == null) {
			return null;
		}
		return fname + '/' + "IndexQualifiedName.properties";
	}
	/** get the full-path of the qualified-name-file for meta-model M1 or M2 in the workspace */
	protected String getFilenameQualifiedNamesOrigin(IConnection connection, Workspace workspace, int layer) {
		String fname = getDirectoryMMROrigin(connection, workspace, layer);
		if (fname == null) {
			return null;
		}
		return fname + '/' + "IndexQualifiedName.properties";
	}

	/**
	 * Update qualifiedNames
	 * 
	 * @param connection
	 */
	public void updateQualifiedNames(IConnection connection, Workspace workspace, Properties qualifiedNamesM2) {
		// Only the M2 qualified-name index is written; empty or null input leaves the file as it
		// is.
		String method = "updateQualifiedNamesM2(IConnection connection)";
		setUsed(connection);
		String fn = null;
		String dn = null;

		// qualified names for meta-model M2
		fn = getFilenameQualifiedNames(connection, workspace, 2);
		dn = getDirectoryMMR(connection, workspace, 2);
		if (fn != null && qualifiedNamesM2 != null && qualifiedNamesM2.size() > 0) {
			File f = new File(dn);
			if (f.exists() && !f.isDirectory()) {
				return;
			}
			f = new File(fn);
			// Die Datei IndexQualifiedName.properties wird im Gegensatz zur
			// Typinformation auch dann geschrieben, wenn sie bereits existiert.

			// Ggf. Verzeichnis anlegen
			RepositoryServer.getRepositoryFS().createDirectory(dn);

			OutputStream out = null;
			try {
				// The file is replaced even when it exists or is read-only on the file system; a
				// failure to open it is only logged.
				out = new FileOutputStream(fn, false);
				qualifiedNamesM2.store(out, "QualifiedNames");
			} catch (Exception e) {
				RepositoryServer.getCategory().errorT(location, method,
						MMRResourceAccessor.getInstance().getMessageText(connection, "0003"),
						new Object[] { e.toString() });
			} finally {
				try {
					if (out != null) {
						out.close();
					}
				} catch (IOException e) {
					RepositoryServer.category.errorT(location, e.toString());
				}
			}
		}
	}

	/** get the full-path of the search-file for meta-model M1 or M2 */
	protected String getFilenameSearch(IConnection connection, Workspace workspace, int layer) {
		// Search data is cached as XML, so its name keeps the .xml suffix and is not a target of
		// completePath.
		String fname = getDirectoryMMR(connection, workspace, layer);
		if (fname == null) {
			return null;
		}
		return fname + '/' + "IndexSearch.xml";
	}

	/** get the full-path of the searchfile for meta-model M1 or M2 in the workspace */
	protected String getFilenameSearchOrigin(IConnection connection, Workspace workspace, int layer) {
		String fname = getDirectoryMMROrigin(connection, workspace, layer);
		if (fname == null) {
			return null;
		}
		return fname + '/' + "IndexSearch.xml";
	}

	/**
	 * Write the search data of the meta-models M1 and M2 into the cache
	 * 
	 * @param connection
	 * @param attributesValuesM1
	 * @param attributesValuesM2
	 */
	public void updateSearchData(IConnection connection, Workspace workspace, AttributesValues attributesValuesM1,
			AttributesValues attributesValuesM2) {
		setUsed(connection);
		String fns = null; // file-name
		String dns = null; // directory-name

		fns = getFilenameSearch(connection, workspace, 1);
		dns = getDirectoryMMR(connection, workspace, 1);
		if (fns != null && attributesValuesM1 != null && attributesValuesM1.size() > 0) {
			File f = new File(dns);
			if (f.exists() && !f.isDirectory()) {
				return;
			}
			f = new File(fns);
			if (attributesValuesM1 != null && attributesValuesM1.size() > 0) {
				RepositoryServer.getRepositoryFS().createDirectory(dns);
				FileContent fc = new FileContent(fns, attributesValuesM1.xmlExport());
				RepositoryServer.getRepositoryFS().writeFileContent(fc, false);
			}
		}

		fns = getFilenameSearch(connection, workspace, 2);
		dns = getDirectoryMMR(connection, workspace, 2);
		if (fns != null && attributesValuesM2 != null && attributesValuesM2.size() > 0) {
			File f = new File(dns);
			if (f.exists() && !f.isDirectory()) {
				return;
			}
			f = new File(fns);
			if (attributesValuesM2 != null && attributesValuesM2.size() > 0) {
				RepositoryServer.getRepositoryFS().createDirectory(dns);
				FileContent fc = new FileContent(fns, attributesValuesM2.xmlExport());
				RepositoryServer.getRepositoryFS().writeFileContent(fc, false);
			}
		}

	}

	/**
	 * Fills the given set from the cached M1 search file, first refreshing it from the workspace
	 * copy. A set that already holds entries is not touched. Returns the workspace timestamp
	 * table.
	 */
	public Properties getAttributesValuesM1(IConnection connection, Workspace workspace, AttributesValues attributesValuesM1) {
		setUsed(connection);
		if (attributesValuesM1 == null) {
			// The replacement set is local to this method, so the caller does not see data
			// imported into it.
			attributesValuesM1 = new AttributesValues();
		}		
		if (attributesValuesM1.size() < 1) {
			copy(getFilenameSearchOrigin(connection, workspace, 1),
					getFilenameSearch(connection, workspace, 1));

			String fns = getFilenameSearch(connection, workspace, 1);
			File f = new File(fns);
			if (f != null && f.exists()) {
				byte[] data = RepositoryServer.getRepositoryFS().readFileContent(getFilenameSearch(connection,
						workspace, 1));
				if (data != null) {
					attributesValuesM1.xmlImport(data);
				}
			}
		}
		return getTimeStamps(connection, workspace);
	}

	/**
	 * Same steps as getAttributesValuesM1 for layer M2.
	 */
	public Properties getAttributesValuesM2(IConnection connection, Workspace workspace, AttributesValues attributesValuesM2) {
		setUsed(connection);
		if (attributesValuesM2 == null) {
			attributesValuesM2 = new AttributesValues();
		}
		if (attributesValuesM2.size() < 1) {
			copy(getFilenameSearchOrigin(connection, workspace, 2),
					getFilenameSearch(connection, workspace, 2));

			String fns = getFilenameSearch(connection, workspace, 2);
			File f = new File(fns);
			if (f != null && f.exists()) {
				byte[] data = RepositoryServer.getRepositoryFS().readFileContent(getFilenameSearch(connection,
						workspace, 2));
				if (data != null) {
					attributesValuesM2.xmlImport(data);
				}
			}
		}
		return getTimeStamps(connection, workspace);
	}

	/**
	 * @return Returns the used.
	 */
	public boolean isUsed() {
		return used;
	}

	/**
	 * @param used
	 *            The used to set.
	 */
	public void setUsed(boolean used) {
		this.used = used;
	}

	/**
	 * The cache is used unless the connection property MMR_USE_CACHE is set to
	 * a value other than TRUE.
	 */
	private void setUsed(IConnection connection) {
		// With a null connection the flag keeps its previous value.
		if (connection != null) {
			// The property has to be stored as a Boolean object; when it is absent the cache
			// counts as enabled.
			Boolean b = (Boolean) connection.getConnectionSpec().getProperties().get(
					"MMR_USE_CACHE");
			if (b != null && !b.equals(Boolean.TRUE)) {
				setUsed(false);
			} else {
				setUsed(true);
			}
		}
	}

	private boolean isUsed(IConnection connection) {
		// Without a connection, the answer is whatever the last setUsed call left in the field.
		if (connection == null) {
			return isUsed();
		}
		Boolean b = (Boolean) connection.getConnectionSpec().getProperties().get("MMR_USE_CACHE");
		// Reads the property directly rather than the field, so with a connection the result does
		// not depend on earlier calls.
		return b == null || b.equals(Boolean.TRUE);
	}

	/**
	 * Copies file from path of source to path of target
	 * if target does not exist or is older than source
	 * @param pathS
	 * @param pathT
	 */
	protected void copy(String pathS, String pathT) {
		File fS = new File(pathS);

		if (!fS.exists()) { // source needs to exist!
			return;
		}
		long tS = fS.lastModified();
		File fT = new File(pathT);
		long tT = 0;
		if (fT.exists()) {
			tT = fT.lastModified();
		}

		// A missing target counts as time 0, so it is always copied. Example: source time 5000 and
		// target 3000 copy; equal times skip the copy.
		if (tS > tT) {
			byte[] bytes = PersistenceFSCache.repositoryFS.readFileContent(fS.getAbsolutePath());
			PersistenceFSCache.repositoryFS.writeBinary(fT.getAbsolutePath(), bytes);
			// Giving the target the source's time makes the next call skip the copy until the
			// source changes again.
			fT.setLastModified(tS);
		}
	}


   /**
    * Get the timestamp of a cached file determined by the workspace and its path.
    * @param connection Is the connection.
    * @param workspace Is the workspace.
    * @param path Is the unique path to identify the cached file.
    * @return The timestamp, 0 if unknown or the cache is not used.
    */
	public long getTimeStamp(IConnection connection, Workspace workspace, String path)
		{
		// Returns 0 when the cache is off or the path is not in the table.
		long lchg = 0;
		if (!isUsed(connection)) {
			return lchg;
		}	
		Properties p = getTimeStamps(connection, workspace);
		// Keys are stored with forward slashes, so a path given with backslashes finds the same
		// entry.
		String s = p.getProperty(path.replace('\\', '/'));
		if( s != null)
			{
			// A stored value that is not a number makes parseLong throw NumberFormatException to
			// the caller.
			lchg = Long.parseLong(s);
			}
		return lchg;
		}

	/**
	 * Changes only the in-memory table; the value reaches disk only when updateTimestamps stores
	 * the table.
	 */
	public void setTimeStamp(IConnection connection, Workspace workspace, String path, long timestamp)
		{
		Properties p = getTimeStamps(connection, workspace);
		p.put(path.replace('\\', '/'), String.valueOf(timestamp));
		}

	/**
	 * Synchronized so that concurrent first calls for one workspace load and register a single
	 * table. A missing or unreadable file leaves an empty table, which is still cached.
	 */
	public synchronized Properties getTimeStamps(IConnection connection, Workspace workspace)
		{
		// The map is keyed by the Workspace object, so lookups rely on its equals and hashCode.
		Properties timestamps = (Properties)timestampsLoaded.get(workspace);
		if( timestamps == null)
			{
			timestamps = new Properties();
			String path = getPathTimestamps(connection, workspace);

			FileInputStream fis = null;
			BufferedInputStream bis = null;

			try
				{
				File f = new File(path);
				if( f.exists() )
					{
						fis = new FileInputStream(f);
						bis = new BufferedInputStream(fis);
						timestamps.load(bis);
					}
				}
			catch (Exception e)
				{
				RepositoryServer.category.errorT(location, e.toString());
				}
			finally
				{
				try
					{
					if (bis != null)
						{
						bis.close();
						}
					if (fis != null)
						{
						fis.close();
						}
					}
				catch (IOException e)
					{
					RepositoryServer.category.errorT(location, e.toString());
					}
				}

			timestampsLoaded.put(workspace, timestamps);
			}
		return timestamps;
		}

	/**
	 * Merges new timestamps into the loaded table and rewrites timestamps.properties. Nothing
	 * happens when the cache is off or the table was never loaded through getTimeStamps, so a load
	 * must come first.
	 */
	protected synchronized void updateTimestamps(IConnection connection, Workspace workspace, Properties timestampsNew) {
		setUsed(connection);
		if (!isUsed(connection)) {
			return;
		}

		Properties timestamps = (Properties)timestampsLoaded.get(workspace);
		if (timestamps != null ) {
			// putAll overwrites entries with the same path and keeps all others.
			timestamps.putAll(timestampsNew);
			String path = getPathTimestamps(connection, workspace);

			FileInputStream fis = null;
			BufferedInputStream bis = null;
			OutputStream out = null;

			try {
				File f = new File(path);
				// Creates the parent directories and the file when it is missing, so the first
				// store succeeds on a fresh cache.
				if (!f.exists()) {
					// Ggf. Verzeichnis anlegen
					RepositoryFS.createDirsOfPath(path);

					f.createNewFile();
				}
				// Truncates and rewrites the whole table.
				out = new FileOutputStream(f, false);
				timestamps.store(out, "timestamps");

			} catch (Exception e) {
				RepositoryServer.category.errorT(location, e.toString());
			} catch (Error e) {
				RepositoryServer.category.errorT(location, e.toString());
			} finally {
				try {
					if (bis != null) {
						bis.close();
					}
					if (fis != null) {
						fis.close();
					}
					if (out != null) {
						out.close();
					}
				} catch (IOException e) {
					RepositoryServer.category.errorT(location, e.toString());
				}

			}

		}

	}

	/**
	 * Path of the timestamp file, for example ".../MMRCache/h3804/timestamps.properties"; null
	 * when no workspace is given.
	 */
	protected String getPathTimestamps(IConnection connection, Workspace workspace) {
		if (workspace == null) {
			return null;
		}
		String path = getTempDir(connection, workspace).replace('\\', '/');
		if (path == null) {
			return null;
		}
		if (!path.endsWith("/")) {
			path = path + '/';
		}
		path += INDEX_TIMESTAMPS;
		return path;
	}

	//--------------------------------------------------------------------------
	static java.lang.Class class$(String className) {
		try {
			return java.lang.Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * Cache for the class object resolved by class$, filled on first use by the logger
	 * initializer.
	 */
	static Class persistenceFSCacheClass;
}
