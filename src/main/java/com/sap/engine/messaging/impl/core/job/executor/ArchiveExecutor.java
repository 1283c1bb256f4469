package com.sap.engine.messaging.impl.core.job.executor;

import com.sap.archtech.archconn.ArchCommand;
import com.sap.archtech.archconn.ArchResponse;
import com.sap.archtech.archconn.ArchSession;
import com.sap.archtech.archconn.ArchSessionFactory;
import com.sap.archtech.archconn.exceptions.ArchConfigException;
import com.sap.archtech.archconn.exceptions.ArchServiceException;
import com.sap.archtech.archconn.exceptions.MethodNotApplicableException;
import com.sap.archtech.archconn.exceptions.SessionHandlingException;
import com.sap.archtech.archconn.exceptions.UnsupportedCommandException;
import com.sap.archtech.archconn.util.URI;
import com.sap.archtech.archconn.values.IndexPropDescription;
import com.sap.archtech.archconn.values.IndexPropValues;
import com.sap.archtech.archconn.values.SessionInfo;
import com.sap.archtech.archconn.values.TechResKey;
import com.sap.engine.interfaces.messaging.api.APIAccessFactory;
import com.sap.engine.interfaces.messaging.api.MessageDirection;
import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.MessageStatus;
import com.sap.engine.interfaces.messaging.api.auditlog.AuditLogEntry;
import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.api.job.Job;
import com.sap.engine.interfaces.messaging.api.job.JobException;
import com.sap.engine.interfaces.messaging.api.job.JobParameter;
import com.sap.engine.interfaces.messaging.api.job.JobRuleFilterOption;
import com.sap.engine.interfaces.messaging.api.job.JobType;
import com.sap.engine.interfaces.messaging.api.message.MessageAccessException;
import com.sap.engine.interfaces.messaging.api.message.MessageData;
import com.sap.engine.messaging.impl.api.logger.LogVersionHandler;
import com.sap.engine.messaging.impl.core.event.EventTrigger;
import com.sap.engine.messaging.impl.core.job.JobController;
import com.sap.engine.messaging.impl.core.job.JobManagement;
import com.sap.engine.messaging.impl.core.job.RuleWhereClause;
import com.sap.engine.messaging.impl.core.job.archiving.ArchivingAuditLog;
import com.sap.engine.messaging.impl.core.job.archiving.ArchivingConstants;
import com.sap.engine.messaging.impl.core.job.archiving.ArchivingMessage;
import com.sap.engine.messaging.impl.core.job.archiving.CorrelationIdSupport;
import com.sap.engine.messaging.impl.core.job.monitor.SubTask;
import com.sap.engine.messaging.impl.core.job.monitor.Task;
import com.sap.engine.messaging.impl.core.job.monitor.TaskMonitor;
import com.sap.engine.messaging.impl.core.job.util.XMLDASUtil;
import com.sap.engine.messaging.impl.core.sequencer.SequenceMappingManager;
import com.sap.engine.messaging.impl.core.sequencer.SubSequenceHelper;
import com.sap.engine.messaging.impl.core.store.SQLHelper;
import com.sap.engine.messaging.impl.core.store.container.ParentMessageInfo;
import com.sap.engine.messaging.impl.core.version.RawArchiveVersion;
import com.sap.engine.messaging.impl.core.version.VersionHandler;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.impl.util.auditlog.AuditLogManager;
import com.sap.engine.messaging.runtime.ConfigHandler;
import com.sap.engine.messaging.runtime.MessagingSystem;

import java.io.IOException;
import java.io.Serializable;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

public class ArchiveExecutor extends AbstractJobExecutor {

	private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/job/executor/ArchiveExecutor.java#3 $";
	private static final Trace TRACE = new Trace(VERSION_ID);
	
	private static final String READ_ONE_MESSAGE_SQL = "SELECT MSG_ID, DIRECTION, REF_TO_MSG_ID, CORRELATION_ID, SEQUENCE_ID, SEQUENCE_NBR, CONN_NAME, MSG_TYPE, STATUS, TO_PARTY_NAME, TO_PARTY_TYPE, FROM_PARTY_NAME, FROM_PARTY_TYPE, TO_SERVICE_NAME, TO_SERVICE_TYPE, FROM_SERVICE_NAME, FROM_SERVICE_TYPE, ACTION_NAME, ACTION_TYPE, DELIVERY_SEMANTICS, SENT_RECV_TIME, TRAN_DELV_TIME, SCHEDULE_TIME, PERSIST_UNTIL, TIMES_FAILED, RETRIES, RETRY_INTERVAL, MSG_PROTOCOL, TRANSPORT, ADDRESS, CREDENTIAL, TRAN_HEADER, VALID_UNTIL, NODE, ERROR_CODE, ERROR_CATEGORY, MSG_BYTES, PCI_KEY_NAME, BYTES_LENGTH, BYTES_COMPRESSED, UNCOMPRESSED_SIZE, VERS_NBR, VERS_CREATE_USER, VERS_CREATE_DATE, VERS_CREATE_TYPE, VERS_CREATE_SOURCE, VERS_WAS_EDITED, PRIORITY_TYPE, PRIORITY, STAGE, MSG_CLASS, PARENT_MSG_ID, ROOT_MSG_ID, SCENARIO_ID, SUB_SEQ FROM BC_MSG WHERE MSG_ID = ? AND DIRECTION = ?";
	private static final String READ_MESSAGE_IDS_SQL = "SELECT MSG_ID, DIRECTION, SUB_SEQ, SEQUENCE_NBR, MSG_PROTOCOL, STATUS FROM BC_MSG";

	private static final String DELETE_AUDIT_SQL = "DELETE FROM BC_MSG_AUDIT WHERE MSG_ID = ? AND NOT EXISTS (SELECT MSG_ID FROM BC_MSG WHERE MSG_ID = ?)";
	private static final String DELETE_MSG_SQL = "DELETE FROM BC_MSG WHERE MSG_ID = ? AND DIRECTION = ?";
	private static final String INSERT_MSGKEY_SQL = "INSERT INTO BC_MSG_ARC_MSGKEYS (MSG_KEY) VALUES (?)";
	private static final String SELECT_MSGKEY_SQL = "SELECT * FROM BC_MSG_ARC_MSGKEYS WHERE MSG_KEY = ?";
	private static final String DELETE_MSGKEY_SQL = "DELETE FROM BC_MSG_ARC_MSGKEYS WHERE MSG_KEY = ?";
	private static final String INSERT_BRKJOB_SQL = "INSERT INTO BC_MSG_ARC_BRKJOBS (COLLECTION_URI, JOB_ID) VALUES (?, ?)";
	private static final String SELECT_BRKJOB_SQL = "SELECT COLLECTION_URI FROM BC_MSG_ARC_BRKJOBS WHERE JOB_ID = ?";
	private static final String DELETE_BRKJOB_SQL = "DELETE FROM BC_MSG_ARC_BRKJOBS WHERE JOB_ID = ?";
	private static final String GET_BROKEN_URI_FROM_XMLA_SQL = "SELECT COLURI FROM BC_XMLA_ASESSIONS WHERE SESSIONSTATUS='BRW' AND ARCHSET='xi_af_msg'";
	private static final String FIND_BROKEN_JOB_BY_URI_SQL = "SELECT JOB_ID FROM BC_MSG_ARC_BRKJOBS WHERE COLLECTION_URI = ?";
	
	private RuleWhereClause whereClause	= null;
	private JobRuleFilterOption filterOption	= null;
	private boolean skipAdditionalVersions	= false;
	private boolean skipAuditLogs			= false;
	private int bytesLengthLimit			= -1;
	private int archiveBufferCapacityThreshold = 0;
	private int deletedWithoutArchiving 	= 0;
	private boolean asyncExceeded = false;
	private boolean syncExceeded = false;
	private Set<MessageKey> skippedEditedMessages = new HashSet<MessageKey>();
	private Set<MessageKey> skippedLargeArchiveMessages = new HashSet<MessageKey>();

	private TaskReporter taskReporter = null;
	private Task currentTask = null;
	private SubTask currentSubtask = null;
	private long totalProcessedMsgsDeleteSession = 0;

	private XMLDASUtil das = new XMLDASUtil();
	
  public ArchiveExecutor(Job job, JobManagement jobMgmt) {
    super(job, jobMgmt);
  }

