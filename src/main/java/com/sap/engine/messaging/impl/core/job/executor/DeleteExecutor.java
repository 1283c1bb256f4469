/*
 * Deletes expired data from the messaging store in two streams at once: a background work removes
 * entries not tied to single messages, while the calling thread removes expired async messages,
 * outdated sub-sequences, sync log messages and async logged versions, and then orphan audit
 * entries. Each message-related step catches its own failure into a shared exception list, so the
 * steps after it still run. A step whose store call reports a partial delete without a cause calls
 * again until the delete completes or fails. Deleted async and sub-sequence batches also lose
 * their async log versions, which may be split over parallel works, and every deleted batch fires
 * a deleted-messages event. Progress goes to an optional task monitor through a reporter that
 * accepts nulls, and doExecute waits for the background work before it throws a recorded failure
 * or returns the count.
 */
package com.sap.engine.messaging.impl.core.job.executor;

import com.sap.engine.interfaces.messaging.api.APIAccessFactory;
import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.job.Job;
import com.sap.engine.interfaces.messaging.api.job.JobException;
import com.sap.engine.interfaces.messaging.api.job.JobParameter;
import com.sap.engine.interfaces.messaging.api.job.JobRuleFilterOption;
import com.sap.engine.interfaces.messaging.api.job.JobType;
import com.sap.engine.interfaces.messaging.api.message.PartialDeleteException;
import com.sap.engine.messaging.impl.core.event.EventTrigger;
import com.sap.engine.messaging.impl.core.job.JobController;
import com.sap.engine.messaging.impl.core.job.JobManagement;
import com.sap.engine.messaging.impl.core.job.RuleWhereClause;
import com.sap.engine.messaging.impl.core.job.monitor.SubTask;
import com.sap.engine.messaging.impl.core.job.monitor.Task;
import com.sap.engine.messaging.impl.core.job.monitor.TaskMonitor;
import com.sap.engine.messaging.impl.core.store.access.StoreAuditAccess;
import com.sap.engine.messaging.impl.core.store.access.StoreCleanup;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.runtime.AbstractMSWork;
import com.sap.engine.messaging.runtime.ConfigHandler;
import com.sap.engine.messaging.runtime.MSSplitWork;
import com.sap.engine.messaging.runtime.MessagingSystem;

import java.util.LinkedList;
import java.util.List;

/**
 * Executor of messaging system jobs, where {@link com.sap.engine.interfaces.messaging.api.job.JobType JobType} is set
 * to {@code DELETE}.
 * 
 */
public class DeleteExecutor extends AbstractJobExecutor {

	private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/job/executor/DeleteExecutor.java#1 $";
	/**
	 * Shared by the outer class and its nested works, so it is also used from worker threads.
	 */
	private static final Trace TRACE = new Trace(VERSION_ID);

	/**
	 * Collects the failures caught by each cleanup step, so one failing step does not stop the
	 * steps after it. doExecute rethrows the last entry, and a non-empty list also skips the audit
	 * cleanup.
	 */
	private LinkedList<Exception> exceptions;
	/**
	 * Running total of messages removed by the expiry, sub-sequence and sync steps. It is a field
	 * so that getProcessedMsgCountBeforeJobFailure can report it after doExecute throws. Async
	 * logged-version counts and the background work's counts are never added to it.
	 */
	private long deletedCount;

	/**
	 * Class constructor.
	 * 
	 * @param job
	 *            Messaging system job to be executed.
	 * @param jobMgmt
	 *            JobManagement instance passed to the base executor.
	 */
	public DeleteExecutor(Job job, JobManagement jobMgmt) {
		super(job, jobMgmt);
		exceptions = new LinkedList<Exception>();
		deletedCount = 0;
	}

	/**
	 * Fires the deleted-messages event for one batch of keys. An empty list fires nothing. A
	 * failing callback is only traced and is not added to exceptions, so it never fails the job.
	 */
	private void triggerMessagesDeletedEvent(LinkedList<MessageKey> deletedKeys) {
		final String SIGNATURE = "triggerMessagesDeletedEvent(LinkedList<MessageKey>)";
		TRACE.entering(SIGNATURE, deletedKeys.size());
		if (deletedKeys.size() > 0) {
			try {
				// The event takes an array, so the list is copied into an array sized exactly to
				// it.
				MessageKey[] messageKeys = new MessageKey[deletedKeys.size()];
				deletedKeys.toArray(messageKeys);
				EventTrigger.triggerMessagesDeletedEvent(messageKeys);
				TRACE.debugT(SIGNATURE, "MessagesDeletedEvent callback invoked for {0} MessageKeys.", new Integer(messageKeys.length));
			} catch (Exception ex) {
				TRACE.catching(SIGNATURE, ex);
				String error = "Could not invoke the MessagesDeletedEvent callback. Reason: " + ex.toString();
				TRACE.errorT(SIGNATURE, error);
			}
		}
		TRACE.exiting(SIGNATURE);
	} // method triggerMessagesDeletedEvent(LinkedList<MessageKey>)

