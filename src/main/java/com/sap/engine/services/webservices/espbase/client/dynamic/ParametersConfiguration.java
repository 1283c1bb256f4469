package com.sap.engine.services.webservices.espbase.client.dynamic;

/**
 * Value holder for a single invocation. Inputs and inouts are set before the call, and outputs and
 * faults are read after it, all by parameter name.
 */
public interface ParametersConfiguration {
  /**
   * Sets input parameter value in the parameter configuration
   *
   * @param parameterName Parameter name
   * @param parameterValue Parameter value
   */
  void setInputParameterValue(String parameterName, Object parameterValue);

  /**
   * Gets output parameter value from the parameter configuration
   *
   * @param parameterName Parameter name
   * @return parameter value
   */
  Object getOutputParameterValue(String parameterName);

  /**
   * Gets fault parameter value from the parameter configuration
   *
   * @param parameterName Parameter name
   * @return fault exception
   */
  Throwable getFaultParameterValue(String parameterName);
}
