package com.sap.engine.services.keystore.impl;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.services.keystore.exceptions.BaseKeystoreException;
import com.sap.engine.services.keystore.exceptions.KeystoreResourceAccessor;
import com.sap.engine.services.keystore.impl.storage.EntriesStorage;
import com.sap.engine.services.keystore.impl.storage.PropertiesStorage;
import com.sap.engine.services.keystore.impl.util.ViewUtility;
import com.sap.engine.services.keystore.interfaces.KeyStoreSpiEntry;
import com.sap.engine.services.keystore.server.KeyStoreServiceFrame;
import com.sap.tc.logging.SimpleLogger;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Properties;

/**
 * This class is responsible for : <br>
 * 1) manipulation with keystore view properties (set, remove, ...) <br>
 * 2) manipulation with keystore view (create, destroy, ...) <br>
 * 3) manipulation with KeyStore entries (add, delete, update ...)<br>
 */
public class StorageManager extends AbstractKeystoreManager {

	public static final String ROOT_KEYSTORE_VIEWS_CONFIGURATION_NAME = "keystore";
	public static final String VIEW_PROPERTIES_CONFIGURATION_NAME = "properties";
	public static final String VIEW_ENTRIES_CONFIGURATION_NAME = "entries";

	private static final int MAX_ATTEMPTS = 1000;
	private static final String SECURITY_CFG_NAME = "$$$user-based-security-root$$$";
	private ConfigurationHandlerFactory handlerFactory = null;
	private Properties defaultViewProps = new Properties();
	private static final int TIMEOUT = 100;
	EntriesReadCache cache = null;
	private static final String CONFIGURATION_COMMIT_FAILED = "CONFIGURATION_COMMIT_FAILED";
	private static final String CONFIGURATION_CLOSE_FAILED = "CONFIGURATION_CLOSE_FAILED";

	


	/**
	 * Listens for changes under the keystore root so the read cache can react; returns false, and
	 * keeps the cache reference anyway, if the listener cannot be added.
	 */
	public boolean registerCache(EntriesReadCache cache) {
		this.cache = cache;
		try {
			getHandler().addConfigurationChangedListener(cache, ROOT_KEYSTORE_VIEWS_CONFIGURATION_NAME);
			String s = " event listener has registered";
			KeyStoreServiceFrame.dump(s);
			return true;
		} catch (KeyStoreException e) {
			KeystoreResourceAccessor.traceThrowable(400, "EntriesCache not registered as a configuration event listener", null, e);
			return false;
		}
	}

	/**
	 * When isEmptyDB is true, a "DEFAULT" view is created with empty properties; a failure is only
	 * logged, so construction never fails because of it.
	 */
	public StorageManager(ConfigurationHandlerFactory configurationHandlerFactory, boolean isEmptyDB) {
		
		this.handlerFactory = configurationHandlerFactory;
		if (isEmptyDB) {
			try {
				createKeystoreViewEntry("DEFAULT", defaultViewProps);
				KeystoreResourceAccessor.trace(300, "   Default view created OK");
			} catch (Exception ke) {
				log(ke, "ASJ.key.sv0035", "DEFAULT keystore view is not created", null);
			}
		} else {
			KeystoreResourceAccessor.trace(300, "  Default view exists!");
		}
	}

	/**
	 * Performs no check; every caller is allowed.
	 */
	@Override
	public void checkPermission(String[] params) throws KeyStoreException {
	}

	/**
	 * Removes the cache listener added by registerCache; an error is only traced so that stopping
	 * goes on.
	 */
	@Override
	public void stop() {
		if (cache != null) {
			try {
				getHandler().removeConfigurationChangedListener(cache, ROOT_KEYSTORE_VIEWS_CONFIGURATION_NAME);
			} catch (KeyStoreException e) {
				KeystoreResourceAccessor.traceThrowable(400, "EntriesCache not unregistered as a configuration event listener", null, e);
			}
		}
	}

	/**
	 *
	 * @param keystore_view_name
	 * @return KeyStore
	 * @throws KeyStoreException
	 */
	@Override
	public synchronized KeyStore getKeystore(String keystore_view_name) throws KeyStoreException {
		// The view specification, encoded, acts as the load password; the "EBSDKS" provider
		// resolves the view from it, so both sides must use the same encoding.
		String selectAliasToken = null;
		final String msg = "StorageManager - getKeystore({0}) failed.";
		try {
			// Requires a provider registered under the type "EBSDKS"; any failure, including a
			// missing provider, is logged and rethrown as BaseKeystoreException.
			KeyStore ks = KeyStore.getInstance("EBSDKS");

			//NOTE: a contract : keystore-view specification is used as token for accessing the private keystore view (for create, delete, load,... of a keystore)
			selectAliasToken = ViewUtility.encodeViewSpecification(keystore_view_name);
			ks.load(null, selectAliasToken.toCharArray());
			return ks;
		} catch (Exception e) {
			final Object[] params = {
				keystore_view_name
			};
			final BaseKeystoreException bex = new BaseKeystoreException(msg, params, e);
			log(e, "ASJ.key.sv0036", msg, params);
			throw bex;
		}
	}

