package com.sap.engine.core.configuration.impl;

import com.sap.engine.core.configuration.impl.persistence.rdbms.PersistenceHandler;
import com.sap.engine.core.configuration.impl.utilities.ConfigurationPath;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

/**
 * Contains the Cache information for particular Configuration, which will be stored
 * in Cache and other additional structures. It contains the most simple Cache Strategy
 * "Load Everything at once and keep it in memory".
 *
 *
 */
public class ConfigurationDataCacheAllImpl extends ConfigurationData {

    /**
     * Constructor.
     * @param configData Configuration INITIAL data.
     * @param valueEntries Values.
     * @param fileEntries FileEntries.
     * @param subConfigs SubConfigurations.
     * @param persist Persistence handler.
     */
    public ConfigurationDataCacheAllImpl(ConfigMetaDataImpl configData, HashMap valueEntries, HashMap fileEntries, HashMap subConfigs, PersistenceHandler persist) throws ConfigurationException {
        super(configData, valueEntries, fileEntries, subConfigs, persist);
    }

    /**
     * Constructor. This should construct Empty Cache Object, only with its KEY(CID) and Path.
     *
     * @param CID
     * @param path Path of the current Configuration.
     * @param persist Persistence handler.
     */
    public ConfigurationDataCacheAllImpl(long CID, ConfigurationPath path, PersistenceHandler persist) throws ConfigurationException {
        // A new, unpersisted configuration: the created state plus its own delta maps, so
        // prepareForModify leaves them alone. The parent stays ROOT_ID unless the other
        // constructor sets it.
        m_CID = CID;
        m_path = path;
        m_valueEntries = new HashMap();
        m_fileEntries = new HashMap();
        m_subConfigs = new HashMap();
        m_created = true;
        initializeDeltaObjects();
        m_cacheMode = 10;
        m_persist = persist;
    }

    /**
     * Constructor. This should construct Empty Cache Object, only with its KEY(CID) and Path.
     *
     * @param CID
     * @param parentCID Parent Configuration ID.
     * @param path Path of the current Configuration.
     * @param type Configuration type.
     * @param persist Persistence handler.
     */
    public ConfigurationDataCacheAllImpl(long CID, long parentCID, ConfigurationPath path, int type, PersistenceHandler persist) throws ConfigurationException {
        // The parent and type are assigned after the delegated constructor has set the created
        // state.
        this(CID, path, persist);
        m_type = type;
        m_parentCID = parentCID;
    }

    /**
     * Copy Constructor.
     * @param cd ConfigurationData instance.
     */
    protected ConfigurationDataCacheAllImpl(ConfigurationData cd) {
        super(cd);
    }

    public String[] getAllValueNames() throws ConfigurationException {
        return (String[]) m_valueEntries.keySet().toArray(new String[m_valueEntries.size()]);
    }

    public String[] getAllSubConfigurationNames() throws ConfigurationException {
        return (String[]) m_subConfigs.keySet().toArray(new String[m_subConfigs.size()]);
    }

    /**
     * This is a live view. deleteAllSubConfigurations copies it before it removes entries.
     */
    public Collection getAllSubConfigurations() throws ConfigurationException {
        return m_subConfigs.values();
    }

    /**
     * This returns a fresh map of name to raw value, so changes to it do not reach the cache.
     */
    public Map getAllValues() throws ConfigurationException {
        HashMap entries = new HashMap();
        ValueEntry v = null;

        for (Iterator iter = m_valueEntries.values().iterator(); iter.hasNext();) {
            v = (ValueEntry) iter.next();
            entries.put(v.getName(), v.getValue());
        }
        return entries;
    }

    public Object getValue(String name) throws ConfigurationException {
        ValueEntry entry = null;

        if ((entry = (ValueEntry) m_valueEntries.get(name)) != null) {
            return entry.getValue();
        }

        throw new NameNotFoundException("kernel_1601", new Object[]{name, m_path.getPathString()});
    }

    public ConfigMetaDataImpl getSubConfiguration(String name) throws ConfigurationException {
        ConfigMetaDataImpl subConfig = null;

        if ((subConfig = (ConfigMetaDataImpl) m_subConfigs.get(name)) != null) {
            return subConfig;
        }

        throw new NameNotFoundException("kernel_1600", new Object[]{m_path + "/" + name});
    }

    public Map getValues(String[] names) throws ConfigurationException {
        HashMap entries = new HashMap();
        ValueEntry entry = null;

        for (int i = 0; i < names.length; i++) {
            entry = null;
            if ((entry = (ValueEntry) m_valueEntries.get(names[i])) == null) {
                throw new NameNotFoundException("kernel_1601", new Object[]{names[i], m_path.getPathString()});
            }

            entries.put(names[i], entry.getValue());
        }

        return entries;
    }

    public Collection getSubConfigurations(String[] names) throws ConfigurationException {
        Vector entries = new Vector();
        ConfigMetaDataImpl subConfig = null;

        for (int i = 0; i < names.length; i++) {
            subConfig = null;
            if ((subConfig = (ConfigMetaDataImpl) m_subConfigs.get(names[i])) == null) {
                throw new NameNotFoundException("kernel_1600", new Object[]{m_path + "/" + names[i]});
            }
            entries.add(subConfig);
        }

        return entries;
    }

    public boolean existsValue(String name) throws ConfigurationException {
        return m_valueEntries.containsKey(name);
    }

    public boolean existsSubConfiguration(String name) throws ConfigurationException {
        return m_subConfigs.containsKey(name);
    }

    /**
     * Returns null for an unknown name instead of throwing, unlike getValue.
     */
    public ValueEntry getValueEntry(String name) throws ConfigurationException {
        return (ValueEntry) m_valueEntries.get(name);
    }

    public Object clone() {
        return new ConfigurationDataCacheAllImpl(this);
    }

    /**
     * This returns the internal map itself. Changes made through it skip delta tracking.
     */
    public Map getAllValueEntries() throws ConfigurationException {
        return m_valueEntries;
    }
}
