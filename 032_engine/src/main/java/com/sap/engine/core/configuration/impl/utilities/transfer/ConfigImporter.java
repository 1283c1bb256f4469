/*
 * Rebuilds a configuration tree from a zip archive. Each level of the tree has its own
 * contents.xml, which is read with a validating DOM parser, and may also have a serialized
 * byte-values file and one zip entry per stored file. importConfig parses the top-level document
 * and may create a sub-configuration from its name and type. processDoc then fills in entries and
 * creates child configurations, and importInternal reads their documents recursively from the
 * folder named by each child's map name. Every zip stream that is opened is kept in a list and
 * closed, together with the zip file, only when the handler reports that the transaction recorded
 * at import time has finished.
 */
package com.sap.engine.core.configuration.impl.utilities.transfer;

import com.sap.engine.core.configuration.impl.Environment;
import com.sap.engine.core.configuration.impl.TransactionListener;
import com.sap.engine.core.configuration.impl.ValueEntry;
import com.sap.engine.core.configuration.impl.WriteAccessConfiguration;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.lib.jaxp.DocumentBuilderFactoryImpl;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Serves as the entity resolver for the DTDs of the import documents and as the listener that
 * releases the archive once the import transaction ends.
 */
public class ConfigImporter implements EntityResolver, TransactionListener {
  
  /**
   * Import modes for importConfig: with 0 the archive's top configuration becomes a new child of
   * the target; with 1 its entries and children go straight into the target, which is refused for
   * a property sheet.
   */
  public static final int IMPORT_AS_SUBCONFIGURATION = 0;
  public static final int IMPORT_CONTENT = 1;
  
  private String m_transactionId;
  private WriteAccessConfiguration m_rootConfig;
  
  /**
   * Every stream opened on the archive; they all stay open until transactionFinished closes them.
   */
  private Vector m_zipInputStreams;
  private DocumentBuilder m_builder;
  /**
   * Folder of the top-level document inside the archive; the empty string means the archive root.
   */
  private String m_folderPath = "";
  private int m_importMode;
  /**
   * Byte values of the document being processed, loaded on first need and reset at the start of
   * each processDoc call.
   */
  private Map m_byteValues;
  private ZipFile m_zipFile;
  
  public ConfigImporter() throws ConfigurationException {
    super();
    m_zipInputStreams = new Vector();
    try {
      DocumentBuilderFactory factory = new DocumentBuilderFactoryImpl();
      // Validation makes the parser check each document against its DTD, which resolveEntity loads
      // from the classpath.
      factory.setValidating(true);
      factory.setExpandEntityReferences(true);
      m_builder = factory.newDocumentBuilder();
      m_builder.setEntityResolver(this);
    } catch (Exception e) {
      throw new ConfigurationException(e);
    }
  }
  
  public void importConfig(WriteAccessConfiguration config, String fileName, int importMode) throws ConfigurationException {
    m_rootConfig = config;
    // The listener is registered and the transaction id captured before the archive is opened, so
    // the streams handed to the configuration can be closed when that transaction finishes.
    m_rootConfig.getConfigurationHandler().registerTransactionListener(this);
    m_transactionId = m_rootConfig.getConfigurationHandler().getTransactionId();
    try {
      m_zipFile = new ZipFile(fileName);
      ZipEntry contextDoc = m_zipFile.getEntry("contents.xml");
      if(contextDoc == null) {
        String message = "File contents.xml not found in import archive.";
        throw new ConfigurationException("kernel_1532", new Object[] { message });
      }
      InputStream contextDocIn = m_zipFile.getInputStream(contextDoc);
      m_zipInputStreams.add(contextDocIn);
      Document doc = m_builder.parse(contextDocIn);
      Element configTag = doc.getDocumentElement();
      String configName = configTag.getAttribute(ConfigParser.ATT_NAME);
      // A missing or non-numeric type attribute throws NumberFormatException, which the last catch
      // wraps as a ConfigurationException.
      int configType = Integer.parseInt(configTag.getAttribute(ConfigParser.ATT_TYPE));
      if(importMode == IMPORT_AS_SUBCONFIGURATION) {
        // From here on config is the new child, so the document's entries and sub-configurations
        // land inside it.
        config = (WriteAccessConfiguration) config.createSubConfiguration(configName, configType);
      }
      else {
        // type 1 is a property sheet
        if(configType == 1) {
          String message = "The import-file contains a PropertySheet and must be imported with importMode IMPORT_AS_SUBCONFIGURATION.";
          throw new ConfigurationException("kernel_1532", new Object[] { message });
        }
      }
      // Keys are the map names from the document, and each one names the archive folder of that
      // child; for example, map name "2" is read from 2/contents.xml.
      Map subConfigs = processDoc(doc, config, m_folderPath);
      Iterator iter = subConfigs.keySet().iterator();
      while(iter.hasNext()) {
        String subPath = (String) iter.next();
        // The top-level document sits at the archive root, so the map name alone is the child's
        // folder.
        importInternal((WriteAccessConfiguration)subConfigs.get(subPath), subPath);
      }
    } catch(SAXException sax) {
      throw new ConfigurationException(sax);
    } catch(ConfigurationException ce) {
      throw ce;
    } catch (Exception e) {
      throw new ConfigurationException(e);
    }    
  }
  
