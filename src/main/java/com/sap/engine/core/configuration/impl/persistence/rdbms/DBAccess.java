package com.sap.engine.core.configuration.impl.persistence.rdbms;

import com.sap.engine.core.configuration.impl.ConfigMetaDataImpl;
import com.sap.engine.core.configuration.impl.FileEntry;
import com.sap.engine.core.configuration.impl.ValueEntry;
import com.sap.engine.core.configuration.impl.utilities.ConfigurationPath;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.InvalidValueException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.lib.io.HashInputStream;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Define interface for database access.
 *
 */
public interface DBAccess
{
    /**
     * Relative path, so it resolves against the process working directory; it always ends with a
     * separator, so a file name can be appended directly.
     */
    public static final String TEMP_FOLDER_NAME =
        "." + File.separator + "temp" + File.separator + "kernel" + File.separator + "configuration" +
        File.separator;

    /**
     * Build all the cached statements
     * @param conn the db connection on which the prepared statements should be built
     * @param dbPool the pool the connection belongs to
     * @throws SQLException in case of serious database errors
     */
    void init(Connection conn, DBConnectionPool dbPool) throws SQLException;

    /**
     * Clear all batches
     */
    void clearAllBatches() throws SQLException;

    /**
     * Execute the cached batch inserts on configs table
     */
    void execInsertConfigBatch() throws SQLException;

    /**
     * Execute the cached batch inserts on entries table
     */
    void execInsertEntryBatch() throws SQLException;

    /**
     * Execute the cached batch inserts on files table
     */
    void execInsertFileBatch() throws SQLException;

    /**
     * Execute the cached batch deletes on configs table
     */
    void execDeleteConfigBatch() throws SQLException;

    /**
     * Execute the cached batch deletes on entries table
     */
    void execDeleteEntriesBatch() throws SQLException;
    /**
     * Execute the cached batch deletes on entries table
     */
    void execDeleteAllEntriesBatch() throws SQLException;
    /**
	 * Delete batch for entries
	 * @throws SQLException
	 */
    void execDeleteEntryBatch() throws SQLException;

    /**
     * Execute the cached batch deletes on files table
     */
    void execDeleteFileBatch() throws SQLException;
    /**
     * Execute the cached batch deletes on files table using like
     */
    void execDeleteFilesBatch() throws SQLException;

    /**
     * Execute the cached statements for update of entries.
     */
    void execUpdateEntryBatch() throws SQLException;

    /**
     * Execute the cached statements for update of files.
     */
    void execUpdateFileBatch() throws SQLException;

    /**
     * Execute the cached statements for update of configurations.
     */
    void execUpdateConfigBatch() throws SQLException;

    /**
     * Close all cached statements during destruction
     */
    void close() throws SQLException;

    /**
     * Commit all pending statements - delegates to underlying connection
     */
    void commit() throws SQLException;

    /**
     * Rollback all pending statements - delegates to underlying connection
     */
    void rollback() throws SQLException;

    /**
     * Get all subconfiguration of a given configuration
     * @param configID the id of the parent configuration
     * @return A map with all child ConfigurationData objects mapped to their names
     * @throws SQLException in case of serious database errors
     */
    Map getSubConfigurations(long configID)
        throws SQLException;

    /**
     * Search the configuration with the given absPath
     * @param absPath the ConfigurationPath absolutePath
     * @return the ConfigurationRecord containing all the needed data
     * @throws SQLException in case of serious database errors
     */
    ConfigMetaDataImpl getConfiguration(ConfigurationPath absPath)
        throws SQLException;

    /**
     * Search for the name of the configuration with the corresponding to the CID
     * @param CID the CID of the configuration
     * @throws SQLException in case of serious database errors
     */
    ConfigMetaDataImpl getConfiguration(long CID)
        throws SQLException;

    /**
     * Get the configEntry with the name as provided via parameter in the configuration
     * known by the CID as provided via the parameter
     * @param CID the parent configurationID
     * @param entryName the name of the entry to search
     * @return the value entry
     * @throws SQLException in case of serious database errors
     */
    ValueEntry getConfigEntry(ConfigurationPath path, long CID, String entryName)
        throws NameNotFoundException, SQLException;

    /**
     * Get the config entries of the configuration
     * @param path the path of the configuration
     * @param CID the configurationID
     * @param all flag passed to the implementation
     * @return the entries mapped to their names
     * @throws SQLException in case of serious database errors
     */
    HashMap getConfigEntries(ConfigurationPath path, long CID, boolean all)
        throws SQLException;

