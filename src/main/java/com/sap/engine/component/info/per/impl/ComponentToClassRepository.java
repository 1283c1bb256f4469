package com.sap.engine.component.info.per.impl;

import com.sap.engine.component.info.per.RepositoryException;
import com.sap.engine.lib.io.hash.MD5Hash;
import com.sap.engine.lib.lang.Convert;

import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Class that stores component ID -> class name hash associations
 * 
 */
public class ComponentToClassRepository extends AbstractRepository {

	private static final String COL_CID = "CID";

	private static final String COL_HASH_A = "CLHASHA";

	private static final String COL_HASH_B = "CLHASHB";

	/**
	 * Prepared Statement used for insert values in the table
	 */
	protected PreparedStatement insertStmt = null;

	/**
	 * Prepared Statement used for delete values by CID from the table
	 */
	protected PreparedStatement deleteStmt = null;

	/**
	 * Prepared Statement for select CIDs of the records with specified class
	 * hash values
	 */
	protected PreparedStatement selectByClassHashStmt = null;

	/**
	 * Prepared Statement used for count records with specified CID
	 */
	protected PreparedStatement selectCountByComponentIdStmt = null;

	/**
	 * Creates a new repository for the BC_COMP_CLS table. The given
	 * connection is used for creating all statements.
	 * 
	 * @param conn
	 *            Open connection to DB
	 */
	public ComponentToClassRepository(Connection conn) {
		super("BC_COMP_CLS", conn);
	}

	/**
	 * Close all Database statements that are cached in the repository
	 */
	@Override
	public void close() {
		// Each cached statement is reset to null after closing, so a later call would prepare a
		// fresh one instead of using a closed statement.
		super.close();

		closeStatement(insertStmt);
		insertStmt = null;
		closeStatement(deleteStmt);
		deleteStmt = null;
		closeStatement(selectByClassHashStmt);
		selectByClassHashStmt = null;
		closeStatement(selectCountByComponentIdStmt);
		selectCountByComponentIdStmt = null;
	}

	/**
	 * Insert the set of specified class names for the specified component ID
	 * into the table as batch
	 * 
	 * @param componentId
	 *            Component ID which association will be stored in the table
	 * @param classNames
	 *            Set with class names which are associated to the specified
	 *            component ID
	 * @throws RepositoryException
	 * @return number of inserted rows
	 */
	public int insert(int componentId, Set<String> classNames)
			throws RepositoryException {

		try {

			// Statements are prepared lazily on first use and kept until close(); the object
			// therefore holds state and assumes a single caller at a time.
			if (insertStmt == null) {
				insertStmt = conn.prepareStatement("INSERT INTO " + tableName
						+ " (" + COL_CID + ", " + COL_HASH_A + ", "
						+ COL_HASH_B + ") VALUES (?, ?, ?)");
			}

			int insertedRows = 0;

			// Sorting the names fixes the batch order, so equal sets always produce the same
			// sequence of inserts and a failing class can be named by its index in classList.
			String[] classList = classNames.toArray(new String[classNames
					.size()]);
			Arrays.sort(classList);

			for (int i = 0; i < classList.length; i++) {
				String className = classList[i];

				// An empty set makes an empty batch, and insert then returns 0.
				long[] hash = getHash(className);

				// insert pair component id - class name
				insertStmt.setInt(1, componentId);
				insertStmt.setLong(2, hash[0]);
				insertStmt.setLong(3, hash[1]);
				insertStmt.addBatch();
			}

			// Each batch entry's count is checked so a driver that reports EXECUTE_FAILED without
			// throwing BatchUpdateException still makes the whole insert fail.
			int[] updateCounts = insertStmt.executeBatch();
			for (int i = 0; i < updateCounts.length; i++) {
				switch (updateCounts[i]) {
				case Statement.SUCCESS_NO_INFO:
					// the update count was SUCCESS_NO_INFO and successful
					// anyway - ignore it
					break;
				// Rows batched before the failing entry may already be applied, because this
				// method does no rollback of its own.
				case Statement.EXECUTE_FAILED:
					// we shall throw exception to indicate that
					// some updates are not performed correctly
					throw new RepositoryException(
							"Internal Error in OpenSQL or JDBC driver: Result from java.sql.Statement.executeBatch()"
									+ " contains result EXECUTE_FAILED but no BatchUpdateException was thrown."
									+ "\r\n Update of component info data about component with ID ["
									+ componentId + "] in DB table ["
									+ tableName + "] failed at class ["
									+ classList[i] + "]");
				// SUCCESS_NO_INFO rows add nothing here, so the returned total can be lower than
				// the number of class names even when every row was written.
				default:
					// all other values are positive and indicate number of
					// successful updates.
					insertedRows += updateCounts[i];
				}
			}

			return insertedRows;
		} catch (SQLException sqlex) {
			throw new RepositoryException(sqlex);
		}
	}

