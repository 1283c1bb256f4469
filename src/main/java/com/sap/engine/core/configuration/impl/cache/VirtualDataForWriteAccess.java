package com.sap.engine.core.configuration.impl.cache;

import com.sap.engine.core.configuration.impl.ChangeEventImpl;
import com.sap.engine.core.configuration.impl.ConfigurationData;
import com.sap.engine.core.configuration.impl.Environment;
import com.sap.engine.core.configuration.impl.WriteAccessConfiguration;
import com.sap.engine.core.configuration.impl.utilities.ConfigurationPath;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationLockedException;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;
import com.sap.tc.logging.SimpleLogger;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Map.Entry;

/**
 * This class contains the virtual data needed for opened and modified configuration trees. All such data is mapped from a 
 * <code>ConfigurationHandler</code> onto a <code>ConfigurationPath</code> used with
 * {@link com.sap.engine.frame.core.configuration.ConfigurationManager#openConfiguration(com.sap.engine.frame.core.configuration.ConfigurationHandler, String, int)}
 * or 
 * {@link com.sap.engine.frame.core.configuration.ConfigurationManager#createConfiguration(com.sap.engine.frame.core.configuration.ConfigurationHandler, String)}.
 * The data is organized into <code>SharedData</code> objects and in its virtual nature does not have parent ids. It is also shared among
 * <code>ConfigurationHandlers</code> whenever there is such a need. 
 *  
 */
public class VirtualDataForWriteAccess {
    
    private static final String VIRTUALDATA_COMMIT_LOCK_AREA = "CM_VIRT_DATA_COMMIT_SYNC";
    
    /**
     * Data status before commit is called.
     */
    protected static int STATUS_UNCOMMITTED = 0;
    
    /**
     * Data status after commit has been called.
     */
    protected static int STATUS_INCOMMIT = 1;
    
    /**
     * Data status after commit has successfully finished.
     */
    protected static int STATUS_COMMITTED = 2;
    
    /**
     * One entry per virtual path, shared by every handler that opened it; references counts the
     * handler opens that include this path, and the entry leaves m_sharedData when it drops to
     * zero.
     */
    public class SharedData {
        ConfigurationData data;
        int status = STATUS_UNCOMMITTED;
        int references = 0;
        
        private SharedData(ConfigurationData data) {
            this.data = data;
        }
    }
    
	/**
	 * Maps each virtual path to its shared data; an entry exists only while at least one handler
	 * open still references it.
	 */
	private HashMap<ConfigurationPath, SharedData> m_sharedData = 
											new HashMap<ConfigurationPath, SharedData>();
	/**
	 * Per handler: opened virtual path to the ordered virtual paths created below the next
	 * physical parent for that open, top level first.
	 */
	private HashMap<ConfigurationHandler, HashMap<ConfigurationPath, LinkedHashSet<ConfigurationPath>>> m_handlerDataMapping = 
									new HashMap<ConfigurationHandler, HashMap<ConfigurationPath, LinkedHashSet<ConfigurationPath>>>();
    
    /**
     * Lock keys taken by a handler in getSharedDataForCommit, kept so releaseSharedDataForCommit
     * unlocks exactly the same keys.
     */
    private HashMap<ConfigurationHandler, ConfigurationPath[]> m_handlerLocks =
                                        new HashMap<ConfigurationHandler, ConfigurationPath[]>();
    
    private static final Location LOCATION = Location.getLocation(VirtualDataForWriteAccess.class.getName(),
                                                                  "kernel.sda",
                                                                  "BC-JAS-COR");
    
