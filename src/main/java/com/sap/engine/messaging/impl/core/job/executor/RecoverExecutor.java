/*
 * Reloads pending message work from the store into the Message Sequencer, the Message Scheduler
 * and the asynchronous queues, then pushes HOLD messages whose predecessor has been processed back
 * into execution. As a job executor, doExecute wraps the task monitor in a TaskReporter and runs
 * three subtasks in order: local reload, cluster-wide reload through the cluster controller, and
 * HOLD restart. Each finished subtask adds its count to totalProcessedCount. recoverForFailover
 * runs the same steps without the job framework, holding a cluster lock under the name this
 * executor also reports as its lock id.
 */
package com.sap.engine.messaging.impl.core.job.executor;

import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.MessageType;
import com.sap.engine.interfaces.messaging.api.auditlog.AuditLogStatus;
import com.sap.engine.interfaces.messaging.api.job.Job;
import com.sap.engine.interfaces.messaging.api.job.JobType;
import com.sap.engine.messaging.impl.core.job.JobManagement;
import com.sap.engine.messaging.impl.core.job.monitor.SubTask;
import com.sap.engine.messaging.impl.core.job.monitor.Task;
import com.sap.engine.messaging.impl.core.job.monitor.TaskMonitor;
import com.sap.engine.messaging.impl.core.queue.Queue;
import com.sap.engine.messaging.impl.core.queue.QueueManager;
import com.sap.engine.messaging.impl.core.scheduler.MessageScheduler;
import com.sap.engine.messaging.impl.core.sequencer.MessageSequencer;
import com.sap.engine.messaging.impl.core.store.access.StoreAction;
import com.sap.engine.messaging.impl.core.store.access.StoreStatus;
import com.sap.engine.messaging.impl.core.store.container.MessageRetryInfo;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.impl.util.auditlog.AuditLogManager;
import com.sap.engine.messaging.runtime.ClusterController;
import com.sap.engine.messaging.runtime.ClusterException;
import com.sap.engine.messaging.runtime.MessagingSystem;

/**
 * Re-loads the Message Queues, Message Sequencer and Message Scheduler
 * with messages which need to be processed.
 * Pushes messages in HOLD which have related processed predecessor 
 * to execution.
 */
public class RecoverExecutor extends AbstractJobExecutor {
	
	private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/job/executor/RecoverExecutor.java#1 $";
	/**
	 * Shared by the static and instance methods, so every trace entry from this class uses one
	 * identifier.
	 */
	private static final Trace TRACE = new Trace(VERSION_ID);
	
	/**
	 * Returned as this executor's cluster lock id and also locked directly by recoverForFailover,
	 * so both paths contend for the same cluster lock.
	 */
	private static final String RECOVER_JOB_EXE_LOCK_NAME = "RECOVER_JOB_EXE";
	
	/**
	 * Running total over the subtasks of executeRecoverJob. getProcessedMsgCountBeforeJobFailure
	 * reports it, so a run that fails midway still shows the counts of the subtasks that finished.
	 * Nothing in this class resets it.
	 */
	private long totalProcessedCount = 0;

	/**
	 * Assigned in doExecute just before executeRecoverJob runs, and null until then.
	 */
	private TaskReporter taskReporter;
	
