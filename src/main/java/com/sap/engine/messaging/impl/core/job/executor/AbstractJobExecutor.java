package com.sap.engine.messaging.impl.core.job.executor;

import com.sap.engine.interfaces.messaging.api.auditlog.AuditAccess;
import com.sap.engine.interfaces.messaging.api.job.Job;
import com.sap.engine.interfaces.messaging.api.job.JobType;
import com.sap.engine.messaging.impl.core.job.JobManagement;
import com.sap.engine.messaging.impl.core.job.monitor.TaskMonitor;
import com.sap.engine.messaging.impl.core.status.StatusCollector;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.impl.util.auditlog.AuditAccessImpl;
import com.sap.engine.messaging.runtime.ClusterController;
import com.sap.engine.messaging.runtime.ClusterException;
import com.sap.engine.messaging.runtime.MessagingSystem;

import java.util.Date;

/**
 * Abstract super class for all Job executors. Provides some common implementation
 * suitable for all kinds of executions. Job specific behaviour is implemented in the
 * sub-classes.
 *
 */
public abstract class AbstractJobExecutor {

    private static final String VERSION_ID =
        "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/job/executor/AbstractJobExecutor.java#1 $";

    private static final Trace TRACE = new Trace(VERSION_ID);
    private final Job job;
    private final JobManagement jobMgmt;
    private TaskMonitor taskMonitor = null;
    private final AuditAccess audit;

    public AbstractJobExecutor(Job job, JobManagement jobMgmt) {

        this.job = job;
        this.jobMgmt = jobMgmt;
        this.audit = new AuditAccessImpl();
    }

    /**
     * Executes the job under a cluster lock and updates its status and statistics.
     */
    public void execute() {
        final String SIGNATURE = "execute()";
        TRACE.entering(SIGNATURE);

        String jobType = this.job.getJobType().getName();

        // Inactive jobs return before the lock is taken, so run statistics and status are left
        // untouched.
        if (!this.job.isActive()) {
            TRACE.debugT(SIGNATURE, "Not executing inactive {0} job: {1}.", jobType, this.job.getJobName());

            TRACE.exiting(SIGNATURE);
            return; // Don't execute inactive jobs.
        }

        // The job type must be identical to the executor's type. A mismatch is only logged and the
        // job is skipped.
        if (this.job.getJobType() != getExecutorType()) {
            TRACE.errorT(SIGNATURE, "Wrong job type of Executor. JobName: {0} JobType: {1}", this.job.getJobName(), jobType);

            TRACE.exiting(SIGNATURE);
            return; // Check for right job type of executors - must match exactly
        }

        TRACE.debugT(SIGNATURE, "Executing active {0} job: {1}.", jobType, this.job.getJobName());

        String lockId = getClusterLockId();
        ClusterController clusterContoller = MessagingSystem.getResources().getClusterController();
        boolean locked = false;
        boolean wasLocked = false;
        long processedMsgCount = 0;

        try {
            try {
                TRACE.debugT(SIGNATURE, "Trying to get lock for: {0}", lockId);
                locked = clusterContoller.tryLock(lockId);
                // If tryLock returns false, another node or run holds the lock. The statistics and
                // the release step are then skipped in finally.
                wasLocked = !locked;

                if (locked) {
                    TRACE.debugT(SIGNATURE, "Got lock. WasLocked: {0}", new Boolean(wasLocked));
                }

                if (wasLocked) {
                    TRACE.debugT(SIGNATURE, "This {0} job is still being executed. Skipping execution.", jobType);
                } else {
                    long jobStartTime = System.currentTimeMillis();

                    // The last-run time and the execution count are recorded before doExecute. A
                    // failed run therefore still counts as a run.
                    this.job.setLastRun(new Date(jobStartTime));
                    this.job.incExecutionCount();

                    // initialize processed count for this run
                    this.job.setLastProcessedCount(0);
                    this.jobMgmt.jobRunStarted();

                    // The concrete Job execution ...
                    processedMsgCount = doExecute();

                    String warningText = getWarningText();
                    if (warningText != null && warningText.length() > 0) {
                        this.job.setStatus("W");
                        this.job.setErrorText(warningText);
                    } else {
                        this.job.setStatus("S");
                        this.job.setErrorText(null);
                    }
                }
            } catch (Exception ex) {
                TRACE.catching(SIGNATURE, ex);

                String error;

                // A ClusterException can come from tryLock itself. In that case no lock is held, so
                // finally leaves the counts untouched and does not call jobRunEnded.
                if (ex instanceof ClusterException) {
                    error =
                        "Executing " + jobType + " job " + this.job.getJobName()
                            + " failed. Cluster communication failure. " + "Reason: " + ex;
                } else {
                    error = "Failed to execute " + jobType + " job. Reason: " + ex;
                }

                TRACE.errorT(SIGNATURE, error);

                // Subclasses override this method so that partial progress still reaches the
                // totals when a run fails.
                processedMsgCount = getProcessedMsgCountBeforeJobFailure();

                this.job.setStatus("E");
                this.job.setErrorText(error);
                StatusCollector.getInstance().update(getClass().getName(), getSystemMatrixVector(),
                    this.job.getJobType().toString() + "Job (" + this.job.getJobName() + ") failed.",
                    3, null, ex);
            } catch (Error error) {
                TRACE.traceThrowable(600, SIGNATURE, "Failed to execute {0} job {1}. Reason: {2}", 
                        new Object[] {jobType, this.job.getJobName(), error}, error);

                processedMsgCount = getProcessedMsgCountBeforeJobFailure();

                this.job.setStatus("E");
                this.job.setErrorText(error.toString());
                StatusCollector.getInstance().update(getClass().getName(), getSystemMatrixVector(),
                    this.job.getJobType().toString() + "Job (" + this.job.getJobName() + ") failed.",
                    3, null, error);

                // An Error is rethrown after the status is set to "E". The finally block still
                // updates the statistics and releases the lock.
                throw error;
            }
        } finally {
            // jobRunEnded is paired with jobRunStarted only when this call acquired the lock and
            // the run therefore started.
            if (locked) {
                this.job.setLastProcessedCount(processedMsgCount);
                long totalProcessedCount = this.job.getTotalProcessedCount();
                // Adds the processed count of this run, or of the failed run, to the running
                // total.
                this.job.setTotalProcessedCount(totalProcessedCount + processedMsgCount);
                this.jobMgmt.jobRunEnded();
            }

            // The lock is released only if this call acquired it. A failed release is logged and
            // not thrown, so it cannot hide the original outcome.
            if (locked) {
                TRACE.debugT(SIGNATURE, "Releasing lock for: {0}", lockId);

                try {
                    clusterContoller.releaseLock(lockId);
                    TRACE.debugT(SIGNATURE, "Lock released.");
                } catch (Exception ex) {
                    TRACE.traceThrowable(600, SIGNATURE, "Releasing the lock {0} failed. Reason: {1}", 
                            new Object[] {lockId, ex.toString()}, ex);
                }
            }
        }
    }

