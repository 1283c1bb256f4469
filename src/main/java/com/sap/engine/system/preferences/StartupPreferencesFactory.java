/*
 * A PreferencesFactory whose instances all forward systemRoot and userRoot to one static delegate,
 * which must be installed with init before use and removed with shutdown.
 */
package com.sap.engine.system.preferences;

import java.util.prefs.Preferences;
import java.util.prefs.PreferencesFactory;

public class StartupPreferencesFactory implements PreferencesFactory {
    private static PreferencesFactory theFactory = null;

    private static boolean instantiated = false;

    public StartupPreferencesFactory() {
        // Records that some instance was created, whether or not init has run.
        instantiated = true;
    }

    /**
     * Only one delegate may be installed at a time, so a second init needs a shutdown first.
     */
    public static void init(PreferencesFactory factory) {
        if (theFactory != null) {
            throw new IllegalStateException("Factory is already initialized");
        }
        theFactory = factory;
    }

    public static void shutdown() {
        if (theFactory == null) {
            throw new IllegalStateException(
                    "Factory is not initialized (anymore)");
        }
        theFactory = null;
    }

    public static boolean isInitialized() {
        return theFactory != null;
    }

    public Preferences systemRoot() {
        checkFactory();
        return theFactory.systemRoot();
    }

    public Preferences userRoot() {
        checkFactory();
        return theFactory.userRoot();
    }
    
   
    
	/**
	 * Fails with a clear IllegalStateException before init or after shutdown, instead of a
	 * NullPointerException.
	 */
	private void checkFactory() {
        if (theFactory == null) {
            throw new IllegalStateException(
                    "Factory is not initialized!");
        }
    }
   
    public static boolean isInstantiated() {
        return instantiated;
    }
    
    

}
