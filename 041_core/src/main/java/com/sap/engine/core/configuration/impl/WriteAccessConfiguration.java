/*
 * Gives write access to one configuration node, shared by this instance and its open root. Each
 * mutating method follows the same path: take the exclusive lock on m_semaphore, check validity,
 * get the working ConfigurationData through getData (which also takes the handler's transaction
 * access), apply the change, then release transaction access and the lock in finally. A second
 * semaphore, m_semaphore2, guards only the lazy loading and resetting of m_datacopy, so getData
 * can run while a caller already holds m_semaphore. Creating and deleting sub-configurations also
 * registers the result with the handler. Deleting a non-root node is routed through its parent.
 */
package com.sap.engine.core.configuration.impl;

import com.sap.engine.core.configuration.impl.utilities.ConfigurationPath;
import com.sap.engine.core.configuration.impl.utilities.RestrictionChecker;
import com.sap.engine.core.configuration.impl.utilities.Semaphore;
import com.sap.engine.core.configuration.impl.utilities.transfer.ConfigImporter;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.InconsistentReadException;
import com.sap.engine.frame.core.configuration.InvalidValueException;
import com.sap.engine.frame.core.configuration.NameAlreadyExistsException;
import com.sap.engine.frame.core.configuration.NoWriteAccessException;

import java.io.File;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

/**
 * Write-side counterpart of ReadAccessConfiguration; m_path, m_cid, m_handler, m_openRoot,
 * m_semaphore and m_validFlag are inherited fields that the constructors set up.
 */
public class WriteAccessConfiguration extends ReadAccessConfiguration {

	/**
	 * Working data for this node; null until retrieveData loads it through the handler, and set
	 * back to null by resetDataCopy. Reads and writes of the field go through m_semaphore2, except
	 * in getDataCopy.
	 */
	private ConfigurationData m_datacopy = null;

	private int m_pathLength = -1;

	/**
	 * Guards m_datacopy on its own so the shared/exclusive handling in getData and retrieveData
	 * does not touch the per-operation lock m_semaphore.
	 */
	private Semaphore m_semaphore2 = null;

	/**
	 * Used when the data is already at hand; path and cid are read from it. A null topConfig makes
	 * this instance its own open root, and the cast means topConfig must be a
	 * WriteAccessConfiguration or a ClassCastException follows.
	 */
	public WriteAccessConfiguration(ConfigurationData dc, ConfigurationHandler handler, Configuration topConfig) {
		m_datacopy = dc;
		m_path = dc.getPath();
		m_cid = dc.getCID();
		m_handler = (ConfigurationHandlerImpl)handler;
		if (topConfig == null) {
			topConfig = this;
		}
		m_openRoot = (WriteAccessConfiguration)topConfig;
		m_semaphore = new Semaphore();
		m_semaphore2 = new Semaphore();
	}

	/**
	 * Used when only path and cid are known; m_datacopy stays null and is loaded on the first
	 * getData call.
	 */
	public WriteAccessConfiguration(ConfigurationPath path, long cid, ConfigurationHandler handler, Configuration topConfig) {
		m_cid = cid;
		m_path = path;
		m_handler = (ConfigurationHandlerImpl)handler;
		if (topConfig == null) {
			topConfig = this;
		}
		m_openRoot = (WriteAccessConfiguration)topConfig;
		m_semaphore = new Semaphore();
		m_semaphore2 = new Semaphore();
	}

	/**
	 * This and the three helpers below trace any exception from the semaphore at level 3 and do
	 * not rethrow it, so the calling method carries on whether or not the lock call succeeded.
	 */
	private void getSemaphoreLock(Semaphore s, int type) {
		try {
			s.getLock(type);
		} catch (Exception e) {
			Environment.getInstance().getLogging().traceThrowable(3, null, e);
		}
	}

	private void releaseSemaphoreLock(Semaphore s, int type) {
		try {
			s.releaseLock(type);
		} catch (Exception e) {
			Environment.getInstance().getLogging().traceThrowable(3, null, e);
		}
	}