  private long executeArchivingJob() throws Exception {
	  
	  final String SIGNATURE = "executeArchivingJob()";
	  TRACE.entering(SIGNATURE);

	  long deletedCount = 0;
	  ArchSession archSession = null;
	  URI fullCollectionName = null;

	  try {
			currentTask = taskReporter.createTask(TaskReporter.ARCHIVE_JOB_COMPLETE_INTERRUP_SESSIONS);		  
			
			// STEP 1: check for the existence of an interrupted collection for the current job. If found, continue with matching task
			currentSubtask = taskReporter.startSubTask(currentTask, TaskReporter.ARCHIVE_JOB_CHECK_BROKEN_JOB_SESSION, getJob().getJobName());
			String brokenURI = getBrokenJobURI(getJob().getJobId());
			boolean restartDelete = false;

			if (brokenURI != null) {
				TRACE.infoT(SIGNATURE, "Broken archiving session exists for current job {0}. Collection URI: {1}", getJob().getJobId(), brokenURI);
				fullCollectionName = new URI(brokenURI);
				SessionInfo sessionInfo = getSessionInfo(fullCollectionName);
				String sessionStatus = sessionInfo.getSessionstatus();
				taskReporter.endSubTask(currentTask, currentSubtask, TaskReporter.ARCHIVE_JOB_BROKEN_JOB_SESSION_FOUND, brokenURI, sessionStatus);
				currentSubtask = null;
				// Broken, opened-delete, written and broken-write sessions can all be finished by
				// running the delete phase again.
				if (sessionStatus.equals("BRD") || 
						sessionStatus.equals("OPD") ||
						sessionStatus.equals("WRT") ||
						sessionStatus.equals("BRW")) {
					restartDelete = true;
				} else if (sessionStatus.equals("OPW")) {
					// cancel the open write session and restart the delete phase
					archSession = createWriteSession(fullCollectionName, false);
					archSession.cancel();
					archSession = null;
					restartDelete = true;
				} else if (sessionStatus.equals("CLS")) {
					// collection completed in the mean time - remove from broken ones
					removeBrokenJob(getJob().getJobId());
					fullCollectionName = null;
					brokenURI = null;
				} else { // unsupported SESSIONSTATUS
					throw new JobException("Unsupported session status ("+sessionStatus+") for collection: "+brokenURI);
				}
			}
			else {
				taskReporter.endSubTask(currentTask, currentSubtask, TaskReporter.ARCHIVE_JOB_NO_BROKEN_SESSION_FOUND);
				currentSubtask = null;
			}
			
			// STEP 2: if broken collection has priority for this job - restart that interrupted collection
			if (restartDelete) {
				if (TRACE.beLogged(300)) {
					TRACE.infoT(SIGNATURE, "Restarting delete session for collection: "+brokenURI);
				}
				deletedCount += executeDeleteSession(fullCollectionName);
				fullCollectionName = null;
				brokenURI = null;
			}

			// STEP 3: check for existence of broken BRW session in XML DAS residing database
			boolean ignoreBRW = ConfigHandler.getPropertyAsBoolean("archivingSession.ignoreBrokenWriteSessions", false);
			if (ignoreBRW && TRACE.beLogged(300)) {
				TRACE.infoT(SIGNATURE, "Broken write sessions not owned by this job will be ignored.");
			}
			// Step 3 runs only when this job had no broken collection of its own, or when that
			// collection turned out to be closed already.
			if (!ignoreBRW && brokenURI == null) {
				TRACE.infoT(SIGNATURE, "Checking for broken write archiving session in XML DAS ASESSIONS database table.");
				currentSubtask = taskReporter.startSubTask(currentTask, TaskReporter.ARCHIVE_JOB_CHECK_BROKEN_WRITE_SESSION, "xi_af_msg");
				brokenURI = getBrokenDASURI();
				if (brokenURI != null) {
					taskReporter.endSubTask(currentTask, currentSubtask, TaskReporter.ARCHIVE_JOB_BROKEN_WRITE_SESSION_FOUND, brokenURI,
							"<unknown>");
					currentSubtask = null;
					// The URI is recorded under this job before deleting, so an interruption here
					// is resumed by this job's next run.
					storeBrokenJob(getJob().getJobId(), brokenURI);
					// complete the broken session first
					if (TRACE.beLogged(300)) {
						TRACE.infoT(SIGNATURE, "Found broken write session - executing 2-phase delete for collection "+brokenURI);
					}
					fullCollectionName = new URI(brokenURI);
					deletedCount += executeDeleteSession(fullCollectionName );
					fullCollectionName = null;
				} else {
					taskReporter.endSubTask(currentTask, currentSubtask, TaskReporter.ARCHIVE_JOB_NO_BROKEN_SESSION_FOUND);
					currentSubtask = null;
				}
			}
			taskReporter.endTask(currentTask);
			currentTask = null;

			// STEP 4: start with main job archiving logic
			initializeArchiveJob();
			
			currentTask = taskReporter.createTask(TaskReporter.ARCHIVE_JOB_ARCHIVE_EXPIRED_MSGS, 
					bytesLengthLimit > 0 ? bytesLengthLimit + " bytes" : "false", skipAdditionalVersions, skipAuditLogs);
			
			boolean completed = false;
			int iteration = 0;
			while (!completed) {
				iteration++;
				// retrieve configured maxCount parameter value for every iteration
				int archiveMaxCount = ConfigHandler.getPropertyAsInteger("archivingSession.maxCount", 50000);
				if (TRACE.beLogged(100)) {
					TRACE.debugT(SIGNATURE, "Using "+archiveMaxCount+" maxCount for iteration "+iteration);
				}
				
				int msgCount = 0;
				List<MessageKey> asyncMessagesForArchiving = null;
				// Async messages are queried in the first iteration, and afterwards only while the
				// previous async query hit its limit.
				if (asyncExceeded || iteration == 1) {
					asyncMessagesForArchiving = getAsyncMsgForArchiving(archiveMaxCount);
					msgCount = asyncMessagesForArchiving.size();
				}
				int logMsgCount = 0;
				List<MessageKey> syncMessagesForArchiving = null;
				// Sync messages are pre-fetched only when no async message is pending. Otherwise
				// they fill the remaining capacity after the async batch (see below).
				if (msgCount == 0 && getJob().getModeFlag() != 1) {
					syncMessagesForArchiving = getSyncMsgForArchiving(archiveMaxCount);
					logMsgCount = syncMessagesForArchiving.size();
				}
				
				// it is possible that no messages are available for archiving and that no collection needs to be created
				if (msgCount == 0 && logMsgCount == 0) {
					TRACE.infoT(SIGNATURE, "No messages to archive.");
					completed = true;
					continue;
				}
				
				long current = System.currentTimeMillis();
				
				// open a new collection for archiving
				currentSubtask = taskReporter.startSubTask(currentTask, TaskReporter.ARCHIVE_JOB_OPEN_ARCH_SESSION);
				Date date = new Date(current);
				TRACE.debugT(SIGNATURE, "Creating new write ArchivingSession.");
				URI baseURI = createBaseURI();
				archSession = createWriteSession(baseURI, true);
				// generate comment for new collection
				String comment = getJob().getJobName(); 
				// Comments longer than 60 characters are cut to 60. Names shorter than 35
				// characters get the session date appended in brackets. Names of 35 to 60
				// characters are used as they are.
				if (comment.length() > 60) {
					comment = comment.substring(0, 60);
				} else if (comment.length() < 35) {
					comment = comment + " [" + ArchivingConstants.ARCH_DATE_FORMATTER.format(date) + "]";
				}
				archSession.setComment(comment);
				archSession.open();
				// retrieve information about automatically generated Collection URI as loggable data
				final URI autoCollectionName = archSession.getAutonamecol();
				fullCollectionName = archSession.getCollection();
				if (TRACE.beLogged(300)) {
					TRACE.infoT(SIGNATURE, "ArchivingSession successfully created at {0}. Archiving Job: {1}, AutoCollectionName: {2}", 
							date, getJob().getJobName(), autoCollectionName);
				}
				// The collection is recorded as broken right after it is opened. If the job dies
				// before the delete phase finishes, the next run finds it in step 1 and completes
				// it. A successful delete phase removes the record again.
				storeBrokenJob(getJob().getJobId(), fullCollectionName.toString());
				taskReporter.endSubTask(currentTask, currentSubtask, TaskReporter.ARCHIVE_JOB_OPEN_ARCH_SESSION_END, fullCollectionName);
				currentSubtask = null;

				// create index if 1st iteration
				if (iteration == 1) {
					// The index check runs once per job run. Later iterations reuse the indexes of
					// the archiving set.
					createMsgIndex(archSession);
				}
				if (TRACE.beLogged(300)) {
					TRACE.infoT(SIGNATURE, "Starting 2-phase write for collection "+fullCollectionName.toString());
				}
				
				int archivedCount = 0;
				if (msgCount > 0) {
					archivedCount += archiveAsyncMessages(archSession, asyncMessagesForArchiving);
				}
				asyncMessagesForArchiving = null; // gc first bulk of messages
				// Sync messages may only use what is left of archiveMaxCount in this collection.
				// For example, with maxCount 50000 and 48000 archived async messages, at most 2000
				// sync messages are added.
				if (archivedCount < archiveMaxCount && getJob().getModeFlag() != 1) {
					if (syncMessagesForArchiving == null) {
						// collect sync messages for the remaining capacity of this collection
						syncMessagesForArchiving = getSyncMsgForArchiving(archiveMaxCount - archivedCount);
					}
					if (syncMessagesForArchiving.size() > 0) {
						archivedCount += archiveLoggedSyncMessages(archSession, syncMessagesForArchiving);
					}
					syncMessagesForArchiving = null; // gc first bulk of messages
				}else {
					// The async batch filled the collection completely, so sync messages were not
					// even queried. Setting syncExceeded forces another iteration for them.
					if (archivedCount == archiveMaxCount && !asyncExceeded && getJob().getModeFlag() != 1) {
						syncExceeded = true;
					}
				}
				
				if (TRACE.beLogged(300)) {
					TRACE.infoT(SIGNATURE, "{0} messages archived for {1}s in iteration {2}, collection {3}", archivedCount , 
							((System.currentTimeMillis() - current) / 1000), iteration, fullCollectionName.toString());
				}
				// commit changes to this collection
				archSession.close();
				archSession = null;
				TRACE.infoT(SIGNATURE, "ArchivingSession successfully closed.");
				
				// delete from collection....
				if (fullCollectionName != null) {
					if (TRACE.beLogged(300)) {
						TRACE.infoT(SIGNATURE, "Executing 2-phase delete for collection "+fullCollectionName.toString());
					}
					deletedCount += executeDeleteSession(fullCollectionName);
					fullCollectionName = null;
				}
				
				// continue with a new collection while the message limits were exceeded and messages were archived
				completed = (!asyncExceeded && !syncExceeded) || archivedCount == 0;
			}

		} catch (Exception ex) { // default exception handler - either JobException or any other runtime exception occured

			final String defaultMsg = "Archiving job {0} failed.";
			TRACE.traceThrowable(500, SIGNATURE, defaultMsg, new Object[] { getJob().getJobName() }, ex);
			taskReporter.endSubTask(currentTask, currentSubtask, TaskReporter.ARCHIVE_JOB_SUBTASK_FAIL, ex);
			currentSubtask = null;
			try {
				if (fullCollectionName != null) {
					// Stores the URI only if the job has no broken entry yet, so an entry made
					// earlier in this run is not inserted twice.
					if (getBrokenJobURI(getJob().getJobId()) == null) {
						storeBrokenJob(getJob().getJobId(), fullCollectionName.toString());
					}
				}
			} catch (Exception bshex) {
				TRACE.traceThrowable(500, SIGNATURE, "Error storing the broken job ID {0}", new Object[] { getJob().getJobId() }, bshex);
			}
			throw ex;
			
		} finally {

			// finally - cancel any open archiving sessions
			taskReporter.endSubTask(currentTask, currentSubtask, TaskReporter.ARCHIVE_JOB_FATAL_ERROR);
			currentSubtask = null;
			taskReporter.endTask(currentTask);
			try {
				// archSession is non-null only if a write session was opened and not closed.
				// Cancelling it discards whatever that session had written.
				if (archSession != null) {
					// cancel archive session
					archSession.cancel();
					TRACE.infoT(SIGNATURE, "ArchivingSession successfully cancelled.");
				}
			} catch (Exception shex) {
				TRACE.traceThrowable(500, SIGNATURE, "Error cancelling the archiving session {0}", new Object[] { archSession }, shex);
			}
			// log numer of deleted messages without archiving
			if (deletedWithoutArchiving > 0 && TRACE.beLogged(400)) {
				TRACE.warningT(SIGNATURE, "{0} messages deleted from database without archiving as their size exceeds message size limit for archiving ({1}).", 
						deletedWithoutArchiving, bytesLengthLimit);
			}
			// log number of skipped messages
			if ((skippedEditedMessages.size() > 0 || skippedLargeArchiveMessages.size() > 0) && TRACE.beLogged(400)) {
				TRACE.warningT(SIGNATURE, "{0} messages left in database without archiving as their size exceeds message size limit or " +
						"buffer capacity for archiving.", skippedEditedMessages.size() + skippedLargeArchiveMessages.size());
			}
		}

		TRACE.exiting(SIGNATURE, deletedCount);
		return deletedCount;
	}
	
	private String getSkippedMsgKeysAsString(Set<MessageKey> keys) {
		
		// Sizes the buffer at about 48 characters per key, for at most 19 keys. For example, 5
		// keys start with 240 characters and 19 or more with 920.
		StringBuffer buf = new StringBuffer(keys.size() > 19 ? 920 : 48 * keys.size());
		int count = 0;
		for (MessageKey key: keys) {
			if (count > 0) {
				buf.append(", ");
			}
			buf.append(key.toString());
			if (++count == 19) {
				// list a maximum of first 19 values to avoid extremely long trace line
				break;
			}
		}
		// A trailing "..." marks that more keys existed than were listed.
		if (count < keys.size()) {
			buf.append("...");
		}
		return buf.toString();
	}

  private void initializeArchiveJob() throws JobException {
    
    final String SIGNATURE = "initializeArchiveJob()";

		JobController archJobController =  MessagingSystem.getJobController();
		
		// initialize job and job parameter(s) 
		if (getJob().getModeFlag() != 1){ // for Job that is not in direct mode
		  // get rule filter where-clause
		  whereClause = archJobController.getRulesWhereSQLForJob(getJob().getJobId());
		  filterOption = archJobController.getRulesFilterForJob(getJob().getJobId());
		  checkJobRuleFilter(filterOption, whereClause);
			if (whereClause != null && TRACE.beLogged(100)) {
				TRACE.debugT(SIGNATURE, "Using rules where clause: {0}", whereClause.getSQLplainText());
			}
		}
		JobParameter skipAdditionalVersionsParameter = archJobController.readParameter(getJob().getJobId(), "SKIP_VERSIONS");
		if (skipAdditionalVersionsParameter != null) {
			skipAdditionalVersions = Boolean.valueOf(skipAdditionalVersionsParameter.getParameterValue());
			if (TRACE.beLogged(100)) {
				TRACE.debugT(SIGNATURE, "Omit Additional Versions Parameter is present for this job: {0}", skipAdditionalVersions);
			}
		} else {
			skipAdditionalVersions = ConfigHandler.getPropertyAsBoolean("archivingSession.omitAdditionalVersions", false);
			if (TRACE.beLogged(100)) {
				TRACE.debugT(SIGNATURE, "Omit Additional Versions Parameter is not present for this job - using default: {0}", skipAdditionalVersions);
			}
		}
		JobParameter skipAuditLogsParameter = archJobController.readParameter (getJob().getJobId(), "SKIP_AUDIT_LOGS");
		if (skipAuditLogsParameter != null) {
			skipAuditLogs = Boolean.valueOf(skipAuditLogsParameter.getParameterValue());
			if (TRACE.beLogged(100)) {
				TRACE.debugT(SIGNATURE, "Omit Audit Logs Parameter is present for this job: {0}", skipAuditLogs);
			}
		} else {
			skipAuditLogs = ConfigHandler.getPropertyAsBoolean("archivingSession.omitAuditLogs", false);
			if (TRACE.beLogged(100)) {
				TRACE.debugT(SIGNATURE, "Omit Audit Logs Parameter is not present for this job - using default: {0}", skipAuditLogs);
			}
		}
		JobParameter excludeMsgBiggerThanParameter = archJobController.readParameter(getJob().getJobId(), "EXCLUDE_BIGGER_THAN");
		if (excludeMsgBiggerThanParameter != null) {
			bytesLengthLimit = Integer.valueOf(excludeMsgBiggerThanParameter.getParameterValue());
			if (TRACE.beLogged(100)) {
				TRACE.debugT(SIGNATURE, "Exclude Messages Bigger Than (KB) Parameter is present for this job: {0}", bytesLengthLimit);
			}
		} else {
			bytesLengthLimit = ConfigHandler.getPropertyAsInteger("archivingSession.excludeMessagesBiggerThanKB", 0);
			if (TRACE.beLogged(100)) {
				TRACE.debugT(SIGNATURE, "Exclude Messages Bigger Than (KB) Parameter is not present for this job - using default: {0}", bytesLengthLimit);
			}
		}
		// handle max. parameter value of 2GB (2048MB) or less
		if (bytesLengthLimit < 2 * 1024 * 1024 ) { // max. possible value in MB 
			// convert value from kilo bytes to bytes
			bytesLengthLimit = bytesLengthLimit * 1024;
		}
		else {
			// log warning - exceeds max. value for a 32-bit wide integer
			if (TRACE.beLogged(400)) {
				TRACE.warningT(SIGNATURE, "Exclude Messages Bigger Than (KB) Parameter exceeds max value: {0}", bytesLengthLimit);
			}
			bytesLengthLimit = Integer.MAX_VALUE;
		}
		// get archiving buffer capacity threshold in KB and convert to bytes
		archiveBufferCapacityThreshold = ConfigHandler.getPropertyAsInteger("archivingSession.bufferCapacityThresholdKB", 0);
		if (archiveBufferCapacityThreshold > 0 && TRACE.beLogged(300)) {
			TRACE.infoT(SIGNATURE, "Using bufferCapacityThresholdKB: {0}", archiveBufferCapacityThreshold);
		}
		// Same KB-to-bytes conversion and clamping as for bytesLengthLimit. A threshold of 0 stays
		// 0.
		if (archiveBufferCapacityThreshold < 2 * 1024 * 1024 ) { // max. possible value in MB
			// convert value from kilo bytes to bytes
			archiveBufferCapacityThreshold = archiveBufferCapacityThreshold * 1024;
		}
		else {
			archiveBufferCapacityThreshold = Integer.MAX_VALUE;
		}
  }
  