	/**
	 * Deletes messages whose persist duration expired, in rounds. Each store call returns the keys
	 * it deleted; a PartialDeleteException with no nested cause means some were deleted and more
	 * remain, so the loop calls again. Each non-empty batch then has its async log versions
	 * removed and the event fired, each in its own sub-task. Returns the number deleted, including
	 * rounds before a failure.
	 */
	private long removePersistDurationExpiredMessages(TaskReporter taskReporter, Task task) {
		final String SIGNATURE = "removePersistDurationExpiredMessages()";
		TRACE.entering(SIGNATURE);

		// This local shadows the field; doExecute adds the returned value to the field.
		long deletedCount = 0;
		long startTime = System.currentTimeMillis();
		TRACE.infoT(SIGNATURE, "Removing expired async messages...");
		SubTask subTask = null;
		try {
			boolean retry;
			do {
				LinkedList<MessageKey> deletedKeys = null;
				// Each round opens a fresh sub-task, and the ends inside the round close it before
				// the next one starts.
				subTask = taskReporter.startSubTask(task, TaskReporter.DELETE_ASYNC_MESSAGES);
				try {
					deletedKeys = StoreCleanup.removePersistDurationExpiredMessages();
					deletedCount += deletedKeys.size();
					taskReporter.endSubTask(task, subTask, TaskReporter.DELETE_MESSAGES_END, deletedKeys.size());
					if (deletedKeys.size() > 0) {
						subTask = taskReporter.startSubTask(task, TaskReporter.DELETE_ASYNC_MSG_LOGVER);
						removeOutdatedAsyncLogMessages(deletedKeys);
						taskReporter.endSubTask(task, subTask, TaskReporter.DELETE_MSG_LOGVER_END);
						subTask = taskReporter.startSubTask(task, TaskReporter.DELETE_CALLBACKS_TRIGGER);
						triggerMessagesDeletedEvent(deletedKeys);
						taskReporter.endSubTask(task, subTask, TaskReporter.DELETE_CALLBACKS_TRIGGER_END);
					}
					// Set to null once every sub-task of the round has ended, so the outer catch's
					// endSubTask receives null and does nothing rather than ending a finished
					// sub-task again. If a step throws midway, the still-open sub-task is the one
					// the outer catch marks as failed.
					subTask = null;
					retry = false;
				} catch (PartialDeleteException pe) {
					// Keys deleted before the store stopped still count, still get their log
					// versions removed and still fire the event, whether or not an error caused
					// the stop.
					deletedKeys = pe.getDeletedKeys();
					deletedCount += deletedKeys.size();
					// Without a nested cause the partial result is normal, so the sub-task ends as
					// a success with the batch size. With a cause it ends as failed, carrying both
					// the size and the cause.
					if (pe.getNestedException() == null) {
						taskReporter.endSubTask(task, subTask, TaskReporter.DELETE_MESSAGES_END, deletedKeys.size());
					}
					else {
						taskReporter.endSubTask(task, subTask, TaskReporter.DELETE_MESSAGES_FAIL_NBR, deletedKeys.size(), pe.getNestedException());
					}
					if (deletedKeys.size() > 0) {
						subTask = taskReporter.startSubTask(task, TaskReporter.DELETE_ASYNC_MSG_LOGVER);
						removeOutdatedAsyncLogMessages(deletedKeys);
						taskReporter.endSubTask(task, subTask, TaskReporter.DELETE_MSG_LOGVER_END);
						subTask = taskReporter.startSubTask(task, TaskReporter.DELETE_CALLBACKS_TRIGGER);
						triggerMessagesDeletedEvent(deletedKeys);
						taskReporter.endSubTask(task, subTask, TaskReporter.DELETE_CALLBACKS_TRIGGER_END);
					}
					subTask = null;
					// A nested cause ends the loop: it is rethrown to the outer catch, which
					// records it. Example: rounds of 500 keys (partial), 500 keys (partial), then
					// 200 keys (complete) return 1200.
					if (pe.getNestedException() != null) {
						throw pe.getNestedException();
					}
					retry = true;
				}
			} while (retry == true);
		} catch (Exception ex) {
			TRACE.catching(SIGNATURE, ex);
			String error = "Error removing expired messages. Reason: " + ex.toString();
			TRACE.errorT(SIGNATURE, error);
			exceptions.add(ex);
			taskReporter.endSubTask(task, subTask, TaskReporter.DELETE_MESSAGES_FAIL, ex);
		}
		TRACE.infoT(
			SIGNATURE,
			"Removing {0} expired async messages completed in {1} milliseconds.",
			new Long(deletedCount),
			new Long(System.currentTimeMillis() - startTime));
		TRACE.exiting(SIGNATURE);
		return deletedCount;

	} // method removePersistDurationExpiredMessages()

