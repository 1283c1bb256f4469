/*
 * Stand-in for the archive tool library's file stream handler (com.sap.sl.util.jarsl), outside
 * code: the result type of JarSAPIF.executeAsStreamWithAdditionalFileStreams. No caller in the
 * tree uses a member of it.
 */
package com.sap.sl.util.jarsl.api;

public interface JarSLFileStreamHandlerIF {
}
