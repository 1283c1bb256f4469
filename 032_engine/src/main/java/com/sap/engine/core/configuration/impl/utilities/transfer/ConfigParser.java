/*
 * Turns a live configuration into SAX events instead of parsing text, so a ContentHandler receives
 * a contents document for one level of the tree while bulk data goes straight into a zip. parse
 * takes a ConfigInputSource and emits the root element with name, type and cache mode, followed by
 * path, version, sub-configurations, config entries and file entries in that order. Byte-valued
 * entries are serialized together into one bytevalues zip entry, and each stored file is copied to
 * its own entry, both under the source's destination path. The names of the sub-configurations and
 * their numeric map names are kept for the caller through getLastSubConfigMap.
 */
package com.sap.engine.core.configuration.impl.utilities.transfer;

import com.sap.engine.core.configuration.impl.ReadAccessConfiguration;
import com.sap.engine.core.configuration.impl.ValueEntry;
import com.sap.engine.frame.core.configuration.ConfigMetaData;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.xml.sax.ContentHandler;
import org.xml.sax.DTDHandler;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.XMLReader;
import org.xml.sax.ext.DeclHandler;
import org.xml.sax.ext.LexicalHandler;

/**
 * A content handler must be set before parse; the DTD handler, entity resolver and error handler
 * are never stored.
 */
public class ConfigParser implements XMLReader {
  
  public static final String ELEM_CONFIGURATION = "configuration";
  public static final String ELEM_PATH = "path";
  public static final String ELEM_VERSION = "version";
  public static final String ELEM_SUBCONFIGURATIONS = "sub-configurations";
  public static final String ELEM_SUBCONFIGURATION = "sub-configuration";
  public static final String ELEM_MAP_NAME = "map-name";
  public static final String ELEM_VALUE = "value";  
  public static final String ELEM_CONFIG_ENTRIES = "config-entries";
  public static final String ELEM_FILE_ENTRIES = "file-entries";
  public static final String ELEM_CONFIG_ENTRY = "config-entry";
  public static final String ELEM_FILE_ENTRY = "file-entry";
  
  public static final String ATT_NAME = "name";
  public static final String ATT_TYPE = "type";
  public static final String ATT_CACHEMODE = "cachemode";
  
  /**
   * Entry name of the serialized byte values, appended to the destination path.
   */
  public static final String BYTE_VALUES_FILE = "bytevalues";
  /**
   * Written into the version element of each document.
   */
  public static final String EXPORT_VERSION = "630";
   
  private HashMap m_props;
  /**
   * Maps the name of each sub-configuration to its map name, taken from the most recent parse that
   * had any sub-configurations.
   */
  private HashMap m_lastSubConfigs;
  private ContentHandler m_contentHandler;
  /** not used up to now **/
  private LexicalHandler m_lexicalHandler;
  /** not used up to now **/
  private DeclHandler m_declHandler;
  
  public ConfigParser() {
    super();
    m_props = new HashMap();
    m_lastSubConfigs = null;
    
    // These are the only two features getFeature knows, set to the SAX defaults of namespaces on
    // and namespace-prefixes off.
    m_props.put("http://xml.org/sax/features/namespaces", new Boolean(true) );
    m_props.put("http://xml.org/sax/features/namespace-prefixes", new Boolean(false) );
  }
  
  /**
   * @see org.xml.sax.XMLReader#getContentHandler()
   */
  public ContentHandler getContentHandler() {
    return m_contentHandler;
  }

  /**
   * @see org.xml.sax.XMLReader#getDTDHandler()
   */
  public DTDHandler getDTDHandler() {
    return null;
  }

  /**
   * @see org.xml.sax.XMLReader#getEntityResolver()
   */
  public EntityResolver getEntityResolver() {
    return null;
  }

  /**
   * @see org.xml.sax.XMLReader#getErrorHandler()
   */
  public ErrorHandler getErrorHandler() {
    return null;
  }

