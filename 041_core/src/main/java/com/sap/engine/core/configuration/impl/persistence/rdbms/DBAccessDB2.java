package com.sap.engine.core.configuration.impl.persistence.rdbms;

import com.sap.engine.core.configuration.impl.utilities.ConfigurationPath;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

/**
 * 
 * DBAccess implementation for the DB2 database server.
 */
public class DBAccessDB2 extends DBAccessDefault {

	/**
	 * Instantiates and sets the SQL statement for SELECT_SUBCONFIG_TREE.
	 */
	public static void buildPlatformSpecificStatements() {
		SELECT_SUBCONFIG_TREE = "SELECT " + KEYCID_QUOTE + "," + PATH_QUOTE
				+ " FROM " + CONFIG_TABLE + " WHERE " + PREFIX_QUOTE
				+ " LIKE ? ESCAPE '#'";
	}

	/**
	 * Selects the ids of all subconfigurations of the given path and
	 * collects them within a vector.
	 */
	protected Vector getSubtree(ConfigurationPath path) throws SQLException {
		ResultSet CIDs = null;
		try {
			String parentPath = path.getPathString();
			// The database filters only on the stored prefix column, at most PREFIX_LENGTH
			// characters, so the query over-selects and rows are filtered below.
			int prefixLength = Math.min(PREFIX_LENGTH, parentPath.length());
			String searchPath = escapeSearchPath(parentPath.substring(0,
					prefixLength), "_");
			Vector result = new Vector();
			m_selectSubConfigTree.setString(1, searchPath + "%");
			CIDs = m_selectSubConfigTree.executeQuery();
			while (CIDs.next()) {
				String actualPath = CIDs.getString(PATH);
				if (actualPath.length() > parentPath.length()
						&& (actualPath + "/").startsWith(parentPath + "/")) {
					result.add(new Long(CIDs.getLong(KEYCID)));
				}
			}
			return result;
		} catch (SQLException e) {
			e.printStackTrace();
			throw e;
		} finally {
			if (CIDs != null)
				CIDs.close();
		}
	}
}
