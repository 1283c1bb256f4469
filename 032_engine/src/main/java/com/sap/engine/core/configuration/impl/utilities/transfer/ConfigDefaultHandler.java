/*
 * Rebuilds a configuration from an exported XML description, acting as a SAX handler that writes
 * into the WriteAccessConfiguration given to init. Each start tag is pushed on a stack. The work
 * happens at end tags, where the closed element and its parent decide the action: a map-name under
 * sub-configuration creates a sub-configuration, under config-entry looks a value up in a
 * serialized map, and under file-entry adds a file. A value under config-entry parses its inline
 * text into a value entry. init must be called before each parse, and getLastSubConfigs afterwards
 * reports the sub-configurations created.
 */
package com.sap.engine.core.configuration.impl.utilities.transfer;

import com.sap.engine.core.configuration.impl.ValueEntry;
import com.sap.engine.core.configuration.impl.WriteAccessConfiguration;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.DefaultHandler;

public class ConfigDefaultHandler extends DefaultHandler {

  /**
   * Target configuration, set by init; it must be set before the first end tag is handled.
   */
  private WriteAccessConfiguration m_config;
  /**
   * Directory holding the exported files; sub-configuration directories, file entries and the
   * bytevalues file are all resolved against it.
   */
  private String m_path;
  /**
   * Maps each sub-configuration's directory name (the map-name text) to the configuration created
   * for it.
   */
  private HashMap m_subConfigs;
  /**
   * Loaded lazily from the bytevalues file and reset to null by init, so each run loads the map
   * from its own directory.
   */
  private Map m_byteValues;
  private Vector m_stack;
  /**
   * Text of the current map-name or value element; characters may arrive in several calls, so
   * pieces are appended.
   */
  private String m_collectChars;

  public ConfigDefaultHandler() {
    m_subConfigs = new HashMap();
    m_stack = new Vector();
  }

  /**
   * Resets the per-run state; the element stack is cleared by startDocument instead.
   */
  public void init(WriteAccessConfiguration config, String path) throws ConfigurationException {
    m_config = config;
    m_path = path;
    m_subConfigs.clear();
    m_collectChars = "";
    m_byteValues = null;
  }

  public void characters(char[] chars, int offset, int count) throws SAXException {
    if (m_stack.size() < 2) { // text is only collected inside nested elements
      return;
    }
    Element lastElem = (Element)m_stack.lastElement();
    // Only map-name and value carry text that endElement reads; whitespace between other tags is
    // dropped.
    if (lastElem.m_elemType.equals("map-name") || lastElem.m_elemType.equals("value")) {
      m_collectChars += String.valueOf(chars, offset, count);
    }
  }

  public void endDocument() throws SAXException {
    // Any element still on the stack at the end of the document was never closed.
    if (!m_stack.isEmpty()) {
      throw new SAXException("Inconsistent Document.");
    }
  }

