/*
 * Writes a configuration tree into a zip archive, one contents.xml for each configuration. For
 * each configuration, a ConfigParser reads a ConfigInputSource and sends its events to a
 * SimpleSerializer. The resulting XML is buffered and stored as an entry prefixed by the
 * configuration's directory path. The sub-configurations the parser reports are then exported
 * recursively under their own directories. The parser, serializer and zip stream are instance
 * state reused across the recursion, so calls on one exporter must not overlap.
 */
package com.sap.engine.core.configuration.impl.utilities.transfer;

import com.sap.engine.core.configuration.impl.Environment;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.core.configuration.impl.ReadAccessConfiguration;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.xml.transform.TransformerConfigurationException;

import org.xml.sax.SAXException;

public class ConfigExporter {

  public static final String DTD_FILE_NAME = "configExportFormat.dtd";
  public static final String CONTENT_FILE_NAME = "contents.xml";
  private ConfigParser m_parser = new ConfigParser();
  private SimpleSerializer m_serializer;
  private ZipOutputStream m_zipOut;


  public ConfigExporter() throws ConfigurationException {
    try {
      m_serializer = new SimpleSerializer(DTD_FILE_NAME);
    } catch (TransformerConfigurationException e) {
      throw new ConfigurationException(e);
    }
    // With the serializer set as content handler, each parse produces XML in whichever stream
    // setOutputStream last received.
    m_parser.setContentHandler(m_serializer);
  }

  /**
   * Exports the configuration as a configuration template (template.xml), see TemplateExporter.
   */
  public void exportAsXML(ReadAccessConfiguration config, String destFilePath, String displayName, int numberOfNodes, String serverType, String description) throws ConfigurationException {
    new TemplateExporter().export(config, destFilePath, displayName, numberOfNodes, serverType, description);
  }

  public void export(Configuration config, String destFilePath) throws ConfigurationException {
    try {
      m_zipOut = new ZipOutputStream(new FileOutputStream(destFilePath));
      // The root uses an empty prefix, so its entry is plain contents.xml.
      exportInternal(config, "");
      m_zipOut.flush();
    } catch (ConfigurationException ce) {
      throw ce;
    } catch (IOException e) {
      throw new ConfigurationException(e);
    } finally {
      // The stream is closed even on failure; an error on close is only logged, so it cannot
      // replace the original exception.
      try {
        if (m_zipOut != null) {
          m_zipOut.close();
        }
      } catch (IOException e) {
        Environment.getInstance().getLogging().logThrowable("Error while closing ZipOutputStream after export", e);
      }
    }
  }

  private void exportInternal(final Configuration config, final String destFilePath) throws ConfigurationException {
    try {
      ConfigInputSource iSource = new ConfigInputSource(config, destFilePath, m_zipOut);
      ByteArrayOutputStream content = new ByteArrayOutputStream();
      m_serializer.setOutputStream(content);
      // The XML is buffered, and its entry is opened only after parse returns, because the zip
      // stream also goes to the input source and a zip stream holds one open entry at a time.
      m_parser.parse(iSource);
      m_zipOut.putNextEntry(new ZipEntry(destFilePath + CONTENT_FILE_NAME));
      content.writeTo(m_zipOut);
      m_zipOut.flush();
      m_zipOut.closeEntry();
      content.close();
      // Read right after the parse, before the recursive calls parse again and replace it.
      Map lastSubConfigs = m_parser.getLastSubConfigMap();
      // process all sub-configs as well
      if (lastSubConfigs != null) {
        Iterator iter = lastSubConfigs.keySet().iterator();
        while (iter.hasNext()) {
          String name = (String)iter.next();
          Configuration subConfig = config.getSubConfiguration(name);
          // Example: under prefix "", a sub-configuration named app that is mapped to directory d
          // is written as d/contents.xml, and its own children go under d/.
          String subFilePath = destFilePath + lastSubConfigs.get(name) + "/";
          exportInternal(subConfig, subFilePath);
        }
      }
    } catch (SAXException sax) {
      // A ConfigurationException carried inside a SAXException is rethrown as it is; other SAX
      // failures are wrapped.
      Exception nested = sax.getException();
      if (nested instanceof ConfigurationException) {
        throw (ConfigurationException)nested;
      } else {
        throw new ConfigurationException(sax);
      }
    } catch (Exception e) {
      throw new ConfigurationException(e);
    }
  }


}
