package com.sap.engine.services.ejb.session.stateless_sp5;

import javax.ejb.NoSuchObjectLocalException;

/**
 * Thrown in case the container is inactive.
 */
class InactiveContainerException extends NoSuchObjectLocalException
{

  /**
   * As a NoSuchObjectLocalException it is unchecked and reaches local clients unwrapped.
   */
  public InactiveContainerException()
  {
    super();
  }

}
