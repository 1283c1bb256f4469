package com.sap.ip.bi.sdk.dac.olap.query.types;

import java.io.InvalidObjectException;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.jmi.reflect.RefEnum;

/**
 * Three singleton literals; equals compares instances of this class by reference, so the
 * constructor must stay private.
 */
public class IBISapVariableSelectionTypeEnum implements IBISapVariableSelectionType {

  /**
  * This class implements the strongly typed enumeration IBISapVariableSelectionType.
  */

  public static final IBISapVariableSelectionTypeEnum COMPLEX = new IBISapVariableSelectionTypeEnum ("COMPLEX");
  public static final IBISapVariableSelectionTypeEnum SINGLEVALUE = new IBISapVariableSelectionTypeEnum ("SINGLEVALUE");
  public static final IBISapVariableSelectionTypeEnum INTERVAL = new IBISapVariableSelectionTypeEnum ("INTERVAL");

  /**
   * Ten segments ending in "IBISapVariableSelectionType"; the list is unmodifiable because
   * refTypeName shares it with every caller.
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
    temp.add ("IBISapVariableSelectionType");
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
  private IBISapVariableSelectionTypeEnum (String literalName)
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
  public static IBISapVariableSelectionType forName (String value)
  {
    // Exact, case-sensitive matching, so "Interval" is rejected; a null value causes
    // NullPointerException rather than the documented exception.
    if (value.equals (COMPLEX.literalName))
    {
        return COMPLEX;
    }
    else if (value.equals (SINGLEVALUE.literalName))
    {
        return SINGLEVALUE;
    }
    else if (value.equals (INTERVAL.literalName))
    {
        return INTERVAL;
    }
    else throw new IllegalArgumentException ("This enumeration label is not defined: " + value);
  }

  /**
     * Returns the enum type name of this enum type, i.e.
     * "com::sap::ip::bi::sdk::dac::olap::query::types::IBISapVariableSelectionType".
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
    // For this class only identity counts. Other IBISapVariableSelectionType implementations match
    // on literal name, and plain RefEnum objects must also share the type name list.
    if (o instanceof IBISapVariableSelectionTypeEnum)
    {
      return o == this;
    }
    else if (o instanceof IBISapVariableSelectionType)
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
      // Resolves the deserialized copy to its canonical constant, keeping identity-based equality
      // intact after serialization.
      return forName(literalName);
    }
    catch (IllegalArgumentException iae)
    {
      // Failure to resolve the literal name makes deserialization fail as a stream error.
      throw new InvalidObjectException(iae.getMessage());
    }
  }
}
