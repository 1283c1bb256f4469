package com.sap.engine.services.keystore.impl.security;

import com.sap.engine.interfaces.security.SecurityContextObject;
import com.sap.engine.interfaces.security.ServiceAccessPermission;
import com.sap.engine.services.keystore.server.KeyStoreServiceFrame;
import com.sap.security.api.IUser;
import com.sap.security.api.UMException;
import com.sap.security.api.UMFactory;

import java.security.KeyStoreException;
import java.security.Permission;

/**
 * For documenation on security note 2668558 has to be consulted.<br>
 */
public class UMESecurityConnector implements SecurityConnector {
	
	// singleton
	private static UMESecurityConnector connector = null;
	/**
	 * This function initializes the connector instance and guarantees that there is no more than one instance in the process
	 * 
	 * @return the single UMESecurityConnector instance
	 */
	public synchronized static UMESecurityConnector getConnector() {
		// lazy initialization
		if (connector == null) {
			// Created only inside this synchronized method, so concurrent first calls cannot build
			// two instances.
			connector = new UMESecurityConnector();
		}
		// Every call after the first returns the same instance.
		return connector;
	}
	
	/**
	 * Permission checked for creating views; it is evaluated against the plain "keystore" name
	 * rather than a per-view "keystore-view." name, since no view exists yet.
	 */
	private static final Permission KEYSTORE_ACCESS_PERMISSION = new ServiceAccessPermission("keystore", "CREATE_VIEW");
	
	/**
	 * Cache for the UME anonymous user name, filled lazily by getAnonymousUser().
	 */
	private static String anonymousUser = null;
	
	/**
	 * Returns the anonymous user of UME
	 * @return UME anonymous user
	 * @throws KeyStoreException if anonymous user could not be retrieved
	 */
	private static String getAnonymousUser() throws KeyStoreException {
		// The anonymous user name is fetched from UME once and cached for the lifetime of the
		// class; a failed lookup leaves the cache null, so the next call retries.
		if (anonymousUser == null) {
			try {
				anonymousUser = UMFactory.getAnonymousUserFactory().getAnonymousUser().getName();
			} catch (UMException e) {
				// The UME failure is wrapped so that callers only ever see KeyStoreException from
				// the permission checks.
				throw new KeyStoreException("Cannot get anonymous user from UME", e);
			}
		}
		return anonymousUser;
	}
	
	/**
	 * Checks that the given user is not an anonymous user of UME.
	 * @param userName Name of the user
	 * @throws KeyStoreException Thrown if the user is an anonymous user of UME
	 */
	static void assertUserNotAnonymous(String userName) throws KeyStoreException {
		// A null name is not compared, so the absence of a user never triggers the anonymous
		// rejection.
		if (userName == null) {
			return;
		}
		// The comparison ignores case, so "Guest" and "GUEST" both match an anonymous user named
		// "guest".
		if (userName.equalsIgnoreCase(getAnonymousUser())) {
			// This rejection is unconditional: no UME permission can lift it for the anonymous
			// user.
			throw new KeyStoreException("Anonymous user " + userName + " no longer allowed to access keystore views by default. "
					+ "For non-administrator users access can be granted according to KBA 2668558.");
		}
	}
	
	/** {@inheritDoc} */
	public void createViewPermission(String alias) throws Exception {
		// View permissions are created only through the two-argument overload, which knows the
		// user; this variant intentionally has no effect.
		return;
	}

	/**
	 * Creates the default authorization of the given user for a keystore view
	 * 
	 * @param currentUser The name of the current application user that should be checked
	 * @param alias Keystore view alias
	 * @throws Exception Thrown if the user permissions cannot be granted to the given user
	 */
	public void createViewPermission(String currentUser, String alias) throws Exception {
		// Grants the default authorization for the new view to the named user through UME.
		UMEHelper.createKeystoreViewDefaultAuthorization(alias, currentUser);
	}

	/** {@inheritDoc} */
	public void removeViewPermission(String alias) throws Exception {
		// Removes the UME authorization that was created for the view alias.
		UMEHelper.removeKeystoreViewAuthorization(alias);
	}

	/** {@inheritDoc} */
	public void createEntryPermission(String viewAlias, String entryAlias) throws Exception {
		// Entry-level permissions are not stored separately; access to entries is decided by the
		// per-view checks below.
		return;
	}
	
	/**
	 * Does nothing; no entry permission is created.
	 * 
	 * @param currentUser The name of the current application user
	 * @param viewAlias Keystore view alias
	 * @param entryAlias Entry alias
	 */
	public void createEntryPermission(String currentUser, String viewAlias, String entryAlias) throws Exception {
	}

