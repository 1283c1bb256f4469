/*
 * Runs one scheduled job for each JMS message passed to onMessage. It reads the job id, job
 * definition name, delivery counters and message id from message properties, and loads the stored
 * job. It checks that the job is still in status STARTING, marks it RUNNING, calls MDBJob.onJob
 * (under Subject.doAs when the job names a user) and writes the end status, return code, CPU and
 * memory to the database. Failures are logged and rethrown, and a chain of nested finally blocks
 * decides whether a final status is written and whether the JobFinished event is raised, then
 * closes the per-job log and unregisters the event subscriber. The private helpers share progress
 * through AtomicBoolean and AtomicLong holders created fresh for each call, and through a
 * JobIdentity whose text is appended to log lines. Messages go to the system log and, once the
 * per-job location and category exist, also to the job's own log.
 */
package com.sap.engine.services.scheduler.runtime.mdb;

import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.engine.services.scheduler.runtime.Environment;
import com.sap.engine.services.scheduler.runtime.db.DBHandler;
import com.sap.engine.services.scheduler.runtime.db.JobQueryHandler;
import com.sap.engine.services.scheduleradapter.scheduler.JobContextImpl;
import com.sap.jvm.Capabilities;
import com.sap.jvm.monitor.vm.ThreadMemoryInfo;
import com.sap.jvm.monitor.vm.ThreadTimeInfo;
import com.sap.jvm.monitor.vm.VmInfo;
import com.sap.scheduler.api.SchedulerTask;
import com.sap.scheduler.api.SchedulerTaskID;
import com.sap.scheduler.api.TaskFilter;
import com.sap.scheduler.api.TaskStatus;
import com.sap.scheduler.runtime.Event;
import com.sap.scheduler.runtime.EventAcceptor;
import com.sap.scheduler.runtime.EventSubscriber;
import com.sap.scheduler.runtime.Job;
import com.sap.scheduler.runtime.JobContext;
import com.sap.scheduler.runtime.JobDefinitionID;
import com.sap.scheduler.runtime.JobExecutionRuntime;
import com.sap.scheduler.runtime.JobID;
import com.sap.scheduler.runtime.JobParameter;
import com.sap.scheduler.runtime.JobStatus;
import com.sap.scheduler.runtime.SubscriberID;
import com.sap.scheduler.runtime.TaskIterator;
import com.sap.scheduler.runtime.mdb.MDBJob;
import com.sap.scheduler.runtime.mdb.MDBJobDelegate;
import com.sap.security.api.IUser;
import com.sap.security.api.UMException;
import com.sap.security.api.UMFactory;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import javax.ejb.MessageDrivenContext;
import javax.jms.Message;
import javax.security.auth.Subject;

/**
 * All three instance fields are set only in the constructor, so everything tied to one delivery
 * lives in onMessage's locals and the holders it passes down.
 */
public class MDBJobDelegateImpl implements MDBJobDelegate {
    /**
     * System trace location; beDebug checks on it guard the verbose request messages, and every
     * helper that writes to the system log uses it.
     */
    private static final Location SYSTEM_LOCATION_FS = Location.getLocation(MDBJobDelegateImpl.class);
    /**
     * System category written together with SYSTEM_LOCATION_FS by the SysFsCategory logging
     * helpers, which check beLogged(severity) on this category before building the message.
     */
    private static final Category SYSTEM_CATEGORY_FS = LoggingHelper.SYS_SERVER;
    
	/**
	 * Source of the DB handler, log handler, job logging manager, event manager, scheduler and
	 * node name used throughout onMessage.
	 */
	private Environment environment;
	/**
	 * Not used here except to be handed unchanged to every JobContextImpl created in onMessage.
	 */
	private JobExecutionRuntime JERT;
	
	/**
	 * Fixed at construction; when false, getCurrentCPU and getThreadMemoryInfo are never called,
	 * so all CPU and memory figures stay at their initial value and are logged as "-1".
	 */
	private boolean hasSAPJvmMonitoring;
	
	/**
	 * Delivery counter set by the JMS provider, 1 on the first delivery; getCurrentDeliveryAttempt
	 * reads the same name as a literal.
	 */
	public static final String MSG_PROPERTY_DELIVERY_COUNT = "JMSXDeliveryCount";
    /**
     * Number of redeliveries allowed after the first delivery; callers add one to get the total
     * number of deliveries.
     */
    public static final String MSG_PROPERTY_MAX_RE_DELIVERY_ATTEMPTS = "JMS_SAP_MaximumReDeliveryAttempts";
    /**
     * Read as a long and only stored in the JobIdentity; when it is missing,
     * getReDeliveryDelayInterval yields -1 instead of failing.
     */
    public static final String MSG_PROPERTY_RE_DELIVERY_DELAY_INTERVAL = "JMS_SAP_ReDeliveryDelayInterval";

	public MDBJobDelegateImpl(Environment environment, JobExecutionRuntime jert) {
		this.environment = environment;
		JERT = jert;
		
		hasSAPJvmMonitoring = Capabilities.hasVmMonitoring();
	}

