/*
 * Carries the result of an operation on business method settings: an error code with its
 * parameters, and the settings array produced. The no-argument constructor leaves all three fields
 * null, the other constructor sets them together, and each setter replaces one field on its own.
 */
package com.sap.engine.admin.model.itsam.jsr77.ejb;

public class SAP_ITSAMJ2eeBusinessMethodSettingsActionStatus
{
 
   /******************************************************************************/
  // GENERAL
  /******************************************************************************/
  /** Error code */
  private String errorCode;
    /** Error parameters*/
  private String[] params;
  /** Business method settings.*/
  private SAP_ITSAMJ2eeBusinessMethodSettings[] businessMethodSettings;
  /******************************************************************************/
  
  public SAP_ITSAMJ2eeBusinessMethodSettingsActionStatus()
  {
  }
  /******************************************************************************/
  // GENERAL
  /******************************************************************************/
  
  public SAP_ITSAMJ2eeBusinessMethodSettingsActionStatus(String errorCode,String[] params, SAP_ITSAMJ2eeBusinessMethodSettings[] businessMethodSettings)
  {
   // Both arrays are kept by reference, not copied, so later changes made by the caller show
   // through the getters.
   this.errorCode = errorCode;
	  this.params=params;
	  this.businessMethodSettings=businessMethodSettings;
  }
 
  /******************************************************************************/
  public void setErrorCode(String errorCode)
  {
    this.errorCode = errorCode;
  }

  /********************************************************************************/

  public String getErrorCode()
  {
    // Null unless set by the three-argument constructor or by setErrorCode.
    return errorCode;
  }

  /********************************************************************************/
  public void setParams(String[] params)
  {
    this.params =params;
  }

  /********************************************************************************/

  public String[]	 getParams()
  {
    // Returns the same array given to the constructor or setParams, or null.
    return params;
  }

  /********************************************************************************/
  
  public void setBusinessMethodSettings(SAP_ITSAMJ2eeBusinessMethodSettings[] businessMethodSettings)
  {
    this.businessMethodSettings = businessMethodSettings;
  }

  /********************************************************************************/

  public SAP_ITSAMJ2eeBusinessMethodSettings[] getBusinessMethodSettings()
  {
    // Returns the stored array itself, which is null when it was never set.
    return businessMethodSettings;
  }
  
}
