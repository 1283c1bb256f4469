/*
 * Gives write access to one node of a configuration tree. Most public mutators follow one pattern:
 * take this object's m_semaphore exclusively, fetch the node's ConfigurationData through getData,
 * run validityCheck, apply the change to the data, then call releaseData and drop the lock in
 * finally. The data copy is loaded lazily from the handler and guarded by a second semaphore,
 * m_semaphore2, so loading or resetting it cannot interleave with another thread reading the
 * field. getData also takes the handler's transaction access, which releaseData gives back, so
 * each successful getData must be followed by exactly one releaseData. Creating or deleting child
 * nodes is also reported to the ConfigurationHandlerImpl, which registers new children under the
 * open root.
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

public class WriteAccessConfiguration extends ReadAccessConfiguration {
	
	/**
	 * Null until retrieveData loads it or the first constructor supplies it, and set back to null
	 * by resetDataCopy; reads and writes of the field go through m_semaphore2.
	 */
	private ConfigurationData m_datacopy; //pointer to copy of data for synchronization
	private int m_pathLength = -1;
	/**
	 * Guards only m_datacopy, separately from m_semaphore, which serializes the public write
	 * operations; getData takes it while the caller already holds m_semaphore.
	 */
	private Semaphore m_semaphore2;
	
	/**
	 * Takes the node's path and id from an already loaded data copy, so the first getData call
	 * needs no round trip to the handler. A null openRoot makes this object its own open root; a
	 * non-null openRoot must be a WriteAccessConfiguration, or the cast fails.
	 */
	public WriteAccessConfiguration(ConfigurationData datacopy, ConfigurationHandler handler, Configuration openRoot) {
		m_datacopy = datacopy;
		m_path = datacopy.getPath();
		m_cid = datacopy.getCID();
		m_handler = (ConfigurationHandlerImpl)handler;
		if (openRoot==null) openRoot = this;
		m_openRoot = (WriteAccessConfiguration)openRoot;
		m_semaphore = new Semaphore();
		m_semaphore2 = new Semaphore();
	}
	
	/**
	 * Leaves m_datacopy null, so the data is fetched from the handler on the first getData call.
	 */
	public WriteAccessConfiguration(ConfigurationPath path, long cid, ConfigurationHandler handler, Configuration openRoot) {
		m_cid = cid;
		m_path = path;
		m_handler = (ConfigurationHandlerImpl)handler;
		if (openRoot==null) openRoot = this;
		m_openRoot = (WriteAccessConfiguration)openRoot;
		m_semaphore = new Semaphore();
		m_semaphore2 = new Semaphore();
	}
	
	/**
	 * A failure to acquire the lock is traced at level 3 and swallowed, so the caller carries on
	 * as if it held the lock. The same holds for the three helpers below.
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
	
	/**
	 * Upgrades the shared lock the calling thread already holds on s; retrieveData relies on
	 * getData having taken that shared lock first.
	 */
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
	 * Returns false while no data copy has been loaded, even if the node might be new.
	 */
	protected boolean isNewCreated() {
		getSemaphoreLock(m_semaphore2, Semaphore.SHARED);
		try {
			return m_datacopy!=null && m_datacopy.isCreated();
		} finally {
			releaseSemaphoreLock(m_semaphore2, Semaphore.SHARED);
		}
	}

	/**
	 * Called by getData with a shared lock on m_semaphore2 already held. After upgrading to
	 * exclusive it checks m_datacopy again, because another thread may have loaded it between the
	 * caller's shared check and the upgrade. The finally block drops the lock back to shared on
	 * success and on failure alike, leaving getData to release the shared lock. A load failure is
	 * logged and then rethrown.
	 */
	private void retrieveData() throws ConfigurationException {
		ConfigurationException configException = null;
		
		try {
			extendSemaphoreLock(m_semaphore2);
			if (m_datacopy==null) {
				m_datacopy = m_handler.getDataForWrite(m_path, m_cid);
			}
			return;
		} catch (ConfigurationException ce) {
			configException = ce;
			Environment.getInstance().getLogging().log((byte) 5, this + ": Error while trying to load configuration data");
		} finally {
			reduceSemaphoreLock(m_semaphore2);
		}
		throw configException;
	}	

	/**
	 * On success, the transaction access taken here stays held and is returned later by
	 * releaseData. On failure it is given back here, but only if this call obtained it, and the
	 * exception is rethrown. Callers therefore call releaseData only when the returned data is
	 * non-null; otherwise the access would be released twice.
	 */
	protected ConfigurationData getData() throws ConfigurationException {
		boolean gotAccess = false;
		gotAccess = m_handler.getTransactionAccess();
		
		ConfigurationException configException = null;		
		try {
			getSemaphoreLock(m_semaphore2, Semaphore.SHARED);			
			if (m_datacopy==null)
				retrieveData();
			return m_datacopy;
		} catch (ConfigurationException ce) {
			configException = ce;						
		} finally {
			if (configException!=null) {
				if (gotAccess)
					m_handler.releaseTransactionAccess();
			}
			releaseSemaphoreLock(m_semaphore2, Semaphore.SHARED);
		}
		throw configException;
	}

	/**
	 * The argument is not used; the call only returns the transaction access taken by the matching
	 * getData.
	 */
	protected void releaseData(ConfigurationData data) {
		m_handler.releaseTransactionAccess();
	}

	/**
	 * Holds m_semaphore2 exclusively so no thread can be between reading and using the copy while
	 * it is cleaned. The next getData then reloads it through the handler.
	 */
	protected void resetDataCopy()  throws ConfigurationException {
		getSemaphoreLock(m_semaphore2, Semaphore.EXCLUSIVE);
		try {
			if (m_datacopy!=null)
				m_datacopy.cleanAll();
			m_datacopy = null;
		} finally {
			releaseSemaphoreLock(m_semaphore2, Semaphore.EXCLUSIVE);
		}
	}
	
	/**
	 * Each name is checked as a child of this node's path. The first invalid name throws, so
	 * nothing in the array after it is checked; an empty array passes.
	 */
	protected void checkNames(String[] names) throws ConfigurationException {
		for (int i=0;i<names.length;i++) {
			RestrictionChecker.checkSubConfigurationPath(m_path, names[i]);
		}
	}
	

	/**
	 * The open root's flag is checked first, so a closed root is reported as closed even when this
	 * node is also deleted. Flag value 1 on the open root is reported as closed; this node's flag
	 * 3 is reported as deleted and 4 as not existing.
	 */
	protected void validityCheck() throws ConfigurationException {
		if (m_openRoot.getValidityFlag()==1)
			throw new ConfigurationException("kernel_1521", new Object[]{getPath(), "closed"});
		if (m_validFlag==3)
			throw new ConfigurationException("kernel_1521", new Object[]{getPath(), "deleted"});
		if (m_validFlag==4)
			throw new ConfigurationException("kernel_1521", new Object[]{getPath(), "not existing"});
	}

	/**
	 * Does nothing, so this class never throws InconsistentReadException from here.
	 */
	protected void consistencyCheck() throws InconsistentReadException {}

	/**
	 * Reads the field without m_semaphore2 and can return null before the data is loaded.
	 */
	protected ConfigurationData getDataCopy() {
		return m_datacopy;
	}

	
	/**
	 * Only the values 10, 12, 18 and 20 are accepted; any other value is rejected before a lock or
	 * transaction access is taken.
	 */
	public void setCacheMode(int mode) throws ConfigurationException, NoWriteAccessException {
		if ((mode != 10) && 
		(mode != 12) &&
		(mode != 20) &&
	 	(mode != 18)) {
	 		throw new ConfigurationException("kernel_1507", new Object[] {"cacheMode"});
		}
		ConfigurationData data = null;
		try {
			getSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);
			data = getData();
			validityCheck();
			data.setCacheMode(mode);
		} finally {
			if (data!=null)
				releaseData(data);					
			releaseSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);			
		}
	}

	public Configuration createSubConfiguration(String name) throws ConfigurationException, NoWriteAccessException  {
		return createSubConfiguration(name, 0);
	}
	
	public Map createSubConfigurations(String[] names) throws ConfigurationException, NoWriteAccessException  {
		return createSubConfigurations(names, 0);
	}

	/**
	 * The name is checked before getData, so an invalid name is rejected without taking
	 * transaction access. The data layer builds the child's data, and the handler wraps it as a
	 * Configuration registered under this node's open root, not under this node.
	 */
	public Configuration createSubConfiguration(String name, int type) throws ConfigurationException, NoWriteAccessException  {
		ConfigurationData data = null;
		try {
			getSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);
			RestrictionChecker.checkSubConfigurationPath(m_path, name);
			data = getData();
			validityCheck();
			Configuration config = m_handler.registerNewSubConfiguration(m_openRoot, data.createSubConfiguration(name,type));
			return config;
		} finally {
			if (data!=null)
				releaseData(data);					
			releaseSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);			
		}					
	}
	
	/**
	 * Unlike the single-name variant, the names are checked only after getData and validityCheck;
	 * the finally block still releases the data if a name is invalid.
	 */
	public Map createSubConfigurations(String[] names, int type) throws ConfigurationException, NoWriteAccessException  {
		ConfigurationData data = null;
		try {
			getSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);			
			data = getData();
			validityCheck();
			checkNames(names);
			ConfigurationData[] datalist = new ConfigurationData[names.length];
			datalist = data.createSubConfigurations(names, type);		
			return m_handler.registerNewSubConfigurations(m_openRoot, datalist);
		} finally {
			if (data!=null)
				releaseData(data);					
			releaseSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);			
		}					
	}

	/**
	 * Walks from this node's depth down to the full depth, opening each level that exists and
	 * creating each one that does not. Example: this node at depth 2 with relPath "a/b" gives 4
	 * levels, so i runs over 2 and 3. Each step calls the public methods of the current node, so
	 * each level takes its own node's lock; no lock on this object is held across the loop.
	 */
	public Configuration createSubConfigurationHierachy(String relPath) throws ConfigurationException, NoWriteAccessException {
		ConfigurationPath absPath = m_path.getSubTreeConfigurationPath(relPath);
		RestrictionChecker.checkConfigurationPath(absPath);
		String[] allLevels = absPath.getLevelArray();
		Configuration config = this;
		for (int i=m_path.getLevels();i<allLevels.length;i++) {
			if (config.existsSubConfiguration(allLevels[i])) {
				config = config.getSubConfiguration(allLevels[i]);
			} else {
				config =config.createSubConfiguration(allLevels[i]);
			}
		}			
		return config;				
	}
			
	/**
	 * Here validityCheck runs before getData. The data layer removes the child first and then the
	 * handler is told, so a failure in the data layer leaves the handler's registry unchanged.
	 */
	public void deleteConfiguration(String name) throws ConfigurationException, NoWriteAccessException  {
		ConfigurationData data = null;
		try {
			getSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);			
			validityCheck();
			data = getData();
			data.deleteSubConfiguration(name);
			m_handler.registerDeleteSubConfiguration(this, name);
		} finally {
			if (data!=null)
				releaseData(data);					
			releaseSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);			
		}							
	}
	
	/**
	 * The first validityCheck, made without the lock, rejects invalid nodes early in both
	 * branches; the root branch checks again once it holds the lock.
	 */
	public void deleteConfiguration() throws ConfigurationException, NoWriteAccessException {
		ConfigurationData data = null;
		validityCheck();
		if (equals(getOpenRoot())) {
			//openroot configuration cannot be deleted directly
			try {
				getSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);							
				validityCheck();
				data = getData();			
				// The open root cannot be removed by a parent of its own, so its whole content is
				// wiped and the handler deals with the root itself.
				data.deleteAll();				
				m_handler.handleDeleteOpenRootConfiguration(this);
			} finally {
				if (data!=null)
					releaseData(data);					
				releaseSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);								
			}									
		} else {
			// Any other node asks its parent to delete it by name, so the deletion runs under the
			// parent's lock and is registered like an ordinary child deletion.
			ConfigurationPath parentPath = m_path.getParrentPath();
			Configuration parentConfig = m_openRoot;
			// The test compares object identity. When parentPath is not the open root's own path
			// object, the parent is looked up through the handler using a path relative to the
			// open root.
			if (parentPath!=m_openRoot.m_path)
				parentConfig = m_handler.getSubConfiguration(m_openRoot, m_openRoot.getPathWrapper().getRelPathForSubPath(parentPath));
			parentConfig.deleteConfiguration(m_path.getNameFromPath());
		}
	}
	
	public void deleteSubConfigurations(String names[]) throws ConfigurationException, NoWriteAccessException  {
		ConfigurationData data = null;
		try {
			getSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);						
			validityCheck();
			data = getData();
			// The result of the data layer's bulk delete is passed straight to the handler, so the
			// handler only learns about what the data layer reports as deleted.
			m_handler.registerDeleteSubConfigurations(this, data.deleteSubConfigurations(names));
		} finally {
			if (data!=null)
				releaseData(data);					
			releaseSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);						
		}					
	}
	
	public void deleteAllSubConfigurations() throws ConfigurationException, NoWriteAccessException  {
		ConfigurationData data = null;
		try {
			getSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);									
			validityCheck();
			data = getData();
			data.deleteAllSubConfigurations();
			// The handler is passed "/" instead of a single child name, after the data has already
			// been cleared.
			m_handler.registerDeleteSubConfiguration(this, "/");
		} finally {
			if (data!=null)
				releaseData(data);					
			releaseSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);									
		}			
	}
	
	public void addConfigEntry(String name, Object value) throws ConfigurationException, NoWriteAccessException, InvalidValueException {
		ConfigurationData data = null;
		try {
			getSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);										
			// The name is checked before the lock-protected work starts, so an invalid name is
			// rejected without taking transaction access.
			RestrictionChecker.checkConfigEntryName(name);
			validityCheck();
			data = getData();
			data.createValueEntry(new ValueEntry(name, value));
		} finally {
			if (data!=null)
				releaseData(data);					
			releaseSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);										
		}																	
	}
	
	/**
	 * All names are checked and all entries are built before createValueEntries runs, so one
	 * invalid name throws before any entry in the map is written. Keys must be Strings, or the
	 * cast fails.
	 */
	public void addConfigEntries(Map list) throws ConfigurationException, NoWriteAccessException, InvalidValueException {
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
				ValueEntry val = new ValueEntry(name, list.get(name));
				v.addElement(val);
			}
			data.createValueEntries(v);		
		} finally {
			if (data!=null)
				releaseData(data);					
			releaseSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);													
		}											
	}
	
	public void modifyConfigEntry(String name, Object value) throws ConfigurationException, NoWriteAccessException, InvalidValueException {
		modifyConfigEntry(name, value, false);
	}
	
	/**
	 * The existence check and the create or modify happen under the same exclusive m_semaphore
	 * lock, so no other write on this object can slip between them. With createIfNotExist false, a
	 * missing entry is left to modifyValueEntry to handle.
	 */
	public void modifyConfigEntry(String name, Object value, boolean createIfNotExist) throws ConfigurationException, NoWriteAccessException, InvalidValueException {
		ConfigurationData data = null;
		try {
			getSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);													
			validityCheck();
			data = getData();
			if (createIfNotExist && !data.existsValue(name))
				data.createValueEntry(new ValueEntry(name, value));
			else
				data.modifyValueEntry(new ValueEntry(name, value));												
		} finally {
			if (data!=null)
				releaseData(data);					
			releaseSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);													
		}								
	}
	
	/**
	 * As with addConfigEntries, every name is checked before modifyValueEntries is called, so an
	 * invalid name stops the whole batch before anything is written.
	 */
	public void modifyConfigEntries(Map list) throws ConfigurationException, NoWriteAccessException, InvalidValueException {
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
				ValueEntry val = new ValueEntry(name, list.get(name));
				v.addElement(val);
			}
			data.modifyValueEntries(v); 
		} finally {
			if (data!=null)
				releaseData(data);					
			releaseSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);														
		}	
	}
	
	public void deleteConfigEntry(String name) throws ConfigurationException, NoWriteAccessException  {
		ConfigurationData data = null;
		try {
			getSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);															
			validityCheck();
			data = getData();
			data.deleteValueEntry(name);					
		} finally {
			if (data!=null)
				releaseData(data);					
			releaseSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);															
		}
	}
	
	public void deleteConfigEntries(String[] names) throws ConfigurationException, NoWriteAccessException  {
		ConfigurationData data = null;
		try {
			getSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);															
			validityCheck();
			data = getData();
			data.deleteValueEntries(names);
		} finally {
			if (data!=null)
				releaseData(data);					
			releaseSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);															
		}
	}
	
	public void deleteAllConfigEntries() throws ConfigurationException, NoWriteAccessException  {
		ConfigurationData data = null;
		try {
			getSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);																		
			validityCheck();
			data = getData();
			data.deleteAllValueEntries();
		} finally {
			if (data!=null)
				releaseData(data);					
			releaseSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);																		
		}	
	}
	
	/**
	 * The entry is keyed by the file's own name, which is checked before any lock-protected work
	 * starts.
	 */
	public void addFileEntry(File file) throws ConfigurationException, NoWriteAccessException  {
		ConfigurationData data = null;
		try {
			getSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);																					
			RestrictionChecker.checkConfigEntryName(file.getName());
			validityCheck();
			data = getData();
			data.createFileEntry(new FileEntry(file));		
		} finally {
			if (data!=null)
				releaseData(data);					
			releaseSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);																					
		}
	}
	
	/**
	 * The stored key comes from the key argument, not from the file's name, and only the key is
	 * checked.
	 */
	public void addFileEntryByKey(String key, File file) throws ConfigurationException, NoWriteAccessException   {
		ConfigurationData data = null;
		try {
			getSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);																					
			RestrictionChecker.checkConfigEntryName(key);
			validityCheck();
			data = getData();
			data.createFileEntry(new FileEntry(key, file));
		} finally {
			if (data!=null)
				releaseData(data);					
			releaseSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);																					
		}
	}
	
	/**
	 * The given length is passed on with the stream in the FileEntry; this method neither reads
	 * nor checks the stream itself.
	 */
	public void addFileAsStreamWithLength(String name, InputStream stream, int streamLength) throws ConfigurationException, NoWriteAccessException   {
		ConfigurationData data = null;
		try {
			getSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);																										
			RestrictionChecker.checkConfigEntryName(name);
			validityCheck();
			data = getData();
			data.createFileEntry(new FileEntry(name, stream, streamLength));
		} finally {
			if (data!=null)
				releaseData(data);					
			releaseSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);																										
		}
	}
	
	public void addFileAsStream(String name, InputStream stream) throws ConfigurationException, NoWriteAccessException {
		ConfigurationData data = null;
		try {
			getSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);																											
			RestrictionChecker.checkConfigEntryName(name);
			validityCheck();
			data = getData();
			data.createFileEntry(new FileEntry(name, stream));
		} finally {
			if (data!=null)
				releaseData(data);					
			releaseSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);																											
		}
	}

	/**
	 * Each file's name is checked while the list is built, so an invalid name throws before
	 * createFileEntries writes anything.
	 */
	public void addFileEntries(File[] list) throws ConfigurationException, NoWriteAccessException {
		ConfigurationData data = null;		
		try {
			getSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);																															
			validityCheck();
			data = getData();		
			Vector v = new Vector();					
			for (int i=0;i<list.length;i++) {						
				RestrictionChecker.checkConfigEntryName(list[i].getName());
				FileEntry val = new FileEntry(list[i]);						
				v.addElement(val);					
			}
			data.createFileEntries(v);		
		} finally {
			if (data!=null)
				releaseData(data);					
			releaseSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);																															
		}											
	}
	
	/**
	 * Map values must be File objects and keys Strings; either cast fails at the first entry of
	 * the wrong type.
	 */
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
				FileEntry val = new FileEntry(name, (File)list.get(name));
				v.addElement(val);
			}
			data.createFileEntries(v);		
		} finally {
			if (data!=null)
				releaseData(data);					
			releaseSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);																																		
		}											
	}	
	
	public void updateFile(File file) throws ConfigurationException, NoWriteAccessException  {
		updateFile(file, false);
	}
		
	/**
	 * Existence is looked up by the file's name, which is also the key a FileEntry built from the
	 * file carries, so create and modify address the same entry.
	 */
	public void updateFile(File file, boolean createIfNotExist) throws ConfigurationException, NoWriteAccessException {
		ConfigurationData data = null;
		try {
			getSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);																																
			validityCheck();
			data = getData();
			if (createIfNotExist && !data.existsFileEntry(file.getName()))
				data.createFileEntry(new FileEntry(file));
			else
				data.modifyFileEntry(new FileEntry(file));			
		} finally {
			if (data!=null)
				releaseData(data);					
			releaseSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);																																
		}			
	}
	
	public void updateFileByKey(String key, File file) throws ConfigurationException, NoWriteAccessException  {
		updateFileByKey(key, file, false);	
	}
	
	/**
	 * Like updateFile, but the entry is looked up and stored under the given key rather than the
	 * file's name.
	 */
	public void updateFileByKey(String key, File file, boolean createIfNotExist) throws ConfigurationException, NoWriteAccessException  {
		ConfigurationData data = null;
		try {
			getSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);																																			
			validityCheck();
			data = getData();
			if (createIfNotExist && !data.existsFileEntry(key))
				data.createFileEntry(new FileEntry(key, file));
			else
				data.modifyFileEntry(new FileEntry(key, file));
		} finally {
			if (data!=null)
				releaseData(data);					
			releaseSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);																																			
		}						
	}
	
	public void updateFileAsStream(String name, InputStream stream)  throws ConfigurationException, NoWriteAccessException {
		updateFileAsStream(name, stream, false);
	}
	
	/**
	 * The existence check and the write share one exclusive lock, so the choice between create and
	 * modify cannot go stale before the write.
	 */
	public void updateFileAsStream(String name, InputStream stream, boolean createIfNotExist) throws ConfigurationException, NoWriteAccessException  {
		ConfigurationData data = null;
		try {
			getSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);																																						
			validityCheck();
			data = getData();			
			if (createIfNotExist && !data.existsFileEntry(name))
				data.createFileEntry(new FileEntry(name, stream));
			else			
				data.modifyFileEntry(new FileEntry(name, stream));						
		} finally {
			if (data!=null)
				releaseData(data);					
			releaseSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);																																						
		}
	}
	
	/**
	 * Here the FileEntry is built before its name is checked, so the name tested is the one the
	 * entry derives from the file.
	 */
	public void updateFiles(File[] files) throws ConfigurationException, NoWriteAccessException  {
		ConfigurationData data = null;
		try {
			getSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);																																									
			validityCheck();
			data = getData();		
			Vector v = new Vector();
			FileEntry val;
			for (int i=0;i<files.length;i++) {						
				val = new FileEntry(files[i]);
				RestrictionChecker.checkConfigEntryName(val.getName());
				v.addElement(val);					
			}
			data.modifyFileEntries(v);		
		} finally {
			if (data!=null)
				releaseData(data);					
			releaseSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);																																									
		}							
	}
	
	/**
	 * Keys are checked and entries built in a loop that finishes before modifyFileEntries, so a
	 * bad key stops the batch before anything is modified.
	 */
	public void updateFilesByKey(Map list) throws ConfigurationException, NoWriteAccessException, InvalidValueException {
		ConfigurationData data = null;
		try {
			getSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);																																													
			validityCheck();
			data = getData();		
			Vector v = new Vector();
			FileEntry val;
			Iterator it = list.keySet().iterator();
			while (it.hasNext()) {
				String name = (String)it.next();
				RestrictionChecker.checkConfigEntryName(name);
				val = new FileEntry(name, (File)list.get(name));
				v.addElement(val);
			}
			data.modifyFileEntries(v);
		} finally {
			if (data!=null)
				releaseData(data);					
			releaseSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);																																													
		}							
	}	
	
	
	public void deleteFile(String file) throws ConfigurationException, NoWriteAccessException {
		ConfigurationData data = null;
		try {
			getSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);																																															
			validityCheck();
			data = getData();			
			data.deleteFileEntry(file);				
		}  finally {
			if (data!=null)
				releaseData(data);					
			releaseSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);																																															
		}			
	}
	
	public void deleteFiles(String[] files) throws ConfigurationException, NoWriteAccessException  {
		ConfigurationData data = null;
		try {
			getSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);																																																	
			validityCheck();
			data = getData();
			data.deleteFileEntries(files);
		}  finally {
			if (data!=null)
				releaseData(data);					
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
		}  finally {
			if (data!=null)
				releaseData(data);					
			releaseSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);																																																			
		}										
	}
	
	/**
	 * Unlike addConfigEntry, the caller supplies a prepared ValueEntry, and its name is checked
	 * only after getData; the finally block still releases the data if the check throws.
	 */
	public void addValueEntry(ValueEntry entry) throws ConfigurationException, NoWriteAccessException, InvalidValueException  {
		ConfigurationData data = null;
		try {
			getSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);																																																					
			validityCheck();
			data = getData();
			RestrictionChecker.checkConfigEntryName(entry.getName());
			data.createValueEntry(entry);
		}  finally {
			if (data!=null)
				releaseData(data);					
			releaseSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);																																																					
		}
	}
	
	/**
	 * Takes the same path as importContent, differing only in the mode argument 0 versus 1 passed
	 * to ConfigImporter. The importer works through this object's public methods, so those methods
	 * take their own locks.
	 */
	public void importAsSubConfiguration(String sourcePath) throws NoWriteAccessException, NameAlreadyExistsException, ConfigurationException {
		ConfigImporter importer = new ConfigImporter();
		importer.importConfig(this, sourcePath, 0);		
	}
	
	public void importContent(String sourcePath) throws NoWriteAccessException, NameAlreadyExistsException, ConfigurationException {
		ConfigImporter importer = new ConfigImporter();
		importer.importConfig(this, sourcePath, 1);		
	}
}
