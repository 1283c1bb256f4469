package com.sap.engine.frame.core.locking;

import com.sap.engine.frame.KernelResourceAccessor;
import com.sap.exception.io.SAPIOException;

/**
 *  This class can be used for situations concerning the use and handling of
 * the programming interface of the Lock Service.
 * @see SAPIOException
 *
 */
public class SAPLockingIOException extends SAPIOException {
  /**
   * Kernel resource bundle key used when a file is too big to be returned.
   */
  public final static String FILE_TOO_BIG = "kernel_1080";

  public SAPLockingIOException(String messageKey, Object[] parameters,
    Exception nestedException)
  {
    super( KernelResourceAccessor.getInstance(), messageKey, parameters, nestedException);
  }


  public SAPLockingIOException(String messageKey, Exception nestedException) {
    // Delegates with null parameters, so all constructors share the one using the kernel resource
    // bundle.
    this(messageKey, null, nestedException);
  }


  public SAPLockingIOException(String messageKey, Object[] parameters) {
    this(messageKey, parameters, null);
  }


  public SAPLockingIOException(String messageKey) {
    this(messageKey, null, null);
  }

}
