/*
 * Holds the SQL text of the eight BundleData statements and prepares each one on first request,
 * keeping the prepared object by index for all later calls.
 */
package com.sap.engine.services.textcontainer.dbaccess;

class BundleData_SJStatements {
	/**
	 * Each index must match the one BundleData passes for that operation; statements 3 and 5, and
	 * 4 and 6, share text but have separate cache slots.
	 */
	private static String[] stmtText = {
		/*   0 */ "select RECIPIENT   from BC_TXV_BUNDLE where BUNDLEHASH =  ?  and COMPONENTHASH =  ?  ",
		/*   1 */ "select BUNDLEHASH, COMPONENTHASH, BUNDLE, RECIPIENT from BC_TXV_BUNDLE where COMPONENTHASH =  ?  ",
		/*   2 */ "select BUNDLE, RECIPIENT   from BC_TXV_BUNDLE where BUNDLEHASH =  ?  and COMPONENTHASH =  ?  ",
		/*   3 */ "select BUNDLEHASH   from BC_TXV_BUNDLE where BUNDLEHASH =  ?  and COMPONENTHASH =  ?  ",
		/*   4 */ "insert into BC_TXV_BUNDLE (BUNDLEHASH, COMPONENTHASH, BUNDLE, RECIPIENT) values ( ? ,  ? ,  ? ,  ? ) ",
		/*   5 */ "select BUNDLEHASH   from BC_TXV_BUNDLE where BUNDLEHASH =  ?  and COMPONENTHASH =  ?  ",
		/*   6 */ "insert into BC_TXV_BUNDLE (BUNDLEHASH, COMPONENTHASH, BUNDLE, RECIPIENT) values ( ? ,  ? ,  ? ,  ? ) ",
		/*   7 */ "delete from BC_TXV_BUNDLE where COMPONENTHASH =  ?  "};
	/**
	 * One slot per entry of stmtText; null means not yet prepared.
	 */
	private static Object[] sqlStatement = {null, null, null, null, null, null, null, null};
	private static int[] sourceLine = {33, 49, 72, 85, 101, 116, 121, 128};
	public static final String source= "D:\\depot\\_build\\engine\\js.textcontainer.service\\NW731CORE_08_REL\\src\\_textcontainer\\psrv\\core\\com\\sap\\engine\\services\\textcontainer\\dbaccess"
		+ "\\BundleData.sqlj";
	public static final long timestamp = 1371483875228L;
	/**
	 * An index outside 0 to 7 fails with ArrayIndexOutOfBoundsException.
	 */
	public static Object getSqlStatement(sqlj.runtime.ConnectionContext context, int stmtNum) throws java.sql.SQLException {
		// The null check and the prepare happen under one lock on the array, so concurrent first
		// calls prepare a given index only once.
		synchronized(sqlStatement) {
			if (sqlStatement[stmtNum] == null) {
				sqlStatement[stmtNum] = com.sap.sql.sqlj.common.runtime.StatementAnalyzer.preprepareStatement(context, stmtText[stmtNum], source, sourceLine[stmtNum], 1371483875228L);
			}
		}
		return sqlStatement[stmtNum];
	}
}
