/*
 * Keeps the CFS area of the configuration manager in shape and provides the read and write helpers
 * that run against it. The area is the tree cluster_config/globals/bin/cfs with its data, map,
 * instances and versions children. prepareConfigManager builds the missing parts of that tree,
 * calling checkPredecessors first, and isConfigManagerPrepared checks that the four children can
 * be opened. Other helpers keep the instances children in line with a list of group IDs, raise a
 * global version counter, set or clear per-instance deploy and undeploy flags, keep two file set
 * ID lookup sheets, and copy or clear whole configurations. Nearly every helper wraps its
 * configuration calls in a beginMeasure/endMeasure pair on the shared accounting object, and most
 * errors are traced through CFSLog rather than thrown.
 */
package com.sap.engine.services.cfs.container.util;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationLockedException;
import com.sap.engine.frame.core.configuration.DerivedConfiguration;
import com.sap.engine.frame.core.configuration.InconsistentReadException;
import com.sap.engine.frame.core.configuration.InvalidValueException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.frame.core.configuration.NoWriteAccessException;
import com.sap.engine.frame.core.configuration.addons.PropertyEntry;
import com.sap.engine.frame.core.configuration.addons.PropertySheet;
import com.sap.engine.services.cfs.container.util.accounting.AccountingAccessor;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * Has only static members; the private constructor stops it from being instantiated, and final
 * stops it from being subclassed.
 */
public final class CFSContainerUtils {

	/**
	 * These are the characters that prepareStringToStore turns into '~'. The array is public, so
	 * each call of that method reads its current contents.
	 */
	public static final char[] forbiddenChars = { '/', '\\', ':', '*', '?', '\"', '<','>','|'};
	
	/**
	 * This is the single accessor used by every method here. Each beginMeasure is paired with an
	 * endMeasure on the same tag string inside a finally block, so a measure is closed even when
	 * the measured call throws.
	 */
	private static final AccountingAccessor accounting = AccountingAccessor.getInstance();
	
	private CFSContainerUtils (){

	}
		
	/**
	 * Replaces each forbidden character with '~', so "a/b:c*" becomes "a~b~c~". The mapping loses
	 * information: "a/b" and "a:b" both become "a~b". A string with none of these characters comes
	 * back with the same content, and str must not be null.
	 */
	public static String prepareStringToStore(String str){
		for ( int i = 0; i < forbiddenChars.length; i++){
			str =   str.replace(forbiddenChars[i], '~');
		}
		return str;
	}

/**
 * Checks if the ConfigManager contains the necessary configuration.
 * @return true if all CFS configurations can be opened
 */
	public static boolean isConfigManagerPrepared(ConfigurationHandler cfgHandler){
		Configuration cfgData = null;
		Configuration cfgMap = null;
		Configuration cfgInstances = null;
		Configuration cfgVersions = null;
		
		// The same tag string is passed to beginMeasure here and to endMeasure in the innermost
		// finally, which runs on both the true and the false path.
		String isConfigManagerPreparedTag = "check the ConfigManager  if the necessary configurations are prepared";
		accounting.beginMeasure(isConfigManagerPreparedTag, cfgHandler.getClass());
		// The outer try/finally makes the close and end-of-measure steps run even when the inner
		// catch returns false.
		try {
			try {
				// The four opens run in order and stop at the first failure, so only the
				// configurations opened before it are non-null and get closed. Nothing is read
				// from them; only the ability to open them is tested.
				cfgData = cfgHandler.openConfiguration("cluster_config/globals/bin/cfs/data", 0);
				cfgMap = cfgHandler.openConfiguration("cluster_config/globals/bin/cfs/map", 0);
				cfgInstances = cfgHandler.openConfiguration("cluster_config/globals/bin/cfs/instances", 0);
				cfgVersions = cfgHandler.openConfiguration("cluster_config/globals/bin/cfs/versions", 0);
			} catch (Exception e) {
            	CFSLog.traceError("ASJ.dpl_cfs.000063", "CFSContainerUtils::isConfigManagerPrepared ( configurations for cfs deployment are missing from database ).");
				return false;
			}
		} finally {
			// A failure while closing one configuration skips the closes that follow it. That
			// failure is only traced, and the method still returns true.
			try {
				if ( cfgData != null){
					cfgHandler.closeConfiguration(cfgData);
				}
				if ( cfgMap != null){
                    cfgHandler.closeConfiguration(cfgMap);
				}
                if ( cfgInstances != null){
                    cfgHandler.closeConfiguration(cfgInstances);
                }
                if ( cfgVersions != null){
                    cfgHandler.closeConfiguration(cfgVersions);
                }
			} catch(Exception e){
            	CFSLog.traceThrowable("ASJ.dpl_cfs.000064", "CFSContainerUtils::isConfigManagerPrepared(failed to close map or data configuration).", e);
			} finally {
			    accounting.endMeasure(isConfigManagerPreparedTag);
			}
		}
		// Reached only when all four opens succeeded.
		return true;
	}
/**
 * @param src 
 * @param compareWith - is compared with the src array.
 * @param field_remove - is filled with the elements that are present in src array 
 * but are absent from the other array.
 * @param field_add - is filled with the elements that are present in the second array, but not in the first. 
 */
    public static boolean compareArrays (String[] src, String[] compareWith, List field_remove, List field_add){
        // If either output list is missing, nothing is compared and false is returned.
        if ( field_remove == null || field_add == null ){
            return false;
        }
        // When both arrays are null, the lists stay untouched and the result is false. When
        // exactly one array is null, the other array is copied whole into its list, which is
        // cleared first, and the other list is left as it was.
        if ( src == null && compareWith == null ){
            return false;
        } else if ( src == null && compareWith != null) {
                field_add.clear();
                field_add.addAll(Arrays.asList(compareWith));
                return true;
        } else if ( compareWith == null && src != null) {
                field_remove.clear();
                field_remove.addAll(Arrays.asList(src));
                return true;
        }
        
        // Both lists are cleared only on this path, so their earlier content is dropped before the
        // two scans fill them.
        field_add.clear();
        field_remove.clear();
        
        int i, j;
        boolean is_equal;
        //check if there is something absent from the second array.
        for ( i = 0; i < src.length; i++){
            // Nested linear scans cost src.length × compareWith.length equals calls, and the
            // elements must be non-null. Duplicates are kept: src {"a","a"} against {"b"} adds "a"
            // to field_remove twice.
            is_equal = false;
            for ( j = 0; j < compareWith.length; j ++){
                if ( src[i].equals(compareWith[j])){
                    is_equal = true;
                    break;
                }
            }
            if ( ! is_equal){
                field_remove.add(src[i]);
            }
        }
        
        //check if there is something new in the second array - add also.
        for ( i = 0; i  < compareWith.length; i++){
            // This is the mirror scan. Each element of compareWith that is missing from src goes
            // to field_add.
            is_equal = false;
            for ( j = 0; j < src.length; j++){
                if ( compareWith[i].equals(src[j])){
                    is_equal = true;
                    break;
                }
            }
            if ( ! is_equal){
                field_add.add(compareWith[i]);
            }
        }
        // Example: src {"a","b"} and compareWith {"b","c"} give field_remove [a] and field_add
        // [c], and the result is true. The same elements in another order give two empty lists and
        // false, and so do two empty arrays.
        return (field_add.size() > 0 || field_remove.size() > 0);
}
    
