/*
 * Models a version value whose only accepted text is "1.2"; the constructor and both factory
 * methods throw IllegalArgumentException for any other input.
 */
package com.sap.engine.lib.descriptors5.webfacesconfig;

import java.io.Serializable;

public class FacesConfigVersionType implements Serializable
{
  /* Actual enumeration values */
  // 1.2
  public static final String _Enum12 = "1.2";
  public static final FacesConfigVersionType Enum12 = new FacesConfigVersionType(_Enum12);
  /* end of enumeration values */

  protected String _value;

  /**
   * A null argument also throws, since "1.2".equals(null) is false, so each constructed instance
   * has a non-null _value for equals and hashCode.
   */
  public  FacesConfigVersionType(String value)
  {
    if("1.2".equals(value))
      _value = value;
    else
      throw new IllegalArgumentException("Invalid Enumeration value [" + value + "] passed.");
  }

  public String getValue()
  {
    return _value;
  }

  /**
   * Returns the shared Enum12 instance instead of a new object; fromString below follows the same
   * logic.
   */
  public static FacesConfigVersionType fromValue(String value)
  {
    if("1.2".equals(value))
      return(Enum12);
    throw new IllegalArgumentException("Invalid Enumeration value [" + value + "] passed.");
  }

  public static FacesConfigVersionType fromString(String value)
  {
    if("1.2".equals(value))
      return(Enum12);
    throw new IllegalArgumentException("Invalid Enumeration value [" + value + "] passed.");
  }

  @Override
public String toString()
  {
    if("1.2".equals(_value))
    {
      return(_value);
    }
    return String.valueOf(_value);
  }

  /**
   * Compares by _value, so a separately constructed "1.2" instance still equals Enum12.
   */
  @Override
public boolean equals(Object obj)
  {
    if((obj != null) && (obj instanceof FacesConfigVersionType))
    {
      if(_value.equals(((FacesConfigVersionType) obj)._value))
        return true;
      else
        return false;
    }
    return false;
  }

  @Override
public int hashCode()
  {
    return _value.hashCode();
  }

}
