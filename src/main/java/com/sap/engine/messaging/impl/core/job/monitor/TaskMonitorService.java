/*
 * Records when sub-tasks of jobs start and end, and stores these events as job log entries.
 * Callers get a monitor from createTaskMonitorForJob, create tasks on it, and start and end
 * sub-tasks on those tasks. Each sub-task start or end fires an event through the shared handler
 * into the taskEvents deque. The handler accepts events only between start and stop. The worker
 * thread launched by start drains the deque in batches, persists the batches through the
 * JobLogEntryStorage, and purges old entries about once a day. createTaskMonitorForJob returns
 * null unless start has run first.
 */
package com.sap.engine.messaging.impl.core.job.monitor;

import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.api.job.Job;
import com.sap.engine.interfaces.messaging.api.job.JobException;
import com.sap.engine.interfaces.messaging.api.job.JobLogEntry;
import com.sap.engine.messaging.impl.core.job.JobThreadSupport;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.runtime.AbstractMSWork;
import com.sap.engine.messaging.runtime.ConfigHandler;
import com.sap.engine.messaging.runtime.MessagingSystem;
import com.sap.guid.GUIDGeneratorFactory;
import com.sap.guid.IGUID;
import com.sap.guid.IGUIDGenerator;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

public class TaskMonitorService {

	private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/job/monitor/TaskMonitorService.java#1 $";
	private static final Trace TRACE = new Trace(VERSION_ID);

	private static final boolean MONITOR_FEATURE_ENABLED = true;

	/**
	 * Unbounded queue between task threads, which offer events, and the single current worker,
	 * which polls them.
	 */
	private BlockingDeque<TaskMonitorEvent> taskEvents = new LinkedBlockingDeque<TaskMonitorEvent>();

	private List<TaskMonitor> taskMonitors = new LinkedList<TaskMonitor>();

	/**
	 * Read without locking by the worker and the event handler, so it is volatile to make stop
	 * visible to them.
	 */
	private volatile boolean running = false;

	/**
	 * Identifies the current worker; each start replaces it, so an older worker sees the mismatch
	 * and leaves its loop.
	 */
	private volatile Object workerToken;

	/**
	 * Epoch millis of the last purge; -1 means no purge has run since construction or the last
	 * stop.
	 */
	private long lastHousekeepTimestamp = -1;

	private final JobLogEntryStorage jobLogStorage;

	/**
	 * Default constructor. It uses the default job log storage {@link JobLogEntryStorage}.
	 */
	public TaskMonitorService() {
		// Default storage forwards each operation to the matching static method of
		// JobLogEntryImpl.
		this(new JobLogEntryStorage() {

			@Override
			public void writeJobLogEntries(List<JobLogEntryImpl> entries)
					throws JobException {
				JobLogEntryImpl.persistJobLogEntries(entries);
			}

			@Override
			public int removeOutdatedJobLogEntriesForJob(String jobId,
					long refTimestamp) throws JobException {
				return JobLogEntryImpl.deleteOutdatedJobLogEntriesForJob(jobId, refTimestamp);
			}

			@Override
			public List<JobLogEntry> readJobLogEntriesForJob(String jobId,
					long olderThan, int maxNbr) throws JobException {
				return JobLogEntryImpl.getJobLogEntriesForJob(jobId, olderThan, maxNbr);
			}

			@Override
			public int removeOutdatedJobLogEntries(long refTimestamp)
					throws JobException {
				return JobLogEntryImpl.deleteAllOutdatedJobLogEntries(refTimestamp);
			}
		});
	}

	public TaskMonitorService(JobLogEntryStorage storage) {
		this.jobLogStorage = storage;
	}

	public boolean isAvailable() {
		return MONITOR_FEATURE_ENABLED;
	}

