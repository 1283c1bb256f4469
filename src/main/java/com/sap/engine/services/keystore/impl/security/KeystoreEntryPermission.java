package com.sap.engine.services.keystore.impl.security;

/** 
 * Implements permission for an entry in a keystore view,entry actions.
 * Encapsulate the data. The class checks whether a particular permissions
 * implies another permissions(via method implies). Additional useful
 * methods are also included.
 * 
 */
public class KeystoreEntryPermission extends KeystorePermission {

	/**
	 * Prepended to the view alias to form the permission name, e.g. "keystore-view.entries." +
	 * "v1".
	 */
	protected static String PREFIX = "keystore-view.entries.";

	/**
	 * Action names are compared literally in implies and equals, so they must match the values
	 * stored in permission descriptors.
	 */
	public final static String ACTION_IS_ENTRY_A_KEY = "IS_ENTRY_A_KEY";

	public final static String ACTION_IS_ENTRY_EXISTS = "IS_ENTRY_EXISTS";

	public final static String ACTION_LIST_ENTRY = "LIST_ENTRY";

	public final static String ACTION_READ_ENTRY = "READ_ENTRY";

	public final static String ACTION_REMOVE_ENTRY = "REMOVE_ENTRY";

	public final static String ACTION_RENAME_ENTRY = "RENAME_ENTRY";

	public final static String ACTION_WRITE_ENTRY = "WRITE_ENTRY";

	/** 
	 * Creates the permission for the given view, action and instance.
	 *  
	 * @param keystore_view 
	 * @param action
	 * @param instance
	 */
	public KeystoreEntryPermission(String keystore_view, String action,
			String instance) {
		// Name becomes PREFIX + keystore_view; actions become action + ":$:" + instance.
		super(PREFIX, keystore_view, action, instance);
	}

	/**
	 * actions must contain ":$:", otherwise construction fails with IllegalArgumentException.
	 */
	public KeystoreEntryPermission(String name, String actions) {
		super(name, actions);
	}
}