    /**
     * Search the names of the config entries of the configuration that match the pattern
     * @param path the path of the configuration
     * @param pattern the search pattern
     * @return the matching names
     * @throws SQLException in case of serious database errors
     */
    String[] searchConfigEntries(ConfigurationPath path, String pattern)
        throws SQLException;

    /**
     * Search the names of the files of the configuration that match the pattern
     * @param path the path of the configuration
     * @param pattern the search pattern
     * @return the matching names
     * @throws SQLException in case of serious database errors
     */
    String[] searchFiles(ConfigurationPath path, String pattern)
        throws SQLException;

    /**
     * Check whether the entry exists in the configuration
     * @param CID the parent configurationID
     * @param entryName the name of the entry
     * @return <code>true</code> if the entry exists
     * @throws SQLException in case of serious database errors
     */
    boolean checkEntry(long CID, String entryName)
        throws SQLException;

    /**
     * Read configuration entry data from large table and return it in byte[]-object.
     *
     * @param CID of configuration containing the entry
     * @param name of the entry - is the key field for large table
     * @throws NameNotFoundException
     * @throws SQLException
     */
    public byte[] getLargeConfigEntryData(long CID, String name) throws NameNotFoundException, SQLException;

    /**
     * Get the names of the entries of the configuration
     * @param CID the parent configurationID
     * @return the entry names
     * @throws SQLException in case of serious database errors
     */
    String[] getConfigEntryNames(long CID)
        throws SQLException;

    /**
     * Get the file entry with the name as provided via parameter in the configuration
     * known by the CID as provided via the parameter
     * @param CID the parent configurationID
     * @param entryName the name of the entry to search
     * @return the stream
     * @throws SQLException in case of serious database errors
     */
    InputStream getFileEntry(long CID, String entryName)
        throws SQLException, NameNotFoundException;

    /**
     * Ask all file entries
     * @param CID the parent configurationID
     * @return the file entries
     */
    Map<String, FileEntry> getFileEntries(long CID) throws SQLException, InvalidValueException;

    /**
     * Get the last modification timestamp of the configuration and/or its decendants
     * @param name the ConfigurationPath name of the parent configuration
     * @return the requested modification timestamp
     * @throws SQLException in case of serious database errors
     * @throws NameNotFoundException if a configuration with such name cannot be found
     */
    long getHierarchyModificationTS(ConfigurationPath name)
        throws SQLException, NameNotFoundException;

    /**
     * Reads and returns the config, file and internal entries of the configuration.
     * @param CID the CID of the configuration
     * @return the maps of config, file and internal entries
     */
    public HashMap[] getConfigAndFileAndInternalEntries(ConfigurationPath path, long CID)
        throws SQLException, InvalidValueException;

    /**
     * Inserts the file into the configuration
     * @param CID the ID of the configuration
     * @param entryName the name of the entry to insert
     * @param file the file source of the data
     * @throws ConfigurationException
     * @throws IOException
     * @throws SQLException in case of serious database errors
     */
    public void addInsertFile(long CID, String entryName, File file, String md5_hash, int cryptInfo) throws SQLException,
        IOException, ConfigurationException;

    /**
     * Inserts the file into the configuration
     * @param CID the ID of the configuration
     * @param entryName the name of the entry to insert
     * @param file the file source of the data
     * @return HashInputStream wrapper
     * @throws ConfigurationException
     * @throws IOException
     * @throws SQLException in case of serious database errors
     */
    public HashInputStream addInsertFileHash(long CID, String entryName, File file, String md5_hash, int cryptInfo) throws SQLException,
        IOException, ConfigurationException;

    /**
     * Inserts the file into the configuration
     * @param CID the ID of the configuration
     * @param entryName the name of the entry to insert
     * @param stream the stream source of the data
     * @throws ConfigurationException
     * @throws IOException
     * @throws SQLException in case of serious database errors
     */
    public void addInsertFileAsStream(long CID, String entryName, InputStream stream, String md5_hash, int cryptInfo) throws SQLException,
        IOException, ConfigurationException;

    /**
     * Inserts the file into the configuration
     * @param CID the ID of the configuration
     * @param entryName the name of the entry to insert
     * @param stream the stream source of the data
     * @param length the supposed length
     * @throws ConfigurationException
     * @throws SQLException in case of serious database errors
     */
    public void addInsertFileAsStreamWithLength(long CID, String entryName, InputStream stream, int length, String md5_hash, int cryptInfo) throws SQLException,
        ConfigurationException;