    /**
     * Lazily creates the task monitor if the job management provides one.
     *
     * @return the task monitor, or null if none is available
     */
    protected final TaskMonitor getTaskMonitor() {
        // If no task monitor is available, the method returns null every time, and it asks the job
        // management again on each call.
        if (this.taskMonitor == null && this.jobMgmt.isTaskMonitorAvailable()) {
            this.taskMonitor = this.jobMgmt.createTaskMonitor();
        }

        return this.taskMonitor;
    }

    /**
     * @return the job to be executed
     */
    protected final Job getJob() {
        return this.job;
    }

    /**
     * @return for access to the audit log.
     */
    protected final AuditAccess getAudit() {
        return this.audit;
    }

    /**
     * to be overwritten by subclasses if there is a warning text.
     *
     * @return null as default
     */
    protected String getWarningText() {
        return null;
    }

    /**
     * @return the number of messages that were processed before the A job
     *         failed. Needed for correct update of the statistics.
     */
    protected long getProcessedMsgCountBeforeJobFailure() {
        // By default a failed run adds nothing to the totals.
        return 0;
    }

    /**
     * The concrete job execution for each job type.
     *
     * @return the number of messages that were processed as a result of this
     *         job execution.
     * @throws Exception is thrown in case of any issues
     */
    protected abstract long doExecute() throws Exception;

    /**
     * @return the unique ID for the status monitor as needed to create a MessagingSystem matrix entry.
     */
    protected abstract String getSystemMatrixVector();

    /**
     * @return the cluster lock id.
     */
    protected abstract String getClusterLockId();

    /**
     * @return the (concrete) job type which is executed by this job executor.
     */
    protected abstract JobType getExecutorType();
}
