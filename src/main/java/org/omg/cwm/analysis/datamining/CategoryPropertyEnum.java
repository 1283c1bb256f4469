package org.omg.cwm.analysis.datamining;

import java.io.InvalidObjectException;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.jmi.reflect.RefEnum;

public class CategoryPropertyEnum implements CategoryProperty {

  /**
   * negative category
   * @generated
   */
  public static final CategoryPropertyEnum NEGATIVE = new CategoryPropertyEnum("negative");

  /**
   * positive category
   * @generated
   */
  public static final CategoryPropertyEnum POSITIVE = new CategoryPropertyEnum("positive");

  /**
   * valid value
   * @generated
   */
  public static final CategoryPropertyEnum VALID = new CategoryPropertyEnum("valid");

  /**
   * missing value
   * @generated
   */
  public static final CategoryPropertyEnum MISSING = new CategoryPropertyEnum("missing");

  /**
   * invalid value
   * @generated
   */
  public static final CategoryPropertyEnum INVALID = new CategoryPropertyEnum("invalid");
  private final static List typeName;


  static {
    ArrayList temp = new ArrayList();

    temp.add("org");

    temp.add("omg");

    temp.add("cwm");

    temp.add("analysis");

    temp.add("DataMining");

    temp.add("CategoryProperty");

    typeName = Collections.unmodifiableList(temp);
  }
  private final String literalName;

  private CategoryPropertyEnum(String literalName) {
    this.literalName = literalName;

  }

  public String toString() {
    return literalName;

  }

  public static CategoryProperty forName(String value) {
    if (value.equals(NEGATIVE.literalName)) return NEGATIVE;

    if (value.equals(POSITIVE.literalName)) return POSITIVE;

    if (value.equals(VALID.literalName)) return VALID;

    if (value.equals(MISSING.literalName)) return MISSING;

    if (value.equals(INVALID.literalName)) return INVALID;

    throw new IllegalArgumentException("This enumeration label is not defined: " + value);
  }

  public List refTypeName() {
    return typeName;

  }

  public int hashCode() {
    return literalName.hashCode();

  }

  public boolean equals(Object o) {
    if (o instanceof CategoryPropertyEnum)

      return o == this;

    if (o instanceof CategoryProperty)

      return o.toString().equals(literalName);

    if (o instanceof RefEnum)

      return ((RefEnum)o).refTypeName().equals(typeName) && o.toString().equals(literalName);

    return false;
  }

  protected Object readResolve() throws ObjectStreamException {
    try {
      return forName(literalName);

    }

    catch (IllegalArgumentException iae) {
      throw new InvalidObjectException(iae.getMessage());

    }
  }
}
