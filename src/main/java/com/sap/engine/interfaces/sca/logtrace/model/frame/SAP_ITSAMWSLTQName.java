/*
 * Holds a namespace and local-part pair that callers fill through setters, alongside descriptive
 * attributes fixed at construction. Search criteria carry arrays of these in their InterfaceQNames
 * field.
 */
package com.sap.engine.interfaces.sca.logtrace.model.frame;

public class SAP_ITSAMWSLTQName {
  private String Namespace;
  private String Localpart;
  private String MethodParametersId;
  private String Caption;
  private String Description;
  private String ElementName;

  public SAP_ITSAMWSLTQName() {
    Namespace = null;
    Localpart = null;
    MethodParametersId = null;
    Caption = null;
    Description = null;
    ElementName = null;
  }

  /**
   * Namespace and Localpart stay null here and must be set afterwards. Nothing in the class joins,
   * validates or compares the two parts.
   */
  public SAP_ITSAMWSLTQName(String MethodParametersId, String Caption, String Description, String ElementName) {
    this.MethodParametersId = MethodParametersId;
    this.Caption = Caption;
    this.Description = Description;
    this.ElementName = ElementName;
  }

  public String getNamespace() {
    return Namespace;
  }

  public void setNamespace(String Namespace) {
    this.Namespace = Namespace;
  }

  public String getLocalpart() {
    return Localpart;
  }

  public void setLocalpart(String Localpart) {
    this.Localpart = Localpart;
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
