/*
 * Expires old messages by moving their PERSIST_UNTIL timestamp into the past, first for
 * asynchronous rows in BC_MSG and then for synchronous rows in BC_MSG_LOG. doExecute reads the
 * job's rule where clause and its OLDER_THAN_HOURS and EXPIRE_STATUSES parameters, then calls each
 * collect method. Each collect method repeatedly selects a capped page of matching keys on one
 * connection and hands each page to its update method. The update method batches and commits the
 * updates on a second connection from getNoTXDBConnection. Progress is reported through the nested
 * TaskReporter as one task with one subtask per table, and the result is the sum of both update
 * counts.
 */
package com.sap.engine.messaging.impl.core.job.executor;

import com.sap.engine.interfaces.messaging.api.MessageDirection;
import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.api.job.Job;
import com.sap.engine.interfaces.messaging.api.job.JobException;
import com.sap.engine.interfaces.messaging.api.job.JobParameter;
import com.sap.engine.interfaces.messaging.api.job.JobParameterDescription;
import com.sap.engine.interfaces.messaging.api.job.JobParameterType;
import com.sap.engine.interfaces.messaging.api.job.JobType;
import com.sap.engine.messaging.impl.core.job.JobController;
import com.sap.engine.messaging.impl.core.job.JobManagement;
import com.sap.engine.messaging.impl.core.job.JobParameterDescriptionImpl;
import com.sap.engine.messaging.impl.core.job.RuleWhereClause;
import com.sap.engine.messaging.impl.core.job.monitor.SubTask;
import com.sap.engine.messaging.impl.core.job.monitor.Task;
import com.sap.engine.messaging.impl.core.job.monitor.TaskMonitor;
import com.sap.engine.messaging.impl.core.store.SQLHelper;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.runtime.ConfigHandler;
import com.sap.engine.messaging.runtime.MessagingSystem;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.LinkedList;

/**
 * Job executor for the EXPIRE job type; the only instance state besides what the base class holds
 * is the TaskReporter of the latest run, and everything else is local to each call.
 */
public class ExpireExecutor extends AbstractJobExecutor {
	private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_SP_COR/src/_service/psrv/api/com/sap/engine/messaging/impl/core/job/executor/ExpireExecutor.java"; //$NON-NLS-1$           
    /**
     * Trace variable for the class.
     */
    private static final Trace TRACE = new Trace(VERSION_ID);

    /**
     * Returned by getClusterLockId as this executor's cluster lock id.
     */
    private static final String EXPIRE_JOB_EXE_LOCK_NAME = "EXPIRE_JOB_EXE";
    /**
     * Only these two status values pass getStatusParameter, and doExecute uses both when
     * EXPIRE_STATUSES is not set.
     */
    private static final String EXPIRE_JOB_FAIL_STATUS = "FAIL";
    private static final String EXPIRE_JOB_DLVD_STATUS = "DLVD";
    /**
     * Unquoted form "DLVD,FAIL", used only as the text shown in the task monitor; the SQL default
     * is built separately with quotes in doExecute.
     */
    private static final String EXPIRE_JOB_DEFAULT_STATUS_PARAM = EXPIRE_JOB_DLVD_STATUS + "," + EXPIRE_JOB_FAIL_STATUS;
    /**
     * Age in hours used when OLDER_THAN_HOURS is not set; the initial value 1 in doExecute is
     * always overwritten by either the parameter or this default.
     */
    private static final int EXPIRE_JOB_DEFAULT_HOURS_PARAM = 24;
    /**
     * Recreated at the start of every doExecute run around the task monitor current at that time.
     */
    private TaskReporter taskReporter = null;

    /**
     * These parameter names match the literal keys passed to readParameter in doExecute.
     */
    private static final JobParameterDescription EXPIRE_JOB_OLDER_PARAM = new JobParameterDescriptionImpl("OLDER_THAN_HOURS", JobParameterType.Integer);
    private static final JobParameterDescription EXPIRE_JOB_STATUS_PARAM = new JobParameterDescriptionImpl("EXPIRE_STATUSES", JobParameterType.String);

