package com.sap.engine.services.ejb.util;

import com.sap.engine.services.ejb.exceptions.BaseEJBException;

/**
 * A value could not be turned into its hash string (ObjectToStringHashing); the message is the
 * text of the key in the EJB container's bundle with the given arguments.
 */
public class ObjectToStringException extends BaseEJBException {

  private static final long serialVersionUID = 1L;

  public ObjectToStringException(String key, Object[] args, Throwable cause) {
    super(key, args, cause);
  }

}