  /**
   * @see org.xml.sax.XMLReader#getFeature(String)
   */
  public boolean getFeature(String key) throws SAXNotRecognizedException, SAXNotSupportedException {
    // Unknown names throw, and because setFeature ignores all changes, the values stay as the
    // constructor set them.
    if(! m_props.containsKey(key) ) {
      throw new SAXNotRecognizedException("feature " + key + " not recognized");
    }
    return ((Boolean)m_props.get(key)).booleanValue();
  }

  /**
   * @see org.xml.sax.XMLReader#getProperty(String)
   */
  public Object getProperty(String name) throws SAXNotRecognizedException, SAXNotSupportedException {
    return null;
  }

  /**
   * @see org.xml.sax.XMLReader#parse(org.xml.sax.InputSource)
   */
  public void parse(InputSource inputSource) throws IOException, SAXException {
    // Only a ConfigInputSource carries the configuration, destination path and zip stream that
    // parsing needs.
    if(! (inputSource instanceof ConfigInputSource) ) {
      throw new SAXException("Need an InputSource of type ConfigInputSource.");
    }
    try {
      Configuration config = ((ConfigInputSource)inputSource).getConfiguration();
      String destPath = ((ConfigInputSource)inputSource).getDestinationPath();
      ZipOutputStream out = ((ConfigInputSource)inputSource).getOutputStream();
      ConfigMetaData metaData = config.getMetaData();
      m_contentHandler.startDocument();
      m_contentHandler.startElement("", ELEM_CONFIGURATION, ELEM_CONFIGURATION, getAttributesFromMetaData(metaData));
      // path
      m_contentHandler.startElement("", "", ELEM_PATH, new ConfigAttributes());
      m_contentHandler.characters(config.getPath().toCharArray(), 0, config.getPath().length());
      m_contentHandler.endElement("", "", ELEM_PATH);
      // version
      m_contentHandler.startElement("", "", ELEM_VERSION, new ConfigAttributes());
      m_contentHandler.characters(EXPORT_VERSION.toCharArray(), 0, EXPORT_VERSION.length());
      m_contentHandler.endElement("", "", ELEM_VERSION);
      // The cast means parse requires a ReadAccessConfiguration to reach the value entries.
      ConfigMetaData[] subConfigs = config.getAllSubConfigurationMetaData();
      Map entries = ((ReadAccessConfiguration)config).getAllValueEntries();
      Map files = config.getAllFileEntries();
      // Each section is left out when empty, and the order matches what ConfigImporter reads.
      parseSubConfigurations(subConfigs);
      parseConfigEntries(entries, destPath, out);
      parseFileEntries(files, destPath, out);
      m_contentHandler.endElement("", ELEM_CONFIGURATION, ELEM_CONFIGURATION);
      m_contentHandler.endDocument();
    } catch(ConfigurationException ce) {
      // The ConfigurationException is wrapped so the method keeps the XMLReader signature.
      throw new SAXException(ce);
    }
  }
  
  /**
   * Each child gets its array position as its map name, so the third child gets "2"; the importer
   * later looks for that child's document in a folder of that name, which the caller has to fill.
   */
  private void parseSubConfigurations(ConfigMetaData[] subConfigs)
                        throws ConfigurationException, SAXException, IOException {
    if(subConfigs.length == 0) {
      return;
    }
    // A fresh map is created only when there are children; with none, the previous map is left as
    // it was.
    m_lastSubConfigs = new HashMap();
    m_contentHandler.startElement("", "", ELEM_SUBCONFIGURATIONS, new ConfigAttributes());
    for(int i=0; i<subConfigs.length; i++) {
      // write sub-configuration tag
      m_contentHandler.startElement("", "", ELEM_SUBCONFIGURATION, getAttributesFromMetaData(subConfigs[i]));
      // write map-name tag
      String mapName = Integer.toString(i);
      m_contentHandler.startElement("", "", ELEM_MAP_NAME, new ConfigAttributes());
      m_contentHandler.characters(mapName.toCharArray(), 0, mapName.length());
      m_contentHandler.endElement("", "", ELEM_MAP_NAME);
      // write closing sub-configuration tag
      m_contentHandler.endElement("", "", ELEM_SUBCONFIGURATION);
      m_lastSubConfigs.put(subConfigs[i].getName(), mapName);
    }
    m_contentHandler.endElement("", "", ELEM_SUBCONFIGURATIONS);
  }
  
