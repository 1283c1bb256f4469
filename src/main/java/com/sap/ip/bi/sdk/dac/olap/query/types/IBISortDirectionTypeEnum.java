package com.sap.ip.bi.sdk.dac.olap.query.types;

import java.io.InvalidObjectException;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.jmi.reflect.RefEnum;

/**
 * The two constants are the only instances, and equals compares instances of this class by
 * reference because of that.
 */
public class IBISortDirectionTypeEnum implements IBISortDirectionType {

  /**
  * This class implements the strongly typed enumeration IBISortDirectionType.
  */

  public static final IBISortDirectionTypeEnum DESCENDING = new IBISortDirectionTypeEnum ("DESCENDING");
  public static final IBISortDirectionTypeEnum ASCENDING = new IBISortDirectionTypeEnum ("ASCENDING");

  /**
   * Ten segments ending in "IBISortDirectionType"; it is unmodifiable because refTypeName returns
   * this shared list to every caller.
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
    temp.add ("IBISortDirectionType");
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
  private IBISortDirectionTypeEnum (String literalName)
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
  public static IBISortDirectionType forName (String value)
  {
    // Case-sensitive exact match, so "ascending" throws IllegalArgumentException; null throws
    // NullPointerException.
    if (value.equals (DESCENDING.literalName))
    {
        return DESCENDING;
    }
    else if (value.equals (ASCENDING.literalName))
    {
        return ASCENDING;
    }
    else throw new IllegalArgumentException ("This enumeration label is not defined: " + value);
  }

  /**
     * Returns the enum type name of this enum type, i.e.
     * "com::sap::ip::bi::sdk::dac::olap::query::types::IBISortDirectionType".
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
    // Two instances of this class are equal only when they are the same object; foreign
    // IBISortDirectionType objects compare by literal, and other RefEnum values by both type name
    // and literal.
    if (o instanceof IBISortDirectionTypeEnum)
    {
      return o == this;
    }
    else if (o instanceof IBISortDirectionType)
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
      // Returns the constant for the deserialized literal, so identity comparison still works
      // after a round trip.
      return forName(literalName);
    }
    catch (IllegalArgumentException iae)
    {
      // An unknown literal becomes an InvalidObjectException rather than an unchecked
      // IllegalArgumentException.
      throw new InvalidObjectException(iae.getMessage());
    }
  }
}