	/**
	 * Used by recoverForFailover as the job name in trace output, in the HOLD audit entries, and
	 * when it asks the queues to recover.
	 */
	public static final String FAILOVER_RECOVERY_JOB_NAME = "System Job (Failover Recovery)";
	
	
	public RecoverExecutor(Job job, JobManagement jobMgmt) {
		super(job, jobMgmt);
	}
	
	
	/**
	 * Runs the local reload, the cluster reload and the HOLD restart as subtasks of one task.
	 * After each subtask ends successfully, subTask is set to null, so catch and finally only act
	 * on a subtask that is still open. For example, if the cluster reload throws, catch ends that
	 * subtask with ERROR and clears it, and finally's FATAL_ERROR call then does nothing.
	 */
	private long executeRecoverJob() throws Exception {
		final String SIGNATURE = "executeRecoverJob()";
		TRACE.entering(SIGNATURE);
		
		// create top level recover task
		Task task = taskReporter.createTask(TaskReporter.RECOVER_JOB_TASK);
		SubTask subTask = null;
		
		try {
			// local recovery
			
			subTask = taskReporter.startSubTask(task, TaskReporter.RECOVER_JOB_RECOVER_LOCAL_MSGS);
			
			// Reloads only this node, through the static recoverFromDBLoss below.
			int localProcessedCount = recoverFromDBLoss(getJob().getJobName());
			totalProcessedCount += localProcessedCount;
			
			taskReporter.endSubTask(task, subTask, TaskReporter.RECOVER_JOB_SUBTASK_SUCCESS, localProcessedCount);
			// Cleared so the catch and finally blocks cannot end this subtask a second time.
			subTask = null;

			
			// cluster recovery
			
			subTask = taskReporter.startSubTask(task, TaskReporter.RECOVER_JOB_RECOVER_REMOTE_MSGS);
	
			ClusterController clusterContoller
					= MessagingSystem.getResources().getClusterController();

			// The cluster controller decides which nodes this covers. Its returned count is
			// reported as the remote subtask's result.
			int remoteProcessedCount
					= clusterContoller.recoverFromDBLoss(getJob().getJobName());
			totalProcessedCount += remoteProcessedCount;
			
			taskReporter.endSubTask(task, subTask, TaskReporter.RECOVER_JOB_SUBTASK_SUCCESS, remoteProcessedCount);
			subTask = null;
			
			TRACE.infoT(SIGNATURE,
					"Recover job {0} reloaded {1} messages into the queues, Message Scheduler and Message Sequencer in the whole cluster.",
					getJob().getJobName(), new Long(totalProcessedCount));
			
			
			// push messages in HOLD, which have related processed predecessor to execution
			
			subTask = taskReporter.startSubTask(task, TaskReporter.RECOVER_JOB_RESTART_HOLD_MSGS);
			
			// The one-argument variant triggers all nodes, so HOLD messages owned by other cluster
			// nodes are restarted too.
			int restartedCount = restartHoldMessages(getJob().getJobName());
			totalProcessedCount += restartedCount;
			
			taskReporter.endSubTask(task, subTask, TaskReporter.RECOVER_JOB_SUBTASK_SUCCESS, restartedCount);
			subTask = null;
		} catch (Exception e) {
			TRACE.traceThrowable(500, SIGNATURE,
					"Exception during execution of job {0}: {1}",
					new Object[] { getJob().getJobName(), e }, e);
			
			// The exception is passed as the result parameter. If no task monitor exists, subTask
			// is null and this call has no effect.
			taskReporter.endSubTask(task, subTask, TaskReporter.RECOVER_JOB_SUBTASK_ERROR, e);
			subTask = null;
			
			// Rethrown after it is traced and reported, so the caller still sees the failure.
			throw TRACE.throwing(SIGNATURE, e);
		} finally {
			// After a successful run or a caught Exception, subTask is already null here. It is
			// only non-null when a Throwable that is not an Exception escapes, and that subtask is
			// then closed with the fatal error key.
			taskReporter.endSubTask(task, subTask, TaskReporter.RECOVER_JOB_FATAL_ERROR );
			taskReporter.endTask( task );
		}
		
		return TRACE.exiting(SIGNATURE, new Long(totalProcessedCount)).longValue();
	}
 
	
	/**
	 * Re-loads the Message Queues, Message Sequencer and Message Scheduler
	 * with messages which need to be processed.
	 * 
	 * @return  the count of processed messages
	 */
	public static int recoverFromDBLoss(final String jobName)
			throws Exception {
		// Reloads in a fixed order: sequencer first, then scheduler, then each asynchronous queue.
		// Each stage is timed separately, and the three counts are summed into the result.
		final String SIGNATURE = "recoverFromDBLoss(String)";
		TRACE.entering(SIGNATURE, jobName);
		
		int sequencerCount = 0;
		int schedulerCount = 0;
		int queueCount = 0;
		long start = 0;
		
		
		// reinitialize Message Sequencer

		start = System.currentTimeMillis();
		sequencerCount = MessageSequencer.getInstance()
				.recoverFromDBLoss();
		TRACE.infoT(SIGNATURE, "{0} messages loaded into Message Sequencer in {1} milliseconds",
				new Integer(sequencerCount), new Long(System.currentTimeMillis() - start));

		
		// reinitialize Message Scheduler

		long currentTimeMillis = start = System.currentTimeMillis();
		// The timestamp taken on the line above is passed both to the scheduler and to every
		// asynchronous queue, so all of them reload against one reference time.
		schedulerCount = MessageScheduler.getInstance()
				.reinitialize(currentTimeMillis);
		TRACE.infoT(SIGNATURE, "{0} messages loaded into Message Scheduler in {1} milliseconds",
				new Integer(schedulerCount), new Long(System.currentTimeMillis() - start));

		
		// recover from database loss 
		start = System.currentTimeMillis();
		Queue[] allQueues = QueueManager.getInstance().getAllQueues();
		// Only asynchronous queues are recovered. Synchronous queues are traced as skipped and add
		// nothing to queueCount.
		for (int i=0; i<allQueues.length; i++) {
			Queue queue = allQueues[i];
			
			if (queue.isAsync()) {
				TRACE.debugT(SIGNATURE, "Triggering recovery for asynchronous queue: {0}",
						queue.getQueueName());
				queueCount = queueCount + queue.recoverFromDBLoss(jobName, currentTimeMillis);
			} else {
				TRACE.debugT(SIGNATURE, "Skipping synchronous queue: {0}", queue.getQueueName());
			}
		}
		
		TRACE.infoT(SIGNATURE, "{0} messages loaded into queues in {1} milliseconds",
				new Integer(queueCount), new Long(System.currentTimeMillis() - start));
		
		
		// summarize result
		
		int recoveredCount = sequencerCount + schedulerCount + queueCount;
		
		TRACE.infoT(SIGNATURE, "Total of {0} messages reloaded by {1}.",
				new Integer(recoveredCount), jobName);
		
		
		TRACE.exiting(SIGNATURE, new Integer(recoveredCount));
		// Sum of the three stages. For example, 3 sequencer, 2 scheduler and 5 queue messages give
		// 10.
		return recoveredCount;
	}
	
	
	/**
	 * Pushes messages in HOLD, which have processed predecessor to execution.<br>
	 * To be called by the recover job.
	 * 
	 * @return  the count of the pushed messages
	 */
	public static int restartHoldMessages(String jobName)
			throws Exception {
		final String SIGNATURE = "restartHoldMessages(String)";
		TRACE.entering(SIGNATURE, jobName);
		
		// A null protocol is passed to the store query unchanged, and true means HOLD messages
		// owned by other nodes are restarted as well.
		int processedCount = restartHoldMessages(jobName, null, true);
		
		TRACE.exiting(SIGNATURE, new Integer(processedCount));
		return processedCount;
	}
	
