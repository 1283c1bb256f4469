/*
 * Applies a batch of secure store edits to an existing store file for one system. The edits arrive
 * as named additions or changes and as deletions. setTaskProperties or addTaskProperties fill the
 * two collections from prefixed keys, and getTaskProperties writes them back in the same prefixed
 * form. In go, keys under "jdbc/pool/" plus the system name are grouped per connection, and each
 * connection's current settings are merged with the requested edits, checked, then bound, rebound
 * or unbound through OpenSQLConnectInfo. Those keys are taken out of the collections as they are
 * applied, so only the remaining names are deleted, updated or inserted as plain string pairs
 * afterwards.
 */
package com.sap.engine.configtool.batch.task;

import com.sap.engine.configtool.log.Logger;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.security.core.server.secstorefs.NotFoundException;
import com.sap.security.core.server.secstorefs.SecStoreFS;
import com.sap.security.core.server.secstorefs.SecStoreFSException;
import com.sap.sql.connect.OpenSQLConnectInfo;
import com.sap.sql.connect.OpenSQLDataSource;

import java.sql.SQLException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;

/**
 * This class is task for performing commands in the secure store.
 */
public final class ChangeSecStoreTask extends Task {
    /**
     * Key suffixes read after "<connection>/" in a connection's merged property map; Url, User and
     * Password are required whenever ClassName is present.
     */
    private static final String USER = "User";
    private static final String PASSWORD = "Password";
    private static final String URL = "Url";
    private static final String CLASSNAME = "ClassName";
    private static final String DSCLASSNAME = "DSClassName";
    
    /**
     * Task name passed to the base class; the other public constants are keys in the task
     * properties map.
     */
    public static final String NAME = "change.secstore"; 
    public static final String SECSTORE_FILE = "secstore.file";
    public static final String SYSTEM_NAME = "system.name";
    public static final String SECSTORE_KEY = "secstore.key";
    /**
     * "add_edit.x" with value v asks to set pair x to v; "delete.x" asks to remove pair x, and its
     * value is ignored.
     */
    public static final String ADD_EDIT_PREFIX = "add_edit.";
    public static final String DELETE_PREFIX = "delete.";

    /**
     * Pair names mapped to the value to insert or update. addTaskProperties keeps these names
     * apart from forDelete, and go removes connection-related entries from it while applying them.
     */
    private Properties addEditProperties;
    /**
     * Pair names to remove. After setTaskProperties this is a TreeSet, so deletions run in sorted
     * order.
     */
    private Set<String> forDelete;
    
    private String secStoreFile;
    private String secStoreKey;

    private String systemName;

    public ChangeSecStoreTask() {
        super(NAME);
    }

    /**
     * getter for pairs task specific properties
     */
    public Properties getTaskProperties() {
        // Rebuilds the prefixed form, so passing the result to setTaskProperties recreates the
        // same state; fails if the two collections were never set.
        Properties result = new Properties();
        for (Object key : addEditProperties.keySet()) {
            result.setProperty(ADD_EDIT_PREFIX + key, addEditProperties.getProperty((String)key));
        }
        for (String name : forDelete) {
            result.setProperty(DELETE_PREFIX + name, "");
        }
        // Properties rejects null values, so secStoreFile, secStoreKey and systemName must all be
        // set before this is called.
        result.setProperty(SECSTORE_FILE, secStoreFile);
        result.setProperty(SECSTORE_KEY, secStoreKey);
        result.setProperty(SYSTEM_NAME, systemName);
        return result;
    }
    
