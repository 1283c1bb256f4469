/*
 * Hands out blocks of integer IDs per table and records each block in BC_CPT_ALLOC_ID as a start
 * value and count, keyed by origin and table name. createRange builds one IDRange per table,
 * either allocating a fresh block or resuming the stored one past the highest ID the table already
 * uses. When a range runs out it calls back into allocate, which moves the stored block forward
 * under a row lock and commits. A single shared instance is installed by initialize and read
 * through instance().
 */
package com.sap.engine.lib.cpt.io.db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public class IDAllocator {
	
	private long id_origin;
	private Connection conn;
	private static boolean initialized = false;

	private PreparedStatement stmtCurrentRange;
	
	/**
	 * Weak keys: a cached range can disappear once its table name string is no longer strongly
	 * referenced, and createRange then rebuilds it from the database.
	 */
	private Map ranges = Collections.synchronizedMap(new WeakHashMap());
	
	private static final String TABLE_NAME = "BC_CPT_ALLOC_ID"; 
	
	private static final String SQL_GET_CURRENT = "SELECT START_VALUE, COUNT_VALUES FROM "+TABLE_NAME+" WHERE ID_ORIGIN = ? AND ID_OBJECT = ? ORDER BY START_VALUE DESC";
	
	
	private static final String SQL_ALLOCATE = 
		"INSERT INTO "+TABLE_NAME+"(ID_ORIGIN, ID_OBJECT, START_VALUE, COUNT_VALUES) VALUES(?," +
		" ?, ?, ?)";
	
	private static final String SQL_SELECT_ALLOCATE_NEXT = 
		"SELECT START_VALUE, COUNT_VALUES FROM "+TABLE_NAME+" WHERE ID_ORIGIN = ? AND ID_OBJECT = ? FOR UPDATE"; 
	
	private static final String SQL_ALLOCATE_NEXT = 
		"UPDATE "+TABLE_NAME+" SET START_VALUE = ?, COUNT_VALUES = ? WHERE ID_ORIGIN = ? AND ID_OBJECT = ?"; 
	
	
	private static MessageFormat sqlAllocateNextForm = 
		new MessageFormat(
	"INSERT INTO "+TABLE_NAME+"(ID_ORIGIN, ID_OBJECT, START_VALUE, COUNT_VALUES)" +
	" SELECT {0}, ''{1}'', MAX(START_VALUE+COUNT_VALUES), {2}" +
	" FROM "+TABLE_NAME+" WHERE ID_OBJECT = ''{3}''");
	
	private static final String SQL_DELETE_OLD =
		"DELETE FROM "+TABLE_NAME+" WHERE ID_ORIGIN = ? AND ID_OBJECT = ? AND START_VALUE < ?";
	
	/**
	 * MessageFormat puts the id column in {0} and the table in {1}; the query returns the highest
	 * id inside one block.
	 */
	private static final String 
		SQL_FIND_USED = "SELECT MAX({0}) FROM {1} WHERE {0} BETWEEN ? AND ?";
	
	private static final MessageFormat FORMAT_FIND_USED = new MessageFormat(SQL_FIND_USED); 
	
	public IDAllocator(Connection conn, int id_origin) throws SQLException {
		this.conn = conn;
		this.id_origin = id_origin;
		stmtCurrentRange = conn.prepareStatement(SQL_GET_CURRENT);
	}
	
	public synchronized IDRange createRange(String table, String id_column, int max_count, boolean global) throws SQLException {
		
		// A cached range is returned as is, whatever max_count and global are passed.
		IDRange range = (IDRange) ranges.get(table);
		if (range != null)
			return range;
		
		range = new IDRange(this, table, max_count, global);
		
		int start = 0;
		int count = 0;
		int current = 0;
		
		// origin -1 is shared by global ranges; START_VALUE -1 marks a range that still has to be allocated
		PreparedStatement ps = conn.prepareStatement(SQL_GET_CURRENT);
		ps.setInt(1, (int) ( global ? -1L: id_origin));
		ps.setString(2, table);
		try {
			
			ResultSet rs = ps.executeQuery();
			try {
				boolean allocate = true;
				if (rs.next()) {
					start = rs.getInt(1);
					count = rs.getInt(2);
					allocate = start == -1;
				} else {
					// add entry to BC_CPT_ALLOC_ID
					PreparedStatement ps1 = conn.prepareStatement(SQL_ALLOCATE);
					try {
						ps1.setInt(1, (int) ( global ? -1L: id_origin));
						ps1.setString(2, table);
						// The placeholder row has start -1 and count 1, so the first allocate
						// computes -1 + 1 = 0 and the first block starts at 0.
						ps1.setInt(3, -1);
						ps1.setInt(4, 1);
						ps1.executeUpdate();
					} finally {
						ps1.close();
					}
				}
				if (allocate) {
					range.allocate();
					ranges.put(table, range);
					return range;
				}
			} finally {
				rs.close();
			}
		} finally {
			ps.close();
		}
		
		// scan used ids in table
		String stmtSQL = FORMAT_FIND_USED.format(new Object[] {id_column, table});
		ps = conn.prepareStatement(stmtSQL);
		ps.setInt(1, start);
		ps.setInt(2, start+count-1);
		try {
			ResultSet rs = ps.executeQuery();
			try {
				if (rs.next()) {
					// MAX yields NULL when no id falls in the block, which getInt reads as 0; for
					// a block 100..149 with highest used id 120 current becomes 121, and with none
					// used it becomes 1 and is raised to 100.
					current = rs.getInt(1) + 1;
					if (current < start)
						current = start;
				} else
					current = start;
			} finally {
				rs.close();
			}
		} finally {
			ps.close();
		}
		range.init(start, start+count-1, current);
		ranges.put(table, range);
		
		return range;
		
	}

	public synchronized void allocate(IDRange range, String table, int count, boolean global) throws SQLException {
		int start = 0;
		
		// FOR UPDATE holds a lock on the allocation row until the commit below.
		PreparedStatement ps = conn.prepareStatement(SQL_SELECT_ALLOCATE_NEXT);
		try {
			ps.setInt(1, (int) ( global ? -1L: id_origin));
			ps.setString(2, table);
			ResultSet rs = ps.executeQuery();
			if (!rs.next()) {
				throw new SQLException("Database id allocation row is missing! [Table: "+table+"]");
			}
			int startVal = rs.getInt(1);
			int countVal = rs.getInt(2);
			rs.close();
			ps.close();
			
			ps = conn.prepareStatement(SQL_ALLOCATE_NEXT);			
			// The new block starts right after the old one: a row with start 0 and count 50, asked
			// for 50 more, becomes start 50 and count 50, giving the range 50..99.
			ps.setInt(1, startVal+countVal);
			ps.setInt(2, count);
			ps.setInt(3, (int) ( global ? -1L: id_origin));
			ps.setString(4, table);
			ps.executeUpdate();
			conn.commit();
			
		} finally {
			ps.close();
		}
		
		// Rereads the row after the commit; with several rows the highest start comes first.
		ps = conn.prepareStatement(SQL_GET_CURRENT);
		ps.setInt(1, (int) ( global ? -1L: id_origin));
		ps.setString(2, table);
		try {
			ResultSet rs = ps.executeQuery();
			try {
				if (rs.next())
					start = rs.getInt(1);
				else
					throw new SQLException("Cannot read the data, which have previously been written.");
			} finally {
				rs.close();
			}
		} finally {
			ps.close();
		}
		range.init(start, start+count-1, start);
		
		ps = conn.prepareStatement(SQL_DELETE_OLD);
		ps.setInt(1, (int) ( global ? -1L: id_origin));
		ps.setString(2, table);
		ps.setInt(3, start);
		try {
			ps.executeUpdate();
		} finally {
			ps.close();
		}
	}

	private static IDAllocator instance; 
	public static IDAllocator instance() {
		return instance;
	}

	public static void initialize(Connection conn, int origin) throws SQLException {
		// A new instance is built on first use or when the previous connection is closed;
		// otherwise the existing allocator is kept and a different passed-in connection is closed,
		// so callers must not use it afterwards.
		if (!initialized || instance.conn.isClosed()) {
			instance = new IDAllocator(conn, origin);
		} else {
			if (instance.conn != conn) {
				conn.close();
			}
		}
		initialized = true;
	}
}
