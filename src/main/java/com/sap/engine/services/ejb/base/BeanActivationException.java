/*
 * Exception that wraps the cause of a failed bean activation and is created with the EJB resource
 * accessor's location; BeanRuntime.executeCIMethod declares it.
 */
package com.sap.engine.services.ejb.base;

import com.sap.engine.services.ejb.EJBResourceAccessor;
import com.sap.exception.BaseException;

public class BeanActivationException extends BaseException {

  public BeanActivationException(Throwable cause) {
    super(EJBResourceAccessor.location, cause);
  }
}