	/**
	 * Each step records its progress in a holder before the next one starts, because the finally
	 * block can run after an exception or after one of several early returns and must tell these
	 * cases apart. It uses the holders to choose what to log, whether a final job status is still
	 * owed to the database, and whether JobFinished must be raised.
	 */
	public void onMessage(Message jmsMsg, MessageDrivenContext mdctx, MDBJob job) {
		JobID jobId = null;
		boolean autoToStringReCreate = false;
		// Filled in stages as properties are read; until the job id is known, log lines carry
		// whatever parts are already set.
		JobIdentity jobIdentity = new JobIdentity(autoToStringReCreate);
		Location jobLogLocationFS = null;
		Category jobLogCategoryDB = null;
		
		// True once the current identity text has been written to the job log; getDBLogMessage
		// then omits it, and getFSLogMessage uses the short simpleToString form for the system
		// log.
		AtomicBoolean jobIdentityLoggedInDB = new AtomicBoolean(false);
		AtomicBoolean jobIdentityLoggedInFS = new AtomicBoolean(false);
		
		// One formatter per call, used only for the start and end times in log lines.
		SimpleDateFormat dateFormatter = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss:SSS z");
		Date jobStartTime = null;
		Date jobEndTime = null;
		
		long onMsgCpuStart = 0;
		long onMsgAllocationStart = 0;
		// -1 means "not measured"; executeJob and executeJobWithRunAsUser overwrite these only
		// when JVM monitoring is available.
		AtomicLong jobUsedCpu = new AtomicLong(-1);
		AtomicLong jobUsedMemory = new AtomicLong(-1);
		
		// Placeholder, so jobInstance is never null in the finally block even when loading the
		// stored job fails; it then carries only the id set from the message.
		Job temporaryJobInstance = new Job();
		Job jobInstance = temporaryJobInstance;
		// Stays null until the status checks pass; cleanup skips ctx.returnLogger() in that case.
		JobContextImpl ctx = null;
		
		EventSubscriber eventSubscriber = null;
		
		// Set only after onJob returns; while null, the finally block and
		// raiseEventJobFinishedConditionally derive a status themselves.
		JobStatus newJobStatus = null;
		
		DBHandler db = environment.getDBHandler();
		// True only when the try block runs to its last line; the returns after cancellation, a
		// non-STARTING status or too many deliveries all leave it false.
		AtomicBoolean outerBlockExecutionOK = new AtomicBoolean(false);
		// Set just before onJob is called; together with onJobExecutedSuccessfully,
		// invoked-but-not-successful means onJob itself threw.
		AtomicBoolean onJobInvoked = new AtomicBoolean(false);
		AtomicBoolean onJobExecutedSuccessfully = new AtomicBoolean(false);
		// Set only after db.jobStarted succeeds; from then on the finally block owes the database
		// an end status and JobFinished must be raised.
		AtomicBoolean jobStartingStatusChanged = new AtomicBoolean(false);
		// True once an end status has been written or the stored status is kept on purpose; it
		// stops the finally block from writing a second one.
		AtomicBoolean jobEndedInvoked = new AtomicBoolean(false);
		// Set only by the catch block, so the finally block can tell a caught exception from an
		// early return.
		AtomicBoolean exceptionCaught = new AtomicBoolean(false);
		// -1 until the property is read; the finally block treats -1 in either counter as
		// "unknown" and goes on with cleanup.
		int currentDeliveryAttempt = -1;
		int maxReDeliveryAttempts = -1;
		
		try {
			// Debug-only copy of the raw request, logged before any property is parsed, so it
			// carries no job details yet.
			if (SYSTEM_LOCATION_FS.beDebug()) {
			    String logMessage = "MDBJobDelegateImpl received request to run Job \n, MDBJob: " + job + "\n" + ", JMS Message: " + jmsMsg;
			    int severity = 100;
			    log_MessageInSysFsLocation(jobIdentity, jobIdentityLoggedInFS, logMessage, severity);
			}
			
			// Baseline for the whole onMessage call; the finally block subtracts it to report
			// onMessageUsedCpu and onMessageUsedMemory.
			if (hasSAPJvmMonitoring) {
			    onMsgCpuStart = getCurrentCPU();
			    onMsgAllocationStart = getThreadMemoryInfo();
			}
			
			// Job id from the JMS message
			jobId = getJobIdFromJMSMessage(jmsMsg, null, jobIdentityLoggedInDB, jobIdentityLoggedInFS);
			// Gives the placeholder its id, so the finally block can still record an end status if
			// the stored record cannot be loaded.
			jobInstance.setId(jobId);
			
			jobIdentity.setJobId(jobId);
			// Job definition name from the JMS message
			String jobDefinitionNameFromMessage = getJobDefinitionNameFromJMSMessage(jmsMsg, jobIdentity, jobIdentityLoggedInDB, jobIdentityLoggedInFS, jobLogLocationFS, jobLogCategoryDB);
			// The definition name only feeds the identity text; a missing property throws and so
			// aborts the run.
			jobIdentity.setJobDefName(jobDefinitionNameFromMessage);
			
			// Both logged flags are reset after every recreateToString, so the next line in each
			// log carries the updated identity in full.
			jobIdentity.recreateToString();
			jobIdentityLoggedInFS.set(false);
			jobIdentityLoggedInDB.set(false);
			
			currentDeliveryAttempt = getCurrentDeliveryAttempt(jmsMsg, jobIdentity, jobIdentityLoggedInDB, jobIdentityLoggedInFS, jobLogLocationFS, jobLogCategoryDB);
			// Turns the redelivery limit into a total delivery count: a property value of 2 allows
			// 3 deliveries.
			maxReDeliveryAttempts = getMaxReDeliveryAttempts(jmsMsg, jobIdentity, jobIdentityLoggedInDB, jobIdentityLoggedInFS, jobLogLocationFS, jobLogCategoryDB) + 1;
			long reDeliveryDelayInterval = getReDeliveryDelayInterval(jmsMsg, jobIdentity, jobIdentityLoggedInDB, jobIdentityLoggedInFS, jobLogLocationFS, jobLogCategoryDB);
			
			jobIdentity.setCurrentAttempt(currentDeliveryAttempt);
			// Example: total 3 and JMSXDeliveryCount 2 gives 1 attempt left; on delivery 3 it is
			// 0.
			jobIdentity.setAttemptsLeft(maxReDeliveryAttempts - currentDeliveryAttempt);
			jobIdentity.setReDeliveryDelayInterval(reDeliveryDelayInterval);
			jobIdentity.recreateToString();
			jobIdentityLoggedInFS.set(false);
			jobIdentityLoggedInDB.set(false);
			
			String jmsMessageID = getJMSMessageId(jobIdentity, jobIdentityLoggedInDB, jobIdentityLoggedInFS, jmsMsg, jobLogLocationFS, jobLogCategoryDB);
	        jobIdentity.setJmsMessageID(jmsMessageID);
	        jobIdentity.recreateToString();
	        jobIdentityLoggedInFS.set(false);
	        jobIdentityLoggedInDB.set(false);
	        
	        // Example: property 2 gives a total of 3, and JMSXDeliveryCount 4 leaves -1, so the
	        // job is neither loaded nor run. The finally block also returns at once, which is
	        // possible because no per-job log has been opened yet.
	        if (numberOfMaximumRetriesExceeded(currentDeliveryAttempt, maxReDeliveryAttempts)) {
	            String logMessage = "Number of maximum JMS message retries has been exceeded. Please report incident in BC-JAS-JMS.\n"
	                    + getStackTrace(new Throwable("Caller stack trace"));
	            int severity = 500;
	            log_MessageInSysFsLocation(jobIdentity, jobIdentityLoggedInFS, logMessage, severity);
	            
	            return;
	        }
	        
			// The stored last log position of this job is read before the job category is created
			// and passed to initializeCategory.
			long lastLogPosition = environment.getLogHandler().getLastLogPosition(jobId);
			// each job has own file and category
			jobLogLocationFS = environment.getJobLoggingManager().initializeLocation(jobId);
			jobLogCategoryDB = environment.getJobLoggingManager().initializeCategory(jobId, lastLogPosition);
			
			if (SYSTEM_LOCATION_FS.beDebug()) {
			    String logMessage = "MDBJobDelegateImpl received request to run Job";
			    int severity = 100;
			    log_MessageInSysFsLocation(jobIdentity, jobIdentityLoggedInFS, logMessage, severity);
			}
			
			// Defaults to now; a start date already stored on the job record takes precedence.
			jobStartTime = new Date();
			
			// Retrieve the job
			jobInstance = getJobInstance(jobId, jobIdentity, jobIdentityLoggedInDB, jobIdentityLoggedInFS, jobLogLocationFS, jobLogCategoryDB);
			
			if (jobInstance.getStartDate() != null) {
			    jobStartTime = jobInstance.getStartDate();
			}
			
			SchedulerTaskID schedulerTaskID = jobInstance.getSchedulerTaskId();
            // These literal values stand in the identity when the job has no scheduler task id.
            String taskId = "<JXBP>";
            String taskName = "<JXBP>";
            if (schedulerTaskID != null) {
                taskId = schedulerTaskID.toString();
            	// getTaskName logs lookup failures and returns "UNKNOWN", so a missing task does
            	// not stop the job.
            	taskName = getTaskName(jobIdentity, jobIdentityLoggedInDB, jobIdentityLoggedInFS, schedulerTaskID, jobLogLocationFS, jobLogCategoryDB);
                
            }
            JobDefinitionID jobDefId = jobInstance.getJobDefinitionId();
            String jobName = jobInstance.getName();
            String jobNode = environment.getNodeName();
            
            jobIdentity.setTaskId(taskId);
            jobIdentity.setTaskName(taskName);
            jobIdentity.setJobDefId(jobDefId);
            jobIdentity.setJobName(jobName);
            jobIdentity.setJobNode(jobNode);
            
            // The identity now holds task, definition, name and node, so it is rebuilt and both
            // logs get the full text again.
            jobIdentity.recreateToString();
            jobIdentityLoggedInFS.set(false);
            jobIdentityLoggedInDB.set(false);
			
			if (SYSTEM_LOCATION_FS.beDebug()) {
			    String logMessage = "MDBJobDelegateImpl received request to run Job";
	             int severity = 100;
	             log_MessageInSysFsLocation(jobIdentity, jobIdentityLoggedInFS, logMessage, severity);
			}
			
			// Parameters are read before the status checks; an SQLException here surfaces as a
			// RuntimeException in the catch block.
			JobParameter[] params = getJobParameters(jobInstance, jobIdentity, jobIdentityLoggedInDB, jobIdentityLoggedInFS, db, jobLogLocationFS, jobLogCategoryDB);

			// Check if the Job has been cancelled in the meantime
			if (jobCancelled(jobInstance, jobIdentity, jobIdentityLoggedInDB, jobIdentityLoggedInFS, jobLogLocationFS, jobLogCategoryDB)) {
				return;
			}

			// Check if the Job is really starting - job can have the status RUNNING if something has gone wrong
			jobEndTime = jobStatusIsStarting(jobInstance, jobIdentity, jobIdentityLoggedInDB, jobIdentityLoggedInFS, jmsMsg, dateFormatter, 
			        db, jobLogLocationFS, jobLogCategoryDB, jobEndedInvoked);
			// jobStatusIsStarting has already written UNKNOWN for a RUNNING job, or left any other
			// non-STARTING status untouched. In both cases jobEndedInvoked keeps the finally block
			// from writing another status. The returned end time is now for RUNNING and the stored
			// end date otherwise, which may be null.
			if (jobEndedInvoked.get()) {
				return;
			}

			// Create the JobContext and pass it to the Job Implementation
			ctx = new JobContextImpl(environment, jobInstance, jobLogLocationFS, jobLogCategoryDB, params, JERT);

			// Must follow the status checks and the creation of ctx: once this succeeds, any later
			// failure makes the finally block write an end status and raise JobFinished.
			markJobAsStartedInDB(jobInstance, jobIdentity, jobIdentityLoggedInDB, jobIdentityLoggedInFS, jmsMsg, jobStartTime
			        , db, jobStartingStatusChanged, jobLogLocationFS, jobLogCategoryDB);
			
			String logMessage = "Job started on " + dateFormatter.format(jobStartTime) + "\n" + ", Scheduler: " + jobInstance.getScheduler();
			logAndDuplicate_MessageInSysFsCategoryAndLocationAndInJobDbCategoryAndFsLocation(jobIdentity, 
			            jobIdentityLoggedInDB, jobIdentityLoggedInFS, logMessage, 300, 
			            jobLogLocationFS, jobLogCategoryDB);
			
			// Raise the JobStarted event.
			environment.getEventManager().raiseEvent("com.sap.scheduler.runtime.JobStarted", jobId.toString(), jobStartTime);

			// Retrieve logger
			ctx.getLogger();

			// Pass a callback to the job context so when "onJobFinished" is
			// raised the job results will be reported back
			// to the JobContext object
			eventSubscriber = subscribeForStartAndFinishEvents(ctx, jobId);
			// Registered only after JobStarted has been raised; afterOnMessageCleanup unregisters
			// it whenever it is non-null.
			environment.getEventManager().registerEventSubscriber(eventSubscriber);
			
			// Call the job with the user context of the user that should run the job (if there is such)
			if (jobInstance.getUser() != null) {
			    // Runs onJob inside Subject.doAs for the stored user; a user that cannot be
			    // resolved throws UMException before onJob is called.
			    executeJobWithRunAsUser(jobInstance, jobIdentity, jobIdentityLoggedInDB, jobIdentityLoggedInFS, job, ctx, 
			                db, jobLogLocationFS, jobLogCategoryDB,
			                jobUsedCpu, jobUsedMemory,
			                onJobInvoked, onJobExecutedSuccessfully);
	        } else {
	        	// No user is stored, so onJob runs in the caller's security context.
	        	executeJob(jobIdentity, jobIdentityLoggedInDB, jobIdentityLoggedInFS, job, ctx, jobLogLocationFS, jobLogCategoryDB,
	        	        jobUsedCpu, jobUsedMemory,
	        	        onJobInvoked, onJobExecutedSuccessfully);
	        }
						
			// Taken right after onJob returns and before logging or DB work, so the stored end
			// time covers only the job.
			jobEndTime = new Date();
			// A job reports failure through its context; an exception from onJob never reaches
			// this line but goes to the catch block.
			if (ctx.getJobFailed()) {
				// Without monitoring both figures are -1, and the message reads "-1 seconds" and
				// "-1 KBs".
				logMessage = "Job.onJob() execution finished with errors (caused by job)\n" + ", JobUsedCpu: " + convertCpuToSeconds(jobUsedCpu.get()) 
				        + " seconds , JobUsedMemory: " + convertMemoryToKBs(jobUsedMemory.get()) + " KBs";
				newJobStatus = JobStatus.ERROR;
			} else {
				logMessage = "Job.onJob() execution finished successfully\n" + ", JobUsedCpu: " + convertCpuToSeconds(jobUsedCpu.get()) 
				        + " seconds , JobUsedMemory: " + convertMemoryToKBs(jobUsedMemory.get()) + " KBs";
				newJobStatus = JobStatus.COMPLETED;
			}
			
			logAndDuplicate_MessageInJobDbCategoryAndInJobFsLocation(jobIdentity, jobIdentityLoggedInDB, jobIdentityLoggedInFS, logMessage, 300,
			        jobLogLocationFS, jobLogCategoryDB);
			
			// The normal end-of-job write; jobEndedInvoked is set only after it succeeds, so a
			// failing write leaves the finally block free to try again with its own status.
			db.jobEnded(jobInstance, jobIdentity, newJobStatus, ctx.getReturnCode(), jobEndTime, jobUsedCpu.get(), jobUsedMemory.get());
			jobEndedInvoked.set(true);
			// Reached only when every step above succeeded, which makes the finally block log at
			// severity 300 and lets later cleanup failures be rethrown.
			outerBlockExecutionOK.set(true);
		} catch (Throwable exc) { 
		   exceptionCaught.set(true);
		   
		   String logMessage = null;
		   // onJob was entered but did not return, so the failure is attributed to the job rather
		   // than to this delegate.
		   if (onJobInvoked.get() && !onJobExecutedSuccessfully.get()) {
		       logMessage = "Exception occurred during Job.onJob() execution";
		   } else {
		       logMessage = "Exception occurred during MDBJobDelegateImpl.onMessage() execution";
		   }
		   
		   traceAndDuplicate_MessageInSysFsCategoryAndLocationAndInJobDbCategoryAndFsLocation(jobIdentity, 
		               jobIdentityLoggedInDB, jobIdentityLoggedInFS, logMessage, exc, 500,
		               jobLogLocationFS, jobLogCategoryDB);
		   // Errors keep their type; every other Throwable is wrapped in a RuntimeException,
		   // because onMessage declares no checked exceptions.
		   if (exc instanceof Error) {
		       throw (Error) exc;
		   }
		   
		   throw new RuntimeException(exc);
		} finally {
		    // A counter failed to parse, so the retry check cannot run; cleanup and the end-status
		    // logic still proceed.
		    if (currentDeliveryAttempt == -1 || maxReDeliveryAttempts == -1) {
		        String logMessage = "Cannot determine the current delivery attempt or maximum re-delivery attempts.";
                int severity = 100;
                log_MessageInSysFsLocation(jobIdentity, jobIdentityLoggedInFS, logMessage, severity);
		    } else if (numberOfMaximumRetriesExceeded(currentDeliveryAttempt, maxReDeliveryAttempts)) {
		        // Reached only after the early return for too many deliveries, so there is nothing
		        // to close. Like every return in a finally block, it also ends the method
		        // normally, so an exception thrown from the catch block does not leave onMessage.
		        return;
		    }
		    
		    // Covers an exception before onJob finished, and a stored end date that was null.
		    if (jobEndTime == null) {
		        jobEndTime = new Date();
		    }
		    // Stay -1 without JVM monitoring; they are also the CPU and memory values written to
		    // the DB when onJob never ran.
		    long onMessageUsedCpu = -1;
			long onMessageUsedMemory = -1;
			
			// Set at the end of the first inner try; if it stays false, outerBlockExecutionOK is
			// cleared before the event and cleanup steps.
			boolean firstInternalBlockExecutionOK = false;
			try {
			    String logMessage = "MDBJobDelegateImpl.onMessage():";
			    // Neither completion nor a caught exception means the try block was left by a
			    // return, since the catch takes every Throwable.
			    if (!outerBlockExecutionOK.get() && !exceptionCaught.get()) {
			        if (onJobInvoked.get() && !onJobExecutedSuccessfully.get()) {
		                logMessage = "Unexpected exception occurred during Job.onJob() execution:";
		            } else {
		                logMessage = "Unexpected exception occurred during MDBJobDelegateImpl.onMessage() execution:";
		            }
			    }
			    // Keeps the text without CPU figures for the system-category trace in the last
			    // branch below.
			    String logMessageFsCategory = logMessage;
			    
			    if (hasSAPJvmMonitoring) {
			        // The onJob figures are appended only when onJob threw; after a normal run
			        // they were already logged above.
			        if (onJobInvoked.get() && !onJobExecutedSuccessfully.get()) {
			            logMessage += "\n" + ", onJobUsedCpu: " + convertCpuToSeconds(jobUsedCpu.get()) + " seconds, onJobUsedMemory: " 
		                    + convertMemoryToKBs(jobUsedMemory.get()) + " KBs";
			        }
			        // Covers the whole call, from the baseline taken at the start of onMessage up
			        // to this point.
			        onMessageUsedCpu = getCurrentCPU() - onMsgCpuStart;
				    onMessageUsedMemory = getThreadMemoryInfo() - onMsgAllocationStart;
			        logMessage += "\n" + ", onMessageUsedCpu: " + convertCpuToSeconds(onMessageUsedCpu) + " seconds, onMessageUsedMemory: "
			                + convertMemoryToKBs(onMessageUsedMemory) + " KBs";
			    }
			    
			    // 300 after a complete run; 500 after a caught exception or an early return.
			    int severity = outerBlockExecutionOK.get() ? 300 : 500;
			    if (outerBlockExecutionOK.get() || exceptionCaught.get()) {
			        if (severity == 300) {
			            logAndDuplicate_MessageInJobDbCategoryAndInJobFsLocation(jobIdentity, jobIdentityLoggedInDB, logMessage, severity,
			                jobLogLocationFS, jobLogCategoryDB);
			            // Severity 500 goes only to the job log, because the catch block has
			            // already traced the exception to the system log.
			            log_MessageInSysFsLocation(jobIdentity, jobIdentityLoggedInFS, logMessage, severity);
			        } else if (severity == 500) {
			            logAndDuplicate_MessageInJobDbCategoryAndInJobFsLocation(jobIdentity, jobIdentityLoggedInDB, logMessage, severity,
	                        jobLogLocationFS, jobLogCategoryDB);
			        }
			    } else {
			        // The synthetic exception only carries the current stack, so the trace shows
			        // where this path was reached from.
			        Exception th = new Exception("Caller stack trace:");
			        traceAndDuplicate_MessageInJobDbCategoryAndInJobFsLocation(jobIdentity, jobIdentityLoggedInDB, jobIdentityLoggedInFS,
		                    logMessage, th, severity,
			                jobLogLocationFS, jobLogCategoryDB);
			        log_MessageInSysFsLocation(jobIdentity, jobIdentityLoggedInFS, logMessage, severity);
			        traceAndDuplicate_MessageInSysFsCategoryAndInSysFsLocation(jobIdentity, jobIdentityLoggedInDB, jobIdentityLoggedInFS, 
		                    logMessageFsCategory, th, severity, jobLogLocationFS, jobLogCategoryDB);
			    }
			     
			    // True only when no end status has been handled yet and either the job was marked
			    // RUNNING in this call or no delivery attempts are left.
			    boolean shouldSetJobEndStatusInDB = shouldSetJobEndedStatusInDB(jobIdentity, jobIdentityLoggedInDB, jobIdentityLoggedInFS, jmsMsg, 
	                    jobStartingStatusChanged, outerBlockExecutionOK, jobEndedInvoked, jobLogLocationFS, jobLogCategoryDB);
			     
			     if (shouldSetJobEndStatusInDB) {
			         // Record that the Job ended
			         long usedCpu = onJobInvoked.get() ? jobUsedCpu.get() : onMessageUsedCpu;
			         long usedMemory = onJobInvoked.get() ? jobUsedMemory.get() : onMessageUsedMemory;
			         // If finally block is executed because of an exception thrown in the catch block,
			         // then the job end here has been caused by an error during onMessage.
	                 short returnCode = -1 << 15; // Short.MIN_VALUE (value = -32768)
	                 if (ctx != null && onJobInvoked.get()) {
	                     returnCode = ctx.getReturnCode();
	                 }
	                 String jobEndedlogMessage = "Job ended on " + dateFormatter.format(jobEndTime);
	                 // Logged only to the system log here; the job-log copy is written after the
	                 // DB update at the end of this branch.
	                 logAndDuplicate_MessageInSysFsCategoryAndInSysFsLocation(jobIdentity, jobIdentityLoggedInFS,
	                         jobEndedlogMessage , 300);
	                 
	                 if (jobInstance.getId() != null) {
	                     boolean jobMightBeAlreadyEnded = false;
	                     if (jobInstance.getJobStatus() != null) {
	                         // onJob ran but newJobStatus is still null, which means onJob threw
	                         // before a status was chosen, so it ends as ERROR.
	                         if (onJobInvoked.get()) {
	                             if (newJobStatus == null) {
	                                 newJobStatus = JobStatus.ERROR;
	                             }
	                         } else if (jobInstance.getJobStatus().equals(JobStatus.STARTING)) {
	                             // The job never reached onJob and is still STARTING, so this last
	                             // attempt ends it as ERROR.
	                             newJobStatus = JobStatus.ERROR;
	                         } else if (jobInstance.getJobStatus().equals(JobStatus.RUNNING)) {
	                             // RUNNING without onJob in this call means the state cannot be
	                             // trusted, so it becomes UNKNOWN.
	                             newJobStatus = JobStatus.UNKNOWN;
	                         } else {
	                             // Any other stored status, for example CANCELLED, is kept and not
	                             // written. The return still passes through the inner finally, so
	                             // JobFinished handling and cleanup run.
	                             newJobStatus = jobInstance.getJobStatus();
	                             jobEndedInvoked.set(true);
	                             return;
	                         }
	                     } else {
	                         // No stored status is known, so UNKNOWN is written and the
	                         // eight-argument jobEnded is told the job may already have ended.
	                         jobMightBeAlreadyEnded = true;
	                         newJobStatus = JobStatus.UNKNOWN;
	                     }
	                     
	                     db.jobEnded(jobInstance, jobIdentity, newJobStatus, returnCode, jobEndTime, usedCpu, usedMemory, jobMightBeAlreadyEnded);
	                     jobEndedInvoked.set(true);
	                     logAndDuplicate_MessageInJobDbCategoryAndInJobFsLocation(jobIdentity, jobIdentityLoggedInDB, jobEndedlogMessage, 300,
	                             jobLogLocationFS, jobLogCategoryDB);
	                     // Returning from this inner try still runs its finally, so the event and
	                     // cleanup steps are not skipped.
	                     return;
	                 } else {
	                     // The job id could not be parsed from the message, so there is no row to
	                     // update and only a log line is written.
	                     String errorMessage = "Cannot obtain JobID from jobInstance: " + jobInstance;
	                     logAndDuplicate_MessageInJobDbCategoryAndInJobFsLocation(jobIdentity, jobIdentityLoggedInDB, jobIdentityLoggedInFS,
	                             errorMessage, 500,
	                             jobLogLocationFS, jobLogCategoryDB);
	                 }
			         
			     } else if (jobEndedInvoked.get() && jobStartingStatusChanged.get()) {
			         // Normal completion path: the status was written in the try block, so only
			         // the end time is logged, at 300 after a full run.
			         String jobEndedlogMessage = "Job ended on " + dateFormatter.format(jobEndTime);
			         logAndDuplicate_MessageInSysFsCategoryAndLocationAndInJobDbCategoryAndFsLocation(jobIdentity,
			                 jobIdentityLoggedInDB, jobIdentityLoggedInFS, jobEndedlogMessage , severity, jobLogLocationFS, jobLogCategoryDB);
			     }
			     
			     firstInternalBlockExecutionOK = true;
			} catch (Exception exc) {
			    String logMessage = "Error occurred in MDBDelegateImpl.onMessage()";
			    traceAndDuplicate_MessageInSysFsCategoryAndLocationAndInJobDbCategoryAndFsLocation(jobIdentity, jobIdentityLoggedInDB,
		                    jobIdentityLoggedInFS, logMessage, exc, 500,
		                    jobLogLocationFS, jobLogCategoryDB);
			   // A failure here is rethrown only after a fully successful run; otherwise it is
			   // logged and the earlier outcome stands.
			   if (outerBlockExecutionOK.get()) {
			       throw new RuntimeException(exc);
			   }
			} finally {
			    if (!firstInternalBlockExecutionOK) {
			        // Clearing the flag keeps raiseEventJobFinishedConditionally and
			        // afterOnMessageCleanup from rethrowing on top of this failure.
			        outerBlockExecutionOK.set(false);
			    }
			    
			    // raiseEventJobFinishedConditionally
			    boolean secondInternalBlockExecutionOK = false;
				try {
				    // Runs on every path that reaches this point, including early returns and
				    // exceptions; the method itself decides whether the event is needed.
				    raiseEventJobFinishedConditionally(jobInstance, jobId, jobIdentity, jobIdentityLoggedInDB, jobIdentityLoggedInFS, 
	                        newJobStatus, jmsMsg, jobEndTime, onJobInvoked, onJobExecutedSuccessfully, jobStartingStatusChanged,
	                        outerBlockExecutionOK, jobEndedInvoked, jobLogLocationFS, jobLogCategoryDB);
				    secondInternalBlockExecutionOK = true;
				} finally {
				    if (!secondInternalBlockExecutionOK) {
                        // An exception from the event step propagates, but it first clears the
                        // flag so that cleanup logs its own failures instead of throwing them.
                        outerBlockExecutionOK.set(false);
                    }
				    
				    // Always the last step, so the job log is closed and the subscriber is
				    // unregistered even when the event step throws.
				    afterOnMessageCleanup(jobIdentity, ctx, onJobInvoked, onJobExecutedSuccessfully, 
		                    jobLogLocationFS, jobLogCategoryDB, jobIdentityLoggedInDB, jobIdentityLoggedInFS, 
		                    eventSubscriber, dateFormatter, jobEndTime, 
		                    jobUsedCpu.get(), jobUsedMemory.get(), onMessageUsedCpu, onMessageUsedMemory, outerBlockExecutionOK);
				}
			}
		}
	}

