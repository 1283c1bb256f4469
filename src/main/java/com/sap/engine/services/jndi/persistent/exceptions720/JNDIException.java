/*
 * A NamingException that may wrap a root cause and carries a byte type code that starts as COMMON.
 */
package com.sap.engine.services.jndi.persistent.exceptions720;

import javax.naming.NamingException;

/**
 * Please see {@link NamingException}
 */
public class JNDIException extends NamingException {

  public final static byte COMMON = -1;

  public final static byte NAME_ALREADY_BOUND = 0;

  private byte exceptionType = COMMON;

  public JNDIException(String errorString) {
    super(errorString);
  }

  public JNDIException(String errorString,Throwable tr) {
    super(errorString);
    setRootCause(tr);
  }

  public byte getExceptionType() {
    return this.exceptionType;
  }

  /**
   * The exception type can be set only once.
   */
  public void setExceptionType(byte b) {
    // COMMON marks the unset state. Once another value is stored, later calls are ignored, while
    // passing COMMON keeps the type open.
    if (this.exceptionType == COMMON) {
      this.exceptionType = b;
    }
  }

}