	/**
	 * Delete all records associated with the specified component ID
	 * 
	 * @param componentId
	 *            Component ID whose associations will be removed from the table
	 * @throws RepositoryException
	 * @return number of deleted rows
	 */
	public int delete(int componentId) throws RepositoryException {

		try {
			if (deleteStmt == null) {
				deleteStmt = conn.prepareStatement("DELETE FROM " + tableName
						+ " WHERE " + COL_CID + " = ?");
			}
			deleteStmt.setInt(1, componentId);
			return deleteStmt.executeUpdate();
		} catch (SQLException sqlex) {
			throw new RepositoryException(sqlex);
		}
	}

	/**
	 * Find all component IDs which are associated with the specified class
	 * name.
	 * 
	 * @param className
	 *            Class name to be found
	 * @throws RepositoryException
	 * @return Set with component IDs
	 */
	public Set<Integer> selectComponentIdsForClass(String className)
			throws RepositoryException {
		try {
			if (selectByClassHashStmt == null) {
				selectByClassHashStmt = conn.prepareStatement("SELECT "
						+ COL_CID + " FROM " + tableName + " WHERE "
						+ COL_HASH_A + " = ? AND " + COL_HASH_B + " = ?");
			}

			// The lookup is by hash only, so two names with the same MD5 would return each other's
			// component IDs.
			long[] hash = getHash(className);

			selectByClassHashStmt.setLong(1, hash[0]);
			selectByClassHashStmt.setLong(2, hash[1]);

			Set<Integer> componentIds = new HashSet<Integer>();

			// If an SQLException is thrown while reading, this result set is not closed here.
			ResultSet rs = selectByClassHashStmt.executeQuery();
			while (rs.next()) {
				componentIds.add(rs.getInt(1));
			}
			rs.close();

			return componentIds;
		} catch (SQLException sqlex) {
			throw new RepositoryException(sqlex);
		}
	}

	/**
	 * Returns the number of records in the table with the specified component
	 * ID.
	 * 
	 * @param componentId
	 *            Component ID to be found
	 * @throws RepositoryException
	 * @return number of records
	 */
	public int selectRowCount(int componentId) throws RepositoryException {
		try {
			if (selectCountByComponentIdStmt == null) {
				selectCountByComponentIdStmt = conn
						.prepareStatement("SELECT COUNT (*) FROM " + tableName
								+ " WHERE " + COL_CID + " = ?");
			}
			selectCountByComponentIdStmt.setInt(1, componentId);
			ResultSet rs = selectCountByComponentIdStmt.executeQuery();
			// COUNT(*) always returns exactly one row, so the result of next() is not checked.
			rs.next();
			int count = rs.getInt(1);
			rs.close();
			return count;
		} catch (SQLException sqlex) {
			throw new RepositoryException(sqlex);
		}
	}

	/**
	 * Computes the MD5 hash of the UTF-8 bytes of the given string and
	 * returns it split into two longs.
	 */
	public static long[] getHash(String s) {
		byte[] bytes;

		try {
			// The name is hashed as UTF-8 so the same class name always gives the same key no
			// matter what the platform's default charset is.
			bytes = s.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}

		MD5Hash hasher = new MD5Hash();
		hasher.updateHash(bytes);
		byte[] hash = hasher.getHash();

		// The 16-byte MD5 digest is split into bytes 0-7 and 8-15, one long each, which fill the
		// two hash columns in the same order as insert and select use.
		return new long[] { Convert.byteArrToLong(hash, 0),
				Convert.byteArrToLong(hash, 8) };
	}
}
