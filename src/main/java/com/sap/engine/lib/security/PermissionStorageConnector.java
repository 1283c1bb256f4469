/*
 * Operations for logging errors and notices, looking up an application's permission collection by
 * name and code source, removing its protection domain, finding its classloader, setting the
 * applications directory and reporting whether this is the policy provider.
 */
package com.sap.engine.lib.security;

import java.io.IOException;
import java.security.CodeSource;
import java.security.PermissionCollection;

public interface PermissionStorageConnector {
  public void logError(String message, Throwable t);
  public void logNotice(String message, Throwable t);
  public void logNotice(String message);
  public void unregisterProtectionDomain(String appName);
  public PermissionCollection getPermissionCollection(String appName, CodeSource cs);
  public boolean isPolicyProvider();
  public ClassLoader getApplicationClassloader(String applicationName);
  public void setApplicationsDir(String applicationsDir) throws IOException;
}