    /**
     * Builds or reuses one virtual data object per level below the physical parent and returns
     * them top down; virtualFlags is indexed from the first virtual level, so it needs at least
     * virtualLevelArray.length - physLevels entries.
     */
    protected synchronized ConfigurationData[] retrieveVirtualDataForWrite(ConfigurationData nextPhysicalParentData, ConfigurationPath virtualPath,
                                                 int[] virtualFlags,
                                                 ConfigurationHandler handler)  throws ConfigurationException {
        ConfigurationPath nextPhysicalParentPath = nextPhysicalParentData.getConfigParams().getPath();
        
        String[] virtualLevelArray = virtualPath.getLevelArray();
        int physLevels = nextPhysicalParentPath.getLevels();
        // this is now a sub-list of the virtualLevelArray!
        ConfigurationData[] result = new ConfigurationData[virtualLevelArray.length - physLevels];
        ConfigurationPath currentPath = nextPhysicalParentPath;
        ConfigurationData currentData = nextPhysicalParentData;
        
        HashMap<ConfigurationPath, LinkedHashSet<ConfigurationPath>> allForHandler = m_handlerDataMapping.get(handler);
        if (allForHandler == null) {
            allForHandler = new HashMap<ConfigurationPath, LinkedHashSet<ConfigurationPath>>();
            m_handlerDataMapping.put(handler, allForHandler);
        }
        LinkedHashSet<ConfigurationPath> allForOpenPath = new LinkedHashSet<ConfigurationPath>();
        for (int i = physLevels; i < virtualLevelArray.length; i++) {
            // i currently in open index (without nextPhysicalParentPath part)
            currentPath = currentPath.getSubConfigurationPath(virtualLevelArray[i]);
            allForOpenPath.add(currentPath);
            
            // only the lowest flag bit is passed on to the virtual sub-configuration
            SharedData sharedData = getVirtualSharedData(currentPath, currentData,
                                                         virtualFlags[i - physLevels] & 1);
            currentData = sharedData.data;
            // Counted once per open even when another handler already created the entry;
            // releaseData decrements by the same paths.
            sharedData.references++;
            result[i - physLevels] = currentData;
        }
        // A second open of the same virtual path by this handler replaces the earlier set, and
        // the references counted for the earlier open are dropped here.
        LinkedHashSet<ConfigurationPath> previous = allForHandler.put(virtualPath, allForOpenPath);
        if (previous != null) {
            for (ConfigurationPath previousPath : previous) {
                SharedData shared = m_sharedData.get(previousPath);
                shared.references--;
                if (shared.references == 0) {
                    m_sharedData.remove(previousPath);
                }
            }
        }
        return result;
    }
    
    /**
     * Reuses the registered entry for the path; only on a miss is a virtual child created under
     * parentData and registered with zero references, which the caller then increments.
     */
    private SharedData getVirtualSharedData(ConfigurationPath currentPath, ConfigurationData parentData, int flags) throws ConfigurationException {
        SharedData sharedData = m_sharedData.get(currentPath);
        if (sharedData == null) {
            try {
                ConfigurationData newData = parentData.createVirtualSubConfiguration(currentPath.getNameFromPath(), 
                                                                                     flags, true); 
                sharedData = new SharedData(newData);
                m_sharedData.put(currentPath, sharedData);
            } catch (ConfigurationException e) {
                if (LOCATION.beWarning()) {
                    SimpleLogger.traceThrowable(Severity.WARNING, LOCATION, "Internal error - possible cache inconsistency", e);
                }
                throw e;
            }
        }
        return sharedData;
    }
    
    /**
     * Returns the shared data of the handler's modified trees and takes the commit lock on one key
     * per open tree; the caller must call releaseSharedDataForCommit afterwards to drop the lock.
     */
    protected synchronized SharedData[] getSharedDataForCommit(ConfigurationHandler handler,
                                                               Map openConfigs)  throws ConfigurationLockedException, ConfigurationException {
        // the key object is an array of virtual scopes that must be synchronized for commit
        Object[] allForHandler = getAllForHandlerForCommit(handler, openConfigs);
        if (allForHandler != null) {
            ConfigurationPath[] allPathsForHandler = (ConfigurationPath[]) allForHandler[0];
            ConfigurationPath[] lockKeys = (ConfigurationPath[]) allForHandler[1];
        
            SharedData[] result = new SharedData[allPathsForHandler.length];
            for (int i = 0; i < result.length; i++) {
                result[i] = m_sharedData.get(allPathsForHandler[i]);
            }
            // Recorded before locking, so releaseSharedDataForCommit finds the keys even if the
            // lock call throws.
            m_handlerLocks.put(handler, lockKeys);
            
            Environment.getInstance().lockConfigurations(handler.getId(), 
                                                         VIRTUALDATA_COMMIT_LOCK_AREA,
                                                         lockKeys, true, true, this);
            
            if (LOCATION.beDebug()) {
                SimpleLogger.trace(Severity.DEBUG, LOCATION, "Handler ["
                                   + handler.getId() + "] locked the ["
                                   + VIRTUALDATA_COMMIT_LOCK_AREA + "] area");
            }
            return result;
        }
        // A handler with no virtual opens gets an empty array and takes no lock.
        return new SharedData[0];
    }
    
