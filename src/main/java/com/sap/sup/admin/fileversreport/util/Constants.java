/*
 * Gathers the fixed values shared by the file version reporting code: a log category, numeric
 * codes for formatting, item and tree-item states and node types, SQL statements with their column
 * names, concatenation type letters and icon names. Because this is an interface, every field is
 * implicitly public, static and final, so classes can read the values directly or implement the
 * interface to use them unqualified. The SQL strings use ? markers, which a JDBC PreparedStatement
 * fills in order from left to right before the statement runs.
 */
package com.sap.sup.admin.fileversreport.util;

public interface Constants {
	/*
	 * Logging constants
	 */
	public final static String LOG_CATEGORY = "AdminConsole/FileVersionReporting";
	
	/**
	 * Numeric codes in different groups overlap. For example, 0 is FORMATED_FOR_DISPLAY,
	 * TREE_ITEM_DELETED and UNKNOWN_TYPE, so a code has meaning only together with the group it
	 * was taken from.
	 */
	public final static int	FORMATED_FOR_DISPLAY = 0;
	public final static int	FORMATED_FOR_COMPARE = 1;

	/**
	 * Item states are single-letter Strings, unlike the int tree-item states below, so comparing
	 * them needs String.equals rather than ==.
	 */
	public final static String ITEM_INITIAL = "I";
	public final static String ITEM_MODIFIED = "M";
	public final static String ITEM_ADDED = "A";
	public final static String ITEM_DELETED = "D";

	public final static int TREE_ITEM_DELETED = 0;
	public final static int TREE_ITEM_UPDATED = 1;
	public final static int TREE_ITEM_ADDED = 2;
	public final static int TREE_ITEM_FOUND = 3;
	public final static int TREE_ITEM_LINK = 4;

	/**
	 * Node type codes run from 0 to 8 with no gaps, with UNKNOWN_TYPE at 0.
	 */
	public final static int UNKNOWN_TYPE = 0;
	public final static int LANDSCAPE_TYPE = 1;
	public final static int PRODUCT_TYPE = 2;
	public final static int MAIN_INSTANCE_TYPE = 3;
	public final static int COMPONENT_TYPE = 4;
	public final static int INSTANCE_TYPE = 5;
	public final static int CONFIG_STORES_TYPE = 6;
	public final static int CONFIG_STORE_TYPE= 7;
	public final static int ELEMENT_TYPE = 8;

	public final static String DB_GET_SOLUTION = "SELECT * FROM BC_WA_CCT_SOLUTION";
	public final static String DB_GET_LANDSCAPE = "SELECT DISTINCT L_NAME FROM BC_WA_CCT_LNDSCP WHERE S_NAME = ?";
	/**
	 * Binds the solution name first and the landscape name second; the ORDER BY groups rows by
	 * product and then by main instance.
	 */
	public final static String DB_GET_LANDSCAPE2 = "SELECT * FROM BC_WA_CCT_LNDSCP WHERE S_NAME = ? AND L_NAME = ? ORDER BY PRODUCT_NAME, MAIN_INSTANCE_NAME";
	public final static String DB_GET_LANDSCAPE3 = "SELECT * FROM BC_WA_CCT_LNDSCP WHERE L_NAME = ?";
	public final static String DB_GET_LANDSCAPE4 = "SELECT * FROM BC_WA_CCT_LNDSCP WHERE S_NAME = ?";
	/**
	 * Binds the landscape id, then a date bound. Sorting by C_ID and then C_DATE keeps all
	 * versions of one component together, with the latest version on or before the bound last.
	 */
	public final static String DB_GET_COMPONENT = "SELECT * FROM BC_WA_CCT_COMP WHERE LPM_ID = ? AND C_DATE <= ? ORDER BY C_ID, C_DATE";
	public final static String DB_GET_COMPONENT2 = "SELECT DISTINCT C_ID, CSS_ID FROM BC_WA_CCT_COMP WHERE LPM_ID = ? ";
	public final static String DB_GET_INSTANCE = "SELECT * FROM BC_WA_CCT_INSTANCE WHERE C_ID = ?";
	public final static String DB_GET_CONFIG_STORES = "SELECT * FROM BC_WA_CCT_CONFSTRS WHERE CSS_ID = ?";
	public final static String DB_GET_CONFIG_STORE = "SELECT * FROM BC_WA_FVT_CONFSTR WHERE CSS_ID = ?";
	/**
	 * Only rows with a null E_PARENT match, so this returns top-level elements. DB_GET_SUB_ELEMENT
	 * takes a parent id to fetch the next level, while DB_GET_ELEMENT3 drops the parent filter and
	 * returns elements at every level.
	 */
	public final static String DB_GET_ELEMENT = "SELECT * FROM BC_WA_FVT_ELEMENT WHERE CS_ID = ? AND E_DATE <= ? AND E_PARENT IS NULL ORDER BY E_ID, E_DATE";
	public final static String DB_GET_ELEMENT2 = "SELECT DISTINCT E_ID FROM BC_WA_FVT_ELEMENT WHERE CS_ID = ?";
	public final static String DB_GET_SUB_ELEMENT = "SELECT * FROM BC_WA_FVT_ELEMENT WHERE E_PARENT = ? AND E_DATE <= ? ORDER BY E_ID, E_DATE";
	public final static String DB_GET_ELEMENT3 = "SELECT * FROM BC_WA_FVT_ELEMENT WHERE CS_ID = ? AND E_DATE <= ? ORDER BY E_ID, E_DATE";
	public final static String DB_GET_ATTRIBUTE = "SELECT * FROM BC_WA_FVT_ATTRIB WHERE E_ID = ? AND A_DATE <= ? ORDER BY A_ID, A_DATE";
	public final static String DB_GET_ATTRIBUTE2 = "SELECT * FROM BC_WA_FVT_ATTRIB WHERE E_ID = ? ORDER BY A_ID, A_DATE";
	public final static String DB_GET_ATTRIBUTE3 = "SELECT * FROM BC_WA_FVT_ATTRIB WHERE CS_ID = ? AND A_DATE <= ? ORDER BY A_ID, A_DATE";
	/**
	 * Sorted by creation date descending, so the newest import comes first.
	 */
	public final static String DB_GET_IMPORT_FILE = "SELECT * FROM BC_WA_FVT_FILE_IMP WHERE L_NAME = ? ORDER BY FI_CREATION_DATE DESC";
	/**
	 * Has no WHERE clause, so it sets every row to 'false'. Running it before
	 * DB_UPD_SET_DEFAULT_SOLUTION leaves 'true' only on rows with the given name, while the
	 * reverse order would clear that flag too. The flag is stored as the text 'true' or 'false'.
	 */
	public final static String DB_UPD_CLEAR_DEFAULT_SOLUTION = "UPDATE BC_WA_CCT_SOLUTION SET S_DEFAULT = 'false'";
	public final static String DB_UPD_SET_DEFAULT_SOLUTION = "UPDATE BC_WA_CCT_SOLUTION SET S_DEFAULT = 'true' WHERE S_NAME = ? ";

