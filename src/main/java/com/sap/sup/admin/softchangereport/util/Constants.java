/*
 * Gathers the SQL text, column names, attribute concat types and icon paths used by the software
 * change report. TreeBuilder runs these queries with positional ? parameters and reads each row
 * through the column-name constants.
 */
package com.sap.sup.admin.softchangereport.util;

public interface Constants
{
  String LOG_CATEGORY = "AdminConsole/SoftwareChangeReporting";

  String DB_GET_SOLUTIONLIST = "SELECT * FROM BC_WA_CCT_SOLUTION";
  String DB_GET_LANDSCAPELIST = "SELECT DISTINCT SLNAME FROM BC_WA_CCT_LNDSCP WHERE S_NAME = ?";
  /**
   * The sort by product name, SID, instance name and host puts related rows next to each other.
   * TreeBuilder.buildLandscape relies on this: it opens a new product or instance node only when
   * one of these values differs from the previous row.
   */
  String DB_GET_LANDSCAPE = "SELECT * FROM BC_WA_CCT_LNDSCP WHERE L_NAME = ? ORDER BY PRODUCT_NAME, PRODUCT_SID, MAIN_INSTANCE_NAME, MAIN_INSTANCE_HOST";
  String DB_GET_LANDSCAPE2 = "SELECT DISTINCT L_NAME FROM BC_WA_CCT_LNDSCP WHERE S_NAME = ?";
  /**
   * Rows are ordered by C_ID and then by C_DATE. buildComponent therefore keeps the last row of
   * each C_ID run, which is the newest entry at or before the millisecond time bound to the second
   * parameter.
   */
  String DB_GET_COMPONENT = "SELECT * FROM BC_WA_CCT_COMP WHERE LPM_ID = ? AND C_DATE <= ? ORDER BY C_ID, C_DATE";
  String DB_GET_CONFIG_STORES = "SELECT * FROM BC_WA_CCT_CONFSTRS WHERE CSS_ID = ?";
  String DB_GET_FILE_IMPORT = "SELECT FI_CREATION_DATE FROM BC_WA_SCR_FILE_IMP ORDER BY FI_CREATION_DATE DESC";
  /**
   * Sorting by DATETIME and then SCID groups changes by date. Within one day, types are not
   * sorted. TreeBuilder opens a type node each time SCTYPE differs from the row before, so the
   * type sequence X, Y, X on one day yields three type nodes.
   */
  String DB_GET_SOFTWARECHANGELIST = "SELECT * FROM BC_WA_SCR_SWCHANGE WHERE CSS_ID = ? AND DATETIME <= ? ORDER BY DATETIME, SCID";
  String DB_GET_SOFTWARECHANGELIST1 = "SELECT * FROM BC_WA_SCR_SWCHANGE WHERE CSS_ID = ? AND DATETIME <= ? AND SCTYPE = ?"
      + "ORDER BY DATETIME, SCID";
  String DB_GET_SOFTWARECHANGELIST2 = "SELECT * FROM BC_WA_SCR_SWCHANGE WHERE (CSS_ID = ? AND DATETIME <= ?) AND (SCTYPE = ? or SCTYPE = ?)"
      + "ORDER BY DATETIME, SCID";
  String DB_GET_SOFTWARECHANGELIST3 = "SELECT * FROM BC_WA_SCR_SWCHANGE WHERE (CSS_ID = ? AND DATETIME <= ?) AND (SCTYPE = ? OR SCTYPE = ? OR SCTYPE = ?)"
      + "ORDER BY DATETIME, SCID";
  String DB_GET_ALL_SOFTWARECHANGETYPE = "SELECT * FROM BC_WA_SCR_CHGTYPE";
  String DB_GET_SOFTWARECHANGETYPE = "SELECT * FROM BC_WA_SCR_CHGTYPE where SCTYPECODE = ? ";
  String DB_GET_SOFTWARECHANGEDETAIL = "SELECT * FROM BC_WA_SCR_LINE WHERE SCID = ? AND DATETIME <= ?";
  String DB_GET_SCSTATUS_VALUE = "SELECT * FROM BC_WA_SCR_SCSTATUS WHERE STATUS_CODE = ?";
  String DB_GET_LSTATUS_VALUE = "SELECT * FROM BC_WA_SCR_LSTATUS WHERE STATUS_CODE = ?";
  /**
   * If the two updates run in this order, the first clears every default and the second marks only
   * the solution named by S_NAME.
   */
  String DB_UPD_SOLUTION1 = "UPDATE BC_WA_CCT_SOLUTION SET S_DEFAULT = 'false' WHERE S_DEFAULT = 'true'";
  String DB_UPD_SOLUTION2 = "UPDATE BC_WA_CCT_SOLUTION SET S_DEFAULT = 'true' WHERE S_NAME = ? ";

