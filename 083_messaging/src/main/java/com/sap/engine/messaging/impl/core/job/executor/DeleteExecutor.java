/*
 * Runs one delete job across a cluster. It first checks that the job is active and of type DELETE,
 * then takes a cluster-wide lock. If no other node has already run the job, it purges several
 * kinds of outdated store data and logged messages, collecting the keys of deleted messages as it
 * goes. Unless the run was skipped, the finally block sets the job's counts, status and error text
 * and writes them back through the job controller, then fires an event with the deleted keys. The
 * lock is released last. The sync and async log helpers trace and swallow their own failures, so
 * those failures never set the error status.
 */
package com.sap.engine.messaging.impl.core.job.executor;

import com.sap.engine.interfaces.messaging.api.APIAccessFactory;
import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.job.Job;
import com.sap.engine.interfaces.messaging.api.job.JobException;
import com.sap.engine.interfaces.messaging.api.job.JobParameter;
import com.sap.engine.interfaces.messaging.api.job.JobRuleFilterOption;
import com.sap.engine.interfaces.messaging.api.job.JobType;
import com.sap.engine.messaging.impl.core.event.EventTrigger;
import com.sap.engine.messaging.impl.core.job.JobController;
import com.sap.engine.messaging.impl.core.job.RuleWhereClause;
import com.sap.engine.messaging.impl.core.status.StatusCollector;
import com.sap.engine.messaging.impl.core.store.access.StoreAuditAccess;
import com.sap.engine.messaging.impl.core.store.access.StoreCleanup;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.runtime.ClusterController;
import com.sap.engine.messaging.runtime.ClusterException;
import com.sap.engine.messaging.runtime.MessagingSystem;

import java.util.Date;
import java.util.LinkedList;

/**
 * Implementation of delete job instance
 *
 */
public class DeleteExecutor {
	private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW731EXT_08_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/job/executor/DeleteExecutor.java#1 $";
	/** Trace */
	private static final Trace TRACE = new Trace(VERSION_ID);
	/** Instance of job to be executed */
	private Job delJob = null;


	/**
	 * Constructor
	 * @param 	job the delete job to execute
	 */
	public DeleteExecutor (Job job) {
		final String SIGNATURE = "DeleteExecutor(Job)";
		TRACE.entering(SIGNATURE, job);
		// The Job is held by reference and mutated by execute: last run, execution count,
		// processed counts, status and error text.
		delJob = job;
		TRACE.exiting(SIGNATURE);
	}

