package com.sap.engine.messaging.impl.core.job.executor;

import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.MessageStatus;
import com.sap.engine.interfaces.messaging.api.MessageType;
import com.sap.engine.interfaces.messaging.api.auditlog.AuditLogStatus;
import com.sap.engine.interfaces.messaging.api.job.Job;
import com.sap.engine.interfaces.messaging.api.job.JobParameter;
import com.sap.engine.interfaces.messaging.api.job.JobType;
import com.sap.engine.messaging.impl.blacklist.BlackList;
import com.sap.engine.messaging.impl.core.job.JobController;
import com.sap.engine.messaging.impl.core.job.RuleWhereClause;
import com.sap.engine.messaging.impl.core.status.StatusCollector;
import com.sap.engine.messaging.impl.core.store.access.StoreAction;
import com.sap.engine.messaging.impl.core.store.access.StoreStatus;
import com.sap.engine.messaging.impl.core.store.container.ExtendedMessageRetryInfo;
import com.sap.engine.messaging.impl.core.store.container.MessageRetryInfo;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.impl.util.auditlog.AuditAccessImpl;
import com.sap.engine.messaging.runtime.ClusterController;
import com.sap.engine.messaging.runtime.ClusterException;
import com.sap.engine.messaging.runtime.MessagingSystem;

import java.util.Collection;
import java.util.Date;

/**
 * Executes restart jobs: resends / redelivers messages in status NON_DELIVERED,
 * locally or on the cluster node that owns the message.
 */
public class RestartExecutor {

    private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW731EXT_06_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/job/executor/RestartExecutor.java#1 $";

    private static final Trace TRACE = new Trace(VERSION_ID);

    /** Lock for job executions. */
    private static final String RESTART_JOB_EXE_LOCK_NAME = "RESTART_JOB_EXE";

    private Job job = null;
    private AuditAccessImpl audit = null;

    public RestartExecutor(Job job) {
        String SIGNATURE = "RestartExecutor(ArchivingJob)";
        TRACE.entering(SIGNATURE, job);
        this.job = job;
        this.audit = new AuditAccessImpl();
        TRACE.exiting(SIGNATURE);
    }