	/**
	 * Same round-based loop and follow-up steps as the expiry cleanup, applied to outdated
	 * sub-sequences. A partial delete without a cause repeats the call; one with a cause is
	 * recorded and stops the loop.
	 */
	private long removeOutdatedSubSequences(TaskReporter taskReporter, Task task) {
		final String SIGNATURE = "removeOutdatedSubSequences()";
		TRACE.entering(SIGNATURE);

		long deletedCount = 0;
		long startTime = System.currentTimeMillis();
		TRACE.infoT(SIGNATURE, "Removing expired sub-sequences...");
		SubTask subTask = null;
		try {
			boolean retry;
			do {
				LinkedList<MessageKey> deletedKeys = null;
				subTask = taskReporter.startSubTask(task, TaskReporter.DELETE_PARENT_SUBSEQ);
				try {
					deletedKeys = StoreCleanup.removeOutdatedSubSequences();
					deletedCount += deletedKeys.size();
					taskReporter.endSubTask(task, subTask, TaskReporter.DELETE_MESSAGES_END, deletedKeys.size());
					if (deletedKeys.size() > 0) {
						subTask = taskReporter.startSubTask(task, TaskReporter.DELETE_ASYNC_MSG_LOGVER);
						removeOutdatedAsyncLogMessages(deletedKeys);
						taskReporter.endSubTask(task, subTask, TaskReporter.DELETE_MSG_LOGVER_END);
						subTask = taskReporter.startSubTask(task, TaskReporter.DELETE_CALLBACKS_TRIGGER);
						triggerMessagesDeletedEvent(deletedKeys);
						taskReporter.endSubTask(task, subTask, TaskReporter.DELETE_CALLBACKS_TRIGGER_END);
					}
					subTask = null;
					retry = false;
				} catch (PartialDeleteException pe) {
					deletedKeys = pe.getDeletedKeys();
					deletedCount += deletedKeys.size();
					if (pe.getNestedException() == null) {
						taskReporter.endSubTask(task, subTask, TaskReporter.DELETE_MESSAGES_END, deletedKeys.size());
					}
					else {
						taskReporter.endSubTask(task, subTask, TaskReporter.DELETE_MESSAGES_FAIL_NBR, deletedKeys.size(), pe.getNestedException());
					}
					if (deletedKeys.size() > 0) {
						subTask = taskReporter.startSubTask(task, TaskReporter.DELETE_ASYNC_MSG_LOGVER);
						removeOutdatedAsyncLogMessages(deletedKeys);
						taskReporter.endSubTask(task, subTask, TaskReporter.DELETE_MSG_LOGVER_END);
						subTask = taskReporter.startSubTask(task, TaskReporter.DELETE_CALLBACKS_TRIGGER);
						triggerMessagesDeletedEvent(deletedKeys);
						taskReporter.endSubTask(task, subTask, TaskReporter.DELETE_CALLBACKS_TRIGGER_END);
					}
					subTask = null;
					if (pe.getNestedException() != null) {
						throw pe.getNestedException();
					}
					retry = true;
				}
			} while (retry == true);
		} catch (Exception ex) {
			TRACE.catching(SIGNATURE, ex);
			String error = "Error removing outdated sub-sequences. Reason: " + ex.toString();
			TRACE.errorT(SIGNATURE, error);
			exceptions.add(ex);
			taskReporter.endSubTask(task, subTask, TaskReporter.DELETE_MESSAGES_FAIL, ex);
		}
		TRACE.infoT(
			SIGNATURE,
			"Removing {0} expired sub-sequences completed in {1} milliseconds.",
			new Long(deletedCount),
			new Long(System.currentTimeMillis() - startTime));
		TRACE.exiting(SIGNATURE);
		return deletedCount;

	} // method removeOutdatedSubSequences()

	/**
	 * Removes outdated synchronous log messages through the message logger, using the combined
	 * filter of all rules. Unlike the async steps, deleted batches only fire the event and have no
	 * log-version removal. When no JobController is available, or archiving all messages is
	 * configured, nothing is removed: the method only traces and returns 0.
	 */
	private long removeOutdatedSyncLogMessages(TaskReporter taskReporter, Task task) {
		final String SIGNATURE = "removeOutdatedSyncLogMessages()";
		TRACE.entering(SIGNATURE);

		long deletedCount = 0;
		long startTime = System.currentTimeMillis();
		TRACE.infoT(SIGNATURE, "Removing expired sync messages...");
		SubTask subTask = null;
		try {
			JobController jobController = MessagingSystem.getJobController();
			if (jobController == null) {
				TRACE.errorT(SIGNATURE, "Could not get JobController. Not removing any persistent messages from DB.");
			}
			else if (jobController.archiveAllIsConfigured() == true) {
				TRACE.infoT(SIGNATURE, "Archiving all messages is configured. Not removing any logged messages from DB.");
			}
			else {
				JobRuleFilterOption filterOption = jobController.getAllRulesFilter();
				RuleWhereClause whereClause = jobController.getAllRulesWhereSQL();
				// When the rules' where-clause text differs from what the filter holds, the filter
				// is overwritten with that text so the delete uses it. A null where-clause leaves
				// the filter as it is.
				if ((whereClause != null) && !filterOption.checkSql(whereClause.getSQLplainText())) {
					TRACE.warningT(SIGNATURE, "SQL filter differs from RuleWhereClause");
					filterOption.setSql(whereClause.getSQLplainText());
				}
				boolean retry;
				do {
					LinkedList<MessageKey> deletedKeys = null;
					subTask = taskReporter.startSubTask(task, TaskReporter.DELETE_SYNC_MESSAGES);
					try {
						deletedKeys = APIAccessFactory.getAPIAccess().getMessageLoggerAccess().removeMessagesSync(filterOption);
						deletedCount += deletedKeys.size();
						taskReporter.endSubTask(task, subTask, TaskReporter.DELETE_MESSAGES_END, deletedKeys.size());
						if (deletedKeys.size() > 0) {
							subTask = taskReporter.startSubTask(task, TaskReporter.DELETE_CALLBACKS_TRIGGER);
							triggerMessagesDeletedEvent(deletedKeys);
							taskReporter.endSubTask(task, subTask, TaskReporter.DELETE_CALLBACKS_TRIGGER_END);
						}
						subTask = null;
						retry = false;
					} catch (PartialDeleteException pe) {
						deletedKeys = pe.getDeletedKeys();
						deletedCount += deletedKeys.size();
						if (pe.getNestedException() == null) {
							taskReporter.endSubTask(task, subTask, TaskReporter.DELETE_MESSAGES_END, deletedKeys.size());
						}
						else {
							taskReporter.endSubTask(task, subTask, TaskReporter.DELETE_MESSAGES_FAIL_NBR, deletedKeys.size(), pe.getNestedException());
						}
						if (deletedKeys.size() > 0) {
							subTask = taskReporter.startSubTask(task, TaskReporter.DELETE_CALLBACKS_TRIGGER);
							triggerMessagesDeletedEvent(deletedKeys);
							taskReporter.endSubTask(task, subTask, TaskReporter.DELETE_CALLBACKS_TRIGGER_END);
						}
						subTask = null;
						if (pe.getNestedException() != null) {
							throw pe.getNestedException();
						}
						retry = true;
					}
				} while (retry == true);
			}
		} catch (Exception ex) {
			TRACE.catching(SIGNATURE, ex);
			String error = "Error removing outdated sync log messages. Reason: " + ex.toString();
			TRACE.errorT(SIGNATURE, error);
			exceptions.add(ex);
			taskReporter.endSubTask(task, subTask, TaskReporter.DELETE_MESSAGES_FAIL, ex);
		}
		TRACE.infoT(
			SIGNATURE,
			"Removing {0} expired sync messages completed in {1} milliseconds.",
			new Long(deletedCount),
			new Long(System.currentTimeMillis() - startTime));
		TRACE.exiting(SIGNATURE);
		return deletedCount;
	} // method removeOutdatedSyncLogMessages()

