package com.sap.ip.bi.sdk.dac.olap.query.types;

import java.io.InvalidObjectException;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.jmi.reflect.RefEnum;

/**
 * All instances are the constants below, and equals compares instances of this class by reference
 * on that basis.
 */
public class IBIRankTypeEnum implements IBIRankType {

  /**
  * This class implements the strongly typed enumeration IBIRankType.
  */

  public static final IBIRankTypeEnum TOPSUM = new IBIRankTypeEnum ("TOPSUM");
  public static final IBIRankTypeEnum BOTTOMPERCENT = new IBIRankTypeEnum ("BOTTOMPERCENT");
  public static final IBIRankTypeEnum BOTTOMSUM = new IBIRankTypeEnum ("BOTTOMSUM");
  public static final IBIRankTypeEnum BOTTOMCOUNT = new IBIRankTypeEnum ("BOTTOMCOUNT");
  public static final IBIRankTypeEnum TOPPERCENT = new IBIRankTypeEnum ("TOPPERCENT");
  public static final IBIRankTypeEnum TOPCOUNT = new IBIRankTypeEnum ("TOPCOUNT");

  /**
   * The segments "com" through "IBIRankType" form the type name; the list is unmodifiable because
   * every refTypeName caller shares it.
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
    temp.add ("IBIRankType");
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
  private IBIRankTypeEnum (String literalName)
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
  public static IBIRankType forName (String value)
  {
    // Matching is exact and case sensitive, so "TopCount" is not accepted; passing null throws
    // NullPointerException instead of the documented IllegalArgumentException.
    if (value.equals (TOPSUM.literalName))
    {
        return TOPSUM;
    }
    else if (value.equals (BOTTOMPERCENT.literalName))
    {
        return BOTTOMPERCENT;
    }
    else if (value.equals (BOTTOMSUM.literalName))
    {
        return BOTTOMSUM;
    }
    else if (value.equals (BOTTOMCOUNT.literalName))
    {
        return BOTTOMCOUNT;
    }
    else if (value.equals (TOPPERCENT.literalName))
    {
        return TOPPERCENT;
    }
    else if (value.equals (TOPCOUNT.literalName))
    {
        return TOPCOUNT;
    }
    else throw new IllegalArgumentException ("This enumeration label is not defined: " + value);
  }

  /**
     * Returns the enum type name of this enum type, i.e.
     * "com::sap::ip::bi::sdk::dac::olap::query::types::IBIRankType".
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
    // Within this class only identity decides equality; other IBIRankType implementations match by
    // literal name, and plain RefEnum values must also have an equal type name list.
    if (o instanceof IBIRankTypeEnum)
    {
      return o == this;
    }
    else if (o instanceof IBIRankType)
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
      // Maps the deserialized copy back onto its constant, so identity comparison and equals stay
      // consistent after a round trip.
      return forName(literalName);
    }
    catch (IllegalArgumentException iae)
    {
      // Converts a failed lookup into InvalidObjectException so that a bad literal aborts
      // deserialization with a stream error.
      throw new InvalidObjectException(iae.getMessage());
    }
  }
}