    /**
     * Brings the children of the instances configuration in line with groupIds. Children not named
     * in groupIds are deleted, missing ones are created, and the handler is committed only if
     * compareArrays found a difference. Every exception is traced and swallowed, so the caller
     * cannot tell success from failure.
     */
    public static void checkClusterInstances(ConfigurationHandler cfgHandler, String[] groupIds){
        String cfgName = "cluster_config/globals/bin/cfs/instances";
        Configuration cfgInstances = null;
        try {
            String getAllSubConfigurationNamesTag = "get all subconfiguration names under " + cfgName;
            accounting.beginMeasure(getAllSubConfigurationNamesTag, Configuration.class);
            String[] allNames;
            try {
                // The configuration is held open until the finally block, because the deletes and
                // creates below go through this same object.
                cfgInstances = cfgHandler.openConfiguration(cfgName, 1);
                allNames = cfgInstances.getAllSubConfigurationNames();
            } finally {
                accounting.endMeasure(getAllSubConfigurationNamesTag);
            }
                
            ArrayList toRemove = new ArrayList();
            ArrayList toAdd = new ArrayList();
                
            // The existing names are src and groupIds is compareWith. So toRemove holds the names
            // not in groupIds, and toAdd holds the IDs not yet present. A null groupIds with
            // existing names puts every name into toRemove, which deletes all instance children.
            if (CFSContainerUtils.compareArrays(allNames, groupIds, toRemove, toAdd)) {
                
                Iterator iter = toRemove.iterator();
                while (iter.hasNext()) {
                    String nextId = (String) iter.next();
                    // Existence is checked again before each delete, and again before each create
                    // below, so a name already gone or already present is skipped.
                    if (cfgInstances.existsSubConfiguration(nextId)) {
                        String deleteConfigurationTag = "delete subconfiguration " + nextId + " under instances "
                                + " configuration";
                        accounting.beginMeasure(deleteConfigurationTag, Configuration.class);
                        try {
                            cfgInstances.deleteConfiguration(nextId);
                        } finally {
                            accounting.endMeasure(deleteConfigurationTag);
                        }
                        if (CFSLog.isInfoTraceable()) {
                            CFSLog.traceInfo("ASJ.dpl_cfs.000065", "CFSContainerUtils::checkClusterInstances:remove instance:[{0}]", nextId);
                        }
                    }
                }
                    
                iter = toAdd.iterator();
                while (iter.hasNext()) {
                    String nextId = (String) iter.next();
                    if (!cfgInstances.existsSubConfiguration(nextId)) {
                        String createConfigurationTag = "create subconfiguration " + nextId + " under instances " 
                                + " configuration";
                        accounting.beginMeasure(createConfigurationTag, Configuration.class);
                        try {
                            cfgInstances.createSubConfiguration(nextId);
                        } finally {
                            accounting.endMeasure(createConfigurationTag);
                        }
                        if (CFSLog.isInfoTraceable()) {
                            CFSLog.traceInfo("ASJ.dpl_cfs.000066", "CFSContainerUtils::checkClusterInstances:add instance:[{0}]", nextId);
                        }
                    }
                }
                    
                // The commit is reached only when the lists differed. If any delete or create
                // throws first, the commit is skipped and the exception goes to the catch below.
                String commitHandlerTag = "commit the handler for instances configurations";
                accounting.beginMeasure(commitHandlerTag, ConfigurationHandler.class);
                try {
                    cfgHandler.commit();
                } finally {
                    accounting.endMeasure(commitHandlerTag);
                }
            }
        } catch (Exception e) {
            // Errors from the open, the changes and the commit all end here. They are traced with
            // their message, and the method returns normally.
            CFSLog.traceThrowable("ASJ.dpl_cfs.000067",
                    "CFSContainerUtils::checkClusterInstances: error while preparing instance data during CFS startup: [{0}]",
                    e,e.getMessage());
        } finally {
            try {
                // The configuration is closed only if the open succeeded. The path for the tag is
                // read before it is closed.
                if (cfgHandler != null && cfgInstances != null){
                    String closeConfigurationTag = "close instances configuration " + cfgInstances.getPath();
                    accounting.beginMeasure(closeConfigurationTag, ConfigurationHandler.class);
                    try {
                        cfgHandler.closeConfiguration(cfgInstances);
                    } finally {
                        accounting.endMeasure(closeConfigurationTag);
                    }
                }
            } catch (ConfigurationException e1) {
                CFSLog.traceThrowable("ASJ.dpl_cfs.000068", "CFSContainerUtils::checkClusterInstances (close all configurations)", e1);
            }
        }
    }


