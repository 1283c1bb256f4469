package com.sap.engine.core.configuration.impl;

import com.sap.engine.core.configuration.impl.persistence.rdbms.PersistenceHandler;
import com.sap.engine.core.configuration.impl.utilities.ConfigurationPath;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.NameAlreadyExistsException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

/**
 * Represents the information that loads in Cache. This class does not contain any cache logic.
 * All its subclasses are responsible for cache loading strategy and its implementation.
 *
 */
public abstract class ConfigurationData {

    /**
     * Operation codes are compared by reference in addOperation. Only these shared instances may
     * be stored as delta values.
     */
    public final static Integer ADD = new Integer(10);
    public final static Integer MODIFY = new Integer(20);
    public final static Integer DELETE = new Integer(30);
    public final static Integer DELETE_ALL = new Integer(40);

    public final static int VALUE = 50;
    public final static int FILE = 60;
    public final static int SUBCONFIG = 70;

    /**
     * This is the parent ID used when none is given. It is public and not final, so it can be
     * reassigned.
     */
    public static long ROOT_ID = Long.MIN_VALUE;

    // Fields which represent Initial data for each configuration
    protected ConfigurationPath m_path = null;
    protected long m_CID;    // Configuration ID
    protected long m_parentCID = ConfigurationData.ROOT_ID; // Parent Configuration ID
    protected int m_cacheMode = 0;  // Cache Mode
    protected int m_type = 0;
    protected String m_name = null;
    protected PersistenceHandler m_persist;

    // Configurations content
    protected HashMap m_valueEntries;
    protected HashMap m_fileEntries;
    protected HashMap m_subConfigs;

    // status
    protected boolean m_deleted = false;
    protected boolean m_modified = false;
    protected boolean m_created = false;
    protected boolean m_deleteAllValues = false;
    protected boolean m_deleteAllFiles = false;
    protected boolean m_cacheModeChanged = false;

    // Delta Objects
    protected Vector m_deletedSubConfigs;
    protected HashMap m_deltaValue;
    protected HashMap m_deltaFile;
    protected HashMap m_deltaSubConfig;

    /**
     * Constructor. This constructor should be used has a default one.
     */
    public ConfigurationData() {
    }

    /**
     * Constructor.
     * @param configData Configuration INITIAL data.
     * @param valueEntries Values.
     * @param fileEntries FileEntries.
     * @param subConfigs SubConfigurations.
     * @param persist Persistence handler.
     */
    public ConfigurationData(ConfigMetaDataImpl configData, HashMap valueEntries, HashMap fileEntries, HashMap subConfigs, PersistenceHandler persist) throws ConfigurationException {
        m_CID = configData.getCID();
        m_path = configData.getPath();
        m_parentCID = configData.getParentCID();
        m_valueEntries = valueEntries;
        m_fileEntries = fileEntries;
        m_subConfigs = subConfigs;
        m_cacheMode = configData.getCacheMode();
        m_type = configData.getConfigurationType();
        m_persist = persist;
    }

    /**
     * Copy Constructor.
     * @param cd ConfigurationData instance.
     */
    protected ConfigurationData(ConfigurationData cd) {
        m_CID = cd.m_CID;
        m_parentCID = cd.m_parentCID;
        m_path = cd.m_path;
        m_cacheMode = cd.m_cacheMode;
        m_type = cd.m_type;
        m_persist = cd.m_persist;

        // The copy gets its own maps, so adding or removing entries on it does not affect the
        // source. The entry objects themselves stay shared, and the delta state and status flags
        // are not copied.
        m_valueEntries = new HashMap(cd.m_valueEntries);
        m_fileEntries = new HashMap(cd.m_fileEntries);
        m_subConfigs = new HashMap(cd.m_subConfigs);
    }

    /**
     * Overridden method for the subclass.
     */
    public abstract Object clone();

    /**
     * Gets the Configuration ID.
     * @return Configuration ID.
     */
    public long getCID() {
        return m_CID;
    }

