/*
 * Holds the string constants that the ABAP system setup code shares: SQL statements over a system
 * table and a gateway/proxy table, their column names, the JCo pool name and destination prefix,
 * icon paths, a log category and a JNDI name. Each SQL string uses positional ? parameters, which
 * callers must bind in the order the statement lists them.
 */
package com.sap.sup.admin.abapsystemsetup.util;

public class Constants {
	
	public static final String LOG_CATEGORY = "AdminConsole/AbapSystemSetup";

	/**
	 * List of SQL 
	 */
	public static final String DB_GET_HOST_LISTS = "SELECT * FROM BC_WA_AC_SYST";
	/**
	 * Matches the default flag only in all upper or all lower case, so a stored value such as
	 * 'True' is not found.
	 */
	public static final String DB_GET_HOST_DEFAULT = "SELECT * FROM BC_WA_AC_SYST WHERE SYST_LOCAL = 'TRUE' OR SYST_LOCAL = 'true' ";
	public static final String DB_GET_HOST = "SELECT * FROM BC_WA_AC_SYST WHERE HOST = ?";
	public static final String DB_GET_AGENTS = "SELECT * FROM BC_WA_AC_PROXY";

	/**
	 * Parameters bind as system number, default flag, client number, then the host of the row to
	 * change; the host itself cannot be changed by this statement.
	 */
	public static final String DB_UPDATE_HOST = "UPDATE BC_WA_AC_SYST SET " +
														"SYSTEM_NUMBER = ? , " +
														"SYST_LOCAL= ? , " +
														"CLIENT_NUMBER = ? " +
														"WHERE HOST = ?";

	/**
	 * Values bind in the listed column order, so the host comes first here, unlike DB_UPDATE_HOST
	 * where it comes last.
	 */
	public static final String DB_INSERT_HOST = "INSERT INTO BC_WA_AC_SYST(HOST,SYSTEM_NUMBER,SYST_LOCAL,CLIENT_NUMBER) VALUES (?,?,?,?)";
	public static final String DB_INSERT_GW_INFO = "INSERT INTO BC_WA_AC_PROXY(HOST,GWHOST,GWSERV,PROGID,IS_ENABLE, GWSYST_KEY) VALUES (?,?,?,?,?,?)";
	/**
	 * Only the enable flag changes; bind the flag first and the host second.
	 */
	public static final String DB_UPDATE_GW_INFO = "UPDATE BC_WA_AC_PROXY SET " +
														"IS_ENABLE = ? "  +
														"WHERE HOST = ? ";


	public static final String DB_DELETE_HOST = "DELETE FROM BC_WA_AC_SYST WHERE HOST = ?";
	public static final String DB_DELETE_AGENT= "DELETE FROM BC_WA_AC_PROXY WHERE HOST = ?";
	/**
	 * Removes every proxy row tied to one gateway system key, while DB_DELETE_AGENT removes rows
	 * by host.
	 */
	public static final String DB_DELETE_AGENT_FOR_GWSYST = "DELETE FROM BC_WA_AC_PROXY WHERE GWSYST_KEY = ?";
	/**
	 * Returns a single row whose count is read through the alias count_col.
	 */
	public static final String DB_GET_CCMS_TO_UPGRADE = "SELECT COUNT(*) as count_col FROM BC_WA_AC_PROXY WHERE GWSYST_KEY = ? ";
	/**
	 * Bind the new gateway system key first, then the host.
	 */
	public static final String DB_UPDATE_GW_INFO_FOR_UPGRADE = "UPDATE BC_WA_AC_PROXY SET " +
																		"GWSYST_KEY = ? " +
																		"WHERE HOST = ? ";

    /**
     * System table column names
     */
    public static final String HOST_NAME_COLUMN = "HOST";
    public static final String SYSTEM_NUMBER_COLUMN = "SYSTEM_NUMBER";
    /**
     * This column holds the flag that DB_GET_HOST_DEFAULT compares against TRUE or true.
     */
    public static final String DEFAULT_SYSTEM_COLUMN = "SYST_LOCAL";
    public static final String CLIENT_NUMBER_COLUMN = "CLIENT_NUMBER";

    /**
     * Ccms Configuration Table Column
     */
    public static final String GWHOST_NAME_COLUMN = "GWHOST";
    public static final String GWSERV_COLUMN = "GWSERV";
    public static final String PROGID_COLUMN = "PROGID";
    public static final String ENABLE_COLUMN = "IS_ENABLE";

    /**
     * Constant for the connection pool and destination names.
     */
	public static final String POOL_NAME = "CCMS_SETUP_POOL";
	public static final String CCMS_DESTINATION_PREFIX = "SAPCCMSR.";

	/**
	 * Constant for image paths.
	 */
	public static final String ERROR_ICON = "~sapicons/s_n_erro.gif";
	public static final String OK_ICON = "~sapicons/s_f_okay.gif";
	public static final String ERROR_ICON_ALT = "~sapicons/s_s_ledr.gif";
	public static final String OK_ICON_ALT= "~sapicons/s_s_ledg.gif";
	
	/**
	 * Constant for JNDI
	 */
	public static final String EJB_JNDI_NAME = "sap.com/abapconnector_ejb";
	
}