    protected synchronized void releaseSharedDataForCommit(ConfigurationHandler handler) throws ConfigurationException {
        // Removing the keys makes a second release for the same handler a no-op.
        ConfigurationPath[] lockKeys = m_handlerLocks.remove(handler);
        if (lockKeys != null) {
            Environment.getInstance().unlockConfigurations(handler.getId(),
                                                           VIRTUALDATA_COMMIT_LOCK_AREA,
                                                           lockKeys, true);
            if (LOCATION.beDebug()) {
                SimpleLogger.trace(Severity.DEBUG, LOCATION, "Handler ["
                                   + handler.getId() + "] unlocked the ["
                                   + VIRTUALDATA_COMMIT_LOCK_AREA + "] area");
            }
        }
    }
		
	/**
	 * Copies the keys first because releaseData(handler, path) removes entries from the map being
	 * walked.
	 */
	protected synchronized void releaseData(ConfigurationHandler handler) throws ConfigurationException {
		HashMap<ConfigurationPath, LinkedHashSet<ConfigurationPath>> allPathsForHandler = m_handlerDataMapping.get(handler);
        if (allPathsForHandler != null) {
            ConfigurationPath[] allOpenPaths = allPathsForHandler.
                                               keySet().toArray(new ConfigurationPath[allPathsForHandler.keySet().size()]);
            for (ConfigurationPath allOpenPath : allOpenPaths) {
                releaseData(handler, allOpenPath);
            }
        }
	}
	
	/**
	 * Drops one open of the handler; the handler's map is removed once it is empty, and each
	 * shared entry is unregistered when its count reaches zero.
	 */
	protected synchronized void releaseData(ConfigurationHandler handler,
									  ConfigurationPath openPath) throws ConfigurationException {
		HashMap<ConfigurationPath, LinkedHashSet<ConfigurationPath>> allPathsForHandler = m_handlerDataMapping.get(handler);
		if(allPathsForHandler != null) {
		    LinkedHashSet<ConfigurationPath> allForOpenPath = allPathsForHandler.remove(openPath);
	        
	        if (allPathsForHandler.size() == 0) {
	            m_handlerDataMapping.remove(handler);
	        }

	        if (allForOpenPath != null) {
	            Iterator<ConfigurationPath> i = allForOpenPath.iterator();
	            while (i.hasNext()) {
	                ConfigurationPath nextPath = i.next();
	                SharedData shared = m_sharedData.get(nextPath);
	                shared.references--;
	                if (shared.references == 0) {
	                    m_sharedData.remove(nextPath);
	                }
	            }
	        }
		}
	}
    
    /**
     * Adds one reference to each given entry under the handler's open path; every entry must still
     * be registered, otherwise nothing is changed and an exception is thrown.
     */
    protected synchronized void attachDataToHandler(ConfigurationHandler handler, ConfigurationPath path,
                                                    SharedData[] shared) throws ConfigurationException {
    	// check if it is in cache and if it is, add references
        // otherwise throw exception
        if (shared.length == 0) {
            return;
        }
        // it might happen that some of the SharedData objects were removed in the meantime
        // if they were removed - ConfigurationException is thrown
        // but if the first SharedData object is removed and the other not 
        // nothing gets to the handlerDataMapping as it should have
        for (SharedData sharedData : shared) {
            ConfigurationPath sharedPath = sharedData.data.getConfigParams().getPath();
            if (!m_sharedData.containsKey(sharedPath)) {
                throw new ConfigurationException("kernel_1500", new Object[]{"Internal Error: attchDataToHandler() only possible for already registered shared data"});
            }
        }

        HashMap<ConfigurationPath, LinkedHashSet<ConfigurationPath>> allPathsForHandler = m_handlerDataMapping.get(handler);
        if (allPathsForHandler == null) {
            allPathsForHandler = new HashMap<ConfigurationPath, LinkedHashSet<ConfigurationPath>>();
            m_handlerDataMapping.put(handler, allPathsForHandler);
        }
        LinkedHashSet<ConfigurationPath> allOpenForPaths = allPathsForHandler.get(path);
        if (allOpenForPaths == null) {
            allOpenForPaths = new LinkedHashSet<ConfigurationPath>();
            allPathsForHandler.put(path, allOpenForPaths);
        }
        // handler map contains LinkedHashSets of compositePaths for individual opens
        for (SharedData sharedData : shared) {
            ConfigurationPath sharedPath = sharedData.data.getConfigParams().getPath();
            allOpenForPaths.add(sharedPath);
            sharedData.references++;
        }
    }
	
