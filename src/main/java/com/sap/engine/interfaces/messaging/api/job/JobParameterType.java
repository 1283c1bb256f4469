package com.sap.engine.interfaces.messaging.api.job;

/**
 * The type of the value of a job parameter.
 */
public enum JobParameterType {
  String, Integer, Double, Boolean, Date
}
