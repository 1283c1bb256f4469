package com.sap.engine.frame.core.configuration;

/**
 * Groups the text ids for a create call whose name is already taken by a configuration, entry,
 * file or property.
 */
public class NameAlreadyExistsException extends ConfigurationException
{
  /**
   * Fixed so that serialized instances stay readable across builds.
   */
  private static final long serialVersionUID = 2744666375979869475L;

  /**
   * The desired configuration name does already exist.
   */
  public static final String CONFIG_EXISTS = "kernel_1610";

  /**
   * The desired entry name does already exist.
   */
  public static final String ENTRY_EXISTS = "kernel_1611";

  /**
   * The desired file name does already exist.
   */
  public static final String FILE_EXISTS = "kernel_1612";

  /**
   * The desired property name does already exist.
   */
  public static final String PROPERTY_EXISTS = "kernel_1613";

  // ---- Constructors ----------------------------------------------------------------------------

  /**
   * Creates a new exception object with the specified nested exception.
   *
   * @param aNestedException
   *                the exception to be wrapped.
   */
  public NameAlreadyExistsException(final Exception aNestedException)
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
  public NameAlreadyExistsException(final Exception aNestedException, final String aTextId)
  {
    super(aNestedException, aTextId);
  }

  /**
   * Creates a new exception object with the specified nested exception,
   * message id and message givers.
   *
   * @param aNestedException
   *                the exception to be wrapped.
   * @param aTextId
   *                the message id which will be put into the message.
   * @param aMessageGivers
   *                the objects that generate additional information embedded in the message.
   */
  public NameAlreadyExistsException(final Exception aNestedException, final String aTextId,
                                     final Object[] aMessageGivers)
  {
    // The message givers supply the details for the text id, such as the name that already exists.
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
  public NameAlreadyExistsException(final String aTextId, final Object[] aMessageGivers)
  {
    // Use when the duplicate is detected directly and there is no underlying exception.
    super(aTextId, aMessageGivers);
  }

  /**
   * Creates a new exception object with the specified message id.
   *
   * @param aTextId
   *                the message id which will be put into the message.
   */
  public NameAlreadyExistsException(final String aTextId)
  {
    super(aTextId);
  }
}
