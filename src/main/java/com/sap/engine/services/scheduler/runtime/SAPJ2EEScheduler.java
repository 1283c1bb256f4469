package com.sap.engine.services.scheduler.runtime;

import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.scheduler.api.Scheduler;
import com.sap.scheduler.api.SchedulerTask;
import com.sap.scheduler.api.TaskFilter;
import com.sap.scheduler.api.TaskStatus;
import com.sap.scheduler.runtime.JobExecutionRuntime;
import com.sap.scheduler.runtime.TaskIterator;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The built-in scheduler of the node ("SAP J2EE Scheduler"): keeps its tasks in memory, in the
 * order they were scheduled, and at each task's time has the runtime run a job of the task's job
 * definition with its parameters; the task is then finished.
 */
public class SAPJ2EEScheduler implements Scheduler {

	private static final Location LOCATION = Location.getLocation(SAPJ2EEScheduler.class);

	private final ScheduledExecutorService mTimer;
	private final Map<String, SchedulerTask> mTasks = new LinkedHashMap<String, SchedulerTask>();
	private JobExecutionRuntime mRuntime;

	public SAPJ2EEScheduler(ScheduledExecutorService timer) {
		mTimer = timer;
	}

	public void setJobExecutionRuntime(JobExecutionRuntime runtime) {
		mRuntime = runtime;
	}

	public void schedule(final SchedulerTask task) {
		synchronized (mTasks) {
			mTasks.put(task.getTaskId().toString(), task);
		}
		long delay = Math.max(0, task.getStartTime().getTime() - System.currentTimeMillis());
		mTimer.schedule(new Runnable() {
			public void run() {
				try {
					mRuntime.executeJob(task.getJobDefinitionId(), task.getJobParameters(), null, null, task.getTaskId(), null);
				} catch (Exception e) {
					LoggingHelper.SYS_SERVER.logThrowable(500, LOCATION, "The job of the scheduler task " + task.getTaskId() + " was not started", null, e);
				} finally {
					task.setTaskStatus(TaskStatus.finished);
				}
			}
		}, delay, TimeUnit.MILLISECONDS);
	}

	public TaskIterator getSchedulerTasks(TaskFilter filter, TaskIterator iterator, int fetchSize) {
		List<SchedulerTask> found = new ArrayList<SchedulerTask>();
		synchronized (mTasks) {
			for (SchedulerTask task : mTasks.values()) {
				if (found.size() < fetchSize
						&& (filter.getTaskID() == null || filter.getTaskID().toString().equals(task.getTaskId().toString()))
						&& (filter.getTaskStatus() == null || filter.getTaskStatus() == task.getTaskStatus())) {
					found.add(task);
				}
			}
		}
		return new TaskIterator(found.toArray(new SchedulerTask[found.size()]));
	}
}