  public void endElement(String uri, String localName, String modName) throws SAXException {
    try {
      if (m_stack.size() <= 0) {
        throw new SAXException("Error in endElement: " + modName);
      }
      Element lastElem = (Element)m_stack.lastElement();
      // The closing tag must match the top of the stack, so misnested tags stop the parse.
      if (!(lastElem.m_elemType.equals(modName))) {
        throw new SAXException("Error in endElement: " + modName);
      }
      // The outermost element has no parent to act on and is just popped.
      if (m_stack.size() > 1) {
        Element secLastElem = (Element)m_stack.get(m_stack.size() - 2);
        if (lastElem.m_elemType.equals("map-name")) {
          Attributes attr = secLastElem.m_attr;
          if (secLastElem.m_elemType.equals("sub-configuration")) {
            String dirName = m_collectChars;
            String name = attr.getValue("name");
            // The type and cachemode attributes must be integers; a missing or non-numeric one
            // fails parseInt and is rethrown as a SAXException below.
            int type = Integer.parseInt(attr.getValue("type"));
            // verify the sub-config directory exists
            File testFile = new File(m_path + File.separator + dirName);
            if (!testFile.exists()) {
              throw new SAXException("Invalid map-name for subconfiguration: " + name);
            }
            int cacheMode = Integer.parseInt(attr.getValue("cachemode"));
            Configuration subConfig = m_config.createSubConfiguration(name, type);
            subConfig.setCacheMode(cacheMode);
            m_subConfigs.put(dirName, subConfig);
          } else if (secLastElem.m_elemType.equals("config-entry")) {
            if (m_byteValues == null) {
              // on the first config entry, load the map from the byte values file
              FileInputStream fin = new FileInputStream(m_path + File.separator + "bytevalues");
              try {
                ObjectInputStream in = new ObjectInputStream(fin);
                m_byteValues = (Map)in.readObject();
              } finally {
                fin.close();
              }
            }
            String mapName = m_collectChars;
            // Names not present in the loaded map give a null value.
            Object value = m_byteValues.get(mapName);
            String name = attr.getValue("name");
            int type = ValueEntry.getTypeForTypeString(attr.getValue("type"));
            ValueEntry entry = ValueEntry.createValueEntry(name, value, type);
            m_config.addValueEntry(entry);
          } else if (secLastElem.m_elemType.equals("file-entry")) {
            String name = attr.getValue("name");
            String fileName = m_collectChars;
            // verify the file entry exists in the directory
            File file = new File(m_path + File.separator + fileName);
            if (!file.exists()) {
              throw new SAXException("Invalid map-name for file: " + name);
            }
            m_config.addFileEntryByKey(name, file);
          } else {
            throw new SAXException("Illegal element sequence.");
          }
        } else if (lastElem.m_elemType.equals("value")) {
          if (secLastElem.m_elemType.equals("config-entry")) {
            Attributes attr = secLastElem.m_attr;
            Object value = null;
            String valueString = m_collectChars;
            String name = attr.getValue("name");
            int type = ValueEntry.getTypeForTypeString(attr.getValue("type"));
            // Example: code 25 with text "true" gives Long 1, and any other text, such as "yes",
            // gives Long 0. Codes 20 to 22 parse as Long and 30 as Double, so non-numeric text
            // throws and is wrapped below. A code outside these cases leaves value null.
            switch (type) {
              case 20:
              case 21:
              case 22:
                value = new Long(valueString);
                break;
              case 25:
                value = new Boolean(valueString).booleanValue() ? new Long(1) : new Long(0);
                break;
              case 30:
                value = new Double(valueString);
                break;
              case 40:
                value = valueString;
                break;
            }
            ValueEntry entry = ValueEntry.createValueEntry(name, value, type);
            m_config.addValueEntry(entry);
          } else {
            throw new SAXException("Illegal element sequence.");
          }
        }
      }
      // Popping and clearing happen only after success, so text from this element cannot be added
      // to the next one.
      m_stack.remove(m_stack.size() - 1);
      m_collectChars = "";
    } catch (SAXException sax) {
      throw sax;
    } catch (Exception e) {
      e.printStackTrace();
      throw new SAXException(e);
    }
  }

  public void startDocument() throws SAXException {
    // Clears leftovers from an earlier parse that ended with an exception.
    m_stack.clear();
  }

  public void startElement(String uri, String localName, String modName, Attributes atts) throws SAXException {
    // Only these four elements keep their attributes; no other element has its attributes read
    // later.
    if (modName.equals("configuration") || modName.equals("sub-configuration") ||
            modName.equals("file-entry") || modName.equals("config-entry")) {
      m_stack.add(new Element(modName, atts));
    } else {
      m_stack.add(new Element(modName, null));
    }
  }

  /**
   * Returns a shallow copy, so callers can keep it across the next init, which clears the
   * original.
   */
  public Map getLastSubConfigs() {
    return (Map)m_subConfigs.clone();
  }

  /**
   * Stack element holding the element name and a copy of its attributes.
   */
  class Element {

    public String m_elemType;
    public Attributes m_attr;

    /**
     * Attributes are copied because a SAX parser may reuse the passed object after startElement
     * returns; elements given null keep m_attr null.
     */
    public Element(String elemType, Attributes attr) {
      m_elemType = elemType;
      if (attr != null) {
        m_attr = new AttributesImpl(attr);
      }
    }
  }

}