    /**
     * Get actual Configs data.
     * @return ConfigsMetaData object.
     */
    public ConfigMetaDataImpl getConfigParams() throws ConfigurationException {
        return new ConfigMetaDataImpl(m_path, m_CID, m_parentCID, m_cacheMode, m_type);
    }

    /**
     * Gets the Configuration path.
     * @return Configuration path.
     */
    public ConfigurationPath getPath() {
        return m_path;
    }

    /**
     * Gets the Parent Configuration ID
     * @return Parent Configuration ID.
     */
    public long getParentCID() {
        return m_parentCID;
    }

    /**
     * Gets the Configuration name.
     * @return Configuration name.
     */
    public String getName() {
        // The name is derived lazily from the path and cached. It is never refreshed, because
        // m_path is not changed by the methods here.
        if (m_name == null) {
            m_name = m_path.getNameFromPath();
        }
        return m_name;
    }

    /**
     * Gets the ADD, MODIFY, DELETE operations, executed on particular Item.
     * Actual name of items can be determine by the iterator, and the corresponding
     * operation code by the HashMap entryset value. The returned HashMap contain the
     * value Items from the Current Configuration.
     *
     * @return HashMap with operations.
     */
    public HashMap getValueDeltas() {
        return m_deltaValue;
    }

    /**
     * Gets the ADD, MODIFY, DELETE operations, executed on particular Item.
     * Actual name of items can be determine by the iterator, and the corresponding
     * operation code by the HashMap entryset value. The returned HashMap contain the
     * file Items from the Current Configuration.
     *
     * @return HashMap with operations.
     */
    public HashMap getFileDeltas() {
        return m_deltaFile;
    }

    /**
     * Gets the ADD, MODIFY, DELETE operations, executed on particular Item.
     * Actual name of items can be determine by the iterator, and the corresponding
     * operation code by the HashMap entryset value. The returned HashMap contain the
     * SubConfiguration Items from the Current Configuration.
     *
     * @return HashMap with operations.
     */
    public HashMap getSubConfigDeltas() {
        return m_deltaSubConfig;
    }

    /**
     * Check if all the file entries in the configuration are deleted.
     * @return true or false
     */
    public boolean areAllFilesDeleted() {
        return m_deleteAllFiles;
    }

    /**
     * Check if all the value entries in the configuration are deleted.
     * @return true or false
     */
    public boolean areAllValuesDeleted() {
        return m_deleteAllValues;
    }

    /**
     * If Cache Mode was changed for the Configuration.
     * @return true if cache mode was changed, false otherwise.
     */
    public boolean isCacheModeChanged() {
        return m_cacheModeChanged;
    }

    /**
     * Gets the current Cache Mode of the Configuration.
     * @return Cache Mode.
     */
    public int getCacheMode() {
        return m_cacheMode;
    }

    /**
     * Gets the Configuration Type.
     * @return Configuration type.
     */
    public int getConfigurationType() {
        return m_type;
    }

    /**
     * If Configuration was deleted.
     * @return true if the Configuration was deleted, and false otherwise.
     */
    public boolean isDeleted() {
        return m_deleted;
    }

    /**
     * If Configuration was modified.
     * @return true if the Configuration was modified, false otherwise.
     */
    public boolean isModified() {
        return m_modified;
    }

    /**
     * If Configuration was created
     * @return true if Configuration was created and false otherwise
     */
    public boolean isCreated() {
        return m_created;
    }

    /**
     * Sets the Cache Mode of the Configuration.
     * @param cacheMode Cache Mode.
     * @throws ConfigurationException
     */
    public void setCacheMode(int cacheMode) throws ConfigurationException {
        m_cacheMode = cacheMode;
        // For a newly created configuration the cache mode is written with the rest of the new
        // data, so it is not flagged as a separate change.
        if (!m_created) {
            m_cacheModeChanged = true;
        }
    }