    /**
     * setter for task specific properties
     */
    public void setTaskProperties(Properties taskProperties) {
        // Missing keys leave these fields null, which makes a later getTaskProperties call fail.
        setSecStoreFile(taskProperties.getProperty(SECSTORE_FILE));
        setSecStoreKey(taskProperties.getProperty(SECSTORE_KEY));
        setSystemName(taskProperties.getProperty(SYSTEM_NAME));        
        // Replaces any earlier collections; keys with neither prefix, such as the three above, are
        // skipped. Example: "add_edit.a"="1" plus "delete.b" gives addEditProperties {a=1} and
        // forDelete {b}.
        addEditProperties = new Properties();
        forDelete = new TreeSet<String>();
        for (Object key : taskProperties.keySet()) {
            String name = (String)key;
            if (name.startsWith(ADD_EDIT_PREFIX)) {
                addEditProperties.setProperty(name.substring(ADD_EDIT_PREFIX.length()), taskProperties.getProperty(name));
            } else if (name.startsWith(DELETE_PREFIX)) {
                forDelete.add(name.substring(DELETE_PREFIX.length()));
            }
        }
    }

    /**
     * add for pairs task specific properties
     */
    public void addTaskProperties (Properties newProperties) {
        // Merges into the collections created by setTaskProperties, which must have run first. A
        // later request for a name overrides an earlier one: "add_edit.x" after "delete.x" takes x
        // out of forDelete and sets it instead.
        for (Object key : newProperties.keySet()) {
            String name = (String)key;
            if (name.startsWith(ADD_EDIT_PREFIX)) {
                String propertyName = name.substring(ADD_EDIT_PREFIX.length());
                if (forDelete.contains(propertyName)) {
                    forDelete.remove(propertyName);
                }
                addEditProperties.setProperty(propertyName, newProperties.getProperty(name));
            } else if (name.startsWith(DELETE_PREFIX)) {
                String propertyName = name.substring(DELETE_PREFIX.length());
                if (addEditProperties.containsKey(propertyName)) {
                    addEditProperties.remove(propertyName);
                }
                forDelete.add(propertyName);
            }
        }        
    }

    /**
     * Applies the collected deletions and additions/changes to the secure store.
     */
    public void go(ConfigurationHandlerFactory cfgFactory) {
        // Sorted, duplicate-free change messages, logged only if every step below succeeds.
        TreeSet<String> changes = new TreeSet<String>();

        Logger.logInfo("Starting change secure store task ...", "ASJ.cft.000048");
        
        try {
            SecStoreFS store = null;
            
            // The system name is set statically on SecStoreFS before this instance is pointed at
            // the store and key files.
            store = new SecStoreFS();
            SecStoreFS.setSID(systemName);
            store.setFilenames(secStoreFile, secStoreKey);
            store.openExistingStore();
            
            // Example: system "ABC" gives prefix "jdbc/pool/ABC", and deletion and add/edit keys
            // under it are collected as connection names.
            String connectionPrefix = "jdbc/pool/" + systemName;

            HashSet<String> changedConnections = new HashSet<String>();

            findJDBCPropertyChanges(connectionPrefix, changedConnections, forDelete);
            findJDBCPropertyChanges(connectionPrefix, changedConnections, addEditProperties.keySet());

            // Each connection is built, validated and applied in turn. A validation failure throws
            // and stops the loop, and connections applied before it are not rolled back here.
            for (String connectionName : changedConnections) {
                Properties newJDBCProperties = new Properties();
                
                // Also consumes this connection's keys from forDelete and addEditProperties, so
                // the pair loops below never see them.
                buildNewJDBCProperties(connectionName, newJDBCProperties);

                if (validateJDBCProperties(connectionName, newJDBCProperties)) {
                    updateJDBCProperties(connectionName, store, newJDBCProperties);
                    changes.add("Secure store connection pool " + connectionName + " was changed");
                }
                else {
                    throw new IllegalArgumentException("Validation of JDBC properties failed for connection " 
                            + connectionName + ". Secure store not changed.");                    
                }
            }

            // A second store instance is opened after the connection updates, and its pairs are
            // the baseline for choosing between update and insert below.
            store = new SecStoreFS();
            SecStoreFS.setSID(systemName);
            store.setFilenames(secStoreFile, secStoreKey);
            store.openExistingStore();

            Properties secStoreProps = store.getStringPairs();

            // Deletions run before additions. A name present in both collections is deleted here
            // and then inserted again by the else branch below.
            for (String name: forDelete) {
                changes.add("Secure store property " + name + " was removed");
                store.deletePair(name);      
            }
            
            for (Object key : addEditProperties.keySet()) {
                String name = (String)key;
                // A pair is updated only when its name already exists and was not just deleted;
                // otherwise it is inserted.
                if (secStoreProps.containsKey(name) && !forDelete.contains(name)) {
                    // For names containing "password" in any case, the value is left out of the
                    // change message.
                    if (name.toLowerCase().indexOf("password") > -1) {
                        changes.add("Secure store property " + name + " was changed");
                    } else {
                        changes.add("Secure store property " + name + " was changed from " + secStoreProps.getProperty(name)
                                + " to " + addEditProperties.getProperty(name));
                    }
                    store.updatePair(name, addEditProperties.getProperty(name));
                } else {
                    if (name.toLowerCase().indexOf("password") > -1) {
                        changes.add("Secure store property " + name + " was added");
                    } else {
                        changes.add("Secure store property " + name + " was added with value " + addEditProperties.getProperty(name));
                    }
                    store.insertPair(name, addEditProperties.getProperty(name));
                }
            }
            Logger.logChanges(changes, "ASJ.cft.000241");
            Logger.logInfo("Changes in Secure Store are performed successfully.", "ASJ.cft.000049");
        } catch (Exception e) {
            Logger.logError(e.getMessage(), "ASJ.cft.000050", e);
        }

    }

