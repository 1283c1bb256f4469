/*
 * Holds one status trace entry: a timestamp, location, processor, level, status, text and request
 * flag. All values are fixed by the twelve-argument constructor and read only through getters. The
 * no-argument constructor gives null references, level 0 and IsRequest false, so such an entry
 * still reports a definite false flag although nothing was recorded.
 */
package com.sap.engine.interfaces.sca.logtrace.model.frame;

import java.util.Date;

public class SAP_ITSAMWSLTStatusTrace {
  /**
   * The Date is kept by reference, so a caller that mutates it afterwards changes the timestamp
   * this entry reports.
   */
  private Date Timestamp;
  private String Location;
  private String ProcessorId;
  private String ProcessorName;
  /**
   * The same byte range applies as in the performance trace: -128 to 127. A cast from a larger int
   * wraps silently.
   */
  private byte TraceLevel;
  private String Status;
  private String Text;
  private boolean IsRequest;
  private String MethodParametersId;
  private String Caption;
  private String Description;
  private String ElementName;

  public SAP_ITSAMWSLTStatusTrace() {
    Timestamp = null;
    Location = null;
    ProcessorId = null;
    ProcessorName = null;
    TraceLevel = (byte) 0;
    Status = null;
    Text = null;
    IsRequest = false;
    MethodParametersId = null;
    Caption = null;
    Description = null;
    ElementName = null;
  }

  public SAP_ITSAMWSLTStatusTrace(Date Timestamp, String Location, String ProcessorId, String ProcessorName, byte TraceLevel, String Status, String Text, boolean IsRequest, String MethodParametersId, String Caption, String Description, String ElementName) {
    this.Timestamp = Timestamp;
    this.Location = Location;
    this.ProcessorId = ProcessorId;
    this.ProcessorName = ProcessorName;
    this.TraceLevel = TraceLevel;
    this.Status = Status;
    this.Text = Text;
    this.IsRequest = IsRequest;
    this.MethodParametersId = MethodParametersId;
    this.Caption = Caption;
    this.Description = Description;
    this.ElementName = ElementName;
  }

  public Date getTimestamp() {
    return Timestamp;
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

  public byte getTraceLevel() {
    return TraceLevel;
  }

  public String getStatus() {
    return Status;
  }

  public String getText() {
    return Text;
  }

  /**
   * Returns the flag exactly as passed to the constructor, or false when the no-argument
   * constructor was used.
   */
  public boolean getIsRequest() {
    return IsRequest;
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
