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
  private final Hashtable applicationAliases = new Hashtable();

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

  public boolean isApplicationAlias(String alias) {
    return applicationAliases.containsKey(alias.toLowerCase());
  }

  public void addApplicationAlias(String alias) {
    applicationAliases.put(alias.toLowerCase(), alias);
  }

  public void removeApplicationAlias(String alias) {
    applicationAliases.remove(alias.toLowerCase());
  }
}