	/**
	 * Checks existence of Entry with alias 'alias' in the specified keystore view.
	 * @param keystore_view_name - Keystore view name
	 * @param alias - Alias of the entry
	 * @return true <==> such entry exists in the keystore view 'keystore_view_name'
	 * @throws KeyStoreException
	 */
	@Override
	public boolean exists(String keystore_view_name, String alias) throws KeyStoreException {
		ConfigurationHandler handler = null;

		final Object[] params = {
			keystore_view_name, alias
		};

		boolean exists;

		try {
			handler = getHandler();

			Configuration root = null;

			root = getReadConfiguration(handler);

			try {
				assertViewExistence(root, keystore_view_name);

				// Existence of the view was checked just above, so the entries child is expected
				// to be there.
				Configuration entriesOfViewCfg = (Configuration) execSynchronizedRead(_GET_ENTRIES_OF_VIEW_CFG, new Object[] { root, keystore_view_name });

				exists = EntriesStorage.exists(alias, entriesOfViewCfg);

			} catch (KeyStoreException kse) {
				throw kse;
			} catch (Exception e) {
				final BaseKeystoreException bex = new BaseKeystoreException("StorageManager - exists({0}, {1}) failed", params, e);
				log(e, "ASJ.key.sv0038", "StorageManager - exists({0}, {1}) failed", params);
				throw bex;
			}
		} finally {
			close(handler);
		}

		return exists;
	}


	/**
	 * Existence is read through the retrying path; a missing view is logged and raised as
	 * BaseKeystoreException.
	 */
	private void assertViewExistence(Configuration root, String keystore_view_name) throws Exception {
		if (!((Boolean) execSynchronizedRead(_CHECK_VIEW_EXISTENCE, root, keystore_view_name)).booleanValue()) {
			final Object[] params = {
				keystore_view_name
			};

			final BaseKeystoreException bex = new BaseKeystoreException("Keystore view with alias [{0}] not found.", params);
			log(bex, "ASJ.key.sv0037", "Keystore view with alias [{0}] not found.", params);
			throw bex;
		}
	}

	/**
	 * Check used while the root is open for write; it calls the configuration directly without the
	 * read retry loop, since the write lock is already held.
	 */
	private void writeLockViewExistCheck(Configuration root, String keystore_view_name) throws ConfigurationException, KeyStoreException {
		if (!root.existsSubConfiguration(keystore_view_name)) {
			final Object[] params = {
				keystore_view_name
			};

			final BaseKeystoreException bex = new BaseKeystoreException("Keystore view with alias [{0}] not found.", params);
			log(bex, "ASJ.key.sv0037", "Keystore view with alias [{0}] not found.", params);
			throw bex;
		}
	}

	/**
	 *
	 * @param keystore_view_name
	 * @return String[]
	 * @throws KeyStoreException
	 */
	@Override
	public String[] aliases(String keystore_view_name) throws KeyStoreException {
		ConfigurationHandler handler = null;

		final Object[] params = {
			keystore_view_name
		};
		try {
			handler = getHandler();
			return aliases(handler, keystore_view_name, params);
		} finally {
			close(handler);
		}
	}

	private String[] aliases(ConfigurationHandler handler, String keystore_view_name, Object[] params) throws BaseKeystoreException {
		String[] _aliases;

		try {
			Configuration root = null;

			root = getReadConfiguration(handler);

			assertViewExistence(root, keystore_view_name);

			Configuration entriesOfViewCfg = (Configuration) execSynchronizedRead(_GET_ENTRIES_OF_VIEW_CFG, new Object[] { root, keystore_view_name });
			_aliases = EntriesStorage.aliases(entriesOfViewCfg);
		} catch (BaseKeystoreException bex) {
			throw bex;
		} catch (Exception e) {
			final String msg = "StorageManager - aliases({0}) failed";
			final BaseKeystoreException bex = new BaseKeystoreException(msg, params, e);
			log(e, "ASJ.key.sv0041", msg, params);
			throw bex;
		}

		return _aliases;
	}

	@Override
	public Object[][] getContent(String keystore_view_name) throws KeyStoreException {

		ConfigurationHandler handler = null;
		Configuration root = null;

		final Object[] params = {keystore_view_name};
		
		Object[][]  result;
		try {
			handler = getHandler();
			root = getReadConfiguration(handler);

			assertViewExistence(root, keystore_view_name);


			Configuration entriesOfViewCfg = (Configuration) execSynchronizedRead(_GET_ENTRIES_OF_VIEW_CFG, new Object[] {root, keystore_view_name});
			result = EntriesStorage.getContent(entriesOfViewCfg);

		} catch (BaseKeystoreException bex) {
			throw bex;
		} catch (Exception e) {
			final String msg = "StorageManager - aliases({0}) failed";
			final BaseKeystoreException bex = new BaseKeystoreException(msg, params, e);
			log(e, "ASJ.key.sv0043", msg, params);
			throw bex;
		} finally {
			close(handler);
		}

		return result;

	}

