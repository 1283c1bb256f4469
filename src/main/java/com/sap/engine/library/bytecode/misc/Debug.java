package com.sap.engine.library.bytecode.misc;

/**
 * Centralized flags for enabling or disabling debugging code.
 */
public final class Debug {

    /**
     * Only static flags; this class is never instantiated.
     */
    private Debug() { };

    /** Flag used to enable or disable debug code. */
    public static boolean DEBUG_CF = true;

    /** Flag used to enable or disable debug code. */
    public static boolean DEBUG_MODIFIER = true;

    /** Flag used to enable or disable tracing code. */
    public static boolean DEBUG_TRACING = true;

    /** Flag used to enable or disable GUI debugging code. */
    public static boolean DEBUG_GUI = true;

}