    /**
     * For every key starting with connectionPrefix, adds its connection name: the key up to the
     * first '/' at or after the prefix end, or the whole key if there is none. With prefix
     * "jdbc/pool/ABC" (13 chars), "jdbc/pool/ABC/Url" has '/' at 13 and gives "jdbc/pool/ABC",
     * "jdbc/pool/ABC2/User" gives "jdbc/pool/ABC2", and "jdbc/pool/ABC" gives itself. changeSet is
     * only read.
     */
    private void findJDBCPropertyChanges(String connectionPrefix, HashSet<String> changedConnections, Set changeSet) {
        int connectionPrefixLen = connectionPrefix.length();

        for (Object keyObject : changeSet) {
            String key = (String) keyObject;
            if (key.startsWith(connectionPrefix)) {
                int connectionNameEnd = key.indexOf('/', connectionPrefixLen);
                
                if (connectionNameEnd == -1) {
                    changedConnections.add(key);
                }
                else {
                    changedConnections.add(key.substring(0, connectionNameEnd));                        
                }
            }
        }
    }

    /**
     * Fills newJDBCProperties with the connection's current settings, keyed as
     * "<connection>/<name>". It then applies this task's requests for that connection and removes
     * them from forDelete and addEditProperties. A request counts if its key is the connection
     * name itself or starts with the name plus '/'.
     */
    private void buildNewJDBCProperties(String connectionName, Properties newJDBCProperties) throws SQLException, SecStoreFSException {
        String connectionBase = connectionName + "/";
        String key, value;

        try {
            // The lookup sits inside the try, so a connection without an entry starts from an
            // empty map instead of failing.
            OpenSQLConnectInfo connInfo = new OpenSQLConnectInfo(connectionName);

            connInfo.lookup();

            Properties connectProps = connInfo.getDataSourceProperties();

            for (Map.Entry entry : connectProps.entrySet()) {
                key = (String) entry.getKey();
                value = (String) entry.getValue();
                newJDBCProperties.setProperty(connectionBase + key, value);
            }
            
            // The class name is stored as DSClassName only when the data source type is not 4.
            // That entry later selects the data source branch in validation and in update.
            if (connInfo.getDataSourceType() != 4) {
                newJDBCProperties.setProperty(connectionBase + DSCLASSNAME, connInfo.getDataSourceClassName());
            }
        }
        catch (NotFoundException e) {
            // we have no existing entry
        }
        
        // Deletions go first and additions after, so an addition overrides a deletion of the same
        // key. The iterators' remove calls are what consume the requests.
        Iterator<String> deleteIterator = forDelete.iterator();
        while (deleteIterator.hasNext()) {
            key = deleteIterator.next();
            if (key.startsWith(connectionBase) || key.equals(connectionName)) {
                newJDBCProperties.remove(key);
                deleteIterator.remove();
            }
        }
        
        Iterator<Map.Entry<Object, Object>> addEditIterator = addEditProperties.entrySet().iterator();
        while (addEditIterator.hasNext()) {
            Map.Entry entry = addEditIterator.next();
            key = (String) entry.getKey();

            if (key.startsWith(connectionBase) || key.equals(connectionName)) {
                newJDBCProperties.setProperty(key, (String) entry.getValue()); 
                addEditIterator.remove();
            }
        }
    }

