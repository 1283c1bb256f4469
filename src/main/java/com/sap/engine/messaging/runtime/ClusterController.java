package com.sap.engine.messaging.runtime;

import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.auditlog.AuditLogEntry;
import com.sap.engine.interfaces.messaging.api.auditlog.RecAuditLogEntry;
import com.sap.engine.interfaces.messaging.api.job.Job;
import com.sap.engine.interfaces.messaging.api.message.MessageData;
import com.sap.engine.interfaces.messaging.api.message.MessageDataFilter;
import com.sap.engine.interfaces.messaging.api.message.SequenceStatus;
import com.sap.engine.interfaces.messaging.api.systemstatus.SequenceKey;
import com.sap.engine.interfaces.messaging.api.systemstatus.SystemStatus;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * This interface provides management functionality for user actions.
 */
public interface ClusterController {

    // ---------------------------------------------------------------------
    // Cluster node management
    // ---------------------------------------------------------------------

    /**
     * Retrieve the node names of all living nodes.
     *
     * @return The UUID list of all living nodes.
     */
    public String[] getLivingNodes();

    /**
     * Retrieve the node name for the specified node ID.
     *
     * @param nodeID The node id.
     *
     * @return The name of the corresponding node or <code>null</code>
     *         if there's none.
     */
    public String getNodeName(
            int nodeID);

    /**
     * Retrieve the node ID for the specified node name.
     *
     * @param nodeName The node name.
     *
     * @return The ID of the corresponding node or <code>-1</code>
     *         if unknown.
     */
    public int getNodeID(
            String nodeName);

    // ---------------------------------------------------------------------
    // Scheduler management
    // ---------------------------------------------------------------------

    /**
     * Reinitialize the schedulers.
     *
     * @throws ClusterException
     *       Reinitialization failed.
     */
    public void reinitializeSchedulers() throws ClusterException;

    /**
     * Trigger the sequencer jobs for the specified sequence key.
     *
     * @param sequenceKey The sequence key specifying the sequencer job(s).
     *
     * @throws ClusterException
     *       Failed to trigger the sequencer jobs.
     */
    public void triggerSequencers(
            SequenceKey sequenceKey) throws ClusterException;

    // ---------------------------------------------------------------------
    // Message management
    // ---------------------------------------------------------------------

    /**
     * Resend the specified message.
     *
     * @param nodeID     Identifies the node on which the message resides.
     * @param msgKey     The message key.
     *
     * @throws ClusterException
     *       Failed to resend the message.
     */
    public void resendMessage(
            int nodeID, MessageKey msgKey) throws ClusterException;

    /**
     * Resend the specified message.
     *
     * @param nodeID     Identifies the node on which the message resides.
     * @param msgKey     The message key.
     * @param keepStatus Keep the message status.
     *
     * @throws ClusterException
     *       Failed to resend the message.
     */
    public void resendMessage(
            int nodeID, MessageKey msgKey, boolean keepStatus) throws ClusterException;

    /**
     * Redeliver the specified message.
     * <br>This method actually reuses the resend message logic but in a restricted
     * mode. For details please refer to <code>resendMessage</code>.
     *
     * @param nodeID     Identifies the node on which the message resides.
     * @param msgKey     The message key.
     *
     * @throws ClusterException
     *       Failed to resend the message.
     */
    public void redeliverMessage(
            int nodeID, MessageKey msgKey) throws ClusterException;

    /**
     * Fail the specified message.
     *
     * @param nodeID     Identifies the node on which the message resides.
     * @param msgKey     The message key.
     * @param useCCError Indicates whether the fail should be done with the
     *                   configured CC error or the FailedByAdmin.
     *
     * @throws ClusterException
     *       Failed to fail the message.
     */
    public void failMessage(
            int nodeID, MessageKey msgKey, boolean useCCError) throws ClusterException;

    /**
     * Apport the specified message to the specified queue.
     *
     * @param nodeID    Identifies the node on which the message resides.
     * @param msgKey    The message key.
     * @param queueName The queue name where to apport the message to.
     *
     * @throws ClusterException
     *       Failed to apport message.
     */
    public void apportMessage(
            int nodeID, MessageKey msgKey, String queueName) throws ClusterException;

    /**
     * Retrieve all messages in the memory of the MS.
     * <p><strong>ATTENTION:</strong> This operation may cause a high memory demand.</p>
     *
     * @return A linked list containing <code>MessageData</code> objects.
     *
     * @throws ClusterException
     *       Failed to retrieve the in-memory messages.
     */
    public LinkedList<MessageData> getMemoryMessages(
            MessageDataFilter filter) throws ClusterException;

    /** 
     * Get the number of all messages in the memory of the MS.
     *
     * @return The number of all messages.
     *
     * @throws ClusterException
     *       Failed to retrieve the in-memory messages.
     */
    public int getMemoryMessageCount (
            MessageDataFilter filter) throws ClusterException;

    /**
     * Retrieve all audit log entries created during the message restore.
     *
     * @return List with the entries.
     */
    public LinkedList<RecAuditLogEntry> getRecoveredAuditLogEntries() throws ClusterException;

    /**
     * Retrieve the message byte data.
     *
     * @param msgKey   Key associated with the message.
     *
     * @return A byte array containing the message data or <code>null</code>
     *         if the message couldn't be loaded.
     */
    public byte[] getMessageBytes(
            MessageKey msgKey) throws ClusterException;