	/**
	 * CPU time consumed so far by the current thread; convertCpuToSeconds treats the value as
	 * microseconds. Only called when hasSAPJvmMonitoring is true.
	 */
	private long getCurrentCPU() {
	    ThreadTimeInfo ti = VmInfo.getThreadTimeInfo(Thread.currentThread());
	    return ti.getCpuTime();
	}
	
	/**
	 * Memory counter of the current thread; only the difference between two readings on the same
	 * thread is reported, in bytes.
	 */
	private long getThreadMemoryInfo() {
	    ThreadMemoryInfo tm = VmInfo.getThreadMemoryInfo(Thread.currentThread());
	    return tm.getMemoryConsumption();
	}
	
	// Call the job implementation method
    private void executeJob(JobIdentity jobIdentity, AtomicBoolean jobIdentityLoggedInDB, AtomicBoolean jobIdentityLoggedInFS, MDBJob job,
            JobContext ctx, Location jobLogLocationFS, Category jobLogCategoryDB, AtomicLong usedCpu, AtomicLong usedMemory, AtomicBoolean onJobInvoked,
            AtomicBoolean onJobExecutedSuccessfully) throws Exception {
        // -1 stays in place for anything not measured; the usage holders are also reset to -1
        // before onJob runs.
        long cpuStart = -1;
        long cpuEnd = -1;
        long allocationStart = -1;
        long allocationEnd = -1;

        usedCpu.set(-1);
        usedMemory.set(-1);
        if (SYSTEM_LOCATION_FS.beDebug()) {
            String logMessage = "Trigger Job within unpecified security context";
            int severity = 100;
            log_MessageInSysFsLocation(jobIdentity, jobIdentityLoggedInFS, logMessage, severity);
        }
        if (hasSAPJvmMonitoring) {
            cpuStart = getCurrentCPU();
            allocationStart = getThreadMemoryInfo();
        }

        try {
            // The order of the two flags lets callers tell "not called" from "called and threw"
            // from "returned".
            onJobInvoked.set(true);
            job.onJob(ctx);
            onJobExecutedSuccessfully.set(true);
        } finally {
            // Measured in a finally block, so the figures are also available when onJob throws and
            // onMessage's catch logs them.
            if (hasSAPJvmMonitoring) {
                cpuEnd = getCurrentCPU();
                allocationEnd = getThreadMemoryInfo();

                usedCpu.set(cpuEnd - cpuStart);
                usedMemory.set(allocationEnd - allocationStart);
            }
        }
    }

