package com.sap.lib.javalang.tool;

import java.io.InputStream;

/**
 * Defines a contract for class finder.
 */
public interface ClassFinder
{
    /**
     * Returns null when the class cannot be found; ReadResultImpl.getClass then returns null
     * instead of reading a stream.
     */
    public InputStream getClassAsStream(String className);
}
