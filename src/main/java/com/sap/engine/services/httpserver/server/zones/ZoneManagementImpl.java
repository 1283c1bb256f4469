/*
 * Keeps a cache of HTTP zones keyed by name, serves lookups from it, and writes zone creation and
 * deletion to the shared configuration through a ConfigurationWriter. The constructor first asks
 * the ConfigurationReader whether zones are stored in the database. Only if they are not does it
 * parse the logon-group files. It then reads all stored zones and registers a listener for the
 * "HttpZones" configuration. Register and unregister persist the change first, then notify the
 * HttpProviderImpl, then update the cache, all under this object's lock. The protected methods
 * give helpers that receive this instance access to the cache and to the provider's cluster data.
 */
package com.sap.engine.services.httpserver.server.zones;

import com.sap.engine.frame.cluster.ClusterElement;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.frame.core.configuration.InconsistentReadException;
import com.sap.engine.lib.util.ArrayInt;
import com.sap.engine.lib.util.ConcurrentHashMapObjectObject;
import com.sap.engine.services.httpserver.Zone;
import com.sap.engine.services.httpserver.ZoneManagementInterface;
import com.sap.engine.services.httpserver.exceptions.HttpIllegalArgumentException;
import com.sap.engine.services.httpserver.server.HttpProviderImpl;
import com.sap.engine.services.httpserver.server.Log;

import java.rmi.RemoteException;

import javax.rmi.PortableRemoteObject;

/**
 * This class represents Zone Management interface. By the help of this interface
 * user can register and delete HTTP Zones. For all Zones first instance of this
 * interface should be create and then operations upon the Zones should be
 * invoke.
 */
public class ZoneManagementImpl extends PortableRemoteObject implements ZoneManagementInterface {
    public static final String VERSION_LINE = "version 1.0";
    /**
     * Maps zone name to zone object; getZoneName and isExactAlias cast every value to ZoneImpl,
     * and in this class only newZoneRegistered adds entries.
     */
    private ConcurrentHashMapObjectObject zones = new ConcurrentHashMapObjectObject();
    private ConfigurationReader configurationReader = null;
    private ConfigurationWriter configurationWriter = null;
    private Log log = null;
    private HttpProviderImpl httpProvider = null;

    /**
     * This is a constructor with three parameters as follows: the
     * <code>factory</code> should be valid instance of
     * ConfigurationHandlerFactory class. The configuration info are obtained by
     * this handler. Write access to HTTP Zone configuration are dispatched by a
     * ConfigurationWriter initialized with this factory.
     */
    public ZoneManagementImpl(ConfigurationHandlerFactory factory, Log log, HttpProviderImpl httpProvider) throws RemoteException {
        this.log = log;
        this.httpProvider = httpProvider;
        // The reader is given this instance, not just the factory, unlike the writer.
        configurationReader = new ConfigurationReader(this, factory, log);
        configurationWriter = new ConfigurationWriter(factory, log);

        // Stays false if all 100 attempts below fail, so a configuration that cannot be read is
        // treated like no stored configuration and the logon-group files are parsed instead.
        boolean isDBConfigurationExist = false;
        // Up to 100 attempts, 100 ms apart, so about 10 seconds in the worst case; the break
        // leaves the loop on the first consistent read.
        for (int i = 0; i < 100; i++) {
            try {
                isDBConfigurationExist = configurationReader.isDBConfigurationExist();
                break;
            } catch (InconsistentReadException icre) {
                try {
                    // An interrupt only shortens this pause; it is logged and the loop keeps
                    // retrying.
                    Thread.currentThread().sleep(100L);
                } catch (InterruptedException ie) {
                    log.logError("A thread interrupted while waiting for cluster lock for HTTP Provider service for configuration access.", ie, null);
                }
                // Only the final failed attempt is logged as an error; construction continues
                // either way.
                if (i == 99) {
                    log.logError("Cannot read and initialize HTTP zones. Any HTTP zones configurations will be ignored. Possible reason: cannot obtain cluster lock for HTTP Provider service.", icre, null);
                }
            }
        }

        // Errors while parsing the files are logged and swallowed, so construction still goes on
        // to read the stored zones.
        if (!isDBConfigurationExist) {
            try {
                LogonGroupFileReader logonGroupsReader = new LogonGroupFileReader(this);
                logonGroupsReader.parse(httpProvider.getHttpProperties().getGroupInfoLocation(), httpProvider.getHttpProperties().getUrlMapLocation(), httpProvider.getHttpProperties().getZoneSeparator());
            } catch (Exception e) {
                log.logError("Errors during reading logon groups from configuration files", e, null);
            }
        } else {
            Log.logWarning("Configuration of the logon groups specified by 'GroupInfoLocation' and 'UrlMapLocation' service properties will be ignored! Logon Groups were changed via UI and this configuration would be taken into account.", null);
        }

        // Same retry scheme as above; if every attempt fails the stored zones are not loaded and
        // the constructor still completes.
        for (int i = 0; i < 100; i++) {
            try {
                configurationReader.readAll();
                break;
            } catch (InconsistentReadException icre) {
                try {
                    Thread.currentThread().sleep(100L);
                } catch (InterruptedException ie) {
                    log.logError("A thread interrupted while waiting for cluster lock for HTTP Provider service for configuration access.", ie, null);
                }
                if (i == 99) {
                    log.logError("Cannot read and initialize HTTP zones. Any HTTP zones configurations will be ignored. Possible reason: cannot obtain cluster lock for HTTP Provider service.", icre, null);
                }
            }
        }

        ConfigurationHandler handler = null;
        try {
            handler = factory.getConfigurationHandler();
            // The listener gets both this instance and the reader, so later configuration changes
            // can refresh the cache; the commit makes the registration take effect.
            handler.addConfigurationChangedListener(new ConfigurationListener(this, configurationReader), "HttpZones", 1);
            handler.commit();
        } catch (Exception e) {
            log.logError("Cannot register a configuration listener for configuration [HttpZones].", e, null);
        } finally {
            if (handler != null) {
                try {
                    // Runs whether or not registration succeeded, so a handler obtained from the
                    // factory is always closed.
                    handler.closeAllConfigurations();
                } catch (ConfigurationException e) {
                    log.logError("Cannot close all configuration handlers after registering a configuration listener for configuration [HttpZones].", e, null);
                }
            }
        }
    }