	/**
	 * Restarts the HOLD messages of this node for the given protocol.
	 */
	public static int restartHoldMessages(String jobName, String protocol) throws Exception {
		// With false, only messages whose stored node id equals this node's id are audited,
		// restarted and counted.
		return restartHoldMessages(jobName, protocol, false);
	}

	/**
	 * Pushes messages in HOLD, which have processed predecessor to execution.
	 * 
	 * @return  the count of the pushed messages
	 */
	public static int restartHoldMessages(final String jobName, final String protocol,
			boolean triggerAllNodes) throws Exception {
		// Reads the retry records selected for HOLD recovery and handles each one in turn. A
		// record is processed only if it belongs to this node or if triggerAllNodes is true. The
		// result counts the records processed.
		final String SIGNATURE = "restartHoldMessages(String, String, boolean)";
		TRACE.entering(SIGNATURE, jobName, protocol, new Boolean(triggerAllNodes));
		
		int processedCount = 0;
		int localNodeId = MessagingSystem.getNodeId();
		long start = System.currentTimeMillis();
		
		// select messages to push for execution
		MessageRetryInfo[] retryInfos = StoreStatus.getMessageRetryInfoForHoldRecovery(protocol);
		
		for (int i=0; i<retryInfos.length; i++) {
			MessageRetryInfo retryInfo = retryInfos[i];
			
			MessageKey msgKey = retryInfo.getMessageKey();
			MessageType msgType = retryInfo.getMessageType();
			int nodeId = retryInfo.getNodeId();

			// Example: on local node 2, a record for node 5 is skipped and not counted when
			// triggerAllNodes is false. When it is true, the record is audited, restarted remotely
			// on node 5 and counted.
			if (localNodeId == nodeId || triggerAllNodes) {
				TRACE.debugT(SIGNATURE,
						"Message restart for message {0} in HOLD triggered by recover job: {1}",
						msgKey, jobName);
				
				AuditLogManager audit = AuditLogManager.getInstance();
				// The audit entry is written and flushed before the restart is attempted, so it is
				// kept even if the restart throws.
				audit.writeEntry(
					msgKey,
					AuditLogStatus.SUCCESS,
					"MS_RECOVER_JOB_HOLD",
					new Object[] { jobName },
					false);
				audit.flushEntries(msgKey, true);
				
				if (localNodeId == nodeId) {
					try {
						// Message types other than SEND and RECEIVE still get the audit entry and
						// are counted, but no restart call is made.
						if (msgType == MessageType.SEND) {
							StoreAction.resendMessage(msgKey);
						} else if (msgType == MessageType.RECEIVE) {
							StoreAction.redeliverMessage(msgKey);
						}
					} catch (Exception ex) {
						TRACE.catching(SIGNATURE, ex);
						String error = "Failed to restart message " + msgKey + " locally. Reason: " + ex;
						// The first failed restart ends the loop with this exception. Messages
						// restarted before it stay restarted, and no count is returned.
						throw new Exception(error);
					}
				} else if (triggerAllNodes) {
					try {
						if (msgType == MessageType.SEND) {
							MessagingSystem.getResources().getClusterController()
									.resendMessage(nodeId, msgKey);
						} else if (msgType == MessageType.RECEIVE) {
							MessagingSystem.getResources().getClusterController()
									.redeliverMessage(nodeId, msgKey);
						}
					} catch (Exception ex) {
						TRACE.catching(SIGNATURE, ex);
						String error = "Failed to restart message " + msgKey + " remotely on cluster node "
								+ nodeId + ". Reason: " + ex;
						throw new Exception(error);
					}
				}
				// Counted once per selected record, whether the restart was local or remote.
				processedCount++;
			}
		}
		
		TRACE.infoT(SIGNATURE,
				"{0} first messages in HOLD with processed predecessor message retried in {1} milliseconds by {2}.",
				new Integer(processedCount), new Long(System.currentTimeMillis() - start), jobName);
		
		TRACE.exiting(SIGNATURE, new Integer(processedCount));
		return processedCount;
	}
	
	
	/**
	 * Recovers all messages which are not yet processed and were dropped
	 * due to a database loss.
	 * 
	 * @param triggerCluster  use <code>true</code> if the reloaded messages have
	 * 		to be re-processed as well on other cluster nodes
	 */
	public static void recoverForFailover(boolean triggerCluster) {
		// Never propagates an exception. Failures are traced as errors, and the lock is released
		// in finally if it was taken.
		final String SIGNATURE = "recoverForFailover(boolean)";
		TRACE.entering(SIGNATURE, new Boolean(triggerCluster));
		
		String jobName = FAILOVER_RECOVERY_JOB_NAME;
		TRACE.infoT(SIGNATURE, "Executing {0}", jobName);
		String lockId = RECOVER_JOB_EXE_LOCK_NAME;
		
		ClusterController clusterContoller
				= MessagingSystem.getResources().getClusterController();
		
		int processedCount = 0;
		boolean locked = false;

		try {
			// get the cluster lock to ensure that only one instance of the recover
			// job is active at a time
			TRACE.debugT(SIGNATURE, "Trying to get lock for: {0}", lockId);
			boolean wasLocked = clusterContoller.blockAndSetLock(lockId);
			TRACE.debugT(SIGNATURE, "Got lock. WasLocked: {0}", new Boolean(wasLocked));
			// Set only after the lock call returns, so finally never releases a lock this call did
			// not obtain. The wasLocked value is only traced.
			locked = true;

			// reload all message data from database
			
			processedCount = recoverFromDBLoss(jobName);

			// The flag only controls the cluster-wide reload. The HOLD restart below uses the
			// all-nodes variant either way.
			if (triggerCluster) {
				processedCount = processedCount
						+ clusterContoller.recoverFromDBLoss(jobName);
				
				TRACE.infoT(SIGNATURE,
						"Reloaded {0} messages into the queues, Sequencer and Scheduler in the whole cluster.",
						new Integer(processedCount));
			} else {
				TRACE.infoT(SIGNATURE,
						"Reloaded {0} messages into the queues, Sequencer and Scheduler in the local node.",
						new Integer(processedCount));
			}
			
			
			// restart messages in HOLD, which have processed predecessor message(s)
			
			processedCount = processedCount + restartHoldMessages(jobName);
			TRACE.infoT(SIGNATURE, "Recovered {0} messages in failover recovery.",
					new Integer(processedCount));
		} catch (Exception ex) {
			TRACE.catching(SIGNATURE, ex);
			
			String error;
			// Cluster communication failures get their own error text. Every other exception gets
			// the generic text.
			if (ex instanceof ClusterException){
				error = "Executing " + jobName 
						+ " failed, because of cluster communication failure. Reason: " + ex;
			} else {
				error = "Failed to execute " + jobName + ". Reason: " + ex;
			}

			TRACE.errorT(SIGNATURE, error);
		} finally {
			if (locked) {
				TRACE.debugT(SIGNATURE, "Releasing lock for: {0}", lockId);
				try {
					// A failure to release is only logged as a warning, so it cannot hide the
					// outcome of the recovery itself.
					clusterContoller.releaseLock(lockId);
					TRACE.debugT(SIGNATURE, "Lock released.");
				} catch (Exception ex) {
					TRACE.catching(SIGNATURE, ex);
					TRACE.warningT(SIGNATURE, "Releasing the lock failed. Reason: {0}",
							ex.toString());
				}
			}
		}
		
		TRACE.exiting(SIGNATURE);
	}


