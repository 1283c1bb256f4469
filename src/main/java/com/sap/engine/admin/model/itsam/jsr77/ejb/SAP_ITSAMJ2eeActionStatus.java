/*
 * Holds the outcome of a management action: a code, a message id, message parameters and a stack
 * trace, each settable after construction, plus a caption, description and element name that only
 * the three-argument constructor can set. There is no logic here. The no-argument constructor
 * leaves all seven fields null, and every getter returns the stored reference unchanged.
 */
package com.sap.engine.admin.model.itsam.jsr77.ejb;

public class SAP_ITSAMJ2eeActionStatus
{
  /******************************************************************************/
  // GENERAL
  /******************************************************************************/
  private String Code = null;
  private String MessageId = null;
  private String StackTrace = null;
  /**
   * Stored by reference, so a caller that changes the array after setMessageParameters also
   * changes what getMessageParameters returns.
   */
  private String[] MessageParameters = null;
  private String Caption = null;
  private String Description = null;
  private String ElementName = null;
  /******************************************************************************/
  public SAP_ITSAMJ2eeActionStatus()
  {
  }
  /******************************************************************************/
  // GENERAL
  /******************************************************************************/
  public SAP_ITSAMJ2eeActionStatus(String Caption, String Description, String ElementName)
  {
    // Only the three general fields are set here; Code, MessageId, StackTrace and
    // MessageParameters stay null until their setters are called.
    this.Caption = Caption;
    this.Description = Description;
    this.ElementName = ElementName;
  }
  /******************************************************************************/
  // <propertyName>s setter and getter methods
  /******************************************************************************/
  public String getCode()
  {
    return Code;
  }
  public void setCode(String Code)
  {
    this.Code = Code;
  }
  public String getMessageId()
  {
    return MessageId;
  }
  public void setMessageId(String MessageId)
  {
    this.MessageId = MessageId;
  }
  public String getStackTrace()
  {
    return StackTrace;
  }
  public void setStackTrace(String StackTrace)
  {
    this.StackTrace = StackTrace;
  }
  public String[] getMessageParameters()
  {
    return MessageParameters;
  }
  public void setMessageParameters(String[] MessageParameters)
  {
    this.MessageParameters = MessageParameters;
  }
  /******************************************************************************/
  // GENERAL
  /******************************************************************************/
  public String getCaption()
  {
    // Caption, Description and ElementName have no setters, so they keep whatever the constructor
    // gave them, or null.
    return this.Caption;
  }
  /******************************************************************************/
  public String getDescription()
  {
    return this.Description;
  }
  /******************************************************************************/
  public String getElementName()
  {
    return this.ElementName;
  }
  /******************************************************************************/
}
