/*
 * Exposes the messaging job API as a thin, stateless front over the job controller that
 * MessagingSystem hands out. Each method traces entry and exit and forwards to that controller,
 * fetched anew on every call because this class caches nothing. The create methods only build
 * in-memory JobImpl, JobRuleImpl and JobParameter objects. Those objects reach storage or the
 * scheduler only when passed to addAndSchedule, addRule or addParameter. Of these, only
 * addParameter checks its input first: the named job must exist and its type must support the
 * parameter.
 */
package com.sap.engine.messaging.impl.core.job;

import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.api.job.Job;
import com.sap.engine.interfaces.messaging.api.job.JobAccess;
import com.sap.engine.interfaces.messaging.api.job.JobException;
import com.sap.engine.interfaces.messaging.api.job.JobLogEntry;
import com.sap.engine.interfaces.messaging.api.job.JobParameter;
import com.sap.engine.interfaces.messaging.api.job.JobParameterDescription;
import com.sap.engine.interfaces.messaging.api.job.JobRule;
import com.sap.engine.interfaces.messaging.api.job.JobType;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.runtime.MessagingSystem;
import com.sap.tc.logging.Severity;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class JobAccessImpl implements JobAccess
{

  private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/job/JobAccessImpl.java#1 $";

  //////////////////////////////////////////////// 
  // trace and location definitions
  //
  private static final Trace TRACE = new Trace(VERSION_ID);
  //
  ////////////////////////////////////////////////

  public JobAccessImpl()
  {

  }

  /**
   * Returns the controller's list as is. This class neither filters nor copies it.
   */
  public LinkedList<Job> getAllJobs()
  {
    final String SIGNATURE = "getAllJobs()";
    TRACE.entering(SIGNATURE);
    LinkedList<Job> jobs = MessagingSystem.getJobController().getAllJobs();
    TRACE.exiting(SIGNATURE, jobs);
    return jobs;
  }
  
  /**
   * May return null for an unknown id. addParameter relies on that null to reject parameters whose
   * job cannot be found.
   */
  public Job getJob(String guid)
  {
    final String SIGNATURE = "getJob(String)";
    TRACE.entering(SIGNATURE, guid);
    Job job = MessagingSystem.getJobController().getJob(guid);
    TRACE.exiting(SIGNATURE, job);
    return job;
  }

  public void addAndSchedule(Job job) throws JobException
  {
    final String SIGNATURE = "addAndSchedule(Job)";
    TRACE.entering(SIGNATURE, job);
    MessagingSystem.getJobController().addAndSchedule(job);
    TRACE.exiting(SIGNATURE);
  }

  public void removeAndUnschedule(Job job) throws JobException
  {
    final String SIGNATURE = "removeAndUnschedule(Job)";
    TRACE.entering(SIGNATURE, job);
    MessagingSystem.getJobController().removeAndUnschedule(job);
    TRACE.exiting(SIGNATURE);
  }
  
  /**
   * Looks the job up by id and asks the controller to start it now, outside its schedule. A
   * MessagingException is only traced and not rethrown, so the caller gets no sign of failure. Any
   * other exception from the controller propagates.
   */
  public void executeJob(String jobId)
  {
    final String SIGNATURE = "executeJob(String)";
    TRACE.entering(SIGNATURE, jobId);
    Job job = MessagingSystem.getJobController().getJob(jobId);
    try {
      MessagingSystem.getJobController().startJobImmediately(job);
    } catch (MessagingException exc) {
      TRACE.catching(SIGNATURE, exc);
      TRACE.errorT(SIGNATURE,
              "Executing job {0} failed with {1}",
              job.getJobName(),
              exc);
    }
    TRACE.exiting(SIGNATURE);
  }

  public LinkedList<JobRule> getAllRules(String jobId) throws JobException
  {
    final String SIGNATURE = "getAllRules(String)";
    TRACE.entering(SIGNATURE, jobId);
    LinkedList<JobRule> rules = MessagingSystem.getJobController().readAllRulesForJob(jobId);
    TRACE.exiting(SIGNATURE, rules);
    return rules;
  }

  public JobRule getRule(String guid) throws JobException
  {
    final String SIGNATURE = "getRule(String)";
    TRACE.entering(SIGNATURE, guid);
    JobRule rule = MessagingSystem.getJobController().readRule(guid);
    TRACE.exiting(SIGNATURE, rule);
    return rule;
  }

  /**
   * The returned flag is the controller's answer to whether a rule with this id was deleted.
   */
  public boolean removeRule(String guid) throws JobException
  {
    final String SIGNATURE = "removeRule(String)";
    TRACE.entering(SIGNATURE, guid);
    boolean deleted = MessagingSystem.getJobController().deleteRule(guid);
    TRACE.exiting(SIGNATURE, deleted);
    return deleted;
  }

  /**
   * Stores the rule through the controller's writeToDB. A rule from createRule exists only in
   * memory until it goes through here.
   */
  public boolean addRule(JobRule rule) throws JobException
  {
    final String SIGNATURE = "removeRule(JobRule)";
    TRACE.entering(SIGNATURE, rule);
    boolean added = MessagingSystem.getJobController().writeToDB(rule);
    TRACE.exiting(SIGNATURE, added);
    return added;
  }

  /**
   * Hands out the array that JobController.fields refers to, not a copy made here, so every caller
   * shares that one array.
   */
  public String[] getFields()
  {
    final String SIGNATURE = "getFields()";
    TRACE.entering(SIGNATURE);
    String[] fields = JobController.fields;
    TRACE.exiting(SIGNATURE, fields);
    return fields;
  }

  public String[] getOperations()
  {
    final String SIGNATURE = "getOperations()";
    TRACE.entering(SIGNATURE);
    String[] fields = JobController.operations;
    TRACE.exiting(SIGNATURE, fields);
    return fields;
  }

  /**
   * Builds a job object only. Nothing is stored or scheduled until the job is passed to
   * addAndSchedule.
   */
  public Job createJob(String jobName, JobType jobType, Date startDate, long runInterval, boolean active, Date changeDate, String changeUser)
  {
    final String SIGNATURE = "createJob(String, JobType, Date, long, boolean, Date, String)";
    TRACE.entering(SIGNATURE, jobName, jobType, startDate, new Long(runInterval), new Long(runInterval), new Boolean(active), changeDate, changeUser);
    Job job = new JobImpl(jobName, jobType, startDate, runInterval, active, changeDate, changeUser);
    TRACE.exiting(SIGNATURE, job);
    return job;
  }

  /**
   * Like createJob, this only builds the rule; addRule persists it.
   */
  public JobRule createRule(String jobId, String ruledef)
  {
    final String SIGNATURE = "createRule(String, String)";
    TRACE.entering(SIGNATURE, jobId, ruledef);
    JobRule rule = new JobRuleImpl(jobId, ruledef);
    TRACE.exiting(SIGNATURE, rule);
    return rule;
  }
  
  public LinkedList<JobParameterDescription> getSupportedJobParameter(JobType jobType)
  {
    final String SIGNATURE = "getSupportedJobParameter(JobType)";
    TRACE.entering(SIGNATURE, jobType);
    // The trace exit call returns the value it logs, so the controller's list passes straight
    // through to the caller.
    return TRACE.exiting(SIGNATURE, MessagingSystem.getJobController().getSupportedJobParameter(jobType));
  }
  
  public JobParameter createJobParameter(String jobId, JobParameterDescription paramDescr, String parameterValue)
  {
    final String SIGNATURE = "createJobParameter(String, JobParameterDescription, String)";
    TRACE.entering(SIGNATURE, jobId, paramDescr, parameterValue);
    // Built by the factory singleton and not stored. addParameter must be called to validate and
    // persist it.
    JobParameter jobParameter = JobParameterFactory.getInstance().createJobParameter(jobId, paramDescr, parameterValue);
    return TRACE.exiting(SIGNATURE, jobParameter);
  }
  
  /**
   * Validates before writing, in a fixed order: the parameter must have a name and a value, its
   * job must exist, and that job's type must list the parameter. Only then is it written, so a
   * failed check leaves storage untouched.
   */
  public void addParameter(JobParameter jobParameter) throws JobException
  {
    final String SIGNATURE = "addParameter(JobParameter)";
    TRACE.entering(SIGNATURE, jobParameter);
    
    // check if jobParameter is valid
    
    //check if null
    if( jobParameter.getParameterName() == null || jobParameter.getParameterValue() == null ){
      // A missing name or value is rejected before any controller lookup is done.
      throw TRACE.throwing(SIGNATURE, new JobException("Given JobParameter has an invalid value"));
    }
    
    
    //check if job supports this parameter
    Job job = getJob(jobParameter.getJobId());
    // getJob returned null, so no job matches the parameter's job id.
    if( job == null ){
      throw TRACE.throwing(SIGNATURE, new JobException("Given JobParameter refers to an unknown job"));
    }
    LinkedList<JobParameterDescription> supportedParams = getSupportedJobParameter(job.getJobType());
    
    boolean found = false;
    // A supported description matches only if both name and type are equal. For example, a
    // description with the same name but a different type does not count. The parameter must carry
    // a non-null description, because its type is read here.
    for(JobParameterDescription jobParameterDescription:supportedParams){
      if( jobParameterDescription.getParameterName().equals(jobParameter.getParameterName()) && 
              jobParameterDescription.getParameterType().equals(jobParameter.getParameterDescription().getParameterType())){
        
        //jobParameter is supported by job
        found = true;
        break;
      }
      
    }
    
    //given parameter not supported for this job
    if( !found ){
      // No description of the job's type matched both name and type.
      throw TRACE.throwing(SIGNATURE, new JobException("Given JobParameter is not valid for this JobType"));
    }
    
    
    //if nothing is wrong, write it to database
    MessagingSystem.getJobController().writeToDB(jobParameter);
    TRACE.exiting(SIGNATURE);
  }
  
  public boolean removeParameter(JobParameter jobParameter) throws JobException
  {
    final String SIGNATURE = "removeParameter(JobParameter)";
    TRACE.entering(SIGNATURE, jobParameter);
    boolean deleted = MessagingSystem.getJobController().deleteParameter(jobParameter);
    TRACE.exiting(SIGNATURE, deleted);
    return deleted;
  }
  
  public JobParameter getJobParameter(String jobId, JobParameterDescription paramDescr) throws JobException
  {
    final String SIGNATURE = "getParameter(String, JobParameterDescription)";
    TRACE.entering(SIGNATURE, jobId, paramDescr);
    // Only the description's name is passed to the controller, so the lookup ignores the parameter
    // type. paramDescr must not be null.
    JobParameter parameter = MessagingSystem.getJobController().readParameter(jobId, paramDescr.getParameterName());
    TRACE.exiting(SIGNATURE, parameter);
    return parameter;
  }
  
  public LinkedList<JobParameter> getAllJobParameter(String jobId) throws JobException
  {
    final String SIGNATURE = "getAllJobParameter(String)";
    TRACE.entering(SIGNATURE, jobId);
    LinkedList<JobParameter> parameter = MessagingSystem.getJobController().readAllParameterForJob(jobId);
    TRACE.exiting(SIGNATURE, parameter);
    return parameter;
  }

  public List<JobLogEntry> getJobLogEntries(
    final String jobId, 
    Long olderThan, 
    Integer maxResults) throws JobException
  {
    final String SIGNATURE = "getJobLogEntries(String, Long, Integer)";
    
    if(TRACE.beLogged(Severity.PATH))
      TRACE.entering(SIGNATURE, jobId, olderThan, maxResults);
    
    // Null arguments get defaults. With olderThan null and maxResults null, the controller is
    // asked for at most 250 entries older than the current time in milliseconds.
    long olderThanTimestamp = olderThan != null ? olderThan.longValue() : System.currentTimeMillis();
    // default number of entries when no maximum is given
    int maxNbr = maxResults != null ? maxResults.intValue():250;
    
    List<JobLogEntry> jobLogEntries = 
      MessagingSystem.getJobController().getJobLogEntries(jobId, olderThanTimestamp,maxNbr);
    
    if(TRACE.beLogged(Severity.PATH))
      TRACE.exiting(SIGNATURE, "<List of " + jobLogEntries.size() + " JobLogEntry objects>");
    
    return jobLogEntries;
  }

  public int removeJobLog(String jobId, long refTimestamp) throws JobException
  {
    final String SIGNATURE = "removeJobLog(String jobId, long)";

    if(TRACE.beLogged(Severity.PATH))
      TRACE.entering(SIGNATURE, jobId, Long.valueOf(refTimestamp));
    
    // The number of removed log entries is boxed only so the trace exit call can log it, then
    // unboxed for the return.
    return TRACE.exiting(
      SIGNATURE, 
      Integer.valueOf(MessagingSystem.getJobController().removeJobLogEntries(jobId, refTimestamp))).intValue();

  }
}