	@Override
	protected String getSystemMatrixVector() {
		// Fixed key this executor reports to its base class.
		return "MS.JOB.RECOVER";
	}
	
	@Override
	protected String getClusterLockId() {
		// The same constant that recoverForFailover locks on.
		return RECOVER_JOB_EXE_LOCK_NAME;
	}
	
	@Override
	protected JobType getExecutorType() {
		return JobType.RECOVER;
	}
	
	@Override
	protected long doExecute() throws Exception {
		// A new reporter is built on each execution from the base class's task monitor. That
		// monitor may be null, and TaskReporter tolerates it.
		taskReporter = new TaskReporter( getTaskMonitor() );
		return executeRecoverJob();
	}
	
	@Override
	protected long getProcessedMsgCountBeforeJobFailure() {
		// Holds whatever the subtasks finished before a failure, because each subtask adds its
		// count only after it completes.
		return totalProcessedCount;
	}
	
	/**
	 * Support for tasks and subtasks reporting
	 */
	private static class TaskReporter {
		// Top level task:
		private static final String RECOVER_JOB_TASK       = "RECOVER_JOB_TASK";
		
		// Subtasks:
		private final static String RECOVER_JOB_RECOVER_LOCAL_MSGS    = "RECOVER_JOB_RECOVER_LOCAL_MSGS";
		/**
		 * Subtask key for the cluster-wide reload through the cluster controller.
		 */
		private final static String RECOVER_JOB_RECOVER_REMOTE_MSGS   = "RECOVER_JOB_RECOVER_REMOTE_MSGS";
		/**
		 * Subtask key for pushing HOLD messages back into execution.
		 */
		private final static String RECOVER_JOB_RESTART_HOLD_MSGS     = "RECOVER_JOB_RESTART_HOLD_MSGS";
		