  /**
   * Byte-valued entries get a counter as their map name, and only they advance it, so the first
   * and third byte entries get "0" and "1". Their DB values are gathered in one HashMap keyed by
   * map name. All other entries carry their toString text inline.
   */
  private void parseConfigEntries(Map entries, String destPath, ZipOutputStream out) 
                        throws ConfigurationException, SAXException, IOException {
    if(entries.isEmpty()) {
      return;
    }
    HashMap byteValues = null;
    m_contentHandler.startElement("", "", ELEM_CONFIG_ENTRIES, new ConfigAttributes());
    int counter = 0;
    Iterator iter = entries.keySet().iterator();
    while(iter.hasNext()) {
      Object key = iter.next();
      ValueEntry entry = (ValueEntry)entries.get(key);
      // write config-entry tag
      m_contentHandler.startElement("", "", ELEM_CONFIG_ENTRY, getAttributesFromValueEntry(entry));
      // byte value types are collected into the separate byte values file
      if(entry.getType() == 50 || entry.getType() == 60) {
        if(byteValues == null) {
          byteValues = new HashMap();
        }
        // write map-name tag
        String mapName = Integer.toString(counter++);
        m_contentHandler.startElement("", "", ELEM_MAP_NAME, new ConfigAttributes());
        m_contentHandler.characters(mapName.toCharArray(), 0, mapName.length());
        m_contentHandler.endElement("", "", ELEM_MAP_NAME);
        byteValues.put(mapName, entry.getDBValue());
      }
      else {
        // write value tag
        String value = entry.getValue().toString();
        // strings are enclosed in quotes
        if(entry.getType() == 40) {
          // The quotes keep leading and trailing spaces intact, because the importer trims the
          // value text before it strips them.
          value = "\"" + value + "\"";
        }
        m_contentHandler.startElement("", "", ELEM_VALUE, new ConfigAttributes());
        m_contentHandler.characters(value.toCharArray(), 0, value.length());
        m_contentHandler.endElement("", "", ELEM_VALUE);
      }
      // write closing config-entry tag
      m_contentHandler.endElement("", "", ELEM_CONFIG_ENTRY);
    }
    if(byteValues != null) {
      // write byte values
      String destFileName = destPath + BYTE_VALUES_FILE;
      out.putNextEntry(new ZipEntry(destFileName));
      // The object stream is flushed but not closed, since closing it would also close the shared
      // zip stream.
      ObjectOutputStream oOut = new ObjectOutputStream(out);
      oOut.writeObject(byteValues);
      oOut.flush();
      out.flush();
      out.closeEntry();
    }
    m_contentHandler.endElement("", "", ELEM_CONFIG_ENTRIES);
  }
  
  /**
   * Each file gets "f" plus a counter as its map name, such as f0 or f1, which keeps file entries
   * apart from the numeric sub-configuration folders and the bytevalues entry. Its content is
   * copied into the zip entry destPath plus map name in 5 KB chunks.
   */
  private void parseFileEntries(Map files, String destPath, ZipOutputStream out) 
                        throws ConfigurationException, SAXException, IOException {
    if(files.isEmpty()) {
      return;
    }
    m_contentHandler.startElement("", "", ELEM_FILE_ENTRIES, new ConfigAttributes());
    int counter = 0;
    ArrayList attr = new ArrayList();
    byte[] buf = new byte[1024 * 5];
    Iterator iter = files.keySet().iterator();
    while(iter.hasNext()) {
      String name = (String)iter.next();
      InputStream in = (InputStream)files.get(name);
      try {
        // map name of the file inside the archive
        String mapName = "f" + Integer.toString(counter++);
        // write file-entry tag
        attr.clear();
        attr.add(new ConfigAttribute(ATT_NAME, name, 0));
        m_contentHandler.startElement("", "", ELEM_FILE_ENTRY, new ConfigAttributes(attr));
        // write map-name tag
        m_contentHandler.startElement("", "", ELEM_MAP_NAME, new ConfigAttributes());
        m_contentHandler.characters(mapName.toCharArray(), 0, mapName.length());
        m_contentHandler.endElement("", "", ELEM_MAP_NAME);
        // write close file-entry tag
        m_contentHandler.endElement("", "", ELEM_FILE_ENTRY);
        // write file content
        String destFileName = destPath + mapName;
        out.putNextEntry(new ZipEntry(destFileName));
        int received = 0;
        // The source stream is read to the end and closed afterwards.
        while( (received = in.read(buf)) != -1 ) {
          out.write(buf, 0, received);
        }
        out.flush();
        out.closeEntry();      
      } finally {
        // The source stream is closed even when writing fails.
        in.close();
      }
    }
    m_contentHandler.endElement("", "", ELEM_FILE_ENTRIES);
  }
  