    /**
     * Gets All deleted sub Configurations.
     * @return Collection of ConfigsMetaData objects.
     * @throws ConfigurationException
     */
    public Collection getAllDeleted() throws ConfigurationException {
        // This returns a live Vector, and callers' changes affect pending deletes. The list is
        // created lazily for an unmodified configuration.
        if (m_deletedSubConfigs == null) {
            m_deletedSubConfigs = new Vector();
        }
        return m_deletedSubConfigs;
    }

    /**
     * Gets All the SubConfiguration names.
     * @return String[] with names.
     * @throws ConfigurationException
     */
    public abstract String[] getAllSubConfigurationNames() throws ConfigurationException;

    /**
     * Gets All the FileEntries names.
     * @return String[] with names.
     * @throws ConfigurationException
     */
    public String[] getAllFileNames() throws ConfigurationException {
        // A HashMap gives no ordering, so the order of the names is unspecified.
        return (String[]) m_fileEntries.keySet().toArray(new String[m_fileEntries.size()]);
    }

    /**
     * Gets All the Values names.
     * @return String[] with names.
     * @throws ConfigurationException
     */
    public abstract String[] getAllValueNames() throws ConfigurationException;

    /**
     * Marks the Configuration as deleted.
     */
    public void deleteAll() {
        // This marks the whole configuration deleted without clearing its content or deltas.
        // m_modified is reset so that a later reset does not treat it as an ordinary modification.
        m_modified = false;
        m_deleted = true;


    }

    /**
     * Deletes all the SubConfigurations of the current Configuration.
     * @throws ConfigurationException
     */
    public void deleteAllSubConfigurations() throws ConfigurationException {
        ConfigMetaDataImpl[] subs;

        // This must run before the loop, because m_deletedSubConfigs is null until the delta
        // objects exist.
        prepareForModify();
        // The entries are copied into an array first, so the loop can remove them from
        // m_subConfigs without invalidating an iterator over its values.
        subs = (ConfigMetaDataImpl[]) getAllSubConfigurations().toArray(new ConfigMetaDataImpl[0]);

        // Delete the objects.
        for (int i = 0; i < subs.length; i++) {
            m_deletedSubConfigs.add(subs[i]);
            m_subConfigs.remove(subs[i].getPath().getNameFromPath());
            addOperation(subs[i], DELETE, SUBCONFIG);
        }
    }

    /**
     * Deletes all the FileEntries of the current Configuration.
     * @throws ConfigurationException
     */
    public void deleteAllFileEntries() throws ConfigurationException {
        prepareForModify();
        m_fileEntries.clear();
        // Clearing the per-file deltas is enough, because the m_deleteAllFiles flag now stands for
        // removing every stored file. Pending ADDs made before this call are dropped too.
        m_deltaFile.clear();

        m_deleteAllFiles = true;
    }

    /**
     * Deletes all the ValueEntries of the current Configuration.
     * @throws ConfigurationException
     */
    public void deleteAllValueEntries() throws ConfigurationException {
        prepareForModify();
        m_valueEntries.clear();
        // As with files, the m_deleteAllValues flag replaces the individual value deltas.
        m_deltaValue.clear();

        m_deleteAllValues = true;
    }

    /**
     * Gets all the SubConfiguration Parameters for the current Configuration.
     * @return Collection of ConfigMetaData objects.
     * @throws ConfigurationException
     */
    public abstract Collection getAllSubConfigurations() throws ConfigurationException;

    /**
     * Gets all the FileEntries for the current Configuration.
     * @return Collection of FileEntries.
     * @throws ConfigurationException
     */
    public Collection getAllFileEntries() throws ConfigurationException {
        // This is a live view of the map. Removing through it bypasses delta tracking.
        return m_fileEntries.values();
    }

    /**
     * Gets all the ValueEntries for the current Configuration.
     * @return Map with values.
     * @throws ConfigurationException
     */
    public abstract Map getAllValues() throws ConfigurationException;

