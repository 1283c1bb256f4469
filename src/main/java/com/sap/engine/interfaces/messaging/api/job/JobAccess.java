package com.sap.engine.interfaces.messaging.api.job;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public interface JobAccess {
    public static final String VERSION_ID = 
        "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_interface/pifce/api/com/sap/engine/interfaces/messaging/api/job/JobAccess.java#1 $";
    
    /**
     * Returns a LinkedList, so callers may rely on list order and on LinkedList operations.
     */
    public LinkedList<Job> getAllJobs();
    
    /**
     * This function returns a job by the given Id.
     * @param id The Id for the job.
     * @return Job with the given id.
     */
    public Job getJob(String id);
    
    /**
     * This function adds and starts scheduling of a job.
     */
    public void addAndSchedule(Job job) throws JobException;
    
    /**
     * This function removes and stops scheduling of a job and its related entities (rules and parameters).
     */
    public void removeAndUnschedule(Job job) throws JobException;
    
    /**
     * This function executes a job immediately.
     */
    public void executeJob(String id);
    
    /**
     * Rules are only meaningful for job types whose rulesAllowed returns true.
     */
    public LinkedList<JobRule> getAllRules(String jobId) throws JobException;
    
    public JobRule getRule(String jobRuleId) throws JobException;
    
    /**
     * Removes a JobRule.
     */
    public boolean removeRule(String jobRuleName) throws JobException;
    
    /**
     * Adds the JobRule.
     */
    public boolean addRule(JobRule rule) throws JobException;
    
    /**
     * The run time, repeat interval in minutes, end time and server are passed through as given;
     * this interface puts no check on them.
     */
    public Job createJob(String id, JobType type, Date runAt, long repeatInMinutes, boolean reopenScheduler, Date endAt, String sapServer);
    
    /**
     * The operator is expected to be one of the values returned by getOperations, and the field
     * one of getFields.
     */
    public JobRule createRule(String field, String operator);
    
    /**
     *  @return Returns an array of supported fields for criterias as constants.
     */
    public String[] getFields();
    
    /**
     * @return the operations that are supported.
     */
    public String[] getOperations();
    
    /**
     * The descriptions returned here are the ones to pass to createJobParameter for a job of the
     * same type.
     */
    public LinkedList<JobParameterDescription> getSupportedJobParameter(JobType type);
    
    /**
     * Creating a parameter does not attach it to a job; addParameter does that.
     */
    public JobParameter createJobParameter(String id, JobParameterDescription jobParamName, String jobParamValue);
    
    /**
     * This function adds a job parameter to a job.
     */
    public void addParameter(JobParameter param) throws JobException;
    
    /**
     * This function removes a job parameter from a job.
     */
    public boolean removeParameter(JobParameter param) throws JobException;
    
    /**
     * The description, not a plain name, identifies which parameter of the job is returned.
     */
    public JobParameter getJobParameter(String jobId, JobParameterDescription jobParamName) throws JobException;
    
    public LinkedList<JobParameter> getAllJobParameter(String jobId) throws JobException;
    
    /**
     * This function returns a list of the job log entries.
     * @param jobId should be the job id.
     * @param greaterThanExecutedAt specifies that only log records with executed at greater than the given parameter should be returned. It should be set to null if all log records must be returned.
     * @param maxResult maximum number of log records to be returned. It should be set to null if all log records must be returned.
     */
    public List<JobLogEntry> getJobLogEntries(String jobId, Long greaterThanExecutedAt, Integer maxResult) throws JobException;
    
    /**
     * This function removes log entries older than a given time.
     * @param jobId should be the job id.
     * @param olderThan Log entries older than this time will be removed 
     * @return The number of removed entries.
     */
    public int removeJobLog(String jobId, long olderThan) throws JobException;
}
