/*
 * Holds one selectable value with its display name and description, all fixed by the six-argument
 * constructor. Value help responses carry arrays of these entries.
 */
package com.sap.engine.interfaces.sca.logtrace.model.frame;

public class SAP_ITSAMWSLTValueHelp {
  private String Value;
  private String DisplayName;
  private String Description;
  private String MethodParametersId;
  private String Caption;
  private String ElementName;

  /**
   * Every getter of an entry built here returns null, and with no setters the entry cannot be
   * filled later.
   */
  public SAP_ITSAMWSLTValueHelp() {
    Value = null;
    DisplayName = null;
    Description = null;
    MethodParametersId = null;
    Caption = null;
    ElementName = null;
  }

  /**
   * Unlike the other model classes here, Description comes third, before MethodParametersId, so
   * callers must follow this signature's order.
   */
  public SAP_ITSAMWSLTValueHelp(String Value, String DisplayName, String Description, String MethodParametersId, String Caption, String ElementName) {
    this.Value = Value;
    this.DisplayName = DisplayName;
    this.Description = Description;
    this.MethodParametersId = MethodParametersId;
    this.Caption = Caption;
    this.ElementName = ElementName;
  }

  public String getValue() {
    return Value;
  }

  public String getDisplayName() {
    return DisplayName;
  }

  public String getDescription() {
    return Description;
  }

  public String getMethodParametersId() {
    return MethodParametersId;
  }

  public String getCaption() {
    return Caption;
  }

  public String getElementName() {
    return ElementName;
  }

}
