package com.sap.engine.services.webservices.additions.soaphttp.exceptions;

import com.sap.engine.interfaces.webservices.runtime.TransportBindingException;
import com.sap.localization.LocalizableTextFormatter;
import com.sap.localization.ResourceAccessor;

/**
 * Thrown when a transport binding cannot process a request or a response. It may carry an HTTP
 * status to send the response with (0: none, the fault goes in a SOAP body). The message is the pattern of
 * the key in the accessor's bundle, with the arguments.
 */
public class ProcessException extends TransportBindingException {

  private int responseErrorCode;
  private String soapFaultCode;

  public ProcessException(ResourceAccessor accessor, String patternKey) {
    this(accessor, patternKey, null, null);
  }

  public ProcessException(ResourceAccessor accessor, String patternKey, Object[] args) {
    this(accessor, patternKey, args, null);
  }

  public ProcessException(ResourceAccessor accessor, String patternKey, Throwable cause) {
    this(accessor, patternKey, null, cause);
  }

  public ProcessException(ResourceAccessor accessor, String patternKey, Object[] args, Throwable cause) {
    super(new LocalizableTextFormatter(accessor, patternKey, args).toString());
    if (cause != null) {
      initCause(cause);
    }
  }

  /**
   * An exception whose message is that of the cause.
   */
  public ProcessException(Throwable cause) {
    super(cause.toString());
    initCause(cause);
  }

  public void setResponseErrorCode(int responseErrorCode) {
    this.responseErrorCode = responseErrorCode;
  }

  public int getResponseErrorCode() {
    return responseErrorCode;
  }

  /**
   * The fault code of the SOAP fault the exception is reported with ("Client", "VersionMismatch",
   * ...); null when none was set.
   */
  public void setSOAPFaultCode(String soapFaultCode) {
    this.soapFaultCode = soapFaultCode;
  }

  public String getSOAPFaultCode() {
    return soapFaultCode;
  }
}
