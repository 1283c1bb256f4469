package com.sap.engine.core.configuration.impl;

import com.sap.engine.core.configuration.impl.addons.PropertySheetImpl;
import com.sap.engine.core.configuration.impl.utilities.ConfigurationPath;
import com.sap.engine.core.configuration.impl.utilities.Semaphore;
import com.sap.engine.frame.core.configuration.ConfigMetaData;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.DeserializationFailedException;
import com.sap.engine.frame.core.configuration.InconsistentReadException;
import com.sap.engine.frame.core.configuration.InvalidValueException;
import com.sap.engine.frame.core.configuration.NameAlreadyExistsException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.frame.core.configuration.NoWriteAccessException;
import com.sap.engine.frame.core.configuration.addons.PropertySheet;
import com.sap.engine.frame.core.configuration.admin.ConfigEntryWrapper;
import com.sap.engine.frame.core.configuration.admin.ConfigurationExtension;
import com.sap.engine.frame.core.configuration.admin.ConfigurationInfo;
import com.sap.engine.frame.core.configuration.admin.PropertySheetExtension;
import com.sap.exception.BaseException;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * Mappping with ConfigurationData through ConfigurationID
 */
public abstract class ConfigurationImpl implements ConfigurationExtension {

	// the open root configuration
	protected ConfigurationImpl m_openRoot;
	// Current ConfigurationHandler instance
	protected ConfigurationHandlerImpl m_handler;
	// Defines if this ConfigurationData entity is still mapped with the physical data 
	protected int m_validFlag = 0;
  // container ID
	protected long m_cid;
	// path of corresponding configuration data
	protected ConfigurationPath m_path;
	/**
	 * Base for configuration views. A view is usable only while both its own flag and its open
	 * root's flag are 0.
	 */
	protected Semaphore m_semaphore;
	/**
	 * Upper bound on path length; it is not checked in this class.
	 */
	protected static final int MAX_PATH_LENGHT = 250;
 
	public abstract long getId();
	/**
	 * Requires m_path to be set; a null path makes this throw NullPointerException.
	 */
	public String getPath(){
		return m_path.getPathString();
	}
	public ConfigurationPath getPathWrapper(){
		return m_path;
	}
	public ConfigurationHandlerImpl getConfigurationHandler(){
		return m_handler;
	}
	/**
	 * Subclasses throw here when this view may no longer be used.
	 */
	protected abstract void validityCheck() throws ConfigurationException;

	/**
	 * Return the open root configuration of this configuration
	 */
	public Configuration getOpenRoot(){
		return m_openRoot;
	}

	/**
	 * Any non-zero value marks the view invalid; 0 means valid.
	 */
	protected void setValidityFlag(int flag){
		m_validFlag = flag;
	}
	 
	protected int getValidityFlag(){
		return m_validFlag;
	}

	/**
	 * Requires m_openRoot to be non-null. A root configuration is expected to reference itself, so
	 * that its own flag is checked twice.
	 */
	public boolean isValid(){
		return ((m_validFlag == 0) && (m_openRoot.m_validFlag == 0));
	}

	/**
	 * Close configuration provider's path
	 *
	 */
	public void close() throws ConfigurationException{
		// Closing goes through the handler so it can release the path it holds for this view.
		m_handler.closeConfiguration(this);
	}

	public String toString(){
		return m_path.toString();
	}

	/**
	 * Helper method. Gets the interface for configuration property
	 * sheet
	 * @return the interface for property sheet management
	 */
	public PropertySheet getPropertySheetInterface()
		throws ConfigurationException {
		
		// The property sheet interface is the extension object returned as its base type.
		return this.getPropertySheetExtensionInterface();
	}
  
	/**
	 * Return the type of this configuration's context
	 * 
	 * @return
	 */
	public int getConfigurationType() throws ConfigurationException{
		// Reads the metadata again on every call.
		return getMetaData().getConfigurationType();
	}
	
