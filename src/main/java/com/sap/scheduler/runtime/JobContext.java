package com.sap.scheduler.runtime;

import java.util.logging.Logger;

/**
 * What a running job gets from the runtime: its parameters, the logger of its log, and
 * the return code it sets.
 */
public interface JobContext {

	/** The job's parameter of that name; null if it has none. */
	JobParameter getJobParameter(String name);

	/** The logger whose records go into the job's log. */
	Logger getLogger();

	void setReturnCode(short returnCode);
}
