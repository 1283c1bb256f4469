/*
 * Gathers the input for removing an application: temporary directories to delete, a set of store
 * ids, and the component ids. freeResources deletes the collected directories in the order they
 * were added and traces the elapsed time after each one; the ids are only carried, not acted on,
 * by this class.
 */
package com.sap.engine.services.cfs.container;

import com.sap.engine.services.cfs.container.util.CFSFileUtils;
import com.sap.engine.services.cfs.container.util.CFSLog;
import com.sap.engine.services.cfs.container.util.CFSTimeWatch;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * <p>
 * Structure used as input data to remove application
 */
public class CFSAppInfo {

    private final Collection foldersToRemove = new ArrayList();
    /**
     * A HashSet, so store ids that come in again through repeated addStoreIds calls are kept only
     * once.
     */
    private final Set storeIds = new HashSet();
    
    private String[] componentIds;

    public CFSAppInfo() {
    }
    
    public void addTmpDir(File tmpDir) {
        foldersToRemove.add(tmpDir);
    }
    
    public void setComponentIds(String[] componentIds) {
        // Keeps the caller's array reference as given; null is accepted and returned by
        // getComponentIds.
        this.componentIds = componentIds;
    }
    
    public String[] getComponentIds() {
        return componentIds;
    }
    
    public void addStoreIds(Set _storeIds) {
        storeIds.addAll(_storeIds);
    }
    
    public Set getStoreIds() {
        // Returns the internal set itself, so changes a caller makes to it change this object's
        // contents.
        return storeIds;
    }
    
    // cleanup all resources allocated to this app
    public void freeResources() {
        // Only the folders are touched; the store ids and component ids are left in place.
        final CFSTimeWatch timer = CFSTimeWatch.getInstance();
        for (Iterator iterator = foldersToRemove.iterator(); iterator.hasNext();) {
            File nextDir = (File) iterator.next();
            CFSFileUtils.deleteDirectory(nextDir);
            if (CFSLog.isDebugTraceable()) {
                CFSLog.traceDebug(
                        "folder [{0}] removed [{1}]",
                        nextDir.getAbsolutePath(), 
                        timer.getElapsedTimeAsString()
                ); 
            }
            
        }
    }
}