	private void extendSemaphoreLock(Semaphore s) {
		try {
			s.extendToExclusive();
		} catch (Exception e) {
			Environment.getInstance().getLogging().traceThrowable(3, null, e);
		}
	}

	private void reduceSemaphoreLock(Semaphore s) {
		try {
			s.reduceToShared();
		} catch (Exception e) {
			Environment.getInstance().getLogging().traceThrowable(3, null, e);
		}
	}

	public long getId() {
		return m_cid;
	}

	/**
	 * Returns false when no data has been loaded yet; otherwise reports the data's own isCreated
	 * flag under a shared lock.
	 */
	protected boolean isNewCreated() {
		boolean flag = false;
		getSemaphoreLock(m_semaphore2, Semaphore.SHARED);
		try {
			if (m_datacopy != null) {
				flag = m_datacopy.isCreated();
			}
		} finally {
			releaseSemaphoreLock(m_semaphore2, Semaphore.SHARED);
		}
		return flag;
	}

	// Caller holds the shared lock on m_semaphore2; it is temporarily raised to exclusive.
	private void retrieveData() throws ConfigurationException {
		// Raises the caller's shared lock to exclusive so only one thread assigns m_datacopy; the
		// null test below is repeated because another thread may have loaded the data while this
		// one waited.
		extendSemaphoreLock(m_semaphore2);
		try {
			try {
				if (m_datacopy == null) {
					m_datacopy = m_handler.getDataForWrite(m_path, m_cid);
				}
			} catch (ConfigurationException ce) {
				// Logs at level 5 with this object's string form, then rethrows so getData can
				// release the transaction access it took.
				Environment.getInstance().getLogging().log((byte) 5, this + ": " + "Error while trying to load configuration data");
				throw ce;
			}
		} finally {
			// Drops back to shared in every case, so the SHARED release in getData matches the
			// lock state it expects.
			reduceSemaphoreLock(m_semaphore2);
		}
	}

	/**
	 * On success the handler's transaction access stays held and the caller must later call
	 * releaseData; on failure it is released here, but only if getTransactionAccess reported that
	 * it was taken.
	 */
	protected ConfigurationData getData() throws ConfigurationException {
		boolean gotAccess = false;
		gotAccess = m_handler.getTransactionAccess();
		getSemaphoreLock(m_semaphore2, Semaphore.SHARED);
		try {
			if (m_datacopy == null) {
				retrieveData();
			}
			// The return value is computed inside the try, so the finally block releases the
			// shared lock on m_semaphore2 before the caller receives the data.
			return m_datacopy;
		} catch (ConfigurationException ce) {
			if (gotAccess) {
				m_handler.releaseTransactionAccess();
			}
			throw ce;
		} finally {
			releaseSemaphoreLock(m_semaphore2, Semaphore.SHARED);
		}
	}

	/**
	 * The data argument is ignored; this only ends the transaction access that getData opened, one
	 * call per successful getData.
	 */
	protected void releaseData(ConfigurationData data) {
		m_handler.releaseTransactionAccess();
	}

	/**
	 * Clears the loaded data under the exclusive lock and nulls the field, so the next getData
	 * fetches a fresh copy from the handler.
	 */
	protected void resetDataCopy() throws ConfigurationException {
		getSemaphoreLock(m_semaphore2, Semaphore.EXCLUSIVE);
		if (m_datacopy != null) {
			m_datacopy.cleanAll();
		}
		m_datacopy = null;
		releaseSemaphoreLock(m_semaphore2, Semaphore.EXCLUSIVE);
	}

	/**
	 * Stops at the first name RestrictionChecker rejects, so later names are not checked; an empty
	 * array passes.
	 */
	protected void checkNames(String[] names) throws ConfigurationException {
		for (int i = 0; i < names.length; i++) {
			RestrictionChecker.checkSubConfigurationPath(m_path, names[i]);
		}
	}

