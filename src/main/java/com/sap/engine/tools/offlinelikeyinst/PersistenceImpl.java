/*
 * Keeps license keys as entries of one root configuration named by ROOT_CONF_NAME, reached through
 * a ConfigurationHandler, plus sub-configurations for software products and system info. Each
 * write method opens the root for writing through a retrying helper, changes entries, commits,
 * rolls back on a ConfigurationException and closes every open configuration in a finally block.
 * The read methods retry only on InconsistentReadException and stop on any other
 * ConfigurationException. All methods share the single handler, and each call closes all of its
 * configurations before returning.
 */
package com.sap.engine.tools.offlinelikeyinst;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.InconsistentReadException;
import com.sap.engine.frame.core.configuration.NameAlreadyExistsException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.exception.BaseException;
import com.sap.security.core.server.likey.Persistence;

import java.util.Properties;

public class PersistenceImpl implements Persistence {

	protected static final String ROOT_CONF_NAME = "Licensing";

	protected static final String SW_PRODUCTS_CONF_NAME = "SW_Products";

	protected static final String SYSTEMINFO_CONF_NAME = "System_Info";

	protected static final String SYSTEMTYPE_CONF_NAME = "System_Type";

	/**
	 * Number of write-open attempts, one second apart, so a locked root blocks a writer for about
	 * thirty seconds before it gets null.
	 */
	private static final int MaxWriteAttemps = 30;

	/**
	 * Attempt limit for getKey and getKeys; these loops retry without sleeping between attempts.
	 */
	private static final int MaxReadAttemps = 30;

	/**
	 * Shared by every method: opens, commits, rolls back and closes configurations.
	 */
	private ConfigurationHandler configurationHandler;

	public PersistenceImpl(ConfigurationHandler configurationHandler) {
		System.out.println("PersistenceImpl: begin constructor");
		this.configurationHandler = configurationHandler;
		System.out.println("PersistenceImpl: end constructor");
	}

	public boolean init() {
		System.out.println("PersistenceImpl:init()");
		// No setup is needed because each operation opens the root configuration itself.
		return true;

	}

	public synchronized boolean insertKey(String name, String content) {
		System.out.println("PersistenceImpl: begin insertKey(String, String)");
		// Null here means all write attempts failed, so the method skips to returning false.
		Configuration licensingConfiguration = getLicensingConfigurationForModification();
		if (licensingConfiguration != null) {
			try {
				licensingConfiguration.addConfigEntry(name, content);
				// The commit is inside the try so that a failed commit also leads to rollback and
				// a false result.
				configurationHandler.commit();
				System.out.println("PersistenceImpl: end insertKey(String, String) with return value true");
				return true;
			} catch (ConfigurationException ce) {

				try {
					// A failed rollback is ignored; the method still reports false.
					configurationHandler.rollback();
				} catch (ConfigurationException ce1) {
					// do nothing
				}

			} finally {
				// Runs on the success path too, after commit, so no configuration stays open
				// between calls.
				closeAllConfigurations();
			}
		}
		System.out.println("PersistenceImpl: end insertKey(String, String) with return value false");
		return false;
	}

	public synchronized boolean updateKey(String name, String content) {
		System.out.println("PersistenceImpl: begin updateKey(String, String)");
		Configuration licensingConfiguration = getLicensingConfigurationForModification();
		if (licensingConfiguration != null) {
			try {
				// Any ConfigurationException from this call or the commit ends in rollback and
				// false.
				licensingConfiguration.modifyConfigEntry(name, content);
				configurationHandler.commit();
				System.out.println("PersistenceImpl: end updateKey(String, String) with return value true");
				return true;
			} catch (ConfigurationException ce) {

				try {
					configurationHandler.rollback();
				} catch (ConfigurationException ce1) {
					// do nothing
				}

			} finally {
				closeAllConfigurations();
			}
		}
		System.out.println("PersistenceImpl: end update(String, String) with return value false");
		return false;
	}

	public synchronized boolean deleteKey(String name) {
		System.out.println("PersistenceImpl: begin deleteKey(String");
		Configuration licensingConfiguration = getLicensingConfigurationForModification();
		if (licensingConfiguration != null) {
			try {
				// Any ConfigurationException from this call or the commit ends in rollback and
				// false.
				licensingConfiguration.deleteConfigEntry(name);
				configurationHandler.commit();
				System.out.println("PersistenceImpl: end deleteKey(String) with return value true");
				return true;
			} catch (ConfigurationException ce) {

				try {
					configurationHandler.rollback();
				} catch (ConfigurationException ce1) {
					// do nothing
				}

			} finally {
				closeAllConfigurations();
			}
		}
		System.out.println("PersistenceImpl: end deleteKey(String) with return value false");
		return false;

	}