	private List<MessageKey> getAsyncMsgForArchiving(int maxCount) throws Exception {
		
		final String SIGNATURE = "getAsyncMsgForArchiving(int)";
		TRACE.entering(SIGNATURE, maxCount);
		
		Connection connection = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		List<MessageKey> messagesForArchiving = new LinkedList<MessageKey>();

		JobController archJobController =  MessagingSystem.getJobController();

	  asyncExceeded = false;
	  
		currentSubtask = taskReporter.startSubTask(currentTask, TaskReporter.ARCHIVE_JOB_COLLECT_ASYNC_MSGS);
		try {
			connection = MessagingSystem.getResources().getDBConnection();
			if (connection != null) {
				// select Message headers limited to archiving timestamp
				String msgIdsSql = READ_MESSAGE_IDS_SQL + " WHERE " + "(STATUS='"+MessageStatus.DELIVERED.toString()+"' OR STATUS='"+MessageStatus.FAILED.toString()+"') AND PERSIST_UNTIL < ?";
				// if the Job is running in direct mode filter also for versions which where edited
				if (getJob().getModeFlag() == 1){
					msgIdsSql += " AND VERS_WAS_EDITED IS NOT NULL";
				}
				else if (whereClause != null) {
					// add the rule filter of the job
					msgIdsSql += whereClause.getSQL();
				}
				TRACE.infoT(SIGNATURE, "Job \'{0}\' picks up messages for archiving with the query {1}", getJob().getJobName(), msgIdsSql);
				stmt = connection.prepareStatement(msgIdsSql);
				// The cutoff for PERSIST_UNTIL is the current time. Rule filter parameters start
				// at index 2, after this timestamp.
				stmt.setTimestamp(1, new Timestamp(System.currentTimeMillis()));
				if (whereClause != null) {
					int positionIx = 2;
					archJobController.fillPreparedStatement(stmt, positionIx, whereClause);
				}
				rs = stmt.executeQuery();
				while (rs.next()) {
					String msgId = rs.getString("MSG_ID");
					String msgDir = rs.getString("DIRECTION");
					String msgKey = msgId + msgDir;
					// check msgKey in BC_MSG_ARC_MSGKEYS table, as this means message was already archived, but not yet deleted - 2 phase commit
					if (msgKeyExists(msgKey)) {
						// message already archived in the previous job run and not yet acknowledged/deleted after validating the resource
						if (TRACE.beLogged(100)) {
							TRACE.debugT(SIGNATURE, "The message with key {0} was already archived, but not yet deleted in the second phase.", msgKey);
						}
						continue;
					}
					// check if it is a parent message for a sub sequence and if sub sequence is already available. skip
					if (SubSequenceHelper.isParentMsgOfExisitingSubSequence (rs.getInt("SUB_SEQ"), 
							rs.getString("STATUS"))) {
						ParentMessageInfo pmi = SQLHelper.createParentMessageInfoFromMsgTable(rs);
						if (SequenceMappingManager.getInstance().checkSubSequenceAvailability(pmi)) {
							if (TRACE.beLogged(100)) {
								TRACE.debugT(SIGNATURE, "Message {0} will not be archived as it is a parent message of a subsequence " +
										"for which at least one child message is still available.", msgKey);
							}
							continue;
						}
					}
					// Accepts keys until exactly maxCount are held. The next qualifying row only
					// sets asyncExceeded, and its message is picked up in a later iteration.
					if (messagesForArchiving.size() != maxCount) {
						MessageKey messageKey = new MessageKey(msgId, MessageDirection.valueOf(msgDir));
						messagesForArchiving.add(messageKey);
					} else {
						if (TRACE.beLogged(100)) {
							TRACE.debugT(SIGNATURE, "Collected async messages for archiving exceed max limit value. Messages will be archived in several collections.");
						}
						// remaining ones will be selected in the next iteration to be archived in another collection
						asyncExceeded = true;
						break;
					}					
				}
			}
			if (connection == null) {
				throw new JobException("Cannot obtain DB connection");
			}
			TRACE.infoT(SIGNATURE, "Collected {0} async messages to be archived.", messagesForArchiving.size());
		} finally {
			SQLHelper.finalizeDB(connection, stmt, rs);
		}
		taskReporter.endSubTask(currentTask, currentSubtask, TaskReporter.ARCHIVE_JOB_COLLECT_MSG_END, messagesForArchiving.size());
		currentSubtask = null;

		TRACE.exiting(SIGNATURE, messagesForArchiving.size());
		return messagesForArchiving;
	}

	private int archiveAsyncMessages(ArchSession archSession, List<MessageKey> messagesForArchiving) throws Exception {

		final String SIGNATURE = "archiveAsyncMessages(ArchSession, List<MessageKey>)";
		TRACE.entering(SIGNATURE, messagesForArchiving.size());

		int archivedCount = 0;
		Connection connection = null;
		PreparedStatement msgStatement = null;
		List<MessageKey> deletedMessages = new LinkedList<MessageKey>();

    currentSubtask = taskReporter.startSubTask(currentTask, TaskReporter.ARCHIVE_JOB_WRITE_ASYNC_START);

    try {
		  connection = MessagingSystem.getResources().getDBConnection();
		  if (connection == null) {
		    throw new JobException("Cannot obtain DB connection");
		  }
  
  		// select Message
  		msgStatement = connection.prepareStatement(READ_ONE_MESSAGE_SQL);

  		Iterator<MessageKey> iter = messagesForArchiving.iterator();
  		while (iter.hasNext()) {
	
  			MessageKey currentMessageKey = iter.next();
  			String msgId = currentMessageKey.getMessageId();
  			String msgDir = currentMessageKey.getDirection().toString();
  			String msgKey = msgId + msgDir;
  			
  			if (TRACE.beLogged(100)) {
  				TRACE.debugT(SIGNATURE, "Message ID for archiving {0}", msgKey);
  			}

				// again double check if message key exists in BC_MSG_ARC_MSGKEYS table, maybe already archived previously, and just not yet deleted
				if (msgKeyExists(msgKey)) {
					// message already archived in the previous job run and not yet acknowledged/deleted after validating the resource
  				if (TRACE.beLogged(100)) {
  					TRACE.debugT(SIGNATURE, "The message with key {0} was already archived, but not yet deleted in the second phase.", msgKey);
  				}
  				iter.remove();
  				continue;
				}

        ResultSet msgResultSet = null;
  			List<ArchivingMessage> archivingMessages = new ArrayList<ArchivingMessage>(1);
        int bytesLength = 0;
        boolean msgWasEdited = false;
        try {
      		msgStatement.setString(1, msgId);
      		msgStatement.setString(2, msgDir);
      		msgResultSet = msgStatement.executeQuery();
  				while (msgResultSet.next()) {
  					msgWasEdited = "Y".equals(msgResultSet.getString("VERS_WAS_EDITED"));
            if (bytesLengthLimit > 0) {
              // calculate message data length fromDB message object
              boolean compressed = "Y".equals(msgResultSet.getString("BYTES_COMPRESSED"));
              boolean encrypted = msgResultSet.getString("PCI_KEY_NAME") != null;
              // For compressed or encrypted rows the stored byte length does not reflect the
              // payload, so the uncompressed size is compared against the limit.
              bytesLength = compressed || encrypted ? msgResultSet.getInt("UNCOMPRESSED_SIZE") : msgResultSet.getInt("BYTES_LENGTH");
              // Stops reading the row as soon as it is too large, so no ArchivingMessage is built
              // for it.
              if (bytesLengthLimit < bytesLength) {
                break;
              }
            }
            archivingMessages.add(new ArchivingMessage(msgResultSet));
  				}
        } catch (SQLException exc) {
					TRACE.traceThrowable(500, SIGNATURE, "Error retrieving the message {0}", new Object[] { msgKey }, exc);
       		throw exc; 				
  			} finally {
          SQLHelper.finalizeDB(null, null, msgResultSet);
        }

        // An oversized unedited message is deleted without being archived. An oversized edited
        // message is left in place and only reported.
        if (bytesLengthLimit > 0 && bytesLength > bytesLengthLimit) {
          // skip if edited and leave in database
          if (msgWasEdited) {
            TRACE.errorT(SIGNATURE, "Leaving edited message {0} in database as its size ({1}) exceeds message size limit for archiving ({2}).", currentMessageKey,
            		 bytesLength, bytesLengthLimit);
            skippedEditedMessages.add(currentMessageKey);
          } else {
            // log and delete from database
        		if (TRACE.beLogged(400)) {
        			TRACE.warningT(SIGNATURE, "Deleting message {0} as its size ({1}) exceeds message size limit for archiving ({2}).", 
        					currentMessageKey, bytesLength, bytesLengthLimit);
        		}
        		deleteFromDB(msgId, msgDir);
        		deletedWithoutArchiving++;
        		deletedMessages.add(currentMessageKey);
          }
          
      	}	else {	

        	if (TRACE.beLogged(100)) {
      				TRACE.debugT(SIGNATURE, "Archiving {0} messages.", archivingMessages.size());
      			}
      			
      			// set additional version & log information to Messages
        		for (ArchivingMessage archivingMessage : archivingMessages) {
              try {

            		// if necessary read audit log from database
            		if (!skipAuditLogs) {
            			LinkedList<AuditLogEntry> auditEntries = new LinkedList<AuditLogEntry>();
            			auditEntries.addAll(AuditLogManager.getInstance().getAuditEntryList(currentMessageKey));
            			ArchivingAuditLog archivingAuditLog = new ArchivingAuditLog(auditEntries);
            			archivingMessage.setArchivingAuditLog(archivingAuditLog);
            		}
            		// if necessary read version(s) from database (for edited messages versions are always read)
            		if(!skipAdditionalVersions || msgWasEdited) {
            		  VersionHandler versionHandler = new VersionHandler();
            		  // size limit is only applied for messages that were not edited
              	  RawArchiveVersion[] msgVersions = versionHandler.readRawMessageVersionsForArchiving(currentMessageKey, msgWasEdited ? -1 : bytesLengthLimit);
              	  // now check individual versions of edited messages for the size limit
              	  if (msgWasEdited && bytesLengthLimit > 0) {
                  	  int versionSize = 0;
                  	  for (RawArchiveVersion msgVersion: msgVersions) {
                  	    versionSize = msgVersion.isCompressed() ? msgVersion.getUncompressedSize() : msgVersion.getBytesLength();
                  	    if (versionSize > bytesLengthLimit) {
                  	    	TRACE.errorT(SIGNATURE, "Leaving edited message {0} in database as the size ({1}) of " +
                  	    			"version {2} exceeds message size limit for archiving ({3}).",
                  	    			currentMessageKey, versionSize, msgVersion.getMessageVersionInfo().getStage(), bytesLengthLimit);
                  	    	skippedEditedMessages.add(currentMessageKey);
                  	  	break;
                  	    }
                  	  }
                  	  // When a version is too large, the message is neither archived nor marked in
                  	  // BC_MSG_ARC_MSGKEYS, so it stays in the database.
                  	  if (versionSize > bytesLengthLimit) {
                  	      	// skip that message with edited version larger than bytesLengthLimit and continue with next message
                  	    continue;
                  	  }
                    } // end if (msgWasEdited)
                		archivingMessage.setMessageArchiveVersions(msgVersions, null);
                	}
                	// if necessary read log version(s) from database
                	if(!skipAdditionalVersions) {
                		CorrelationIdSupport correlationIdSupport = new CorrelationIdSupport();
                		RawArchiveVersion[] rawLogVersions = LogVersionHandler.readRawArchiveVersions(currentMessageKey, -1, correlationIdSupport, bytesLengthLimit);
                		archivingMessage.setMessageLogVersions(rawLogVersions, correlationIdSupport);
                	}
                	else if (archivingMessage.getCorrelationId() == null) {
                		// search for possible correlation id for the message to be archived
                		CorrelationIdSupport correlationIdSupport = new CorrelationIdSupport();
                		correlationIdSupport.checkForCorrelationId(currentMessageKey);
                		archivingMessage.setMessageLogVersions(null, correlationIdSupport);
                	}

                	try {
                  // archive one Message
  	  							archiveMessage(archSession, archivingMessage);
                	}
                	catch (ArchivingMessage.BufferCapacityThresholdExceededException be) {
                	  skippedLargeArchiveMessages.add(currentMessageKey);
                	  continue;
                	}
  					    
  					    // increment message count to be deleted later after commit
  							archivedCount++;
  						  if (TRACE.beLogged(100)) {
  						  	TRACE.debugT(SIGNATURE, "Successfully put message {0} to the archive store.", msgKey);
  						  }
  						  	
  						  // put message key into BC table
  							storeMsgKey(msgKey);
  							
            } catch (Exception exc) {
  						TRACE.traceThrowable(500, SIGNATURE, "Error archiving the message {0}, reason {1}",
                new Object[] { msgKey, exc }, exc);
  						throw exc;
  					}
            
  				} // next ArchivingMessage within the list
        }

        // remove from messageKeys list to take the next chunk of messages
  			iter.remove();
      }
  		
  		if (deletedMessages.size() > 0) {
  			taskReporter.endSubTask(currentTask, currentSubtask, TaskReporter.ARCHIVE_JOB_WRITE_END_DEL, archivedCount, deletedMessages.size());
  		} else {
  			taskReporter.endSubTask(currentTask, currentSubtask, TaskReporter.ARCHIVE_JOB_WRITE_END, archivedCount);
  		}
  		currentSubtask = null;
  
    }
    catch (Exception e) {
  		taskReporter.endSubTask(currentTask, currentSubtask, TaskReporter.ARCHIVE_JOB_WRITE_FAIL, archivedCount, deletedMessages.size(), e);
      currentSubtask = null;
      throw e;
    }
    finally {
      SQLHelper.finalizeDB(connection, msgStatement);
			// send MessagesDeletedEvent for remaining messages which were deleted without archiving
			triggerMessagesDeletedEvent(deletedMessages);
    }

  	TRACE.exiting(SIGNATURE, archivedCount);
		return archivedCount;
	}

