/*
 * Describes one processing step by a name and a status, alongside descriptive attributes that are
 * fixed at construction. Name and status are the only values that can change afterwards, through
 * their setters.
 */
package com.sap.engine.interfaces.sca.logtrace.model.frame;

public class SAP_ITSAMWSLTProcessingStep {
  private String Name;
  private String Status;
  private String MethodParametersId;
  private String Caption;
  private String Description;
  private String ElementName;

  public SAP_ITSAMWSLTProcessingStep() {
    Name = null;
    Status = null;
    MethodParametersId = null;
    Caption = null;
    Description = null;
    ElementName = null;
  }

  /**
   * Name and Status stay null here, so a step built this way needs setName and setStatus before
   * those getters return anything.
   */
  public SAP_ITSAMWSLTProcessingStep(String MethodParametersId, String Caption, String Description, String ElementName) {
    this.MethodParametersId = MethodParametersId;
    this.Caption = Caption;
    this.Description = Description;
    this.ElementName = ElementName;
  }

  public String getName() {
    return Name;
  }

  public void setName(String Name) {
    this.Name = Name;
  }

  public String getStatus() {
    return Status;
  }

  public void setStatus(String Status) {
    this.Status = Status;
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
