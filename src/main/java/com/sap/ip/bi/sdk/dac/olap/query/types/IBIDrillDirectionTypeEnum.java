package com.sap.ip.bi.sdk.dac.olap.query.types;

import java.io.InvalidObjectException;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.jmi.reflect.RefEnum;

/**
 * Each literal exists once per class loader, so code inside this class compares literals by
 * identity; the type must not gain another way to create instances.
 */
public class IBIDrillDirectionTypeEnum implements IBIDrillDirectionType {

  /**
  * This class implements the strongly typed enumeration IBIDrillDirectionType.
  */

  public static final IBIDrillDirectionTypeEnum UP = new IBIDrillDirectionTypeEnum ("UP");
  public static final IBIDrillDirectionTypeEnum DOWN = new IBIDrillDirectionTypeEnum ("DOWN");

  /**
   * Holds the qualified name as ten separate segments, for example "com" through
   * "IBIDrillDirectionType", and is wrapped unmodifiable because every caller of refTypeName
   * receives this same list.
   */
  private static final List typeName;
  static
  {
    ArrayList temp = new ArrayList ();
    temp.add ("com");
    temp.add ("sap");
    temp.add ("ip");
    temp.add ("bi");
    temp.add ("sdk");
    temp.add ("dac");
    temp.add ("olap");
    temp.add ("query");
    temp.add ("types");
    temp.add ("IBIDrillDirectionType");
    typeName = Collections.unmodifiableList (temp);
  }

  /**
  * This member holds the literal name of this enumeration type.
  */
  private final String literalName;

  /**
  * Creates the enumeration literal.
  * @param literalName the literal name of this enumeration.
  */
  private IBIDrillDirectionTypeEnum (String literalName)
  {
    this.literalName = literalName;
  }

  /**
  * Returns the literal name of this enumeration type.
  */
  public String toString ()
  {
    return this.literalName;
  }

  /**
     * Returns the enum type from the given argument.
     * @throws IllegalArgumentException if value cannot be resolved to an enum member.
     */
  public static IBIDrillDirectionType forName (String value)
  {
    // Matching is exact and case sensitive, so "up" is rejected; a null value throws
    // NullPointerException rather than IllegalArgumentException.
    if (value.equals (UP.literalName))
    {
        return UP;
    }
    else if (value.equals (DOWN.literalName))
    {
        return DOWN;
    }
    else throw new IllegalArgumentException ("This enumeration label is not defined: " + value);
  }

  /**
     * Returns the enum type name of this enum type, i.e.
     * "com::sap::ip::bi::sdk::dac::olap::query::types::IBIDrillDirectionType".
     */
  public List refTypeName ()
  {
    return this.typeName;
  }

  /**
     * Override method for hashCode.
     */
  public int hashCode ()
  {
    return this.literalName.hashCode ();
  }

  /**
     * Override method for equals.
     */
  public boolean equals (Object o)
  {
    // Two instances of this class are equal only when they are the same object; the other branches
    // compare other RefEnum implementations by literal name and, for plain RefEnum, by type name
    // too.
    if (o instanceof IBIDrillDirectionTypeEnum)
    {
      return o == this;
    }
    else if (o instanceof IBIDrillDirectionType)
    {
      return o.toString ().equals (this.literalName);
    }
    else if (o instanceof RefEnum)
    {
      return ( (RefEnum) o).refTypeName ().equals (this.typeName) && o.toString ().equals (this.literalName);
    }
    else
    {
      return false;
    }
  }

  /**
   * Protect uniqueness of instances during deserialization.
   */
  protected Object readResolve () throws ObjectStreamException {
    try
    {
      // Swaps the freshly deserialized copy for the matching constant so that identity comparison
      // keeps working after serialization.
      return forName(literalName);
    }
    catch (IllegalArgumentException iae)
    {
      // An unknown literal in the stream surfaces as a stream error rather than as an unchecked
      // exception.
      throw new InvalidObjectException(iae.getMessage());
    }
  }
}