    // Call the job with run-as-user
    private void executeJobWithRunAsUser(Job jobInstance, JobIdentity jobIdentity, AtomicBoolean jobIdentityLoggedInDB, AtomicBoolean jobIdentityLoggedInFS,
            MDBJob job, JobContext ctx, DBHandler db, Location jobLogLocationFS, Category jobLogCategoryDB,
            AtomicLong usedCpu, AtomicLong usedMemory,
            AtomicBoolean onJobInvoked, AtomicBoolean onJobExecutedSuccessfully)
            throws UMException, PrivilegedActionException {
        // Same measurement and flag protocol as executeJob, but onJob runs inside Subject.doAs for
        // the stored user.
        long cpuStart = -1;
        long cpuEnd = -1;
        long allocationStart = -1;
        long allocationEnd = -1;

        usedCpu.set(-1);
        usedMemory.set(-1);
        String runAsUser = jobInstance.getUser();
        // Resolved before measuring starts, so a UMException from the user lookup propagates
        // without setting any flag.
        Subject runAsSubject = getRunAsSubject(runAsUser);
        try {
            if (hasSAPJvmMonitoring) {
                cpuStart = getCurrentCPU();
                allocationStart = getThreadMemoryInfo();
            }
            if (SYSTEM_LOCATION_FS.beDebug()) {
                String logMessage = "Trigger Job on behalf of user '" + runAsUser + "' using Subject.doAs()";
                int severity = 100;
                log_MessageInSysFsLocation(jobIdentity, jobIdentityLoggedInFS, logMessage, severity);
            }
            PrivilegedExceptionAction<Object> jobAction = new PrivilegedExceptionAction<Object>() {
                public Object run() throws Exception {
                    onJobInvoked.set(true);
                    job.onJob(ctx);
                    onJobExecutedSuccessfully.set(true);
                    return null;
                }
            };
            try {
                // Subject.doAs wraps checked exceptions thrown by run in a
                // PrivilegedActionException, while unchecked exceptions pass through unwrapped to
                // onMessage's catch block.
                Subject.doAs(runAsSubject, jobAction);
            } finally {
                if (hasSAPJvmMonitoring) {
                    cpuEnd = getCurrentCPU();
                    allocationEnd = getThreadMemoryInfo();

                    usedCpu.set(cpuEnd - cpuStart);
                    usedMemory.set(allocationEnd - allocationStart);
                }
            }
        } catch (PrivilegedActionException paExc) {
            String logMessage = "Job could not be run with user '" + runAsUser + "'";
            traceAndDuplicate_MessageInSysFsCategoryAndLocationAndInJobDbCategoryAndFsLocation(jobIdentity, 
                    jobIdentityLoggedInDB, jobIdentityLoggedInFS, logMessage, paExc, 500,
                    jobLogLocationFS, jobLogCategoryDB);
            // The wrapping exception becomes the cause of a new PrivilegedActionException, after
            // it has been traced to both logs.
            throw new PrivilegedActionException(paExc);
        }
    }
	
	/**
	 * Either returns a non-null Job or throws a RuntimeException after logging, so onMessage never
	 * continues with a missing record.
	 */
	private Job getJobInstance(JobID jobId, JobIdentity jobIdentity, AtomicBoolean jobIdentityLoggedInDB, AtomicBoolean jobIdentityLoggedInFS ,
	        Location jobLogLocationFS, Category jobLogCategoryDB) {
	    try {
            Job jobInstance = JobQueryHandler.Instance().getJob(jobId);
            if (jobInstance == null) {
                String logMessage = "Job cannot be started or completed. It is either not known or the record from the database cannot be retrieved.\nJob will be re-triggered if there are more re-delivery attempts left.";
                logAndDuplicate_MessageInSysFsCategoryAndLocationAndInJobDbCategoryAndFsLocation(jobIdentity, 
                        jobIdentityLoggedInDB, jobIdentityLoggedInFS, logMessage, 500,
                        jobLogLocationFS, jobLogCategoryDB);
                throw new RuntimeException(logMessage);
            }
            
            return jobInstance;
	    } catch (SQLException sqlEx) {
	        String logMessage = "Job cannot be started or completed. It could not be retrieved from the database.\nJob will be re-triggered if there are more re-delivery attempts left.";
            traceAndDuplicate_MessageInSysFsCategoryAndLocationAndInJobDbCategoryAndFsLocation(jobIdentity, 
                    jobIdentityLoggedInDB, jobIdentityLoggedInFS, logMessage, sqlEx, 500,
                    jobLogLocationFS, jobLogCategoryDB);
            throw new RuntimeException(logMessage, sqlEx);
	    }
	}
	
