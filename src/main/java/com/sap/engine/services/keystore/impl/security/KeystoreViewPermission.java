/*
 * Permission on a whole view, named "keystore-view.view." plus the view, with action constants for
 * the view-level operations. Equality and implication come from KeystorePermission, which also
 * requires the exact same class.
 */
package com.sap.engine.services.keystore.impl.security;

/**
 * Represents permission for a view(keystore), view actions
 * 
 */
public class KeystoreViewPermission extends KeystorePermission {

	public final static String ACTION_CREATE_ENTRY_AT_VIEW = "CREATE_ENTRY_AT_VIEW";

	public final static String ACTION_DESTROY_VIEW = "DESTROY_VIEW";

	public final static String ACTION_FIND_ALIAS = "FIND_ALIAS";

	public final static String ACTION_GET_VIEW = "GET_VIEW";

	public final static String ACTION_GET_VIEW_PROPETIES = "GET_VIEW_PROPERTIES";

	public final static String ACTION_IS_VIEW_EXISTS = "IS_VIEW_EXISTS";

	public final static String ACTION_LIST_VIEW = "LIST_VIEW";

	public final static String ACTION_SET_VIEW_PROPERTY = "SET_VIEW_PROPERTY";

	public final static String ACTION_SIZE_OF_VIEW = "SIZE_OF_VIEW";

	public final static String ACTION_VIEW_ALIASES = "VIEW_ALIASES";

	private static String PREFIX = "keystore-view.view.";

	public KeystoreViewPermission(String keystore_view,
			String action, String instance) {
		super(PREFIX, keystore_view, action, instance);
	}

	/**
	 * Rebuilds a permission from its name and an actions string such as "GET_VIEW:$:ALL". A string
	 * without ":$:" throws IllegalArgumentException.
	 */
	public KeystoreViewPermission(String name, String actions) {
		super(name, actions);
	}
}
