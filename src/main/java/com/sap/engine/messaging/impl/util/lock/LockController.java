/*
 * Implements named locks as rows in the BC_MSG_LOCK table: a lock counts as held while a row with
 * its type and name exists. acquireLock inserts such a row and takes a DuplicateKeyException on
 * that insert to mean the lock is already held. releaseLock deletes by type and name,
 * releaseLocalLocks deletes by the node id written at acquisition, and getLockInfo and isLocked
 * only read. No lock state is held in memory; each public method gets its own connection from the
 * messaging resources, runs one statement, closes statement and connection in finally through
 * finalizeDB, and wraps any other failure in LockAccessException.
 */
package com.sap.engine.messaging.impl.util.lock;

import com.sap.engine.interfaces.messaging.api.lock.LockAccessException;
import com.sap.engine.interfaces.messaging.api.lock.LockInfo;
import com.sap.engine.interfaces.messaging.api.lock.LockType;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.runtime.MessagingSystem;
import com.sap.sql.DuplicateKeyException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * A class for controlling locks. Provides methods for acquiring and 
 * releasing locks.
 */
public class LockController {
    
    /**
     * The version identifier
     */
    public final static String VERSION_ID =
        "$Id: //tc/xpi.ms/NW731EXT_06_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/util/lock/LockController.java#1 $";
    