	/** {@inheritDoc} */
	public void destroyEntryPermission(String viewAlias, String entryAlias) throws Exception {
		// Nothing to destroy, because no entry permission is ever created.
		return;
	}

	/** {@inheritDoc} */
	public void renameEntryPermission(String viewAlias, String oldEntryAlias, String newEntryAlias) throws Exception {
		// Nothing to rename, because no entry permission is ever created.
		return;
	}

	/** {@inheritDoc} */
	public void createPropertyPermission(String viewAlias, String key) throws Exception {
		// Property-level permissions are not stored separately; this variant has no effect.
		return;
	}
	
	/**
	 * Does nothing; no property permission is created.
	 * 
	 * @param currentUser The name of the current application user
	 * @param viewAlias Keystore view alias
	 * @param key Property key
	 */
	public void createPropertyPermission(String currentUser, String viewAlias, String key) throws Exception {
	}

	/** {@inheritDoc} */
	public void destroyPropertyPermission(String viewAlias, String key) throws Exception {
		// Nothing to destroy, because no property permission is ever created.
		return;
	}

	/**
	 * Throwing variant of the view-creation check; it returns normally when the user is allowed or
	 * when no user is attached to the thread.
	 */
	public void checkPermissions_createView() throws KeyStoreException {
		checkPermissionInternal("keystore", KEYSTORE_ACCESS_PERMISSION);
	}
	
	/**
	 * Checks if the user has permission to create view.
	 * 
	 * @return true - the user is allowed to create a view
	 * @throws KeyStoreException - the user is not allowed to perform the operation
	 */
	public boolean checkUserPermissions_createView() throws KeyStoreException {
		// Boolean variant of the view-creation check; it still throws for an anonymous user or a
		// failed UME lookup.
		return hasUserPermission("keystore", KEYSTORE_ACCESS_PERMISSION);
	}

	/**
	 * All entry checks pass the view alias twice: once to build the "keystore-view." target name
	 * and once inside the entry permission itself.
	 */
	public void checkPermissions_readEntry(String viewAlias, String entryAlias) throws KeyStoreException {
		checkPermission(viewAlias, new KeystoreEntryPermission(viewAlias, "READ_ENTRY", entryAlias));
	}
	
	/**
	 * Checks if the user is allowed to read the entry.
	 * 
	 * @param viewAlias String view alias
	 * @param entryAlias String entry alias
	 * @return true - the user is allowed to read the entry
	 * @throws KeyStoreException - the user is not allowed to read the entry
	 */
	public boolean checkUserPermissions_readEntry(String viewAlias, String entryAlias) throws KeyStoreException {
		return checkUserPermission(viewAlias, new KeystoreEntryPermission(viewAlias, "READ_ENTRY",
				entryAlias));
	}

	public void checkPermissions_listEntry(String viewAlias, String entryAlias) throws KeyStoreException {
		checkPermission(viewAlias, new KeystoreEntryPermission(viewAlias, "LIST_ENTRY", entryAlias));
	}

	/**
	 * Checks if the user is allowed to list the entry.
	 * 
	 * @param viewAlias String view alias
	 * @param entryAlias String entry alias
	 * @return true - the user is allowed to list the entry
	 * @throws KeyStoreException - the user is not allowed to list the entry
	 */
	public boolean checkUserPermissions_listEntry(String viewAlias, String entryAlias) throws KeyStoreException {
		return checkUserPermission(viewAlias, new KeystoreEntryPermission(viewAlias, "LIST_ENTRY", entryAlias));
	}

	public void checkPermissions_writeEntry(String viewAlias, String entryAlias) throws KeyStoreException {
		checkPermission(viewAlias, new KeystoreEntryPermission(viewAlias, "WRITE_ENTRY", entryAlias));
	}

	/**
	 * Checks if the user is allowed to write the entry.
	 * 
	 * @param viewAlias String view alias
	 * @param entryAlias String entry alias
	 * @return true - the user is allowed to write the entry
	 * @throws KeyStoreException - the user is not allowed to write the entry
	 */
	public boolean checkUserPermissions_writeEntry(String viewAlias, String entryAlias) throws KeyStoreException {
		return checkUserPermission(viewAlias, new KeystoreEntryPermission(viewAlias, "WRITE_ENTRY", entryAlias));
	}