	public synchronized String getKey(String name) {
		System.out.println("PersistenceImpl: begin getKey(String)");
		String result = null;
		Configuration licensingConfiguration = null;
		boolean successfullyRead = false;
		int readAttemps = 0;
		// The loop ends on a successful read, on any other ConfigurationException, or after
		// MaxReadAttemps inconsistent reads; in the last two cases result stays null.
		while (!successfullyRead && readAttemps < MaxReadAttemps) {
			readAttemps++;
			try {
				// access mode 0: read access
				licensingConfiguration = getRootConfiguration(0);
				// The entry value is cast to String, so keys are expected to be stored as strings,
				// as insertKey and updateKey do.
				result = (String) licensingConfiguration.getConfigEntry(name);
				successfullyRead = true;
			} catch (InconsistentReadException ire) {
				// try again
			} catch (ConfigurationException ce) {
				break;
			} finally {
				// Closing after every attempt means each retry reopens the root from scratch.
				closeAllConfigurations();
			}

		}
		System.out.println("PersistenceImpl: end getKey(String) with result value " + result);
		return result;
	}

	public synchronized Properties getKeys() {
		System.out.println("PersistenceImpl: begin getKeys()");
		Properties result = new Properties();
		Configuration licensingConfiguration = null;
		boolean successfullyRead = false;
		int readAttemps = 0;
		// Each attempt starts from an empty result, so entries from an attempt that hit an
		// inconsistent read are dropped. If the loop gives up, a partial set may be returned
		// rather than an empty one.
		while (!successfullyRead && readAttemps < MaxReadAttemps) {
			readAttemps++;
			result.clear();
			try {
				// access mode 0: read access
				licensingConfiguration = getRootConfiguration(0);
				String[] licenseNames = licensingConfiguration.getAllConfigEntryNames();
				for (int i = 0; i < licenseNames.length; i++) {
					// Values are read one by one, so a concurrent change between names and values
					// can raise InconsistentReadException and restart the attempt.
					String value = (String) licensingConfiguration.getConfigEntry(licenseNames[i]);
					result.setProperty(licenseNames[i], value);
				}
				successfullyRead = true;
			} catch (InconsistentReadException ire) {
				// try again
			} catch (ConfigurationException ce) {
				break;
			} finally {
				closeAllConfigurations();
			}

		}
		System.out.println("PersistenceImpl: end getKeys() with result value " + result);
		return result;
	}

	boolean addSwProductToConfiguration(String swProduct) {
		Configuration licensingConfiguration = getLicensingConfigurationForModification();
		if (licensingConfiguration != null) {
			try {
				Configuration sw_ProductsConfiguration = null;
				// The SW_Products sub-configuration is created lazily on the first product added.
				if (!licensingConfiguration.existsSubConfiguration(SW_PRODUCTS_CONF_NAME)) {
					sw_ProductsConfiguration = licensingConfiguration.createSubConfiguration(SW_PRODUCTS_CONF_NAME);
				} else {
					sw_ProductsConfiguration = licensingConfiguration.getSubConfiguration(SW_PRODUCTS_CONF_NAME);
				}
				try {
					// This read only probes for the name; a product already present is left
					// unchanged, and the commit still succeeds.
					sw_ProductsConfiguration.getConfigEntry(swProduct);
				} catch (NameNotFoundException nnfe) {
					// Products are stored as names only, each with an empty value.
					sw_ProductsConfiguration.addConfigEntry(swProduct, "");
				}
				configurationHandler.commit();
				return true;
			} catch (ConfigurationException ce) {

				try {
					configurationHandler.rollback();
				} catch (ConfigurationException ce1) {
					// do nothing
				}

			} finally {
				closeAllConfigurations();
			}
		}
		return false;
	}

	boolean deleteSwProductFromConfiguration(String swProduct) {
		Configuration licensingConfiguration = getLicensingConfigurationForModification();
		if (licensingConfiguration != null) {
			try {
				Configuration sw_ProductsConfiguration = null;
				if (!licensingConfiguration.existsSubConfiguration(SW_PRODUCTS_CONF_NAME)) {
					// No sub-configuration means nothing to delete; this returns true without
					// committing, and the finally block still closes the root.
					return true;
				} else {
					sw_ProductsConfiguration = licensingConfiguration.getSubConfiguration(SW_PRODUCTS_CONF_NAME);
				}
				try {
					// A product name that is not present is ignored, so deleting it twice still
					// returns true.
					sw_ProductsConfiguration.deleteConfigEntry(swProduct);
				} catch (NameNotFoundException nnfe) {
				}
				configurationHandler.commit();
				return true;
			} catch (ConfigurationException ce) {

				try {
					configurationHandler.rollback();
				} catch (ConfigurationException ce1) {
					// do nothing
				}

			} finally {
				closeAllConfigurations();
			}
		}
		return false;
	}

	boolean deleteSwProductsFromConfiguration(String[] swProducts) {
		Configuration licensingConfiguration = getLicensingConfigurationForModification();
		if (licensingConfiguration != null) {
			try {
				Configuration sw_ProductsConfiguration = null;
				if (!licensingConfiguration.existsSubConfiguration(SW_PRODUCTS_CONF_NAME)) {
					return true;
				} else {
					sw_ProductsConfiguration = licensingConfiguration.getSubConfiguration(SW_PRODUCTS_CONF_NAME);
				}

				// All names go in one call and one commit, so any ConfigurationException rolls
				// back the whole batch.
				sw_ProductsConfiguration.deleteConfigEntries(swProducts);
				configurationHandler.commit();
				return true;
			} catch (ConfigurationException ce) {

				try {
					configurationHandler.rollback();
				} catch (ConfigurationException ce1) {
					// do nothing
				}

			} finally {
				closeAllConfigurations();
			}
		}
		return false;
	}

