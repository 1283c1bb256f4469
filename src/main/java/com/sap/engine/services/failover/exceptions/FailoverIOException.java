package com.sap.engine.services.failover.exceptions;

import com.sap.exception.io.SAPIOException;

/**
 * A session graph that the failover streams cannot write or read back. Its message is the text of a
 * key of the failover bundle ({@link FailoverResourceAccessor}) with arguments.
 */
public class FailoverIOException extends SAPIOException {

  public FailoverIOException(String key, Throwable cause) {
    this(key, null, cause);
  }

  public FailoverIOException(String key, Object[] args, Throwable cause) {
    super(FailoverResourceAccessor.getResourceAccessor(), key, args, cause);
  }
}
