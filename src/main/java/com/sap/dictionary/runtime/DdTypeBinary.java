package com.sap.dictionary.runtime;

import java.util.Locale;

/**
 * Implementation of a binary type: its values are byte arrays.
 * <BR>
 * <P>
 * @see         IDataType
 * @see         DdSimpleType
 * @see         DdConstants
 */
public class DdTypeBinary extends DdSimpleType implements DdConstants {

  /**
   * Creates a new instance of DdTypeBinary that implements the binary type.
   */
  public DdTypeBinary(IDataProvider provider, Locale locale, XmlMap xmlMap) {
    super(provider, locale, xmlMap);
  }

  /**
   * Returns the class, that is used to represent this data type on attribute level of
   * a data container: byte[].
   */
  public Class getAttributeClass() {
    return byte[].class;
  }

  /**
   * Tests if the Object value is a valid binary value for this data type.
   * Every byte array is valid. If the value is null, then isValidNull decides.
   */
  public boolean isValid(Object value) {
    if (value == null) return super.isValidNull(value);
    if (value instanceof byte[]) return true;
    throw new IllegalArgumentException();
  }

  /**
   * Tests the value to be a valid binary value for this data type.
   */
  public void checkValid(Object value) throws DdCheckException {
    if (value == null) {
      if (!super.isValidNull(value))
        throw new DdCheckException(NULL_NOT_VALID, new Object[0]);
    }
    else {
      if (value instanceof byte[]) return;
      throw new DdCheckException(NOT_VALID, new Object[] {value.toString(), value.getClass().getName()});
    }
  }
}
