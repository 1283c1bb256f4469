package com.sap.engine.component.info.per.impl;

import com.sap.engine.component.info.per.PersistentComponentInfo;
import com.sap.engine.component.info.per.RepositoryException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;

/**
 * Repository for components, with their names and vendor.<br>
 * Note: sequence <code>1</code> is used to generate the values of the <code>CID</code> column.<br>
 * <br>
 * Note: DB access is not synchronized.<br>
 */
public class ComponentInfoRepository extends AbstractRepository {

	/**
	 * Key of this table's row in the sequence table; handlers pass it to fetchNext to get new CID
	 * values.
	 */
	public static final int SEQUENCE_ID = 1;

	private static final String COL_CID = "CID"; //NOI18N
	private static final String COL_CNAME = "CNAME"; //NOI18N
	private static final String COL_VENDOR = "VENDOR"; //NOI18N
	private static final String COL_CTYPE = "CTYPE"; //NOI18N
	private static final String COL_CSRC = "CISRC"; //NOI18N

	/*
	 * Prepared statements.
	 */
	protected PreparedStatement selectAllByIdStmt = null;
	protected PreparedStatement selectAllByNameVendorStmt = null;
	protected PreparedStatement selectIdByNameVendorStmt = null;
	protected PreparedStatement insertStmt = null;
	protected PreparedStatement updateStmt = null;
	protected PreparedStatement deleteStmt = null;

	/*
	 * Lifecycle.
	 */
	public ComponentInfoRepository(Connection conn) {
		super("BC_COMP_INFO", conn); //NOI18N
	}

	/*
	 * Close DB resources.
	 */	
	@Override
	public void close() {
		// Base resources are closed first; each statement is set to null after closing, so a
		// second close does nothing.
		super.close();
		closeStatement(this.selectIdByNameVendorStmt); this.selectIdByNameVendorStmt = null;
		closeStatement(this.selectAllByNameVendorStmt); this.selectAllByNameVendorStmt = null;
		closeStatement(this.selectAllByIdStmt); this.selectAllByIdStmt = null;
		closeStatement(this.insertStmt); this.insertStmt = null;
		closeStatement(this.updateStmt); this.updateStmt = null;
		closeStatement(this.deleteStmt); this.deleteStmt = null;
	}

	/*
	 * Select - statements
	 */
	/**
	 * Get component info for given component ID.<br> 
	 * @param componentId
	 * @return Component info or <code>null</code> if the ID isn't in the repository
	 * @throws RepositoryException - Any DB exception is transferred to <code>RepositoryException</code>.
	 */
	public PersistentComponentInfo selectAll(int componentId) throws RepositoryException {
		try {
			if (this.selectAllByIdStmt == null) {
				// Prepared once and reused for later calls, until close().
				this.selectAllByIdStmt = this.conn.prepareStatement(
						"SELECT " + COL_CNAME + ", " + COL_VENDOR + ", " + COL_CTYPE + ", " + COL_CSRC + " FROM " + this.tableName + " WHERE " + COL_CID + " = ?"); //NOI18N
			}
			this.selectAllByIdStmt.setInt(1, componentId);
			PersistentComponentInfo ci = null;
			ResultSet rs = this.selectAllByIdStmt.executeQuery();
			if (rs.next()) {
				String name = rs.getString(1);
				String vendor = rs.getString(2);
				// A SQL NULL vendor is passed on as null, which the PersistentComponentInfo
				// constructor turns into DEFAULT_VENDOR.
				if (rs.wasNull()) {
					vendor = null;
				}
				int type = rs.getInt(3);
				int infoSource = rs.getInt(4);
				try {
					ci = new PersistentComponentInfo(name, vendor, type, infoSource);
				} catch (IllegalArgumentException e) {
					// A stored blank name makes the constructor throw; this turns that into a
					// RepositoryException with the row's values.
					throw new RepositoryException(String.format(
							"Internal error while creating Component Info: CID [%d], name [%s], vendor [%s], type [%d], infoSource [%d]", //NOI18N
							componentId, name, vendor, type, infoSource), e);
				}
			}
			rs.close();
			return ci;
		} catch (SQLException e) {
			throw new RepositoryException(e);
		}
	}

	/**
	 * Get component info for given component name and vendor.<br>
	 * @param name - component name
	 * @param vendor - vendor of the component
	 * @return Component info or <code>null</code> if name+vendor aren't in the repository
	 * @throws RepositoryException - Any DB exception is transferred to <code>RepositoryException</code>.
	 */
	public PersistentComponentInfo selectAll(String name, String vendor) throws RepositoryException {
		try {
			if (this.selectAllByNameVendorStmt == null) {
				this.selectAllByNameVendorStmt = this.conn.prepareStatement(
						"SELECT " + COL_CTYPE + ", " + COL_CSRC + " FROM " + this.tableName + " WHERE " + COL_CNAME + " = ? AND " + COL_VENDOR + " = ?"); //NOI18N
			}
			this.selectAllByNameVendorStmt.setString(1, name);
			// A null vendor is bound as SQL NULL; with "=" in the WHERE clause that matches no
			// row, so the result is null.
			if (vendor == null) {
				this.selectAllByNameVendorStmt.setNull(2, Types.VARCHAR);
			} else {
				this.selectAllByNameVendorStmt.setString(2, vendor);
			}
			PersistentComponentInfo ci = null;
			ResultSet rs = this.selectAllByNameVendorStmt.executeQuery();
			if (rs.next()) {
				int type = rs.getInt(1);
				int infoSource = rs.getInt(2);
				try {
					// Built from the given name and vendor, not the stored ones; a null vendor
					// here would become DEFAULT_VENDOR.
					ci = new PersistentComponentInfo(name, vendor, type, infoSource);
				} catch (IllegalArgumentException e) {
					throw new RepositoryException(String.format(
							"Internal error while creating Component Info: name [%s], vendor [%s], type [%d], infoSource [%d]", //NOI18N
							name, vendor, type, infoSource), e);
				}
			}
			rs.close();
			return ci;
		} catch (SQLException e) {
			throw new RepositoryException(e);
		}
	}

