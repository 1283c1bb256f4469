/*
 * Opens an existing secure store when constructed and exposes its contents either as Properties or
 * as a SecStoreData. The constructor sets the file names on a SecStoreFS, sets the system name
 * through the class, and opens the store, so every later read works on that one opened store.
 * listSecureStoreProps returns the store's string pairs with the system's JDBC pool entry replaced
 * by data source properties looked up under that pool name. scan wraps those properties and the
 * two encryption flags into a SecStoreData, and returns null if any step throws.
 */
package com.sap.engine.configtool.batch;

import com.sap.engine.configtool.SecStoreData;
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
 * Reads the secure store data into a <code>SecStoreData</code>.
 */
public final class SecureStoreScanner {

  /**
   * The secure store filename supplied when instantiating the object
   */
  private String secStoreFilename;

  /**
   * The secure store key filename supplied when instantiating the object
   */
  private String secStoreKeyFilename;

  /**
   * The secure store system name supplied when instantiating the object
   */
  private String secStoreSystemName;

  /**
   * The secure storage reference
   */
  private SecStoreFS store;

  public SecureStoreScanner(String secStoreFilename, String secStoreKeyFilename, String secStoreSystemName)
      throws InvalidStateException, FileIOException, FileMissingException, FileInvalidException, NoEncryptionException, WrongKeyException,
      NoHashException, NoSIDException
  {
    this.secStoreFilename = secStoreFilename;
    this.secStoreKeyFilename = secStoreKeyFilename;
    this.secStoreSystemName = secStoreSystemName;

    store = new SecStoreFS();
    store.setFilenames(secStoreFilename, secStoreKeyFilename);
    // setSID is called on the class, not on this store object, and it has to run before
    // openExistingStore.
    SecStoreFS.setSID(secStoreSystemName);
    // Because the store is opened here, construction fails with one of the declared exceptions
    // when the store cannot be opened, and the other methods read from the store opened here.
    store.openExistingStore();
  }

  /**
   * Lists the secure store entries, with the system's JDBC pool entry replaced by its data source properties.
   */
  public Properties listSecureStoreProps()
      throws InvalidStateException, FileIOException, FileMissingException, FileInvalidException, NoSIDException,
      NoHashException, NoEncryptionException, WrongKeyException, NoKeyRequiredException,
      SQLException, SecStoreFSException {
    Properties infos = store.getStringPairs();
    // The lookup name is "jdbc/pool/" plus the system name, e.g. "jdbc/pool/C11" for system name
    // "C11".
    OpenSQLConnectInfo connInfo = new OpenSQLConnectInfo("jdbc/pool/" + secStoreSystemName);
    connInfo.lookup();
    Properties connectProps = connInfo.getDataSourceProperties();
    // The single pool entry is removed and replaced by one entry per data source property, keyed
    // "jdbc/pool/<system>/<key>", e.g. property "user" of system "C11" becomes
    // "jdbc/pool/C11/user".
    infos.remove("jdbc/pool/" + secStoreSystemName);
    Enumeration e = connectProps.propertyNames();
    while (e.hasMoreElements()) {
      String key = (String) e.nextElement();
      String value = connectProps.getProperty(key);
      // Properties is a Hashtable, which rejects null keys and values, so such pairs are skipped
      // rather than stored.
      if (key != null && value != null) {
        infos.setProperty("jdbc/pool/" + secStoreSystemName + "/" + key, value);
      }
    }
    return infos;
  }

  public boolean isStoreEncrypted() throws InvalidStateException, FileIOException, FileMissingException,
      FileInvalidException, NoEncryptionException, WrongKeyException, NoHashException, NoSIDException {
    return store.isEncrypted();
  }

  /**
   * Scans the secure store and fills the <code>SecStoreData</code>
   */
  public SecStoreData scan()
      throws InvalidStateException, FileIOException, FileMissingException, FileInvalidException, NoSIDException,
      NoHashException, NoEncryptionException, WrongKeyException, NoKeyRequiredException {
    SecStoreData secStoreData = null;
    // Any exception, including the SQLException and SecStoreFSException that listSecureStoreProps
    // may throw, is printed here and turned into a null result, so callers must check for null.
    try {
      Properties initProperties = listSecureStoreProps();

      secStoreData = new SecStoreData();
      secStoreData.setInitSecStoreFileProperties(initProperties);
      // The same Properties object is passed as both the initial and the current store properties.
      secStoreData.setSecStoreFileProperties(initProperties);
      secStoreData.setEncrypted(isStoreEncrypted());
      secStoreData.setEncryptionPossible(isSecStoreEncryptionPossible());
    } catch (Exception e) {
      System.out.println("An exception has occurred: " + e.getMessage());
      secStoreData = null;
    }

    return secStoreData;
  }

  /**
   * Checks whether encryption of the secure store is possible
   */
  public boolean isSecStoreEncryptionPossible() {
    return store.isEncryptionPossible();
  }

  public String getSecStoreFilename() {
    return secStoreFilename;
  }

  /**
   * Only this field changes; the store opened in the constructor keeps the file names it was
   * given.
   */
  public void setSecStoreFilename(String secStoreFilename) {
    this.secStoreFilename = secStoreFilename;
  }

  public String getSecStoreKeyFilename() {
    return secStoreKeyFilename;
  }

  public void setSecStoreKeyFilename(String secStoreKeyFilename) {
    this.secStoreKeyFilename = secStoreKeyFilename;
  }

  public String getSecStoreSystemFilename() {
    return secStoreSystemName;
  }

  /**
   * This changes the name that listSecureStoreProps uses to build the pool key, but the SID set in
   * the constructor is not set again.
   */
  public void setSecStoreSystemFilename(String secStoreSystemFilename) {
    this.secStoreSystemName = secStoreSystemFilename;
  }
}
