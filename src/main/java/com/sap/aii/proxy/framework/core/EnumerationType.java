package com.sap.aii.proxy.framework.core;

import java.io.Serializable;
import java.util.Arrays;

/**
 * 
 * Exception-related utility methods for enumeration types.
 */
public abstract class EnumerationType implements Serializable
{
  /**
   * Shared fixed value; keep it unchanged so serialized enumeration subclasses stay compatible.
   */
  private static final long serialVersionUID = 2009092002L;

  /**
   * Creates an IllegalArgumentException.
   * 
   * @param elementName     Element name
   * @param valueString     Value string
   * @return IllegalArgumentException
   */
  protected static final IllegalArgumentException createIllegalArgumentException( String elementName, String valueString ){
    String msg = valueString + " is not among the enumerated values of element " + elementName;
    return new IllegalArgumentException( msg );
  }

  /**
   * Creates an IllegalArgumentException.
   * 
   * @param valueString     Value string
   * @return IllegalArgumentException
   */
  protected static final IllegalArgumentException createIllegalArgumentException( String valueString ){
    String msg = valueString + " is not among the enumerated values";
    return new IllegalArgumentException( msg );
  }

  /**
   * Creates an IllegalArgumentException from an int value.
   * 
   * @param value     A primitive int value
   * @return IllegalArgumentException
   */
  protected static final IllegalArgumentException createIllegalArgumentException( int value ){
    // All primitive overloads delegate through String.valueOf, so the message matches the one for
    // the value's string form.
    return createIllegalArgumentException( String.valueOf( value ) );
  }

  /**
   * Creates an IllegalArgumentException from a long value.
   * 
   * @param value     A primitive long value
   * @return IllegalArgumentException
   */
  protected static final IllegalArgumentException createIllegalArgumentException( long value ){
    return createIllegalArgumentException( String.valueOf( value ) );
  }

  /**
   * Creates an IllegalArgumentException from a short value.
   * 
   * @param value     A primitive short value
   * @return IllegalArgumentException
   */
  protected static final IllegalArgumentException createIllegalArgumentException( short value ){
    return createIllegalArgumentException( String.valueOf( value ) );
  }

  /**
   * Creates an IllegalArgumentException from a byte.
   * 
   * @param value     A primitive byte value
   * @return IllegalArgumentException
   */
  protected static final IllegalArgumentException createIllegalArgumentException( byte value ){
    return createIllegalArgumentException( String.valueOf( value ) );
  }

  /**
   * Creates an IllegalArgumentException from a float.
   * 
   * @param value     A primitive float value
   * @return IllegalArgumentException
   */
  protected static final IllegalArgumentException createIllegalArgumentException( float value ){
    return createIllegalArgumentException( String.valueOf( value ) );
  }

  /**
   * Creates an IllegalArgumentException from a double.
   * 
   * @param value     A primitive double value
   * @return IllegalArgumentException
   */
  protected static final IllegalArgumentException createIllegalArgumentException( double value ){
    return createIllegalArgumentException( String.valueOf( value ) );
  }

  /**
   * Creates an IllegalArgumentException from a boolean value.
   * 
   * @param value     A primitive boolean value
   * @return IllegalArgumentException
   */
  protected static final IllegalArgumentException createIllegalArgumentException( boolean value ){
    return createIllegalArgumentException( String.valueOf( value ) );
  }

  /**
   * Creates an IllegalArgumentException from a generic object.
   * 
   * @param value     Generic object
   * @return IllegalArgumentException
   */
  protected static final IllegalArgumentException createIllegalArgumentException( Object value ){
    // A null value is rendered as "null", so the exception is still produced.
    return createIllegalArgumentException( String.valueOf( value ) );
  }

  /**
   * Creates an IllegalArgumentException from a byte array.
   * 
   * @param value     A byte array
   * @return IllegalArgumentException
   */
  protected static final IllegalArgumentException createIllegalArgumentException( byte [] value ){
    // Arrays.toString renders the contents, so the message shows the
    // bytes.
    return createIllegalArgumentException( Arrays.toString( value ) );
  }

  /**
   * Creates an IllegalArgumentException from a string array.
   * 
   * @param value     An array of string
   * @return IllegalArgumentException
   */
  protected static final IllegalArgumentException createIllegalArgumentException( String [] value ){
    // As with the byte array, the message shows the array's elements.
    return createIllegalArgumentException( Arrays.toString( value ) );
  }
}
