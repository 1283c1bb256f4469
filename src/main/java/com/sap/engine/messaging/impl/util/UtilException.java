package com.sap.engine.messaging.impl.util;

import com.sap.engine.interfaces.messaging.api.exception.MessagingException;

/**
 * The instances of this extension help for more detailed processing of utility exceptions.
 *
 */
public class UtilException extends MessagingException
{
  /**
   * Fixed serial version so serialized instances stay compatible across builds.
   */
  private static final long serialVersionUID = 42L;

  /**
   * Constructor.
   *
   * @param errorText
   */
  public UtilException(String errorText)
  {
    // All constructors just delegate to MessagingException, adding no state of its own.
    super(errorText);
  }


  /**
   * Constructor.
   *
   * @param nestedException
   */
  public UtilException(Exception nestedException)
  {
    super(nestedException);
  }


  /**
   * Constructor.
   *
   * @param errorText
   * @param nestedException
   */
  public UtilException(String errorText, Exception nestedException)
  {
    super(errorText, nestedException);
  }
}