    /**
     * Public, mutable list describing both supported parameters.
     */
    public static final LinkedList<JobParameterDescription> EXPIRE_JOB_SUPPORTED_PARAMS = new LinkedList<JobParameterDescription>(
            Arrays.asList(EXPIRE_JOB_OLDER_PARAM,
                    EXPIRE_JOB_STATUS_PARAM));
    
    /**
     * Constructor.
     *
     * @param job
     * @param jobMgmt
     */
    public ExpireExecutor(Job job, JobManagement jobMgmt) {
        super(job, jobMgmt);
    }

    /*
     * (non-Javadoc)
     * @see com.sap.engine.messaging.impl.core.job.executor.AbstractJobExecutor#getSystemMatrixVector()
     */
    @Override
    protected String getSystemMatrixVector() {
        return "MS.JOB.EXPIRE";
    }
    
    /*
     * (non-Javadoc)
     * @see com.sap.engine.messaging.impl.core.job.executor.AbstractJobExecutor#getClusterLockId()
     */
    @Override
    protected String getClusterLockId() {
        return EXPIRE_JOB_EXE_LOCK_NAME;
    }

    /*
     * (non-Javadoc)
     * @see com.sap.engine.messaging.impl.core.job.executor.AbstractJobExecutor#getExecutorType()
     */   
    @Override
    protected JobType getExecutorType() {
    	return JobType.EXPIRE;
    }

