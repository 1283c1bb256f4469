package com.sap.engine.configtool.batch;

import com.sap.engine.configtool.log.Logger;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * A copy of the secure store and its key file, taken by the batch tasks before they change the
 * store's encryption and put back when the store can't recover itself. The copies lie beside the
 * files, with ".bak" appended to their names.
 */
public class BatchBackup {

	private static final String SUFFIX = ".bak";

	private final File[] files;

	public BatchBackup(String keyFilename, String secStoreFilename) {
		files = new File[] {new File(keyFilename), new File(secStoreFilename)};
	}

	/** Copies both files; false (logged) if one of them can't be copied. */
	public boolean backupSecStore() {
		try {
			for (File file : files) {
				Files.copy(file.toPath(), new File(file.getPath() + SUFFIX).toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
			return true;
		} catch (IOException e) {
			Logger.logError("Can't back up the secure store.", "ASJ.cft.000147", e);
			return false;
		}
	}

	/** Puts the copies back over the files; false (logged) if one of them can't be put back. */
	public boolean restoreSecStore() {
		try {
			for (File file : files) {
				Files.copy(new File(file.getPath() + SUFFIX).toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
			return true;
		} catch (IOException e) {
			Logger.logError("Can't restore the secure store from its backup.", "ASJ.cft.000147", e);
			return false;
		}
	}
}
