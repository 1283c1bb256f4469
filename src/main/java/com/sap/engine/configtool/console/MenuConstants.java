/*
 * Holds the labels and action numbers for the console menus, mostly as NAME and ACTION pairs that
 * ConsoleMenuInit passes to ConsoleMenuItem. The action number is what an item reports to its
 * listener. The numbers 1 to 38 are each used once and rise in declaration order, so a listener
 * can tell the constant items apart by number, and the next free number is 39. Section menus such
 * as Server Processes and VM Parameters carry their own numbers as well as the get, edit and add
 * items under them.
 */
package com.sap.engine.configtool.console;

public class MenuConstants {

	// Common menus
	public static final String SAFE_MODE_MENU_NAME   = "Safe Mode (OFF)";
	/**
	 * ConsoleMenuInit gives the normal safe-mode item this action with a label supplied by its
	 * caller. It uses the fixed label above only for the fallback item it adds when menu setup
	 * throws.
	 */
	public static final int SAFE_MODE_MENU_ACTION    = 1;
	public static final String APPLY_MENU_NAME       = "Apply changes";
	public static final int APPLY_MENU_ACTION        = 2;
	public static final String EXPORT_MENU_NAME      = "Export to XML";
	public static final int EXPORT_MENU_ACTION       = 3;
	/**
	 * ConsoleMenuInit appends " - " and the template's display name to this prefix, so the label
	 * begins "Template - ".
	 */
	public static final String TEMPLATE_MENU_PREFIX  = "Template";
	public static final int TEMPLATE_MENU_ACTION     = 4;
	/**
	 * The trailing " - " is part of this prefix. Instance menus have no action constant here;
	 * their number is parsed from the instance name. ConsoleMenuInit checks for the leading
	 * "Instance" to decide whether to add the Debug Process section.
	 */
	public static final String INSTANCE_MENU_PREFIX  = "Instance - ";
	public static final String APPLICATIONS_MENU_NAME = "Applications";
	public static final int APPLICATIONS_MENU_ACTION = 5;
	public static final int CURRENT_VENDOR_MENU_ACTION = 300;
	public static final String SERVICES_MENU_NAME    = "Services";
	public static final int SERVICES_MENU_ACTION     = 6;
	public static final String MANAGERS_MENU_NAME    = "Managers";
	public static final int MANAGERS_MENU_ACTION     = 7;
	// detail menus
	public static final String APPLICATION_INFO_MENU_NAME = "Get Application info";
	public static final int APPLICATION_INFO_MENU_ACTION = 8;
	public static final String MANAGER_INFO_MENU_NAME = "Get Manager info";
	public static final int MANAGER_INFO_MENU_ACTION = 9;
	public static final String SERVICE_INFO_MENU_NAME = "Get Service info";
	public static final int SERVICE_INFO_MENU_ACTION = 10;
	// editable menus
	public static final String EDIT_APPLICATION_MENU_NAME = "Edit Application info";
	public static final int EDIT_APPLICATION_MENU_ACTION = 11;
	public static final String EDIT_MANAGER_MENU_NAME = "Edit Manager info";
	public static final int EDIT_MANAGER_MENU_ACTION = 12;
	public static final String EDIT_SERVICE_MENU_NAME = "Edit Service info";
	public static final int EDIT_SERVICE_MENU_ACTION = 13;

	// Configuration based menus
	public static final String SERVER_NODES_MENU_NAME = "Server Processes";
	/**
	 * Section menus get their own action numbers even though the items under them do the work. For
	 * example, Server Processes is 14, and its get and edit items are 17 and 20.
	 */
	public static final int SERVER_NODES_MENU_ACTION  = 14;
	public static final String VM_ENVIRONMENT_MENU_NAME = "VM Environment";
	public static final int VM_ENVIRONMENT_MENU_ACTION = 15;
	public static final String SHARED_MEMORY_MENU_NAME = "Shared Table";
	/**
	 * The constant names refer to shared memory, but every label shown to the user reads "Shared
	 * Table".
	 */
	public static final int SHARED_MEMORY_MENU_ACTION = 16;

	// Detail configuration
	public static final String SERVER_NODES_INFO_MENU_NAME = "Get Server Processes info";
	/**
	 * Get items here are paired with the edit items below by section: 17 with 20, 18 with 21, and
	 * 19 with 22.
	 */
	public static final int SERVER_NODES_INFO_MENU_ACTION = 17;

	public static final String VM_ENVIRONMENT_INFO_MENU_NAME = "Get VM Environment info";
	public static final int VM_ENVIRONMENT_INFO_MENU_ACTION = 18;