  String SOLUTION_NAME_COLUMN = "S_NAME";
  String SOLUTION_DEFAULT_COLUMN = "S_DEFAULT";
  String FILE_IMPORT_DATE_COLUMN = "FI_CREATION_DATE";
  String LANDSCAPE_ID_COLUMN = "LPM_ID";
  String LANDSCAPE_NAME_COLUMN = "L_NAME";
  String PRODUCT_NAME_COLUMN = "PRODUCT_NAME";
  String PRODUCT_INSTALL_NUMBER_COLUMN = "PRODUCT_INST_NBR";
  String PRODUCT_SID_COLUMN = "PRODUCT_SID";
  String MAIN_INSTANCE_NAME_COLUMN = "MAIN_INSTANCE_NAME";
  String MAIN_INSTANCE_HOST_COLUMN = "MAIN_INSTANCE_HOST";
  String MAIN_INSTANCE_PATH_COLUMN = "MAIN_INSTANCE_PATH";
  String COMPONENT_ID_COLUMN = "C_ID";
  String COMPONENT_VERSION_COLUMN = "C_VERSION";
  String COMPONENT_NAME_COLUMN = "C_NAME";
  String COMPONENT_MOD_COLUMN = "C_MOD";
  String INSTANCE_ID_COLUMN = "I_ID";
  String INSTANCE_ID2_COLUMN = "I_ID2";
  String INSTANCE_TYPE_COLUMN = "I_TYPE";
  String LOG_STORES_ID_COLUMN = "LSS_ID";
  String CONFIG_STORES_ID_COLUMN = "CSS_ID";
  String CONFIG_STORES_PATH_COLUMN = "CSS_PATH";
  String DATE_COLUMN = "DATETIME";
  String SOFTWARECHANGE_COLUMN = "SCID";
  String SOFTWARECHANGENAME_COLUMN = "SC_NAME";
  String SOFTWARECHANGETYPE_COLUMN = "SCTYPE";
  String SOFTWARECHANGETYPEVALUE_COLUMN = "SCTYPEVALUE";
  String SOFTWARECHANGETYPECODE_COLUMN = "SCTYPECODE";
  String STATUS_COLUMN = "STATUS";
  /**
   * TreeBuilder reads this column as the url attribute of each change line.
   */
  String URL_COLUMN = "DESCRIPTION";
  String FILE_PATH_COLUMN = "FILE_PATH";
  String FILE_NAME_COLUMN = "FILENAME";
  String SHORT_MSG_COLUMN = "SHORT_MSG";
  String STATUS_NAME_COLUMN = "STATUS_NAME";

  /**
   * TreeBuilder tags the visible attributes with TITLE_TYPE and the raw status codes with
   * NONE_TYPE.
   */
  char TITLE_TYPE = 'T';
  char NONE_TYPE = 'N';
  char ATTR_TYPE = 'A';
  
  /**
   * This is the attribute name under which TreeBuilder stores the numeric status, next to its
   * looked-up name.
   */
  String STATUS_CODE = "Status Code" ;
  
  String FOLDER_ICON = "~sapicons/s_clofol.gif";
  String FILE_ICON = "~sapicons/s_b_crea.gif";	
  String ERROR_FILE_ICON = "~sapicons/s_b_reve.gif";
  String ERROR_FOLDER_ICON = "~sapicons/s_teorun.gif";
  String SC_STATUS_FINISHED = "~sapicons/s_f_okay.gif" ;
  String SC_STATUS_ERROR = "~sapicons/s_n_erro.gif" ;
  String SC_STATUS_CANCELED = "~sapicons/s_n_ques.gif" ;
  String SC_STATUS_UNKNOW = "~sapicons/s_n_warn.gif" ;
  String SC_L_STATUS_OK =  "~sapicons/s_f_okay.gif" ;
  String SC_L_STATUS_ERROR =  "~sapicons/s_n_erro.gif" ;
  String SC_L_STATUS_UNKNOW =  "~sapicons/s_n_warn.gif" ;
}