		// SubTask message parameters:
		private final static String RECOVER_JOB_SUBTASK_SUCCESS      = "RECOVER_JOB_SUBTASK_SUCCESS";
		/**
		 * Result key used when a subtask fails with an Exception. The exception is passed as its
		 * parameter.
		 */
		private final static String RECOVER_JOB_SUBTASK_ERROR        = "RECOVER_JOB_SUBTASK_ERROR";
		
		// Used when the recover job fails with fatal error
		private final static String RECOVER_JOB_FATAL_ERROR = "JOB_FATAL_ERROR";
		
		/**
		 * May be null. Every method checks for null, so the job runs without reporting when there
		 * is no monitor.
		 */
		TaskMonitor taskMonitor;

		TaskReporter( TaskMonitor taskMonitor ) {
			this.taskMonitor = taskMonitor;
		}
			
		
		/**
		 * Returns null when there is no monitor. startSubTask then returns null too, and the end
		 * methods do nothing.
		 */
		public Task createTask( String taskTextKey, Object ... params ) {
			if( taskMonitor != null ) {
				return taskMonitor.createTask( taskTextKey, params );
			}
			return null;
		}
		
		
		/**
		 * Exceptions from ending the task are swallowed, so the finally block in executeRecoverJob
		 * cannot replace the exception already being thrown.
		 */
		public void endTask( Task openTask ) {
			if ( taskMonitor != null && openTask != null ) {
				try {
					taskMonitor.endTask( openTask );
				} catch ( Exception e ) {
				}
			}
		}
		
		
		/**
		 * Returns null when the task is null, which keeps the later endSubTask calls harmless.
		 */
		public SubTask startSubTask( Task task, String subtaskTextKey, Object ... params) {
			if ( task != null ) {
				return task.startSubTask( subtaskTextKey, params );
			}
			return null;
		}
		
		
		/**
		 * Acts only when both the task and the subtask exist. This is why executeRecoverJob can
		 * safely call it with a cleared subtask.
		 */
		public void endSubTask( Task task, SubTask subTask, String resultTextKey, Object ... params ) {
			if ( task != null && subTask != null ) {
				task.endSubTask( subTask, resultTextKey, params );
			}
		}
		
	} // end of TaskReporter class
}
