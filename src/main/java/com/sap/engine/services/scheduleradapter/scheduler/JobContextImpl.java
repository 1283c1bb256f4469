package com.sap.engine.services.scheduleradapter.scheduler;

import com.sap.engine.services.scheduler.runtime.Environment;
import com.sap.scheduler.runtime.Event;
import com.sap.scheduler.runtime.EventSubscriber;
import com.sap.scheduler.runtime.Job;
import com.sap.scheduler.runtime.JobContext;
import com.sap.scheduler.runtime.JobExecutionRuntime;
import com.sap.scheduler.runtime.JobParameter;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.sql.SQLException;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/**
 * The context of a running job: its job and parameters, and a logger whose records go into the
 * job's category (its log in the database) about the job's location. A record of level SEVERE
 * marks the job as failed by the job; the return code the job sets is stored on the job.
 */
public class JobContextImpl implements JobContext {

	private final Environment mEnvironment;
	private final Job mJob;
	private final Location mLocation;
	private final Category mCategory;
	private final JobParameter[] mParameters;
	private final JobExecutionRuntime mRuntime;

	private Logger mLogger;
	private Handler mHandler;
	private volatile boolean mJobFailed;
	private volatile short mReturnCode;
	private EventSubscriber mEventSubscriber;

	public JobContextImpl(Environment environment, Job job, Location location, Category category, JobParameter[] parameters,
			JobExecutionRuntime runtime) {
		mEnvironment = environment;
		mJob = job;
		mLocation = location;
		mCategory = category;
		mParameters = parameters;
		mRuntime = runtime;
	}

	public JobParameter getJobParameter(String name) {
		for (JobParameter parameter : mParameters) {
			if (parameter.getName().equals(name)) {
				return parameter;
			}
		}
		return null;
	}

	public synchronized Logger getLogger() {
		if (mLogger == null) {
			mHandler = new Handler() {
				public void publish(LogRecord record) {
					int severity = Severity.DEBUG;
					if (record.getLevel().intValue() >= Level.SEVERE.intValue()) {
						severity = Severity.ERROR;
						mJobFailed = true;
					} else if (record.getLevel().intValue() >= Level.WARNING.intValue()) {
						severity = Severity.WARNING;
					} else if (record.getLevel().intValue() >= Level.INFO.intValue()) {
						severity = Severity.INFO;
					}
					mCategory.logT(severity, mLocation, record.getMessage());
				}

				public void flush() {
				}

				public void close() {
				}
			};
			mLogger = Logger.getAnonymousLogger();
			mLogger.setUseParentHandlers(false);
			mLogger.addHandler(mHandler);
		}
		return mLogger;
	}

	/** Takes the logger back: what it logs from now on goes nowhere. */
	public synchronized void returnLogger() {
		if (mLogger != null) {
			mLogger.removeHandler(mHandler);
		}
	}

	public boolean getJobFailed() {
		return mJobFailed;
	}

	/** Stores the return code on the job (a database error is thrown as an IllegalStateException). */
	public void setReturnCode(short returnCode) {
		mReturnCode = returnCode;
		try {
			mEnvironment.getDBHandler().setReturnCode(mJob.getId(), returnCode);
		} catch (SQLException e) {
			throw new IllegalStateException("Return code of job " + mJob.getId() + " not stored", e);
		}
	}

	public short getReturnCode() {
		return mReturnCode;
	}

	/** Takes the events about this job (its start and end); others are not its own. */
	public boolean acceptEvent(Event e) {
		return mJob.getId() != null && mJob.getId().toString().equals(e.getParameter());
	}

	public void setEventSubscriber(EventSubscriber subscriber) {
		mEventSubscriber = subscriber;
	}
}
