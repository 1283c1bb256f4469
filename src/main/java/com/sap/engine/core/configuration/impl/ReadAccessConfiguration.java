package com.sap.engine.core.configuration.impl;

import com.sap.engine.core.configuration.impl.cache.CachedConfiguration;
import com.sap.engine.core.configuration.impl.utilities.ConfigurationPath;
import com.sap.engine.core.configuration.impl.utilities.Semaphore;
import com.sap.engine.core.configuration.impl.utilities.SequenceGenerator;
import com.sap.engine.core.configuration.impl.utilities.transfer.ConfigExporter;
import com.sap.engine.frame.core.configuration.ConfigMetaData;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.InconsistentReadException;
import com.sap.engine.frame.core.configuration.InvalidValueException;
import com.sap.engine.frame.core.configuration.NameAlreadyExistsException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.frame.core.configuration.NoWriteAccessException;
import com.sap.engine.frame.core.configuration.admin.ProtectedConfigEntry;
import com.sap.engine.frame.core.configuration.admin.ProtectedFileEntry;
import com.sap.engine.lib.io.hash.HashUtils;
import com.sap.engine.lib.io.hash.Index;
import com.sap.tc.logging.Location;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * This class represents a configuration with read access.
 */
public class ReadAccessConfiguration extends ConfigurationImpl {

	//-------------------------------------
	// Constants ...
	
	private static final Location LOCATION = Location.getLocation(ReadAccessConfiguration.class.getName(), "kernel.sda", "BC-JAS-COR");
	
	//-------------------------------------
	// Instance variables ...
	
	// Is the time stamp of the current open operation
	private long m_timeStamp;
	// The cached configuration backing this configuration, loaded lazily
	private CachedConfiguration m_cached;
	 
	//-------------------------------------
	// Constructors ...
	
	/**
	 * Constructor for sub-classes to override methods only.
	 *
	 */
	protected ReadAccessConfiguration() {
	}

	/**
	 * Constructor. 
	 *
	 * @param cached A configuration from the cache.
	 * @param handler The configuration handler.
	 * @param openRoot The configuration that directly opened this configuration.
	 */
	public ReadAccessConfiguration(CachedConfiguration cached, ConfigurationHandler handler, Configuration openRoot) {
		this.m_cached = cached;
		this.m_path = cached.getPath();
		this.m_cid = cached.getId();
		this.m_handler = (ConfigurationHandlerImpl) handler;
		
		// Long.MAX_VALUE here means no read has happened yet; the real open time stamp is taken
		// lazily in getCached(), not at construction.
		this.m_timeStamp = Long.MAX_VALUE;

		// A configuration opened without a parent is its own open root, so closed and inconsistent
		// states are always recorded on some ReadAccessConfiguration and shared by the whole
		// opened hierarchy.
		if (openRoot == null) {
			openRoot = this;
		}
		// The cast needs the open root to be a ReadAccessConfiguration; any other Configuration
		// passed here fails with ClassCastException.
		this.m_openRoot = (ReadAccessConfiguration) openRoot;
	}

	/**
	 * Constructor. 
	 *
	 * @param path Specifies the path of the configuration.
	 * @param cid The unique ID of the configuration.
	 * @param handler The configuration handler.
	 * @param openRoot The configuration that directly opened this configuration.
	 */
	public ReadAccessConfiguration(ConfigurationPath path, long cid, ConfigurationHandler handler, Configuration openRoot) {
		this.m_cid = cid;
		this.m_path = path;
		
		// Same lazy open time stamp as the other constructor; m_cached stays null until
		// getCached() loads it from the handler by path and ID.
		this.m_timeStamp = Long.MAX_VALUE;
		this.m_handler = (ConfigurationHandlerImpl) handler;
		
		if (openRoot == null) {
			openRoot = this;
		}
		this.m_openRoot = (ReadAccessConfiguration) openRoot;
	}

	/**
	 * Loads the cached configuration and fixes the open time stamp on first use, both under this
	 * object's monitor, so two threads reading at once share one cache object and one time stamp.
	 */
	private CachedConfiguration getCached() throws ConfigurationException {
		try {
			synchronized (this) {
				// Once set, m_cached is never reloaded, so a configuration removed later is caught
				// by the cache's own checks rather than by a fresh lookup.
				if (m_cached == null) {
					m_cached = m_handler.getCachedConfiguration(m_path, m_cid);
				}
				// The time stamp is taken only once; every later read and consistency check on
				// this object compares against this same value.
				if (m_timeStamp == Long.MAX_VALUE) {
					m_timeStamp = SequenceGenerator.getNext();
				}
			}
		} catch (NameNotFoundException e0) {
			throw new InconsistentReadException(e0, "kernel_1650", new Object[]{m_path.getPathString()});
		}
		return m_cached;
	}

	@Override
	protected ConfigurationData getData() throws ConfigurationException {
		try {
			// prepareRead() hands out data valid for this open time stamp; every caller must give
			// it back through releaseData(), which is why each reader releases in a finally block.
			return getCached().prepareRead(m_timeStamp);
		} catch (DataNotFoundException dnfe) {
			// The handler is told which path is missing before the exception goes up, so it can
			// resolve that path; the second message argument is left empty.
			m_handler.determineMissingConfiguration(dnfe.getConfigurationPath());
			throw new NameNotFoundException("kernel_1608", new Object[]{dnfe.getConfigurationPath(), ""});
		} catch (InconsistentReadException e) {
			// mark the opened hierarchy as inconsistent
			m_openRoot.setValidityFlag(2);
			// The validity flag goes to 2 on the open root, so every configuration opened from the
			// same root fails later calls in validityCheck() with InconsistentReadException.
			throw e;
		}
	}

	@Override
	protected void releaseData(ConfigurationData data) {

		// Without a loaded cache no data can have been handed out, so there is nothing to release.
		if (m_cached == null) {
			return;
		}

		m_cached.releaseData(data);
	}

	/**
	 * The shared lock hooks do nothing here; every reader still calls them in pairs so a subclass
	 * that overrides them gets balanced acquire and release calls.
	 */
	protected void getSemaphoreLock(int type) throws ConfigurationException {
	}

	protected void releaseSemaphoreLock(int type) throws ConfigurationException {
	}

	/**
	 * Returns the time stamp of the current open operation
	 * @return the open time stamp 
	 */
	protected long getOpenTimeStamp(){
		return m_timeStamp;
	}
	
	/**
	 * Returns the unique ID of the current configuration.
	 *
	 * @return The configuration id.
	 * @see com.sap.engine.frame.core.configuration.Configuration#getId()
	 */
	public long getId() {
		return m_cid;
	}

