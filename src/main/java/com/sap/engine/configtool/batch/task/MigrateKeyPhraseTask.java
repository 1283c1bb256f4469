/*
 * Migrates the key phrase of the file-based secure store and then re-encrypts secure content held
 * in the configuration. go sets the system name and file names, and leaves without a change or log
 * entry unless the store can be encrypted, is encrypted and requires a key. It then backs up both
 * files, migrates the key, re-encrypts through the configuration handler, and deletes the backup
 * files. On failure it first tries the store's own recovery and falls back to the BatchBackup
 * copy.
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

public final class MigrateKeyPhraseTask extends Task {

	public final static String NAME = "new.key";

	/**
	 * Property keys shared by getTaskProperties and setTaskProperties.
	 */
	public final static String SAPSECFILE = "SAPSECFILE";
	public final static String SAPKEYFILE = "SAPKEYFILE";
	public final static String SAPSYSTEMNAME = "SAPSYSTEMNAME";
	public final static String KEYPHRASE = "KEYPHRASE";

	public MigrateKeyPhraseTask() {
		super(NAME);
	}

	private String secStoreFilename;
	private String secStoreKeyFilename;
	private String secStoreSystemName;
	private String secStoreKeyPhrase;

	/**
	 * Returns a fresh task with no file names, system name or key phrase set.
	 */
	public Task newInstance() {
		return new MigrateKeyPhraseTask();
	}

	public Properties getTaskProperties() {
		final Properties taskProperties = new Properties();

		Util.setProperty(taskProperties, SAPSECFILE, this.secStoreFilename);
		Util.setProperty(taskProperties, SAPKEYFILE, this.secStoreKeyFilename);
		Util.setProperty(taskProperties, SAPSYSTEMNAME, this.secStoreSystemName);
		Util.setProperty(taskProperties, KEYPHRASE, this.secStoreKeyPhrase);

		return taskProperties;
	}

	public void setTaskProperties(final Properties taskProperties) {
		setSecStoreFilename(taskProperties.getProperty(SAPSECFILE));
		setSecStoreKeyFilename(taskProperties.getProperty(SAPKEYFILE));
		setSecStoreSystemFilename(taskProperties.getProperty(SAPSYSTEMNAME));
		setSecStoreKeyPhrase(taskProperties.getProperty(KEYPHRASE));
	}

	public void go(final ConfigurationHandlerFactory cfgFactory) {
		final SecStoreFS store = new SecStoreFS();
		BatchBackup bb = null;
		try {
			// The system name is passed through a static call before the file names are set and
			// the store is opened.
			SecStoreFS.setSID(this.secStoreSystemName);
			store.setFilenames(this.secStoreFilename, this.secStoreKeyFilename);
			if (!store.isEncryptionPossible()) {
				return;
			}
			// else continue

			store.openExistingStore();

			if (!store.isEncrypted() || !store.isKeyRequired()) {
				return;
			}
			else {
				// Backs up the key file and the store file before any change; if the backup fails,
				// the task returns without migrating and without logging.
				bb = new BatchBackup(this.secStoreKeyFilename, this.secStoreFilename);

				if (bb.backupSecStore()) {
					final boolean storeKeyPhraseInFile = true;
					store.migrateEncryptionKey(this.secStoreKeyPhrase, storeKeyPhraseInFile);

					// Secure content is re-encrypted only after the store key has been migrated;
					// if the cast or the re-encryption throws, the catch below starts recovery.
					final ConfigurationHandlerExtension cfgHandlerEx = (ConfigurationHandlerExtension) cfgFactory
							.getConfigurationHandler();
					cfgHandlerEx.reencryptSecureContent();
					Logger.logChanges("There was a migration of the key phrase of the Secure Store", "ASJ.cft.000252");
				}
				else {
					return;
				}
			}
			Logger
					.logInfo("The migration of the key phrase of the Secure Store is performed successfully.",
							"ASJ.cft.000145");
			// try to remove backup file
			try {
				// Backup files are removed only after success; a failure to delete them is logged
				// and does not undo the migration.
				store.deleteBackupFiles();
			}
			catch (final SecStoreFSException sse) {
				Logger.logError("Can't delete secure store backup files.", "ASJ.cft.000148", sse);
			}
		}
		catch (final Exception e) {
			Logger.logError("An error has occurred during key migration.", "ASJ.cft.000146", e);
			// recover user key file and store
			try {
				// recover(true) is tried first, and only if it throws is the BatchBackup copy
				// restored; the error is logged when bb is null because the failure came before
				// the backup, or when the restore fails.
				store.recover(true);
				Logger.logInfo("Secure store recovered to the initial key phrase", "ASJ.cft.010012");
			}
			catch (final Exception e1) {
				if (bb == null || !bb.restoreSecStore()) {
					// logging file recover
					Logger.logError("Can't recover the secure store.", "ASJ.cft.000147", e1);
				}
			}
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

	public void setSecStoreFilename(final String secStoreFilename) {
		this.secStoreFilename = secStoreFilename;
	}

	public void setSecStoreKeyFilename(final String secStoreKeyFilename) {
		this.secStoreKeyFilename = secStoreKeyFilename;
	}

	/**
	 * Stores the value as the system name that go passes to SecStoreFS.setSID.
	 */
	public void setSecStoreSystemFilename(final String secStoreSystemFilename) {
		this.secStoreSystemName = secStoreSystemFilename;
	}

	public String getSecStoreKeyPhrase() {
		return this.secStoreKeyPhrase;
	}

	public void setSecStoreKeyPhrase(final String secStoreKeyPhrase) {
		this.secStoreKeyPhrase = secStoreKeyPhrase;
	}

}