	@Override
	public boolean isSecureView(String keystore_view_name) throws KeyStoreException {
		// Not supported by this manager; always throws.
		throw NOT_RELEVANT_OPERATION;
	}

	/**
	 *
	 * @param keystoreViewAlias
	 * @param oldEntryAlias
	 * @param newEntryAlias
	 * @throws KeyStoreException
	 */
	@Override
	public void renameEntry(String keystoreViewAlias, String oldEntryAlias, String newEntryAlias) throws KeyStoreException {
		ConfigurationHandler handler = null;

		Object[] params = {
			keystoreViewAlias, oldEntryAlias, newEntryAlias
		};

		try {
			handler = getHandler();

			Configuration root = null;
			Configuration view = null;

			root = getWriteConfiguration(handler);

			try {
				if (!root.existsSubConfiguration(keystoreViewAlias)) {
					BaseKeystoreException bex = new BaseKeystoreException("Keystore view with alias [{0}] not found.", params);
					log(bex, "ASJ.key.sv0037", "Keystore view with alias [{0}] not found.", params);
					throw bex;
				}

				view = root.getSubConfiguration(keystoreViewAlias).getSubConfiguration(VIEW_ENTRIES_CONFIGURATION_NAME);

				// The target alias is checked before the source, so renaming an alias onto itself
				// fails as "already exists".
				if (EntriesStorage.exists(newEntryAlias, view)) {
					BaseKeystoreException bex = new BaseKeystoreException("StorageManager - renameEntry({0}, {1}, {2}) - entry with alias [{2}] already exists.", params);
					log(bex, "ASJ.key.sv0045", "StorageManager - renameEntry({0}, {1}, {2}) - entry with alias [{2}] already exists.", params);
					throw bex;
				} else if (!EntriesStorage.exists(oldEntryAlias, view)) {
					BaseKeystoreException bex = new BaseKeystoreException("StorageManager - renameEntry({0}, {1}, {2}) - entry with alias {1} does not exist.", params);
					log(bex, "ASJ.key.sv0046", "StorageManager - renameEntry({0}, {1}, {2}) - entry with alias {1} not exists.", params);
					throw bex;
				} else {
					EntriesStorage.renameEntry(oldEntryAlias, newEntryAlias, view);
				}

				// Nothing is stored until this commit; any exception before it leaves the open
				// handler to be closed without committing.
				commit(handler);
			} catch (BaseKeystoreException bex) {
				throw bex;
			} catch (Exception e) {
				final String msg = "StorageManager - renameEntry({0}, {1}, {2}) failed with unexpected exception";
				final BaseKeystoreException bex = new BaseKeystoreException(msg, params, e);
				log(e, "ASJ.key.sv0047", msg, params);
				throw bex;
			}
		} finally {
			close(handler);
		}
	}

	/**
	 *
	 * @param keystore_view_name
	 * @param alias
	 * @throws KeyStoreException
	 */
	@Override
	public void deleteEntry(String keystore_view_name, String alias) throws KeyStoreException {
		ConfigurationHandler handler = null;

		Object[] params = {
			keystore_view_name, alias
		};
		try {
			handler = getHandler();

			Configuration root = null;
			Configuration entriesCfg = null;

			root = getWriteConfiguration(handler);

			try {
				if (!root.existsSubConfiguration(keystore_view_name)) {
					BaseKeystoreException bex = new BaseKeystoreException("Keystore view with alias [{0}] not found.", params);
					log(bex, "ASJ.key.sv0037", "Keystore view with alias [{0}] not found.", params);
					throw bex;
				}

				root = root.getSubConfiguration(keystore_view_name);

				entriesCfg = root.getSubConfiguration(VIEW_ENTRIES_CONFIGURATION_NAME);

				// For views with a pse_location property, the content hash is set to "3" in the
				// same transaction as the change, so the hash is updated only if the delete
				// commits.
				String pseLocation = getPSELOcation(keystore_view_name, root);
				if (pseLocation != null) {
					setPseHashProperty(keystore_view_name, root, "3");
				}

				EntriesStorage.deleteEntry(alias, entriesCfg);
				commit(handler);

			} catch (BaseKeystoreException bex) {
				throw bex;
			} catch (Exception e) {
				final BaseKeystoreException bex = new BaseKeystoreException("StorageManager.deleteEntry({0}, {1})", params, e);
				log(e, "ASJ.key.sv0040", "StorageManager.deleteEntry({0}, {1});", params);
				throw bex;
			}

		} finally {
			close(handler);
		}
	}

