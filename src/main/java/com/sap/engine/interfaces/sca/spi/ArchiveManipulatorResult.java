package com.sap.engine.interfaces.sca.spi;

/**
 * Result of an {@link ArchiveManipulatorPlugin} event.
 * 
 * 
 */
public class ArchiveManipulatorResult {

    /**
     * The package that need to be deploment
     */
    private final String fileName;

    /**
     * The Container name
     */
    private final String containerName;

    /**
     * The Context Root that is applied to the Package
     */
    private final String iContextRoot;

    /**
     * The Module Type of the Package
     */
    private final int iModuleType;

    /**
     * Module type code for a web service package, compared against getModuleType.
     */
    public static final int WS_MODULE_TYPE = 1;

    /**
     * Module type code for a plain web package; the constructor does not check that the given type
     * is one of these two constants.
     */
    public static final int WEB_MODULE_TYPE = 2;

    /**
     * Default Constructor
     * 
     * @param fileName
     *            The package that need to be deploment
     * @param containerName
     *            The Container name
     * @param aContextRoot
     *            The Context Root that is applied to the Package
     * @param aModuleType
     *            The Module Type of the Package
     */
    public ArchiveManipulatorResult(String fileName, String containerName, String aContextRoot, int aModuleType) {
        // All fields are final and set only here, so a result is immutable once created; null
        // values are stored as given.
        this.fileName = fileName;
        this.containerName = containerName;
        iContextRoot = aContextRoot;
        iModuleType = aModuleType;
    }

    /**
     * Returns the fileName
     * 
     * @return The fileName
     */
    public String getFileName() {
        return this.fileName;
    }

    /**
     * Returns the containerName
     * 
     * @return The Container name
     */
    public String getContainerName() {
        return this.containerName;
    }

    /**
     * Returns the Context Root that is applied to the Package
     * 
     * @return The Context Root that is applied to the Package
     */
    public String getContextRoot() {
        return this.iContextRoot;
    }

    /**
     * Returns the Module Type of the Package
     * 
     * @return the Module Type of the Package
     */
    public int getModuleType() {
        return this.iModuleType;
    }

}
