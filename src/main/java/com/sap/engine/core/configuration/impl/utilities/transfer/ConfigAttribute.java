/*
 * Holds one attribute's name, value and index for ConfigAttributes to look up by name or position.
 */
package com.sap.engine.core.configuration.impl.utilities.transfer;

public class ConfigAttribute {

  protected String m_name;
  protected String m_value;
  protected int m_index;

  protected ConfigAttribute(String name, String value, int index) {
    m_name = name;
    m_value = value;
    m_index = index;
  }
}
