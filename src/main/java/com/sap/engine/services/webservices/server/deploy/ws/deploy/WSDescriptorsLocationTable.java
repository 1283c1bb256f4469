package com.sap.engine.services.webservices.server.deploy.ws.deploy;

import java.util.Hashtable;

/**
 * This class holds descriptors file locations.
 *
 */
public class WSDescriptorsLocationTable {

  /**
   * Type codes stored per key in descriptorsTypes; getName maps 0 and 1 to readable names for
   * error messages.
   */
  public static int SINGLE_DESCRIPTOR = 0;
  public static int MULTIPLE_DESCRIPTOR = 1;

  public static String VI = "vi";
  public static String WSD = "wsd";
  public static String DOC = "doc";
  public static String WSDL = "wsdl";

  public static String JAVA_TO_QNAME_MAPPING = "java_to_qname_mapping";

  private Hashtable descriptorsTypes = null;
  private Hashtable wsDescriptorsTable = null;

  public WSDescriptorsLocationTable() {
    initDescriptorsTypes();
    wsDescriptorsTable = new Hashtable();
  }

  /**
   * True only once a location has been set for the key, even though all five built-in keys already
   * have a type.
   */
  public boolean containsDesctiptor(String descriptorKey) {
    return wsDescriptorsTable.containsKey(descriptorKey);
  }

  /**
   * Returns -1 for a key with no registered type, so callers can test before the typed getters,
   * which do not check.
   */
  public int getDescriptorType(String descriptorKey) {
    if (descriptorsTypes.containsKey(descriptorKey)) {
      return ((Integer) descriptorsTypes.get(descriptorKey)).intValue();
    }
    return -1;
  }

  /**
   *
   * @param descriptorKey        <code>String</code> descriptor property key
   * @return                     <code>String</code> descriptor physical location
   */
  public String getSingleDescriptor(String descriptorKey) {
    // Throws NullPointerException rather than IllegalArgumentException for a key with no
    // registered type.
    if (((Integer) descriptorsTypes.get(descriptorKey)).intValue() != SINGLE_DESCRIPTOR) {
      throw new IllegalArgumentException("Descriptor key is expected to be from type " + getName(SINGLE_DESCRIPTOR) + ". ");
    }
    return (String) wsDescriptorsTable.get(descriptorKey);
  }

  /**
   *
   * @param descriptorKey    <code>String</code> descriptor property key
   * @return                 <code>String[]</code> descriptor property values
   */
  public String[] getMultipleDescriptor(String descriptorKey) {
    // No built-in key is registered as MULTIPLE, so this throws unless setDescriptor(key, value,
    // MULTIPLE_DESCRIPTOR) ran first.
    if (((Integer) descriptorsTypes.get(descriptorKey)).intValue() != MULTIPLE_DESCRIPTOR) {
      throw new IllegalArgumentException("Descriptor key is expected to be from type " + getName(MULTIPLE_DESCRIPTOR) + ". ");
    }
    // setDescriptor only stores String values, so a stored String is returned as a one-element
    // array.
    Object value = wsDescriptorsTable.get(descriptorKey);
    if (value instanceof String) {
      return new String[] {(String) value};
    }
    return (String[]) value;
  }

  /**
   *
   * @param key                   <code>String</code> descriptor property key
   * @param value                 <code>String</code> descriptor property value
   * @param descriptorValuesType  <code>int</code> SINGLE_DESCRIPTOR or MULTIPLE_DESCRIPTOR
   */
  public void setDescriptor(String key, String value, int descriptorValuesType) {
    // Only 0 or 1 are accepted; the type is stored before the value, so the two tables stay in
    // step.
    if (descriptorValuesType != SINGLE_DESCRIPTOR && descriptorValuesType != MULTIPLE_DESCRIPTOR) {
      throw new IllegalArgumentException("Type " + descriptorValuesType + " is not acceptable. Accepted values are "
        + SINGLE_DESCRIPTOR + " and " + MULTIPLE_DESCRIPTOR + ". ");
    }
    // Overwrites an existing type, including the built-in SINGLE types.
    descriptorsTypes.put(key, new Integer(descriptorValuesType));
    // Hashtable rejects null, so a null key or value throws NullPointerException here, after the
    // type has already been stored.
    wsDescriptorsTable.put(key, value);
  }

  /**
   *
   * @param key                   <code>String</code> descriptor property key
   * @param value                 <code>String</code> descriptor property value
   */
  public void setDescriptor(String key, String value) {
    // Only keys with a registered type (the built-ins or earlier typed calls) may be set this way.
    if (!descriptorsTypes.containsKey(key)) {
      throw new IllegalArgumentException("No type is specified for descriptor " + key + ". ");
    }
    wsDescriptorsTable.put(key, value);
  }

  /**
   * All built-in keys start as single-value descriptors.
   */
  private void initDescriptorsTypes() {
    descriptorsTypes = new Hashtable();

    descriptorsTypes.put(VI, new Integer(SINGLE_DESCRIPTOR));
    descriptorsTypes.put(WSD, new Integer(SINGLE_DESCRIPTOR));

    descriptorsTypes.put(DOC, new Integer(SINGLE_DESCRIPTOR));
    descriptorsTypes.put(WSDL, new Integer(SINGLE_DESCRIPTOR));

    descriptorsTypes.put(JAVA_TO_QNAME_MAPPING, new Integer(SINGLE_DESCRIPTOR));
  }

  /**
   * Returns type name for the specified type.
   *
   * @param descriptorType        <code>int</code>
   * @return                      <code>String</code> type name
   */
  private String getName(int descriptorType) {
    // Returns null for any type other than 0 or 1.
    String typeName = null;
    switch (descriptorType) {
      case 0:
        typeName = "single value descriptor";
        break;
      case 1:
        typeName = "multiple value descriptor";
        break;
    }
    return typeName;
  }

}