	/**
	 * Removes the async log versions of the given keys, possibly split across parallel works.
	 * Failures, including those reported by works, are traced and added to exceptions but never
	 * thrown, so the caller's round loop keeps going. An empty list does nothing.
	 */
	private void removeOutdatedAsyncLogMessages(LinkedList<MessageKey> messageKeys) {
		final String SIGNATURE = "removeOutdatedAsyncLogMessages(LinkedList<MessageKey>)";

		TRACE.entering(SIGNATURE, messageKeys.size());
		if (messageKeys.size() > 0) {
			int count = 0;
			try {
				int parallelWorkCount = ConfigHandler.getPropertyAsInteger("cleanupSession.parallelWorkCount", 1);
				int bulkCommitThreshold = ConfigHandler.getPropertyAsInteger("bulkCommit.threshold", 100);

				// reduce the number of parallel works so that each one gets at least one bulk commit worth of keys
				if (parallelWorkCount > 1 && messageKeys.size() / parallelWorkCount < bulkCommitThreshold) {
					// The work count becomes ceil(size / threshold). Example with 4 works and a
					// threshold of 100: 250 keys give 250/4 = 62, which is below 100, so the count
					// is 250/100 = 2 plus 1 for the remainder of 50, giving 3 works. With 50 keys
					// the count is 0 plus 1, giving a single work.
					parallelWorkCount =  messageKeys.size() / bulkCommitThreshold;
					if (messageKeys.size() % bulkCommitThreshold > 0) {
						++parallelWorkCount;
					}
				}
				if (parallelWorkCount > 1 && TRACE.beLogged(100)) {
					TRACE.debugT(SIGNATURE, "Start async log deletion using {0} parallel works", parallelWorkCount);
				}

				long start = System.currentTimeMillis();
				Exception exception = null;
				// A single work runs inline on the current thread instead of being dispatched.
				if (parallelWorkCount == 1) {
					ParallelAsyncLogDeleteWork work = new ParallelAsyncLogDeleteWork(messageKeys, "MSAsyncMessageLogDeleteWork");
					work.run();
					count = work.getDeletedCount();
					exception = work.getException();
				} else {
					ParallelAsyncLogDeleteWork[] works = new ParallelAsyncLogDeleteWork[parallelWorkCount];
					int i;
					int fromIndex = 0;
					int toIndex = 0;
					// Keys are split into equal slices, and the last slice takes the remainder.
					// Example: 250 keys over 3 works give 83 per work, so the slices are [0,83),
					// [83,166) and [166,250).
					int msgKeysPerWork =  messageKeys.size() / parallelWorkCount;
					for (i = 0; i < parallelWorkCount; ++i) {
						fromIndex = i * msgKeysPerWork;
						toIndex = (i < parallelWorkCount - 1) ? (i + 1) * msgKeysPerWork : messageKeys.size();
						// subList returns views backed by messageKeys, so that list must not be
						// structurally changed while the works use it.
						works[i] = new ParallelAsyncLogDeleteWork(messageKeys.subList(fromIndex, toIndex) , "MSAsyncMessageLogDeleteWork" + i);
					}
					MSSplitWork.startSplitWorkAndWaitToComplete(works);
					for (i = 0; i < parallelWorkCount; ++i) {
						count += works[i].getDeletedCount();
						// If several works fail, a later one in array order overwrites an earlier
						// one, so only that exception is rethrown. The deleted counts of all works
						// are still summed.
						if (works[i].getException() != null) {
							exception = works[i].getException();
						}
					}
				}
				if (TRACE.beLogged(100)) {
					TRACE.debugT(
							SIGNATURE, "DeleteExecutor: removed {0} asynchronous log messages with undefined processing state in {1} milliseconds.",
							count, System.currentTimeMillis() - start);
				}
				// Rethrown only to reach the catch below, which records it; the method itself
				// never throws.
				if (exception != null) {
					throw exception;
				}
			} catch (Exception ex) {
				TRACE.catching(SIGNATURE, ex);
				String error = "Error removing outdated async log messages. Reason: " + ex.toString();
				TRACE.errorT(SIGNATURE, error);
				exceptions.add(ex);
			}
		}
		TRACE.exiting(SIGNATURE);
	} // method removeOutdatedAsyncLogMessages(LinkedList<MessageKey>)

