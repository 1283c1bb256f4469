/*
 * Permission on the properties of one view, named "keystore-view.properties." plus the view.
 * Matching and parsing are inherited from KeystorePermission.
 */
package com.sap.engine.services.keystore.impl.security;

/** 
 * Permission for a property
 * 
 */
public class KeystorePropertiesPermission extends KeystorePermission {
	public final static String ACTION_GET_PROPERTY = "GET_PROPERTY";

	public final static String ACTION_LIST_PROPERTY = "LIST_PROPERTY";

	public final static String ACTION_REMOVE_PROPERTY = "REMOVE_ENTRY";

	public final static String ACTION_UPDATE_PROPERTY = "UPDATE_ENTRY";

	private static String PREFIX = "keystore-view.properties.";

	public KeystorePropertiesPermission(String keystore_view,
			String action, String instance) {
		// For view v, action GET_PROPERTY and instance k, the name is keystore-view.properties.v
		// and the actions are GET_PROPERTY:$:k.
		super(PREFIX, keystore_view, action, instance);
	}

	public KeystorePropertiesPermission(String name, String actions) {
		super(name, actions);
	}
}
