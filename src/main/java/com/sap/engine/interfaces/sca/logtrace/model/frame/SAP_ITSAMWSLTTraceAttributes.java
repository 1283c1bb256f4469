/*
 * Describes one trace by its source, key, pattern creator and begin time. Every value is fixed by
 * the eight-argument constructor and read only through getters.
 */
package com.sap.engine.interfaces.sca.logtrace.model.frame;

import java.util.Date;

public class SAP_ITSAMWSLTTraceAttributes {
  private String SourceSID;
  private String TraceKey;
  private String PatternCreator;
  /**
   * The Date reference is kept as passed in, so later changes the caller makes to that Date show
   * through getTraceBegin.
   */
  private Date TraceBegin;
  private String MethodParametersId;
  private String Caption;
  private String Description;
  private String ElementName;

  /**
   * Every getter of an instance built here returns null, and with no setters it cannot be filled
   * later.
   */
  public SAP_ITSAMWSLTTraceAttributes() {
    SourceSID = null;
    TraceKey = null;
    PatternCreator = null;
    TraceBegin = null;
    MethodParametersId = null;
    Caption = null;
    Description = null;
    ElementName = null;
  }

  /**
   * All parameters except TraceBegin are Strings taken by position, so swapping SourceSID and
   * TraceKey, for example, compiles and goes unnoticed.
   */
  public SAP_ITSAMWSLTTraceAttributes(String SourceSID, String TraceKey, String PatternCreator, Date TraceBegin, String MethodParametersId, String Caption, String Description, String ElementName) {
    this.SourceSID = SourceSID;
    this.TraceKey = TraceKey;
    this.PatternCreator = PatternCreator;
    this.TraceBegin = TraceBegin;
    this.MethodParametersId = MethodParametersId;
    this.Caption = Caption;
    this.Description = Description;
    this.ElementName = ElementName;
  }

  public String getSourceSID() {
    return SourceSID;
  }

  public String getTraceKey() {
    return TraceKey;
  }

  public String getPatternCreator() {
    return PatternCreator;
  }

  public Date getTraceBegin() {
    return TraceBegin;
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
