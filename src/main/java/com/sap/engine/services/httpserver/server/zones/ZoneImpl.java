/*
 * Keeps one HTTP zone's membership in memory: a set of instance (group) ids, a list of aliases and
 * a separate list of exact aliases, all guarded by this object's lock. Public add, remove and
 * clear methods change the in-memory collection, then write that whole collection for the zone
 * through ConfigurationWriter, and on success call ZoneManagementImpl.notifyZoneChanged. Instance
 * writes are retried while the configuration read is inconsistent. Methods named with Added,
 * Removed or Cleared only change memory, with no write and no notification. Server ids are turned
 * into group ids by ZoneManagementImpl before they are stored.
 */
package com.sap.engine.services.httpserver.server.zones;

import com.sap.engine.frame.cluster.ClusterElement;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.InconsistentReadException;
import com.sap.engine.lib.util.ArrayInt;
import com.sap.engine.lib.util.ArrayObject;
import com.sap.engine.services.httpserver.Zone;
import com.sap.engine.services.httpserver.server.Log;
import com.sap.tc.logging.LogController;

import java.rmi.RemoteException;

import javax.rmi.PortableRemoteObject;

/**
 * Represents an HTTP zone.
 * @see com.sap.engine.services.httpserver.server.zones.ZoneManagementImpl
 */

public class ZoneImpl extends PortableRemoteObject implements Zone {

  /**
   * Supplies group lookups, the cluster node list and the change notification that follows every
   * successful persisted update.
   */
  private ZoneManagementImpl zoneManagement = null;
  private ConfigurationWriter configurationWriter = null;
  private Log log = null;
  private String zoneName = null;
  /**
   * Holds group ids rather than raw server ids, since addServer and removeServer map through
   * getGroupId first.
   */
  private ArrayInt instances = new ArrayInt();
  private ArrayObject aliases = new ArrayObject();
  /**
   * Kept apart from aliases and persisted by its own writer call, so the two lists can change
   * independently.
   */
  private ArrayObject exactAliases = new ArrayObject();

  /**
   * Only stores collaborators; the three collections start empty and nothing is read from
   * configuration here.
   */
  public ZoneImpl(String _zoneName, ConfigurationWriter _configurationWriter,
                  Log _log, ZoneManagementImpl _zoneManagement) throws RemoteException {
    zoneName = _zoneName;
    configurationWriter = _configurationWriter;
    log = _log;
    zoneManagement = _zoneManagement;
  }

  public String getZoneName() {
    return zoneName;
  }

  public synchronized int [] getInstances() {
    return instances.toArray();
  }

  /**
   * Expands the stored group ids into server ids through the zone manager, so the result can be
   * longer than getInstances.
   */
  public synchronized int [] getServers() {
    return zoneManagement.getAllServersForGroups(instances.toArray());
  }

  public synchronized String [] getAliases() {
    Object objects [] = aliases.toArray();
    // ArrayObject.toArray may yield null, which is passed on unchanged; otherwise the Objects are
    // copied into a String array of the same length.
    if (objects == null) {
      return null;
    } else {
      String [] res = new String[objects.length];
      System.arraycopy(objects, 0, res, 0, res.length);
      return res;
    }
  }

  public synchronized String [] getExactAliases() {
    Object objects [] = exactAliases.toArray();
    if (objects == null) {
      return null;
    } else {
      String [] res = new String[objects.length];
      System.arraycopy(objects, 0, res, 0, res.length);
      return res;
    }
  }

  public synchronized void addServer(int serverId) throws ConfigurationException {
    // A server is stored as its group, so adding two servers of one group leaves a single entry.
    addInstance(zoneManagement.getGroupId(serverId));
  }

