/*
 * Splits a property name into its plain name and, when the name starts with one of three
 * two-character prefixes, flags which kind it is. The prefixed default, custom and meta data names
 * are built from the plain name on first request and cached. init clears nothing, so reusing an
 * instance needs reset first, or earlier names and flags remain.
 */
package com.sap.engine.core.configuration.impl.addons;

/**
 * There are different properties for a
 * configuration property: default, custom, metaData.
 * This class holds the plain name of a property together with
 * its prefixed default, custom and meta data names.
 */



public class PropertyName {
  public static final String DEFAULT_CHARS = "#~";
  public static final String CUSTOM_CHARS = "#@";
  public static final String META_DATA_CHARS = "##";
  
  private String m_name = null;
  private String m_defName = null;
  private String m_custName = null;
  private String m_metaDataName = null;

  private boolean m_defaultValue = false;
  private boolean m_customValue = false;
  private boolean m_metaDataValue = false;
  
  public PropertyName(String name) {
    this.init(name);
  }
  
  public void init(String name) {

    // The prefixes differ only in their second character, so at most one matches; "#@timeout"
    // gives a custom name and plain name "timeout".
    if (name.startsWith(DEFAULT_CHARS)) {
      m_defName = name;
      m_name = name.substring(DEFAULT_CHARS.length());
      m_defaultValue = true;
    }
    else if (name.startsWith(CUSTOM_CHARS)) {
      m_custName = name;
      m_name = name.substring(CUSTOM_CHARS.length());
      m_customValue = true;
    }
    else if (name.startsWith(META_DATA_CHARS)) {
      m_metaDataName = name;
      m_name = name.substring(META_DATA_CHARS.length());
      m_metaDataValue = true;
    }
    else {
      // An unprefixed name leaves all three flags false.
      m_name = name;
    }
  }
  
  /**
   * Until init runs again, a getter would cache the prefix followed by "null".
   */
  public void reset() {
    m_name = null;
    m_defName = null;
    m_custName = null;
    m_metaDataName = null;

    m_defaultValue = false;
    m_customValue = false;
    m_metaDataValue = false;
  }
  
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
  
  public String getMetaDataName() {
    if (m_metaDataName == null) {
      m_metaDataName = META_DATA_CHARS + m_name;
    }
    return m_metaDataName;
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

  public boolean isMetaDataValue() {
	return m_metaDataValue;
  }


}
