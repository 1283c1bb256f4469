/*
 * Resolves a property's effective default and custom values across four layers, adding a local
 * default and local custom value on top of the global pair kept by the superclass. Precedence runs
 * local custom, then local default, then global custom, then global default, and each getter
 * returns the first non-null layer. The type fields record which layer won, using the byte
 * constants below.
 */
package com.sap.engine.services.adminadapter.descriptor;

public final class ExtendedPropertySheet extends GlobalPropertySheet {
  private String localDefaultValue;
  private String localCustomValue;

  /**
   * Ranked from lowest to highest precedence; initCustomValueType picks the highest layer that is
   * non-null.
   */
  public final static byte GLOBAL_DEFAULT_PROPERTY_TYPE = 0;
  public final static byte GLOBAL_CUSTOM_PROPERTY_TYPE = 1;
  public final static byte LOCAL_DEFAULT_PROPERTY_TYPE = 2;
  public final static byte LOCAL_CUSTOM_PROPERTY_TYPE = 3;
  
  /**
   * -1 means not yet computed; the constructor, both setters and getCustomValueType recompute it,
   * but the inherited global setters do not.
   */
  private byte customValueType = -1;
  private byte defaultValueType = -1;
  public static final long serialVersionUID = -8664042252070587171L;

  public ExtendedPropertySheet(String globalDefaultValue, String globalCustomValue, String localDefaultValue, String localCustomValue, boolean isSecure) {
    super(globalDefaultValue, globalCustomValue, isSecure);
    this.localDefaultValue = localDefaultValue;
    this.localCustomValue = localCustomValue;
    initValueTypes();
  }

  public String getLocalDefaultValue() {
    return localDefaultValue;
  }

  public String getLocalCustomValue() {
    return localCustomValue;
  }

  public void setLocalDefaultValue(String localDefaultValue) {
    this.localDefaultValue = localDefaultValue;
    initValueTypes();
  }

  public void setLocalCustomValue(String localCustomValue) {
    this.localCustomValue = localCustomValue;
    initValueTypes();
  }

  public String getGlobalDefaultValue() {
    return super.getDefaultValue();
  }

  public String getGlobalCustomValue() {
    return super.getCustomValue();
  }

  public String getCustomValue() {
    // For example, with local custom null and local default "5", this returns "5" even when a
    // global custom value is set; it returns null only if all four layers are null.
    return (localCustomValue != null) ? localCustomValue : ((localDefaultValue != null) ? localDefaultValue : ((globalCustomValue != null) ? globalCustomValue : globalDefaultValue));
  }

  public String getDefaultValue() {
    // A global custom value never counts as a default, so only a local default overrides the
    // global one.
    return (localDefaultValue != null) ? localDefaultValue : globalDefaultValue;
  }

  public void initCustomValueType() {
    customValueType = (localCustomValue != null) ? LOCAL_CUSTOM_PROPERTY_TYPE : (localDefaultValue != null) ? LOCAL_DEFAULT_PROPERTY_TYPE : (globalCustomValue != null) ? GLOBAL_CUSTOM_PROPERTY_TYPE : GLOBAL_DEFAULT_PROPERTY_TYPE;
  }

  public void initDefaultValueType() {
    defaultValueType = (localDefaultValue != null) ? LOCAL_DEFAULT_PROPERTY_TYPE : GLOBAL_DEFAULT_PROPERTY_TYPE;
  }

  public void initValueTypes() {
    initDefaultValueType();
    initCustomValueType();
  }

  public byte getCustomValueType() {
    // Recomputed on each read, so a change made through the inherited global setters is still
    // reflected here.
    initCustomValueType();
    return customValueType;
  }

  public byte getDefaultValueType() {
    return defaultValueType;
  }
}