  public synchronized void addInstance(int instanceId) throws ConfigurationException {
    // map the id to the group of a dispatcher whose name (around the underscore) matches it
    ClusterElement[] nodes = zoneManagement.getClusterNodes();
    // Scans nodes whose type is 1; the first one that either already has this group id or whose
    // name matches decides the id, and later nodes are not checked.
    for (int i = 0; ((nodes != null) && (i < nodes.length)); i++) {
      if (nodes[i].getType() == 1) {
        // The given id is already a group id of such a node, so it is kept as is.
        if (nodes[i].getGroupId() == instanceId) {
          break;
        } else {
          String dispatcherName = nodes[i].getName();
          int index = dispatcherName.indexOf("_");
          // Names without an underscore cannot match and are skipped.
          if (index == -1) {
            continue;
          }
          StringBuffer buffer = new StringBuffer(dispatcherName);
          // Keeps the character just before the underscore plus everything after it, dropping the
          // underscore; for a name "d3_4" (index 2) this gives "3_4" and then "34".
          buffer.delete(0,index-1).delete(1,2);
          // Compares the decimal text of instanceId, so with the name above an id of 34 is
          // replaced by that node's group id.
          if ( (new StringBuffer().append(instanceId).append("")).toString().equals(buffer.toString()) ) {
            instanceId = nodes[i].getGroupId();
            break;
          }
        }
      }
    }
    // A duplicate id changes nothing: no write, no notification and no log entry.
    if (!instances.contains(instanceId)) {
      instances.add(instanceId);
      int attempt = 0;
      try {
        // retry while the configuration cannot be read consistently
        while (attempt < 100) {
          try {
            // Writes the complete current id list, not just the added id; the call re-enters this
            // object's lock, which the thread already holds.
            configurationWriter.updateInstances(getZoneName(), getInstances());
            break;
          } catch (InconsistentReadException ire) {
            try {
              // An interrupt during the pause is only logged and the loop goes on with the next
              // attempt.
              Thread.currentThread().sleep(100L);
            } catch (InterruptedException e) {
              log.logError("A thread interrupted while waiting for cluster lock for HTTP Provider" +
              " service for configuration access.", e, null);
            }
            // Only the exception from the last attempt is rethrown; earlier ones fall through to
            // the next iteration.
            if (attempt == 100 - 1) {
              throw ire;
            }
          }
          attempt++;
        }
      } catch (ConfigurationException e) {
        // Takes the id back out so memory does not list an instance the configuration failed to
        // store.
        instances.removeElement(instanceId);
        log.logError("Cannot add an instance [" + instanceId + "] to http zone [" + getZoneName() + "]." +
            " Probably a configuration access problem has occurred.", e, null);
        throw e;
      }
      // Reached only after a successful write, because every failure path above rethrows.
      zoneManagement.notifyZoneChanged();
      log.logInfo("Instance [" + instanceId + "] added successfully to zone " + zoneName);
    }
  }

  /**
   * Adds to memory only, skipping duplicates, without touching configuration or notifying the zone
   * manager.
   */
  protected synchronized void instanceAdded(int instanceId) {
    if (!instances.contains(instanceId)) {
      instances.add(instanceId);
    }
  }

  public synchronized void removeServer(int serverId) throws ConfigurationException {
    removeInstance(zoneManagement.getGroupId(serverId));
  }

  public synchronized void removeInstance(int instanceId) throws ConfigurationException {
    // Recorded before removal so the failure handler below restores the id only when it really was
    // there.
    boolean wasPresent = instances.contains(instanceId);
    instances.remove(instanceId);
    int attempt = 0;
    try {
      while (attempt < 100) {
        try {
          configurationWriter.updateInstances(getZoneName(), getInstances());
          break;
        } catch (InconsistentReadException ire) {
          try {
            Thread.currentThread().sleep(100L);
          } catch (InterruptedException e) {
            log.logError("A thread interrupted while waiting for cluster lock for HTTP Provider" +
            " service for configuration access.", e, null);
          }
          if (attempt == 100 - 1) {
            throw ire;
          }
        }
        attempt++;
      }
    } catch (ConfigurationException e) {
      // On failure the id is restored if it was present, so memory matches the persisted set.
      if (wasPresent) {
        instances.add(instanceId);
      }
      log.logError("Cannot remove an instance [" + instanceId + "] from http zone [" + getZoneName() + "]." +
          " Probably a configuration access problem has occurred.", e, null);
      throw e;
    }
    // Called even when the id was not present, since the write and notification run regardless.
    zoneManagement.notifyZoneChanged();
  }

  /**
   * Memory-only counterpart of removeInstance.
   */
  public synchronized void instanceRemoved(int instanceId) {
    instances.remove(instanceId);
  }

  /**
   * Stops at the first failing server; servers added before it stay added and persisted.
   */
  public synchronized void addServers(int [] serverIds) throws ConfigurationException {
    for (int i = 0; ((serverIds != null) && (i < serverIds.length)); i++) {
      addServer(serverIds[i]);
    }
  }

  public synchronized void addInstances(int [] instanceIds) throws ConfigurationException {
    for (int i = 0; ((instanceIds != null) && (i < instanceIds.length)); i++) {
      addInstance(instanceIds[i]);
    }
  }

