package com.sap.sup.admin.landscape.tool;

import com.sap.sup.admin.landscape.exception.DeleteLandscapeException;
import com.sap.sup.admin.landscape.exception.DeleteSolutionException;
import com.sap.sup.admin.util.database.DatabaseHandler;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Removes solutions and their landscapes from the console's landscape tables: a solution is a row
 * of BC_WA_CCT_SOLUTION, each landscape of it the rows of BC_WA_CCT_LNDSCP under its solution and
 * landscape name.
 */
public final class SystemLandscapeHelper {

	private SystemLandscapeHelper() {
	}

	public static void deleteLandscape(String solutionName, String landscapeName) throws DeleteLandscapeException {
		try {
			DatabaseHandler.execute("DELETE FROM BC_WA_CCT_LNDSCP WHERE S_NAME = ? AND L_NAME = ?",
					new Object[] {solutionName, landscapeName});
		} catch (SQLException e) {
			throw new DeleteLandscapeException("landscape " + landscapeName + " of solution " + solutionName + ": " + e.getMessage(), e);
		}
	}

	/** Deletes the solution with all its landscapes, both or neither. */
	public static void deleteSolution(String solutionName) throws DeleteSolutionException {
		Connection connection = null;
		try {
			connection = DatabaseHandler.getConnection();
			connection.setAutoCommit(false);
			DatabaseHandler.execute(connection, "DELETE FROM BC_WA_CCT_LNDSCP WHERE S_NAME = ?", new Object[] {solutionName});
			DatabaseHandler.execute(connection, "DELETE FROM BC_WA_CCT_SOLUTION WHERE S_NAME = ?", new Object[] {solutionName});
			connection.commit();
		} catch (SQLException e) {
			try {
				if (connection != null) {
					connection.rollback();
				}
			} catch (SQLException rollbackFailed) {
				e.addSuppressed(rollbackFailed);
			}
			throw new DeleteSolutionException("solution " + solutionName + ": " + e.getMessage(), e);
		} finally {
			DatabaseHandler.closeConnection(connection);
		}
	}
}