	private int archiveLoggedSyncMessages(ArchSession archSession, List<MessageKey> msgKeys) throws Exception {

		final String SIGNATURE = "archiveLoggedSyncMessages(ArchSession, int)";
		TRACE.entering(SIGNATURE, msgKeys.size());
		int archivedCount = 0;

		List<MessageKey> deletedMessages = new LinkedList<MessageKey>();
    currentSubtask = taskReporter.startSubTask(currentTask, TaskReporter.ARCHIVE_JOB_WRITE_SYNC_START);
		try {

  		Iterator<MessageKey> iter = msgKeys.iterator();
  		while (iter.hasNext()) {
	
  			MessageKey messageKey = iter.next();
  			String msgKey = messageKey.getMessageId()+messageKey.getDirection().toString();
  
  			// get the message by direction and key from logger
  			MessageData logMessageData = APIAccessFactory.getAPIAccess().getMessageLoggerAccess().getMessageData(messageKey, null);
  			// A message missing from the logger is only traced. It still falls through to
  			// iter.remove below.
  			if (logMessageData == null) {
  				// next message
  				if (TRACE.beLogged(100)) {
  					TRACE.debugT(SIGNATURE, "The message with key {0} was already deleted.", messageKey);
  				}
  			}
  			// skip message if too big
      	else if (bytesLengthLimit > 0 && (logMessageData.getMessageSize() > bytesLengthLimit)) {
      		// log and delete from database
      		if (TRACE.beLogged(400)) {
      			TRACE.warningT(SIGNATURE, "Deleting synchronous message {0} as its size ({1}) exceeds message size limit for archiving ({2}).", 
      					messageKey, logMessageData.getMessageSize(), bytesLengthLimit);
      		}
      		deleteFromDB(messageKey.getMessageId(), messageKey.getDirection().toString());
      		deletedWithoutArchiving++;
      		deletedMessages.add(messageKey);
      	}
  			else {
    			// again double check if message key exists in BC_MSG_ARC_MSGKEYS table, maybe already archived previously
    			if (msgKeyExists(msgKey)) {
    				// message already archived in the previous job run and not yet acknowledged/deleted after validating the resource
  				  if (TRACE.beLogged(100)) {
  				  	TRACE.debugT(SIGNATURE, "The message with key {0} was already archived, but not yet deleted in the second phase.", msgKey);
  				  }
  				  iter.remove();
  				  continue;
    			}
  				
            // The last version forms the base of the archived message. Without one, the message is
            // neither archived nor deleted.
            RawArchiveVersion lastVersion = LogVersionHandler.readRawArchiveVersion(logMessageData);
            if (lastVersion != null) {
  						// add the last version of that message to the payload to archive
    					ArchivingMessage archivingMessage = new ArchivingMessage(logMessageData, lastVersion);

    					// if necessary read audit log from database
    					if (!skipAuditLogs) {
    						LinkedList<AuditLogEntry> auditEntries = new LinkedList<AuditLogEntry>();
    						auditEntries.addAll(AuditLogManager.getInstance().getAuditEntryList(messageKey));
    						ArchivingAuditLog archivingAuditLog = new ArchivingAuditLog(auditEntries);
    						archivingMessage.setArchivingAuditLog(archivingAuditLog);
    					}
    					if(!skipAdditionalVersions) {
    						// add also all remaining versions of that message to the payload to archive
    						CorrelationIdSupport correlationIdSupport = new CorrelationIdSupport();
    						// Versions are read up to the current version number and capped by the
    						// size limit.
    						RawArchiveVersion[] msgVersions = LogVersionHandler.readRawArchiveVersions(messageKey, logMessageData.getVersionNumber(), 
    								correlationIdSupport, bytesLengthLimit);
    						archivingMessage.setMessageVersions(msgVersions, correlationIdSupport);
    					}
              else if (archivingMessage.getCorrelationId() == null) {
              	// search for possible correlation id for the message to be archived
              	CorrelationIdSupport correlationIdSupport = new CorrelationIdSupport();
              	correlationIdSupport.checkForCorrelationId(messageKey);
              	archivingMessage.setMessageLogVersions(null, correlationIdSupport);
              }

            	try {
    						// put the XML stream of the archive message to the XML DAS
    						archiveMessage(archSession, archivingMessage);
            	}
            	catch (ArchivingMessage.BufferCapacityThresholdExceededException be) {
            	  skippedLargeArchiveMessages.add(messageKey);
            	  iter.remove();
            	  continue;
            	}
    						
    						// increment message count to be deleted later after commit
    						archivedCount++;
    						if (TRACE.beLogged(100)) {
    							TRACE.debugT(SIGNATURE, "Successfully put message {0} to the archive store.", msgKey);
    						}
    						// put message key into BC table
    						storeMsgKey(msgKey);
    						
        				// delete from DB will be done after validating the message within the archive
    					
            }
  			}
  			
  			// remove from messageKeys list to take the next chunk of messages
  			iter.remove();
  		}
  
  		if (deletedMessages.size() > 0) {
  			taskReporter.endSubTask(currentTask, currentSubtask, TaskReporter.ARCHIVE_JOB_WRITE_END_DEL, archivedCount, deletedMessages.size());
  		} else {
  			taskReporter.endSubTask(currentTask, currentSubtask, TaskReporter.ARCHIVE_JOB_WRITE_END, archivedCount);
  		}
  		currentSubtask = null;

    }
    catch (Exception e) {
  		taskReporter.endSubTask(currentTask, currentSubtask, TaskReporter.ARCHIVE_JOB_WRITE_FAIL, archivedCount, deletedMessages.size(), e);
      currentSubtask = null;
      throw e;
    }
    finally {
			// send MessagesDeletedEvent for remaining synchronous messages which were deleted without archiving
			triggerMessagesDeletedEvent(deletedMessages);
    }

  	TRACE.exiting(SIGNATURE, archivedCount);
		return archivedCount;
	}
	
	private void checkJobRuleFilter(JobRuleFilterOption filterOption, RuleWhereClause whereClause) {
	  final String SIGNATURE = "checkJobRuleFilter(JobRuleFilterOption, RuleWhereClause)";
		// Keeps the filter's SQL aligned with the where clause, so async and sync selection use
		// the same rule.
		if (filterOption != null && whereClause != null && !filterOption.checkSql(whereClause.getSQLplainText())) {
			TRACE.warningT(SIGNATURE, "SQL filter differs from RuleWhereClause");
			filterOption.setSql(whereClause.getSQLplainText());
		}
	}

	private List<MessageKey> getSyncMsgForArchiving(int maxCount) throws Exception {
	  final String SIGNATURE = "getSyncMsgForArchiving(int)";
  	TRACE.entering(SIGNATURE, maxCount);
  	List<MessageKey> messageKeys = null;
		currentSubtask = taskReporter.startSubTask(currentTask, TaskReporter.ARCHIVE_JOB_COLLECT_SYNC_MSGS);
  	try {
  		messageKeys = APIAccessFactory.getAPIAccess()
  		.getMessageLoggerAccess()
  		.getSyncMessagesForArchiving(filterOption, maxCount+1);
  		syncExceeded = (messageKeys.size() > maxCount) ? true : false;
  		if (syncExceeded) {
  		    messageKeys.remove(messageKeys.size()-1);
  		    if (TRACE.beLogged(100)) {
  			TRACE.debugT(SIGNATURE, "Collected sync messages for archiving exceed max limit value. Messages will be archived in several collections.");
  		    }
  		}
  	} catch (Exception ex) {
  		TRACE.traceThrowable(500, SIGNATURE, "Cannot get the message data from the message logger with filter option {0}",
        new Object[] { filterOption != null ? filterOption.getSql() : null }, ex);
  		throw ex;
  	}
	  TRACE.infoT(SIGNATURE, "Collected {0} sync messages to be archived.", messageKeys != null ? messageKeys.size() : 0);
		taskReporter.endSubTask(currentTask, currentSubtask, TaskReporter.ARCHIVE_JOB_COLLECT_MSG_END, messageKeys != null ? messageKeys.size() : 0);
		currentSubtask = null;
  	TRACE.exiting(SIGNATURE, messageKeys != null ? messageKeys.size() : null);
  	return messageKeys;
	}

