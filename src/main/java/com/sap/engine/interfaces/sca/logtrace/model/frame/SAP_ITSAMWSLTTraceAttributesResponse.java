/*
 * Pairs an array of trace attribute records with a result code and an error message. Only the code
 * and the message have setters.
 */
package com.sap.engine.interfaces.sca.logtrace.model.frame;

public class SAP_ITSAMWSLTTraceAttributesResponse {
  private SAP_ITSAMWSLTTraceAttributes[] TrcAttr;
  private int ResultCode;
  private String ErrorMessage;

  public SAP_ITSAMWSLTTraceAttributesResponse() {
    ResultCode = 0;
    ErrorMessage = null;
  }

  /**
   * ResultCode and ErrorMessage start as 0 and null by Java default, which matches the other
   * constructor.
   */
  public SAP_ITSAMWSLTTraceAttributesResponse(SAP_ITSAMWSLTTraceAttributes[] TrcAttr) {
    this.TrcAttr = TrcAttr;
  }

  public SAP_ITSAMWSLTTraceAttributes[] getTrcAttr() {
    return TrcAttr;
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
