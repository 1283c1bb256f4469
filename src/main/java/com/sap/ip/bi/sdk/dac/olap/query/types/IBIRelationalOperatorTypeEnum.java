package com.sap.ip.bi.sdk.dac.olap.query.types;

import java.io.InvalidObjectException;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.jmi.reflect.RefEnum;

/**
 * Seven literals, each a singleton; equals relies on that by using identity for instances of this
 * class, so no further instances may be created.
 */
public class IBIRelationalOperatorTypeEnum implements IBIRelationalOperatorType {

  /**
  * This class implements the strongly typed enumeration IBIRelationalOperatorType.
  */

  public static final IBIRelationalOperatorTypeEnum LESSTHANEQUAL = new IBIRelationalOperatorTypeEnum ("LESSTHANEQUAL");
  public static final IBIRelationalOperatorTypeEnum BETWEEN = new IBIRelationalOperatorTypeEnum ("BETWEEN");
  public static final IBIRelationalOperatorTypeEnum GREATERTHANEQUAL = new IBIRelationalOperatorTypeEnum ("GREATERTHANEQUAL");
  public static final IBIRelationalOperatorTypeEnum EQUAL = new IBIRelationalOperatorTypeEnum ("EQUAL");
  public static final IBIRelationalOperatorTypeEnum LESSTHAN = new IBIRelationalOperatorTypeEnum ("LESSTHAN");
  public static final IBIRelationalOperatorTypeEnum NOTEQUAL = new IBIRelationalOperatorTypeEnum ("NOTEQUAL");
  public static final IBIRelationalOperatorTypeEnum GREATERTHAN = new IBIRelationalOperatorTypeEnum ("GREATERTHAN");

  /**
   * Ten segments ending in "IBIRelationalOperatorType"; the list is shared by every refTypeName
   * call, which is why it is unmodifiable.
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
    temp.add ("IBIRelationalOperatorType");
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
  private IBIRelationalOperatorTypeEnum (String literalName)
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
  public static IBIRelationalOperatorType forName (String value)
  {
    // Each branch is an exact, case-sensitive match, and the order of the branches does not matter
    // because all literal names differ. A null value throws NullPointerException rather than
    // IllegalArgumentException.
    if (value.equals (LESSTHANEQUAL.literalName))
    {
        return LESSTHANEQUAL;
    }
    else if (value.equals (BETWEEN.literalName))
    {
        return BETWEEN;
    }
    else if (value.equals (GREATERTHANEQUAL.literalName))
    {
        return GREATERTHANEQUAL;
    }
    else if (value.equals (EQUAL.literalName))
    {
        return EQUAL;
    }
    else if (value.equals (LESSTHAN.literalName))
    {
        return LESSTHAN;
    }
    else if (value.equals (NOTEQUAL.literalName))
    {
        return NOTEQUAL;
    }
    else if (value.equals (GREATERTHAN.literalName))
    {
        return GREATERTHAN;
    }
    else throw new IllegalArgumentException ("This enumeration label is not defined: " + value);
  }

  /**
     * Returns the enum type name of this enum type, i.e.
     * "com::sap::ip::bi::sdk::dac::olap::query::types::IBIRelationalOperatorType".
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
    // Instances of this class are equal only to themselves. Other IBIRelationalOperatorType
    // implementations match on literal text, and any other RefEnum also needs an equal type name
    // list.
    if (o instanceof IBIRelationalOperatorTypeEnum)
    {
      return o == this;
    }
    else if (o instanceof IBIRelationalOperatorType)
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
      // Returns the canonical constant in place of the deserialized copy, which keeps identity
      // comparison valid for equals.
      return forName(literalName);
    }
    catch (IllegalArgumentException iae)
    {
      // When a stream carries a literal that no constant matches, deserialization fails with
      // InvalidObjectException.
      throw new InvalidObjectException(iae.getMessage());
    }
  }
}
