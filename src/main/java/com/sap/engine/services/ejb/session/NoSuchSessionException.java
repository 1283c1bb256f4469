package com.sap.engine.services.ejb.session;

import com.sap.engine.services.ejb.EJBResourceAccessor;
import com.sap.exception.BaseException;
import com.sap.tc.logging.Severity;

/**
 * A session or its bean instance that cannot be had: the bean not instantiated, its passivated state
 * not read back. Its message is the text of a key of the EJB container's bundle
 * ({@link EJBResourceAccessor}) with arguments.
 */
public class NoSuchSessionException extends BaseException {

  public NoSuchSessionException(String key, Throwable cause) {
    this(key, null, cause);
  }

  public NoSuchSessionException(String key, Object[] args, Throwable cause) {
    super(EJBResourceAccessor.category, Severity.ERROR, EJBResourceAccessor.location,
        EJBResourceAccessor.getResourceAccessor(), key, args, cause);
  }
}