	/**
	 * Any SQLException is logged with its trace and rethrown as a RuntimeException, which aborts
	 * the run in onMessage.
	 */
	private JobParameter[] getJobParameters(Job jobInstance, JobIdentity jobIdentity, AtomicBoolean jobIdentityLoggedInDB, 
	            AtomicBoolean jobIdentityLoggedInFS ,
	            DBHandler db,
	            Location jobLogLocationFS, Category jobLogCategoryDB) {
	    try {
            return db.getJobParameters(jobInstance);
        } catch (SQLException sqlEx) {
            String logMessage = "Unable to read parameters for Job";
            traceAndDuplicate_MessageInSysFsCategoryAndLocationAndInJobDbCategoryAndFsLocation(jobIdentity, 
                    jobIdentityLoggedInDB, jobIdentityLoggedInFS, logMessage, sqlEx, 500,
                    jobLogLocationFS, jobLogCategoryDB);
            throw new RuntimeException(logMessage, sqlEx);
        }
	}
	
	/**
	 * Looks the task up as the administrator user returned by MDBJobExecutor; any Exception on the
	 * way is logged and turned into "UNKNOWN", so this method does not throw for lookup failures.
	 */
	private String getTaskName(JobIdentity jobIdentity, AtomicBoolean jobIdentityLoggedInDB, AtomicBoolean jobIdentityLoggedInFS, 
	        SchedulerTaskID taskId,
	        Location jobLogLocationFS, Category jobLogCategoryDB) {
	    try {
            String adminUser = MDBJobExecutor.getAdministratorUser();
            Subject adminUserSubject = getRunAsSubject(adminUser);
            
            PrivilegedExceptionAction<String> priviligedGetTaskNameAction = createPrivilegedGetTaskNameAction(jobIdentity,
                    jobIdentityLoggedInDB, jobIdentityLoggedInFS, taskId, jobLogCategoryDB, jobLogLocationFS);
            String taskName = Subject.doAs(adminUserSubject, priviligedGetTaskNameAction);
        
            return taskName;
	    } catch (Exception exc) {
	        String logMessage = "Unable to retrieve SchedulerTask with id '" + taskId + "'";
            traceAndDuplicate_MessageInSysFsCategoryAndLocationAndInJobDbCategoryAndFsLocation(jobIdentity, 
                    jobIdentityLoggedInDB, jobIdentityLoggedInFS, logMessage, exc, 500,
                    jobLogLocationFS, jobLogCategoryDB);
	    }
	    
	    return "UNKNOWN";
	}
	
	/**
	 * The action runs getTask with no status filter and maps a missing task to "UNKNOWN"; the
	 * parameters are final so the anonymous class can capture them.
	 */
	private PrivilegedExceptionAction<String> createPrivilegedGetTaskNameAction(
	        final JobIdentity jobIdentity, final AtomicBoolean jobIdentityLoggedInDB, final AtomicBoolean jobIdentityLoggedInFS, 
	        final SchedulerTaskID taskId,
	        final Category jobLogCategoryDB, final Location jobLogLocationFS) {
	    PrivilegedExceptionAction<String> getTaskNameAction = new PrivilegedExceptionAction<String>() {
	        public String run() throws Exception { 
	            SchedulerTask task = getTask(jobIdentity, jobIdentityLoggedInDB, jobIdentityLoggedInFS, taskId, null, 
	                    jobLogCategoryDB, jobLogLocationFS);
	            if (task != null) {
	                return task.getName();
	            }
	            return "UNKNOWN";
	        }
	    };
	    
	    return getTaskNameAction;
	}
	
	/*
     * If taskStatus is null, then first try to get the task without a status restriction.
     * If no task is retrieved, then it is tried again with TaskStatus.finished.
     */
    private SchedulerTask getTask(JobIdentity jobIdentity, AtomicBoolean jobIdentityLoggedInDB, AtomicBoolean jobIdentityLoggedInFS,
            SchedulerTaskID taskId, TaskStatus taskStatus,
            Category jobLogCategoryDB, Location jobLogLocationFS) {
        // The filter narrows the search to this one task id, plus a status when one is given.
        TaskFilter taskFilter = new TaskFilter();
        taskFilter.setTaskID(taskId);
        taskFilter.setTaskStatus(taskStatus);
        // Only the first chunk of size one is read, so at most one task is examined.
        int fetchSize = 1;
        
        TaskIterator iter = environment.getSAPJ2EEScheduler().getSchedulerTasks(taskFilter, /* time frame description */null, fetchSize);
        SchedulerTask[] tasks = iter.nextChunk();
        
        if (tasks.length == 0) {
            // Recurses at most once, because the second call passes TaskStatus.finished and so
            // never takes this branch.
            if (taskStatus == null) {
                // try again with TaskStatus.finished
                return getTask(jobIdentity, jobIdentityLoggedInDB, jobIdentityLoggedInFS, taskId, TaskStatus.finished, 
                        jobLogCategoryDB, jobLogLocationFS);
            }

            String logMessage = "Unable to retrieve SchedulerTask with id '" + taskId + "'";
            logAndDuplicate_MessageInSysFsCategoryAndLocationAndInJobDbCategoryAndFsLocation(jobIdentity, 
                    jobIdentityLoggedInDB, jobIdentityLoggedInFS, logMessage, 500,
                    jobLogLocationFS, jobLogCategoryDB);
            return null;
        }
        
        return tasks[0];
    }
	
	/**
	 * Compares the stored status with CANCELLED; on a match it logs at 500 and onMessage returns
	 * without running the job.
	 */
	private boolean jobCancelled(Job jobInstance, JobIdentity jobIdentity, AtomicBoolean jobIdentityLoggedInDB, 
	        AtomicBoolean jobIdentityLoggedInFS,
	        Location jobLogLocationFS, Category jobLogCategoryDB) {
	    if (jobInstance.getJobStatus().equals(JobStatus.CANCELLED)) {
            String logMessage = "Job has been cancelled between sending the JMS message and receiving it";
            logAndDuplicate_MessageInSysFsCategoryAndLocationAndInJobDbCategoryAndFsLocation(jobIdentity, 
                    jobIdentityLoggedInDB, jobIdentityLoggedInFS, logMessage, 500,
                    jobLogLocationFS, jobLogCategoryDB);
            return true;
        }
	    return false;
	}
	
	/**
	 * Returns null when the job may start. Otherwise it sets jobEndedInvoked and returns the end
	 * time onMessage should use: now after writing UNKNOWN for RUNNING, or the stored end date for
	 * any other status.
	 */
	private Date jobStatusIsStarting(Job jobInstance, JobIdentity jobIdentity, AtomicBoolean jobIdentityLoggedInDB,
            AtomicBoolean jobIdentityLoggedInFS, Message jmsMsg, SimpleDateFormat dateFormatter,
	        DBHandler db,
	        Location jobLogLocationFS, Category jobLogCategoryDB, AtomicBoolean jobEndedInvoked) {
	    JobStatus jobStatus = jobInstance.getJobStatus();
	    
	    if (JobStatus.STARTING.equals(jobStatus)) {
	        return null;
	    }
	        
        try {
            if (JobStatus.RUNNING.equals(jobInstance.getJobStatus())) {
                String logMessage = "Job must be in status STARTING in order to be started. It is in status '" 
                    + jobInstance.getJobStatus() + "'."
                    + "\n" 
                    + "The status will be automatically changed to 'UNKNOWN'. The job will neither continue nor re-run.";
                logAndDuplicate_MessageInSysFsCategoryAndLocationAndInJobDbCategoryAndFsLocation(jobIdentity, 
                        jobIdentityLoggedInDB, jobIdentityLoggedInFS, logMessage, 500,
                        jobLogLocationFS, jobLogCategoryDB);

                // If there is an attempt to start the job already, then change
                // the job status to UNKNOWN.
                // In this case, the job will not continue and will not be
                // re-triggered.
                short returnCode = (short) -1;
                // -1 CPU and memory mark the values as not measured in the UNKNOWN record.
                long cpuTime = -1;
                long memoryAllocation = -1;
                Date jobEndTime = new Date();
                db.jobEnded(jobInstance, jobIdentity, JobStatus.UNKNOWN, returnCode, jobEndTime, cpuTime, memoryAllocation);
                jobEndedInvoked.set(true);
                return jobEndTime;
                
            } else { // job status is neither STARTING nor RUNNING
                // No DB write on this branch; the flag alone keeps the finally block in onMessage
                // from writing a status.
                jobEndedInvoked.set(true);
                String logMessage = "Job must be in status STARTING in order to be started. It is in status '" + jobStatus + "'. " 
                    + "\n" 
                    + "The job will neither continue nor re-run.";
                logAndDuplicate_MessageInSysFsCategoryAndLocationAndInJobDbCategoryAndFsLocation(jobIdentity, 
                        jobIdentityLoggedInDB, jobIdentityLoggedInFS, logMessage, 500,
                        jobLogLocationFS, jobLogCategoryDB);
                return jobInstance.getEndDate();
            }
        } catch (SQLException sqlExc) {
            String logMessage = "Error occurred while changing the Job status to '" + JobStatus.UNKNOWN + "'";
            traceAndDuplicate_MessageInSysFsCategoryAndLocationAndInJobDbCategoryAndFsLocation(jobIdentity, 
                    jobIdentityLoggedInDB, jobIdentityLoggedInFS, logMessage, sqlExc, 500,
                    jobLogLocationFS, jobLogCategoryDB);
            throw new RuntimeException(logMessage, sqlExc);
        }
	}
	
