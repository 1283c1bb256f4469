package com.sap.scheduler.runtime;

/**
 * The value of a job's parameter, with the definition it is given for.
 */
public class JobParameter {

	private final JobParameterDefinition mDefinition;
	private final Object mValue;

	public JobParameter(JobParameterDefinition definition, Object value) {
		mDefinition = definition;
		mValue = value;
	}

	public JobParameterDefinition getJobParameterDefinition() {
		return mDefinition;
	}

	public String getName() {
		return mDefinition.getName();
	}

	/** The value's string form as it is stored; null when the parameter has no value. */
	public String toString() {
		return mValue == null ? null : mValue.toString();
	}
}
