package com.sap.ip.bi.sdk.dac.olap.query.types;

import java.io.InvalidObjectException;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.jmi.reflect.RefEnum;

/**
 * Constants are the only instances, and equals relies on that by comparing instances of this class
 * by reference.
 */
public class IBILevelTypeEnum implements IBILevelType {

  /**
  * This class implements the strongly typed enumeration IBILevelType.
  */

  public static final IBILevelTypeEnum QUARTERS = new IBILevelTypeEnum ("QUARTERS");
  public static final IBILevelTypeEnum YEARS = new IBILevelTypeEnum ("YEARS");
  public static final IBILevelTypeEnum WEEKS = new IBILevelTypeEnum ("WEEKS");
  public static final IBILevelTypeEnum MONTHS = new IBILevelTypeEnum ("MONTHS");

  /**
   * Ten name segments ending in "IBILevelType", made unmodifiable since refTypeName returns this
   * shared list itself rather than a copy.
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
    temp.add ("IBILevelType");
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
  private IBILevelTypeEnum (String literalName)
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
  public static IBILevelType forName (String value)
  {
    // Exact, case-sensitive matching: "Years" is rejected with IllegalArgumentException, and null
    // causes NullPointerException.
    if (value.equals (QUARTERS.literalName))
    {
        return QUARTERS;
    }
    else if (value.equals (YEARS.literalName))
    {
        return YEARS;
    }
    else if (value.equals (WEEKS.literalName))
    {
        return WEEKS;
    }
    else if (value.equals (MONTHS.literalName))
    {
        return MONTHS;
    }
    else throw new IllegalArgumentException ("This enumeration label is not defined: " + value);
  }

  /**
     * Returns the enum type name of this enum type, i.e.
     * "com::sap::ip::bi::sdk::dac::olap::query::types::IBILevelType".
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
    // Same-class instances are equal only by identity; IBILevelType objects from elsewhere compare
    // by literal, and any other RefEnum needs matching type name and literal.
    if (o instanceof IBILevelTypeEnum)
    {
      return o == this;
    }
    else if (o instanceof IBILevelType)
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
      // Deserialization would otherwise yield a second "YEARS" object that fails the identity
      // check in equals; returning the constant prevents that.
      return forName(literalName);
    }
    catch (IllegalArgumentException iae)
    {
      // An unrecognized literal becomes a stream error for the caller of readObject.
      throw new InvalidObjectException(iae.getMessage());
    }
  }
}
