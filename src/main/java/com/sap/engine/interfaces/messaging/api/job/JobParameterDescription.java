package com.sap.engine.interfaces.messaging.api.job;

/**
 * A parameter that a kind of job accepts: its name and the type of its value.
 */
public interface JobParameterDescription {

  String getParameterName();

  JobParameterType getParameterType();
}