	public void checkPermissions_IsKey(String viewAlias, String entryAlias) throws KeyStoreException {
		// IS_ENTRY_A_KEY
		checkPermission(viewAlias, new KeystoreEntryPermission(viewAlias, "IS_ENTRY_A_KEY", entryAlias));
	}

	/**
	 * Checks if the user is allowed to check if this entry is a key or certificate.
	 * 
	 * @param viewAlias String view alias
	 * @param entryAlias String entry alias
	 * @return true - the user is allowed to check if this entry is a key or certificate
	 * @throws KeyStoreException - the user is not allowed to perform the operation
	 */
	public boolean checkUserPermissions_IsKey(String viewAlias, String entryAlias) throws KeyStoreException {
		return checkUserPermission(viewAlias, new KeystoreEntryPermission(viewAlias,
				"IS_ENTRY_A_KEY", entryAlias));
	}

	public void checkPermissions_renameEntry(String viewAlias, String entryAlias) throws KeyStoreException {
		checkPermission(viewAlias, new KeystoreEntryPermission(viewAlias, "RENAME_ENTRY", entryAlias));
	}

	/**
	 * Checks if the user is allowed to rename the entry.
	 * 
	 * @param viewAlias String view alias
	 * @param entryAlias String entry alias
	 * @return true - the user is allowed to rename the entry
	 * @throws KeyStoreException - the user is not allowed to rename the entry
	 */
	public boolean checkUserPermissions_renameEntry(String viewAlias, String entryAlias) throws KeyStoreException {
		return checkUserPermission(viewAlias, new KeystoreEntryPermission(viewAlias,
				"RENAME_ENTRY", entryAlias));
	}

	public void checkPermissions_IsExistsEntry(String viewAlias, String entryAlias) throws KeyStoreException {
		checkPermission(viewAlias, new KeystoreEntryPermission(viewAlias, "IS_ENTRY_EXISTS", entryAlias));
	}

	/**
	 * Checks if the user is allowed to check if this entry exists.
	 * 
	 * @param viewAlias String view alias
	 * @param entryAlias String entry alias
	 * @return true - the user is allowed to check if this entry exists
	 * @throws KeyStoreException - if the user is not allowed to perform the operation
	 */
	public boolean checkUserPermissions_IsExistsEntry(String viewAlias, String entryAlias) throws KeyStoreException {
		return checkUserPermission(viewAlias, new KeystoreEntryPermission(viewAlias,
				"IS_ENTRY_EXISTS", entryAlias));
	}

	/**
	 * params[0] names the operation; params[1] is the view alias and params[2] the entry alias or
	 * property key where the operation needs one. A shorter array throws
	 * ArrayIndexOutOfBoundsException, and an unknown operation name falls through with no check
	 * and no exception.
	 */
	public void checkPermissions(String[] params) throws KeyStoreException {
		// Operation names are compared case-sensitively, so "get_view" matches nothing and is not
		// checked.
		if (params[0].equals("GET_VIEW")) {
			// keystore-view.{viewalias}
			checkPermissions_getView(params[1]);
		} else if (params[0].equals("IS_VIEW_EXISTS")) {
			// keystore-view.{viewalias}
			checkPermissions_isViewExists(params[1]);
		} else if (params[0].equals("IS_ENTRY_EXISTS")) {
			// keystore-entry.{viewalias}.{entry}
			checkPermissions_IsExistsEntry(params[1], params[2]);
		} else if (params[0].equals("VIEW_ALIASES")) {
			// keystore-view.{viewalias}
			checkPermissions_aliases(params[1]);
		} else if (params[0].equals("LIST_ENTRY")) {
			// keystore-entry.{viewalias}.{entry}
			checkPermissions_listEntry(params[1], params[2]);
		} else if (params[0].equals("RENAME_ENTRY")) {
			// keystore-entry.{viewalias}.{entry}
			checkPermissions_renameEntry(params[1], params[2]);
			
		} else if (params[0].equals("REMOVE_ENTRY")) {
			// keystore-entry.{viewalias}.{entry}
			checkPermissions_removeEntry(params[1], params[2]);
			
		} else if (params[0].equals("FIND_ALIAS")) {
			// keystore-view.{viewalias}
			checkPermissions_findAlias(params[1]);
			
		} else if (params[0].equals("READ_ENTRY")) {
			// keystore-entry.{viewalias}.{entry}
			checkPermissions_readEntry(params[1], params[2]);
		
		} else if (params[0].equals("SIZE_OF_VIEW")) {
			// keystore-view.{viewalias}
			checkPermissions_size(params[1]);

		} else if (params[0].equals("CREATE_ENTRY_AT_VIEW")) {
			// keystore-view.{viewalias}
			checkPermissions_createEntry(params[1]);

		} else if (params[0].equals("WRITE_ENTRY")) {
			// keystore-entry.{viewalias}.{entry}
			checkPermissions_writeEntry(params[1], params[2]);
			
		} else if (params[0].equals("IS_ENTRY_A_KEY")) {
			// keystore-entry.{viewalias}.{entry}
			checkPermissions_IsKey(params[1], params[2]);			

		} else if (params[0].equals("LIST_VIEW")) {
			// keystore-view.{viewalias}
			checkPermissions_listView(params[1]);
			
		} else if (params[0].equals("CREATE_VIEW")) {
			// keystore.*.*
			checkPermissions_createView();

		} else if (params[0].equals("DESTROY_VIEW")) {
			// keystore-view.{viewalias}
			checkPermissions_removeView(params[1]);
			
		} else if (params[0].equals("GET_VIEW_PROPERTIES")) {
			// keystore-view.{viewalias}
			checkPermissions_getViewProperties(params[1]);

		} else if (params[0].equals("GET_PROPERTY")) {
			// keystore-property.{viewalias}.{key}
			checkPermissions_getProperty(params[1], params[2]);
			
		} else if (params[0].equals("REMOVE_PROPERTY")) {
			// keystore-property.{viewalias}.{key}
			checkPermissions_removeProperty(params[1], params[2]);
			
		} else if (params[0].equals("UPDATE_PROPERTY")) {
			// Routes property updates to the write-property check with view alias and property
			// key.
			checkPermissions_writeProperty(params[1], params[2]);
			
		} else if (params[0].equals("SET_VIEW_PROPERTY")) {
			// keystore-view.{viewalias}
			checkPermissions_createProperty(params[1]);
			
		}
	}

