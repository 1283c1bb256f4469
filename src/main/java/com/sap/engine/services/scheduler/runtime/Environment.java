package com.sap.engine.services.scheduler.runtime;

import com.sap.engine.services.scheduler.runtime.db.DBHandler;
import com.sap.engine.services.scheduler.runtime.db.JobDefinitionHandler;
import com.sap.engine.services.scheduler.runtime.db.JobQueryHandler;
import com.sap.engine.services.scheduler.runtime.db.LogHandler;
import com.sap.engine.services.scheduler.runtime.event.EventManager;
import com.sap.engine.services.scheduler.runtime.jxbp.SchedulerManager;
import com.sap.engine.services.scheduler.runtime.logging.JobLoggingManager;
import com.sap.scheduler.api.Scheduler;

import javax.sql.DataSource;

/**
 * What the scheduler runtime works with: the data source of the scheduler tables and the
 * handlers over them (job definitions, jobs, job queries, job logs), the event manager, the
 * logging of each job, the node the jobs run on and the built-in scheduler.
 */
public class Environment {

	private final DataSource mDataSource;
	private final JobDefinitionHandler mJobDefinitionHandler;
	private final JobQueryHandler mJobQueryHandler;
	private final LogHandler mLogHandler;
	private final EventManager mEventManager;
	private final JobLoggingManager mJobLoggingManager;
	private DBHandler mDBHandler;
	private SchedulerManager mSchedulerManager;
	private String mNodeName;
	private Scheduler mScheduler;

	public Environment(DataSource dataSource) {
		mDataSource = dataSource;
		mJobDefinitionHandler = new JobDefinitionHandler(this);
		mJobQueryHandler = new JobQueryHandler(this);
		mLogHandler = new LogHandler(this);
		mEventManager = new EventManager(this);
		mJobLoggingManager = new JobLoggingManager(this);
	}

	/** The runtime of the named node, with the built-in scheduler of the service. */
	public Environment(DataSource dataSource, String nodeName, Scheduler scheduler) {
		this(dataSource);
		mNodeName = nodeName;
		mScheduler = scheduler;
	}

	public synchronized DBHandler getDBHandler() {
		if (mDBHandler == null) {
			mDBHandler = new DBHandler(this);
		}
		return mDBHandler;
	}

	public synchronized SchedulerManager getSchedulerManager() {
		if (mSchedulerManager == null) {
			mSchedulerManager = new SchedulerManager(this);
		}
		return mSchedulerManager;
	}

	public JobLoggingManager getJobLoggingManager() {
		return mJobLoggingManager;
	}

	public String getNodeName() {
		return mNodeName;
	}

	public Scheduler getSAPJ2EEScheduler() {
		return mScheduler;
	}

	public DataSource getDataSource() {
		return mDataSource;
	}

	public JobDefinitionHandler getJobDefinitionHandler() {
		return mJobDefinitionHandler;
	}

	public JobQueryHandler getJobQueryHandler() {
		return mJobQueryHandler;
	}

	public LogHandler getLogHandler() {
		return mLogHandler;
	}

	public EventManager getEventManager() {
		return mEventManager;
	}
}
