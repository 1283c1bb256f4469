/*
 * Pairs an array of value help entries with a result code and an error message. The array is fixed
 * at construction, while the code and message have setters.
 */
package com.sap.engine.interfaces.sca.logtrace.model.frame;

public class SAP_ITSAMWSLTValueHelpResponse {
  private SAP_ITSAMWSLTValueHelp[] ValueHelp;
  private int ResultCode;
  private String ErrorMessage;

  public SAP_ITSAMWSLTValueHelpResponse() {
    ResultCode = 0;
    ErrorMessage = null;
  }

  /**
   * Java defaults leave ResultCode at 0 and ErrorMessage at null, so a response built here reports
   * code 0.
   */
  public SAP_ITSAMWSLTValueHelpResponse(SAP_ITSAMWSLTValueHelp[] ValueHelp) {
    this.ValueHelp = ValueHelp;
  }

  public SAP_ITSAMWSLTValueHelp[] getValueHelp() {
    return ValueHelp;
  }

  public int getResultCode() {
    return ResultCode;
  }

  public void setResultCode(int ResultCode) {
    this.ResultCode = ResultCode;
  }

  public String getErrorMessage() {
    return ErrorMessage;
  }

  public void setErrorMessage(String ErrorMessage) {
    this.ErrorMessage = ErrorMessage;
  }

}
