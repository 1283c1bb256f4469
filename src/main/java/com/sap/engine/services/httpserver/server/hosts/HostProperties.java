package com.sap.engine.services.httpserver.server.hosts;

import java.io.File;
import java.util.Hashtable;

/**
 * A virtual host of the HTTP provider: its root directory, the aliases that serve other
 * directories (alias to path) and the aliases of the started web applications, whose requests the
 * web container answers. Aliases are kept in lower case, as the requests are matched.
 */
public class HostProperties {
  private final String hostName;
  private String rootDir;
  private final Hashtable httpAliases = new Hashtable();
  /** Application alias (lower case) to Boolean: whether it is enabled. */
  private final Hashtable applicationAliases = new Hashtable();
  private boolean keepAliveEnabled = true;
  private boolean list = false;
  private boolean logEnabled = true;
  private boolean useCache = false;
  private String startPage = null;

  public HostProperties(String hostName, String rootDir) {
    this.hostName = hostName;
    this.rootDir = rootDir;
  }

  public String getHostName() {
    return hostName;
  }

  public String getRootDir() {
    return rootDir;
  }

  public void setRootDir(String rootDir) {
    this.rootDir = rootDir;
  }

  /** The directory of an alias of the provider, or null. */
  public String getAliasValue(String alias) {
    return (String) httpAliases.get(alias.toLowerCase());
  }

  public void addHttpAlias(String alias, String path) {
    httpAliases.put(alias.toLowerCase(), new File(path).getAbsolutePath());
  }

  public void removeHttpAlias(String alias) {
    httpAliases.remove(alias.toLowerCase());
  }

  public String[] getAliasNames() {
    return (String[]) httpAliases.keySet().toArray(new String[0]);
  }

  public boolean isApplicationAlias(String alias) {
    return applicationAliases.containsKey(alias.toLowerCase());
  }

  public boolean isApplicationAliasEnabled(String alias) {
    return Boolean.TRUE.equals(applicationAliases.get(alias.toLowerCase()));
  }

  /** Enables or disables an application alias; a disabled one is not answered. */
  public void setApplicationAliasEnabled(String alias, boolean enabled) {
    if (isApplicationAlias(alias)) {
      applicationAliases.put(alias.toLowerCase(), Boolean.valueOf(enabled));
    }
  }

  public String[] getApplicationAliasNames() {
    return (String[]) applicationAliases.keySet().toArray(new String[0]);
  }

  public void addApplicationAlias(String alias) {
    applicationAliases.put(alias.toLowerCase(), Boolean.TRUE);
  }

  public void removeApplicationAlias(String alias) {
    applicationAliases.remove(alias.toLowerCase());
  }

  /** Whether a connection stays open after a response when the client asks for it. */
  public boolean isKeepAliveEnabled() {
    return keepAliveEnabled;
  }

  public void setKeepAliveEnabled(boolean keepAliveEnabled) {
    this.keepAliveEnabled = keepAliveEnabled;
  }

  /** Whether a directory without a file to infer is answered with the list of its files. */
  public boolean isList() {
    return list;
  }

  public void setList(boolean list) {
    this.list = list;
  }

  public boolean isLogEnabled() {
    return logEnabled;
  }

  public void setLogEnabled(boolean logEnabled) {
    this.logEnabled = logEnabled;
  }

  public boolean isUseCache() {
    return useCache;
  }

  public void setUseCache(boolean useCache) {
    this.useCache = useCache;
  }

  /** The page a request for "/" gets (a path under the root directory), or null. */
  public String getStartPage() {
    return startPage;
  }

  public void setStartPage(String startPage) {
    this.startPage = startPage;
  }
}
