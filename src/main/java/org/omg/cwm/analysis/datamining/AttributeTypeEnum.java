package org.omg.cwm.analysis.datamining;

import java.io.InvalidObjectException;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.jmi.reflect.RefEnum;

/**
 * Type-safe enumeration of the AttributeType literals.
 */
public class AttributeTypeEnum implements AttributeType {
  /**
   * The programmatic name of this enumeration value.
   */
  private final String literalName;

  /**
   * The list of string that define the JMI qualified name of
   * the org.omg.cwm.analysis.DataMining.AttributeType type.
   */
  private static final List typeName;
  static {
    // These segments spell the JMI qualified name. equals compares them against other RefEnum type
    // names, so their order and spelling must match the model.
    ArrayList temp = new ArrayList();
    temp.add("org");
    temp.add("omg");
    temp.add("cwm");
    temp.add("analysis");
    temp.add("DataMining");
    temp.add("AttributeType");
    typeName = Collections.unmodifiableList(temp);
  }

  /**
   * Constructor. The constructor is made private to ensure that only the
   * enumeration constants can be used.
   * @param <code>literalName</code> The programmatic name of the enumeration value.
   */
  private AttributeTypeEnum( String literalName ){
    this.literalName = literalName;
  }

  /**
   * Constant corresponding to 'numerical'.
   */
  public static final AttributeTypeEnum NUMERICAL = new AttributeTypeEnum("numerical");
  /**
   * Constant corresponding to 'categorical'.
   */
  public static final AttributeTypeEnum CATEGORICAL = new AttributeTypeEnum("categorical");

  /** Returns the label of this enumeration.
   * @return The String value representing the Name of the enumeration.
   */
  public String toString(){
    return literalName;
  }

  /**
   * Translates label strings into the type-safe enumeration type.
   * @param <code>value</code> The String value representing the Name of the enumeration.
   * @return The type of enumeration corresponding to the label.
   */
  public static AttributeType forName(String value){
    // Matching is exact and case-sensitive. An unknown label raises IllegalArgumentException, and
    // a null value raises NullPointerException.
    if (value.equals(NUMERICAL.literalName)){
      return NUMERICAL;
    }else if (value.equals(CATEGORICAL.literalName)){
      return CATEGORICAL;
    }else{
      throw new IllegalArgumentException("This enumeration label is not defined: "+value);
    }
  }

  /**
   * Returns the type name of this enumeration.
   * @return The type name (JMI qualified name) of this enumeration.
   */
  public List refTypeName() {
    return typeName;
  }

  /**
   * The two labels differ, so hashing the label agrees with equals across implementations.
   */
  public int hashCode(){
    // hashCode() is a delegate to the literal name which is spezified to be
    // distinct and hence unique.
    return literalName.hashCode();
  }

  /** Returns true if the argument is the same enumeration constant.
   * @param <code>o</code> The to be tested enumeration.
   * @return true if the enumeration equals.
   */
  public boolean equals(Object o){
    // Instances of this class are only the two constants, so identity suffices. Other
    // AttributeType implementations match by label. A generic RefEnum must also carry the same
    // type name.
    if (o instanceof AttributeTypeEnum){
      // if object is another instance of this very class it must be the same
      // object since the class is non-instantiable except for the
      // enumeration constants.
      return o == this;
    }else if (o instanceof AttributeType){
      // if it is some other literal implementation it must have the same
      // literal name to be equal
      return o.toString().equals(literalName);
    }else if (o instanceof RefEnum){
       return (((RefEnum)o).refTypeName().equals(typeName) &&
               o.toString().equals(literalName));
    }
    return false;
  }

  /** Implement readResolve() in order to ensure the right singleton instances,
   *  i.e. the enumeration constants, are always used.
   * @return The Enumeration Type.
   * @exception ObjectStreamException If something goes wrong deserializing the
   * enumeration.
   */
  protected Object readResolve() throws ObjectStreamException {
    try{
      // Deserialization maps back to the shared constants, so == comparison keeps working. An
      // unknown label is reported as InvalidObjectException.
      return forName(literalName);
    }catch(IllegalArgumentException iae){
      throw new InvalidObjectException(iae.getMessage());
    }
  }
}