    /**
     * Gets the SubConfiguration parameters for particular sub configuration.
     * @param name Name of the SubConfiguration whose parameters will be received.
     * @return ConfigMetaData object.
     * @throws ConfigurationException if the SubConfiguration does not exist.
     */
    public abstract ConfigMetaDataImpl getSubConfiguration(String name) throws ConfigurationException;

    /**
     * Gets the FileEntry for particular file.
     * @param name Name of the file whose content will be received.
     * @return FileEntry.
     * @throws ConfigurationException if the FileEntry does not exist.
     */
    public FileEntry getFileEntry(String name) throws ConfigurationException {
        FileEntry file = null;

        if ((file = (FileEntry) m_fileEntries.get(name)) == null) {
            throw new NameNotFoundException("kernel_1602", new Object[]{name, m_path.getPathString()});
        }

        return file;
    }

    /**
     * Gets the Values for the current Configuration.
     * @param name Value name.
     * @return The value.
     * @throws ConfigurationException if the ValueEntry does not exist.
     */
    public abstract Object getValue(String name) throws ConfigurationException;

    /**
     * Gets the SubConfiguration parameters for particular sub configurations.
     * @param names Names of the SubConfiguration whose parameters will be received.
     * @return Collection of ConfigMetaData objects.
     * @throws ConfigurationException if the SubConfiguration does not exist.
     */
    public abstract Collection getSubConfigurations(String[] names) throws ConfigurationException;

    /**
     * Gets the FileEntry for particular files.
     * @param names Names of the files whose content will be received.
     * @return Collection of FileEntry objects.
     * @throws ConfigurationException if the FileEntry does not exist.
     */
    public Collection getFileEntries(String[] names) throws ConfigurationException {
        FileEntry file = null;
        Vector entries = new Vector();

        for (int i = 0; i < names.length; i++) {
            if ((file = (FileEntry) m_fileEntries.get(names[i])) == null) {
                throw new NameNotFoundException("kernel_1602", new Object[]{names[i], m_path.getPathString()});
            }

            entries.add(file);
        }

        return entries;
    }

    /**
     * Gets the Values for the current Configuration.
     * @param names Values names.
     * @return Map with values.
     * @throws ConfigurationException if the ValueEntry does not exist.
     */
    public abstract Map getValues(String[] names) throws ConfigurationException;

    /**
     * Modify one operation for particular FileEntry.
     * @param f
     * @throws ConfigurationException if the specified FileEntry does not exist.
     */
    public void modifyFileEntry(FileEntry f) throws ConfigurationException {
        prepareForModify();

        // Unlike modifyFileEntries, a missing name is an error here, not an implicit ADD.
        if (existsFileEntry(f.getName())) {
            addOperation(f.getName(), MODIFY, FILE);
            m_fileEntries.put(f.getName(), f);
        } else {
            throw new NameNotFoundException("kernel_1602", new Object[]{f.getName(), m_path.getPathString()});
        }
    }

    /**
     * Modify one operation for particular ValueEntry.
     * @param v
     * @throws ConfigurationException if the specified ValueEntry does not exist.
     */
    public void modifyValueEntry(ValueEntry v) throws ConfigurationException {
        prepareForModify();

        if (existsValue(v.getName())) {
            addOperation(v.getName(), MODIFY, VALUE);
            m_valueEntries.put(v.getName(), v);
        } else {
            throw new NameNotFoundException("kernel_1601", new Object[]{v.getName(), m_path.getPathString()});
        }
    }

    /**
     * Modify operations for existent files or create them, otherwise.
     * @param files, Vector of FileEntries.
     * @throws ConfigurationException
     */
    public void modifyFileEntries(Vector files) throws ConfigurationException {
        prepareForModify();

        FileEntry f = null;

        for (Iterator iter = files.iterator(); iter.hasNext();) {
            f = (FileEntry) iter.next();

            // Names that are not yet present are recorded as ADD, so this method creates as well
            // as updates. The existence check must come before the put, or every entry would look
            // like a MODIFY.
            if (existsFileEntry(f.getName())) {
                addOperation(f.getName(), MODIFY, FILE);
            } else {
                addOperation(f.getName(), ADD, FILE);
            }

            m_fileEntries.put(f.getName(), f);
        }

    }

