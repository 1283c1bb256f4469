/*
 * Shared names for the CFS container: the path segments, built by concatenation, of the CFS
 * subconfigurations under the global configuration tree, the lock argument used for the
 * configuration manager, manifest entry paths, and a few labels and markers.
 */
package com.sap.engine.services.cfs.container;

public interface CFSConstants {
    /**
     * Read from the JVM's line.separator property once, when the interface is initialized.
     */
    public static final String EOL = System.getProperty("line.separator");
    public static final String EOL_TAB = EOL + "\t";
    /**
     * Used by CFSAdminContainerEventListener both to take and to release the lock around preparing
     * the configuration manager.
     */
    public static final String CFS_LOCK_ARGUMENT_CFGMAN = "cfs_lock_cfg_arg_man";
    
    public static final String CFG_SEPARATOR = "/";
    public static final String CFG_PREDECESSORS = "cluster_config/globals/bin";
    /**
     * Evaluates to "cluster_config/globals/bin/cfs"; the four paths below append "/" and a label
     * to it.
     */
    public static final String CFG_CFS_ROOT = CFG_PREDECESSORS + CFG_SEPARATOR + "cfs";
    public static final String CFG_CFS_LABEL_DATA = "data";
    public static final String CFG_CFS_LABEL_MAP = "map";
    public static final String CFG_CFS_LABEL_INSTANCES = "instances";
    public static final String CFG_FILES_TO_SUBSTITUTE = "filesToSubstitute";
    public static final String CFG_CFS_VERSIONS = "cfsVersions";
    public static final String CFG_CFS_GLOBAL_COUNTER = "cfsGlobalCounter";
    public static final String CFG_CFS_LABEL_VERSIONS = "versions";
    /**
     * For example, "cluster_config/globals/bin/cfs" + "/" + "data" gives
     * "cluster_config/globals/bin/cfs/data".
     */
    public static final String CFG_CFS_PATH_DATA = CFG_CFS_ROOT + CFG_SEPARATOR + CFG_CFS_LABEL_DATA;
    public static final String CFG_CFS_PATH_MAP = CFG_CFS_ROOT + CFG_SEPARATOR + CFG_CFS_LABEL_MAP;
    public static final String CFG_CFS_PATH_INSTANCES = CFG_CFS_ROOT + CFG_SEPARATOR + CFG_CFS_LABEL_INSTANCES;
    public static final String CFG_CFS_PATH_VERSIONS = CFG_CFS_ROOT + CFG_SEPARATOR + CFG_CFS_LABEL_VERSIONS;
    
    public static final String META_INF_DIR = "META-INF/";
    /**
     * META_INF_DIR already ends in "/", so this yields "META-INF/MANIFEST.MF" with no extra
     * separator.
     */
    public static final String MANIFEST_MF = META_INF_DIR + "MANIFEST.MF";
    public static final String SAP_MANIFEST_MF = META_INF_DIR + "SAP_MANIFEST.MF";
    
    public static final String CFS_VERSIONS_COUNTER = "counter";
    
    public static final String SOFTWARE_TYPE_FS = "FS";
    public static final String FATAL_ERROR_STR = "[ERROR CODE DPL.CFS.9902] ";

    public static final String LOCK_GLOBAL_KEY = "tc~je~cfs~global~lock";
    
    public static final String CFG_CFS_MAPPING_ID2COMPONENT = "cfsMappingsID2Component";
    public static final String CFG_CFS_MAPPING_ID2FILESET = "cfsMappingsID2Fileset";
    

}
