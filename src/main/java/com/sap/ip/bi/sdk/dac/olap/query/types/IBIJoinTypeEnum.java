package com.sap.ip.bi.sdk.dac.olap.query.types;

import java.io.InvalidObjectException;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.jmi.reflect.RefEnum;

/**
 * Literals are singletons, so the identity test in equals depends on no other instances ever being
 * created outside the constants below.
 */
public class IBIJoinTypeEnum implements IBIJoinType {

  /**
  * This class implements the strongly typed enumeration IBIJoinType.
  */

  public static final IBIJoinTypeEnum INITIAL = new IBIJoinTypeEnum ("INITIAL");
  public static final IBIJoinTypeEnum EXCEPT = new IBIJoinTypeEnum ("EXCEPT");
  public static final IBIJoinTypeEnum INTERSECT = new IBIJoinTypeEnum ("INTERSECT");
  public static final IBIJoinTypeEnum UNION = new IBIJoinTypeEnum ("UNION");
  public static final IBIJoinTypeEnum APPEND = new IBIJoinTypeEnum ("APPEND");
  public static final IBIJoinTypeEnum GENERATE = new IBIJoinTypeEnum ("GENERATE");

  /**
   * The type name is split into ten segments ending in "IBIJoinType"; it is unmodifiable because
   * refTypeName hands the shared list to every caller.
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
    temp.add ("IBIJoinType");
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
  private IBIJoinTypeEnum (String literalName)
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
  public static IBIJoinType forName (String value)
  {
    // Comparison is exact and case sensitive, so "union" does not resolve; a null value fails with
    // NullPointerException before any branch is reached.
    if (value.equals (INITIAL.literalName))
    {
        return INITIAL;
    }
    else if (value.equals (EXCEPT.literalName))
    {
        return EXCEPT;
    }
    else if (value.equals (INTERSECT.literalName))
    {
        return INTERSECT;
    }
    else if (value.equals (UNION.literalName))
    {
        return UNION;
    }
    else if (value.equals (APPEND.literalName))
    {
        return APPEND;
    }
    else if (value.equals (GENERATE.literalName))
    {
        return GENERATE;
    }
    else throw new IllegalArgumentException ("This enumeration label is not defined: " + value);
  }

  /**
     * Returns the enum type name of this enum type, i.e.
     * "com::sap::ip::bi::sdk::dac::olap::query::types::IBIJoinType".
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
    // For this class only reference identity counts; foreign implementations of IBIJoinType match
    // on literal name alone, while other RefEnum objects must also report the same type name.
    if (o instanceof IBIJoinTypeEnum)
    {
      return o == this;
    }
    else if (o instanceof IBIJoinType)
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
      // Replaces the deserialized object with the canonical constant, which keeps identity-based
      // equality valid across serialization.
      return forName(literalName);
    }
    catch (IllegalArgumentException iae)
    {
      // A literal name that no constant matches becomes an InvalidObjectException, so
      // deserialization fails as a stream error.
      throw new InvalidObjectException(iae.getMessage());
    }
  }
}