	/**
	 * Gets the file as byte array specified from its name  
   * @param name key form file container
   * @return file content as byte array 
   * @exception NameNotFoundException The specified name is not found
   * @exception InconsistentReadException Reading from the database failed
   * @exception IOException Reading the file content failed
   * @exception ConfigurationException Some major failure occurred during method execution
   */
	public byte[] getFileAsBytes(String name) throws ConfigurationException, InconsistentReadException, IOException {
	  // Reads the whole file into memory; the stream from getFile is not closed here.
	  byte[] result = getBytes(getFile(name));
		return result;
	}
  /**
   * Adds the file content as byte array, specified with a name
   * @param name container key
   * @param content ConfigEntry content as byte[]
   * @exception NoWriteAccessException The configuration is open for reading only
   * @exception ConfigurationException Some major failure occurred during method execution
   */
	public void addFileAsBytes(String name, byte[] content) throws ConfigurationException, NoWriteAccessException {
		// Wraps the array without copying it; the bytes are read by the stream-based add.
		this.addFileAsStream(name, new ByteArrayInputStream(content));
	}
  /**
   * Update the file content as byte array, specified with a name
   * @param name container key
   * @param content ConfigEntry content as byte[]
   * @exception NoWriteAccessException The configuration is open for reading only
   * @exception ConfigurationException Some major failure occurred during method execution
   */
	public void updateFileAsBytes(String name, byte[] content) throws ConfigurationException, NoWriteAccessException {
		// Uses the two-argument stream update, so no name extension is stripped.
		this.updateFileAsStream(name, new ByteArrayInputStream(content));
	}
  
  /**
   * Gets the config entry, wrapped if its datatype is not supported directly
   * @param name the entry name
   * @return the entry or its wrapper
   * @exception InconsistentReadException Reading from the database failed
   * @exception ConfigurationException Some major failure occurred during method execution
   */
	public Object getConfigEntryWrapper(String name) throws ConfigurationException,
    InconsistentReadException {
		
    // Values of supported types are returned as they are, and all others are wrapped. A value that
    // fails to deserialize is logged at level 3 and returned as a wrapper carrying the cause text
    // and the missing class name, so the caller gets a result instead of an exception.
    Object result = null;
    try {
      result = getConfigEntry(name);
      if (!ConfigEntryWrapper.isSupportedDatatype(result)) 
        result = new ConfigEntryWrapper(result);

    } catch(DeserializationFailedException e) {
        Environment.getInstance().getLogging().traceThrowable(3, ((BaseException)e).getMessage(), e);
        
        // Assumes the exception has a cause; a null cause makes this throw NullPointerException.
        result = new ConfigEntryWrapper("Object could not be deserialized!: "+((BaseException)e).getCause().toString(),e.getLackingClassName()); 
    }
    return result;
	}
  
  /**
   * Retrieve ConfiguraionInfo instances of all sub-configurations
   * @return ConfiguraionInfo instances of all sub-configurations
   * @exception ConfigurationException Some major failure occurred during method execution
   * @exception InconsistentReadException Reading from the database failed
   */
	public ConfigurationInfo[] getAllSubConfigurationInfo() throws ConfigurationException,
    InconsistentReadException {
    ConfigMetaData[] source = getAllSubConfigurationMetaData();
    // Returns copies of the metadata rather than the live objects.
    ConfigurationInfo[] result = ConfigurationInfo.createCopy(source);
    return result;
  }

	/**
	 * Helper method. Gets the interface for configuration property
	 * sheet
	 * @return the interface for property sheet management
	 */
	public PropertySheetExtension getPropertySheetExtensionInterface()
		throws ConfigurationException {
		// A new sheet bound to this configuration is made on every call.
		return new PropertySheetImpl(this);
	}

  /**
   * Builds a three-line text listing of entry, file and sub-configuration names, for example "All
   * ConfigEntryNames: a b " followed by the other two lines. Each line ends with a trailing space
   * when it has names, and the result starts with a line break.
   */
  public  String dumpConfigurationLayout() throws ConfigurationException {
    
    // Uses the platform line separator, so the output differs between operating systems.
    String LINE_WRAP = System.getProperty("line.separator");
    
    String[] allConfigEntryNames = getAllConfigEntryNames();
    String[] allFileEntryNames = getAllFileEntryNames();
    String[] allSubCfgNames = getAllSubConfigurationNames();

    String allConfigEntriesStr = "All ConfigEntryNames: ";
    for (int i = 0; i < allConfigEntryNames.length; i++)
      allConfigEntriesStr += allConfigEntryNames[i] + ' ';

    String allFileEntriesStr = "All FileEntryNames: ";
    for (int i = 0; i < allFileEntryNames.length; i++)
      allFileEntriesStr += allFileEntryNames[i] + ' ';

    String allSubCfgsStr = "All SubConfigurationNames: ";
    for (int i = 0; i < allSubCfgNames.length; i++)
      allSubCfgsStr += allSubCfgNames[i] + ' ';

    return LINE_WRAP + allConfigEntriesStr + LINE_WRAP 
      + allFileEntriesStr + LINE_WRAP + allSubCfgsStr;
  }
  