	/**
	 * The open root's closed state (flag 1) is checked first, so a closed root is reported even
	 * when this node is also deleted; then this node's own flag 3 (deleted) or 4 (not existing).
	 * Any other flag value passes.
	 */
	protected void validityCheck() throws ConfigurationException {
		if (m_openRoot.getValidityFlag() == 1) {
			throw new ConfigurationException("kernel_1521", new Object[] { getPath(), "closed" });
		} else if (m_validFlag == 3) {
			throw new ConfigurationException("kernel_1521", new Object[] { getPath(), "deleted" });
		} else if (m_validFlag == 4) {
			throw new ConfigurationException("kernel_1521", new Object[] { getPath(), "not existing" });
		}
	}

	/**
	 * Performs no check and so never throws InconsistentReadException.
	 */
	protected void consistencyCheck() throws InconsistentReadException {
	}

	/**
	 * Returns the field directly, without m_semaphore2 and without loading, so the result may be
	 * null.
	 */
	protected ConfigurationData getDataCopy() {
		return m_datacopy;
	}

	/**
	 * Only the four listed modes are accepted; for example 11 fails with kernel_1507 before any
	 * lock or transaction access is taken.
	 */
	public void setCacheMode(int newCacheMode) throws ConfigurationException, NoWriteAccessException {
		if (newCacheMode != 10 && newCacheMode != 12 && newCacheMode != 20 && newCacheMode != 18) {
			throw new ConfigurationException("kernel_1507", new Object[] { "cacheMode" });
		}
		ConfigurationData data = null;
		try {
			// The lock is taken inside the try, so finally always releases it. data stays null if
			// getData threw, and releaseData is then skipped because getData already gave back its
			// transaction access.
			getSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);
			data = getData();
			// Here validityCheck runs after getData; if it throws, data is non-null and finally
			// still releases the transaction access.
			validityCheck();
			data.setCacheMode(newCacheMode);
		} finally {
			if (data != null) {
				releaseData(data);
			}
			releaseSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);
		}
	}

	public Configuration createSubConfiguration(String name) throws ConfigurationException, NoWriteAccessException {
		// Type 0 is the default passed on to the typed overload.
		return createSubConfiguration(name, 0);
	}

	public Map createSubConfigurations(String[] names) throws ConfigurationException, NoWriteAccessException {
		return createSubConfigurations(names, 0);
	}

	public Configuration createSubConfiguration(String name, int type) throws ConfigurationException, NoWriteAccessException {
		ConfigurationData data = null;
		try {
			getSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);
			// The name is checked before getData, so an invalid name fails without taking
			// transaction access.
			RestrictionChecker.checkSubConfigurationPath(m_path, name);
			data = getData();
			validityCheck();
			// The new child is registered against the open root rather than this node, and the
			// handler supplies the Configuration that is returned.
			Configuration cs = m_handler.registerNewSubConfiguration(m_openRoot, data.createSubConfiguration(name, type));
			return cs;
		} finally {
			if (data != null) {
				releaseData(data);
			}
			releaseSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);
		}
	}

	public Map createSubConfigurations(String[] names, int type) throws ConfigurationException, NoWriteAccessException {
		ConfigurationData data = null;
		try {
			getSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);
			data = getData();
			validityCheck();
			// Names are checked only after validity; any rejected name aborts the call before a
			// single sub-configuration is created.
			checkNames(names);
			ConfigurationData[] datalist = new ConfigurationData[names.length];
			datalist = data.createSubConfigurations(names, type);
			Map configs = m_handler.registerNewSubConfigurations(m_openRoot, datalist);
			return configs;
		} finally {
			if (data != null) {
				releaseData(data);
			}
			releaseSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);
		}
	}

	/**
	 * No lock is held for the whole walk; each level is checked, fetched or created by a separate
	 * call that does its own locking. Levels that already exist are reused, so calling it twice
	 * for the same path creates nothing the second time.
	 */
	public Configuration createSubConfigurationHierachy(String relPath) throws ConfigurationException, NoWriteAccessException {
		ConfigurationPath absPath = m_path.getSubTreeConfigurationPath(relPath);
		RestrictionChecker.checkConfigurationPath(absPath);
		String[] allLevels = absPath.getLevelArray();
		Configuration config = this;
		// Starts at this node's own level count so only the levels below it are visited; if this
		// node has 2 levels and relPath names two more, the loop runs for i = 2 and i = 3.
		for (int i = m_path.getLevels(); i < allLevels.length; i++) {
			if (config.existsSubConfiguration(allLevels[i])) {
				config = config.getSubConfiguration(allLevels[i]);
			} else {
				config = config.createSubConfiguration(allLevels[i]);
			}
		}
		return config;
	}

	public void deleteConfiguration(String name) throws ConfigurationException, NoWriteAccessException {
		ConfigurationData data = null;
		try {
			getSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);
			// Unlike the create methods, validity is checked before getData here, so a closed or
			// deleted node fails without taking transaction access.
			validityCheck();
			data = getData();
			data.deleteSubConfiguration(name);
			// Registration happens only after the data layer has removed the child, with this node
			// and the child's name.
			m_handler.registerDeleteSubConfiguration(this, name);
		} finally {
			if (data != null) {
				releaseData(data);
			}
			releaseSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);
		}
	}

	public void deleteConfiguration() throws ConfigurationException, NoWriteAccessException {
		ConfigurationData data = null;
		// This first check runs without the lock; it is repeated under the lock in the root
		// branch, and in the child branch the parent's delete method does its own checks.
		validityCheck();
		if (this.equals(getOpenRoot())) {
			try {
				getSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);
				validityCheck();
				data = getData();
				// Deleting the open root clears all of its data and hands the rest of the teardown
				// to the handler.
				data.deleteAll();
				m_handler.handleDeleteOpenRootConfiguration(this);
			} finally {
				if (data != null) {
					releaseData(data);
				}
				releaseSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);
			}
		} else {
			// A non-root node deletes itself by asking its parent to delete its last path name, so
			// the parent's lock, data and registration are used.
			ConfigurationPath parentPath = m_path.getParrentPath();
			Configuration parentConfig = m_openRoot;
			// Compares path references, not values: only when the parent path is the same object
			// as the root's path is the root used directly; otherwise the parent is looked up
			// through the handler by its path relative to the root.
			if (parentPath != m_openRoot.m_path) {
				parentConfig = m_handler.getSubConfiguration(m_openRoot, m_openRoot.getPathWrapper().getRelPathForSubPath(parentPath));
			}
			parentConfig.deleteConfiguration(m_path.getNameFromPath());
		}
	}

	public void deleteSubConfigurations(String[] names) throws ConfigurationException, NoWriteAccessException {
		ConfigurationData data = null;
		try {
			getSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);
			validityCheck();
			data = getData();
			// Whatever the data layer returns from the bulk delete is passed straight to the
			// handler for registration.
			m_handler.registerDeleteSubConfigurations(this, data.deleteSubConfigurations(names));
		} finally {
			if (data != null) {
				releaseData(data);
			}
			releaseSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);
		}
	}

	public void deleteAllSubConfigurations() throws ConfigurationException, NoWriteAccessException {
		ConfigurationData data = null;
		try {
			getSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);
			validityCheck();
			data = getData();
			data.deleteAllSubConfigurations();
			// "/" is passed as the name to register the removal of every child at once.
			m_handler.registerDeleteSubConfiguration(this, "/");
		} finally {
			if (data != null) {
				releaseData(data);
			}
			releaseSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);
		}
	}

	public void addConfigEntry(String key, Object value) throws ConfigurationException, NoWriteAccessException, InvalidValueException {
		ConfigurationData data = null;
		try {
			getSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);
			// The key is checked under the lock but before validity and getData, so a bad key
			// fails without taking transaction access.
			RestrictionChecker.checkConfigEntryName(key);
			validityCheck();
			data = getData();
			data.createValueEntry(new ValueEntry(key, value));
		} finally {
			if (data != null) {
				releaseData(data);
			}
			releaseSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);
		}
	}

	public void addConfigEntries(Map list) throws ConfigurationException, NoWriteAccessException, InvalidValueException {
		ConfigurationData data = null;
		try {
			getSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);
			validityCheck();
			data = getData();
			// All entries are built before anything is written, so a rejected or non-String key (a
			// ClassCastException on the cast) stops the call before createValueEntries runs.
			Vector v = new Vector();
			Iterator it = list.keySet().iterator();
			while (it.hasNext()) {
				String name = (String)it.next();
				RestrictionChecker.checkConfigEntryName(name);
				ValueEntry val = new ValueEntry(name, list.get(name));
				v.addElement(val);
			}
			data.createValueEntries(v);
		} finally {
			if (data != null) {
				releaseData(data);
			}
			releaseSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);
		}
	}

	public void modifyConfigEntry(String key, Object value) throws ConfigurationException, NoWriteAccessException, InvalidValueException {
		modifyConfigEntry(key, value, false);
	}

	/**
	 * A new entry is created only when createIfNotExist is true and the key is absent; in every
	 * other case modifyValueEntry is called, so with the flag false a missing key is left to the
	 * data layer to handle.
	 */
	public void modifyConfigEntry(String key, Object value, boolean createIfNotExist) throws ConfigurationException, NoWriteAccessException, InvalidValueException {
		ConfigurationData data = null;
		try {
			getSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);
			validityCheck();
			data = getData();
			if (createIfNotExist && !data.existsValue(key)) {
				data.createValueEntry(new ValueEntry(key, value));
			} else {
				data.modifyValueEntry(new ValueEntry(key, value));
			}
		} finally {
			if (data != null) {
				releaseData(data);
			}
			releaseSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);
		}
	}

	public void modifyConfigEntries(Map list) throws ConfigurationException, NoWriteAccessException, InvalidValueException {
		ConfigurationData data = null;
		try {
			getSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);
			validityCheck();
			data = getData();
			// Same build-then-write order as addConfigEntries: a rejected name aborts before
			// modifyValueEntries is reached.
			Vector v = new Vector();
			Iterator it = list.keySet().iterator();
			while (it.hasNext()) {
				String name = (String)it.next();
				RestrictionChecker.checkConfigEntryName(name);
				ValueEntry val = new ValueEntry(name, list.get(name));
				v.addElement(val);
			}
			data.modifyValueEntries(v);
		} finally {
			if (data != null) {
				releaseData(data);
			}
			releaseSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);
		}
	}

	public void deleteConfigEntry(String key) throws ConfigurationException, NoWriteAccessException {
		ConfigurationData data = null;
		try {
			getSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);
			validityCheck();
			data = getData();
			data.deleteValueEntry(key);
		} finally {
			if (data != null) {
				releaseData(data);
			}
			releaseSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);
		}
	}

	public void deleteConfigEntries(String[] keys) throws ConfigurationException, NoWriteAccessException {
		ConfigurationData data = null;
		try {
			getSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);
			validityCheck();
			data = getData();
			data.deleteValueEntries(keys);
		} finally {
			if (data != null) {
				releaseData(data);
			}
			releaseSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);
		}
	}

	public void deleteAllConfigEntries() throws ConfigurationException, NoWriteAccessException {
		ConfigurationData data = null;
		try {
			getSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);
			validityCheck();
			data = getData();
			data.deleteAllValueEntries();
		} finally {
			if (data != null) {
				releaseData(data);
			}
			releaseSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);
		}
	}

	public void addFileEntry(File fileEntry) throws ConfigurationException, NoWriteAccessException {
		ConfigurationData data = null;
		try {
			getSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);
			// The file's own name becomes the entry key, so it is checked rather than any separate
			// key.
			RestrictionChecker.checkConfigEntryName(fileEntry.getName());
			validityCheck();
			data = getData();
			data.createFileEntry(new FileEntry(fileEntry));
		} finally {
			if (data != null) {
				releaseData(data);
			}
			releaseSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);
		}
	}

	/**
	 * The key is checked, not the file's name, so a file can be stored under a name other than its
	 * own.
	 */
	public void addFileEntryByKey(String key, File fileEntry) throws ConfigurationException, NoWriteAccessException {
		ConfigurationData data = null;
		try {
			getSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);
			RestrictionChecker.checkConfigEntryName(key);
			validityCheck();
			data = getData();
			data.createFileEntry(new FileEntry(key, fileEntry));
		} finally {
			if (data != null) {
				releaseData(data);
			}
			releaseSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);
		}
	}

	public void addFileAsStreamWithLength(String key, InputStream fileStream, int streamLength) throws ConfigurationException, NoWriteAccessException {
		ConfigurationData data = null;
		try {
			getSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);
			RestrictionChecker.checkConfigEntryName(key);
			validityCheck();
			data = getData();
			// The caller-supplied length is handed to FileEntry together with the stream.
			data.createFileEntry(new FileEntry(key, fileStream, streamLength));
		} finally {
			if (data != null) {
				releaseData(data);
			}
			releaseSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);
		}
	}

	public void addFileAsStream(String key, InputStream fileStream) throws ConfigurationException, NoWriteAccessException {
		ConfigurationData data = null;
		try {
			getSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);
			RestrictionChecker.checkConfigEntryName(key);
			validityCheck();
			data = getData();
			data.createFileEntry(new FileEntry(key, fileStream));
		} finally {
			if (data != null) {
				releaseData(data);
			}
			releaseSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);
		}
	}

	public void addFileEntries(File[] list) throws ConfigurationException, NoWriteAccessException {
		ConfigurationData data = null;
		try {
			getSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);
			validityCheck();
			data = getData();
			Vector v = new Vector();
			// Names are checked in array order, and the first rejected one throws before
			// createFileEntries runs, so none of the files from this call are added.
			for (int i = 0; i < list.length; i++) {
				RestrictionChecker.checkConfigEntryName(list[i].getName());
				FileEntry val = new FileEntry(list[i]);
				v.addElement(val);
			}
			data.createFileEntries(v);
		} finally {
			if (data != null) {
				releaseData(data);
			}
			releaseSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);
		}
	}

	public void addFileEntriesByKey(Map list) throws ConfigurationException, NoWriteAccessException {
		ConfigurationData data = null;
		try {
			getSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);
			validityCheck();
			data = getData();
			Vector v = new Vector();
			Iterator it = list.keySet().iterator();
			while (it.hasNext()) {
				String name = (String)it.next();
				RestrictionChecker.checkConfigEntryName(name);
				// Each map value is cast to File, so a value of any other type throws
				// ClassCastException before anything is written.
				FileEntry val = new FileEntry(name, (File)list.get(name));
				v.addElement(val);
			}
			data.createFileEntries(v);
		} finally {
			if (data != null) {
				releaseData(data);
			}
			releaseSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);
		}
	}

	public void updateFile(File fileEntry) throws ConfigurationException, NoWriteAccessException {
		updateFile(fileEntry, false);
	}

	public void updateFile(File fileEntry, boolean createIfNotExist) throws ConfigurationException, NoWriteAccessException {
		ConfigurationData data = null;
		try {
			getSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);
			validityCheck();
			data = getData();
			// Whether the entry exists is decided by the file's own name, the same key
			// addFileEntry would use.
			if (createIfNotExist && !data.existsFileEntry(fileEntry.getName())) {
				data.createFileEntry(new FileEntry(fileEntry));
			} else {
				data.modifyFileEntry(new FileEntry(fileEntry));
			}
		} finally {
			if (data != null) {
				releaseData(data);
			}
			releaseSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);
		}
	}

	public void updateFileByKey(String key, File fileEntry) throws ConfigurationException, NoWriteAccessException {
		updateFileByKey(key, fileEntry, false);
	}

	public void updateFileByKey(String key, File fileEntry, boolean createIfNotExist) throws ConfigurationException, NoWriteAccessException {
		ConfigurationData data = null;
		try {
			getSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);
			validityCheck();
			data = getData();
			// Existence is looked up by the given key, which may differ from the file's own name.
			if (createIfNotExist && !data.existsFileEntry(key)) {
				data.createFileEntry(new FileEntry(key, fileEntry));
			} else {
				data.modifyFileEntry(new FileEntry(key, fileEntry));
			}
		} finally {
			if (data != null) {
				releaseData(data);
			}
			releaseSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);
		}
	}

	public void updateFileAsStream(String key, InputStream fileStream) throws ConfigurationException, NoWriteAccessException {
		updateFileAsStream(key, fileStream, false);
	}

	public void updateFileAsStream(String key, InputStream fileStream, boolean createIfNotExist) throws ConfigurationException, NoWriteAccessException {
		ConfigurationData data = null;
		try {
			getSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);
			validityCheck();
			data = getData();
			if (createIfNotExist && !data.existsFileEntry(key)) {
				data.createFileEntry(new FileEntry(key, fileStream));
			} else {
				data.modifyFileEntry(new FileEntry(key, fileStream));
			}
		} finally {
			if (data != null) {
				releaseData(data);
			}
			releaseSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);
		}
	}

	public void updateFiles(File[] files) throws ConfigurationException, NoWriteAccessException {
		ConfigurationData data = null;
		try {
			getSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);
			validityCheck();
			data = getData();
			Vector v = new Vector();
			for (int i = 0; i < files.length; i++) {
				// Here the FileEntry is built first and its name is checked afterwards, still
				// before modifyFileEntries is called.
				FileEntry val = new FileEntry(files[i]);
				RestrictionChecker.checkConfigEntryName(val.getName());
				v.addElement(val);
			}
			data.modifyFileEntries(v);
		} finally {
			if (data != null) {
				releaseData(data);
			}
			releaseSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);
		}
	}

	public void updateFilesByKey(Map list) throws ConfigurationException, NoWriteAccessException, InvalidValueException {
		ConfigurationData data = null;
		try {
			getSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);
			validityCheck();
			data = getData();
			Vector v = new Vector();
			Iterator it = list.keySet().iterator();
			while (it.hasNext()) {
				String name = (String)it.next();
				RestrictionChecker.checkConfigEntryName(name);
				// Same key check and File cast as addFileEntriesByKey; the list is then sent as
				// modifications instead of creations.
				FileEntry val = new FileEntry(name, (File)list.get(name));
				v.addElement(val);
			}
			data.modifyFileEntries(v);
		} finally {
			if (data != null) {
				releaseData(data);
			}
			releaseSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);
		}
	}

	public void deleteFile(String key) throws ConfigurationException, NoWriteAccessException {
		ConfigurationData data = null;
		try {
			getSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);
			validityCheck();
			data = getData();
			data.deleteFileEntry(key);
		} finally {
			if (data != null) {
				releaseData(data);
			}
			releaseSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);
		}
	}

	public void deleteFiles(String[] keys) throws ConfigurationException, NoWriteAccessException {
		ConfigurationData data = null;
		try {
			getSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);
			validityCheck();
			data = getData();
			data.deleteFileEntries(keys);
		} finally {
			if (data != null) {
				releaseData(data);
			}
			releaseSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);
		}
	}

	public void deleteAllFiles() throws ConfigurationException, NoWriteAccessException {
		ConfigurationData data = null;
		try {
			getSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);
			validityCheck();
			data = getData();
			data.deleteAllFileEntries();
		} finally {
			if (data != null) {
				releaseData(data);
			}
			releaseSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);
		}
	}

	public void addValueEntry(ValueEntry entry) throws ConfigurationException, NoWriteAccessException, InvalidValueException {
		ConfigurationData data = null;
		try {
			getSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);
			validityCheck();
			data = getData();
			// The entry's name is checked only after getData, so a rejected name still takes and
			// then releases transaction access.
			RestrictionChecker.checkConfigEntryName(entry.getName());
			data.createValueEntry(entry);
		} finally {
			if (data != null) {
				releaseData(data);
			}
			releaseSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);
		}
	}

	public void importAsSubConfiguration(String sourcePath) throws NoWriteAccessException, NameAlreadyExistsException, ConfigurationException {
		// Both import methods run ConfigImporter against this configuration and differ only in the
		// mode argument, 0 here and 1 in importContent; this object's lock is not taken here.
		ConfigImporter importer = new ConfigImporter();
		importer.importConfig(this, sourcePath, 0);
	}

	public void importContent(String sourcePath) throws NoWriteAccessException, NameAlreadyExistsException, ConfigurationException {
		ConfigImporter importer = new ConfigImporter();
		importer.importConfig(this, sourcePath, 1);
	}
}