    /**
     * Checks a clone so the caller's map is unchanged, and logs each problem found before
     * returning false. With DSClassName, the remaining keys, stripped of "<connection>/", must let
     * a connection pool open. With ClassName, only ClassName, Url, User and Password are allowed,
     * and the last three are required. With neither, the map must be empty, which is how removing
     * every setting of a connection passes.
     */
    private boolean validateJDBCProperties(String connectionName, Properties newJDBCProperties) {
        Properties checkedJDBCProperties = (Properties) newJDBCProperties.clone();
        String connectionBase = connectionName + "/";
        int connectionBaseLen = connectionBase.length();
        boolean ok = true;

        if (checkedJDBCProperties.containsKey(connectionBase + DSCLASSNAME)) {
            String dsClassName = (String) checkedJDBCProperties.remove(connectionBase + DSCLASSNAME);
            Properties dsProperties = new Properties();

            for (Map.Entry<Object, Object> entry : checkedJDBCProperties.entrySet()) {
                String key = (String) entry.getKey();
                String value = (String) entry.getValue();
                dsProperties.put(key.substring(connectionBaseLen), value);
            }

            try {
                // try to prepare connection - it can throw an exception for missing or invalid properties
                OpenSQLDataSource osds = null;
                try {
                    osds = OpenSQLDataSource.newInstance();
                    osds.setConnectionType(3);
                    osds.setDataSourceProperties(dsClassName, dsProperties);

                    // The check is to open the pool and always close it in the finally block. An
                    // SQLException from setting the properties or from opening the pool marks the
                    // settings invalid.
                    osds.openConnectionPool(1, 0, 0, 0, 0);
                }
                finally {
                    if (osds != null) {
                        osds.closeConnectionPool();
                    }
                }
            }
            catch (SQLException e) {
                Logger.logError("Cannot prepare database connection:", "ASJ.cft.000051");
                Logger.logError(e.getMessage(), "ASJ.cft.000052", e);
                ok = false;
            }
        }
        else if (checkedJDBCProperties.containsKey(connectionBase + CLASSNAME)) {
            String className = (String) checkedJDBCProperties.remove(connectionBase + CLASSNAME);
            String url = (String) checkedJDBCProperties.remove(connectionBase + URL);
            String user = (String) checkedJDBCProperties.remove(connectionBase + USER);
            String password = (String) checkedJDBCProperties.remove(connectionBase + PASSWORD);
            
            if (url == null) {
                Logger.logError("Missing mandatory JDBC property " + connectionBase + URL, "ASJ.cft.000053");
                ok = false;
            }

            if (user == null) {
                Logger.logError("Missing mandatory JDBC property " + connectionBase + USER, "ASJ.cft.000054");
                ok = false;
            }

            if (password == null) {
                Logger.logError("Missing mandatory JDBC property " + connectionBase + PASSWORD, "ASJ.cft.000055");
                ok = false;
            }
            
            for (Iterator keys = checkedJDBCProperties.keySet().iterator(); keys.hasNext(); ) {
                String key = (String) keys.next();
                if (!key.equals(connectionName) && !key.equals(connectionBase)) {
                    Logger.logError("Invalid JDBC property " + key + ".", "ASJ.cft.000056");
                    ok = false;
                }
            }
        }
        else {
            for (Iterator keys = checkedJDBCProperties.keySet().iterator(); keys.hasNext(); ) {
                String key = (String) keys.next();
                if (!key.equals(connectionName) && !key.equals(connectionBase)) {
                    Logger.logError("Missing class name or data source class name for JDBC property " 
                            + key + ".", "ASJ.cft.000057");
                    ok = false;
                }
            }
        }

        // The bare connection name and "<connection>/" are never valid setting keys in any branch.
        if (checkedJDBCProperties.containsKey(connectionName)) {
            Logger.logError("Invalid JDBC property " + connectionName + ".", "ASJ.cft.000058");
            ok = false;
        }

        if (checkedJDBCProperties.containsKey(connectionBase)) {
            Logger.logError("Invalid JDBC property " + connectionBase + ".", "ASJ.cft.000059");
            ok = false;
        }

        return ok;
    }