    /**
     * Makes sure that all configurations on the path cluster_config/globals/bin exist,
     * creating the missing ones. Configuration errors are traced, not thrown, except lock errors,
     * which are rethrown so that the caller can retry.
     * @throws ConfigurationException 
     */
    private static void checkPredecessors(ConfigurationHandler cfgHandler) throws ConfigurationException {
        String currentConfigurationName = null;
        try {
            try {
                // Fast path: if the full path opens, nothing is missing. The handler is rolled
                // back, since nothing was changed, and the configuration is closed.
                String openAndRollbackCfgTag = "open and rollback configuration " + "cluster_config/globals/bin";
                accounting.beginMeasure(openAndRollbackCfgTag, ConfigurationHandler.class);
                try {
                    currentConfigurationName = "cluster_config/globals/bin";
                    Configuration cfg = cfgHandler.openConfiguration("cluster_config/globals/bin",0);
                    if (CFSLog.isDebugTraceable()) {
                        CFSLog.traceDebug("checkPredecessors:OK");
                    }
                    cfgHandler.rollback();
                    cfg.close();
                } finally {
                    accounting.endMeasure(openAndRollbackCfgTag);
                }
            } catch (NameNotFoundException e) {
                // Some segment of the path is missing, so the path is walked one segment at a time
                // from the root, creating whatever is absent.
                if (CFSLog.isDebugTraceable()) {
                    CFSLog.traceDebug("checkPredecessors:must create");
                }
                Configuration parent_config;
                // Splitting gives ["cluster_config","globals","bin"]. The first segment is handled
                // as a root configuration and the rest as nested subconfigurations.
                String[] predecessors = "cluster_config/globals/bin".split("/");

                boolean shouldCommit = false;

                try {
                    String openCfgTag = "open configuration " + predecessors[0];
                    accounting.beginMeasure(openCfgTag, ConfigurationHandler.class);
                    try {
                        currentConfigurationName = predecessors[0];
                        parent_config = cfgHandler.openConfiguration(predecessors[0], 1);
                    } finally {
                        accounting.endMeasure(openCfgTag);
                    }
                    if (CFSLog.isDebugTraceable()) {
                        CFSLog.traceDebug("checkPredecessors:successfully got:[{0}]", predecessors[0]);
                    }
                } catch (NameNotFoundException e1) {
                    // When the root is missing it is created, and shouldCommit is set so the new
                    // root gets persisted.
                    String createRootConfigurationTag = "create root configuration " + predecessors[0];
                    accounting.beginMeasure(createRootConfigurationTag, ConfigurationHandler.class);
                    try {
                        parent_config = cfgHandler.createRootConfiguration(predecessors[0]);
                    } finally {
                        accounting.endMeasure(createRootConfigurationTag);
                    }
                    if (CFSLog.isDebugTraceable()) {
                        CFSLog.traceDebug("checkPredecessors:create:[{0}]", predecessors[0]);
                    }
                    shouldCommit = true;
                }

                // For each later segment, an existing child is entered and a missing one is
                // created, and each creation sets shouldCommit. Example: if the root and globals
                // exist but bin does not, one create runs and then a commit.
                for (int i = 1; i < predecessors.length; i++) {
                    currentConfigurationName = predecessors[i];
                    if (parent_config.existsSubConfiguration(predecessors[i])) {
                        parent_config = parent_config.getSubConfiguration(predecessors[i]);
                        if (CFSLog.isDebugTraceable()) {
                            CFSLog.traceDebug("checkPredecessors:successfully got:[{0}]", predecessors[i]);
                        }
                    } else {
                        String createSubConfigurationTag = "create subconfiguration for predecessors " + predecessors[i];
                        accounting.beginMeasure(createSubConfigurationTag, Configuration.class);
                        try {
                            parent_config = parent_config.createSubConfiguration(predecessors[i]);
                        } finally {
                            accounting.endMeasure(createSubConfigurationTag);
                        }
                        if (CFSLog.isDebugTraceable()) {
                            CFSLog.traceDebug("checkPredecessors:create:[{0}]", predecessors[i]);
                        }
                        shouldCommit = true;
                    }
                }

                // The handler is committed only if something was created; otherwise it is rolled
                // back.
                if (shouldCommit) {
                    String commitCfgHandler = "commit cfg handler after checking predecessors";
                    accounting.beginMeasure(commitCfgHandler, ConfigurationHandler.class);
                    try {
                        cfgHandler.commit();
                    } finally {
                        accounting.endMeasure(commitCfgHandler);
                    }
                } else {
                    String rollbackCfgHandler = "rollback cfg handler after checking predecessors";
                    accounting.beginMeasure(rollbackCfgHandler, ConfigurationHandler.class);
                    try {
                        cfgHandler.rollback();
                    } finally {
                        accounting.endMeasure(rollbackCfgHandler);
                    }
                }
                // All of the handler's configurations are closed at once, because the walk keeps
                // no reference to the nodes it entered or created.
                String closeAllCfgsHandler = "close all configurations after checking predecessors";
                accounting.beginMeasure(closeAllCfgsHandler, ConfigurationHandler.class);
                try {
                    cfgHandler.closeAllConfigurations();
                } finally {
                    accounting.endMeasure(closeAllCfgsHandler);
                }
            }
        } catch (ConfigurationLockedException e) {
            // Lock errors go up to prepareConfigManager, which retries. Any other
            // ConfigurationException, including one from the commit, is traced, and the method
            // returns as though it had succeeded.
            throw e;
        } catch (ConfigurationException e) {
            CFSLog.traceThrowable("ASJ.dpl_cfs.000070", "CFSContainerUtils::checkPredecessors(ConfigurationException)", e);
        }
    }
 