	@Override
	public String findAlias(String keystore_view_name, KeyStoreSpiEntry entry) throws KeyStoreException {
		ConfigurationHandler handler = null;

		Object[] params = {
			keystore_view_name
		};
		String foundAlias = null;
		try {
			handler = getHandler();

			Configuration root = null;

			try {
				root = getReadConfiguration(handler);

				assertViewExistence(root, keystore_view_name);

				Configuration entriesOfViewCfg = (Configuration) execSynchronizedRead(_GET_ENTRIES_OF_VIEW_CFG, new Object[] { root, keystore_view_name });
				// The entry is cast to KeyStoreEntry, so entries of any other KeyStoreSpiEntry
				// type fail with ClassCastException, which is wrapped.
				foundAlias = EntriesStorage.findAlias((KeyStoreEntry) entry, entriesOfViewCfg);
			} catch (BaseKeystoreException bex) {
				throw bex;
			} catch (Exception e) {
				final BaseKeystoreException bex = new BaseKeystoreException("StorageManager.findAlias({0})", params, e);
				log(e, "ASJ.key.sv0042", "StorageManager.findAlias({0});", params);
				throw bex;
			}
		} finally {
			close(handler);
		}

		return foundAlias;
	}

	/**
	 *
	 * @param keystore_view_name
	 * @param alias
	 * @return KeyStoreSpiEntry
	 * @throws KeyStoreException
	 */
	@Override
	public KeyStoreSpiEntry readEntry(String keystore_view_name, String alias) throws KeyStoreException {
		ConfigurationHandler handler = null;

		Object[] params = {
			keystore_view_name, alias
		};

		try {
			handler = getHandler();

			return read(handler, keystore_view_name, alias, params);
		} finally {
			close(handler);
		}
	}

	private KeyStoreSpiEntry read(ConfigurationHandler handler, String keystore_view_name, String alias, Object[] params) throws BaseKeystoreException {
		try {
			Configuration root = getReadConfiguration(handler);

			assertViewExistence(root, keystore_view_name);

			Configuration entriesOfViewCfg = (Configuration) execSynchronizedRead(_GET_ENTRIES_OF_VIEW_CFG, new Object[] { root, keystore_view_name });

			return EntriesStorage.readEntry(alias, entriesOfViewCfg);
		} catch (BaseKeystoreException bex) {
			throw bex;
		} catch (Exception e) {
			final BaseKeystoreException bex = new BaseKeystoreException("StorageManager.readEntry({0}, {1})", params, e);
			log(e, "ASJ.key.sv0048", "StorageManager.readEntry({0}, {1})", params);
			throw bex;
		}

	}

	@Override
	public void writeEntry(String keystore_view_name, String alias, KeyStoreSpiEntry entry) throws KeyStoreException {
		ConfigurationHandler handler = null;

		Object[] params = {
			keystore_view_name, alias
		};
		try {
			handler = getHandler();
			Configuration root = null;
			Configuration entriesCfg = null;

			root = getWriteConfiguration(handler);

			try {
				writeLockViewExistCheck(root, keystore_view_name);

				root = root.getSubConfiguration(keystore_view_name);

				entriesCfg = root.getSubConfiguration(VIEW_ENTRIES_CONFIGURATION_NAME);

				// Same rule as in deleteEntry: a view carrying pse_location gets its content hash
				// reset to "3" together with the write.
				String pseLocation = getPSELOcation(keystore_view_name, root);
				if (pseLocation != null) {
					setPseHashProperty(keystore_view_name, root, "3");
				}

				EntriesStorage.writeEntry(alias, entry, entriesCfg);

				commit(handler);
			} catch (BaseKeystoreException bex) {
				throw bex;
			} catch (Exception e) {
				final BaseKeystoreException bex = new BaseKeystoreException("StorageManager.writeEntry({0}, {1})", params, e);
				log(e, "ASJ.key.sv0049", "StorageManager.writeEntry({0}, {1})", params);
				throw bex;
			}
		} finally {
			close(handler);
		}
	}

	private final static void setPseHashProperty(String viewName, Configuration viewRootCfg, String hashValue) throws ConfigurationException, KeyStoreException {
		Configuration propertiesCfg = viewRootCfg.getSubConfiguration(VIEW_PROPERTIES_CONFIGURATION_NAME);

		PropertiesStorage.setProperty(viewName, "pse_content_hash", hashValue, propertiesCfg);
	}

	/**
	 * Returns null when the view has no pse_location or when any read or decode error occurs, so
	 * callers treat errors as "no PSE".
	 */
	private final static String getPSELOcation(String keystore_view_name, Configuration root) {
		try {
			Configuration propertiesOfViewCfg = root.getSubConfiguration(VIEW_PROPERTIES_CONFIGURATION_NAME);
			final String _result = PropertiesStorage.getProperty(keystore_view_name, "pse_location", propertiesOfViewCfg);
			return ParameterChecker.decode(_result);
		}//if any exception occurs, then null is returned
		catch (Exception e) {
			return null;
		}
	}

	@Override
	public boolean isKeyEntry(String keystore_view_name, String alias) throws KeyStoreException {
		ConfigurationHandler handler = null;

		Object[] params = {
			keystore_view_name, alias
		};
		try {
			handler = getHandler();

			return is_key_entry(handler, keystore_view_name, alias, params);
		} finally {
			close(handler);
		}
	}

