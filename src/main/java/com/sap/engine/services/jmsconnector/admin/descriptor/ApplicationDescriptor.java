/*
 * Holds one application's JMS resource configuration: its name, lists of connection factory,
 * destination, SafAgentDescriptor and VirtualProviderPropertiesDescriptor entries, config
 * properties, flags, JNDI mappings and descriptors of added, removed and updated resources. These
 * fields are serialized with the object. The transient lists, map and flag hold runtime
 * bookkeeping; readObject rebuilds most of them empty after deserialization. Getters return the
 * stored collections themselves, not copies, so callers change the descriptor's state in place
 * through them.
 */
package com.sap.engine.services.jmsconnector.admin.descriptor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ApplicationDescriptor implements Serializable {

  /**
   * Kept fixed so that serialized descriptors stay readable; changing it makes earlier serialized
   * forms fail to deserialize with InvalidClassException.
   */
  static final long serialVersionUID = -2660991296720987796L;


  private String applicationName = null;

  public String getApplicationName() {
    return applicationName;
  }

  public void setApplicationName(String applicationName) {
    this.applicationName = applicationName;
  }


  /**
   * The setter replaces the whole list; references taken earlier from the getter then point at the
   * old list.
   */
  private ArrayList<ExtendedConnectionFactoryDescriptor> connectionFactories = new ArrayList<ExtendedConnectionFactoryDescriptor>();

  public ArrayList<ExtendedConnectionFactoryDescriptor> getConnectionFactories() {
    return connectionFactories;
  }

  public void setConnectionFactories(ArrayList<ExtendedConnectionFactoryDescriptor> connectionFactories) {
    this.connectionFactories = connectionFactories;
  }

  private ArrayList <ExtendedDestinationDescriptor> destinations = new ArrayList<ExtendedDestinationDescriptor>();

  public ArrayList <ExtendedDestinationDescriptor> getDestinations() {
    return destinations;
  }

  public void setDestinations(ArrayList<ExtendedDestinationDescriptor> destinations) {
    this.destinations = destinations;
  }


  /**
   * Starts empty but can be set to null through setSafAgents, so callers cannot assume it is
   * non-null.
   */
  private List<SafAgentDescriptor> safAgents = new ArrayList<SafAgentDescriptor>();

  public List<SafAgentDescriptor> getSafAgents() {
    return safAgents;
  }

  /**
   * There is no setter, so the returned list is the only way to change these entries.
   */
  private List<VirtualProviderPropertiesDescriptor> virtualProviderPropertiesList = new ArrayList<VirtualProviderPropertiesDescriptor>();

  public List<VirtualProviderPropertiesDescriptor> getVirtualProviderProperties() {
    return virtualProviderPropertiesList;
  }

  public void setSafAgents(List<SafAgentDescriptor> safAgents) {
    this.safAgents = safAgents;
  }

  /**
   * There is no setter, so this object is non-null after construction and is restored from the
   * stream on deserialization.
   */
  private ConfigProperties configProperties = new ConfigProperties();

  public ConfigProperties getConfigProperties() {
    return configProperties;
  }

  private boolean isStandAlone;

  public boolean isStandAlone() {
    return isStandAlone;
  }

  public void setStandAlone(boolean standAlone) {
    isStandAlone = standAlone;
  }

  private boolean isMigrated640App;

  public boolean isMigrated640App() {
    return isMigrated640App;
  }

  public void setMigrated640App(boolean migrated640App) {
    isMigrated640App = migrated640App;
  }

  private boolean isDeployed640App;

  public boolean isDeployed640App() {
    return isDeployed640App;
  }

  public void setDeployed640App(boolean deployed640App) {
    isDeployed640App = deployed640App;
  }

  /**
   * Unlike the lists, this map starts null and stays null until setJndiMappings is called, so
   * readers must check for null.
   */
  private HashMap<String, String> JndiMappings;

  public HashMap<String, String> getJndiMappings() {
    return JndiMappings;
  }

  public void setJndiMappings(HashMap<String, String> jndiMappings) {
    JndiMappings = jndiMappings;
  }

  /**
   * True when any one of the three flags is set; for example, a descriptor that is not standalone
   * but is migrated gives true.
   */
  public boolean isGlobalResource() {
    return isStandAlone
        || isMigrated640App
        || isDeployed640App;

  }

  /**
   * A raw HashMap that starts null until it is set.
   */
  private HashMap internalProperties;

  public HashMap getInternalProperties() {
    return internalProperties;
  }

  public void setInternalProperties(HashMap internalProperties) {
    this.internalProperties = internalProperties;
  }

  /**
   * The added, removed and updated resource descriptors all start null and are set only from
   * outside.
   */
  private LightXMLDescriptor addedResources;

  public LightXMLDescriptor getAddedResources() {
    return addedResources;
  }

  public void setAddedResources(LightXMLDescriptor addedResources) {
    this.addedResources = addedResources;
  }

  private LightXMLDescriptor removedResources;

  public LightXMLDescriptor getRemovedResources() {
    return removedResources;
  }

  public void setRemovedResources(LightXMLDescriptor removedResources) {
    this.removedResources = removedResources;
  }

  private LightXMLDescriptor updatedResources;

  public LightXMLDescriptor getUpdatedResources() {
    return updatedResources;
  }

  public void setUpdatedResources(LightXMLDescriptor updatedResources) {
    this.updatedResources = updatedResources;
  }

  // Runtime state below is transient and not serialized;
  // readObject(...) restores the defaults after deserialization.

  private transient  ArrayList<String> registeredAliases = new ArrayList<String>();

  /**
   * The return type is a raw ArrayList even though the field holds strings.
   */
  public ArrayList getRegisteredAliases() {
    return registeredAliases;
  }

  private transient ArrayList<String> bindNames = new ArrayList<String>();

  public ArrayList<String> getBindNames() {
    return bindNames;
  }

  private transient ArrayList<String> addedConnectionFactories = new ArrayList<String>();

  public ArrayList getAddedConnectionFactories() {
    return addedConnectionFactories;
  }

  private transient ArrayList<String> startedConnectionFactories = new ArrayList<String>();

  public ArrayList getStartedConnectionFactories() {
    return startedConnectionFactories;
  }

  /**
   * A raw map that starts empty and is re-created empty on deserialization.
   */
  private transient Map jmsFactories = new HashMap();

  public Map getJmsFactories() {
    return jmsFactories;
  }


  /**
   * Unlike the other transient fields, this set has no initializer and is not reset in readObject,
   * so it is null after construction and after deserialization until resetAcctiveConnections is
   * called.
   */
  private transient Set acctiveConnections;

  public Set getAcctiveConnections() {
    return acctiveConnections;
  }

  /**
   * Discards any earlier set and its entries; call this before getAcctiveConnections is used.
   */
  public void resetAcctiveConnections() {
    this.acctiveConnections = new HashSet();
  }

  private transient boolean isStoped = false;

  public boolean isStoped() {
    return isStoped;
  }

  public void setStoped(boolean stoped) {
    isStoped = stoped;
  }

  /**
   * Field initializers of this class do not run during deserialization, so without these
   * assignments the transient collections would come back null. acctiveConnections is left out and
   * stays null.
   */
  private void readObject(java.io.ObjectInputStream s)
    throws java.io.IOException, ClassNotFoundException
  {
    // Reads the non-transient fields first, consuming them from the stream before the transient
    // defaults are rebuilt.
    s.defaultReadObject();
    registeredAliases = new ArrayList<String>();
    bindNames = new ArrayList<String>();
    addedConnectionFactories = new ArrayList<String>();
    startedConnectionFactories = new ArrayList<String>();
    jmsFactories = new HashMap();
    isStoped = false;

  }

}