	/**
	 * 
	 * call SESSIONINFO for a collection
	 * - collection must exist, no wildcards allowed
	 * 
	 * @param uri the collection URI
	 * @return the session info of the collection
	 * @throws JobException if the session info cannot be retrieved
	 */
	public SessionInfo getSessionInfo(URI uri) throws JobException {

		final String SIGNATURE = "getSessionInfo(URI)";
	  TRACE.entering(SIGNATURE, uri);
		
		if (uri == null) {
			throw new JobException("Could not get SessionInfo, because URI is null.");
		}
		
		ArchSession archSession	= null;
		SessionInfo sessionInfo	= null;
		ArchResponse resp 		= null;
		int statusCode 			= 0;

		try {

  		ArchSessionFactory archSessionFactory = ArchSessionFactory.getSessionFactory();
  		archSession = archSessionFactory.getSession("archuser", "xi_af_msg");
  		archSession.open();
  		
  		ArchCommand archCommand = archSession.createCommand("SESSIONINFO");
  		archCommand.addParam(uri);
  		archCommand.execute();
  		
  		resp = archCommand.getResponse();
  		statusCode = resp.getStatusCode();
  		// Any status other than 200 is turned into a JobException. The catch below then wraps it
  		// again and cancels the session.
  		if (statusCode != 200) {
  			throw new JobException("Status code: "+statusCode+" message: "+ resp.getProtMessage());
  		}
  		
  		sessionInfo = resp.getSessionInfo();
  		
			// close session
			archSession.close();

		} catch (Exception ex) {
			TRACE.catching(SIGNATURE, ex);			
			String error = "Could not get SessionInfo. Reason: " + ex;
			TRACE.errorT(SIGNATURE, error);
			if (archSession != null) {
				try {
					archSession.cancel();
				} catch (SessionHandlingException shex) {
					TRACE.catching(SIGNATURE, shex);
				}
			}
			throw new JobException(error);
		}

		TRACE.exiting(SIGNATURE, sessionInfo);
		return sessionInfo;
	}
	
	private  URI createBaseURI() {
		
		final String SIGNATURE = "createBaseURI()";
	  TRACE.entering(SIGNATURE);
	  
		Timestamp timestamp = new Timestamp(System.currentTimeMillis());
	
		// Timestamp.toString starts with yyyy-mm, so this yields a base collection of the form
		// year/month/.
		String year = timestamp.toString().substring(0,  4 );
		String month = timestamp.toString().substring(5,  7 );
	
		URI uri = new URI(year.concat("/").concat(month).concat("/"));

		TRACE.exiting(SIGNATURE);
		return uri;
	}
	
	private ArchSession createWriteSession(URI uri, boolean autoName) throws ArchConfigException, SessionHandlingException {

		final String SIGNATURE = "createWriteSession(URI, boolean)";
	  TRACE.entering(SIGNATURE, uri, autoName);
	  
		ArchSessionFactory archSessionFactory = ArchSessionFactory.getSessionFactory();
		ArchSession archSession	= archSessionFactory.getSession("archuser",
		    			1, // write session
		    			"xi_af_msg",
		    			uri,
		    			autoName);
		
		TRACE.exiting(SIGNATURE, archSession);
		return archSession;
	}
	
	private ArchSession createDeleteSession(URI uri) throws ArchConfigException, SessionHandlingException {

		final String SIGNATURE = "createDeleteSession(URI)";
	  TRACE.entering(SIGNATURE, uri);

		ArchSessionFactory archSessionFactory = ArchSessionFactory.getSessionFactory();
		ArchSession archSession	= archSessionFactory.getSession("archuser",
		    			2, // delete session
		    			"xi_af_msg",
		    			uri,
		    			false); // no auto name
		
		TRACE.exiting(SIGNATURE, archSession);
		return archSession;
	}

  private boolean checkIfIndexExists (ArchSession archSession, String indexName) throws ArchServiceException, UnsupportedCommandException, SessionHandlingException, IOException {

    final String SIGNATURE = "checkIfIndexExists(ArchSession archSession, String indexName)";
		TRACE.entering(SIGNATURE, archSession, indexName);
		
		int stcode = 0;
		
		currentSubtask = taskReporter.startSubTask(currentTask, TaskReporter.ARCHIVE_JOB_CHECK_INDEX, indexName);
		ArchCommand indexDescribe = archSession.createCommand("INDEXDESCRIBE");
		indexDescribe.addParam("index_name", indexName);
		
		indexDescribe.execute();
		ArchResponse resp = indexDescribe.getResponse();
		stcode = resp.getStatusCode();
		TRACE.debugT(SIGNATURE, "Command IndexDescribe returned with response {0} and statusCode {1}.", resp, new Integer(stcode));
		// Only 200 (index present) and 488 (index missing) are expected answers. Everything else
		// aborts the job.
		if (!((stcode == 200) || (stcode == 488))) {
			throw new ArchServiceException("Could not check index. Reason: "+stcode+":"+resp.getProtMessage());
		}
		// status code 488 signals a missing index
		boolean exists = stcode != 488;
		// When the index is missing, the subtask stays open and is ended by createMsgIndex after
		// the index has been created.
		if (exists) {
			taskReporter.endSubTask(currentTask, currentSubtask, TaskReporter.ARCHIVE_JOB_INDEX_FOUND);
			currentSubtask = null;
		}
		
		return TRACE.exiting(SIGNATURE, exists);
  }
  
	private void createMsgIndex(ArchSession archSession) throws ArchServiceException, SessionHandlingException, UnsupportedCommandException,
	    IOException, MethodNotApplicableException {

		final String SIGNATURE = "createMsgIndex(ArchSession)";
		if (TRACE.beLogged(200)) {
  		TRACE.entering(SIGNATURE, archSession);
		}
		
		int stcode = 0;
		// create index for BC_MSG table for collection
		if(!checkIfIndexExists(archSession, "index_bc_msg")){

				ArchCommand indexCreate = archSession.createCommand("INDEXCREATE"); 
  			IndexPropDescription indexDescr = new IndexPropDescription("index_bc_msg");
  			// Names and lengths here must match the keys put in archiveMessage. The PICK in the
  			// delete phase reads msg_id and direction back from index_bc_msg.
  			indexDescr.putDesc("MSG_ID", "VARCHAR(119)", new String[] {"A0"});
  			indexDescr.putDesc("DIRECTION", "VARCHAR(8)", new String[] {"A1"});
  			indexDescr.putDesc("SENT_RECV_TIME", "TIMESTAMP", new String[] {"B0"});
  			indexDescr.putDesc("TO_PARTY_NAME", "VARCHAR(60)");
  			indexDescr.putDesc("FROM_PARTY_NAME", "VARCHAR(60)");
  			indexDescr.putDesc("TO_SERVICE_NAME", "VARCHAR(60)");
  			indexDescr.putDesc("FROM_SERVICE_NAME", "VARCHAR(60)");
  			indexDescr.putDesc("ACTION_NAME", "VARCHAR(120)", new String[] {"C0"});
  			indexDescr.putDesc("ACTION_TYPE", "VARCHAR(60)", new String[] {"C1"});
  			indexCreate.addParam(indexDescr);
  			indexCreate.execute();
  			ArchResponse resp = indexCreate.getResponse();
  			stcode = resp.getStatusCode();
  			if (stcode != 200) {
  				throw new ArchServiceException("Could not create index. Reason: "+stcode+":"+resp.getProtMessage());
  			}
  			else {
  				taskReporter.endSubTask(currentTask, currentSubtask, TaskReporter.ARCHIVE_JOB_INDEX_CREATED);
  				currentSubtask = null;
  				if (TRACE.beLogged(100)) {
  					TRACE.debugT(SIGNATURE, "Index for archiving table BC_MSG successfully created: \'{0}\'", "index_bc_msg");
  				}
  			}
		}
		else {
			if (TRACE.beLogged(100)) {
				TRACE.debugT(SIGNATURE, "Index does already exist: \'{0}\'", "index_bc_msg");
			}
		}
		// create also index that includes just SCENARIO_ID and SENT_RECV_TIME for searching
		if(!checkIfIndexExists(archSession, "index_bc_msg_scen_id")) {

      ArchCommand indexCreate = archSession.createCommand("INDEXCREATE"); 
      IndexPropDescription indexDescr = new IndexPropDescription("index_bc_msg_scen_id");
      indexDescr.putDesc("SENT_RECV_TIME", "TIMESTAMP", new String[] {"A0"});
      indexDescr.putDesc("SCENARIO_ID", "VARCHAR(100)");
      indexCreate.addParam(indexDescr);
      indexCreate.execute();
      ArchResponse resp = indexCreate.getResponse();
      stcode = resp.getStatusCode();
      if (stcode != 200) {
        throw new ArchServiceException("Could not create index. Reason: "+stcode+":"+resp.getProtMessage());
      }
      else {
				taskReporter.endSubTask(currentTask, currentSubtask, TaskReporter.ARCHIVE_JOB_INDEX_CREATED);
				currentSubtask = null;
        if (TRACE.beLogged(100)) {
          TRACE.debugT(SIGNATURE, "Index for archiving table BC_MSG successfully created. (index_bc_msg_scen_id)");
        }
      }
		}
		else {
			if (TRACE.beLogged(100)) {
				TRACE.debugT(SIGNATURE, "Index does already exist: {0} ", "index_bc_msg_scen_id");
			}
		}

		// create also index that includes just CORRELATION_ID and SENT_RECV_TIME for searching
		if(!checkIfIndexExists(archSession, "index_bc_msg_corr_id2")) {

  		ArchCommand indexCreate = archSession.createCommand("INDEXCREATE"); 
  		IndexPropDescription indexDescr = new IndexPropDescription("index_bc_msg_corr_id2");
  		indexDescr.putDesc("CORRELATION_ID", "VARCHAR(119)");
  		indexDescr.putDesc("SENT_RECV_TIME", "TIMESTAMP", new String[] {"A0"});
  		indexCreate.addParam(indexDescr);
  		indexCreate.execute();
  		ArchResponse resp = indexCreate.getResponse();
  		stcode = resp.getStatusCode();
  		if (stcode != 200) {
  			throw new ArchServiceException("Could not create index. Reason: "+stcode+":"+resp.getProtMessage());
  		}
  		else {
				taskReporter.endSubTask(currentTask, currentSubtask, TaskReporter.ARCHIVE_JOB_INDEX_CREATED);
				currentSubtask = null;
  			if (TRACE.beLogged(100)) {
  				TRACE.debugT(SIGNATURE, "Index for archiving table BC_MSG successfully created. (index_bc_msg_corr_id2)");
  			}
  		}
		}
  	else {
  		if (TRACE.beLogged(100)) {
  			TRACE.debugT(SIGNATURE, "Index does already exist: {0} ", "index_bc_msg_corr_id2");
  		}
  	}

  	// create also index that includes just REF_TO_MSG_ID (reference msg id) and SENT_RECV_TIME for searching
    if(!checkIfIndexExists(archSession, "index_bc_msg_ref_id2")) {

      ArchCommand indexCreate = archSession.createCommand("INDEXCREATE"); 
      IndexPropDescription indexDescr = new IndexPropDescription("index_bc_msg_ref_id2");
      indexDescr.putDesc("REF_TO_MSG_ID", "VARCHAR(119)");
      indexDescr.putDesc("SENT_RECV_TIME", "TIMESTAMP", new String[] {"A0"});
      indexCreate.addParam(indexDescr);
      indexCreate.execute();
      ArchResponse resp = indexCreate.getResponse();
      stcode = resp.getStatusCode();
      if (stcode != 200) {
        throw new ArchServiceException("Could not create index. Reason: "+stcode+":"+resp.getProtMessage());
      }
      else {
				taskReporter.endSubTask(currentTask, currentSubtask, TaskReporter.ARCHIVE_JOB_INDEX_CREATED);
				currentSubtask = null;
        if (TRACE.beLogged(100)) {
          TRACE.debugT(SIGNATURE, "Index for archiving table BC_MSG successfully created. (index_bc_msg_ref_id2)");
        }
      }
    }
    else {
      if (TRACE.beLogged(100)) {
        TRACE.debugT(SIGNATURE, "Index does already exist: {0} ", "index_bc_msg_ref_id2");
      }
    }

    if (TRACE.beLogged(200)) {
  		TRACE.exiting(SIGNATURE);
		}
	}
	