	private boolean is_key_entry(ConfigurationHandler handler, String keystore_view_name, String alias, Object[] params) throws BaseKeystoreException {
		try {
			Configuration root = getReadConfiguration(handler);

			assertViewExistence(root, keystore_view_name);

			Configuration entriesOfViewCfg = (Configuration) execSynchronizedRead(_GET_ENTRIES_OF_VIEW_CFG, new Object[] { root, keystore_view_name });

			return EntriesStorage.isKeyEntry(alias, entriesOfViewCfg);
		} catch (BaseKeystoreException bex) {
			throw bex;
		} catch (Exception e) {
			final BaseKeystoreException bex = new BaseKeystoreException("StorageManager.isKeyEntry({0}, {1})", params, e);
			log(e, "ASJ.key.sv0050", "StorageManager.isKeyEntry({0}, {1})", params);
			throw bex;
		}
	}

	@Override
	public boolean existKeystoreView(String keystore_view_name) throws KeyStoreException {
		ConfigurationHandler handler = null;
		String msg = "Keystore view [{0}] not found.";

		try {
			handler = getHandler();

			Configuration root = getReadConfiguration(handler);

			// Unlike the other reads, a missing view returns false here instead of raising.
			return ((Boolean) execSynchronizedRead(_CHECK_VIEW_EXISTENCE, new Object[] { root, keystore_view_name })).booleanValue();

		} catch (ConfigurationException cfgEx) {
			final BaseKeystoreException bex = new BaseKeystoreException(msg, new Object[] { keystore_view_name }, cfgEx);
			log(cfgEx, "ASJ.key.sv0051", msg, new Object[] {keystore_view_name});
			throw bex;
		} catch (KeyStoreException kve) {
			throw kve;
		} catch (Exception e) {
			final BaseKeystoreException bex = new BaseKeystoreException(msg, new Object[] { keystore_view_name }, e);
			log(e, "ASJ.key.sv0051", msg, new Object[] { keystore_view_name });
			throw bex;
		} finally {
			close(handler);
		}
	}

	/**
	 *
	 * @param keystore_view_name
	 * @return int
	 * @throws KeyStoreException
	 */
	@Override
	public int size(String keystore_view_name) throws KeyStoreException {
		ConfigurationHandler handler = null;

		Object[] params = {
			keystore_view_name
		};
		try {
			handler = getHandler();
			Configuration root = null;

			root = getReadConfiguration(handler);

			assertViewExistence(root, keystore_view_name);

			Configuration entriesOfViewCfg = (Configuration) execSynchronizedRead(_GET_ENTRIES_OF_VIEW_CFG, new Object[] { root, keystore_view_name });

			return EntriesStorage.size(entriesOfViewCfg);
		} catch (KeyStoreException bex) {
			throw bex;
		} catch (Exception e) {
			final BaseKeystoreException bex = new BaseKeystoreException("StorageManager.get size of keystore view [{0}]", params, e);
			log(e, "ASJ.key.sv0052", "StorageManager.get size of keystore view [{0}]", params);
			throw bex;
		} finally {
			close(handler);
		}
	}

	/**
	 *
	 * @return String[]
	 * @throws KeyStoreException
	 */
	@Override
	public String[] getKeystoreViewNames() throws KeyStoreException {
		ConfigurationHandler handler = null;
		// Starts as an empty array.
		String[] result = new String[0];
		try {
			handler = getHandler();

			Configuration root = getReadConfiguration(handler);

			// Listing is retried like the other reads while the configuration is locked.
			result = (String[]) (String[]) execSynchronizedRead(_LIST_ALL_SUBCFGS, new Object[] { root });

			ArrayList<String> temp = new ArrayList<String>(result.length);

			for (int i = 0; i < result.length; i++) {
				// Hides the security root child so that it is never reported as a keystore view;
				// all other children are returned in the order the configuration lists them.
				if (!result[i].equals(SECURITY_CFG_NAME)) {
					temp.add(result[i]);
				}
			}

			result = new String[temp.size()];

			temp.toArray(result);

			return result;
		} catch (Exception e) {
			final BaseKeystoreException bex = new BaseKeystoreException("StorageManager.cannot get the names of existing keystore views.", e);
			log(e, "ASJ.key.sv0053", "StorageManager.cannot get the names of existing keystore views.", null);
			throw bex;
		} finally {
			close(handler);
		}
	}

	/**
	 *
	 * @param keystore_view_alias
	 * @param properties
	 * @throws KeyStoreException
	 */
	@Override
	public void createKeystoreViewEntry(String keystore_view_alias, Properties properties) throws KeyStoreException {
		ConfigurationHandler handler = null;

		Object[] params = {
			keystore_view_alias, properties
		};

		try {
			Configuration root = null;
			Configuration view = null;

			handler = getHandler();

			root = getWriteConfiguration(handler);

			// Fails if the view already exists, so an existing view and its entries are never
			// overwritten.
			if (root.existsSubConfiguration(keystore_view_alias)) {
				final BaseKeystoreException bex = new BaseKeystoreException("view with alias [{0}] already exists", params);
				log(bex, "ASJ.key.sv0103", "View with alias [{0}] already exists", params);
				throw bex;
			}


			// A view is laid out as two children, properties and entries; readers assume both
			// exist.
			view = root.createSubConfiguration(keystore_view_alias);

			Configuration properties_root = view.createSubConfiguration(VIEW_PROPERTIES_CONFIGURATION_NAME);

			view.createSubConfiguration(VIEW_ENTRIES_CONFIGURATION_NAME);

			// Initial properties are written in the same transaction as the view, so a failure
			// here discards the whole view.
			storeInitialProperties(keystore_view_alias, properties_root, properties);

			commit(handler);

		} catch (BaseKeystoreException bex) {
			throw bex;
		} catch (Exception e) {
			final BaseKeystoreException bex = new BaseKeystoreException("StorageManager.createView({0}, {1})", params, e);
			log(e, "ASJ.key.sv0054", "StorageManager.createView({0}, {1})", params);
			throw bex;
		} finally {
			close(handler);
		}
	}

