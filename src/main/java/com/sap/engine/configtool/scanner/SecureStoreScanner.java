package com.sap.engine.configtool.scanner;

import com.sap.engine.configtool.SecStoreData;
import com.sap.engine.configtool.log.Logger;
import com.sap.security.core.server.secstorefs.FileIOException;
import com.sap.security.core.server.secstorefs.FileInvalidException;
import com.sap.security.core.server.secstorefs.FileMissingException;
import com.sap.security.core.server.secstorefs.InvalidStateException;
import com.sap.security.core.server.secstorefs.NoEncryptionException;
import com.sap.security.core.server.secstorefs.NoHashException;
import com.sap.security.core.server.secstorefs.NoKeyRequiredException;
import com.sap.security.core.server.secstorefs.NoSIDException;
import com.sap.security.core.server.secstorefs.SecStoreFS;
import com.sap.security.core.server.secstorefs.SecStoreFSException;
import com.sap.security.core.server.secstorefs.WrongKeyException;
import com.sap.sql.connect.OpenSQLConnectInfo;

import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Properties;

/**
 * Loads the secure store file and prepares the properties in the form
 * AliasName/PropertyName = PropertyValue.
 */
public final class SecureStoreScanner {

  /**
   * The filename of the secure store file.
   */
  private String secStoreFilename = null;
  
  /**
   * The filename of the secure store key file.
   */
  private String secStoreKeyFilename = null;
  
  /**
   * The system name of the secure store.
   */
  private String secStoreSystemName = null;

  /**
   * The file based secure store implementation.
   */
  private SecStoreFS store = null;

  /**
   * Creates a new instance of SecureStoreScanner.
   * @param filename
   *          The absolute filename of the secure store file.
   * @param keyFilename
   *          The absolute filename of the secure store key file.
   * @param systemName
   *          The system name of the secure store that should be processed.
   * @throws InvalidStateException
   *           SecStoreFS shall only be used apart of potential asymmetric
   *           methods.
   * @throws FileIOException
   *           Cannot read the secure store file.
   * @throws FileMissingException
   *           Secure store file cannot be found
   * @throws FileInvalidException
   *           Secure store file is invalid.
   * @throws NoEncryptionException
   *           The asymmetric part of the secure store has not been
   *           instantiated, so no encryption is possible.
   * @throws WrongKeyException
   *           The key can not be used for decryption.
   * @throws NoHashException
   *           The hash part has not been stored into the secure store.
   * @throws NoSIDException
   *           The ID of the system has not been set yet.
   */
  public SecureStoreScanner(String filename, String keyFilename,
                            String systemName) throws InvalidStateException,
      FileIOException, FileMissingException, FileInvalidException,
      NoEncryptionException, WrongKeyException, NoHashException, NoSIDException {
    // The names are stored before the store opens. If opening fails, the constructor throws and no
    // scanner is returned.
    this.secStoreFilename = filename;
    this.secStoreKeyFilename = keyFilename;
    this.secStoreSystemName = systemName;

    // Create the secure store object
    store = new SecStoreFS();
    // Set the filenames
    store.setFilenames(filename, keyFilename);
    // Set the system name
    SecStoreFS.setSID(systemName);

    // Open the store file
    store.openExistingStore();
  }

  /**
   * Returns all entries in the secure store, including the jdbc connections
   * 
   * @return The list of all entries.
   */
  public Properties listSecureStoreProps() throws InvalidStateException,
      FileIOException, FileMissingException, FileInvalidException, NoSIDException,
      NoHashException, NoEncryptionException, WrongKeyException, NoKeyRequiredException,
      SQLException, SecStoreFSException {
    // These are the plain string pairs from the opened store. Matching jdbc entries are expanded
    // in place in this same object below.
    Properties infos = store.getStringPairs();
    
    // Only keys starting with "jdbc/pool/" followed by the system name are treated as connections,
    // for example "jdbc/pool/ABC".
    String connectionPrefix = "jdbc/pool/" + this.secStoreSystemName;
    
    // The loop enumerates infos while replaceJDBCConnectionInfo removes keys from it and adds new
    // ones.
    Enumeration e = infos.propertyNames();
    while (e.hasMoreElements()) {
      String key = (String) e.nextElement();
      if (key.startsWith(connectionPrefix)) {
        this.replaceJDBCConnectionInfo(infos, key);
      }
    }

    return infos;
  }

