/*
 * Holds the shared logging category, two SQL queries and the column names of their result sets;
 * the landscape query takes one solution name as its only bind parameter.
 */
package com.sap.sup.admin.management.util;

/**
 * Constants.java
 */
public interface Constants {

	public static final String LOG_CATEGORY = "AdminConsole/WebAdministratorManagement"; //$NON-NLS-1$

	public static final String DB_GET_SOLUTION = "SELECT * FROM BC_WA_CCT_SOLUTION"; //$NON-NLS-1$

	/**
	 * DISTINCT returns each landscape name once for the solution, even if several rows share it.
	 */
	public static final String DB_GET_LANDSCAPE = "SELECT DISTINCT L_NAME FROM BC_WA_CCT_LNDSCP WHERE S_NAME = ?"; //$NON-NLS-1$

	
	///////////////////////////////////////////////////////////////////////////////
	//                                                                           //
	// Column Names of the Result Sets                                           //
    //                                                                           //
	///////////////////////////////////////////////////////////////////////////////

	public static final String SOLUTION_NAME_COLUMN = "S_NAME"; //$NON-NLS-1$
	public static final String LANDSCAPE_NAME_COLUMN = "L_NAME"; //$NON-NLS-1$

	
}
