package com.sap.scheduler.runtime;

/**
 * A deployed job definition: its name and the application it belongs to.
 */
public class JobDefinition {

	private final JobDefinitionName mName;
	private final String mApplication;

	public JobDefinition(JobDefinitionName name, String application) {
		mName = name;
		mApplication = application;
	}

	public JobDefinitionName getJobDefinitionName() {
		return mName;
	}

	public String getApplication() {
		return mApplication;
	}
}
