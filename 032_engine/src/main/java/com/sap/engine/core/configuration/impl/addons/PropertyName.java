/*
 * Splits a property key into a bare name plus a marker telling which variant it names, and
 * rebuilds the other variants from that bare name. A leading "~", "@", "#" or "&" sets the
 * matching flag and is stripped, while any other key is taken whole as the name. Variant names are
 * built on first request and then kept, so reset must run before an instance is reused for a
 * different key.
 */
package com.sap.engine.core.configuration.impl.addons;

public class PropertyName {

  private static String CUSTOM_CHARS = "@";
  private static String DEFAULT_CHARS = "~";
  private static String DESCR_CHARS = "#";
  private static String FLAG_CHARS = "&";

  private String
    m_name    = null,
    m_defName = null,
    m_custName = null,
    m_descrName = null,
    m_flagName = null;

  private boolean
    m_defaultValue = false,
    m_customValue = false,
    m_descrValue = false,
    m_flagValue = false;

  public PropertyName(String name) {
    init(name);
  }

  public void init(String name) {
    if (name.startsWith(DEFAULT_CHARS)) {
      m_defName = name;
      m_name = name.substring(DEFAULT_CHARS.length());
      m_defaultValue = true;
    } else if (name.startsWith(CUSTOM_CHARS)) {
      m_custName = name;
      m_name = name.substring(CUSTOM_CHARS.length());
      m_customValue = true;
    } else if (name.startsWith(DESCR_CHARS)) {
      m_descrName = name;
      m_name = name.substring(DESCR_CHARS.length());
      m_descrValue = true;
    } else if (name.startsWith(FLAG_CHARS)) {
      m_flagName = name;
      m_name = name.substring(FLAG_CHARS.length());
      m_flagValue = true;
    } else {
      m_name = name;
    }
  }

  public void reset() {
    m_name    = null;
    m_defName = null;
    m_custName = null;
    m_descrName = null;
    m_flagName = null;
    
    m_defaultValue = false;
    m_customValue = false;
    m_descrValue = false;
    m_flagValue = false;
  }

  /**
   * For the key "#size" this builds and returns "~size", while getDescriptionName hands back the
   * original "#size" unchanged.
   */
  public String getDefaultName() {
    if (m_defName == null) {
      m_defName = DEFAULT_CHARS + m_name;
    }    
    return m_defName;
  }

  public String getCustomName() {
    if (m_custName == null) {
      m_custName = CUSTOM_CHARS + m_name;
    }
    return m_custName;
  }

  public String getDescriptionName() {
    if (m_descrName == null) {
      m_descrName = DESCR_CHARS + m_name;
    }
    return m_descrName;
  }

  public String getFlagsName() {
    if (m_flagName == null) {
      m_flagName = FLAG_CHARS + m_name;
    }
    return m_flagName;
  }

  public String getName() {
    return m_name;
  }

  public boolean isDefaultValue() {
    return m_defaultValue;
  }
  
  public boolean isCustomValue() {
    return m_customValue;
  }
  
  public boolean isDescriptionValue() {
    return m_descrValue;
  }
  
  public boolean isFlagsValue() {
    return m_flagValue;
  }
  
}
