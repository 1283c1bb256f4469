package com.sap.exception.io;

import com.sap.localization.ResourceAccessor;

/**
 * Resource Accessor Class to access the exceptions defined in this
 * package.
 * 
 */
public class IOResourceAccessor extends ResourceAccessor {
    
    /**
     * Bundle base name used to look up the messages for exceptions in this package.
     */
    private static final String BUNDLE_NAME = "com.sap.exception.io.IOResourceBundle";
    private static final IOResourceAccessor instance =
                                           new IOResourceAccessor();

    private IOResourceAccessor() {
        super(BUNDLE_NAME);
    }

    /**
     * A single shared accessor is created when the class loads.
     */
    public static IOResourceAccessor getInstance() {
        return instance;
    }
}
