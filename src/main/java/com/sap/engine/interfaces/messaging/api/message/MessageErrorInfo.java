package com.sap.engine.interfaces.messaging.api.message;

/**
 * How many messages are in error with one error category and code.
 */
public interface MessageErrorInfo {

  String getErrorCategory();

  String getErrorCode();

  int getErrorCount();
}