	/**
	 * On success jobStartingStatusChanged becomes true; on an SQLException the flag stays false
	 * and a RuntimeException aborts the run.
	 */
	private void markJobAsStartedInDB(Job jobInstance, JobIdentity jobIdentity, AtomicBoolean jobIdentityLoggedInDB, 
	        AtomicBoolean jobIdentityLoggedInFS, Message jmsMsg, Date jobStartTime,
	        DBHandler db,
	        AtomicBoolean jobStartingStatusChanged,
	        Location jobLogLocationFS, Category jobLogCategoryDB) {
		try {
			db.jobStarted(jobInstance, jobIdentity, jobStartTime, environment.getNodeName());
			jobStartingStatusChanged.set(true);
		} catch (SQLException sqlExc) {
			String logMessage = "The status of job cannot be updated from STARTING to RUNNING.\nJob will be re-triggered if there are more re-delivery attempts left.";
			traceAndDuplicate_MessageInSysFsCategoryAndLocationAndInJobDbCategoryAndFsLocation(jobIdentity, 
	                    jobIdentityLoggedInDB, jobIdentityLoggedInFS, logMessage, sqlExc, 500,
	                    jobLogLocationFS, jobLogCategoryDB);
			throw new RuntimeException(logMessage, sqlExc);
		}
	}
	
	/**
	 * Builds a subscriber for the JobStarted and JobFinished events that forwards accept decisions
	 * to the job context and attaches it to that context. onMessage registers it.
	 */
	private EventSubscriber subscribeForStartAndFinishEvents(JobContextImpl ctx, JobID jobId) {
		String[] filters = new String[2];
		filters[0] = "com.sap.scheduler.runtime.JobStarted";
		filters[1] = "com.sap.scheduler.runtime.JobFinished";
		EventAcceptor acceptor = new EventAcceptor() {
			public boolean acceptEvent(Event e) {
				return ctx.acceptEvent(e);
			}
		};

		// The subscriber id is derived from the job id bytes, so it is tied to this one job.
		EventSubscriber sub = new EventSubscriber(SubscriberID.parseID(jobId.getBytes()), acceptor, filters, false);
		ctx.setEventSubscriber(sub);

		return sub;
	}
	
	/**
	 * Decides whether JobFinished is raised for this delivery. It returns at once when the job id
	 * is unknown, or when the loaded status is already COMPLETED, ERROR or UNKNOWN. Otherwise it
	 * sends the event if the job was started now or earlier, or if no delivery attempts are left.
	 */
	private void raiseEventJobFinishedConditionally(Job jobInstance, JobID jobId, JobIdentity jobIdentity, 
	        AtomicBoolean jobIdentityLoggedInDB, AtomicBoolean jobIdentityLoggedInFS,
	        JobStatus newJobStatus, Message jmsMsg, Date jobEndTime, 
	        AtomicBoolean onJobInvoked, AtomicBoolean onJobExecutedSuccessfully,
	        AtomicBoolean jobStartingStatusChanged,
	        AtomicBoolean outerBlockExecutionOK,
	        AtomicBoolean jobEndedInvoked, 
	        Location jobLogLocationFS, Category jobLogCategoryDB) {
		if (jobId == null) {
			// the job log location is not initialized yet when the JobId is unknown
			Location location = jobLogLocationFS != null ? jobLogLocationFS : SYSTEM_LOCATION_FS;
			// No event can carry a null job id, so this delivery only logs the problem.
			location.logT(500, "Cannot send job finished event, because the JobId is unknown."
					+ " The job will neither continue nor re-run.");
			return;
		}

		// If job status is already COMPLETED, ERROR or UNKNOWN, then the job ended status is already set.
		if (jobInstance.getJobStatus() != null
		        && (jobInstance.getJobStatus().equals(JobStatus.COMPLETED)
				|| jobInstance.getJobStatus().equals(JobStatus.ERROR)
				|| jobInstance.getJobStatus().equals(JobStatus.UNKNOWN))) {
			// Judged on the status held in jobInstance, which is the one loaded when the message
			// arrived.
			return;
		}
		
		// Any job status other than STARTING means that the job has already been started
		// in a previous call, so the event is sent.
		boolean jobStartingStatusChangedInPreviousCall = false;
		// Any non-null status other than STARTING, such as RUNNING or CANCELLED here, counts as a
		// start in an earlier call.
		if (jobInstance.getJobStatus() != null && !jobInstance.getJobStatus().equals(JobStatus.STARTING)) {
		    jobStartingStatusChangedInPreviousCall = true;
		}
		
		// Check if the JobFinished event is needed
		boolean sendEvent = jobStartingStatusChanged.get() || jobStartingStatusChangedInPreviousCall;
		boolean hasDeliveryAttemptsLeft = false;
		try {
		    // A job still STARTING gets the event only on its last attempt. Example: a limit of 2
		    // gives a total of 3, and delivery 3 leaves 0 attempts, so the event is sent.
		    if (!sendEvent && (jobInstance.getJobStatus() == null || jobInstance.getJobStatus().equals(JobStatus.STARTING))) {
		        hasDeliveryAttemptsLeft = hasDeliveryAttemptsLeft(jmsMsg, jobIdentity, jobIdentityLoggedInDB, jobIdentityLoggedInFS, jobLogLocationFS, jobLogCategoryDB);
		        sendEvent = !hasDeliveryAttemptsLeft;
		    }
		} catch (Exception illArgExc) {
		    String logMessage = "Error occurred while sending event 'EVENT_JOB_FINISHED.'";
		    traceAndDuplicate_MessageInSysFsCategoryAndLocationAndInJobDbCategoryAndFsLocation(jobIdentity, 
                    jobIdentityLoggedInDB, jobIdentityLoggedInFS, logMessage, illArgExc, 500,
                    jobLogLocationFS, jobLogCategoryDB);
		    // Reading the counters failed; this is rethrown only after a fully successful run, and
		    // the finally block below still sends the event when sendEvent is already true.
		    if (outerBlockExecutionOK.get()) {
		        throw new RuntimeException(logMessage, illArgExc);
		    }
		} finally {
			// Send the JobFinished event
			if (SYSTEM_LOCATION_FS.beDebug()) {
			    // Debug line showing the inputs of the decision, also written when reading the
			    // counters failed.
			    String logMessage = "MDBJobDelegateImpl.onMessage(), Send JobFinished event: " + sendEvent 
			        + ", JobStatus: " + jobInstance.getJobStatus()
			        + ", NewJobStatus: " + newJobStatus
			        + ", hasDeliveryAttemptsLeft: " + hasDeliveryAttemptsLeft;
	             int severity = 100;
	             log_MessageInSysFsLocation(jobIdentity, jobIdentityLoggedInFS, logMessage, severity);
			}
			
			if (sendEvent) {
				// Only this local copy changes; a caller's null status is reported as UNKNOWN in
				// the event.
				if (newJobStatus == null) {
					newJobStatus = JobStatus.UNKNOWN;
				}
				environment.getEventManager().raiseEvent("com.sap.scheduler.runtime.JobFinished", jobId.toString(), newJobStatus.toString(),
						jobEndTime);
				
				String logMessage = "Infrastructure FinishEvent for this particular Job has been sent.";
				logAndDuplicate_MessageInJobDbCategoryAndInJobFsLocation(jobIdentity, jobIdentityLoggedInDB, logMessage, 300, 
				        jobLogLocationFS, jobLogCategoryDB);
			}
		}
	}
	
	/**
	 * Closes the category, then the location, unregisters the subscriber and returns the logger.
	 * The last three sit in a finally block so they run even if closing the category throws.
	 */
	private void afterOnMessageCleanup(JobIdentity jobIdentity, JobContextImpl ctx, AtomicBoolean onJobInvoked, AtomicBoolean onJobExecutedSuccessfully,
	        Location jobLogLocationFS, Category jobLogCategoryDB,
	        AtomicBoolean jobIdentityLoggedInDB, AtomicBoolean jobIdentityLoggedInFS, EventSubscriber eventSubscriber,
	        SimpleDateFormat dateFormatter, Date jobEndTime, long jobUsedCpu, long jobUsedMemory, long onMessageUsedCpu,
	        long onMessageUsedMemory, AtomicBoolean outerBlockExecutionOK) {
	    try {
            try {
                if (jobLogCategoryDB != null) {
                    environment.getJobLoggingManager().closeCategory(jobLogCategoryDB);
                }
            } finally {
                if (jobLogLocationFS != null) {
                    environment.getJobLoggingManager().closeLocation(jobLogLocationFS);
                }
                if (eventSubscriber != null) {
                    environment.getEventManager().unregisterEventSubscriber(eventSubscriber);
                }
                if (ctx != null) {
                    ctx.returnLogger();
                }
            }
        } catch (Exception exc) {
            String logMessage = "Error occurred during final steps after message processing.";
            
            traceAndDuplicate_MessageInSysFsCategoryAndLocationAndInJobDbCategoryAndFsLocation(jobIdentity, 
                    jobIdentityLoggedInDB, jobIdentityLoggedInFS, logMessage, exc, 500,
                    jobLogLocationFS, jobLogCategoryDB);
            // Failures are logged and swallowed except an SQLException after a fully successful
            // run, which clears the flag and is rethrown.
            if (!outerBlockExecutionOK.get() || !(exc instanceof SQLException)) {
                return;
            }
            
            outerBlockExecutionOK.set(false);
            throw new RuntimeException(logMessage, exc);
        }	    
	}
	
	/**
	 * Called before the per-job log exists and with a null identity, so failures reach only the
	 * system log, as plain text.
	 */
	private JobID getJobIdFromJMSMessage(Message jmsMsg, JobIdentity jobIdentity, AtomicBoolean jobIdentityLoggedInDB, AtomicBoolean jobIdentityLoggedInFS) {
	    Location jobLogLocationFS = null;
	    Category jobLogCategoryDB = null;
	    
	    String strJobId = null;
	    try {
            // A missing property gives null here; a property that cannot be read throws and is
            // handled below.
            strJobId = jmsMsg.getStringProperty("job-id");
            if (strJobId == null) {
                String logMessage = "JMS message for Job does not contain a 'job-id'.\nJob will be re-triggered if there are more re-delivery attempts left.\n, JMS Message -> " + jmsMsg;
                logAndDuplicate_MessageInSysFsCategoryAndLocationAndInJobDbCategoryAndFsLocation(jobIdentity, jobIdentityLoggedInDB, jobIdentityLoggedInFS, logMessage, 500,
                        jobLogLocationFS, jobLogCategoryDB);
                
                // This exception is caught by the handler below, so a missing id is logged once as
                // missing and once as unreadable before it leaves wrapped.
                throw new IllegalArgumentException(logMessage);
            }
            
            // An unparseable id also lands in the handler below and leaves as an
            // IllegalArgumentException.
            return JobID.parseID(strJobId);
	    } catch (Exception jmsExc) {
	        String logMessage = "Cannot get 'job-id' property from JMS message.\nJob will be re-triggered if there are more re-delivery attempts left.\n, JMS Message -> " + jmsMsg;
	        traceAndDuplicate_MessageInSysFsCategoryAndLocationAndInJobDbCategoryAndFsLocation(jobIdentity, jobIdentityLoggedInDB, jobIdentityLoggedInFS, logMessage, jmsExc, 500,
                    jobLogLocationFS, jobLogCategoryDB);
            throw new IllegalArgumentException(logMessage, jmsExc);
	    }
	}
	
