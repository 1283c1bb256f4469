package com.sap.engine.services.scheduler.runtime;

import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.scheduler.api.Filter;
import com.sap.scheduler.api.Scheduler;
import com.sap.scheduler.api.SchedulerAdministrator;
import com.sap.scheduler.api.SchedulerTask;
import com.sap.scheduler.api.SchedulerTaskID;
import com.sap.scheduler.api.SchedulerTime;
import com.sap.scheduler.api.TaskDoesNotExistException;
import com.sap.scheduler.api.TaskFilter;
import com.sap.scheduler.api.TaskStatus;
import com.sap.scheduler.api.TaskValidationException;
import com.sap.scheduler.runtime.JobExecutionRuntime;
import com.sap.scheduler.runtime.TaskIterator;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The built-in scheduler of the node ("SAP J2EE Scheduler"): keeps its tasks in memory, in the
 * order they were scheduled, and at each task's time has the runtime run a job of the task's job
 * definition with its parameters; the task is then finished. A run that a filter of the task
 * leaves out, or that comes while the task is on hold, runs no job; a cancelled task runs no more.
 */
public class SAPJ2EEScheduler implements Scheduler, SchedulerAdministrator {

	private static final Location LOCATION = Location.getLocation(SAPJ2EEScheduler.class);

	private final ScheduledExecutorService mTimer;
	private final Map<String, SchedulerTask> mTasks = new LinkedHashMap<String, SchedulerTask>();
	private final Map<String, Future<?>> mRuns = new LinkedHashMap<String, Future<?>>();
	private JobExecutionRuntime mRuntime;

	public SAPJ2EEScheduler(ScheduledExecutorService timer) {
		mTimer = timer;
	}

	public void setJobExecutionRuntime(JobExecutionRuntime runtime) {
		mRuntime = runtime;
	}

	public void schedule(final SchedulerTask task) throws TaskValidationException {
		if (task.getStartTime() == null) {
			throw new TaskValidationException("The task " + task.getTaskId() + " has no time to run at.");
		}
		long delay = Math.max(0, task.getStartTime().getTime() - System.currentTimeMillis());
		synchronized (mTasks) {
			mTasks.put(task.getTaskId().toString(), task);
			mRuns.put(task.getTaskId().toString(), mTimer.schedule(new Runnable() {
				public void run() {
					try {
						if (task.getTaskStatus() == TaskStatus.active && !filtered(task, task.getStartTime().getTime())) {
							mRuntime.executeJob(task.getJobDefinitionId(), task.getJobParameters(), null, null, task.getTaskId(), null);
						}
					} catch (Exception e) {
						LoggingHelper.SYS_SERVER.logThrowable(500, LOCATION, "The job of the scheduler task " + task.getTaskId() + " was not started", null, e);
					} finally {
						task.setTaskStatus(TaskStatus.finished);
					}
				}
			}, delay, TimeUnit.MILLISECONDS));
		}
	}

	public TaskIterator getSchedulerTasks(TaskFilter filter, TaskIterator iterator, int fetchSize) {
		List<SchedulerTask> found = new ArrayList<SchedulerTask>();
		int skip = iterator == null ? 0 : iterator.getStateDescriptor().getPosition();
		synchronized (mTasks) {
			for (SchedulerTask task : mTasks.values()) {
				if (found.size() < fetchSize
						&& (filter.getTaskID() == null || filter.getTaskID().toString().equals(task.getTaskId().toString()))
						&& (filter.getTaskStatus() == null || filter.getTaskStatus() == task.getTaskStatus()) && skip-- <= 0) {
					found.add(task);
				}
			}
		}
		TaskIterator tasks = new TaskIterator(found.toArray(new SchedulerTask[found.size()]));
		tasks.getStateDescriptor().setPosition((iterator == null ? 0 : iterator.getStateDescriptor().getPosition()) + found.size());
		return tasks;
	}

	public SchedulerTaskID[] getAllSchedulerTaskIDs() {
		synchronized (mTasks) {
			SchedulerTaskID[] ids = new SchedulerTaskID[mTasks.size()];
			int i = 0;
			for (SchedulerTask task : mTasks.values()) {
				ids[i++] = task.getTaskId();
			}
			return ids;
		}
	}