	/**
	 * Entries come in the order of the open's path set, top level first; an unknown handler or
	 * path gives an empty array.
	 */
	protected synchronized SharedData[] getRegisteredDataForHandler(ConfigurationHandler handler, ConfigurationPath path) {
        HashMap<ConfigurationPath, LinkedHashSet<ConfigurationPath>> allPathsForHandler = m_handlerDataMapping.get(handler);
        if (allPathsForHandler == null) {
            return new SharedData[0];
        }
        LinkedHashSet<ConfigurationPath> allForPath = allPathsForHandler.get(path);
        if (allForPath == null) {
            return new SharedData[0];
        }
        SharedData[] result = new SharedData[allForPath.size()];
        int i = 0;
        for (ConfigurationPath pathElement : allForPath) {
            result[i++] = m_sharedData.get(pathElement);
        }
        return result;
    }
    
    /**
     * Events whose path has no registered virtual entry are skipped.
     */
    protected synchronized void setCommitted(ChangeEventImpl[] changeEvents) {
        for (ChangeEventImpl event : changeEvents) {
            SharedData shared = m_sharedData.get(event.getPathWrapper());
            if (shared != null) {
                shared.status = STATUS_COMMITTED;
                shared.data.getConfigParams().setCID(event.getConfigID());
            }
        }
    }
	
    /**
     * Returns null when the handler has no virtual opens, otherwise {paths to commit, lock keys}.
     */
    private Object[] getAllForHandlerForCommit(ConfigurationHandler handler, Map openConfigsMap) throws ConfigurationException {
        HashMap<ConfigurationPath, LinkedHashSet<ConfigurationPath>> allPathsForHandler = m_handlerDataMapping.get(handler);
        if (allPathsForHandler == null) {
            return null;
        }
        // some paths can be opened by the handler but nothing changed under them - in this case these not dirty parts of the 
        // open tree must not be passed to RegisteredInObjectHandler - commit(string, string[], changeevent[]) method
        HashSet<ConfigurationPath> paths = new HashSet<ConfigurationPath>();
        // any path is ok for each handler since any virtual element can be only current time in a single commit
        // so in order to not more restrict one can use that only one path from the whole set is taken as a lock key
        // the first one is used to ensure faster access
        LinkedHashSet<ConfigurationPath> lockKeys = new LinkedHashSet<ConfigurationPath>();
        
        Iterator<Entry<ConfigurationPath, LinkedHashSet<ConfigurationPath>>> i = allPathsForHandler.entrySet().iterator();
        // the applied implementation is not the most optimal regarding speed
        // it would be better to create more HashMaps - and keep them in step
        while (i.hasNext()) {
            Entry<ConfigurationPath, LinkedHashSet<ConfigurationPath>> entry = i.next();
            LinkedHashSet<ConfigurationPath> allForPath = entry.getValue();
        
            SharedData shared = m_sharedData.get(entry.getKey());
            WriteAccessConfiguration openConfig = ((WriteAccessConfiguration) openConfigsMap.get(entry.getKey()));
            // A path with no shared entry is always included; otherwise only trees that are not
            // deleted and whose open was accessed for modify.
            if (shared == null || (!shared.data.isDeleted() && openConfig.isOpenTreeAccessedForModify())) {
                paths.addAll(allForPath);
            }
            // for each config - the first member of this config has the lock
            lockKeys.add((ConfigurationPath) allForPath.toArray()[0]);
        }
        
        return new Object[] {
            paths.toArray(new ConfigurationPath[paths.size()]),
            lockKeys.toArray(new ConfigurationPath[lockKeys.size()])  
        };
    }
}
