/*
 * Defines the path, node and entry names used across the configuration library, along with a fixed
 * table of configuration levels keyed by int. A static block runs once at class load and fills
 * four maps: a label for each level, the root path of each level, each level's file search paths,
 * and which levels sit above and below a level. getLevelPath and getFileSearchPath reject an
 * unknown level with IllegalArgumentException when the lookup yields null. getUpperLevel and
 * getLowerLevel do the same only when the lookup throws NoSuchElementException. Nothing in this
 * class writes to the maps after the static block.
 */
package com.sap.engine.lib.config.impl;

import com.sap.engine.lib.util.ArrayObject;
import com.sap.engine.lib.util.HashMapIntObject;

import java.util.NoSuchElementException;

public class ConfigurationLevels {

    public final static String PATH_SEPARATOR = "/";

    /**
     * Same key as the global level that the static block puts into every map, so it can be passed
     * to each lookup method.
     */
    public final static int LEVEL_GLOBAL_SETTINGS = 10;

    /**
     * Maps each level to a bracketed label; the static block fills it, and since it is public, any
     * code can read it by int key.
     */
    public static final HashMapIntObject LEVELS = new HashMapIntObject();
    
    public static final String DEFAULT_TEMPLATES_CFG_PATH = "cluster_config/templates/default";
    public static final String CUSTOM_TEMPLATES_CFG_PATH = "cluster_config/system/custom_templates";
    public static final String INSTANCES_CFG_PATH = "cluster_config/system/instances";
    public static final String CUSTOM_GLOBAL_CFG_PATH = "cluster_config/system";
    public static final String BASE_TEMPLATE_CFG_PATH = "cluster_config/templates/base/standard_instance";
    public static final String CUSTOM_GLOBAL_CFG_NAME = "custom_global";
    public static final String CURRENT_INSTANCE_NAME = "current_instance";    
    public static final String WORKERNODE_CFG_PATH = "cluster_config/globals/clusternode_config/workernode";
    /**
     * Same string as CUSTOM_GLOBAL_CFG_PATH + PATH_SEPARATOR + CUSTOM_GLOBAL_CFG_NAME, so it names
     * the custom_global node under the global level's root path.
     */
    public static final String MIGRATION_VERSION_LEVEL_PATH = "cluster_config/system/custom_global";
    
    //global
    static final String STARTUP_MODE_CFG_PATH = "cluster_config";
    public static final String STARTUP_MODE_CFG_ENTRY_NAME = "runMode";
    public static final String STARTUP_ACTION_CFG_ENTRY_NAME = "runAction";    
    public static final String PERFORMER_ID_CFG_ENTRY_NAME = "performerID";
    public static final String INSTANCE_PROFILE_PS_NAME = "instance_profile";
    public static final String TEMPLATE_DESCRIPTION_NAME = "template_description";
        
    public static final String SERVER_CFG = "cfg";
    public static final String KERNEL_CFG = "kernel";
    public static final String SERVICES_CFG = "services";
    public static final String INTERFACES_CFG = "interfaces";
    public static final String LYBRARY_CFG = "ext";
    public static final String APPLICATIONS_CFG = "apps";
    public static final String PROCESS_ENV_CFG = "jvm_settings";
    public static final String JVM_PARAMS_CFG = "jvm_params";

    /**
     * Each path is SERVER_CFG plus one segment, e.g. "cfg" + "/" + "kernel" gives "cfg/kernel";
     * all operands are constants, so these are compile-time constants.
     */
    public static final String KERNEL_PATH = SERVER_CFG + PATH_SEPARATOR + KERNEL_CFG;
    public static final String SERVICES_PATH = SERVER_CFG + PATH_SEPARATOR + SERVICES_CFG;
    public static final String INTERFACES_PATH = SERVER_CFG + PATH_SEPARATOR + INTERFACES_CFG;
    public static final String LYBRARY_PATH = SERVER_CFG + PATH_SEPARATOR + LYBRARY_CFG;
    public static final String APPLICATIONS_PATH = SERVER_CFG + PATH_SEPARATOR + APPLICATIONS_CFG;
    public static final String PROCESS_ENV_PATH = SERVER_CFG + PATH_SEPARATOR + PROCESS_ENV_CFG;
    public static final String JVM_PARAMS_PATH = SERVER_CFG + PATH_SEPARATOR + JVM_PARAMS_CFG;
    
