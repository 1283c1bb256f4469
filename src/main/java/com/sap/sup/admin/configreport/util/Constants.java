package com.sap.sup.admin.configreport.util;

/**
 * Interface with all the application constants
 */
public interface Constants {
	/** Category for logging */
	public static final String LOG_CATEGORY = "AdminConsole/ConfigurationChangeReporting";

	/** The item has not changed or is the first upgrade */
	public static final String ITEM_INITIAL = "I";
	/** The item is a modified item */
	public static final String ITEM_MODIFIED = "M";
	/** The item is an added item */
	public static final String ITEM_ADDED = "A";
	/** The item is a deleted item */
	public static final String ITEM_DELETED = "D";

	/** Tree item deleted */
	public static final int TREE_ITEM_DELETED = 0;
	/** Tree item updated */
	public static final int TREE_ITEM_UPDATED = 1;
	/** Tree item added */
	public static final int TREE_ITEM_ADDED = 2;
	/** Tree item found */
	public static final int TREE_ITEM_FOUND = 3;
	/** Tree item link */
	public static final int TREE_ITEM_LINK = 4;


//	 These defines are used in each node to know what type of node it is. Useful in recursive calls to know what is the current level and to know what is the children of the node

	/** The node type is unknown */
	public static final int UNKNOWN_TYPE = 0;
	/** The node is a landscape node */
	public static final int LANDSCAPE_TYPE = 1;
	/** The node is a product node */
	public static final int PRODUCT_TYPE = 2;
	/** The node is a main instance */
	public static final int MAIN_INSTANCE_TYPE = 3;
	/** The node is a component node */
	public static final int COMPONENT_TYPE = 4;
	/** The node is an instance node */
	public static final int INSTANCE_TYPE = 5;
	/** The node is a config store node */
	public static final int CONFIG_STORES_TYPE = 6;
	/** The node is a logical config store node */
	public static final int CONFIG_STORE_TYPE = 7;
	/** The node is an element node */
	public static final int ELEMENT_TYPE = 8;


	/** Query to get landscape from solution */
	public static final String DB_GET_LANDSCAPE =
		"SELECT DISTINCT L_NAME FROM BC_WA_CCT_LNDSCP " +
		"WHERE S_NAME = ?";

	/** Query to get product protperties from solution and landscape */
	public static final String DB_GET_LANDSCAPE2 =
		"SELECT * " +
		"FROM BC_WA_CCT_LNDSCP " +
		"WHERE S_NAME = ? " +
		"AND L_NAME = ? " +
		"ORDER BY PRODUCT_NAME, PRODUCT_SID, PRODUCT_INST_NBR";

	/** Query to get components from landscape id and timestamp */
	public static final String DB_GET_COMPONENT =
		"SELECT * FROM BC_WA_CCT_COMP " +
		"WHERE LPM_ID = ? " +
		"AND C_DATE <= ? " +
		"ORDER BY C_ID, C_DATE";

	/** Query to get instance properties from component */
	public static final String DB_GET_INSTANCE =
		"SELECT * " +
		"FROM BC_WA_CCT_INSTANCE " +
		"WHERE C_ID = ?";

	/** Query to get config stores from instance */
	public static final String DB_GET_CONFIG_STORES =
		"SELECT * " +
		"FROM BC_WA_CCT_CONFSTRS " +
		"WHERE CSS_ID = ?";

	/** Query to get the config stores of a config stores id */

	public static final String CC_DB_GET_CONFIG_STORE =
		"SELECT * " +
		"FROM BC_WA_CCT_CONFSTR WHERE CSS_ID = ?";