    /*
     * (non-Javadoc)
     * @see com.sap.engine.messaging.impl.core.job.executor.AbstractJobExecutor#doExecute()
     */
    @Override
    protected long doExecute() throws Exception {
        final String SIGNATURE = "doExecute()";
        TRACE.entering(SIGNATURE);

        // Placeholder; replaced below by the parameter value or the 24-hour default.
        int olderThanHours = 1;
        String statuses = null;
        int asyncExpired = 0;
        int syncExpired = 0;
        Task task = null;
        SubTask subTask = null;
        JobController jobController = MessagingSystem.getJobController();
        
        // Rule where clause for this job id, or null when no rules are configured; its SQL is
        // appended to both selects and its bind values are filled after the two timestamps.
        RuleWhereClause whereClause = jobController.getRulesWhereSQLForJob(getJob().getJobId());  
        if (TRACE.beLogged(100)) {
            if(whereClause != null) {
                TRACE.debugT(SIGNATURE, "WhereClause for this job: {0}", whereClause.getSQL());        	
            }
            else {
                TRACE.debugT(SIGNATURE, "No rules are configured for this job.");        	
            }
        }

        // A missing parameter yields null and selects the default; a non-numeric OLDER_THAN_HOURS
        // makes Integer.valueOf throw NumberFormatException here, before any task is created.
        JobParameter olderThanHoursParam = jobController.readParameter(getJob().getJobId(), "OLDER_THAN_HOURS");
        JobParameter statusesParam = jobController.readParameter(getJob().getJobId(), "EXPIRE_STATUSES");

        if (olderThanHoursParam != null) {
            olderThanHours = Integer.valueOf(olderThanHoursParam.getParameterValue());
            if (TRACE.beLogged(100)) {
                TRACE.debugT(SIGNATURE, "JOB_PARAM_OLDER_THAN_HOURS: {0}", olderThanHours);
            }
        } else {
            olderThanHours = EXPIRE_JOB_DEFAULT_HOURS_PARAM;
        }

        if( statusesParam != null ) {
            // Validates and quotes the list, e.g. " dlvd,Fail" becomes "'DLVD','FAIL'"; an unknown
            // status throws JobException out of doExecute before any task is created.
            statuses = getStatusParameter(statusesParam);
            if (TRACE.beLogged(100)) {
                TRACE.debugT(SIGNATURE, "JOB_PARAM_NAME_EXPIRE_STATUS: {0}", statuses);
            }
        } else {
            // Default SQL list "'DLVD','FAIL'", the same string getStatusParameter returns for
            // "DLVD,FAIL".
            statuses = "'" + EXPIRE_JOB_DLVD_STATUS + "','" + EXPIRE_JOB_FAIL_STATUS + "'";
        }

        // getTaskMonitor may yield null; TaskReporter then turns every report call into a no-op.
        taskReporter = new TaskReporter(getTaskMonitor());

        // statuses shown in the task monitor: the job parameter if set, otherwise the defaults
        Object statusesText = statusesParam != null ? statusesParam.getParameterValue() : EXPIRE_JOB_DEFAULT_STATUS_PARAM;

        // Async rows are expired before sync rows, and each subtask is closed with its own count
        // before the next one starts.
        try {
            task = taskReporter.createTask(TaskReporter.EXPIRE_JOB_TASK);
            subTask = taskReporter.startSubTask(task, TaskReporter.EXPIRE_JOB_COLLECT_ASYNC_MSGS, statusesText);

            asyncExpired += collectAsyncMsgsForExpire(olderThanHours, whereClause, statuses);
            taskReporter.endSubTask(task, subTask, TaskReporter.EXPIRE_JOB_COLLECT_ASYNC_MSGS_END, asyncExpired);
            subTask = taskReporter.startSubTask(task, TaskReporter.EXPIRE_JOB_COLLECT_SYNC_MSGS, statusesText);
            syncExpired += collectSyncMsgsForExpire(olderThanHours, whereClause, statuses);
            taskReporter.endSubTask(task, subTask, TaskReporter.EXPIRE_JOB_COLLECT_SYNC_MSGS_END, syncExpired);
            // Clearing subTask and task after a normal end makes the calls in the finally block
            // no-ops, so nothing is ended twice.
            subTask = null;
            taskReporter.endTask(task);
            task = null;
        } catch (Exception e){
            TRACE.traceThrowable(500, SIGNATURE, "Exception during execution of job {0}: {1}", new Object[]{ getJob().getJobName(), e }, e);
            // Closes the running subtask with the error key and the exception; subTask is then
            // nulled so the finally block only ends the task.
            taskReporter.endSubTask(task, subTask, TaskReporter.EXPIRE_JOB_ERROR, e);
            subTask =null;
            throw TRACE.throwing(SIGNATURE, e);
        } finally {
            // subTask is already null on both the normal and the caught path, so this call only
            // acts if a Throwable that is not an Exception escapes; endTask closes a task still
            // open after an error.
            taskReporter.endSubTask(task, subTask, TaskReporter.EXPIRE_JOB_ERROR);
            taskReporter.endTask(task);
        }

        // Total rows updated in both tables, e.g. 120 async plus 30 sync returns 150.
        int result = syncExpired + asyncExpired;
        return TRACE.exiting(SIGNATURE, result);
    }