    public static final String PROPERTIES_PATH = "properties";
    public static final String PROVIDER_PROPERTIES_NAME = "provider";
    public static final String COMPONENT_DISPLAY_NAME = "display-name";
    
    //application
    public static final String DEPLOYMENT_INFO_PATH = "provider.xml";
    public static final String APPLICATIONS_PROPERTIES_PATH = "appcfg";
    public static final String APPLICATIONS_PROPERTIES_NAME = "application.global.properties";
    
    /**
     * Slashes on both sides, e.g. "/services/", so a substring match inside a path can only hit a
     * whole segment named services.
     */
    public static final String SERVICES_CFG_NAME = PATH_SEPARATOR + SERVICES_CFG + PATH_SEPARATOR;
    public static final String INTERFACES_CFG_NAME = PATH_SEPARATOR + INTERFACES_CFG + PATH_SEPARATOR;
    public static final String LYBRARY_CFG_NAME = PATH_SEPARATOR + LYBRARY_CFG + PATH_SEPARATOR;

    /**
     * Same value as WORKERNODE_CFG_PATH; it is the first entry of every file search path.
     */
    private static final String BASE_PATH = "cluster_config/globals/clusternode_config/workernode";
    /**
     * Equals CUSTOM_GLOBAL_CFG_PATH + "/" + CUSTOM_GLOBAL_CFG_NAME + "/" + SERVER_CFG; it is the
     * second entry of every file search path.
     */
    private static final String CUSTOM_GLOBAL_PATH = "cluster_config/system/custom_global/cfg";
    
    /**
     * Maps a level to a String[] of configuration paths, read by getFileSearchPath.
     */
    static final HashMapIntObject fileSearchPathMap = new HashMapIntObject();
    
    public static final String SHM_CFG_PROPERTIES_PATH = "shmConfiguration";    
    public static final String SHM_CFG_PROPERTIES_MAP_PATH = "shmMapping";    

    public static final String CFG = "cfg";
    public static final String PERSISTENT_PATH = "persistent";
    public static final String DESCRIPTORS_PATH = "descriptors";
    public static final String NODE_INDEX = "NODE_INDEX";
    
    static final String NUMBER_OF_NODES_PATH = "number_of_nodes";
    static final String DISPLAY_NAME_PATH = "display_name";
    static final String DESCRIPTON_PATH = "description";
    static final String NUMBER_OF_DEBUG_NODES_PATH = "number_of_debug_nodes";
    static final String SYSTEM_INFO_PATH = "cfg/SystemInfo";
    
    static final String INSTANCE_TYPE_PATH = "instance_type";
    
    static final String MIGRATION_VERSION_ENTRY_NAME = "_migrationVersion_";
    
    public static final String VM_PARAMS_RESOLVER_NAME = "vm.params";
    public static final String VM_PARAMS_VALUE_LINK_EXTENTION = ".value";
    
    static final int NUMBER_OF_NODES_ENTRY_FLAGS = 14;
    static final int NUMBER_OF_DEBUG_NODES_ENTRY_FLAGS = 14;
    public static final int ABSTRACT_VM_PARAMETERS_ENTRY_FLAGS = 10;
    public static final int MEMORY_VM_PARAMETERS_ENTRY_FLAGS = 14;
    public static final int SHM_PROPERTIES_ENTRY_FLAGS = 14;
    
    static final String EXPORTED_TEMPLATE_FILE_NAME_PATTERN = "ExportedTemplate_";
    
    static final String TEMP_DIRECTORY_NAME="./temp/lib_config";
    static final String SECURED_CONFIGURATION="SECURED";
    public static final String MANAGER_NAME_EXTENSION = "Manager";