	/** Query to get elements from logical config stores and timestamp */
	public static final String CC_DB_GET_ELEMENT3 =
		"SELECT * " +
		"FROM BC_WA_CCT_ELEMENT " +
		"WHERE CS_ID = ? " +
		"AND E_DATE <= ? " +
		"ORDER BY E_ID, E_DATE";
	/** Query to get attributes from element */
	public static final String CC_DB_GET_ATTRIBUTE2 =
		"SELECT * " +
		"FROM BC_WA_CCT_ATTRIB " +
		"WHERE E_ID = ? " +
		"ORDER BY A_ID, A_DATE";
	/** Query to get attributes from logical config stores and timestamp */
	public static final String CC_DB_GET_ATTRIBUTE3 =
		"SELECT * " +
		"FROM BC_WA_CCT_ATTRIB " +
		"WHERE CS_ID = ? " +
		"AND A_DATE <= ? " +
		"ORDER BY A_ID, A_DATE";
	/** Query to get import files from landscape */
	public static final String CC_DB_GET_IMPORT_FILE =
		"SELECT * " +
		"FROM BC_WA_CCT_FILE_IMP " +
		"WHERE L_NAME = ? " +
		"ORDER BY FI_CREATION_DATE DESC";
	/** Query to get import files from landscape */
	public static final String FV_DB_GET_IMPORT_FILE =
		"SELECT * " +
		"FROM BC_WA_FVT_FILE_IMP " +
		"WHERE L_NAME = ? " +
		"ORDER BY FI_CREATION_DATE DESC";
	/** Query to get the logical config stores of a config stores id */

	public static final String FV_DB_GET_CONFIG_STORE =
		"SELECT * " +
		"FROM BC_WA_FVT_CONFSTR WHERE CSS_ID = ?";
	/** Query to get elements from logical config stores and timestamp */
	public static final String FV_DB_GET_ELEMENT3 =
		"SELECT * " +
		"FROM BC_WA_FVT_ELEMENT " +
		"WHERE CS_ID = ? " +
		"AND E_DATE <= ? " +
		"ORDER BY E_ID, E_DATE";
	/** Query to get attributes from element */
	public static final String FV_DB_GET_ATTRIBUTE2 =
		"SELECT * " +
		"FROM BC_WA_FVT_ATTRIB " +
		"WHERE E_ID = ? " +
		"ORDER BY A_ID, A_DATE";
	/** Query to get attributes from logical config stores and timestamp */
	public static final String FV_DB_GET_ATTRIBUTE3 =
		"SELECT * " +
		"FROM BC_WA_FVT_ATTRIB " +
		"WHERE CS_ID = ? " +
		"AND A_DATE <= ? " +
		"ORDER BY A_ID, A_DATE";


//	 Strings for database columns.

	/** Solution name column name */
	public static final String SOLUTION_NAME_COLUMN = "S_NAME";
	/** Solution default flag column name */
	public static final String SOLUTION_DEFAULT_COLUMN = "S_DEFAULT";
	/** File creation date column name */
	public static final String FILE_IMPORT_DATE_COLUMN = "FI_CREATION_DATE";

	/** Landscape id column name */
	public static final String LANDSCAPE_ID_COLUMN = "LPM_ID";
	/** Landscape name column name */
	public static final String LANDSCAPE_NAME_COLUMN = "L_NAME";

	/** Product name column name */
	public static final String PRODUCT_COLUMN = "PRODUCT_NAME";
	/** Product install number column name */
	public static final String PRODUCT_INSTALL_NUMBER_COLUMN = "PRODUCT_INST_NBR";
	/** Product SID column name */
	public static final String PRODUCT_SID_COLUMN = "PRODUCT_SID";

	/** Main instance name column name */
	public static final String MAIN_INSTANCE_NAME_COLUMN = "MAIN_INSTANCE_NAME";
	/** Main instance host column name */
	public static final String MAIN_INSTANCE_HOST_COLUMN = "MAIN_INSTANCE_HOST";
	/** Main instance path column name */
	public static final String MAIN_INSTANCE_PATH_COLUMN = "MAIN_INSTANCE_PATH";

	/** Component id column name */
	public static final String COMPONENT_ID_COLUMN = "C_ID";
	/** Component version column name */
	public static final String COMPONENT_VERSION_COLUMN = "C_VERSION";
	/** Component name column name */
	public static final String COMPONENT_NAME_COLUMN = "C_NAME";
	/** Component modified flag column name */
	public static final String COMPONENT_MOD_COLUMN = "C_MOD";

	/** Instance id column name */
	public static final String INSTANCE_ID_COLUMN = "I_ID";
	/** Instance name column name */
	public static final String INSTANCE_ID2_COLUMN = "I_ID2";
	/** Instance type column name */
	public static final String INSTANCE_TYPE_COLUMN = "I_TYPE";
	/** Log stores id column name */
	public static final String LOG_STORES_ID_COLUMN = "LSS_ID";
	/** Config stores id column name */
	public static final String CONFIG_STORES_ID_COLUMN = "CSS_ID";
	/** Config stores path column name */
	public static final String CONFIG_STORES_PATH_COLUMN = "CSS_PATH";

