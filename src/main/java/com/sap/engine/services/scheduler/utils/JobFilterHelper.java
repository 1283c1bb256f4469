package com.sap.engine.services.scheduler.utils;

import com.sap.scheduler.runtime.JobFilter;
import com.sap.scheduler.runtime.JobID;

/**
 * Reads the job filter a management client gives as a string: "JobId=<id>" selects that job; an
 * empty or no string selects all jobs.
 */
public class JobFilterHelper {

	/** @throws IllegalArgumentException for a criterion it does not know or a malformed id */
	public static JobFilter parseString(String filter) {
		JobFilter jobFilter = new JobFilter();
		for (String[] criterion : TaskFilterHelper.criteria(filter)) {
			if (!"JobId".equalsIgnoreCase(criterion[0])) {
				throw new IllegalArgumentException("Unknown job filter criterion \"" + criterion[0] + "\" in \"" + filter + "\"");
			}
			jobFilter.setJobId(JobID.parseID(criterion[1]));
		}
		return jobFilter;
	}
}
