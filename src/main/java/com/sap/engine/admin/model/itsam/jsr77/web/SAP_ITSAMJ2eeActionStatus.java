/*
 * Holds the outcome of an action: a status code, for which the two constants give the values
 * "Error" and "Ok", plus a message id with its parameters, a stack trace, and a caption,
 * description and element name. Caption, description and element name can only be given through
 * the three-argument constructor, while the other four are filled in afterwards through their
 * setters.
 */
package com.sap.engine.admin.model.itsam.jsr77.web;

public class SAP_ITSAMJ2eeActionStatus {
  public static final String ERROR_CODE="Error";
  public static final String OK_CODE="Ok";
  
  private String Code = null ;
  private String MessageId = null ;
  private String StackTrace = null ;
  private String[] MessageParameters = null ;
  private String Caption = null ;
  private String Description = null ;
  private String ElementName = null ;
  
  public SAP_ITSAMJ2eeActionStatus(){
  }

  /**
   * Leaves Code, MessageId, StackTrace and MessageParameters null until their setters are called.
   */
  public SAP_ITSAMJ2eeActionStatus(String Caption, String Description, String ElementName){
    this.Caption = Caption;
    this.Description = Description;
    this.ElementName = ElementName;
  }

  public String getCode() { return Code; }
  
  public void setCode( String aCode ) { Code = aCode; }

  public String getMessageId() { return MessageId; }
  
  public void setMessageId( String aMessageId ) { MessageId = aMessageId; }

  public String getStackTrace() { return StackTrace; }
  
  public void setStackTrace( String aStackTrace ) { StackTrace = aStackTrace; }

  public String[] getMessageParameters() { return MessageParameters; }
  
  /**
   * Keeps the caller's array itself, so later changes to that array show through
   * getMessageParameters.
   */
  public void setMessageParameters( String[] aMessageParameters ) { 
    MessageParameters = aMessageParameters; 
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