  /**
   * Replaces the specified jdbc connection entry with its data source
   * properties, each stored as connectionName/key.
   * 
   * @param props
   *          The secure store properties
   * @param connectionName
   *          The connection entry to replace
   */
  private void replaceJDBCConnectionInfo(Properties props, String connectionName)
      throws SQLException, SecStoreFSException {
    // A key that is already gone, for example removed on an earlier pass, is left alone.
    if (props.containsKey(connectionName)) {
      // first get all properties
      OpenSQLConnectInfo connInfo = new OpenSQLConnectInfo(connectionName);
      // The connection data is looked up before the original entry is removed. If the lookup
      // throws, the entry stays in props.
      connInfo.lookup();
      Properties connectProps = connInfo.getDataSourceProperties();
      // The single connection entry is replaced by one entry per data source property, named
      // connectionName/key.
      props.remove(connectionName);
  
      // now set them properly
      Enumeration e = connectProps.propertyNames();
      while (e.hasMoreElements()) {
        String key = (String) e.nextElement();
        String value = connectProps.getProperty(key);
        // Properties entries with null keys or values are skipped and not copied.
        if (key != null && value != null) {
          props.setProperty(connectionName + "/" + key, value);
        }
      }
      // For data source type 4 no DSClassName entry is added. Every other type gets the class name
      // under connectionName/DSClassName.
      if (connInfo.getDataSourceType() != 4) {
        props.setProperty(connectionName + "/" + "DSClassName", connInfo
            .getDataSourceClassName());
      }
    }
  }

  /**
   * Checks whether the secure store is encrypted.
   * 
   * @return A flag, whether the secure store is encrypted.
   * @throws InvalidStateException
   *           SecStoreFS shall only be used apart of potential asymmetric
   *           methods.
   */
  public boolean isStoreEncrypted() throws InvalidStateException {
    // This delegates to the store opened in the constructor.
    return store.isEncrypted();
  }

  /**
   * Load the secure store for usage.
   * 
   * @return SecStoreData The secure store data
   */
  public SecStoreData scan() {
    // Data
    SecStoreData secStoreData = null;

    // Any failure is logged and then swallowed, so the caller receives null, never a partly filled
    // SecStoreData.
    try {
      // Load secure store props
      Properties initProperties = listSecureStoreProps();

      // Create secure store data
      secStoreData = new SecStoreData();
      // Set the init props
      secStoreData.setInitSecStoreFileProperties(initProperties);
      // Set the props for work
      secStoreData.setSecStoreFileProperties(initProperties);
      // Is the secure store encrypted
      secStoreData.setEncrypted(isStoreEncrypted());
      // Is encryption of the secure store possible
      secStoreData.setEncryptionPossible(isSecStoreEncryptionPossible());
    } catch (Exception e) {
      // Log the error
      Logger.logError("Error loading secure store.", "ASJ.cft.000203",
                      e);
    }

    // Return secure store data
    return secStoreData;
  }

  /**
   * Checks whether the secure store encryption is possible
   * 
   * @return <b>true</b> if is possible, <b>false</b> otherwise
   */
  public boolean isSecStoreEncryptionPossible() {
    // This reports whether encryption is possible for the opened store.
    return store.isEncryptionPossible();
  }

  /**
   * Returns the absolute filename of the secure store
   * 
   * @return The absolute filename of the secure store
   */
  public String getSecStoreFilename() {
    return secStoreFilename;
  }

  /**
   * Sets the absolute filename of the secure store
   * 
   * @param secStoreFilename
   *          The absolute filename of the secure store
   */
  public void setSecStoreFilename(String secStoreFilename) {
    // This only changes the field. The store stays bound to the file it opened in the constructor.
    this.secStoreFilename = secStoreFilename;
  }

  /**
   * Returns the absolute filename of the secure store key
   * 
   * @return The absolute filename of the secure store key
   */
  public String getSecStoreKeyFilename() {
    return secStoreKeyFilename;
  }

  /**
   * Sets the absolute filename of the secure store key
   * 
   * @param secStoreKeyFilename
   *          The absolute filename of the secure store key
   */
  public void setSecStoreKeyFilename(String secStoreKeyFilename) {
    // This only changes the field. The open store keeps the key file given to the constructor.
    this.secStoreKeyFilename = secStoreKeyFilename;
  }

  /**
   * Returns the system name of the secure store
   * 
   * @return The system name of the secure store
   */
  public String getSecStoreSystemFilename() {
    // This returns the system name, despite the word Filename in the method name.
    return secStoreSystemName;
  }

  /**
   * Sets the system name of the secure store
   * 
   * @param secStoreSystemFilename
   *          The system name of the secure store
   */
  public void setSecStoreSystemFilename(String secStoreSystemFilename) {
    // This only changes the field. The static SID already set on SecStoreFS is not updated.
    this.secStoreSystemName = secStoreSystemFilename;
  }
}
