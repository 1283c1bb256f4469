package com.sap.engine.frame.core.configuration;

/**
 * Groups the text ids for values rejected by the configuration layer; each id is passed to the
 * superclass constructors, which put it into the message.
 */
public class InvalidValueException extends ConfigurationException
{
  /**
   * Fixed so that serialized instances stay readable across builds; change it only if the
   * serialized form changes incompatibly.
   */
  private static final long serialVersionUID = 912766322496169279L;

  /**
   * The passed value is equal to <code>null</code> or empty.
   */
  public static final String VALUE_NOT_NULL = "kernel_1620";

  /**
   * The passed string value is too long.
   */
  public static final String STRING_TOO_LONG = "kernel_1621";

  /**
   * The passed byte value is too long.
   */
  public static final String BYTES_TOO_LONG = "kernel_1622";

  /**
   * The passed object value is too large.
   */
  public static final String OBJECT_TOO_LARGE = "kernel_1623";

  /**
   * The passed value does not represent a serializable object.
   */
  public static final String OBJECT_NOT_SERIALIZABLE = "kernel_1624";

  /**
   * A property sheet has to have a name.
   */
  public static final String PROPERTYSHEET_NAME_NOT_NULL = "kernel_1625";

  /**
   * The default value of the property is empty, null or does not match with the actual value.
   */
  public static final String PROPERTYSHEET_DEFAULT_NOT_NULL = "kernel_1626";

  /**
   * The data type retrieved by a <code>getXxx()</code> method does not match with the data type of the property.
   */
  public static final String PROPERTYSHEET_WRONG_DATATYPE = "kernel_1627";

  /**
   * The property sheet name contains a prohibited character.
   */
  public static final String PROPERTYSHEET_ILLEGAL_CHAR = "kernel_1628";

  /**
   * The passed values do not have the same data type.
   */
  public static final String PROPERTYSHEET_DIFFERENT_DATATYPE = "kernel_1629";

  /**
   * The path is too deep.
   */
  public static final String PATH_TOO_DEEP = "kernel_1630";

  /**
   * The name of a configuration contains a prohibited character.
   */
  public static final String CONFIG_ILLEGAL_CHAR = "kernel_1631";

  /**
   * The name of an entry is too long.
   */
  public static final String ENTRY_TOO_LONG = "kernel_1632";

  /**
   * The path of configuration groups is too long.
   */
  public static final String PATH_TOO_LONG = "kernel_1633";

  /**
   * The passed value does not match with the entry type.
   */
  public static final String PROPERTY_WRONG_VALUE = "kernel_1634";

  /**
   * A configuration has to have a name.
   */
  public static final String CONFIG_NAME_NOT_NULL = "kernel_1635";

  /**
   * An property has to have a name.
   */
  public static final String VALUE_NAME_NOT_NULL = "kernel_1636";

  /**
   * The secure flag is not allowed here.
   */
  public static final String SECURE_FLAG_NOT_ALLOWED = "kernel_1637";

  /**
   * Illegal flags for value type.
   */
  public static final String INVALID_FLAGS_FOR_VALUE_TYPE = "kernel_1638";
  
  /**
   * Invalid data type supplied while creating a PropertySheet.
   */
  public static final String PROPERTYSHEET_INVALID_DATA_TYPE = "kernel_1639";

  /**
   * Invalid range supplied while creating a PropertySheet.
   */
  public static final String PROPERTYSHEET_INVALID_RANGE = "kernel_1640";

  /**
   * Invalid visibility supplied while creating a PropertySheet.
   */
  public static final String PROPERTYSHEET_INVALID_VISIBILITY = "kernel_1641";

  /**
   * Invalid range supplied while creating a PropertySheet.<br>
   * For all datypes except for DATA_TYPE_ANY a value is needed.
   */
  public static final String PROPERTYSHEET_INVALID_RANGE_FOR_DATA_TYPE_ANY = "kernel_1642";

  /**
   * Invalid value supplied while creating a PropertySheet.
   */
  public static final String PROPERTYSHEET_INVALID_VALUE_FOR_RANGE_OR_DATA_TYPE = "kernel_1643";

  /**
   * Custom null not allowed while creating a PropertySheet.
   */
  public static final String PROPERTYSHEET_CUSTOM_NOT_NULL = "kernel_1644";

  /**
   * Only a range "*" and a data type "ANY" is allowed.
   */
  public static final String PROPERTYSHEET_ONLY_RANGE_ANY_AND_DATA_TYPE_ANY_IS_ALLOWED = "kernel_1646";

  /**
   * Range checks are only valid on String type configuration entries.
   */
  public static final String PROPERTYSHEET_RANGE_CHECK_ONLY_FOR_STRINGS = "kernel_1647";

  /**
   * Invalid configuration or entry name.<br>
   * Trailing whitespace characters are not allowed.
   */
  public static final String CONFIG_OR_ENTRY_NAME_TRAILING_WHITESPACE = "kernel_1648";

  /**
   * Invalid file name.
   * <p>
   * A configuration must not contain a file name which is reserved.
   * </p>
   */
  public static final String INDEXFILE_NAME_NOT_ALLOWED = "kernel_1649";

  /**
   * Creates a new exception object with the specified nested exception.
   *
   * @param aNestedException
   *                the exception to be wrapped.
   */
  public InvalidValueException(final Exception aNestedException)
  {
    // Without a text id the message comes only from what the superclass builds from the wrapped
    // exception.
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
  public InvalidValueException(final Exception aNestedException, final String aTextId)
  {
    // Use one of the text id constants above so the id matches a known message.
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
  public InvalidValueException(final Exception aNestedException, final String aTextId, final Object[] aMessageGivers)
  {
    // The message givers fill in details of the message for the given text id, such as the
    // offending name or value.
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
  public InvalidValueException(final String aTextId, final Object[] aMessageGivers)
  {
    // Use when there is no underlying exception, only a rejected value to report.
    super(aTextId, aMessageGivers);
  }

  /**
   * Creates a new exception object with the specified message id.
   *
   * @param aTextId
   *                the message id which will be put into the message.
   */
  public InvalidValueException(final String aTextId)
  {
    // Use when the text id alone describes the problem and no details need to be filled in.
    super(aTextId);
  }
}