	/**
	 * Checks if the user is allowed to perform the requested operation.
	 * 
	 * @param params String[] the parameters of the operation
	 * @return true - the user is allowed to perform the requested operation
	 * @throws KeyStoreException - the user is not allowed to perform the requested operation
	 */
	public boolean checkUserPermissions(String[] params) throws KeyStoreException {
		// Same dispatch as checkPermissions, but returning the result instead of throwing on
		// denial.
		if (params[0].equals("GET_VIEW")) {
			// keystore-view.{viewalias}
			return checkUserPermissions_getView(params[1]);
			
		} else if (params[0].equals("IS_VIEW_EXISTS")) {
			// keystore-view.{viewalias}
			return checkUserPermissions_isViewExists(params[1]);
			
		} else if (params[0].equals("IS_ENTRY_EXISTS")) {
			// keystore-entry.{viewalias}.{entry}
			return checkUserPermissions_IsExistsEntry(params[1], params[2]);
			
		} else if (params[0].equals("VIEW_ALIASES")) {
			// keystore-view.{viewalias}
			return checkUserPermissions_aliases(params[1]);
			
		} else if (params[0].equals("LIST_ENTRY")) {
			// keystore-entry.{viewalias}.{entry}
			return checkUserPermissions_listEntry(params[1], params[2]);
			
		} else if (params[0].equals("RENAME_ENTRY")) {
			// keystore-entry.{viewalias}.{entry}
			return checkUserPermissions_renameEntry(params[1], params[2]);
			
		} else if (params[0].equals("REMOVE_ENTRY")) {
			// keystore-entry.{viewalias}.{entry}
			return checkUserPermissions_removeEntry(params[1], params[2]);
			
		} else if (params[0].equals("FIND_ALIAS")) {
			// keystore-view.{viewalias}
			return checkUserPermissions_findAlias(params[1]);
			
		} else if (params[0].equals("READ_ENTRY")) {
			// keystore-entry.{viewalias}.{entry}
			return checkUserPermissions_readEntry(params[1], params[2]);
		
		} else if (params[0].equals("SIZE_OF_VIEW")) {
			// keystore-view.{viewalias}
			return checkUserPermissions_size(params[1]);
			
		} else if (params[0].equals("CREATE_ENTRY_AT_VIEW")) {
			// keystore-view.{viewalias}
			return checkUserPermissions_createEntry(params[1]);
			  
		} else if (params[0].equals("WRITE_ENTRY")) {
			// keystore-entry.{viewalias}.{entry}
			return checkUserPermissions_writeEntry(params[1], params[2]);
			
		} else if (params[0].equals("IS_ENTRY_A_KEY")) {
			// keystore-entry.{viewalias}.{entry}
			return checkUserPermissions_IsKey(params[1], params[2]);			

		} else if (params[0].equals("LIST_VIEW")) {
			// keystore-view.{viewalias}
			return checkUserPermissions_listView(params[1]);
			
		} else if (params[0].equals("CREATE_VIEW")) {
			// keystore.*.*
			return checkUserPermissions_createView();

		} else if (params[0].equals("DESTROY_VIEW")) {
			// keystore-view.{viewalias}
			return checkUserPermissions_removeView(params[1]);
			
		} else if (params[0].equals("GET_VIEW_PROPERTIES")) {
			// keystore-view.{viewalias}
			return checkUserPermissions_getViewProperties(params[1]);

		} else if (params[0].equals("GET_PROPERTY")) {
			// keystore-property.{viewalias}.{key}
			return checkUserPermissions_getProperty(params[1], params[2]);
			
		} else if (params[0].equals("REMOVE_PROPERTY")) {
			// keystore-property.{viewalias}.{key}
			return checkUserPermissions_removeProperty(params[1], params[2]);
			
		} else if (params[0].equals("UPDATE_PROPERTY")) {
			// Routes property updates to the boolean write-property check.
			return checkUserPermissions_writeProperty(params[1], params[2]);
			
		} else if (params[0].equals("SET_VIEW_PROPERTY")) {
			// keystore-view.{viewalias}
			return checkUserPermissions_createProperty(params[1]);
		}
		// Reached only for an unrecognized operation name, which is reported as not permitted,
		// unlike the throwing variant that silently allows it.
		return false;
	}