	/**
	 * Null properties store nothing; a null value is stored as an empty string. Keys and values
	 * must be Strings or a ClassCastException is raised.
	 */
	private void storeInitialProperties(String keystore_view_alias, Configuration properties_root, Properties properties) throws KeyStoreException {
		if (properties != null) {
			Enumeration keys = properties.keys();

			String key = null;
			String value = null;
			
			while (keys.hasMoreElements()) {
				key = (String) keys.nextElement();
				value = (String) properties.get(key);

				PropertiesStorage.setProperty(keystore_view_alias, key, value == null ? "" : value, properties_root);
			}
		}
	}

	/**
	 *
	 * @param keystore_view_alias
	 * @throws KeyStoreException
	 */
	@Override
	public void destroyKeystoreViewEntry(String keystore_view_alias) throws KeyStoreException {
		ConfigurationHandler handler = null;

		Object[] params = {keystore_view_alias};
		try {
			Configuration root = null;

			handler = getHandler();

			root = getWriteConfiguration(handler);

			if (!root.existsSubConfiguration(keystore_view_alias)) {
				BaseKeystoreException bex = new BaseKeystoreException("Keystore view with alias [{0}] not found.", params);
				log(bex, "ASJ.key.sv0037", "Keystore view with alias [{0}] not found.", params);
				throw bex;
			}

			// Deletes the view with its properties and entries in one commit.
			root.deleteConfiguration(keystore_view_alias);
			
			commit(handler);
			
		} catch (BaseKeystoreException bex) {
			throw bex;
		} catch (Exception e) {
			final BaseKeystoreException bex = new BaseKeystoreException("StorageManager.destroyView({0})", params, e);
			log(e, "ASJ.key.sv0055", "StorageManager.destroyView({0})", params);
			throw bex;
		} finally {
			close(handler);
		}
	}

	@Override
	public Properties getKeystoreViewProperties(String keystore_view_name) throws KeyStoreException {
		ConfigurationHandler handler = null;
		Configuration propertiesCfg = null;

		Object[] params = {
			keystore_view_name
		};
		try {
			handler = getHandler();
			
			try {
				Configuration root = getReadConfiguration(handler);

				assertViewExistence(root, keystore_view_name);

				propertiesCfg = (Configuration) execSynchronizedRead(_GET_PROPERTIES_OF_VIEW_CFG, new Object[] { root, keystore_view_name });

				return PropertiesStorage.getKeystoreViewProperties(keystore_view_name, propertiesCfg);
				
			} catch (BaseKeystoreException bex) {
				throw bex;
				
			} catch (Exception e) {
				final BaseKeystoreException bex = new BaseKeystoreException("KeyStore view with name [{0}] not found.", params, e);
				log(e, "ASJ.key.sv0056", "KeyStore view with name [{0}] not found.", params);
				throw bex;
			}
		} finally {
			close(handler);
		}
	}

	@Override
	public void removeProperty(String keystore_view, String key) throws KeyStoreException {
		ConfigurationHandler handler = null;
		Configuration propertiesCfg = null;

		Object[] params = {
			keystore_view, key
		};
		try {
			handler = getHandler();
			try {
				Configuration root = getWriteConfiguration(handler);

				writeLockViewExistCheck(root, keystore_view);

				propertiesCfg = root.getSubConfiguration(keystore_view).getSubConfiguration(VIEW_PROPERTIES_CONFIGURATION_NAME);
				PropertiesStorage.removeProperty(keystore_view, key, propertiesCfg);

				commit(handler);
			} catch (BaseKeystoreException bex) {
				throw bex;
			} catch (Exception e) {
				final BaseKeystoreException bex = new BaseKeystoreException("StorageManager.removeProperty({0}, {1})", params, e);
				log(e, "ASJ.key.sv0057", "StorageManager.removeProperty({0}, {1})", params);
				throw bex;
			}
		} finally {
			close(handler);
		}
	}