    /**
     * Collects all asynchronous messages in the bc_msg table that are older
     * than the given durationInHours and have the specified status.
     *
     * @param durationInHours
     * @param whereClause
     * @param statuses
     * @return the number of affected rows.
     * @throws MessagingException
     */
    private int collectAsyncMsgsForExpire(int durationInHours,
            RuleWhereClause whereClause, String statuses) throws MessagingException {
        final String SIGNATURE = "collectAsyncMsgsForExpire(int)";
        TRACE.entering(SIGNATURE, durationInHours, whereClause, statuses);

        int result = 0;

        Connection connection = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        // Page size per select; -1 means no cap, and any value below -1 falls back to 100000.
        int updateMaxCount = ConfigHandler.getPropertyAsInteger("cleanupSession.maxCount", 100000);
        if (updateMaxCount < -1) {
            updateMaxCount = 100000;
        }

        // Selects keys older than the cutoff whose PERSIST_UNTIL is still after the reference
        // time; rows updated by this method stop matching that second condition, which is what
        // lets the paging loop end.
        String selectSql = "SELECT MSG_ID, DIRECTION FROM BC_MSG "
            + "WHERE SENT_RECV_TIME < ? AND PERSIST_UNTIL > ? ";

        if (statuses != null) {
            // statuses is inserted as SQL text, so it has to be the quoted, comma separated list
            // built in doExecute.
            selectSql = selectSql + " AND STATUS IN ( " + statuses + " )";
        }

        if (whereClause != null) {
            // The rule SQL is appended directly after the last condition, so it has to carry its
            // own leading connector.
            selectSql = selectSql + whereClause.getSQL();
        }
        
        try {
            // One reference time for all pages of this run, so the cutoff and the PERSIST_UNTIL
            // bound stay fixed while the loop repeats.
            long currentTime = System.currentTimeMillis();
            LinkedList<MessageKey> toBeUpdatedKeys = new LinkedList<MessageKey>();

            connection = MessagingSystem.getResources().getDBConnection();
            stmt = connection.prepareStatement(selectSql);

            JobController jobController = MessagingSystem.getJobController();

            boolean hasMoreMessages = true;
            // Each pass re-executes the same select; each row found gets PERSIST_UNTIL set to one
            // minute before the update's own current time, which is below this fixed bound unless
            // more than a minute has passed since currentTime was read.
            while (hasMoreMessages) {
                TRACE.debugT(SIGNATURE, "Selecting async messages that are older than {0} hours in order to be updated..", durationInHours);

                long currentCount = 0;

                int position = 1;
                // Hours are converted to milliseconds in long arithmetic, e.g. 24 hours gives 24 *
                // 3,600,000 = 86,400,000 ms before currentTime.
                stmt.setTimestamp(position++, new Timestamp(currentTime - (durationInHours * 60000L * 60L)));
                stmt.setTimestamp(position++, new Timestamp(currentTime));
                if (whereClause != null )
                {
                    // Rule bind values start at index 3, after the two timestamps.
                    jobController.fillPreparedStatement(stmt, position++, whereClause);
                }
                // With the default 100000 the driver returns at most 100001 rows and the loop
                // below reads 100000; with -1 maxRows becomes 0, which JDBC treats as no limit.
                stmt.setMaxRows(updateMaxCount + 1);
                rs = stmt.executeQuery();
                // The count test runs after rs.next(), so reading stops at updateMaxCount rows
                // even when one more row was fetched.
                while (rs.next() && (updateMaxCount < 0 || currentCount < updateMaxCount)) {
                    currentCount++;
                    toBeUpdatedKeys.add(new MessageKey(rs.getString("MSG_ID"), MessageDirection.valueOf(rs.getString("DIRECTION"))));
                }


                // A page with rows always triggers another pass; only an empty page ends the loop.
                hasMoreMessages = currentCount > 0;
                if (toBeUpdatedKeys.size() > 0) {
                    // result accumulates over pages, and the list is cleared after each page so
                    // keys are not passed twice.
                    result += updateAsyncMessages(toBeUpdatedKeys);
                }
                toBeUpdatedKeys.clear();

                TRACE.debugT(SIGNATURE, "{0} async messages selected that are older than {1} in order to be updated.",
                        result, durationInHours);
            }
        } catch (Exception ex) {
            // Any failure, including one from updateAsyncMessages, is wrapped in a
            // MessagingException; updates already committed for earlier pages stay committed.
            TRACE.catching(SIGNATURE, ex);
            String error = "Could not select messages older than " + durationInHours + " hours. Reason: " + ex.getMessage();
            TRACE.errorT(SIGNATURE, error);
            MessagingException mex = new MessagingException(error, ex);
            TRACE.throwing(SIGNATURE, mex);
            throw mex;
        } finally {
            // Closes the select resources; the update method works on its own connection, so this
            // one is used only for selecting.
            SQLHelper.finalizeDB(connection, stmt, rs);
            rs = null;
            stmt = null;
            connection = null;
        }

        TRACE.exiting(SIGNATURE, result);
        return result;
    }


