package com.sap.engine.services.scheduler.runtime.mbean;

/**
 * The name of a job definition as the scheduler's management interface shows it
 * (SAP_ITSAMJavaSchedulerJobDefinition.getName()).
 */
public class SAP_ITSAMJavaSchedulerJobDefinitionName {

	private String Name;

	public SAP_ITSAMJavaSchedulerJobDefinitionName() {
	}

	public SAP_ITSAMJavaSchedulerJobDefinitionName(String Name) {
		this.Name = Name;
	}

	public String getName() {
		return Name;
	}
}