    /**
     * Up to 20 attempts with a 2000 ms sleep between them, which is at most 19 sleeps, or about 38
     * seconds, before the last lock error is given up on.
     */
    private static final int LOCKED_CONFIG_OPEN_RETRY_COUNT = 20;
    private static final long WAIT_TIMEOUT = 2000l;
    
/**
 * This method adds only the necessary subconfiguration entries with their subentries.
 * Doesn't delete or modify anything.
 */	
    
	public static void prepareConfigManager(ConfigurationHandler cfgHandler){
        // cfsCfg stays null if both the open and the create fail. In that case the edit block
        // below does nothing beyond its measure.
        Configuration cfsCfg = null;
		boolean doCommit = false;
		try {
            String openCfgTag = "open configuration " + "cluster_config/globals/bin/cfs";
            accounting.beginMeasure(openCfgTag, ConfigurationHandler.class);
            try {
                // Any ConfigurationException from this open, not only a missing name, leads to the
                // create path below.
                cfsCfg = cfgHandler.openConfiguration("cluster_config/globals/bin/cfs", 1);
            } finally {
                accounting.endMeasure(openCfgTag);
            }
		} catch (ConfigurationException e){
			try {
			    //check all predecessors before create
			    int i;
			    // A successful checkPredecessors leaves the loop. A lock error sleeps and tries
			    // again, and on the last attempt it is rethrown into the catch below, which traces
			    // it and leaves cfsCfg null.
			    for (i = 0; i < LOCKED_CONFIG_OPEN_RETRY_COUNT; i++ ) {
			        
	                try {
	                    checkPredecessors(cfgHandler);
	                    break;
	                } catch (ConfigurationLockedException ex){
	                    if ( i == LOCKED_CONFIG_OPEN_RETRY_COUNT - 1 ){
	                        throw ex;
	                    }
	                    try {
	                        // An interrupt during the sleep is swallowed, and the next attempt
	                        // starts at once.
	                        Thread.sleep(WAIT_TIMEOUT);
	                    } catch ( InterruptedException ie){
	                        //do nothing
	                    }
	                }
			    }
                
                String createCfgTag = "create subconfiguration " + "cluster_config/globals/bin/cfs";
                accounting.beginMeasure(createCfgTag, ConfigurationHandler.class);
                try {
                    // The cfs node is created by its full path through the handler once the loop
                    // has ended. doCommit then records that something new has to be committed.
                    cfsCfg = cfgHandler.createSubConfiguration("cluster_config/globals/bin/cfs");
                } finally {
                    accounting.endMeasure(createCfgTag);
                }
                doCommit = true;
			} catch (ConfigurationException e1){
                CFSLog.traceThrowable("ASJ.dpl_cfs.000071", "CFSContainerUtils::prepareConfigManager(create cfs configuration).", e1);
			}
		}
		String prepareCfgMngrTag = "prepare configuration manager for CFS Container";
		accounting.beginMeasure(prepareCfgMngrTag, Configuration.class);
		try {
			// Only missing children are created, and only a creation sets doCommit. So a tree that
			// is already complete gets neither changes nor a commit.
			if ( cfsCfg != null){
				if (! cfsCfg.existsSubConfiguration("data")){
					cfsCfg.createSubConfiguration("data");
					doCommit = true;
				}
				if (! cfsCfg.existsSubConfiguration("map")){
					cfsCfg.createSubConfiguration("map");
					doCommit = true;
				}
                if (! cfsCfg.existsSubConfiguration("instances")){
                    cfsCfg.createSubConfiguration("instances");
                    doCommit = true;
                }
                //fill versions configuration
                if ( ! cfsCfg.existsSubConfiguration("versions")) {
                    Configuration cfgData = cfsCfg.getSubConfiguration("data");
                    
                    Configuration cfgVersions = cfsCfg.createSubConfiguration("versions");
                    Integer valueToSet;
                    if ( cfgData.existsConfigEntry("cfsGlobalCounter")) {
                        valueToSet = (Integer) cfgData.getConfigEntry("cfsGlobalCounter");
                    } else {
                        valueToSet = new Integer(0);
                        cfgData.addConfigEntry("cfsGlobalCounter", valueToSet);
                    }
                    cfgVersions.addConfigEntry("cfsGlobalCounter", valueToSet);
                    
                    // The new sheet under versions takes every entry of an existing
                    // data/cfsVersions sheet, with the same name and value and an empty
                    // description. The old subconfiguration is then deleted.
                    Configuration cfgVersionsSheet = cfgVersions.createSubConfiguration("cfsVersions", 1);
                    PropertySheet newPropSheet = cfgVersionsSheet.getPropertySheetInterface();
                    
                    if (cfgData.existsSubConfiguration("cfsVersions")) {
                        Configuration cfgOldVer = cfgData.getSubConfiguration("cfsVersions");
                        PropertySheet oldPropSheet = cfgOldVer.getPropertySheetInterface();
                        PropertyEntry[] propertyEntries = oldPropSheet.getAllPropertyEntries();
                        
                        if (propertyEntries != null && propertyEntries.length > 0) {
                            for (int i = 0; i < propertyEntries.length; i++) {
                                newPropSheet.createPropertyEntry(propertyEntries[i].getName(), propertyEntries[i].getValue(), "");
                            }
                        }
                        // The old child must be gone before a new child with the same name,
                        // cfsVersions, is created under data just below.
                        cfgOldVer.deleteConfiguration();
                    }
                    
                    // derived property sheet linked to the versions property sheet
                    DerivedConfiguration cfsLinkedVersions = (DerivedConfiguration) cfgData.createSubConfiguration("cfsVersions",
                            34);
                    // The new data/cfsVersions is created with mode 34, cast to
                    // DerivedConfiguration and linked to the path of the sheet under versions.
                    cfsLinkedVersions.setLink(cfgVersionsSheet.getPath());
                    doCommit = true;
                }
				// One commit covers the cfs node, if it was created in this call, together with
				// every child added above. A ConfigurationException thrown before this point skips
				// the commit and is only traced.
				if ( doCommit){
					cfgHandler.commit();
				}
			} 
		} catch (ConfigurationException e1) {
            CFSLog.traceThrowable("ASJ.dpl_cfs.000072", "edit cfs configuration", e1);
		} finally {
			// cfsCfg is closed whether the edit succeeded or failed, and the measure ends after
			// the close.
			if ( cfsCfg != null){
				try {
					cfgHandler.closeConfiguration(cfsCfg);
				} catch (ConfigurationException e2) {
                    CFSLog.traceThrowable("ASJ.dpl_cfs.000073", "close configuration", e2);
				}
			}
			accounting.endMeasure(prepareCfgMngrTag);
		}
	}
	
