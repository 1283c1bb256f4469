package com.sap.engine.services.monitor.agent.server;

import com.sap.engine.services.monitor.agent.Conf;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

/**
 * Caches { @link com.sap.engine.services.monitor.agent.Conf } instances
 * per absolute file name and reloads them when the file changes.
 */

public class ConfigFileCache {
	
	/**
	 * Keyed by absolute file name, so different relative spellings of one file share an entry.
	 */
	private static HashMap cache = new HashMap();

	/**
	 * Lazy creation without synchronization.
	 */
	private static ConfigFileCache singleton = null;

	static private Location location = Location.getLocation(ConfigFileCache.class);

	/**
	 * Private constructor.
	 */
	private ConfigFileCache() {
	}

	/**
	 * Return the singleton instance.
	 */
	public static ConfigFileCache getConfigFileCache() {
		if (singleton == null) {
			singleton = new ConfigFileCache();
		}
		return singleton;
	}
	
	/**
	 * Get configuration data from a file specified via { @link String }.
	 * 
	 * @param configFileName File which configuration data we want to get.
	 * @return Configuration data processed via { @link Conf }, or null if it cannot be read.
	 */
	public Conf getConf(String configFileName) {
		// Null is returned for a null name, a directory or an unreadable file, and failures are
		// not cached, so the next call tries again.
		if (configFileName == null) return null;
		String fullConfigFileName = getFullName(configFileName);
		if (fullConfigFileName == null) return null;
		
		ConfigFileData data = (ConfigFileData) cache.get(fullConfigFileName);
		if (data == null) { 
			try {
				location.infoT( Category.SYS_SERVER, "Config add for : " + fullConfigFileName );
				data = new ConfigFileData(fullConfigFileName);
			} catch (IOException ioe) {
				return null;
			}
			if (data == null) return null;
			cache.put(fullConfigFileName, data);
		}
		
		Conf conf = null;
		try {
			// This call may reload the file, and an IOException during reload yields null for this
			// call.
			conf = data.getConf();	
		} catch (IOException ioe) { 
			conf = null;
		}
		location.infoT( Category.SYS_SERVER, "Config get for : " + fullConfigFileName );
		return conf;
	}

	/**
	 * Generate a full filename from a {@link String }.
	 * 
	 * @param configFileName String which have to be converted into an absolute filename.
	 * @return Absolute filename, or null if it denotes a directory.
	 */
	private String getFullName(String configFileName) {
		if (configFileName == null) return null;
		File file = new File(configFileName);
		String fullName = file.getAbsolutePath();
		// Only directories are rejected. A missing file passes here and fails later, when Conf
		// reads it.
		if ( ((new File(fullName)).isDirectory() ) ) {
			return null;
		}
		return fullName;
	}

	/**
	 * Data class
	 */
	private class ConfigFileData {

		/**
		 * Absolute filename to manage the configuration data for.
		 */
		private String fileName = null;

		/**
		 * Conf instance of the same absolute filename.
		 */
		private Conf config = null;

		/**
		 * Last update time stamp of the absolute filename.
		 */
		private long lastUpdate = 0;

		/**
		 * Length of the absolute filename.
		 */
		private long fileLength = 0;

		/**
		 * Public constructor accepting a { @link String } with
		 * existing absolute filename.
		 * 
		 * @param configFileName
		 *            Absolute filename to the configuration file.
		 */
		public ConfigFileData(String configFileName) throws IOException {
			this.config = new Conf(configFileName);
			this.fileName = configFileName;
			File file = new File(configFileName);
			// The timestamp and length are read after parsing, so a change made during parsing can
			// go unnoticed until the next change.
			this.lastUpdate = file.lastModified();
			this.fileLength = file.length();
		}

		/**
		 * Return the Conf, reloading it if the file has changed.
		 */
		public Conf getConf() throws IOException {
			File file = new File(fileName);
			// A change in either the timestamp or the length triggers a full reparse. If the
			// reparse throws, the old Conf and stamps are kept.
			if ((this.lastUpdate != file.lastModified()) || (this.fileLength != file.length()) ) {
				location.infoT( Category.SYS_SERVER, "Config update for : " + fileName );
				this.config = new Conf(fileName);
				this.lastUpdate = file.lastModified();
				this.fileLength = file.length();
			}
			return this.config;
		}
	}
}