	@Override
	public void setProperty(String keystore_view, String key, String value) throws KeyStoreException {
		ConfigurationHandler handler = null;
		Configuration propertiesCfg = null;

		Object[] params = {
			keystore_view, key, value
		};
		try {
			handler = getHandler();
			try {
				Configuration root = getWriteConfiguration(handler);

				writeLockViewExistCheck(root, keystore_view);

				root = root.getSubConfiguration(keystore_view);
				propertiesCfg = root.getSubConfiguration(VIEW_PROPERTIES_CONFIGURATION_NAME);

				PropertiesStorage.setProperty(keystore_view, key, value, propertiesCfg);

				commit(handler);
			} catch (KeyStoreException bex) {
				throw bex;
			} catch (Exception e) {
				final BaseKeystoreException bex = new BaseKeystoreException("StorageManager.setProperty({0}, {1}, {2})", params, e);
				log(e, "ASJ.key.sv0058", "StorageManager.setProperty({0}, {1}, {2})", params);
				throw bex;
			}
		} finally {
			close(handler);
		}
	}

	@Override
	public String getProperty(String keystore_view, String key) throws KeyStoreException {
		ConfigurationHandler handler = null;
		Configuration propertiesCfg = null;

		Object[] params = {
			keystore_view, key
		};
		try {
			handler = getHandler();
			try {
				Configuration root = getReadConfiguration(handler);

				assertViewExistence(root, keystore_view);

				propertiesCfg = (Configuration) execSynchronizedRead(_GET_PROPERTIES_OF_VIEW_CFG, new Object[] { root, keystore_view });

				return PropertiesStorage.getProperty(keystore_view, key, propertiesCfg);
			} catch (BaseKeystoreException bex) {
				throw bex;
			} catch (Exception e) {
				final BaseKeystoreException bex = new BaseKeystoreException("StorageManager.getProperty({0}, {1})", params, e);
				log(e, "ASJ.key.sv0059", "StorageManager.getProperty({0}, {1})", params);
				throw bex;
			}
		} finally {
			close(handler);
		}
	}

	/**
	 * The cause is not chained; only its message survives in the KeyStoreException.
	 */
	private ConfigurationHandler getHandler() throws KeyStoreException {
		try {
			return handlerFactory.getConfigurationHandler();
		} catch (Exception e) {
			throw new KeyStoreException("Cannot get a handler: " + e.getMessage());
		}
	}

	/**
	 * KeyStoreException from the op code path passes through unchanged; anything else is wrapped
	 * with its cause.
	 */
	private Configuration getReadConfiguration(ConfigurationHandler handler) throws KeyStoreException {
		try {
			return (Configuration) execSynchronizedRead(_GET_READ_CFG, handler);
		} catch (KeyStoreException kve) {
			throw kve;
		} catch (Exception e) {
			throw new KeyStoreException("Cannot get root keystore view configuration: " + e.getMessage(), e);
		}
	}


	private Configuration getWriteConfiguration(ConfigurationHandler handler) throws KeyStoreException {
		try {
			// Retries opening the root for write while it raises ConfigurationException, sleeping
			// TIMEOUT ms between tries; the counter is checked before increment, so up to
			// MAX_ATTEMPTS + 2 opens happen, about 100 seconds of waiting at most, before the last
			// exception is rethrown.
			for (int counter = 0; ;) {
				try {
					return handler.openConfiguration(StorageManager.ROOT_KEYSTORE_VIEWS_CONFIGURATION_NAME, 1); // write access

				} catch (Exception e) {
					// Only ConfigurationException is retried; any other exception, or the one
					// after the attempts run out, escapes at once and is rewrapped below as a
					// KeyStoreException carrying only its message.
					if ((counter++ <= MAX_ATTEMPTS) && (e instanceof ConfigurationException)) {
						// wait() needs the monitor of this instance, so the pause holds the
						// manager lock for up to TIMEOUT ms; an interrupt is traced and the loop
						// simply tries again.
						synchronized(this) {
							try {
								wait(TIMEOUT);
							} catch (InterruptedException ie) {
								KeyStoreServiceFrame.LOCATION.traceThrowableT(300, "InterruptedException in getWriteConfiguration. ", ie);
							}
						}
						continue;
					}
					throw e;
				}
			}
		} catch (Exception e) {
			// Only the message is kept here, so the original cause and stack are not chained into
			// the KeyStoreException.
			throw new KeyStoreException("Cannot get root keystore view configuration: " + e.getMessage());
		}
	}

	/**
	 * On a failed commit the handler is rolled back before raising; a failing rollback is only
	 * traced, so the caller always sees the commit error rather than the rollback error.
	 */
	private void commit(ConfigurationHandler handler) throws KeyStoreException {
		if (handler != null) {
			try {
				handler.commit();
			} catch (Exception cExc) {
				try {
					handler.rollback();
				} catch (Exception e) {
					KeystoreResourceAccessor.trace(400, "Non Fatal Warning: rollback handler at close: " + e);
				}
				throw new BaseKeystoreException(CONFIGURATION_COMMIT_FAILED, cExc);
			}
		}
	}

