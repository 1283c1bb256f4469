package com.sap.engine.services.deploy.server;

import com.sap.engine.services.deploy.ear.common.EqualUtils;

public class Resource {
  // type
  public static final byte CONTAINER = 0;
  public static final byte APPLICATION = 1;
  public static final byte LIBRARY = 2;
  public static final byte SERVICE = 3;
  public static final byte INTERFACE = 4;
  public static final byte COMPONENT = 5;

  // type
  public static final byte UNKNOWN_TYPE = -1;

  // reference
  public static final byte UNKNOWN_REFERENCE = -2;
 
  public static final byte WEAK = -3;
  public static final byte HARD = -4;

  protected String name = null;
  protected byte reference = 0;
  protected byte type = UNKNOWN_TYPE;

  public Resource(String name, byte reference, byte type) {
    this.name = name;
    this.reference = reference;
    this.type = type;
  }

  public String getName() {
    return name;
  }

  public byte getReference() {
    return reference;
  }

  public byte getType() {
    return type;
  }

  /**
   * Returns null for any value other than HARD or WEAK.
   */
  public static String getReferenceName(byte value) {
    switch (value) {
      case HARD:
    	  return "hard";
      case WEAK:
    	  return "weak";
      default:
        return null;
    }
  }

  /**
   * Returns null for UNKNOWN_TYPE and any value outside CONTAINER through COMPONENT.
   */
  public static String getTypeName(byte value) {
    switch (value) {
      case CONTAINER:
        return "container";
      case APPLICATION:
        return "application";
      case LIBRARY:
        return "library";
      case SERVICE:
        return "service";
      case INTERFACE:
        return "interface";
      case COMPONENT:
        return "application component";
      default:
        return null;
    }
  }

  /**
   * Creates resource with the specified type and an unknown reference.
   *
   * @param type The type of the resource.
   * @param name The name of the resource. Can be <code>null</code>
   * @return The resource
   */
  public static Resource createResource(byte type, String name) {
    return createResource(type, name, UNKNOWN_REFERENCE);
  }

  /**
   * Creates resource with specified type and reference.
   *
   * @param type The type of resource.
   * @param name The name of the resource. Can be <code>null</code>
   * @param reference The reference to the resource.
   * @return The resource
   */
  public static Resource createResource(byte type, String name, byte reference) {
    return new Resource(name, reference, type);
  }

  public Object clone() {
    return new Resource(name, reference, type);
  }

  /**
   * Copies name and type but replaces the reference, so the result equals this resource only under
   * equalsWithoutReference when the references differ.
   */
  public Object clone(byte reference) {
    Resource res = (Resource) clone();
    res.reference = reference;
    return res;
  }

  public boolean equals(Object obj) {
    if (!equalsWithoutReference(obj)) {
      return false;
    }
    Resource res = (Resource)obj;
    if (getReference() != res.getReference()) {
      return false;
    }
    return true;
  }

  /**
   * The hash uses only name and type, so resources that differ only in reference share a hash
   * code, consistent with equals, which also compares reference.
   */
  public int hashCode() {
    // This value is overwritten on the next line, so the identity hash never reaches the result.
    int result = super.hashCode();
    result = (getName() != null ? getName().hashCode() : 0);
    // Example: name "a" (hash 97), type LIBRARY gives 29 * 97 + 2 = 2815; UNKNOWN_TYPE adds -1.
    result = 29 * result + getType();
    return result;
  }

  public String toString() {
    // An unknown type or reference prints as "null", as do UNKNOWN_REFERENCE and the default
    // reference 0.
    return getTypeName(getType()) + " " + getName() + " " + getReferenceName(getReference());
  }

  public boolean equalsWithoutReference(Object obj) {
    if (obj == null) {
      return false;
    }
    if (!(obj instanceof Resource)) {
      return false;
    }
    Resource res = (Resource) obj;
    // Two null names count as equal here, so nameless resources of the same type match.
    if (!EqualUtils.equalObjects(getName(), res.getName())){
      return false;
    }
    if (getType() != res.getType()) {
      return false;
    }
    return true;
  }

  /**
   * Changing the reference changes equals but not hashCode.
   */
  public void setReference(byte ref) {
    this.reference = ref;
  }
}
