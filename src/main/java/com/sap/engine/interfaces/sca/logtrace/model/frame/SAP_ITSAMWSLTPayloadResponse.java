/*
 * Pairs one payload object with a result code and an error message. The payload is fixed when the
 * object is built, while the code and message can be changed later through their setters.
 */
package com.sap.engine.interfaces.sca.logtrace.model.frame;

public class SAP_ITSAMWSLTPayloadResponse {
  /**
   * There is no setter, so the no-argument constructor leaves this null for the life of the
   * object.
   */
  private SAP_ITSAMWSLTPayload Payload;
  private int ResultCode;
  private String ErrorMessage;

  public SAP_ITSAMWSLTPayloadResponse() {
    ResultCode = 0;
    ErrorMessage = null;
  }

  /**
   * ResultCode and ErrorMessage are not assigned here, but Java defaults make them 0 and null, the
   * same as with the other constructor.
   */
  public SAP_ITSAMWSLTPayloadResponse(SAP_ITSAMWSLTPayload Payload) {
    this.Payload = Payload;
  }

  public SAP_ITSAMWSLTPayload getPayload() {
    return Payload;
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