  /**
   * Create byte array from an InputStream
   * @param in InputStream instance
   * @return byte[] instance
   * @throws IOException
   */
  public static byte[] getBytes(InputStream in) throws IOException{
    
    // Reads the stream to its end one byte at a time; the buffered wrapper keeps this from reading
    // the source per byte. The stream is not closed. The 256 is only the starting capacity and the
    // buffer grows as needed.
    int read=0;
      BufferedInputStream stream = new BufferedInputStream(in);
      ByteArrayOutputStream result = new ByteArrayOutputStream(256);
      while((read = stream.read())!=-1)
      {
        result.write(read);
      }
      return result.toByteArray();
  }

	/**
	 * Import configuration from file.
	 * @param fullFilePathName - Full path and the name of the file
	 * @exception com.sap.engine.frame.core.configuration.NoWriteAccessException The configuration is open for reading only
	 * @exception com.sap.engine.frame.core.configuration.NameAlreadyExistsException A configuration with the same name already exists
	 * @exception com.sap.engine.frame.core.configuration.ConfigurationException Some major failure occurred during method execution
	 */
	public abstract void importContent(String fullFilePathName) throws NoWriteAccessException, NameAlreadyExistsException, ConfigurationException;

	/**
	 * Import configuration from file in sub configuration.
	 * @param fullFilePathName - full path and the name of the file
	 * @exception com.sap.engine.frame.core.configuration.NoWriteAccessException The configuration is open for reading only
	 * @exception com.sap.engine.frame.core.configuration.NameAlreadyExistsException A configuration with the same name already exists
	 * @exception com.sap.engine.frame.core.configuration.ConfigurationException Some major failure occurred during method execution
	 */
	public abstract void importAsSubConfiguration(String fullFilePathName) throws NoWriteAccessException, NameAlreadyExistsException, ConfigurationException;