	private void archiveMessage(ArchSession archSession, ArchivingMessage archMessage) throws ArchServiceException, SessionHandlingException,
	    UnsupportedCommandException, IOException, MethodNotApplicableException, MessagingException {
		
		final String SIGNATURE = "archiveMessage(ArchSession, ArchivingMessage)";
		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE, archSession, archMessage);
		}

		int stcode = 0;

		// set buffer capacity threshold for archiving message to prevent out of memory errors
		archMessage.setInitialBufferCapacityThreshold(archiveBufferCapacityThreshold);

    // index property values for bc_msg table
    IndexPropValues msgProps = new IndexPropValues("index_bc_msg");
    msgProps.putProp("MSG_ID", archMessage.getMsgId());
    msgProps.putProp("DIRECTION", archMessage.getMsgDirection());
    msgProps.putProp("SENT_RECV_TIME", archMessage.getSentRecvTime());
    msgProps.putProp("TO_PARTY_NAME", archMessage.getToPartyName());
    msgProps.putProp("FROM_PARTY_NAME", archMessage.getFromPartyName());
    msgProps.putProp("TO_SERVICE_NAME", archMessage.getToServiceName());
    msgProps.putProp("FROM_SERVICE_NAME", archMessage.getFromServiceName());
    msgProps.putProp("ACTION_NAME", archMessage.getActionName());
    String actionType = archMessage.getActionType();
    // Cut to 60 characters to fit the VARCHAR(60) ACTION_TYPE column of index_bc_msg.
    if (actionType.length() > 60) {
    	if (TRACE.beLogged(100)) {
    		TRACE.debugT(SIGNATURE, "ACTION_TYPE {0} too long. Length: {1} . Will be chopped to {2}", actionType, 
    				new Integer(actionType.length()), actionType.substring(0, 60));
    	}
    	actionType = actionType.substring(0, 60);
    }
    msgProps.putProp("ACTION_TYPE", actionType);

    // scenario id index
    IndexPropValues scenIdIdxProps = null;
    // The optional indexes get an entry only when their value is non-empty.
    if ((archMessage.getScenarioId() != null) && (archMessage.getScenarioId().length() > 0)) {
    	scenIdIdxProps = new IndexPropValues("index_bc_msg_scen_id");
    	scenIdIdxProps.putProp("SCENARIO_ID", archMessage.getScenarioId());
    	scenIdIdxProps.putProp("SENT_RECV_TIME", archMessage.getSentRecvTime());
    }

    // correlation id index
    IndexPropValues corrIdIdxProps = null;
    if ((archMessage.getCorrelationId() != null) && (archMessage.getCorrelationId().length() > 0)) {
    	corrIdIdxProps = new IndexPropValues("index_bc_msg_corr_id2");
    	corrIdIdxProps.putProp("CORRELATION_ID", archMessage.getCorrelationId());
    	corrIdIdxProps.putProp("SENT_RECV_TIME", archMessage.getSentRecvTime());
    }

    // reference message id index
    IndexPropValues refIdIdxProps = null;
    if ((archMessage.getRefToMsgId() != null) && (archMessage.getRefToMsgId().length() > 0)) {
      refIdIdxProps = new IndexPropValues("index_bc_msg_ref_id2");
      refIdIdxProps.putProp("REF_TO_MSG_ID", archMessage.getRefToMsgId());
      refIdIdxProps.putProp("SENT_RECV_TIME", archMessage.getSentRecvTime());
    }

  	String resName = createResourceName(archMessage);

		ArchCommand 	putCommand 	= archSession.createCommand(ArchCommand.AC_PUT);
		putCommand.addParam("resource_name", resName);
		putCommand.addParam("mode:STORE");
		putCommand.addParam("type", "XML");
		putCommand.addParam("check_level:NO");
		putCommand.addParam("user", "archuser");
		putCommand.addParam(msgProps);
		// add the scenario id index
    if (scenIdIdxProps != null) {
  		putCommand.addParam(scenIdIdxProps);
    }
		// add the correlation id index
		if (corrIdIdxProps != null) {
			putCommand.addParam(corrIdIdxProps);
		}
    // add the reference message id index
    if (refIdIdxProps != null) {
      putCommand.addParam(refIdIdxProps);
    }
		// add the archived message payload
		putCommand.addParam(archMessage.toXMLStream());
		putCommand.execute();
		
		ArchResponse resp = putCommand.getResponse();
		stcode = resp.getStatusCode();
		// A failed PUT throws, and the key is therefore not stored, so the message stays for a
		// later run.
		if (stcode != 200) {
			throw new ArchServiceException("PUT command failed. Reason: "+stcode+":"+resp.getProtMessage());
		} else {
			TRACE.debugT(SIGNATURE, "PUT command successfully executed.");
		}

		if (TRACE.beLogged(200)) {
			TRACE.exiting(SIGNATURE);
		}
	}

  private long executeDeleteSession(URI fullCollectionURI) throws JobException {

		final String SIGNATURE = "executeDeleteSession(URI)";
		TRACE.entering(SIGNATURE, fullCollectionURI);

		int stcode = 0;
		ArchResponse resp = null;
		TechResKey reskey = null;
		ArchSession deleteSession = null;

		// keys of the messages deleted after archiving
		List<MessageKey> resultKeys = new LinkedList <MessageKey > ();

		// corrupted resources are stored for a later deletion attempt
		List<String> corruptedURIs = new LinkedList<String>();

		long deletedCount = 0;
		currentSubtask = taskReporter.startSubTask(currentTask, TaskReporter.ARCHIVE_JOB_DELETE_PHASE_START, fullCollectionURI);

		try {
			// create a delete session for the given collection
			deleteSession = createDeleteSession(fullCollectionURI);
			deleteSession.open();

			// finalize 2-phase-commit
			// - every PICK command invocation removes a resource from the working set until no resource is left for removal
			while (true) {
				ArchCommand archCom = deleteSession.createCommand(ArchCommand.AC_PICK);
				archCom.addParam("index_name", "index_bc_msg");
				if (reskey != null) {
					// resource has been picked in previous PICK command invocation 
					// - provide identifier to continue with next message
					archCom.addParam(reskey);
				}
				archCom.execute();

				resp = archCom.getResponse();
				stcode = resp.getStatusCode();
				TRACE.debugT(SIGNATURE, "Archive command {0} response is {1}", archCom, Integer.valueOf(stcode));
				// 596 marks a corrupted resource. Its key is removed so the message is archived
				// again next run, and the resource is deleted in finally.
				if (stcode == 596) {
					// corrupted resource
					String uri = resp.getHeaderField("uri");
					TRACE.warningT(SIGNATURE, "Store the corrupted resource {0} for later deletion", uri);
					if (uri != null) {
						corruptedURIs.add(uri);

						// remove msgKey for the related message from BC_MSG_ARC_MSGKEYS table, in order to be archived again in the next job run
						MessageKey messageKey = getMessageKey(resp.getIndexValuesList());
						if (messageKey != null) {
							String msgId = messageKey.getMessageId();
							String direction = messageKey.getDirection().toString();
							TRACE.debugT(SIGNATURE, "Remove message {0} from archived messages as it was not archived successfully.", messageKey);
							removeMsgKey(msgId + direction);
						}
						
						// Resets the cursor, so the next PICK does not continue from the corrupted
						// resource.
						reskey = null;
					}
				} else if (stcode == 200) {
					reskey = resp.getResKey();
					MessageKey messageKey = getMessageKey(resp.getIndexValuesList());
					if (messageKey != null) {
						String msgId = messageKey.getMessageId();
						String direction = messageKey.getDirection().toString();
						TRACE.debugT(SIGNATURE, "Deleting message {0} {1}", msgId, direction);
						deleteFromDB(msgId, direction);
						deletedCount++;
						
						resultKeys.add(messageKey);

						// remove message key from BC_MSG_ARC_MSGKEYS table
						String msgKey = msgId + direction;
						removeMsgKey(msgKey);
					}
				} else if (stcode == 481) {
					// no resource left in the working set
					TRACE.debugT(SIGNATURE, "Archived message XMLs sucessfully verified.");
					// close the just used delete session
					deleteSession.close();
					deleteSession = null;
					TRACE.debugT(SIGNATURE, "Delete session successfully closed.");
					// remove broken job as collection has been deleted successfully
					removeBrokenJob(getJob().getJobId());
					break;
				} else {
					// Any other status aborts the delete phase and leaves the broken-job entry in
					// place for a retry.
					String error = "Two phase delete failed. Reason: Verifying archived messages failed. Archiving command response error code: "
							+ stcode + " error message: "
							+ ((resp.getErrorMessage() != null && resp.getErrorMessage().length() != 0) ? resp.getErrorMessage() : "unknown");
					TRACE.errorT(SIGNATURE, error);
					throw new JobException(error);
				}
			} // main while-loop

			taskReporter.endSubTask(currentTask, currentSubtask, TaskReporter.ARCHIVE_JOB_DELETE_PHASE_END, deletedCount);
			currentSubtask = null;
		
		} catch (JobException ex) {
			
			taskReporter.endSubTask(currentTask, currentSubtask, TaskReporter.ARCHIVE_JOB_DELETE_PHASE_FAIL, deletedCount, ex);
			currentSubtask = null;
			TRACE.throwing(SIGNATURE, ex);
			throw ex;

		} catch (Exception ex) {
			
			TRACE.traceThrowable(500, SIGNATURE, "Two phase delete failed for job {0}. Reason: {1}", 
					new Object[] { getJob().getJobName(), ex.toString() }, ex);
			taskReporter.endSubTask(currentTask, currentSubtask, TaskReporter.ARCHIVE_JOB_DELETE_PHASE_FAIL, deletedCount, ex);
			currentSubtask = null;
			String error = "Two phase delete failed. Reason: "+ ex;
			throw TRACE.throwing(SIGNATURE, new JobException(error, ex));
			
		} finally {
			// finally - cancel any open delete session
			totalProcessedMsgsDeleteSession += deletedCount;
			if (deleteSession != null) {
				try {
					deleteSession.cancel();
					TRACE.debugT(SIGNATURE, "Delete session successfully canceled.");
				} catch (Exception shex) {
					TRACE.traceThrowable(500, SIGNATURE,"Could not cancel archiving delete session: {0}", new Object[] { shex }, shex);
				}
			}
			// try deletion of previously corrupted resources
			if (corruptedURIs.size() > 0) {
				ArchSession deleteCorruptedSession = null;
				try {
					TRACE.debugT(SIGNATURE, "Start deletion of corrupted resources.");
					// create a delete session for the corrupted resources
					deleteCorruptedSession = das.createArchSessionForDelete();
					for (String uri : corruptedURIs) {
						boolean deleted = das.deleteArchivedResource(deleteCorruptedSession, uri, "ignore_io_error");
						TRACE.debugT(SIGNATURE, "Corrupted resource {0} is deleted {1}", uri, deleted);
					}
					TRACE.debugT(SIGNATURE, "Deletion of corrupted resources completed successfully.");
					// close corrupted collection
					deleteCorruptedSession.close();
					deleteCorruptedSession = null;
				} catch (ArchConfigException e) {
					TRACE.traceThrowable(500, SIGNATURE,"An exception occured during deletion of corrupted messages: {0}", new Object[] { e }, e);
				} catch (SessionHandlingException e) {
					TRACE.traceThrowable(500, SIGNATURE, "An exception occured during deletion of corrupted messages: {0}", new Object[] { e }, e);
				} catch (UnsupportedCommandException e) {
					TRACE.traceThrowable(500, SIGNATURE, "An exception occured during deletion of corrupted messages: {0}", new Object[] { e }, e);
				} catch (MethodNotApplicableException e) {
					TRACE.traceThrowable(500, SIGNATURE, "An exception occured during deletion of corrupted messages: {0}", new Object[] { e }, e);
				} catch (IOException e) {
					TRACE.traceThrowable(500, SIGNATURE, "An exception occured during deletion of corrupted messages: {0}", new Object[] { e }, e);
				} finally {
					if (deleteCorruptedSession != null) {
						try {
							deleteCorruptedSession.cancel();
						} catch (Exception shex) {
							TRACE.traceThrowable(500, SIGNATURE, "Could not cancel archiving delete session: {0}", new Object[] { shex }, shex);
						}
					}
				}
			}
			// Listeners are told about deleted messages even when the delete phase failed partway
			// through.
			triggerMessagesArchivedEvent(resultKeys);
			if (TRACE.beLogged(300)) {
				TRACE.infoT(SIGNATURE, "{0} messages deleted after archiving for collection {1}", deletedCount, fullCollectionURI.toString());
			}
		}

		TRACE.exiting(SIGNATURE, deletedCount);
		return deletedCount;
	}

	private MessageKey getMessageKey (ArrayList<IndexPropValues> indexValuesList) {
		final String SIGNATURE = "getMessageKey(ArrayList<IndexPropValues>)";
		TRACE.entering(SIGNATURE, indexValuesList);

		// message key
		String msgId = null;
		String direction = null;
		MessageKey messageKey = null;

		// msg_id and direction as returned by PICK command
		for(IndexPropValues indexProp : indexValuesList) {
			TRACE.debugT(SIGNATURE, "Index name \'{0}\'", indexProp.getIndexname());
			HashMap<String, Serializable> values = indexProp.getPropertyValues();
			// Property names come back in lower case from the PICK response. The first index entry
			// that holds both values decides the key.
			msgId = (String)values.get("msg_id");
			direction = (String)values.get("direction");

			if(msgId != null && direction != null){
				messageKey = new MessageKey(msgId , MessageDirection.valueOf(direction));
				break;
			}
		}

		return messageKey;
	}

	private void triggerMessagesArchivedEvent(List<MessageKey> archivedKeys) {

	  final String SIGNATURE = "triggerMessagesArchivedEvent(List<MessageKey>)";
		TRACE.entering(SIGNATURE, archivedKeys.size());

		if (archivedKeys.size() > 0) {
			SubTask subTask = taskReporter.startSubTask(currentTask, TaskReporter.ARCHIVE_JOB_CALLBACKS_TRIGGER_ARCH);
			// MessagesArchivedEvent
			try {
				MessageKey[] messageKeys = new MessageKey[archivedKeys.size()];
				archivedKeys.toArray(messageKeys);
				EventTrigger.triggerMessagesArchivedEvent(messageKeys);
				TRACE.debugT(SIGNATURE, "MessagesArchivedEvent callback invoked for {0} MessageKeys.", new Integer(messageKeys.length));
			} catch (Exception ex) {
				TRACE.traceThrowable(500, SIGNATURE, "Could not invoke the MessagesArchivedEvent callback for {0} messages.", 
						new Object[] { archivedKeys.size() }, ex);
			}
			taskReporter.endSubTask(currentTask, subTask, TaskReporter.ARCHIVE_JOB_CALLBACKS_TRIGGER_END);
		}
		TRACE.exiting(SIGNATURE);
	}

	private void triggerMessagesDeletedEvent(List<MessageKey> deletedKeys) {

	  final String SIGNATURE = "triggerMessagesDeletedEvent(List<MessageKey>)";
		TRACE.entering(SIGNATURE, deletedKeys.size());

		if (deletedKeys.size() > 0) {
			SubTask subTask = taskReporter.startSubTask(currentTask, TaskReporter.ARCHIVE_JOB_CALLBACKS_TRIGGER_DEL);
			// MessagesDeletedEvent
			try {
				MessageKey[] messageKeys = new MessageKey[deletedKeys.size()];
				deletedKeys.toArray(messageKeys);
				EventTrigger.triggerMessagesDeletedEvent(messageKeys);
				TRACE.debugT(SIGNATURE, "MessagesDeletedEvent callback invoked for {0} MessageKeys.", new Integer(messageKeys.length));
			} catch (Exception ex) {
				TRACE.traceThrowable(500, SIGNATURE, "Could not invoke the MessagesDeletedEvent callback for {0} messages.", 
						new Object[] { deletedKeys.size() }, ex);
			}
			taskReporter.endSubTask(currentTask, subTask, TaskReporter.ARCHIVE_JOB_CALLBACKS_TRIGGER_END);
		}
		TRACE.exiting(SIGNATURE);
	}

	private void deleteFromDB(String msgId, String direction) throws SQLException, MessagingException, MessageAccessException {

		final String SIGNATURE = "deleteFromDB(String, String)";
		if (TRACE.beLogged(200))
			TRACE.entering(SIGNATURE, msgId, direction);

		Connection connection = MessagingSystem.getResources().getDBConnection();

		PreparedStatement stmt = null;
		try {
			if (TRACE.beLogged(100)) {
				TRACE.debugT(SIGNATURE, "Deleting message {0}({1}) from DB...", msgId, direction);
			}
			
			// delete bc_msg data
			stmt = connection.prepareStatement(DELETE_MSG_SQL);
			stmt.setString(1, msgId);
			stmt.setString(2, direction);
			int rowCount = stmt.executeUpdate();
			stmt.close();
			stmt = null;

			// No BC_MSG row means the message is not async, so the logger removes it as a sync
			// message instead.
			if (rowCount > 0){
				if (TRACE.beLogged(100)) {
					TRACE.debugT(SIGNATURE, "Async Message deleted from DB.");
				}
				// delete versions
				stmt = connection.prepareStatement("DELETE FROM BC_MSG_VERSION WHERE MSG_ID = ? AND DIRECTION = ?");
				stmt.setString(1, msgId);
				stmt.setString(2, direction);
				rowCount = stmt.executeUpdate();
				stmt.close();
				stmt = null;
				if (TRACE.beLogged(100)) {
					TRACE.debugT(SIGNATURE, "Versions deleted from DB: {0}", new Integer(rowCount));
				}

				// delete log versions
				rowCount = APIAccessFactory.getAPIAccess().getMessageLoggerAccess().
				removeMessagesAsync(new MessageKey(msgId, MessageDirection.valueOf(direction)));
				if (TRACE.beLogged(100)) {
					TRACE.debugT(SIGNATURE, "Log Versions deleted from DB: {0}", new Integer(rowCount));
				}
			}
			else {
				// delete synch. messages
				rowCount = APIAccessFactory.getAPIAccess().getMessageLoggerAccess().
				removeMessages(new MessageKey(msgId, MessageDirection.valueOf(direction)));
				if (TRACE.beLogged(100)) {
					TRACE.debugT(SIGNATURE, "Log Message deleted from DB.");
				}
			}

			// delete audit logs
			stmt = connection.prepareStatement(DELETE_AUDIT_SQL);
			stmt.setString(1, msgId);
			stmt.setString(2, msgId);
			rowCount = stmt.executeUpdate();
			stmt.close();
			stmt = null;
			if (TRACE.beLogged(100)) {
				TRACE.debugT(SIGNATURE, "AuditLog deleted from DB. Entries: {0}", new Integer(rowCount));
			}
			
		} 
		finally {
			SQLHelper.finalizeDB(connection, stmt);
		}
		TRACE.exiting(SIGNATURE);
	}

	private void storeMsgKey(String msgKey) throws Exception {
		
		final String SIGNATURE = "storeMsgKey(String)";
		TRACE.entering(SIGNATURE, msgKey);
		Connection connection = MessagingSystem.getResources().getDBConnection();
		PreparedStatement stmt = null;
		try {

			if (msgKey == null) {
				TRACE.debugT(SIGNATURE, "MessageKey is null. No need to store to DB.");
				return;
			}
			
			stmt = connection.prepareStatement(INSERT_MSGKEY_SQL);
			stmt.setString(1, msgKey);
			stmt.executeUpdate();
			TRACE.debugT(SIGNATURE, "MessageKey {0} stored to DB.", msgKey);
			
		} finally {
			SQLHelper.finalizeDB(connection, stmt);
			TRACE.exiting(SIGNATURE);
		}
	}

	private boolean removeMsgKey(String msgKey) throws Exception {
		final String SIGNATURE = "removeMsgKey(String)";
		TRACE.entering(SIGNATURE, msgKey);
		Connection connection = MessagingSystem.getResources().getDBConnection();
		PreparedStatement stmt = null;
		boolean removed = false;
		try {

			if (msgKey == null) {
				TRACE.debugT(SIGNATURE, "MessageKey is null. No need to remove from DB.");
				return removed;
			}

			stmt = connection.prepareStatement(DELETE_MSGKEY_SQL);
			stmt.setString(1, msgKey);
			int rowCount = stmt.executeUpdate();
			removed = (rowCount > 0) ? true : false;
			if (removed) {
				TRACE.debugT(SIGNATURE, "MessageKey removed from DB.");
			} else {
				TRACE.debugT(SIGNATURE, "MessageKey is not available.");
			}

		} finally {
			SQLHelper.finalizeDB(connection, stmt);
			TRACE.exiting(SIGNATURE, Boolean.valueOf(removed));
		}
		return removed;
	}

	private boolean msgKeyExists(String msgKey) throws Exception {

		final String SIGNATURE = "msgKeyExists(String)";
		TRACE.entering(SIGNATURE, msgKey);
		if (msgKey == null) {
			TRACE.debugT(SIGNATURE, "MessageKey is null. No need to check in DB.");
			TRACE.exiting(SIGNATURE, Boolean.valueOf(false));
			return false;
		}
		boolean exists = false;
		Connection connection = MessagingSystem.getResources().getDBConnection();
		PreparedStatement stmt = null; 
		ResultSet rs = null;

		try {
			stmt = connection.prepareStatement(SELECT_MSGKEY_SQL);
			stmt.setString(1, msgKey);
			rs = stmt.executeQuery();
			exists = rs.next();
			TRACE.debugT(SIGNATURE, "MessageKey exists in DB: {0}", new Boolean(exists));
		} finally {
			SQLHelper.finalizeDB(connection, stmt, rs);
		}

		TRACE.exiting(SIGNATURE, new Boolean(exists));
		return exists;
	}

	/**
	 * Store BC table for interrupted Collections that can't be considered as closed for archiving
	 * - so that these broken collections can be identified, picked up in further archiving jobs
	 *   and checked for successful completion
	 * 
	 * @throws Exception
	 */
	private void storeBrokenJob(String jobId, String uri) throws Exception {
		final String SIGNATURE = "storeBrokenJob(String, String)";
		TRACE.entering(SIGNATURE, jobId, uri);
		
		if(uri == null || jobId == null) {
			TRACE.debugT(SIGNATURE, "JobId or URI is null. No need to store to DB.");
			TRACE.exiting(SIGNATURE);
			return;
		}
		
		Connection connection = MessagingSystem.getResources().getDBConnection();
		PreparedStatement stmt = null;
		try {
			stmt = connection.prepareStatement(INSERT_BRKJOB_SQL);
			stmt.setString(1, uri);
			stmt.setString(2, jobId);
			stmt.executeUpdate();
			TRACE.debugT(SIGNATURE, "Broken job stored to DB.");
			
		} finally {
			SQLHelper.finalizeDB(connection, stmt);
		}
		TRACE.exiting(SIGNATURE);
		return;
	}

	private boolean removeBrokenJob(String jobId) throws Exception {
		
		final String SIGNATURE = "removeBrokenJob(String)";
		TRACE.entering(SIGNATURE, jobId);
		if (jobId == null) {
			TRACE.debugT(SIGNATURE, "JobId is null. No need to remove from DB.");
			TRACE.exiting(SIGNATURE);
			return false;
		}
		boolean removed = false;
		Connection connection = MessagingSystem.getResources().getDBConnection();
		PreparedStatement stmt = null;
		try {
			stmt = connection.prepareStatement(DELETE_BRKJOB_SQL);
			stmt.setString(1, jobId);
			int rowCount = stmt.executeUpdate();
			removed = (rowCount > 0) ? true : false;
			if (removed) {
				TRACE.debugT(SIGNATURE, "Broken job removed from DB.");
			} else {
				TRACE.debugT(SIGNATURE, "Broken job is not available.");
			}
		} finally {
			SQLHelper.finalizeDB(connection, stmt);
		}
		TRACE.exiting(SIGNATURE, new Boolean(removed));
		return removed;
	}

	/**
	 * 
	 * Returns the URI of the broken collection stored for the given job.
	 * 
	 * @param jobId		The job Id for which the broken collection is queried
	 * @return			The broken collection's URI or null if no collection is stored for the given job
	 * @throws Exception If a DB exception occurred
	 */
	public static String getBrokenJobURI(String jobId) throws Exception {
		
		final String SIGNATURE = "getBrokenJobURI(String)";
		TRACE.entering(SIGNATURE, jobId);
		
		if (jobId == null) {
			TRACE.debugT(SIGNATURE, "MessageKey is null. No need to check in DB.");
			TRACE.exiting(SIGNATURE, null);
			return null;
		}
		
		String uri = null;
		Connection connection = MessagingSystem.getResources().getDBConnection();
		PreparedStatement stmt = null; 
		ResultSet rs = null;

		try {
			stmt = connection.prepareStatement(SELECT_BRKJOB_SQL);
			stmt.setString(1, jobId);
			rs = stmt.executeQuery();
			
			if (rs.next()) {
				uri = rs.getString("COLLECTION_URI");
			}
			else {
				TRACE.debugT(SIGNATURE, "Broken job does not exist for given job id: {0}", jobId);
			}
		} finally {
			SQLHelper.finalizeDB(connection, stmt, rs);
		}
		
		TRACE.exiting(SIGNATURE, uri);
		return uri;
	}

	private String getBrokenDASURI() throws Exception {

		final String SIGNATURE = "getBrokenDASURI()";
		TRACE.entering(SIGNATURE);
	
  	// check for broken write session registered by XMLDAS
  	ArchSessionFactory archSessionFactory = ArchSessionFactory.getSessionFactory();
  	ArchSession archSession = archSessionFactory.getSession("archuser", "xi_af_msg");
  	// open and close a session for the archiving set
  	archSession.open();
  	archSession.close();
  	
		String uri = null;
		Connection connection = MessagingSystem.getResources().getDBConnection();
		PreparedStatement stmt = null; 
		PreparedStatement stmt2 = null; 
		ResultSet rs = null;
		ResultSet rs2 = null;
		
		try {
			stmt = connection.prepareStatement(GET_BROKEN_URI_FROM_XMLA_SQL);
			stmt2 = connection.prepareStatement(FIND_BROKEN_JOB_BY_URI_SQL);
			rs = stmt.executeQuery();
			
			if (rs.next()) {
				// A trailing "/" is appended to match the form of URIs stored in
				// BC_MSG_ARC_BRKJOBS.
				uri = rs.getString("COLURI") + "/";
				if (TRACE.beLogged(100)) {
					TRACE.debugT(SIGNATURE, "Found broken write session for xi_af_msg with collection URI: "+uri);
				}
				stmt2.setString(1, uri);
				rs2 = stmt2.executeQuery();
				
				if (rs2.next()) {
					// archiving job had an interrupted write session
					String jobId = rs2.getString("JOB_ID");
					if (TRACE.beLogged(100)) {
						TRACE.debugT(SIGNATURE, "A broken write session exists for xi_af_msg created by job "+jobId);
					}
					// fetch job name
					Job brokenJob = MessagingSystem.getJobController().getJob(jobId);
					// A broken write session owned by another archive job must be finished by that
					// job, so this job fails. Entries for missing or non-archive jobs are dropped
					// and the session is completed here.
					if (brokenJob != null && brokenJob.getJobType() == JobType.ARCHIVE) {
						taskReporter.endSubTask(currentTask, currentSubtask, TaskReporter.ARCHIVE_JOB_BROKEN_WRITE_SESSION_FOUND, uri, brokenJob.getJobName());
						currentSubtask = null;
						JobException ex = new JobException("A broken write session exists for job "+brokenJob.getJobName()+
						". Restart this job to complete its session.");
						TRACE.throwing(SIGNATURE, ex);
						throw ex;
					}
					else {
						removeBrokenJob(jobId);
					}
				}
			}
			
		} finally {
			// stmt2 shares the connection, so only the second call closes the connection.
			SQLHelper.finalizeDB(null, stmt2, rs2);
			SQLHelper.finalizeDB(connection, stmt, rs);
		}
		
		TRACE.exiting(SIGNATURE, uri);
		return uri;
	}

	private static String createResourceName(ArchivingMessage archMessage) {
		final String SIGNATURE = "createResourceName(ArchivingMessage)";
		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE, archMessage);
		}
		String msgId = archMessage.getMsgId();
		// WS-RM message ids may contain characters not allowed in resource names
		if (!archMessage.getMsgProtocol().equalsIgnoreCase("XI")
				&& archMessage.getMsgProtocol().equalsIgnoreCase("WS-RM")) {
			msgId = handleWSRMmessageId(msgId);
		}
		String resName = "message_" + msgId + "_" + archMessage.getMsgDirection() + ".xml";
		return TRACE.exiting(SIGNATURE, resName);
	}

	private static String handleWSRMmessageId(String originalId) {
		final String SIGNATURE = "handleWSRMmessageId(String)";
		TRACE.entering(SIGNATURE, originalId);
		String handledId = originalId;
		// Ids made only of word characters, hyphens and dots are kept as they are. Otherwise every
		// run of characters other than word characters and hyphens becomes one "~"; for example
		// "a:b/c" becomes "a~b~c".
		Pattern checkPattern = Pattern.compile("[\\w-.]*");
		if (!checkPattern.matcher(originalId).matches()) {
			if (TRACE.beLogged(100)) {
				TRACE.debugT(SIGNATURE, "Message Id contains illegal characters. Replacing them to get a valid string...");
			}
			Pattern detectPattern = Pattern.compile("[^\\w-]+");
			handledId = detectPattern.matcher(originalId).replaceAll("~");
		}
		return TRACE.exiting(SIGNATURE, handledId);
	}
  
	@Override
  protected String getSystemMatrixVector() {
	  return "MS.JOB.ARCHIVE";
	}

	@Override
  protected String getClusterLockId() {
	  return "ARCH_JOB_EXE_"+getJob().getJobId();
	}

  @Override
  protected JobType getExecutorType() {
    return JobType.ARCHIVE;
  }

  /*
   * Archives and deletes the expired messages in a 2 phase commit
   */
	@Override
  protected long doExecute() throws Exception {
	  taskReporter = new TaskReporter(getTaskMonitor());
		// Adds the messages deleted without archiving to those deleted after archiving.
		return executeArchivingJob() + deletedWithoutArchiving;
  }
	
	@Override
  protected String getWarningText() {
		// Buffer-threshold skips are reported in preference to edited-message skips. Only one kind
		// appears in the text.
		if (skippedLargeArchiveMessages.size() > 0) {
			return (skippedLargeArchiveMessages.size() == 1 ? "Message" : skippedLargeArchiveMessages.size() 
					+ " messages") + " skipped due to exceeded buffer capacity threshold: " + 
					getSkippedMsgKeysAsString(skippedLargeArchiveMessages);
		} else if (skippedEditedMessages.size() > 0) {
			return (skippedEditedMessages.size() == 1 ? "Edited message" : skippedEditedMessages.size() 
					+ " edited messages") + " skipped due to exceeded size limit: " + 
					getSkippedMsgKeysAsString(skippedEditedMessages);
		} else {
			return null;
		}
	}
  
	/*
	 * Consider the messages deleted within 2-phase deletion - despite job failure
	 */
  @Override
	protected long getProcessedMsgCountBeforeJobFailure() {
  		return totalProcessedMsgsDeleteSession + deletedWithoutArchiving;
	}	


	// monitoring - report tasks and subtasks to configured TaskMonitor
	private static class TaskReporter {
		
		// task
		private static final String ARCHIVE_JOB_COMPLETE_INTERRUP_SESSIONS;
		private static final String ARCHIVE_JOB_ARCHIVE_EXPIRED_MSGS; 
		// subtasks
		private static final String ARCHIVE_JOB_CHECK_BROKEN_JOB_SESSION 	= "ARCHIVE_JOB_CHK_BRK_JOB_SESSION"; // parameter 1: job name
		private static final String ARCHIVE_JOB_NO_BROKEN_SESSION_FOUND		= "ARCHIVE_JOB_NO_BRK_SESSION_FOUND"; 
		private static final String ARCHIVE_JOB_BROKEN_JOB_SESSION_FOUND	= "ARCHIVE_JOB_JOB_SESSION_FOUND"; 	// parameter 1: collection URI, parameter 2: session status
		private static final String ARCHIVE_JOB_DELETE_PHASE_START 		= "ARCHIVE_JOB_DELETE_PHASE_START"; // parameter 1: collection URI
		private static final String ARCHIVE_JOB_DELETE_PHASE_END 			= "ARCHIVE_JOB_DELETE_PHASE_END";
		private static final String ARCHIVE_JOB_DELETE_PHASE_FAIL 			= "ARCHIVE_JOB_DELETE_PHASE_FAIL";
		private static final String ARCHIVE_JOB_CHECK_BROKEN_WRITE_SESSION  = "ARCHIVE_JOB_CHECK_BRW_SESSION"; // parameter 1: archset name (xi_af_msg)
		private static final String ARCHIVE_JOB_BROKEN_WRITE_SESSION_FOUND	= "ARCHIVE_JOB_BRW_SESSION_FOUND"; 	// parameter 1: collection name; parameter 2: writer job name
		private static final String ARCHIVE_JOB_COLLECT_ASYNC_MSGS 			= "ARCHIVE_JOB_COLLECT_ASYNC_MSGS";
		private static final String ARCHIVE_JOB_COLLECT_SYNC_MSGS 			= "ARCHIVE_JOB_COLLECT_SYNC_MSGS";
		private static final String ARCHIVE_JOB_COLLECT_MSG_END 			= "ARCHIVE_JOB_COLLECT_MSG_END";	// parameter 1: count of messages collected for archiving
		private static final String ARCHIVE_JOB_OPEN_ARCH_SESSION 			= "ARCHIVE_JOB_OPEN_ARCH_SESSION";
		private static final String ARCHIVE_JOB_OPEN_ARCH_SESSION_END 		= "ARCHIVE_JOB_OPN_ARCH_SESSION_END"; 	// parameter 1: collection URI
		private static final String ARCHIVE_JOB_CHECK_INDEX 				= "ARCHIVE_JOB_CHECK_INDEX";		// parameter 1: index name
		private static final String ARCHIVE_JOB_INDEX_FOUND 				= "ARCHIVE_JOB_INDEX_FOUND";
		private static final String ARCHIVE_JOB_INDEX_CREATED 				= "ARCHIVE_JOB_INDEX_CREATED";
		private static final String ARCHIVE_JOB_WRITE_ASYNC_START 			= "ARCHIVE_JOB_WRITE_ASYNC_START";
		private static final String ARCHIVE_JOB_WRITE_SYNC_START 			= "ARCHIVE_JOB_WRITE_SYNC_START";
		private static final String ARCHIVE_JOB_WRITE_END 					= "ARCHIVE_JOB_WRITE_END"; 			// parameter 1: count of archived messages
		private static final String ARCHIVE_JOB_WRITE_END_DEL 				= "ARCHIVE_JOB_WRITE_END_DEL"; 		// parameter 1: count of archived messages, parameter 2: count of deleted messages
		private static final String ARCHIVE_JOB_WRITE_FAIL 					= "ARCHIVE_JOB_WRITE_FAIL"; 		// parameter 1: count of archived messages, parameter 2: count of deleted messages, exception
		private static final String ARCHIVE_JOB_CALLBACKS_TRIGGER_ARCH 		= "ARCHIVE_JOB_CALLBACKS_ARCH";
		private static final String ARCHIVE_JOB_CALLBACKS_TRIGGER_DEL 		= "ARCHIVE_JOB_CALLBACKS_DEL";
		private static final String ARCHIVE_JOB_CALLBACKS_TRIGGER_END 		= "ARCHIVE_JOB_CALLBACKS_END";
		private static final String ARCHIVE_JOB_SUBTASK_FAIL 				= "ARCHIVE_JOB_SUBTASK_FAIL"; 		// parameter 1: exception if job fails
		private static final String ARCHIVE_JOB_FATAL_ERROR 				= "JOB_FATAL_ERROR"; 				// fatal error for task, no exception message

		static {
			ARCHIVE_JOB_COMPLETE_INTERRUP_SESSIONS		= "ARCHIVE_JOB_END_OPEN_SESSIONS"; 	// no def parameter
			ARCHIVE_JOB_ARCHIVE_EXPIRED_MSGS			= "ARCHIVE_JOB_ARCHIVE_EXPIRED_MSGS"; 	// parameter 1-3: bytes length limit or false, skip additional versions, skip audit logs
		}
		
		TaskMonitor taskMonitor;
		
		TaskReporter(TaskMonitor taskMonitor) {
			this.taskMonitor = taskMonitor;
		}
		
		/**
		 * Without a TaskMonitor every reporting call becomes a no-op, because null tasks are
		 * ignored downstream.
		 */
		public Task createTask(String taskTextKey, Object... params) {
			if (taskMonitor != null) {
				return taskMonitor.createTask(taskTextKey, params);
			}
			return null;
		}
		
		/**
		 * Ends the given task; failures while ending it are ignored.
		 * 
		 * @param openTask	Task to be ended
		 */
		public void endTask(Task openTask) {
			if (taskMonitor != null && openTask != null) {
				try {
					taskMonitor.endTask(openTask);
				} catch (Exception ignored) {
				}
			}
		}
		
		public SubTask startSubTask(Task task, String subtaskTextKey, Object... params) {
			if (task != null) {
				return task.startSubTask(subtaskTextKey, params);
			}
			return null;
		}
		
		public void endSubTask(Task task, SubTask subTask, String resultTextKey, Object... params) {
			if (task != null && subTask != null) {
				task.endSubTask(subTask, resultTextKey, params);
			}
		}
		
	}

}