    /**
     * Updates the file of the configuration
     * @param CID the ID of the configuration
     * @param entryName the name of the entry to be updated
     * @param file the resource containing the new data
     * @throws ConfigurationException
     * @throws IOException
     * @throws SQLException in case of serious database errors
     */
    public void addUpdateFile(long CID, String entryName, File file, String md5_hash, int cryptInfo) throws SQLException,
        IOException, ConfigurationException;

    /**
     * Updates the file of the configuration
     * @param CID the ID of the configuration
     * @param entryName the name of the entry to be updated
     * @param file the resource containing the new data
     * @return HashInputStream wrapper containing the file content
     * @throws ConfigurationException
     * @throws IOException
     * @throws SQLException in case of serious database errors
     */
    public HashInputStream addUpdateFileHash(long CID, String entryName, File file, String md5_hash, int cryptInfo) throws SQLException,
        IOException, ConfigurationException;

    /**
     * Updates the file of the configuration
     * @param CID the ID of the configuration
     * @param entryName the name of the entry to be updated
     * @param stream the stream source containing the data
     * @throws ConfigurationException
     * @throws IOException
     * @throws SQLException in case of serious database errors
     */
    public void addUpdateFileAsStream(long CID, String entryName, InputStream stream, String md5_hash, int cryptInfo) throws SQLException,
        IOException, ConfigurationException;

    /**
     * Updates the file without any encryption
     * @param CID the ID of the configuration
     * @param entryName the name of the entry to be updated
     * @param stream the stream source containing the data
     * @throws IOException
     * @throws SQLException in case of serious database errors
     */
    public void addUpdateFileAsStreamWithoutEncryption(long CID, String entryName, InputStream stream, String md5_hash, int cryptInfo) throws SQLException,
        IOException;

    /**
     * Updates the file with the new content.
     * @param CID - the id of the configuration
     * @param entryName - name of the file entry
     * @param stream - the source of the input
     * @param length - the supposed length
     * @throws SQLException
     * @throws ConfigurationException
     */
    public void addUpdateFileAsStreamWithLength(long CID, String entryName, InputStream stream, int length, String md5_hash, int cryptInfo) throws SQLException,
        ConfigurationException;

    /**
     * Insert a new configuration with the given prarams in the database.
     */
    public void addInsertConfig(long CID, long PACID, ConfigurationPath absolutePath, int ctype, int CID_VAR) 
	throws SQLException;

    /**
     * Insert a new configuration derived from another
     * @param CID the ID of the configuration
     * @param PACID the ID of the parent configuration
     * @param absolutePath the path of the configuration
     * @param linkedPath the path of the linked configuration
     * @param cacheMode the cache mode
     * @param colName the column name
     * @param CID_VAR the property of the configuration
     * @throws SQLException
     */
    public void addInsertConfig(long CID, long PACID, ConfigurationPath absolutePath,
				ConfigurationPath linkedPath, int cacheMode, String colName, int CID_VAR)
	throws SQLException;

    /**
     * Marks the configuration for update
     * @param CID the ID of the configuration
     * @param ctype the type of the configuration
     * @param cacheMode the cache mode
     * @param linkedPath the path of the linked configuration
     * @param colName the column name
     * @throws SQLException in case of serious database errors
     */
    public void addUpdateConfig(long CID, int ctype, int cacheMode, ConfigurationPath linkedPath, String colName)
	throws SQLException;

    /**
     * Inserts a new entry in the database
     * @param CID of the configuration containing the entry
     * @param entryName name of the entry
     * @param ctype type constant of the entry
     * @param lint integer value to be saved if the entry is of integer type ( 0 otherwise )
     * @param dfl float value to be saved if the entry is of double or float type ( 0d otherwise )
     * @param string_value value to be saved if the entry is of String type ( null otherwise )
     * @param bytes byte value to be saved if the entry is of byte[] ( null otherwise )
     * @param boolvalue value to be saved if the entry is of boolean type ( false otherwise )
     * @param attributes the attributes of the entry
     */
    public void addInsertConfigEntry(long CID, String entryName, int ctype, long lint, double dfl, String string_value,
                                                             byte[] bytes, byte[] large, boolean boolvalue, String attributes) throws SQLException;

    /**
     * Marks the configuration for deletion.
     * @param CID the ID of the configuration
     * @param name the name of the configuration
     * @param type the type of the configuration
     * @throws SQLException in case of serious database errors
     */
    public void addDeleteConfig(long CID, ConfigurationPath name, String type) throws SQLException;