	/**
	 * Export configuration data containing in current path itself as well as its sub configurations containing their files and config. entries to a file.
	 * @param fullFilePathName - the path and name of the file to which exported content will be located
	 * @exception com.sap.engine.frame.core.configuration.InconsistentReadException Some read elements have been modified during reading, as a result data is inconsistent Reading from the database failed
	 * @exception com.sap.engine.frame.core.configuration.ConfigurationException Some major failure occurred during method execution
	 */
	public abstract void export(String fullFilePathName) throws InconsistentReadException, ConfigurationException;
      /**
       * Deletes all the existing files in the File Container
       * @exception NoWriteAccessException The configuration is open for reading only
       * @exception ConfigurationException Some major failure occurred during method execution
       */
	public abstract void deleteAllFiles() throws ConfigurationException, NoWriteAccessException;
      /**
       * Deletes the files by name.
     * @param names - the item identifiers
     * @exception NoWriteAccessException The configuration is open for reading only
     * @exception ConfigurationException Some major failure occurred during method execution
       */
	public abstract void deleteFiles(String[] names) throws ConfigurationException, NoWriteAccessException;
      /**
       * Delete the file by name
     * @param name - this is the item identifier
     * @exception NoWriteAccessException The configuration is open for reading only
     * @exception NameNotFoundException The specified name is not found
     * @exception ConfigurationException Some major failure occurred during method execution
       */
	public abstract void deleteFile(String name) throws ConfigurationException, NameNotFoundException, NoWriteAccessException;
	/**
	 * get all the file entries from current Configuration
	 * @return map that contains name and InputStream pairs
     * @exception com.sap.engine.frame.core.configuration.ConfigurationException Some major failure occurred during method execution
     * @exception com.sap.engine.frame.core.configuration.InconsistentReadException Some read elements have been modified during reading, as a result data is inconsistent. Reading from the database failed
	 */
	public abstract  Map getAllFileEntries() throws ConfigurationException, InconsistentReadException;
	/**
	 * get Names of all files
	 * @return a array of all filse
	 * @exception InconsistentReadException Some read elements have been modified during reading, as a result data is inconsistent
	 * @exception ConfigurationException Some major failure occurred during method execution
	 */
	public abstract  String[] getAllFileEntryNames() throws ConfigurationException, InconsistentReadException;
	/**
       * Gets the files specified from its names 
     * @param names file names array
     * @return files with given names as {key:InputStream} Map
     * @exception NameNotFoundException The specified name is not found
     * @exception InconsistentReadException Reading from the database failed
     * @exception ConfigurationException Some major failure occurred during method execution
	 */
	public abstract  Map getFileEntries(String[] names) throws ConfigurationException, NameNotFoundException, InconsistentReadException;
	/**
     * Gets the file specified from its name 
     * @param name file name string
     * @return resulting InputStream
     * @exception NameNotFoundException The specified name is not found
     * @exception InconsistentReadException Reading from the database failed
     * @exception ConfigurationException Some major failure occurred during method execution
	 */
	public abstract InputStream getFile(String name) throws ConfigurationException, NameNotFoundException, InconsistentReadException;
  /**
   * Updates several file keys.
   * @param entries container key - InputStream pairs
   * @exception NoWriteAccessException The configuration is open for reading only
   * @exception ConfigurationException Some major failure occurred during method execution
   */
	public abstract void updateFilesByKey(Map entries) throws ConfigurationException, NoWriteAccessException;
  /**
   * Updates several file keys.
   * @param files java.io.File array to update file content from
   * @exception NoWriteAccessException The configuration is open for reading only
   * @exception ConfigurationException Some major failure occurred during method execution
       */
	public abstract void updateFiles(File[] files) throws ConfigurationException, NoWriteAccessException;
  /**
   * Updates file key, optionally excluding the last extension from the name.
   * @param name container key
   * @param stream InputStream to be written in specified file
   * @param excludeExtension Exclude last extension from the name or not
   * @exception NoWriteAccessException The configuration is open for reading only
   * @exception NameNotFoundException Name not found
   * @exception ConfigurationException Some major failure occurred during method execution
   */
	public abstract void updateFileAsStream(String name, InputStream stream,
			boolean excludeExtension) throws ConfigurationException, NameNotFoundException, NoWriteAccessException;
	/**
	 * Same as the three-argument update with no extension exclusion.
	 */
	public abstract void updateFileAsStream(String name, InputStream stream) throws ConfigurationException, NameNotFoundException, NoWriteAccessException;
	/**
	 * Check whether a file entry with this name exists.
	 */
	public abstract boolean existsFile(String name) throws ConfigurationException,
    InconsistentReadException;
  /**
   * Updates file key to the content of the given file.
   * @param name container key
   * @param file file to update file content from
   * @param excludeExtension Exclude last extension from the name or not
   * @exception NoWriteAccessException The configuration is open for reading only
   * @exception ConfigurationException Some major failure occurred during method execution
   */
	public abstract void updateFileByKey(String name, File file, boolean excludeExtension) throws ConfigurationException, NoWriteAccessException;
	/**
	 * Same as the three-argument updateFileByKey with no extension exclusion.
	 */
	public abstract void updateFileByKey(String name, File file) throws ConfigurationException, NameNotFoundException, NoWriteAccessException;
	/**
	 * Update the file entry named after the given file, optionally excluding the last extension
	 * from the name.
	 */
	public abstract void updateFile(File file, boolean excludeExtension) throws ConfigurationException, NameNotFoundException, NoWriteAccessException;
	/**
	 * Same as updateFile with no extension exclusion.
	 */
	public abstract void updateFile(File file) throws ConfigurationException, NameNotFoundException, NoWriteAccessException;
  /**
     * Adds several file entries to the container.
     * @param entries key - InputStream pairs map
     * @exception NameAlreadyExistsException Name is already set
     * @exception NoWriteAccessException The configuration is open for reading only
     * @exception ConfigurationException Some major failure occurred during method execution
    */
	public abstract void addFileEntriesByKey(Map entries) throws ConfigurationException, NameAlreadyExistsException, NoWriteAccessException;