	/**
	 * Executes delete job logic. After each run the job status is updated in the database.
	 *
	 * After successful job execution the status is set to S (success) and the error text is cleared,
	 * otherwise it is set to E (error)
	 *
	 */
	public void execute() {
		final String SIGNATURE = "execute()";
		TRACE.entering(SIGNATURE);

		String jobType = delJob.getJobType().getName();
		// Inactive jobs return before any lock is taken, so nothing is written to the database for
		// them.
		if (!(delJob.isActive())) {
			TRACE.debugT(SIGNATURE, "Not executing inactive {0} job: {1}.", new Object[] {jobType, delJob.getJobName()});
			TRACE.exiting(SIGNATURE);
			return;
		}
		// A job of the wrong type also returns without locking or persisting anything.
		if (delJob.getJobType() != JobType.DELETE) {
			TRACE.errorT(SIGNATURE, "Wrong job type for DeleteExecutor. JobName: {0} JobType: {1}", new Object[] {delJob.getJobName(), jobType});
			TRACE.exiting(SIGNATURE);
			return;
		}
		
		TRACE.debugT(SIGNATURE, "Executing active {0} job: {1}.", new Object[] {jobType, delJob.getJobName()});

		// The lock name is fixed, so every delete job contends for the same lock and only one
		// delete run proceeds at a time across the cluster.
		String lockId = "DEL_JOB_EXE";
		ClusterController clusterContoller = MessagingSystem.getResources().getClusterController();
		LinkedList<MessageKey> deletedKeys = null;
		boolean locked = false;
		boolean wasLocked = false;

		try {
			TRACE.debugT(SIGNATURE, "Trying to get lock for: {0}", lockId);
			// The code treats a true result as the job having been processed by another node. If
			// this call throws, locked stays false, so no release is attempted, and wasLocked
			// stays false, so the finally still persists status E.
			wasLocked = clusterContoller.blockAndSetLock(lockId);
			TRACE.debugT(SIGNATURE, "Got lock. WasLocked: {0}", new Boolean(wasLocked));
			locked = true;

			if (wasLocked) {
				TRACE.debugT(SIGNATURE, "This {0} job was already processed by different cluster node. Skipping execution.", jobType);
			} else {
				// Update stats of del job
				long jobStartTime = System.currentTimeMillis();
				// Last run and execution count are set before any cleanup step, so they are
				// persisted even when a later step fails.
				delJob.setLastRun(new Date(jobStartTime));
				delJob.incExecutionCount();

				// The parameter is read once, before cleanup. It is false when the parameter is
				// absent or reading it raises a JobException.
				boolean deleteNonFinal = getDeleteNonFinalParameter();
				
				// removeDupCheckMessageKeys()
				StoreCleanup.removeDupCheckMessageKeys();

				// removeOutdatedSequenceDataEntries()
				StoreCleanup.removeOutdatedSequenceDataEntries();

				// removeOutdatedSequenceNumberEntries()
				StoreCleanup.removeOutdatedSequenceNumberEntries();
				
				// removeOutdatedSubSequences()
				deletedKeys = StoreCleanup.removeOutdatedSubSequences();
				
				// removeOutdatedBlackListEntries()
				StoreCleanup.removeOutdatedBlackListEntries();
				
				// remove persisted sync messages from log
				deletedKeys.addAll(removeOutdatedSyncLogMessages());
				
				// expiredKeys stays null if the call throws anything other than
				// PartialDeleteException; the finally then skips both the merge and the async log
				// removal.
				LinkedList<MessageKey> expiredKeys = null;
				try {
					// removePersistDurationExpiredMessages()
					// In case of PartialDeleteException the finally block is still executed but the SUCCESS state is not set.
					expiredKeys = StoreCleanup.removePersistDurationExpiredMessages();
				} catch (StoreCleanup.PartialDeleteException pdex) {
					// The keys deleted before the partial failure are kept so they are counted and
					// their async log entries removed. The rethrow sends control to the outer
					// catch, which sets status E.
					expiredKeys = pdex.getDeletedKeys();
					throw pdex;
				} finally {
					if (expiredKeys != null) {
						deletedKeys.addAll(expiredKeys);
					}
					// Delete the associated async messages from log
					if (expiredKeys != null) {
						// This runs inside the finally, so async log cleanup, including the bulk
						// final, undefined and non-final removals, also happens after a partial
						// delete.
						removeOutdatedAsyncLogMessages(expiredKeys, deleteNonFinal);
					}
				}
				

				// removeRecoveredAuditLogEntriesFromDB()
				// Does not belong to a specific run...
				StoreAuditAccess.removeRecoveredAuditLogEntriesFromDB();
				
				// Reached only when every step above returned normally.
				delJob.setStatus("S");
				delJob.setErrorText(null);
			}//if 'was locked'

		} catch (Exception ex) {
			TRACE.catching(SIGNATURE, ex);
			String error;

			// Update status of delJob
			if (ex instanceof ClusterException) {
				error = "Executing " + jobType + " job " + delJob.getJobName() + " failed, because cluster wide lock could not be set. Reason: "+ex;
			} else {
				error = "Failed to remove async messages from the database. Reason: "+ex;
			}

			TRACE.errorT(SIGNATURE, error);

			// Status E and the error text are written to the database by the finally block below.
			delJob.setStatus("E");
			delJob.setErrorText(error);

			// Report the failure to the status collector
			StatusCollector.getInstance().update(
					this.getClass().getName(),
					"MS.JOB.DELETE",
					"DeleteJob (" + delJob.getJobName() + ") failed.",
					3,
					null, ex);
		} finally {
			// Skipped when another node ran the job, so this node does not persist counts for a
			// run it did not do. Example: with 12 deleted keys and a previous total of 100, the
			// last processed count becomes 12 and the total becomes 112.
			if (!wasLocked) {
				// deletedKeys is still null when the failure happened before
				// removeOutdatedSubSequences returned, such as a lock failure, so the count is 0.
				int deletedCount = (deletedKeys != null) ? deletedKeys.size() : 0;
				delJob.setLastProcessedCount(deletedCount);
				long totalProcessedCount = delJob.getTotalProcessedCount();
				delJob.setTotalProcessedCount(totalProcessedCount + deletedCount);

				try {
					// A failed write is only traced; the updated values remain on the in-memory
					// Job.
					MessagingSystem.getJobController().updateInDB(delJob, true);
				} catch (Exception ex) {
					TRACE.catching(SIGNATURE, ex);
					TRACE.errorT(SIGNATURE, "Could not update " + jobType + " job status.");
				}
				
				// Invoke the MessagesDeletedEvent callback
				if (deletedCount > 0) {
					try {
						// The keys are copied into an array for the event trigger. A failing
						// callback only logs a warning.
						MessageKey[] messageKeys = new MessageKey[deletedKeys.size()];
						deletedKeys.toArray(messageKeys);
						EventTrigger.triggerMessagesDeletedEvent(messageKeys);
						TRACE.debugT(SIGNATURE, "MessagesDeletedEvent callback invoked for {0} MessageKeys.", new Integer(messageKeys.length));
					} catch (Exception ex) {
						TRACE.catching(SIGNATURE, ex);
						String error = "Could not invoke the MessagesDeletedEvent callback. Reason: "+ex.toString();
						TRACE.warningT(SIGNATURE, error);
					}
				}
			}
			// The lock is released whenever blockAndSetLock returned, including when wasLocked is
			// true. A failed release is only traced.
			if (locked) {
				TRACE.debugT(SIGNATURE, "Releasing lock for: {0}", lockId);
				try {
					clusterContoller.releaseLock(lockId);
					TRACE.debugT(SIGNATURE, "Lock released.");
				} catch (Exception ex) {
					TRACE.catching(SIGNATURE, ex);
					TRACE.errorT(SIGNATURE, "Releasing the lock failed. Reason: {0}", ex.toString());
				}
			}
		}

		TRACE.exiting(SIGNATURE);
	}