    /**
     * Method to silently close an input stream
     * 
     * @param stream
     */
    public static void close(InputStream stream) {
        // A null stream is ignored. An IOException is traced, not thrown, so callers can use this
        // inside finally blocks.
        try {
            if (stream != null){
                stream.close();
            }
        } catch (IOException e) {
            CFSLog.traceThrowable(400, "ASJ.dpl_cfs.000074", "CFSContainerUtils::close: cannot close input stream", e);
        }
    }

    /**
     * Raises cfsGlobalCounter under cfgParent by one and stamps each of cfsIds in cfgParent's
     * cfsVersions sheet with the new value. It writes the same value to cfgData and returns the
     * set of IDs it touched.
     */
    public static Set updateCfsVersions(Configuration cfgParent, Configuration cfgData, String[] cfsIds) throws NameNotFoundException,
            NoWriteAccessException, InvalidValueException, ConfigurationException {
        // The start value -1 means that a missing or unreadable counter becomes 0 after the
        // increment below.
        int globalCounter = -1;

        if (cfsIds == null) {
            throw new ConfigurationException("cfs ids cannot be null.");
        }
        
        String updateCfsVersionsTag = "update cfs versions in property sheet";
        accounting.beginMeasure(updateCfsVersionsTag, Configuration.class);
        try {
            
            if (cfgParent.existsConfigEntry("cfsGlobalCounter")) {
                try {
                    // A failed read, including a value that is not an Integer, is traced, and the
                    // counter stays at -1.
                    globalCounter = ((Integer) cfgParent.getConfigEntry("cfsGlobalCounter")).intValue();
                } catch (Exception e) {
                    CFSLog.traceError("ASJ.dpl_cfs.000075", "CFSContainerUtils::updateCfsVersions:getGlobalCounter", e.getMessage());
                }
            }
            
            PropertySheet versionsPropertySheet = null;
            // If the sheet is missing, or getting it fails, a new cfsVersions child is created and
            // its sheet is used.
            if (cfgParent.existsSubConfiguration("cfsVersions")) {
                try {
                    Configuration cfgVersionsPropSheet = cfgParent.getSubConfiguration("cfsVersions");
                    versionsPropertySheet = cfgVersionsPropSheet.getPropertySheetInterface();
                } catch (Exception e) {
                    CFSLog.traceError("ASJ.dpl_cfs.000076", "CFSContainerUtils::updateCfsVersions:getCfsVersions", e.getMessage());
                }
            }
            if (versionsPropertySheet == null ) {
                Configuration tmpCfg = cfgParent.createSubConfiguration("cfsVersions",
                        1);
                versionsPropertySheet = tmpCfg.getPropertySheetInterface();
            }
            // update versions in property sheet
            globalCounter = (globalCounter == Integer.MAX_VALUE ? 0 : (globalCounter + 1));
            PropertyEntry nextPropEntry;
            
            // The set drops duplicate IDs. Its initial capacity is the array length.
            Set affectedIds = new HashSet(cfsIds.length);
            Integer objCounter = new Integer(globalCounter);
            for (int i = 0; i < cfsIds.length; i++) {
                affectedIds.add(cfsIds[i]);
                try {
                    // A missing entry is created with 0 and then set right away, so every ID ends
                    // up holding the new counter value.
                    nextPropEntry = versionsPropertySheet.getPropertyEntry(cfsIds[i]);
                } catch (NameNotFoundException nnfe) {
                    nextPropEntry = versionsPropertySheet.createPropertyEntry(cfsIds[i], new Integer(0), "");
                }
                nextPropEntry.setValue(objCounter);
            }
            // update global counter
                
            cfgParent.modifyConfigEntry("cfsGlobalCounter", objCounter, true);
            // cfgData gets the value just written to cfgParent, so the two counters stay equal. If
            // the cfgParent write throws, cfgData is not written. This method commits nothing
            // itself.
            cfgData.modifyConfigEntry("cfsGlobalCounter", objCounter, true);
                    
            return affectedIds;
        } finally {
            accounting.endMeasure(updateCfsVersionsTag);
        }
    }
    

    public static void addBootstrapKeyToAllInstances(Configuration cfgInstances, boolean isDeploy, String skipId)
            throws InconsistentReadException, ConfigurationException {
        // A null or "-1" skipId writes nothing at all.
        if (skipId == null || "-1".equals(skipId)) {//probably offline
            if (CFSLog.isDebugTraceable()) {
                CFSLog.traceDebug("CFSContainerUtils::addKeyToAllInstances:do nothing. Probably offline mode. skipId is [{0}]", skipId);
            }
            return;
        }
        String getAllSubconfigurationsTag = "get all subconfigurations under instances configuration";
        accounting.beginMeasure(getAllSubconfigurationsTag, Configuration.class);
        Map allInstances;
        try {
            allInstances = cfgInstances.getAllSubConfigurations();
        } finally {
            accounting.endMeasure(getAllSubconfigurationsTag);
        }        
        // With no instance children there is nothing to flag.
        if (allInstances == null || allInstances.isEmpty()) {
            return;
        }
        
        Set set = allInstances.entrySet();
        String nextKey;
        Map.Entry nextEntry;
        Configuration nextCfg;
        Iterator iter = set.iterator();
        while (iter.hasNext()) {
            nextEntry = (Map.Entry) iter.next();
            // Keys are compared with skipId by plain equality, since String.valueOf of a String
            // gives back the same text. Only the matching instance is left unflagged.
            nextKey = (String) nextEntry.getKey();
            
            //skip current instance
            if (nextKey.equals(String.valueOf(skipId))) {
                if (CFSLog.isDebugTraceable()) {
                    CFSLog.traceDebug("CFSContainerUtils::addKeyToAllInstances:skip to notify instance [{0}]", nextKey);
                }
                continue;
            }
            
            nextCfg = (Configuration) nextEntry.getValue();
            // isDeploy picks the entry name. The entry is set to Boolean.TRUE on every other
            // instance child, and this method makes no commit.
            String cfgEntryName = isDeploy ? "deploy" : "undeploy";
            String modifyConfigEntryTag = "modify configuration entry " + cfgEntryName + " under " + nextCfg.getPath();
            accounting.beginMeasure(modifyConfigEntryTag, Configuration.class);
            try {
                nextCfg.modifyConfigEntry(cfgEntryName, Boolean.TRUE, true);
            } finally {
                accounting.endMeasure(modifyConfigEntryTag);
            }
        }
    }
    
