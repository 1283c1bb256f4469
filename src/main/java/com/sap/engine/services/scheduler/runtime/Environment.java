package com.sap.engine.services.scheduler.runtime;

import com.sap.engine.services.scheduler.runtime.db.JobDefinitionHandler;
import com.sap.engine.services.scheduler.runtime.db.JobQueryHandler;
import com.sap.engine.services.scheduler.runtime.db.LogHandler;
import com.sap.engine.services.scheduler.runtime.event.EventManager;

import javax.sql.DataSource;

/**
 * What the scheduler runtime works with: the data source of the scheduler tables and the
 * handlers over them (job definitions, job queries, job logs) and the event manager.
 */
public class Environment {

	private final DataSource mDataSource;
	private final JobDefinitionHandler mJobDefinitionHandler;
	private final JobQueryHandler mJobQueryHandler;
	private final LogHandler mLogHandler;
	private final EventManager mEventManager;

	public Environment(DataSource dataSource) {
		mDataSource = dataSource;
		mJobDefinitionHandler = new JobDefinitionHandler(this);
		mJobQueryHandler = new JobQueryHandler(this);
		mLogHandler = new LogHandler(this);
		mEventManager = new EventManager(this);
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