	boolean deleteAllSwProductFromConfiguration() {
		Configuration licensingConfiguration = getLicensingConfigurationForModification();
		if (licensingConfiguration != null) {
			try {
				Configuration sw_ProductsConfiguration = null;
				if (!licensingConfiguration.existsSubConfiguration(SW_PRODUCTS_CONF_NAME)) {
					return true;
				} else {
					sw_ProductsConfiguration = licensingConfiguration.getSubConfiguration(SW_PRODUCTS_CONF_NAME);
				}
				// Only the entries are cleared; the empty SW_Products sub-configuration itself
				// remains.
				sw_ProductsConfiguration.deleteAllConfigEntries();
				configurationHandler.commit();
				return true;
			} catch (ConfigurationException ce) {

				try {
					configurationHandler.rollback();
				} catch (ConfigurationException ce1) {
					// do nothing
				}

			} finally {
				closeAllConfigurations();
			}
		}
		return false;
	}

	private Configuration getRootConfiguration(int accessMode) throws ConfigurationException {
		System.out.println("PersistenceImpl: begin getRootConfiguration()");
		Configuration result = null;
		try {
			// Creation is tried first; only when the name already exists is it opened with
			// accessMode, so the create path ignores accessMode.
			result = configurationHandler.createRootConfiguration(ROOT_CONF_NAME);
			result.setCacheMode(18);
			// Commits the newly created root at once, before the caller makes its own changes.
			configurationHandler.commit();
		} catch (NameAlreadyExistsException naee) {
			// Reached on every call after the first successful creation.
			result = configurationHandler.openConfiguration(ROOT_CONF_NAME, accessMode);
		} catch (ConfigurationException ce) {
			((BaseException) ce).printStackTrace();
			// Rethrown so callers can retry or roll back.
			throw ce;
		}
		System.out.println("PersistenceImpl: end getRootConfiguration() with result value " + result);
		return result;
	}

	private void closeAllConfigurations() {
		try {
			// Errors while closing are ignored, since this runs in finally blocks after the result
			// is already decided.
			configurationHandler.closeAllConfigurations();

		} catch (ConfigurationException ce) {
			// do nothing
		}
	}

	/**
	 * Tries to lock and open the configuration for modification. This method tries
	 * 30 times and in case of a failure waits for 1 second each time before
	 * retrying. After 30 tries the method returns null.
	 * 
	 * @return null or a not null configuration open for write access
	 */
	private Configuration getLicensingConfigurationForModification() {
		int writeAttemps = 0;
		Configuration result = null;
		while (writeAttemps < MaxWriteAttemps) {

			writeAttemps++;
			try {
				// access mode 1: write access
				result = getRootConfiguration(1);
				// Returns on the first success, so result is assigned only on a path that returns
				// at once.
				return result;
			} catch (ConfigurationException ce) {

				try {
					Thread.sleep(1000);
				} catch (InterruptedException ie) {
					// do nothing
				}
			}
		}
		// Reached only after all attempts failed, so result is null here.
		return result;
	}

	boolean addSystemTypeToConfiguration(String type) {
		String method = "addSystemStateToConfiguration(int)";
		Configuration licensingConfiguration = getLicensingConfigurationForModification();
		if (licensingConfiguration != null) {
			try {
				Configuration sw_SystemInfoConfiguration = null;
				// The System_Info sub-configuration is created on first use, like SW_Products.
				if (!licensingConfiguration.existsSubConfiguration(SYSTEMINFO_CONF_NAME)) {
					sw_SystemInfoConfiguration = licensingConfiguration.createSubConfiguration(SYSTEMINFO_CONF_NAME);
				} else {
					sw_SystemInfoConfiguration = licensingConfiguration.getSubConfiguration(SYSTEMINFO_CONF_NAME);
				}
				try {
					// Modify is tried first and add is used only when the entry is missing, so
					// repeated calls overwrite the stored type instead of failing.
					sw_SystemInfoConfiguration.modifyConfigEntry(SYSTEMTYPE_CONF_NAME, type);
				} catch (NameNotFoundException nnfe) {
					sw_SystemInfoConfiguration.addConfigEntry(SYSTEMTYPE_CONF_NAME, type);
				}
				// If the commit fails, the rollback also discards a sub-configuration created in
				// this call.
				configurationHandler.commit();
				return true;
			} catch (ConfigurationException ce) {

				try {
					configurationHandler.rollback();
				} catch (ConfigurationException ce1) {
					// do nothing
				}

			} finally {
				closeAllConfigurations();
			}
		}
		return false;
	}
}