	/**
	 * Get component id for given component name and vendor.<br>
	 * @param componentName - component name
	 * @param vendor - vendor of the component
	 * @return Component id or <code>null</code> if name+vendor aren't in the repository
	 * @throws RepositoryException - Any DB exception is transferred to <code>RepositoryException</code>.
	 */
	public Integer selectComponentId(String componentName, String vendor) throws RepositoryException {
		try {
			if (this.selectIdByNameVendorStmt == null) {
				this.selectIdByNameVendorStmt = this.conn.prepareStatement(
						"SELECT " + COL_CID + " FROM " + this.tableName + " WHERE " + COL_CNAME + " = ? AND " + COL_VENDOR + " = ?");  //NOI18N
			}
			this.selectIdByNameVendorStmt.setString(1, componentName);
			this.selectIdByNameVendorStmt.setString(2, vendor);
			Integer id = null;
			ResultSet rs = this.selectIdByNameVendorStmt.executeQuery();
			// Only the first matching row is read; name plus vendor is expected to be unique.
			if (rs.next()) {
				id = rs.getInt(1);
			}
			rs.close();
			return id;
		} catch (SQLException e) {
			throw new RepositoryException(e);
		}
	}

	/*
	 * Bulk select methods.
	 */
	public Integer selectMaxId() throws RepositoryException {
		// On an empty table MAX would be SQL NULL, which getInt reads as 0; checking the row count
		// first returns null instead.
		if (selectRowCount() == 0) {
			return null;
		}
		Statement stmt = null;
		try {
			stmt = this.conn.createStatement();
			ResultSet rs = stmt.executeQuery("SELECT MAX (" + COL_CID + ") FROM " + this.tableName); //NOI18N
			rs.next();
			int id = rs.getInt(1);
			rs.close();
			return id;
		} catch (SQLException e) {
			throw new RepositoryException(e);
		} finally {
			closeStatement(stmt);
		}
	}

	/*
	 * Insert - data.
	 */
	/**
	 * Insert component name and vendor.<br>
	 * @param ci - component info
	 * @param id - generated component ID
	 * @return The result of <code>PreparedStatement.executeUpdate()</code>.
	 * @throws RepositoryException - Any DB exception is transferred to <code>RepositoryException</code>.
	 */
	public int insert(PersistentComponentInfo ci, int id) throws RepositoryException {
		try {
			if (this.insertStmt == null) {
				this.insertStmt = this.conn.prepareStatement(
						"INSERT INTO " + this.tableName + //NOI18N
						" (" + COL_CID + ", " + COL_CNAME + ", " + COL_VENDOR + ", " + COL_CTYPE + ", " + COL_CSRC + ") VALUES (?, ?, ?, ?, ?)"); //NOI18N
			}
			this.insertStmt.setInt(1, id);
			this.insertStmt.setString(2, ci.getName());
			// The vendor is never null here, since the constructor replaced null with
			// DEFAULT_VENDOR.
			this.insertStmt.setString(3, ci.getVendor());
			this.insertStmt.setInt(4, ci.getType());
			this.insertStmt.setInt(5, ci.getInfoSource());
			return this.insertStmt.executeUpdate();
		} catch (SQLException e) {
			throw new RepositoryException(e);
		}
	}

	/*
	 * Update and delete - data.
	 */
	/**
	 * Update component type and source.<br>
	 * @param componentId - component ID
	 * @param type - one of the "<code>TYPE_</code>" values
	 * @param infoSource - one of the "<code>INFO_SOURCE_</code>" values
	 * @return The result of <code>PreparedStatement.executeUpdate()</code>.
	 * @throws RepositoryException - Any DB exception is transferred to <code>RepositoryException</code>.
	 */
	public int update(int componentId, int type, int infoSource) throws RepositoryException {
		try {
			if (this.updateStmt == null) {
				this.updateStmt = this.conn.prepareStatement(
						"UPDATE " + this.tableName + //NOI18N
						" SET " + COL_CTYPE + " = ? , " + COL_CSRC + " = ?" + //NOI18N
						" WHERE " + COL_CID + " = ?"); //NOI18N
			}
			this.updateStmt.setInt(1, type);
			this.updateStmt.setInt(2, infoSource);
			this.updateStmt.setInt(3, componentId);
			return this.updateStmt.executeUpdate();
		} catch (SQLException e) {
			throw new RepositoryException(e);
		}
	}

	/**
	 * Delete component.<br>
	 * @param componentId - component ID to delete
	 * @return The result of <code>PreparedStatement.executeUpdate()</code>.
	 * @throws RepositoryException - Any DB exception is transferred to <code>RepositoryException</code>.
	 */
	public int delete(int componentId) throws RepositoryException {
		try {
			if (this.deleteStmt == null) {
				this.deleteStmt = this.conn.prepareStatement("DELETE FROM " + this.tableName + " WHERE " + COL_CID + " = ?"); //NOI18N
			}
			this.deleteStmt.setInt(1, componentId);
			return this.deleteStmt.executeUpdate();
		} catch (SQLException e) {
			throw new RepositoryException(e);
		}
	}
}
