package com.sap.engine.services.webservices.espbase.client.dynamic;

/**
 * Metadata of one operation, with parameters grouped by direction. getOutputParametes and
 * getOutputParameters are declared to return the same parameters, so implementations must keep the
 * two in step.
 */
public interface DOperation {

  /**
   * Gets input parameters of the operation
   *
   * @return input parameters of the operation
   */
  DParameter[] getInputParameters();

  /**
   * Gets out parameters of the operation
   *
   * @return out operation output parameters
   */
  DParameter[] getOutputParametes();

  /**
   * This is same as getOutputParametes
   */
  DParameter[] getOutputParameters();

  /**
   * Gets in-out parameters of the operation
   *
   * @return in-out parameters of the operation
   */
  DParameter[] getInOutParameters();

  /**
   * Gets operation return value descriptor
   *
   * @return operation return value descriptor
   */
  DParameter getReturnParameter();

  /**
   * Gets fault parameters of the operation
   *
   * @return fault parameters of the operation
   */
  DParameter[] getFaultParameters();

  /**
   * Gets operation name
   *
   * @return operation name
   */
  String getName();
}