	public SchedulerTask getTask(SchedulerTaskID taskId) throws TaskDoesNotExistException {
		synchronized (mTasks) {
			SchedulerTask task = mTasks.get(taskId.toString());
			if (task == null) {
				throw new TaskDoesNotExistException("Scheduler task " + taskId + " does not exist.");
			}
			return task;
		}
	}

	public FireTimeEvent[] getFireTimes(SchedulerTaskID taskId, SchedulerTime startTime, SchedulerTime endTime) throws TaskDoesNotExistException {
		List<FireTimeEvent> events = new ArrayList<FireTimeEvent>();
		addFireTime(events, getTask(taskId), startTime, endTime);
		return events.toArray(new FireTimeEvent[events.size()]);
	}

	public FireTimeEvent[] getFireTimes(SchedulerTime startTime, SchedulerTime endTime, int fetchSize) {
		List<FireTimeEvent> events = new ArrayList<FireTimeEvent>();
		synchronized (mTasks) {
			for (SchedulerTask task : mTasks.values()) {
				addFireTime(events, task, startTime, endTime);
			}
		}
		Collections.sort(events, new Comparator<FireTimeEvent>() {
			public int compare(FireTimeEvent a, FireTimeEvent b) {
				return a.getTime().getTime().compareTo(b.getTime().getTime());
			}
		});
		return events.subList(0, Math.min(fetchSize, events.size())).toArray(new FireTimeEvent[0]);
	}

	/** The task's run, if it is still to come and lies between the two times. */
	private static void addFireTime(List<FireTimeEvent> events, SchedulerTask task, SchedulerTime startTime, SchedulerTime endTime) {
		long at = task.getStartTime().getTime();
		if ((task.getTaskStatus() == TaskStatus.active || task.getTaskStatus() == TaskStatus.hold) && at >= startTime.getTime().getTime()
				&& at <= endTime.getTime().getTime()) {
			events.add(new FireTimeEvent(new SchedulerTime(task.getStartTime(), TimeZone.getDefault()), filtered(task, at), task.getTaskId()));
		}
	}

	private static boolean filtered(SchedulerTask task, long at) {
		Filter[] filters = task.getFilters();
		for (int i = 0; i < filters.length; i++) {
			if (filters[i].filters(at)) {
				return true;
			}
		}
		return false;
	}

	public void addFilters(SchedulerTaskID taskId, Filter[] filters) throws TaskDoesNotExistException {
		SchedulerTask task = getTask(taskId);
		List<Filter> all = new ArrayList<Filter>(Arrays.asList(task.getFilters()));
		all.addAll(Arrays.asList(filters));
		task.setFilters(all.toArray(new Filter[all.size()]));
	}

	/** Removes the task's filters of the same start and end times. */
	public void removeFilters(SchedulerTaskID taskId, Filter[] filters) throws TaskDoesNotExistException {
		SchedulerTask task = getTask(taskId);
		List<Filter> all = new ArrayList<Filter>(Arrays.asList(task.getFilters()));
		for (int i = 0; i < filters.length; i++) {
			for (int j = all.size() - 1; j >= 0; j--) {
				if (all.get(j).getStartTime().getTime().equals(filters[i].getStartTime().getTime())
						&& all.get(j).getEndTime().getTime().equals(filters[i].getEndTime().getTime())) {
					all.remove(j);
				}
			}
		}
		task.setFilters(all.toArray(new Filter[all.size()]));
	}

	public void setFilters(SchedulerTaskID taskId, Filter[] filters) throws TaskDoesNotExistException {
		getTask(taskId).setFilters(filters);
	}

	public void cancelTask(SchedulerTaskID taskId) throws TaskDoesNotExistException {
		SchedulerTask task = getTask(taskId);
		synchronized (mTasks) {
			if (task.getTaskStatus() != TaskStatus.finished && mRuns.get(taskId.toString()).cancel(false)) {
				task.setTaskStatus(TaskStatus.cancelled);
			}
		}
	}

	public void holdTask(SchedulerTaskID taskId) throws TaskDoesNotExistException {
		SchedulerTask task = getTask(taskId);
		if (task.getTaskStatus() == TaskStatus.active) {
			task.setTaskStatus(TaskStatus.hold);
		}
	}

	public void releaseTask(SchedulerTaskID taskId) throws TaskDoesNotExistException {
		SchedulerTask task = getTask(taskId);
		if (task.getTaskStatus() == TaskStatus.hold) {
			task.setTaskStatus(TaskStatus.active);
		}
	}
}