    /**
     * Tracing
     */
    private static final Trace TRACE =
        new Trace(VERSION_ID);
    
    
    /**
     * SQL statements
     */
    private final static String insertSQL =
        "INSERT INTO BC_MSG_LOCK (LOCK_TYPE, LOCK_NAME, LOCK_USER, TIME_STAMP, NODE_ID) VALUES (?, ?, ?, ?, ?)";
    /**
     * Matches on the same two columns that isLocked checks, so a release removes the row an
     * acquire with the same type and name created.
     */
    private final static String deleteSQL =
        "DELETE FROM BC_MSG_LOCK WHERE LOCK_TYPE = ? AND LOCK_NAME = ?";
    /**
     * Keyed only on NODE_ID, so it clears every lock row carrying this node's id, whatever its
     * type or name.
     */
    private final static String deleteLocalSQL =
        "DELETE FROM BC_MSG_LOCK WHERE NODE_ID = ?";
    /**
     * Has no WHERE clause of its own; getLockInfo appends one when a type filter is given.
     */
    private final static String selectSQL =
        "SELECT LOCK_TYPE, LOCK_NAME, LOCK_USER, TIME_STAMP, NODE_ID FROM BC_MSG_LOCK";
    /**
     * isLocked only needs to know whether a row exists, so a single column is enough.
     */
    private final static String checkSQL =
        "SELECT LOCK_NAME FROM BC_MSG_LOCK WHERE LOCK_TYPE = ? AND LOCK_NAME = ?";
    
    
    /**
     * Private constructor
     */
    private LockController() {
        // Never instantiated; every other member is static.
        final String SIGNATURE = "LockController()";
        TRACE.entering(SIGNATURE);

        
        TRACE.exiting(SIGNATURE);
    }
    
    
    /**
     * Gets the current user.
     */
    private static String getCurrentUser() {
        // The user is only stored in the row and shown through LockInfo; no shown statement
        // matches or deletes by it.
        return MessagingSystem.getResources().getSecurityContext().getCurrentUser();
    }
        
    
    /**
     * Validates the parameters for the lock calls.
     */
    private static void lockParamCheck(LockType type, String name) 
    throws LockAccessException {
        final String SIGNATURE = "acquireLock(LockType, String)";
        TRACE.entering(SIGNATURE, type, name);
        
        // Both checks run before any connection is opened, so invalid input never reaches the
        // database; a null type would otherwise fail later at toDBConstant.
        if (type == null) {
            String error = "The LockType must be specified.";
            TRACE.errorT(SIGNATURE, error);
            LockAccessException mex = new LockAccessException(error);
            throw mex;
        }
        
        // An empty name is rejected just like null, e.g. releaseLock(type, "") throws instead of
        // deleting nothing.
        if ((name == null) || (name.length() == 0)) {
            String error = "The lockName must be specified.";
            TRACE.errorT(SIGNATURE, error);
            LockAccessException mex = new LockAccessException(error);
            throw mex;
        }
                
        TRACE.exiting(SIGNATURE);
    }
    
    
    /**
     * Acquires a lock for the specified type and name.
     * 
     * @param type The type of the lock.
     * @param name The name of the lock.
     * 
     * @return True if successfully acquired, else false (lock already held).
     */
    public static boolean acquireLock(LockType type, String name) throws LockAccessException {
        final String SIGNATURE = "acquireLock(LockType, String)";
        TRACE.entering(SIGNATURE, type, name);

        lockParamCheck(type, name);
        
        // is set to true if acquiring the lock was successful.
        boolean acquired = false;
        
        // get the current user
        String user = getCurrentUser();
        
        // get the timestamp
        Timestamp ts = new Timestamp(new Date().getTime());
        
        // node id
        int nodeId = MessagingSystem.getNodeId(); 
        
        // db access
        String sql = insertSQL;
        // Start as null so the finally block can tell whether each resource was actually created.
        Connection connection = null;
        PreparedStatement stmt = null;
        try {
            // A fresh connection per call; finally closes it whether the insert succeeds, hits a
            // duplicate, or fails.
            connection = MessagingSystem.getResources().getNoTXDBConnection();
            stmt = connection.prepareStatement(sql);
            // The type is stored as its database constant, the same conversion the delete and
            // check statements use, so rows written here are found by them.
            stmt.setString(1, type.toDBConstant());
            stmt.setString(2, name);
            stmt.setString(3, user);
            stmt.setTimestamp(4, ts);
            stmt.setInt(5, nodeId);
            
            // The level check keeps string formatting and Integer boxing off the normal path.
            if (TRACE.beLogged(100)) {
                TRACE.debugT(SIGNATURE, "sql: {0}", sql);
                TRACE.debugT(SIGNATURE, "params: {0}; {1}; {2}; {3}; {4}",
                    type, name, user, ts, new Integer(nodeId));
            }
                        
            // The insert doubles as the test: acquired becomes true only if it completes without
            // throwing.
            stmt.executeUpdate();
            acquired = true;
            TRACE.debugT(SIGNATURE, "Successfully acquired lock.");
        } catch (Exception e) {
            // Only a DuplicateKeyException is read as the lock already being held and turned into
            // a false return; every other exception, including failing to get a connection, is
            // wrapped and rethrown.
            boolean wasDuplicate = false;
            if (e instanceof DuplicateKeyException) {
                wasDuplicate = true;
            }
            
            // Something went wrong, if we did not catch a duplicate key
            // exception on the insert.
            if (!wasDuplicate) {
                TRACE.catching(SIGNATURE, e);
                
                String error =
                    "Could not acquire lock for type: " + type
                    + " and name: " + name
                    + ". Reason: " + e;
                TRACE.errorT(SIGNATURE, error);
                LockAccessException mex =
                    new LockAccessException(error, e);
                throw mex;
            } else {
                TRACE.debugT(SIGNATURE, "The requested lock was already acquired.");
            }
        } finally {
            // Close failures are only traced here, so they never replace the returned value or the
            // exception already being thrown.
            finalizeDB(connection, stmt);
        }
        
        TRACE.exiting(SIGNATURE, (acquired ? Boolean.TRUE : Boolean.FALSE));
        return acquired;
    }
    
    
    /**
     * Releases a lock for the specified type and name.
     *
     * @param type The type of the lock.
     * @param name The name of the lock.
     * 
     * @return True if the lock was successfully released, 
     *         false if not locked.
     */
    public static boolean releaseLock(LockType type, String name)
    throws LockAccessException {
        final String SIGNATURE = "releaseLock(LockType, String)";
        TRACE.entering(SIGNATURE, type, name);
        
        lockParamCheck(type, name);
        
        boolean released = false;
        
        // db access
        String sql = deleteSQL;
        Connection connection = null;
        PreparedStatement stmt = null;
        try {
            connection = MessagingSystem.getResources().getNoTXDBConnection();
            stmt = connection.prepareStatement(sql);
            stmt.setString(1, type.toDBConstant());
            stmt.setString(2, name);
            
            if (TRACE.beLogged(100)) {
                TRACE.debugT(SIGNATURE, "sql: {0}", sql);
                TRACE.debugT(SIGNATURE, "params: {0}; {1}",
                    type, name);
            }
            
            // executeUpdate returns the number of deleted rows; zero means no such lock existed,
            // e.g. releasing a name that was never acquired gives false, not an exception.
            int count = stmt.executeUpdate();
            released = (count > 0);
        } catch (Exception e) {
            TRACE.catching(SIGNATURE, e);
            String error =
                "Failed to release lock for type: " + type
                + " and name: " + name
                + ". Reason: " + e;
            TRACE.errorT(SIGNATURE, error);
            LockAccessException mex =
                new LockAccessException(error, e);
            throw mex;
        } finally {
            finalizeDB(connection, stmt);    
        }
        
        TRACE.exiting(SIGNATURE, new Boolean(released));
        return released;
    }
    
    
    /**
     * Gets all locks for the given type. If the type is null all locks will be
     * returned.
     * 
     * @return An array of LockInfo instances. Can never be null, 
     *         so if there aren't any locks the array will have length 0.
     */
    public static LockInfo[] getLockInfo(LockType type)
    throws LockAccessException {
        final String SIGNATURE = "getLockInfo(LockType)";
        TRACE.entering(SIGNATURE, type);
        
        // the list of Lock objects
        List<LockInfo> lockList =
            new LinkedList<LockInfo>();
        
        // db access
        String sql = selectSQL;
        // A null type means no filter: getLockInfo(null) runs selectSQL unchanged, while a given
        // type adds the single placeholder bound at index 1 below.
        if (type != null)
            sql += " WHERE LOCK_TYPE = ?";
        Connection connection = null;
        PreparedStatement stmt = null;
        try {
            connection = MessagingSystem.getResources().getNoTXDBConnection();
            stmt = connection.prepareStatement(sql);
            // Binds only when the placeholder was appended; binding index 1 on the unfiltered
            // query would fail.
            if (type != null)
                stmt.setString(1, type.toDBConstant());
            
            if (TRACE.beLogged(100)) {
                TRACE.debugT(SIGNATURE, "sql: {0}", sql);
                if (type != null)
                    TRACE.debugT(SIGNATURE, "params: {0}",
                        type);
            }
                        
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                // Any row that cannot be converted makes the whole call fail with
                // LockAccessException rather than being skipped.
                LockType rsType = LockType.valueOf(rs.getString("LOCK_TYPE"));
                String name = rs.getString("LOCK_NAME");
                String user = rs.getString("LOCK_USER");
                // The JDBC Timestamp is turned into a plain Date; a null TIME_STAMP yields null
                // from getTimestamp and fails the call here.
                Date ts = new Date(rs.getTimestamp("TIME_STAMP").getTime());
                int nodeId = rs.getInt("NODE_ID");
                LockInfo lockInfo = 
                    new LockInfoImpl(rsType, name, user, ts, nodeId);
                lockList.add(lockInfo);
            }
        } catch (Exception e) {
            TRACE.catching(SIGNATURE, e);
            String error =
                "Failed to get lock infos" 
                + (type != null ? " for type " + type : "")
                + ". Reason: " + e.toString();
            TRACE.errorT(SIGNATURE, error);
            LockAccessException mex =
                new LockAccessException(error, e);
            throw mex;
        } finally {
            finalizeDB(connection, stmt);    
        }
        