	public void start(JobThreadSupport threadSupport) throws MessagingException {
		if(isAvailable()) {
			// A fresh object per start; the worker compares identity, so a later start ends this
			// worker's loop.
			final Object token = new Object();
			workerToken = token;
			running = true;

			AbstractMSWork worker = new AbstractMSWork() {

				public void run() {
					final String SIGNATURE = "run()";
					TRACE.entering(SIGNATURE);

					// Runs only while the service is running and this worker still owns the
					// current token.
					while(running && workerToken == token) {
						List<TaskMonitorEvent> newTaskEvents = new LinkedList<TaskMonitorEvent>();

						try {
							// Blocks up to one day for the first event, then drains everything
							// else already queued into one batch. A timeout returns null and
							// leaves the batch empty.
							TaskMonitorEvent taskEvent = taskEvents.pollFirst(TimeUnit.DAYS.toNanos(1), TimeUnit.NANOSECONDS);
							// Another start happened while waiting; the event is pushed back to
							// the front so the new worker handles it in order.
							if(workerToken != token) {
								if(taskEvent != null) {
									taskEvents.offerFirst(taskEvent);
								}
								break;
							}
							if(taskEvent != null) {
								newTaskEvents.add(taskEvent);
								taskEvents.drainTo(newTaskEvents);
							}
						} catch (InterruptedException e) {
							TRACE.catching(SIGNATURE, e);
							// Restores the interrupt flag cleared by the catch before the loop
							// exits.
							Thread.currentThread().interrupt();
							break;
						}

						if(newTaskEvents != null && newTaskEvents.size() > 0) {
							handleTaskEvents(newTaskEvents);
						}

						// Runs after every wake-up, including empty timeouts, so purging happens
						// even when no events arrive; the check inside limits it to once per day.
						doHousekeeping();
					}

					TRACE.exiting(SIGNATURE);
				}

				private void doHousekeeping() {
					final String SIGNATURE = "doHousekeeping()";
					if(TRACE.beLogged(200)) {
						TRACE.entering(SIGNATURE);
					}

					long now = System.currentTimeMillis();

					// execute housekeeping every 24 hours, starting immediately (lastHouseKeepTimestamp < 0)
					if(lastHousekeepTimestamp < 0 || (now > (lastHousekeepTimestamp + TimeUnit.DAYS.toMillis(1)))) {
						// Retention comes from configuration in days, default 30. Thirty days is
						// 2,592,000,000 ms, so entries at or before now minus that are removed.
						long retainTime = TimeUnit.DAYS.toMillis(ConfigHandler.getPropertyAsLong("system.job.log.cleanup.retainTime", 30L));

						try {
							// Set before the delete so that a failing delete waits another day
							// instead of retrying on every loop pass.
							lastHousekeepTimestamp = now;

							int removedEntries = removeOutdatedJobLogEntries(now - retainTime);
							if(TRACE.beLogged(200)) {
								TRACE.debugT(SIGNATURE, "Removed {0} outdated job log entries from db. (older than {1} days)", removedEntries, TimeUnit.MILLISECONDS.toDays(retainTime));
							}
						} catch (JobException e) {
							TRACE.catchingFatal(SIGNATURE, e);
							TRACE.errorT(SIGNATURE, "Housekeeping for tasks failed, due to {0}", e.toString());
						}
					}

					TRACE.exiting(SIGNATURE);
				}

				private int removeOutdatedJobLogEntries(long outdatedTimestamp) throws JobException {
					// Skips the storage call and reports 0 once the service has been stopped.
					return running ? jobLogStorage.removeOutdatedJobLogEntries(outdatedTimestamp): 0;
				}

				private void handleTaskEvents(List<TaskMonitorEvent> newTaskEvents) {
					final String SIGNATURE = "handleTaskEvents()";

					List<JobLogEntryImpl> eventsToPersist = new LinkedList<JobLogEntryImpl>();
					for(TaskMonitorEvent taskMonitorEvent : newTaskEvents) {
						eventsToPersist.add(createJobLogEntryForEvent(taskMonitorEvent));
					}

					try {
						// The whole batch goes to storage in one call; on JobException the error
						// is only traced and the batch is not retried.
						jobLogStorage.writeJobLogEntries(eventsToPersist);
					} catch (JobException e) {
						TRACE.catching(SIGNATURE, e);
						TRACE.errorT(SIGNATURE, "Persisting job log failed, due to: {0}", e.toString());
					}
				}

				private JobLogEntryImpl createJobLogEntryForEvent(TaskMonitorEvent tme) {
					JobLogEntryImpl entry;
					// The entry is flagged as ended only for TASK_ENDED events, and it carries the
					// node id of this system.
					entry = new JobLogEntryImpl(tme.getType() == TaskMonitorEvent.Type.TASK_ENDED, tme.getTask(), tme.getSubTask(), MessagingSystem.getNodeId());
					return entry;
				}

				public void release() {/*nothing*/}

				@Override
				public String getWorkName() {
					return "Handling TaskMonitor Events.";
				}

			};

			threadSupport.startThread(worker);
		}
	}