    /**
     * Maps a level to the root path of that level, read by getLevelPath.
     */
    static HashMapIntObject levelPathMap = new HashMapIntObject();
    /**
     * Maps a level to the levels above it, read by getUpperLevel; level 10 gets no entry.
     */
    static HashMapIntObject upperLevelRelationMap = new HashMapIntObject();
    /**
     * Maps a level to the levels below it, read by getLowerLevel; level 40 gets no entry.
     */
    static HashMapIntObject lowerLevelRelationMap = new HashMapIntObject();    

    // levels: 40 instance, 30 custom template, 20 default template, 10 global
    static {
        // The maps are declared above this block, so they already exist when it fills them; the
        // block uses only the keys 10, 20, 30 and 40.
        LEVELS.put(40, "[instance]");
        LEVELS.put(30, "[custom template]");
        LEVELS.put(20, "[default template]");
        LEVELS.put(10, "[global]");
        
        fileSearchPathMap.put(20, new String[] {BASE_PATH, CUSTOM_GLOBAL_PATH});
        fileSearchPathMap.put(30, new String[] {BASE_PATH, CUSTOM_GLOBAL_PATH});
        fileSearchPathMap.put(40, new String[] {BASE_PATH, CUSTOM_GLOBAL_PATH});
        fileSearchPathMap.put(10, new String[] {BASE_PATH, CUSTOM_GLOBAL_PATH});
        
        levelPathMap.put(20, DEFAULT_TEMPLATES_CFG_PATH);
        levelPathMap.put(30, CUSTOM_TEMPLATES_CFG_PATH);
        levelPathMap.put(40, INSTANCES_CFG_PATH);
        levelPathMap.put(10, CUSTOM_GLOBAL_CFG_PATH);

        // Upward chain: 40 gives {30}, 30 gives {20}, 20 gives {20, 10}. Because 20 lists itself,
        // code that keeps following these arrays meets 20 again after reaching it.
        upperLevelRelationMap.put(40, new int[]{30});
        upperLevelRelationMap.put(30, new int[]{20});
        upperLevelRelationMap.put(20, new int[]{20, 
            10});

        // Mirror of the upper map: 10 gives {20}, 20 gives {20, 30}, 30 gives {40}, and 20 again
        // lists itself.
        lowerLevelRelationMap.put(30, new int[]{40});
        lowerLevelRelationMap.put(20, new int[]{20, 
            30});
        lowerLevelRelationMap.put(10, new int[]{20});

    }
    
    /**
     * Returns the root path for a level, e.g. 30 gives CUSTOM_TEMPLATES_CFG_PATH; a null lookup
     * result becomes IllegalArgumentException.
     */
    public static String getLevelPath(int level) {
        String result = (String)levelPathMap.get(level);
        if (result != null) {
            return result;
        } else {
            throw new IllegalArgumentException("Argument " + level + " is not a valid value for configuration level");
        }
    }
    
    /**
     * Unlike getLevelPath, this performs no null check: only a NoSuchElementException from the
     * lookup becomes IllegalArgumentException, so whatever the map returns for a missing key, such
     * as 10, is passed through.
     */
    public static int[] getUpperLevel(int level) {
        try {
            return (int[])upperLevelRelationMap.get(level);
        } catch (NoSuchElementException nse) {
            throw new IllegalArgumentException("Argument " + level + " is not a valid value for configuration level");
        }
    }

    /**
     * Same pattern as getUpperLevel; here 40 is the level that has no entry.
     */
    public static int[] getLowerLevel(int level) {
        try {
            return (int[])lowerLevelRelationMap.get(level);
        } catch (NoSuchElementException nse) {
            throw new IllegalArgumentException("Argument " + level + " is not a valid value for configuration level");
        }
    }

    /**
     * Wraps the level's String[] in a new ArrayObject; every level yields BASE_PATH then
     * CUSTOM_GLOBAL_PATH, in that order, and a null lookup becomes IllegalArgumentException.
     */
    public static ArrayObject getFileSearchPath(int level) {
        String[] result = (String[])fileSearchPathMap.get(level);
        if (result != null) {
            return new ArrayObject(result);
        } else {
            throw new IllegalArgumentException("Argument " + level + " is not a valid value for configuration level");
        }
    }

    public static final int ITTERATIONS_TIMEOUT = 100;
    public static final int NUMBER_OF_TRIES = 100;
}
