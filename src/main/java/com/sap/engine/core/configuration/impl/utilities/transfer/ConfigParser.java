/*
 * Exports one configuration as an XML description, plus binary side entries written to a zip
 * stream. parse takes the configuration, a destination path prefix and a ZipOutputStream from a
 * ConfigInputSource. It then drives a SimpleSerializer through paired start and end calls: root
 * attributes, path, export version, sub-configurations, value entries and file entries. Byte-type
 * values are gathered into one serialized map, and each file's bytes go into their own zip entry;
 * XML elements point to these by map-name. setContentHandler must be called before parse, and
 * getLastSubConfigMap returns the sub-configuration name-to-map-name table built by the last
 * parse.
 */
package com.sap.engine.core.configuration.impl.utilities.transfer;

import com.sap.engine.core.configuration.impl.ConfigMetaDataImpl;
import com.sap.engine.core.configuration.impl.ConfigurationImpl;
import com.sap.engine.core.configuration.impl.DBValue;
import com.sap.engine.core.configuration.impl.Environment;
import com.sap.engine.core.configuration.impl.PersistentDataInputStream;
import com.sap.engine.core.configuration.impl.ReadAccessConfiguration;
import com.sap.engine.core.configuration.impl.ValueEntry;
import com.sap.engine.core.configuration.impl.ValueHelper;
import com.sap.engine.frame.core.configuration.ConfigMetaData;
import com.sap.engine.frame.core.configuration.ConfigurationException;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class ConfigParser {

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
  public static final String ATT_FLAGS = "flags";
  public static final String ATT_CACHEMODE = "cachemode";
  public static final String ATT_LINKED_PATH = "linkedpath";
  public static final String BYTE_VALUES_FILE = "bytevalues";

  public static final String EXPORT_VERSION = "730";

  /**
   * Filled by parseSubConfigurations and cleared when read through getLastSubConfigMap; a parse
   * with no sub-configurations leaves it as it was.
   */
  private HashMap m_lastSubConfigs = null;
  /**
   * Receives every element and text event; parse uses it without a null check, so it must be set
   * first.
   */
  private SimpleSerializer m_contentHandler;

  /**
   * Configuration, parser-configuration and transformer failures are rethrown wrapped in
   * SAXException, while IOException from the zip stream passes through unchanged.
   */
  public void parse(InputSource inputSource) throws java.io.IOException, SAXException {
    if (!(inputSource instanceof ConfigInputSource)) {
      throw new SAXException("Need an InputSource of type ConfigInputSource.");
    }
    try {

      ConfigurationImpl config = (ConfigurationImpl) ((ConfigInputSource) inputSource).getConfiguration();
      String destPath = ((ConfigInputSource) inputSource).getDestinationPath();
      ZipOutputStream out = ((ConfigInputSource) inputSource).getOutputStream();

      ConfigMetaData metaData = config.getRealMetaData();
      // The linkedpath attribute is written either way, with no text unless the type bit tested
      // below is set.
      String linkedPath = "";
      // linked configuration
      if ((config.getRealMetaData().getConfigurationType() & 2) != 0) {
        linkedPath = ((ConfigMetaDataImpl) config.getMetaData()).getLinkedPath().getPathString();
      }
      // startDocument creates a fresh DOM, so nothing from an earlier parse carries over; every
      // startElement must be matched by an endElement because the serializer tracks nesting only
      // by that pairing.
      m_contentHandler.startDocument();
      m_contentHandler.startElement("", ELEM_CONFIGURATION, ELEM_CONFIGURATION, getAttributesFromMetaData(metaData, linkedPath));
      // Print path
      m_contentHandler.startElement("", "", ELEM_PATH, new ConfigAttributes());
      m_contentHandler.characters(config.getPath().toCharArray(), 0, config.getPath().length());
      m_contentHandler.endElement("", "", ELEM_PATH);
      // Print version
      m_contentHandler.startElement("", "", ELEM_VERSION, new ConfigAttributes());
      m_contentHandler.characters(EXPORT_VERSION.toCharArray(), 0, EXPORT_VERSION.length());
      m_contentHandler.endElement("", "", ELEM_VERSION);

      ConfigMetaData[] subConfigs = ((ReadAccessConfiguration) config).getAllRealSubConfigurationMetaData();
      Map entries = ((ReadAccessConfiguration) config).getAllRealValueEntries();
      Map files = ((ReadAccessConfiguration) config).getAllRealFileEntries();

      // indexed configuration: the index file is not exported
      if ((config.getConfigurationType() & 4) != 0) {
        // Dropping this key before parseFileEntries runs means the index file gets neither a
        // file-entry element nor a zip entry.
        files.remove("IndexFile");
      }

      // Sections are written in this fixed order, and each method writes nothing, not even its
      // wrapper element, when its input is empty.
      parseSubConfigurations(subConfigs);
      parseConfigEntries(entries, destPath, out);
      parseFileEntries(files, destPath, out);

      m_contentHandler.endElement("", ELEM_CONFIGURATION, ELEM_CONFIGURATION);
      m_contentHandler.endDocument();

    } catch (ConfigurationException ce) {
      throw new SAXException(ce);
    } catch (ParserConfigurationException e) {
      throw new SAXException(e);
    } catch (TransformerException e) {
      throw new SAXException(e);
    }
  }

  /**
   * Each sub-configuration gets its array index as map-name: sub-configurations a and b become
   * map-names 0 and 1, and the table becomes {a=0, b=1}. Only their metadata is written here.
   */
  private void parseSubConfigurations(ConfigMetaData[] subConfigs)
      throws ConfigurationException, SAXException, IOException
  {
    if (subConfigs.length == 0) {
      return;
    }
    m_lastSubConfigs = new HashMap();
    m_contentHandler.startElement("", "", ELEM_SUBCONFIGURATIONS, new ConfigAttributes());
    for (int i = 0; i < subConfigs.length; i++) {
      m_contentHandler.startElement("", "", ELEM_SUBCONFIGURATION, getAttributesFromMetaDataForSubConfigs(subConfigs[i]));
      String mapName = Integer.toString(i);
      m_contentHandler.startElement("", "", ELEM_MAP_NAME, new ConfigAttributes());
      m_contentHandler.characters(mapName.toCharArray(), 0, mapName.length());
      m_contentHandler.endElement("", "", ELEM_MAP_NAME);
      m_contentHandler.endElement("", "", ELEM_SUBCONFIGURATION);
      m_lastSubConfigs.put(subConfigs[i].getName(), mapName);
    }
    m_contentHandler.endElement("", "", ELEM_SUBCONFIGURATIONS);
  }


  /**
   * Entries of data type 50 or 60, or flagged 0x10, get only a map-name, and their raw DB value
   * goes into a side map; all others get a value element. counter advances only for side-map
   * entries, so if the iteration order is x (text), y (type 50), z (flag 0x10), y gets map-name 0
   * and z gets 1.
   */
  private void parseConfigEntries(Map entries, String destPath, ZipOutputStream out) throws ConfigurationException, SAXException, IOException {
    if (entries.isEmpty()) {
      return;
    }
    // Created lazily so the bytevalues zip entry is written only when at least one entry needs it.
    HashMap byteValues = null;
    m_contentHandler.startElement("", "", ELEM_CONFIG_ENTRIES, new ConfigAttributes());
    int counter = 0;
    for (Iterator iterator = entries.keySet().iterator(); iterator.hasNext();) {
      ValueEntry entry = (ValueEntry) entries.get(iterator.next());
      DBValue dbVal = entry.getDBValue();
      m_contentHandler.startElement("", "", ELEM_CONFIG_ENTRY, getAttributesFromValueEntry(entry, dbVal));
      // data types 50 and 60 and entries flagged 0x10 are stored in the byte values file
      if (dbVal.getDataType() == 50 || dbVal.getDataType() == 60 || (entry.getValueFlags() & 0x10) != 0) {
        if (byteValues == null) {
          byteValues = new HashMap();
        }
        String mapName = Integer.toString(counter++);
        m_contentHandler.startElement("", "", ELEM_MAP_NAME, new ConfigAttributes());
        m_contentHandler.characters(mapName.toCharArray(), 0, mapName.length());
        m_contentHandler.endElement("", "", ELEM_MAP_NAME);
        // Keyed by the same string written into map-name, which links the XML element to its
        // stored value.
        byteValues.put(mapName, dbVal.getValue());
      } else {
        String value = entry.getRealValue().toString();
        m_contentHandler.startElement("", "", ELEM_VALUE, new ConfigAttributes());
        // Type 40 values are URL-encoded as UTF-8 and placed in CDATA, so a value a b&c is written
        // as a+b%26c.
        if (dbVal.getDataType() == 40) {
          m_contentHandler.characterData(java.net.URLEncoder.encode(value, "UTF-8"));
        } else {
          m_contentHandler.characters(value.toCharArray(), 0, value.length());
        }
        m_contentHandler.endElement("", "", ELEM_VALUE);
      }

      m_contentHandler.endElement("", "", ELEM_CONFIG_ENTRY);
    }
    if (byteValues != null) {
      // No separator is added, so destPath must end with one if the entry should sit under a
      // folder, e.g. prefix/bytevalues.
      String destFileName = destPath + BYTE_VALUES_FILE;
      ZipEntry e = new ZipEntry(destFileName);
      out.putNextEntry(e);
      // Flushed but not closed, because closing an ObjectOutputStream closes the shared zip
      // stream; closeEntry ends only this entry.
      ObjectOutputStream oOut = new ObjectOutputStream(out);
      oOut.writeObject(byteValues);
      oOut.flush();
      out.flush();
      out.closeEntry();
    }

    m_contentHandler.endElement("", "", ELEM_CONFIG_ENTRIES);
  }


  /**
   * Each file gets map-name f plus a running counter (f0, f1, ...), an element with its name and
   * flags, and a zip entry at destPath plus that map-name holding its bytes. The f prefix keeps
   * these apart from bytevalues under the same prefix.
   */
  private void parseFileEntries(Map files, String destPath, ZipOutputStream out) throws ConfigurationException, SAXException, IOException {
    if (files.isEmpty()) {
      return;
    }
    m_contentHandler.startElement("", "", ELEM_FILE_ENTRIES, new ConfigAttributes());
    PersistentDataInputStream in;
    InputStream encIn;
    int counter = 0;
    String name;
    String mapName;
    int flags;
    byte[] buf = new byte[5*1024];
    for (Iterator iterator = files.keySet().iterator(); iterator.hasNext();) {
      name = (String) iterator.next();
      in = (PersistentDataInputStream) files.get(name);
      try {
      // Reads come from the entry's own stream unless flag bit 1 is set, in which case they come
      // from the crypto utility's wrapper around it.
      encIn = in;
      int received = 0;
      flags = in.getFileFlags();

      // encrypted file
      if ((flags & 1) != 0) {
        encIn = Environment.getInstance().getCryptoUtility().encryptStream(in);
      }
      // Taken before the XML is written, so the element's map-name and the zip entry name match.
      mapName = "f" + Integer.toString(counter++);
      m_contentHandler.startElement("", "", ELEM_FILE_ENTRY, getAttributesFromFileEntry(name, flags));
      m_contentHandler.startElement("", "", ELEM_MAP_NAME, new ConfigAttributes());
      m_contentHandler.characters(mapName.toCharArray(), 0, mapName.length());
      m_contentHandler.endElement("", "", ELEM_MAP_NAME);
      m_contentHandler.endElement("", "", ELEM_FILE_ENTRY);

      String destFileName = destPath + mapName;
      ZipEntry e = new ZipEntry(destFileName);
      out.putNextEntry(e);

      // read may return fewer bytes than the 5 KB buffer, so only the received count is written;
      // the loop ends at end of stream.
      while ((received = encIn.read(buf)) != -1) {
        out.write(buf, 0, received);
      }
      out.flush();
      out.closeEntry();
      } finally {
        // Closes the source stream after each file, also when the copy throws.
        in.close();
      }
    }

    m_contentHandler.endElement("", "", ELEM_FILE_ENTRIES);
  }


  /**
   * Name, type and cache mode are written as decimal strings; the sub-configuration variant below
   * is the same set without the linked path.
   */
  private ConfigAttributes getAttributesFromMetaData(ConfigMetaData metaData, String linkedPath) {
    ArrayList result = new ArrayList();
    result.add(new ConfigAttribute(ATT_NAME, metaData.getName(), 1));
    result.add(new ConfigAttribute(ATT_TYPE, Integer.toString(metaData.getConfigurationType()), 2));
    result.add(new ConfigAttribute(ATT_CACHEMODE, Integer.toString(metaData.getCacheMode()), 3));
    result.add(new ConfigAttribute(ATT_LINKED_PATH, linkedPath, 4));
    return new ConfigAttributes(result);
  }

  private ConfigAttributes getAttributesFromMetaDataForSubConfigs(ConfigMetaData metaData) {
    ArrayList result = new ArrayList();
    result.add(new ConfigAttribute(ATT_NAME, metaData.getName(), 1));
    result.add(new ConfigAttribute(ATT_TYPE, Integer.toString(metaData.getConfigurationType()), 2));
    result.add(new ConfigAttribute(ATT_CACHEMODE, Integer.toString(metaData.getCacheMode()), 3));
    return new ConfigAttributes(result);
  }

  /**
   * The type attribute is ValueHelper's name for the data type rather than its number.
   */
  private ConfigAttributes getAttributesFromValueEntry(ValueEntry entry, DBValue dbVal) {
    ArrayList result = new ArrayList();
    result.add(new ConfigAttribute(ATT_NAME, entry.getName(), 1));
    result.add(new ConfigAttribute(ATT_TYPE, ValueHelper.getTypeStringForType(dbVal.getDataType()), 2));
    result.add(new ConfigAttribute(ATT_FLAGS, "" + entry.getValueFlags(), 3));
    return new ConfigAttributes(result);
  }

  private ConfigAttributes getAttributesFromFileEntry(String name, int flags) {
    ArrayList result = new ArrayList();
    result.add(new ConfigAttribute(ATT_NAME, name, 1));
    result.add(new ConfigAttribute(ATT_FLAGS, "" + flags, 2));
    return new ConfigAttributes(result);
  }





  /**
   * A bare system id carries no configuration or zip stream, so this always throws.
   */
  public void parse(String systemId) throws java.io.IOException, org.xml.sax.SAXException {
    throw new SAXException("Method not supported. The parser needs a ConfigInputSource.");
  }


  public void setContentHandler(SimpleSerializer cntHandler) {
    m_contentHandler = cntHandler;
  }

  /**
   * Hands the table over once and clears the field, so a second call returns null until another
   * parse with sub-configurations fills it.
   */
  public HashMap getLastSubConfigMap() {
    HashMap result = m_lastSubConfigs;
    m_lastSubConfigs = null;
    return result;
  }

}