	/** Config store id column name */
	public static final String CONFIG_STORE_ID_COLUMN = "CS_ID";
	/** Config store name column name */
	public static final String CONFIG_STORE_NAME_COLUMN = "CS_NAME";
	/** Config store type column name */
	public static final String CONFIG_STORE_TYPE_COLUMN = "CS_TYPE";
	/** Config store date column name */
	public static final String CONFIG_STORE_DATE_COLUMN = "CS_DATE";
	/** Config store alias column name */
	public static final String CONFIG_STORE_ALIAS_COLUMN = "CS_ALIAS";

	/** Element id column name */
	public static final String ELEMENT_ID_COLUMN = "E_ID";
	/** Element name column name */
	public static final String ELEMENT_NAME_COLUMN = "E_NAME";
	/** Element value column name */
	public static final String ELEMENT_VALUE_COLUMN = "E_VALUE";
	/** Element modified flag column name */
	public static final String ELEMENT_MOD_COLUMN = "E_MOD";
	/** Element parent name column name */
	public static final String ELEMENT_PARENT_COLUMN = "E_PARENT";

	/** Attribute id column name */
	public static final String ATTRIBUTE_ID_COLUMN = "A_ID";
	/** Attribute for Element key column name */
	public static final String ATTRIBUTE_ELEMENT_ID_COLUMN = "E_ID";
	/** Attribute modified flag column name */
	public static final String ATTRIBUTE_MOD_COLUMN = "A_MOD";
	/** Attribute date column name */
	public static final String ATTRIBUTE_DATE_COLUMN = "A_DATE";
	/** Attribute chaining column name */
	public static final String ATTRIBUTE_CHAIN_COLUMN = "A_CHAIN";


	/** Char attribute type for the Component Title */
	public static final char TITLE_TYPE = 'T';
	/** No attribute type */
	public static final char NONE_TYPE = 'N';
	/** Char attribute type for an attribute */
	public static final char ATTR_TYPE = 'A';

	// Icons
	/** Default folder icon */
	public static final String FOLDER_ICON = "Folder.gif";
	/** Default folder link icon */
	public static final String FOLDER_LINK_ICON = "FolderLink.gif";
	/** Folder icon used to show modification (used to show difference of version) */
	public static final String FOLDER_UPDATED_ICON = "FolderModify.gif";
	/** Folder icon used to show deletion (used to show difference of version) */
	public static final String FOLDER_DELETED_ICON = "FolderDelete.gif";
	/** Folder icon used to show addition (used to show difference of version) */
	public static final String FOLDER_ADDED_ICON = "FolderAdd.gif";
	/** Folder icon used to highlight the searched text */
	public static final String FOLDER_FOUND_ICON = "FolderSearch.gif";

	/** Default database icon */
	public static final String DB_ICON = "Db.gif";
	/** Default database link icon */
	public static final String DB_LINK_ICON = "DbLink.gif";
	/** Database icon used to show modification (used to show difference of version) */
	public static final String DB_UPDATED_ICON = "DbModify.gif";
	/** Database icon used to show deletion (used to show difference of version) */
	public static final String DB_DELETED_ICON = "DbDelete.gif";
	/** Database icon used to show addition (used to show difference of version) */
	public static final String DB_ADDED_ICON = "DbAdd.gif";
	/** Database icon used to highlight the searched text */
	public static final String DB_FOUND_ICON = "DbSearch.gif";

	/** Default file icon */
	public static final String FILE_ICON = "File.gif";
	/** File icon used to show modification (used to show difference of version) */
	public static final String FILE_UPDATED_ICON = "FileModify.gif";
	/** File icon used to show addition (used to show difference of version) */
	public static final String FILE_ADDED_ICON = "FileAdd.gif";
	/** File icon used to show deletion (used to show difference of version) */
	public static final String FILE_DELETED_ICON = "FileDelete.gif";
	/** File icon used to highlight the searched text */
	public static final String FILE_FOUND_ICON = "FileSearch.gif";

	/** Error icon */
	public static final String ERROR_ICON = "~sapicons/s_n_crit.gif";
	/** Default icon */
	public static final String ANY_ICON = "~sapicons/s_anydoc.GIF";
}
