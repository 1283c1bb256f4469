package com.sap.engine.services.adminadapter.gui;

import java.io.Serializable;

/**
 * A <code>PropertySheet</code> that holds the cluster-global default and 
 * custom values of a property.
 */
public class GlobalPropertySheet implements PropertySheet, Serializable {

  /**
   * Fixed so serialized sheets stay compatible while fields keep their layout.
   */
  public static final long serialVersionUID = 6417210947075448924L;
  
  /**
   * The cluster-global default value. 
   */
  protected String globalDefaultValue;
  /**
   * The cluster-global custom value. 
   */
  protected String globalCustomValue;
  /**
   * It is true if the property is secured. 
   */
  protected boolean isSecure;


  /**
   * Constructor that initializes basic properties.
   *   
   * @param clusterGlobalDefaultValue  the default value of the cluster-global
   *                                   property value
   * @param clusterGlobalCustomValue   the custom value of the cluster-global
   *                                   property value
   * @param isSecure                   the secured flag of the property
   */
  public GlobalPropertySheet(String clusterGlobalDefaultValue,
                             String clusterGlobalCustomValue,
                             boolean isSecure) {
    // Either value may be null; the getters treat null as unset.
    this.globalDefaultValue = clusterGlobalDefaultValue;
    this.globalCustomValue = clusterGlobalCustomValue;
    this.isSecure = isSecure;
  }
  
  /**
   * Gets the default value of the property.
   * 
   * @return    the default value
   */
  public String getDefaultValue() {
    return globalDefaultValue;
  }

  /**
   * Gets the custom value of the property.
   * 
   * @return    the custom value
   */
  public String getCustomValue() {
    // Falls back to the global default when no global custom value is set, so the result is null
    // only when both are null.
    return (globalCustomValue != null) ? globalCustomValue : globalDefaultValue;
  }
  
  /**
   * Sets the cluster-global default value of the property.
   * 
   * @param defaultValue    the default value to set
   */
  public void setGlobalDefaultValue(final String defaultValue) {
    this.globalDefaultValue = defaultValue;
  }
  
  /**
   * Sets the cluster-global custom value of the property.
   * 
   * @param customValue    the custom value to set
   */
  public void setGlobalCustomValue(final String customValue) {
    this.globalCustomValue = customValue;
  }

  /**
   * Returns true if the property is secured and its value should not be 
   * displayed.
   *  
   * @return true if the property is secure
   */
  public boolean isSecure() {
    return isSecure;
  }
}