    /**
     * Updates the asynchronous messages
     * with the given MessageKeys.
     *
     * @param toBeUpdatedKeys A LinkedList of messageKeys corresponding to the
     * messages that must be updated.
     */
    private int updateAsyncMessages(LinkedList<MessageKey> toBeUpdatedKeys) throws MessagingException {
        final String SIGNATURE = "updateAsyncPersistDuration(toBeUpdatedKeys)";
        TRACE.entering(SIGNATURE, toBeUpdatedKeys);

        int result = 0;

        // Commit threshold counted in messages, independent of the JDBC batch size; both come from
        // configuration.
        int bulkCommitThreshold = ConfigHandler.getPropertyAsInteger("bulkCommit.threshold", 100);
        int batchSize = SQLHelper.getBatchSize();
        int batchCount = 0;
        int msgCount = 0;

        String updateSql = "UPDATE BC_MSG SET PERSIST_UNTIL = ? WHERE MSG_ID = ? AND DIRECTION = ?";

        PreparedStatement stmt = null;
        Connection connection = null;

        // Create temporary msgKeys array
        MessageKey[] messageKeys = new MessageKey[toBeUpdatedKeys.size()];
        // Copies the keys into an array; the caller's list is not changed here and is cleared by
        // the caller afterwards.
        messageKeys = toBeUpdatedKeys.toArray(messageKeys);
        // release the toBeUpdate list
        toBeUpdatedKeys = null;

        try {
            long currentTime = System.currentTimeMillis();

            // Separate from the select's connection; auto-commit is switched off so commits happen
            // only at the explicit points below.
            connection = MessagingSystem.getResources().getNoTXDBConnection();
            connection.setAutoCommit(false);

            stmt = connection.prepareStatement(updateSql);
            stmt.clearBatch();

            for (int index = 0; index < messageKeys.length; index++) {
                MessageKey messageKey = messageKeys[index];
                String msgId = messageKey.getMessageId();
                String direction = messageKey.getDirection().toString();

                // set the persist duration to one minute in the past
                stmt.setTimestamp(1, new Timestamp(currentTime - (1 * 60 * 1000)));
                stmt.setString(2, msgId);
                stmt.setString(3, direction);
                stmt.addBatch();

                batchCount ++;
                msgCount ++;

                // Flushes every batchSize rows, e.g. batchSize 50 runs executeBatch after rows 50,
                // 100 and 150.
                if (batchCount >= batchSize) {
                    stmt.executeBatch();
                    stmt.clearBatch();
                    batchCount = 0;
                }

                // msgCount is not reset inside the loop, so once it reaches the threshold every
                // later row flushes its pending batch and commits, e.g. threshold 100 with 230
                // keys commits at row 100 and then after each of rows 101 to 230.
                if (msgCount >= bulkCommitThreshold) {
                    if (batchCount > 0) {
                        stmt.executeBatch();
                        stmt.clearBatch();
                        batchCount = 0;
                    }
                    connection.commit();
                }
            }

            // Flushes the remainder and commits; result is the number of rows batched, not the
            // driver's update counts, and stays 0 for an empty array.
            if (msgCount > 0) {
                if (batchCount > 0) {
                    stmt.executeBatch();
                    stmt.clearBatch();
                    batchCount = 0;
                }
                connection.commit();
                result += msgCount;
                msgCount = 0;
            }
        } catch (Exception ex) {
            // Wrapped like the select errors; commits made earlier in this call are not undone
            // here.
            TRACE.catching(SIGNATURE, ex);
            String error = "Could not update the persist duration of messages. Reason: " + ex.getMessage();
            TRACE.errorT(SIGNATURE, error);
            MessagingException mex = new MessagingException(error, ex);
            TRACE.throwing(SIGNATURE, mex);
            throw mex;
        } finally {
            SQLHelper.finalizeDB(connection, stmt);
            stmt = null;
            connection = null;
        }

        TRACE.exiting(SIGNATURE, result);

        return result;
    }