	/**
	 * Removes async logged versions by processing state in up to three calls: final, undefined,
	 * and non-final only when deleteNonFinal is true. A failure skips the calls after it, records
	 * the exception and marks the open sub-task as failed. The total is only traced, so it never
	 * adds to the job's deletedCount.
	 */
	private void removeOutdatedAsyncLogMessages(boolean deleteNonFinal, TaskReporter taskReporter, Task task) {
		final String SIGNATURE = "removeOutdatedAsyncLogMessages(boolean)";
		TRACE.entering(SIGNATURE);

		int count = 0;
		long deletedCount = 0;
		long startTime = System.currentTimeMillis();
		TRACE.infoT(SIGNATURE, "Removing expired async logged versions...");
		SubTask subTask = null;
		try {
			subTask = taskReporter.startSubTask(task, TaskReporter.DELETE_LOGVER_FINAL);
			count = APIAccessFactory.getAPIAccess().getMessageLoggerAccess().removeMessagesAsyncFinal();
			taskReporter.endSubTask(task, subTask, TaskReporter.DELETE_MSG_LOGVER_NBR, count);
			TRACE.debugT(SIGNATURE, "DeleteExecutor: removed {0} asynchronous log messages with final processing state.", new Integer(count));
			deletedCount += count;

			subTask = taskReporter.startSubTask(task, TaskReporter.DELETE_LOGVER_UNDEFINED);
			count = APIAccessFactory.getAPIAccess().getMessageLoggerAccess().removeMessagesAsync();
			taskReporter.endSubTask(task, subTask, TaskReporter.DELETE_MSG_LOGVER_NBR, count);
			TRACE.debugT(SIGNATURE, "DeleteExecutor: removed {0} asynchronous log messages with undefined processing state.", new Integer(count));
			deletedCount += count;

			if (deleteNonFinal == true) {
				subTask = taskReporter.startSubTask(task, TaskReporter.DELETE_LOGVER_NONFINAL);
				count = APIAccessFactory.getAPIAccess().getMessageLoggerAccess().removeMessagesAsyncNonFinal();
				taskReporter.endSubTask(task, subTask, TaskReporter.DELETE_MSG_LOGVER_NBR, count);
				TRACE.debugT(SIGNATURE, "DeleteExecutor: removed {0} asynchronous log messages with non-final processing state.", new Integer(count));
				deletedCount += count;
			}
    	} catch (Exception ex) {
			TRACE.catching(SIGNATURE, ex);
			String error = "Error removing outdated async log messages. Reason: " + ex.toString();
			TRACE.errorT(SIGNATURE, error);
			exceptions.add(ex);
			taskReporter.endSubTask(task, subTask, TaskReporter.DELETE_LOGVER_FAIL, ex);
    	}
		TRACE.infoT(
			SIGNATURE,
			"Removing {0} expired async logged versions completed in {1} milliseconds.",
			new Long(deletedCount),
			new Long(System.currentTimeMillis() - startTime));
		TRACE.exiting(SIGNATURE);

	} // method removeOutdatedAsyncLogMessages(boolean)

	/**
	 * Reads the job's DELETE-NON-FINAL parameter. Boolean.valueOf yields true only for the text
	 * true in any letter case, so any other value, a missing parameter or a JobException gives
	 * false.
	 */
	private boolean getDeleteNonFinalParameter() {
		final String SIGNATURE = "getDeleteNonFinalParameter()";

		boolean deleteNonFinal;
		try {
			JobController jobController = MessagingSystem.getJobController();
			JobParameter deleteNonFinalParameter = jobController.readParameter(getJob().getJobId(), "DELETE-NON-FINAL");
			if (deleteNonFinalParameter != null) {
				deleteNonFinal = Boolean.valueOf(deleteNonFinalParameter.getParameterValue()).booleanValue();
				if (TRACE.beLogged(100)) {
					TRACE.debugT(SIGNATURE, "delete_non_final-Parameter present for this job: {0}", Boolean.valueOf(deleteNonFinal));
				}
			}
			else {
				if (TRACE.beLogged(100)) {
					TRACE.debugT(SIGNATURE, "No delete_non_final-Parameter is configured for this job. Non-final messages will not be deleted.");
				}
				deleteNonFinal = false;
			}
		} catch (JobException ex) {
			TRACE.catching(SIGNATURE, ex);
			String error = "Could not read delete_non_final-Parameter for this job. Reason: " + ex.toString();
			TRACE.warningT(SIGNATURE, error);
			deleteNonFinal = false;
		}
		return deleteNonFinal;
	} // method getDeleteNonFinalParameter()

    /**
     * Parallel cleanup work removing expired entries that are not related to single messages
     * (duplicate check, sequence and black list entries).
     */
    private static class ParallelDeleteWork extends AbstractMSWork {
    	
		/**
		 * Set by release() from another thread and checked between cleanup steps. Because it is
		 * volatile, the running work sees the change and stops before its next step.
		 */
		volatile boolean released = false;
		/**
		 * Set once the work ends in any way, under the object's monitor; waitToFinishAndGetResult
		 * loops on it.
		 */
		volatile boolean completed = false;
		/**
		 * Holds the work's failure. It is written before setCompletedAndNotify takes the monitor,
		 * so the waiter, which reads it under the same monitor, sees the value.
		 */
		Exception exception = null;
		TaskReporter taskReporter;
		
