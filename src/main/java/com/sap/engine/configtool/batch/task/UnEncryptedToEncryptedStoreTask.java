/*
 * Converts an unencrypted file-based secure store into an encrypted one, carrying its four
 * settings as Properties through getTaskProperties and setTaskProperties. go checks that
 * encryption is possible and not yet done, backs the store up, migrates it with the key phrase and
 * then has the configuration handler re-encrypt its secure content. If a step throws, the store's
 * own recover is tried first, and the backup is restored only when that recover fails.
 */
package com.sap.engine.configtool.batch.task;

import com.sap.engine.configtool.batch.BatchBackup;
import com.sap.engine.configtool.lib.Util;
import com.sap.engine.configtool.log.Logger;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.frame.core.configuration.admin.ConfigurationHandlerExtension;
import com.sap.security.core.server.secstorefs.SecStoreFS;
import com.sap.security.core.server.secstorefs.SecStoreFSException;

import java.util.Properties;

public final class UnEncryptedToEncryptedStoreTask extends Task {

  /**
   * Constant for getUniqueName()
   */
  public static final String NAME = "encrypt.secstore";

  /**
   * The name of the SapSecFile property.
   */
  public static final String SAPSECFILE = "SAPSECFILE";

  /**
   * The name of the SapKeyFile property.
   */
  public static final String SAPKEYFILE = "SAPKEYFILE";

  /**
   * The name of the SAPSYSTEMNAME property.
   */
  public static final String SAPSYSTEMNAME = "SAPSYSTEMNAME";

  /**
   * Name of the secure storage key phrase.
   */
  public static final String KEYPHRASE = "KEYPHRASE";

  // the file that holds secure information
  private String secStoreFilename;

  // the file that holds the key to encrypt / descrypt secStoreFilename
  private String secStoreKeyFilename;

  // The sid of the system
  private String secStoreSystemname;

  // The secure storage key phrase.
  private String secStoreKeyPhrase;


  public UnEncryptedToEncryptedStoreTask() {
    super(NAME);
  }


  public Task newInstance() {
    return new UnEncryptedToEncryptedStoreTask();
  }


  @Override
  public Properties getTaskProperties() {
    Properties taskProperties = new Properties();
    // Uses the same keys that setTaskProperties reads, so a round trip through Properties restores
    // all four fields.
    Util.setProperty(taskProperties, SAPKEYFILE, secStoreKeyFilename);
    Util.setProperty(taskProperties, SAPSECFILE, secStoreFilename);
    Util.setProperty(taskProperties, SAPSYSTEMNAME, secStoreSystemname);
    Util.setProperty(taskProperties, KEYPHRASE, secStoreKeyPhrase);
    return taskProperties;
  }


  @Override
  public void setTaskProperties(Properties taskProperties) {
    // A missing key sets the matching field to null.
    setSecStoreFilename(taskProperties.getProperty(SAPSECFILE));
    setSecStoreKeyFilename(taskProperties.getProperty(SAPKEYFILE));
    setSecStoreSystemname(taskProperties.getProperty(SAPSYSTEMNAME));
    setSecStoreKeyPhrase(taskProperties.getProperty(KEYPHRASE));
  }


  @Override
  public void go(ConfigurationHandlerFactory cfgFactory) {
    SecStoreFS store = new SecStoreFS();
    BatchBackup bb = null;

    try {

      // Always true, so the migration keeps the key phrase in the key file.
      boolean storeKeyPhraseInFile = true;
      //Setup the SDK SystemName property
      SecStoreFS.setSID(secStoreSystemname);

      store.setFilenames(secStoreFilename,secStoreKeyFilename); //Set keyFilename & secStoreFilename

      // These early returns end the task without logging, before any backup exists.
      if (! store.isEncryptionPossible()) return; //Check if the store can be encrypted

      store.openExistingStore();

      if (store.isEncrypted()) return; //Check if the store is already encrypted

      // The backup object is created before the backup runs so the catch block can use it to
      // restore.
      bb = new BatchBackup(secStoreKeyFilename, secStoreFilename);

      // Migration starts only after a successful backup; a failed backup ends the task quietly.
      if (!bb.backupSecStore()) return; //do backup

      // After the file store is migrated, the configuration handler, cast to its admin extension,
      // re-encrypts its secure content so it matches the encrypted store.
      store.migrateUnencrypted2Encrypted(secStoreKeyPhrase, storeKeyPhraseInFile); //Do the encryption

      ((ConfigurationHandlerExtension)cfgFactory.getConfigurationHandler()).reencryptSecureContent(); //Re-encrypt the secure content
      Logger.logChanges("Unencrypted Secure Store migrate to encrypted", "ASJ.cft.000255");
      Logger.logInfo("The migration of the unencrypted Secure Store to encrypted is performed successfully.", "ASJ.cft.000159");

      // Its own catch keeps a deletion failure from reaching the outer catch, so an already
      // finished migration is not recovered.
      try {
        store.deleteBackupFiles();
      } catch (SecStoreFSException sse) {
        Logger.logError("Can't delete secure store backup files.", "ASJ.cft.000162", sse);
      }

    } catch (Exception e) {
      Logger.logError("An error has occurred during encryption.", "ASJ.cft.000160", e);
      try {
        // If recover throws, the backup restore is tried; an error is logged only when that also
        // fails or no backup object exists. For example, an exception from openExistingStore
        // leaves bb null, so a failed recover is logged directly.
        store.recover(true);
        Logger.logInfo("Secure store recovered to the initial key phrase", "ASJ.cft.010013");
      } catch (Exception e1) {
        if (bb == null || !bb.restoreSecStore()) {
          Logger.logError("Can't recover the secure store.", "ASJ.cft.000147", e1);
        }
      }
    }
  }


  public String getSecStoreFilename() {
    return secStoreFilename;
  }


  public String getSecStoreKeyFilename() {
    return secStoreKeyFilename;
  }


  public String getSecStoreSystemname() {
    return secStoreSystemname;
  }


  public void setSecStoreFilename(String secStoreFilename) {
    this.secStoreFilename = secStoreFilename;
  }


  public void setSecStoreKeyFilename(String secStoreKeyFilename) {
    this.secStoreKeyFilename = secStoreKeyFilename;
  }


  public void setSecStoreSystemname(String secStoreSystemname) {
    this.secStoreSystemname = secStoreSystemname;
  }

  public String getSecStoreKeyPhrase() {
    return secStoreKeyPhrase;
  }

  public void setSecStoreKeyPhrase(String secStoreKeyPhrase) {
    this.secStoreKeyPhrase = secStoreKeyPhrase;
  }


}
