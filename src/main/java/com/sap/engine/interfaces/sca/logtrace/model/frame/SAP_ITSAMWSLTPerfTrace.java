/*
 * Holds one performance trace record as values that are fixed by the twelve-argument constructor
 * and read only through getters, since there are no setters. The no-argument constructor gives
 * null strings and zero numbers. A caller cannot tell those zeros apart from measured zeros.
 */
package com.sap.engine.interfaces.sca.logtrace.model.frame;

public class SAP_ITSAMWSLTPerfTrace {
  private String Location;
  private String ProcessorId;
  private String ProcessorName;
  private String StepId;
  private String StepName;
  /**
   * This is a byte, so a level must fit in -128 to 127. A wider int that is cast down wraps
   * silently; for example, (byte) 200 becomes -56.
   */
  private byte TraceLevel;
  private int NoOfCalls;
  private int CallDuration;
  private String MethodParametersId;
  private String Caption;
  private String Description;
  private String ElementName;

  public SAP_ITSAMWSLTPerfTrace() {
    Location = null;
    ProcessorId = null;
    ProcessorName = null;
    StepId = null;
    StepName = null;
    TraceLevel = (byte) 0;
    NoOfCalls = 0;
    CallDuration = 0;
    MethodParametersId = null;
    Caption = null;
    Description = null;
    ElementName = null;
  }

  /**
   * Arguments are assigned by position in declaration order. Many neighbouring parameters are
   * Strings, so swapping ProcessorId and ProcessorName, for example, still compiles and goes
   * unnoticed.
   */
  public SAP_ITSAMWSLTPerfTrace(String Location, String ProcessorId, String ProcessorName, String StepId, String StepName, byte TraceLevel, int NoOfCalls, int CallDuration, String MethodParametersId, String Caption, String Description, String ElementName) {
    this.Location = Location;
    this.ProcessorId = ProcessorId;
    this.ProcessorName = ProcessorName;
    this.StepId = StepId;
    this.StepName = StepName;
    this.TraceLevel = TraceLevel;
    this.NoOfCalls = NoOfCalls;
    this.CallDuration = CallDuration;
    this.MethodParametersId = MethodParametersId;
    this.Caption = Caption;
    this.Description = Description;
    this.ElementName = ElementName;
  }

  public String getLocation() {
    return Location;
  }

  public String getProcessorId() {
    return ProcessorId;
  }

  public String getProcessorName() {
    return ProcessorName;
  }

  public String getStepId() {
    return StepId;
  }

  public String getStepName() {
    return StepName;
  }

  public byte getTraceLevel() {
    return TraceLevel;
  }

  public int getNoOfCalls() {
    return NoOfCalls;
  }

  public int getCallDuration() {
    return CallDuration;
  }

  public String getMethodParametersId() {
    return MethodParametersId;
  }

  public String getCaption() {
    return Caption;
  }

  public String getDescription() {
    return Description;
  }

  public String getElementName() {
    return ElementName;
  }

}
