/*
 * Keeps the messaging system's jobs in memory, stores them through JobDbPersistence and drives
 * their timers through a JobScheduler. On construction it makes sure three default jobs exist in
 * the database, starts the task monitor service, loads and schedules every stored job, and only
 * then starts the scheduler thread. When a timer fires, the runner callback starts a JobExecutor
 * on its own thread, computes the job's next run date, stores the job and schedules it again.
 * JobManagementImpl lets each executor report run start and end, open a TaskMonitor and disable
 * one-time jobs. Public add and remove calls persist the change and forward it to the cluster
 * controller, while the clusterEvent variants only touch memory and timers. Rules of active
 * archive jobs are turned into SQL where fragments or filter options for selecting messages.
 */
package com.sap.engine.messaging.impl.core.job;

import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.api.job.Job;
import com.sap.engine.interfaces.messaging.api.job.JobException;
import com.sap.engine.interfaces.messaging.api.job.JobLogEntry;
import com.sap.engine.interfaces.messaging.api.job.JobParameter;
import com.sap.engine.interfaces.messaging.api.job.JobParameterDescription;
import com.sap.engine.interfaces.messaging.api.job.JobRule;
import com.sap.engine.interfaces.messaging.api.job.JobRuleFilter;
import com.sap.engine.interfaces.messaging.api.job.JobRuleFilterOption;
import com.sap.engine.interfaces.messaging.api.job.JobType;
import com.sap.engine.messaging.impl.core.job.monitor.TaskMonitor;
import com.sap.engine.messaging.impl.core.job.monitor.TaskMonitorService;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.runtime.ConfigHandler;
import com.sap.engine.messaging.runtime.MessagingSystem;
import com.sap.engine.messaging.runtime.Resources;