  /**
     * Adds several file entries to the container.
     * @param files to set repository from
     * @exception NameAlreadyExistsException Name is already set
     * @exception NoWriteAccessException The configuration is open for reading only
     * @exception ConfigurationException Some major failure occurred during method execution
    */
	public abstract void addFileEntries(File[] files) throws ConfigurationException, NameAlreadyExistsException, NoWriteAccessException;
  /**
     * Adds file entry to the container.
     * @param file
     * @exception NameAlreadyExistsException Name is already set
     * @exception NoWriteAccessException The configuration is open for reading only
     * @exception ConfigurationException Some major failure occurred during method execution
     */
	public abstract void addFileEntry(File file) throws ConfigurationException, NameAlreadyExistsException, NoWriteAccessException;
  /**
     * Adds file entry to the container with specified name
     * @param name of the entry
     * @param file
     * @exception NameAlreadyExistsException Name is already set
     * @exception NoWriteAccessException The configuration is open for reading only
     * @exception ConfigurationException Some major failure occurred during method execution
     */
	public abstract void addFileEntryByKey(String name, File file) throws ConfigurationException, NameAlreadyExistsException, NoWriteAccessException;
  /**
     * Adds file entry to the container
     * @param name container key
     * @param stream InputStream to be written in specified file
     * @exception NameAlreadyExistsException Name is already set
     * @exception NoWriteAccessException The configuration is open for reading only
     * @exception ConfigurationException Some major failure occurred during method execution
     */
	public abstract void addFileAsStream(String name, InputStream stream) throws ConfigurationException, NameAlreadyExistsException, NoWriteAccessException;
      /**
       * Removes all configuration entries
     * @exception NoWriteAccessException The configuration is open for reading only
     * @exception ConfigurationException Some major failure occurred during method execution
       */
	public abstract void deleteAllConfigEntries() throws ConfigurationException, NoWriteAccessException;
      /**
       * Removes the specified keys
     * @param names of the entries to be deleted
     * @exception NoWriteAccessException The configuration is open for reading only
     * @exception ConfigurationException Some major failure occurred during method execution
       */
	public abstract void deleteConfigEntries(String[] names) throws ConfigurationException, NoWriteAccessException;
      /**
       * Removes the specified key
     * @param name - this is the item identifier
     * @exception NoWriteAccessException The configuration is open for reading only
     * @exception NameNotFoundException The specified name is not found
     * @exception ConfigurationException Some major failure occurred during method execution
       */
	public abstract void deleteConfigEntry(String name) throws ConfigurationException, NameNotFoundException, NoWriteAccessException;
  /**
   * Gets names of all the entries in the container
   * @return container entry names array
   * @exception InconsistentReadException Some read elements have been modified during reading, as a result the data is inconsistent
   * @exception ConfigurationException Some major failure occurred during method execution
   */
	public abstract String[] getAllConfigEntryNames() throws ConfigurationException, InconsistentReadException;
      /**
       * Gets all the entries from the container service
     * @return the entreis as Map {name:Object}
     * @exception com.sap.engine.frame.core.configuration.InconsistentReadException Some read elements have been modified during reading, as a result data is inconsistent
     * @exception com.sap.engine.frame.core.configuration.ConfigurationException Some major failure occurred during method execution
       */
	public abstract Map getAllConfigEntries() throws ConfigurationException, InconsistentReadException;
  /**
     * Gets the objects specified from their names 
   * @param names alias array
   * @return Map {name:object}
   * @exception InconsistentReadException Reading from the database failed
   * @exception ConfigurationException Some major failure occurred during method execution
    */
	public abstract Map getConfigEntries(String[] names) throws ConfigurationException, InconsistentReadException;
  /**
     * Gets the object specified from its name 
   * @param name the object name
   * @return resulting object
   * @exception NameNotFoundException The specified name is not found
   * @exception InconsistentReadException Reading from the database failed
   * @exception ConfigurationException Some major failure occurred during method execution
    */
	public abstract Object getConfigEntry(String name) throws ConfigurationException, NameNotFoundException, InconsistentReadException;
  /**
   * Modifies the existing entries
   * @param entries the {name:object} map of entries to modify
   * @exception NoWriteAccessException The configuration is open for reading only
   * @exception InvalidValueException The specified name is valid but with not appropriate semantics
   * @exception ConfigurationException Some major failure occurred during method execution
       */
	public abstract void modifyConfigEntries(Map entries) throws ConfigurationException, NoWriteAccessException, InvalidValueException;
      /**
     * Modifies the existing entry.
     * @param name - this is the item name
     * @param value - this is the value
     * @param srtictSerializationReuse If true, serialize strictly according to the previous object at this location
     * @exception NoWriteAccessException The configuration is open for reading only
     * @exception NameNotFoundException The specified name is not found
     * @exception InvalidValueException The specified name is valid but with not appropriate semantics
     * @exception ConfigurationException Some major failure occurred during method execution
      */
	public abstract void modifyConfigEntry(String name, Object value, boolean srtictSerializationReuse) throws ConfigurationException, NameNotFoundException, NoWriteAccessException, InvalidValueException;
	/**
	 * Same as the three-argument modifyConfigEntry without strict serialization reuse.
	 */
	public abstract void modifyConfigEntry(String name, Object value) throws ConfigurationException, NameNotFoundException, NoWriteAccessException, InvalidValueException;
	/**
	 * Check whether a config entry with this name exists.
	 */
	public abstract boolean existsConfigEntry(String name) throws ConfigurationException,
    InconsistentReadException;
  /**
     * Adds several entries to the container.
   * @param entries the {name:object} map to set in configuration
   * @exception NameAlreadyExistsException Name is already set
   * @exception NoWriteAccessException The configuration is open for reading only
   * @exception InvalidValueException The value set is not of supported type or class
   * @exception ConfigurationException Some major failure occurred during method execution
    */
	public abstract void addConfigEntries(Map entries) throws ConfigurationException, NameAlreadyExistsException, NoWriteAccessException, InvalidValueException;
  /**
     * Adds one entry to the container.
   * @param name key
   * @param value added object
   * @exception NameAlreadyExistsException Name is already set
   * @exception NoWriteAccessException The configuration is open for reading only
   * @exception InvalidValueException The value set is not of supported type or class
   * @exception ConfigurationException Some major failure occurred during method execution
  */
	public abstract void addConfigEntry(String name, Object value) throws ConfigurationException, NameAlreadyExistsException, NoWriteAccessException, InvalidValueException;
  /**
     * Deletes all sub configurations.
   * @exception ConfigurationException Some major failure occurred during method execution
   * @exception NoWriteAccessException The configuration is open for reading only
    */
	public abstract void deleteAllSubConfigurations() throws ConfigurationException, NoWriteAccessException;
  /**
   * Deletes several sub configuration entries.
   * @param names the sub configurations names to be deleted
   * @exception ConfigurationException Some major failure occurred during method execution
   * @exception NoWriteAccessException The configuration is open for reading only
   */
	public abstract void deleteSubConfigurations(String[] names) throws ConfigurationException, NoWriteAccessException;