  /**
   * Applies ids to memory only, one by one, via instanceAdded.
   */
  public synchronized void instancesAdded(int [] instanceIds) throws ConfigurationException {
    for (int i = 0; ((instanceIds != null) && (i < instanceIds.length)); i++) {
      instanceAdded(instanceIds[i]);
    }
  }

  public synchronized void clearAllServers() throws ConfigurationException {
    clearAllInstances();
  }

  /**
   * Clears memory before writing an empty list; on failure the in-memory set is not restored,
   * unlike removeInstance, so it stays empty.
   */
  public synchronized void clearAllInstances() throws ConfigurationException {
    instances.clear();
    int attempt = 0;
    try {
      while (attempt < 100) {
        try {
          configurationWriter.updateInstances(getZoneName(), getInstances());
          break;
        } catch (InconsistentReadException ire) {
          try {
            Thread.currentThread().sleep(100L);
          } catch (InterruptedException e) {
            log.logError("A thread interrupted while waiting for cluster lock for HTTP Provider" +
            " service for configuration access.", e, null);
          }
          if (attempt == 100 - 1) {
            throw ire;
          }
        }
        attempt++;
      }
    } catch (ConfigurationException e) {
      log.logError("Cannot remove all instances from http zone [" + getZoneName() + "]." +
          " Probably a configuration access problem has occurred.", e, null);
      throw e;
    }
    zoneManagement.notifyZoneChanged();
  }

  public synchronized void instancesCleared() throws ConfigurationException {
    instances.clear();
  }

  /**
   * A duplicate alias leads to no write and no notification.
   */
  public synchronized void addAlias(String alias) throws ConfigurationException {
    if ( !aliases.contains(alias) ) {
      aliases.add(alias);
      try {
        // Persists the whole alias list; if this fails the exception is logged and rethrown, and
        // notifyZoneChanged is not called.
        configurationWriter.updateAliases(getZoneName(), getAliases());
      } catch (ConfigurationException e) {
        log.logError("Cannot add HTTP alias [" + alias + "] to HTTP zone [" + getZoneName() + "]." +
            " Probably a configuration access problem has occurred.", e, null);
        throw e;
      }
      zoneManagement.notifyZoneChanged();
      log.logInfo("Alias [" + alias + "] added successfully to zone " + zoneName);
    }
  }

  public synchronized void addExactAlias(String exactAlias) throws ConfigurationException {
    if ( !exactAliases.contains(exactAlias) ) {
      exactAliases.add(exactAlias);
      try {
        configurationWriter.updateExactAliases(getZoneName(), getExactAliases());
      } catch (ConfigurationException e) {
        log.logError("Cannot add HTTP alias [" + exactAlias + "] to HTTP zone [" + getZoneName() + "]." +
            " Probably a configuration access problem has occurred.", e, null);
        throw e;
      }
      zoneManagement.notifyZoneChanged();
      log.logInfo("Exact alias [" + exactAlias + "] added successfully " + zoneName);
    }
  }

  /**
   * Memory-only counterpart of addAlias; used by aliasesAdded.
   */
  protected synchronized void aliasAdded(String alias) {
    if ( !aliases.contains(alias) ) {
      aliases.add(alias);
    }
  }

  protected synchronized void exactAliasAdded(String exactAlias) {
    if ( !exactAliases.contains(exactAlias) ) {
      exactAliases.add(exactAlias);
    }
  }

  /**
   * Memory changes first, then the full list is written; a failed write is logged and rethrown
   * without notifying.
   */
  public synchronized void removeAlias(String alias) throws ConfigurationException {
    aliases.remove(alias);
    try {
      configurationWriter.updateAliases(getZoneName(), getAliases());
    } catch (ConfigurationException e) {
      log.logError("Cannot remove HTTP alias [" + alias + "] from HTTP zone [" + getZoneName() + "]" +
          " Probably a configuration access problem has occurred.", e, null);
      throw e;
    }
    zoneManagement.notifyZoneChanged();
  }

  /**
   * Same flow as removeAlias but for the exact-alias list and its own writer call.
   */
  public synchronized void removeExactAlias(String exactAlias) throws ConfigurationException {
    exactAliases.remove(exactAlias);
    try {
      configurationWriter.updateExactAliases(getZoneName(), getExactAliases());
    } catch (ConfigurationException e) {
      log.logError("Cannot remove HTTP alias [" + exactAlias + "] from HTTP zone [" + getZoneName() + "]" +
          " Probably a configuration access problem has occurred.", e, null);
      throw e;
    }
    zoneManagement.notifyZoneChanged();
  }

  /**
   * Memory-only removal with no persistence or notification.
   */
  protected synchronized void aliasRemoved(String alias) {
    aliases.remove(alias);
  }

