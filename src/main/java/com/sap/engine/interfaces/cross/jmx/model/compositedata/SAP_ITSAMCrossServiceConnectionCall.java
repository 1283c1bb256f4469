/*
 * Holds one call made over a connection as five strings for a JMX model: a type, an info text, and
 * the caption, description and element name. The no-argument constructor leaves all five null and
 * the five-argument one sets them all. There are no setters, so the values cannot change after
 * construction.
 */
package com.sap.engine.interfaces.cross.jmx.model.compositedata;

public class SAP_ITSAMCrossServiceConnectionCall {

  /**
   * The list of data members in this class.
   */
  private String Type = null;
  private String Info = null;
  private String Caption = null;
  private String Description = null;
  private String ElementName = null;

  public SAP_ITSAMCrossServiceConnectionCall() 
  {
  }

  public SAP_ITSAMCrossServiceConnectionCall(String _Type, String _Info, String _Caption, String _Description, String _ElementName)
  {
    Type = _Type;
    Info = _Info;
    Caption = _Caption;
    Description = _Description;
    ElementName = _ElementName;
  }

  public String getType() {
    return Type;
  }

  public String getInfo() {
    return Info;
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