    /**
     * Modify operations for existent values or create them, otherwise.
     * @param values, Vector of ValueEntries.
     * @throws ConfigurationException
     */
    public void modifyValueEntries(Vector values) throws ConfigurationException {
        prepareForModify();

        ValueEntry v = null;

        for (Iterator iter = values.iterator(); iter.hasNext();) {
            v = (ValueEntry) iter.next();

            // Names that are not yet present are recorded as ADD. The check must precede the put.
            if (existsValue(v.getName())) {
                addOperation(v.getName(), MODIFY, VALUE);
            } else {
                addOperation(v.getName(), ADD, VALUE);
            }

            m_valueEntries.put(v.getName(), v);
        }

    }

    /**
     * Create single operation for the fileEntry.
     * @param f The FileEntry Object.
     * @throws ConfigurationException if such FileEntry exists.
     */
    public void createFileEntry(FileEntry f) throws ConfigurationException {
        prepareForModify();

        if (existsFileEntry(f.getName())) { // Differ as it is a File and not a SubConfiguration.
            throw new NameAlreadyExistsException("kernel_1612", new Object[]{f.getName(), m_path.getPathString()});
        } else {
            addOperation(f.getName(), ADD, FILE);
            m_fileEntries.put(f.getName(), f);
        }
    }

    /**
     * Create single operation for the ValueEntry.
     * @param v The ValueEntry Object.
     * @throws ConfigurationException if such Value exists.
     */
    public void createValueEntry(ValueEntry v) throws ConfigurationException {
        prepareForModify();

        if (existsValue(v.getName())) {
            throw new NameAlreadyExistsException("kernel_1611", new Object[]{v.getName(), m_path.getPathString()});
        } else {
            addOperation(v.getName(), ADD, VALUE);
            m_valueEntries.put(v.getName(), v);
        }
    }

    /**
     * Creates new SubConfiguration.
     * @param name Name of the new configuration.
     * @return NewConfigurationData object.
     * @throws ConfigurationException
     */
    public ConfigurationData createSubConfiguration(String name) throws ConfigurationException {
        return createSubConfiguration(name, 0);
    }

    /**
     * Creates new SubConfiguration.
     * @param name Name of the new configuration.
     * @return NewConfigurationData object.
     * @throws ConfigurationException
     */
    public ConfigurationData createSubConfiguration(String name, int type) throws ConfigurationException {
        prepareForModify();

        if (existsSubConfiguration(name)) {
            // Differ as its SubConfig and not a File.
            throw new NameAlreadyExistsException("kernel_1610", new Object[]{m_path + "/" + name});
        }

        // The new sub configuration receives m_CID as its parent ID, as does the returned data
        // object. The key is generated before
        // the name is stored, so a failing generator leaves the maps unchanged.
        ConfigMetaDataImpl sub = new ConfigMetaDataImpl(m_path, name, m_persist.getKeyGenerator().generateKey(), m_CID, 10, type);
        m_subConfigs.put(name, sub);
        addOperation(sub, ADD, SUBCONFIG);

        // Create the data object for the new sub configuration.
        return new ConfigurationDataCacheAllImpl(sub.getCID(), m_CID, sub.getPath(), type, m_persist);
    }