	/**
	 * Remove matching synchronously logged messages from database
	 **/
	private LinkedList<MessageKey> removeOutdatedSyncLogMessages() {
		final String SIGNATURE = "removeOutdatedSyncLogMessages()";
		TRACE.entering(SIGNATURE);
		// The list starts empty, so the caller's addAll never receives null. It is returned empty
		// when the controller is missing, when archiving everything is configured, or when the
		// removal fails.
		LinkedList<MessageKey> deletedKeys = new LinkedList<MessageKey>();
		try {
			JobController jobController = MessagingSystem.getJobController();
			if (jobController == null) {
				TRACE.errorT(SIGNATURE, "Could not get JobController. Not removing any persistent messages from DB.");				
			} else if (jobController.archiveAllIsConfigured()) {
				TRACE.infoT(SIGNATURE, "Archiving all messages is configured. Not removing any logged messages from DB.");				
			} else {
				JobRuleFilterOption filterOption = jobController.getAllRulesFilter();
				RuleWhereClause whereClause = jobController.getAllRulesWhereSQL();
				if (whereClause != null) {
					// When the filter's SQL differs from the plain text of the rules' WHERE
					// clause, the filter is overwritten with that text, so the WHERE clause wins.
					if (filterOption.checkSql(whereClause.getSQLplainText())== false) {
						TRACE.warningT(SIGNATURE, "SQL filter differs from RuleWhereClause");
						filterOption.setSql(whereClause.getSQLplainText());
					}
				}
				// The list is replaced with the keys returned by the logger; execute merges them
				// into its own deleted-key list.
				deletedKeys = APIAccessFactory.getAPIAccess().getMessageLoggerAccess().removeMessagesSync(filterOption);
			}
		} catch (Exception ex) {
			TRACE.catching(SIGNATURE, ex);
			String error = "Could not invoke the MessageLogger's removeMessages. Reason: "+ex.toString();
			TRACE.warningT(SIGNATURE, error);
		}
		
		TRACE.exiting(SIGNATURE);
		return deletedKeys;
	}