    /**
     * Retrieves all synchronous messages in the bc_msg_log table that are older
     * than the given durationInHours and have the specified status and will update the PERSIST_UNTIL field
     *
     * @param durationInHours
     * @param whereClause
     * @param statuses
     * @return the number of affected rows.
     * @throws MessagingException
     */
    private int collectSyncMsgsForExpire(int durationInHours, RuleWhereClause whereClause, String statuses) throws MessagingException {
        final String SIGNATURE = "expireSyncPersistDuration(int)";
        TRACE.entering(SIGNATURE, durationInHours, whereClause, statuses);

        int updateMaxCount = ConfigHandler.getPropertyAsInteger("cleanupSession.maxCount", 100000);
        if (updateMaxCount < -1) {
            updateMaxCount = 100000;
        }

        // Same paging scheme as the async select, but on BC_MSG_LOG filtered by LOG_TIME and
        // further limited to rows with DELIVERY_SEMANTICS 'BE' and LAST_VERSION '1'.
        String selectSql = "SELECT MSG_ID, DIRECTION FROM BC_MSG_LOG WHERE LOG_TIME < ? "
                + "AND DELIVERY_SEMANTICS='BE' "
                + "AND LAST_VERSION= '1' "
                + " AND PERSIST_UNTIL > ?";

        if (statuses != null) {
            selectSql = selectSql + " AND STATUS IN (" + statuses + ")";
        }

        if (whereClause != null) {
            selectSql = selectSql + whereClause.getSQL();
        }

        Connection connection = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        int result = 0;

        try {
            long currentTime = System.currentTimeMillis();
            LinkedList<MessageKey> toBeUpdatedKeys = new LinkedList<MessageKey>();

            connection = MessagingSystem.getResources().getDBConnection();
            stmt = connection.prepareStatement(selectSql);

            JobController jobController = MessagingSystem.getJobController();

            boolean hasMoreMessages = true;
            while (hasMoreMessages) {
                TRACE.debugT(SIGNATURE, "Selecting sync messages that are older than {0} hours in order to be updated.", new Integer(durationInHours));

                long currentCount = 0;

                int position = 1;
                // Same cutoff arithmetic as the async path; the long literals keep large hour
                // values from overflowing int.
                stmt.setTimestamp(position++, new Timestamp(currentTime - (durationInHours * 60000L * 60L)));
                stmt.setTimestamp(position++, new Timestamp(currentTime));
                if (whereClause != null )
                {
                    jobController.fillPreparedStatement(stmt, position++, whereClause);
                }
                // Same row cap as the async select, with -1 meaning unlimited.
                stmt.setMaxRows(updateMaxCount + 1);
                rs = stmt.executeQuery();
                while (rs.next() && (updateMaxCount < 0 || currentCount < updateMaxCount)) {
                    currentCount++;
                    toBeUpdatedKeys.add(new MessageKey(rs.getString("MSG_ID"), MessageDirection.valueOf(rs.getString("DIRECTION"))));
                }


                // As in the async loop, only an empty page ends the passes.
                hasMoreMessages = currentCount > 0;
                if (toBeUpdatedKeys.size() > 0) {
                    result += updateSyncMessages(toBeUpdatedKeys);
                }
                toBeUpdatedKeys.clear();

                TRACE.debugT(SIGNATURE, "{0} sync messages selected that are older than {1} in order to be updated.", new Integer(result), new Integer(durationInHours));
            }
        } catch (Exception ex) {
            // A failure in the select or in updateSyncMessages ends the sync phase and reaches
            // doExecute as a MessagingException.
            TRACE.catching(SIGNATURE, ex);
            String error = "Could not select messages older than " + durationInHours + " hours. Reason: " + ex.getMessage();
            TRACE.errorT(SIGNATURE, error);
            MessagingException mex = new MessagingException(error, ex);
            TRACE.throwing(SIGNATURE, mex);
            throw mex;
        } finally {
            SQLHelper.finalizeDB(connection, stmt, rs);
            rs = null;
            stmt = null;
            connection = null;
        }

        TRACE.exiting(SIGNATURE, result);
        return result;
    }

