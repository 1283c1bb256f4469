/*
 * Holds the display labels and integer action codes for console menu entries, kept as name and
 * action pairs, plus three prefix strings. Nothing here runs; code that builds menu items reads
 * the labels, and listeners switch on the codes.
 */
package com.sap.engine.configtool.console;

public class MenuConstants {

	public static final String CONNECT_MENU_NAME = "Connect to DB";
	/**
	 * Action codes run from 1 to 21 with no repeats. A new entry needs a fresh value, because 0 is
	 * the separator's code and -1 to -3 belong to ConsoleMenu's navigation entries, and a listener
	 * can tell entries apart only by this number.
	 */
	public static final int CONNECT_MENU_ACTION = 1;

	public static final String APPLY_MENU_NAME = "Apply changes";
	public static final int APPLY_MENU_ACTION = 2;

	public static final String EXPORT_MENU_NAME = "Export to XML";
	public static final int EXPORT_MENU_ACTION = 3;

	/**
	 * Unlike the named entries, this prefix has no paired action code.
	 */
	public static final String INSTANCE_MENU_PREFIX = "Instance ";

	public static final String GLOBAL_DISPATCHER_MENU_NAME = "Global dispatcher configuration";
	public static final int GLOBAL_DISPATCHER_MENU_ACTION = 4;

	public static final String GLOBAL_SERVER_MENU_NAME = "Global server configuration";
	public static final int GLOBAL_SERVER_MENU_ACTION = 5;

	public static final String SERVICES_MENU_NAME = "Services";
	public static final int SERVICES_MENU_ACTION = 6;

	public static final String MANAGERS_MENU_NAME = "Managers";
	public static final int MANAGERS_MENU_ACTION = 7;

	public static final String ADD_SERVER_MENU_NAME = "Create new server";
	public static final int ADD_SERVER_MENU_ACTION = 8;

	public static final String REMOVE_SERVER_MENU_NAME = "Remove server";
	public static final int REMOVE_SERVER_MENU_ACTION = 9;

	public static final String MESSAGE_MENU_NAME = "Message server settings";
	public static final int MESSAGE_MENU_ACTION = 10;

	public static final String INSTANCE_BOOTSTRAP_MENU_NAME = "Bootstrap settings";
	public static final int INSTANCE_BOOTSTRAP_MENU_ACTION = 11;

	public static final String SERVERS_GENERAL_MENU_NAME = "General servers settings";
	public static final int SERVERS_GENERAL_MENU_ACTION = 12;

	public static final String SERVERS_DEBUG_MENU_NAME = "Debug servers settings";
	public static final int SERVERS_DEBUG_MENU_ACTION = 13;

	public static final String DISPATCHER_MENU_PREFIX = "Dispatcher ";

	public static final String SERVER_MENU_PREFIX = "Server ";

	public static final String SECSTORE_MENU_NAME = "Secure store";
	public static final int SECSTORE_MENU_ACTION = 14;

	public static final String GENERAL_MENU_NAME = "General";
	public static final int GENERAL_MENU_ACTION = 15;

	public static final String BOOTSTRAP_MENU_NAME = "Bootstrap";
	public static final int BOOTSTRAP_MENU_ACTION = 16;

	public static final String DEBUG_MENU_NAME = "Debug";
	public static final int DEBUG_MENU_ACTION = 17;

	/**
	 * Codes 18 to 21 pair a read entry with an edit entry for managers and services. Their labels
	 * differ only in the first word, so the code, not the text, identifies them.
	 */
	public static final String MANAGER_INFO_MENU_NAME = "Get manager info";
	public static final int MANAGER_INFO_MENU_ACTION = 18;

	public static final String SERVICE_INFO_MENU_NAME = "Get service info";
	public static final int SERVICE_INFO_MENU_ACTION = 19;

	public static final String EDIT_MANAGER_MENU_NAME = "Edit manager info";
	public static final int EDIT_MANAGER_MENU_ACTION = 20;

	public static final String Edit_SERVICE_MENU_NAME = "Edit service info";
	public static final int EDIT_SERVICE_MENU_ACTION = 21;
}