    /**
     * Writes the merged settings through OpenSQLConnectInfo. Presence is probed by reading the
     * connection name from the store, where a NotFoundException means absent. Non-empty settings
     * are rebound if present and bound if absent. An empty map unbinds a present connection and
     * does nothing for an absent one. The DSClassName entry is removed from newJDBCProperties
     * here.
     */
    private void updateJDBCProperties(String connectionName, SecStoreFS store, Properties newJDBCProperties) throws SQLException, SecStoreFSException {
        boolean connectionPresent;
        String connectionBase = connectionName + "/";
        int connectionBaseLen = connectionBase.length();

        try {
            store.getStringValue(connectionName);
            connectionPresent = true;
        }
        catch (NotFoundException e) {
            connectionPresent = false;
        }

        if (newJDBCProperties.size() != 0) {
            OpenSQLConnectInfo connInfo = new OpenSQLConnectInfo(connectionName);

            if (newJDBCProperties.containsKey(connectionBase + DSCLASSNAME)) {
                String dsClassName = (String) newJDBCProperties.remove(connectionBase + DSCLASSNAME);
                Properties dsProperties = new Properties();

                for (Map.Entry<Object, Object> entry : newJDBCProperties.entrySet()) {
                    String key = (String) entry.getKey();
                    String value = (String) entry.getValue();
                    dsProperties.put(key.substring(connectionBaseLen), value);
                }

                connInfo.setDataSourceClassName(dsClassName);
                connInfo.setDataSourceProperties(dsProperties);
            }
            else {
                // Without DSClassName, a non-empty map passes validation only with ClassName, Url,
                // User and Password, so all four are set here.
                String className = newJDBCProperties.getProperty(connectionBase + CLASSNAME);
                String url = newJDBCProperties.getProperty(connectionBase + URL);
                String user = newJDBCProperties.getProperty(connectionBase + USER);
                String password = newJDBCProperties.getProperty(connectionBase + PASSWORD);
                
                connInfo.setDriverProperties(className, url, user, password);
            }
            
            if (connectionPresent) {
                connInfo.rebind();
            }
            else {
                connInfo.bind();
            }
        }
        else if (connectionPresent) {
            OpenSQLConnectInfo connInfo = new OpenSQLConnectInfo(connectionName);
            connInfo.unbind();
        }
    }
    
    /**
     * Stores the given object itself. go removes connection-related entries from it while applying
     * them, so the caller's object changes too.
     */
    public void setAddEditProperties(Properties addEditProperties) {
        this.addEditProperties = addEditProperties;
    }

    /**
     * The set is shared the same way. go removes entries through its iterator, so the set must
     * support removal.
     */
    public void setForDelete(Set<String> forDelete) {
        this.forDelete = forDelete;
    }

    public void setSecStoreFile(String secStoreFile) {
        this.secStoreFile = secStoreFile;
    }

    public void setSecStoreKey(String secStoreKey) {
        this.secStoreKey = secStoreKey;
    }

    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }
}