  /**
   * Reads the document of one child configuration from folder path and recurses depth-first into
   * its children; for example, child "0" of folder "2" is read from 2/0/contents.xml.
   */
  private void importInternal(WriteAccessConfiguration config, String path) throws ConfigurationException {
    try {
      String contextDocPath = null;
      if(path.equals("")) {
        contextDocPath = "contents.xml";
      }
      else {
        contextDocPath = path + "/" + "contents.xml";
      }
      ZipEntry contextDoc = m_zipFile.getEntry(contextDocPath);
      if(contextDoc == null) {
        String message = "File " + contextDocPath + " not found in import archive.";
        throw new ConfigurationException("kernel_1532", new Object[] { message });
      }
      InputStream contextDocIn = m_zipFile.getInputStream(contextDoc);
      m_zipInputStreams.add(contextDocIn);
      Document doc = m_builder.parse(contextDocIn);
      Map subConfigs = processDoc(doc, config, path);
      Iterator iter = subConfigs.keySet().iterator();
      while(iter.hasNext()) {
        String subPath = (String) iter.next();
        // Child folders nest under the parent's folder, so the path grows by one segment per
        // level.
        importInternal((WriteAccessConfiguration)subConfigs.get(subPath), path + "/" + subPath);
      }
    } catch(SAXException sax) {
      throw new ConfigurationException(sax);
    } catch(ConfigurationException ce) {
      throw ce;
    } catch (Exception e) {
      throw new ConfigurationException(e);
    }    
  }
  