    /**
     * Reports whether the given instance still carries its deploy or undeploy flag. An absent
     * instance child gives true. A value that is not a Boolean, null included, also gives true. A
     * Boolean gives its own value, and any exception gives false.
     */
    public static boolean hasInstanceBootsrapKey(Configuration cfgInstances, String instanceId, boolean isDeploy) {
        String hasInstanceBootsrapKeyTag = "check if there is a bootstrap key persisted under instances configuration";
        accounting.beginMeasure(hasInstanceBootsrapKeyTag, Configuration.class);
        try {
            // this check is not absolutely precise - the absence of the entry
            // is interpreted as
            // "there should be no boostrap keys" and the method returns true.
            if (!cfgInstances.existsSubConfiguration(instanceId)) {
                return true;
            }
            Configuration cfgInstance = cfgInstances.getSubConfiguration(instanceId);
            Object obj = cfgInstance.getConfigEntry(isDeploy ? "deploy" : "undeploy");
            if (!(obj instanceof Boolean)) {
                return true;// some kind of optimistic;
            }
            return ((Boolean) obj).booleanValue();
        } catch (Exception e) {
            if (CFSLog.isPathTraceable()) {
                // The trace shows the exception class name with its first package segment removed,
                // together with the message.
                CFSLog.tracePath("CFSContainerUtils::hasInstanceBootsrapKey: [{0}], cause=[{1}]", CFSContainerUtils.getExceptionName(e), e
                        .getMessage());
            }
            return false;
        } finally {
            accounting.endMeasure(hasInstanceBootsrapKeyTag);
        }
    }
    
