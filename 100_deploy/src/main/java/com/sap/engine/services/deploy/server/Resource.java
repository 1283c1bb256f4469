/*
 * Models a named deployment resource as a byte type code plus a byte reference kind, with static
 * helpers that build resources and turn codes into display names. Two strengths of equality are
 * offered: equalsWithoutReference matches name and type only, while equals also requires the same
 * reference kind.
 */
package com.sap.engine.services.deploy.server;

public class Resource {

  /**
   * Type codes run from 0 to 5 and reference codes are negative, so the two sets never overlap;
   * the UNKNOWN values mark an unset type or reference.
   */
  public static final byte CONTAINER = 0;
  public static final byte APPLICATION = 1;
  public static final byte LIBRARY = 2;
  public static final byte SERVICE = 3;
  public static final byte INTERFACE = 4;
  public static final byte COMPONENT = 5;
  public static final byte UNKNOWN_TYPE = -1;
  public static final byte UNKNOWN_REFERENCE = -2;
  public static final byte WEAK = -3;
  public static final byte HARD = -4;

  protected String name = null;
  protected byte reference = CONTAINER;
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
   * Only WEAK and HARD have names; any other value, UNKNOWN_REFERENCE included, gives null.
   */
  public static String getReferenceName(byte value) {
    switch (value) {
      case WEAK : return "weak";
      case HARD : return "hard";
    }
    return null;
  }

  public static String getTypeName(byte value) {
    switch (value) {
      case CONTAINER :   return "container";
      case APPLICATION : return "application";
      case LIBRARY :     return "library";
      case SERVICE :     return "service";
      case INTERFACE :   return "interface";
      case COMPONENT :   return "application component";
    }
    return null;
  }

  /**
   * Argument order is type then name, unlike the constructor; the reference starts as
   * UNKNOWN_REFERENCE and can be set later with setReference.
   */
  public static Resource createResource(byte type, String name) {
    return createResource(type, name, UNKNOWN_REFERENCE);
  }

  public static Resource createResource(byte type, String name, byte reference) {
    return new Resource(name, reference, type);
  }

  public Object clone() {
    Resource res = new Resource(name, reference, type);
    return res;
  }

  public boolean equals(Object obj) {
    if (! equalsWithoutReference(obj)) {
      return false;
    }
    Resource res = (Resource) obj;
    if (reference != res.reference) {
      return false;
    }
    return true;
  }

  public int hashCode() {
    // Reference is left out so objects equal under either method share a hash, e.g. name "a" (hash
    // 97) with LIBRARY gives 97*31+2 = 3009.
    return (name == null ? 0 : name.hashCode()) * 31 + type;
  }

  public boolean equalsWithoutReference(Object obj) {
    if (obj == null || !(obj instanceof Resource)) {
      return false;
    }
    Resource res = (Resource) obj;
    if (type != res.type) {
      return false;
    }
    if (!checkStrings(name, res.name)) {
      return false;
    }

    return true;
  }

  /**
   * Null-safe string match in which two nulls count as equal.
   */
  protected boolean checkStrings(String str1, String str2) {
    if (str1 != null) {
      if (! str1.equals(str2)) {
        return false;
      }
    } else {
      if (str2 != null) {
        return false;
      }
    }
    return true;
  }

  public void setReference(byte ref) {
    reference = ref;
  }


}