    /**
     * Executes the restart job if it is active and of type RESTART.
     * <p>
     * The execution is guarded by a cluster-wide lock; if another cluster node already
     * processed the job, the execution is skipped.
     * <p>
     * Only messages matching the rules of the job are restarted. The job parameter
     * MAX-RESTART limits the number of restarts per message, the job parameter
     * RESTART-BLACKLISTED decides whether blacklisted messages are restarted.
     * <p>
     * The job status and the processed counts are written to the database.
     * Errors are traced and reported to the status collector.
     */
    public void execute() {
        final String SIGNATURE = "execute()";
        TRACE.entering(SIGNATURE);

        String jobType = job.getJobType().getName();

        if (!job.isActive()) {
            TRACE.debugT(SIGNATURE, "Not executing inactive {0} job: {1}.", jobType, job.getJobName());
            TRACE.exiting(SIGNATURE);
            return;
        } else if (job.getJobType() != JobType.RESTART) {
            TRACE.errorT(SIGNATURE,
                         "Wrong job type for RestartExecutor. JobName: {0} JobType: {1}",
                         job.getJobName(),
                         jobType);
            TRACE.exiting(SIGNATURE);
            return;
        }

        // job might be executed
        TRACE.debugT(SIGNATURE, "Executing active {0} job: {1}.", jobType, job.getJobName());

        String lockId = RESTART_JOB_EXE_LOCK_NAME;
        ClusterController clusterContoller = MessagingSystem.getResources().getClusterController();
        int processedCount = 0;
        boolean locked = false; // lock was obtained
        boolean wasLocked = false; // job was already processed by another cluster node

        try {

            // synchronize with other cluster nodes and get the lock for executing the restart job
            TRACE.debugT(SIGNATURE, "Trying to get lock for: {0}", lockId);
            // this blocks until it can get the lock
            wasLocked = clusterContoller.blockAndSetLock(lockId);
            // A true wasLocked still leaves the lock held by this node, so the finally block
            // releases it.
            TRACE.debugT(SIGNATURE, "Got lock. WasLocked: {0}", new Boolean(wasLocked));
            locked = true;

            if (wasLocked) {
                TRACE.debugT(SIGNATURE,
                             "This {0} job was already processed by a different cluster " +
                             "node. Skipping execution.",
                             jobType);
            } else {
                // do job execution
                long jobStartTime = System.currentTimeMillis();
                // Set before the work starts, so the execution is recorded even if the restart
                // fails partway.
                job.setLastRun(new Date(jobStartTime));
                job.incExecutionCount();

                // the nodeID of this cluster node
                int localNodeId = MessagingSystem.getNodeId();

                // only messages matching the rules of this job are restarted
                JobController jobController = MessagingSystem.getJobController();
                // A null clause means the job has no rules; it is passed to the store as it is.
                RuleWhereClause whereClause = jobController.getRulesWhereSQLForJob(job.getJobId());
                if (whereClause != null) {
                    TRACE.debugT(SIGNATURE, "WhereClause for this job: {0}", whereClause.getSQL());
                } else {
                    TRACE.debugT(SIGNATURE, "No rules are configured for this job.");
                }

                // check if any messages should be left out according to their number of attempts in the retry store
                JobParameter maxRestartParameter = jobController.readParameter(job.getJobId(), "MAX-RESTART");
                int maxRestarts = 0;
                boolean checkMaxRestart = false;
                if (maxRestartParameter != null) {
                    // A value that is not a number makes Integer.valueOf throw
                    // NumberFormatException, which fails the whole job with status E.
                    maxRestarts = Integer.valueOf(maxRestartParameter.getParameterValue()).intValue();
                    checkMaxRestart = true;
                    if (TRACE.beLogged(100)) {
                        TRACE.debugT(SIGNATURE, "MaxRestart-Parameter present for this job: {0}", Integer.valueOf(maxRestarts));
                    }
                } else {
                    if (TRACE.beLogged(100)) {
                        TRACE.debugT(SIGNATURE, "No MaxRestart-Parameter is configured for this job.");
                    }
                }

                JobParameter restartBlacklistedParameter = jobController.readParameter(job.getJobId(), "RESTART-BLACKLISTED");
                boolean restartBlacklisted = false;
                if (restartBlacklistedParameter != null) {
                    // Any value other than "true" (case ignored) turns into false, which means
                    // blacklisted messages are skipped.
                    restartBlacklisted = Boolean.valueOf(restartBlacklistedParameter.getParameterValue()).booleanValue();
                    if (TRACE.beLogged(100)) {
                        TRACE.debugT(SIGNATURE, "RestartBlacklisted-Parameter present for this job: {0}", Boolean.valueOf(restartBlacklisted));
                    }
                } else {
                    if (TRACE.beLogged(100)) {
                        TRACE.debugT(SIGNATURE, "No RestartBlacklisted-Parameter is configured for this job. Blacklisted messages will be restarted.");
                    }
                    // With no parameter, blacklisted messages are restarted by default.
                    restartBlacklisted = true;
                }
                
                // get all non-delivered messages from the store - this also includes blacklisted messages
                // HOLD messages are recovered by the recover job
                MessageRetryInfo[] retryInfos;
                
                // The extended query is used only when MAX-RESTART is set, because the cast to
                // ExtendedMessageRetryInfo below relies on it.
                if (checkMaxRestart) {
                    // extended infos carry the retry and failure counts needed for the MaxRestart check
                    retryInfos = StoreStatus.getExtendedMessageRetryInfoForStatus(MessageStatus.NON_DELIVERED, whereClause);
                } else {
                    retryInfos = StoreStatus.getMessageRetryInfoForStatus(MessageStatus.NON_DELIVERED, whereClause);
                }
                
                // Collect blacklisted messages
                Collection<MessageKey> blacklistedMessages = BlackList.getAll();
                    
                // process candidates
                for (int i = 0; i < retryInfos.length; i++) {
                    MessageRetryInfo retryInfo = retryInfos[i];

                    MessageKey msgKey = retryInfo.getMessageKey();
                    MessageType msgType = retryInfo.getMessageType();
                    int nodeId =  retryInfo.getNodeId();
                    
                    // skip messages that do not match the restart parameter criterion concerning MaxRestart
                    if (checkMaxRestart) {
                        // a message may fail maxRestarts times more than its configured retries
                        int retries = ((ExtendedMessageRetryInfo)retryInfo).getRetries();
                        int timesFailed = ((ExtendedMessageRetryInfo)retryInfo).getTimesFailed();
                        // For example, with retries 3 and MAX-RESTART 2, a message that has failed
                        // 5 or more times is skipped; with MAX-RESTART 0, a message stops being
                        // restarted once it has failed as many times as its retries.
                        if (timesFailed >= (retries + maxRestarts)) {
                            if (TRACE.beLogged(100)) {
                                TRACE.debugT(SIGNATURE,
                                             "Message restart for message {0} , triggered by restart job {1} , was skipped, because a max restart parameter was configured. " +
                                             "MaxRestartParam: {2} , TimesFailed: {3} , Retries: {4}",
                                             msgKey, job.getJobName(), 
                                             Integer.valueOf(maxRestarts),
                                             Integer.valueOf(timesFailed),
                                             Integer.valueOf(retries));
                            }
                            continue;
                        }
                    }
                    
                    // skip blacklisted messages if parameter says so
                    if (!restartBlacklisted && blacklistedMessages.contains(retryInfo.getMessageKey())) {
                        if (TRACE.beLogged(100)) {
                            TRACE.debugT(SIGNATURE,
                                         "Message restart for message {0} , triggered by restart job {1} , was skipped, because the message is blacklisted. " +
                                         "RestartBlacklistParam: {2}",
                                         msgKey, job.getJobName(), 
                                         Boolean.valueOf(restartBlacklisted));
                        }
                        continue;
                    }

                    TRACE.debugT(SIGNATURE,
                                 "Message restart for message {0} triggered by restart job: {1}",
                                 msgKey, job.getJobName());

                    // audit message
                    audit.addAuditLogEntry(msgKey, AuditLogStatus.SUCCESS,
                            "MS_RESTART_JOB", new Object[] { job.getJobName() });
                    // The audit entry is flushed before the restart, so it stays in place even if
                    // the restart fails.
                    audit.flushAuditLogEntries(msgKey);

                    // execute the action
                    if (localNodeId == nodeId) {
                        // process local messages directly
                        try {
                            // Types other than SEND and RECEIVE trigger no action but are still
                            // audited and counted.
                            if (msgType == MessageType.SEND) {
                                // resend message
                                StoreAction.resendMessage(msgKey);
                            } else if (msgType == MessageType.RECEIVE) {
                                // redeliver message
                                StoreAction.redeliverMessage(msgKey);
                            }
                        } catch (Exception ex) {
                            TRACE.catching(SIGNATURE, ex);
                            String error = "Failed to restart message " + msgKey +
                                           " locally. Reason: " + ex;
                            // The first failure ends the loop and marks the job E; messages
                            // restarted before it stay restarted, and their count is still
                            // written.
                            throw new Exception(error);
                        }
                    } else {
                        // process remote messages in the cluster
                        try {
                            if (msgType == MessageType.SEND) {
                                // resend message
                                MessagingSystem.getResources().getClusterController().resendMessage(nodeId, msgKey);
                            } else if (msgType == MessageType.RECEIVE) {
                                // redeliver message
                                MessagingSystem.getResources().getClusterController().redeliverMessage(nodeId, msgKey);
                            }
                        } catch (Exception ex) {
                            TRACE.catching(SIGNATURE, ex);
                            String error = "Failed to restart message " + msgKey +
                                           " remotely on cluster node " + nodeId + ". Reason: " + ex;
                            throw new Exception(error);
                        }
                    }

                    ++processedCount;

                }
                if (TRACE.beLogged(100)) {
                    if (checkMaxRestart) {
                        // retryInfos.length minus processedCount includes messages skipped for
                        // blacklisting, not only those skipped for MAX-RESTART.
                        TRACE.debugT(SIGNATURE, "Restart-Job {0} triggered the restart of {1} of {2} messages while skipping the rest because of the maxRestart parameter.",
                                job.getJobName(), Integer.valueOf(processedCount), Integer.valueOf(retryInfos.length));
                    } else {
                        TRACE.debugT(SIGNATURE, "Restart-Job {0} triggered the restart of {1} messages ",
                                job.getJobName(), Integer.valueOf(processedCount));
                    }
                }

                // update the job status
                job.setStatus("S");
                // Clears the error text from an earlier failed run.
                job.setErrorText(null);

            }

        } catch (Exception ex) {
            TRACE.catching(SIGNATURE, ex);
            String error;
            if (ex instanceof ClusterException) {
                error = "Executing " + jobType + " job " + job.getJobName() +
                        " failed. Cluster communication failure. " +
                        "Reason: " + ex;
            } else {
                error = "Failed to execute restart job. Reason: " + ex;
            }
            TRACE.errorT(SIGNATURE, error);
            // update the job status
            job.setStatus("E");
            job.setErrorText(error);

            // report the exception
            StatusCollector.getInstance().update(this.getClass().getName(),
                "MS.JOB.RESTART",
                "RestartJob (" + job.getJobName() + ") failed.",
                3, null, ex);
        } finally {
            // update the job with last restart info
            if (!wasLocked) {
                // Written even after a failure, so the messages restarted before the error are
                // still added to the totals; skipped when another node already ran the job.
                job.setLastProcessedCount(processedCount);
                long totalProcessedCount = job.getTotalProcessedCount();
                job.setTotalProcessedCount(totalProcessedCount + processedCount);
                try {
                    MessagingSystem.getJobController().updateInDB(job, true);
                } catch (Exception aex) {
                    TRACE.catching(SIGNATURE, aex);
                    TRACE.errorT(SIGNATURE, "Could not update " + jobType + " job status.");
                }
            }

            // release the lock - ignore errors
            if (locked) {
                TRACE.debugT(SIGNATURE, "Releasing lock for: {0}", lockId);
                try {
                    clusterContoller.releaseLock(lockId);
                    TRACE.debugT(SIGNATURE, "Lock released.");
                } catch (Exception ex) {
                    TRACE.catching(SIGNATURE, ex);
                    TRACE.warningT(SIGNATURE,
                                   "Releasing the lock failed. Reason: {0}",
                                   ex.toString());
                }
            }
        }

        TRACE.exiting(SIGNATURE);
    }

}
