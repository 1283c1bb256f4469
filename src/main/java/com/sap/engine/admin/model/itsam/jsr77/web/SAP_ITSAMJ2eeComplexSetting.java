/*
 * Describes one setting as a formula, a type, a read-only flag, and a caption, description and
 * element name. Values come in only through the six-argument constructor and are read back through
 * getters, since the class has no setters.
 */
package com.sap.engine.admin.model.itsam.jsr77.web;

public class SAP_ITSAMJ2eeComplexSetting {
  private String Formula = null ;
  private String Type = null ;
  /**
   * Stays false under the no-argument constructor, which also leaves every String field null.
   */
  private boolean ReadOnly = false ;
  private String Caption = null ;
  private String Description = null ;
  private String ElementName = null ;
  
  public SAP_ITSAMJ2eeComplexSetting(){
  }

  public SAP_ITSAMJ2eeComplexSetting(String Formula, 
                          String Type, 
                          boolean ReadOnly,
                          String Caption, 
                          String Description, 
                          String ElementName){
    this.Formula = Formula;
    this.Type = Type;
    this.ReadOnly = ReadOnly;
    this.Caption = Caption;
    this.Description = Description;
    this.ElementName = ElementName;
  }

  public String getFormula(){
    return Formula;
  }

  public String getType(){
    return Type;
  }

  public boolean getReadOnly(){
    return ReadOnly;
  }

  public String getCaption(){
    return Caption;
  }

  public String getDescription(){
    return Description;
  }

  public String getElementName(){
    return ElementName;
  }
}