		ParallelDeleteWork(TaskReporter taskReporter) {
			this.workName = "MSParallelDeleteWork";
			this.taskReporter = taskReporter;
		}
    	
		/**
		 * Runs five store cleanups one after another, each in its own sub-task of a separate task.
		 * A release stops the work before the next step. An exception skips the remaining steps,
		 * is stored in exception and marks the open sub-task as failed.
		 */
		public void run() {
			final String SIGNATURE = "ParallelDeleteWork.run()";
			TRACE.entering(SIGNATURE);
			long startWork = System.currentTimeMillis();
			Task parallelDeleteTask = taskReporter.createTask(TaskReporter.DELETE_NON_MSG_RELATED_DATA);
			SubTask subTask = null;
			try {
				TRACE.infoT(SIGNATURE, "Start parallel delete work.");
				// This return still passes through finally, so the task is ended and the waiter is
				// woken.
				if (released) {
					return;
				}
				subTask = taskReporter.startSubTask(parallelDeleteTask, TaskReporter.DELETE_DUP_CHECK_ENTRIES);
				long start = System.currentTimeMillis();
				int count = StoreCleanup.removeDupCheckMessageKeys();
				TRACE.infoT(
						SIGNATURE,
						"Removing {0} expired entries from BC_MSG_DUP_CHECK completed in {1} milliseconds.",
						count, System.currentTimeMillis() - start);
				taskReporter.endSubTask(parallelDeleteTask, subTask, TaskReporter.DELETE_ENTRIES_END, count);
				if (released) {
					return;
				}
				subTask = taskReporter.startSubTask(parallelDeleteTask, TaskReporter.DELETE_SEQ_STAT_ENTRIES);
				start = System.currentTimeMillis();
				count = StoreCleanup.removeOutdatedSequenceDataEntries();
				TRACE.infoT(
						SIGNATURE,
						"Removing {0} expired entries from BC_MSG_SEQ_STAT completed in {1} milliseconds.",
						count, System.currentTimeMillis() - start);
				taskReporter.endSubTask(parallelDeleteTask, subTask, TaskReporter.DELETE_ENTRIES_END, count);
				if (released) {
					return;
				}
				subTask = taskReporter.startSubTask(parallelDeleteTask, TaskReporter.DELETE_SEQ_NBR_ENTRIES);
				start = System.currentTimeMillis();
				count = StoreCleanup.removeOutdatedSequenceNumberEntries();
				TRACE.infoT(
						SIGNATURE,
						"Removing {0} expired entries from BC_MSG_SEQ_NBR completed in {1} milliseconds.",
						count, System.currentTimeMillis() - start);
				taskReporter.endSubTask(parallelDeleteTask, subTask, TaskReporter.DELETE_ENTRIES_END, count);
				if (released) {
					return;
				}
				subTask = taskReporter.startSubTask(parallelDeleteTask, TaskReporter.DELETE_NONTERM_SEQ_STAT_ENTRIES);
				start = System.currentTimeMillis();
				count = StoreCleanup.removeUnterminatedSequenceDataEntriesForDedicatedProtocols(null);
				TRACE.infoT(
						SIGNATURE,
						"Removing {0} unterminated sequence entries from BC_MSG_SEQ_STAT completed in {1} milliseconds.",
						count, System.currentTimeMillis() - start);
				taskReporter.endSubTask(parallelDeleteTask, subTask, TaskReporter.DELETE_ENTRIES_END, count);
				if (released) {
					return;
				}
				subTask = taskReporter.startSubTask(parallelDeleteTask, TaskReporter.DELETE_BLIST_ENTRIES);
				start = System.currentTimeMillis();
				count = StoreCleanup.removeOutdatedBlackListEntries();
				TRACE.infoT(
						SIGNATURE,
						"Removing {0} expired entries from BC_MSG_BLIST completed in {1} milliseconds.",
						count, System.currentTimeMillis() - start);
				taskReporter.endSubTask(parallelDeleteTask, subTask, TaskReporter.DELETE_ENTRIES_END, count);
			} catch (Exception e) {
				TRACE.catching(SIGNATURE, e);
				TRACE.errorT(SIGNATURE, "Error executing Parallel delete work: " + e.toString());
				this.exception = e;
				taskReporter.endSubTask(parallelDeleteTask, subTask, TaskReporter.DELETE_ENTRIES_FAIL, e);
			} finally {
				// Reached on every exit from the try, including release and failure, so the wait
				// in doExecute ends once run has been entered.
				taskReporter.endTask(parallelDeleteTask);
				setCompletedAndNotify();
				TRACE.infoT(SIGNATURE, "Parallel delete work completed in {0} milliseconds.", System.currentTimeMillis() - startWork);
			}
			TRACE.exiting(SIGNATURE);
		} // method run()
		
		public void release() {
			released = true;
		}

		/**
		 * Blocks until run has finished, then returns its exception or null. Interrupts are
		 * swallowed and the wait resumes, so the method returns only when completed is true; the
		 * loop also covers spurious wakeups.
		 */
		public synchronized Exception waitToFinishAndGetResult() {
			while(!completed) {
				try {
					wait();
				} catch (InterruptedException ie) {
					// do nothing
				}
			}
			return exception;
		}
		