    /**
     * Deletes the instance's deploy or undeploy entry. It returns true when the entry was deleted
     * or was never there, and false on any failure.
     */
    public static boolean removeInstanceBootstrapKey(Configuration cfgInstances, String instanceId,
            boolean isDeploy) {
        String removeInstanceBootstrapKeyTag = "remove instance bootstrap key under instances configuration";
        accounting.beginMeasure(removeInstanceBootstrapKeyTag, Configuration.class);
        boolean isSecondOperation = false;
        String which = null;
        try {
            Configuration cfgInstance = cfgInstances.getSubConfiguration(instanceId);
            which = isDeploy ? "deploy" : "undeploy";
            // Set only once the instance subconfiguration has been fetched. An exception after
            // this point is traced as a failed removal under its own message ID, not as a failed
            // lookup.
            isSecondOperation = true;
            if (cfgInstance.existsConfigEntry(which)) {
                cfgInstance.deleteConfigEntry(which);
            }
            return true;
        } catch (Exception e) {
            if (!isSecondOperation) {
                CFSLog.traceThrowable("ASJ.dpl_cfs.000077", "CFSContainerUtils::removeInstanceBootstrapKey: Cannot get subconfiguration for instance [{0}] from instances configuration; cause: [{1}]",
                        e, new Object[]{instanceId, e.getMessage()});
                return false;
            } else {
                CFSLog.traceThrowable("ASJ.dpl_cfs.000087", "CFSContainerUtils::removeInstanceBootstrapKey: Cannot remove instance bootstrap key from configuration [{0}]; cause: [{1}]",
                        e, new Object[]{instanceId, e.getMessage()});
                return false;
            }
        } finally {
            accounting.endMeasure(removeInstanceBootstrapKeyTag);
        }
    }
    /**
	 * Returns the subconfiguration with the given name, creating it if it does not exist.
	 * @param parentCfg
	 * @param confId
	 * @throws ConfigurationException
	 */
	public static Configuration getOrCreateSubCfg(Configuration parentCfg, String confId) throws ConfigurationException {
	    // The tag calls parentCfg.getPath(), so a null parentCfg fails before the measure begins.
	    // An existing child is returned and a missing one is created.
	    String getOrCreateSubCfgTag = "get or create subconfiguration " + confId + " under " + parentCfg.getPath();
        accounting.beginMeasure(getOrCreateSubCfgTag, Configuration.class);
        try {
            if (!parentCfg.existsSubConfiguration(confId)) {
                return parentCfg.createSubConfiguration(confId);
            }
            return parentCfg.getSubConfiguration(confId);
    } finally {
	        accounting.endMeasure(getOrCreateSubCfgTag);
	    }
	}
	
	
	/**
	 * Creates tables with mappings from file set IDs to component names and file set names
	 */
	public static boolean createCfsMappingsIfNeeded(Configuration dataCfg, Configuration mapCfg) {
	    
	    // The start time feeds the elapsed-time trace in the outer finally, which runs on every
	    // return, the early ones included.
	    long time = System.currentTimeMillis();
	    try {
            // Building is skipped only when both sheets exist. If one of them is missing, the
            // method tries to create both.
            if (dataCfg.existsSubConfiguration("cfsMappingsID2Component") &&
                    dataCfg.existsSubConfiguration("cfsMappingsID2Fileset")) {
                // table with mappings exists - faster restart
                return true;
            }
        } catch (ConfigurationException e1) {
            if (CFSLog.isWarningTraceable()) {
                CFSLog.traceWarning("ASJ.dpl_cfs.000086", "CFS mappings from file set ID to file set name and component name cannot be accessed because of the following exception:\r\n[{0}]", e1.toString());
            }
           return false;
        }
	    
       if ( CFSLog.isInfoTraceable()) {
           CFSLog.traceInfo("ASJ.dpl_cfs.000080", "Starting creation of tables with mappings from file set IDs to file set names and component names");
       }
        Configuration cfsMappingID2ComponentCfg;
        Properties cfsMappingID2ComponentProps;
        Configuration cfsMappingID2FilesetCfg;
        Properties cfsMappingID2FilesetProps;
        PropertySheet cfsMappingID2Fileset;
        PropertySheet cfsMappingID2Component;
        try {
       try {
           cfsMappingID2ComponentCfg  = dataCfg.createSubConfiguration("cfsMappingsID2Component", 1);
           cfsMappingID2Component = cfsMappingID2ComponentCfg.getPropertySheetInterface();
           cfsMappingID2ComponentProps = new Properties();
           
           cfsMappingID2FilesetCfg = dataCfg.createSubConfiguration("cfsMappingsID2Fileset", 1);
           cfsMappingID2Fileset = cfsMappingID2FilesetCfg.getPropertySheetInterface();
           cfsMappingID2FilesetProps = new Properties();
           
           String componentName, fileSetName, fileSetId;
           // Each child of mapCfg is a component, and its entries map file set name to file set
           // ID. Both are turned around to key on the ID: component compA with entry fs1=17 gives
           // 17=compA and 17=fs1. When an ID appears twice, the last put wins.
           for (String subconfName: mapCfg.getAllSubConfigurationNames()) {
               componentName = subconfName;
               Configuration componentCfg = mapCfg.getSubConfiguration(componentName);
               Map allConfigEntries = componentCfg.getAllConfigEntries();
               for (Iterator iter = allConfigEntries.keySet().iterator(); iter.hasNext();) {
                   fileSetName = (String) iter.next();
                   fileSetId = (String) allConfigEntries.get(fileSetName);
                   cfsMappingID2ComponentProps.put(fileSetId, componentName);
                   cfsMappingID2FilesetProps.put(fileSetId, fileSetName);
               }
           }
           // All mappings are gathered in memory first and then written to each sheet in one call.
           // No commit is made here.
           cfsMappingID2Component.createPropertyEntries(cfsMappingID2ComponentProps);
           cfsMappingID2Fileset.createPropertyEntries(cfsMappingID2FilesetProps);
           if ( CFSLog.isInfoTraceable()) {
               CFSLog.traceInfo("ASJ.dpl_cfs.000081",  "Creation of tables with mappings from file set IDs to file set names and component names finished successfully");
           }
           return true;
       } catch (ConfigurationException e) {
           if (CFSLog.isWarningTraceable()) {
               CFSLog.traceWarning("ASJ.dpl_cfs.000082", "Creation of tables with CFS mappings failed because of the following exception:\r\n[{0}]", e.toString());
           }
           try {
               // On failure both sheets are deleted, so a later call that finds neither of them
               // builds them again. A failed delete is only traced, and false is still returned.
               dataCfg.deleteSubConfigurations(new String[] {"cfsMappingsID2Component", "cfsMappingsID2Fileset"});
           } catch (ConfigurationException e1) {
               if (CFSLog.isWarningTraceable()) {
                   CFSLog.traceWarning("ASJ.dpl_cfs.000083",  "Removal of tables with CFS mappings failed because of the following exception:\r\n[{0}]", e1.toString());
               }
           }
           return false;
       }
        } finally {
            if ( CFSLog.isInfoTraceable()) {
                CFSLog.traceInfo("ASJ.dpl_cfs.000088", "Time spent for creating CFS property sheets [{0}] and [{1}] is [{2}] ms",
                        "cfsMappingsID2Component", "cfsMappingsID2Fileset",  System.currentTimeMillis() - time);
            }
        }
	}

	/**
	 * Puts the specified mappings in the specified tables
	 */
	public static void updateCfsMappings(PropertySheet cfsMappingID2Component, PropertySheet cfsMappingID2Fileset, String fileSetId, String fileSetName, String componentName) {
	    // If either sheet is null, nothing is written, not even to the other sheet.
	    if (cfsMappingID2Component == null || cfsMappingID2Fileset == null) {
	        // mappings cannot be updated
	        return;
	    }
	    if (CFSLog.isDebugTraceable()) {
            CFSLog.traceDebug("Updating CFS mappings for file set ID [{0}], file set name [{1}], component [{2}]", fileSetId, fileSetName, componentName);
        }
	    String updateCfsMappingsTag = "updating mappings for file set " + fileSetId;
        accounting.beginMeasure(updateCfsMappingsTag, PropertySheet.class);
	    try {
	        // Acts as an upsert: an existing entry gets the new value, and a missing one is
	        // created with an empty description. The component sheet is written first, so if it
	        // throws, the file set sheet stays unchanged and the error is traced.
	        if (cfsMappingID2Component.existsPropertyEntry(fileSetId)) {
	            PropertyEntry propertyEntry = cfsMappingID2Component.getPropertyEntry(fileSetId);
	            propertyEntry.setValue(componentName);
            } else {
                cfsMappingID2Component.createPropertyEntry(fileSetId, componentName, "");
            }
	        if (cfsMappingID2Fileset.existsPropertyEntry(fileSetId)) {
                PropertyEntry propertyEntry = cfsMappingID2Fileset.getPropertyEntry(fileSetId);
                propertyEntry.setValue(fileSetName);
            } else {
                cfsMappingID2Fileset.createPropertyEntry(fileSetId, fileSetName, "");
            }
            if (CFSLog.isDebugTraceable()) {
                CFSLog.traceDebug("Update of CFS mappings for file set ID [{0}], file set name [{1}], component [{2}] finished successfully", fileSetId, fileSetName, componentName);
            }
	    } catch (ConfigurationException e) {
	        if (CFSLog.isWarningTraceable()) {
                CFSLog.traceWarning("ASJ.dpl_cfs.000084", "Update of CFS mappings for file set [{0}] from component [{1}] failed because of the following exception:\r\n[{2}]", fileSetName, componentName, e.toString());
            }
	    } finally {
	        accounting.endMeasure(updateCfsMappingsTag);
        }
	}