        // Sized from the list, so no locks gives a length-0 array, never null; toArray fills this
        // array in place because it is exactly large enough.
        LockInfo[] lockInfos = new LockInfo[lockList.size()];
        if (lockList.size() > 0)
            lockList.toArray(lockInfos);
        
        TRACE.exiting(SIGNATURE, lockInfos);
        return lockInfos;
    }
    
    
    /**
     * Releases all locks acquired by the local cluster node.
     * 
     * @return The number of released locks.
     */
    public static int releaseLocalLocks() throws LockAccessException {
        final String SIGNATURE = "releaseLocalLocks()";
        TRACE.entering(SIGNATURE);

        int releasedCount = 0;
        
        // node id
        int nodeId = MessagingSystem.getNodeId(); 
        
        // db access
        String sql = deleteLocalSQL;
        Connection connection = null;
        PreparedStatement stmt = null;
        try {
            connection = MessagingSystem.getResources().getNoTXDBConnection();
            stmt = connection.prepareStatement(sql);
            stmt.setInt(1, nodeId);
            
            if (TRACE.beLogged(100)) {
                TRACE.debugT(SIGNATURE, "sql: {0}",
                    deleteLocalSQL);
                TRACE.debugT(SIGNATURE, "params: {0}",
                    new Integer(nodeId));
            }
            
            // Returns the number of deleted rows, e.g. 0 when this node holds no locks; that case
            // is not an error.
            releasedCount = stmt.executeUpdate();
        }catch (Exception e) {
            TRACE.catching(SIGNATURE, e);
            String error =
                "Could not release lock for local node " + nodeId
                + ". Reason: " + e;
            TRACE.errorT(SIGNATURE, error);
            LockAccessException mex =
                new LockAccessException(error, e);
            throw mex;
        } finally {
            finalizeDB(connection, stmt);    
        }
        
        TRACE.exiting(SIGNATURE, new Integer(releasedCount));
        return releasedCount;
    }
    
    
    /**
     * Checks if the lock identified by parameters is currently held.
     * If this returns true then the lock is currently held.
     * @param type Type of the lock.
     * @param lockName Name of the lock.
     * @return true if the lock is currently held, otherwise false.
     */
    public static boolean isLocked(LockType type, String lockName) throws LockAccessException {
        final String SIGNATURE = "isLocked(LockType, String)";
        TRACE.entering(SIGNATURE, type, lockName);
        
        // Validated like acquire and release, so an empty name throws instead of returning false.
        lockParamCheck(type, lockName);
        
        // is set to true if the lock was found.
        boolean locked = false;
                // db access
        String sql = checkSQL;
        Connection connection = null;
        PreparedStatement stmt = null;
        // Declared outside the try so the three-argument finalizeDB can close the result set too.
        ResultSet rs = null;
        try {
            connection = MessagingSystem.getResources().getNoTXDBConnection();
            stmt = connection.prepareStatement(sql);
            stmt.setString(1, type.toDBConstant());
            stmt.setString(2, lockName);
            
            if (TRACE.beLogged(100)) {
                TRACE.debugT(SIGNATURE, "sql: {0}", sql);
                TRACE.debugT(SIGNATURE, "params: {0}; {1}",
                    type, lockName);
            }
                        
            rs = stmt.executeQuery();
            // One matching row is enough; the number of rows is not counted.
            if (rs.next()) {
                locked = true;
            }
        } catch (Exception e) {
            TRACE.catching(SIGNATURE, e);
            String error =
                "Failed to check for lock type: " + type
                + " and name: " + lockName
                + ". Reason: " + e;
            TRACE.errorT(SIGNATURE, error);
            LockAccessException mex =
                new LockAccessException(error, e);
            throw mex;
        } finally {
            finalizeDB(connection, stmt, rs);
        }
        
        TRACE.exiting(SIGNATURE, new Boolean(locked));
        return locked;
    }
    
    
    /**
     * Finalizes Connection, Statement and ResultSet.
     */
    private static void finalizeDB(Connection connection, Statement statement, ResultSet resultSet) {
        final String SIGNATURE = "finalizeDB(Connection, Statement, ResultSet)";
        TRACE.entering(SIGNATURE, connection, statement, resultSet);
        // Closes the result set first, then hands statement and connection to the two-argument
        // overload so they are closed in reverse order of opening.
        try {
            if (resultSet != null)
                resultSet.close();
            finalizeDB(connection, statement);
        } catch (Exception e) {
            TRACE.catching(SIGNATURE, e);
        }
    }


    /**
     * Finalizes Connection and Statement.
     */
    private static void finalizeDB(Connection connection, Statement statement) {
        final String SIGNATURE = "finalizeDB(Connection, Statement)";
        TRACE.entering(SIGNATURE, connection, statement);
        // Either argument may be null when setup failed before it was created; close errors are
        // only traced, so cleanup never hides the caller's result or exception.
        try {
            if (statement != null)
                statement.close();
            if (connection != null)
                connection.close();
        } catch (Exception e) {
            TRACE.catching(SIGNATURE, e);
        }
    }
}
