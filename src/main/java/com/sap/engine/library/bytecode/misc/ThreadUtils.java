package com.sap.engine.library.bytecode.misc;

/**
 * Static helper class; it cannot be instantiated.
 */
public final class ThreadUtils {
    
    private ThreadUtils() { }
    
    /** Spawns a thread to execute a runnable. */
    public static void fork(final Runnable runnable) {
        // Each call starts a new unpooled non-daemon thread with the default name.
        new Thread(runnable).start();
    }

}
