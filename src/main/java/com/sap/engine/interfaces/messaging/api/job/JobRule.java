package com.sap.engine.interfaces.messaging.api.job;

/**
 * A rule of a job (for instance which messages it works on), stored with the job.
 */
public interface JobRule {

  String getRuleId();

  String getJobId();

  String getRuleDefinition();
}