  /**
   * Duplicates, both against existing entries and within the array itself, are added only once.
   */
  public synchronized void addAliases(String[] new_aliases) throws ConfigurationException {
    for (int i = 0; ((new_aliases != null) && (i < new_aliases.length)); i++) {
      if ( !aliases.contains(new_aliases[i]) ) {
        aliases.add(new_aliases[i]);
      }
    }

    // Runs even when no new alias was added, or the array was null, so the unchanged list is
    // written again.
    try {
      configurationWriter.updateAliases(getZoneName(), getAliases());
    } catch (ConfigurationException e) {
      log.logError("Cannot add HTTP alias [" + aliases2String(new_aliases) + "] to HTTP zone [" +
          getZoneName() + "]. Probably a configuration access problem has occurred.", e, null);
      throw e;
    }

    zoneManagement.notifyZoneChanged();
    // The debug message, with its joined alias text, is built only when debug output is enabled
    // for the HTTP log location.
    if ( ((LogController) log.getHttpLogLocation()).beDebug() ) {
      log.logDebug("New aliases  [" + aliases2String(new_aliases) + "] added successfully to zone "
          + zoneName);
    }
  }

  /**
   * Exact-alias version of addAliases with the same duplicate handling and one write for the whole
   * batch.
   */
  public synchronized void addExactAliases(String[] new_exactAliases) throws ConfigurationException {
    for (int i = 0; ((new_exactAliases != null) && (i < new_exactAliases.length)); i++) {
      if ( !exactAliases.contains(new_exactAliases[i]) ) {
        exactAliases.add(new_exactAliases[i]);
      }
    }

    try {
      configurationWriter.updateExactAliases(getZoneName(), getExactAliases());
    } catch (ConfigurationException e) {
      log.logError("Cannot add HTTP alias [" + aliases2String(new_exactAliases) + "] to HTTP zone [" +
          getZoneName() + "]. Probably a configuration access problem has occurred.", e, null);
      throw e;
    }

    zoneManagement.notifyZoneChanged();
    if ( ((LogController) log.getHttpLogLocation()).beDebug() ) {
      log.logDebug("New exact aliases  [" + aliases2String(new_exactAliases) + "] added successfully" +
          "y to zone " + zoneName);
    }
  }

  /**
   * Joins entries with a trailing separator, e.g. {"a","b"} gives "a, b, "; null or empty input
   * gives "".
   */
  private String aliases2String(String[] aliasesStr) {
    StringBuffer buff = new StringBuffer();
    for (int i = 0; ((aliasesStr != null) && (i < aliasesStr.length)); i++) {
      buff.append(aliasesStr[i] + ", ");
    }
    return buff.toString();
  }

  /**
   * Applies each alias to memory only through aliasAdded, skipping duplicates.
   */
  public synchronized void aliasesAdded(String[] aliases) throws ConfigurationException {
    for (int i = 0; ((aliases != null) && (i < aliases.length)); i++) {
      aliasAdded(aliases[i]);
    }
  }

  public synchronized void exactAliasesAdded(String[] exactAliases) throws ConfigurationException {
    for (int i = 0; ((exactAliases != null) && (i < exactAliases.length)); i++) {
      exactAliasAdded(exactAliases[i]);
    }
  }

  /**
   * Both lists are emptied before either write, so they are both empty in memory whatever the
   * writes do.
   */
  public synchronized void clearAllAliases() throws ConfigurationException {
    aliases.clear();
    exactAliases.clear();

    // If this write fails, the exact-alias write below is not attempted and no notification is
    // sent.
    try {
      configurationWriter.updateAliases(getZoneName(), getAliases());
    } catch (ConfigurationException e) {
      log.logError("Cannot remove all HTTP aliases from HTTP zone [" + getZoneName() + "]." +
          " Probably a configuration access problem has occurred.", e, null);
      throw e;
    }

    try {
      configurationWriter.updateExactAliases(getZoneName(), getExactAliases());
    } catch (ConfigurationException e) {
      log.logError("Cannot remove all HTTP aliases from HTTP zone [" + getZoneName() + "]." +
          " Probably a configuration access problem has occurred.", e, null);
      throw e;
    }

    zoneManagement.notifyZoneChanged();
  }

  /**
   * Clears only the plain aliases in memory; exact aliases have their own method.
   */
  public synchronized void aliasesCleared() throws ConfigurationException {
    aliases.clear();
  }

  public synchronized void exactAliasesCleared() throws ConfigurationException {
    exactAliases.clear();
  }

}