  /**
   * Applies one parsed document to config: it creates each listed sub-configuration with its type
   * and cache mode, then adds every config entry, then every file entry, and returns the new
   * children keyed by map name. path is the document's folder in the archive and prefixes the
   * byte-values and file entry names. Elements are looked up by tag name across the whole
   * document.
   */
  private Map processDoc(Document doc, WriteAccessConfiguration config, String path) throws ConfigurationException {
    try {
      HashMap subConfigMap = new HashMap();
      NodeList subConfigs = doc.getElementsByTagName(ConfigParser.ELEM_SUBCONFIGURATION);
      NodeList entries = doc.getElementsByTagName(ConfigParser.ELEM_CONFIG_ENTRY);
      NodeList files = doc.getElementsByTagName(ConfigParser.ELEM_FILE_ENTRY);
      // Byte values belong to a single document, so those of the previous document must not be
      // reused.
      m_byteValues = null;
      for(int i=0; i<subConfigs.getLength(); i++) {
        Element subConfigTag = (Element) subConfigs.item(i);
        String name = subConfigTag.getAttribute(ConfigParser.ATT_NAME);
        int type = Integer.parseInt(subConfigTag.getAttribute(ConfigParser.ATT_TYPE));
        int cacheMode = Integer.parseInt(subConfigTag.getAttribute(ConfigParser.ATT_CACHEMODE));
        // Only the first map-name element is used; if it is missing or has no text, a
        // NullPointerException follows, which is wrapped as a ConfigurationException.
        Element mapNameTag = (Element) subConfigTag.getElementsByTagName(ConfigParser.ELEM_MAP_NAME).item(0);
        String mapName = mapNameTag.getFirstChild().getNodeValue();
        Configuration subConfig = config.createSubConfiguration(name, type);
        subConfig.setCacheMode(cacheMode);
        subConfigMap.put(mapName, subConfig);
      }
      for(int i=0; i<entries.getLength(); i++) {
        Element entryTag = (Element) entries.item(i);
        String name = entryTag.getAttribute(ConfigParser.ATT_NAME);
        String typeString = entryTag.getAttribute(ConfigParser.ATT_TYPE);
        int type = ValueEntry.getTypeForTypeString(typeString);
        Object value = null;
        // byte value types are read from the serialized byte values file
        if(type == 50 || type == 60) {
          // The byte-values file of this folder is read at most once per document, on the first
          // byte entry.
          if(m_byteValues == null) {
            String byteValuePath = null;
            if(path.equals("")) {
              byteValuePath = ConfigParser.BYTE_VALUES_FILE;
            }
            else {
              byteValuePath = path + "/" + ConfigParser.BYTE_VALUES_FILE;
            }
            ZipEntry byteValueEntry = m_zipFile.getEntry(byteValuePath);
            if(byteValueEntry == null) {
              String message = "File " + byteValuePath + " not found in import archive.";
              throw new ConfigurationException("kernel_1532", new Object[] { message });
            }
            InputStream zipIn = m_zipFile.getInputStream(byteValueEntry);
            m_zipInputStreams.add(zipIn);
            // Deserialization is limited to the classes accepted by isByteValuesClass, so any
            // other class in the stream fails with InvalidClassException before it is
            // instantiated.
            ObjectInputStream in = new ObjectInputStream(zipIn) {
              protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                if(!isByteValuesClass(desc.getName())) {
                  throw new InvalidClassException(desc.getName(), "Unexpected class in byte values file");
                }
                return super.resolveClass(desc);
              }
            };
            m_byteValues = (Map) in.readObject();
            in.close();
          }
          Element mapNameTag = (Element) entryTag.getElementsByTagName(ConfigParser.ELEM_MAP_NAME).item(0);
          String mapName = mapNameTag.getFirstChild().getNodeValue();
          // Map names are the keys written at export; an unknown key yields null and is rejected.
          value = m_byteValues.get(mapName);
          if(value == null) {
            String message = "Invalid map-name for configuration/entry: " + config.getPath() + "/" + name;
            throw new ConfigurationException("kernel_1532", new Object[] { message });              
          }
        }
        else {
          Element valueTag = (Element) entryTag.getElementsByTagName(ConfigParser.ELEM_VALUE).item(0);
          Node valueData = valueTag.getFirstChild();
          String valueString = null;
          // An empty value element has no text child and is refused, while a value made only of
          // whitespace trims to the empty string.
          if(valueData == null) {
            String message = "Null-value for configuration/entry: " + config.getPath() + "/" + name;
            throw new ConfigurationException("kernel_1532", new Object[] { message });              
          }
          else {
            valueString = valueData.getNodeValue();
            valueString = valueString.trim();
          }
          switch(type) {
            // boolean, stored as Long
            case 25:
              // Boolean.valueOf ignores case, so "TRUE" gives 1 and any text other than true gives
              // 0.
              if(Boolean.valueOf(valueString).booleanValue()) {
                value = new Long(1);
              }
              else {
                value = new Long(0);
              }
              break;
            // integral types
            case 20:
            case 21:
            case 22:
            case 23:
              // Bad number text throws NumberFormatException, which is wrapped below as a
              // ConfigurationException.
              value = new Long(valueString);
              break;
            // double
            case 30:
              value = new Double(valueString);
              break;
            // string, enclosed in quotes
            case 40:
              // For example, "abc" in quotes yields abc and two quotes alone yield the empty
              // string; a single quote is too short and is rejected.
              if( (valueString.length() < 2) 
                  || (valueString.charAt(0) != '"')
                  || (valueString.charAt(valueString.length() - 1) != '"') ) {
                String message = "Configuration/entry does not start and end with '\"': " + config.getPath() + "/" + name;
                throw new ConfigurationException("kernel_1532", new Object[] { message });                            
              }
              value = valueString.substring(1, valueString.length() -1);
              break;
          }
        }
        // Any type not handled above leaves value null at this point.
        ValueEntry entry = ValueEntry.createValueEntry(name, value, type);
        config.addValueEntry(entry);
      }
      for(int i=0; i<files.getLength(); i++) {
        Element fileTag = (Element) files.item(i);
        String name = fileTag.getAttribute(ConfigParser.ATT_NAME);
        Element mapNameTag = (Element) fileTag.getElementsByTagName(ConfigParser.ELEM_MAP_NAME).item(0);
        String mapName = mapNameTag.getFirstChild().getNodeValue();
        String filePath = null;
        // File contents sit next to their document, so in folder 2 the map name f0 is read from
        // 2/f0.
        if(path.equals("")) {
          filePath = mapName;
        }
        else {
          filePath = path + "/" + mapName;
        }
        ZipEntry fileEntry = m_zipFile.getEntry(filePath);
        if(fileEntry == null) {
          String message = "File " + filePath + " not found in import archive.";
          throw new ConfigurationException("kernel_1532", new Object[] { message });
        }
        InputStream fileIn = m_zipFile.getInputStream(fileEntry);
        m_zipInputStreams.add(fileIn);
        // The stream is passed on while still open and stays recorded for closing at transaction
        // end; the entry's size is cast to int.
        config.addFileAsStreamWithLength(name, fileIn, (int)fileEntry.getSize());
      }
      return subConfigMap;
    } catch(ConfigurationException ce) {
      throw ce;
    } catch (Exception e) {
      throw new ConfigurationException(e);
    }        
  }
  
  /**
   * Whitelist for the byte-values file: the map itself, its String keys and its byte-array values.
   */
  private static boolean isByteValuesClass(String className) {
    return "java.util.HashMap".equals(className)
        || "java.lang.String".equals(className)
        || "[B".equals(className);
  }
  
  /**
   * @see org.xml.sax.EntityResolver#resolveEntity(java.lang.String, java.lang.String)
   */
  public InputSource resolveEntity(String publicId, String systemId) throws SAXException, IOException {
    // The system id is looked up as a classpath resource relative to this class. If nothing is
    // found, the entity is rejected.
    InputStream in = getClass().getResourceAsStream(systemId);
    // A missing resource aborts the parse instead of letting the parser fetch the system id from
    // elsewhere.
    if(in == null) {
      throw new SAXException("Entity not found on classpath: " + systemId);
    }
    InputSource src = new InputSource(in);
    // Keeping the system id lets the parser resolve relative references and report locations
    // against it.
    src.setSystemId(systemId);
    return src;
  }

  /**
   * @see com.sap.engine.core.configuration.impl.TransactionListener#transactionFinished(String)
   */
  public void transactionFinished(String transactionId) {
    // Only the transaction captured in importConfig triggers cleanup; the fields read here are set
    // by importConfig, so it must have run first.
    if(m_transactionId.equals(transactionId)) {
      // After unregistering, later transactions no longer reach this importer.
      m_rootConfig.getConfigurationHandler().unregisterTransactionListener(this);        
      Iterator iter = m_zipInputStreams.iterator();
      while(iter.hasNext()) {
        InputStream in = (InputStream) iter.next();
        try {
          // A failure while closing one stream is logged and the loop continues, so the remaining
          // streams and the zip file still get closed.
          in.close();          
        } catch(Exception e) {
          Environment.getInstance().getLogging().logThrowable("Error while closing ZipInputStreams after import", e);
        }
      }
      try {
        m_zipFile.close();
      } catch(Exception e) {
        Environment.getInstance().getLogging().logThrowable("Error while closing ZipFile after import", e);        
      }
    } 
  }
}