    /**
     * Creates new FileNodes for the existing configuration.
     * @param list FileEntries to be created.
     * @throws ConfigurationException
     */
    public void createFileEntries(Vector list) throws ConfigurationException {
        prepareForModify();
        FileEntry f = null;

        // All names are checked before anything is added, so a duplicate makes the whole batch
        // fail with no entries or deltas recorded. Duplicates inside the list itself are not
        // checked, and the later entry wins.
        for (Iterator iter = list.iterator(); iter.hasNext();) {
            f = (FileEntry) iter.next();
            if (existsFileEntry(f.getName())) { // Differ as it is a File and not a SubConfiguration.
                throw new NameAlreadyExistsException("kernel_1612", new Object[]{f.getName(), m_path.getPathString()});
            }
        }

        for (Iterator iter = list.iterator(); iter.hasNext();) {
            f = (FileEntry) iter.next();
            addOperation(f.getName(), ADD, FILE);
            m_fileEntries.put(f.getName(), f);
        }
    }

    /**
     * Creates new ValueEntries for the existing configuration.
     * @param list ValueEntries to be created.
     * @throws ConfigurationException
     */
    public void createValueEntries(Vector list) throws ConfigurationException {
        prepareForModify();

        ValueEntry v = null;

        // Same two-pass rule as for files: nothing is added if any name already exists.
        for (Iterator iter = list.iterator(); iter.hasNext();) {
            v = (ValueEntry) iter.next();
            if (existsValue(v.getName())) {
                throw new NameAlreadyExistsException("kernel_1611", new Object[]{v.getName(), m_path.getPathString()});
            }
        }

        for (Iterator iter = list.iterator(); iter.hasNext();) {
            v = (ValueEntry) iter.next();
            addOperation(v.getName(), ADD, VALUE);
            m_valueEntries.put(v.getName(), v);
        }
    }

    /**
     * Creates new SubConfiguration.
     * @param names Names of the new configurations.
     * @return Array of NewConfigurationData objects.
     * @throws ConfigurationException.
     */
    public ConfigurationData[] createSubConfigurations(String[] names) throws ConfigurationException {
        return createSubConfigurations(names, 0);
    }

    /**
     * Creates new SubConfiguration.
     * @param names Names of the new configurations.
     * @return Array of NewConfigurationData objects.
     * @throws ConfigurationException.
     */
    public ConfigurationData[] createSubConfigurations(String[] names, int type) throws ConfigurationException {
        prepareForModify();

        // All names are validated first, so a clash leaves no partial additions behind.
        for (int i = 0; i < names.length; i++) {
            if (existsSubConfiguration(names[i])) {
                throw new NameAlreadyExistsException("kernel_1610",
                        new Object[]{m_path + "/" + names[i]});
            }
        }

        // Each new name consumes one generated key. The result array keeps the same order as the
        // names.
        ConfigurationData[] result = new ConfigurationDataCacheAllImpl[names.length];
        for (int i = 0; i < names.length; i++) {
            ConfigMetaDataImpl entry = new ConfigMetaDataImpl(m_path, names[i], m_persist.getKeyGenerator().generateKey(), m_CID, 10, type);
            m_subConfigs.put(entry.getName(), entry);
            addOperation(entry, ADD, SUBCONFIG);
            result[i] = new ConfigurationDataCacheAllImpl(entry.getCID(), m_CID, entry.getPath(), type, m_persist);
        }

        return result;
    }

    /**
     * Deletes particular subConfiguration.
     * @param name Name of the configuration, which should be deleted.
     * @throws ConfigurationException
     */
    public void deleteSubConfiguration(String name) throws ConfigurationException {
        prepareForModify();

        if (existsSubConfiguration(name)) {
            ConfigMetaDataImpl entry = getSubConfiguration(name);
            m_deletedSubConfigs.add(entry);
            m_subConfigs.remove(name);
            addOperation(entry, DELETE, SUBCONFIG);
            return;
        } else {
            throw new NameNotFoundException("kernel_1600", new Object[]{m_path + "/" + name});
        }

    }

