package com.sap.engine.services.basicadmin.exception;

import com.sap.exception.BaseException;

/**
 * Failure of the basic administration service; its text is the message of the resource id in the
 * service's resource bundle (BasicadminResourceAccessor), with the arguments filled in.
 */
public class BasicadminException extends BaseException {

  public BasicadminException(String ressourceId, Object[] args, Throwable cause) {
    super(BasicadminResourceAccessor.getInstance(), ressourceId, args, cause);
  }

  public BasicadminException(String ressourceId) {
    super(BasicadminResourceAccessor.getInstance(), ressourceId);
  }

  public BasicadminException(String ressourceId, Object[] args) {
    super(BasicadminResourceAccessor.getInstance(), ressourceId, args);
  }

  public BasicadminException(String ressourceId, Throwable cause) {
    super(BasicadminResourceAccessor.getInstance(), ressourceId, cause);
  }

  public BasicadminException(Throwable cause) {
    super(cause);
  }
}
