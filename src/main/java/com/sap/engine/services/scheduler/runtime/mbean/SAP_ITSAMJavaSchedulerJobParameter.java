/*
 * Binds a value, kept as text, to its parameter definition and an instance ID. The interface's
 * ExecuteJob takes an array of these, and GetJobParameters returns one.
 */
package com.sap.engine.services.scheduler.runtime.mbean;

public class SAP_ITSAMJavaSchedulerJobParameter {


  private String InstanceID = null;
  private SAP_ITSAMJavaSchedulerJobParameterDefinition Type;
  private String Value = null;

  public SAP_ITSAMJavaSchedulerJobParameter() {
  }

  public SAP_ITSAMJavaSchedulerJobParameter(String InstanceID, SAP_ITSAMJavaSchedulerJobParameterDefinition Type, String Value) {
    this.InstanceID = InstanceID;
    this.Type = Type;
    this.Value = Value;
  }

  public String getInstanceID() {
    return InstanceID;
  }

  public SAP_ITSAMJavaSchedulerJobParameterDefinition getType() {
    return Type;
  }

  public String getValue() {
    return Value;
  }
}
