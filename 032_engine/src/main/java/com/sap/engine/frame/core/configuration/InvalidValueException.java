package com.sap.engine.frame.core.configuration;

/**
 * The InvalidValueException exception is thrown in the following cases:
 * <ul>
 *
 *
 *   <li><code>InvalidValueException.VALUE_NOT_NULL</code>
 *       If the name or the value of a parameter are <code>null</code></li>
 *   <li><code>InvalidValueException.STRING_TOO_LONG</code>
 *       If the string value of a Parameter is too long.</li>
 *   <li><code>InvalidValueException.BYTES_TOO_LONG</code>
 *       If the byte values of a Parameter  exceed the maximum length.</li>
 *   <li><code>InvalidValueException.PROPERTY_WRONG_VALUE</code>
 *       If you try to set the value for a Property with a value that does not
 *       belong to the predefined set.</li>
 *   <li><code>InvalidValueException.OBJECT_TOO_LARGE</code>
 *       If a serialized object is too large.</li>
 *   <li><code>InvalidValueException.OBJECT_NOT_SERIALIZABLE</code>
 *       If an object is not serializable.</li>
 *   <li><code>InvalidValueException.PROPETYSHEET_NAME_NOT_NULL</code>
 *       If the name value for a PropertySheet is null. </li>
 *   <li><code>InvalidValueException.PROPETYSHEET_DEFAULT_NOT_NULL</code>
 *       If the default value for a PropertySheet is null.</li>
 *   <li><code>InvalidValueException.PROPERTYSHEET_WRONG_DATATYPE</code>
 *       If you try to add a PropertySheet with a value for
 *       the return type that is not short, int, long, boolean, double, byte,
 *       String, byte[], or a Remote interface.</li>
 *   <li><code>InvalidValueException.PROPERTYSHEET_ILLEGAL_CHAR</code>
 *       If a PropertySheet has an illegal character.</li>
 *   <li><code>InvalidValueException.PROPERTYSHEET_DIFFERENT_DATATYPE</code>
 *       If a PropertySheet has a different value for return type.</li>
 *   <li><code>InvalidValueException.PATH_TOO_DEEP</code>
 *       If you try to create or get a Configuration or a file with a
 *       complete path that has too many levels.</li>
 *   <li><code>InvalidValueException.CONFIG_ILLEGAL_CHAR</code>
 *       If you try to create a Configuration or a file with a name
 *       that has an illegal character.</li>
 *   <li><code>InvalidValueException.ENTRY_TOO_LONG</code>
 *       If you try to create a Parameter with a name that is too long.</li>
 *   <li><code>InvalidValueException.PATH_TOO_LONG</code>
 *       If you try to create a Configuration with a complete path
 *       that is too long.</li>
 * </ul>
 */

public class InvalidValueException extends ConfigurationException {

  /**
   * The value for the Property should not be null.
   */
  public static final String VALUE_NOT_NULL = "kernel_1620";
  /**
   * The String value of a parameter is too long.
   */
  public static final String STRING_TOO_LONG = "kernel_1621";
  /**
   * The byte length of a parameter is too long.
   */
  public static final String BYTES_TOO_LONG = "kernel_1622";
  /**
   * The serialized object is too large.
   */
  public static final String OBJECT_TOO_LARGE = "kernel_1623";
  /**
   * The Object is not serializable.
   */
  public static final String OBJECT_NOT_SERIALIZABLE = "kernel_1624";
  /**
   * The name of a PropertySheet should not be null.
   */
  public static final String PROPETYSHEET_NAME_NOT_NULL = "kernel_1625";
  /**
   * The default proert value for Property sheet should not be null.
   */
  public static final String PROPETYSHEET_DEFAULT_NOT_NULL = "kernel_1626";
  /**
   * Wrong data type of property sheet value.
   */
  public static final String PROPERTYSHEET_WRONG_DATATYPE = "kernel_1627";
  /**
   * Illegal char for property sheet path.
   */
  public static final String PROPERTYSHEET_ILLEGAL_CHAR = "kernel_1628";
  /**
   * Different property sheet data type.
   */
  public static final String PROPERTYSHEET_DIFFERENT_DATATYPE = "kernel_1629";
  /**
   * Configuration path is too deep.
   */
  public static final String PATH_TOO_DEEP = "kernel_1630";
  /**
   * Illegal character in the configuration name.
   */
  public static final String CONFIG_ILLEGAL_CHAR = "kernel_1631";
  /**
   * The name of the entry to set is too long.
   */
  public static final String ENTRY_TOO_LONG = "kernel_1632";
  /**
   * Configuration path is too long.
   */
  public static final String PATH_TOO_LONG = "kernel_1633";
  /**
   * The property does not have this predefined value.
   */
  public static final String PROPERTY_WRONG_VALUE = "kernel_1634";
  /**
   * Config name should not be null.
   */
  public static final String CONFIG_NAME_NOT_NULL = "kernel_1635";
  /**
   * Value name should not be null.
   */
  public static final String VALUE_NAME_NOT_NULL = "kernel_1636";
  /**
   * The secure flag is not allowed.
   */
  public static final String SECURE_FLAG_NOT_ALLOWED = "kernel_1637";
/**
   * If there is a whitespace at the beginning or the end of either a configuration name or an entry name.
   */
  public static final String CONFIG_OR_ENTRY_NAME_TRAILING_WHITESPACE = "kernel_1638";


  // constructors

  public InvalidValueException(Exception nested) {
    // These constructors only pass through to ConfigurationException. The marker is expected to be
    // one of the kernel_16xx codes declared above.
    super(nested);
  }

  public InvalidValueException(Exception nested, String marker) {
    super(nested, marker);
  }

  public InvalidValueException(Exception nested, String marker, Object [] extra_info) {
    super(nested, marker, extra_info);
  }

  /**
   * extra_info is handed on with the marker as it is given.
   */
  public InvalidValueException(String marker, Object [] extra_info) { 
      super(marker, extra_info);
  }

  public InvalidValueException(String marker) {
    super(marker);
  }

}