	/*
	 * Removes the mappings for the given file set ID from both tables.
	 */
	public static void deleteCfsMapping(PropertySheet cfsMappingID2Component, PropertySheet cfsMappingID2Fileset, String fileSetId) {
	    // If either sheet is null, nothing is removed from the other sheet either.
	    if (cfsMappingID2Component == null || cfsMappingID2Fileset == null) {
            // mappings cannot be deleted
            return;
        }
	    if (CFSLog.isDebugTraceable()) {
            CFSLog.traceDebug("Removing CFS mappings for file set ID [{0}]", fileSetId);
        }
	    String deleteCfsMappings = "remove cfs mappings for file set " + fileSetId;
	    accounting.beginMeasure(deleteCfsMappings, PropertySheet.class);
	    try {
	        // The component entry is removed first. If that throws, the file set entry stays and
	        // the error is traced.
	        cfsMappingID2Component.deletePropertyEntry(fileSetId);
	        cfsMappingID2Fileset.deletePropertyEntry(fileSetId);
	    } catch (ConfigurationException e) {
	        if (CFSLog.isWarningTraceable()) {
                CFSLog.traceWarning("ASJ.dpl_cfs.000085", "Removal of CFS mappings for file set with ID [{0}] failed because of the following exception:\r\n[{1}]", fileSetId, e.toString());
            }
	    } finally {
	        accounting.endMeasure(deleteCfsMappings);
        }
	}

    /**
     * Copies srcCfg into destCfg in three passes: child configurations depth-first, then file
     * entries, then config entries. Each child is made with createSubConfiguration rather than
     * merged into an existing child of the same name.
     */
    public static void copyConfiguration(Configuration srcCfg, Configuration destCfg) throws ConfigurationException {
        String copyConfigurationTag = "copy configuration";
        accounting.beginMeasure(copyConfigurationTag, Configuration.class);
        try {
            //look for subconfiguration names. take their names and create in the 
            //destination configuration.
            Map subCfgs = srcCfg.getAllSubConfigurations();
            // Each source child gets a new destination child, and the method calls itself on the
            // pair, so the recursion is as deep as the source tree.
            Iterator iter = subCfgs.entrySet().iterator();
            while (iter.hasNext()){
                Map.Entry element = (Map.Entry) iter.next();
                String key = (String) element.getKey();
                Configuration srcSubSfg = (Configuration) element.getValue();
                Configuration newDestCfg = destCfg.createSubConfiguration(key);
                //recursively iterate all subconfigurations
                copyConfiguration(srcSubSfg, newDestCfg);
            }
            //copy the files into the destination configuration
            //and close the temporary streams
            Map subFiles = srcCfg.getAllFileEntries();
            // Each stream from getAllFileEntries is closed after its copy, whether the copy
            // succeeded or not.
            Iterator fileIter = subFiles.entrySet().iterator();
            while (fileIter.hasNext()){
                Map.Entry element = (Map.Entry) fileIter.next();
                String key = (String) element.getKey();
                InputStream stream = (InputStream) element.getValue();
                boolean added = false;
                try {
                    destCfg.addFileAsStream(key, stream);
                    added = true;
                } finally {
                try { 
                    stream.close();
                } catch (IOException ioe){
                    //close anyway. no throw!
                    ioe.printStackTrace();
                }
                    // If adding a file throws, the streams of the files not yet reached are closed
                    // before the exception leaves the method. The measure still ends in the outer
                    // finally.
                    if (!added) {
                        while (fileIter.hasNext()) {
                            close((InputStream) ((Map.Entry) fileIter.next()).getValue());
                        }
                    }
                }
            }
            //copy all entries
            Map subEntries = srcCfg.getAllConfigEntries();
            // Config entries are added with the same value objects the source returned.
            Iterator entryIter = subEntries.entrySet().iterator();
            while (entryIter.hasNext()){
                Map.Entry element = (Map.Entry) entryIter.next();
                String key = (String) element.getKey();
                Object value = element.getValue();
                destCfg.addConfigEntry(key, value);
            }
        } finally {
            accounting.endMeasure(copyConfigurationTag);
        }
    }
    
    
    /**
     * Helper method which returns the name of an exception without the first
     * package segment of its class name.
     * 
     * @param e
     *            exception
     * @return "null" if exception is null, exceptin name otherwise
     */
    public static final String getExceptionName(Exception e) {
        // Only the text up to the first dot is removed: "java.io.IOException" gives
        // "io.IOException". A class name without a dot is returned as it is.
        if (e == null) {
            return "null";
        }

        String className = e.getClass().getName();
        int pos = className.indexOf(".");

        if (pos != -1) {
            className = className.substring(pos + 1);
        }

        return className;
    }

    // delete all entries, files and subconfigurations of the configuration
    public static void clearConfiguration(Configuration cfg) throws NoWriteAccessException, ConfigurationException {
        // Entries, then files, then subconfigurations are deleted. If one step throws, the later
        // steps do not run. The path is read for the tag before the measure begins.
        String clearConfiguration = "clear configuration " + cfg.getPath();
        accounting.beginMeasure(clearConfiguration, Configuration.class);
        try {
            cfg.deleteAllConfigEntries();
            cfg.deleteAllFiles();
            cfg.deleteAllSubConfigurations();
        } finally {
            accounting.endMeasure(clearConfiguration);
        }
    }

}
