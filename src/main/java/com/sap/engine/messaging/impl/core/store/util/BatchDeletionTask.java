/*
 * Deletes a set of string keys with one parameterized DELETE on a connection from
 * getNoTXDBConnection, with auto-commit turned off. executeBatchDeletion opens the connection
 * through init. It then binds each key into a JDBC batch. The batch is executed when it reaches
 * the helper's batch size, and the transaction is committed once uncommitted entries reach the
 * bulk-commit threshold. Any tail is committed after the loop. The key set and the deleted count
 * are instance fields that are never cleared.
 */
package com.sap.engine.messaging.impl.core.store.util;

import com.sap.engine.messaging.impl.core.store.SQLHelper;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.runtime.ConfigHandler;
import com.sap.engine.messaging.runtime.MessagingSystem;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Set;

public class BatchDeletionTask {
    
    private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/store/util/BatchDeletionTask.java#1 $";
    private static final Trace TRACE = new Trace(VERSION_ID);

    private static final String PARAM_NAME_BULK_THRESH = "bulkCommit.threshold";
    
    private int currentBatchSize = 0;
    /**
     * Counts entries queued since the last commit, whether or not their batch has been executed;
     * commitBatch moves this count into totalDeletedSize.
     */
    private int totalUncommitedSize = 0;
    /**
     * This is the returned count: it sums the keys that were committed, not the rows the DELETE
     * actually matched.
     */
    private int totalDeletedSize = 0;
    /**
     * A HashSet, so a duplicate key is bound only once.
     */
    private Set<String> entriesToDelete = new HashSet<String>();
    
    private Connection deleteConnection = null;
    private PreparedStatement deleteStmt = null;
    private int batchSize;
    private int bulkCommitThreshold;
    
    private ConfigurationValueProvider configProvider = null;
    
    public BatchDeletionTask(ConfigurationValueProvider configProvider) {
        this.configProvider = configProvider;
    }

    /**
     * Fixes the batch size and threshold for this run. Auto-commit off keeps the deletes
     * uncommitted until commitBatch runs.
     */
    private void init(String deleteSql) throws SQLException {
        final String SIGNATURE = "init(String)";
        if (TRACE.beLogged(200)) {
            TRACE.entering(SIGNATURE, deleteSql);
        }

        batchSize = SQLHelper.getBatchSize();
        this.bulkCommitThreshold = retrieveBulkCommitThreshold();
        if (TRACE.beLogged(100)) {
            TRACE.debugT(SIGNATURE, "Using bulk commit threshold: {0}", bulkCommitThreshold);
        }

        deleteConnection = MessagingSystem.getResources().getNoTXDBConnection();
        deleteConnection.setAutoCommit(false);

        deleteStmt = deleteConnection.prepareStatement(deleteSql);
        if (TRACE.beLogged(200)) {
            TRACE.exiting(SIGNATURE);
        }
    }

    /**
     * Without a provider, ConfigHandler supplies bulkCommit.threshold; otherwise the provider
     * supplies messaging.bulkCommit.threshold. Both default to 100. A non-numeric provider value
     * makes Integer.parseInt throw NumberFormatException, which init does not catch.
     */
    private int retrieveBulkCommitThreshold() {
        int threshold;
        if (this.configProvider == null) {
            threshold = ConfigHandler.getPropertyAsInteger(PARAM_NAME_BULK_THRESH,
                                                           100);
        } else {
            threshold = Integer.parseInt(this.configProvider
               .getConfigurationValue("messaging." + PARAM_NAME_BULK_THRESH,
                                      Integer.toString(100)));
        }
        return threshold;
    }

