/*
 * Converts an existing unencrypted secure store file into an encrypted one through SecStoreFS. The
 * store file, key file, system name and key phrase are filled through setTaskProperties or the
 * setters and must be set before go runs. go opens the store, returns quietly when encryption is
 * not possible or the store is already encrypted, and otherwise migrates it. getTaskProperties
 * writes the same four values back under the same keys. Exceptions raised inside go are logged as
 * warnings rather than thrown to the caller.
 */
package com.sap.engine.configtool.batch.task;

import com.sap.engine.configtool.lib.PropertiesUtil;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.security.core.server.secstorefs.SecStoreFS;

import java.util.Properties;

public final class UnEncryptedToEncryptedStoreTask extends Task {

  private static final String NAME = "UnencryptedToEncrypted.secstore";


  /**
   * Property keys shared by getTaskProperties and setTaskProperties, so a properties round trip
   * restores the same four fields.
   */
  private static final String SAPSECFILE = "SAPSECFILE";
  private static final String SAPKEYFILE = "SAPKEYFILE";
  private static final String SAPSYSTEMNAME = "SAPSYSTEMNAME";
  private static final String KEYPHRASE = "KEYPHRASE";

  private String secStoreFilename;
  private String secStoreKeyFilename;
  private String secStoreSystemname;
  private String secStoreKeyPhrase;


  public UnEncryptedToEncryptedStoreTask() {
    super(NAME);
  }

  /**
   * Returns a new task with all fields unset, not a copy of this one; the caller must set its
   * properties before calling go.
   */
  public Task newInstance() {
    return new UnEncryptedToEncryptedStoreTask();
  }


  public Properties getTaskProperties() {
    Properties taskProperties = new Properties();
    PropertiesUtil.setProperty(taskProperties, SAPKEYFILE, secStoreKeyFilename);
    PropertiesUtil.setProperty(taskProperties, SAPSECFILE, secStoreFilename);
    PropertiesUtil.setProperty(taskProperties, SAPSYSTEMNAME, secStoreSystemname);
    PropertiesUtil.setProperty(taskProperties, KEYPHRASE, secStoreKeyPhrase);
    return taskProperties;
  }

  public void setTaskProperties(Properties taskProperties) throws Exception {
    setSecStoreFilename(PropertiesUtil.getProperty(taskProperties, SAPSECFILE));
    setSecStoreKeyFilename(PropertiesUtil.getProperty(taskProperties, SAPKEYFILE));
    setSecStoreSystemname(PropertiesUtil.getProperty(taskProperties, SAPSYSTEMNAME));
    setSecStoreKeyPhrase(PropertiesUtil.getProperty(taskProperties, KEYPHRASE));

  }


  public void go(ConfigurationHandler cfgHandler) {

    // Passed as the second argument of migrateUnencrypted2Encrypted; it is fixed to true and
    // cannot be changed through the task properties.
    boolean storeKeyPhraseInFile = true;

    try {

      // initialize object
      SecStoreFS store = new SecStoreFS();
      // setSID is static, so the system name is set on the class rather than on this store object;
      // it is set before the file names are given and the store is opened.
      SecStoreFS.setSID(secStoreSystemname);

      // initialize pointer to encrypted file
      store.setFilenames(secStoreFilename, secStoreKeyFilename);

      // When encryption is not possible the task returns without writing any log entry.
      if (!store.isEncryptionPossible()) {
        return;
      }
      store.openExistingStore();

      // An already encrypted store is left untouched and nothing is logged, so running the task
      // again on the same store has no effect.
      if (!store.isEncrypted()) {

        // migrate the unencrypted file into the encrypted one
        store.migrateUnencrypted2Encrypted(secStoreKeyPhrase, storeKeyPhraseInFile);

      } else {
        return;
      }

      fireInfoLog("The migration of the unencrypted Secure Store to encrypted is performed successfully");

    } catch (Exception e) {
      // The message goes to standard output and to the warning log; the exception itself is not
      // rethrown.
      System.out.println("An error has occurred: " + e.getMessage());
      fireWarningLog(e.getMessage());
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