		private synchronized void setCompletedAndNotify() {
			completed = true;
			// notify wakes a single waiter, and doExecute is the only shown caller of the waiting
			// method.
			notify();
		}
	
    } // static class ParallelDeleteWork    
    
    /**
     * Removes the async log versions of one slice of keys. It never rethrows: the count and any
     * exception stay in fields that the caller reads after the work has run.
     */
    private static class ParallelAsyncLogDeleteWork extends AbstractMSWork {
    	List<MessageKey> messageKeys;
    	int deletedCount = 0;
    	Exception exception = null;
    	
    	ParallelAsyncLogDeleteWork(List<MessageKey> messageKeys, String workName) {
    		this.workName = workName;
    		this.messageKeys = messageKeys;
    	}
    	
    	/**
    	 * Empty, because this work has no point between steps at which to stop.
    	 */
    	public void release() {;}

		public void run() {
			final String SIGNATURE = "ParallelAsyncLogDeleteWork.run()";
			long startMillis = System.currentTimeMillis();
			try {
				// On failure deletedCount stays 0, since the assignment never completes.
				deletedCount = APIAccessFactory.getAPIAccess().getMessageLoggerAccess().removeMessagesAsync(messageKeys);
			} catch (Exception e) {
				TRACE.traceThrowable(500, SIGNATURE, "Error executing parallel async log delete work {0}. Reason: {1}", new Object[]{workName, e}, e);
				exception = e;
			} finally {
				if (TRACE.beLogged(100)) {
					TRACE.debugT(SIGNATURE, "Parallel async log delete work {0} removed {1} messages out of {2} message keys within {3} milliseconds.",
								workName, deletedCount, messageKeys.size() ,System.currentTimeMillis() - startMillis);
				}
			}
		}
		
		int getDeletedCount() {
			return deletedCount;
		}
		
		Exception getException() {
			return exception;
		}
    }
    
    /**
     * @see com.sap.engine.messaging.impl.core.job.executor.AbstractJobExecutor#getSystemMatrixVector
     */
	protected String getSystemMatrixVector() {
		return "MS.JOB.DELETE";
	}

	/**
     * @see com.sap.engine.messaging.impl.core.job.executor.AbstractJobExecutor#getClusterLockId
     */
	protected String getClusterLockId() {
		return "DEL_JOB_EXE";
	}

	/**
     * @see com.sap.engine.messaging.impl.core.job.executor.AbstractJobExecutor#getExecutorType
     */
	protected JobType getExecutorType() {
		return JobType.DELETE;
	}