    /**
     * This operation returns array of all HTTP zones known to server.
     */
    public synchronized Zone[] getAllZones() {
        // Works on a snapshot, so later changes to the map do not affect the returned array.
        Object[] zonesObj = zones.toArray();
        if (zonesObj == null) {
            return null;
        }
        Zone[] res = new Zone[zonesObj.length];
        // Copies the Object[] into a Zone[]; this relies on every cached value being a Zone.
        System.arraycopy(zonesObj, 0, res, 0, res.length);
        return res;
    }

    /**
     * This operation returns the HTTP zone with name <code>zoneName</code>.
     * If there is not such HTTP zone known to the server, <code>null</code>
     * is returned.
     */
    public synchronized Zone getZone(String zoneName) {
        return (Zone) zones.get(zoneName);
    }

    /**
     * Returns zone name including the alias specified by <code>alias</code>
     * parameter or <code>null</code> if there isn't such zone.
     */
    public String getZoneName(String alias) {
        if (alias == null) {
            return null;
        }
        // Not synchronized; it scans a snapshot. Within each zone, plain aliases are checked
        // before exact aliases, and the first zone in snapshot order that matches wins.
        Object[] zonesObj = zones.toArray();
        for (int i = 0; zonesObj != null && i < zonesObj.length; i++) {
            String[] aliasesOfZone = ((ZoneImpl) zonesObj[i]).getAliases();
            for (int j = 0; aliasesOfZone != null && j < aliasesOfZone.length; j++) {
                if (alias.equals(aliasesOfZone[j])) {
                    return ((ZoneImpl) zonesObj[i]).getZoneName();
                }
            }
            aliasesOfZone = ((ZoneImpl) zonesObj[i]).getExactAliases();
            for (int j = 0; aliasesOfZone != null && j < aliasesOfZone.length; j++) {
                if (alias.equals(aliasesOfZone[j])) {
                    return ((ZoneImpl) zonesObj[i]).getZoneName();
                }
            }
        }
        return null;
    }

