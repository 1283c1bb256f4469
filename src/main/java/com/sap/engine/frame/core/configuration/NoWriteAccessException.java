package com.sap.engine.frame.core.configuration;

/**
 * This exception is thrown when an attempt is made to modify the corresponding <code>PropertySheet</code>
 * or <code>PropertyEntry</code> though they are currently disabled for write access.
 */
public class NoWriteAccessException extends ConfigurationException
{
  /**
   * Fixed so that serialized instances stay readable across builds.
   */
  private static final long serialVersionUID = -5002842298535609190L;

  /**
   * <code>PropertySheets</code> and <code>PropertyEntries</code> have to be enabled for write access.
   */
  public static final String NO_WRITE_MODE = "kernel_1660";

  // ---- Constructors ----------------------------------------------------------------------------

  /**
   * Creates a new exception object with the specified nested exception.
   *
   * @param aNestedException
   *                the exception to be wrapped.
   */
  public NoWriteAccessException(final Exception aNestedException)
  {
    // Wraps an underlying failure without a text id of its own.
    super(aNestedException);
  }

  /**
   * Creates a new exception object with the specified nested exception and message id.
   *
   * @param aNestedException
   *                the exception to be wrapped.
   * @param aTextId
   *                the message id which will be put into the message.
   */
  public NoWriteAccessException(final Exception aNestedException, final String aTextId)
  {
    super(aNestedException, aTextId);
  }

  /**
   * Creates a new exception object with the specified nested exception, message id and message givers.
   *
   * @param aNestedException
   *                the exception to be wrapped.
   * @param aTextId
   *                the message id which will be put into the message.
   * @param aMessageGivers
   *                the objects that generate additional information embedded in the message.
   */
  public NoWriteAccessException(final Exception aNestedException, final String aTextId, final Object[] aMessageGivers)
  {
    // The message givers supply details of the object that refused the write.
    super(aNestedException, aTextId, aMessageGivers);
  }

  /**
   * Creates a new exception object with the specified message id and message givers.
   *
   * @param aTextId
   *                the message id which will be put into the message.
   * @param aMessageGivers
   *                the objects that generate additional information embedded in the message.
   */
  public NoWriteAccessException(final String aTextId, final Object[] aMessageGivers)
  {
    // Use when the write is refused directly, normally with NO_WRITE_MODE as the text id.
    super(aTextId, aMessageGivers);
  }

  /**
   * Creates a new exception object with the specified message id.
   *
   * @param aTextId
   *                the message id which will be put into the message.
   */
  public NoWriteAccessException(final String aTextId)
  {
    super(aTextId);
  }
}
