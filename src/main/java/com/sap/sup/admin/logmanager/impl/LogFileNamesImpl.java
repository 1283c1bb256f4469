package com.sap.sup.admin.logmanager.impl;

import com.sap.sup.admin.logmanager.api.ILogFileNames;
import com.sap.sup.admin.util.database.DatabaseHandler;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

/**
 * The log viewer's file lists in the console's database (jdbc/AdminConsole): products of a
 * landscape of a solution (BC_WA_LV_SLP), their main instances by host (BC_WA_LV_MI), components
 * (BC_WA_LV_COMP), nodes (BC_WA_LV_NODE) and the nodes' log files (BC_WA_LV_FILE).
 */
public class LogFileNamesImpl implements ILogFileNames {

	public long getSLPid(String solution, String landscape, String product, String sid, String instnr) throws SQLException {
		ResultSet rows = DatabaseHandler.query("SELECT SLP_ID FROM BC_WA_LV_SLP WHERE S_NAME = ? AND L_NAME = ? "
			+ "AND PRODUCT_NAME = ? AND PRODUCT_SID = ? AND PRODUCT_INST_NBR = ?", new Object[] {solution, landscape, product, sid, instnr});
		return rows.next() ? rows.getLong(1) : 0;
	}

	public Collection getMainInstance(long slpId) throws SQLException {
		return rows("SELECT HOST, MI_ID, MI_NAME FROM BC_WA_LV_MI WHERE SLP_ID = ? ORDER BY HOST, MI_NAME",
			new Object[] {new Long(slpId)});
	}

	public Collection getComponent(List mainInstanceIds) throws SQLException {
		return rows("SELECT C_NAME, C_ID FROM BC_WA_LV_COMP WHERE MI_ID IN (" + marks(mainInstanceIds.size())
			+ ") ORDER BY C_NAME, C_ID", mainInstanceIds.toArray());
	}

	public Collection getInstance(List componentIds) throws SQLException {
		return rows("SELECT I_NAME, I_ID FROM BC_WA_LV_NODE WHERE C_ID IN (" + marks(componentIds.size())
			+ ") ORDER BY I_NAME, I_ID", componentIds.toArray());
	}

	public Collection getFileList(List mainInstanceIds, List componentIds, List nodeIds, String hosts) throws SQLException {
		List hostNames = literals(hosts);
		List values = new ArrayList(mainInstanceIds);
		values.addAll(componentIds);
		values.addAll(nodeIds);
		values.addAll(hostNames);
		return rows("SELECT DISTINCT m.HOST, f.F_NAME FROM BC_WA_LV_FILE f JOIN BC_WA_LV_NODE n ON n.I_ID = f.I_ID "
			+ "JOIN BC_WA_LV_COMP c ON c.C_ID = n.C_ID JOIN BC_WA_LV_MI m ON m.MI_ID = c.MI_ID WHERE m.MI_ID IN ("
			+ marks(mainInstanceIds.size()) + ") AND c.C_ID IN (" + marks(componentIds.size()) + ") AND n.I_ID IN ("
			+ marks(nodeIds.size()) + ") AND m.HOST IN (" + marks(hostNames.size()) + ") ORDER BY m.HOST, f.F_NAME",
			values.toArray());
	}

	public void storeFileList(String solution, String landscape, String product, String sid, String instnr,
			String mainInstance, String component, String node, String host, String path) {
		Connection connection = null;
		try {
			connection = DatabaseHandler.getConnection();
			long slp = id(connection, "BC_WA_LV_SLP", "SLP_ID", "S_NAME = ? AND L_NAME = ? AND PRODUCT_NAME = ? "
				+ "AND PRODUCT_SID = ? AND PRODUCT_INST_NBR = ?", new Object[] {solution, landscape, product, sid, instnr},
				"S_NAME, L_NAME, PRODUCT_NAME, PRODUCT_SID, PRODUCT_INST_NBR");
			long mi = id(connection, "BC_WA_LV_MI", "MI_ID", "SLP_ID = ? AND MI_NAME = ? AND HOST = ?",
				new Object[] {new Long(slp), mainInstance, host}, "SLP_ID, MI_NAME, HOST");
			long c = id(connection, "BC_WA_LV_COMP", "C_ID", "MI_ID = ? AND C_NAME = ?", new Object[] {new Long(mi), component},
				"MI_ID, C_NAME");
			long i = id(connection, "BC_WA_LV_NODE", "I_ID", "C_ID = ? AND I_NAME = ?", new Object[] {new Long(c), node},
				"C_ID, I_NAME");
			Object[] file = new Object[] {new Long(i), path};
			if (!DatabaseHandler.query(connection, "SELECT I_ID FROM BC_WA_LV_FILE WHERE I_ID = ? AND F_NAME = ?", file).next())
				DatabaseHandler.execute(connection, "INSERT INTO BC_WA_LV_FILE (I_ID, F_NAME) VALUES (?, ?)", file);
		} catch (SQLException e) {
			throw new IllegalStateException("Cannot store log file " + path + " of " + host + ": " + e.getMessage(), e);
		} finally {
			DatabaseHandler.closeConnection(connection);
		}
	}

	/** The id of the row matching the condition, made with the next free id if there is none. */
	private static long id(Connection connection, String table, String idColumn, String where, Object[] values, String columns)
			throws SQLException {
		ResultSet rows = DatabaseHandler.query(connection, "SELECT " + idColumn + " FROM " + table + " WHERE " + where, values);
		if (rows.next())
			return rows.getLong(1);
		rows = DatabaseHandler.query(connection, "SELECT COALESCE(MAX(" + idColumn + "), 0) + 1 FROM " + table, null);
		rows.next();
		long id = rows.getLong(1);
		Object[] row = new Object[values.length + 1];
		row[0] = new Long(id);
		System.arraycopy(values, 0, row, 1, values.length);
		DatabaseHandler.execute(connection, "INSERT INTO " + table + " (" + idColumn + ", " + columns + ") VALUES (?"
			+ ", ?".repeat(values.length) + ")", row);
		return id;
	}

	private static Vector rows(String sql, Object[] values) throws SQLException {
		ResultSet rows = DatabaseHandler.query(sql, values);
		int columns = rows.getMetaData().getColumnCount();
		Vector r = new Vector();
		while (rows.next()) {
			StringBuffer row = new StringBuffer();
			for (int i = 1; i <= columns; i++)
				row.append(i > 1 ? ";" : "").append(rows.getString(i));
			r.add(row.toString());
		}
		return r;
	}

	private static String marks(int count) {
		StringBuffer s = new StringBuffer();
		for (int i = 0; i < count; i++)
			s.append(i > 0 ? ", ?" : "?");
		return s.toString();
	}

	/** The strings of a list of quoted SQL strings ('a','it''s'). */
	private static List literals(String list) {
		List r = new ArrayList();
		StringBuffer value = null;
		for (int i = 0; i < list.length(); i++) {
			char ch = list.charAt(i);
			if (value == null) {
				if (ch == '\'')
					value = new StringBuffer();
			} else if (ch == '\'' && i + 1 < list.length() && list.charAt(i + 1) == '\'') {
				value.append('\'');
				i++;
			} else if (ch == '\'') {
				r.add(value.toString());
				value = null;
			} else {
				value.append(ch);
			}
		}
		return r;
	}
}
