/*
 * Carries what ConfigParser.parse needs instead of a character stream: the configuration to
 * export, the destination folder prefix inside the archive, and the zip stream that receives byte
 * values and file contents.
 */
package com.sap.engine.core.configuration.impl.utilities.transfer;

import com.sap.engine.frame.core.configuration.Configuration;

import java.util.zip.ZipOutputStream;

import org.xml.sax.InputSource;

public class ConfigInputSource extends InputSource {
 
  private Configuration m_config;
  private String m_destinationPath;
  private ZipOutputStream m_out;
  
  public ConfigInputSource(Configuration config, String destPath, ZipOutputStream out) {
    super();
    m_config = config;
    m_destinationPath = destPath;
    m_out = out;
  }
  
  public Configuration getConfiguration() {
    return m_config;
  }
  
  public String getDestinationPath() {
    return m_destinationPath;
  }
  
  public ZipOutputStream getOutputStream() {
    return m_out;
  }
}
