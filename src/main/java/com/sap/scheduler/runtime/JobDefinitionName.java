package com.sap.scheduler.runtime;

/**
 * The name under which a job definition is deployed.
 */
public class JobDefinitionName {

	private final String mName;

	public JobDefinitionName(String name) {
		mName = name;
	}

	public String getName() {
		return mName;
	}
}