    /**
     * Marks the entries of the configuration having the <code>CID</code> for deletion.
     * @param CID the ID of the configuration
     * @param all <code>true</code> whether all entries must be deleted and <code>false</code> otherwise.
     * @param namePrefix the name of the entry to delete. Non null and non empty only when <code>all==false</code>.
     * @throws SQLException in case of serious database errors
     */
    public void addDeleteConfigEntries(long CID, boolean all, String namePrefix)
        throws SQLException;

    /**
     * Marks the entry having the CID and the entryName for deletion
     * @param CID the ID of the configuration
     * @param entryName the name of the entry
     * @param prefix <code>true</code> if the entry should be deleted using a prefix and false for an exact match.
     * @param type the type of the entry
     * @throws SQLException in case of serious database errors
     */
    public void addDeleteConfigEntry(long CID, String entryName, boolean prefix, String type) throws SQLException;

    /**
     * Marks the file mapped by the CID and containing the name for deletion
     * @param CID the ID of the configuration
     * @param entryName the name of the entry to delete
     * @param type the type of the entry
     * @throws SQLException in case of serious database errors
     */
    public void addDeleteFile(long CID, String entryName, String type) throws SQLException;
    /**
     * Delete all files for specified configuration and sub configs.
     * @param CID
     * @param type
     * @throws SQLException
     */
    public void addDeleteFiles(long CID, String type) throws SQLException;

    /**
     * Marks the entry having the CID and the entryName for modification with the specified properties:
     * @param CID the configuration to which this entry belongs
     * @param entryName name of the entry
     * @param itype the type of the entry
     * @param lint an integer value ( 0 if entry is not of integer type)
     * @param dval an float value ( 0 if entry is of float type)
     * @param string_value a string value ( null if entry is of String type)
     * @param bytes byte[] array ( null if entry is byte[] type )
     * @param boolvalue a boolean value ( false if entry is boolean type)
     * @param attributes the attributes of the entry
     * @throws SQLException in case of serious database errors
     */
    public void addUpdateConfigEntry(long CID, String entryName, int itype, long lint, double dval,
                                     String string_value, byte[] bytes, byte[] large, boolean boolvalue,
                                     String attributes) throws SQLException;

    /**
     * Insert the property for configuration CID.
     * @param CID the CID of the kernel configuration
     * @param property value to insert
     * @throws SQLException when the statement cannot be executed
     */
    public void insertInitialKey(long CID, long property) throws SQLException;

    /**
     * Updates the CID column of the table responsible for sequence generation.
     * @param seqNumber - the sequence number of the current bulk
     * @param newVal - the current last value
     * @param incBy - the value, by which the sequence should be increased
     * @throws SQLException
     */
    public int updateKey(long seqNumber, long newVal, long incBy) throws SQLException;

    /**
     * Gets the CID column of the table responsible for sequence generation.
     * @param seqNumber - the sequence column for which data should be returned
     * @throws SQLException
     * @throws NameNotFoundException
     */
    public long getIncValue(long seqNumber) throws SQLException, NameNotFoundException;

    /**
     * Collects all secure config entries.
     * @return HashSet containing the secure config entries
     * @throws SQLException
     */
    public HashSet getAllSecureConfigEntries() throws SQLException;
    
    /**
     * Collects all secure file entries of the given table.
     * @param tableName - the table for which this method should be invoked - managed-cache or integrated-storage.
     * @return HashSet containing the secure file entries
     * @throws SQLException
     * @throws IOException
     */
    public HashSet getAllSecureFileEntries(String tableName) throws SQLException, IOException;
    
    /**
     * Collects all derived configurations.
     * @return HashSet containing the derived configurations
     * @throws SQLException
     */
    public HashSet getAllDerivedConfigurations() throws SQLException;
    
    /**
	 * Gets all PAIDs of configurations that are in the subtree, that starts
	 * from the given configuration.
	 * @param absolutePath - the absolute path of the configuration
	 * @return a list containing the PAIDs of all configurations in the subtree.
	 */
	public List<Long> getSubtreeKeys(ConfigurationPath absolutePath) throws SQLException;

	/**
	 * Returns a map of all configurations.
	 * @return the map of all configurations
	 * @throws SQLException
	 */
    public Map getAllConfigurations() throws SQLException;

    /**
     * Close all open streams and release the result sets holding them.
     * @throws SQLException
     */
	public void releaseOpenStream() throws SQLException;
	
}
