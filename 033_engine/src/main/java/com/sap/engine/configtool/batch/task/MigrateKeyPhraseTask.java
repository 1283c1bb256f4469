/*
 * Migrates the encryption key of an existing secure store file pair to the configured key phrase.
 * setTaskProperties reads the store file names, system name and key phrase. go sets up a
 * SecStoreFS, opens the existing store and calls migrateEncryptionKey only when encryption is
 * possible, the store is encrypted and a key is required. The configuration handler is not used,
 * and every failure ends as a warning log instead of an exception.
 */
package com.sap.engine.configtool.batch.task;

import com.sap.engine.configtool.lib.PropertiesUtil;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.security.core.server.secstorefs.SecStoreFS;

import java.util.Properties;

public final class MigrateKeyPhraseTask extends Task {

  private static final String NAME = "NewKeyPhrase.secstore";
  

  private static final String SAPSECFILE     = "SAPSECFILE";
  private static final String SAPKEYFILE     = "SAPKEYFILE";
  private static final String SAPSYSTEMNAME  = "SAPSYSTEMNAME";
  private static final String KEYPHRASE      = "KEYPHRASE";
  
  /**
   * None of these are checked for null; they are handed to SecStoreFS as read.
   */
  private String secStoreFilename, secStoreKeyFilename, secStoreSystemName;
  private String secStoreKeyPhrase;

  public MigrateKeyPhraseTask() {
    super(NAME);
  }
  
  public Task newInstance() {
    return new MigrateKeyPhraseTask();
  }

  public Properties getTaskProperties() {
    Properties taskProperties = new Properties();
    
    PropertiesUtil.setProperty(taskProperties, SAPSECFILE, secStoreFilename);
    PropertiesUtil.setProperty(taskProperties, SAPKEYFILE, secStoreKeyFilename);
    PropertiesUtil.setProperty(taskProperties, SAPSYSTEMNAME, secStoreSystemName);

    PropertiesUtil.setProperty(taskProperties, KEYPHRASE, secStoreKeyPhrase);

    return taskProperties;
  }
  
  public void setTaskProperties(Properties taskProperties) throws Exception {

    setSecStoreFilename(PropertiesUtil.getProperty(taskProperties, SAPSECFILE));
    setSecStoreKeyFilename(PropertiesUtil.getProperty(taskProperties, SAPKEYFILE));
    // The value read under the system name key is stored in secStoreSystemName through
    // setSecStoreSystemFilename.
    setSecStoreSystemFilename(PropertiesUtil.getProperty(taskProperties, SAPSYSTEMNAME));

    setSecStoreKeyPhrase(PropertiesUtil.getProperty(taskProperties, KEYPHRASE));

  }


  public void go(ConfigurationHandler cfgHandler) {

    try {

      // Always true here, so migrateEncryptionKey is always called with true as its second
      // argument.
      boolean storeKeyPhraseInFile = true;

      // prepare the SecureStore FS
      SecStoreFS store = new SecStoreFS();
      // setSID is a static call, so the system name is set on the class, not on this store
      // instance, before the file names are given.
      SecStoreFS.setSID(secStoreSystemName);
      store.setFilenames(secStoreFilename, secStoreKeyFilename);

      // perform the checks 

      if(!store.isEncryptionPossible()) {
      // Each of the three checks returns without any log entry when there is nothing to migrate.
      return;
      }

      // open the Secure Store files
      store.openExistingStore();

      // check whether there is something to do (encrypted file) by
      // examining the just created store
      if(!store.isEncrypted()) {
        return;
      }

      // see whether a key is required to open the encrypted store
      if(!store.isKeyRequired()) {
        return;
      }

      // migrate the encryption key by using the params
      store.migrateEncryptionKey(secStoreKeyPhrase, storeKeyPhraseInFile);

      
      // Logged only when all checks passed and migrateEncryptionKey returned normally.
      fireInfoLog("The migration of the key phrase of the Secure Store is performed successfully");

    } catch (Exception e) {
      // Any exception from the steps above is printed to standard output and logged as a warning,
      // so go always returns normally.
      System.out.println("An error has occurred: " + e.getMessage());
      fireWarningLog(e.getMessage());
    }
  }

  public String getSecStoreFilename() {
    return this.secStoreFilename;
  }
  public String getSecStoreKeyFilename() {
    return this.secStoreKeyFilename;
  }
  public String getSecStoreSystemFilename() {
    return this.secStoreSystemName;
  }
  
  public void setSecStoreFilename(String filename) {
    this.secStoreFilename = filename;
  }
  public void setSecStoreKeyFilename(String filename) {
    this.secStoreKeyFilename = filename;
  }
  public void setSecStoreSystemFilename(String filename) {
    this.secStoreSystemName = filename;
  }

  public String getSecStoreKeyPhrase() {
    return this.secStoreKeyPhrase;
  }
  public void setSecStoreKeyPhrase(String keyPhrase) {                            
    this.secStoreKeyPhrase= keyPhrase;
  }

}