    /**
     * Updates the PERSIST_UNTIL field of the synchronous messages eligible for expiration.
     *
     * @param toBeUpdatedKeys A LinkedList of messageKeys corresponding to the
     * messages that must be updated.
     */
    private int updateSyncMessages(LinkedList<MessageKey> toBeUpdatedKeys) throws MessagingException {
        final String SIGNATURE = "updateAsyncPersistDuration(toBeUpdatedKeys)";
        TRACE.entering(SIGNATURE, toBeUpdatedKeys);

        int result = 0;

        int bulkCommitThreshold = ConfigHandler.getPropertyAsInteger("bulkCommit.threshold", 100);
        int batchSize = SQLHelper.getBatchSize();
        int batchCount = 0;
        int msgCount = 0;

        // Mirrors updateAsyncMessages, writing BC_MSG_LOG instead of BC_MSG under the same batch
        // and commit rules.
        String updateSql = "UPDATE BC_MSG_LOG SET PERSIST_UNTIL = ? WHERE MSG_ID = ? AND DIRECTION = ?";

        PreparedStatement stmt = null;
        Connection connection = null;

        // Create temporary msgKeys array
        MessageKey[] messageKeys = new MessageKey[toBeUpdatedKeys.size()];
        messageKeys = toBeUpdatedKeys.toArray(messageKeys);
        // release the toBeUpdate list
        toBeUpdatedKeys = null;

        try {
            long currentTime = System.currentTimeMillis();

            connection = MessagingSystem.getResources().getNoTXDBConnection();
            connection.setAutoCommit(false);

            stmt = connection.prepareStatement(updateSql);
            stmt.clearBatch();

            for (int index = 0; index < messageKeys.length; index++) {
                MessageKey messageKey = messageKeys[index];
                String msgId = messageKey.getMessageId();
                String direction = messageKey.getDirection().toString();

                // set the persist duration to one minute in the past
                stmt.setTimestamp(1, new Timestamp(currentTime - (1 * 60 * 1000L)));
                stmt.setString(2, msgId);
                stmt.setString(3, direction);
                stmt.addBatch();

                batchCount ++;
                msgCount ++;

                if (batchCount >= batchSize) {
                    stmt.executeBatch();
                    stmt.clearBatch();
                    batchCount = 0;
                }

                // Same threshold behaviour as the async update: after msgCount reaches the
                // threshold, each later row commits on its own.
                if (msgCount >= bulkCommitThreshold) {
                    if (batchCount > 0) {
                        stmt.executeBatch();
                        stmt.clearBatch();
                        batchCount = 0;
                    }
                    connection.commit();
                }
            }

            if (msgCount > 0) {
                if (batchCount > 0) {
                    stmt.executeBatch();
                    stmt.clearBatch();
                    batchCount = 0;
                }
                connection.commit();
                // Counts the rows batched in this call.
                result += msgCount;
                msgCount = 0;
            }
        } catch (Exception ex) {
            TRACE.catching(SIGNATURE, ex);
            String error = "Could not update sync messages eligible for expiration. Reason: " + ex.getMessage();
            TRACE.errorT(SIGNATURE, error);
            MessagingException mex = new MessagingException(error, ex);
            TRACE.throwing(SIGNATURE, mex);
            throw mex;
        } finally {
            SQLHelper.finalizeDB(connection, stmt);
            stmt = null;
            connection = null;
        }

        TRACE.exiting(SIGNATURE, result);

        return result;
    }
    
