package com.sap.engine.services.scheduler.runtime.mbean;

/**
 * The name of a job definition as the scheduler's management interface shows it
 * (SAP_ITSAMJavaSchedulerJobDefinition.getName()). No code of the tree fills or reads its parts.
 */
public class SAP_ITSAMJavaSchedulerJobDefinitionName {
}
