package com.sap.engine.frame;

import com.sap.exception.BaseRuntimeException;
import com.sap.localization.LocalizableTextFormatter;
import com.sap.tc.logging.Location;

/**
 * The unchecked counterpart of ServiceException, thrown by services and by the kernel where a
 * checked exception cannot be declared.
 */
public class ServiceRuntimeException extends BaseRuntimeException {

  public ServiceRuntimeException(Throwable rootCause) {
    super(rootCause);
  }

  public ServiceRuntimeException(String message) {
    super(message);
  }

  public ServiceRuntimeException(String message, Throwable rootCause) {
    super(message, rootCause);
  }

  /**
   * @param location the location the exception is traced to
   * @param rootCause the cause
   */
  public ServiceRuntimeException(Location location, Throwable rootCause) {
    super(location, rootCause);
  }

  /**
   * The message is looked up under keyName in the kernel bundle through KernelResourceAccessor.
   */
  public ServiceRuntimeException(String keyName, Object[] parameters, Throwable rootCause) {
    super(new LocalizableTextFormatter(KernelResourceAccessor.getInstance(), keyName, parameters), rootCause);
  }
}