    /**
     * Creates a status string to be used in SQL statements.
     *
     * @param statusesParam
     * @return
     */
    private static String getStatusParameter(JobParameter statusesParam) throws JobException {
        final String SIGNATURE = "getStatusParameter(statusesParam)";
        TRACE.entering(SIGNATURE, statusesParam);
        
        String result = "";
        
        // Extract the possible values
        String[] statuses = String.valueOf(statusesParam.getParameterValue()).replace(" ", "").split(",");
        for (int i = 0; i < statuses.length; i++) {
			// Matching ignores case but the output always uses the upper-case constant, and
			// duplicates are kept, e.g. "fail,FAIL" gives "'FAIL','FAIL'".
			if( statuses[i].equalsIgnoreCase(EXPIRE_JOB_FAIL_STATUS) ) {
				result += "'" + EXPIRE_JOB_FAIL_STATUS + "'";
			} else if ( statuses[i].equalsIgnoreCase(EXPIRE_JOB_DLVD_STATUS) ) {
				result += "'" + EXPIRE_JOB_DLVD_STATUS + "'";
			} else {
                String error = "Status " + statuses[i] + " is not permitted. " +
                				"Possible values are: " + EXPIRE_JOB_DLVD_STATUS + ", " + EXPIRE_JOB_FAIL_STATUS + " (separated by comma)";
                TRACE.errorT(SIGNATURE, error);
                // Thrown on the first unknown value, so no partial list is ever returned.
                throw new JobException(error);
			}

			// Create valid, comma separated, SQL string
			if ( i < (statuses.length-1) ) { result += ","; }
		}
        TRACE.exiting(SIGNATURE, result);

        return result;
    }

    /**
     * Null-tolerant wrapper around TaskMonitor: without a monitor createTask returns null, and
     * every later call given that null task does nothing.
     */
    private static class TaskReporter {
        /**
         * Text keys passed to the monitor; doExecute passes the expired row count with the *_END
         * keys and the exception, if any, with EXPIRE_JOB_ERROR.
         */
        private static final String EXPIRE_JOB_TASK = "EXPIRE_JOB_TASK";
        private static final String EXPIRE_JOB_COLLECT_ASYNC_MSGS = "EXPIRE_JOB_COLLECT_ASYNC";
        private static final String EXPIRE_JOB_COLLECT_ASYNC_MSGS_END = "EXPIRE_JOB_COLLECT_ASYNC_END";
        private static final String EXPIRE_JOB_COLLECT_SYNC_MSGS = "EXPIRE_JOB_COLLECT_SYNC";
        private static final String EXPIRE_JOB_COLLECT_SYNC_MSGS_END = "EXPIRE_JOB_COLLECT_SYNC_END";
        private static final String EXPIRE_JOB_ERROR = "EXPIRE_JOB_ERROR";

        TaskMonitor taskMonitor;

        TaskReporter(TaskMonitor taskMonitor) {
            this.taskMonitor = taskMonitor;
        }

        public Task createTask(String taskTextKey, Object... params){
            if (taskMonitor != null) {
                return taskMonitor.createTask(taskTextKey, params);
            }
            return null;
        }

        /**
         * Exceptions from ending the task are swallowed, so a reporting problem does not replace
         * the job's own result or exception.
         */
        public void endTask(Task openTask){
            if (taskMonitor != null && openTask != null) {
                try {
                    taskMonitor.endTask(openTask);
                } catch (Exception e) {
                    // do nothing;
                }
            }
        }

        /**
         * Returns null when there is no task, which in turn makes endSubTask a no-op.
         */
        public SubTask startSubTask(Task task, String subtaskTextKey, Object... params){
            if (task != null) {
                return task.startSubTask(subtaskTextKey, params);
            }
            return null;
        }

        /**
         * Needs both a task and a subtask, which is what lets doExecute call it again in finally
         * after subTask was set to null.
         */
        public void endSubTask(Task task, SubTask subTask, String resultTextKey, Object... params ){
            if (task != null && subTask != null) {
                task.endSubTask(subTask, resultTextKey, params);
            }
            // else - do nothing
        }
    }
}