  /**
   * These attributes are read back by the importer as name, type and cache mode.
   */
  private ConfigAttributes getAttributesFromMetaData(ConfigMetaData data) {
    ArrayList result = new ArrayList();
    result.add(new ConfigAttribute(ATT_NAME, data.getName(), 1));
    result.add(new ConfigAttribute(ATT_TYPE, Integer.toString(data.getConfigurationType()), 2));
    result.add(new ConfigAttribute(ATT_CACHEMODE, Integer.toString(data.getCacheMode()), 3));
    return new ConfigAttributes(result);    
  }

  /**
   * The type is written as its type string, which the importer turns back into a number with
   * getTypeForTypeString.
   */
  private ConfigAttributes getAttributesFromValueEntry(ValueEntry entry) {
    ArrayList result = new ArrayList();
    result.add(new ConfigAttribute(ATT_NAME, entry.getName(), 1));
    result.add(new ConfigAttribute(ATT_TYPE, ValueEntry.getTypeStringForType(entry.getType()), 2));
    return new ConfigAttributes(result); 
  }
  
  /**
   * @see org.xml.sax.XMLReader#parse(String)
   */
  public void parse(String systemId) throws IOException, SAXException {
    throw new SAXException("Method not supported. Need a ConfigInputSource.");
  }
  
  /**
   * @see org.xml.sax.XMLReader#setContentHandler(org.xml.sax.ContentHandler)
   */
  public void setContentHandler(ContentHandler cntHandler) {
    m_contentHandler = cntHandler;
  }

  /**
   * @see org.xml.sax.XMLReader#setDTDHandler(org.xml.sax.DTDHandler)
   */
  public void setDTDHandler(DTDHandler handler) {
    // do nothing
  }

  /**
   * @see org.xml.sax.XMLReader#setEntityResolver(org.xml.sax.EntityResolver)
   */
  public void setEntityResolver(EntityResolver resolver) {
    // do nothing
  }

  /**
   * @see org.xml.sax.XMLReader#setErrorHandler(org.xml.sax.ErrorHandler)
   */
  public void setErrorHandler(ErrorHandler handler) {
    // do nothing
  }

  /**
   * @see org.xml.sax.XMLReader#setFeature(String, boolean)
   */
  public void setFeature(String name, boolean enabled) throws SAXNotRecognizedException, SAXNotSupportedException {
    // do nothing
  }

  /**
   * @see org.xml.sax.XMLReader#setProperty(String, Object)
   */
  public void setProperty(String name, Object value) throws SAXNotRecognizedException, SAXNotSupportedException {
    // Only the lexical and declaration handler properties are accepted, and they are just stored;
    // any other name throws.
    if(name.equals("http://xml.org/sax/properties/lexical-handler")) {
      m_lexicalHandler = (LexicalHandler) value;
    }
    else if(name.equals("http://xml.org/sax/properties/declaration-handler")) {
      m_declHandler = (DeclHandler) value;
    }
    else {
      throw new SAXNotSupportedException(name);
    }
  }
  
  /**
   * Hands out the sub-configuration map of the last parse and clears it, so a second call returns
   * null until another parse with children.
   */
  public HashMap getLastSubConfigMap() {
    HashMap result = m_lastSubConfigs;
    m_lastSubConfigs = null;
    return result;
  }
  


}