	/**
	 * Called from every finally block; a close failure raised here replaces any exception already
	 * leaving the try block.
	 */
	private void close(ConfigurationHandler handler) throws KeyStoreException {
		if (handler != null) {
			try {
				handler.closeAllConfigurations();
			} catch (Exception e) {
				throw new BaseKeystoreException(CONFIGURATION_CLOSE_FAILED, e); 
			}
		}
	}
	/**
	 * With null params the message is logged without arguments; in both cases the throwable is
	 * also traced with the same message.
	 */
	private final static void log(Throwable throwable, String messageID, String message, Object[] params) {
		if (params == null) {
			SimpleLogger.log(300, KeyStoreServiceFrame.CATEGORY, KeyStoreServiceFrame.LOCATION, messageID, message);
		} else {
			SimpleLogger.log(300, KeyStoreServiceFrame.CATEGORY, KeyStoreServiceFrame.LOCATION, messageID, message, params);
		}
		KeyStoreServiceFrame.LOCATION.traceThrowableT(300, message, params, throwable);
	}

	/**
	 * Pauses on the class monitor, shared by every instance; an interrupt ends the pause early and
	 * is otherwise ignored.
	 */
	private static synchronized void waitFor(int timeout) {
		try {
			StorageManager.class.wait(timeout);
		} catch (InterruptedException e) {
			//NOOP
		}
	}

	// Retries the read operation while the configuration is locked (ConfigurationException)
	private static Object execSynchronizedRead(int opCode, Object... params) throws Exception {
		// Same retry rule as for write opens: up to MAX_ATTEMPTS + 2 calls, waiting TIMEOUT ms on
		// the class monitor after each ConfigurationException, then the last exception is rethrown
		// unchanged.
		for (int counter = 0; ;) {
			try {
				return callRelevantMethod(opCode, params);
			} catch (Exception e) {
				if ((counter++ <= MAX_ATTEMPTS) && (e instanceof ConfigurationException)) {
					waitFor(TIMEOUT);
					continue;
				}
				throw e;
			}
		}
	}

	/**
	 * Op codes for callRelevantMethod; they only need to be distinct, and the value 2 is not used.
	 */
	private static final int _CHECK_VIEW_EXISTENCE = 0;
	private static final int _GET_READ_CFG = 1;
	private static final int _GET_ENTRIES_OF_VIEW_CFG = 3;
	private static final int _GET_PROPERTIES_OF_VIEW_CFG = 4;
	private static final int _LIST_ALL_SUBCFGS = 5;

	/**
	 * Dispatches a read by op code so execSynchronizedRead can retry any of them; each code
	 * expects its own params layout, and an unknown code raises KeyStoreException, which is not
	 * retried.
	 */
	private static Object callRelevantMethod(int opCode, Object... params) throws ConfigurationException, KeyStoreException {
		switch (opCode) {
			case _CHECK_VIEW_EXISTENCE:
				return _checkViewExistence(params);
			case _GET_READ_CFG:
				return _getReadCfg(params);
			case _GET_ENTRIES_OF_VIEW_CFG:
				return _get_entries_of_view_cfg(params);
			case _GET_PROPERTIES_OF_VIEW_CFG:
				return _get_properties_of_view_cfg(params);
			case _LIST_ALL_SUBCFGS:
				return _listAllSubConfigurations(params);
			default:
				throw new KeyStoreException("Unknown operation code: " + opCode);
		}
	}

	/**
	 * Expects params as [root Configuration, view name].
	 */
	private static boolean _checkViewExistence(Object... params) throws ConfigurationException {
		Configuration root = (Configuration) params[0];
		String keystore_view_name = (String) params[1];

		return root.existsSubConfiguration(keystore_view_name);
	}

	/**
	 * Expects params as [ConfigurationHandler]; mode 0 opens the root for read.
	 */
	private static Configuration _getReadCfg(Object... params) throws ConfigurationException {
		ConfigurationHandler handler = (ConfigurationHandler) params[0];

		return handler.openConfiguration(StorageManager.ROOT_KEYSTORE_VIEWS_CONFIGURATION_NAME, 0); // read access
	}

	private static Configuration _get_entries_of_view_cfg(Object... params) throws ConfigurationException {
		Configuration root = (Configuration) params[0];
		String keystore_view_name = (String) params[1];

		// The root passed in is already the opened keystore root, so the view name is looked up
		// directly under it.
		return root.getSubConfiguration(keystore_view_name).getSubConfiguration(VIEW_ENTRIES_CONFIGURATION_NAME); //NOTE: no need of root.getSubConfiguration(ROOT_KEYSTORE_VIEWS_CONFIGURATION_NAME)
	}

	private static Configuration _get_properties_of_view_cfg(Object... params) throws ConfigurationException {
		Configuration root = (Configuration) params[0];
		String keystore_view_name = (String) params[1];

		return root.getSubConfiguration(keystore_view_name).getSubConfiguration(VIEW_PROPERTIES_CONFIGURATION_NAME); //no need of root.getSubConfiguration(ROOT_KEYSTORE_VIEWS_CONFIGURATION_NAME)
	}

	/**
	 * Returns every child of the root, including the security child that getKeystoreViewNames
	 * filters out.
	 */
	private static String[] _listAllSubConfigurations(Object... params) throws ConfigurationException {
		Configuration root = (Configuration) params[0];

		return root.getAllSubConfigurationNames();
	}

}
