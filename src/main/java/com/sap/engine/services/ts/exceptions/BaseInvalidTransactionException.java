package com.sap.engine.services.ts.exceptions;

import com.sap.exception.BaseExceptionInfo;
import com.sap.tc.logging.Severity;

/**
 * An InvalidTransactionException of the transaction service: its message is the service's text for the key
 * (filled with the given parameters), and it logs to the service's category and location.
 */
public class BaseInvalidTransactionException extends javax.transaction.InvalidTransactionException {

  private static final long serialVersionUID = 1L;

  private BaseExceptionInfo info;

  public BaseInvalidTransactionException(String msg, Object parameter) {
    this(msg, new Object[] {parameter}, null);
  }

  private BaseInvalidTransactionException(String msg, Object[] parameters, Throwable linkedException) {
    info = new BaseExceptionInfo(TSResourceAccessor.category, Severity.ERROR, TSResourceAccessor.location,
        TSResourceAccessor.getResourceAccessor(), msg, parameters, this, linkedException);
  }

  public Throwable getCause() {
    return info.getCause();
  }

  public String getMessage() {
    return info.getLocalizedMessage();
  }

  public String getLocalizedMessage() {
    return info.getLocalizedMessage();
  }
}
