/*
 * Provides one shared factory for the CFS model objects: deployment descriptors, file sets and
 * files. On the first call, getInstance builds the factory by loading the implementation class by
 * name through reflection, and later calls return that same instance. Callers then use the
 * abstract create methods, whose concrete versions decide which model classes are built.
 */
package com.sap.engine.services.cfs.container.model;

import com.sap.engine.services.cfs.container.CFSConstants;

import java.io.File;

/**
 * Factory to create models of the application
 * 
 */
public abstract class CFSModelFactory {

    ///////////////////////////////////////////////////////
    //   PRIVATE CONSTANTS
    //////////////////////////////////////////////////////
    private static final String FACTORY_IMPL = "com.sap.engine.services.cfs.container.model.impl.CFSModelFactoryImpl";
    ///////////////////////////////////////////////////////
    //   PRIVATE FACTORY REFERENCE
    //////////////////////////////////////////////////////
    private static CFSModelFactory INSTANCE;

    ///////////////////////////////////////////////////////
    //   PROTECTED CONSTRUCTOR
    //////////////////////////////////////////////////////
    protected CFSModelFactory() {
    }

    ///////////////////////////////////////////////////////
    //   PUBLIC: FACTORY METHOD
    //////////////////////////////////////////////////////

    public static synchronized CFSModelFactory getInstance() {
        // The factory is created lazily under the class lock, so concurrent first calls build only
        // one instance. If createFactory throws, INSTANCE stays null and the next call tries
        // again.
        if (INSTANCE == null) {
            INSTANCE = createFactory();
        }
        return INSTANCE;
    }

    /////////////////////////////////////////////////////////
    // PRIVATE HELPER METHODS
    //////////////////////////////////////////////////////
    private static CFSModelFactory createFactory() {
        try {
            Class classFactory = Class.forName(FACTORY_IMPL);
            // The named class needs a public no-argument constructor. Any failure here, including
            // a failed cast, is caught below, and only its message is carried into the
            // RuntimeException.
            return (CFSModelFactory) classFactory.newInstance();

        } catch (Exception e) {
            String errMsg = "[ERROR CODE DPL.CFS.9902] An error occurred while creating an instance of class FSModelFactory! " +
                CFSConstants.EOL + e.getMessage();
            throw new RuntimeException(errMsg);
        }
    }

    ///////////////////////////////////////////////////////
    //   ABSTRACT METHODS
    //////////////////////////////////////////////////////
    public abstract CFSDeploymentDescriptor createFSDeploymentDescriptor(
        String componentId, String version, String displayName,
        CFSFileSet[ ] fsFileSets);

    public abstract CFSFileSet createFSFileSet(
        String id, String displayName, String defaultDeploymentDir);

    public abstract CFSFile createFSFile(String relativeFilePath);

    public abstract CFSFile createFSFile(String relativeFilePath, File sourceFile);

	public abstract CFSFile createFSFile(String relativeFilePath, String substitute, String flags);
}