	public void checkPermissions_removeEntry(String viewAlias, String entryAlias) throws KeyStoreException {
		checkPermission(viewAlias, new KeystoreEntryPermission(viewAlias, "REMOVE_ENTRY", entryAlias));
	}

	/**
	 * Checks if the user is allowed to remove the entry.
	 * 
	 * @param viewAlias String view alias
	 * @param entryAlias String entry alias
	 * @return true - the user is allowed to remove the entry
	 * @throws KeyStoreException - the user is not allowed to remove the entry
	 */
	public boolean checkUserPermissions_removeEntry(String viewAlias, String entryAlias) throws KeyStoreException {
		return checkUserPermission(viewAlias, new KeystoreEntryPermission(viewAlias, "REMOVE_ENTRY",
				entryAlias));
	}

	/**
	 * View-level operations use a KeystoreViewPermission with "ALL" as the third argument,
	 * covering the whole view rather than one entry.
	 */
	public void checkPermissions_aliases(String viewAlias) throws KeyStoreException {
		checkPermission(viewAlias, new KeystoreViewPermission(viewAlias, "VIEW_ALIASES", "ALL"));
	}

	/**
	 * Checks if the user is allowed to get the aliases of the view.
	 * 
	 * @param viewAlias String view alias
	 * @return true - the user is allowed to get the aliases of the view
	 * @throws KeyStoreException - the user is not allowed to get the aliases of the view
	 */
	public boolean checkUserPermissions_aliases(String viewAlias) throws KeyStoreException {
		return checkUserPermission(viewAlias,
				new KeystoreViewPermission(viewAlias, "VIEW_ALIASES", "ALL"));
	}

	/**
	 * Adding an entry is authorized at view level because the entry does not exist yet.
	 */
	public void checkPermissions_createEntry(String viewAlias) throws KeyStoreException {
		checkPermission(viewAlias, new KeystoreViewPermission(viewAlias, "CREATE_ENTRY_AT_VIEW",
				"ALL"));
	}

	/**
	 * Checks if the user is allowed to add an entry at this view.
	 * 
	 * @param viewAlias String view alias
	 * @return true - the user is allowed to add an entry at this view
	 * @throws KeyStoreException - the user is not allowed to add an entry at this view
	 */
	public boolean checkUserPermissions_createEntry(String viewAlias) throws KeyStoreException {
		return checkUserPermission(viewAlias, new KeystoreViewPermission(viewAlias,
				"CREATE_ENTRY_AT_VIEW", "ALL"));
	}

	/**
	 * Setting a view property is checked at view level, without a property key.
	 */
	public void checkPermissions_createProperty(String viewAlias) throws KeyStoreException {
		checkPermission(viewAlias, new KeystoreViewPermission(viewAlias, "SET_VIEW_PROPERTY", "ALL"));
	}

