/*
 * Runs one scheduled job as a unit of messaging-system work. It is built with the job and an
 * optional JobManagement, and its name is taken from the job's name. When run, it skips jobs that
 * are inactive or that fall while the messaging system is suspended. Otherwise it creates the
 * executor class that matches the job type and calls execute on it, then logs how long that took.
 * Both checks happen at run time, so a job deactivated after it was queued is still skipped.
 */
package com.sap.engine.messaging.impl.core.job;

import com.sap.engine.interfaces.messaging.api.job.Job;
import com.sap.engine.interfaces.messaging.api.job.JobType;
import com.sap.engine.messaging.impl.core.job.executor.ArchiveDeleteExecutor;
import com.sap.engine.messaging.impl.core.job.executor.ArchiveExecutor;
import com.sap.engine.messaging.impl.core.job.executor.CancelExecutor;
import com.sap.engine.messaging.impl.core.job.executor.DeleteExecutor;
import com.sap.engine.messaging.impl.core.job.executor.ExpireExecutor;
import com.sap.engine.messaging.impl.core.job.executor.RecoverExecutor;
import com.sap.engine.messaging.impl.core.job.executor.RestartExecutor;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.runtime.AbstractMSWork;
import com.sap.engine.messaging.runtime.MessagingSystem;
import com.sap.tc.logging.Severity;

public class JobExecutor extends AbstractMSWork {
    
    private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/job/JobExecutor.java#2 $";

    //////////////////////////////////////////////// 
    // trace and location definitions
    //
    private static final Trace TRACE = new Trace(VERSION_ID);
    //
    ////////////////////////////////////////////////

    private Job job = null;

    /**
     * The <code>JobManagement</code> instance handed to the job type executors.
     * May be null.
     */
    private final JobManagement jobMgmt;

    /**
     * Creates an executor for the specified job without a <code>JobManagement</code> instance.
     * @param job <code>Job</code> instance to be executed
     */
    public JobExecutor(Job job){
        // Passes a null JobManagement, so every type-specific executor built in run receives null.
        this(job, null);
    }
    
    /**
     * Creates an executor for the specified job.
     * @param job <code>Job</code> instance to be executed
     * @param jobMgmt <code>JobManagement</code> instance handed to the job type executor
     */
    public JobExecutor(Job job, JobManagement jobMgmt) {
        final String SIGNATURE = "JobExecutor(Job, JobManagement)";
        
        if( TRACE.beLogged(Severity.PATH) )
            TRACE.entering(SIGNATURE, job, jobMgmt);
            
        // The job must be non-null, since its name is read here to label the work.
        this.workName = "JobExecutor:" + job.getJobName();

        this.job = job;
        this.jobMgmt = jobMgmt;
        
        TRACE.exiting(SIGNATURE);
    }

    @Override
    public void release() {
        // Holds no resources of its own, so releasing only writes trace entries.
        final String SIGNATURE = "release()";
        TRACE.entering(SIGNATURE);

        TRACE.exiting(SIGNATURE);
    }

    @Override
    public void run() {
        final String SIGNATURE = "run()";
        TRACE.entering(SIGNATURE);

        final String UNEXPECTED_EXECUTION = "No need to execute inactive {0} job: {1}.";
        final String SYSTEM_SUSPENDED = "System is suspended - {0} job {1} will not be executed.";
        final String EXECUTE_START = "Triggering execution of {0} job: {1}.";
        final String EXECUTE_FINISHED = "Execution of {0} job {1} took {2} milliseconds.";
        final String EXECUTE_TODO = "Execution of job type {0} not supported. Job name: {1}.";

        JobType jobType = job.getJobType();
        String jobTypeName = jobType.getName();
        // Checked each time the work runs. The job object reports its current state at that
        // moment, not its state when this executor was built.
        if (!job.isActive()) {
            TRACE.debugT(SIGNATURE, UNEXPECTED_EXECUTION, jobTypeName, job.getJobName());
            TRACE.exiting(SIGNATURE);
            return;
        }

        // While the messaging system is suspended, the run is dropped, not postponed. The job
        // waits for its next scheduled trigger.
        if (MessagingSystem.isSuspended()) {
            TRACE.debugT(SIGNATURE, SYSTEM_SUSPENDED, jobTypeName, job.getJobName());
            TRACE.exiting(SIGNATURE);
            return;
        }

        // job is active and runtime is as expected - start execution
        long startMillis = System.currentTimeMillis();
        // Each known type follows the same pattern: trace the start, create a fresh executor for
        // this job, and call execute synchronously on this thread.
        if (jobType == JobType.ARCHIVE) {
            TRACE.debugT(SIGNATURE, EXECUTE_START, jobTypeName, job.getJobName());
            ArchiveExecutor archiveExecutor = new ArchiveExecutor(job, jobMgmt); 
            archiveExecutor.execute();
        } else if (jobType == JobType.DELETE) {
            TRACE.debugT(SIGNATURE, EXECUTE_START, jobTypeName, job.getJobName());
            DeleteExecutor deleteExecutor = new DeleteExecutor(job, jobMgmt); 
            deleteExecutor.execute();
        } else if (jobType == JobType.DELETE_ARCHIVE) {
            TRACE.debugT(SIGNATURE, EXECUTE_START, jobTypeName, job.getJobName());
            ArchiveDeleteExecutor archiveDeleteExecutor = new ArchiveDeleteExecutor(job, jobMgmt); 
            archiveDeleteExecutor.execute();
        } else if (jobType == JobType.RESTART) {
            TRACE.debugT(SIGNATURE, EXECUTE_START, jobTypeName, job.getJobName());
            // Unlike the other executors, the restart executor is built without the JobManagement
            // instance.
            RestartExecutor restartExecutor = new RestartExecutor(job); 
            restartExecutor.execute();
        } else if (jobType == JobType.RECOVER) {
            TRACE.debugT(SIGNATURE, EXECUTE_START, jobTypeName, job.getJobName());
            RecoverExecutor recoverExecutor = new RecoverExecutor(job, jobMgmt); 
            recoverExecutor.execute();
        } else if (jobType == JobType.CANCEL) {
            TRACE.debugT(SIGNATURE, EXECUTE_START, jobTypeName, job.getJobName());
            CancelExecutor cancelExecutor = new CancelExecutor(job, jobMgmt); 
            cancelExecutor.execute();
        } else if (jobType == JobType.EXPIRE) {
            TRACE.debugT(SIGNATURE, EXECUTE_START, jobTypeName, job.getJobName());
            ExpireExecutor expireExecutor = new ExpireExecutor(job, jobMgmt); 
            expireExecutor.execute();
        } else{
            // The job type matches none of the handled types, so nothing is executed.
            TRACE.errorT(SIGNATURE, EXECUTE_TODO, jobTypeName, job.getJobName());
            // Zero marks the run as not executed, so the duration message below is skipped.
            startMillis = 0;
        }

        if (startMillis != 0) {
            // Elapsed time includes creating the executor and running it. For example, a start at
            // 1000 ms and an end at 1350 ms logs 350 milliseconds.
            long duration = System.currentTimeMillis() - startMillis;
            TRACE.infoT(SIGNATURE, EXECUTE_FINISHED, jobTypeName, job.getJobName(), new Long(duration));
        }

        TRACE.exiting(SIGNATURE);
    }
}
