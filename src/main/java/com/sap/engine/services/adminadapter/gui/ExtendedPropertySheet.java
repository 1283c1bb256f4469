package com.sap.engine.services.adminadapter.gui;

/**
 * Adds cluster-local default and custom values that take precedence over the inherited
 * cluster-global ones.
 */
public final class ExtendedPropertySheet extends GlobalPropertySheet {
  public static final long serialVersionUID = -4323620531913163714L;
  public final static byte GLOBAL_DEFAULT_PROPERTY_TYPE = 0;
  public final static byte GLOBAL_CUSTOM_PROPERTY_TYPE = 1;
  public final static byte LOCAL_DEFAULT_PROPERTY_TYPE = 2;
  public final static byte LOCAL_CUSTOM_PROPERTY_TYPE = 3;
  private String localDefaultValue;
  private String localCustomValue;
  /**
   * Both types start at -1 but the constructor calls initValueTypes, so a built sheet always holds
   * one of the four constants.
   */
  private byte customValueType = -1;
  private byte defaultValueType = -1;

  
  /**
   * Constructor for a cluster-local, custom property.
   * 
   * @param clusterGlobalDefaultValue  the default value of the cluster-global
   *                                   property value
   * @param clusterGlobalCustomValue   the custom value of the cluster-global
   *                                   property value
   * @param localDefaultValue          the default value of the cluster-local
   *                                   property value
   * @param localCustomValue           the custom value of the cluster-local
   *                                   property value
   * @param isSecure                   the secured flag of the property
   */
  public ExtendedPropertySheet(String clusterGlobalDefaultValue,
                               String clusterGlobalCustomValue,
                               String localDefaultValue,
                               String localCustomValue,
                               boolean isSecure) {
    super(clusterGlobalDefaultValue, clusterGlobalCustomValue, isSecure);
    this.localDefaultValue = localDefaultValue;
    this.localCustomValue = localCustomValue;
    // The global values are set by the superclass first, because the type calculation reads them.
    initValueTypes();
  }
  
  /**
   * Gets the cluster-local default value of the property.
   * 
   * @return    the default value
   */
  public String getLocalDefaultValue() {
    return localDefaultValue;
  }

  /**
   * Gets the cluster-local custom value of the property.
   * 
   * @return     the custom value
   */
  public String getLocalCustomValue() {
    return localCustomValue;
  }

  /**
   * Sets the cluster-local default value of the property.
   * 
   * @param defaultValue    the default value to set
   */
  public void setLocalDefaultValue(String defaultValue) {
    // Every local setter recomputes both types; the inherited global setters do not, so
    // getCustomValueType recomputes the custom type, the only one a global change can alter.
    this.localDefaultValue = defaultValue;
    initValueTypes();
  }
  
  /**
   * Sets the cluster-local custom value of the property.
   * 
   * @param customValue    the custom value to set
   */
  public void setLocalCustomValue(String customValue) {
    this.localCustomValue = customValue;
    initValueTypes();
  }

  /**
   * Gets the cluster-global default value of the property.
   * 
   * @return    the default value
   */
  public String getGlobalDefaultValue() {
    return super.getDefaultValue();
  }

  /**
   * Gets the cluster-global custom value of the property.
   * 
   * @return     the custom value
   */
  public String getGlobalCustomValue() {
    return super.getCustomValue();
  }
  
  /**
   * Gets the effective custom value of the property.
   * 
   * @return    the custom value
   */
  public String getCustomValue() {
    // Resolution order: local custom, then local default, then global custom, then global default;
    // the first non-null wins.
    return (localCustomValue != null) ? 
      localCustomValue : 
        (localDefaultValue != null) ? 
          localDefaultValue : 
            (globalCustomValue != null) ? 
              globalCustomValue : globalDefaultValue;
  }
  
  /**
   * Gets the effective default value of the property.
   * 
   * @return    the default value
   */
  public String getDefaultValue() {
    // Global custom values are skipped here; the default only falls back from local default to
    // global default.
    return (localDefaultValue != null) ? 
      localDefaultValue : 
        globalDefaultValue;
  }

  /**
   * Initializes the type of the custom value of the properties
   */
  public void initCustomValueType() {
    // Must mirror the fallback order of getCustomValue so the reported type names the value
    // actually returned.
    customValueType = (localCustomValue != null) ? 
      LOCAL_CUSTOM_PROPERTY_TYPE :
        (localDefaultValue != null) ? 
        LOCAL_DEFAULT_PROPERTY_TYPE : 
          (globalCustomValue != null) ? 
          GLOBAL_CUSTOM_PROPERTY_TYPE : 
            GLOBAL_DEFAULT_PROPERTY_TYPE; 
  }

  /**
   * Initializes the type of the default value.
   */
  public void initDefaultValueType() {
    defaultValueType = (localDefaultValue != null) ? 
      LOCAL_DEFAULT_PROPERTY_TYPE : 
        GLOBAL_DEFAULT_PROPERTY_TYPE;
  }

  /**
   * Initializes the type of both the default and custom values of the 
   * property.
   */
  public void initValueTypes() {
    initDefaultValueType();
    initCustomValueType();
  }

  /**
   * Gets the type of the custom value
   * @return  custom value type
   */
  public byte getCustomValueType() {
    initCustomValueType();
    return customValueType;
  }

  /**
   * Gets the defaultValueType field.
   * @return   default value type
   */
  public byte getDefaultValueType() {
    return defaultValueType;
  }
}