	/**
	 * delete current configuration.
         * @exception com.sap.engine.frame.core.configuration.ConfigurationException Some major failure occurred during method execution
         * @exception com.sap.engine.frame.core.configuration.NoWriteAccessException The configuration is open for reading only
	 */
	public abstract void deleteConfiguration() throws ConfigurationException, NoWriteAccessException;
	/**
	 * Delete the sub-configuration with this name.
	 */
	public abstract void deleteConfiguration(String name) throws ConfigurationException, NameNotFoundException, NoWriteAccessException;
	/**
	 * get meta data for all sub configurations.
     * @return MetaData[] containing sub colfiguration know to the element
     * @exception ConfigurationException Some major failure occurred during method execution
     * @exception com.sap.engine.frame.core.configuration.InconsistentReadException Some read elements have been modified during reading, as a result the data is inconsistent
       */
	public abstract ConfigMetaData[] getAllSubConfigurationMetaData() throws ConfigurationException, InconsistentReadException;
  /**
   * Get aliases of all sub configurations
   * @return names array
   * @exception ConfigurationException Some major failure occurred during method execution
   * @exception InconsistentReadException Some read elements have been modified during reading, as a result the data is inconsistent
   */
	public abstract String[] getAllSubConfigurationNames() throws ConfigurationException, InconsistentReadException;
  /**
     * Gets all sub configurations for that element
   * @return sub configurations as Map {name:Configuration}
   * @exception ConfigurationException Some major failure occurred during method execution
   * @exception InconsistentReadException Some read elements have been modified during reading, as a result the data is inconsistent. Reading from the database failed
    */
	public abstract Map getAllSubConfigurations() throws ConfigurationException, InconsistentReadException;
  /**
   * Gets the sub configurations specified from their names
     * @param names container names
     * @return Map{name:Configuration} Map
     * @exception NameNotFoundException The specified name is not found
     * @exception InconsistentReadException Reading from the database failed
     * @exception ConfigurationException Some major failure occurred during method execution
   */
	public abstract Map getSubConfigurations(String[] names) throws ConfigurationException, NameNotFoundException, InconsistentReadException;
  /**
   * Gets the sub configuration specified from its name 
     * @param name the sub conf name
     * @return resulting sub configuration
     * @exception NameNotFoundException The specified name is not found
     * @exception InconsistentReadException Reading from the database failed
     * @exception ConfigurationException Some major failure occurred during method execution
   */
	public abstract Configuration getSubConfiguration(String name) throws ConfigurationException, NameNotFoundException, InconsistentReadException;
  /**
   * Check if sub configuration exists in current configuration
     * @param name - the sub conf alias
     * @return result
     * @exception InconsistentReadException Reading from the database failed
     * @exception ConfigurationException Some major failure occurred during method execution
     */
	public abstract boolean existsSubConfiguration(String name) throws ConfigurationException,
    InconsistentReadException;
  /**
     * Creates a hierarchy of sub configurations
   * @param path - the path of the configurations to be created
   * @return the configuration positioned in the last element of the path
   * @exception NoWriteAccessException The configuration is open for reading only
    */
	public abstract Configuration createSubConfigurationHierachy(String path)
			throws ConfigurationException, NoWriteAccessException;
	/**
	 * Create several sub-configurations with the given caching strategy.
	 */
	public abstract Map createSubConfigurations(String[] names, int cacheMode) throws ConfigurationException, NameAlreadyExistsException, NoWriteAccessException;
	/**
	 * Create one sub-configuration with the given caching strategy.
	 */
	public abstract Configuration createSubConfiguration(String name, int cacheMode)
			throws ConfigurationException, NameAlreadyExistsException, NoWriteAccessException;
	/**
	 * Create several sub-configurations.
	 */
	public abstract Map createSubConfigurations(String[] names) throws ConfigurationException, NameAlreadyExistsException, NoWriteAccessException;
  /**
   * Create a sub configuration
   * @param name configuration alias
   * @return Configuration instance corresponding to the created sub configuration
   * @exception ConfigurationException Some major failure occurred during method execution
   * @exception NameAlreadyExistsException Name is already set
   * @exception NoWriteAccessException The configuration is open for reading only
   */
	public abstract Configuration createSubConfiguration(String name) throws ConfigurationException, NameAlreadyExistsException, NoWriteAccessException;

	/**
	 * Returns the MetaData for current configuration.
         * @return its meta data for current configuration.
         * @exception ConfigurationException Some major failure occurred during method execution
	 */
	public abstract ConfigMetaData getMetaData() throws ConfigurationException;

	/**
	 * Get the caching strategy used for current ConfigurationData
         * @return current the caching strategy used for current ConfigurationData
         * @exception ConfigurationException Some major failure occurred during method execution
	 */
	public abstract int getCacheMode() throws ConfigurationException;

	/**
   * Set active caching strategy
   * @param cacheMode the active caching strategy
   * @exception ConfigurationException Some major failure occurred during method execution
   * @exception NoWriteAccessException The configuration is open for reading only
   */
	public abstract void setCacheMode(int cacheMode) throws ConfigurationException, NoWriteAccessException;

}
