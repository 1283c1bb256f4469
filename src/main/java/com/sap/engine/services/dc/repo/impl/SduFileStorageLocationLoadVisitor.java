package com.sap.engine.services.dc.repo.impl;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.lib.io.hash.Entry;
import com.sap.engine.lib.io.hash.HashUtils;
import com.sap.engine.lib.io.hash.Index;
import com.sap.engine.services.dc.repo.ScaFileStorageLocation;
import com.sap.engine.services.dc.repo.SdaFileStorageLocation;
import com.sap.engine.services.dc.repo.SduFileStorageLocation;
import com.sap.engine.services.dc.repo.SduFileStorageLocationVisitor;
import com.sap.engine.services.dc.util.CfgUtils;
import com.sap.engine.services.dc.util.FileUtils;
import com.sap.engine.services.dc.util.logging.DCLog;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;
import com.sap.tc.logging.SimpleLogger;

import java.io.File;
import java.io.IOException;

/**
 * Loads an SDU archive from the repository configuration into a local directory. Each visit
 * records its failure in a field instead of throwing, so callers must call getException() after
 * accept; state is per instance and overwritten by every visit.
 */
final class SduFileStorageLocationLoadVisitor implements
/* NOT THREAD SAFE !!! */
		SduFileStorageLocationVisitor {
	private final Location location = DCLog.getLocation(getClass());
	private final ConfigurationHandler cfgHandler;
	private final String storeDir;
	private ConfigurationException configurationException;
	private IOException ioException;
	private IllegalArgumentException illegalArgumentException;
	private boolean isArchiveStored = false;

	SduFileStorageLocationLoadVisitor(final ConfigurationHandler cfgHandler,
			final String storeDir) {
		this.cfgHandler = cfgHandler;
		this.storeDir = storeDir;
		this.isArchiveStored = false;
	}

	/**
	 * Rethrows at most one failure from the last visit; if more than one field is set, a
	 * ConfigurationException wins over an IOException, which wins over an
	 * IllegalArgumentException. Returns normally when the last visit succeeded.
	 */
	public void getException() throws ConfigurationException, IOException,
			IllegalArgumentException {
		if (configurationException != null) {
			throw configurationException;
		} else if (ioException != null) {
			throw ioException;
		} else if (illegalArgumentException != null) {
			throw illegalArgumentException;
		}
	}

	public boolean isArchiveStored() {
		return isArchiveStored;
	}

	public void visit(final SdaFileStorageLocation location) {
		init();
		if (this.location.bePath()) {
			SimpleLogger.trace(Severity.PATH, this.location,
					"SduFileStorageLocation.visit(SdaFileStorageLocation location)");
		}
		try {
			loadSduFileStorage(location, "dc"); //$NON-NLS-1$
		} catch (final ConfigurationException ce) {
			this.configurationException = ce;
		} catch (final IllegalArgumentException iae) {
			this.illegalArgumentException = iae;
		} catch (final IOException ioe) {
			this.ioException = ioe;
		}
	}

	public void visit(final ScaFileStorageLocation location) {
		init();
		if (this.location.bePath()) {
			SimpleLogger.trace(Severity.PATH,
					this.location,
					"SduFileStorageLocation.visit(ScaFileStorageLocation location)");
		}
		try {
			loadSduFileStorage(location, "sc"); //$NON-NLS-1$
		} catch (final ConfigurationException ce) {
			this.configurationException = ce;
		} catch (final IllegalArgumentException iae) {
			this.illegalArgumentException = iae;
		} catch (final IOException ioe) {
			this.ioException = ioe;
		}
	}

	/**
	 * Clears the result of the previous visit so that a reused instance does not report a stale
	 * exception or archive flag.
	 */
	private void init() {
		this.configurationException = null;
		this.ioException = null;
		this.illegalArgumentException = null;
		this.isArchiveStored = false;
	}

	private void loadSduFileStorage(final SduFileStorageLocation location,
			final String prefix) throws ConfigurationException,
			NullPointerException, IllegalArgumentException, IOException {
		Configuration sduFileStorageCfg = null;
		// 1st : load the stored SDU file (sca or sda archive)
		try {
			if (this.location.beDebug()) {
				SimpleLogger.trace(Severity.DEBUG, this.location,
						"Loading Sdu file storage location from repository ["
								+ location.getLocation() + "]");
			}
			sduFileStorageCfg = CfgUtils.openCfgRead(this.cfgHandler,
					location.getLocation());
			if (this.location.beDebug()) {
				SimpleLogger.trace(Severity.DEBUG, this.location,
						"Sdu file storage location loaded successfully from repository ["
								+ location.getLocation() + "]");
			}
		} catch (final NameNotFoundException nnfe) { // we have nothing
														// stored
			location.setSduFile(null);
			// With no configuration at all the flag is still set to true while the SDU file stays
			// null, so callers must check the file as well as the flag.
			this.isArchiveStored = true; // to show that we don't
											// have stored Sdu file
			return;
		}
		// From here the configuration is open, so the finally block must close it on every path,
		// including the early return for an SDA that is not stored and the IOException below.
		try {
		// For SDAs a missing or unparsable entry gives different results: a missing "is_archive"
		// counts as stored, but any value other than "true" (ignoring case) counts as not stored.
		if (location instanceof SdaFileStorageLocation) { // we have to
															// determine
															// if the
															// Sda
															// archive
															// is
															// stored
															// or
															// not
			this.isArchiveStored = sduFileStorageCfg
					.existsConfigEntry("is_archive") ? Boolean //$NON-NLS-1$
					.valueOf((String) sduFileStorageCfg
							.getConfigEntry("is_archive")).booleanValue() 
					: true; // if
							// entry
							// for
							// determining
							// stored
							// or
							// not
							// not
							// exist,
							// this
							// implies
							// the
							// archive
							// to
							// be
							// stored
			if (!this.isArchiveStored) { // Sda archive is not stored,
											// therefore don't continue
											// with loading Sda archive
				return;
			}
		}
			// 2nd : load the local redundant (i.e. this AS Java)
			// SDU file storage location
			final File destDir = new File(this.storeDir, prefix);
			// This check must come before mkdirs, which cannot turn an existing file into a
			// directory.
			if (destDir.isFile()) {
				throw new IOException(
						"ASJ.dpl_dc.003351 The " + this.storeDir + " is file, instead of directory."); //$NON-NLS-1$ //$NON-NLS-2$
			} else if (!destDir.exists()) {
				destDir.mkdirs(); // ignore possible mkdirs() failure.
			}
			final com.sap.engine.lib.io.hash.Index index = sduFileStorageCfg
					.getIndex();
			final Entry[] entries = index.getFiles();
			boolean download = true;
			for (int i = 0; i < entries.length; i++) { // download all SDU
														// files if not
														// downloaded
														// already
				download = true;
				// A file is copied again only when it is missing locally or its hash differs from
				// the one stored in the repository, so matching local copies are kept as they are.
				final File currFile = new File(destDir, entries[i]
						.getName());
				if (currFile.exists()) {
					final byte[] dbCrc = entries[i].getHash();
					final byte[] currCrc = HashUtils
							.generateFileHash(currFile);
					if (HashUtils.compareHash(currCrc, dbCrc)) {
						download = false;
					}
				}
				if (download) { // current SDU file doesn't exist or
								 // is corrupted, download a new one
					FileUtils.copyFile(sduFileStorageCfg.getFile(entries[i]
							.getName()), currFile, true);
				}
				// The location keeps only the last entry, so with several entries only the final
				// file is recorded; with no entries the SDU file is left unchanged.
				location.setSduFile(currFile);
			}
		} finally { // close Sdu file storage configuration
			if (sduFileStorageCfg != null) {
				this.cfgHandler.closeConfiguration(sduFileStorageCfg);
			}
		}
	}

}