    /**
     * Deletes particular file entry.
     * @param name File's name, which should be deleted.
     * @throws ConfigurationException
     */
    public void deleteFileEntry(String name) throws ConfigurationException {
        prepareForModify();

        if (existsFileEntry(name)) {
            m_fileEntries.remove(name);
            addOperation(name, DELETE, FILE);
            return;
        } else {
            throw new NameNotFoundException("kernel_1602", new Object[]{name, m_path.getPathString()});
        }
    }

    /**
     * Deletes particular Value.
     * @param name Value name, which should be deleted.
     * @throws ConfigurationException
     */
    public void deleteValueEntry(String name) throws ConfigurationException {
        prepareForModify();

        if (existsValue(name)) {
            m_valueEntries.remove(name);
            addOperation(name, DELETE, VALUE);
            return;
        } else {
            throw new NameNotFoundException("kernel_1601", new Object[]{name, m_path.getPathString()});
        }
    }

    /**
     * Deletes particular subConfigurations.
     * @param names Names of the configurations, which should be deleted.
     * @return Array of names of the deleted configurations.
     * @throws ConfigurationException
     */
    public String[] deleteSubConfigurations(String[] names) throws ConfigurationException {
        prepareForModify();

        ConfigMetaDataImpl entry = null;
        Vector deletedNames = new Vector();

        // Unknown names are skipped silently, unlike deleteSubConfiguration. The returned array
        // lists only the names that were actually removed.
        for (int i = 0; i < names.length; i++) {
            if (existsSubConfiguration(names[i])) {
                entry = getSubConfiguration(names[i]);
                m_deletedSubConfigs.add(entry);
                m_subConfigs.remove(names[i]);
                deletedNames.add(names[i]);
                addOperation(entry, DELETE, SUBCONFIG);
            }
        }

        return (String[]) deletedNames.toArray(new String[deletedNames.size()]);
    }

    /**
     * Deletes particular file entries.
     * @param names Names of the FileEntries, which should be deleted.
     * @throws ConfigurationException
     */
    public void deleteFileEntries(String[] names) throws ConfigurationException {
        prepareForModify();

        // Missing names are ignored rather than reported.
        for (int i = 0; i < names.length; i++) {
            if (existsFileEntry(names[i])) {
                m_fileEntries.remove(names[i]);
                addOperation(names[i], DELETE, FILE);
            }
        }
    }

    /**
     * Deletes particular Value Entries.
     * @param names Value names, which should be deleted.
     * @throws ConfigurationException
     */
    public void deleteValueEntries(String[] names) throws ConfigurationException {
        prepareForModify();

        // Missing names are ignored rather than reported.
        for (int i = 0; i < names.length; i++) {
            if (existsValue(names[i])) {
                m_valueEntries.remove(names[i]);
                addOperation(names[i], DELETE, VALUE);
            }
        }
    }

    /**
     * If particular Configuration exists.
     * @param name Name of the Configuration.
     * @return true if exists false otherwise.
     */
    public abstract boolean existsSubConfiguration(String name) throws ConfigurationException;

    /**
     * If particular file entry exists.
     * @param name Name of the FileEntry.
     * @return true if exists false otherwise.
     */
    public boolean existsFileEntry(String name) throws ConfigurationException {
        return m_fileEntries.containsKey(name);
    }

    /**
     * If particular Value exists.
     * @param name Name of the Value.
     * @return true if exists false otherwise.
     */
    public abstract boolean existsValue(String name) throws ConfigurationException;

    /**
     * Reset all Delta Objects and the modification status flags.
     */
    public void resetDeltas() throws ConfigurationException {
        m_cacheModeChanged = false;
        // Deltas exist only once the object is created or modified. Without this guard, an
        // untouched instance would throw NullPointerException on the clear calls.
        if (m_modified || m_created) {
            m_modified = false;
            m_created = false;
            m_deleteAllValues = false;
            m_deleteAllFiles = false;
            m_deletedSubConfigs.clear();
            m_deltaValue.clear();
            m_deltaFile.clear();
            m_deltaSubConfig.clear();
        }
    }