	public final static String SOLUTION_NAME_COLUMN = "S_NAME";
	public final static String SOLUTION_DEFAULT_COLUMN = "S_DEFAULT";
	
	public final static String FILE_IMPORT_DATE_COLUMN = "FI_CREATION_DATE";

	public final static String LANDSCAPE_ID_COLUMN = "LPM_ID";
	public final static String LANDSCAPE_NAME_COLUMN = "L_NAME";
	public final static String PRODUCT_COLUMN = "PRODUCT_NAME";
	public final static String PRODUCT_INSTALL_NUMBER_COLUMN = "PRODUCT_INST_NBR";
	public final static String PRODUCT_SID_COLUMN = "PRODUCT_SID";
	public final static String MAIN_INSTANCE_NAME_COLUMN = "MAIN_INSTANCE_NAME";
	public final static String MAIN_INSTANCE_HOST_COLUMN = "MAIN_INSTANCE_HOST";
	public final static String MAIN_INSTANCE_PATH_COLUMN = "MAIN_INSTANCE_PATH";

	public final static String COMPONENT_ID_COLUMN = "C_ID";
	public final static String COMPONENT_VERSION_COLUMN = "C_VERSION";
	public final static String COMPONENT_NAME_COLUMN = "C_NAME";
	public final static String COMPONENT_MOD_COLUMN = "C_MOD";

	public final static String INSTANCE_ID_COLUMN = "I_ID";
	public final static String INSTANCE_ID2_COLUMN = "I_ID2";
	public final static String INSTANCE_TYPE_COLUMN = "I_TYPE";

	public final static String CONFIG_STORES_ID_COLUMN = "CSS_ID";
	public final static String CONFIG_STORES_PATH_COLUMN = "CSS_PATH";

	public final static String CONFIG_STORE_ID_COLUMN = "CS_ID";
	public final static String CONFIG_STORE_NAME_COLUMN = "CS_NAME";
	public final static String CONFIG_STORE_TYPE_COLUMN = "CS_TYPE";
	public final static String CONFIG_STORE_DATE_COLUMN = "CS_DATE";
	public final static String CONFIG_STORE_ALIAS_COLUMN = "CS_ALIAS";

	public final static String ELEMENT_ID_COLUMN = "E_ID";
	public final static String ELEMENT_NAME_COLUMN = "E_NAME";
	public final static String ELEMENT_VALUE_COLUMN = "E_VALUE";
	public final static String ELEMENT_MOD_COLUMN = "E_MOD";
	public final static String ELEMENT_PARENT_COLUMN = "E_PARENT";

	public final static String ATTRIBUTE_ID_COLUMN = "A_ID";
	/**
	 * Holds the same column name as ELEMENT_ID_COLUMN, because E_ID appears in both the element
	 * and attribute tables.
	 */
	public final static String ATTRIBUTE_ELEMENT_ID_COLUMN = "E_ID";
	public final static String ATTRIBUTE_MOD_COLUMN = "A_MOD";
	public final static String ATTRIBUTE_DATE_COLUMN = "A_DATE";
	public final static String ATTRIBUTE_CHAIN_COLUMN = "A_CHAIN";

	/**
	 * ATTR_TYPE equals 'A', the default concatType of Attribute.
	 */
	public final static char TITLE_TYPE = 'T';
	public final static char NONE_TYPE = 'N';
	public final static char ATTR_TYPE = 'A';

	public final static String FOLDER_ICON = "Folder.gif";
	public final static String FOLDER_LINK_ICON = "FolderLink.gif";
	public final static String FOLDER_UPDATED_ICON = "FolderModify.gif";
	public final static String FOLDER_DELETED_ICON = "FolderDelete.gif";
	public final static String FOLDER_ADDED_ICON = "FolderAdd.gif";
	public final static String FOLDER_FOUND_ICON = "FolderSearch.gif";
	public final static String FILE_ICON = "File.gif";
	public final static String FILE_UPDATED_ICON = "FileModify.gif";
	public final static String FILE_ADDED_ICON = "FileAdd.gif";
	public final static String FILE_DELETED_ICON = "FileDelete.gif";
	public final static String FILE_FOUND_ICON = "FileSearch.gif";
	/**
	 * These two carry a ~sapicons/ path prefix, unlike the plain file names above.
	 */
	public final static String ERROR_ICON = "~sapicons/s_n_crit.gif";
	public final static String ANY_ICON = "~sapicons/s_anydoc.GIF";
}
