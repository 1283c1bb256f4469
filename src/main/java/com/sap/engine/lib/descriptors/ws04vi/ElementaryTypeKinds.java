package com.sap.engine.lib.descriptors.ws04vi;

/**
 * Java class for elementary_type_kinds.
 * 
 * <p>The following schema fragment specifies the expected content contained within this java object. 
 * 
 * <pre>
 * &lt;simpleType name="elementary_type_kinds">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="abap_adHoc_type"/>
 *     &lt;enumeration value="abap_data_element"/>
 *     &lt;enumeration value="abap_domain"/>
 *     &lt;enumeration value="java_type"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 * <p>Kind of the elementary type; possible values are:</br>
 * <ul>
 * <li>abap_data_element</li>
 * <li>abap_adHoc_type</li>
 * <li>abap_domain</li>
 * <li>java_type</li>
 * </ul>
 */
public class ElementaryTypeKinds implements java.io.Serializable {
  /**
   * value: "abap_adHoc_type"
   */
  public static final String _abap_adHoc_type = "abap_adHoc_type";
  /**
   * value: "abap_data_element"
   */
  public static final String _abap_data_element = "abap_data_element";
  /**
   * value: "abap_domain"
   */
  public static final String _abap_domain = "abap_domain";
  /**
   * value: "java_type"
   */
  public static final String _java_type = "java_type";
  // -- Enumeration values -----------------------------------------------------------------
  
  public final static ElementaryTypeKinds abap_adHoc_type = new ElementaryTypeKinds(_abap_adHoc_type);
  public final static ElementaryTypeKinds abap_data_element = new ElementaryTypeKinds(_abap_data_element);
  public final static ElementaryTypeKinds abap_domain = new ElementaryTypeKinds(_abap_domain);
  public final static ElementaryTypeKinds java_type = new ElementaryTypeKinds(_java_type);
  
  protected String _value;
  
  /**
   * Only the four listed strings are accepted; null or any other value throws
   * IllegalArgumentException, so _value is never null after construction.
   */
  public ElementaryTypeKinds(String value) {
    if (_abap_adHoc_type.equals(value)) {
      _value = value;
      return;
    }
    if (_abap_data_element.equals(value)) {
      _value = value;
      return;
    }
    if (_abap_domain.equals(value)) {
      _value = value;
      return;
    }
    if (_java_type.equals(value)) {
      _value = value;
      return;
    }
    throw new IllegalArgumentException("Invalid Enumeration value ["+value+"] passed.");
  }
  
  /**
   * Gets the value of this elementary_type_kinds object.
   * 
   * @return String
   */
  public String getValue() {
    return _value;
  }
  
  /**
   * Method fromValue
   * 
   * @param value
   * @return ElementaryTypeKinds
   */
  public static ElementaryTypeKinds fromValue(String value) {
    // Returns the shared constants rather than new instances; unknown input or null throws instead
    // of returning null.
    if (_abap_adHoc_type.equals(value)) {
      return abap_adHoc_type;
    }
    if (_abap_data_element.equals(value)) {
      return abap_data_element;
    }
    if (_abap_domain.equals(value)) {
      return abap_domain;
    }
    if (_java_type.equals(value)) {
      return java_type;
    }
    throw new IllegalArgumentException("Invalid Enumeration value ["+value+"] passed.");
  }
  
  /**
   * Method fromString
   * 
   * @param value
   * @return ElementaryTypeKinds
   */
  public static ElementaryTypeKinds fromString(String value) {
    // Behaves exactly like fromValue, and the two must be kept in step.
    if (_abap_adHoc_type.equals(value)) {
      return abap_adHoc_type;
    }
    if (_abap_data_element.equals(value)) {
      return abap_data_element;
    }
    if (_abap_domain.equals(value)) {
      return abap_domain;
    }
    if (_java_type.equals(value)) {
      return java_type;
    }
    throw new IllegalArgumentException("Invalid Enumeration value ["+value+"] passed.");
  }
  
  /**
   * Method toString
   * 
   * @return String
   */
  public String toString() {
    // _value always holds one of the four constants, so the final fallback is reached only if a
    // subclass changes _value.
    if (_abap_adHoc_type.equals(_value)) {
      return _abap_adHoc_type;
    }
    if (_abap_data_element.equals(_value)) {
      return _abap_data_element;
    }
    if (_abap_domain.equals(_value)) {
      return _abap_domain;
    }
    if (_java_type.equals(_value)) {
      return _java_type;
    }
    return String.valueOf(_value);
  }
  
  /**
   * Method equals
   * 
   * @param obj
   * @return boolean
   */
  public boolean equals(Object obj) {
    // Compares by string value, so instances made with the public constructor equal the shared
    // constants; callers must use equals rather than ==.
    if ((obj != null) && (obj instanceof ElementaryTypeKinds) && _value.equals(((ElementaryTypeKinds)obj)._value)) {
      return true;
    }
    return false;
  }
  
  /**
   * Method hashCode
   * 
   * @return int
   */
  public int hashCode() {
    // Consistent with equals because both use _value alone.
    return _value.hashCode();
  }
}
