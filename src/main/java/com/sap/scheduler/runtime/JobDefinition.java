package com.sap.scheduler.runtime;

/**
 * A deployed job definition: its id, its name and the application it belongs to.
 */
public class JobDefinition {

	private final JobDefinitionID mId;
	private final JobDefinitionName mName;
	private final String mApplication;
	private JobParameterDefinition[] mParameters;

	public JobDefinition(JobDefinitionID id, JobDefinitionName name, String application) {
		mId = id;
		mName = name;
		mApplication = application;
	}

	public JobDefinitionID getJobDefinitionId() {
		return mId;
	}

	public JobDefinitionName getJobDefinitionName() {
		return mName;
	}

	public String getApplication() {
		return mApplication;
	}

	/** The parameters the job definition declares; null when they were not read with it. */
	public JobParameterDefinition[] getParameters() {
		return mParameters;
	}

	public void setParameters(JobParameterDefinition[] parameters) {
		mParameters = parameters;
	}
}
