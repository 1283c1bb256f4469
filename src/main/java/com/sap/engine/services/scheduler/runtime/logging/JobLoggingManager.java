package com.sap.engine.services.scheduler.runtime.logging;

import com.sap.engine.services.scheduler.runtime.Environment;
import com.sap.scheduler.runtime.JobID;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

/**
 * The logging of each running job: its own category, whose records go into the job's log in the
 * database (BC_JOB_LOG, through a DatabaseLogger that numbers them on from the last stored
 * position), and its own location for the node's trace.
 */
public class JobLoggingManager {

	private static final String CATEGORY_ROOT = "/Applications/Scheduler/";

	private static final String LOCATION_ROOT = "com.sap.engine.services.scheduler.runtime.jobs.";

	private final Environment mEnvironment;

	public JobLoggingManager(Environment env) {
		mEnvironment = env;
	}

	public Location initializeLocation(JobID jobId) {
		return Location.getLocation(LOCATION_ROOT + jobId);
	}

	/** The job's category, from INFO on, writing after the record at lastLogPosition. */
	public Category initializeCategory(JobID jobId, long lastLogPosition) {
		Category category = Category.getCategory(CATEGORY_ROOT + jobId);
		category.setEffectiveSeverity(Severity.INFO);
		category.addLog(new DatabaseLogger(mEnvironment.getLogHandler(), jobId, lastLogPosition));
		return category;
	}

	public void closeCategory(Category category) {
		category.removeLogs();
	}

	public void closeLocation(Location location) {
		location.removeLogs();
	}
}