	/**
	 * Looks only at the open root's flag, so closing or invalidating the root affects every
	 * configuration opened beneath it.
	 */
	@Override
	protected void validityCheck() throws ConfigurationException {
		
		// 1: closed, 2: inconsistent
		if (m_openRoot.getValidityFlag() == 1) {
			throw new ConfigurationException("kernel_1521", new Object[]{getPath(), "closed"});
		} else if (m_openRoot.getValidityFlag() == 2) {
			throw new InconsistentReadException("kernel_1650", new Object[]{getPath()});
		}
	}

	/**
	 * Run after data has been read, so a cache change that happened during the read is seen before
	 * the result is returned. It does nothing if no cache was ever loaded.
	 */
	protected void consistencyCheck() throws InconsistentReadException {

		if (m_cached == null) {
			return;
		}

		try {
			m_cached.consistencyCheck(m_timeStamp);
		} catch (InconsistentReadException e) {
			// A failed check marks the whole open hierarchy inconsistent, not only this
			// configuration.
			m_openRoot.setValidityFlag(2);
			throw e;
		}
	}

	public int getAccessMode() throws ConfigurationException {
		// Access mode 0 is reported for every read-access configuration.
		return 0;
	}

	public void setCacheMode(int mode) throws ConfigurationException, NoWriteAccessException {
		// Changing the cache mode counts as a write, so it is refused like the other
		// modifications.
		throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
	}

	public int getCacheMode() throws ConfigurationException {

		// This acquire, check, read, release shape is repeated in every reader below. data stays
		// null until getData() succeeds, so the finally block releases only what was actually
		// obtained.
		ConfigurationData data = null;

		try {
			getSemaphoreLock(Semaphore.SHARED);
			this.validityCheck();
			data = getData();
			return data.getCacheMode();
		} finally {
			releaseSemaphoreLock(Semaphore.SHARED);
			if (data != null) {
				releaseData(data);
			}
		}
	}

	public ConfigMetaData getMetaData() throws ConfigurationException {

		ConfigurationData data = null;

		try {
			getSemaphoreLock(Semaphore.SHARED);
			this.validityCheck();
			data = getData();
			// Unlike most readers, getCacheMode() and getMetaData() skip consistencyCheck();
			// getRealMetaData() gives the same metadata with the check.
			return data.getConfigParams();
		} finally {
			releaseSemaphoreLock(Semaphore.SHARED);
			if (data != null) {
				releaseData(data);
			}
		}
	}

	/*-----------   disabled modification methods for sub-configurations   ------------------*/