	/**
	 * Closes and unregisters every monitor; running is cleared only afterwards, so the TASK_ENDED
	 * events fired while the monitors close are still queued. Resetting the purge timestamp makes
	 * the next worker purge at once.
	 */
	public synchronized void stop() {
		if(running) {
			lastHousekeepTimestamp = -1;
			ListIterator<TaskMonitor> lIter = taskMonitors.listIterator();
			while(lIter.hasNext()) {
				TaskMonitor taskMonitor = lIter.next();
				taskMonitor.close();
				lIter.remove();
			}

			running = false;
		}
	}

	/**
	 * Shared by every monitor and task; offer never blocks on the unbounded deque, and events
	 * fired after stop are discarded.
	 */
	private TaskMonitorEventHandler monitorEventHandler = new TaskMonitorEventHandler() {

		@Override
		public void fire(TaskMonitorEvent taskEvent) {
			if(running) {
				taskEvents.offer(taskEvent);
			}
		}
	};

	/**
	 * Synchronized with stop so that a monitor cannot be registered while stop is closing the
	 * list; the registration lets stop close it later.
	 */
	public synchronized TaskMonitor createTaskMonitorForJob(Job job) {
		if(running) {
			TaskMonitorImpl taskMonitorImpl = new TaskMonitorImpl(job, monitorEventHandler);
			taskMonitors.add(taskMonitorImpl);
			return taskMonitorImpl;
		} else {
			return null;
		}
	}

	/**
	 * Reads through storage as long as the feature flag is set; the flag is the constant true.
	 */
	public List<JobLogEntry> getJobLogEntries(String jobId, long olderThan, int maxNbr) throws Exception {
		if(isAvailable()) {
			return jobLogStorage.readJobLogEntriesForJob(jobId, olderThan, maxNbr);
		} else {
			return Collections.emptyList();
		}
	}

	/**
	 * Delegates straight to storage with no availability or running check.
	 */
	public int removeJobLogEntries(String jobId, long refTimestamp) throws JobException {
		return jobLogStorage.removeOutdatedJobLogEntriesForJob(jobId, refTimestamp);
	}

	interface TaskMonitorEventHandler {
		void fire(TaskMonitorEvent taskEvent);
	}

	/**
	 * Interface for storing/accessing job log entries.
	 */
	interface JobLogEntryStorage {
		/**
		 * Writes given job log entries.
		 *
		 * @param entries The job log entries to write.
		 * @throws JobException If something went wrong this is thrown.
		 */
		public void writeJobLogEntries(List<JobLogEntryImpl> entries) throws JobException;

		/**
		 * Remove outdated job log entries with given reference timestamp, equal or older.<br>
		 * Returns the number of entries removed.
		 * @param refTimestamp The reference timestamp.
		 * @return Number of entries removed.
		 * @throws JobException If something went wrong this is thrown.
		 */
		public int removeOutdatedJobLogEntries(long refTimestamp) throws JobException;

		/**
		 * Removes job log entries for given job and reference timestamp equal or older.<br>
		 * Returns the number of entries removed.
		 * @param jobId The job id.
		 * @param refTimestamp The reference timestamp.
		 * @return Number of entries removed.
		 * @throws JobException If something went wrong this is thrown.
		 */
		public int removeOutdatedJobLogEntriesForJob(String jobId, long refTimestamp) throws JobException;

