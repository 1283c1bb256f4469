/*
 * Callback through which ReferencedLoader hands class and resource lookups to other loaders; it is
 * consulted only after setLockMonitor installs a non-null instance.
 */
package com.sap.engine.frame.core.load;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;

public interface ReferencedLockMonitor {

	public Class loadClassByReference(String className, String fileName) throws ClassNotFoundException;

	public URL getResourceByReference(String fileName);

	public InputStream getResourceAsStreamByReference(String fileName);

	public Enumeration findResourcesByReference(String fileName) throws IOException;

	public String[] getReferencesTo();

	public String[] getReferencesFrom();

}
