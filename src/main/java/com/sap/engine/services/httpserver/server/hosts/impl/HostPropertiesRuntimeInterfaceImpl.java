package com.sap.engine.services.httpserver.server.hosts.impl;

import java.io.File;
import java.rmi.RemoteException;

import com.sap.engine.services.httpserver.HostPropertiesRuntimeInterface;
import com.sap.engine.services.httpserver.exceptions.IllegalHostArgumentsException;
import com.sap.engine.services.httpserver.server.hosts.HostProperties;

/**
 * The remote view of a host's settings on this server node (kept while the node runs).
 */
public class HostPropertiesRuntimeInterfaceImpl implements HostPropertiesRuntimeInterface {
  private final HostProperties host;

  public HostPropertiesRuntimeInterfaceImpl(HostProperties host) throws RemoteException {
    this.host = host;
  }

  public String getHostName() {
    return host.getHostName();
  }

  public boolean isKeepAliveEnabled() {
    return host.isKeepAliveEnabled();
  }

  public boolean isList() {
    return host.isList();
  }

  public boolean isLogEnabled() {
    return host.isLogEnabled();
  }

  public boolean isUseCache() {
    return host.isUseCache();
  }

  public String getStartPage() {
    return host.getStartPage();
  }

  public String getRootDir() {
    return host.getRootDir();
  }

  public String[] getAliasNames() {
    return host.getAliasNames();
  }

  public String getAliasValue(String alias) {
    return host.getAliasValue(alias);
  }

  public boolean isApplicationAlias(String alias) {
    return host.isApplicationAlias(alias);
  }

  public boolean isApplicationAliasEnabled(String alias) {
    return host.isApplicationAliasEnabled(alias);
  }

  public void setKeepAliveEnabled(boolean b) {
    host.setKeepAliveEnabled(b);
  }

  public void setList(boolean b) {
    host.setList(b);
  }

  public void setLogEnabled(boolean b) {
    host.setLogEnabled(b);
  }

  public void setUseCache(boolean b) {
    host.setUseCache(b);
  }

  public void setStartPage(String startPage) {
    host.setStartPage(startPage);
  }

  public void setRootDir(String rootDir) {
    host.setRootDir(new File(rootDir).getAbsolutePath());
  }

  /** An alias of an application, or one there is already, is refused. */
  public void addHttpAlias(String alias, String value) throws IllegalHostArgumentsException {
    if (host.getAliasValue(alias) != null) {
      throw new IllegalHostArgumentsException(IllegalHostArgumentsException.CANNOT_ADD_HTTP_ALIAS_ON_HOST_BECAUSE_IT_ALREADY_EXSITS, new Object[] {alias, host.getHostName()});
    }
    if (host.isApplicationAlias(alias)) {
      throw new IllegalHostArgumentsException(IllegalHostArgumentsException.CANNOT_ADD_HTTP_ALIAS_ON_HOST_BECAUSE_APPLICATION_ALIAS_ALREADY_EXSITS, new Object[] {alias, host.getHostName()});
    }
    host.addHttpAlias(alias, value);
  }

  public void removeHttpAlias(String alias) {
    host.removeHttpAlias(alias);
  }

  public void changeHttpAlias(String alias, String newValue) {
    if (host.getAliasValue(alias) != null) {
      host.addHttpAlias(alias, newValue);
    }
  }

  public void enableApplicationAlias(String alias) {
    host.setApplicationAliasEnabled(alias, true);
  }

  public void disableApplicationAlias(String alias) {
    host.setApplicationAliasEnabled(alias, false);
  }
}