	/**
	 * Checks if the user is allowed to create a property at this view.
	 * 
	 * @param viewAlias String view alias
	 * @return true - the user is allowed to create a property at this view
	 * @throws KeyStoreException - if the user is not allowed to create a property at this view
	 */
	public boolean checkUserPermissions_createProperty(String viewAlias) throws KeyStoreException {
		return checkUserPermission(viewAlias, new KeystoreViewPermission(viewAlias,
				"SET_VIEW_PROPERTY", "ALL"));
	}
	
	/** {@inheritDoc} */
	public void checkPermissions_getViewProperties(String viewAlias) throws KeyStoreException {
		checkPermission(viewAlias, new KeystoreViewPermission(viewAlias, "GET_VIEW_PROPERTIES", "ALL"));
	}

	/**
	 * Checks if the user is allowed to get the properties of the view.
	 * 
	 * @param viewAlias String view alias
	 * @return true - the user is allowed to get the properties of the view
	 * @throws KeyStoreException - if the user is not allowed to get the properties of the view
	 */
	public boolean checkUserPermissions_getViewProperties(String viewAlias) throws KeyStoreException {
		return checkUserPermission(viewAlias, new KeystoreViewPermission(viewAlias,
				"GET_VIEW_PROPERTIES", "ALL"));
	}

	public void checkPermissions_size(String viewAlias) throws KeyStoreException {
		checkPermission(viewAlias, new KeystoreViewPermission(viewAlias, "SIZE_OF_VIEW", "ALL"));
	}

	/**
	 * Checks if the user is allowed to get the size of the view.
	 * 
	 * @param viewAlias String view alias
	 * @return true - the user is allowed to get the size of the view
	 * @throws KeyStoreException - the user is not allowed to get the size of the view
	 */
	public boolean checkUserPermissions_size(String viewAlias) throws KeyStoreException {
		return checkUserPermission(viewAlias, new KeystoreViewPermission(viewAlias, "SIZE_OF_VIEW",
				"ALL"));
	}

	public void checkPermissions_listView(String viewAlias) throws KeyStoreException {
		checkPermission(viewAlias, new KeystoreViewPermission(viewAlias, "LIST_VIEW", "ALL"));
	}
	
	/**
	 * Checks if the user is allowed to list the entries of the view.
	 * 
	 * @param viewAlias String view alias
	 * @return true - the user is allowed to list the entries of the view
	 * @throws KeyStoreException - the user is not allowed to list the entries of the view
	 */
	public boolean checkUserPermissions_listView(String viewAlias) throws KeyStoreException {
		return checkUserPermission(viewAlias, new KeystoreViewPermission(viewAlias, "LIST_VIEW", "ALL"));
	}

	public void checkPermissions_findAlias(String viewAlias) throws KeyStoreException {
		checkPermission(viewAlias, new KeystoreViewPermission(viewAlias, "FIND_ALIAS", "ALL"));
	}
	
	/**
	 * Checks if the user is allowed to find the alias of the key or certificate of the view.
	 * 
	 * @param viewAlias String view alias
	 * @return true - the user is allowed to find the alias of the key or certificate of the view
	 * @throws KeyStoreException - the user is not allowed to find the alias of the key or certificate of the view
	 */
	public boolean checkUserPermissions_findAlias(String viewAlias) throws KeyStoreException {
		return checkUserPermission(viewAlias, new KeystoreViewPermission(viewAlias, "FIND_ALIAS",
				"ALL"));
	}
	
	public void checkPermissions_isViewExists(String viewAlias) throws KeyStoreException {
		checkPermission(viewAlias, new KeystoreViewPermission(viewAlias, "IS_VIEW_EXISTS", "ALL"));
	}

	/**
	 * Checks if the user is allowed to check if the view exists.
	 * 
	 * @param viewAlias String view alias
	 * @return true - the user is allowed to check if the view exists
	 * @throws KeyStoreException - the user is not allowed to check if the view exists
	 */
	public boolean checkUserPermissions_isViewExists(String viewAlias) throws KeyStoreException {
		return checkUserPermission(viewAlias, new KeystoreViewPermission(viewAlias, "IS_VIEW_EXISTS",
				"ALL"));
	}
	
	public void checkPermissions_getView(String viewAlias) throws KeyStoreException {
		checkPermission(viewAlias, new KeystoreViewPermission(viewAlias, "GET_VIEW", "ALL"));
	}
	