	/**
	 * Remove matching asynchronously logged messages from database
	 **/
	private void removeOutdatedAsyncLogMessages(LinkedList<MessageKey> messageKeys, boolean deleteNonFinal) {
		final String SIGNATURE = "removeOutdatedAsyncLogMessages(LinkedList<MessageKey>, boolean)";
		TRACE.entering(SIGNATURE);
		int count = 0;
			
		// A single try covers every step, so an exception in one step skips all later removals,
		// including the non-final one.
		try {
			// Deletes asynch messages with the messageKeys specified for deletion
			for (MessageKey messageKey : messageKeys){
			   // Each given key is removed individually and the removed counts are summed.
			   count += APIAccessFactory.getAPIAccess().getMessageLoggerAccess().removeMessagesAsync(messageKey);
			}
			if (count > 0) {
				TRACE.debugT(SIGNATURE, "DeleteExecutor: removed {0} asynchronous log messages with undefined processing state.", new Integer(count));
			}
			
			// Deletes asynch messages that are on final processing state
			count = APIAccessFactory.getAPIAccess().getMessageLoggerAccess().removeMessagesAsyncFinal();
			TRACE.debugT(SIGNATURE, "DeleteExecutor: removed {0} asynchronous log messages with final processing state.", new Integer(count));
			
			// Deletes asynch messages that are on undefined processing state
			count = APIAccessFactory.getAPIAccess().getMessageLoggerAccess().removeMessagesAsync();
			TRACE.debugT(SIGNATURE, "DeleteExecutor: removed {0} asynchronous log messages with undefined processing state.", new Integer(count));
			
			// Deletes asynch messages that are on non-final processing states, if delete non final parameter is set.
			if (deleteNonFinal) {
			   // Non-final async messages are removed only when the DELETE-NON-FINAL parameter is
			   // true.
			   count = APIAccessFactory.getAPIAccess().getMessageLoggerAccess().removeMessagesAsyncNonFinal();
			   TRACE.debugT(SIGNATURE, "DeleteExecutor: removed {0} asynchronous log messages with non-final processing state.", new Integer(count));
		    }
		} catch (Exception ex) {
			TRACE.catching(SIGNATURE, ex);
			String error = "Could not invoke the MessageLogger's removeMessagesAsync methods. Reason: "+ex.toString();
			TRACE.warningT(SIGNATURE, error);
		}
		
		TRACE.exiting(SIGNATURE);
	}

	/**
	 * Gets the value of the DELETE-NON-FINAL parameter
	 */
	private boolean getDeleteNonFinalParameter() {
		final String SIGNATURE = "getDeleteNonFinalParameter()";
		boolean deleteNonFinal;
		try {
			JobController jobController = MessagingSystem.getJobController();
			// If the job controller is null, the resulting NullPointerException is not caught here
			// and propagates to execute's catch, which sets status E.
			JobParameter deleteNonFinalParameter = jobController.readParameter(delJob.getJobId(), "DELETE-NON-FINAL");
			
			if (deleteNonFinalParameter != null){
				// Boolean.valueOf(String) gives true only for "true", ignoring case; any other
				// value, including null, gives false.
				deleteNonFinal = Boolean.valueOf(deleteNonFinalParameter.getParameterValue());
				if (TRACE.beLogged(100))
					TRACE.debugT(SIGNATURE, "delete_non_final-Parameter present for this job: {0}", Boolean.valueOf(deleteNonFinal));
			}
			else {
				if (TRACE.beLogged(100))
					TRACE.debugT(SIGNATURE, "No delete_non_final-Parameter is configured for this job. Non-final messages will not be deleted.");
				deleteNonFinal = false;
			}	
			
		} catch (JobException ex) {
			TRACE.catching(SIGNATURE, ex);
			String error = "Could not read delete_non_final-Parameter for this job. Reason: " + ex.toString();
			TRACE.warningT(SIGNATURE, error);
			// Read failures fall back to false, so non-final messages are kept.
			deleteNonFinal = false;
		}
		
		return deleteNonFinal;		
	}
}
