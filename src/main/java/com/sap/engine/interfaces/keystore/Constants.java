package com.sap.engine.interfaces.keystore;

/**
 * Title: Constants
 * Description: Defines some constants
 */

public interface Constants {
	
	/**
	 * Alias of the default key view.
	 */
	static final String KV_ALIAS_DEFAULT = "DEFAULT";
	static final String KV_ALIAS_DBMS_USERS = "DBMS_User_Store";
	
	//types of actions performed by the keystore service
	static final String CREATE_VIEW        = "CREATE_VIEW";
	/**
	 * Action types group the action names below by what they act on: a view, an entry or a
	 * property.
	 */
	static final String ACTION_TYPE_VIEW   = "view";
	static final String ACTION_TYPE_ENTRY  = "entry";
	static final String ACTION_TYPE_PROPERTY  = "property";
	static final String DESTROY_VIEW       = "DESTROY_VIEW";
	static final String GET_VIEW           = "GET_VIEW";
	static final String GET_VIEW_PROPERTIES = "GET_VIEW_PROPERTIES";
	static final String SET_VIEW_PROPERTY = "SET_VIEW_PROPERTY";
	static final String SIZE_OF_VIEW       = "SIZE_OF_VIEW";
	static final String LIST_VIEW          = "LIST_VIEW";
	static final String IS_VIEW_EXISTS     = "IS_VIEW_EXISTS";
	static final String FIND_ALIAS         = "FIND_ALIAS";
    static final String VIEW_ALIASES       = "VIEW_ALIASES";
	static final String CREATE_ENTRY_AT_VIEW      = "CREATE_ENTRY_AT_VIEW";
	static final String GET_PROPERTY      = "GET_PROPERTY";
	static final String LIST_PROPERTY     = "LIST_PROPERTY";
	static final String REMOVE_PROPERTY   = "REMOVE_PROPERTY";
	static final String UPDATE_PROPERTY   = "UPDATE_PROPERTY";
	static final String LIST_ENTRY        = "LIST_ENTRY";
	static final String WRITE_ENTRY       = "WRITE_ENTRY";
	static final String REMOVE_ENTRY      = "REMOVE_ENTRY";
	static final String READ_ENTRY        = "READ_ENTRY";
	static final String IS_ENTRY_A_KEY    = "IS_ENTRY_A_KEY";
	static final String IS_ENTRY_EXISTS   = "IS_ENTRY_EXISTS";
    static final String RENAME_ENTRY   	  = "RENAME_ENTRY";

}
