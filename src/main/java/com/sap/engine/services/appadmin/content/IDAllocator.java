/*
 * Process-wide allocator that hands out blocks of integer IDs from a counter table holding one row
 * per table name. init must run before instance(), or the accessor throws; init also fills the
 * table name into the SQL templates. setRangeValues locks the counter row with SELECT ... FOR
 * UPDATE, creating the row first if it is absent. It then reads COUNT_VALUES, writes the next
 * block, commits, and loads that block into the caller's IDRange.
 */
package com.sap.engine.services.appadmin.content;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;

import javax.sql.DataSource;

public class IDAllocator {
    
    private static final IDAllocator instance = new IDAllocator();
    /**
     * Static state set by init and shared by all callers; calling init again replaces the data
     * source and the statements.
     */
    private static DataSource ds;
    private static boolean initialized = false;
    
    private static String SQL_LOCK_ROW;
    private static String SQL_UPDATE_ROW;
    private static String SQL_INSERT_ROW;
    
    private static final String LOCK_ROW_TEMPLATE_SQL = "SELECT COUNT_VALUES FROM {0} WHERE TABLE_NAME = ? FOR UPDATE";
    private static final String UPDATE_ROW_TEMPLATE_SQL = "UPDATE {0} SET START_VALUE =?, COUNT_VALUES = ? WHERE TABLE_NAME = ?";
    private static final String INSERT_ROW_TEMPLATE_SQL = "INSERT INTO {0} (TABLE_NAME, START_VALUE, COUNT_VALUES) VALUES (?, ?, ?)";
    
    /**
     * Size of each block, and the COUNT_VALUES of a newly inserted counter row.
     */
    private static final int DEF_RESERVE_AMOUNT = 100;
    
    private IDAllocator() {        
    }
    
    public static void init(DataSource ds, String tableName) throws SQLException {
        IDAllocator.ds = ds;
        Object[] args = { tableName };
        
        SQL_LOCK_ROW = MessageFormat.format(LOCK_ROW_TEMPLATE_SQL, args);
        
        SQL_UPDATE_ROW = MessageFormat.format(UPDATE_ROW_TEMPLATE_SQL, args);
        
        SQL_INSERT_ROW = MessageFormat.format(INSERT_ROW_TEMPLATE_SQL, args);
        
        initialized = true;
    }
    
    public static IDAllocator instance() throws SQLException {
        if (!initialized) {
            throw new SQLException("ID allocation not initialized. DB connection is not available");
        }
        return instance;
    }
    
    /**
     * Inserts a counter row starting at 1 with COUNT_VALUES 100. If the insert fails but the row
     * can then be locked, the row already exists and the failure is ignored; otherwise the
     * original exception is rethrown.
     */
    private void insertRow(Connection conn, String tableName) throws SQLException {
        PreparedStatement insert = null;

        try {
            insert = conn.prepareStatement(SQL_INSERT_ROW);
            insert.setString(1, tableName);
            insert.setInt(2, 1);
            insert.setInt(3, DEF_RESERVE_AMOUNT);
            insert.executeUpdate();
        } catch (SQLException sqex) {
            ResultSet rs = lockRow(conn, tableName);
            if (rs != null) {
                rs.getStatement().close();
                return;
            }
            throw sqex;
        } finally {
            if (insert != null) {
                try {
                    insert.close();
                } catch (SQLException ignore) {}
            }
        }
    }
    
    private ResultSet lockRow(Connection conn, String tableName) throws SQLException {
        PreparedStatement lockPs = conn.prepareStatement(SQL_LOCK_ROW);
        lockPs.setString(1, tableName);
        ResultSet rs = lockPs.executeQuery();
        
        // Returns the open result set with the row locked; the caller must close its statement.
        if (rs.next()) {
           return rs;
        }
        rs.close();
        lockPs.close();
        return null;
    }
    
    public synchronized IDRange getRange(String tableName) throws SQLException {
        IDRange range = new IDRange(tableName);
        setRangeValues(range);
        return range;
    }
    
    
    /**
     * Auto-commit is off so the row lock taken in lockRow holds until commit. Example:
     * COUNT_VALUES 100 gives START_VALUE 101 and COUNT_VALUES 200, and the range gets id 101 and
     * reserved 200. A new table's row is inserted with COUNT_VALUES 100, so its first block also
     * starts at 101.
     */
    public synchronized void setRangeValues(IDRange range) throws SQLException {                
        Connection conn = ds.getConnection();
        conn.setAutoCommit(false);
        try {    
            String rangeTableName = range.getTableName();        
            ResultSet rs = lockRow(conn, rangeTableName);
            if (rs == null) {
                // insert the row first so it can be locked
                insertRow(conn, rangeTableName);
                rs = lockRow(conn, rangeTableName);
            }            
            
            int reserved = rs.getInt(1); //COUNT_VALUES
            
            // The update runs before the commit, so the new block is stored while the row is still
            // locked. The synchronized methods keep threads in this process from overlapping.
            updateRow(conn, rangeTableName, reserved + 1, reserved + DEF_RESERVE_AMOUNT );
            
            conn.commit();
            
            range.setId(reserved + 1);
            range.setReserved(reserved + DEF_RESERVE_AMOUNT);
            
            // Closing the lock statement also closes its result set.
            rs.getStatement().close();            
        } finally {
            try {
                conn.close();
            } catch (Exception e) {
            }
        }
    }
    
    
    
    private void updateRow(Connection conn, String tableName, int startValue, int countValues) throws SQLException {
        PreparedStatement updatePs = conn.prepareStatement(SQL_UPDATE_ROW);
        try {
            updatePs.clearParameters();
            updatePs.setInt(1, startValue);
            updatePs.setInt(2, countValues);
            updatePs.setString(3, tableName);
            updatePs.executeUpdate();
        } finally {
            updatePs.close();
        }
    }

}
