/*
 * Pairs an operation's result value with an optional error message and is the return type of the
 * connector's operations; a failure is indicated by the message, usually with a null value.
 */
package com.sap.engine.services.keystore.impl.webadmin;

import com.sap.engine.services.keystore.interfaces.WDResponse;

/**
 * WebAdmin response implementation
 *
 */
public class WDResponseImpl implements WDResponse {

  private static final String VALUE = "value";
  private static final String EXCEPTION = "exception";

  private Object value;
  private String excMessage;

  public WDResponseImpl(Object value, String excMessage) {
    this.value = value;
    this.excMessage = excMessage;
  }

  /**
   * A null exc leaves excMessage null; an exception with no message also yields null, so a null
   * message does not prove success.
   */
  public WDResponseImpl(Object value, Throwable exc) {
    this.value = value;
    if (exc != null) {
      this.excMessage = exc.getMessage();
    }
  }

  public Object getValue() {
    return value;
  }

  public String getExceptionMessage() {
    return excMessage;
  }
}
