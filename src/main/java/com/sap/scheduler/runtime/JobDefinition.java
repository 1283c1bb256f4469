package com.sap.scheduler.runtime;

/**
 * A deployed job definition: its id, its name and the application it belongs to.
 */
public class JobDefinition {

	private final JobDefinitionID mId;
	private final JobDefinitionName mName;
	private final String mApplication;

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
}
