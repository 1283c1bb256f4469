/*
 * Decides which entries of a crash archive are shown: the delta configuration file at the archive
 * root, .log and .trc files under log/, anything under GC/, and bootstrap or process output files
 * in one instance's work folder. acceptEntry joins the four tests with OR. acceptWorkEntry fills
 * the {0} placeholders of its patterns with MessageFormat, using the instance name, node id and
 * process name. The filter keeps no state, and callers reach it through one lazily created shared
 * instance.
 */
package com.sap.engine.monitor.infoapp.flight_recorder;

import java.text.MessageFormat;

/**
 * This class defines rules for selecting the files
 * which content have to be displayed i Flight recorder info application.
 *
 */
public class CrashFileEntriesFilter {
    private static final String LOGS_ROOT = "log/";
    private static final String GC_ROOT = "GC/";
    /**
     * Filled with the trimmed instance name, e.g. "FS/J00/work/" for "J00".
     */
    private static final String WORK_ROOT = "FS/{0}/work/";
    private static final String DELTA_FILE = "delta_configurations.txt";
    private static final String LOG_EXT = ".log";
    private static final String TRC_EXT = ".trc";

    /**
     * Patterns 1 and 2 take the node id, patterns 3 and 4 the process name, and each is matched
     * against the end of the entry path.
     */
    private static final String FILE_TYPE_1 = "dev_bootstrap_ID{0}";
    private static final String FILE_TYPE_2 = "jvm_bootstrap_ID{0}.out";
    private static final String FILE_TYPE_3 = "std_{0}.out";
    private static final String FILE_TYPE_4 = "dev_{0}";

    private static CrashFileEntriesFilter instance = null;

    private CrashFileEntriesFilter(){}

    /**
     * Creates the instance on the first call and returns the same one afterwards.
     */
    public static CrashFileEntriesFilter getInstance(){
        if(instance == null)
            instance = new CrashFileEntriesFilter();
        return instance;
    }//end of getInstance()

    public boolean acceptEntry(String name,
                                String instanceName, String processName, String nodeId){
        return isDelataConfigEntry(name) ||
            isLogEntry(name) ||
            isGCInfoEntry(name) ||
            acceptWorkEntry(name, instanceName, processName, nodeId);
    }//end of acceptEntry()

    /**
     * Example: with instance "J00", node "123" and process "server0", "FS/J00/work/dev_server0"
     * and "FS/J00/work/jvm_bootstrap_ID123.out" pass, while "FS/J00/work/other.txt" and
     * "FS/J01/work/dev_server0" fail.
     */
    public boolean acceptWorkEntry(String name, String instanceName, String processName, String nodeId){
        instanceName = instanceName.trim();
        // Only the instance name is trimmed, so stray blanks around it do not spoil the prefix
        // match.
        String workDir = MessageFormat.format(WORK_ROOT, new String[]{instanceName});
        if( !name.startsWith(workDir) )
            return false;
        String fileType1 = MessageFormat.format(FILE_TYPE_1, new String[]{nodeId});
        String fileType2 = MessageFormat.format(FILE_TYPE_2, new String[]{nodeId});
        if( name.endsWith(fileType1) || name.endsWith(fileType2) ){
            return true;
        } else {
            fileType1 = MessageFormat.format(FILE_TYPE_3, new String[]{processName});
            fileType2 = MessageFormat.format(FILE_TYPE_4, new String[]{processName});
            if(name.endsWith(fileType1)|| name.endsWith(fileType2) )
                return true;
        }//end of else
        return false;
    }//end of acceptWorkEntry()

    /**
     * An exact match, so the file counts only at the archive root, never inside a folder.
     */
    public boolean isDelataConfigEntry(String name){
        return name.equals(DELTA_FILE);
    }

    public boolean isGCInfoEntry(String name){
        return name.startsWith(GC_ROOT);
    }

    /**
     * Both the folder prefix and one of the two extensions are needed, so "log/a.txt" is rejected.
     */
    public boolean isLogEntry(String name){
        return name.startsWith(LOGS_ROOT) &&
                (name.endsWith(LOG_EXT) || name.endsWith(TRC_EXT) );
    }//end of isLogEntry()

}//end of class CrashFileEntriesFilter