    /**
     * Clean the container.
     */
    public void cleanAll() {
        m_valueEntries.clear();
        m_fileEntries.clear();
        m_subConfigs.clear();

        // Same guard as in resetDeltas: the delta maps are null until prepareForModify or the
        // constructor for new data has run.
        if (m_created || m_modified) {
            m_deletedSubConfigs.clear();
            m_deltaValue.clear();
            m_deltaFile.clear();
            m_deltaSubConfig.clear();
        }
    }

    /**
     * Gets the ValueEntry object for particular Key.
     *
     * @param name Value name.
     * @return ValueEntry object for this key.
     * @throws ConfigurationException
     */
    public abstract ValueEntry getValueEntry(String name) throws ConfigurationException;

    /**
     * Gets the ValueEntry objects.
     *
     * @return Map of ValueEntry objects.
     */
    public abstract Map getAllValueEntries() throws ConfigurationException;

    /**
     * Marks the Configuration as modified and initializes the delta objects
     * on the first modification, unless the Configuration is newly created.
     */
    protected void prepareForModify() {
        // A newly created configuration already has its delta objects from its constructor, and a
        // modified one has them from an earlier call. In both cases the maps are not re-created,
        // so recorded operations survive. Every mutator calls this first, because addOperation and
        // the deletes below dereference the delta maps.
        if (!m_created && !m_modified) {
            m_modified = true;
            initializeDeltaObjects();
        }
    }

    protected void initializeDeltaObjects() {
        // Collection objects.
        m_deltaValue = new HashMap();
        m_deltaFile = new HashMap();
        m_deltaSubConfig = new HashMap();
        m_deletedSubConfigs = new Vector();
    }

    /**
     * Folds a new operation into the delta map for one item, so each name keeps at most one
     * pending operation. A DELETE after an ADD removes the entry, since the item never reached
     * persistence. An ADD after a DELETE becomes MODIFY. A DELETE after a MODIFY becomes DELETE.
     * Any other repeat keeps the first code. The codes are compared with ==, which works only
     * because callers pass the shared ADD, MODIFY and DELETE constants.
     */
    protected void addOperation(Object name, Integer otype, int etype) {
        if (etype == VALUE) {
            if (m_deltaValue.containsKey(name)) {
                Integer currentOpType = (Integer) m_deltaValue.get(name);

                if (otype == ADD && currentOpType == DELETE) {
                    m_deltaValue.put(name, MODIFY);
                } else if (otype == DELETE) {
                    if (currentOpType == ADD) {
                        m_deltaValue.remove(name);
                    } else if (currentOpType == MODIFY) {
                        m_deltaValue.put(name, DELETE);
                    }
                }
            } else {
                m_deltaValue.put(name, otype);
            }
        } else if (etype == FILE) {
            if (m_deltaFile.containsKey(name)) {
                Integer currentOpType = (Integer) m_deltaFile.get(name);

                if (otype == ADD && currentOpType == DELETE) {
                    m_deltaFile.put(name, MODIFY);
                } else if (otype == DELETE) {
                    if (currentOpType == ADD) {
                        m_deltaFile.remove(name);
                    } else if (currentOpType == MODIFY) {
                        m_deltaFile.put(name, DELETE);
                    }
                }
            } else {
                m_deltaFile.put(name, otype);
            }
        } else {
            // Sub configuration deltas are keyed by the ConfigMetaDataImpl object rather than by
            // name. Only DELETE after ADD is folded here, and it also drops the entry from the
            // deleted list. A re-ADD after a DELETE leaves the DELETE in place.
            if (m_deltaSubConfig.containsKey(name)) {
                Integer currentOpType = (Integer) m_deltaSubConfig.get(name);

                if (otype == DELETE && currentOpType == ADD) {
                    m_deltaSubConfig.remove(name);
                    m_deletedSubConfigs.remove(name);
                }
            } else {
                m_deltaSubConfig.put(name, otype);
            }
        }
    }
}