		/**
		 * Returns all available job log entries for given job id, older
		 * than given timestamp. Limits the result to {@code maxNbr}.
		 *
		 * @param jobId The job id
		 * @param olderThan Timestamp, entries older will be fetched
		 * @param maxNbr Maximum number of entries to fetch.
		 * @return Job log entries for given job id.
		 * @throws JobException If something went wrong this is thrown.
		 */
		public List<JobLogEntry> readJobLogEntriesForJob(String jobId, long olderThan, int maxNbr) throws JobException;
	}

	/**
	 * A null tasks list marks the monitor as closed; createTask and endTask then throw
	 * IllegalStateException, while close does nothing further.
	 */
	private class TaskMonitorImpl implements TaskMonitor {

		private Job job;

		private List<TaskImpl> tasks = new LinkedList<TaskImpl>();

		private final TaskMonitorEventHandler monitorEventHandler;

		public TaskMonitorImpl(Job job, TaskMonitorEventHandler monitorEventHandler) {
			this.job = job;
			this.monitorEventHandler = monitorEventHandler;
		}

		@Override
		public synchronized Task createTask(String taskTextKey, Object... params) {
			checkActive();
			TaskImpl newTask = new TaskImpl(taskTextKey, params, job, monitorEventHandler);
			tasks.add(newTask);
			return newTask;
		}

		@Override
		public synchronized void endTask(Task openTask) {
			checkActive();

			// TaskImpl does not override equals, so both contains and the loop match by identity.
			// A task that is unknown or already ended is ignored.
			if(tasks.contains(openTask)) {
				TaskImpl openMTask = null;
				ListIterator<TaskImpl> lIter = tasks.listIterator();
				while(lIter.hasNext()) {
					openMTask = lIter.next();
					if(openMTask == openTask) {
						lIter.remove();
						break;
					}
				}

				// finalizeTask ends the task's open sub-tasks as undefined, which fires one
				// TASK_ENDED event for each.
				if(openMTask != null) {
					openMTask.finalizeTask();
				}
			}
		}

		private void checkActive() {
			if(tasks == null) {
				throw new IllegalStateException("TaskMonitor was already closed.");
			}
		}

		@Override
		public synchronized void close() {
			// Closing twice is harmless because tasks is null after the first close.
			if(tasks != null) {
				cancelAllOpenTasks();
				tasks = null;
			}
		}

		/**
		 * Finalizes each open task in creation order and empties the list; it expects tasks to be
		 * non-null.
		 */
		public synchronized void cancelAllOpenTasks() {
			ListIterator<TaskImpl> lIter = tasks.listIterator();
			while(lIter.hasNext()) {
				TaskImpl openTask = lIter.next();
				openTask.finalizeTask();
				lIter.remove();
			}
		}
	}

	/**
	 * Immutable carrier linking a sub-task, its owning task and whether it started or ended.
	 */
	class TaskMonitorEventImpl implements TaskMonitorEvent {

		private final Task task;
		private final SubTask subTask;
		private final Type type;

		public TaskMonitorEventImpl(Type type, Task task, SubTask subTask) {
			super();
			this.type = type;
			this.task = task;
			this.subTask = subTask;
		}

		@Override
		public Task getTask() {
			return task;
		}

		@Override
		public SubTask getSubTask() {
			return subTask;
		}

		@Override
		public Type getType() {
			return type;
		}
	}

	private interface TaskMonitorEvent {

		/**
		 * Only these two values exist; the worker maps TASK_ENDED to an ended log entry and
		 * TASK_STARTED to a not-ended one.
		 */
		public static enum Type {
			TASK_STARTED,
			TASK_ENDED
		}

		public Task getTask();

		public SubTask getSubTask();

		public Type getType();
	}

	/**
	 * The id is a new GUID per sub-task. The ended flag makes ending one-shot, so the first end or
	 * endUndefined fixes the result.
	 */
	private class SubTaskImpl implements SubTask {
		private static final String UNDEF = "JOB_UNDEF";

		private String id;
		private TextHolder subTaskDescr;

		private long startTime;
		private long endTime;

		private TextHolder result;

		private boolean ended = false;