	/**
	 * Same pattern as getJobIdFromJMSMessage: a missing property is logged, rethrown, caught,
	 * traced again and rethrown wrapped.
	 */
	private String getJobDefinitionNameFromJMSMessage(Message jmsMsg, JobIdentity jobIdentity, AtomicBoolean jobIdentityLoggedInDB,
	            AtomicBoolean jobIdentityLoggedInFS,
	            Location jobLogLocationFS, Category jobLogCategoryDB) {
	    try {
            String jobDefinitionName = jmsMsg.getStringProperty("JobDefinition");
            if (jobDefinitionName == null) {
                String logMessage = "JMS message for Job does not contain a 'JobDefinition'.\nJob will be re-triggered if there are more re-delivery attempts left.\n, JMS Message -> " + jmsMsg;
                logAndDuplicate_MessageInSysFsCategoryAndLocationAndInJobDbCategoryAndFsLocation(jobIdentity, jobIdentityLoggedInDB, jobIdentityLoggedInFS, logMessage, 500,
                        jobLogLocationFS, jobLogCategoryDB);
                
                throw new IllegalArgumentException(logMessage);
            }
            
            return jobDefinitionName;
	    } catch (Exception jmsExc) {
	        String logMessage = "Cannot get 'JobDefinition' property from JMS message.\nJob will be re-triggered if there are more re-delivery attempts left.\n, JMS Message -> " + jmsMsg;
            traceAndDuplicate_MessageInSysFsCategoryAndLocationAndInJobDbCategoryAndFsLocation(jobIdentity, jobIdentityLoggedInDB, jobIdentityLoggedInFS, 
                    logMessage, jmsExc, 500,
                    jobLogLocationFS, jobLogCategoryDB);
            throw new IllegalArgumentException(logMessage, jmsExc);
	    }
	}
	
    /**
     * Static and protected; it uses only the static logging helpers and the same
     * missing-versus-unreadable pattern as the other property readers.
     */
    protected static String getJMSMessageId(JobIdentity jobIdentity, AtomicBoolean jobIdentityLoggedInDB, AtomicBoolean jobIdentityLoggedInFS,
            Message jmsMsg,
            Location jobLogLocationFS, Category jobLogCategoryDB) {
        try {
           String jmsMessageID = jmsMsg.getJMSMessageID();
           if (jmsMessageID == null) {
               String logMessage = "JMS message for Job did not contain a JMS message id.\nJob will be re-triggered if there are more re-delivery attempts left.\n, JMS Message -> " + jmsMsg;
               logAndDuplicate_MessageInSysFsCategoryAndLocationAndInJobDbCategoryAndFsLocation(jobIdentity, 
                       jobIdentityLoggedInDB, jobIdentityLoggedInFS, logMessage, 500,
                       jobLogLocationFS, jobLogCategoryDB);
               
               throw new IllegalArgumentException(logMessage);
           }
           
           return jmsMessageID;
       } catch (Exception jmsExc) {
           String logMessage = "Cannot get JMS message id from JMS message.\nJob will be re-triggered if there are more re-delivery attempts left.\n, JMS Message -> " + jmsMsg;
           traceAndDuplicate_MessageInSysFsCategoryAndLocationAndInJobDbCategoryAndFsLocation(jobIdentity, 
                   jobIdentityLoggedInDB, jobIdentityLoggedInFS, logMessage, jmsExc, 500,
                   jobLogLocationFS, jobLogCategoryDB);
           throw new IllegalArgumentException(logMessage, jmsExc);
       }
    }
	
	private int getMaxReDeliveryAttempts(Message jmsMsg, JobIdentity jobIdentity, AtomicBoolean jobIdentityLoggedInDB, AtomicBoolean jobIdentityLoggedInFS,
	            Location jobLogLocationFS, Category jobLogCategoryDB) throws IllegalArgumentException {
	    try {
            // Under JMS conversion rules a missing property makes getIntProperty throw, which ends
            // here as an IllegalArgumentException.
            return jmsMsg.getIntProperty(MSG_PROPERTY_MAX_RE_DELIVERY_ATTEMPTS);
        } catch (Exception jmsExc) {
            String logMessage = "JMS message does not contain '" + MSG_PROPERTY_MAX_RE_DELIVERY_ATTEMPTS + "'.\nJob will be re-triggered if there are more re-delivery attempts left.\n, JMS Message -> " + jmsMsg;
            traceAndDuplicate_MessageInSysFsCategoryAndLocationAndInJobDbCategoryAndFsLocation(jobIdentity,
                    jobIdentityLoggedInDB, jobIdentityLoggedInFS, logMessage, jmsExc, 500,
                    jobLogLocationFS, jobLogCategoryDB);
            throw new IllegalArgumentException(logMessage, jmsExc);
        }
	}
	
	private int getCurrentDeliveryAttempt(Message jmsMsg, JobIdentity jobIdentity, AtomicBoolean jobIdentityLoggedInDB, AtomicBoolean jobIdentityLoggedInFS,
	        Location jobLogLocationFS, Category jobLogCategoryDB) throws IllegalArgumentException {
	    try {
            // Throws for a missing counter, like getMaxReDeliveryAttempts.
            return jmsMsg.getIntProperty("JMSXDeliveryCount");
        } catch (Exception jmsExc) {
            String logMessage = "JMS message does not contain '" + MSG_PROPERTY_DELIVERY_COUNT + "'.\nJob will be re-triggered if there are more re-delivery attempts left.\n, JMS Message -> " + jmsMsg;
            traceAndDuplicate_MessageInSysFsCategoryAndLocationAndInJobDbCategoryAndFsLocation(jobIdentity,
                    jobIdentityLoggedInDB, jobIdentityLoggedInFS, logMessage, jmsExc, 500,
                    jobLogLocationFS, jobLogCategoryDB);
            throw new IllegalArgumentException(logMessage, jmsExc);
        }
	}
	
	/**
	 * Example: limit 2 gives a total of 3, so delivery 2 leaves 1 attempt and returns true, while
	 * delivery 3 leaves 0 and returns false. Either counter failing to parse throws.
	 */
	private boolean hasDeliveryAttemptsLeft(Message jmsMsg, JobIdentity jobIdentity, AtomicBoolean jobIdentityLoggedInDB, AtomicBoolean jobIdentityLoggedInFS,
	            Location jobLogLocationFS, Category jobLogCategoryDB) throws IllegalArgumentException {
	    int currentDeliveryAttempt = getCurrentDeliveryAttempt(jmsMsg, jobIdentity, jobIdentityLoggedInDB, jobIdentityLoggedInFS, jobLogLocationFS, jobLogCategoryDB);
        int maxDeliveryAttemps = getMaxReDeliveryAttempts(jmsMsg, jobIdentity, jobIdentityLoggedInDB, jobIdentityLoggedInFS, jobLogLocationFS, jobLogCategoryDB) + 1;
        int deliveryAttemptsLeft = maxDeliveryAttemps - currentDeliveryAttempt;
        return deliveryAttemptsLeft > 0;
	}
	
	private long getReDeliveryDelayInterval(Message jmsMsg, JobIdentity jobIdentity, AtomicBoolean jobIdentityLoggedInDB, AtomicBoolean jobIdentityLoggedInFS, 
	        Location jobLogLocationFS, Category jobLogCategoryDB) throws IllegalArgumentException {
	    try {
	        return jmsMsg.getLongProperty(MSG_PROPERTY_RE_DELIVERY_DELAY_INTERVAL);
	    } catch (Exception jmsExc) {
	        String logMessage = "JMS message does not contain '" + MSG_PROPERTY_RE_DELIVERY_DELAY_INTERVAL + "'";
	        traceAndDuplicate_MessageInSysFsCategoryAndLocationAndInJobDbCategoryAndFsLocation(jobIdentity,
	                jobIdentityLoggedInDB, jobIdentityLoggedInFS, logMessage, jmsExc, 500,
                    jobLogLocationFS, jobLogCategoryDB);
	        // Unlike the other readers, a missing interval does not stop the job; -1 is stored in
	        // the identity instead.
	        return -1;
	    }
	}
	
	/**
	 * Builds a new Subject whose only principal is the user found by unique name; the raw Set cast
	 * lets the IUser be added without a compile-time check on the element type.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	protected static Subject getRunAsSubject(String runAsUser) throws UMException {
        // A lookup failure throws UMException to the caller.
        IUser runAsPrincipal = UMFactory.getUserFactory().getUserByUniqueName(runAsUser);
        Subject runAsSubject = new Subject();
        ((Set) runAsSubject.getPrincipals()).add(runAsPrincipal);
        return runAsSubject;
    }
	
    /**
     * Traces to the system category and location, and also to the job log when it is open; each
     * half updates only its own logged flag.
     */
    private static void traceAndDuplicate_MessageInSysFsCategoryAndLocationAndInJobDbCategoryAndFsLocation(JobIdentity jobIdentity, 
                AtomicBoolean jobIdentityLoggedInDB, AtomicBoolean jobIdentityLoggedInFS,
                String logMessage, Throwable th, int severity, 
                Location jobLogLocationFS, Category jobLogCategoryDB) {
        traceAndDuplicate_MessageInSysFsCategoryAndInSysFsLocation(jobIdentity, jobIdentityLoggedInDB, jobIdentityLoggedInFS, logMessage, th, severity, 
                jobLogLocationFS, jobLogCategoryDB);
        traceAndDuplicate_MessageInJobDbCategoryAndInJobFsLocation(jobIdentity, jobIdentityLoggedInDB, jobIdentityLoggedInFS, logMessage, th, severity, 
                jobLogLocationFS, jobLogCategoryDB);
    }
    