	public Configuration createSubConfiguration(String name) throws ConfigurationException, NoWriteAccessException {
		// Every modification method in this class throws NoWriteAccessException with the same
		// message key and the current path, before any argument is looked at.
		throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.frame.core.configuration.Configuration#createSubConfigurations(java.lang.String[])
	 */
	public Map createSubConfigurations(String[] names) throws ConfigurationException, NoWriteAccessException {
		throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.frame.core.configuration.Configuration#createSubConfiguration(java.lang.String, int)
	 */
	public Configuration createSubConfiguration(String name, int configType) throws ConfigurationException, NoWriteAccessException {
		throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.frame.core.configuration.Configuration#createSubConfigurations(java.lang.String[], int)
	 */
	public Map createSubConfigurations(String[] names, int configType) throws ConfigurationException, NoWriteAccessException {
		throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
	}

	public Configuration createSubConfigurationHierachy(String relativePath) throws ConfigurationException, NoWriteAccessException {
		throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.frame.core.configuration.Configuration#deleteConfiguration(java.lang.String)
	 */
	public void deleteConfiguration(String name) throws ConfigurationException, NoWriteAccessException {
		throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.frame.core.configuration.Configuration#deleteConfiguration()
	 */
	public void deleteConfiguration() throws ConfigurationException, NoWriteAccessException {
		throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.frame.core.configuration.Configuration#deleteSubConfigurations(java.lang.String[])
	 */
	public void deleteSubConfigurations(String[] names) throws ConfigurationException, NoWriteAccessException {
		throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.frame.core.configuration.Configuration#deleteAllSubConfigurations()
	 */
	public void deleteAllSubConfigurations() throws ConfigurationException, NoWriteAccessException {
		throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
	}

	/*----------------   disabled modification methods for config entries   --------------------*/

	/* (non-Javadoc)
	 * @see com.sap.engine.frame.core.configuration.Configuration#addConfigEntry(java.lang.String, java.lang.Object)
	 */
	public void addConfigEntry(String name, Object dbValue) throws ConfigurationException, NoWriteAccessException, InvalidValueException {
		throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.frame.core.configuration.Configuration#addConfigEntry(java.lang.String, java.lang.Object, int)
	 */
	public void addConfigEntry(String name, Object dbValue, int dataType) throws ConfigurationException,
	NameAlreadyExistsException, NoWriteAccessException, InvalidValueException {
		throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.frame.core.configuration.Configuration#addConfigEntries(java.util.Map)
	 */
	public void addConfigEntries(Map list) throws ConfigurationException, NoWriteAccessException, InvalidValueException {
		throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.frame.core.configuration.Configuration#addConfigEntries(java.util.Map, int)
	 */
	public void addConfigEntries(Map list, int dataType) throws ConfigurationException,
	NameAlreadyExistsException, NoWriteAccessException, InvalidValueException {

		throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.frame.core.configuration.Configuration#modifyConfigEntry(java.lang.String, java.lang.Object)
	 */
	public void modifyConfigEntry(String name, Object newDBValue) throws ConfigurationException, NoWriteAccessException, InvalidValueException {
		throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.frame.core.configuration.Configuration#modifyConfigEntries(java.util.Map)
	 */
	public void modifyConfigEntries(Map list) throws ConfigurationException, NoWriteAccessException, InvalidValueException {
		throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.frame.core.configuration.Configuration#deleteConfigEntry(java.lang.String)
	 */
	public void deleteConfigEntry(String name) throws ConfigurationException, NoWriteAccessException {
		throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.frame.core.configuration.Configuration#deleteConfigEntries(java.lang.String[])
	 */
	public void deleteConfigEntries(String[] nameList) throws ConfigurationException, NoWriteAccessException {
		throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.frame.core.configuration.Configuration#deleteAllConfigEntries()
	 */
	public void deleteAllConfigEntries() throws ConfigurationException, NoWriteAccessException {
		throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
	}

	/*----------------   disabled modification methods for file entries   --------------------*/

	/* (non-Javadoc)
	 * @see com.sap.engine.frame.core.configuration.Configuration#addFileEntry(java.io.File)
	 */
	public void addFileEntry(File file) throws ConfigurationException, NoWriteAccessException {
		throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.frame.core.configuration.Configuration#addFileEntryByKey(String, File)
	 */
	public void addFileEntryByKey(String key, File file) throws ConfigurationException, NoWriteAccessException {
		throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.frame.core.configuration.Configuration#addFileEntryByKey(String, File, int)
	 */
	public void addFileEntryByKey(String name, File file, int fileFlags) throws ConfigurationException,
	NameAlreadyExistsException, NoWriteAccessException {
		throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.frame.core.configuration.Configuration#addFileAsStream(String, InputStream)
	 */
	public void addFileAsStream(String fileName, InputStream stream) throws ConfigurationException, NoWriteAccessException {
		throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.frame.core.configuration.Configuration#addFileAsStream(String, InputStream, int)
	 */
	public void addFileAsStream(String fileName, InputStream stream, int fileFlags) throws ConfigurationException,
	NameAlreadyExistsException, NoWriteAccessException {
		throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.frame.core.configuration.Configuration#addFileEntries(java.io.File[])
	 */
	public void addFileEntries(File[] fileList) throws ConfigurationException, NoWriteAccessException {
		throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.frame.core.configuration.Configuration#addFileEntriesByKey(Map)
	 */
	public void addFileEntriesByKey(Map fileList) throws ConfigurationException, NoWriteAccessException {
		throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.frame.core.configuration.Configuration#updateFile(java.io.File)
	 */
	public void updateFile(File file) throws ConfigurationException, NoWriteAccessException {
		throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.frame.core.configuration.Configuration#updateFileByKey(String, File)
	 */
	public void updateFileByKey(String key, File file) throws ConfigurationException, NoWriteAccessException {
		throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.frame.core.configuration.Configuration#updateFileByKey(String, File, int)
	 */
	public void updateFileByKey(String name, File file, int fileFlags) throws ConfigurationException,
	NameNotFoundException, NoWriteAccessException {
		throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.frame.core.configuration.Configuration#updateFileAsStream(String, InputStream)
	 */
	public void updateFileAsStream(String fileName, InputStream stream) throws ConfigurationException, NoWriteAccessException {
		throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.frame.core.configuration.Configuration#updateFileAsStream(String, InputStream, int)
	 */
	public void updateFileAsStream(String fileName, InputStream stream, int fileFlags) throws ConfigurationException,
	NameNotFoundException, NoWriteAccessException {
		throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.frame.core.configuration.Configuration#updateFiles(java.io.File[])
	 */
	public void updateFiles(File[] fileList) throws ConfigurationException, NoWriteAccessException {
		throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.frame.core.configuration.Configuration#updateFilesByKey(Map)
	 */
	public void updateFilesByKey(Map fileList) throws ConfigurationException, NoWriteAccessException, InvalidValueException {
		throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.frame.core.configuration.Configuration#deleteFile(java.lang.String)
	 */
	public void deleteFile(String fileName) throws ConfigurationException, NoWriteAccessException {
		throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.frame.core.configuration.Configuration#deleteFiles(java.lang.String[])
	 */
	public void deleteFiles(String[] fileList) throws ConfigurationException, NoWriteAccessException {
		throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.frame.core.configuration.Configuration#deleteAllFiles()
	 */
	public void deleteAllFiles() throws ConfigurationException, NoWriteAccessException {
		throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
	}

	/**
	 * Not supported for read access.
	 *
	 * @exception NoWriteAccessException always, the configuration is read-only
	 */
	public void modifyConfigEntry(String name, Object dbValue, boolean addMissingEntry) throws ConfigurationException, NoWriteAccessException, InvalidValueException {
		throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
	}

	/**
	 * Not supported for read access.
	 *
	 * @exception NoWriteAccessException always, the configuration is read-only
	 */
	public void modifyConfigEntry(String name, Object dbValue, int dataType, boolean addMissingEntry) throws ConfigurationException,
	NameNotFoundException, NoWriteAccessException, InvalidValueException {
		throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
	}

	/**
	 * Not supported for read access.
	 * 
	 * @exception NoWriteAccessException always, the configuration is read-only
	 */
	public void updateFile(File file, boolean addMissingEntry) throws ConfigurationException, NoWriteAccessException {
		throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
	}

	/**
	 * Not supported for read access.
	 * 
	 * @exception NoWriteAccessException always, the configuration is read-only
	 */
	public void updateFileAsStream(String fileName, InputStream stream, boolean addMissingFile) throws ConfigurationException, NoWriteAccessException {
		throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
	}

	/**
	 * Not supported for read access.
	 * 
	 * @exception NoWriteAccessException always, the configuration is read-only
	 */
	public void updateFileByKey(String key, File file, boolean addMissingEntry) throws ConfigurationException, NoWriteAccessException {
		throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
	}

	/*----------------   disabled modification methods for imports   --------------------*/

	/* (non-Javadoc)
	 * @see com.sap.engine.frame.core.configuration.Configuration#importAsSubConfiguration(java.lang.String)
	 */
	public void importAsSubConfiguration(String sourcePath) throws NoWriteAccessException, NameAlreadyExistsException, ConfigurationException {
		throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.frame.core.configuration.Configuration#importAsSubConfiguration(java.lang.String, java.lang.String)
	 */
	public void importAsSubConfiguration(String sourcePath, String exclusions) throws NoWriteAccessException, NameAlreadyExistsException, ConfigurationException {
		throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.frame.core.configuration.Configuration#importAsSubConfiguration(java.lang.String, java.lang.String, boolean)
	 */
	public void importAsSubConfiguration(String sourcePath, String exclusions, boolean resetInstanceIds) throws NoWriteAccessException, NameAlreadyExistsException, ConfigurationException {
		throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.frame.core.configuration.Configuration#importContent(java.lang.String)
	 */
	public void importContent(String sourcePath) throws NoWriteAccessException, NameAlreadyExistsException, ConfigurationException {
		throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.frame.core.configuration.Configuration#importContent(java.lang.String, java.lang.String)
	 */
	public void importContent(String sourcePath, String exclusions) throws NoWriteAccessException, NameAlreadyExistsException, ConfigurationException {
		throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.frame.core.configuration.Configuration#importContent(java.lang.String, java.lang.String, boolean)
	 */
	public void importContent(String sourcePath, String exclusions, boolean resetInstanceIds) throws NoWriteAccessException, NameAlreadyExistsException, ConfigurationException {
		throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
	}
	
	
	/*----------------   read-only access on sub configurations   --------------------*/

	/**
	 * Gives read access to a direct sub-configuration with a relative path name from the 
	 * current configuration for reading. The direct sub configuration can be in read-write 
	 * or in read-only access mode. 
	 * 
	 * @param name a name or a relative path for a sub-configuration in the 
	 * 		database, it can be in the configuration tables.
	 * @return a Configuration instance with read access to the configuration specified by its name. 
	 * @exception ConfigurationException if accessing the configuration failed (connection to database problems). 
	 * @exception InconsistentReadException if a cached configuration has was changed and is inconsistent with a request to the database
	 */
	public Configuration getSubConfiguration(String name) throws ConfigurationException, InconsistentReadException {
		// A bare name is looked up with throwNNF set, so a missing sub-configuration raises an
		// exception instead of returning null.
		return this.getSubConfiguration(name, true);
	}

	/**
	 * Gives read access to a sub-configuration with a relative path name from the 
	 * current configuration for reading. The direct sub configuration can be in read-write 
	 * or in read-only access mode. 
	 * 
	 * @param relativePath a name or a relative path for a sub-configuration in the 
	 * 		database, it can be in the configuration tables.
	 * @param throwNNF if true then an ConfigurationException will be thrown if a 
	 *  	sub-configuration is missing, non if false.
	 * @return a Configuration instance with read access to the configuration specified by its name. 
	 * @exception ConfigurationException if accessing the configuration failed (connection to database problems). 
	 * @exception InconsistentReadException if a cached configuration has was changed and is inconsistent with a request to the database
	 */
	@Override
	public Configuration getSubConfiguration(String relativePath, boolean throwNNF) throws ConfigurationException, InconsistentReadException {

		ConfigurationData data = null;

		// A relative path with '/' first goes to the handler, then falls back to walking it one
		// level at a time; a plain name is read from this configuration's own data.
		if (relativePath.indexOf("/") != -1) { 

			this.validityCheck();
			
			// prepare and delivery configuration
			Configuration config = m_handler.getSubConfiguration(this, relativePath, false);
			if (config != null) {
				return config;
			} else { 
				// walk the path level by level
				ConfigurationPath path = ConfigurationPath.getConfigurationPath(relativePath); 
				String[] allLevels = path.getLevelArray();
				ReadAccessConfiguration result = this;
				
				// Each step calls the one-argument-name branch on the level reached so far.
				// Example: "a/b" gives levels "a" and "b", so this reads "a" from this
				// configuration and then "b" from "a".
				for (String allLevel : allLevels) {
					result = (ReadAccessConfiguration) result.getSubConfiguration(allLevel, throwNNF);
					// With throwNNF false the first missing level ends the walk with null; with
					// throwNNF true a missing level is expected to throw from inside the recursive
					// call.
					if (!throwNNF && result == null) {
						return null;
					}
				}
				return result;
			}
		}
		
		try {
			this.getSemaphoreLock(Semaphore.SHARED);
			this.validityCheck();

			data = this.getData();

			ConfigMetaDataImpl subentry = data.getSubConfiguration(relativePath, throwNNF);
			if (subentry == null) {
				// A null entry reaches here only when throwNNF is false; the early return still
				// runs the finally block and releases the data.
				return null;
			}
			
			Configuration result = m_handler.getSubConfiguration(this, subentry);

			// Checked after the handler built the result, so a cache change while building fails
			// the call instead of returning a stale sub-configuration.
			this.consistencyCheck();
			return result;
		} catch (DataNotFoundException dnfe) {
			// Both cases return null; with throwNNF set the handler is first told which path is
			// missing, and is expected to throw from there.
			if (throwNNF) {
				m_handler.determineMissingConfiguration(ConfigurationPath.getConfigurationPath(relativePath));				
			}
			return null;
		} finally {
			this.releaseSemaphoreLock(Semaphore.SHARED);
			if (data != null) {
				this.releaseData(data);
			}
		}
	}

	/**
	 * Gives read access to a list of direct sub-configurations from the current 
	 * configuration. The direct sub configuration can be in read-write 
	 * or in read-only access mode. 
	 * The applied iterator of the map provides Configuration instances (values of 
	 * the map) for the names of the sub-configurations (keys for the map)
	 * 
	 * @param names list of names of the sub-configurations in the database, they can be configuration tables.
	 * @return a Map with read access to the configurations in the specified list
	 * @exception ConfigurationException if accessing the configuration failed (connection to database problems, if a specified configuration cannot be found). 
	 * @exception InconsistentReadException if a cached configuration has was changed and is inconsistent with a request to the database
	 * @see java.util.Map
	 */
	public Map getSubConfigurations( String[] names ) throws ConfigurationException, InconsistentReadException {

		ConfigurationData data = null;

		try {
			this.getSemaphoreLock(Semaphore.SHARED);
			this.validityCheck();

			data = this.getData();

			Collection colection = data.getSubConfigurations(names);

			// The array is sized from the collection so toArray() fills it in place.
			ConfigMetaDataImpl[] entries = new ConfigMetaDataImpl[colection.size()];
			entries = (ConfigMetaDataImpl[]) colection.toArray(entries);

			Map result = m_handler.getSubConfigurations(this, entries);

			this.consistencyCheck();
			return result;
		} catch (DataNotFoundException dnfe) {
			// Picks the first requested name that occurs anywhere in the missing path as the
			// missing sub-configuration, and reports the path part before it as the parent that
			// exists.
			String cfgPath = dnfe.getConfigurationPath();
			int index;

			for (String name : names) {
				if (cfgPath.contains(name)) {
					index = cfgPath.indexOf(name);
					String existingConfiguration;
					// index - 1 drops the '/' before the name. Example: missing path "a/b" with
					// name "b" gives index 2 and parent "a"; when the name starts at position 0 or
					// 1 the parent is reported as "root".
					if ((index - 1) > 0) {
						existingConfiguration = cfgPath.substring(0, index - 1);
					} else {
						existingConfiguration = "root";
					}
					throw new NameNotFoundException("kernel_1609", new Object[]{name, existingConfiguration});
				}
			}

			// Reached when no requested name occurs in the missing path, so only the full missing
			// path can be reported.
			throw new NameNotFoundException("kernel_1608", new Object[]{cfgPath, ""});
		} finally {
			this.releaseSemaphoreLock(Semaphore.SHARED);
			if (data != null) {
				this.releaseData(data);
			}
		}
	}

	/**
	 * Gives read access to all direct sub-configurations from the current configuration. 
	 * All direct sub-configurations will have the read access mode selected for this 
	 * root.
	 *  
	 * @return a Map with read access to all direct sub-configurations.
	 * @exception ConfigurationException if accessing the configuration failed (connection to database problems). 
	 * @exception InconsistentReadException if a cached configuration has was changed and is inconsistent with a request to the database
	 * @see java.util.Map
	 */
	public Map getAllSubConfigurations() throws ConfigurationException, InconsistentReadException {

		ConfigurationData data = null;

		try {
			this.getSemaphoreLock(Semaphore.SHARED);
			this.validityCheck();

			data = this.getData();

			Collection colection = data.getAllSubConfigurations();

			ConfigMetaDataImpl[] entries = new ConfigMetaDataImpl[colection.size()];
			entries = (ConfigMetaDataImpl[]) colection.toArray(entries);

			Map result = m_handler.getSubConfigurations(this, entries);
			this.consistencyCheck();
			return result;
		} finally {
			this.releaseSemaphoreLock(Semaphore.SHARED);
			if (data != null) {
				this.releaseData(data);
			}
		}
	}

	/*----------------   read-only access to sub configuration meta data  -------------*/

	/* (non-Javadoc)
	 * @see com.sap.engine.frame.core.configuration.Configuration#getAllSubConfigurationNames()
	 */
	public String[] getAllSubConfigurationNames() throws ConfigurationException, InconsistentReadException {

		ConfigurationData data = null;

		try {
			this.getSemaphoreLock(Semaphore.SHARED);
			this.validityCheck();

			data = getData();

			String[] names = data.getAllSubConfigurationNames();

			this.consistencyCheck();
			return names;
		} finally {
			this.releaseSemaphoreLock(Semaphore.SHARED);
			if (data != null) {
				this.releaseData(data);
			}
		}
	}

	public ConfigMetaData[] getAllSubConfigurationMetaData() throws ConfigurationException, InconsistentReadException {

		ConfigurationData data = null;

		try {
			this.getSemaphoreLock(Semaphore.SHARED);
			this.validityCheck();

			data = this.getData();

			// Reads the same sub-configuration collection as getAllSubConfigurations(), but
			// returns the metadata itself instead of opening each sub-configuration.
			ConfigMetaData[] result = (ConfigMetaData[]) data.getAllSubConfigurations().toArray(new ConfigMetaData[0]);

			this.consistencyCheck();
			return result;
		} finally {
			this.releaseSemaphoreLock(Semaphore.SHARED);
			if (data != null) {
				this.releaseData(data);
			}
		}
	}

	/*----------------   read-only access on config values    -------------------------*/

	/* (non-Javadoc)
	 * @see com.sap.engine.frame.core.configuration.Configuration#getConfigEntryDBValue(String)
	 */
	public Object getConfigEntryDBValue(String key) throws ConfigurationException, NameNotFoundException, InconsistentReadException {
		
		ConfigurationData data = null;
		
		try {
			this.getSemaphoreLock(Semaphore.SHARED);
			this.validityCheck();

			data = this.getData();

			Object val = data.getDBValue(key);

			this.consistencyCheck();
			return val;
		} finally {
			this.releaseSemaphoreLock(Semaphore.SHARED);
			if (data != null) {
				this.releaseData(data);
			}
		}
	}
	
	/**
	 * Gives read access to a config value entry in the current configuration. 
	 * 
	 * @param name name of the config entry.
	 * @return the value of the config entry
	 * @exception ConfigurationException if accessing the configuration failed (connection to database problems). 
	 * @exception NameNotFoundException if the entry does not exist in the configuration
	 * @exception InconsistentReadException if a cached configuration has was changed and is inconsistent with a request to the database
	 */
	public Object getConfigEntry(String name) throws ConfigurationException, InconsistentReadException {

		// getValueEntry() gives null for an absent name, so the exception is raised here with the
		// entry name and this configuration's path.
		ValueEntry value = getValueEntry(name);
		if (value == null) {
			throw new NameNotFoundException("kernel_1601", new Object[]{name, m_path.getPathString()});
		}
		// The stored entry is turned into its value using this configuration's path and handler.
		return value.getValue(m_path, m_handler);
	}

	@Override
	protected ValueEntry getValueEntry(String name) throws ConfigurationException, InconsistentReadException {

		ConfigurationData data = null;

		try {
			this.getSemaphoreLock(Semaphore.SHARED);
			this.validityCheck();
			data = getData();

			ValueEntry val = data.getValueEntry(name);

			this.consistencyCheck();
			return val;
		} finally {
			this.releaseSemaphoreLock(Semaphore.SHARED);
			if (data != null) {
				this.releaseData(data);
			}
		}
	}

	@Override
	protected FileEntry getFileEntry(String name) throws ConfigurationException, InconsistentReadException {

		ConfigurationData data = null;

		try {
			this.getSemaphoreLock(Semaphore.SHARED);
			this.validityCheck();
			data = this.getData();

			FileEntry file = data.getFileEntry(name);

			this.consistencyCheck();
			return file;
		} finally {
			this.releaseSemaphoreLock(Semaphore.SHARED);
			if (data != null) {
				this.releaseData(data);
			}
		}
	}


	/* (non-Javadoc)
	 * @see com.sap.engine.frame.core.configuration.Configuration#getEntryType
	 */
	public int getEntryType(String name) throws ConfigurationException, NameNotFoundException, InconsistentReadException {

		ConfigurationData data = null;

		try {
			this.getSemaphoreLock(Semaphore.SHARED);
			this.validityCheck();
			data = this.getData();

			// Reads the entry through the internal getter, and does not run consistencyCheck()
			// before returning.
			ValueEntry entry = data.getValueEntryInternal(name);
			if (entry == null) {
				throw new NameNotFoundException("kernel_1601", new Object[]{name, m_path.getPathString()});
			}

			return convertValueEntryFlagsToType(entry.getValueFlags());
		} finally {
			this.releaseSemaphoreLock(Semaphore.SHARED);
			if (data != null) {
				this.releaseData(data);
			}
		}
	}


	/* (non-Javadoc)
	 * @see com.sap.engine.frame.core.configuration.Configuration#getFileEntryType
	 */
	public int getFileEntryType(String name) throws ConfigurationException, NameNotFoundException, InconsistentReadException {

		ConfigurationData data = null;

		try {
			this.getSemaphoreLock(Semaphore.SHARED);
			this.validityCheck();
			data = this.getData();

			// No null check here, so an absent name depends on getFileEntryInternal() throwing; a
			// null return would end in a NullPointerException. No consistencyCheck() runs either.
			FileEntry entry = data.getFileEntryInternal(name);

			return entry.getType();
		} finally {
			this.releaseSemaphoreLock(Semaphore.SHARED);
			if (data != null) {
				this.releaseData(data);
			}
		}
	}


	/* (non-Javadoc)
	 * @see com.sap.engine.frame.core.configuration.Configuration#getConfigEntries(java.lang.String[])
	 */
	public Map getConfigEntries(String[] names) throws ConfigurationException, InconsistentReadException {

		ConfigurationData data = null;

		try {
			this.getSemaphoreLock(Semaphore.SHARED);
			this.validityCheck();

			data = this.getData();

			Map vals = data.getValueEntries(names);

			// The map from getValueEntries() is changed in place: each ValueEntry is swapped for
			// its value, and the first null entry aborts the whole call with
			// NameNotFoundException.
			for (Object o : vals.entrySet()) {
				Map.Entry entry = (Map.Entry) o;
				ValueEntry value = (ValueEntry) entry.getValue();
				if (value == null) {
					throw new NameNotFoundException("kernel_1601", new Object[]{entry.getKey(), m_path.getPathString()});
				}
				entry.setValue(value.getValue(m_path, m_handler));
			}

			this.consistencyCheck();
			return vals;
		} finally {
			this.releaseSemaphoreLock(Semaphore.SHARED);
			if (data != null) {
				this.releaseData(data);
			}
		}
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.frame.core.configuration.Configuration#getAllConfigEntries
	 */
	public Map getAllConfigEntries() throws ConfigurationException, InconsistentReadException {

		ConfigurationData data = null;

		try {
			this.getSemaphoreLock(Semaphore.SHARED);
			this.validityCheck();

			data = this.getData();

			// Copied into a new HashMap so swapping entries for values does not touch the map held
			// by the configuration data.
			Map vals = new HashMap(data.getAllValueEntries());

			for (Object o : vals.entrySet()) {
				Map.Entry entry = (Map.Entry) o;
				// No null check here, unlike getConfigEntries(), so every entry from
				// getAllValueEntries() must be non-null.
				entry.setValue(((ValueEntry) entry.getValue()).getValue(m_path, m_handler));
			}

			this.consistencyCheck();
			return vals;
		} finally {
			this.releaseSemaphoreLock(Semaphore.SHARED);
			if (data != null) {
				this.releaseData(data);
			}
		}
	}


	/* (non-Javadoc)
	 * @see com.sap.engine.frame.core.configuration.Configuration#getAllConfigEntryNames
	 */
	public String[] getAllConfigEntryNames() throws ConfigurationException, InconsistentReadException {

		ConfigurationData data = null;

		try {
			this.getSemaphoreLock(Semaphore.SHARED);
			this.validityCheck();
			data = getData();

			String[] names = data.getAllValueNames();

			this.consistencyCheck();
			return names;
		} finally {
			this.releaseSemaphoreLock(Semaphore.SHARED);
			if (data != null) {
				this.releaseData(data);
			}
		}
	}


	/*----------------   read-only access to file entries   --------------------------*/

	/* (non-Javadoc)
	 * @see com.sap.engine.frame.core.configuration.Configuration#getFile
	 */
	public InputStream getFile(String name) throws ConfigurationException, InconsistentReadException {

		ConfigurationData data = null;

		try {
			this.getSemaphoreLock(Semaphore.SHARED);
			this.validityCheck();

			data = this.getData();

			// The index file of an indexed configuration is read as getIndex() reads it; other internal files stay hidden.
			FileEntry f = (ValueHelper.INDEX_FILE.equals(name) && (data.getConfigurationType() & 4) != 0) ? data.getFileEntryInternal(name) : data.getFileEntry(name);

			this.consistencyCheck();

			// The stream gets this configuration and the handler's cache, so it can still read
			// after the data is released in the finally block below.
			return new PersistentDataInputStream(f, this, m_handler.getConfigurationCache());
		} finally {
			this.releaseSemaphoreLock(Semaphore.SHARED);
			if (data != null) {
				this.releaseData(data);
			}
		}
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.frame.core.configuration.Configuration#getFileEntries
	 */
	public Map getFileEntries(String[] names) throws ConfigurationException, InconsistentReadException {

		ConfigurationData data = null;

		try {
			this.getSemaphoreLock(Semaphore.SHARED);
			this.validityCheck();

			data = this.getData();

			HashMap result = new HashMap();
			// The iterator is taken before the consistency check, but the streams are built after
			// it; only entry objects already read are wrapped, so the released data is not used.
			Iterator it = data.getFileEntries(names).iterator();

			this.consistencyCheck();

			while (it.hasNext()) {
				FileEntry entry = (FileEntry) it.next();
				result.put(entry.getName(), new PersistentDataInputStream(
						entry, this, m_handler.getConfigurationCache()));
			}

			return result;
		} finally {
			this.releaseSemaphoreLock(Semaphore.SHARED);
			if (data != null) {
				this.releaseData(data);
			}
		}
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.frame.core.configuration.Configuration#getAllFileEntries
	 */
	public Map getAllFileEntries() throws ConfigurationException, InconsistentReadException {

		ConfigurationData data = null;

		try {
			this.getSemaphoreLock(Semaphore.SHARED);
			this.validityCheck();

			data = this.getData();

			Collection result = data.getAllFileEntries();

			// Checked before the streams are built, so an inconsistent read returns no streams and
			// leaves nothing to close.
			this.consistencyCheck();

			Map resultMap = new HashMap();

			for (Object aResult : result) {
				FileEntry entry = (FileEntry) aResult;

				resultMap.put(entry.getName(), new PersistentDataInputStream(entry, this, m_handler.getConfigurationCache()));
			}

			return resultMap;
		} finally {
			this.releaseSemaphoreLock(Semaphore.SHARED);
			if (data != null) {
				this.releaseData(data);
			}
		}
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.frame.core.configuration.Configuration#getAllFileEntryNames
	 */
	public String[] getAllFileEntryNames() throws ConfigurationException, InconsistentReadException {

		ConfigurationData data = null;

		try {
			this.getSemaphoreLock(Semaphore.SHARED);
			this.validityCheck();
			
			data = getData();

			String[] names = data.getAllFileNames();

			this.consistencyCheck();
			return names;
		} finally {
			this.releaseSemaphoreLock(Semaphore.SHARED);
			if (data != null) {
				this.releaseData(data);
			}
		}
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.frame.core.configuration.Configuration#existsSubConfiguration(java.lang.String)
	 */
	public boolean existsSubConfiguration(String name) throws ConfigurationException, InconsistentReadException {

		ConfigurationData data = null;

		try {
			this.getSemaphoreLock(Semaphore.SHARED);
			this.validityCheck();

			data = this.getData();

			boolean existsSubConfiguration = data.existsSubConfiguration(name);

			this.consistencyCheck();
			return existsSubConfiguration;
		} finally {
			this.releaseSemaphoreLock(Semaphore.SHARED);
			if (data != null) {
				this.releaseData(data);
			}
		}
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.frame.core.configuration.Configuration#existsSubConfigurationPath(java.lang.String)
	 */
	public boolean existsSubConfigurationPath(String path) throws ConfigurationException, InconsistentReadException {
		// Goes through the level-by-level lookup with throwNNF false, so a missing level gives
		// false instead of throwing.
		return (this.getSubConfiguration(path, false) != null);
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.frame.core.configuration.Configuration#existsConfigEntry(java.lang.String)
	 */
	public boolean existsConfigEntry(String name) throws ConfigurationException, InconsistentReadException {

		ConfigurationData data = null;

		try {
			this.getSemaphoreLock(Semaphore.SHARED);
			this.validityCheck();

			data = this.getData();

			boolean existsConfigEntry = data.existsValue(name);

			this.consistencyCheck();
			return existsConfigEntry;
		} finally {
			this.releaseSemaphoreLock(Semaphore.SHARED);
			if (data != null) {
				this.releaseData(data);
			}
		}
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.frame.core.configuration.Configuration#existsFile(java.lang.String)
	 */
	public boolean existsFile(String name) throws ConfigurationException, InconsistentReadException {

		ConfigurationData data = null;

		try {
			this.getSemaphoreLock(Semaphore.SHARED);
			this.validityCheck();

			data = this.getData();

			boolean existsFileEntry = data.existsFileEntry(name);

			this.consistencyCheck();
			return existsFileEntry;
		} finally {
			this.releaseSemaphoreLock(Semaphore.SHARED);
			if (data != null) {
				this.releaseData(data);
			}
		}
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.frame.core.configuration.Configuration#getIndex()
	 */
	public Index getIndex() throws ConfigurationException {

		// 4: indexed configuration type
		if (!((this.getConfigurationType() & 4) == 0)) {

			InputStream indexStream = null;

			try {
				indexStream = getFile("IndexFile");
				try {
					// Any failure while building the index, checked or unchecked, is wrapped in a
					// ConfigurationException that names the path.
					return HashUtils.getIndex(indexStream);
				} catch (Exception e) {
					throw new ConfigurationException(e, "kernel_1500", new Object[]{
							"Error while creating Index from InputStream in configuration '" + getPath() + "'."
						});
				}
			} finally {
				// The stream is closed on every path. An IOException while closing is raised from
				// finally and replaces any exception already on its way out.
				try {
					if (indexStream != null) {
						indexStream.close();
					}
				} catch (IOException e) {
					throw new ConfigurationException(e, "kernel_1500", new Object[]{"Error while closing InputStream. "});
				}
			}

		} else {
			throw new ConfigurationException("kernel_1500", new Object[]{"Configuration with path '" + getPath() + "' is not of type \"CONFIG_TYPE_INDEXED\", no index available."});
		}
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.frame.core.configuration.Configuration#getLastModificationTimeStamp()
	 */
	public long getLastModificationTimeStamp() throws ConfigurationException {

		ConfigurationData data = null;

		try {
			this.getSemaphoreLock(Semaphore.SHARED);
			this.validityCheck();

			data = this.getData();

			long ts = data.getLastModificationTimeStamp();

			this.consistencyCheck();
			return ts;
		} finally {
			this.releaseSemaphoreLock(Semaphore.SHARED);
			if (data != null) {
				this.releaseData(data);
			}
		}
	}

	protected Map getAllValueEntries() throws ConfigurationException, InconsistentReadException {

		ConfigurationData data = null;

		try {
			this.getSemaphoreLock(Semaphore.SHARED);
			this.validityCheck();

			data = this.getData();

			// The map from the data is returned as is, not copied, unlike getAllConfigEntries();
			// callers must not change it.
			Map vals = data.getAllValueEntries();

			this.consistencyCheck();
			return vals;
		} finally {
			this.releaseSemaphoreLock(Semaphore.SHARED);
			if (data != null) {
				this.releaseData(data);
			}
		}
	}
	
	public ConfigMetaData getRealMetaData() throws ConfigurationException, InconsistentReadException{
		ConfigurationData data = null;
		
		try{
			this.getSemaphoreLock(Semaphore.SHARED);
			this.validityCheck();
			data = this.getData();
			
			ConfigMetaData result = data.getConfigParams();
			
			this.consistencyCheck();
			return result;
		}finally{
			this.releaseSemaphoreLock(Semaphore.SHARED);
			if (data != null) {
				this.releaseData(data);
			}
		}
	}
	
	public ConfigMetaData[] getAllRealSubConfigurationMetaData() throws ConfigurationException, InconsistentReadException{
		ConfigurationData data = null;
		
		try{
			this.getSemaphoreLock(Semaphore.SHARED);
			this.validityCheck();
			data = this.getData();
			
			Collection coll = data.getAllSubConfigurations();
			
			this.consistencyCheck();
			
			return (ConfigMetaData[]) coll.toArray(new ConfigMetaData[0]);
		}finally{
			this.releaseSemaphoreLock(Semaphore.SHARED);
			if (data != null) {
				this.releaseData(data);
			}
		}
	}
	
	public Configuration getRealSubConfiguration(String name) throws ConfigurationException, InconsistentReadException{

		ConfigurationData data = null;
		
		try {
			this.getSemaphoreLock(Semaphore.SHARED);
			this.validityCheck();

			data = this.getData();

			// The one-argument getSubConfiguration on the data is used, so a missing name shows up
			// as a DataNotFoundException and not as a null entry.
			ConfigMetaDataImpl subentry = data.getSubConfiguration(name);
			
			this.consistencyCheck();
			return m_handler.getSubConfiguration(this, subentry);
		} catch (DataNotFoundException dnfe) {
			String cfgPath = dnfe.getConfigurationPath();
			String existingConfiguration;
			
			int index = cfgPath.indexOf(name);
			
			// When the name does not occur in the missing path, the whole missing path is reported
			// as the parent; otherwise the parent is derived as in getSubConfigurations().
			if(index == -1){
				existingConfiguration = cfgPath;
			} else if ((index - 1) > 0){
				existingConfiguration = cfgPath.substring(0, index - 1);
			} else {
				existingConfiguration = "root";
			}
			
			throw new NameNotFoundException("kernel_1609", new Object[] {
					name, existingConfiguration});							
		} finally {
			this.releaseSemaphoreLock(Semaphore.SHARED);
			if (data != null) {
				this.releaseData(data);
			}
		}
	}

	public Map getAllRealFileEntries() throws ConfigurationException, InconsistentReadException {
		ConfigurationData data = null;

		try {
			this.getSemaphoreLock(Semaphore.SHARED);
			this.validityCheck();

			data = this.getData();
			// Copied so the FileEntry values can be swapped for streams without changing the
			// configuration data's own map.
			HashMap result = new HashMap(data.getAllFileEntriesInternal());
			
			this.consistencyCheck();
			
			Set entrySet = result.entrySet();
			
			for (Object anEntry : entrySet) {
				Map.Entry entry = (Map.Entry) anEntry;
				entry.setValue(new PersistentDataInputStream((FileEntry) entry.getValue(), this, m_handler.getConfigurationCache()));
			}
			
			return result;
		} finally {
			this.releaseSemaphoreLock(Semaphore.SHARED);
			if (data != null) {
				this.releaseData(data);
			}
		}
	}

	public Map getAllRealValueEntries() throws ConfigurationException, InconsistentReadException {
		
		ConfigurationData data = null;

		try {
			this.getSemaphoreLock(Semaphore.SHARED);
			this.validityCheck();

			data = this.getData();

			// The internal map is returned without copying, as in getAllValueEntries().
			Map vals = data.getAllValueEntriesInternal();

			this.consistencyCheck();
			return vals;
		} finally {
			this.releaseSemaphoreLock(Semaphore.SHARED);
			if (data != null) {
				this.releaseData(data);
			}
		}
	}
	
	 /**
     * The method used to export configuration in directory in the native 
     * file system with name set by user.
     * @param pathName  name of the target directory.
     * @throws ConfigurationException if there are any problems with the configuration
     */
    public void export(String pathName) throws ConfigurationException{
    	ConfigExporter exporter = new ConfigExporter();
    	exporter.export(this, pathName);
    }
    
    /**
     * The method used to export configuration in native file system in XML.
     * @param pathName - the name of path to place the configuration
     * @param displayName - the display name of the root cluster element in the exported system configuration
     * @param numberOfNodes - the number of nodes in the exported system configuration
     * @param serverType - the server type of the exported system configuration
     * @param description - details for the system on export
     * @throws ConfigurationException if there are any problems with the configuration
     */
    public void exportAsXML(String pathName, String displayName, int numberOfNodes, String serverType, String description) throws ConfigurationException{
    	ConfigExporter exporter = new ConfigExporter();
    	exporter.exportAsXML(this, pathName, displayName, numberOfNodes, serverType, description);
    }

	@Override
	public boolean isFinal() throws ConfigurationException{
		
		int cfgType = getConfigurationType();
		
		// 0x10: final configuration type
		boolean result = (cfgType & 0x10) != 0;
		
		return result;
	}
	
	public void addProtectedConfigEntry(String name, ProtectedConfigEntry entry) throws ConfigurationException{
		throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
	}
	
	public void addProtectedFileEntry(String name, ProtectedFileEntry entry) throws ConfigurationException{
		throw new NoWriteAccessException("kernel_1660", new Object[]{getPath()});
	}
	
	public ProtectedConfigEntry getProtectedConfigEntry(String name) throws ConfigurationException{
		// 0x20: protected entry flag
		if((getEntryType(name) & 0x20) == 0){
			throw new ConfigurationException("kernel_1500", new Object[] {"The accessed entry '" + name + "' in configuration '" + getPath() + "' has to be protected, but it is not protected."});
		}
		
		ConfigurationData data = null;

		try {
			this.getSemaphoreLock(Semaphore.SHARED);
			this.validityCheck();
			data = this.getData();

			// The entry is looked up again in a second read, so it may have changed after the type
			// check above; the consistency check later catches a cache change during this read
			// only.
			ValueEntry valueEntry = data.getValueEntryInternal(name);
			
			DBValue dbValueWrapper = valueEntry.getDBValue();
			
			Object dbValue = dbValueWrapper.getValue();
			int dataType = dbValueWrapper.getDataType();
			int valueFlags = valueEntry.getValueFlags();
			// false selects the protection domain of a value entry; getProtectedFileEntry() passes
			// true for a file entry.
			String protectionDomainStr = data.getProtectionDomainInternal(name, false);
			
			this.consistencyCheck();
			
			return new ProtectedConfigEntryImpl(dbValue, dataType, valueFlags, protectionDomainStr);
		} finally {
			this.releaseSemaphoreLock(Semaphore.SHARED);
			if (data != null) {
				this.releaseData(data);
			}
		}
	}
	
	public ProtectedFileEntry getProtectedFileEntry(String name) throws ConfigurationException, IOException{
		// getFileEntryType() does not run a consistency check, so this protection test rests on an
		// unchecked read.
		if((getFileEntryType(name) & 0x20) == 0){
			throw new ConfigurationException("kernel_1500", new Object[] {"The accessed entry '" + name + "' in configuration '" + getPath() + "' has to be protected, but it is not protected."});
		}
		
		ConfigurationData data = null;

		try {
			this.getSemaphoreLock(Semaphore.SHARED);
			this.validityCheck();
			data = this.getData();
			
			String protectionDomainStr = data.getProtectionDomainInternal(name, true);
			
			// Internal files are left out of this lookup, unlike getFile().
			FileEntry fileEntry = data.getFileEntryWithoutInternalFiles(name);
			
			this.consistencyCheck();
			
			PersistentDataInputStream pdis = new PersistentDataInputStream(fileEntry, this, m_handler.getConfigurationCache());
			// The file content is handed out only as an encrypted stream; the plain stream is kept
			// only to read its file flags below.
			InputStream encIs = Environment.getInstance().getCryptoUtility().encryptStream(pdis);
			
			int fileFlags = pdis.getFileFlags();
			
			return new ProtectedFileEntryImpl(encIs, fileFlags, protectionDomainStr);
		} finally {
			this.releaseSemaphoreLock(Semaphore.SHARED);
			if (data != null) {
				this.releaseData(data);
			}
		}
	}
	
}