    /**
     * This operations register a new HTTP zone known to the server with name
     * <code>zoneName</code>. If a zone with such name exists throws
     * <code>IllegalArgumentException</code>. If registrations is rejected throws
     * <code>ConfigurationException</code>.
     */
    public synchronized void registerZone(String zoneName) throws IllegalArgumentException, ConfigurationException {
        // Refreshes the cache before the duplicate check; if the read is inconsistent, only a
        // warning is logged and the possibly stale cache decides.
        try {
            configurationReader.readAll();
        } catch (InconsistentReadException e) {
            Log.logWarning("The cached zones were not updated.", e, null);
        }
        //if the configuration is not consistent the assumption is that not contains the zone

        if (zones.containsKey(zoneName)) {
            throw new HttpIllegalArgumentException("http_0069", new Object[]{zoneName});
        } else {
            try {
                // Same 100-attempt, 100 ms retry as the constructor, but the last
                // InconsistentReadException is rethrown, so neither the provider nor the cache is
                // touched on failure.
                for (int i = 0; i < 100; i++) {
                    try {
                        configurationWriter.createZone(zoneName);
                        break;
                    } catch (InconsistentReadException icre) {
                        try {
                            Thread.currentThread().sleep(100L);
                        } catch (InterruptedException ie) {
                            log.logError("A thread interrupted while waiting for cluster lock for HTTP Provider service for configuration access.", ie, null);
                        }
                        if (i == 99) {
                            throw icre;
                        }
                    }
                }
            } catch (ConfigurationException ce) {
                // Logs and rethrows, so the caller still sees the failure.
                log.logError("Cannot create zone [" + zoneName + "]. Probably a configuration access problem has occurred.", ce, null);
                throw ce;
            }
            // The provider is notified before the new zone is in the cache. If ZoneImpl creation
            // fails, the zone stays in the configuration but newZoneRegistered leaves the cache
            // unchanged.
            notifyZoneChanged();
            newZoneRegistered(zoneName);
        }
    }

    /**
     * This operation deletes the HTTP zone with name <code>zoneName</code>.
     * If zone deletion is not accepted throws <code>ConfigurationException</code>.
     */
    public synchronized void unregisterZone(String zoneName) throws ConfigurationException {
        // No existence check or cache refresh here; what happens with an unknown name is left to
        // the writer.
        try {
            for (int i = 0; i < 100; i++) {
                try {
                    configurationWriter.deleteZone(zoneName);
                    break;
                } catch (InconsistentReadException icre) {
                    try {
                        Thread.currentThread().sleep(100L);
                    } catch (InterruptedException ie) {
                        log.logError("A thread interrupted while waiting for cluster lock for HTTP Provider service for configuration access.", ie, null);
                    }
                    if (i == 99) {
                        throw icre;
                    }
                }
            }
        } catch (ConfigurationException ce) {
            log.logError("Cannot delete HTTP zone [" + zoneName + "].  Probably a configuration access problem has occurred.", ce, null);
            throw ce;
        }
        notifyZoneChanged();
        zoneUnregistered(zoneName);
    }

    /**
     * Checks whether the <code>alias</code> parameter specifies the
     * exactAlias of the zone or not.
     */
    public boolean isExactAlias(String alias) {
        if (alias == null) {
            return false;
        }
        // Unlike getZoneName, only exact aliases count here; a name that is a plain alias of some
        // zone returns false.
        Object[] zonesObj = zones.toArray();
        if (zonesObj == null) {
            return false;
        }
        for (int i = 0; zonesObj != null && i < zonesObj.length; i++) {
            String[] exactAliasesOfZone = ((ZoneImpl) zonesObj[i]).getExactAliases();
            for (int j = 0; exactAliasesOfZone != null && j < exactAliasesOfZone.length; j++) {
                if (alias.equals(exactAliasesOfZone[j])) {
                    return true;
                }
            }
        }
        return false;
    }

    protected synchronized ZoneImpl newZoneRegistered(String zoneName) {
        ZoneImpl newZone = null;
        try {
            // Each zone object gets the shared writer and this manager, so its own changes go
            // through the same configuration path.
            newZone = new ZoneImpl(zoneName, configurationWriter, log, this);
        } catch (RemoteException re) {
            log.logError("Cannot create HTTP zone [" + zoneName + "]. Probably a configuration access problem has occurred.", re, null);
            return null;
        }

        // Replaces any cached zone with the same name.
        zones.put(zoneName, newZone);

        return newZone;
    }

    /**
     * Called after a successful delete in unregisterZone; only the cache entry is removed here.
     */
    protected synchronized void zoneUnregistered(String zoneName) {
        zones.remove(zoneName);
    }

    protected synchronized void allZonesUnregistered() {
        zones.clear();
    }

    protected void notifyZoneChanged() {
        httpProvider.zonesChanged();
    }

    /**
     * Collects, group by group, the server ids the provider reports for each group id. A null
     * array throws NullPointerException on its length.
     */
    protected int[] getAllServersForGroups(int[] groups) {
        ArrayInt servers = new ArrayInt();
        for (int i = 0; i < groups.length; i++) {
            servers.addAll(httpProvider.getServers(groups[i]));
        }

        return servers.toArray();
    }

    /**
     * Delegates the server-to-group lookup to the provider.
     */
    protected int getGroupId(int serverId) {
        return httpProvider.getGroup(serverId);
    }

    /**
     * Delegates to the provider for the cluster nodes.
     */
    protected ClusterElement[] getClusterNodes() {
        return httpProvider.getAllNodes();
    }
}