    /**
     * Writes without a throwable to the system category and location and, when it is open, to the
     * job log.
     */
    private static void logAndDuplicate_MessageInSysFsCategoryAndLocationAndInJobDbCategoryAndFsLocation(JobIdentity jobIdentity, 
                AtomicBoolean jobIdentityLoggedInDB, AtomicBoolean jobIdentityLoggedInFS,
                String logMessage, int severity, 
                Location jobLogLocationFS, Category jobLogCategoryDB) {
        logAndDuplicate_MessageInSysFsCategoryAndInSysFsLocation(jobIdentity, jobIdentityLoggedInFS, logMessage, severity);
        logAndDuplicate_MessageInJobDbCategoryAndInJobFsLocation(jobIdentity, jobIdentityLoggedInDB, logMessage, severity, 
                jobLogLocationFS, jobLogCategoryDB);
    }
    
    /**
     * Writes to the job log when it is open and always to the system location, updating the
     * matching logged flag for each.
     */
    private void logAndDuplicate_MessageInJobDbCategoryAndInJobFsLocation(JobIdentity jobIdentity, AtomicBoolean jobIdentityLoggedInDB, AtomicBoolean jobIdentityLoggedInFS,
            String logMessage, int severity,
            Location jobLogLocationFS, Category jobLogCategoryDB) {
        logAndDuplicate_MessageInJobDbCategoryAndInJobFsLocation(jobIdentity, jobIdentityLoggedInDB, logMessage, severity, 
                jobLogLocationFS, jobLogCategoryDB);
        log_MessageInSysFsLocation(jobIdentity, jobIdentityLoggedInFS, logMessage, severity);
    }
    
    private static void logAndDuplicate_MessageInSysFsCategoryAndInSysFsLocation(JobIdentity jobIdentity, AtomicBoolean jobIdentityLoggedInFS,
            String logMessage, int severity) {
        // The message is built only when the severity passes, so the logged flag is set only when
        // a line is actually written.
        if (SYSTEM_CATEGORY_FS.beLogged(severity)) {
            String fsLogMessage = getFSLogMessage(jobIdentity, jobIdentityLoggedInFS, logMessage);
            SYSTEM_CATEGORY_FS.logT(severity, SYSTEM_LOCATION_FS, fsLogMessage);
            jobIdentityLoggedInFS.set(true);
        }
    }
    
    /**
     * Does nothing until initializeLocation and initializeCategory have both run, which lets
     * earlier steps call it with nulls.
     */
    private static void logAndDuplicate_MessageInJobDbCategoryAndInJobFsLocation(JobIdentity jobIdentity, AtomicBoolean jobIdentityLoggedInDB,
            String logMessage, int severity, 
            Location jobLogLocationFS, Category jobLogCategoryDB) {
        if ((jobLogLocationFS != null) && (jobLogCategoryDB != null)) {
            if (jobLogCategoryDB.beLogged(severity)) {
                String dbLogMessage = getDBLogMessage(jobIdentity, jobIdentityLoggedInDB, logMessage);
                jobLogCategoryDB.logT(severity, jobLogLocationFS, dbLogMessage);
                jobIdentityLoggedInDB.set(true);
            }
        }
    }
    
    /**
     * The stack trace text is appended to the message as well as passed as the throwable, so it
     * appears inline in the job log.
     */
    private static  void traceAndDuplicate_MessageInJobDbCategoryAndInJobFsLocation(JobIdentity jobIdentity, AtomicBoolean jobIdentityLoggedInDB, AtomicBoolean jobIdentityLoggedInFS,
            String logMessage, Throwable th, int severity, 
            Location jobLogLocationFS, Category jobLogCategoryDB) {
        if ((jobLogLocationFS != null) && (jobLogCategoryDB != null)) {
            if (jobLogCategoryDB.beLogged(severity)) {
                String dbLogMessage = getDBLogMessage(jobIdentity, jobIdentityLoggedInDB, logMessage);
                jobLogCategoryDB.logThrowableT(severity, jobLogLocationFS, 
                        dbLogMessage + "\n" + getStackTrace(th), th);
                jobIdentityLoggedInDB.set(true);
            }
        }
    }
    
    /**
     * Location-only output, used for debug lines and for copies that should not reach the system
     * category.
     */
    private void log_MessageInSysFsLocation(JobIdentity jobIdentity, AtomicBoolean jobIdentityLoggedInFS, String logMessage, int severity) {
        if (SYSTEM_LOCATION_FS.beLogged(severity)) {
            String fsMessage = getFSLogMessage(jobIdentity, jobIdentityLoggedInFS, logMessage);
            SYSTEM_LOCATION_FS.logT(severity, fsMessage);
            jobIdentityLoggedInFS.set(true);
        }
    }
    
    /**
     * Takes the job log parameters only to match its caller; it writes only to the system category
     * and location.
     */
    private static void traceAndDuplicate_MessageInSysFsCategoryAndInSysFsLocation(JobIdentity jobIdentity, AtomicBoolean jobIdentityLoggedInDB, AtomicBoolean jobIdentityLoggedInFS,
            String logMessage, Throwable th, int severity, 
            Location jobLogLocationFS, Category jobLogCategoryDB) {
        if (SYSTEM_CATEGORY_FS.beLogged(severity)) {
            String fsLogMessage = getFSLogMessage(jobIdentity, jobIdentityLoggedInFS, logMessage);
            SYSTEM_CATEGORY_FS.logThrowableT(severity, SYSTEM_LOCATION_FS, fsLogMessage, th);
            jobIdentityLoggedInFS.set(true);
        }
    }
    
    /**
     * A null identity gives the plain message; otherwise the full identity is appended the first
     * time and simpleToString after that, until the flag is reset.
     */
    private static String getFSLogMessage(JobIdentity jobIdentity, AtomicBoolean jobIdentityLoggedInFS, String logMessage) {
        String fsLogMessage = null;
        if (jobIdentity == null) {
            fsLogMessage = logMessage;
        } else if (jobIdentityLoggedInFS.get()) {
            fsLogMessage = logMessage + "\n" + ", Job -> " + jobIdentity.simpleToString();
        } else {
            fsLogMessage = logMessage + "\n" + ", Job -> " + jobIdentity;
        }
        
        return fsLogMessage;
    }
    
    /**
     * In the job log the identity is appended only once after each reset; later lines carry the
     * message alone.
     */
    private static String getDBLogMessage(JobIdentity jobIdentity, AtomicBoolean jobIdentityLoggedInDB, String logMessage) {
        String dbLogMessage = null;
        if (jobIdentity == null) {
            dbLogMessage = logMessage;
        } else if (jobIdentityLoggedInDB.get()) {
            dbLogMessage = logMessage;
        } else {
            dbLogMessage = logMessage + "\n" + ", Job -> " + jobIdentity;
        }
        
        return dbLogMessage;
    }
    
    /**
     * Renders the full printStackTrace output, including causes, into a string.
     */
    private static String getStackTrace(Throwable th) {
        StringWriter writer = new StringWriter();
        th.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
    
    /**
     * Example: 1234567 microseconds becomes 1.234567 and is printed as "1.23"; -1 is passed
     * through as "-1" to mark an unmeasured value.
     */
    private String convertCpuToSeconds(long usedCpu) {
        if (usedCpu == -1) {
            return "-1";
        } else {
            // CPU is in microseconds
            DecimalFormat df=new DecimalFormat("###.##");
            return df.format(usedCpu/1000000f);
        }
    }
    
    /**
     * Example: 1536 bytes becomes 1.5 and is printed as "1.5"; -1 is passed through as "-1".
     */
    private String convertMemoryToKBs(long usedMemory) {
        if (usedMemory == -1) {
            return "-1";
        } else {
            // memory is in bytes
            DecimalFormat df=new DecimalFormat("###.##");
            return df.format(usedMemory/1024f);
        }
    }
    
    /**
     * Returns false once an end status is handled, and true when the job was marked RUNNING in
     * this call. Otherwise it is true only when no delivery attempts are left. If reading the
     * counters fails, it rethrows when the run did not complete and returns false when it did.
     */
    private boolean shouldSetJobEndedStatusInDB(JobIdentity jobIdentity, AtomicBoolean jobIdentityLoggedInDB, AtomicBoolean jobIdentityLoggedInFS,
            Message jmsMsg, 
            AtomicBoolean jobStartingStatusChanged, AtomicBoolean outerBlockExecutionOK,            
            AtomicBoolean jobEndedInvoked,
            Location jobLogLocationFS, Category jobLogCategoryDB) {
        if (jobEndedInvoked.get()) {
            return false;
        }
        
        boolean shouldSetJobEndedStatusInDB = false;
        if (jobStartingStatusChanged.get()) {
            shouldSetJobEndedStatusInDB = true;
        }
        if (!shouldSetJobEndedStatusInDB) {
            try {
                shouldSetJobEndedStatusInDB = !hasDeliveryAttemptsLeft(jmsMsg, jobIdentity, jobIdentityLoggedInDB, jobIdentityLoggedInFS, jobLogLocationFS, jobLogCategoryDB);
            } catch (Exception illArgExc) {
                String logMessage = "Error occurred while setting the Job ended status";
                traceAndDuplicate_MessageInSysFsCategoryAndLocationAndInJobDbCategoryAndFsLocation(jobIdentity, 
                        jobIdentityLoggedInDB, jobIdentityLoggedInFS, logMessage, illArgExc, 500,
                        jobLogLocationFS, jobLogCategoryDB);
                if (!outerBlockExecutionOK.get()) {
                    throw new RuntimeException(illArgExc);
                }
            }
        }
        
        return shouldSetJobEndedStatusInDB;
    }
    
    /**
     * True only when attempts left are negative. Example: total 3 and delivery 3 gives 0, which is
     * not exceeded, so the last allowed delivery still runs the job.
     */
    private boolean numberOfMaximumRetriesExceeded(int currentDeliveryAttempt, int maxReDeliveryAttempts) {
        int numberOfAttemptsLeft = maxReDeliveryAttempts - currentDeliveryAttempt;
        
        if (numberOfAttemptsLeft < 0) {
            return true;
        }
        
        return false;
    }
}