    /**
     * Retrieve the message data object.
     *
     * @param msgKey   Key associated with the message.
     *
     * @return The message data object or <code>null</code>
     *         if the message couldn't be loaded.
     */
    public MessageData getMessageData(
            MessageKey msgKey) throws ClusterException;

    /**
     * Check whether there are audit log entries.
     *
     * @param msgKey   The message key.
     *
     * @return <code>true</code> if audit log entries are available.
     */
    public boolean hasAuditLog(
            MessageKey msgKey) throws ClusterException;

    /**
     * Retrieve the audit log entries.
     *
     * @param msgKey   The message key.
     *
     * @return Array containing the audit log entries.
     */
    public ArrayList<AuditLogEntry> getAuditLogEntries(
            MessageKey msgKey) throws ClusterException;
    
    /**
     * Retrieves the number of audit log entries
     * 
     * @return number of audit log entries.
     * @throws ClusterException
     */
    public int getMemAuditEntryCount() throws ClusterException;
    
    /**
     * Block and set a lock using blocking.
     *
     * @param lockName
     *
     * @return boolean true in case that the lock was acquired.
     */
    public boolean blockAndSetLock(
            String lockName) throws ClusterException;

    /**
     * Block and set a lock using blocking with a given timeout.
     *
     * @param lockName
     * @param timeout
     *
     * @return boolean true in case that the lock was acquired.
     */
    public boolean blockAndSetLock(
            String lockName, int timeout) throws ClusterException;

    /**
     * Try to set a lock. Does not block.
     *
     * @param lockName
     *
     * @return boolean true in case that the lock was acquired.
     */
    public boolean tryLock(
            String lockName) throws ClusterException;

    /**
     * Release a lock.
     *
     * @param lockName
     */
    public void releaseLock(
            String lockName) throws ClusterException;

    /**
     * Retrieves the names of the currently set locks.
     * @return array containing the lock names of the corrently set locks.
     */
    public String[] getCurrentLocks();

    // ---------------------------------------------------------------------
    // Cluster status management
    // ---------------------------------------------------------------------
    /**
     * Retrieve the system status for all living cluster nodes.
     *
     * @param withEndpointAddress Indicates the optional addition of
     *                            endpoint addresses.
     *
     * @return List containing the system status.
     *
     * @throws ClusterException
     *       Failed to retrieve the system status information.
     */
    public LinkedList<SystemStatus> getSystemStatus(
            boolean withEndpointAddress) throws ClusterException;

    /**
     * Retrieve the system status (message matrix) for a specific cluster node.
     *
     * @param nodeID Identifies the node on which the message resides.
     *
     * @return The system status information.
     *
     * @throws ClusterException
     *       Failed to retrieve the system status information.
     */
    public SystemStatus getSystemMessageMatrix(
            int nodeID) throws ClusterException;

    /**
     * Retrieve the system status for a specific cluster node.
     *
     * @param nodeID Identifies the node on which the message resides.
     *
     * @return The system status information.
     *
     * @throws ClusterException
     *       Failed to retrieve the system status information.
     */
    public SystemStatus getSystemMatrix(
            int nodeID) throws ClusterException;

    /**
     * Reset the system status entries (statistic information only).
     *
     * @throws ClusterException Reseting failed.
     */
    public void resetSystemMatrix() throws ClusterException;
    
    /**
     * Reset the SystemStatus Information in the DB for the message for which
     * the SeqKey was not found.
     *
     * @throws ClusterException Reseting failed.
     */
    public void resetMessageMatrix() throws ClusterException;
    
    
    // ---------------------------------------------------------------------
    // Job management
    // ---------------------------------------------------------------------
    /**
     * Add and schedule a new Job. The job is stored in the database and immediatly
     * scheduled.
     *
     * @param newJob job to be scheduled, must be not null.
     * @throws ClusterException job cannot be scheduled.
     */
    public void addAndScheduleJob(
            Job newJob) throws ClusterException;

    /**
     * Remove and unschedule a Job. The job is removed from the database and immediatly
     * unscheduled.
     *
     * @param job job to be removed from scheduling, must be not null.
     * @throws ClusterException job cannot be scheduled.
     */
    public void removeAndUnscheduleJob(
            Job job) throws ClusterException;

    /**
     * Update the Job in the database with the new values. The update has no effect for
     * just instantiated jobs.
     *
     * @param job job to be updated, must be not null.
     * @throws ClusterException job cannot be updated.
     */
    public void updateJobStatus(
            Job job) throws ClusterException;

    /**
     * Recover Messages from MS DB, used in Disaster recovery scenarios.
     * 
     * @param sourceSubDirName
     * @return recovery code.
     * @throws ClusterException
     *
     */
    public int recoverFromDBLoss(
            String sourceSubDirName) throws ClusterException;

    /**
     * Clears the sequence status cache.
     * @throws ClusterException
     */
    public void clearSequenceStatusCache() throws ClusterException;

    /**
     * Updates a single element in the sequence status cache using the sender service identifier as a key.
     * @param sequenceId sender service identifier representing sequence id.
     * @param sequenceStatus value to be stored in the cache.
     * @throws ClusterException
     */
    public void updateSequenceStatusCache(
            String sequenceId, SequenceStatus sequenceStatus) throws ClusterException;


    /**
     * Reloads the receiver count rules on all nodes.
     * @throws ClusterException
     */
    public void reloadReceiverCountRules() throws ClusterException;

    /**
     * Reloads the extended EO/IO error handling config rules on all nodes.
     * @throws ClusterException
     */
    public void reloadExtEoioErrorHandlingConfigRules() throws ClusterException;
}