		public SubTaskImpl(String subTaskTextKey, Object... params) {
			this.subTaskDescr = new TextHolder(subTaskTextKey, params);

			IGUIDGenerator gen = GUIDGeneratorFactory.getInstance().createGUIDGenerator();
			IGUID guid = gen.createGUID();
			this.id = guid.toString();
		}

		@Override
		public void start() {
			this.startTime = System.currentTimeMillis();
		}

		@Override
		public void end(String resultTextKey, Object... params) {
			if(!this.ended) {
				this.endTime = System.currentTimeMillis();
				this.result = new TextHolder(resultTextKey, params);
				this.ended = true;
			}
		}

		/**
		 * Leaves endTime unset, so it stays 0, and records the result under the UNDEF key with no
		 * parameters.
		 */
		public void endUndefined() {
			if(!this.ended) {
				this.ended = true;
				this.result = new TextHolder(UNDEF);
			}
		}

		@Override
		public TextHolder getDescription() {
			return subTaskDescr;
		}

		@Override
		public long getStartTimestamp() {
			return startTime;
		}

		@Override
		public long getEndTimestamp() {
			return endTime;
		}

		@Override
		public TextHolder getResult() {
			return result;
		}

		@Override
		public String getId() {
			return id;
		}
	}

	/**
	 * Tracks the sub-tasks started and not yet ended; its methods are not synchronized.
	 */
	public class TaskImpl implements Task {

		private TextHolder taskDescr;

		private List<SubTaskImpl> runningSubTasks = new LinkedList<SubTaskImpl>();

		private boolean completed = false;

		private final Job job;

		private final TaskMonitorEventHandler eventHandler;

		public TaskImpl(String taskTextKey, Object[] params, Job job, TaskMonitorEventHandler taskEventHandler) {
			this.taskDescr = new TextHolder(taskTextKey, params);
			this.job = job;
			this.eventHandler = taskEventHandler;
		}

		public boolean isCompleted() {
			return completed;
		}

		/**
		 * Ends every remaining sub-task as undefined, firing TASK_ENDED for each, then marks the
		 * task completed. A task with no open sub-tasks is only marked completed.
		 */
		public void finalizeTask() {
			if(runningSubTasks.size() > 0) {
				ListIterator<SubTaskImpl> lIter = runningSubTasks.listIterator();
				while(lIter.hasNext()) {
					undefinedEndOfSubTask(lIter.next());
					lIter.remove();
				}
			}

			completed = true;
		}

		private void undefinedEndOfSubTask(SubTaskImpl subTask) {
			subTask.endUndefined();
			eventHandler.fire(new TaskMonitorEventImpl(
					TaskMonitorEvent.Type.TASK_ENDED, this, subTask));
		}

		@Override
		public void endSubTask(SubTask subTask, String resultTextKey,
				Object... params) {
			// Matching is by identity; a sub-task that already ended or belongs to another task
			// produces no event.
			if(runningSubTasks.contains(subTask)) {
				SubTaskImpl openMSubTask = null;
				ListIterator<SubTaskImpl> lIter = runningSubTasks.listIterator();
				while(lIter.hasNext()) {
					openMSubTask = lIter.next();
					if(openMSubTask == subTask) {
						lIter.remove();
						break;
					}
				}

				if(openMSubTask != null) {
					openMSubTask.end(resultTextKey, params);
					eventHandler.fire(new TaskMonitorEventImpl(
							TaskMonitorEvent.Type.TASK_ENDED, this, openMSubTask));
				}
			}
		}

		@Override
		public SubTask startSubTask(String subtaskTextKey, Object... params) {
			// The start timestamp is set before the sub-task is registered and before TASK_STARTED
			// fires, so the event's sub-task already carries its start time.
			SubTaskImpl newSubTask = new SubTaskImpl(subtaskTextKey, params);
			newSubTask.start();
			runningSubTasks.add(newSubTask);

			eventHandler.fire(new TaskMonitorEventImpl(
					TaskMonitorEvent.Type.TASK_STARTED, this, newSubTask));

			return newSubTask;
		}

		@Override
		public TextHolder getDescription() {
			return taskDescr;
		}

		@Override
		public Job getJob() {
			return job;
		}
	}
}
