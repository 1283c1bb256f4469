package com.sap.engine.frame.core.configuration;

/**
 * Groups the text ids for lookups that fail, including runtime ids whose configuration has been
 * deleted and names found only in a deltalink.
 */
public class NameNotFoundException extends ConfigurationException
{
  /**
   * Fixed so that serialized instances stay readable across builds.
   */
  private static final long serialVersionUID = -6201710154997984633L;

  /**
   * The desired configuration name could not be found.
   */
  public static final String CONFIG_NOT_FOUND = "kernel_1600";

  /**
   * The desired entry name could not be found.
   */
  public static final String ENTRY_NOT_FOUND = "kernel_1601";

  /**
   * The desired file name could not be found.
   */
  public static final String FILE_NOT_FOUND = "kernel_1602";

  /**
   * The desired property name could not be found.
   */
  public static final String PROPERTY_NOT_FOUND = "kernel_1603";

  /**
   * The runtime ID is no longer valid.<br>
   * The appropriate configuration has been deleted.
   */
  public static final String CID_NOT_FOUND = "kernel_1604";

  /**
   * The internal file name could not be found.
   */
  public static final String INTERNAL_FILE_NOT_FOUND = "kernel_1605";

  /**
   * A desired name could only be found inside a deltalink,
   * but not in the original configuration.
   */
  public static final String NAME_NOT_FOUND_IN_DELTALINK = "kernel_1606";

  /**
   * The parameter could not be replaced.
   * It has not been defined.
   */
  public static final String PARAMETER_NOT_DEFINED = "kernel_1607";

  /**
   * The configuration has not been created yet or has been deleted.
   */
  public static final String CONFIG_NOT_EXISTS = "kernel_1608";

  /**
   * A configuration is missing.
   */
  public static final String CONFIG_MISSING = "kernel_1609";

  /**
   * A configuration could not be created because it already has been created.
   */
  public static final String CONFIG_ALREADY_CREATED = "kernel_1614";

  // ---- Constructors ----------------------------------------------------------------------------

   /**
   * Creates a new exception object with the specified nested exception.
   *
   * @param aNestedException
   *                the exception to be wrapped.
   */
  public NameNotFoundException(final Exception aNestedException)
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
  public NameNotFoundException(final Exception aNestedException, final String aTextId)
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
  public NameNotFoundException(final Exception aNestedException, final String aTextId,
                                     final Object[] aMessageGivers)
  {
    // The message givers supply the details for the text id, such as the name that was looked up.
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
  public NameNotFoundException(final String aTextId, final Object[] aMessageGivers)
  {
    // Use when the lookup fails directly and there is no underlying exception.
    super(aTextId, aMessageGivers);
  }

  /**
   * Creates a new exception object with the specified message id.
   *
   * @param aTextId
   *                the message id which will be put into the message.
   */
  public NameNotFoundException(final String aTextId)
  {
    super(aTextId);
  }
}
