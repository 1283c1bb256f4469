/*
 * Migrates the encryption key of an existing secure store to a new key phrase, using SecStoreFS.
 * Four string properties are saved and restored through PropertiesUtil under fixed keys: store
 * file, key file, system name and the key phrase itself. go then applies them.
 */
package com.sap.engine.configtool.batch.task;

import com.sap.engine.configtool.lib.PropertiesUtil;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.security.core.server.secstorefs.SecStoreFS;

import java.util.Properties;

public final class MigrateKeyPhraseTask extends Task {

  private static final String NAME = "NewKeyPhrase.secstore";

  private static final String SAPSECFILE = "SAPSECFILE";
  private static final String SAPKEYFILE = "SAPKEYFILE";
  private static final String SAPSYSTEMNAME = "SAPSYSTEMNAME";
  private static final String KEYPHRASE = "KEYPHRASE";

  private String secStoreFilename;
  private String secStoreKeyFilename;
  private String secStoreSystemName;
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
    setSecStoreSystemFilename(PropertiesUtil.getProperty(taskProperties, SAPSYSTEMNAME));
    setSecStoreKeyPhrase(PropertiesUtil.getProperty(taskProperties, KEYPHRASE));
  }

  public void go(ConfigurationHandler cfgHandler) {
    try {
      // Fixed at true; no task property controls it.
      boolean storeKeyPhraseInFile = true;
      SecStoreFS store = new SecStoreFS();
      // The system name is set on the class, not on this instance, before the file names are given
      // to the store.
      SecStoreFS.setSID(secStoreSystemName);
      store.setFilenames(secStoreFilename, secStoreKeyFilename);
      // The store is checked step by step. go returns without any log when encryption is not
      // possible, the opened store is not encrypted, or it needs no key; only a completed
      // migration logs info.
      if(!store.isEncryptionPossible()) return;
      store.openExistingStore();
      if(!store.isEncrypted()) return;
      if(!store.isKeyRequired()) return;
      store.migrateEncryptionKey(secStoreKeyPhrase, storeKeyPhraseInFile);
      fireInfoLog("The migration of the key phrase of the Secure Store is performed successfully");
    } catch(Exception e) {
      fireWarningLog("An error has occurred.", e);
    }
  }

  public String getSecStoreFilename() {
    return secStoreFilename;
  }

  public String getSecStoreKeyFilename() {
    return secStoreKeyFilename;
  }

  /**
   * The system-name field is read and written through the SystemFilename accessor pair, which
   * setTaskProperties uses for SAPSYSTEMNAME.
   */
  public String getSecStoreSystemFilename() {
    return secStoreSystemName;
  }

  public void setSecStoreFilename(String secStoreFilename) {
    this.secStoreFilename = secStoreFilename;
  }

  public void setSecStoreKeyFilename(String secStoreKeyFilename) {
    this.secStoreKeyFilename = secStoreKeyFilename;
  }

  public void setSecStoreSystemFilename(String secStoreSystemFilename) {
    this.secStoreSystemName = secStoreSystemFilename;
  }

  public String getSecStoreKeyPhrase() {
    return secStoreKeyPhrase;
  }

  public void setSecStoreKeyPhrase(String secStoreKeyPhrase) {
    this.secStoreKeyPhrase = secStoreKeyPhrase;
  }

}
