/*
 * Defines the string vocabulary shared by keystore clients and the service: property keys and
 * values stored with a view, well-known view aliases, and action names. The action names fall into
 * three groups, view, entry and property, matching the ACTION_TYPE_* values, and the
 * RESOURCE_*_ACTIONS arrays collect each group. The remaining names identify roles, permission
 * resources and policy contexts. Because every interface field is implicitly public, static and
 * final, implementers such as KeystoreManager get all of these names unqualified.
 */
package com.sap.engine.interfaces.keystore;

public interface Constants {

	/**
	 * Property key under which a view's free-text description is stored.
	 */
	static final String DESCRIPTION_KEY = "Z_DESCRIPTION";

	/**
	 * Property key whose value says what a view holds; PSE_IMAGE_CONTENT_TYPE_VALUE is one such
	 * value.
	 */
	static final String CONTENT_TYPE = "content_type";
	
	static final String PSE_IMAGE_CONTENT_TYPE_VALUE = "pse_image";
	
	/**
	 * Property key for a hash of PSE content, stored alongside the content type.
	 */
	static final String PSE_IMAGE_CONTENT_HASH = "pse_content_hash";
	
	static final String PSE_LOCATION = "pse_location";
	
	/**
	 * Property key for a view's security type; UNSECURE_VIEW_SECURITY_TYPE_VALUE is one of its
	 * values.
	 */
	static final String SECURITY_TYPE = "security_type";
	
	static final String UNSECURE_VIEW_SECURITY_TYPE_VALUE = "unsecure";
	
	/**
	 * Property keys listed here are read-only. Code that updates view properties can test a key
	 * against this array before it writes.
	 */
	static final String[] ALL_READ_ONLY_PROPERTIES = { CONTENT_TYPE, SECURITY_TYPE };
	
	/**
	 * Alias of a well-known view, usable wherever a keystore view alias is expected.
	 */
	static final String KV_ALIAS_DEFAULT = "DEFAULT";
	
	static final String KV_ALIAS_DBMS_USERS = "DBMS_User_Store";

	/**
	 * Action for creating a view. It sits apart from RESOURCE_VIEW_ACTIONS because the view does
	 * not yet exist to carry the permission.
	 */
	static final String CREATE_VIEW = "CREATE_VIEW";
	
	/**
	 * Values naming which of the three action groups an action belongs to.
	 */
	static final String ACTION_TYPE_VIEW = "view";
	
	static final String ACTION_TYPE_ENTRY = "entry";
	
	static final String ACTION_TYPE_PROPERTY = "property";
	
	static final String DESTROY_VIEW = "DESTROY_VIEW";
	
	static final String GET_VIEW = "GET_VIEW";
	
	static final String GET_VIEW_PROPERTIES = "GET_VIEW_PROPERTIES";
	
	static final String SET_VIEW_PROPERTY = "SET_VIEW_PROPERTY";
	
	static final String SIZE_OF_VIEW = "SIZE_OF_VIEW";
	
	static final String LIST_VIEW = "LIST_VIEW";
	
	static final String IS_VIEW_EXISTS = "IS_VIEW_EXISTS";
	
	static final String FIND_ALIAS = "FIND_ALIAS";
	
	static final String VIEW_ALIASES = "VIEW_ALIASES";

	static final String CREATE_ENTRY_AT_VIEW = "CREATE_ENTRY_AT_VIEW";
	
	static final String GET_PROPERTY = "GET_PROPERTY";
	
	static final String LIST_PROPERTY = "LIST_PROPERTY";
	
	static final String REMOVE_PROPERTY = "REMOVE_PROPERTY";
	
	static final String UPDATE_PROPERTY = "UPDATE_PROPERTY";
	
	static final String LIST_ENTRY = "LIST_ENTRY";
	
	static final String WRITE_ENTRY = "WRITE_ENTRY";
	
	static final String REMOVE_ENTRY = "REMOVE_ENTRY";
	
	static final String READ_ENTRY = "READ_ENTRY";
	
	static final String IS_ENTRY_A_KEY = "IS_ENTRY_A_KEY";
	
	static final String IS_ENTRY_EXISTS = "IS_ENTRY_EXISTS";
	
	static final String RENAME_ENTRY = "RENAME_ENTRY";
	
	static final String KEYSTORE_PROVIDER_NAME = "KeyStore";
	
	static final String KEY_VIEW_ALIAS = "KEY_VIEW_ALIAS";
	
	static final String ROOT_POLICY_CONFIGURATION_NAME = "keystore-resources";
	
	static final String ROOT_POLICY_CONTEXT_NAME = "keystore";
	
	/**
	 * Action group checked against a view resource, ten names in all.
	 */
	static final String RESOURCE_VIEW_ACTIONS[] = new String[] { VIEW_ALIASES, CREATE_ENTRY_AT_VIEW, DESTROY_VIEW, GET_VIEW, 
		GET_VIEW_PROPERTIES, SET_VIEW_PROPERTY, SIZE_OF_VIEW, LIST_VIEW, IS_VIEW_EXISTS, FIND_ALIAS };
	
	/**
	 * Action group checked against an entry resource, seven names in all.
	 */
	static final String RESOURCE_ENTRY_ACTIONS[] = new String[] { WRITE_ENTRY, LIST_ENTRY, REMOVE_ENTRY, READ_ENTRY, 
		IS_ENTRY_A_KEY, IS_ENTRY_EXISTS, RENAME_ENTRY };
	
	/**
	 * Action group checked against view properties, four names in all.
	 */
	static final String RESOURCE_PROPERTIES_ACTIONS[] = new String[] { GET_PROPERTY, UPDATE_PROPERTY, REMOVE_PROPERTY, LIST_PROPERTY };
	
	static final String REFERENCE_ROLE_ADMINISTRATORS = "ReferenceAdministrators";

    static final String KEYSTORE_ROLE_ADMINISTRATOR = "KeystoreAdministrator";
    
    static final String KEYSTORE_VIEWS_CREATOR = "KeystoreViewsCreator";
    
    static final String KEYSTORE_ROLE_VIEW_CREATOR = "view-creator";
    
    static final String KEYSTORE_ROLE_ENTRY_CREATOR = "entry-creator";
    
    static final String KEYSTORE_ROLE_PROPERTY_CREATOR = "property-creator";
    
    /**
     * Resource names pair with the action groups: view-actions with RESOURCE_VIEW_ACTIONS,
     * entry-actions with RESOURCE_ENTRY_ACTIONS and property-actions with
     * RESOURCE_PROPERTIES_ACTIONS.
     */
    static final String KEYSTORE_RESOURCE_NAME = "keystore-views";
    
    static final String KEYSTORE_PROPERTIES_RESOURCE_NAME = "property-actions";
    
    static final String KEYSTORE_ENTRIES_RESOURCE_NAME = "entry-actions";
    
    static final String KEYSTORE_VIEWS_RESOURCE_NAME = "view-actions";

	static final String SECURITY_CONFIGURATION_NAME = "$$$user-based-security-root$$$";

	/**
	 * Prefix for the per-view policy context name.
	 */
	static final String POLICY_CONTEXT_PREFIX = "keystore-view";
}
