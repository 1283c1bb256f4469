package com.sap.ip.bi.sdk.dac.olap.query.types;

import java.io.InvalidObjectException;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.jmi.reflect.RefEnum;

/**
 * The two constants are the only instances, which is what lets equals compare objects of this
 * class by identity.
 */
public class IBISapRangeSignTypeEnum implements IBISapRangeSignType {

  /**
  * This class implements the strongly typed enumeration IBISapRangeSignType.
  */

  public static final IBISapRangeSignTypeEnum EXCLUDING = new IBISapRangeSignTypeEnum ("EXCLUDING");
  public static final IBISapRangeSignTypeEnum INCLUDING = new IBISapRangeSignTypeEnum ("INCLUDING");

  /**
   * Holds the ten name segments ending in "IBISapRangeSignType", made unmodifiable because
   * refTypeName returns this same list to all callers.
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
    temp.add ("IBISapRangeSignType");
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
  private IBISapRangeSignTypeEnum (String literalName)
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
  public static IBISapRangeSignType forName (String value)
  {
    // Matching is exact, so "including" does not match; a null value raises NullPointerException
    // instead of IllegalArgumentException.
    if (value.equals (EXCLUDING.literalName))
    {
        return EXCLUDING;
    }
    else if (value.equals (INCLUDING.literalName))
    {
        return INCLUDING;
    }
    else throw new IllegalArgumentException ("This enumeration label is not defined: " + value);
  }

  /**
     * Returns the enum type name of this enum type, i.e.
     * "com::sap::ip::bi::sdk::dac::olap::query::types::IBISapRangeSignType".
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
    // Same-class equality is by identity only; other IBISapRangeSignType implementations compare
    // on literal text, and any other RefEnum also needs an equal type name.
    if (o instanceof IBISapRangeSignTypeEnum)
    {
      return o == this;
    }
    else if (o instanceof IBISapRangeSignType)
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
      // Swaps the deserialized object for its constant so that there is still exactly one
      // "INCLUDING" and one "EXCLUDING".
      return forName(literalName);
    }
    catch (IllegalArgumentException iae)
    {
      // A literal that does not resolve is reported as a stream error to the caller of readObject.
      throw new InvalidObjectException(iae.getMessage());
    }
  }
}