    /**
     * Executes a batch deletion.
     * 
     * @param entries2Delete the entries to delete
     * @param deleteSql the SQL statement to execute
     * @return the number of successfully deleted entries.
     * @throws Exception if anything went wrong. A failure while initializing the connection or
     * statement is wrapped in a plain Exception; failures during deletion are rethrown as they are.
     */
    int executeBatchDeletion(Set<String> entries2Delete,
                             String deleteSql) throws Exception {
        final String SIGNATURE = "executeBatchDeletion(Set<String>, String)";
        if (TRACE.beLogged(200)) {
            TRACE.entering(SIGNATURE, (entries2Delete != null ? "Size:" + entries2Delete.size() : "<null>"), deleteSql);
        }

        entriesToDelete.addAll(entries2Delete);

        // With no keys, no connection is opened and 0 is returned.
        if (!entriesToDelete.isEmpty()) {
            try {
                init(deleteSql);
            } catch (SQLException sqle) {
                TRACE.catching(SIGNATURE, sqle);
                // The connection or statement may still be null here if the failure came early.
                SQLHelper.finalizeDB(deleteConnection, deleteStmt);
                throw new Exception("Initializing BatchDeletionTask failed.", sqle);
            }

            try {
                // Example with batch size 30, threshold 100 and 250 keys: batches run at 30, 60
                // and 90. At 100, commitBatch executes the remaining 10 and commits. The same
                // happens again at 200. After the loop, 30 keys were already executed at 230 and
                // 20 are still pending; commitBatch executes those 20 and commits all 50, for a
                // total of 250.
                for (String entry2Delete : entriesToDelete) {
                    addEntryToBatch(entry2Delete);
                    processCurrentBatch();
                }

                if (totalUncommitedSize > 0) {
                    commitBatch();
                }
            } catch (Exception e) {
                if (deleteConnection != null) {
                    try {
                        deleteConnection.rollback();
                    } catch (Exception ex) {
                        TRACE.catchingFatal(SIGNATURE, ex);
                        TRACE.errorT(SIGNATURE, "Failed to rollback transaction. Reason: {0}", ex);
                    }
                }
                throw e;
            } finally {
                SQLHelper.finalizeDB(deleteConnection, deleteStmt);
            }
        } else {
            TRACE.infoT(SIGNATURE, "Nothing to delete.");
        }

        return TRACE.beLogged(200) ? TRACE.exiting(SIGNATURE,
                                                   Integer.valueOf(totalDeletedSize))
                                   : totalDeletedSize;
    }

    private void addEntryToBatch(String entry2Delete) throws SQLException {
        deleteStmt.setString(1, entry2Delete);
        deleteStmt.addBatch();
        this.currentBatchSize++;
        this.totalUncommitedSize++;
    }

    /**
     * Executing first means a full batch is sent before the commit check, so commitBatch only has
     * to flush a partial one.
     */
    private void processCurrentBatch() throws SQLException {
        executeBatchIfDue();
        commitBatchIfDue();
    }
    
    private boolean commitBatchIfDue() throws SQLException {
        if (this.totalUncommitedSize >= this.bulkCommitThreshold) {
            commitBatch();
            return true;
        }

        return false;
    }

    /**
     * Sends any partial batch first, so the commit covers every queued key.
     */
    private void commitBatch() throws SQLException {
        final String SIGNATURE = "commitBatch()";
        if (TRACE.beLogged(200)) {
            TRACE.entering(SIGNATURE);
        }

        if (currentBatchSize > 0) {
            executeBatch();
        }

        deleteConnection.commit();

        TRACE.debugT(SIGNATURE, "Batch with {0} entries successfully committed to DB", this.totalUncommitedSize);
        this.totalDeletedSize += this.totalUncommitedSize;
        this.totalUncommitedSize = 0;

        if (TRACE.beLogged(200)) {
            TRACE.exiting(SIGNATURE);
        }
    }

    private void executeBatchIfDue() throws SQLException {
        if (this.currentBatchSize >= this.batchSize) {
            executeBatch();
        }
    }

    private void executeBatch() throws SQLException {
        deleteStmt.executeBatch();
        deleteStmt.clearBatch();
        this.currentBatchSize = 0;
    }
    
}
