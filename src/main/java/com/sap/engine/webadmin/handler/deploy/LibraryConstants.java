/*
 * Request and session attribute keys for the library tab, written by DeployLibraryViewHandler and
 * read by the page it returns.
 */
package com.sap.engine.webadmin.handler.deploy;

public interface LibraryConstants {
    public static final String LIBRARIES = "deploy.library.all";
    public static final String CURRENT_LIBRARY = "deploy.library.current";
    public static final String CURRENT_LIBRARY_FILES = "deploy.library.current.files";
    /**
     * Holds the sorted distinct source loaders, while LIBRARY_REFERENCED_LOADERS holds the
     * selected source's targets.
     */
    public static final String LIBRARY_REFERENCES = "deploy.library.references";
    public static final String LIBRARY_REFERENCE_CURRENT = "deploy.library.reference.current";
    public static final String LIBRARY_REFERENCE_CURRENT_TO = "deploy.library.reference.current.to";
    public static final String FILESNUMBER_KEY = "deploy.library.filesnumber";
    public static final String REFERENCE_NUMBER_KEY = "deploy.library.reference.number";
    public static final String LIBRARY_REFERENCED_LOADERS = "deploy.library.referenced.loaders";
}