	/**
     * @see com.sap.engine.messaging.impl.core.job.executor.AbstractJobExecutor#doExecute
     */
	protected long doExecute() throws Exception {
		// Starts the background work first, so that it overlaps the message-related steps run here
		// in a fixed order. After the message task ends, it waits for the background work. That
		// work's failure is thrown first; otherwise the last recorded failure is thrown; otherwise
		// deletedCount is returned.
		final String SIGNATURE = "doExecute()";
		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE);
		}

		long jobStartTime = System.currentTimeMillis();
		// Read before any work starts, so the value stays fixed for the whole run.
		boolean deleteNonFinal = getDeleteNonFinalParameter();

		// One reporter is shared by this thread and the background work. If getTaskMonitor gives
		// null, no task or sub-task is reported.
		TaskReporter taskReporter = new TaskReporter(getTaskMonitor());
		ParallelDeleteWork parallelWork = new ParallelDeleteWork(taskReporter);
		MessagingSystem.getResources().startWork(parallelWork);

		Task deleteMsgTask = taskReporter.createTask(TaskReporter.DELETE_MSG_RELATED_DATA);

		try {
			// Every step runs even when an earlier step failed, because each one catches its own
			// exception; any recorded failure only skips the audit cleanup below.
			deletedCount += removePersistDurationExpiredMessages(taskReporter, deleteMsgTask);
			deletedCount += removeOutdatedSubSequences(taskReporter, deleteMsgTask);
			deletedCount += removeOutdatedSyncLogMessages(taskReporter, deleteMsgTask);
			removeOutdatedAsyncLogMessages(deleteNonFinal, taskReporter, deleteMsgTask);
			// Audit cleanup runs only when every earlier message-related step succeeded, and its
			// own failure is recorded as well.
			if (exceptions.size() == 0) {
				SubTask subTask = taskReporter.startSubTask(deleteMsgTask, TaskReporter.DELETE_REC_AUDIT_LOG);
				try {
					long start = System.currentTimeMillis();
					int count = StoreAuditAccess.removeRecoveredAuditLogEntriesFromDB();
					taskReporter.endSubTask(deleteMsgTask, subTask, TaskReporter.DELETE_REC_AUDIT_LOG_END, count);
					TRACE.infoT(
							SIGNATURE,
							"Removing orphan entries for {0} messages from BC_MSG_AUDIT completed in {1} milliseconds.",
							count, System.currentTimeMillis() - start);
				} catch (Exception e) {
					exceptions.add(e);
					taskReporter.endSubTask(deleteMsgTask, subTask, TaskReporter.DELETE_REC_AUDIT_LOG_FAIL, e);
				}
			}
			TRACE.infoT(
					SIGNATURE,
					"Delete job completed in {0} milliseconds - removed total of {1} expired messages.",
					System.currentTimeMillis() - jobStartTime, deletedCount);
		} finally {
			// Ended in finally, so the task is closed even if a step throws past its own catch.
			taskReporter.endTask(deleteMsgTask);
		}

		// The wait comes after the message task has ended. The background work's exception takes
		// precedence, so the failures in exceptions are then not thrown.
		Exception ex = parallelWork.waitToFinishAndGetResult();
		if (ex != null) {
			if (TRACE.beLogged(200)) {
				TRACE.throwing(SIGNATURE, ex);
			}
			throw ex;
		}

		if (exceptions.size() > 0) {
			if (TRACE.beLogged(200)) {
				TRACE.throwing(SIGNATURE, exceptions.getLast());
			}
			throw exceptions.getLast();
		}

		// The returned count excludes background entries and async logged versions.
		return TRACE.exiting(SIGNATURE, new Long(deletedCount)).longValue();
	} // method doExecute()

	/**
     * @see com.sap.engine.messaging.impl.core.job.executor.AbstractJobExecutor#getProcessedMsgCountBeforeJobFailure
     */
	protected long getProcessedMsgCountBeforeJobFailure() {
		// Returns the field as it stands, so after a thrown failure it gives the messages removed
		// by the steps that ran.
		return deletedCount;
	}

	/**
	 * Utility class for work monitoring of the delete execution
	 * 
	 */
	private static class TaskReporter {

		/*
		 * Text keys of the tasks and sub-tasks reported to the task monitor.
		 */

		private final static String DELETE_NON_MSG_RELATED_DATA = "DELETE_NON_MSG_RELATED_DATA";
		private final static String DELETE_MSG_RELATED_DATA = "DELETE_MSG_RELATED_DATA";
		private final static String DELETE_ASYNC_MESSAGES = "DELETE_ASYNC_MESSAGES";
		private final static String DELETE_MESSAGES_END = "DELETE_MESSAGES_END";
		private final static String DELETE_MESSAGES_FAIL = "DELETE_MESSAGES_FAIL";
		private final static String DELETE_MESSAGES_FAIL_NBR = "DELETE_MESSAGES_FAIL_NBR";
		private final static String DELETE_ASYNC_MSG_LOGVER = "DELETE_ASYNC_MSG_LOGVER";
		private final static String DELETE_MSG_LOGVER_END = "DELETE_MSG_LOGVER_END";
		private final static String DELETE_CALLBACKS_TRIGGER = "DELETE_CALLBACKS_TRIGGER";
		private final static String DELETE_CALLBACKS_TRIGGER_END = "DELETE_CALLBACKS_TRIGGER_END";
		private final static String DELETE_PARENT_SUBSEQ = "DELETE_PARENT_SUBSEQ";
		private final static String DELETE_SYNC_MESSAGES = "DELETE_SYNC_MESSAGES";
		private final static String DELETE_LOGVER_FINAL = "DELETE_LOGVER_FINAL";
		private final static String DELETE_LOGVER_UNDEFINED = "DELETE_LOGVER_UNDEFINED";
		private final static String DELETE_LOGVER_NONFINAL = "DELETE_LOGVER_NONFINAL";
		private final static String DELETE_MSG_LOGVER_NBR = "DELETE_MSG_LOGVER_NBR";
		private final static String DELETE_LOGVER_FAIL = "DELETE_LOGVER_FAIL";
		private final static String DELETE_REC_AUDIT_LOG = "DELETE_REC_AUDIT_LOG";
		private final static String DELETE_REC_AUDIT_LOG_END = "DELETE_REC_AUDIT_LOG_END";
		private final static String DELETE_REC_AUDIT_LOG_FAIL = "DELETE_REC_AUDIT_LOG_FAIL";
		private final static String DELETE_DUP_CHECK_ENTRIES = "DELETE_DUP_CHECK_ENTRIES";
		private final static String DELETE_SEQ_STAT_ENTRIES = "DELETE_SEQ_STAT_ENTRIES";
		private final static String DELETE_SEQ_NBR_ENTRIES = "DELETE_SEQ_NBR_ENTRIES";
		private final static String DELETE_NONTERM_SEQ_STAT_ENTRIES = "DELETE_NONTERM_SEQ_STAT_ENTRIES";
		private final static String DELETE_BLIST_ENTRIES = "DELETE_BLIST_ENTRIES";
		private final static String DELETE_ENTRIES_END = "DELETE_ENTRIES_END";
		private final static String DELETE_ENTRIES_FAIL = "DELETE_ENTRIES_FAIL";
		
		TaskMonitor taskMonitor;
		
		TaskReporter(TaskMonitor taskMonitor) {
			this.taskMonitor = taskMonitor;
		}
		
		/**
		 * Returns null when there is no monitor. The other methods accept null tasks and sub-tasks
		 * and then do nothing, so callers need no checks.
		 */
		public Task createTask(String taskTextKey, Object... params) {
			if (taskMonitor != null) {
				return taskMonitor.createTask(taskTextKey, params);
			}
			return null;
		}
		
		public void endTask(Task openTask) {
			if ((taskMonitor != null) && (openTask != null)) {
				try {
					// A failure while ending the task is swallowed, so reporting never breaks the
					// cleanup.
					taskMonitor.endTask(openTask);
				} catch (Exception e) {
					// ignore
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
			// A null subTask is the normal case after a step has already ended its sub-task, and
			// it makes this call a no-op.
			if ((task != null) && (subTask != null)) {
				task.endSubTask(subTask, resultTextKey, params);
			}
		}
		
	} // static class TaskReporter

} // class DeleteExecutor