import java.sql.PreparedStatement;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class JobController
{

    private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/job/JobController.java#1 $";
    private static final Trace TRACE = new Trace(VERSION_ID);

    /**
     * Guid of the default delete job
     */
    private static final String DEFAULT_DELETE_JOB_GUID = "79dfdab0-d8ee-11d9-cfcc-000bcdc2f6c2";

    /**
     * Guid of the default recover job
     */
    private static final String DEFAULT_RECOVER_JOB_GUID = "5d247700-3f2d-11da-b2a3-000bcdc2f6c2";

    /**
     * Guid of the default version archive job
     */
    private static final String DEFAULT_ARCHIVE_JOB_GUID = "d3041b50-a639-11db-c6e8-000d606e75f3";

    /**
     * Default start time of the delete job = 1999-12-31 23:00:00.000 UTC
     */
    private static final long DEFAULT_DELETE_JOB_START = 946681200000L;

    /**
     * Default start time of the recover job = 2000-01-01 00:00:00.000 UTC
     */
    private static final long DEFAULT_RECOVER_JOB_START = 946684800000L;

    /**
     * Default start time of the archive job = 2000-01-01 01:00:00.000 UTC
     */
    private static final long DEFAULT_ARCHIVE_JOB_START = 946688400000L;

    /**
     * Default run interval of the default jobs = 1440 Minutes = 1 Day
     */
    private static final long DEFAULT_JOB_RUNINTERVAL = 1440;

    public static String fields[] = { "TO_PARTY_NAME", "FROM_PARTY_NAME", "TO_SERVICE_NAME", "FROM_SERVICE_NAME", "ACTION_NAME", "ACTION_TYPE", "CONN_NAME", "DELIVERY_SEMANTICS", "MSG_PROTOCOL", "TRANSPORT", "SEQUENCE_ID", "SCENARIO_ID", "ERROR_CODE" };

    public static String operations[] = { "EQUALS", "CONTAINS", "NOT_EQUALS" };

    /**
     * In-memory view of the jobs, keyed by getJobId(). Scheduling, rule building and parameter
     * lookups through getJob all read from this map rather than from the database.
     */
    private Map<String, Job> jobs;

    /**
     * Built in createJobScheduler with a runner that executes and then reschedules each fired job.
     * It is started at the end of the constructor, after the loaded jobs have been registered with
     * it.
     */
    private JobScheduler jobScheduler;

    private TaskMonitorService taskMonitorService;

    /**
     * Initialised at field declaration, so it is ready before the constructor body calls the
     * default-job checks that use it.
     */
    private JobDbPersistence jobPersistence = new JobDbPersistence();

    /**
     * Any failure before the scheduler start is only traced, so the controller can come up without
     * defaults, monitor or loaded jobs. A scheduler start failure is the only one that aborts
     * construction, as a MessagingException.
     */
    public JobController(Resources msResources) throws MessagingException {
        String SIGNATURE = "JobController(Resources)";
        if (TRACE.beLogged(200)) {
            TRACE.entering(SIGNATURE, msResources);
        }

        // A single thread support object is shared by the task monitor service, the job runner's
        // executor threads and the scheduler.
        JobThreadSupport threadSupport = new JobThreadSupport(msResources);

        // The defaults are written before the jobs are read, so a newly created default job is
        // loaded and scheduled in the loop below like any stored job. Each check catches its own
        // exceptions, and the returned flags are ignored here.
        checkAndCreateDefaultDeleteJob();
        checkAndCreateDefaultRecoverJob();
        checkAndCreateDefaultVersionArchiveJob();

        this.taskMonitorService = new TaskMonitorService();

        // If the monitor service fails to start, construction still goes on;
        // isTaskMonitorAvailable then reports what the service says about itself.
        try {
            this.taskMonitorService.start(threadSupport);
        }
        catch (MessagingException e) {
            TRACE.catching(SIGNATURE, e);
            TRACE.errorT(SIGNATURE, "Could not start TaskMonitorService.");
        }
        this.jobScheduler = createJobScheduler(threadSupport);

        // The map must exist before the loop fills it and before any executor calls readParameter,
        // which looks jobs up here.
        jobs = new HashMap<String, Job>();

        // Init the jobs
        try {
            // Each job read is stored again right after loading and scheduled before the scheduler
            // thread starts, so timers are registered ahead of any firing. A failure to store one
            // job is only traced; a failure to read the jobs leaves them unloaded, but
            // construction carries on.
            for (Job job : jobPersistence.readAllJobsFromDB()) {
                jobs.put(job.getJobId(), job);
                try {
                    jobPersistence.updateInDB(job);
                } catch (Exception ex) {
                    TRACE.catching(SIGNATURE, ex);
                    TRACE.errorT(SIGNATURE, "Could not store job {0}.", job.getJobName());
                }
                scheduleJob(job);
            }
        } catch (Exception ex) {
            TRACE.catching(SIGNATURE, ex);
            TRACE.errorT(SIGNATURE, "Could not read Jobs from DB.");
        }
        
        try {
            // Starting happens last so the scheduler thread begins with every loaded job already
            // registered.
            this.jobScheduler.start(threadSupport);
        } catch (Exception ex) {
            TRACE.catching(SIGNATURE, ex);
            TRACE.errorT(SIGNATURE, "Could not start JobScheduler due to {0}.", ex);
            throw new MessagingException("Starting JobScheduler failed.", ex);
        }

        TRACE.exiting(SIGNATURE);
    }

    /**
     * The anonymous runner is the scheduler's callback for each fired job. It captures
     * threadSupport so every run gets its own thread, and it uses the controller's persistence and
     * scheduleJob to register the next run.
     */
    private JobScheduler createJobScheduler(final JobThreadSupport threadSupport) {
        JobRunner jobRunner = new JobRunner() {
            public void runJob(Job job) {
                String SIG = "JobRunner.runJob()";
                TRACE.debugT(SIG, "Submitting job execution for job {0}", job.getJobName());
                try {
                    // A fresh JobManagementImpl per run keeps the task monitor reference of one
                    // run separate from the others.
                    JobExecutor jobExecutor = new JobExecutor(job, new JobManagementImpl(job));
                    threadSupport.startThread(jobExecutor);
                } catch (Exception ex) {
                    TRACE.catching(SIG, ex);
                    TRACE.errorT(SIG, "Could not start JobExecutor thread.");
                }
                // This block runs even when the executor thread could not be started, so a failed
                // start does not stop later runs. A JobException from computing, storing or
                // scheduling is traced and the job stays unscheduled.
                try {
                    // The next run date is computed and stored before scheduleJob, because the
                    // scheduler registers the timer from the job's state. An inactive job is
                    // unscheduled instead of scheduled.
                    job.calculateNextRunDate();
                    jobPersistence.updateInDB(job);
                    scheduleJob(job);
                } catch (JobException je) {
                    TRACE.catching(SIG, je);
                    TRACE.errorT(SIG, "Unable to reschedule job.", je);
                }
            }
        };
        return new JobScheduler(jobRunner);
    }
    
    
    /**
     * Callback object handed to each JobExecutor. It records run status in the database, creates
     * and closes the run's TaskMonitor and turns off one-time jobs after they finish.
     */
    private class JobManagementImpl implements JobManagement {
        
        private final Job job;
        
        /**
         * Stays null until createTaskMonitor is called; jobRunEnded closes it only when it was
         * set.
         */
        private TaskMonitor monitorForJob;
        
        public JobManagementImpl(Job job) {
            this.job = job;
        }

        /**
         * Returns true only when a ONE_TIME parameter exists and its value parses as true
         * (case-insensitive "true"); any other value gives false. A read failure also gives false,
         * and readParameter fails when the job id is no longer in the map, so a job removed
         * meanwhile is not disabled here.
         */
        private boolean isOneTimeExecutionJob(Job job) {
            String SIG ="JobManagementImpl.isOneTimeExecutionJob(Job)";
            JobParameter oneTimeParam = null;
            try {
                oneTimeParam = readParameter(job.getJobId(), "ONE_TIME");
            } catch (JobException e) {
                TRACE.catchingFatal(SIG, e);
                TRACE.errorT(SIG, "Error while reading parameter for job {0} : {1}", job.getJobName(), e.toString());
            }
            return oneTimeParam != null && Boolean.parseBoolean(oneTimeParam.getParameterValue());
        }

        /**
         * Status "R" is written at run start through updateInDB(job, true). Storage errors are
         * traced inside updateJob and do not stop the run.
         */
        public void jobRunStarted() {
            job.setStatus("R");
            updateJob(job);
        }

        /**
         * Catches every exception, so status bookkeeping can never abort the executor that called
         * jobRunStarted or jobRunEnded.
         */
        private void updateJob(Job job) {
            String SIG ="JobManagementImpl.updateJob()";
            try { 
                updateInDB(job, true); 
            } catch(Exception aex) {
                TRACE.catching(SIG, aex);
                TRACE.errorT(SIG, "Could not update status of job " + job.getJobName());
            }
        }

        /**
         * The monitor is closed first, then a one-time job is deactivated and unscheduled, and
         * finally the job's state, including any deactivation, is stored.
         */
        public void jobRunEnded() {
            String SIG ="JobManagementImpl.jobRunEnded()";
            if (monitorForJob != null) {
                monitorForJob.close();
            }
            if (isOneTimeExecutionJob(job)) {
                if (TRACE.beLogged(100)) {
                    TRACE.debugT(SIG, "Job {0} will be disabled because it is flagged for one-time execution", job.getJobName());
                }
                // Deactivation plus unscheduling undoes the rescheduling that runJob performs for
                // every fired job. Because the flag is persisted, the job is also skipped by
                // scheduleJob when it is loaded again.
                job.setActive(false);
                unscheduleJob(job); // Do not reschedule this job as it should only run "one time"
            }
            updateJob(job);
        }
        
        /**
         * The reference is kept so jobRunEnded can close it. If this is called twice in one run,
         * only the last monitor is remembered and closed.
         */
        public TaskMonitor createTaskMonitor() {
            this.monitorForJob = taskMonitorService.createTaskMonitorForJob(job);
            return this.monitorForJob;
        }
        

        public boolean isTaskMonitorAvailable() {
            return taskMonitorService.isAvailable();
        }

    }

    /**
     * Each service is stopped only if the constructor got as far as creating it. The scheduler is
     * stopped before the monitor service.
     */
    public void shutdown() {
        String SIGNATURE = "shutdown()";

        TRACE.entering(SIGNATURE);
        TRACE.debugT(SIGNATURE, "Releasing the JobTimer Thread for shutdown.");

        if (jobScheduler != null) {
            jobScheduler.stop();
        }
        if (taskMonitorService != null) {
            taskMonitorService.stop();
        }
        TRACE.exiting(SIGNATURE);
    }

    /**
     * Returns a new list sorted by the jobs' natural order, so callers can change it without
     * touching the map.
     */
    public synchronized LinkedList<Job> getAllJobs() {
        String SIGNATURE = "getAllJobs()";
        TRACE.entering(SIGNATURE);

        LinkedList<Job> allJobs = new LinkedList<Job>();
        for (Job job : jobs.values()) {
            allJobs.add(job);
        }
        Collections.sort(allJobs);
        TRACE.exiting(SIGNATURE);
        return allJobs;
    }

    /**
     * Returns null for an unknown id; readParameter and readAllParameterForJob turn that null into
     * a JobException.
     */
    public Job getJob(String guid) {
        String SIGNATURE = "getJob(String)";
        TRACE.entering(SIGNATURE, guid);

        Job job = jobs.get(guid);
        TRACE.exiting(SIGNATURE, job);
        return job;
    }

    /**
     * Order matters: rule cleanup, default parameters, then database write, memory and timer, and
     * finally the cluster notification. The cluster controller is called even when the write
     * reports failure, and any exception it throws comes back wrapped in a JobException.
     */
    public synchronized void addAndSchedule(Job job) throws JobException {
        String SIGNATURE = "addAndSchedule(Job)";
        TRACE.entering(SIGNATURE, job);

        // A job with mode flag 1 may not carry rules (addJobRule rejects them), so any stored
        // rules are removed before the job is saved.
        if (job.getModeFlag() == 1) {
            jobPersistence.deleteRulesForJob(job);
        }

        // This has to come before updateOrWriteToDB, because it decides from jobExists whether the
        // job is new. After the write the job would exist and its default parameters would never
        // be created.
        checkDefaultParameters(job);
        

        boolean success = jobPersistence.updateOrWriteToDB(job);
        // When persistence reports false, the in-memory map and the timer are left as they were.
        if (success) {
            jobs.put(job.getJobId(), job);
            TRACE.debugT(SIGNATURE, "Job {0} (re)added to DB and memory.", job.getJobName());
            this.scheduleJob(job);
        }
        try {
            MessagingSystem.getResources().getClusterController().addAndScheduleJob(job);
        } catch (Exception ex) {
            throw new JobException(ex);
        }

        TRACE.exiting(SIGNATURE);
    }
    
    /**
     * Writes the factory's default parameters only for jobs not yet in the database. If any write
     * fails, every parameter now stored for the job is deleted and the original exception is
     * rethrown, so a new job never keeps a partial set.
     */
    private void checkDefaultParameters(Job job) throws JobException {
        final String SIGNATURE = "checkDefaultParameters(Job)";
        if(TRACE.beLogged(200)) {
            TRACE.entering(SIGNATURE, job);
        }
        // if job does not exist in db -> get default parameters and add them
        if (!jobPersistence.jobExists(job.getJobId())) {
            JobParameter [] defaultParameter = JobParameterFactory.getInstance().createDefaultJobParameter(job);
            try {
                for (JobParameter jobParameter : defaultParameter) {
                    writeToDB(jobParameter);
                }
            } catch (JobException je) {
                // roll back
                TRACE.errorT(SIGNATURE, "Failed to create default parameter for job {0} due to {1}", job.getJobId(), je.toString());
                // The rollback reads all parameters for the job, not just the ones written here,
                // and deletes each one. A failure during rollback replaces the original exception.
                for (JobParameter param : jobPersistence.readAllParameterForJob(job)) {
                    jobPersistence.deleteParameter(param);
                }
                throw je;
            }            
        }
        if (TRACE.beLogged(200)) {
            TRACE.exiting(SIGNATURE);
        }        
    }

    /**
     * Reschedules this job since it has been changed or is being added from the cluster.
     * The job will already have been persisted so nothing is left to do except reschedule it. 
     * @param job
     * @throws JobException
     */
    public synchronized void clusterEventAddAndSchedule(Job job) throws JobException {
        String SIGNATURE = "clusterEventAddAndSchedule(Job)";
        TRACE.entering(SIGNATURE, job);
        TRACE.debugT(SIGNATURE, "Rescheduled job.");
        // Replaces any instance already held under the same id. Unlike addAndSchedule, nothing is
        // persisted and the cluster controller is not called.
        jobs.put(job.getJobId(), job);
        TRACE.debugT(SIGNATURE, "Job put in memory.");
        scheduleJob(job);
        TRACE.exiting(SIGNATURE);
    }

    /**
     * Removes and unschedules this job.
     * @param job
     * @throws JobException
     */
    public synchronized void removeAndUnschedule(Job job) throws JobException {
        String SIGNATURE = "removeAndUnschedule(Job)";
        TRACE.entering(SIGNATURE, job);
        // The database row is deleted even when the job is not in memory. Log entries are then
        // removed using the current time as the reference timestamp.
        jobPersistence.deleteFromDB(job);
        removeJobLogEntries(job.getJobId(), System.currentTimeMillis());
        // Unscheduling and map removal happen only for a job held in memory; the cluster
        // controller is told in every case.
        if (jobs.containsKey(job.getJobId())) {
            unscheduleJob(job);
            jobs.remove(job.getJobId());
            TRACE.debugT(SIGNATURE, "Job {0} removed from DB and memory.", job.getJobName());    
        }
        try {
            MessagingSystem.getResources().getClusterController().removeAndUnscheduleJob(job);
        } catch (Exception ex) {
            throw new JobException(ex);
        }
        TRACE.exiting(SIGNATURE);
    }

    /**
     * Unschedules this job to ensure that it does not run.
     * @param job
     * @throws JobException
     */
    public synchronized void clusterEventRemoveAndUnschedule(Job job) throws JobException {
        String SIGNATURE = "clusterEventRemoveAndUnschedule(Job)";

        TRACE.entering(SIGNATURE, job);
        
        // The memory-only counterpart of removeAndUnschedule: no database or log deletion and no
        // cluster call. An unknown id is ignored.
        if (jobs.containsKey(job.getJobId())) {
            TRACE.debugT(SIGNATURE, "Unscheduled job.");
            unscheduleJob(job);
            jobs.remove(job.getJobId());
            TRACE.debugT(SIGNATURE, "Job {0} removed from memory.", job.getJobName());
        }
        
        TRACE.exiting(SIGNATURE);
    }

    /**
     * add the job to the job timer
     * @param job the job to be added
     * @return true if the job could be scheduled, false otherwise
     */
    private synchronized boolean scheduleJob(Job job) {
        String SIGNATURE = "scheduleJob(Job)";
        TRACE.entering(SIGNATURE, job);

        if (job == null) {
            return TRACE.exiting(SIGNATURE, false);
        }

        if(job.isActive()) {
            // The result is whatever the scheduler reports for registering the job's timer.
            return TRACE.exiting(SIGNATURE, jobScheduler.scheduleJob(job));            
        } else { 
            // job is inactive -> not scheduled anymore
            boolean unscheduled = jobScheduler.unscheduleJob(job);
            TRACE.debugT(SIGNATURE, "Not scheduling job {0} as it is currently not active. (has been unscheduled: {1} )", job.getJobName(), Boolean.valueOf(unscheduled));
            return TRACE.exiting(SIGNATURE, false);
        }
    }

    /**
     * Unschedule the job from the job timer
     * @param job the job to unschedule
     * @return true if a task could be removed, false if not
     */
    private synchronized boolean unscheduleJob(Job job) {
        String SIGNATURE = "unscheduleJob(Job)";
        TRACE.entering(SIGNATURE, job);

        if (job == null) {
            return TRACE.exiting(SIGNATURE, false);
        }

        return TRACE.exiting(SIGNATURE, jobScheduler.unscheduleJob(job));
    }

    /**
     * True when at least one active archive job without rules and with a mode flag other than 1
     * exists. The loop stops at the first such job.
     */
    public synchronized boolean archiveAllIsConfigured() throws JobException {
        String SIGNATURE = "archiveAllIsConfigured()";
        TRACE.entering(SIGNATURE);
        boolean archiveAll = false;
        // check if an archive job exists without rule
        
        for (Job curJob : jobs.values()) {
            // The rule count is read from the database for every job visited, before the type and
            // flag tests, so there is one query per job until a match is found.
            int ruleCount = jobPersistence.getJobRuleCount(curJob.getJobId());
            if (curJob.getJobType() == JobType.ARCHIVE && ruleCount == 0 && curJob.isActive() && curJob.getModeFlag() != 1) {
                archiveAll = true;
                break;
            }
        }

        TRACE.exiting(SIGNATURE, new Boolean(archiveAll));
        return archiveAll;
    }

    /**
     * The mode-flag check applies only to jobs found in memory. A rule whose job id is unknown is
     * still written.
     */
    public void addJobRule(JobRule rule) throws JobException {
        String SIGNATURE = "addJobRule(JobRule)";
        TRACE.entering(SIGNATURE, rule);

        Job job = getJob(rule.getJobId());
        
        if (job != null && job.getModeFlag() == 1) {
            String error = "Rules are not allowed for jobs with set 'archive edited messages only' flag.";
            TRACE.errorT(SIGNATURE, error);
            throw new JobException(error);
        }

        jobPersistence.writeToDB(rule);
        TRACE.exiting(SIGNATURE);
    }

    /**
     * Collects the rules of every active archive job into one negated clause. For example,
     * definitions A and B give " AND NOT (  ( A ) OR ( B ) )". When there are no such rules, null
     * is returned instead of an empty fragment.
     */
    public synchronized RuleWhereClause getAllRulesWhereSQL() throws JobException {
        String SIGNATURE = "getAllRulesWhereSQL()";
        TRACE.entering(SIGNATURE);
        RuleWhereClause whereClause = null;

        String ruleClause = "";
        boolean first = true;
        Iterator<Job> iter = jobs.values().iterator();
        while (iter.hasNext()) {
            Job curJob = iter.next();
            if(!curJob.isActive()) {
                TRACE.debugT(SIGNATURE, "Ignoring rules for inactive job: " + curJob.getJobName());
                continue;
            }
            if(curJob.getJobType() != JobType.ARCHIVE) {
                TRACE.debugT(SIGNATURE, "Ignoring rules for job tpye "+curJob.getJobType().getName()+": "+curJob.getJobName());
                continue;
            }
            String jobId = curJob.getJobId();
            LinkedList<JobRule> rules = jobPersistence.readAllRulesForJob(jobId);
            Iterator<JobRule> ruleIter = rules.iterator();
            while (ruleIter.hasNext()) {
                JobRule rule = ruleIter.next();
                // The first flag puts " OR" only between rule terms, never before the first one.
                // It is shared across jobs, so rules from different jobs join the same OR chain.
                if (first) {
                    first = false;
                } else {
                    ruleClause += " OR";
                }
                ruleClause += (" ( " + rule.getRuleDefinition() + " )");
            }
        }
        if (ruleClause.length() > 0) {
            whereClause = new RuleWhereClause(" AND NOT ( " + ruleClause + " )");
        }

        TRACE.exiting(SIGNATURE, whereClause);
        return whereClause;
    }
    
    /**
     * Creates a JobRuleFilterOption that includes certain JobRuleFilters of all active ARCHIVE jobs. 
     * The resulting JobRuleFilterOption selects all MessageEntities that match the 
     * constraints defined by all filtered JobRules of the jobs.
     * @return A filter that can be used to filter enities with respect to the job rules of all active
     * ARCHIVE jobs.
     * @throws JobException if reading the rules from the persistence fails.
     */
    public synchronized JobRuleFilterOption getAllRulesFilter() throws JobException {
        final String SIGNATURE = "getAllRulesFilter()";
        TRACE.entering(SIGNATURE);

        JobRuleFilterOption filterOption = new JobRuleFilterOptionImpl();
        filterOption.setExclusive(); // Exclude the messages that are filtered by the job rules

        for (Job curJob : jobs.values()) {
            if (!curJob.isActive()) { // Ignore inactive jobs
                TRACE.debugT(SIGNATURE, "Ignoring rules for inactive job: " + curJob.getJobName());
                continue;
            }
            if (curJob.getJobType() != JobType.ARCHIVE) { // Ignore everything but archive jobs
                TRACE.debugT(SIGNATURE, "Ignoring rules for job tpye " + curJob.getJobType().getName() + ": " + curJob.getJobName());
                continue;
            }

            String jobId = curJob.getJobId();
            LinkedList<JobRule> rules = jobPersistence.readAllRulesForJob(jobId);
            for (JobRule rule : rules) {
                // Each rule definition becomes one filter. Together with the exclusive setting,
                // this mirrors the NOT clause built in getAllRulesWhereSQL.
                JobRuleFilter ruleFilter = new JobRuleFilterImpl(rule.getRuleDefinition());
                filterOption.addFilter(ruleFilter);
            }
        }

        TRACE.exiting(SIGNATURE);
        return filterOption;
    }

    /**
     * Builds a positive clause from this job's rules only. For example, a single rule A gives "
     * AND (  ( A ) )", and null is returned when the job has no rules. The job id is not checked
     * against the map.
     */
    public synchronized RuleWhereClause getRulesWhereSQLForJob(String jobId) throws JobException {
        String SIGNATURE = "getRulesWhereSQLForJob(String)";
        TRACE.entering(SIGNATURE, jobId);
        RuleWhereClause whereClause = null;

        String ruleClause = "";
        boolean first = true;
        LinkedList<JobRule> rules = jobPersistence.readAllRulesForJob(jobId);
        Iterator<JobRule> iter = rules.iterator();
        while (iter.hasNext()) {
            JobRule rule = iter.next();
            if (first) {
                first = false;
            } else {
                ruleClause += " OR";
            }
            ruleClause += (" ( " + rule.getRuleDefinition() + " )");
        }
        if (ruleClause.length() > 0) {
            whereClause = new RuleWhereClause(" AND ( " + ruleClause + " )");
        }

        TRACE.exiting(SIGNATURE, whereClause);
        return whereClause;
    }

    /**
     * Creates a JobRuleFilterOption that includes certain JobRuleFilters of the specified job.
     * The resulting JobRuleFilterOption selects all MessageEntities that match the 
     * constraints defined by all filtered JobRules of the specified job.
     * @param jobId The id of the job whose rules the filter is be created of.
     * @return A filter that can be used to filter enities with respect to the job rules of the specified
     * job.
     * @throws JobException if reading the job rules for the job fails.
     */
    public synchronized JobRuleFilterOption getRulesFilterForJob(String jobId) throws JobException {
        String SIGNATURE = "getRulesFilterForJob(String)";
        TRACE.entering(SIGNATURE, jobId);
        JobRuleFilterOption filterOption = new JobRuleFilterOptionImpl();
        filterOption.setInclusive(); // Include only messages filtered by rules 

        LinkedList<JobRule> rules = jobPersistence.readAllRulesForJob(jobId);
        for (JobRule rule : rules) {
            JobRuleFilter ruleFilter = new JobRuleFilterImpl(rule.getRuleDefinition());
            filterOption.addFilter(ruleFilter);
        }

        TRACE.exiting(SIGNATURE);
        return filterOption;
    }
    
    
    /**
     * Runs the executor on the caller's thread and returns only when the run is over. Unlike a
     * scheduled run, no next run date is computed and nothing is rescheduled, although a one-time
     * job is still disabled in jobRunEnded.
     */
    public void startJobImmediately(Job curJob) throws MessagingException {
        JobExecutor jobExecutor = new JobExecutor(curJob, new JobManagementImpl(curJob));
        jobExecutor.run();
    }
    
    
    /**
     * Create the default delete job
     */
    private boolean checkAndCreateDefaultDeleteJob() {
        String SIGNATURE = "checkAndCreateDefaultDeleteJob()";
        TRACE.entering(SIGNATURE);

        boolean created = false;
        try {
            if (jobPersistence.jobExists(DEFAULT_DELETE_JOB_GUID)) {
                TRACE.debugT(SIGNATURE, "Default delete job does already exist.");
            } else {
                TRACE.debugT(SIGNATURE, "Creating default delete job.");
                
                // The property is read in minutes and defaults to 1440. Multiplying by 60 * 1000
                // gives 1440 × 60000 = 86,400,000 ms, which is one day.
                long checkInterval = ConfigHandler.getPropertyAsLong("persistMessageRemover.checkInterval", DEFAULT_JOB_RUNINTERVAL);
                checkInterval *= 60 * 1000; // Convert minutes to milliseconds
                TRACE.debugT(SIGNATURE, "RunInterval for default delete job: {0}", new Long(checkInterval));

                // The job is created with the current time, the creator "System" and a start date
                // in the past, so its first run time is taken from that start date and the
                // interval.
                Job deleteJob = new JobImpl(DEFAULT_DELETE_JOB_GUID, 
                        "Default Delete Job", 
                        JobType.DELETE, 
                        new Date(DEFAULT_DELETE_JOB_START), 
                        checkInterval, 
                        null, 
                        null, null, null, 0L, 0L, 0, true, new Date(), "System", 0);
                // The job is only written here, not scheduled. It is scheduled when the
                // constructor loads all jobs right after these checks, and no default parameters
                // are written for it at this point.
                jobPersistence.writeToDB(deleteJob);
                created = true;
            }
        } catch (Exception ex) {
            TRACE.catching(SIGNATURE, ex);
            String error = "Could not create the default delete job. Reason: " + ex;
            TRACE.errorT(SIGNATURE, error);
        }
        TRACE.exiting(SIGNATURE, new Boolean(created));
        return created;
    }

    /**
     * Create the default recover job
     */
    private boolean checkAndCreateDefaultRecoverJob() {
        String SIGNATURE = "checkAndCreateDefaultRecoverJob()";
        TRACE.entering(SIGNATURE);

        boolean created = false;
        try {
            if (jobPersistence.jobExists(DEFAULT_RECOVER_JOB_GUID)) {
                TRACE.debugT(SIGNATURE, "Default recover job does already exist.");
            } else {
                TRACE.debugT(SIGNATURE, "Creating default recover job.");
                
                // Unlike the delete job, the recover interval is not read from configuration. It
                // is always 1440 minutes, which is 86,400,000 ms.
                long checkInterval = DEFAULT_JOB_RUNINTERVAL;
                checkInterval *= 60 * 1000; // Convert minutes to milliseconds
                TRACE.debugT(SIGNATURE, "RunInterval for default recover job: {0}", new Long(checkInterval));

                Job deleteJob = new JobImpl(DEFAULT_RECOVER_JOB_GUID, 
                        "Default Recover Job", 
                        JobType.RECOVER, 
                        new Date(DEFAULT_RECOVER_JOB_START), 
                        checkInterval, 
                        null, 
                        null, null, null, 0L, 0L, 0, true, new Date(), "System", 0);
                jobPersistence.writeToDB(deleteJob);
                created = true;
            }
        } catch (Exception ex) {
            TRACE.catching(SIGNATURE, ex);
            String error = "Could not check for or create the default recover job. Reason: " + ex;
            TRACE.errorT(SIGNATURE, error);
        }
        TRACE.exiting(SIGNATURE, new Boolean(created));
        return created;
    }

    /**
     * Create the default version archive job
     */
    private boolean checkAndCreateDefaultVersionArchiveJob() {
        String SIGNATURE = "checkAndCreateDefaultVersionArchiveJob()";
        TRACE.entering(SIGNATURE);

        boolean created = false;
        try {
            if (jobPersistence.jobExists(DEFAULT_ARCHIVE_JOB_GUID)) {
                TRACE.debugT(SIGNATURE, "Default archive job does already exist.");
            } else {
                TRACE.debugT(SIGNATURE, "Creating default archive job.");
                
                long checkInterval = DEFAULT_JOB_RUNINTERVAL;
                checkInterval *= 60 * 1000; // Convert minutes to milliseconds
                TRACE.debugT(SIGNATURE, "RunInterval for default archive job: {0}", new Long(checkInterval));

                // This constructor call differs from the other two defaults by passing false where
                // they pass true and 1 where they pass 0.
                Job archiveJob = new JobImpl(DEFAULT_ARCHIVE_JOB_GUID, 
                        "Default Version Archive Job", 
                        JobType.ARCHIVE, 
                        new Date(DEFAULT_ARCHIVE_JOB_START), 
                        checkInterval, 
                        null, 
                        null, null, null, 0L, 0L, 0, false, new Date(), "System", 1);
                jobPersistence.writeToDB(archiveJob);
                created = true;
            }
        } catch (Exception ex) {
            TRACE.catching(SIGNATURE, ex);
            String error = "Could not create the default archive job. Reason: " + ex;
            TRACE.errorT(SIGNATURE, error);
        }
        TRACE.exiting(SIGNATURE, new Boolean(created));
        return created;
    }
    
    
    /**
     * Delegates to the task monitor service and returns its count; any JobException it throws
     * passes through unchanged.
     */
    public int removeJobLogEntries(String jobId, long refTimestamp) throws JobException {
        final String SIGNATURE = "removeJobLogEntries(String jobId, long)";
        if (TRACE.beLogged(200)) {
            TRACE.entering(SIGNATURE, jobId, Long.valueOf(refTimestamp));
        }
        return TRACE.exiting(SIGNATURE, Integer.valueOf(taskMonitorService.removeJobLogEntries(jobId, refTimestamp)));
    }
    
    /**
     * Any exception from the monitor service, checked or unchecked, is rethrown as a JobException
     * that keeps the cause.
     */
    public List<JobLogEntry> getJobLogEntries(String jobId, long olderThan, int maxNbr) throws JobException {
        final String SIGNATURE = "getJobLogEntries(String, long, int)";
        if (TRACE.beLogged(200)) {
            TRACE.entering(SIGNATURE, jobId);
        }
        try {
            List<JobLogEntry> entries = taskMonitorService.getJobLogEntries(jobId, olderThan, maxNbr);
            if (TRACE.beLogged(200)) {
                // The trace reports only the entry count and treats a null list as zero; the list
                // itself is returned unchanged.
                TRACE.exiting(SIGNATURE, "<List of " + (entries == null ? 0 : entries.size()) + " JobLogEntry objects>");
            }
            return entries;
        } catch (Exception e) {
            TRACE.errorT(SIGNATURE, "Failed to read job log entries for job {0} due to {1}", jobId, e.toString());
            throw new JobException("Failed to read log entries for job", e);
        }
    }
    
    
    
    
    /**
     * Reads straight from persistence without checking the in-memory map, so rules of unknown or
     * inactive jobs are returned too.
     */
    public LinkedList<JobRule> readAllRulesForJob(String jobId) throws JobException {
        return jobPersistence.readAllRulesForJob(jobId);
    }

    public JobRule readRule(String guid) throws JobException {
        return jobPersistence.readRule(guid);
    }

    public boolean deleteRule(String guid) throws JobException {
        return jobPersistence.deleteRule(guid);
    }

    /**
     * Writes the rule directly, without the mode-flag check that addJobRule makes, and returns the
     * result from persistence.
     */
    public boolean writeToDB(JobRule rule) throws JobException {
        return jobPersistence.writeToDB(rule);
    }

    /**
     * Looks up the descriptions for the given type from the parameter factory; no database access
     * takes place.
     */
    public LinkedList<JobParameterDescription> getSupportedJobParameter(JobType jobType) {
        return JobParameterFactory.getInstance().getSupportedJobParameter(jobType);
    }

    public void writeToDB(JobParameter jobParameter) throws JobException {
        jobPersistence.writeToDB(jobParameter);
    }
    public boolean deleteParameter(JobParameter jobParameter) throws JobException {
        return jobPersistence.deleteParameter(jobParameter);
    }

    /**
     * The job must be in the in-memory map; for an unknown id a JobException is thrown instead of
     * querying the database.
     */
    public JobParameter readParameter(String jobId, String parameterName) throws JobException {
        Job job = getJob(jobId);
        if (job != null) {
            return jobPersistence.readParameter(job, parameterName);
        }
        throw new JobException("No job known with id=" + jobId);
    }
    /**
     * Same map check as readParameter, then all of the job's parameters are read through
     * persistence.
     */
    public LinkedList<JobParameter> readAllParameterForJob(String jobId) throws JobException {
        Job job = getJob(jobId);
        if (job != null) {
            return jobPersistence.readAllParameterForJob(job);
        }
        throw new JobException("No job known with id=" + jobId);
    }
    
    /**
     * Passes the boolean on unchanged. JobManagementImpl uses this with true to store run status.
     */
    public void updateInDB(Job archJob, boolean b) throws JobException {
        jobPersistence.updateInDB(archJob, b);
    }

    /**
     * Delegates to jobPersistence with the same statement, start index and where clause;
     * exceptions propagate unchanged.
     */
    public void fillPreparedStatement(PreparedStatement stmt, int i, RuleWhereClause whereClause) throws Exception {
        jobPersistence.fillPreparedStatement(stmt, i, whereClause);
    }
}
