/*
 * Supplies one shared descriptor reader factory, loading a fixed implementation class by name, so
 * this package has no compile-time reference to the implementation package.
 */
package com.sap.engine.services.cfs.container.fs_dd_reader;

import com.sap.engine.services.cfs.container.CFSConstants;

public abstract class CFSDDReaderFactory {

    private static CFSDDReaderFactory INSTANCE;

    private static final String       FACTORY_IMPL = "com.sap.engine.services.cfs.container.fs_dd_reader.impl.CFSDDReaderFactoryImpl";

    /**
    * Default empty constructor.
    */
    protected CFSDDReaderFactory() {

    }

    /**
     * Synchronized so that concurrent first calls create a single instance; later calls return the
     * cached one.
     */
    public static synchronized CFSDDReaderFactory getInstance() {
        if (INSTANCE == null) {
            INSTANCE = createFactory();
        }
        return INSTANCE;
    }

    private static CFSDDReaderFactory createFactory() {
        try {
            Class classFactory = Class.forName(FACTORY_IMPL);
            return (CFSDDReaderFactory)classFactory.newInstance();
        } catch (Exception e) {
            String errMsg = "[ERROR CODE DPL.CFS.9902] An error occurred "
                + "while creating an instance of class SduReaderFactory! "
                + CFSConstants.EOL + e.getMessage();
            // Any failure, including a missing class, no usable no-arg constructor or a wrong
            // type, becomes an unchecked exception carrying only the message; INSTANCE stays null,
            // so the next call tries again.
            throw new RuntimeException(errMsg);
        }
    }
    
    /**
     * Returns an instance of <code>CFSDeploymentDescriptorReader</code>.
     * 
     * @return CFSDeploymentDescriptorReader
     * @throws CFSDDReaderException
     */
    public abstract CFSDeploymentDescriptorReader createFSDeploymentDescriptorReader()
        throws CFSDDReaderException;
}
