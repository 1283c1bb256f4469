/*
 * Presents a list of ConfigAttribute objects through the SAX Attributes interface, with a map
 * keyed by name built alongside the list for lookups by name. Namespaces are ignored, every type
 * reads as CDATA and the URI is always empty.
 */
package com.sap.engine.core.configuration.impl.utilities.transfer;

import java.util.ArrayList;
import java.util.HashMap;

import org.xml.sax.Attributes;

public class ConfigAttributes implements Attributes {

  private ArrayList m_list = new ArrayList();
  private HashMap m_map = new HashMap();

  protected ConfigAttributes() {
  }

  /**
   * The given list becomes the backing list; if two attributes share a name, the later one wins in
   * the map, while both remain in the list.
   */
  protected ConfigAttributes(ArrayList attribs) {
    m_list = attribs;
    for (int i = 0; i < attribs.size(); i++) {
      ConfigAttribute att = (ConfigAttribute)attribs.get(i);
      m_map.put(att.m_name, att);
    }
  }

  /**
   * Returns the stored m_index rather than the list position, or -1 when no attribute has that
   * name.
   */
  public int getIndex(String key) {
    int result = -1;
    ConfigAttribute att = null;
    if ((att = (ConfigAttribute)m_map.get(key)) != null) {
      result = att.m_index;
    }
    return result;
  }

  public int getIndex(String namespace, String name) {
    return getIndex(name);
  }

  public int getLength() {
    return m_list.size();
  }

  public String getLocalName(int index) {
    return ((ConfigAttribute)m_list.get(index)).m_name;
  }

  public String getQName(int index) {
    return getLocalName(index);
  }

  public String getType(int index) {
    return "CDATA";
  }

  public String getType(String key) {
    return "CDATA";
  }

  public String getType(String namespace, String name) {
    return "CDATA";
  }

  public String getURI(int index) {
    return "";
  }

  public String getValue(int index) {
    return ((ConfigAttribute)m_list.get(index)).m_value;
  }

  /**
   * Returns null for an unknown name.
   */
  public String getValue(String key) {
    ConfigAttribute att = (ConfigAttribute)m_map.get(key);
    return att == null ? null : att.m_value;
  }

  public String getValue(String namespace, String name) {
    return getValue(name);
  }
}
