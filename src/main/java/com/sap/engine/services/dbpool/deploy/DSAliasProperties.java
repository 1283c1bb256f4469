package com.sap.engine.services.dbpool.deploy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An alias of a data source: another name under which the data source is bound, with its own
 * isolation level and limit of connections (-1 for either: not set, the data source's own applies)
 * and the component that deployed it. Two aliases are equal when they have the same name and
 * data source.
 */
public class DSAliasProperties implements Serializable {

  static final long serialVersionUID = 1L;

  private String aliasName = null;
  private String dsName = null;
  private int isolationLevel = -1;
  private int maxConnections = -1;
  private String deployer = null;

  /**
   * Created on first access by getSuccessfullyBoundObjectNames, so it is null after
   * deserialization until then.
   */
  private transient List<String> successfullyBoundObjectNames;
  private transient boolean isSuccessfullyAddedInObjectFactory = false;
  private transient boolean isSuccessfullyStartedInObjectFactory = false;
  private transient boolean isSuccessfullyRegisteredAsAliasInObjectFactory = false;

  public String getAliasName() {
    return aliasName;
  }

  public void setAliasName(String aliasName) {
    this.aliasName = aliasName;
  }

  public String getDsName() {
    return dsName;
  }

  public void setDsName(String dsName) {
    this.dsName = dsName;
  }

  public int getIsolationLevel() {
    return isolationLevel;
  }

  public void setIsolationLevel(int isolationLevel) {
    this.isolationLevel = isolationLevel;
  }

  public int getMaxConnections() {
    return maxConnections;
  }

  public void setMaxConnections(int maxConnections) {
    this.maxConnections = maxConnections;
  }

  public String getDeployer() {
    return deployer;
  }

  public void setDeployer(String deployer) {
    this.deployer = deployer;
  }

  /**
   * Lazily creates the list and returns the live instance, so callers add names to it directly.
   */
  public List<String> getSuccessfullyBoundObjectNames() {
    if (successfullyBoundObjectNames == null) {
      successfullyBoundObjectNames = new ArrayList<String>();
    }
    return successfullyBoundObjectNames;
  }

  public boolean isSuccessfullyAddedInObjectFactory() {
    return isSuccessfullyAddedInObjectFactory;
  }

  public void setIsSuccessfullyAddedInObjectFactory(boolean isSuccessfullyAddedInObjectFactory) {
    this.isSuccessfullyAddedInObjectFactory = isSuccessfullyAddedInObjectFactory;
  }

  public boolean isSuccessfullyStartedInObjectFactory() {
    return isSuccessfullyStartedInObjectFactory;
  }

  public void setIsSuccessfullyStartedInObjectFactory(boolean isSuccessfullyStartedInObjectFactory) {
    this.isSuccessfullyStartedInObjectFactory = isSuccessfullyStartedInObjectFactory;
  }

  public boolean isSuccessfullyRegisteredAsAliasInObjectFactory() {
    return isSuccessfullyRegisteredAsAliasInObjectFactory;
  }

  public void setIsSuccessfullyRegisteredAsAliasInObjectFactory(boolean isSuccessfullyRegisteredAsAliasInObjectFactory) {
    this.isSuccessfullyRegisteredAsAliasInObjectFactory = isSuccessfullyRegisteredAsAliasInObjectFactory;
  }

  public boolean equals(Object obj) {
    if (!(obj instanceof DSAliasProperties)) {
      return false;
    }
    DSAliasProperties other = (DSAliasProperties) obj;
    return same(aliasName, other.aliasName) && same(dsName, other.dsName);
  }

  public int hashCode() {
    return (aliasName == null ? 0 : aliasName.hashCode()) ^ (dsName == null ? 0 : dsName.hashCode());
  }

  private static boolean same(String a, String b) {
    return a == null ? b == null : a.equals(b);
  }

  public String toString() {
    StringBuffer buff = new StringBuffer();
    buff.append("Alias Properties:\n");
    buff.append(" , Alias name -> " + aliasName + "\n");
    buff.append(" , Datasource name -> " + dsName + "\n");
    if (isolationLevel != -1)
    buff.append(" , Isolation level  ->  " + XMLUtils.getIsolationLevel(isolationLevel) + "\n");
    else
    buff.append(" , Isolation level  -> driver default\n");
    buff.append(" , Max allowed connections  ->  " + (maxConnections != -1 ? String.valueOf(maxConnections) : "not specified") + "\n");
    buff.append(" , Deployer -> " + deployer + "\n");
    return buff.toString();
  }
}
