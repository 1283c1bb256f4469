/*
 * Supplies the concrete model classes for CFSModelFactory. Each create method builds a new
 * instance of the matching package-private implementation and returns it through its interface, so
 * code outside this package depends only on the interfaces.
 */
package com.sap.engine.services.cfs.container.model.impl;

import com.sap.engine.services.cfs.container.model.CFSDeploymentDescriptor;
import com.sap.engine.services.cfs.container.model.CFSFile;
import com.sap.engine.services.cfs.container.model.CFSFileSet;
import com.sap.engine.services.cfs.container.model.CFSModelFactory;

import java.io.File;

/**
 * Implementation class for  CFSModelFactory. 
 * 
 */
public class CFSModelFactoryImpl extends CFSModelFactory{
    
    /**
     * Public and argument-free because CFSModelFactory creates this class by name through
     * reflection.
     */
    public CFSModelFactoryImpl() {
    }

    ///////////////////////////////////////////////////////
    //   PUBLIC: METHODS
    //////////////////////////////////////////////////////
    public CFSDeploymentDescriptor createFSDeploymentDescriptor(
                                                String componentId, String version, 
                                                String displayName, CFSFileSet[ ] fsFileSets) {
        return new CFSDeploymentDescriptorImpl(componentId, version, displayName, 
                                            fsFileSets);
    }
    
    public CFSFileSet createFSFileSet(String id, String displayName, String defaultDeploymentDir) {
        // Throws NullPointerException when id or defaultDeploymentDir is null.
        return new CFSFileSetImpl(id, displayName, defaultDeploymentDir);
    }
    
    public CFSFile createFSFile(String relativeFilePath) {
        return new CFSFileImpl(relativeFilePath);
    }

    public CFSFile createFSFile(String relativeFilePath, File sourceFile) {
        return new CFSFileImpl(relativeFilePath, sourceFile);
    }

	public CFSFile createFSFile(String relativeFilePath, String substitute, String flags){
        // The source file of the result is null, and substitute and flags are stored as given.
        return new CFSFileImpl(relativeFilePath, substitute, flags);
    }

}