	public static final String SHARED_MEMORY_INFO_MENU_NAME = "Get Shared Table info";
	public static final int SHARED_MEMORY_INFO_MENU_ACTION = 19;

	// Editable configuration
	public static final String EDIT_SERVER_NODES_MENU_NAME = "Edit Server Processes info";
	public static final int EDIT_SERVER_NODES_MENU_ACTION = 20;

	public static final String EDIT_VM_ENVIRONMENT_MENU_NAME = "Edit VM Environment info";
	public static final int EDIT_VM_ENVIRONMENT_MENU_ACTION = 21;

	public static final String EDIT_SHARED_MEMORY_MENU_NAME = "Edit Shared Table info";
	public static final int EDIT_SHARED_MEMORY_MENU_ACTION = 22;

	public static final String VM_PARAMETERS_MENU_NAME = "VM Parameters";
	/**
	 * VM Parameters is a section menu like Server Processes, but it is declared after the edit
	 * items, so its number 23 follows theirs.
	 */
	public static final int VM_PARAMETERS_MENU_ACTION = 23;

	public static final String VM_PARAMETERS_MEMORY_INFO_MENU_NAME = "Get VM Memory Parameters info";
	public static final int VM_PARAMETERS_MEMORY_INFO_MENU_ACTION = 24;
	public static final String VM_PARAMETERS_SYSTEM_INFO_MENU_NAME = "Get VM System Parameters info";
	public static final int VM_PARAMETERS_SYSTEM_INFO_MENU_ACTION = 25;
	public static final String VM_PARAMETERS_ADDITIONAL_INFO_MENU_NAME = "Get VM Additional Parameters info";
	public static final int VM_PARAMETERS_ADDITIONAL_INFO_MENU_ACTION = 26;

	// VM parameters edit menus
	public static final String EDIT_VM_PARAMETERS_MEMORY_MENU_NAME = "Edit VM Memory Parameters info";
	/**
	 * Memory parameters have get and edit items (24 and 27) but no add item; system and additional
	 * parameters have all three (25, 28, 30 and 26, 29, 31).
	 */
	public static final int EDIT_VM_PARAMETERS_MEMORY_MENU_ACTION = 27;
	public static final String EDIT_VM_PARAMETERS_SYSTEM_MENU_NAME = "Edit VM System Parameters info";
	public static final int EDIT_VM_PARAMETERS_SYSTEM_MENU_ACTION = 28;
	public static final String EDIT_VM_PARAMETERS_ADDITIONAL_MENU_NAME = "Edit VM Additional Parameters info";
	public static final int EDIT_VM_PARAMETERS_ADDITIONAL_MENU_ACTION = 29;

	// VM parameters add menus
	public static final String ADD_VM_PARAMETERS_SYSTEM_MENU_NAME = "Add VM System Parameters info";
	public static final int ADD_VM_PARAMETERS_SYSTEM_MENU_ACTION = 30;
	public static final String ADD_VM_PARAMETERS_ADDITIONAL_MENU_NAME = "Add VM Additional Parameters info";
	public static final int ADD_VM_PARAMETERS_ADDITIONAL_MENU_ACTION = 31;

	// Debug menus
	public static final String DEBUG_NODES_MENU_NAME = "Debug Process";
	/**
	 * ConsoleMenuInit adds this section and its two items only under menus whose label starts with
	 * "Instance".
	 */
	public static final int DEBUG_NODES_MENU_ACTION = 32;
	public static final String DEBUG_NODES_INFO_MENU_NAME = "Get Debug Process info";
	public static final int DEBUG_NODES_INFO_MENU_ACTION = 33;
	public static final String EDIT_DEBUG_NODES_MENU_NAME = "Edit Debug Process info";
	public static final int EDIT_DEBUG_NODES_MENU_ACTION = 34;

	//Secure store menu
	public static final String SECSTORE_MENU_NAME = "Secure store";
	public static final int SECSTORE_MENU_ACTION  = 35;

	// Add Manager menu
	public static final String ADD_MANAGER_MENU_NAME = "Add Manager info";
	public static final int ADD_MANAGER_MENU_ACTION = 36;

	// Add Service menu
	public static final String ADD_SERVICE_MENU_NAME = "Add Service info";
	/**
	 * ConsoleMenuInit places this item under the Services section, after its get and edit items.
	 */
	public static final int ADD_SERVICE_MENU_ACTION = 37;

	// Add Applications menu
	public static final String ADD_APPLICATION_MENU_NAME = "Add Application info";
	public static final int ADD_APPLICATION_MENU_ACTION = 38;

}