	/**
	 * Checks if the user is allowed to obtain the view.
	 * 
	 * @param viewAlias String view alias
	 * @return true - the user is allowed to obtain the view
	 * @throws KeyStoreException - the user is not allowed to obtain the view
	 */
	public boolean checkUserPermissions_getView(String viewAlias) throws KeyStoreException {
		return checkUserPermission(viewAlias, new KeystoreViewPermission(viewAlias, "GET_VIEW", "ALL"));
	}

	public void checkPermissions_removeView(String viewAlias) throws KeyStoreException {
		checkPermission(viewAlias, new KeystoreViewPermission(viewAlias, "DESTROY_VIEW", "ALL"));
	}
	
	/**
	 * Checks if the user is allowed to remove the view.
	 * 
	 * @param viewAlias String view alias
	 * @return true - the user is allowed to remove the view
	 * @throws KeyStoreException - the user is not allowed to remove the view
	 */
	public boolean checkUserPermissions_removeView(String viewAlias) throws KeyStoreException {
		return checkUserPermission(viewAlias, new KeystoreViewPermission(viewAlias, "DESTROY_VIEW",
				"ALL"));
	}

	/**
	 * Property operations use KeystorePropertiesPermission with the property key as the third
	 * argument.
	 */
	public void checkPermissions_removeProperty(String viewAlias, String key) throws KeyStoreException {
		checkPermission(viewAlias, new KeystorePropertiesPermission(viewAlias, "REMOVE_ENTRY", key));
	}

	/**
	 * Checks if the user is allowed to remove the property.
	 * 
	 * @param viewAlias String view alias
	 * @param key String the key of the property of the view
	 * @return true - the user is allowed to remove the property
	 * @throws KeyStoreException - the user is not allowed to remove the property
	 */
	public boolean checkUserPermissions_removeProperty(String viewAlias, String key) throws KeyStoreException {
		return checkUserPermission(viewAlias, new KeystorePropertiesPermission(viewAlias,
				"REMOVE_ENTRY", key));
	}

	public void checkPermissions_getProperty(String viewAlias, String key) throws KeyStoreException {
		checkPermission(viewAlias, new KeystorePropertiesPermission(viewAlias, "GET_PROPERTY", key));	
	}

	/**
	 * Checks if the user is allowed to get the property.
	 * 
	 * @param viewAlias String view alias
	 * @param key String the key of the property of the view
	 * @return true - thr user is allowed to get the property
	 * @throws KeyStoreException - thr user is not allowed to get the property
	 */
	public boolean checkUserPermissions_getProperty(String viewAlias, String key) throws KeyStoreException {
		return checkUserPermission(viewAlias, new KeystorePropertiesPermission(viewAlias, "GET_PROPERTY", key));
	}

	/**
	 * Not reached from the dispatchers above; it is only used by callers that invoke it directly.
	 */
	public void checkPermissions_listProperty(String viewAlias, String key) throws KeyStoreException {
		checkPermission(viewAlias, new KeystorePropertiesPermission(viewAlias, "LIST_PROPERTY", key));		
	}

	/**
	 * Checks if the user is allowed to list the property.
	 * 
	 * @param viewAlias String view alias
	 * @param key String the key of the property of the view
	 * @return true - the user is allowed to list the property
	 * @throws KeyStoreException - the user is not allowed to list the property
	 */
	public boolean checkUserPermissions_listProperty(String viewAlias, String key) throws KeyStoreException {
		return checkUserPermission(viewAlias, new KeystorePropertiesPermission(viewAlias, "LIST_PROPERTY", key));
	}

	public void checkPermissions_writeProperty(String viewAlias, String key) throws KeyStoreException {
		checkPermission(viewAlias, new KeystorePropertiesPermission(viewAlias, "UPDATE_ENTRY", key));
	}

	/**
	 * Checks if the user is allowed to write the property.
	 * 
	 * @param viewAlias String view alias
	 * @param key String the key of the property of the view
	 * @return true - the user is allowed to write the property
	 * @throws KeyStoreException - the user is not allowed to write the property
	 */
	public boolean checkUserPermissions_writeProperty(String viewAlias, String key) throws KeyStoreException {
		return checkUserPermission(viewAlias, new KeystorePropertiesPermission(viewAlias, "UPDATE_ENTRY", key));
	}
	
