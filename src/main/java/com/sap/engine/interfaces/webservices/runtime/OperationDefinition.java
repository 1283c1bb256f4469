package com.sap.engine.interfaces.webservices.runtime;

/**
 * An operation of a web service endpoint and the Java method that implements it.
 */
public interface OperationDefinition {

  String getOperationName();

  String getJavaOperationName();

  ParameterNode[] getInputParameters();

  ParameterNode[] getOutputParameters();

  Fault[] getFaults();

  Feature[] getFeatures();

  Config getGeneralConfiguration();

  Config getInputConfiguration();

  Config getOutputConfiguration();
}