	/**
	 * Tries to get information about the current user and returns tha name of the username.
	 * @return the name of the logged application user. Returns null if there is no thread context
	 */
	protected static String getCurrentUser() {
		// getThreadContext() is asked for three times; the first call only decides whether there
		// is a context at all, and a missing one yields null, which the permission checks treat as
		// "allow".
		if(KeyStoreServiceFrame.getCoreContext().getThreadSystem().getThreadContext() == null) {
			return null;
		}
		SecurityContextObject sco = (SecurityContextObject)KeyStoreServiceFrame.getCoreContext()
				.getThreadSystem().getThreadContext().getContextObject("security");

		// Returns the principal name of the session bound to the "security" context object; this
		// name is later used as the UME logon ID. A thread with no such object or no session (a
		// system thread of the server) has no user.
		return (sco == null || sco.getSession() == null) ? null : sco.getSession().getPrincipal().getName();
	}

	/**
	 * Builds the UME target name from the view alias, for example view "ssl" gives
	 * "keystore-view.ssl".
	 */
	private void checkPermission(String keystoreView, Permission permission) throws KeyStoreException {
		checkPermissionInternal("keystore-view." + keystoreView, permission);
	}
	
	/**
	 * Checks if the user is allowed to perform the specified operation.
	 * 
	 * @param keystoreView String alias of keystore view
	 * @param permission the Permission that will be checked
	 * @return true - the user is allowed to perform the operation
	 * @throws KeyStoreException - the user is anonymous or cannot be obtained from UME
	 */
	private boolean checkUserPermission(String keystoreView, Permission permission) throws KeyStoreException {
		// Same target-name rule as checkPermission, but reporting the result as a boolean.
		return hasUserPermission("keystore-view." + keystoreView, permission);
	}
	
	/**
	 * Checks that the current user has the specified permission in UME. If so, or if there is no current user, this
	 * method returns; if not, a <code>KeyStoreException</code> is thrown.
	 * 
	 * @param keystoreView String
	 * @param permission Permission
	 * @throws KeyStoreException - thrown if the user is anonymous, cannot be obtained from UME or lacks the permission
	 */
	private void checkPermissionInternal(String keystoreView, Permission permission) throws KeyStoreException {
		// A null user name means no thread context is attached, so the check passes without
		// consulting UME; any caller outside a request thread is therefore not restricted by this
		// method.
		String userName = getCurrentUser();
		if (userName == null) {
			return;
		}
		// The anonymous check runs before the UME lookup, so an anonymous caller is rejected even
		// if UME would grant the anonymous account the permission.
		assertUserNotAnonymous(userName);
		
		IUser user = null;
		try {
			// The principal name from the session is looked up as a UME logon ID; a lookup failure
			// is rethrown as a KeyStoreException.
			user = UMFactory.getUserFactory().getUserByLogonID(userName);
		} catch (UMException um) {
			throw new KeyStoreException("Error while checking permissions of user " + userName, um);
		}
		
		// The permission is checked against the prefixed view name, for example
		// "keystore-view.myView", or against plain "keystore" when creating a view.
		if (!user.hasPermission(keystoreView, permission)) {
			throw new KeyStoreException("User " + userName + " not allowed to access keystore view " + keystoreView + ". "
					+ "User permissions can be configured according to KBA 2668558.");
		}
	}
	
	/**
	 * Checks if the current user has the specified permission in UME.
	 * 
	 * @param keystoreView String give to check permissions
	 * @param permission Permission that will be checked
	 * @return true - the user has the specified permission or there is no current user
	 * @throws KeyStoreException - if the user is anonymous or cannot be obtained from UME
	 */
	private boolean hasUserPermission(String keystoreView, Permission permission) throws KeyStoreException {
		String userName = getCurrentUser();
		// Mirrors checkPermissionInternal: with no thread context the answer is true, so the
		// boolean and throwing variants agree on who is let through.
		if (userName == null) {
			return true;
		}
		// An anonymous user makes this method throw instead of returning false, so callers of the
		// boolean checks must still handle a KeyStoreException.
		assertUserNotAnonymous(userName);
		
		IUser user = null;
		try {
			user = UMFactory.getUserFactory().getUserByLogonID(userName);
		} catch (UMException um) {
			throw new KeyStoreException("Error while checking permissions of user " + userName, um);
		}
		
		// Denial is reported only through the return value; the debug trace below is the sole
		// record of which permission was missing.
		boolean hasPermission = user.hasPermission(keystoreView, permission);
		// beDebug() is checked first so the message string, including permission.toString(), is
		// only built when debug tracing is on.
		if (!hasPermission && KeyStoreServiceFrame.LOCATION.beDebug()) {
			KeyStoreServiceFrame.LOCATION.debugT("User " + userName + " not allowed to perform this operation. "
					+ "User permissions can be configured according to KBA 2668558. The operation is: "+permission);
		}
		
		return hasPermission;
	}
}
